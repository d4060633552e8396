/*
 * Keeps a list of strings that the tokenizer uses as a stack or a buffer; each get removes what it
 * returns, and reads on an empty list give null instead of throwing.
 */
package garlavan.tools.templates;

import java.util.ArrayList;
import java.util.List;

public class Queue {
	List list = new ArrayList();
	
	public void add(String value) {
		if (value != null) {
			list.add(value);
		}
	}
	
	public String getFirst() { 
	  if (list.isEmpty()) {
		  return null;
	  }
	  return (String) list.remove(0);
	}
	
	public String getLast() {
  		if (list.isEmpty()) {
  			return null;
  		}
  		return (String) list.remove(list.size() - 1);
	}
	
	/**
	 * Concatenates and empties every entry in order; gives null, not an empty string, when nothing
	 * is queued.
	 */
	public String getAll() {
		String all = null;
	    	
		if (!list.isEmpty()) {
			all = "";
		}
	    
		while (list.size() != 0) {
			all += (String) list.remove(0);
		}
	    
		return all;
	}
	
	public void clear() { 
		list.clear(); 
	}
	
	public boolean isEmpty() { 
		return list.isEmpty(); 
	}

	Queue() {}
}

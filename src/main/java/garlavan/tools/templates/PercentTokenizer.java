/*
 * Splits template text into an ordered list of literal and variable tokens, where a variable sits
 * between two %% markers, as in a%%x%%b. The constructor runs parse once: the first pass collapses
 * %% pairs into markers, the second takes the text between paired markers as a variable name, and
 * iterator yields the tokens in source order.
 */
package garlavan.tools.templates;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class PercentTokenizer {
	public static final String separator = "%";
	public static final String doubleSeparator = "%%";
	List queue = new ArrayList();
	
	public Iterator iterator() { 
		return queue.iterator(); 
	}
	
	void addPercentToken(PercentToken pt) { 
		queue.add(pt); 
	}
	
	void addVariable(String value) { 
		addPercentToken(new PercentToken(value, PercentToken.typeVariable)); 
	}
	
	void addString(String value) { 
		addPercentToken(new PercentToken(value, PercentToken.typeString)); 
	}

	void parse(StringTokenizer st) {
		String token = null;
		boolean wasSeparator = false;
		Queue q = new Queue();
		List pList = new ArrayList();
      
		// First pass: collapse each "%%" pair into a single marker token
		while (st.hasMoreTokens()) {
			token = st.nextToken();
			q.add(token);
        
			if (token.equals(separator)) {
				if (wasSeparator) {
					wasSeparator = false;
					// Drops both queued % tokens, then flushes the text before them as one chunk;
					// getAll gives null when nothing preceded, and the second pass skips that.
					q.getLast();
					q.getLast();
					pList.add(q.getAll());
					pList.add(doubleSeparator);
				} else {
					wasSeparator = true;
				}
			} else {
				wasSeparator = false;
			}
		}
       
		if (!q.isEmpty()) { 
			pList.add(q.getAll()); 
		}
		
		q.clear();
		token = null;
		wasSeparator = false;
     
		// Second pass: text enclosed by two markers becomes a variable
		for (Iterator iter = pList.iterator(); iter.hasNext(); ) {
			token = (String) iter.next();
            
			if (token != null) {
				q.add(token);
                
				if (token.equals(doubleSeparator)) {
					if (wasSeparator) {
						wasSeparator = false;
						// Removes the closing marker, takes the text before it as the name and
						// removes the opening marker; for a, %%, x, %%, this leaves a as text and
						// x as the variable.
						q.getLast();
						String var = q.getLast();
						q.getLast();
                    	
						if (!q.isEmpty()) { 
							addString(q.getAll()); }
						addVariable(var);
					} else {
						wasSeparator = true;
					}
				}
			}
		}
       
		// Flushes the trailing text, which includes any unmatched %% marker, so a%%b stays one
		// string.
		if (!q.isEmpty()) { addString(q.getAll()); }
  }

  PercentTokenizer(String content) {
    parse(new StringTokenizer(content, separator, true));
  }
}

/*
 * Maps each key to a list of distinct values. The list is created on the first add for a key, and
 * a value the list already holds (by equals) is skipped. get returns null for an unknown key.
 */
package garlavan.shared.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class HashMapList<K,T> {

	private HashMap<K,List<T>> mValues = new HashMap<K,List<T>>();
	public HashMapList() {
		
	}
	
	public void add(K key, T value) {
		List<T> values = mValues.get(key);
		if (values == null) {
			values = new ArrayList<T>();
			mValues.put(key, values);
		}
		if (!values.contains(value)) {
			values.add(value);
		}
	}
	
	public List<T> get(Object key) {
		return mValues.get(key);
	}
	
	public Set<K> keySet() {
		return mValues.keySet();
	}
	
	public boolean containsKey(T key) {
		return mValues.containsKey(key);
	}
	
	
}

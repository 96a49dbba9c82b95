/*
 * Keeps one map from string keys to values and one optional listener, both static and so shared by
 * every caller. registProperty adds or replaces a key silently. updateProperty changes only keys
 * that are already registered, then tells the listener. getPropertyValue reads a value back with
 * an unchecked cast to the type the caller expects.
 */
package com.ralrino.projectl9.tools;

import java.util.HashMap;

public class PropertyChangeHelper {
	
	private static HashMap<String, Object> properties = new HashMap<String, Object>();  
	private static PropertyChangeListener listener = null;  
	
	public static <T> T  getPropertyValue(String key) {  
	    return (T)properties.get(key);  
	}  
	
	/**
	 * Registers four keys, then updates p1 and p3 before any listener is set, so neither update
	 * notifies anyone.
	 */
	public static void main(String[] args) {  
		PropertyChangeHelper.registProperty("p1" , "aaa");  
		PropertyChangeHelper.registProperty("p2" , 2);  
		PropertyChangeHelper.registProperty("p3" , 1.2f);  
		PropertyChangeHelper.registProperty("p4" , "bbb");  
		  
		PropertyChangeHelper.updateProperty("p1", "aaabbb");  
		PropertyChangeHelper.updateProperty("p3", 3.0f);  
		  
		PropertyChangeHelper.getPropertyValue("p1");  
		  
		PropertyChangeHelper.registEventListener(new PropertyChangeListener() {  
		  
		    @Override  
		    public void changed(String key, Object newValue) {  
		          
		    }  
		      
		});  
	}  
	/**
	 * Replaces any earlier listener, so only the latest one is told of changes.
	 */
	public static void registEventListener(PropertyChangeListener event) {  
		listener = event;  
	}  
	  
	public static void  registProperty(String key , Object value) {  
	    properties.put(key, value);  
	}  
	  
	public static boolean updateProperty(String key , Object value) {  
		boolean suc = false;  
	      
	    // An unknown key is not added: the call returns false and the listener is not called.
	    if(properties.containsKey(key)) {  
	        properties.put(key, value);  
	        if (listener != null) {  
	            // The listener runs after the map is written, so getPropertyValue inside it
	            // already returns the new value.
	            listener.changed(key, value);  
	        }  
	        suc = true;  
	    } else {  
	        suc = false;  
	    }  
	      
	    return suc;  
	}  
	  
	public  interface PropertyChangeListener {  
	    void  changed(String key , Object newValue);  
	}  
}

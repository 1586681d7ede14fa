// Stand-in for the service container's data container (com.ai.appframe2 is not served by any registry).
package com.ai.appframe2.bo;

import com.ai.appframe2.common.ObjectType;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds a business object's properties: the current value of each, and the initial value that
 * initProperty gave it.
 */
public class DataContainer {
    private final Map<String, Object> current = new HashMap<String, Object>();
    private final Map<String, Object> initial = new HashMap<String, Object>();

    public DataContainer(ObjectType type) {
    }

    public void initProperty(String name, Object value) {
        current.put(name, value);
        initial.put(name, value);
    }

    public void set(String name, Object value) {
        current.put(name, value);
    }

    public Object get(String name) {
        return current.get(name);
    }

    public Object getOldObj(String name) {
        return initial.get(name);
    }
}

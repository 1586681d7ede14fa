// Stand-in for the service container's business-object type (com.ai.appframe2 is not served by any registry).
package com.ai.appframe2.common;

public class ObjectType {
    final String name;

    public ObjectType(String name) {
        this.name = name;
    }
}

// Stand-in for the service container's checked exception (com.ai.appframe2 is not served by any registry).
package com.ai.appframe2.common;

public class AIException extends Exception {
    public AIException(String message) {
        super(message);
    }
}

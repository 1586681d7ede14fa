// Stand-in for the service container's value-object marker type (com.ai.appframe2 is not served by any registry).
package com.ai.appframe2.common;

public interface DataStructInterface {
}

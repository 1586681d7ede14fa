// Stand-in for the service container's data-container marker type (com.ai.appframe2 is not served by any registry).
package com.ai.appframe2.common;

public interface DataContainerInterface {
}

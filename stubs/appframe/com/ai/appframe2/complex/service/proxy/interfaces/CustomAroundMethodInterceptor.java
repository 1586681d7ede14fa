// Stand-in for the service container's interceptor type (com.ai.appframe2 is not served by any registry):
// the container's service proxy calls it before a service method, after it, and when it throws.
package com.ai.appframe2.complex.service.proxy.interfaces;

import java.util.HashMap;

public interface CustomAroundMethodInterceptor {
    void init(HashMap map) throws Exception;

    void beforeInterceptor(Object obj, String methodName, Object[] objectArray) throws Exception;

    void afterInterceptor(Object obj, String methodName, Object[] objectArray) throws Exception;

    void exceptionInterceptor(Object obj, String methodName, Object[] objectArray) throws Exception;
}

// Stand-in for the service container's service factory (com.ai.appframe2 is not served by any registry).
package com.ai.appframe2.service;

import java.io.InputStream;
import java.util.Properties;

public class ServiceFactory {
    /** The class-path file that maps each service interface's name to its implementation's. */
    static final String SERVICES = "appframe-services.properties";

    /** A new instance of the implementation that the services file maps the interface to. */
    public static Object getService(Class<?> type) {
        try (InputStream in = ServiceFactory.class.getClassLoader().getResourceAsStream(SERVICES)) {
            Properties services = new Properties();
            services.load(in);
            return Class.forName(services.getProperty(type.getName())).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("No service for " + type.getName() + " in " + SERVICES, e);
        }
    }
}

/*
 * Holds settings shared across the app in one lazily built instance: getInstance returns it,
 * setEnvironment chooses which base URL getBaseUrl reports, and getAppName gives a fixed name.
 */
package com.brirorel.pridecaretripscheduler;

/**
 * A simple singleton class to hold important application configuration variables.
 */
public class AppConfig {
    /**
     * Read only once, when the first getInstance call builds the instance.
     */
    private String productionUrl = System.getProperty("scheduler.url", "https://scheduler.example");

    private String environment;

    private String appName = "TripScheduler";

    private AppConfig() {
        
    }
    
    private static class InstanceHolder {
        private static final AppConfig INSTANCE = new AppConfig();
    }
    
    public static AppConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    public void setEnvironment(String env) {
        this.environment = env;
    }
    
    public String getBaseUrl() {
        // setEnvironment must run first, since equals is called on this field.
        return environment.equals("appletest") ? "https://alpha-sandbox.example" : productionUrl;
    }
    
    public String getAppName() {
        return this.appName;
    }
    

}

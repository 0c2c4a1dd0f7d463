package com.cyrabex.essential.app;

import android.app.Application;

/**
 * Hands the running Application to the framework's code that has no Context of its own.
 */
public class BaseApplicationAgency {
    private static final BaseApplicationAgency instance = new BaseApplicationAgency();
    private Application application;

    public static BaseApplicationAgency getInstance() {
        return instance;
    }

    public void onCreate(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}

package com.taldeza.dv.app;

import androidx.multidex.MultiDexApplication;

/**
 * Stand-in for the crash-report service's application base: a plain Application.
 */
public class BuglyApp extends MultiDexApplication {
}

/* Stand-in for the desugar runtime's ThrowableExtension (a build tool's backport of Java 7 Throwable methods for old
 * Android). On this JVM the plain Throwable methods are there, so it hands on to them. */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}

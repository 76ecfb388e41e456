/*
 * Defines DEFAULT_INDEX as zero, and class initialization fills a local array with four
 * ThreadLocals.
 */
package app.util;

public abstract class ThreadLocalHolder {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        ThreadLocal[] locals = new ThreadLocal[4];
        for (int i4 = 0; i4 < 4; i4++) {
            locals[i4] = new ThreadLocal<>();
        }
    }
}

/*
 * Declares three static native String-to-String methods, bound through the library NBC loads.
 */
package info.bramevik.framework.lib;

public abstract class NBlib extends NBC {

    public static native String en(String str);

    public static native String nl(String str);

    public static native String de(String str);

}

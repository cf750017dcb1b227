package com.draretro.fun.utils.jsbridge;

/**
 * A group of page calls: its public static methods of the form (WebActivity, String) can be called
 * from the page as window.<protocol>.<moduleName>.<method>(arg).
 */
public interface JsModule {
    /**
     * Key for the module on the page; it must be unique among registered modules.
     */
    String getModuleName();
}

package com.draretro.fun.utils.jsbridge;

import android.webkit.WebView;

import com.draretro.fun.activity.WebActivity;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import ads.mediation.Logger;

/**
 * Page <-> module bridge. injectJs defines window.<protocol>.<module>.<method>(arg), which calls
 * prompt("<protocol>://<module>/<method>?<arg>") (arg: objects as JSON, others as text, none = "");
 * WebActivity's onJsPrompt hands the message to callJsPrompt, whose answer is what prompt returns
 * ("" for void methods, {"error":"..."} when the call can't be made).
 */
public class JSBridge {
    private static JSBridge instance = new JSBridge();
    private String protocol = "JSBridge";
    /**
     * Module name to class. Insertion order is kept, so the injected script defines modules in
     * registration order. A second module with the same name replaces the first.
     */
    private Map<String, Class<?>> modules = new LinkedHashMap<String, Class<?>>();

    public static JSBridge getConfig() {
        return instance;
    }

    public JSBridge setProtocol(String name) {
        protocol = name;
        return this;
    }

    public JSBridge registerModule(Class<? extends JsModule> module) {
        try {
            // A throwaway instance only to ask its name, so each module needs a no-argument
            // constructor that reflection can call; on failure the module is logged and skipped.
            modules.put(module.getDeclaredConstructor().newInstance().getModuleName(), module);
        } catch (Exception e) {
            Logger.error("registerModule error", e);
        }
        return this;
    }

    public static String callJsPrompt(WebActivity activity, WebView webView, String message) {
        String prefix = instance.protocol + "://";
        if (message == null || !message.startsWith(prefix)) {
            return error("unknown protocol: " + message);
        }
        String path = message.substring(prefix.length());
        String arg = "";
        int q = path.indexOf('?');
        if (q >= 0) {
            arg = path.substring(q + 1);
            path = path.substring(0, q);
        }
        int slash = path.indexOf('/');
        // With no slash the whole path is taken as the module name, and the call then fails as an
        // unknown method.
        Class<?> module = instance.modules.get(slash < 0 ? path : path.substring(0, slash));
        if (module == null) {
            return error("unknown module: " + path);
        }
        Method method = slash < 0 ? null : findMethod(module, path.substring(slash + 1));
        if (method == null) {
            return error("unknown method: " + path);
        }
        try {
            // The methods are static, so the receiver is null; a null result reaches the page as
            // "".
            Object result = method.invoke(null, activity, arg);
            return result == null ? "" : result.toString();
        } catch (InvocationTargetException e) {
            // Logs the exception thrown inside the module method rather than the reflection
            // wrapper.
            Logger.error("js call " + path + " failed", e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
        } catch (Exception e) {
            Logger.error("js call " + path + " failed", e);
        }
        return error("call failed: " + path);
    }

    /** Defines the protocol object, then calls the page's onBridgeReady() if it has one. */
    public static void injectJs(WebView webView) {
        try {
            webView.evaluateJavascript(buildJs(), null);
        } catch (Exception e) {
            Logger.error("injectJs error", e);
        }
    }

    static String buildJs() {
        String p = instance.protocol;
        // c(m,f) builds a function that sends one prompt per call. Objects go as JSON, undefined
        // and null as "", and anything else as its string form.
        StringBuilder js = new StringBuilder("(function(){function c(m,f){return function(a){return prompt('")
                .append(p).append("://'+m+'/'+f+'?'+(a===undefined||a===null?'':typeof a=='object'?JSON.stringify(a):a),'');};}")
                .append("var b=window.").append(p).append("={};");
        for (Map.Entry<String, Class<?>> e : instance.modules.entrySet()) {
            String m = e.getKey();
            js.append("b.").append(m).append("={};");
            // getMethods lists public methods, inherited ones included; only those passing
            // isCallable are exposed.
            for (Method method : e.getValue().getMethods()) {
                if (isCallable(method)) {
                    js.append("b.").append(m).append('.').append(method.getName())
                            .append("=c('").append(m).append("','").append(method.getName()).append("');");
                }
            }
        }
        return js.append("if(typeof onBridgeReady=='function')onBridgeReady();})();").toString();
    }

    private static Method findMethod(Class<?> module, String name) {
        try {
            // Exact signature lookup, so overloads with other parameter types can never be reached
            // from the page.
            Method method = module.getMethod(name, WebActivity.class, String.class);
            return isCallable(method) ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static boolean isCallable(Method method) {
        Class<?>[] types = method.getParameterTypes();
        return Modifier.isStatic(method.getModifiers()) && types.length == 2
                && types[0] == WebActivity.class && types[1] == String.class;
    }

    private static String error(String msg) {
        Logger.log("JSBridge", "js", msg);
        try {
            return new JSONObject().put("error", msg).toString();
        } catch (Exception e) {
            // Used if building the JSON fails, so the page still gets an object with an error key.
            return "{\"error\":\"\"}";
        }
    }
}

/* Stand-in for React Native (a host program not served here): the host's part that this app needs. See README.
 * It creates the packages' modules and view managers, calls a @ReactMethod by module and method name with JSON
 * arguments, creates views through their managers, sets props by @ReactProp name, sends commands, and records
 * promise results, callbacks and emitted events in its log. */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
    private final ReactApplicationContext mContext;
    private final Map<String, NativeModule> mModules = new LinkedHashMap<>();
    private final Map<String, ViewManager> mViewManagers = new LinkedHashMap<>();
    private final Map<View, ViewManager> mViews = new LinkedHashMap<>();
    private final List<String> mLog = Collections.synchronizedList(new ArrayList<>());
    private Activity mCurrentActivity;

    public ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mContext = new ReactApplicationContext(application, this);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(mContext)) mModules.put(module.getName(), module);
            for (ViewManager manager : reactPackage.createViewManagers(mContext)) mViewManagers.put(manager.getName(), manager);
        }
    }

    public ReactApplicationContext getCurrentReactContext() {
        return mContext;
    }

    public Map<String, NativeModule> getModules() {
        return mModules;
    }

    public Map<String, ViewManager> getViewManagers() {
        return mViewManagers;
    }

    /** Everything the native side sent to JavaScript, in order: promise results, callbacks and events. */
    public List<String> getLog() {
        return mLog;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
    }

    public void onHostDestroy(Activity activity) {
        if (mCurrentActivity == activity) mCurrentActivity = null;
    }

    private void record(String line) {
        mLog.add(line);
    }

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // In React Native these calls reach JavaScript; this stub only appends a line to the log,
        // so no JavaScript ever runs.
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
            if (method.getName().equals("emit")) {
                record("event " + args[0] + ": " + Arguments.toJson(args[1]));
            } else if (method.getName().equals("receiveEvent")) {
                record("event " + args[1] + " (view " + args[0] + "): " + Arguments.toJson(args[2]));
            } else {
                record("js " + jsInterface.getSimpleName() + "." + method.getName() + ": " + Arguments.toJson(Arrays.asList(args)));
            }
            return null;
        });
    }

    /** Calls a @ReactMethod as the JavaScript side would: JSON arguments, then a Promise or Callbacks if it takes them.
     * Returns whether the method takes a Promise. */
    public boolean callMethod(String moduleName, String methodName, String jsonArgs) throws Exception {
        NativeModule module = mModules.get(moduleName);
        if (module == null) throw new IllegalArgumentException("No native module " + moduleName);
        JSONArray json = new JSONArray(jsonArgs == null || jsonArgs.isEmpty() ? "[]" : jsonArgs);
        String call = moduleName + "." + methodName;
        for (Method method : module.getClass().getMethods()) {
            if (!method.getName().equals(methodName) || !method.isAnnotationPresent(ReactMethod.class)) continue;
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            int next = 0;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == Promise.class) {
                    args[i] = promise(call);
                } else if (types[i] == Callback.class && next >= json.length()) {
                    args[i] = (Callback) values -> record("callback " + call + ": " + Arguments.toJson(Arrays.asList(values)));
                } else {
                    // Missing arguments become null, false or zero here, whereas React Native
                    // rejects a call whose argument count differs from the method's.
                    args[i] = convert(next < json.length() ? json.opt(next) : null, types[i]);
                    next++;
                }
            }
            method.invoke(module, args);
            return Arrays.asList(types).contains(Promise.class);
        }
        throw new IllegalArgumentException("No @ReactMethod " + call);
    }

    private Promise promise(final String call) {
        // Settling this promise only logs a line; no JavaScript promise is resolved or rejected,
        // unlike in React Native.
        return new Promise() {
            @Override public void resolve(Object value) { record("promise " + call + " resolved: " + Arguments.toJson(value)); }
            @Override public void reject(String code, String message) { record("promise " + call + " rejected: " + code + " " + message); }
            @Override public void reject(String code, Throwable throwable) { reject(code, throwable.getMessage()); }
            @Override public void reject(String code, String message, Throwable throwable) { reject(code, message); }
            @Override public void reject(Throwable throwable) { reject("EUNSPECIFIED", throwable.getMessage()); }
        };
    }

    private static Object convert(Object json, Class<?> type) {
        Object value = Arguments.fromJson(json);
        if (value == null) {
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            if (type == long.class) return 0L;
            if (type == float.class) return 0f;
            if (type == double.class) return 0d;
            return null;
        }
        if (type == int.class || type == Integer.class) return ((Number) value).intValue();
        if (type == long.class || type == Long.class) return ((Number) value).longValue();
        if (type == float.class || type == Float.class) return ((Number) value).floatValue();
        if (type == double.class || type == Double.class) return ((Number) value).doubleValue();
        if (type == String.class || type == boolean.class || type == Boolean.class
                || type == ReadableMap.class || type == ReadableArray.class || type == Object.class) return value;
        throw new IllegalArgumentException("Unsupported argument type " + type);
    }

    /** Creates a view through its manager in the current activity's root view, with its initial props. */
    @SuppressWarnings("unchecked")
    public View createView(String name, String jsonProps) throws Exception {
        ViewManager manager = mViewManagers.get(name);
        if (manager == null) throw new IllegalArgumentException("No view manager " + name);
        View view = manager.createView(new ThemedReactContext(mContext, mCurrentActivity));
        mViews.put(view, manager);
        updateProps(view, jsonProps);
        ((ReactActivity) mCurrentActivity).getRootView().addView(view);
        return view;
    }

    /** Adds a child view as the JavaScript side would put a React child into a view group. */
    @SuppressWarnings("unchecked")
    public void addChild(View parent, View child, int index) {
        ((ViewGroupManager) mViews.get(parent)).addView((android.view.ViewGroup) parent, child, index);
    }

    public void updateProps(View view, String jsonProps) throws Exception {
        ViewManager manager = mViews.get(view);
        JSONObject props = new JSONObject(jsonProps == null || jsonProps.isEmpty() ? "{}" : jsonProps);
        for (Iterator<String> it = props.keys(); it.hasNext(); ) {
            String prop = it.next();
            Method setter = null;
            for (Method method : manager.getClass().getMethods()) {
                ReactProp reactProp = method.getAnnotation(ReactProp.class);
                if (reactProp != null && reactProp.name().equals(prop)) setter = method;
            }
            // An unknown prop name throws here, whereas React Native skips props that have no
            // setter on the manager.
            if (setter == null) throw new IllegalArgumentException("No @ReactProp " + prop + " on " + manager.getName());
            // A null prop becomes false or zero here, whereas React Native passes the @ReactProp
            // default, such as defaultBoolean or defaultInt.
            setter.invoke(manager, view, convert(props.opt(prop), setter.getParameterTypes()[1]));
        }
    }

    /** Sends a command by the name the manager's commands map gives it. */
    @SuppressWarnings("unchecked")
    public void dispatchCommand(View view, String command, String jsonArgs) throws JSONException {
        ViewManager manager = mViews.get(view);
        Map commands = manager.getCommandsMap();
        Object id = commands == null ? null : commands.get(command);
        if (id == null) throw new IllegalArgumentException("No command " + command + " on " + manager.getName());
        JSONArray args = new JSONArray(jsonArgs == null || jsonArgs.isEmpty() ? "[]" : jsonArgs);
        manager.receiveCommand(view, String.valueOf(id), (ReadableArray) Arguments.fromJson(args));
    }

    @SuppressWarnings("unchecked")
    public void dropView(View view) {
        ViewManager manager = mViews.remove(view);
        if (view.getParent() != null) ((android.view.ViewGroup) view.getParent()).removeView(view);
        manager.onDropViewInstance(view);
    }
}

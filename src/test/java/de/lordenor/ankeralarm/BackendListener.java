package de.lordenor.ankeralarm;

import backend.BackendServer;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the backend stand-in on this machine before any test or run, and points both API base
 * URLs at it (the app reads ankeralarm.baseUrl when its API classes load).
 */
public class BackendListener extends RunListener {
    private static final String KEY = "ankeralarm.backend";

    @Override
    public void testRunStarted(Description description) throws Exception {
        // Robolectric plays Android but the JVM does not say so; Retrofit then answers on its own
        // threads instead of Android's main thread, as it does on a device.
        System.setProperty("java.vm.name", "Dalvik");
        // Port 0 lets the system choose a free port. baseUrl reports the port that was chosen.
        BackendServer backend = BackendServer.start(0);
        // Kept in the system properties as an object, because those are shared across class
        // loaders and static fields are not.
        System.getProperties().put(KEY, backend);
        // Has to be set before the API classes load, or they keep their default URL.
        System.setProperty("ankeralarm.baseUrl", backend.baseUrl());
    }

    /** Calls a method of the running backend; it lives outside Robolectric's class loader. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> backend(String method, Object... args) throws Exception {
        Object backend = System.getProperties().get(KEY);
        // Matched by name and argument count only. The first method with that count wins.
        for (Method m : backend.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                // Invoked by reflection because the backend's classes are not the ones
                // Robolectric's loader sees.
                return (List<Map<String, Object>>) m.invoke(backend, args);
            }
        }
        throw new NoSuchMethodException(method);
    }
}

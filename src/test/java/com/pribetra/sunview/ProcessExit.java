package com.pribetra.sunview;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.idlefish.flutterboost.FlutterBoost;
import com.pribetra.sunview.base.MyApplication;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.security.Permission;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.MethodChannel;

/**
 * Test helpers for the app's process: whether its code ended the process (System.exit) while the host
 * keeps running, the application a new process would get, and Dart's calls into it.
 */
public final class ProcessExit {

    private ProcessExit() {
    }

    /** True when the code ended the process (System.exit, even where its caller catches what follows); the host keeps running. */
    public static boolean exits(Runnable action) {
        boolean[] exited = {false};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new ProcessEnded();
            }
        });
        try {
            action.run();
            shadowOf(Looper.getMainLooper()).idle();
            return exited[0];
        } catch (ProcessEnded ended) {
            return true;
        } finally {
            System.setSecurityManager(null);
        }
    }

    private static final class ProcessEnded extends SecurityException {
    }

    public static void invokeFromDart(String method, Object arguments, AtomicReference<Object> reply) {
        FlutterBoost.instance().getEngine().getDartExecutor().getBinaryMessenger().invokeFromDart(
                "sv_sdk_method_channel", method, arguments, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        reply.set(result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.set("error " + errorCode);
                    }

                    @Override
                    public void notImplemented() {
                        reply.set("notImplemented");
                    }
                });
    }

    /** The application of a new process: Android hands it its base context first. */
    public static Context restartedApplication() throws Exception {
        MyApplication app = new MyApplication();
        Method attach = MyApplication.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, RuntimeEnvironment.getApplication().getBaseContext());
        return app;
    }
}

package com.pribetra.sunview;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.security.Permission;

/** Test helper: tells whether the app's code ended the process (System.exit) while the host keeps running. */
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
}

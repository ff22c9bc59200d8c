package com.pribetra.sunview.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.idlefish.flutterboost.FlutterBoost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.MethodChannel;

/** Dart's calls on sv_sdk_method_channel reach the handler HomeActivityPre registers when MyApplication starts. */
@RunWith(RobolectricTestRunner.class)
public class SdkMethodChannelTest {

    /** Calls a method as the Dart side does and waits for the reply (the app answers on its pool thread). */
    private static Object invoke(String method, Object arguments) throws InterruptedException {
        CountDownLatch replied = new CountDownLatch(1);
        AtomicReference<Object> reply = new AtomicReference<>();
        FlutterBoost.instance().getEngine().getDartExecutor().getBinaryMessenger().invokeFromDart(
                "sv_sdk_method_channel", method, arguments, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        reply.set(result);
                        replied.countDown();
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.set("error " + errorCode);
                        replied.countDown();
                    }

                    @Override
                    public void notImplemented() {
                        reply.set("notImplemented");
                        replied.countDown();
                    }
                });
        assertTrue("no reply to " + method, replied.await(10, TimeUnit.SECONDS));
        return reply.get();
    }

    @Test
    public void appConfigAskedForByDartIsTheAppsConfigurationAsAMap() throws Exception {
        Object reply = invoke("sdk_get_app_config", null);

        Map<?, ?> config = (Map<?, ?>) reply;
        assertEquals("BASE", config.get("app_type"));
        assertEquals(Boolean.TRUE, ((Map<?, ?>) config.get("DH")).get("support"));
        assertEquals(Boolean.TRUE, ((Map<?, ?>) config.get("cloud_account")).get("support"));
    }
}

// Stand-in for NBZxing (not served): the scanner view — camera preview, mask, scan frame and scan bar; preview frames are decoded as QR codes by the served com.google.zxing core.
package com.ailiwean.core.view.style1;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ailiwean.core.ScanResult;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class NBZxingView extends RelativeLayout implements TextureView.SurfaceTextureListener, Camera.PreviewCallback {
    private static final String TAG = "NBZxingView";

    public interface NBZxingViewInterface {
        void resultBack(ScanResult result);
    }

    final View scanRectView;
    private final TextureView preview;
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final AtomicBoolean decoding = new AtomicBoolean();
    private volatile boolean found;
    private NBZxingViewInterface resultInterface;
    private Camera camera;
    private boolean resumed;
    private boolean light;

    public NBZxingView(Context context) {
        this(context, null);
    }

    public NBZxingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int frame = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, getResources().getDisplayMetrics());

        preview = new TextureView(context);
        preview.setSurfaceTextureListener(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        MaskView maskView = new MaskView(context);
        maskView.setId(childId("maskView"));
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        scanRectView = new View(context);
        scanRectView.setId(childId("scanRectView"));
        GradientDrawable border = new GradientDrawable();
        border.setStroke(3, Color.WHITE);
        scanRectView.setBackground(border);
        LayoutParams rectParams = new LayoutParams(frame, frame);
        rectParams.addRule(CENTER_IN_PARENT);
        addView(scanRectView, rectParams);

        ScanBarView scanBarView = new ScanBarView(context);
        scanBarView.setId(childId("scanBarView"));
        LayoutParams barParams = new LayoutParams(frame, frame);
        barParams.addRule(CENTER_IN_PARENT);
        addView(scanBarView, barParams);
    }

    /** The app's id of that name if it has one, so the app can find the child; else a new one. */
    private int childId(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    /** The camera runs while the owner is resumed and is given up when it pauses. */
    public void synchLifeStart(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    resumed = true;
                    openCamera();
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    resumed = false;
                    closeCamera();
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    decoder.shutdownNow();
                }
            }
        });
    }

    public void setNBZxingViewInterface(NBZxingViewInterface nbZxingViewInterface) {
        resultInterface = nbZxingViewInterface;
    }

    /** Torch on or off. */
    public void setLightOperator(boolean on) {
        light = on;
        applyLight();
    }

    private void applyLight() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(light ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.w(TAG, "torch: " + e);
        }
    }

    private void openCamera() {
        SurfaceTexture texture = preview.getSurfaceTexture();
        if (camera != null || !resumed || texture == null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setPreviewTexture(texture);
            camera.setPreviewCallback(this);
            camera.startPreview();
            applyLight();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "camera: " + e);
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException e) {
                Log.w(TAG, "camera stop: " + e);
            }
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        closeCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /** Decodes one preview frame at a time (NV21: its luminance plane comes first); the first code found is reported once. */
    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (found || data == null || !decoding.compareAndSet(false, true)) {
            return;
        }
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        decoder.execute(() -> {
            try {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                        new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)));
                String text = new QRCodeReader().decode(bitmap).getText();
                if (!found) {
                    found = true;
                    post(() -> {
                        if (resultInterface != null) {
                            ScanResult result = new ScanResult();
                            result.setText(text);
                            resultInterface.resultBack(result);
                        }
                    });
                }
            } catch (ReaderException | IllegalArgumentException e) {
                // No code in this frame.
            } finally {
                decoding.set(false);
            }
        });
    }
}

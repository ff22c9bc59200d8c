/*
 * A portrait-only QR scan screen that returns the code it reads to the caller through setResult,
 * with result code 110 and a "StringResult" extra. Codes come from two places: the live scanner
 * view, which calls resultBack through the NBZxingView interface, and an image picked with
 * ACTION_GET_CONTENT, which is decoded by ML Kit barcode scanning. onCreate looks up the views,
 * applies theme colors and sets click handlers; an exception at any of these steps also finishes
 * the screen with code 110 and an empty string. The manual-entry button returns an empty string,
 * plus uiType 1 when the QR configuration asks for it. A one-shot layout pass places the scan
 * frame and hint text below the status bar.
 */
package com.pribetra.sunview.NBZxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ailiwean.core.ScanResult;
import com.ailiwean.core.view.style1.MaskView;
import com.ailiwean.core.view.style1.NBZxingView;
import com.ailiwean.core.view.style1.ScanBarView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.gyf.immersionbar.ImmersionBar;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.BaseActivity;
import com.pribetra.sunview.bean.custom.QrCode;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.io.IOException;
import java.util.List;

public final class CaptureScanActivity extends BaseActivity implements NBZxingView.NBZxingViewInterface {
    private final String TAG = CaptureScanActivity.class.getSimpleName();

    private Context mContext;

    private CustomTypefaceTextView scan_back;
    private TextView textView;
    private ImageView scan_flash;
    private RelativeLayout scanTitleBar;
    private TextView scan_notice;
    private TextView scan_jump;
    private LinearLayout scan_info_layout;
    private boolean isOpenLight = false;
    private com.ailiwean.core.view.style1.NBZxingView activity_capture_scan_sf;
    private TextView select_image;
    /**
     * Request code for the image picker, matched again in onActivityResult.
     */
    private static final int REQUEST_IMAGE_PICK = 10087;

    /**
     * Set in initTitleBarTopMargin and read later by its layout listener to offset the scan frame.
     */
    private int statusBarHeight = 0;

    private ImageView scanExampleIv;

    /**
     * The caller gets result code 110 with "StringResult" after a scan, after manual entry or
     * after a setup failure. The back button finishes without calling setResult, so the caller
     * then sees the default canceled result.
     */
    public static void launchCaptureScanActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CaptureScanActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before the layout is inflated, so the scan layout is only ever
        // built upright.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//此扫码页面竖屏
        super.onCreate(savedInstanceState);
        mContext = this;
        //设置窗口标志:长亮显示
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_capture_scan);

        // initView must run first, because initColor and initListener use the views it looks up.
        try {
            //初始化控件
            initView();

            initColor();

            initListener();
        } catch (Exception e) {
            // A setup exception replies with code 110 and an empty "StringResult" and then closes,
            // instead of leaving a half-built scanner open.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("StringResult", "");
            resultIntent.putExtras(bundle);
            this.setResult(110, resultIntent);
            finish();
        }
    }

    /**
     * Pushes the title bar down by the status bar height. It then waits for the scanner view's
     * first layout that contains the bar, frame and mask children, and places them below the title
     * area.
     */
    private void initTitleBarTopMargin() {
        scanTitleBar = findViewById(R.id.scan_title_layout);
        statusBarHeight=ImmersionBar.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.topMargin = statusBarHeight;
        scanTitleBar.setLayoutParams(layoutParams);

        // Global layout can run before the scanner view has inflated its children. The listener
        // therefore keeps running until all the needed views exist, and only then acts.
        activity_capture_scan_sf.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                //TODO 扫码界面底部预留文字列表计算
                ScanBarView scanBarView = activity_capture_scan_sf.findViewById(R.id.scanBarView);
                View scanRectView = activity_capture_scan_sf.findViewById(R.id.scanRectView);
                if (activity_capture_scan_sf.getChildCount() > 0 && scanBarView != null && scanRectView != null) {
                    // Scan frame top = the 80dp dimension plus the status bar height. For example,
                    // 240 px + 72 px gives a 312 px top margin.
                    int marginTop = (int) (getResources().getDimension(R.dimen.dp_80) + statusBarHeight);
                    // The copy constructor keeps the view's own width and height while the margins
                    // and centering rule are replaced.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scanBarView.getLayoutParams());
                    layoutParams.topMargin = marginTop;
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    scanBarView.setLayoutParams(layoutParams);

                    layoutParams = new RelativeLayout.LayoutParams(scanRectView.getLayoutParams());
                    layoutParams.topMargin = marginTop;
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    scanRectView.setLayoutParams(layoutParams);

                    layoutParams = new RelativeLayout.LayoutParams(scan_info_layout.getLayoutParams());
                    // 扫一扫的高度
                    int scanBarViewHeight = scanBarView.getLayoutParams().height;

                    // The hint block sits 10dp below the scan bar. With a 312 px top, a 600 px bar
                    // height and 30 px for 10dp, its top margin is 942 px.
                    int tmp = marginTop + scanBarViewHeight + UIUtils.dp2px(mContext, 10);
                    layoutParams.topMargin = tmp;
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    scan_info_layout.setLayoutParams(layoutParams);

                    MaskView maskView = activity_capture_scan_sf.findViewById(R.id.maskView);
                    if (null != maskView) {
                        // The mask is asked for a new layout after the frame and text have moved.
                        maskView.requestLayout();
                    }
                    // Removing the listener here means the repositioning runs only once, on the
                    // first pass where the children were found.
                    activity_capture_scan_sf.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * 设置导航栏颜色
     */
    @Override
    public void initImmersionBar() {
        // The navigation bar takes the theme's content1 color. Color.parseColor throws if the
        // stored string is not a valid color.
        ImmersionBar.with(this)
                .navigationBarColorInt(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()))
                .init();
    }


    private void initListener() {
        scan_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flash state is tracked only in isOpenLight. The torch and the icon are switched
                // together, and then the flag flips.
                if (isOpenLight) {
                    activity_capture_scan_sf.setLightOperator(false);
                    scan_flash.setImageResource(R.mipmap.flash);
                } else {
                    activity_capture_scan_sf.setLightOperator(true);
                    scan_flash.setImageResource(R.mipmap.flash_on);
                }
                isOpenLight = !isOpenLight;
            }
        });

        scan_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual entry returns an empty string. "uiType" 1 is added only when a QR
                // configuration exists and its ui_type is 1.
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("StringResult", "");
                QrCode qrCode = CustomConfigureManager.getInstant().getQrCode();
                if (null != qrCode && qrCode.getUi_type() == 1) {//ui_type==1表示新的配网界面
                    resultIntent.putExtra("uiType", 1);
                }
                resultIntent.putExtras(bundle);
                CaptureScanActivity.this.setResult(110, resultIntent);
                finish();
            }
        });

        scan_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //选择图片
        select_image.setOnClickListener(v -> {
            // The picked image comes back through onActivityResult under REQUEST_IMAGE_PICK.
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, REQUEST_IMAGE_PICK);
        });
    }

    private void initView() {
        scan_back = findViewById(R.id.scan_back);
        activity_capture_scan_sf = findViewById(R.id.activity_capture_scan_sf);
        scan_flash = findViewById(R.id.scan_flash);
        textView = findViewById(R.id.textView);
        scan_notice = findViewById(R.id.scanQRCodeNotice);
        scan_jump = findViewById(R.id.scan_jump);
        // Looked up before initTitleBarTopMargin runs, because its layout listener moves this
        // layout.
        scan_info_layout=findViewById(R.id.scan_info_layout);
        select_image = findViewById(R.id.select_image);

        // 手动输入按钮
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(mContext.getResources()
                .getColor(R.color.Brand1));
        // The eight values are x/y radius pairs for the four corners, giving 20 px rounded corners
        // all round.
        float[] floats = new float[]{20.f, 20.f,20.f, 20.f,20.f, 20.f,20.f, 20.f};
        gradientDrawable.setCornerRadii(floats);
        scan_jump.setBackground(gradientDrawable);

        //同步扫描器的生命周期
        activity_capture_scan_sf.synchLifeStart(this);
        // Registers this activity, so codes read by the live scanner reach resultBack.
        activity_capture_scan_sf.setNBZxingViewInterface(this);

        select_image.setVisibility(View.VISIBLE); // 选择图片

        //给扫码框距离顶部预留一定距离
        initTitleBarTopMargin();

        scanExampleIv = findViewById(R.id.scan_example);

        // Runs after scanExampleIv is looked up, because it toggles that view.
        initConfig();

        updateLanguage();
    }

    /**
     * The example image is hidden when ui_type is 0 and shown for any other value. If getQrCode
     * returns null here, the exception reaches onCreate's catch, which returns the empty result.
     */
    private void initConfig() {
        //ui_type==0  表示老的配网界面 不展示扫码示例图  否则表示新的配网界面、需要展示扫码示例图
        if (CustomConfigureManager.getInstant().getQrCode().getUi_type() == 0) {
            scanExampleIv.setVisibility(View.GONE);
        } else {
            scanExampleIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, including a canceled pick or a different request code, goes to
        // showNoQrCodeScanToast.
        if (requestCode==REQUEST_IMAGE_PICK&&resultCode==RESULT_OK&&null!=data){
            Uri selectedImage=data.getData();
            scanQrCodeFromImage(selectedImage);
        }else {
            showNoQrCodeScanToast();
        }
    }

    /**
     * 从图片中扫描二维码
     */
    private void scanQrCodeFromImage(Uri imageUri) {
        Bitmap bitmap = null;
        try {
            // If reading the image fails, bitmap stays null, and the method returns without a
            // result, so the screen stays open.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
        } catch (IOException e) {
        }
        if (bitmap == null) {
            return;
        }

        // 检查图片大小，如果过大则进行缩放
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int maxSize = 500;
        // When either side is over 500 px, the image is scaled to exactly 500 x 500. A 2000 x 1000
        // photo becomes 500 x 500, and its aspect ratio changes.
        if (width > maxSize || height > maxSize) {
            bitmap = Bitmap.createScaledBitmap(bitmap, maxSize, maxSize, true);
        }

        // 将Bitmap转换为InputImage
        InputImage image = InputImage.fromBitmap(bitmap, 0);

        // 配置BarcodeScanner选项
        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build();

        // 创建BarcodeScanner实例
        BarcodeScanner scanner = BarcodeScanning.getClient(options);

        //使用BarcodeScanner开始识别
        scanner.process(image)
                .addOnSuccessListener(new OnSuccessListener<List<Barcode>>() {
                    @Override
                    public void onSuccess(List<Barcode> barcodes) {
                        // 从第一个二维码中获取数据
                        if (!barcodes.isEmpty()) {
                            // Only the first of several detected codes is used. If none are found,
                            // nothing is returned and the screen stays open.
                            Barcode qrCode = barcodes.get(0);
                            String qrCodeData = qrCode.getRawValue();
                            // A detected code without a raw value ends here rather than returning
                            // a null string.
                            if (qrCodeData == null) {
                                showNoQrCodeScanToast();
                                return;
                            }
                            //处理二维码数据
                            ScanResult result=new ScanResult();
                            result.setText(qrCodeData);
                            resultBack(result);
                        }
                    }
                })
                .addOnCompleteListener(task -> scanner.close());
    }

    public void initColor() {
        // All three labels take the theme's gray2 color string, and parseColor throws on an
        // invalid value.
        textView.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));
        scan_back.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));
        select_image.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));
    }

    @Override
    public void resultBack(ScanResult result) {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        // Newlines are removed before returning, so "AB\nCD" comes back as "ABCD".
        bundle.putString("StringResult", result.getText().replace("\n", ""));
        resultIntent.putExtras(bundle);
        this.setResult(110, resultIntent);
        finish();
    }

    private void updateLanguage() {
        // Labels are filled from string resources through UIUtils after the views are looked up,
        // replacing any layout text.
        textView.setText(UIUtils.getString(R.string.TK_AddDevice));
        scan_notice.setText(UIUtils.getString(R.string.TK_QRPlayceHold));
        scan_jump.setText(UIUtils.getString(R.string.TK_Manually_SN));
    }

    private void showNoQrCodeScanToast(){
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

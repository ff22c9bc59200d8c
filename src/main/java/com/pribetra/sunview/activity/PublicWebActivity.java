/*
 * Shows one web page in a WebView created in code, with a title bar, a progress bar and a panel
 * shown on load failure. Callers start it through launchActivity, which packs the URL and title as
 * extras that onCreate reads back. The WebViewClient keeps isLoadingFailed: it is cleared when a
 * page starts, set only when the host name cannot be resolved, and read on page finish to show
 * either the content or the failure panel. The chrome client shows the progress bar while loading
 * unless a failure is already known. Tapping the failure panel reloads, and the back key walks web
 * history before leaving.
 */
package com.pribetra.sunview.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.pribetra.sunview.R;
import com.pribetra.sunview.databinding.ActivityHelpWebviewBinding;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.AndrVersionUtil;

public class PublicWebActivity extends BaseActivity {

    /**
     * Extra keys shared by launchActivity, which writes them, and onCreate, which reads them.
     */
    private static final String WEB_URL = "web_url";
    private static final String WEB_TITLE = "web_title";
    private static final String TAG = "WEB_TAG";
    private String mWebUrl = "";
    private String mWebTitle = "";
    private WebView mWebView;
    /**
     * Written by onPageStarted and the int-code onReceivedError; read by onPageFinished and
     * onProgressChanged.
     */
    private boolean isLoadingFailed = false;
    private ActivityHelpWebviewBinding mBinding;

    public static void launchActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, PublicWebActivity.class);
        intent.putExtra(WEB_URL, url);
        intent.putExtra(WEB_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initWebView, which adds the WebView into
        // mBinding.webViewContent.
        mBinding = ActivityHelpWebviewBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // initWebView runs before loadUrl because loadUrl does nothing while mWebView is null.
        initWebView();
        initClickListener();
        mBinding.webFrameLayout.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_bg_shallowGrayDeepGray()));

        mBinding.titleBar.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));

        // A missing extra becomes an empty string; an empty URL is still passed on to loadUrl.
        mWebUrl = getIntent().getStringExtra(WEB_URL);
        mWebTitle = getIntent().getStringExtra(WEB_TITLE);
        if (mWebTitle == null) {
            mWebTitle = "";
        }
        if (mWebUrl == null) {
            mWebUrl = "";
        }

        mBinding.loadingFailedTv.setText(getString(R.string.TK_Web_No_Network));
        mBinding.titleTv.setText(mWebTitle);
        loadUrl(mWebUrl);


        // On newer releases the system bar insets are applied by hand. The title bar takes the top
        // inset and the web frame takes the bottom, each keeping its own other vertical padding.
        // Returning CONSUMED stops the insets from reaching child views.
        if(AndrVersionUtil.isAboveAndrV()){
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.title_bar), (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(insets.left, insets.top, insets.right, v.getPaddingBottom());
                return WindowInsetsCompat.CONSUMED;
            });

            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.web_frame_layout), (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(insets.left, v.getPaddingTop(), insets.right, insets.bottom);
                return WindowInsetsCompat.CONSUMED;
            });

            // Light system bars draw dark icons over the light backgrounds set above.
            WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            insetsController.setAppearanceLightStatusBars(true);
            insetsController.setAppearanceLightNavigationBars(true);
        }
    }

    private void initWebView() {
        // Created in code and added to the container so that onDestroy can remove and destroy it
        // explicitly.
        mWebView = new WebView(this);
        mWebView.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_bg_shallowGrayDeepGray()));
        mWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mBinding.webViewContent.addView(mWebView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // Compatibility mode lets an HTTPS page load some HTTP subresources instead of blocking
        // all of them.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setSupportZoom(false); //不支持缩放
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //设置加载模式
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);// 开启数据库
        webSettings.setDomStorageEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);

        // 排版适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕大小
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Both overrides defer to super, so the WebView loads every link itself instead of
                // handing it to another app.
                return super.shouldOverrideUrlLoading(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(webView, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cleared at every page start, so a reload after a failure starts clean; an error
                // during that load sets it again before onPageFinished.
                isLoadingFailed = false;
                Log.i(TAG, "-----------------onPageStarted");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Example: a DNS failure sets the flag, then this hides the content and shows the
                // failure panel; tapping the panel reloads, and a successful load reverses the
                // two.
                if (isLoadingFailed) {
                    mBinding.webViewContent.setVisibility(View.GONE);
                    mBinding.loadingFailedLayout.setVisibility(View.VISIBLE);
                } else {
                    mBinding.loadingFailedLayout.setVisibility(View.GONE);
                    mBinding.webViewContent.setVisibility(View.VISIBLE);
                }
                setProgressBarVisible(false);
                Log.i(TAG, "-----------------onPageFinished");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only logs; the failure flag is set solely in the int-code overload below.
                super.onReceivedError(view, request, error);
                Log.i(TAG, "-----------------onReceivedError");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only host lookup failures count; other error codes leave the page area visible.
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                    //DNS无法解析
                    isLoadingFailed = true;
                }
                Log.i(TAG, "*******************onReceivedError: " + errorCode);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // HTTP status errors such as 404 are only logged and never show the failure panel.
                super.onReceivedHttpError(view, request, errorResponse);
                Log.i(TAG, "--------------------onReceivedHttpError: " + errorResponse.getStatusCode());
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Once a failure is known, progress updates keep the bar hidden and the divider
                // line shown.
                if (isLoadingFailed) {
                    setProgressBarVisible(false);
                } else {
                    setProgressBarVisible(true);
                }
                mBinding.progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                //网页标题
                Log.i(TAG, "--------------------onReceivedTitle: " + title);
                super.onReceivedTitle(view, title);
            }
        });
    }

    private void initClickListener() {
        mBinding.backLayout.setOnClickListener(view -> finish());
        // The failure panel acts as the retry button.
        mBinding.loadingFailedLayout.setOnClickListener(view -> {
            if (mWebView != null) {
                mWebView.reload();
            }
        });
    }

    private void loadUrl(String webUrl) {
        if (mWebView != null) {
            mWebView.loadUrl(webUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous web page while history exists; only with no history does the
        // default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The progress bar and the divider line take turns: exactly one of the two is visible.
     */
    private void setProgressBarVisible(boolean isVisible) {
        if (isVisible) {
            mBinding.progressBar.setVisibility(View.VISIBLE);
            mBinding.lineView.setVisibility(View.GONE);
        } else {
            mBinding.progressBar.setVisibility(View.GONE);
            mBinding.lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before being destroyed; nulling it afterwards
        // makes the null checks in loadUrl and the retry listener skip.
        mBinding.webViewContent.removeAllViews();
        mWebView.destroy();
        mWebView = null;
    }
}

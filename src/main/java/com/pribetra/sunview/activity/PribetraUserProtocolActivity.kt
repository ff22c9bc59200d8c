/*
 * Shows the privacy policy in a WebView and closes on the back button. onCreate sets up insets and
 * then loads the bundled asset privacy_<language flag>.html if isAssetFileExists finds it, or
 * privacy_en.html if not. A non-blank customerUrl from getCustomerUrl replaces that page and shows
 * a blue progress bar, which the WebViewClient hides when the load finishes or fails.
 */
package com.pribetra.sunview.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import com.pelnodor.languagelib.LocalLanguageUtils
import com.pribetra.sunview.base.APPType
import com.pribetra.sunview.databinding.ActivityPribetraUserProtocolBinding
import com.pribetra.sunview.manager.ColorManager
import com.pribetra.sunview.manager.CustomConfigureManager
import com.pribetra.sunview.utils.AndrVersionUtil

/**
 * 用户隐私协议页面
 */
class PribetraUserProtocolActivity : BaseActivity() {

    private lateinit var binding: ActivityPribetraUserProtocolBinding
    private val localHtml: String = "file:///android_asset/privacys/";

    private var customerUrl: String = "";

    companion object {
        //印度定制用户协议
        const val IN05_PRIVACY_URL: String = "https://service.partner-in.example/privacy-policy/";
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPribetraUserProtocolBinding.inflate(layoutInflater);
        setContentView(binding.root);
        initTitle()
        binding.protocolWeb.settings?.javaScriptEnabled = true;
        // Both callbacks hide the progress bar, so a load that finishes or fails leaves it hidden.
        binding.protocolWeb.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE;
            }

            override fun onReceivedError(
                view: WebView?, errorCode: Int, description: String?, failingUrl: String?
            ) {
                binding.progressBar.visibility = View.GONE;
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
        }
        val currentLang = LocalLanguageUtils.getLanguageFlag(this);
        val privacyUrl = "privacy_${currentLang}.html";
        var url: String;
        // If the flag is de, this looks for privacys/privacy_de.html; if that asset is missing,
        // the English page loads instead.
        url = if (isAssetFileExists(this, "privacys/$privacyUrl")) {
            "$localHtml$privacyUrl";
        } else {
            "${localHtml}privacy_en.html";
        }
        getCustomerUrl();
        // The progress bar is shown only for the remote page; bundled pages load without it.
        if (customerUrl.isNotBlank()) {
            binding.progressBar.visibility = View.VISIBLE;
            binding.progressBar.indeterminateTintList = android.content.res.ColorStateList.valueOf(Color.BLUE);
            url = customerUrl;
        }
        binding.protocolWeb.loadUrl(url);
        binding.protocolGoBack.setOnClickListener {
            finish();
        }
    }

    private fun getCustomerUrl() {
        // Only APPType.IN05 sets a URL; every other app type keeps customerUrl empty.
        when (CustomConfigureManager.getInstant().app_type) {
            APPType.IN05 -> {
                customerUrl = IN05_PRIVACY_URL;
            }
        }
    }

    private fun initTitle() {
        // Runs only when AndrVersionUtil.isAboveAndrV() is true; otherwise the window keeps its
        // default background and insets.
        if (AndrVersionUtil.isAboveAndrV()) {
            binding.main.setBackgroundColor(Color.parseColor(ColorManager.getInstant().colorInfo.content1));
            // Pads the root by the system bar insets and consumes them, so the content sits inside
            // the bars and children get no insets.
            ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                WindowInsetsCompat.CONSUMED
            }
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            //状态栏图标是否为黑色
            controller?.isAppearanceLightStatusBars = true;
            //底部导航图标是否为黑色
            controller?.isAppearanceLightNavigationBars = true;
        }
    }

    /**
     * 判断asset目录是否存在该文件
     */
    fun isAssetFileExists(context: Context, filePath: String): Boolean {
        val assetManager = context.assets
        // For example, privacys/privacy_en.html splits into folder privacys and name
        // privacy_en.html; a path with no slash lists the asset root.
        val folderPath = if (filePath.contains("/")) filePath.substringBeforeLast("/") else ""
        val fileName = filePath.substringAfterLast("/")

        return try {
            // Listing the folder and checking the names tests whether the file exists without
            // opening it; a null list counts as empty.
            val files = assetManager.list(folderPath) ?: emptyArray()
            files.contains(fileName)
        } catch (e: Exception) {
            false
        }
    }

}

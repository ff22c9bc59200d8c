/*
 * Wraps Glide image loading into an ImageView behind one guard. Each load overload first asks
 * loadOrReturn whether the context is an Activity that is finishing or destroyed, and silently
 * skips the request if so. Otherwise it builds RequestOptions for its variant (target size, error
 * image, placeholder, optional cache bypass) and starts a load bound to the context's lifecycle.
 * The url is passed to Glide untyped, so any model Glide accepts can be given.
 */
package com.pribetra.sunview.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * glide加载
 */
public class GlideUtils {

    /**
     * 设置加载图片
     *
     * @param activity
     * @param url       加载图片的地址
     * @param imageView imageView
     */
    public static void load(Context activity, Object url, ImageView imageView) {
        if (loadOrReturn(activity)) {
            return;
        }
        // Glide ties the request to this context, so for an Activity the request is cleared along
        // with that Activity's lifecycle.
        Glide.with(activity).load(url).into(imageView);
    }

    /**
     * 设置加载图片(设置大小)
     *
     * @param activity
     * @param url       加载图片的地址
     * @param imageView imageView
     * @param width     控件的宽
     * @param height    控件的高
     */
    public static void load(Context activity, Object url, ImageView imageView, int width, int height) {
        if (loadOrReturn(activity)) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions();
        // override makes Glide decode to this pixel size instead of the view's measured size.
        requestOptions.override(width, height);
        Glide.with(activity).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * 设置加载图片（设置异常时候的占位图）
     *
     * @param activity
     * @param url       加载图片的地址
     * @param errorId   设置异常时候的占位图
     * @param imageView imageView
     */
    public static void load(Context activity, Object url,  int errorId,ImageView imageView) {
        if (loadOrReturn(activity)) {
            return;
        }
        RequestOptions options = new RequestOptions();
        // Only an error image is set, so nothing is shown while loading and errorId appears only
        // if the load fails.
        options.error(errorId);
        Glide.with(activity).load(url).apply(options).into(imageView);
    }

    /**
     * 设置加载图片(设置正常的占位图)
     *
     * @param activity
     * @param url            加载的路径（网络路径）
     * @param placeholderId  加载时显示的图片
     * @param errorId        加载失败时显示的图片
     * @param imageView      需要显示的ImageView控件
     * @param isNeedMemCache 为true时跳过内存缓存并且不使用磁盘缓存
     */
    public static void load(Context activity, Object url, int placeholderId, int errorId, ImageView imageView, boolean isNeedMemCache) {
        if (loadOrReturn(activity)) {
            return;
        }
        RequestOptions options;
        RequestManager requestManager = Glide.with(activity);
        // Despite the name, true disables both the memory cache and the disk cache, so every load
        // fetches and decodes the source again. false keeps Glide's default caching.
        if (isNeedMemCache) {
            options = new RequestOptions().
                    skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

        } else {
            options = new RequestOptions();
        }
        // The placeholder shows while loading, and the error image replaces it if the load fails.
        options.placeholder(placeholderId);

        options.error(errorId);
        requestManager.load(url).apply(options).into(imageView);
    }


    /**
     * 设置加载图片(设置正常的占位图)
     *
     * @param activity
     * @param url            加载的路径（网络路径）
     * @param placeholderId  加载时显示的图片
     * @param errorId        加载失败时显示的图片
     * @param imageView      需要显示的ImageView控件
     * @param isNeedMemCache 为true时跳过内存缓存并且不使用磁盘缓存
     */
    public static void load(Context activity, Object url, Drawable placeholderId, int errorId, ImageView imageView, boolean isNeedMemCache) {
        if (loadOrReturn(activity)) {
            return;
        }
        RequestOptions options;
        RequestManager requestManager = Glide.with(activity);
        if (isNeedMemCache) {
            options = new RequestOptions().
                    skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

        } else {
            options = new RequestOptions();
        }
        // Identical to the resource-id variant except that the placeholder is a Drawable instance.
        options.placeholder(placeholderId);
        options.error(errorId);
        requestManager.load(url).apply(options).into(imageView);
    }

    private static boolean loadOrReturn(Context context) {
        // Glide throws when a load is started for a destroyed Activity, and this check prevents
        // that. Application and other non-Activity contexts always pass.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            // isFinishing also catches an Activity that is closing but not yet destroyed.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

}

/*
 * Configures Glide for the app. Network image requests (GlideUrl models) go through the OkHttp
 * client held by GlideCache, and ImageKey models get their own loader. The disk cache sits in the
 * app's internal cache directory with a 200 MB cap (200 * 1024 * 1024 bytes). Manifest parsing is
 * switched off, so Glide does not look up modules declared in the manifest.
 */
package com.tencent.tvphone.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import unnamed.GlideCache;
import unnamed.ImageKey;
import unnamed.ImageKeyLoaderFactory;

public class TvPhoneGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        // GlideUrl models are read as InputStream through OkHttp, built on the client held by the
        // GlideCache singleton.
        registry.replace(GlideUrl.class,InputStream.class, new OkHttpUrlLoader.Factory(GlideCache.getInstance().getHttpClient()));
        // prepend puts this factory ahead of any loader already registered for ImageKey to
        // InputStream, so Glide tries it first.
        registry.prepend(ImageKey.class, InputStream.class, new ImageKeyLoaderFactory());
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        // 设置缓存
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 200 * 1024 * 1024));
    }
}

package com.tencent.tvphone.glide;

import android.content.Context;

import java.io.InputStream;

import unnamed.GlideCache;
import unnamed.ImageKey;
import unnamed.ImageKeyLoaderFactory;
import unnamed.ch;
import unnamed.ci;
import unnamed.cm;
import unnamed.da;
import unnamed.fz;
import unnamed.go;
import unnamed.ka;

/**
 * Registers extra model loaders and passes a size argument to the builder on top of what the base
 * class sets up.
 */
public class TvPhoneGlideModule extends ka {

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void a(Context context, ch glide, cm registry) {
        super.a(context, glide, registry);
        // go models are read as InputStream through da.a, built on the client held by the
        // GlideCache singleton.
        registry.c(go.class,InputStream.class, new da.a(GlideCache.getInstance().getClient()));
        // ImageKey models are read as InputStream through ImageKeyLoaderFactory.
        registry.b(ImageKey.class, InputStream.class, new ImageKeyLoaderFactory());
    }

    @Override
    public void a(Context context, ci builder) {
        // The size argument below is 200 * 1024 * 1024 = 209,715,200.
        super.a(context, builder);
        // 设置缓存
        builder.a(new fz(context, 200 * 1024 * 1024));
    }
}

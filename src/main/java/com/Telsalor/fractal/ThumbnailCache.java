package com.Telsalor.fractal;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one cache of decoded asset photos, bounded to an eighth of the heap. Photos are
 * decoded off the main thread.
 */
public final class ThumbnailCache {
    private static ThumbnailCache instance;

    private final Context context;
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String path, BitmapDrawable drawable) {
                    return drawable.getBitmap().getByteCount();
                }
            };

    private ThumbnailCache(Context context) {
        this.context = context;
    }

    public static synchronized ThumbnailCache getInstance(Context context) {
        if (instance == null) {
            instance = new ThumbnailCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable of the asset, or null after starting its decode, which hands the
     * drawable to the callback on the main thread.
     */
    public BitmapDrawable getThumbnail(String assetPath, ThumbnailCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        decoder.execute(() -> {
            try (InputStream in = context.getAssets().open(assetPath)) {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
                mainHandler.post(() -> {
                    cache.put(assetPath, drawable);
                    callback.onThumbnail(drawable);
                });
            } catch (IOException e) {
                Log.w("ThumbnailCache", "Cannot read " + assetPath, e);
            }
        });
        return null;
    }
}

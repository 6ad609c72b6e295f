/*
 * Downloads images by URL into a process-wide memory cache and puts them on an ImageView on the
 * main thread. Callers reach the single instance through get(). Both loadImage overloads go
 * through load. On a cache hit, load answers at once. On a miss, it downloads and decodes on a
 * two-thread pool, stores the bitmap, and then posts it to the view. The overload without a view
 * only warms the cache for a later call.
 */
package com.meltara.speech.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：后台下载解码，缓存后在主线程设置
 */
public class ImageLoaderHolder {

    private static final ImageLoaderHolder instance = new ImageLoaderHolder();

    /**
     * Keyed by the exact URL string. The map is concurrent because pool threads write to it while
     * the main thread reads. Nothing here ever removes an entry.
     */
    private final Map<String, Bitmap> cache = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoaderHolder get() {
        return instance;
    }

    // 预加载
    public void loadImage(Context context, String url) {
        load(url, null);
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        load(url, imageView);
    }

    /**
     * A hit sets the bitmap synchronously on the calling thread, so callers that pass a view must
     * call from the main thread. Two misses for the same URL both download, and the later put
     * replaces the earlier bitmap.
     */
    private void load(String url, ImageView imageView) {
        Bitmap cached = cache.get(url);
        if (cached != null) {
            if (imageView != null) {
                imageView.setImageBitmap(cached);
            }
            return;
        }
        executor.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // A stream that does not decode to an image yields null, so nothing is cached and
                // the next call tries again. An IOException is only logged, and the view keeps
                // whatever it showed.
                if (bitmap != null) {
                    cache.put(url, bitmap);
                    if (imageView != null) {
                        mainHandler.post(() -> imageView.setImageBitmap(bitmap));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }
}

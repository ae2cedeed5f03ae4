/*
 * Keeps one Volley ImageLoader for the process, created lazily by getInstance. It has its own
 * request queue with no disk cache, and decoded bitmaps are kept in a small in-memory LRU cache
 * that the loader checks before it starts a request.
 */
package com.obradex.rankgeawishbestbuy.model.images;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NoCache;

/**
 * One Volley ImageLoader for the whole process, built on first use. Its queue needs no Context (no
 * disk cache); decoded pictures are kept in memory.
 */
public class ImageCacheManager {
    private static ImageCacheManager instance;
    private ImageLoader imageLoader;

    public static ImageCacheManager getInstance() {
        // Created on the first call; later calls return the same instance and loader.
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    private ImageCacheManager() {
        // NoCache keeps no HTTP responses, so a picture that has left the memory cache is
        // downloaded again through HttpURLConnection.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        // The queue's dispatchers only run after start, so requests made before it would never
        // complete.
        queue.start();
        // With the default sizeOf each entry counts as 1, so at most 20 bitmaps are kept whatever
        // their size, and the least recently used is dropped first.
        final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
        imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}

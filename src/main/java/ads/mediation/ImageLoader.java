package ads.mediation;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片加载：后台线程从缓存目录（AdContext.iconDir）或网络读取，主线程设置到 ImageView
 */
public class ImageLoader {
    // 最多 3 个线程，空闲 30 秒后退出
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    ImageLoader() {
        // The three core threads exit after 30 seconds idle. The unbounded queue means at most
        // three images load at once and tasks are not turned away for lack of room.
        pool.allowCoreThreadTimeOut(true);
    }

    public void load(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        try {
            pool.execute(new LoadTask(url, imageView));
        } catch (Exception e) {
            Logger.logError("image load error " + url, e);
        }
    }

    // 图片已在缓存目录中
    public boolean isLoaded(String url) {
        return AdContext.getInstance().isCached(url);
    }

    private static class LoadTask implements Runnable {
        private final String url;
        private final ImageView imageView;

        LoadTask(String url, ImageView imageView) {
            this.url = url;
            this.imageView = imageView;
        }

        @Override
        public void run() {
            // loadBitmap 读缓存或下载并缓存，失败时记日志并返回 null
            final Bitmap bitmap = AdContext.getInstance().loadBitmap(url);
            if (bitmap == null) {
                Logger.log("image not loaded: " + url);
                return;
            }
            // Views may only be touched on the main thread, so the bitmap is set there.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap(bitmap);
                }
            });
        }
    }
}

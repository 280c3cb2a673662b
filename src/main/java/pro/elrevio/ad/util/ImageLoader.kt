/*
 * Downloads images on AdExecutor's background threads and hands each decoded bitmap to the main
 * handler, either into an ImageView or to a caller's block. One shared instance is created lazily
 * with double-checked locking. Failed downloads are silent and post nothing.
 */
package pro.elrevio.ad.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import pro.elrevio.ad.gmadapter.AdExecutor
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class ImageLoader {
    private val mainHandler = AdExecutor.mainHandler

    /**
     * 从URL下载图片
     * @param url 图片URL
     * @return Bitmap对象，失败返回null
     */
    private fun downloadBitmap(url: String): Bitmap? {
        // Yields null on an IOException; decodeStream also returns null for data it cannot decode,
        // and callers treat both the same.
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.readTimeout = 5000

            BitmapFactory.decodeStream(connection.inputStream)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 从URL加载图片到ImageView
     * @param imageView ImageView实例
     * @param imageUrl 图片URL
     */
    fun display(imageView: ImageView, imageUrl: String) {
        AdExecutor.execute {
            downloadBitmap(imageUrl)?.let { bitmap ->
                mainHandler.post { imageView.setImageBitmap(bitmap) }
            }
        }
    }

    /**
     * 从URL加载图片并处理
     * @param imageUrl 图片URL
     * @param block 处理Bitmap的回调
     */
    fun load(imageUrl: String, block: (Bitmap) -> Unit) {
        AdExecutor.execute {
            // The block runs through the main handler, so it may touch views; it is never called
            // when download or decoding fails.
            downloadBitmap(imageUrl)?.let { bitmap ->
                mainHandler.post { block(bitmap) }
            }
        }
    }

    companion object {
        @Volatile
        private var instance: ImageLoader? = null

        fun obtainInstance(): ImageLoader {
            // The local copy needs only one volatile read when already set; the re-read under the
            // lock stops two threads from each creating a loader.
            var loader = instance
            if (loader == null) {
                synchronized(ImageLoader::class.java) {
                    loader = instance
                    if (loader == null) {
                        loader = ImageLoader()
                        instance = loader
                    }
                }
            }
            return loader!!
        }
    }
}

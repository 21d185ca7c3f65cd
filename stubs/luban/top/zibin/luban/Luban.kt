/*
 * Stand-in for Luban (top.zibin.luban, not served): compresses a picture with the platform's
 * Bitmap APIs on a worker thread and reports on the main thread. Files under ignoreBy KB are kept.
 */
package top.zibin.luban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.File

interface OnCompressListener {
    fun onStart()

    fun onSuccess(file: File)

    fun onError(e: Throwable?)
}

class Luban private constructor(private val context: Context) {
    private var file: File? = null
    private var ignoreBy = 100
    private var listener: OnCompressListener? = null

    fun load(file: File) = apply { this.file = file }

    fun ignoreBy(sizeKb: Int) = apply { ignoreBy = sizeKb }

    fun setCompressListener(listener: OnCompressListener) = apply { this.listener = listener }

    fun launch() {
        val main = Handler(Looper.getMainLooper())
        main.post { listener?.onStart() }
        Thread {
            try {
                val result = compress(file!!)
                main.post { listener?.onSuccess(result) }
            } catch (e: Throwable) {
                main.post { listener?.onError(e) }
            }
        }.start()
    }

    private fun compress(source: File): File {
        if (source.length() <= ignoreBy * 1024L) return source
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(source.absolutePath, bounds)
        var sample = 1
        // Doubles the sample while the long side would stay at 1280 or more after halving: a 4000
        // px side gives sample 2, since 4000 / 4 = 1000 is below 1280. Luban itself chooses its
        // sample from the picture's aspect ratio, not from this rule.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 1280) sample *= 2
        val bitmap = BitmapFactory.decodeFile(source.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("not a picture: $source")
        val target = File(context.cacheDir, "luban_${System.currentTimeMillis()}.jpg")
        target.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 60, it) }
        return target
    }

    companion object {
        fun with(context: Context) = Luban(context)
    }
}

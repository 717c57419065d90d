/*
 * Captures still frames from ExoPlayer playback as JPEG files at a queue of playback positions.
 * After inflation, the player's video surface is taken as a TextureView. startPlayAndCapture then
 * polls every 30 ms: once playback passes the position at the front of the queue, it pauses, grabs
 * the texture's bitmap, writes it to the external cache and resumes. The queue and the running
 * file index carry over between polls, so onFinishInflate must run before the first poll.
 */
package com.belralix.library.player

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Log
import android.view.TextureView
import capture.CaptureDispatcher
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import java.io.FileOutputStream
import java.io.IOException
import wa.p_2

class ThumbExoPlayerView : PlayerView {
    /**
     * Reading this before onFinishInflate throws UninitializedPropertyAccessException.
     */
    lateinit var textureView: TextureView
    private var player: SimpleExoPlayer? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var dataSource: String? = null
    var captureListener: p_2<String, Int, Boolean>? = null
    /**
     * Target positions in milliseconds; only the front entry is checked, and it is removed once a
     * non-null bitmap is taken.
     */
    private val thumbnailMillSecList = ArrayList<Long>()
    private var thumbnailIndex: Int = 0
    private val dispatcher: CaptureDispatcher = CaptureDispatcher()

    companion object {
        const val INITIAL_INDEX = 0
    }

    // Captures a frame once playback passes the next requested position, then polls again.
    fun startPlayAndCapture() {
        val delayMs = 30L
        // No new poll is posted here, so an empty queue ends the loop.
        if (thumbnailMillSecList.isEmpty()) {
            Log.d("ThumbExoPlayerView", "playerViewExoThumbnail startPlayAndCapture() return")
            return
        }
        val millSec: Long = thumbnailMillSecList[INITIAL_INDEX]
        // The comparison is strict: with a target of 1000, a position of exactly 1000 waits for a
        // later poll.
        if (player!!.currentPosition > millSec) {
            player?.playWhenReady = false
            val bitmap = textureView.bitmap
            Log.d("ThumbExoPlayerView", "bitmap ${bitmap == null}")
            // A null bitmap leaves the queue untouched, so the same position is tried again.
            if (bitmap != null) {
                // Returning here also skips the resume and the repost, so playback stays paused.
                if (context.externalCacheDir == null) {
                    return
                }
                val imagePath = "${context.externalCacheDir!!.absolutePath}/thumbnail_$thumbnailIndex"
                var out: FileOutputStream? = null
                var saved = false
                try {
                    out = FileOutputStream(imagePath)
                    saved = bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        50,
                        out
                    )
                    out.close()
                } catch (e: IOException) {
                    // A failed write is not reported below; the position is still used up.
                    saved = false
                } finally {
                    try {
                        out?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                // A saved frame hands the listener the index used in the file name, giving
                // thumbnail_0, thumbnail_1, and so on.
                if (saved) captureListener?.d(imagePath, thumbnailIndex)
                // The index advances even when saving failed, so file numbers can skip.
                thumbnailIndex++
                thumbnailMillSecList.removeAt(INITIAL_INDEX)
            }
        }
        player?.playWhenReady = true
        postDelayed({ startPlayAndCapture() }, delayMs)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The cast throws if the player's surface is not a TextureView.
        textureView = videoSurfaceView as TextureView
    }
}

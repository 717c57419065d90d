/*
 * Plays a trip as a chain of segments, handing each segment's animation to the subclass's move on
 * a new thread. The intended order is setList, which leaves playback paused, then onPlay; each
 * finished move calls process again until the list runs out. onPause, onSeekTo and onRelease
 * change the shared position and flags, and process, onPlay, onPause, onSeekTo and the finish
 * callback synchronize on the instance.
 */
package com.prirolix.mapoper.manager;

import android.util.Log;

import com.prirolix.mapoper.Bean.MapLatLng;
import com.prirolix.mapoper.Bean.SmoothMoveBean;
import com.prirolix.mapoper.Iface.IMoveListener;

import java.util.List;

/**
 * 封装平滑移动
 *
 * 1.SetList - 2.Process - 3.Move function - 4.finish
 *
 */
public abstract class SmoothMoveManager {
    private final String TAG = "SmoothMoveManager";

    protected List<SmoothMoveBean> mlist = null;

    protected int currentPos     = 0;

    private SmoothMoveBean currentCmd;
    /**
     * True while a move is in flight; process starts no other until finish or onPause clears it.
     */
    private boolean isLastProcess = false;
    private boolean isPause = false;
    // Counts the moves started; a finish from an older move than the last one is stale.
    private int moveCount = 0;

    /**
     * 设置单次行程数据配置模式--模式1
     */
    public void setList(List<SmoothMoveBean> list) {
        Log.d(TAG, "设置数据源 " + list.size());
        mlist = list;
        // Playback starts paused, so onPlay is needed to begin.
        isPause = true;
        currentPos = 0;
    }

    /**
     * 设置单次行程数据配置模式--模式2
     */
    public void setLinkedList(int time) {
        if (mlist == null || mlist.size() < 1) {
            Log.e(TAG, "未设置数据源");
            return;
        }
        if (time >= mlist.size()) {
            Log.e(TAG, "位置不合法 " + time);
            return;
        }
    }

    /**
     * 模式2 执行
     */
    public synchronized void process() {
        if (mlist == null) {
            Log.d(TAG, "mlist == null");
            return;
        }
        if (currentPos > mlist.size() - 1) {
            Log.d(TAG, "行程结束");
            return;
        }

        if (isLastProcess) {
            Log.d(TAG, "上一个行程正在执行");
            return;
        }

        if (isPause) {
            Log.d(TAG, "暂停");
            return;
        }

        isLastProcess = true;

        final SmoothMoveBean cmd = currentCmd = mlist.get(currentPos);
        // pos is the 1-based number of the segment being started: the first call passes 1.
        final int pos = ++currentPos;
        final int move = ++moveCount;

        new Thread(new Runnable() {
            @Override
            public void run() {
                move(
                        cmd.getInfoWindowContent(),
                        cmd.getList(),
                        cmd.getDuration(), pos,
                        new IMoveListener() {
                            @Override
                            public void finish() {
                                synchronized (SmoothMoveManager.this) {
                                    // A move that onPause let go of no longer drives the chain.
                                    if (move != moveCount) {
                                        return;
                                    }
                                    Log.d(TAG, "单次行程结束 剩余 " + (mlist.size() - currentPos));
                                    isLastProcess = false;

                                    // Chains to the next segment, returning at once when paused or
                                    // at the end.
                                    process();
                                }
                            }
                        }
                );
            }
        }).start();
    }

    public synchronized void onPlay() {
        isPause = false;

        process();
    }

    public void onRelease() {
        Log.d(TAG, "onRelease()");
        onPause();
        if (mlist != null)
            mlist.clear();
    }

    public synchronized void onSeekTo(long seekTo) {
        for (int i = 0; i < mlist.size(); i++) {
            // Each segment needs at least two points. With second-point times 10, 20 and 30 and
            // seekTo 15, index 1 matches and currentPos becomes 2; with no match, currentPos is
            // unchanged.
            if (mlist.get(i).getList().get(1).getTime() > seekTo) {
                Log.d(TAG, "匹配到第" + currentPos + "个点");
                currentPos = i + 1;
                break;
            }
        }
    }

    /**
     * 模式1, 需要实现点循环
     */
    protected abstract void move(String infoWindowContent, List<MapLatLng> latlngs, int duration, int pos, IMoveListener iMoveListener);


    public synchronized void onPause() {
        isPause = true;
        // Clearing the flag lets process start a move at once instead of waiting for the old
        // move's finish.
        isLastProcess = false;
    }
}

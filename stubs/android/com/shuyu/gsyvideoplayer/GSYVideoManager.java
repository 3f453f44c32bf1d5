// Stand-in for GSYVideoPlayer's GSYVideoManager: only the members this app calls; not the library's code.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Knows every player that has started playing, so that all of them can be stopped at once. */
public final class GSYVideoManager {
    private static final Set<GSYBaseVideoPlayer> players =
            Collections.newSetFromMap(new WeakHashMap<GSYBaseVideoPlayer, Boolean>());

    private GSYVideoManager() {
    }

    /** Called by a player when it starts playing. */
    public static synchronized void register(GSYBaseVideoPlayer player) {
        players.add(player);
    }

    /** Stops and releases every player that has played. */
    public static void releaseAllVideos() {
        ArrayList<GSYBaseVideoPlayer> all;
        synchronized (GSYVideoManager.class) {
            all = new ArrayList<>(players);
            players.clear();
        }
        for (GSYBaseVideoPlayer player : all) {
            player.release();
        }
    }
}

// Stand-in for ijkplayer (tv.danmaku.ijk, not served by any registry): the option and log constants the app passes on.
package tv.danmaku.ijk.media.player;

/**
 * Only constants here; the real ijkplayer class is a full media player with playback methods.
 */
public class IjkMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int IJK_LOG_SILENT = 8;
}

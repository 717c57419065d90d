package tv.danmaku.ijk.media.player;

/**
 * Stand-in for ijkplayer's IMediaPlayer (no registry serves ijkplayer): only the type that
 * MediaPlayerService holds; no member of it is called.
 */
public interface IMediaPlayer {
}

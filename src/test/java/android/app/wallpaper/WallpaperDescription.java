package android.app.wallpaper;

/**
 * Test support only: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in
 * its methods, and the SDK 35 that runs here lacks it, so WallpaperManager could not load at all.
 * This empty class lets the shadow load; nothing uses it.
 */
public final class WallpaperDescription {
}

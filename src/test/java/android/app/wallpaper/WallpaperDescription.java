package android.app.wallpaper;

/**
 * Test-only stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its
 * method signatures, which the SDK 35 framework lacks, so any WallpaperManager call fails to link
 * without it. Nothing uses it.
 */
public final class WallpaperDescription {
}

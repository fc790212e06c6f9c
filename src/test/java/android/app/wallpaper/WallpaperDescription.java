package android.app.wallpaper;

/**
 * Test-only stand-in: Robolectric 4.18's ShadowWallpaperManager keeps fields of this API 36
 * class, which the SDK 35 android-all jar lacks; without it WallpaperManager cannot load.
 */
public final class WallpaperDescription {
}

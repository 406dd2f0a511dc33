package android.app.wallpaper;

/** Empty: lets Robolectric 4.18.1 load its WallpaperManager shadow at sdk 35. */
public class WallpaperDescription {
}

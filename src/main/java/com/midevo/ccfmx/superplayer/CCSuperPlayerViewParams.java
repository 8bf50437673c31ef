/*
 * Supplies the images and shapes a video player UI uses, held in static fields shared by the whole
 * process. Bitmaps are pushed in through setters, and each matching getter wraps its bitmap in a
 * BitmapDrawable on first use and caches it. Those getters use the context stored by the
 * constructor, so an instance must be built before any bitmap getter runs. The remaining methods
 * build new GradientDrawable and LayerDrawable shapes in code for thumbs, tracks, a progress bar
 * and a text backing.
 */
package com.midevo.ccfmx.superplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.Gravity;

public class CCSuperPlayerViewParams {
    /**
     * Static even though the constructor assigns it: every instance shares it, and the latest
     * construction replaces it.
     */
    private static Context context;

    public CCSuperPlayerViewParams(Context mContext) {
        this.context = mContext;
    }

    /**
     * Public, so callers can also read the raw bitmap directly; the drawable cache stays private.
     */
    public static Bitmap btnBackPlayBitmap = null;
    private static Drawable btnBackPlayDrawable = null;

    public static void setBtnBackPlayBitmap(Bitmap mBitmap) {
        btnBackPlayBitmap = mBitmap;
    }

    /**
     * The drawable is built from whatever bitmap is set at the first call, null included. A later
     * setBtnBackPlayBitmap does not rebuild it, so bitmaps must be set before first use.
     */
    public static Drawable getBtnBackPlayDrawable() {
        if (btnBackPlayDrawable == null)
            btnBackPlayDrawable = new BitmapDrawable(context.getResources(), btnBackPlayBitmap);
        // The same instance goes to every caller, so bounds, alpha or state changed by one view
        // apply to every view that uses it.
        return btnBackPlayDrawable;
    }

    public static Bitmap vodThumbBitmap = null;
    private static Drawable vodThumbDrawable = null;

    /**
     * Setting a new bitmap after getVodThumbDrawable() has cached one reaches only calls that pass
     * true.
     */
    public static void setVodThumbBitmap(Bitmap mBitmap) {
        vodThumbBitmap = mBitmap;
    }

    public static Drawable getVodThumbDrawable() {
        // Delegates with false, so it shares the cached instance.
        return getVodThumbDrawable(false);
    }

    /**
     * With mForceCreateNew true, a new drawable is built on each call and not cached, so each
     * caller gets its own bounds and state; false follows the cached path.
     */
    public static Drawable getVodThumbDrawable(boolean mForceCreateNew) {
        if (mForceCreateNew) {
            return new BitmapDrawable(context.getResources(), vodThumbBitmap);
        }
        if (vodThumbDrawable == null) {
            vodThumbDrawable = new BitmapDrawable(context.getResources(), vodThumbBitmap);
        }
        return vodThumbDrawable;
    }

    public static Bitmap playerTopShadowBitmap = null;
    private static Drawable playerTopShadowDrawable = null;

    public static void setPlayerTopShadowBitmap(Bitmap mBitmap) {
        playerTopShadowBitmap = mBitmap;
    }

    public static Drawable getPlayerTopShadowDrawable() {
        if (playerTopShadowDrawable == null)
            playerTopShadowDrawable = new BitmapDrawable(context.getResources(), playerTopShadowBitmap);
        return playerTopShadowDrawable;
    }

    public static Bitmap playerBottomShadowBitmap = null;
    private static Drawable playerBottomShadowDrawable = null;

    public static void setPlayerBottomShadowBitmap(Bitmap mBitmap) {
        playerBottomShadowBitmap = mBitmap;
    }

    public static Drawable getPlayerBottomShadowDrawable() {
        if (playerBottomShadowDrawable == null)
            playerBottomShadowDrawable = new BitmapDrawable(context.getResources(), playerBottomShadowBitmap);
        return playerBottomShadowDrawable;
    }

    public static Bitmap vodPauseNormalBitmap = null;
    private static Drawable vodPauseNormalDrawable = null;

    public static void setVodPauseNormalBitmap(Bitmap mBitmap) {
        vodPauseNormalBitmap = mBitmap;
    }

    public static Drawable getVodPauseNormalDrawable() {
        if (vodPauseNormalDrawable == null)
            vodPauseNormalDrawable = new BitmapDrawable(context.getResources(), vodPauseNormalBitmap);
        return vodPauseNormalDrawable;
    }

    public static Bitmap vodPlayNormalBitmap = null;
    private static Drawable vodPlayNormalDrawable = null;

    public static void setVodPlayNormalBitmap(Bitmap mBitmap) {
        vodPlayNormalBitmap = mBitmap;
    }

    public static Drawable getVodPlayNormalDrawable() {
        if (vodPlayNormalDrawable == null)
            vodPlayNormalDrawable = new BitmapDrawable(context.getResources(), vodPlayNormalBitmap);
        return vodPlayNormalDrawable;
    }

    public static Bitmap vodFullScreenBitmap = null;
    private static Drawable vodFullScreenDrawable = null;

    public static void setVodFullScreenBitmap(Bitmap mBitmap) {
        vodFullScreenBitmap = mBitmap;
    }

    public static Drawable getVodFullScreenDrawable() {
        if (vodFullScreenDrawable == null)
            vodFullScreenDrawable = new BitmapDrawable(context.getResources(), vodFullScreenBitmap);
        return vodFullScreenDrawable;
    }

    public static Bitmap replayBitmap = null;
    private static Drawable replayDrawable = null;

    public static void setReplayBitmap(Bitmap mBitmap) {
        replayBitmap = mBitmap;
    }

    public static Drawable getReplayDrawable() {
        if (replayDrawable == null)
            replayDrawable = new BitmapDrawable(context.getResources(), replayBitmap);
        return replayDrawable;
    }

    public static Bitmap floatCloseBitmap = null;
    private static Drawable floatCloseDrawable = null;

    public static void setFloatCloseBitmap(Bitmap mBitmap) {
        floatCloseBitmap = mBitmap;
    }

    public static Drawable getFloatCloseDrawable() {
        if (floatCloseDrawable == null)
            floatCloseDrawable = new BitmapDrawable(context.getResources(), floatCloseBitmap);
        return floatCloseDrawable;
    }

    public static Bitmap danmukuOffBitmap = null;
    private static BitmapDrawable danmukuOffDrawable = null;

    public static void setDanmukuOffBitmap(Bitmap mBitmap) {
        danmukuOffBitmap = mBitmap;
    }

    /**
     * Typed as BitmapDrawable, unlike most getters here, so callers can use BitmapDrawable methods
     * such as tile mode or gravity without a cast.
     */
    public static BitmapDrawable getDanmukuOffDrawable() {
        if (danmukuOffDrawable == null)
            danmukuOffDrawable = new BitmapDrawable(context.getResources(), danmukuOffBitmap);
        return danmukuOffDrawable;
    }

    public static Bitmap danmukuOnBitmap = null;
    private static Drawable danmukuOnDrawable = null;

    public static void setDanmukuOnBitmap(Bitmap mBitmap) {
        danmukuOnBitmap = mBitmap;
    }

    public static Drawable getDanmukuOnDrawable() {
        if (danmukuOnDrawable == null)
            danmukuOnDrawable = new BitmapDrawable(context.getResources(), danmukuOnBitmap);
        return danmukuOnDrawable;
    }

    public static Bitmap snapshotNormalBitmap = null;
    private static BitmapDrawable snapshotNormalDrawable = null;

    public static void setSnapshotNormalBitmap(Bitmap mBitmap) {
        snapshotNormalBitmap = mBitmap;
    }

    /**
     * Also returns BitmapDrawable, so the same cast-free access applies.
     */
    public static BitmapDrawable getSnapshotNormalDrawable() {
        if (snapshotNormalDrawable == null)
            snapshotNormalDrawable = new BitmapDrawable(context.getResources(), snapshotNormalBitmap);
        return snapshotNormalDrawable;
    }

    public static Bitmap vodMoreNormalBitmap = null;
    private static BitmapDrawable vodMoreNormalDrawable = null;

    public static void setVodMoreNormalBitmap(Bitmap mBitmap) {
        vodMoreNormalBitmap = mBitmap;
    }

    public static BitmapDrawable getVodMoreNormalDrawable() {
        if (vodMoreNormalDrawable == null)
            vodMoreNormalDrawable = new BitmapDrawable(context.getResources(), vodMoreNormalBitmap);
        return vodMoreNormalDrawable;
    }

    public static Bitmap playerUnlockBitmap = null;
    private static Drawable playerUnlockDrawable = null;

    public static void setPlayerUnlockBitmap(Bitmap mBitmap) {
        playerUnlockBitmap = mBitmap;
    }

    public static Drawable getPlayerUnlockDrawable() {
        if (playerUnlockDrawable == null)
            playerUnlockDrawable = new BitmapDrawable(context.getResources(), playerUnlockBitmap);
        return playerUnlockDrawable;
    }

    /**
     * Unlike the other bitmaps this one is private, so it can be reached only through its setter
     * and the cached drawable.
     */
    private static Bitmap playerLockBitmap = null;
    private static Drawable playerLockDrawable = null;

    public static void setPlayerLockBitmap(Bitmap mBitmap) {
        playerLockBitmap = mBitmap;
    }

    public static Drawable getPlayerLockDrawable() {
        if (playerLockDrawable == null)
            playerLockDrawable = new BitmapDrawable(context.getResources(), playerLockBitmap);
        return playerLockDrawable;
    }

    public static Bitmap volumeMinBitmap = null;
    private static Drawable volumeMinDrawable = null;

    public static void setVolumeMinBitmap(Bitmap mBitmap) {
        volumeMinBitmap = mBitmap;
    }

    public static Drawable getVolumeMinDrawable() {
        if (volumeMinDrawable == null)
            volumeMinDrawable = new BitmapDrawable(context.getResources(), volumeMinBitmap);
        return volumeMinDrawable;
    }

    public static Bitmap volumeMaxBitmap = null;
    private static Drawable volumeMaxDrawable = null;

    public static void setVolumeMaxBitmap(Bitmap mBitmap) {
        volumeMaxBitmap = mBitmap;
    }

    public static Drawable getVolumeMaxDrawable() {
        if (volumeMaxDrawable == null)
            volumeMaxDrawable = new BitmapDrawable(context.getResources(), volumeMaxBitmap);
        return volumeMaxDrawable;
    }

    public static Bitmap lightMinBitmap = null;
    private static Drawable lightMinDrawable = null;

    public static void setLightMinBitmap(Bitmap mBitmap) {
        lightMinBitmap = mBitmap;
    }

    public static Drawable getLightMinDrawable() {
        if (lightMinDrawable == null)
            lightMinDrawable = new BitmapDrawable(context.getResources(), lightMinBitmap);
        return lightMinDrawable;
    }

    public static Bitmap lightMaxBitmap = null;
    private static Drawable lightMaxDrawable = null;

    public static void setLightMaxBitmap(Bitmap mBitmap) {
        lightMaxBitmap = mBitmap;
    }

    public static Drawable getLightMaxDrawable() {
        if (lightMaxDrawable == null)
            lightMaxDrawable = new BitmapDrawable(context.getResources(), lightMaxBitmap);
        return lightMaxDrawable;
    }

    public static Bitmap playBitmap = null;
    private static Drawable playDrawable = null;

    public static void setPlayBitmap(Bitmap mBitmap) {
        playBitmap = mBitmap;
    }

    /**
     * Reads playBitmap, the value given to setPlayBitmap, even though the getter's name differs
     * from the setter's.
     */
    public static Drawable getPlayNormalDrawable() {
        if (playDrawable == null)
            playDrawable = new BitmapDrawable(context.getResources(), playBitmap);
        return playDrawable;
    }

    /**
     * Takes its own Context instead of the static one, so it works before the constructor runs,
     * and it returns a new drawable on every call.
     */
    public static GradientDrawable getGreenThumbDrawable(Context context) {
        GradientDrawable d = new GradientDrawable();

        d.setShape(GradientDrawable.RECTANGLE);
        // Worked example: at density 2.0, 20 dp gives 40 px per side and the 10 dp radius gives 20
        // px, half the side, so the shape renders as a circle. The (int) cast truncates, so 1 dp
        // at density 1.5 becomes 1 px.
        d.setSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()));
        d.setCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));
        // Two equal gradient colors give a flat fill.
        d.setColors(new int[]{Color.parseColor("#eeeeee"), Color.parseColor("#eeeeee")});
        // The stroke color is the only difference from getGrayThumbDrawable.
        d.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()),
                Color.parseColor("#33da33"));

        return d;
    }

    /**
     * Same geometry and fill as the green thumb, with a darker outline.
     */
    public static GradientDrawable getGrayThumbDrawable(Context context) {
        GradientDrawable d = new GradientDrawable();

        d.setShape(GradientDrawable.RECTANGLE);
        d.setSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()));
        d.setCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));
        d.setColors(new int[]{Color.parseColor("#eeeeee"), Color.parseColor("#eeeeee")});
        d.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()),
                Color.parseColor("#666666"));

        return d;
    }

    /**
     * Track shapes share the thumb's size and radius but have no stroke; the green and gray
     * versions differ only in fill color.
     */
    public static GradientDrawable getGreenTrackDrawable(Context context) {
        GradientDrawable d = new GradientDrawable();

        d.setShape(GradientDrawable.RECTANGLE);
        d.setSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()));
        d.setCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));
        d.setColors(new int[]{Color.parseColor("#33da33"), Color.parseColor("#33da33")});

        return d;
    }

    public static GradientDrawable getGrayTrackDrawable(Context context) {
        GradientDrawable d = new GradientDrawable();

        d.setShape(GradientDrawable.RECTANGLE);
        d.setSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()));
        d.setCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));
        d.setColors(new int[]{Color.parseColor("#888888"), Color.parseColor("#888888")});

        return d;
    }

    /**
     * Builds a two-layer progress drawable. A gray background is drawn first, and above it a white
     * bar sits inside a ClipDrawable that shows only a left-anchored share of its width, according
     * to the level (0 to 10000) set on the drawable.
     */
    public static LayerDrawable getVideoProgressLayerDrawable() {
        GradientDrawable backgroundGradientDrawable = new GradientDrawable();
        // No size is set on these shapes, so they stretch to whatever bounds the layer drawable
        // gives each layer.
        backgroundGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundGradientDrawable.setColors(new int[]{Color.parseColor("#6b6666"), Color.parseColor("#6b6666")});

        // Created around an empty placeholder shape, which setDrawable below replaces with the
        // white bar.
        ClipDrawable progressClipDrawable = new ClipDrawable(new GradientDrawable(), Gravity.LEFT, ClipDrawable.HORIZONTAL);


        GradientDrawable progressShapeDrawable = new GradientDrawable();
        progressShapeDrawable.setShape(GradientDrawable.RECTANGLE);
        progressShapeDrawable.setColors(new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")});

        progressClipDrawable.setDrawable(progressShapeDrawable);

        // Array order is drawing order, so the background must come first to stay under the
        // clipped bar.
        Drawable[] layers = {backgroundGradientDrawable, progressClipDrawable};

        LayerDrawable progressLayerDrawable = new LayerDrawable(layers);
        return progressLayerDrawable;
    }

    /**
     * Builds a new rounded, half-transparent black backing on each call. No size is set, so it
     * takes the bounds of the view it backs.
     */
    public static GradientDrawable getTvVttTextBackgroundDrawable(Context context) {
        GradientDrawable d = new GradientDrawable();

        d.setShape(GradientDrawable.RECTANGLE);
        //默认圆角值
        d.setCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()));

        // The leading 7E of the ARGB string is the alpha, 126 of 255, so the black is just under
        // half opaque.
        d.setColor(Color.parseColor("#7E000000"));

        return d;
    }
}

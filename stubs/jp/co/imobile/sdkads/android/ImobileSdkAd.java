// 広告 SDK の代役 (stand-in). 広告は配信せず、スポットの状態だけを本当に持ち、広告の代わりに単色の表示を出す.
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import java.util.HashMap;

/**
 * 広告 SDK の代役.
 */
public class ImobileSdkAd {
    /** フルスクリーン広告の代わりの色 */
    private static final int FULL_SCREEN_COLOR = 0xFF1565C0;
    /** インライン広告の代わりの色 */
    private static final int INLINE_COLOR = 0xFFEF6C00;

    /**
     * 登録されたスポット.
     */
    private static class Spot {
        ImobileSdkAdListener listener;
        boolean ready;
    }

    private static HashMap<String, Spot> spots = new HashMap<String, Spot>();

    /**
     * フルスクリーンのスポットを登録する.
     */
    public static void registerSpot(Activity activity, String publisherId, String mediaId, String spotId) {
        spots.put(spotId, new Spot());
    }

    /**
     * インライン型のスポットを登録する.
     */
    public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
        spots.put(spotId, new Spot());
    }

    public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
        spots.get(spotId).listener = listener;
    }

    /**
     * スポットを準備完了にし、onAdReadyCompleted を呼ぶ.
     */
    public static void start(String spotId) {
        Spot spot = spots.get(spotId);
        spot.ready = true;
        spot.listener.onAdReadyCompleted();
    }

    public static void startAll() {
        for (String spotId : spots.keySet()) {
            start(spotId);
        }
    }

    public static void stop(String spotId) {
        spots.get(spotId).ready = false;
    }

    public static void stopAll() {
        for (Spot spot : spots.values()) {
            spot.ready = false;
        }
    }

    /**
     * フルスクリーン広告の代わりに、アクティビティ全体を覆う単色の表示を出す. タップで閉じる.
     */
    public static void showAd(Activity activity, String spotId) {
        final Spot spot = readySpot(spotId);
        if (spot == null) {
            return;
        }
        View ad = new View(activity);
        ad.setBackgroundColor(FULL_SCREEN_COLOR);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) view.getParent()).removeView(view);
                spot.listener.onAdCloseCompleted();
            }
        });
        activity.addContentView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        spot.listener.onAdShowCompleted();
    }

    /**
     * インライン広告の代わりに、adView を埋める単色の表示を前の表示と入れ替えて出す. タップはクリック.
     */
    public static void showAd(Activity activity, String spotId, ViewGroup adView) {
        Spot spot = readySpot(spotId);
        if (spot == null) {
            return;
        }
        adView.removeAllViews();
        adView.addView(clickable(new View(activity), INLINE_COLOR, spot),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        spot.listener.onAdShowCompleted();
    }

    /**
     * 準備完了のスポットを返す. 準備ができていなければ onFailed を呼び null を返す.
     */
    private static Spot readySpot(String spotId) {
        Spot spot = spots.get(spotId);
        if (spot.ready) {
            return spot;
        }
        spot.listener.onFailed(FailNotificationReason.AD_NOT_READY);
        return null;
    }

    /**
     * 表示を単色にし、タップを onAdCliclkCompleted にする.
     */
    private static View clickable(View ad, int color, final Spot spot) {
        ad.setBackgroundColor(color);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spot.listener.onAdCliclkCompleted();
            }
        });
        return ad;
    }
}

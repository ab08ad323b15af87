// 広告 SDK の代役 (stand-in). 広告は配信せず、スポットの状態だけを本当に持ち、広告の代わりに単色の表示を出す.
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;

/**
 * 広告 SDK の代役.
 */
public class ImobileSdkAd {
    /** フルスクリーン広告の代わりの色 */
    private static final int FULL_SCREEN_COLOR = 0xFF1565C0;
    /** インライン広告の代わりの色 */
    private static final int INLINE_COLOR = 0xFFEF6C00;
    /** アイコン広告の代わりの色 */
    private static final int ICON_COLOR = 0xFF2E7D32;

    /**
     * 登録されたスポット.
     */
    private static class Spot {
        ImobileSdkAdListener listener;
        boolean ready;
    }

    private static LinkedHashMap<String, Spot> spots = new LinkedHashMap<String, Spot>();

    /**
     * フルスクリーンのスポットを登録する.
     */
    public static void registerSpot(Activity activity, String publisherId, String mediaId, String spotId) {
        // Keeps only the spot ID and ignores the activity, publisherId and mediaId, whereas the
        // real SDK uses these IDs to request ads.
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
        // Becomes ready and reports it at once without loading anything, whereas the real SDK
        // reports readiness only after an ad is fetched.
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
     * アイコン広告の代わりに、設定の数の単色のアイコンを設定の幅 (dp) の一列に並べて adView に出す. タップはクリック.
     */
    public static void showAd(Activity activity, String spotId, ViewGroup adView, ImobileIconParams params) {
        Spot spot = readySpot(spotId);
        if (spot == null) {
            return;
        }
        LinearLayout row = new LinearLayout(activity);
        for (int i = 0; i < params.iconNumber; i++) {
            TextView icon = new TextView(activity);
            if (params.iconTitleEnable) {
                icon.setText("Ad");
                icon.setTextColor(Color.parseColor(params.iconTitleFontColor));
                if (params.iconTitleShadowEnable) {
                    icon.setShadowLayer(1, params.iconTitleShadowDx, params.iconTitleShadowDy,
                            Color.parseColor(params.iconTitleShadowColor));
                }
            }
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            iconParams.setMargins(2, 0, 2, 0);
            row.addView(clickable(icon, ICON_COLOR, spot), iconParams);
        }
        float density = activity.getResources().getDisplayMetrics().density;
        adView.removeAllViews();
        adView.addView(row, new LayoutParams((int) (params.iconViewLayoutWidth * density + 0.5f),
                LayoutParams.MATCH_PARENT));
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

// 広告 SDK の代役 (stand-in): スポットのイベントを受け取るリスナー.
package jp.co.imobile.sdkads.android;

/**
 * スポットのイベントを受け取るリスナー.
 */
public interface ImobileSdkAdListener {
    /** 準備完了 */
    void onAdReadyCompleted();
    /** 広告表示成功 */
    void onAdShowCompleted();
    /** 広告クリック */
    void onAdCliclkCompleted();
    /** 広告クローズ */
    void onAdCloseCompleted();
    /** 広告表示失敗 */
    void onFailed(FailNotificationReason reason);
}

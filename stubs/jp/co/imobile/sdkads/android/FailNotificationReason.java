// 広告 SDK の代役 (stand-in): 失敗の理由.
package jp.co.imobile.sdkads.android;

/**
 * 失敗の理由.
 */
public enum FailNotificationReason {
    /** スポットが開始されていない */
    AD_NOT_READY
}

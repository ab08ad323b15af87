// 広告 SDK の代役 (stand-in): アイコン型広告の設定. 設定されない値は代役自身の既定値のまま.
package jp.co.imobile.sdkads.android;

/**
 * アイコン型広告の設定.
 */
public class ImobileIconParams {
    int iconNumber = 4;
    int iconViewLayoutWidth = 240;
    boolean iconTitleEnable = true;
    String iconTitleFontColor = "#FFFFFF";
    boolean iconTitleShadowEnable = true;
    String iconTitleShadowColor = "#000000";
    int iconTitleShadowDx = 1;
    int iconTitleShadowDy = 1;

    public void setIconNumber(int iconNumber) {
        this.iconNumber = iconNumber;
    }

    public void setIconViewLayoutWidth(int iconViewLayoutWidth) {
        this.iconViewLayoutWidth = iconViewLayoutWidth;
    }

    public void setIconTitleEnable(boolean iconTitleEnable) {
        this.iconTitleEnable = iconTitleEnable;
    }

    public void setIconTitleFontColor(String iconTitleFontColor) {
        this.iconTitleFontColor = iconTitleFontColor;
    }

    public void setIconTitleShadowEnable(boolean iconTitleShadowEnable) {
        this.iconTitleShadowEnable = iconTitleShadowEnable;
    }

    public void setIconTitleShadowColor(String iconTitleShadowColor) {
        this.iconTitleShadowColor = iconTitleShadowColor;
    }

    public void setIconTitleShadowDx(int iconTitleShadowDx) {
        this.iconTitleShadowDx = iconTitleShadowDx;
    }

    public void setIconTitleShadowDy(int iconTitleShadowDy) {
        this.iconTitleShadowDy = iconTitleShadowDy;
    }
}

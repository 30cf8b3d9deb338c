/*
 * Plain data holder filled field by field through setters after the no-argument constructor; no
 * setter checks its value.
 */
package ir.obvaria.maso.account.data.model;

/**
 * The user's own referral code, whether the referral link may be shown, and the text that explains
 * it.
 */
public class ReferrerInfoModel {

    /**
     * Starts as "" so reading the code before any setter call gives an empty string, not null; a
     * setter can still store null.
     */
    private String refCode = "";
    /**
     * Defaults to false, so the link stays hidden until a setter turns it on.
     */
    private boolean showRefLink;
    private String desc = "";

    public ReferrerInfoModel() {
    }

    public String getCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    /**
     * Whether the referral link button is shown.
     */
    public boolean isShowRefCode() {
        return showRefLink;
    }

    public void setShowRefLink(boolean showRefLink) {
        this.showRefLink = showRefLink;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

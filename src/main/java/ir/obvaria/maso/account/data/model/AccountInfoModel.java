/*
 * A plain data holder for the signed-in user; the strings start as empty text. getEntry is the
 * only derived value, and it picks the identifier the account is known by.
 */
package ir.obvaria.maso.account.data.model;

import info.bramevik.framework.helper.NHelperString;

/**
 * The signed-in user: name, mobile, email and whether the account is verified. The account is
 * known by one entry, its mobile or, without one, its email.
 */
public class AccountInfoModel {

    private String name = "";
    private String mobile = "";
    private String email = "";
    /**
     * Read through isVerified; the field and its setter use the shorter name.
     */
    private boolean verify;

    public AccountInfoModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isVerified() {
        return verify;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    /**
     * The mobile when there is one, otherwise the email (may be empty).
     */
    public String getEntry() {
        // A mobile that isNullOrEmpty accepts falls back to the email, which is returned as is.
        return !NHelperString.isNullOrEmpty(mobile) ? mobile : email;
    }

}

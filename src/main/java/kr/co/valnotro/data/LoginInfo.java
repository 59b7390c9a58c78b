/*
 * Carries a user's login credentials, session token, access level, mode and name between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package kr.co.valnotro.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class LoginInfo implements Parcelable
{
    public static final String LOGIN_INFO_KEY = "LOGIN_INFO";

    private String userId;
    private String password;
    private String companyCode;
    private String sessionToken;

    /**
     * Mode 2 applies until setLoginMode is called; the Parcel round trip keeps whichever value was
     * set.
     */
    private int loginMode = 2;

    private int accessLevel;        //권한 레벨

    /* 유저 이름 */
    private String userName = "";

    public LoginInfo(String userId, String password, String companyCode, String sessionToken) {
        this.userId = userId;
        this.password = password;
        this.companyCode = companyCode;
        this.sessionToken = sessionToken;
    }

    // 회사코드가 없으면 "skecb", 있으면 "skec" + 소문자 회사코드
    public static String buildCompanyPrefix(String companyCode)
    {
        // Example: "ABC" gives "skecabc"; null and "" both give "skecb". toLowerCase uses the
        // default locale.
        return (TextUtils.isEmpty(companyCode)) ? "skecb" : ("skec" + companyCode.toLowerCase());
    }

    public void clearSessionToken()
    {
        // Clears to an empty string, not null, so getSessionToken returns non-null after a clear.
        this.sessionToken = "";
    }

    public int getLoginMode() { return loginMode; }
    public String getCompanyCode() { return companyCode; }
    public String getSessionToken() { return sessionToken; }
    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getPassword() { return password; }
    public int getAccessLevel() { return accessLevel; }

    public boolean isTrial(){
        // Case-insensitive match, so "Trial" and "TRIAL" also count; userId must be non-null.
        return (this.userId.compareToIgnoreCase("trial") == 0);
    }

    public void setLoginMode(int mode) { this.loginMode = mode; }

    public void setUserId(String userId) { this.userId = userId; }
    public void setUserName(String value){
        // Null or empty names are ignored, so the previous name (initially "") is kept.
        if (!TextUtils.isEmpty(value)) {
            this.userName = value;
        }
    }

    public void setAccessLevel(int accessLevel){
        this.accessLevel = accessLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly: four strings, accessLevel,
        // loginMode, then userName. Swapping any two reads values into the wrong fields.
        dest.writeString(this.userId);
        dest.writeString(this.password);
        dest.writeString(this.companyCode);
        dest.writeString(this.sessionToken);
        dest.writeInt(this.accessLevel);
        dest.writeInt(this.loginMode);
        dest.writeString(this.userName);
    }

    protected LoginInfo(Parcel in) {
        this.userId = in.readString();
        this.password = in.readString();
        this.companyCode = in.readString();
        this.sessionToken = in.readString();
        this.accessLevel = in.readInt();
        this.loginMode = in.readInt();
        this.userName = in.readString();
    }

    public static final Parcelable.Creator<LoginInfo> CREATOR = new Parcelable.Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel source) {
            return new LoginInfo(source);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}

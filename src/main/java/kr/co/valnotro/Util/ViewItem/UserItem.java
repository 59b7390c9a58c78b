/*
 * Represents a user with a name, company, position, email and authority role, and lets it travel
 * between Android components as a Parcelable. writeToParcel writes BaseItem's fields first, then
 * name, company, position, the role's int value and email. The Parcel constructor reads them back
 * in the same order, so changing one side without the other misaligns every later field.
 */
package kr.co.valnotro.Util.ViewItem;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.valnotro.ViewerHelper;

public class UserItem extends BaseItem {
    /**
     * Default role; the Parcel constructor keeps it when no Authority matches the int it reads.
     */
    private ViewerHelper.Authority role = ViewerHelper.Authority.AUTH_MANEGER;
    private String name, company, position, email;

    /**
     * Passes an empty label to BaseItem and leaves position and email null until they are set.
     */
    public UserItem(String name, String company) {
        super("");
        this.name = name;
        this.company = company;
    }

    public ViewerHelper.Authority getRole() {
        return role;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public void setRole(ViewerHelper.Authority role) {
        this.role = role;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.company);
        dest.writeString(this.position);
        // The role is dereferenced here, so after setRole(null), writeToParcel throws
        // NullPointerException.
        dest.writeInt(this.role.getValue());
        dest.writeString(this.email);
    }

    protected UserItem(Parcel in) {
        super(in);
        this.name = in.readString();
        this.company = in.readString();
        this.position = in.readString();
        int roleValue = in.readInt();
        // Linear scan that maps the stored int back to the first Authority whose getValue equals
        // it.
        for (ViewerHelper.Authority authority : ViewerHelper.Authority.values()) {
            if (authority.getValue() == roleValue) {
                this.role = authority;
                break;
            }
        }
        this.email = in.readString();
    }

    /**
     * The Parcelable mechanism looks up this static field to rebuild instances; newArray only
     * allocates the array.
     */
    public static final Parcelable.Creator<UserItem> CREATOR = new Parcelable.Creator<UserItem>() {
        @Override
        public UserItem createFromParcel(Parcel source) {
            return new UserItem(source);
        }

        @Override
        public UserItem[] newArray(int size) {
            return new UserItem[size];
        }
    };
}

/*
 * A member row holding name, email, phone, address, role, level, an active flag and a verified
 * flag on top of the BaseItem label. Only verified can be changed after construction.
 */
package kr.co.valnotro.Util.ViewItem;

public class NoticeMemberItem extends BaseItem {
    private String memberName;
    private String email;
    private String phone;
    private String address;
    /**
     * The 0 default is always overwritten by the constructor, so passing null leaves getLevel
     * returning null.
     */
    private Integer level = 0;
    private String role;
    private boolean active;
    private boolean verified;

    public NoticeMemberItem(String label, String memberName, String email, String phone, String address, String role, boolean active, Integer level, boolean verified ) {
        super(label);

        this.memberName = memberName;
        this.email = email;
        this.phone = phone;
        this.address = address;
        this.role = role;
        this.active = active;
        this.level = level;
        // Stores the same value as the verified argument.
        this.verified = verified == true ? true : false;

    }
    public String getMemberName() { return memberName; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
    public Integer getLevel() { return level; }
    public String getRole() { return role; }
    public String getAddress() { return address; }
    public boolean isActive() { return active; }
    public boolean isVerified() { return verified; }

    public void setVerified(boolean verified) { this.verified = verified; }
    @Override
    public int getKind() {
        return 1;
    }

}

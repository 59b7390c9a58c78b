/*
 * Stores a record's code, name, type, status, owner, creation and update stamps and memo as
 * strings in a mutable value object. The constructor sets all eight fields through their setters,
 * and the getters return them unchanged, with no parsing of the timestamps or the status.
 */
package kr.co.valnotro.Util.ViewItem;

public class DetailItem {
    private String code, name, type, status, owner, createdAt, memo, updatedAt;

    /**
     * Memo sits between createdAt and updatedAt, so callers passing arguments by position must
     * keep that exact order; all are Strings, so a swap compiles silently.
     */
    public DetailItem(String code, String name, String type, String status, String owner, String createdAt, String memo, String updatedAt) {
        setCode(code);
        setName(name);
        setType(type);
        setStatus(status);
        setOwner(owner);
        setCreatedAt(createdAt);
        setMemo(memo);
        setUpdatedAt(updatedAt);
    }

    public String getMemo() {
        return memo;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getOwner() {
        return owner;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}

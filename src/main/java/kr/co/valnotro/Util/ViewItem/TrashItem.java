/*
 * Describes an entry in the trash: its kind, name, location, owner, description and deletion time,
 * plus a label handed to BaseItem. Only the description has a setter, so every other field is
 * fixed at construction. The nested TrashType turns a one-letter code into a kind.
 */
package kr.co.valnotro.Util.ViewItem;

public class TrashItem extends BaseItem {
    private TrashType type;
    private String name, location, owner;
    private String description;
    /**
     * A raw long whose unit is not fixed here, so code that formats it must agree on the scale
     * with code that stores it.
     */
    private long deletedAt;

    public TrashItem(String label, TrashType type, String name, String location, String owner, String description, long deletedAt) {
        super(label);
        this.type = type;
        this.name = name;
        this.location = location;
        this.owner = owner;
        this.description = description;
        this.deletedAt = deletedAt;
    }

    public String getOwner() {
        return owner;
    }

    public String getDescription() {
        return description;
    }

    public long getDeletedAt() {
        return deletedAt;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public TrashType getType() {
        return type;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public enum TrashType {
        TRASH_ITEM_PROJECT, TRASH_ITEM_FILE, TRASH_ITEM_DOCUMENT;

        // Maps a one-letter type code; unknown codes fall back to document
        public static TrashType fromString(String name) {
            // Switching on a null String throws NullPointerException, so null never reaches the
            // document fallback.
            switch(name) {
                case "D":
                    return TRASH_ITEM_DOCUMENT;
                case "J":
                    return TRASH_ITEM_PROJECT;
                case "P":
                    return TRASH_ITEM_FILE;
            }
            return TRASH_ITEM_DOCUMENT;
        }
    }
}

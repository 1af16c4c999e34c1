/*
 * Mutable holder for one contact's fields, read and written only through plain getters and
 * setters, with no validation or defaults, so every field starts as null. Three fields are marked
 * transient and the other six are not.
 */
package com.example.common_lib.core.util.call;

/**
 * 联系人表实体类
 * @类名 ContactItem
 */
public class ContactItem {

    private String contactId;
    private String displayName;
    /**
     * Transient, like pinyin and selected, so any serializer that honors the keyword leaves it
     * out.
     */
    private transient String formattedNumber;
    private String lookUpKey;
    /**
     * Holds the array reference as given: the getter and setter neither copy nor check it, so
     * caller and item share one array.
     */
    private String[] phoneNumbers;
    private String photoId;
    private transient String pinyin;
    private transient String selected;
    private String sortKey;

    public String getContactId() {
        return contactId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFormattedNumber() {
        return formattedNumber;
    }

    public String getLookUpKey() {
        return lookUpKey;
    }

    public String[] getPhoneNumbers() {
        return phoneNumbers;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getSelected() {
        return selected;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFormattedNumber(String formattedNumber) {
        this.formattedNumber = formattedNumber;
    }

    public void setLookUpKey(String lookUpKey) {
        this.lookUpKey = lookUpKey;
    }

    public void setPhoneNumbers(String[] phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }
}

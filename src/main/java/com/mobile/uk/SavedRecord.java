package com.mobile.uk;

/**
 * Plain holder for one row of the saved table. Getters exist for id, name, description, category
 * and address only; url and note can be set but are never read back through this class.
 */
public class SavedRecord {
    /**
     * Filled from column 0 of the saved table by getAllSaved; nothing here keeps it unique or
     * positive.
     */
    int recordId;
    String description, name, category, address, note, url;

    public String getDescription() {
        return description;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getAddress() {
        return address;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

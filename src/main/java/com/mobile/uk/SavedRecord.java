package com.mobile.uk;

/**
 * Plain holder for one row of the saved table. Getters exist for id, district, name, tehsil
 * and village only; type and photo can be set but are never read back through this class.
 */
public class SavedRecord {
    /**
     * Filled from column 0 of the saved table by getAllSaved; nothing here keeps it unique or
     * positive.
     */
    int recordId;
    String name, district, tehsil, village, photo, type;

    public String getName() {
        return name;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getDistrict() {
        return district;
    }

    public String getTehsil() {
        return tehsil;
    }

    public String getVillage() {
        return village;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setTehsil(String tehsil) {
        this.tehsil = tehsil;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVillage(String village) {
        this.village = village;
    }
}

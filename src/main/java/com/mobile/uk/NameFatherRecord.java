package com.mobile.uk;

/**
 * An owner found by khata number: name, father's name as details, and the khata.
 */
public class NameFatherRecord {
    /**
     * details holds the father's name, e.g. a name search for गीता gives details राम प्रसाद.
     */
    String name, details, khataNumber;

    public NameFatherRecord(String name, String details, String khataNumber) {
        this.name = name;
        this.details = details;
        this.khataNumber = khataNumber;
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public String getKhataNumber() {
        return khataNumber;
    }
}

package com.mobile.uk;

/**
 * An owner found by part of the name: name, father's name as details, and the khata.
 */
public class NameSearchRecord extends NameFatherRecord {

    /**
     * Same fields as NameFatherRecord; a separate type keeps the two searches apart.
     */
    public NameSearchRecord(String name, String details, String khataNumber) {
        super(name, details, khataNumber);
    }
}

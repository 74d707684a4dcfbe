package com.mobile.uk;

/**
 * A khata with a mutation on the searched date.
 */
public class MutationRecord {
    /**
     * Only the khata is kept; the searched date is not.
     */
    String khataNumber;

    public MutationRecord(String khataNumber) {
        this.khataNumber = khataNumber;
    }

    public String getKhataNumber() {
        return khataNumber;
    }
}

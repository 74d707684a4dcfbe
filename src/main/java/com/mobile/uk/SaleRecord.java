package com.mobile.uk;

/**
 * A sale found by the seller's name: the khata, the seller as name, the khasra as details.
 */
public class SaleRecord {
    /**
     * details is the khasra, e.g. 311; a result row reads khata : name : khasra, like 00105 : किशन
     * लाल : 311.
     */
    String khataNumber, name, details;

    public SaleRecord(String khataNumber, String name, String details) {
        this.khataNumber = khataNumber;
        this.name = name;
        this.details = details;
    }

    public String getKhataNumber() {
        return khataNumber;
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }
}

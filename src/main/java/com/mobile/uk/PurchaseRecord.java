package com.mobile.uk;

/**
 * A purchase found by the buyer's name: the khata, the buyer as name, the khasra as details.
 */
public class PurchaseRecord extends SaleRecord {

    /**
     * The buyer goes into name, which SaleRecord uses for the seller.
     */
    public PurchaseRecord(String khataNumber, String name, String details) {
        super(khataNumber, name, details);
    }
}

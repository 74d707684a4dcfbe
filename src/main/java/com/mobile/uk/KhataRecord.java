package com.mobile.uk;

/**
 * A khasra (plot) search result: the plot and the khata that holds it.
 */
public class KhataRecord {
    String khataNumber, plotNumber, details;

    public KhataRecord(String khataNumber, String plotNumber, String details) {
        this.khataNumber = khataNumber;
        this.plotNumber = plotNumber;
        this.details = details;
    }

    public String getKhataNumber() {
        return khataNumber;
    }

    /**
     * Plot and khata numbers stay strings, so leading zeros such as those in 00012 are kept.
     */
    public String getPlotNumber() {
        return plotNumber;
    }
}

package com.mobile.uk;

/**
 * One district, or one tehsil, from the land-record server: its Hindi name, census code and
 * English name. It is kept in preferences as JSON between screens.
 */
public class District {
    /**
     * The same type holds tehsils too; the code is what the report posts, e.g. 060 or 00301.
     */
    String name, code, englishName;

    public District(String name, String code, String englishName) {
        this.name = name;
        this.code = code;
        this.englishName = englishName;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}

package com.mobile.uk;

/**
 * One village of a tehsil with its pargana, as the server lists it. It is kept in preferences as
 * JSON between screens.
 */
public class Village {
    /**
     * Everything is kept as the server's strings; villageCode is the census code, e.g. 045101,
     * posted as village_code.
     */
    String villageName, villageCode, englishName, parganaName, chakbandiFlag, surveyFlag, parganaCode;

    /**
     * Argument order matches the fields, e.g. ("नथनपुर", "045101", "Nathanpur", "परवादून", "N",
     * "N", "12").
     */
    public Village(String villageName, String villageCode, String englishName, String parganaName,
                   String chakbandiFlag, String surveyFlag, String parganaCode) {
        this.villageName = villageName;
        this.villageCode = villageCode;
        this.englishName = englishName;
        this.parganaName = parganaName;
        this.chakbandiFlag = chakbandiFlag;
        this.surveyFlag = surveyFlag;
        this.parganaCode = parganaCode;
    }

    public String getVillageName() {
        return villageName;
    }

    public String getVillageCode() {
        return villageCode;
    }

    public String getParganaName() {
        return parganaName;
    }

    public String getParganaCode() {
        return parganaCode;
    }
}

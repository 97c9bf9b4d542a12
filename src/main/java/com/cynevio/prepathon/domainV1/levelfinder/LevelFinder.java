/*
 * Turns a point total into a level from 0 to 12 by scanning an ascending table of thresholds, one
 * entry per level, and returning the index whose band holds the total.
 */
package com.cynevio.prepathon.domainV1.levelfinder;

public class LevelFinder {

    int pointsRequiredForLevel0 = 0;
    int pointsRequiredForLevel1 = 50;
    int pointsRequiredForLevel2 = 100;
    int pointsRequiredForLevel3 = 200;
    int pointsRequiredForLevel4 = 500;
    int pointsRequiredForLevel5 = 1000;
    int pointsRequiredForLevel6 = 2000;
    int pointsRequiredForLevel7 = 5000;
    int pointsRequiredForLevel8 = 10000;
    int pointsRequiredForLevel9 = 20000;
    int pointsRequiredForLevel10 = 50000;
    int pointsRequiredForLevel11 = 100000;
    int pointsRequiredForLevel12 = 500000;

    /**
     * The values are copied from the fields when the object is built, so later changes to those
     * fields do not reach this table; entries must stay ascending for the band test below to work.
     */
    public int [] pointsRequiredArray = {pointsRequiredForLevel0,pointsRequiredForLevel1,pointsRequiredForLevel2,pointsRequiredForLevel3,pointsRequiredForLevel4
            ,pointsRequiredForLevel5,pointsRequiredForLevel6,pointsRequiredForLevel7,pointsRequiredForLevel8,pointsRequiredForLevel9,pointsRequiredForLevel10
            ,pointsRequiredForLevel11,pointsRequiredForLevel12};

    public int getUserLevel(int pointsScored){
        int level = 0;
        // For 750 points, index 4 matches because 500 <= 750 < 1000. A negative total matches no
        // entry and stays at level 0.
        for (int i = 0; i < pointsRequiredArray.length; i++) {
            // the last level has no upper bound
            if (pointsScored >= pointsRequiredArray[i]
                    && (i + 1 == pointsRequiredArray.length || pointsScored < pointsRequiredArray[i + 1])) {
                level = i;
                break;
            }

        }

        return level;
    }

}

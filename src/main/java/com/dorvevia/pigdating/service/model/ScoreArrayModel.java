/*
 * Holds one scored item: an ID and TITLE plus TOTAL_SCORE, SCORE and SCORE_COUNT, each of which is
 * set on its own.
 */
package com.dorvevia.pigdating.service.model;

public class ScoreArrayModel {
    private String ID;
    private String TITLE;
    private float TOTAL_SCORE;

    public String getID() {
        return ID;
    }

    public int getSCORE_COUNT() {
        return SCORE_COUNT;
    }

    public void setSCORE_COUNT(int SCORE_COUNT) {
        this.SCORE_COUNT = SCORE_COUNT;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public float getTOTAL_SCORE() {
        return TOTAL_SCORE;
    }

    public void setTOTAL_SCORE(float TOTAL_SCORE) {
        this.TOTAL_SCORE = TOTAL_SCORE;
    }

    public float getSCORE() {
        return SCORE;
    }

    public void setSCORE(float SCORE) {
        this.SCORE = SCORE;
    }

    /**
     * Nothing keeps SCORE, TOTAL_SCORE and SCORE_COUNT consistent. When unset, the floats read
     * 0.0f and SCORE_COUNT reads 0, so dividing TOTAL_SCORE by an unset count gives 0.0f / 0 = NaN
     * under float rules rather than an exception.
     */
    private float SCORE;
    private int SCORE_COUNT;
}

/*
 * A plain bean of six int values named in snake_case, with no key-mapping method. Any field never
 * set reads as 0.
 */
package com.melrerel.mall.model.person;

public class HuiYuan {

    /**
     * These are ints, unlike the String fields of the SP models, so a missing value cannot be told
     * apart from a real 0.
     */
    private int grade;
    private int stars_grade;
    private int liveness;
    private int recommend_count;
    private int team_count;
    private int team_liveness;

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getStars_grade() {
        return stars_grade;
    }

    public void setStars_grade(int stars_grade) {
        this.stars_grade = stars_grade;
    }

    public int getLiveness() {
        return liveness;
    }

    public void setLiveness(int liveness) {
        this.liveness = liveness;
    }

    public int getRecommend_count() {
        return recommend_count;
    }

    public void setRecommend_count(int recommend_count) {
        this.recommend_count = recommend_count;
    }

    public int getTeam_count() {
        return team_count;
    }

    public void setTeam_count(int team_count) {
        this.team_count = team_count;
    }

    public int getTeam_liveness() {
        return team_liveness;
    }

    public void setTeam_liveness(int team_liveness) {
        this.team_liveness = team_liveness;
    }
}

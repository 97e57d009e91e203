/*
 * Holds six dashboard counts, all fixed at construction because the class has no setters. Four of
 * them have getters, and toString prints all six, which makes the object readable in logs. It is
 * Serializable, so it can be written out whole as a plain value object.
 */
package com.jalbevik.mobile.sdk;

import java.io.Serializable;

/**
 * <p/>
 * <p>Counts of the JalbeVik dashboard: the user's opt-outs and interests, the opt-outs and
 * interests of all users, and the participating companies and ad networks.</p>
 * <p/>
 */
class DashboardInfo implements Serializable {
    /**
     * Every count is a plain int, so a value that was never given stays 0 instead of null.
     */
    private int yourOptouts;
    private int allOptouts;
    private int yourInterests;
    private int allInterests;
    private int participatingCompanies;
    private int adNetworks;

    /**
     * <p>Constructs DashboardInfo object with the dashboard counts</p>
     *
     * @param yourOptouts            the user's opt-outs ("optouts")
     * @param allOptouts             all opt-outs ("optoutsAll")
     * @param yourInterests          the user's interests ("interests")
     * @param allInterests           all interests ("interestsAll")
     * @param participatingCompanies participating companies ("participatingCompanies")
     * @param adNetworks             ad networks ("adNetworks")
     */
    public DashboardInfo(int yourOptouts, int allOptouts, int yourInterests, int allInterests,
                         int participatingCompanies, int adNetworks) {
        // The assignments follow the parameter order exactly; two adjacent int arguments swapped
        // by a caller compile silently, so that order is the only check that the counts land in
        // the right fields.
        this.yourOptouts = yourOptouts;
        this.allOptouts = allOptouts;
        this.yourInterests = yourInterests;
        this.allInterests = allInterests;
        this.participatingCompanies = participatingCompanies;
        this.adNetworks = adNetworks;
    }

    public int getYourOptouts() {
        return yourOptouts;
    }

    public int getAllOptouts() {
        return allOptouts;
    }

    public int getYourInterests() {
        return yourInterests;
    }

    public int getAllInterests() {
        return allInterests;
    }

    @Override
    public String toString() {
        // This is the only place participatingCompanies and adNetworks can be read from outside
        // the class, since neither has a getter.
        return "DashboardInfo{yourOptouts=" + yourOptouts
                + ", allOptouts=" + allOptouts
                + ", yourInterests=" + yourInterests
                + ", allInterests=" + allInterests
                + ", participatingCompanies=" + participatingCompanies
                + ", adNetworks=" + adNetworks + "}";
    }
}

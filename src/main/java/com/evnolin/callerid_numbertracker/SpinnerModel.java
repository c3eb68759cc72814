package com.evnolin.callerid_numbertracker;

/**
 * One row of the country spinner: a dialling code, which NumberActivity passes on as
 * "selected-country", and the country's name.
 */
public class SpinnerModel {
    /**
     * code keeps its plus sign, as in "+91" for India.
     */
    String code, country;

    public SpinnerModel(String code, String country) {
        this.code = code;
        this.country = country;
    }

    public String getCode() {
        return code;
    }

    public String getCountry() {
        return country;
    }
}

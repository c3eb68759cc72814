package com.evnolin.callerid_numbertracker;

/**
 * One row of the country spinner. The name is the dialling code, which NumberActivity passes on
 * as "selected-country".
 */
public class SpinnerModel {
    String name, country;

    public SpinnerModel(String name, String country) {
        this.name = name;
        this.country = country;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }
}

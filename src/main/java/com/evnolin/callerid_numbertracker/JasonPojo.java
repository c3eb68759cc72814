/*
 * Holds the fields parsed from one number lookup so the result can be passed from the background
 * task to the views.
 */
package com.evnolin.callerid_numbertracker;

public class JasonPojo {
    boolean valid;
    /**
     * intlFormat is never set by the constructor, so getIntlFormat returns null.
     */
    String countryName,location,carrier,line_type,localFormat,intlFormat;

    /**
     * Argument order differs from the field order: valid and localFormat come last.
     */
    public JasonPojo(String countryName, String location, String carrier, String line_type,boolean valid,String localFormat) {
        this.countryName = countryName;
        this.location = location;
        this.carrier = carrier;
        this.line_type = line_type;
        this.valid=valid;
        this.localFormat=localFormat;
    }


    public String getCountryName() {
        return countryName;
    }

    public String getLocation() {
        return location;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getLine_type() {
        return line_type;
    }
    public boolean getValid(){
        return valid;
    }
    public String getLocalFormat(){
        return localFormat;
    }
    public String getIntlFormat(){
        return intlFormat;
    }
}

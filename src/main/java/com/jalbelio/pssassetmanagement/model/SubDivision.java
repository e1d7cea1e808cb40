/*
 * Holds one sub-division as an ID string and a name string with plain accessors. toString prints
 * both fields and shows the text null for any that is unset.
 */
package com.jalbelio.pssassetmanagement.model;

public class SubDivision {
    private String sub_div_id, sub_div_name;

    public String getSub_div_id() {
        return sub_div_id;
    }

    public void setSub_div_id(String sub_div_id) {
        this.sub_div_id = sub_div_id;
    }

    public String getSub_div_name() {
        return sub_div_name;
    }

    public void setSub_div_name(String sub_div_name) {
        this.sub_div_name = sub_div_name;
    }

    @Override
    public String toString() {
        return "SubDivision{" +
                "sub_div_id='" + sub_div_id + '\'' +
                ", sub_div_name='" + sub_div_name + '\'' +
                '}';
    }
}

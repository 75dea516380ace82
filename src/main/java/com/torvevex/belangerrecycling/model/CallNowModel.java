/*
 * Plain holder for two phone-number strings with getters, setters and a toString that prints both.
 * DetailsActivity reads getNumber from the shared instance in ApplicationDataHolder and dials that
 * value.
 */
package com.torvevex.belangerrecycling.model;

public class CallNowModel {

    String number;
    String actualNumber;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getActualNumber() {
        return actualNumber;
    }

    public void setActualNumber(String actualNumber) {
        this.actualNumber = actualNumber;
    }

    @Override
    public String toString() {
        return "CallNowModel{" +
                "number='" + number + '\'' +
                ", actualNumber='" + actualNumber + '\'' +
                '}';
    }
}

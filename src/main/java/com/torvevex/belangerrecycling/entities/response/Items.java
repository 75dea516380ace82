/*
 * Gson fills each field from the JSON key annotated on it. A missing key leaves strings null and
 * price and quantity zero.
 */
package com.torvevex.belangerrecycling.entities.response;

import com.google.gson.annotations.SerializedName;

/**
 * One inventory row; the keys are those of the inventory requests.
 */
public class Items {

    @SerializedName("name")
    private String name;

    @SerializedName("price")
    private double price;

    /**
     * Read as an int, so a fractional value such as 1.5 in the JSON makes parsing fail.
     */
    @SerializedName("inv_quantity")
    private int invQuantity;

    @SerializedName("image")
    private String image;

    @SerializedName("inventory_id")
    private String inventoryID;

    @SerializedName("converter_id")
    private String converterID;

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getInvQuantity() {
        return invQuantity;
    }

    public String getImage() {
        return image;
    }

    public String getInventoryID() {
        return inventoryID;
    }

    public String getConverterID() {
        return converterID;
    }
}

package com.torvevex.belangerrecycling.model;

/**
 * One catalogue item as the details screen shows it. The price is the server's text, which may
 * hold thousands commas or be empty.
 */
public class ItemDetailModel {

    String title;
    String sheetTabName;
    String price;
    String converter_image;

    public String getTitle() {
        return title;
    }

    public String getSheetTabName() {
        return sheetTabName;
    }

    public String getPrice() {
        return price;
    }

    public String getConverter_image() {
        return converter_image;
    }
}

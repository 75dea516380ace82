/*
 * Filled by Gson from the search reply; SearchResultAdapter shows only its title.
 */
package com.torvevex.belangerrecycling.model;

/**
 * One search result.
 */
public class SearchItemModel {

    String itemId;
    String title;

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }
}

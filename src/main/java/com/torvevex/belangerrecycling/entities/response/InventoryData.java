/*
 * The inventory rows of the list reply; null when the JSON has no items key.
 */
package com.torvevex.belangerrecycling.entities.response;

import java.util.List;

/**
 * The user's inventory rows.
 */
public class InventoryData {

    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }
}

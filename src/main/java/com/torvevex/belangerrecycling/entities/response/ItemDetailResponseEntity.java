package com.torvevex.belangerrecycling.entities.response;

import com.torvevex.belangerrecycling.model.ItemDetailModel;

/**
 * The response_data of the item-detail reply; its values hold the item.
 */
public class ItemDetailResponseEntity {

    private String status;
    private String message;
    private ItemDetailModel values;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ItemDetailModel getValues() {
        return values;
    }
}

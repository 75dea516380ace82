package com.torvevex.belangerrecycling.entities.response;

import com.torvevex.belangerrecycling.model.SearchItemModel;

import java.util.List;

/**
 * The response_data of the search reply; its values hold the matching items and their item type.
 */
public class SearchResponseEntity {

    private String status;
    private String message;
    private Values values;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Values getValues() {
        return values;
    }

    public static class Values {

        private List<SearchItemModel> items;
        private String itemType;

        public List<SearchItemModel> getItems() {
            return items;
        }

        public String getItemType() {
            return itemType;
        }
    }
}

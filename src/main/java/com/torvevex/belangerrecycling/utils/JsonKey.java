/*
 * Key names for the JSON sent to and read from the server, grouped by the part of a request they
 * belong to: headers, body, values, forgot-password, login and search. Callers read them as static
 * constants when building or parsing payloads.
 */
package com.torvevex.belangerrecycling.utils;

/*
** Class that is used for storing Json key
 */
public class JsonKey {

    /**
     * Unlike the fields of the nested interfaces, these are not final, so an assignment anywhere
     * changes the key for every later reader.
     */
    public static String METHOD = "method";
    public static String RESULT = "result";
    public static String STATUS = "Status";
    public static String MESSAGE = "Message";
    public static String VALUES = "values";
    public static String USER_ID = "userId";
    public static String APP_VERSION = "app_version";

    public interface Header {
        String APPLICATION_KEY = "applicationKey";
        String APPLICATION_SECRET = "applicationSecret";
        String ACCESS_TOKEN = "accessToken";
        String AUTHORIZATION_CODE = "authorizationCode";
    }

    public interface Body {
        String USER_ID = "userId";
        String DEVICE_ID = "deviceId";
        String DEVICE_TYPE = "deviceType";
        String DEVICE_TOKEN = "deviceToken";
        String ITEM_ID = "itemId";
        String ITEM_TYPE = "itemType";
        String INVENTORY_ID = "inventory_id";
        String CONVERTER_ID = "converter_id";
        String INV_QUANTITY = "inv_quantity";
        String PAGE_NUMBER = "pageNumber";
        String PAGE_SIZE = "pageSize";
        /**
         * Spelled "appVersion", while the top-level APP_VERSION is "app_version", so pick the one
         * for the part of the payload being built.
         */
        String APP_VERSION = "appVersion";
    }

    public interface Values {
        String TEXT = "text";
        String NUMERIC = "numeric";
    }

    public interface ForgotPassword {
        String EMAIL_ADDRESS = "emailAddress";
    }

    public interface Login {
        String EMAIL_ADDRESS = "emailAddress";
        String PASSWORD = "password";
    }

    public interface Search {
        String SEARCH_TEXT = "searchText";
    }
}

/*
 * Builds each endpoint URL once at construction by appending the endpoint name to the
 * web_service_base_url string resource. The resource must therefore end with a slash: a base of
 * "base/api/" gives "base/api/login".
 */
package com.torvevex.belangerrecycling.utils;

import android.content.Context;

import com.torvevex.belangerrecycling.R;

/*
** URLs of the web service, under the base URL of the web_service_base_url setting
 */
public class WebServiceURL {

    /**
     * Each of these public fields holds the base URL plus one endpoint name, as set in the
     * constructor.
     */
    public String urlAuthorize;
    public String urlLogin;
    public String urlForgotPassword;
    public String urlCallNow;
    public String urlUserDetail;
    public String urlSearchItem;
    public String urlItemDetail;
    public String urlLogout;
    public String urlAddInventory;
    public String urlUpdateInventory;
    public String urlInventoryList;
    public String urlExportPDF;

    public WebServiceURL(Context context) {
        String baseUrl = context.getString(R.string.web_service_base_url);
        urlAuthorize = baseUrl + "authorize";
        urlLogin = baseUrl + "login";
        urlForgotPassword = baseUrl + "forgotPassword";
        urlCallNow = baseUrl + "callNow";
        urlUserDetail = baseUrl + "userDetail";
        urlSearchItem = baseUrl + "searchItem";
        urlItemDetail = baseUrl + "itemDetail";
        urlLogout = baseUrl + "logout";
        urlAddInventory = baseUrl + "addInventory";
        urlUpdateInventory = baseUrl + "updateInventory";
        urlInventoryList = baseUrl + "inventoryList";
        urlExportPDF = baseUrl + "exportPDF";
    }
}

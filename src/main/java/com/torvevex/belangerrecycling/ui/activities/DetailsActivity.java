/*
 * Shows one item's details fetched from the server and lets the user call, search again, add the
 * item to inventory, open the inventory or log out. onCreate binds views with ButterKnife and then
 * runs initUI, which sets up the toolbar and requests the details when the launching intent
 * carries extras. Each network call is a manager object built with a params map and an ICallback
 * field of this class. The manager later hands a response object to that callback, which casts it
 * to the expected type and checks its status against Constants.SUCCESS. Logout first asks for
 * confirmation, then sends the stored user id; on success it clears stored preferences and opens
 * LoginActivity.
 */
package com.torvevex.belangerrecycling.ui.activities;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ceylonlabs.imageviewpopup.ImagePopup;
import com.torvevex.belangerrecycling.R;
import com.torvevex.belangerrecycling.core.CoreActivity;
import com.torvevex.belangerrecycling.dataholder.ApplicationDataHolder;
import com.torvevex.belangerrecycling.entities.response.ItemDetailResponseEntity;
import com.torvevex.belangerrecycling.entities.response.LogoutResponseEntity;
import com.torvevex.belangerrecycling.entities.server.ResponseData;
import com.torvevex.belangerrecycling.event.SearchClearEvent;
import com.torvevex.belangerrecycling.managers.AddInventoryManager;
import com.torvevex.belangerrecycling.managers.ItemDetailManager;
import com.torvevex.belangerrecycling.managers.LogoutManager;
import com.torvevex.belangerrecycling.model.CallNowModel;
import com.torvevex.belangerrecycling.model.ItemDetailModel;
import com.torvevex.belangerrecycling.utils.Constants;
import com.torvevex.belangerrecycling.utils.ICallback;
import com.torvevex.belangerrecycling.utils.JsonKey;
import com.torvevex.belangerrecycling.utils.MaterialDialogUtil;
import com.torvevex.belangerrecycling.utils.Util;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class DetailsActivity extends CoreActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    AppCompatTextView txtTitle;

    @BindView(R.id.btnSearchAgain)
    AppCompatButton btnSearchAgain;

    @BindView(R.id.txtItemDetailsTitle)
    AppCompatTextView txtItemTitle;

    @BindView(R.id.txtItemDetailsSubtitle)
    AppCompatTextView txtItemSubtitle;

    @BindView(R.id.txtItemDetailPrice)
    AppCompatTextView txtPrice;

    @BindView(R.id.ivConverterImg)
    AppCompatImageView ivImage;

    @BindView(R.id.btnAddToInventory)
    AppCompatButton btnAddToInventory;

    /**
     * Context passed to managers, dialogs and Util calls. It is assigned in onCreate before
     * initUI, because initUI may start the detail request with it.
     */
    private CoreActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        mActivity = this;
        // Binding must follow setContentView so the views exist, and must precede initUI, which
        // writes to toolbar and txtTitle.
        ButterKnife.bind(this);
        initUI();
    }

    public void setUpToolbar() {
        setSupportActionBar(toolbar);
        // The back arrow is tinted white with SRC_ATOP, which keeps its shape and replaces its
        // colour, before it is used as the up indicator.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp);
        drawable.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above, so this
        // order is required.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
    }

    @Override
    protected void initUI() {
        setUpToolbar();
        txtTitle.setText(R.string.title_detail);
        Bundle bundle = getIntent().getExtras();
        // Without extras no request is made, and the screen keeps its layout defaults.
        if (bundle != null) {
            // Missing keys arrive as null and go into the params map as null values.
            callAPIItemDetail(bundle.getString(Constants.KEY_ITEMID), bundle.getString(Constants.KEY_ITEMTYPE));
        }
    }


    @OnClick(R.id.llCallNow)
    void callClick() {
        // If the shared holder has no CallNowModel yet, the tap does nothing.
        CallNowModel callNowModel = ApplicationDataHolder.getInstance().getCallNowModel();
        if (callNowModel != null) {
            Util.call(mActivity, callNowModel.getNumber());
        }
    }

    @OnClick(R.id.btnSearchAgain)
    void clickedSearchAgain() {
        // The event is posted before the screen closes, so subscribers receive it while returning
        // to the previous screen.
        EventBus.getDefault().post(new SearchClearEvent());
        onBackPressed();
    }

    @OnClick(R.id.btnAddToInventory)
    void clickAddToInventory() {
        // The item id from the intent is sent under the CONVERTER_ID key; an absent extra yields
        // null.
        callAddInventoryApi(getIntent().getStringExtra(Constants.KEY_ITEMID));
    }


    // Callback when call api for item details
    ICallback itemDetailCallback = new ICallback() {
        @Override
        public void run(Object result) {
            // The cast assumes ItemDetailManager delivers an ItemDetailResponseEntity. The status
            // is compared without case, and any other status shows the server message in an error
            // dialog.
            ItemDetailResponseEntity entity = (ItemDetailResponseEntity) result;
            if (entity.getStatus().equalsIgnoreCase(Constants.SUCCESS)) {
                ItemDetailModel itemDetailModel = entity.getValues();
                txtItemTitle.setText(itemDetailModel.getTitle());
                // A null or empty sheet tab name shows the not-available text instead.
                if (TextUtils.isEmpty(itemDetailModel.getSheetTabName()))
                    txtItemSubtitle.setText(R.string.msg_not_available);
                else
                    txtItemSubtitle.setText(itemDetailModel.getSheetTabName());
                if (itemDetailModel.getPrice().isEmpty()) {
                    txtPrice.setText(getString(R.string.lbl_do_not_buy));
                } else {
                    // Commas are stripped only for the numeric test. For example, "1,250.50"
                    // parses to 1250.5, which is positive, so "$1,250.50" is displayed with its
                    // original commas. "0" or "-3" shows the do-not-buy label instead. A
                    // non-numeric price makes parseDouble throw NumberFormatException, and nothing
                    // here catches it.
                    double d = Double.parseDouble(itemDetailModel.getPrice().replaceAll(",", ""));
                    if (d <= 0) {
                        txtPrice.setText(getString(R.string.lbl_do_not_buy));
                    } else {
                        txtPrice.setText(String.format("$%s", itemDetailModel.getPrice()));
                    }
                }

                // With an empty image URL, ivImage keeps its layout image and gets no click
                // listener.
                if (!entity.getValues().getConverter_image().isEmpty()) {

                    // Picasso shows ic_logo if the image fails to load.
                    Picasso.get().load(entity.getValues().getConverter_image())
                            .error(R.drawable.ic_logo)
                            .into(ivImage);

                    // The popup is prepared with the same URL now, so a later tap only has to
                    // display it. Tapping the popup image closes it, since the close icon is
                    // hidden.
                    final ImagePopup imagePopup = new ImagePopup(DetailsActivity.this);
                    imagePopup.setWindowHeight(950);
                    imagePopup.setWindowWidth(950);
                    imagePopup.setBackgroundColor(Color.WHITE);
                    imagePopup.setFullScreen(false);
                    imagePopup.setHideCloseIcon(true);
                    imagePopup.setImageOnClickClose(true);

                    imagePopup.initiatePopupWithPicasso(entity.getValues().getConverter_image());

                    ivImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            imagePopup.viewPopup();
                        }
                    });
                }
            } else {
                MaterialDialogUtil util = new MaterialDialogUtil(mActivity);
                util.showDialogError(mActivity.getString(R.string.msg_error), entity.getMessage());
            }
        }
    };

    // Callback when call api for add to inventory functionality
    ICallback addInventoryCallback = new ICallback() {
        @Override
        public void run(Object result) {
            // The server message is shown in the error-titled dialog without any status check, so
            // every response takes this path.
            ResponseData responseEntity = (ResponseData) result;
            MaterialDialogUtil util = new MaterialDialogUtil(mActivity);
            util.showDialogError(mActivity.getString(R.string.msg_error), responseEntity.getMessage());
        }
    };

    private void callAPIItemDetail(String itemId, String itemType) {
        // The params map becomes the request body. execute starts the manager, and its result
        // arrives in itemDetailCallback.
        HashMap<String, String> params = new HashMap<>();
        params.put(JsonKey.Body.ITEM_ID, itemId);
        params.put(JsonKey.Body.ITEM_TYPE, itemType);
        new ItemDetailManager(mActivity, true, params, itemDetailCallback).execute();
    }

    private void callAddInventoryApi(String converterId) {
        HashMap<String, String> params = new HashMap<>();
        params.put(JsonKey.Body.CONVERTER_ID, converterId);
        new AddInventoryManager(mActivity, true, params, addInventoryCallback).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The inflated menu supplies the logout and inventory items handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_search_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The method returns true for every item, including unhandled ones, so each selection
        // counts as consumed.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_search_logout:
                MaterialDialogUtil dialogUtil = new MaterialDialogUtil(mActivity);
                dialogUtil.showDialogOkCancel(mActivity.getString(R.string.msg_confirm), getString(R.string.confirm_message_logout), new ICallback() {
                    @Override
                    public void run(Object result) {
                        // The dialog passes a boolean; only true, meaning confirmed, triggers the
                        // logout request.
                        if ((boolean) result) {
                            doLogout();
                        }
                    }
                });
                break;
            case R.id.inventory:
                switchActivity(this, InventoryActivity.class);
                break;
        }
        return true;
    }

    // Call api for logout user.
    private void doLogout() {
        // When offline, no request is built, and an error dialog explains why.
        if (Util.getInstance().isNetAvailable(mActivity)) {
            HashMap<String, String> params = new HashMap<>();
            // getUserModel must be non-null here, or this line throws before the request is made.
            params.put(JsonKey.USER_ID, ApplicationDataHolder.getInstance().getUserModel().getUserId());
            new LogoutManager(mActivity, params, LogoutCallback).execute();
        } else {
            MaterialDialogUtil util = new MaterialDialogUtil(mActivity);
            util.showDialogError(getString(R.string.msg_error), getString(R.string.msg_error_no_internet_connection));
        }
    }

    //  Callback when user try to logout.
    ICallback LogoutCallback = new ICallback() {
        @Override
        public void run(Object result) {
            LogoutResponseEntity responseEntity = (LogoutResponseEntity) result;
            if (responseEntity.getStatus().equalsIgnoreCase(Constants.SUCCESS)) {
                // Stored preferences are cleared before LoginActivity opens, so the next screen
                // starts without the old session values.
                Util.clearUserPref();
                newActivity(mActivity, LoginActivity.class);
            } else {
                MaterialDialogUtil util = new MaterialDialogUtil(mActivity);
                util.showDialogError(mActivity.getString(R.string.msg_error), responseEntity.getMessage());
            }
        }
    };


    /**
     * Required override of the base type's run. It is left empty because this screen handles each
     * response through its own ICallback field.
     */
    @Override
    public void run(Object result) {

    }
}

/*
 * Runs a search-as-you-type screen: edits to the search field are debounced through a Handler and
 * sent to SearchManager, and the response fills the result list. Picking a result stores its id
 * and title, puts the title in the field and hides the list; the submit button then opens
 * DetailsActivity with those values plus the response's item type, or shows an error if nothing is
 * picked. The isSearchEnable flag and itemId are shared state that the text watcher, the delayed
 * task, the pick handler and a touch on the field all read or reset. The menu offers a confirmed
 * logout and a jump to inventory, and back must be pressed twice to leave.
 */
package com.torvevex.belangerrecycling.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.torvevex.belangerrecycling.R;
import com.torvevex.belangerrecycling.adapters.SearchResultAdapter;
import com.torvevex.belangerrecycling.component.CustomRecyclerView;
import com.torvevex.belangerrecycling.core.CoreActivity;
import com.torvevex.belangerrecycling.dataholder.ApplicationDataHolder;
import com.torvevex.belangerrecycling.entities.response.LogoutResponseEntity;
import com.torvevex.belangerrecycling.entities.response.SearchResponseEntity;
import com.torvevex.belangerrecycling.event.SearchClearEvent;
import com.torvevex.belangerrecycling.managers.LogoutManager;
import com.torvevex.belangerrecycling.managers.SearchManager;
import com.torvevex.belangerrecycling.model.CallNowModel;
import com.torvevex.belangerrecycling.model.SearchItemModel;
import com.torvevex.belangerrecycling.utils.Constants;
import com.torvevex.belangerrecycling.utils.ICallback;
import com.torvevex.belangerrecycling.utils.JsonKey;
import com.torvevex.belangerrecycling.utils.MaterialDialogUtil;
import com.torvevex.belangerrecycling.utils.Util;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends CoreActivity implements SearchResultAdapter.OnItemClick {

    /**
     * Wait after the last edit before searching: typing "ab" and then "abc" 400 ms later cancels
     * the first task, so one search for "abc" runs 1000 ms after the last keystroke.
     */
    public static final int DELAY_MILLIS = 1000;
    /**
     * Window in ms within which a second back press leaves the screen.
     */
    private static final long TIME_DELAY = 2000;
    Toolbar toolbar;
    AppCompatButton btnSubmit;
    MaterialEditText edtSearchText;
    CustomRecyclerView crvSearchResult;
    View empty_view;
    ContentLoadingProgressBar rotateloading;
    /**
     * True while typed text should trigger a search; false after a pick or after the field is
     * emptied, which makes a pending mFilterTask do nothing.
     */
    boolean isSearchEnable = true;
    long back_pressed;
    private String searchText;
    private SearchResultAdapter mSearchResultAdapter;
    private CoreActivity mActivity;
    /*references of variables*/
    List<SearchItemModel> searchItemModels;
    String itemId, searchType;
    private String itemTitle;
    private Handler mHandler = new Handler();
    ICallback LogoutCallback = new ICallback() {
        @Override
        public void run(Object ob) {

            LogoutResponseEntity mLogoutResponseEntity = (LogoutResponseEntity) ob;

            // On success the stored user data is cleared and LoginActivity opens; any other status
            // shows the server's message and keeps the user here.
            if (mLogoutResponseEntity.getStatus().equalsIgnoreCase(Constants.SUCCESS)) {
                Util.clearUserPref();
                newActivity(mActivity, LoginActivity.class);

            } else {

                new MaterialDialogUtil(mActivity).showDialogError(mActivity.getString(R.string.msg_error), mLogoutResponseEntity.getMessage());
            }
        }
    };
    ICallback SearchCallback = new ICallback() {
        @Override
        public void run(Object ob) {
            rotateloading.hide();
            SearchResponseEntity mSearchResponseEntity = (SearchResponseEntity) ob;

            if (mSearchResponseEntity.getStatus().equalsIgnoreCase(Constants.SUCCESS)) {

                //Success
                searchItemModels = mSearchResponseEntity.getValues().getItems();
                // The item type comes from the whole response, not from each item, and is what
                // submit sends along with a later pick.
                searchType = mSearchResponseEntity.getValues().getItemType();

                // A null or empty item list still gets a new adapter over an empty list, so the
                // previous results are replaced rather than left on screen.
                if (searchItemModels != null && searchItemModels.size() > 0) {
                    mSearchResultAdapter = new SearchResultAdapter(searchItemModels, SearchActivity.this);
                    crvSearchResult.setAdapter(mSearchResultAdapter);
                } else {
                    rotateloading.hide();
                    mSearchResultAdapter = new SearchResultAdapter(new ArrayList<>(), SearchActivity.this);
                    crvSearchResult.setAdapter(mSearchResultAdapter);
                }

            } else {
                rotateloading.hide();
                empty_view.setVisibility(View.VISIBLE);
                new MaterialDialogUtil(mActivity).showDialogError(mActivity.getString(R.string.msg_error), mSearchResponseEntity.getMessage());
            }
        }
    };
    TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Each non-empty edit removes the pending task before posting it again, so only the
            // last edit in a burst reaches doSearch.
            if (s.length() > 0) {
                isSearchEnable = true;
                searchText = s.toString();
                mHandler.removeCallbacks(mFilterTask);
                mHandler.postDelayed(mFilterTask, DELAY_MILLIS);
            } else {
                // Emptying the field drops any pick. The toast appears only on the first edit that
                // empties it, because isSearchEnable then stays false until text is typed or the
                // field is touched.
                itemId = null;
                if (isSearchEnable)
                    Toast.makeText(mActivity, R.string.error_please_enter_search_text, Toast.LENGTH_SHORT).show();
                isSearchEnable = false;
                crvSearchResult.setAdapter(null);
            }
        }
    };
    Runnable mFilterTask = new Runnable() {
        @Override
        public void run() {
            // Checked when the task runs, not when it was posted, so emptying the field in between
            // cancels the search without removing the callback.
            if (isSearchEnable) {
                showLoader();
                // A new search discards the earlier pick, so submit needs a fresh pick from the
                // new results.
                itemId = null;
                doSearch(searchText);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mActivity = this;
        // Views must be bound before initUI, which uses them straight away.
        ButterKnife.bind(this);
        initUI();
    }

    public void setUpToolbar() {
        setSupportActionBar(toolbar);
    }

    @Override
    public void initUI() {

        // Subscribes this activity to SearchClearEvent, handled in onSearchClearEvent on the main
        // thread.
        EventBus.getDefault().register(mActivity);

        setUpToolbar();
        edtSearchText.addTextChangedListener(searchTextWatcher);
        itemId = null;


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        crvSearchResult.setLayoutManager(mLayoutManager);
        crvSearchResult.setHasFixedSize(true);
        crvSearchResult.setEmptyView(empty_view);  // set empty view
        crvSearchResult.setProgressBar(rotateloading); // set progress bar
        // The loader starts hidden; showLoader displays it when a search starts, and
        // SearchCallback or an offline doSearch hides it again.
        rotateloading.hide();

    }

    @Override
    public void run(Object ob) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_search_logout:

                new MaterialDialogUtil(mActivity).showDialogOkCancel(mActivity.getString(R.string.msg_confirm), getString(R.string.confirm_message_logout), new ICallback() {
                    @Override
                    public void run(Object objectFlag) {

                        // The dialog callback passes a Boolean; only true, a confirmed dialog,
                        // sends the logout request.
                        if ((boolean) objectFlag) {
                            doLogout();
                        }
                    }
                });
                return true;

            case R.id.inventory:

                switchActivity(this, InventoryActivity.class);
                break;

            default:

                break;
        }
        // Every item, handled or not, reports the selection as consumed.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchClearEvent(SearchClearEvent mSearchClearEvent) {
        // setText(null) leaves the field empty, which runs the watcher's empty branch: the pick is
        // cleared and the list removed.
        edtSearchText.setText(null);
    }

    private void doLogout() {

        if (Util.getInstance().isNetAvailable(mActivity)) {

            HashMap<String, String> mHashMap = new HashMap<>();
            mHashMap.put(JsonKey.USER_ID, ApplicationDataHolder.getInstance().getUserModel().getUserId());
            new LogoutManager(mActivity, mHashMap, LogoutCallback).execute();

        } else {

            new MaterialDialogUtil(mActivity).showDialogError(getString(R.string.msg_error), getString(R.string.msg_error_no_internet_connection));
        }
    }

    void searchSubmitClicked() {

        // itemId is non-null only from a pick in clicked until the next edit that empties the
        // field or the next search run.
        if (itemId != null) {

            //send data to details Activity
            Bundle mBundle = new Bundle();
            mBundle.putString(Constants.KEY_ITEMID, itemId);
            mBundle.putString(Constants.KEY_ITEMTITLE, itemTitle);
            mBundle.putString(Constants.KEY_ITEMTYPE, searchType);
            switchActivity(this, DetailsActivity.class, mBundle);
        } else {

            new MaterialDialogUtil(mActivity).showDialogError(getString(R.string.msg_error), getString(R.string.error_please_select_item));
        }

    }

    public boolean edtSearchTextClick() {
        isSearchEnable = true;
        // Returning false leaves the touch unconsumed, so the field still takes focus and places
        // the cursor; the touch also re-enables searching after a pick.
        return false;
    }

    @Override
    public void clicked(int position) {

        /*clear search adapter*/
        itemId = searchItemModels.get(position).getItemId();
        itemTitle = searchItemModels.get(position).getTitle();
        // setText fires afterTextChanged, which re-enables search and schedules a search for the
        // title. That search is dropped, so a touch on the field after the pick can't run it and
        // clear the pick.
        edtSearchText.setText(searchItemModels.get(position).getTitle());
        mHandler.removeCallbacks(mFilterTask);
        // The cursor goes to the trimmed length: the title "Copper " (7 chars) trims to 6, so the
        // cursor lands at 6.
        edtSearchText.setSelection(edtSearchText.getText().toString().trim().length());
        crvSearchResult.setAdapter(null);
        // Set after setText so that the re-enable done by the watcher during setText is undone.
        isSearchEnable = false;
        Util.getInstance().hideKeyboard(mActivity);

    }

    void onClickedCallNow() {

        CallNowModel mCallNowModel = ApplicationDataHolder.getInstance().getCallNowModel();
        // The model comes from the call-now request made on the splash screen; if it was never
        // stored, a tap does nothing.
        if (mCallNowModel != null)
            Util.call(mActivity, mCallNowModel.getNumber());
    }

    @Override
    public void onBackPressed() {
        // Example: back_pressed starts at 0, so a press at t=10000 fails 0+2000>10000 and shows a
        // toast; a press at t=11500 passes 12000>11500 and leaves. The timestamp is updated on
        // every press.
        if (back_pressed + TIME_DELAY > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            showMessage(R.string.toast_press_again);
        }
        back_pressed = System.currentTimeMillis();
    }

    private void showLoader() {
        rotateloading.show();
    }

    private void doSearch(String pSearchText) {

        // Without a connection no request is sent, the loader hides and an error dialog is shown
        // instead.
        if (Util.getInstance().isNetAvailable(mActivity)) {

            HashMap<String, String> mHashMap = new HashMap<>();
            mHashMap.put(JsonKey.USER_ID, ApplicationDataHolder.getInstance().getUserModel().getUserId());
            // The request carries the signed-in user's id and the raw text from the field.
            mHashMap.put(JsonKey.Search.SEARCH_TEXT, pSearchText);
            new SearchManager(mActivity, mHashMap, SearchCallback).execute();

        } else {

            rotateloading.hide();
            new MaterialDialogUtil(mActivity).showDialogError(getString(R.string.msg_error), getString(R.string.msg_error_no_internet_connection));
        }

    }
}

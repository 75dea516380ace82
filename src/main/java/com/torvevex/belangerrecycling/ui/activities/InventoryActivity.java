/*
 * Shows the user's inventory list with a total unit count and total value, and lets each row raise
 * or lower its quantity on the server. Every quantity change goes through updateInventory, whose
 * callback reloads the whole list through callGetInventoryList, so the totals are always
 * recomputed from a fresh server response rather than patched locally. Sorting reorders the loaded
 * items by quantity, highest first. Export opens a check-box dialog, sends the ticked items'
 * converter IDs as one comma-joined value, then downloads the returned PDF on a background thread
 * and hands it to a mail app as an attachment. The fields items, selectedItems and
 * selectedItemsIds are shared by these paths, so sort and export expect a list to have been loaded
 * already.
 */
package com.torvevex.belangerrecycling.ui.activities;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.torvevex.belangerrecycling.R;
import com.torvevex.belangerrecycling.adapters.InventoryListAdapter;
import com.torvevex.belangerrecycling.adapters.SelectInventoryListAdapter;
import com.torvevex.belangerrecycling.component.CustomRecyclerView;
import com.torvevex.belangerrecycling.core.CoreActivity;
import com.torvevex.belangerrecycling.entities.response.InventoryData;
import com.torvevex.belangerrecycling.entities.response.Items;
import com.torvevex.belangerrecycling.entities.response.PDFData;
import com.torvevex.belangerrecycling.managers.ExportPDFManager;
import com.torvevex.belangerrecycling.managers.InventoryListManager;
import com.torvevex.belangerrecycling.managers.UpdateInventoryManager;
import com.torvevex.belangerrecycling.utils.ICallback;
import com.torvevex.belangerrecycling.utils.JsonKey;
import com.torvevex.belangerrecycling.utils.MaterialDialogUtil;
import com.torvevex.belangerrecycling.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class InventoryActivity extends CoreActivity implements InventoryListAdapter.OnItemClick {
    private CoreActivity mActivity;
    Toolbar toolbar;
    AppCompatTextView txtTitle;
    AppCompatTextView tvQuantity;
    AppCompatTextView tvTotal;
    CustomRecyclerView crvInventory;
    View empty_view;
    LinearLayout llSortBy;
    AppCompatButton btnExport;
    LinearLayout llBottomLayout;
    /**
     * Last list returned by the server; null until the first load completes, and read by both sort
     * and export.
     */
    List<Items> items;
    private InventoryListAdapter inventoryListAdapter;
    /**
     * Running totals, reset to zero and summed again on every load.
     */
    int quantity;
    double price;
    private SelectInventoryListAdapter selectInventoryListAdapter;
    DownloadManager manager;
    File outputFile;
    /**
     * Items ticked in the current export dialog; the same list is passed to the select adapter,
     * and the toggle callback below adds and removes entries.
     */
    List<Items> selectedItems = new ArrayList<>();
    /**
     * Filled from selectedItems only when Send is pressed, then joined into the export request.
     */
    List<String> selectedItemsIds = new ArrayList<>();

    /**
     * Replaces items on every load and rebuilds the totals from scratch, e.g. rows of 3 units at
     * 2.50 and 1 unit at 10.00 give quantity 4 and price 17.50.
     */
    ICallback InventoryListCallback = new ICallback() {
        @Override
        public void run(Object result) {
            InventoryData responseEntity = (InventoryData) result;
            items = responseEntity.getItems();
            quantity = 0;
            price = 0.00;
            if (!items.isEmpty()) {
                for (int i = 0; i < items.size(); i++) {
                    quantity += items.get(i).getInvQuantity();
                    price += items.get(i).getPrice() * items.get(i).getInvQuantity();
                }

                crvInventory.setVisibility(View.VISIBLE);
                // A new adapter over the server order is set on each load, so any earlier sort is
                // dropped after an update.
                inventoryListAdapter = new InventoryListAdapter(InventoryActivity.this, items);
                crvInventory.setAdapter(inventoryListAdapter);
                tvQuantity.setText(String.valueOf(quantity));
                // Shown with two decimals, so 17.0 shows as "$17.00" and a sum such as three units
                // at 0.1 as "$0.30".
                tvTotal.setText(String.format("$%.2f", price));
                empty_view.setVisibility(View.GONE);
            } else {
                // An empty response hides the sort control, bottom totals bar, list and export
                // button, leaving only the empty view.
                llSortBy.setVisibility(View.GONE);
                llBottomLayout.setVisibility(View.GONE);
                crvInventory.setVisibility(View.GONE);
                btnExport.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }

        }
    };

    @Override
    public void clicked(Items items, int action) {
        if (action == 1) {

            int InvQuantity = items.getInvQuantity() + 1;
            updateInventory(items.getInventoryID(), InvQuantity);
        } else {

            int previousValue = items.getInvQuantity() - 1;
            // Dropping to zero asks for confirmation first; if the user cancels, nothing is sent
            // and the quantity stays at 1.
            if (previousValue == 0) {
                MaterialDialogUtil dialogUtil = new MaterialDialogUtil(mActivity);
                dialogUtil.showDialogOkCancel(mActivity.getString(R.string.app_name),
                        getString(R.string.message_remove_inventory),
                        new ICallback() {
                            @Override
                            public void run(Object result) {
                                if ((Boolean) result) {
                                    updateInventory(items.getInventoryID(), previousValue);
                                }
                            }
                        });
            } else {
                updateInventory(items.getInventoryID(), previousValue);
            }


        }
    }

    /**
     * Reloads the list after any update without inspecting the result, so the screen reflects
     * whatever the server now holds.
     */
    ICallback updateInventoryCallback = new ICallback() {
        @Override
        public void run(Object result) {

            callGetInventoryList();
        }
    };

    ICallback exportCallBack = new ICallback() {
        @Override
        public void run(Object result) {
            PDFData responseEntity = (PDFData) result;
            // The PDF type is used as the file name for the downloaded copy. The download runs off
            // the main thread, so the screen stays responsive.
            new Thread(() -> sendEmail(responseEntity.getPdfURL(), responseEntity.getPdfType())).start();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_list);
        mActivity = this;
        ButterKnife.bind(this);
        initUI();
    }

    /**
     * Tints the back arrow white before installing it as the up indicator.
     */
    public void setUpToolbar() {
        setSupportActionBar(toolbar);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(upArrow);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        super.onOptionsItemSelected(menuItem);
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void initUI() {
        setUpToolbar();
        txtTitle.setText(R.string.title_inventory);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        crvInventory.setLayoutManager(linearLayoutManager);
        crvInventory.setHasFixedSize(true);
        // The custom list swaps in empty_view when it has no rows.
        crvInventory.setEmptyView(empty_view);
        callGetInventoryList();

    }


    /**
     * Call for get inventory list
     */
    private void callGetInventoryList() {
        // Without a connection only an error dialog is shown and no request is made.
        if (Util.getInstance().isNetAvailable(mActivity)) {
            InventoryListManager inventoryListManager = new InventoryListManager(mActivity, InventoryListCallback, true);
            inventoryListManager.execute();
        } else {
            MaterialDialogUtil materialDialog = new MaterialDialogUtil(mActivity);
            materialDialog.showDialogError(getString(R.string.msg_error), getString(R.string.msg_error_no_internet_connection));
        }
    }

    /**
     * Both values are sent as strings, with the quantity being the new total for that inventory
     * row.
     */
    private void updateInventory(
            String inventoryId,
            int invQuantity
    ) {
        HashMap<String, String> mapParam = new HashMap<>();
        mapParam.put(JsonKey.Body.INVENTORY_ID, inventoryId);
        mapParam.put(JsonKey.Body.INV_QUANTITY, String.valueOf(invQuantity));
        UpdateInventoryManager updateInventoryManager = new UpdateInventoryManager(mActivity, true, mapParam, updateInventoryCallback);
        updateInventoryManager.execute();
    }

    /**
     * Runs on the background thread started by exportCallBack, downloads the PDF to the public
     * download folder, then starts an email intent carrying it. UI work is posted back with
     * runOnUiThread.
     */
    private void sendEmail(String url, String fileName) {

        // Lets this thread do network and disk work without StrictMode penalties.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        try {
            URL urlPdf = new URL(url);
            HttpURLConnection c = (HttpURLConnection) urlPdf.openConnection();
            c.setRequestMethod("GET");
            // No request body, so the platform client keeps the GET.
            c.setDoOutput(false);
            c.connect();

            String PATH = Environment.getExternalStorageDirectory() + "/download/";
            Log.d("Downloader", "PATH: " + PATH);
            File file = new File(PATH);
            // Creates the download folder, including parent folders, when it is missing.
            if (!file.exists()) {
                file.mkdirs();
            }

            File candidate = new File(file, fileName);
            // The name must resolve to a path directly under the download folder, e.g.
            // "a/../../x.pdf" resolves outside it and throws, which leads to the error dialog
            // below.
            if (!candidate.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            // Set only after the path check passes, so the share step below reads this download's
            // file.
            outputFile = candidate;

            // The streams and the connection are closed even when the copy fails.
            try (FileOutputStream fos = new FileOutputStream(outputFile);
                 InputStream is = c.getInputStream()) {

                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[1024];
                int len1 = 0;
                while ((len1 = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len1);
                }
                fos.flush();
            } finally {
                c.disconnect();
            }

        } catch (IOException e) {
            // A failed download shares nothing: not a missing file, nor an earlier export's.
            runOnUiThread(() -> new MaterialDialogUtil(mActivity).showDialogError(getString(R.string.msg_error),
                    getString(R.string.msg_error_something_went_wrong)));
            return;
        }


        // The authority is the package name plus ".provider", so it must match a FileProvider
        // declared with that authority or this call throws.
        Uri uri = FileProvider.getUriForFile(
                this, mActivity.getApplicationContext().getPackageName() + ".provider", outputFile);
        ArrayList<Uri> uriArrayList = new ArrayList<Uri>();
        uriArrayList.add(uri);

        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_TEXT, "Welcome to Acme Metals! Please find attachment below.");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArrayList);
        // Lets the receiving mail app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is built off the main thread, but startActivity is posted to the UI thread.
        runOnUiThread(() -> startActivity(intent));


    }

    /**
     * No-op; results on this screen arrive through the callback fields instead.
     */
    @Override
    public void run(Object result) {

    }

    /**
     * Sorts ascending by quantity and then reverses, e.g. quantities 2, 5, 1 show as 5, 2, 1;
     * equal quantities end up in reverse server order. The items field and the totals stay as
     * loaded.
     */
    void onSortByClick() {
        Comparator<Items> amountSorting = Comparator.comparing(Items::getInvQuantity);
        List<Items> sortedItems = items.stream()
                .sorted(amountSorting)
                .collect(Collectors.toList());

        Collections.reverse(sortedItems);

        inventoryListAdapter = new InventoryListAdapter(this, sortedItems);
        crvInventory.setAdapter(inventoryListAdapter);

    }

    void onExportClick() {
        // Each export starts with nothing ticked, as its check boxes are.
        selectedItems.clear();
        selectedItemsIds.clear();
        // Builds the dialog by hand so it has no title bar, fills the screen width and has a
        // transparent background.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_inventory_item);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        RecyclerView rvSelectInventory = dialog.findViewById(R.id.rvSelectInventory);
        AppCompatButton btnSend = dialog.findViewById(R.id.btnSend);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);

        rvSelectInventory.setLayoutManager(new LinearLayoutManager(mActivity));
        rvSelectInventory.setHasFixedSize(true);
        selectInventoryListAdapter = new SelectInventoryListAdapter(items, selectedItems);
        selectInventoryListAdapter.setCheckInventoryCallBack(callBack);
        rvSelectInventory.setAdapter(selectInventoryListAdapter);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending with nothing ticked only shows a toast and leaves the dialog open.
                if (selectedItems.isEmpty()) {
                    Toast.makeText(mActivity, "Please select at least one inventory", Toast.LENGTH_SHORT).show();
                } else {
                    // IDs are collected in the order the rows were ticked.
                    for (int i = 0; i < selectedItems.size(); i++) {
                        selectedItemsIds.add(selectedItems.get(i).getConverterID());
                    }
                    HashMap<String, String> mapParam = new HashMap<>();
                    // Two ticked items give a value such as "12,7".
                    mapParam.put(JsonKey.Body.CONVERTER_ID, String.join(",", selectedItemsIds));
                    ExportPDFManager exportPDFManager = new ExportPDFManager(mActivity, true, mapParam, exportCallBack);
                    exportPDFManager.execute();
                    // The dialog closes once the request has started; the PDF link arrives later
                    // in exportCallBack.
                    dialog.dismiss();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Tapping a row toggles its membership, matched by the Items equals method, so a second tap
     * removes it.
     */
    private SelectInventoryListAdapter.OnItemClick callBack = new SelectInventoryListAdapter.OnItemClick() {

        @Override
        public void clicked(Items items) {
            if (selectedItems.contains(items)) {
                selectedItems.remove(items);
            } else
                selectedItems.add(items);
        }

    };
}

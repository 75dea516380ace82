/*
 * Tests the inventory screen end to end against the test server. The open helper logs in, adds
 * units straight through WebServiceReader with the saved access token, and opens the screen from
 * the search menu. The tests then check the list, its quantity and total, sorting, plus and minus,
 * and export to a shared PDF. Item 101 costs 1250.50, 102 costs 310.00 and 201 costs 4.25, as the
 * totals below bear out. Loading and changes take time, so checks poll through waitForRows and
 * idleUntil.
 */
package com.torvevex.belangerrecycling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.torvevex.belangerrecycling.ui.activities.InventoryActivity;
import com.torvevex.belangerrecycling.ui.activities.SearchActivity;
import com.torvevex.belangerrecycling.utils.WebServiceReader;
import com.torvevex.belangerrecycling.utils.WebServiceURL;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryTest extends AppTest {

    /**
     * Set by open and read by every helper. Each test opens the screen once.
     */
    private InventoryActivity inventory;
    private RecyclerView list;

    /**
     * Logs in, puts the converters into the user's inventory, one unit each time an id is named,
     * and opens the inventory from the search screen's menu.
     */
    private void open(String... converterIds) throws Exception {
        SearchActivity search = logIn();
        for (String converterId : converterIds) {
            Map<String, String> params = new HashMap<>();
            params.put("converter_id", converterId);
            // One POST per named id, so a repeated id raises that item's quantity by one. The
            // header carries the access token saved at login.
            new WebServiceReader().REQUEST_HTTP_HEADERS("POST", new WebServiceURL(app).urlAddInventory,
                    Collections.singletonMap("accessToken", pref("accessToken")), params);
        }
        shadowOf(search).clickMenuItem(R.id.inventory);
        inventory = next(search, InventoryActivity.class);
        list = inventory.findViewById(R.id.crvInventory);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the list to show the rows, each as "name quantity", and for the totals.
     */
    private void waitForRows(String quantity, String total, String... rows) {
        idleUntil("rows", () -> {
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                shown.add(text(row, R.id.txtItemTitle) + " " + text(row, R.id.tvAmount));
            }
            // Row order matters, because the list must equal the rows in sequence. Quantity and
            // total are read from the whole window because they sit outside the list.
            return shown.equals(List.of(rows)) && quantity.equals(text(inventory.getWindow().getDecorView(), R.id.tvQuantity))
                    && total.equals(text(inventory.getWindow().getDecorView(), R.id.tvTotal));
        });
    }

    @Test
    public void theListShowsTheRowsAndTheirTotals() throws Exception {
        // Two of 101, one of 102 and three of 201 make 6 units, and 2 × 1250.50 + 310.00 + 3 ×
        // 4.25 = 2823.75.
        open("101", "101", "102", "201", "201", "201");

        waitForRows("6", "$2823.75", "Ford F-150 Catalytic Converter 2", "Ford Focus Catalytic Converter 1", "Oxygen Sensor 3");
        // The row price shows the plain number, without the fixed two decimals the total uses.
        assertEquals("$1250.5", text(list.getChildAt(0), R.id.txtItemPrice));
        ImageView image = list.getChildAt(0).findViewById(R.id.ivConverterBrandLogo);
        // A 160-pixel-wide bitmap confirms that the served image loaded into the row.
        idleUntil("image", () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 160);
    }

    @Test
    public void anEmptyInventoryShowsTheEmptyViewOnly() throws Exception {
        open();

        View empty = inventory.findViewById(R.id.empty_view);
        // With no items, only the empty view shows. Export, sort and the bottom totals are hidden.
        idleUntil("empty view", () -> empty.getVisibility() == View.VISIBLE
                && inventory.findViewById(R.id.btnExport).getVisibility() == View.GONE);
        assertEquals(View.GONE, inventory.findViewById(R.id.llSortBy).getVisibility());
        assertEquals(View.GONE, inventory.findViewById(R.id.llBottomLayout).getVisibility());
    }

    @Test
    public void plusAndMinusChangeTheQuantityAndTheLastOneGoesOnlyAfterConfirming() throws Exception {
        open("101", "102");
        waitForRows("2", "$1560.50", "Ford F-150 Catalytic Converter 1", "Ford Focus Catalytic Converter 1");

        tap(list.getChildAt(0).findViewById(R.id.btnPlus));
        // Plus adds a unit of 101, giving 2 × 1250.50 + 310.00 = 2811.00. Minus then brings the
        // total back to 1560.50.
        waitForRows("3", "$2811.00", "Ford F-150 Catalytic Converter 2", "Ford Focus Catalytic Converter 1");
        tap(list.getChildAt(0).findViewById(R.id.btMinus));
        waitForRows("2", "$1560.50", "Ford F-150 Catalytic Converter 1", "Ford Focus Catalytic Converter 1");

        // Minus on a row's last unit asks first. Declining, then idling a second, leaves both rows
        // unchanged.
        tap(list.getChildAt(1).findViewById(R.id.btMinus));
        click(dialog(inventory.getString(R.string.message_remove_inventory)), DialogAction.NEGATIVE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForRows("2", "$1560.50", "Ford F-150 Catalytic Converter 1", "Ford Focus Catalytic Converter 1");

        tap(list.getChildAt(1).findViewById(R.id.btMinus));
        click(dialog(inventory.getString(R.string.message_remove_inventory)), DialogAction.POSITIVE);
        // Confirming removes the row and takes its 310.00 off the total.
        waitForRows("1", "$1250.50", "Ford F-150 Catalytic Converter 1");
    }

    @Test
    public void aQuantityChangeWithTheServerUnreachableShowsTheGenericError() throws Exception {
        open("101");
        waitForRows("1", "$1250.50", "Ford F-150 Catalytic Converter 1");
        // Stopped after the list loaded, so only the quantity change fails.
        server.stop();

        tap(list.getChildAt(0).findViewById(R.id.btnPlus));

        dialog(app.getString(R.string.msg_error_something_went_wrong));
    }

    @Test
    public void sortByPutsTheHighestQuantityFirst() throws Exception {
        open("101", "101", "102", "201", "201", "201");
        waitForRows("6", "$2823.75", "Ford F-150 Catalytic Converter 2", "Ford Focus Catalytic Converter 1", "Oxygen Sensor 3");

        tap(inventory.findViewById(R.id.llSortBy));

        // Sorting orders the rows by quantity, 3, 2, 1, and the totals stay the same.
        waitForRows("6", "$2823.75", "Oxygen Sensor 3", "Ford F-150 Catalytic Converter 2", "Ford Focus Catalytic Converter 1");
    }

    /**
     * Ticks the rows in the export dialog, sends, and returns the text of the shared PDF, read
     * through the content URI of the share.
     */
    private String export(int... ticked) throws Exception {
        tap(inventory.findViewById(R.id.btnExport));
        Dialog export = ShadowDialog.getLatestDialog();
        RecyclerView rows = export.findViewById(R.id.rvSelectInventory);
        // Expects three rows, so this helper fits only three-item inventories. The ticks are row
        // positions.
        idleUntil("export rows", () -> rows.getChildCount() == 3);
        for (int row : ticked) {
            tap(rows.getChildAt(row).findViewById(R.id.checkBox));
        }
        tap(export.findViewById(R.id.btnSend));
        // Sending with a tick closes the dialog before the share starts.
        assertFalse(export.isShowing());

        Intent[] share = new Intent[1];
        // A one-slot array holds the intent because the lambda can't assign a local. The share
        // starts only after the PDF is written, hence the wait.
        idleUntil("share", () -> (share[0] = shadowOf(inventory).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share[0].getAction());
        assertEquals("message/rfc822", share[0].getType());
        Uri pdf = share[0].<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        String fileName = pdf.getLastPathSegment();
        // The PDF is shared as a content URI under the app's provider. It points into the download
        // folder of external storage, where the file must also exist.
        assertEquals("content://com.torvevex.belangerrecycling.provider/download/" + fileName, pdf.toString());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "download/" + fileName).isFile());
        try (InputStream in = app.getContentResolver().openInputStream(pdf)) {
            // Reads page 1 back through the content resolver, so the provider must serve that same
            // file.
            return new PdfTextExtractor(new PdfReader(in)).getTextFromPage(1);
        }
    }

    @Test
    public void exportMakesThePdfOfTheTickedRowsAndSharesItThroughTheProvider() throws Exception {
        open("101", "102", "201", "201");
        waitForRows("4", "$1569.00", "Ford F-150 Catalytic Converter 1", "Ford Focus Catalytic Converter 1", "Oxygen Sensor 2");

        tap(inventory.findViewById(R.id.btnExport));
        Dialog export = ShadowDialog.getLatestDialog();
        // Send with nothing ticked shows a toast and keeps the dialog open.
        tap(export.findViewById(R.id.btnSend));
        assertEquals("Please select at least one inventory", ShadowToast.getTextOfLatestToast());
        assertTrue(export.isShowing());
        export.dismiss();

        // Rows 0 and 2 give 1250.50 + 2 × 4.25 = 1259.00, and the unticked row's name must not
        // appear.
        String page = export(0, 2);
        assertTrue(page, page.contains("Ford F-150") && page.contains("Oxygen Sensor") && page.contains("$1,259.00"));
        assertFalse(page, page.contains("Ford Focus"));

        page = export(1);
        assertTrue(page, page.contains("Ford Focus") && page.contains("$310.00"));
        assertFalse(page, page.contains("Ford F-150") || page.contains("Oxygen Sensor"));
    }

    @Test
    public void aRecycledExportRowShowsTheTickOfItsNewItem() throws Exception {
        open("101", "102", "201");
        waitForRows("3", "$1564.75", "Ford F-150 Catalytic Converter 1", "Ford Focus Catalytic Converter 1", "Oxygen Sensor 1");
        tap(inventory.findViewById(R.id.btnExport));
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rvSelectInventory);
        idleUntil("export rows", () -> rows.getChildCount() == 3);
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
        CheckBox tick = row.itemView.findViewById(R.id.checkBox);
        tap(tick);

        // Binding position 1 into the holder ticked for position 0 clears the box, and rebinding 0
        // ticks it again. Ticks therefore follow items, not recycled views.
        rows.getAdapter().onBindViewHolder(row, 1);
        assertFalse(tick.isChecked());
        rows.getAdapter().onBindViewHolder(row, 0);
        assertTrue(tick.isChecked());
    }

    @Test
    public void aFailedDownloadShowsTheErrorAndSharesNothing() throws Exception {
        open("101");
        waitForRows("1", "$1250.50", "Ford F-150 Catalytic Converter 1");
        // A plain file takes the download path, so the folder can't be made and writing the PDF
        // fails.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "download").createNewFile());

        tap(inventory.findViewById(R.id.btnExport));
        Dialog export = ShadowDialog.getLatestDialog();
        RecyclerView rows = export.findViewById(R.id.rvSelectInventory);
        // A one-item inventory gives one export row.
        idleUntil("export rows", () -> rows.getChildCount() == 1);
        tap(rows.getChildAt(0).findViewById(R.id.checkBox));
        tap(export.findViewById(R.id.btnSend));

        dialog(app.getString(R.string.msg_error_something_went_wrong));
        assertEquals(null, shadowOf(inventory).getNextStartedActivity());
    }
}

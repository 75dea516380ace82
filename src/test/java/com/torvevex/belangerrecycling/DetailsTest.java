/*
 * Drives the details screen against the test server. Each test opens DetailsActivity with an item
 * id and the type "converter" and waits for the title to load. It then checks the texts, the image
 * and its popup, the search-again button, adding to inventory, and the generic error when the
 * server is down. Every check follows a wait on the loaded title, since the item is not there
 * right after setup.
 */
package com.torvevex.belangerrecycling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevex.belangerrecycling.ui.activities.DetailsActivity;
import com.torvevex.belangerrecycling.ui.activities.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class DetailsTest extends AppTest {

    /**
     * Replaced by each open call, so text and waitForItem read whichever screen was opened last.
     */
    private DetailsActivity details;

    /**
     * Builds the screen with the two extras it reads. setup runs it through to visible, which
     * starts the item request.
     */
    private void open(String itemId) {
        Intent intent = new Intent(app, DetailsActivity.class)
                .putExtra("itemId", itemId).putExtra("itemType", "converter");
        details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the title field shows the expected title, which marks the item as loaded.
     */
    private void waitForItem(String title) {
        idleUntil(title, () -> title.equals(text(R.id.txtItemDetailsTitle)));
    }

    @Test
    public void detailsShowTheItemAndATapOnItsImageOpensThePopup() {
        logIn();
        open("101");

        waitForItem("Ford F-150 Catalytic Converter");
        assertEquals(details.getString(R.string.title_detail), text(R.id.toolbar_title));
        assertEquals("Ford", text(R.id.txtItemDetailsSubtitle));
        assertEquals("$1,250.50", text(R.id.txtItemDetailPrice));
        ImageView image = details.findViewById(R.id.ivConverterImg);
        // The image comes in later than the text. A bitmap 160 pixels wide shows that the served
        // picture arrived, not a placeholder.
        idleUntil("image", () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 160);

        tap(image);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The popup's layout is the first child of its content frame, and the image is the first
        // child of that layout.
        ViewGroup popupLayout = (ViewGroup) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
        ImageView popupImage = (ImageView) popupLayout.getChildAt(0);
        idleUntil("popup image", () -> popupImage.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void missingSheetNameEmptyOrZeroPriceAndUnknownItemsShowTheirTexts() {
        logIn();
        open("102");
        waitForItem("Ford Focus Catalytic Converter");
        // Item 102 has no sheet name, so the subtitle falls back to the not-available text, while
        // its price is still formatted with two decimals.
        assertEquals(details.getString(R.string.msg_not_available), text(R.id.txtItemDetailsSubtitle));
        assertEquals("$310.00", text(R.id.txtItemDetailPrice));

        open("104");
        waitForItem("Honda Civic Catalytic Converter");
        // Item 104 shows do-not-buy in place of a price.
        assertEquals(details.getString(R.string.lbl_do_not_buy), text(R.id.txtItemDetailPrice));

        open("105");
        waitForItem("Universal Aftermarket Converter");
        assertEquals(details.getString(R.string.lbl_do_not_buy), text(R.id.txtItemDetailPrice));
        // For item 105, tapping the image must leave the latest dialog unchanged, meaning no popup
        // opens.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(details.findViewById(R.id.ivConverterImg));
        assertSame(before, ShadowDialog.getLatestDialog());

        open("999");
        // An unknown id brings the server's message up in a dialog.
        dialog("No item 999 in the catalogue.");
    }

    @Test
    public void searchAgainClearsTheSearchFieldAndGoesBack() {
        SearchActivity search = logIn();
        EditText field = search.findViewById(R.id.edtSearchText);
        field.setText("Ford F-150");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView results = search.findViewById(R.id.crvSearchResult);
        idleUntil("results", () -> results.getChildCount() == 1);
        // Picks the single result, and submit then opens the details screen for it.
        tap(results.getChildAt(0));
        tap(search.findViewById(R.id.btnSearchSubmit));
        details = next(search, DetailsActivity.class);

        tap(details.findViewById(R.id.btnSearchAgain));

        // Search again empties the field on the search screen underneath and finishes details,
        // returning to it.
        assertEquals("", field.getText().toString());
        assertTrue(details.isFinishing());
    }

    @Test
    public void addToInventoryShowsTheServersMessage() {
        logIn();
        open("101");
        waitForItem("Ford F-150 Catalytic Converter");

        tap(details.findViewById(R.id.btnAddToInventory));
        // The second add reports quantity 2, so the server keeps the count between calls.
        dialog("Ford F-150 Catalytic Converter has been added to your inventory.").dismiss();
        tap(details.findViewById(R.id.btnAddToInventory));
        dialog("Ford F-150 Catalytic Converter is in your inventory; quantity now 2.");
    }

    @Test
    public void anUnreachableServerShowsTheGenericErrorForAddingAndForTheItem() {
        logIn();
        open("101");
        waitForItem("Ford F-150 Catalytic Converter");
        // The server is stopped only after the item has loaded, so both the add request and a
        // fresh item request fail.
        server.stop();
        String error = app.getString(R.string.msg_error_something_went_wrong);

        tap(details.findViewById(R.id.btnAddToInventory));
        dialog(error).dismiss();

        open("102");
        dialog(error);
    }
}

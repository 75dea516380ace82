/*
 * Tests the search screen after login. Typing starts a search one second after the last change, a
 * picked result fills the field and closes the list, and submit opens details for the picked item.
 * It also covers submit with nothing picked, an emptied field, pressing back twice to leave, and
 * the server being down.
 */
package com.torvevex.belangerrecycling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevex.belangerrecycling.ui.activities.DetailsActivity;
import com.torvevex.belangerrecycling.ui.activities.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SearchTest extends AppTest {

    private SearchActivity search;
    private EditText field;
    private RecyclerView results;

    @Before
    public void openSearch() {
        search = logIn();
        field = search.findViewById(R.id.edtSearchText);
        results = search.findViewById(R.id.crvSearchResult);
    }

    /**
     * Sets the text, then advances the main looper's clock by waitMillis, running whatever falls
     * due.
     */
    private void type(String text, long waitMillis) {
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMillis));
    }

    private String row(int position) {
        return ((TextView) results.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void typingSearchesOneSecondAfterTheLastChangeAndAPickedResultOpensDetails() {
        type("o", 500);
        // "o" is replaced after 500 ms, and nothing has run 999 ms after "ford". So the first text
        // never searched, and the adapter is still unset.
        type("ford", 999);
        assertNull(results.getAdapter());

        // The 1000th millisecond after the last change fires the search, which returns two
        // matching items.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        idleUntil("results", () -> results.getAdapter() != null && results.getChildCount() == 2);
        assertEquals("Ford F-150 Catalytic Converter", row(0));
        assertEquals("Ford Focus Catalytic Converter", row(1));

        tap(results.findViewHolderForAdapterPosition(1).itemView);
        // Two seconds later the adapter is still unset, so filling the field from a pick does not
        // search again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Ford Focus Catalytic Converter", field.getText().toString());
        assertNull(results.getAdapter());

        tap(search.findViewById(R.id.btnSearchSubmit));
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // The intent carries the picked item's id, title and type.
        assertEquals("102", details.getStringExtra("itemId"));
        assertEquals("Ford Focus Catalytic Converter", details.getStringExtra("itemTitle"));
        assertEquals("converter", details.getStringExtra("itemType"));
    }

    @Test
    public void submitWithNothingPickedShowsTheErrorAndEmptyingTheFieldTheToast() {
        tap(search.findViewById(R.id.btnSearchSubmit));
        dialog(search.getString(R.string.error_please_select_item));
        assertNull(shadowOf(search).getNextStartedActivity());

        type("ford", 0);
        // Emptying the field shows the enter-text toast instead of searching.
        type("", 0);
        assertEquals(search.getString(R.string.error_please_enter_search_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesOnceOnlyShowsTheToast() {
        search.onBackPressed();
        assertEquals(search.getString(R.string.toast_press_again), ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());

        // The second press, within two seconds of the first, finishes the screen.
        search.onBackPressed();
        assertTrue(search.isFinishing());
    }

    @Test
    public void anUnreachableServerShowsTheGenericError() {
        server.stop();

        // The search fires at exactly one second, and its failure shows the generic error.
        type("ford", 1000);

        dialog(app.getString(R.string.msg_error_something_went_wrong));
    }
}

/*
 * Checks the address search screen. An empty search is refused with a toast, and typed text
 * searches places as it changes: six for the first term, none when cleared, one for the full name.
 * Tapping a result finishes with RESULT_OK and puts the chosen PoiInfo in the result intent.
 */
package com.garvedor.callname.app.activity;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SerachAdressActivityTest extends BackendTestBase {

    @Test
    public void thePlacesOfTheFixesCityAreFoundAsOneTypesAndATapReturnsOne() {
        SerachAdressActivity addr = Robolectric.buildActivity(SerachAdressActivity.class).setup().get();
        // Waits for the dialog shown at start to close before typing.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        EditText edit = addr.findViewById(R.id.search_view);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(addr.getString(R.string.not_null), ShadowToast.getTextOfLatestToast());
        ListView list = addr.findViewById(R.id.search_list);
        edit.setText("大学");
        waitUntil(() -> list.getAdapter().getCount() == 6);
        // Clearing the text empties the list without waiting, so that path takes effect at once.
        edit.setText("");
        assertEquals(0, list.getAdapter().getCount());
        edit.setText("清华大学");
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        PoiInfo place = shadowOf(addr).getResultIntent().getParcelableExtra("PoiInfo");
        assertEquals(Activity.RESULT_OK, shadowOf(addr).getResultCode());
        // The screen puts district and place name into address and the city into name, as these
        // asserts pin down.
        assertEquals("海淀区--清华大学", place.address);
        assertEquals("北京市", place.name);
        assertEquals(40.006140, place.location.latitude, 1e-6);
    }
}

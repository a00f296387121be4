package com.garvedor.callname.app.organization.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvedor.callname.BackendTestBase;
import com.google.gson.JsonElement;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;


/**
 * Helpers of the members, positions, recruiting and ranking tests: opening a screen, reading list
 * rows and the backend's state.
 */
public abstract class MembersTestBase extends BackendTestBase {

    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The laid-out row of the list at index. */
    static View row(RecyclerView rv, int index) {
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 8000);
        return rv.getChildAt(index);
    }

    /** The text of the view id in every row of the list ("" where the row has none). */
    static List<String> texts(RecyclerView rv, int id) {
        row(rv, 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView view = rv.getChildAt(i).findViewById(id);
            texts.add(view == null ? "" : view.getText().toString());
        }
        return texts;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user's position in the club, or null when not a member. */
    String position(String clubId, String userId) {
        for (JsonElement member : backend.find("clubs", "AssociationId", clubId).getAsJsonArray("members")) {
            if (member.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return member.getAsJsonObject().get("position").getAsString();
            }
        }
        return null;
    }
}

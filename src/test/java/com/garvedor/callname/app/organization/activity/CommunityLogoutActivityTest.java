/*
 * Covers deregistering club A001: submitting a reason, withdrawing a pending request, opening the
 * form from PublishDialog, and failing requests. cancelState reads the club's backend field, which
 * is "01" after an application and "00" after a withdrawal. launcherDeregister checks which screen
 * the launcher's deregister entry chooses in each state: the pending screen while the request is
 * open, and the form otherwise.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.dialog.PublishDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Deregistering a club, withdrawing the request, and the PublishDialog entry to it.
 */
public class CommunityLogoutActivityTest extends BackendTestBase {

    /**
     * Each screen is opened for club A001 through the associationId extra and fully set up.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("associationId", "A001");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private String cancelState() {
        return backend.find("clubs", "AssociationId", "A001").get("cancelState").getAsString();
    }

    /** The screen the launcher's 注销 entry opens for the first club, after its deregister check. */
    private static String launcherDeregister() {
        // A fresh launcher is built on every call, so it reads the current cancelState from the
        // backend.
        CommunityActivity launcher = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        RecyclerView rv = launcher.findViewById(R.id.rv_out);
        // Row index 1 is clicked below, so the wait requires more than one item.
        waitUntil(() -> rv.getAdapter().getItemCount() > 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        rv.getChildAt(1).findViewById(R.id.tv_charge).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_shetuanzhuxiao).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // return it below.
        waitUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void applyingNeedsAReasonAndThenTheLauncherOffersToWithdraw() {
        CommunityLogoutActivity activity = open(CommunityLogoutActivity.class);
        activity.findViewById(R.id.btn_logout).performClick();
        // A click with an empty reason must stop at the empty-reason toast without reaching the
        // backend.
        assertEquals("撤销原因不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_logout)).setText("成员毕业，无法继续活动");
        activity.findViewById(R.id.btn_logout).performClick();
        waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Joining class name and extra with "|" lets one assertion check both.
        assertEquals(CommunityLogoutSucessActivity.class.getName() + "|A001",
                next.getComponent().getClassName() + "|" + next.getStringExtra("associationId"));
        assertEquals("01", cancelState());
        assertEquals(CommunityLogoutSucessActivity.class.getName(), launcherDeregister());
    }

    @Test
    public void withdrawingClosesTheScreenAndOnlyAPendingRequestCanBeWithdrawn() {
        // The request is marked pending ("01") before open, so the first withdrawal is accepted.
        backend.find("clubs", "AssociationId", "A001").addProperty("cancelState", "01");
        CommunityLogoutSucessActivity activity = open(CommunityLogoutSucessActivity.class);
        activity.findViewById(R.id.btn_cancel).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("00", cancelState());
        assertEquals(CommunityLogoutActivity.class.getName(), launcherDeregister());

        // By now the state is "00", so this second withdrawal must be refused with the "-1" toast
        // while the screen stays open.
        CommunityLogoutSucessActivity again = open(CommunityLogoutSucessActivity.class);
        again.findViewById(R.id.btn_cancel).performClick();
        waitUntil(() -> "-1".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void thePublishDialogsDeregisterEntryOpensTheForm() {
        // A plain Activity hosts the dialog, so the started intent is read from the host.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PublishDialog dialog = new PublishDialog(host, "A001");
        dialog.show();
        dialog.findViewById(R.id.ll_shetuanzhuxiao).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CommunityLogoutActivity.class.getName() + "|A001",
                next.getComponent().getClassName() + "|" + next.getStringExtra("associationId"));
    }

    @Test
    public void aFailedRequestClosesItsDialogAndSaysSo() {
        CommunityLogoutActivity logout = open(CommunityLogoutActivity.class);
        ((EditText) logout.findViewById(R.id.et_logout)).setText("成员毕业");
        backend.stop();
        // The pending screen is opened after the stop, so the two buttons are tried in order
        // against a stopped backend.
        for (View button : new View[]{logout.findViewById(R.id.btn_logout), open(CommunityLogoutSucessActivity.class).findViewById(R.id.btn_cancel)}) {
            // Toasts are reset on each pass so failureShown checks the toast from this button
            // only.
            ShadowToast.reset();
            button.performClick();
            failureShown();
        }
    }
}

/*
 * Opens ChangeCircleStateBottomPopup from two screens that use it: the meeting sign-up's sex field
 * and a patient workspace's visit type. tap clicks the field that opens the popup. pickedFrom then
 * takes the popup from the opener's private changeCircleStateBottomPopup field and sends an
 * item-child click for a chosen position straight to its adapter's listener. The field's text
 * shows the choice. chosenMark binds single rows by hand to see which one is marked.
 */
package com.lanvilix.veldara.module.message.widget;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.patients.activity.OpenPerscriptionAcitivity;
import com.lanvilix.veldara.module.patients.activity.OpenPerscriptionAcitivityTest;
import com.lanvilix.veldara.module.patients.widget.OpenPerscriptionFragment;
import com.lanvilix.veldara.module.study.activity.SignUpMeetingActivity;
import com.lanvilix.veldara.module.study.activity.SignUpMeetingActivityTest;
import com.lanvilix.veldara.module.study.activity.StudyAcitivityTest;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The bottom picker ChangeCircleStateBottomPopup where the app opens it (the circle-state use of YiAnQuanFragment is not reachable). */
@RunWith(RobolectricTestRunner.class)
public class ChangeCircleStateBottomPopupTest {
    static {
        // Touches the clinic server when the class loads.
        TestServers.clinic();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static int chosenMark(RecyclerView.Adapter rows, RecyclerView parent, int position) {
        RecyclerView.ViewHolder h = rows.createViewHolder(parent, rows.getItemViewType(position));
        rows.bindViewHolder(h, position);
        return h.itemView.findViewById(R.id.iv_chose).getVisibility();
    }

    /** A tap on a ButterKnife-bound view (its debounce is let go first, as the main loop would). */
    private static void tap(View v) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        v.performClick();
    }

    /**
     * The row view passed in should carry the id ll_item_root, so the listener treats the call as
     * a tap on the whole row.
     */
    private static ChangeCircleStateBottomPopup pickedFrom(Object opener, View row, int position) {
        ChangeCircleStateBottomPopup popup = ReflectionHelpers.getField(opener, "changeCircleStateBottomPopup");
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) popup.getContentView().findViewById(R.id.recyclerView)).getAdapter();
        rows.getOnItemChildClickListener().onItemChildClick(rows, row, position);
        return popup;
    }

    /** A meeting's sign-up: the sex is picked from the popup, and the one shown is marked when it opens again. */
    @Test
    public void the_sex_picked_is_shown_and_marked_when_the_picker_opens_again() {
        // The sign-up screen opened next expects a free meeting with room for 5 and nobody booked,
        // which it shows as "0/5".
        TestServers.clinic().put("meeting", StudyAcitivityTest.map("title", "针灸研讨会", "signCost", 0, "actualNumber", 0, "maxNumber", 5, "isCanFillNum", 1));
        SignUpMeetingActivity signUp = SignUpMeetingActivityTest.signUp("13826017001", "针灸研讨会", "0/5");
        TextView sex = signUp.findViewById(R.id.tv_sex);
        View row = new View(signUp);
        row.setId(R.id.ll_item_root);
        tap(sex);
        ChangeCircleStateBottomPopup popup = pickedFrom(signUp, row, 1);
        // Position 1 of the sex list is "女".
        assertEquals("女", sex.getText().toString());

        tap(sex);
        RecyclerView list = popup.getContentView().findViewById(R.id.recyclerView);
        // Opened again, the popup marks only row 1, the choice already shown.
        assertEquals(View.INVISIBLE, chosenMark(list.getAdapter(), list, 0));
        assertEquals(View.VISIBLE, chosenMark(list.getAdapter(), list, 1));
    }

    /** A patient's workspace: the visit type (就诊类型) is a first or a return visit. */
    @Test
    public void the_visit_type_is_a_first_or_a_return_visit() {
        HomeActivity home = TestServers.loginHome("13826017002");
        OpenPerscriptionAcitivity.open(home, OpenPerscriptionAcitivityTest.addPatient(home, "孙八"));
        OpenPerscriptionAcitivity screen = Robolectric.buildActivity(OpenPerscriptionAcitivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(1000);
        Fragment workspace = null;
        // The last OpenPerscriptionFragment found is taken. A missing one makes the next line
        // throw.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof OpenPerscriptionFragment) workspace = f;
        TextView visitType = workspace.getView().findViewById(R.id.tv_clinic_type);
        View row = new View(screen);
        row.setId(R.id.ll_item_root);
        tap(visitType);
        ChangeCircleStateBottomPopup popup = pickedFrom(workspace, row, 0);
        assertEquals("初诊", visitType.getText().toString());
        RecyclerView list = popup.getContentView().findViewById(R.id.recyclerView);
        // The list holds exactly two entries, and position 0 is the first visit.
        assertEquals(Arrays.asList("初诊", "复诊"), ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData());
    }
}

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
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 17, job 6: the bottom picker ChangeCircleStateBottomPopup where a patient's workspace opens it, for the visit type (就诊类型). */
@RunWith(RobolectricTestRunner.class)
public class ChangeCircleStateBottomPopupTest {
    static {
        TestServers.clinic();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static int chosenMark(RecyclerView.Adapter rows, RecyclerView parent, int position) {
        RecyclerView.ViewHolder h = rows.createViewHolder(parent, rows.getItemViewType(position));
        rows.bindViewHolder(h, position);
        return h.itemView.findViewById(R.id.iv_chose).getVisibility();
    }

    @Test
    public void the_visit_type_is_first_or_return_visit_and_the_one_shown_is_marked_when_opened_again() {
        HomeActivity home = TestServers.loginHome("13826017001");
        OpenPerscriptionAcitivity.open(home, OpenPerscriptionAcitivityTest.addPatient(home, "孙八"));
        OpenPerscriptionAcitivity screen = Robolectric.buildActivity(OpenPerscriptionAcitivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(1000);
        Fragment workspace = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof OpenPerscriptionFragment) workspace = f;
        TextView visitType = workspace.getView().findViewById(R.id.tv_clinic_type);

        visitType.performClick();
        ChangeCircleStateBottomPopup popup = ReflectionHelpers.getField(workspace, "changeCircleStateBottomPopup");
        RecyclerView list = popup.getContentView().findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(Arrays.asList("初诊", "复诊"), rows.getData());
        View row = new View(screen);
        row.setId(R.id.ll_item_root);
        rows.getOnItemChildClickListener().onItemChildClick(rows, row, 0);
        assertEquals("初诊", visitType.getText().toString());

        // opened again, the type the form shows is the marked row, the other is not
        TestServers.settle(600);
        visitType.performClick();
        assertEquals(View.VISIBLE, chosenMark(rows, list, 0));
        assertEquals(View.INVISIBLE, chosenMark(rows, list, 1));
    }
}

/*
 * A LinearLayout subclass with only the two standard constructors; the AttributeSet one is the one
 * layout XML inflation calls.
 */
package com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 选择药材 area of the new prescription screen (DiseaseNewFragment binds it as layoutMedicinalHerbs).
 */
public class SelectMedicinalHerbsView extends LinearLayout {
    public SelectMedicinalHerbsView(Context context) {
        super(context);
    }

    public SelectMedicinalHerbsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

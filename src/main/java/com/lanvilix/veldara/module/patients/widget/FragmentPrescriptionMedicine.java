/*
 * Adds two entry points for the host on top of the parent list: a search drives the list by
 * writing into the page's own search box, and a reset is simply an empty search. Both need the
 * fragment's view to exist, because they look up et_search.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.os.Bundle;
import android.widget.EditText;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.visitsonline.fragment.FragmentNewPrescriptionMedicine;

/**
 * One medicine-type tab of FragmentPrescription: the medicine list of FragmentNewPrescriptionMedicine,
 * searched from the host's search box (searchMed) or the barcode scan, and reset (setReSet).
 */
public class FragmentPrescriptionMedicine extends FragmentNewPrescriptionMedicine {

    public static FragmentPrescriptionMedicine newInstance(String typeMedicine) {
        FragmentPrescriptionMedicine fragment = new FragmentPrescriptionMedicine();
        Bundle args = new Bundle();
        args.putString("functional", "");
        args.putString("typeMedicine", typeMedicine);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads the medicines of this type whose name matches.
     */
    public void searchMed(String name) {
        // The query goes through the box text, which searchData(false) then reads, so the box
        // always shows the active search.
        EditText etSearch = findViewById(R.id.et_search);
        etSearch.setText(name);
        searchData(false);
    }

    /**
     * Clears the search and loads the whole list again.
     */
    public void setReSet() {
        searchMed("");
    }
}

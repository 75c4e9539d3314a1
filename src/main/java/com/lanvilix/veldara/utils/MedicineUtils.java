/*
 * Searches a medicine list for a query and orders hits by which field matched: initials first,
 * then full pinyin, then full name, then barcode. Items keep their input order inside each group.
 */
package com.lanvilix.veldara.utils;

import android.text.TextUtils;

import com.lanvilix.veldara.module.patients.info.MedicineInfo;

import java.util.ArrayList;
import java.util.List;

public class MedicineUtils {
    /**
     * 药品搜索
     */
    public static List<MedicineInfo> searchMedicine(String con,List<MedicineInfo> list){
        List<MedicineInfo> mFruitsrResult = new ArrayList<>();
        // An empty query, a null list or an empty list each give a new empty list, never null.
        if (TextUtils.isEmpty(con)||list==null||list.isEmpty())
            return mFruitsrResult;
        List<MedicineInfo> mFruitsSResult1 = new ArrayList<>();
        List<MedicineInfo> mFruitsSResult2 = new ArrayList<>();
        List<MedicineInfo> mFruitsSResult3 = new ArrayList<>();
        List<MedicineInfo> mFruitsSResult4 = new ArrayList<>();
        // The else-if chain puts each item into the first group it matches only, so no item
        // appears twice. Initials and pinyin are compared case-insensitively, name and barcode
        // case-sensitively. For example, "ab" matching both initials "ABX" and a barcode lands
        // only in group 1.
        for (MedicineInfo f : list) {
            if (!TextUtils.isEmpty(f.getFullInitials()) && f.getFullInitials().toUpperCase().contains(con.toUpperCase())) {
                mFruitsSResult1.add(f);
            } else if (!TextUtils.isEmpty(f.getFullPinyin()) && f.getFullPinyin().toUpperCase().contains(con.toUpperCase())) {
                mFruitsSResult2.add(f);
            } else if (!TextUtils.isEmpty(f.getFullName()) && f.getFullName().contains(con)) {
                mFruitsSResult3.add(f);
            }else if (!TextUtils.isEmpty(f.getBarCode()) && f.getBarCode().contains(con)) {
                mFruitsSResult4.add(f);
            }
        }
        mFruitsrResult.addAll(mFruitsSResult1);
        mFruitsrResult.addAll(mFruitsSResult2);
        mFruitsrResult.addAll(mFruitsSResult3);
        mFruitsrResult.addAll(mFruitsSResult4);
        return mFruitsrResult;
    }
}

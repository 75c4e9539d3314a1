/*
 * Checks that SmartAddressUtil, attached to an EditText, splits typed or pasted text into name,
 * mobile, province, city, district and street parts by matching place names against a small area
 * tree parsed from JSON. Each test makes a fresh watched field through watched(), sets its text,
 * and reads the last AddressBean the util put into the shared results list. A text whose province
 * is not found in the tree is expected to report nothing at all.
 */
package com.lanvilix.veldara.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import com.lanvilix.veldara.module.working.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartAddressUtilTest {

    /**
     * Two provinces, each with cities and districts as label/value nodes; the value codes are what
     * the tests compare with getaId and getcId.
     */
    private static final String AREAS = "[{\"label\":\"广东省\",\"value\":44,\"children\":[{\"label\":\"深圳市\",\"value\":4403,"
            + "\"children\":[{\"label\":\"福田区\",\"value\":440304},{\"label\":\"南山区\",\"value\":440305}]}]},"
            + "{\"label\":\"北京市\",\"value\":11,\"children\":[{\"label\":\"北京市\",\"value\":1101,"
            + "\"children\":[{\"label\":\"朝阳区\",\"value\":110105}]}]}]";

    /**
     * Filled by onAddressResult of every util that watched() makes; JUnit makes a new test
     * instance per test method, so the list starts empty in each.
     */
    private final List<SmartAddressUtil.AddressBean> results = new ArrayList<>();

    private EditText watched() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        // The util is made only for its effect on editText: the anonymous subclass is not kept,
        // and its results reach the test only through the list.
        new SmartAddressUtil(RuntimeEnvironment.getApplication(), editText, JSON.parseArray(AREAS, AreaBean.class)) {
            @Override
            public void onAddressResult(SmartAddressUtil.AddressBean bean) {
                results.add(bean);
            }
        };
        return editText;
    }

    @Test
    public void pastedAddressIsSplitIntoItsParts() {
        // The number is split by spaces and the province is written without 省, yet the expected
        // bean has the digits joined and the full label 广东省.
        watched().setText("张三，138 0013 8000 广东深圳市南山区科技园路1号");
        SmartAddressUtil.AddressBean bean = results.get(results.size() - 1);
        assertEquals("张三", bean.getName());
        assertEquals("13800138000", bean.getMobile());
        assertEquals("广东省 深圳市 南山区", bean.getP() + " " + bean.getC() + " " + bean.getA());
        // 440305 is the value of 南山区 under 深圳市 in AREAS.
        assertEquals(Integer.valueOf(440305), bean.getaId());
        assertEquals("科技园路1号", bean.getAddress());
    }

    @Test
    public void provinceCityAndDistrictMayStandApart() {
        // Spaces and a full-width comma between the parts are expected not to stop the match.
        watched().setText("李四 广东省 深圳市，福田区 福华路8号");
        SmartAddressUtil.AddressBean bean = results.get(results.size() - 1);
        assertEquals("李四", bean.getName());
        assertEquals(Integer.valueOf(440304), bean.getaId());
        assertEquals("福华路8号", bean.getAddress());
    }

    @Test
    public void textWithoutAKnownProvinceIsNotReported() {
        EditText editText = watched();
        editText.setText("李四 13900000000 火星路2号");
        // Nothing was reported for a text with no province in AREAS, so the next report is at
        // index 0.
        assertEquals(0, results.size());
        editText.setText("北京朝阳区建国路3号");
        SmartAddressUtil.AddressBean bean = results.get(0);
        // 北京 without 市 still matches; 1101 is the city node 北京市 under province 11.
        assertEquals(Integer.valueOf(1101), bean.getcId());
        assertEquals("建国路3号", bean.getAddress());
        // With no number in the text, the mobile is expected to be the empty string rather than
        // null.
        assertEquals("", bean.getMobile());
    }
}

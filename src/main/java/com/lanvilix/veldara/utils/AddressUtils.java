/*
 * Turns numeric province, city and district codes into one space-separated place name by walking a
 * three-level area tree. getAreaString finds the first province whose value matches. It then finds
 * the first matching city among that province's children, then the first matching district in that
 * city, and appends each label as it is found.
 */
package com.lanvilix.veldara.utils;

import com.lanvilix.veldara.module.working.bean.AreaBean;

import java.util.List;

/**
 * 地址工具类
 */
public class AddressUtils {

    /**
     * 省市区编号转化为字符串
     */
    public static String getAreaString(List<AreaBean> area, Integer provinceValue, Integer cityValue, Integer districtValue) {

        // A missing province code, or a null or empty tree, gives an empty string instead of a
        // partial name.
        if (provinceValue == null || area == null || area.size() <= 0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < area.size(); i++) {
            AreaBean provinceBean = area.get(i);
            // Only the province loop skips and keeps going; once a province matches, the breaks
            // below end the search, so later provinces with the same value are ignored.
            if (provinceBean.getValue() != provinceValue) {
                continue;
            }
            // The first two labels are each followed by a space, so if no city matches, the result
            // is the province label plus a trailing space, e.g. "P ".
            buffer.append(provinceBean.getLabel()).append(" ");
            List<AreaBean.ChildrenBeanX> cityList = provinceBean.getChildren();
            for (int j = 0; j < cityList.size(); j++) {
                AreaBean.ChildrenBeanX cityBean = cityList.get(j);
                if (cityBean.getValue() != cityValue) {
                    continue;
                }
                buffer.append(cityBean.getLabel()).append(" ");
                List<AreaBean.ChildrenBeanX.ChildrenBean> districtList = cityBean.getChildren();
                for (int k = 0; k < districtList.size(); k++) {
                    AreaBean.ChildrenBeanX.ChildrenBean districtBean = districtList.get(k);
                    // The district label gets no trailing space: with all three levels matched the
                    // result is "P C D", and with only province and city it is "P C ".
                    if (districtBean.getValue() == districtValue) {
                        buffer.append(districtBean.getLabel());
                        break;
                    }
                }
                // Stops after the first matching city, whether or not a district matched.
                break;
            }
            break;
        }
        // If no province matched, the buffer was never touched and an empty string is returned.
        return buffer.toString();
    }


}

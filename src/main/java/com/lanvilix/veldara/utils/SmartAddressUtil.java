/*
 * Splits free text into a recipient name, a mobile number, a province, city and district taken
 * from the caller's area tree, and the remaining street address. The constructor attaches a
 * TextWatcher, so every edit runs parse again on the UI thread. parse first removes the mobile,
 * then splits the rest into parts, walks the area tree with matchEnd and matchCity, empties the
 * parts the region used, and picks the name from what is left. A subclass receives each result
 * that contains a province through onAddressResult.
 */
package com.lanvilix.veldara.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lanvilix.veldara.module.working.bean.AreaBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Smart address fill: a pasted text such as "张三 13800000000 广东省深圳市南山区科技路1号" is split into
 * name, mobile, province/city/district (names and ids from the area tree) and the street address.
 * Each change of the watched EditText is parsed; a text in which a province is found is handed to
 * onAddressResult.
 */
public abstract class SmartAddressUtil {

    /**
     * The number starts with 1, then a digit from 3 to 9, then nine more digits; only the first
     * such run in the text is taken.
     */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    /**
     * matchEnd tries these in this order, and each longer suffix comes before the shorter ones it
     * ends with, so 新疆维吾尔自治区 shortens to 新疆 and not to 新疆维吾尔.
     */
    private static final String[] SUFFIXES = {"特别行政区", "维吾尔自治区", "壮族自治区", "回族自治区", "自治区", "自治州", "地区", "省", "市", "区", "县", "盟"};

    protected Context mContext;
    /**
     * Province nodes in the order they are tried; the first province whose label matches wins.
     */
    private final List<AreaBean> areaList;

    public SmartAddressUtil(Context context, EditText editText, List<AreaBean> areaList) {
        mContext = context;
        this.areaList = areaList;
        // The anonymous watcher holds this object, so results keep arriving for as long as the
        // EditText keeps the listener.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including text set in code, so onAddressResult can fire
                // again on each keystroke.
                AddressBean bean = parse(s.toString());
                // Only a text in which a province was found counts as a result; a text with just a
                // name or a mobile is not reported.
                if (bean.getpId() != null) {
                    onAddressResult(bean);
                }
            }
        });
    }

    /**
     * Called on the UI thread with the parsed fields; every field not found is an empty string and
     * its id is null.
     */
    public abstract void onAddressResult(AddressBean bean);

    /** The parts found in text; those not found stay "" (ids null). */
    public AddressBean parse(String text) {
        AddressBean bean = new AddressBean();
        // Joins digits split by spaces or hyphens, so 138-0000-0000 or 138 0000 0000 becomes
        // 13800000000 and the mobile pattern can match; a null text parses as empty.
        String rest = text == null ? "" : text.replaceAll("(?<=\\d)[\\s-]+(?=\\d)", "");
        Matcher m = MOBILE.matcher(rest);
        if (m.find()) {
            bean.mobile = m.group();
            // The mobile is cut out and replaced by a space, so the text on each side falls into
            // its own part; for example 张三13800000000广东省… splits into 张三 and 广东省….
            rest = rest.substring(0, m.start()) + " " + rest.substring(m.end());
        }
        // Splits on whitespace and on ASCII or full-width commas, semicolons and colons; the parts
        // the region uses are later overwritten with empty strings.
        String[] parts = rest.trim().split("[\\s,，;；:：]+");
        // Each part is tried in turn as the start of the region, because a name or other text may
        // come first; the loop stops once pId is set.
        for (int i = 0; i < parts.length && bean.pId == null; i++) {
            // Province, city and district may stand in parts that follow each other.
            StringBuilder joined = new StringBuilder();
            // The parts from i onward are joined, so a region spread over several parts, such as
            // 广东省 深圳市 南山区, matches as one string; the match must still begin at the start of part
            // i.
            for (int j = i; j < parts.length; j++) {
                joined.append(parts[j]);
            }
            String part = joined.toString();
            for (AreaBean province : areaList) {
                // Matching starts at index 0 of the joined text, so a province in the middle of a
                // part is not found from this start.
                int end = matchEnd(part, 0, province.getLabel());
                if (end < 0) continue;
                bean.p = province.getLabel();
                bean.pId = province.getValue();
                if (province.getChildren() != null) {
                    // end moves to the end of the city, or to the end of its district when one
                    // follows.
                    end = matchCity(bean, part, end, province.getChildren(), false);
                    if (bean.cId == null) {
                        // A city the text leaves out (北京朝阳区): found by its district.
                        end = matchCity(bean, part, end, province.getChildren(), true);
                    }
                }
                // end is walked back over the parts it covers, and each part wholly inside the
                // match is emptied. For 广东省 深圳市 南山区 科技路1号 with end 9: 广东省 and 深圳市 are cleared (end
                // becomes 6, then 3); 南山区 ends exactly at 3 and the next part holds a digit, so it
                // is cleared too (end 0), and the address is all of 科技路1号.
                int j = i;
                // When the region ends exactly at the end of a part, the walk moves on only if the
                // next part holds a digit, treating that part as the street. Otherwise, as in
                // 广东省深圳市南山区 张三, the address is empty and 张三 is left for the name.
                while (j + 1 < parts.length && (end > parts[j].length() || end == parts[j].length() && parts[j + 1].matches(".*\\d.*"))) {
                    end -= parts[j].length();
                    parts[j++] = "";
                }
                // The address is the rest of the part in which the region ends; for example
                // 广东省深圳市南山区科技路1号 with end 9 gives 科技路1号.
                bean.address = parts[j].substring(end);
                parts[j] = "";
                // Stops at the first matching province; the outer loop then ends as well, because
                // pId is set.
                break;
            }
        }
        // The name is the shortest part left over that contains no digit; for example, between
        // 收件人张三 and 张三 it keeps 张三, and a part holding any digit is never taken.
        for (String part : parts) {
            if (part.length() > 0 && !part.matches(".*\\d.*") && (bean.name.length() == 0 || part.length() < bean.name.length())) {
                bean.name = part;
            }
        }
        return bean;
    }

    /** Fills the city (and its district) found at from; returns where they end. */
    private static int matchCity(AddressBean bean, String part, int from, List<AreaBean.ChildrenBeanX> cities, boolean cityLeftOut) {
        // When cityLeftOut is false, a city label must start at from, and a district may follow
        // it. When it is true, the city does not appear in the text, so a district label at from
        // decides which city is filled in, and a city without such a district is skipped. The
        // first qualifying city in list order wins; when none qualifies, from is returned
        // unchanged and c and cId stay as they were.
        for (AreaBean.ChildrenBeanX city : cities) {
            int end = cityLeftOut ? from : matchEnd(part, from, city.getLabel());
            if (end < 0) continue;
            int areaEnd = -1;
            if (city.getChildren() != null) {
                for (AreaBean.ChildrenBeanX.ChildrenBean area : city.getChildren()) {
                    // Districts are tried at the position just after the city, and the first that
                    // matches sets a and aId; when none matches, a and aId keep their old values.
                    areaEnd = matchEnd(part, end, area.getLabel());
                    if (areaEnd < 0) continue;
                    bean.a = area.getLabel();
                    bean.aId = area.getValue();
                    break;
                }
            }
            // In the left-out pass a city counts only through one of its districts; for example,
            // after 北京 in 北京朝阳区, the city chosen is the first one whose district list contains
            // 朝阳区.
            if (cityLeftOut && areaEnd < 0) continue;
            bean.c = city.getLabel();
            bean.cId = city.getValue();
            // Returns the end of the district when one matched, and the end of the city otherwise.
            return areaEnd < 0 ? end : areaEnd;
        }
        return from;
    }

    /** Where name (or its short form without 省/市/区...) ends if text has it at from; -1 if not. */
    private static int matchEnd(String text, int from, String name) {
        // An empty or null label never matches; without this check, startsWith with an empty
        // string would succeed at every position.
        if (name == null || name.length() == 0) {
            return -1;
        }
        // The full label is tried first, so 广东省 at the start of 广东省深圳… gives from + 3.
        if (text.startsWith(name, from)) {
            return from + name.length();
        }
        for (String suffix : SUFFIXES) {
            // Only the first suffix that the label ends with is used, and only when at least two
            // characters remain. So a label such as 城区 has no short form, and a one-character
            // prefix never matches.
            if (name.endsWith(suffix) && name.length() - suffix.length() >= 2) {
                String shortName = name.substring(0, name.length() - suffix.length());
                if (text.startsWith(shortName, from)) {
                    int end = from + shortName.length();
                    // If the text also carries the suffix right after the short name, the suffix
                    // is consumed too; for example, label 广东省 against 广东深圳 ends at from + 2.
                    return text.startsWith(suffix, end) ? end + suffix.length() : end;
                }
                // After the first suffix that fits, no shorter suffix is tried.
                break;
            }
        }
        return -1;
    }

    /**
     * Result holder that parse and matchCity fill directly. The strings start empty so callers
     * need no null checks, while the ids are Integer and stay null when nothing matched.
     */
    public static class AddressBean {
        private String name = "";
        private String mobile = "";
        private String p = "";
        private String c = "";
        private String a = "";
        private String address = "";
        private Integer pId;
        private Integer cId;
        private Integer aId;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getP() {
            return p;
        }

        public String getC() {
            return c;
        }

        public String getA() {
            return a;
        }

        public String getAddress() {
            return address;
        }

        public Integer getpId() {
            return pId;
        }

        public Integer getcId() {
            return cId;
        }

        public Integer getaId() {
            return aId;
        }
    }
}

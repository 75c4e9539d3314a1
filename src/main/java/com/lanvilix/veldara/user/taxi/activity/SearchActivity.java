/*
 * Lets the user pick a place by typing: each change to the text is geocoded on the device, and up
 * to ten matches fill the drop-down of an auto-complete field. The hint in the start intent sets
 * the mode. With the start or end hint, a chosen place is handed back to the caller as a
 * UserAddrInfo; with the home or company hint, it is first saved to the server for the signed-in
 * user and then handed back. In pick mode the home and company rows either return a saved address
 * or open this same screen in save mode and show what it returns.
 */
package com.lanvilix.veldara.user.taxi.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.user.setting.bean.UserAddrInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.localtion.UpdateLocationUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.search_tv_location)
    TextView searchTvLocation;
    @BindView(R.id.search_et_start_addr)
    AutoCompleteTextView searchEtAddr;
    @BindView(R.id.search_btn_cancel)
    Button searchBtnCancel;
    @BindView(R.id.search_cardview)
    CardView searchCardView;
    @BindView(R.id.search_layout_home)
    RelativeLayout searchLayoutHome;
    @BindView(R.id.search_btn_home)
    RelativeLayout searchEditHome;
    @BindView(R.id.search_layout_company)
    RelativeLayout searchLayoutCompany;
    @BindView(R.id.search_btn_company)
    RelativeLayout searchEditCompany;
    @BindView(R.id.set_home_addr)
    TextView setHomeAddr;
    @BindView(R.id.set_company_addr)
    TextView setCompanyAddr;

    /**
     * Labels shown in the drop-down, in the same order as mAddresses, so a label's index selects
     * its Address. onPlaces replaces both lists together.
     */
    List<String> mList = new ArrayList<>();
    private List<Address> mAddresses = new ArrayList<>();
    private Geocoder mGeocoder;
    /**
     * A new adapter is built on every refresh. It stays null until the first geocoder answer
     * arrives, and the item listener reads it.
     */
    ArrayAdapter<String> adapter = null;
    private HttpUtils httpUtils;
    private MaterialDialog dialog;
    /**
     * Addresses returned by the home and company set screens, held so that a tap on their rows can
     * hand them back.
     */
    private UserAddrInfo homeAddrInfo;
    private UserAddrInfo companyAddrInfo;
    /**
     * Request codes for the set screens; onActivityResult uses them to tell the home answer from
     * the company answer.
     */
    public static final int SET_HOME_REQUEST = 10;
    public static final int SET_COMPANY_REQUEST = 11;
    /**
     * Empty until init replaces it with the intent's hint, which then selects the mode for
     * isSetPage and whichPage.
     */
    public String hintString = "";

    @Override
    protected int getView() {
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        searchTvLocation.setText(UpdateLocationUtils.getInstance().getCurrentCity());
        hintString = getIntent().getStringExtra("hint");
        // One geocoder instance, using the default locale, serves every lookup, whether it comes
        // from the UI thread or a worker thread.
        mGeocoder = new Geocoder(this);
        searchEtAddr.setHint(hintString);
        searchEtAddr.addTextChangedListener(this);
        searchEtAddr.setDropDownAnchor(R.id.search_space);
        searchEtAddr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = adapter.getItem(position);
                // indexOf finds the first equal label, so when two places share a label the first
                // one's coordinates are used. For example, with labels [A, B, A], a tap on the
                // second A maps to index 0.
                Address address = mAddresses.get(mList.indexOf(item));
                UserAddrInfo addrInfo = new UserAddrInfo();
                addrInfo.setAddress(item);
                addrInfo.setLatitude(address.getLatitude());
                addrInfo.setLongitude(address.getLongitude());
                // A home/company page saves the address first; a start/end page hands it back.
                if (isSetPage()) {
                    setCommonAddr(addrInfo);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("addrInfo", addrInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // In save mode the home and company rows stay hidden, so only the typed search is offered.
        if (isSetPage()) {
            searchCardView.setVisibility(View.GONE);
        }
        httpUtils = HttpUtils.getInstance();
        dialog = new MaterialDialog.Builder(SearchActivity.this).title(R.string.save_addr)
                .content(R.string.please_wait)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .build();
    }

    @OnClick({R.id.search_btn_cancel, R.id.search_btn_company, R.id.search_btn_home,
            R.id.search_layout_home, R.id.search_layout_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_btn_cancel:
                finish();
                break;
            case R.id.search_btn_home:
                startActivityForResult(getStartIntent(SearchActivity.this,
                        this.getResources().getString(R.string.please_home_address)), SET_HOME_REQUEST);
                break;
            case R.id.search_btn_company:
                startActivityForResult(getStartIntent(SearchActivity.this,
                        this.getResources().getString(R.string.please_company_address)), SET_COMPANY_REQUEST);
                break;
            case R.id.search_layout_home:
                // A row counts as saved when its text view shows an address. That text is only set
                // in onActivityResult, together with homeAddrInfo, so the object handed back
                // matches the text.
                if (!TextUtils.isEmpty(setHomeAddr.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("addrInfo", homeAddrInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // With no saved home address, the tap is routed to the edit button's case,
                    // which opens a save-mode search with request code 10.
                    onViewClicked(searchEditHome);
                }
                break;
            case R.id.search_layout_company:
                if (!TextUtils.isEmpty(setCompanyAddr.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("addrInfo", companyAddrInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    onViewClicked(searchEditCompany);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Any edit hides the card, and nothing in this class shows it again.
        searchCardView.setVisibility(View.GONE);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String newText = s.toString().trim();
        // Blank or whitespace-only text does no lookup and keeps the previous suggestions.
        if (TextUtils.isEmpty(newText)) {
            return;
        }
        // The device's geocoder finds the places named by the text.
        if (Build.VERSION.SDK_INT >= 33) {
            // On API 33 and above the geocoder answers asynchronously through a listener, asking
            // for at most ten places. The answer is moved to the UI thread before any view is
            // touched.
            mGeocoder.getFromLocationName(newText, 10, addresses -> runOnUiThread(() -> onPlaces(addresses)));
        } else {
            // Older APIs only offer the blocking lookup, so it runs on a new thread for each text
            // change. A failed lookup becomes an empty list, which clears the suggestions.
            new Thread(() -> {
                List<Address> found;
                try {
                    found = mGeocoder.getFromLocationName(newText, 10);
                } catch (IOException e) {
                    found = new ArrayList<>();
                }
                List<Address> result = found;
                // A slower answer to an earlier text may come after a later one's: only the
                // answer for the text still typed is shown.
                runOnUiThread(() -> {
                    // Example: the user types "ab" and then "abc". If the answer for "ab" arrives
                    // last, the field holds "abc", the texts differ, and that answer is dropped.
                    if (newText.equals(searchEtAddr.getText().toString().trim())) {
                        onPlaces(result);
                    }
                });
            }).start();
        }
    }

    private void onPlaces(List<Address> addresses) {
        // A null answer is treated as no matches.
        mAddresses = addresses != null ? addresses : new ArrayList<>();
        mList = new ArrayList<>();
        for (Address address : mAddresses) {
            // The label is the first address line, or the feature name when the place has no
            // address lines.
            mList.add(address.getAddressLine(0) != null ? address.getAddressLine(0) : address.getFeatureName());
        }
        onRefresh(mList);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public boolean isSetPage() {
        // Save mode is known only by comparing the hint with the two save-mode strings, so a
        // caller must pass exactly one of those strings.
        if (hintString.equals(getResources().getString(R.string.please_home_address))
                || hintString.equals(getResources().getString(R.string.please_company_address))) {
            return true;
        }
        return false;
    }

    /**
     * Maps the hint to a page number: start is 1, end is 2, home is 3 and company is 4. Any other
     * hint also gives 1, the same as start.
     */
    public int whichPage() {
        int page = 1;
        if (hintString.equals(APPUtil.getString(SearchActivity.this, R.string.start_address))) {
            page = 1;
        } else if (hintString.equals(APPUtil.getString(SearchActivity.this, R.string.end_address))) {
            page = 2;
        } else if (hintString.equals(APPUtil.getString(SearchActivity.this, R.string.please_home_address))) {
            page = 3;
        } else if (hintString.equals(APPUtil.getString(SearchActivity.this, R.string.please_company_address))) {
            page = 4;
        }
        return page;
    }

    /**
     * Only pages 3 and 4 have a text view to update; any other page number changes nothing.
     */
    public void setCommonAddr(int page, String result) {
        switch (page) {
            case 3:
                setHomeAddr.setText(result);
                break;
            case 4:
                setCompanyAddr.setText(result);
                break;
        }
    }

    public void setCommonAddr(UserAddrInfo addrInfo) {
        // The dialog stays up until onEndNetwork. The screen closes only from onHandleSuccess,
        // handing back the same addrInfo that was sent.
        dialog.show();
        String userId = UserDataUtils.getInstance().getUserTokenBean().getUserId();
        httpUtils.setCommonAddr(userId, addrInfo, new BaseObserver<String>(SearchActivity.this) {
            @Override
            protected void onHandleSuccess(String s) {
                Intent intent = new Intent();
                intent.putExtra("addrInfo", addrInfo);
                SearchActivity.this.setResult(RESULT_OK, intent);
                SearchActivity.this.finish();
            }

            @Override
            protected void onEndNetwork() {
                SearchActivity.this.dialog.dismiss();
            }
        });
    }

    public void onRefresh(List<String> list) {
        // A new adapter is set for each answer, replacing the previous suggestions.
        adapter = new ArrayAdapter<>(this,
                R.layout.search_autocomplete_item, R.id.search_tv_addr, list);
        searchEtAddr.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled set screen returns nothing and leaves the saved addresses as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SET_HOME_REQUEST:
                    // The set screen returns the addrInfo it saved, and that object's address text
                    // becomes the row's label.
                    homeAddrInfo = (UserAddrInfo) data.getSerializableExtra("addrInfo");
                    setCommonAddr(3, homeAddrInfo.getAddress());
                    break;
                case SET_COMPANY_REQUEST:
                    companyAddrInfo = (UserAddrInfo) data.getSerializableExtra("addrInfo");
                    setCommonAddr(4, companyAddrInfo.getAddress());
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isSetPage();
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    /**
     * The hint is both the field's hint text and the mode switch. Pass the start_address,
     * end_address, please_home_address or please_company_address string to get the matching
     * behaviour.
     */
    public static Intent getStartIntent(Context context, String hint) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("hint", hint);
        return intent;
    }
}

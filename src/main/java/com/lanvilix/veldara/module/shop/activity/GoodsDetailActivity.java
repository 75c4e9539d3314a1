/*
 * Shows one shop product and lets the user add it to the cart or buy it at once. initData reads
 * the product id from the intent and asks the presenter to load it. setData then fills the prices,
 * stock, quota, region, image banner, HTML description and spec popup from the loaded bean. The
 * add-to-cart and buy buttons set buyRightAway and then open the spec popup. The popup's choice
 * comes back as an EventBus event, which either opens order confirmation or puts the SKU in the
 * shared cart and has the presenter submit it. The shared cart singleton also drives the cart
 * badge, which is refreshed when the cart-count event arrives.
 */
package com.lanvilix.veldara.module.shop.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.shop.bean.AddCarBuyEventBean;
import com.lanvilix.veldara.module.shop.bean.ShopRootBean;
import com.lanvilix.veldara.module.shop.bean.ShopingCar;
import com.lanvilix.veldara.module.shop.present.GoodsDetailPresent;
import com.lanvilix.veldara.module.shop.widget.SelectGoodsSpecBottomPopup;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.UMengUtil;

import java.util.Arrays;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;

public class GoodsDetailActivity extends XActivity<GoodsDetailPresent> implements View.OnClickListener{
    BGABanner recommedBanner;
    BGABanner.Adapter mStudyBannerAdapter;

    WebView webView;
    LinearLayout back;
    TextView tv_title;
    FrameLayout fl_shop_car;
    TextView tv_num;
    TextView tv_price;
    TextView tv_advice_price;
    TextView tv_vip_price;
    TextView tv_integral;
    TextView tv_tip_title;
    TextView tv_tip_content;
    TextView tv_add_car;
    TextView tv_buy;

    public static final String URL_EMPTY ="file:///android_asset/empty.html";
    /**
     * Product id read from the intent in initData; it is 0 when the launching intent carried no
     * "productId" extra.
     */
    int mProductId;

    /**
     * Records which button opened the spec popup, read later in onEventMainThread to decide
     * between direct checkout (true) and adding to the cart (false).
     */
    boolean buyRightAway=false;

    /**
     * Null until setData runs; the spec-chosen event handler dereferences it, so that event is
     * only meaningful after the detail has loaded.
     */
    ShopRootBean.ListBean shopListBean;
    TextView tv_goods_sold;//：已售：
    TextView tv_goods_address;//发货地区
    TextView tv_deliver_goods;//发货
    TextView tv_goods_stock;//剩余库存
    TextView tv_postage;//邮费
    LinearLayout ll_sell_out;

    SelectGoodsSpecBottomPopup selectGoodsSpecBottomPopup;

    /**
     * The extra key "productId" must match the key initData reads, or the screen loads id 0.
     */
    public static void opan(Activity activity, int productId) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra("productId", productId);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // counted as one page view.
        UMengUtil.onPageStart(mContext, "MallGoodsDetail");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MallGoodsDetail");
    }

    /**
     * Only looks up views; tv_integral starts hidden, and initPrice is the only place that shows
     * it, for a SKU with a nonzero integral price.
     */
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        webView=findViewById(R.id.wv);
        back=findViewById(R.id.back);
        tv_title=findViewById(R.id.tv_title);
        fl_shop_car=findViewById(R.id.fl_shop_car);
        tv_num=findViewById(R.id.tv_num);
        tv_price=findViewById(R.id.tv_price);
        tv_advice_price=findViewById(R.id.tv_advice_price);
        tv_vip_price=findViewById(R.id.tv_vip_price);
        tv_integral=findViewById(R.id.tv_integral);
        tv_integral.setVisibility(View.GONE);
        tv_tip_title=findViewById(R.id.tv_tip_title);
        tv_tip_content=findViewById(R.id.tv_tip_content);
        tv_add_car=findViewById(R.id.tv_add_car);
        tv_buy=findViewById(R.id.tv_buy);
        tv_goods_sold=findViewById(R.id.tv_goods_sold);
        tv_goods_address=findViewById(R.id.tv_goods_address);
        tv_deliver_goods=findViewById(R.id.tv_deliver_goods);
        tv_goods_stock=findViewById(R.id.tv_goods_stock);
        tv_postage=findViewById(R.id.tv_postage);
        ll_sell_out=findViewById(R.id.ll_sell_out);
        recommedBanner=findViewById(R.id.recommed_banner);

    }

    /**
     * Relies on the views found in bindUI, since initBanner and initWebView configure
     * recommedBanner and webView directly.
     */
    @Override
    public void bindEvent() {
        super.bindEvent();
        back.setOnClickListener(this);
        fl_shop_car.setOnClickListener(this);
        tv_add_car.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        initBanner();
        initWebView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mProductId=getIntent().getIntExtra("productId",0);
        getP().loadDetail(mProductId);
        // The popup must exist before setData, which calls setPopupView on it, and before any
        // click calls showPopupWindow.
        selectGoodsSpecBottomPopup=new SelectGoodsSpecBottomPopup(mContext);
    }


    /**
     * Fills the whole screen from one product bean and keeps it in shopListBean for later clicks
     * and events.
     */
    public void setData(ShopRootBean.ListBean bean){
        shopListBean=bean;
        tv_title.setText(TextUtils.isEmpty(shopListBean.getProductName())?"未知":shopListBean.getProductName());
        tv_goods_sold.setText("已售："+shopListBean.getSaleCount());
        tv_goods_stock.setText(shopListBean.getStock()+"");
        if (shopListBean.getTfreightTemplate()==null||TextUtils.isEmpty(shopListBean.getTfreightTemplate().getRegionName())){
            tv_goods_address.setVisibility(View.GONE);
            tv_deliver_goods.setVisibility(View.GONE);
        }else {
            String temp=shopListBean.getTfreightTemplate().getRegionName();
            // Drops the country prefix from the region list, so "中国,广东省" is shown as "广东省".
            temp=temp.replace("中国,","");
            tv_goods_address.setText(temp);
            tv_goods_address.setVisibility(View.VISIBLE);
            tv_deliver_goods.setVisibility(View.VISIBLE);
        }
        // Prices shown are those of the first SKU; with no SKUs an empty SKU bean is passed, so
        // the default values of its fields are displayed.
        if (shopListBean.getTproductSkuList()!=null&&shopListBean.getTproductSkuList().size()>0){
            initPrice(shopListBean.getTproductSkuList().get(0));
        }else {
            initPrice(new ShopRootBean.ListBean.TproductSkuListBean());
        }
        // A stock of 1 or more shows the buy buttons; 0 or less shows the sold-out banner and
        // hides them.
        if (shopListBean.getStock()>=1){
            ll_sell_out.setVisibility(View.GONE);
            tv_add_car.setVisibility(View.VISIBLE);
            tv_buy.setVisibility(View.VISIBLE);
        }else {
            ll_sell_out.setVisibility(View.VISIBLE);
            tv_tip_title.setText("已售罄");
            tv_tip_content.setText("本商品已抢光，下次早点来！");
            tv_add_car.setVisibility(View.GONE);
            tv_buy.setVisibility(View.GONE);
        }
        // Runs after the stock check, so a reached purchase limit overrides it. A quota of 0 means
        // no limit. With quota 2 and 2 already paid, 2-2=0 is below 1, so buying is blocked and
        // the text reads "限购2件,已购2件".
        if(shopListBean.getQuotaCount()!=0&&shopListBean.getQuotaCount()-shopListBean.getOldPayCount()<1){
            ll_sell_out.setVisibility(View.VISIBLE);
            tv_tip_title.setText("不可购买");
            tv_tip_content.setText(String.format("限购%s件,已购%s件",shopListBean.getQuotaCount(),shopListBean.getOldPayCount()));
            tv_add_car.setVisibility(View.GONE);
            tv_buy.setVisibility(View.GONE);
        }

        // picList holds image URLs separated by commas; "a.jpg,b.jpg" gives two banner pages, each
        // passed as a String to the adapter in initBanner.
        String[] bga_im = shopListBean.getPicList().split(",");
        recommedBanner.setData(Arrays.asList(bga_im), null);

        // The badge shows how many entries the shared cart holds, not the total quantity.
        fillShopCarNum(ShopingCar.getInstance().getShopList().size());
        // Passes the product's HTML description, not a URL.
        loadUrl(shopListBean.getDescription());
        selectGoodsSpecBottomPopup.setPopupView(shopListBean);

    }

    public void setShopPostage(String postage){
        tv_postage.setText(postage);
    }

    public void fillShopCarNum(int shopCarNum){
        tv_num.setText(shopCarNum+"");
    }


    /**
     * The old (advice) price is struck through. setFlags replaces every paint flag, so
     * anti-aliasing is switched back on afterwards.
     */
    private void initPrice(ShopRootBean.ListBean.TproductSkuListBean sku){
        tv_price.setText(StringUtil.getString(sku.getPrice()));
        tv_vip_price.setText("VIP ￥"+sku.getVipPrice());
        tv_advice_price.setText("￥ "+sku.getOriginalCost());
        // Only shows the integral label here. A later call with a zero integral leaves it in
        // whatever state it already had.
        if(sku.getPayIntegral()!=0){
            tv_integral.setVisibility(View.VISIBLE);
            tv_integral.setText(" "+sku.getPayIntegral()+"V币");
        }
        tv_advice_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_advice_price.getPaint().setAntiAlias(true);
    }


    @Override
    public GoodsDetailPresent newP() {
        return new GoodsDetailPresent();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.fl_shop_car:
                intent=new Intent(mActivity,ShopCarActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_add_car:
                // The flag is set before the popup opens, so the chosen spec is later routed to
                // the cart.
                buyRightAway=false;
                showPopupWindow();
                break;
            case R.id.tv_buy:
                buyRightAway=true;
                showPopupWindow();
                break;
            default:break;
        }

    }
    private void showPopupWindow(){
        // A product without specs has nothing to choose or buy, as on the shop list.
        if (shopListBean != null && shopListBean.getTproductSkuList().isEmpty()) {
            com.lanvilix.veldara.utils.ToastUtils.showLong(mActivity, "没有查询到规格相关信息！");
            return;
        }
        // The popup also gets the flag, so its own behavior can match the button that was pressed.
        selectGoodsSpecBottomPopup.setBuyRightAway(buyRightAway);
        selectGoodsSpecBottomPopup.showPopupWindow();
    }

    /**
     * Handles three bus events: the cart count changed, a spec was chosen in the popup, and the
     * cart was paid.
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if(event!=null&&mActivity!=null){
            if(event.getEventCode()==C.CODE.SHOP_CAR_NUM_CHANG){
                fillShopCarNum(ShopingCar.getInstance().getShopList().size());

            }else if(event.getEventCode()==C.CODE.SHOP_CAR_ADD_SPEC_GOODS){
                // selectSpec is used as an index into the SKU list of the loaded product, so it
                // has to fall within that list's size.
                AddCarBuyEventBean bean=(AddCarBuyEventBean) event.getData();
                ShopRootBean.ListBean.TproductSkuListBean selectSku=shopListBean.getTproductSkuList().get(bean.getSelectSpec());
                // The chosen quantity is stored on the SKU object inside shopListBean itself, so
                // it travels with that object into the cart or order list.
                selectSku.setAddShopCarCount(bean.getNum());
                if(buyRightAway){//直接购买
                    ShopingCar.getInstance().addOrderGoods(shopListBean,selectSku);
                    // bean.getType() is passed through unchanged to the order confirmation screen.
                    OrderComfirmActivity.opan(mContext,bean.getType());
                }else {
                    submitOrderList(selectSku);//先添加到购物车，然后从购物车上传到服务器
                }

            }else if (event.getEventCode()==C.CODE.SHOP_CAR_TO_PAYED){
                // A finished payment closes this detail screen too, so returning from payment does
                // not land on it.
                mActivity.finish();

            }
        }
    }

    /**
     * The SKU goes into the shared cart before the presenter is asked to submit.
     */
    private void submitOrderList(ShopRootBean.ListBean.TproductSkuListBean sku){
        ShopingCar.getInstance().addShopCar(sku);
        getP().submitOrderList();
    }


    /**
     * Despite its name, the parameter is an HTML fragment. It gets a style block and is wrapped by
     * setWebVIewImage, then loaded with an about:blank base URL, so "<p>x</p>" becomes a full page
     * whose body starts with the style and ends with that paragraph.
     */
    public void loadUrl(final String url) {
        String html = "<style>img{display:block;margin:0 auto;width:100%;height:auto;}span{font-size:15px;}</style>"+url;

        String result = setWebVIewImage(html);//css 样式
        webView.loadDataWithBaseURL("about:blank",result, "text/html", "UTF-8", "");
    }

    /**
     * Pure string wrapping. The viewport meta fits the page to the device width and disables zoom,
     * and the max-width rules keep images, videos and tables inside the screen width.
     */
    public static String setWebVIewImage(String htmlStr){
        // 设置view 大小
        String header="<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "+
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>"+
                "<style>video{max-width: 100%; width:auto; height:auto;}</style>" +
                "<style>span{font-size:15px;}</style>" +
                "<style>table{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>";
        return header+htmlStr+"</body></html>";
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is torn down after the framework's own destroy work.
        onDestroyWebView();
    }

    /**
     * Detaches the view from its parent, stops loading, turns off JavaScript, blanks the page and
     * then destroys it. Any throwable from destroy is swallowed, and in that case webView is not
     * set to null.
     */
    private void onDestroyWebView(){
        if (webView != null) {
            ViewParent parent = webView.getParent();

            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.removeAllViews();

            try {
                webView.destroy();
                webView=null;
            } catch (Throwable ex) {

            }
        }
    }

    private void initBanner(){
        // The adapter is typed for String items, matching the list that setData builds. ""+url
        // turns a null entry into the text "null" rather than passing null on.
        mStudyBannerAdapter = new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String url, int position) {
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                APPUtil.onLoadUrlImage(itemView,""+url);
            }
        };
        recommedBanner.setAdapter(mStudyBannerAdapter);
        // The banner advances its pages on its own.
        recommedBanner.setAutoPlayAble(true);
    }

    private void initWebView() {
        String APP_CACHE_DIRNAME="/liveintroduce";
        // The application cache lives in a "/liveintroduce" folder under the external storage
        // root.
        String path=Environment.getExternalStorageDirectory().toString()+APP_CACHE_DIRNAME;
        webView.getSettings().setAppCachePath(path);
        //支持js
        webView.getSettings().setJavaScriptEnabled(true);
        //设置缓存
        webView.getSettings().setAppCacheEnabled(true);
        //设置编码格式
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Wide viewport, overview mode and single-column layout together make the description
        // render at screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)   {
                // Links tapped in the description load inside this same WebView instead of going
                // to an outside browser.
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // A page with a certificate error is not loaded at all; no prompt is shown to the
                // user.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)   {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
            //处理javascript中的alert
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                //构建一个Builder来显示网页中的alert对话框
                AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
                builder.setTitle("");
                builder.setMessage(message);
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();//处理结果为确定状态同时唤醒WebCore线程
                    }
                });
                // With a non-cancelable dialog, OK is the only way out, so result.confirm always
                // runs and the page's script can continue.
                builder.setCancelable(false);
                AlertDialog dialog=builder.create();
                dialog.show();
                return true;
            }
        });
        // Passing true also removes the disk cache, so each opening of this screen starts with no
        // cached web content.
        webView.clearCache(true);
        webView.clearHistory();
    }

    /**
     * Injects a script that caps each img element at 100% of the page width with automatic height,
     * for content already loaded into the WebView.
     */
    private void imgReset() {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{"
                + "var img = objs[i];       " +
                "   img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_goods_detial;
    }




}

package com.zenrorel.remotecontrol.forallsettopbox.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.model.AdsModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScratchH567Test {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void g() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void t() {
        SplashHomeActivity.otherAds.clear();
    }

    static void p(Object o) { System.out.println("SCRATCH " + o); }

    static Object st(Class<?> c, String f) throws Exception {
        Field fl = c.getDeclaredField(f);
        fl.setAccessible(true);
        return fl.get(null);
    }

    static void addPromo() {
        AdsModel m = new AdsModel();
        m.name = "Promo";
        m.imgurl = "android.resource://com.zenrorel.remotecontrol.forallsettopbox/drawable/ic_tv";
        m.playurl = "https://play.google.com/store/apps/details?id=x";
        SplashHomeActivity.otherAds.add(m);
    }

    @Test
    public void main() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity a = c.get();
        p("fl_adplaceholder children " + ((FrameLayout) a.findViewById(R.id.fl_adplaceholder)).getChildCount() + " " + ((FrameLayout) a.findViewById(R.id.fl_adplaceholder)).getChildAt(0));
        p("h_2 config " + st(g.a.a.h_2.class, "config") + " listeners " + st(g.a.a.h_2.class, "listeners"));
        Object cfg = st(g.a.a.h_2.class, "config");
        for (String f : new String[]{"directory", "c", "b", "a", "a6"}) {
            Field fl = cfg.getClass().getDeclaredField(f);
            fl.setAccessible(true);
            p("  cfg." + f + "=" + fl.get(cfg));
        }
        a.findViewById(R.id.ivRemoveAds).performClick();
        Intent ch = shadowOf(a).getNextStartedActivity();
        p("chooser " + ch.getAction() + " title " + ch.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = ch.getParcelableExtra(Intent.EXTRA_INTENT);
        p("send " + send.getAction() + " " + send.getType() + " subj=" + send.getStringExtra(Intent.EXTRA_SUBJECT) + " text=[" + send.getStringExtra(Intent.EXTRA_TEXT) + "]");
        a.findViewById(R.id.id_back).performClick();
        p("main finishing after back " + a.isFinishing());
        c.destroy();
        p("listeners after destroy " + st(g.a.a.h_2.class, "listeners"));
    }

    @Test
    public void select() throws Exception {
        addPromo();
        SelectCompanyActivity a = Robolectric.buildActivity(SelectCompanyActivity.class, new Intent(app, SelectCompanyActivity.class).putExtra("id", "stb").putExtra("imagename", "ic_set_top_box")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout adll = a.findViewById(R.id.adll);
        p("adll children " + adll.getChildCount() + " " + adll.getChildAt(0));
        ImageView more = a.findViewById(R.id.iv_more_app);
        p("more anim " + more.getBackground() + " running " + ((AnimationDrawable) more.getBackground()).isRunning());
        more.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        p("promo dialog " + d + " showing " + (d != null && d.isShowing()));
        if (d != null) {
            p("promo name " + ((TextView) d.findViewById(R.id.tv_app_name)).getText());
            d.findViewById(R.id.btn_cancel).performClick();
            p("promo showing after cancel " + d.isShowing() + " activity finishing " + a.isFinishing());
        }
        a.findViewById(R.id.id_back).performClick();
        p("select finishing after back " + a.isFinishing());
    }

    static String lastSku;

    @Test
    public void lets() throws Exception {
        IInAppBillingService.Stub store = new IInAppBillingService.Stub() {
            public int isBillingSupported(int v, String p, String t) { return 0; }
            public Bundle getSkuDetails(int v, String p, String t, Bundle b) { return null; }
            public Bundle getBuyIntent(int v, String p, String sku, String t, String payload) { lastSku = sku + "/" + t; Bundle b = new Bundle(); b.putInt("RESPONSE_CODE", 1); return b; }
            public Bundle getPurchases(int v, String p, String t, String c) { Bundle b = new Bundle(); b.putInt("RESPONSE_CODE", 0); return b; }
            public int consumePurchase(int v, String p, String t) { return 0; }
            public int stub(int v, String p, String t) { return 0; }
            public Bundle getBuyIntentToReplaceSkus(int v, String p, List<String> o, String n, String t, String d) { return null; }
            public Bundle getBuyIntentExtraParams(int v, String p, String sku, String t, String d, Bundle e) { lastSku = sku + "/" + t + " extra"; Bundle b = new Bundle(); b.putInt("RESPONSE_CODE", 1); return b; }
            public Bundle getPurchaseHistory(int v, String p, String t, String c, Bundle e) { return null; }
            public int isBillingSupportedExtraParams(int v, String p, String t, Bundle e) { return 0; }
        };
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "Billing"), store);
        ActivityController<LetsStartActivity> c = Robolectric.buildActivity(LetsStartActivity.class, new Intent(app, LetsStartActivity.class).putExtra("id", "tv").putExtra("imagename", "ic_tv").putExtra("filename", "objects.txt").putExtra("name", "Sony")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LetsStartActivity a = c.get();
        p("header " + ((TextView) a.findViewById(R.id.id_header)).getText() + " text1 " + ((TextView) a.findViewById(R.id.id_text1)).getText());
        p("fl_adplaceholder " + ((ViewGroup) a.findViewById(R.id.fl_adplaceholder)).getChildAt(0));
        p("bound services " + shadowOf(app).getBoundServiceConnections().size() + " intents " + shadowOf(app).getNextStartedService());
        p("billing " + a.billingClient + " initialized " + a.billingClient.isInitialized() + " productKey " + a.productKey + " license [" + a.licenseKey + "]");
        com.zenrorel.remotecontrol.forallsettopbox.data.RemoteDataStore.freeAccessFlag = "0";
        a.findViewById(R.id.id_letsStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        p("purchase asked sku " + lastSku + " next " + shadowOf(a).getNextStartedActivity());
        com.zenrorel.remotecontrol.forallsettopbox.data.RemoteDataStore.freeAccessFlag = "1";
        a.onBackPressed();
        p("lets finishing after back no promo " + a.isFinishing());

        addPromo();
        LetsStartActivity b = Robolectric.buildActivity(LetsStartActivity.class, new Intent(app, LetsStartActivity.class).putExtra("id", "tv").putExtra("imagename", "ic_tv").putExtra("filename", "objects.txt").putExtra("name", "Sony")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        b.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        p("exit promo " + (d != null && d.isShowing()) + " finishing " + b.isFinishing());
        d.findViewById(R.id.btn_cancel).performClick();
        p("after cancel showing " + d.isShowing() + " finishing " + b.isFinishing());
    }
}

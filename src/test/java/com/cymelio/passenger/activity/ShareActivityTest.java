/*
 * Checks the share screen's content and sharing icons. A sticky sys-code result is posted before
 * the activity is built, so the screen reads the support company from it. The QR bitmap is read
 * back into pixels and decoded with ZXing to compare against the share URL, whose served page must
 * link the APK. The two WeChat icons are clicked to show that, with no WeChat installed, the share
 * panel stays open.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** The share screen shows the QR code of the share page, the version and the company. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @After
    public void tearDown() {
        // Same cleanup as the other screen tests: no leftover activities or sticky events.
        AppManager.getAppManager().finishAllActivity();
        TestServer.clearStickyEvents();
    }

    @Test
    public void theQrCodeLeadsToTheSharePageAndWeChatSharingNeedsWeChat() throws Exception {
        TestServer.start();
        // Posted sticky and before setup so the activity finds the Cloud.Techs value when it is
        // created.
        EventBus.getDefault().postSticky(JsonUtil.fromJson("{\"ErrNo\":0,\"Cloud\":{\"Techs\":\"鹭岛出行科技\"}}", GetSysCodeResult.class));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();

        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.ivQrImage)).getDrawable()).getBitmap();
        // One int per pixel, row by row, in the layout RGBLuminanceSource expects.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // read as the generated image it is (a camera's search for the code misses some of them)
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The PURE_BARCODE hint above reads the bitmap as a bare code and skips the search for
        // one; the decoded text must be the share URL itself.
        assertEquals(Api.APK_SHARE_URL, text);
        // The share page the code leads to must offer the APK download.
        assertTrue(SelfServiceTest.served(text).contains("/download/passenger.apk"));
        assertEquals("技术支持：鹭岛出行科技", ((TextView) share.findViewById(R.id.tvCompany)).getText().toString());
        // The version label is built from the app's version name with this prefix.
        assertEquals("版本号：1.0.0", ((TextView) share.findViewById(R.id.tvVersion)).getText().toString());

        // WeChat chat and Moments; without WeChat on the phone the SDK sends nothing
        RecyclerView icons = share.findViewById(R.id.rlShare);
        // One icon for WeChat chat and one for Moments.
        assertEquals(2, icons.getChildCount());
        icons.getChildAt(0).performClick();
        icons.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is sent without WeChat, so the share panel is not dismissed.
        assertEquals(View.VISIBLE, share.findViewById(R.id.llShare).getVisibility());
    }
}

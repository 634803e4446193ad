/*
 * Tests the update check run at launch. Each test publishes a release on the server, fetches the
 * sys codes with the app's own version through SplashPresenterImpl, and passes the upgrade type,
 * notes and version to UpdateManager.checkVersion. The first test offers an optional update,
 * accepts it, and checks that the APK was saved, handed to the installer and that the process was
 * then killed. The second offers a forced update and checks that the dialog cannot be dismissed.
 * After each test the published release goes back to 1.0.0.
 */
package com.cymelio.passenger.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.contract.SplashContract;
import com.cymelio.passenger.presenter.SplashPresenterImpl;
import com.cymelio.passenger.utils.Utils;
import com.telnetro.android.utils.FileUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServers;
import stubserver.passenger.Home;

/** The update check of the start: the server's newer release is offered, downloaded and installed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    /**
     * Each test instance starts the server when it is constructed, so the field is ready before
     * any test method runs.
     */
    private final StubServers server = TestServer.start();

    @After
    public void tearDown() {
        // The release is reset to 1.0.0 as both newest and oldest allowed, with no notes, so later
        // tests see no newer version.
        Home.release(server, "1.0.0", "1.0.0", "");
    }

    @Test
    public void aNewerReleaseIsDownloadedAndHandedToTheInstaller() throws Exception {
        // The newest release is 1.1.0 and the oldest allowed is 1.0.0, with two notes separated by
        // a semicolon.
        Home.release(server, "1.1.0", "1.0.0", "新增分享行程;修复已知问题");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GetSysCodeResult codes = sysCodes(activity);
        // Upgrade type 1 is the optional update, which the server picks for this release.
        assertEquals(1, codes.getUgType());

        new UpdateManager(activity).checkVersion(codes.getUgType(), codes.getUpGrade(), codes.getUpAppVersion());
        Dialog offer = shownDialog();
        // Each semicolon-separated note goes on its own line with a newline after it, so two notes
        // give "first\nsecond\n".
        assertEquals("新增分享行程\n修复已知问题\n", ((TextView) offer.findViewById(R.id.dialog_hint_text_context)).getText().toString());
        offer.findViewById(R.id.dialog_hint_text_yes).performClick();

        // Pressing yes starts the download off the main thread, so the test waits until an
        // activity is started.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is passed as a URI whose authority is the app's package name, with the
        // package-archive MIME type.
        assertEquals("com.cymelio.passenger", install.getData().getAuthority());
        File apk = new File(FileUtil.getAbosoluteDir(activity), "download/passenger.Apk");
        // The saved file must match, byte for byte, the APK the server serves for 1.1.0.
        assertArrayEquals(Home.apk("1.1.0"), Files.readAllBytes(apk.toPath()));
        // After handing the APK to the installer, the app kills its own process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void anAppOlderThanTheOldestAllowedMustUpdate() {
        // The oldest version allowed is 1.5.0, so the server treats the app as too old and sends
        // upgrade type 2, a forced update.
        Home.release(server, "2.0.0", "1.5.0", "必须更新");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GetSysCodeResult codes = sysCodes(activity);
        assertEquals(2, codes.getUgType());

        new UpdateManager(activity).checkVersion(codes.getUgType(), codes.getUpGrade(), codes.getUpAppVersion());
        Dialog offer = shownDialog();
        assertEquals(activity.getString(R.string.soft_update_now),
                ((TextView) offer.findViewById(R.id.dialog_hint_text_yes)).getText().toString());
        // In a forced update the dialog's no button is hidden, so the only choice is to update
        // now.
        assertEquals(View.GONE, offer.findViewById(R.id.dialoh_hint_text_no).getVisibility());
    }

    /** The sys codes as the app asks for them, with its own version. */
    private static GetSysCodeResult sysCodes(Activity activity) {
        List<GetSysCodeResult> results = new ArrayList<>();
        SplashPresenterImpl presenter = new SplashPresenterImpl(new SplashContract.View() {
            @Override
            public void showLoadFailMsg() {
                throw new AssertionError("load failed");
            }

            @Override
            public void getSysCode(GetSysCodeResult sysCodeResult) {
                results.add(sysCodeResult);
            }
        });
        GetSysCode getSysCode = new GetSysCode();
        getSysCode.setUserType(1);
        // The app's own version name is sent, so the server decides the upgrade type from the
        // version that is installed.
        getSysCode.setAppVersion(Utils.getAppVersionName(activity));
        getSysCode.setParamType("CUSTOMSERVICETEL");
        getSysCode.setCcType("");
        presenter.loadSysCode(getSysCode);
        TestServer.waitFor(() -> !results.isEmpty());
        return results.get(0);
    }

    private static Dialog shownDialog() {
        // The dialog may appear after the sys codes arrive off the main thread, so the test waits
        // until the latest dialog exists and is showing.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}

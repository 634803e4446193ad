package stubserver.passenger;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import stubserver.Req;
import stubserver.StubServers;

/**
 * Part of the passenger-API stand-in: the app's releases, for the update check of the home screen,
 * and the privacy policy page of the first start.
 * GetSysCode (Boot's answer) tells an app whose AppVersion is older than the newest release to
 * update: UgType 1 (may update), or 2 (must) below the oldest version still allowed, with the
 * release notes in UpGrade (lines split by ';') and the newest version in UpAppVersion; an app
 * that is up to date, or names no version, gets UgType 0. The package of each release is served at
 * /download/passenger_&lt;version&gt;.apk, the newest also at /download/passenger.apk (a stand-in
 * file: its bytes name the release).
 */
public final class Home {

    /** the newest release, the oldest version still allowed, and the newest release's notes */
    private static String latest;
    private static String minimum;
    private static String notes;

    private Home() {
    }

    public static void register(StubServers s) {
        release(s, "1.0.0", "1.0.0", "");
        s.on("/GetSysCode.aspx", r -> upgrade(r, Boot.sysCode(r)));
        // the privacy policy the first start shows (HomePageDialog)
        s.page("/SpecialCarServiceProtocol/PrivacyProtocol.aspx", Account.page("隐私政策",
                "平台仅为派车、行程与支付收集您的手机号和位置，不向第三方提供；您可随时退出登录。"));
    }

    /** Publishes a release: the apps older than version are told to update. */
    public static void release(StubServers s, String version, String minimumVersion, String releaseNotes) {
        latest = version;
        minimum = minimumVersion;
        notes = releaseNotes;
        byte[] apk = apk(version);
        s.put("/download/passenger_" + version + ".apk", apk, "application/vnd.android.package-archive");
        s.put("/download/passenger.apk", apk, "application/vnd.android.package-archive");
    }

    /** The stand-in package of a release. */
    public static byte[] apk(String version) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            text.append("passenger ").append(version).append('\n');
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject upgrade(Req r, JsonObject reply) {
        String app = r.str("appVersion");
        int type = app.isEmpty() || compare(app, latest) >= 0 ? 0 : compare(app, minimum) < 0 ? 2 : 1;
        reply.addProperty("UgType", type);
        reply.addProperty("UpGrade", type == 0 ? "" : notes);
        reply.addProperty("UpAppVersion", type == 0 ? "" : latest);
        return reply;
    }

    /** Compares dotted versions number by number (1.10.0 is newer than 1.9.2). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

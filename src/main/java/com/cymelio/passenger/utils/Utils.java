package com.cymelio.passenger.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.NetworkType;
import com.cymelio.passenger.share.ShareInfoEntity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers shared by the app's screens: time conversion between the server's UTC and local time,
 * money and distance formatting, names of codes, device facts and small view chores.
 */
public class Utils {

    /** the time format of the times the app sends (UTC) */
    private static final String UTC_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /** the server's time format */
    private static final String SERVER_PATTERN = "yyyy/MM/dd HH:mm:ss";
    /** what screens show by default */
    private static final String LOCAL_PATTERN = "yyyy-MM-dd HH:mm";
    /** set when a rental order has been submitted: the home screen clears the rent remark on its next resume */
    public static boolean isClearRentEt;

    // ---------------------------------------------------------------- time

    /** Now, in UTC, as yyyy-MM-dd HH:mm:ss. */
    public static String getUTCTimeStr() {
        return getUTCTimeStr(new Date());
    }

    /** The date in UTC, as yyyy-MM-dd HH:mm:ss; "" for no date (an order without an end time). */
    public static String getUTCTimeStr(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(UTC_PATTERN, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** A server time (UTC, yyyy/MM/dd HH:mm:ss) in local time, as yyyy-MM-dd HH:mm. */
    public static String UTC2Local(String utcTime) {
        return UTC2Local(utcTime, SERVER_PATTERN);
    }

    /** A UTC time written in the given pattern, in local time as yyyy-MM-dd HH:mm. */
    public static String UTC2Local(String utcTime, String pattern) {
        return UTC2Local(utcTime, pattern, new SimpleDateFormat(LOCAL_PATTERN, Locale.CHINA));
    }

    /** A UTC time written in the given pattern, in local time in the given format; "" if unreadable. */
    public static String UTC2Local(String utcTime, String pattern, SimpleDateFormat localFormat) {
        Date date = UTC2LocalDate(utcTime, pattern);
        return date == null ? "" : localFormat.format(date);
    }

    /** The instant of a UTC time written in the given pattern, or null if unreadable. */
    public static Date UTC2LocalDate(String utcTime, String pattern) {
        if (StringUtil.isEmptyString(utcTime)) {
            return null;
        }
        SimpleDateFormat utcFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return utcFormat.parse(utcTime);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Whether the first date is later than the second. */
    public static boolean isLargeTime(Date date, Date other) {
        return date.after(other);
    }

    /** Half an hour from now. */
    public static Date getHalfHourDate() {
        return new Date(System.currentTimeMillis() + 30 * 60 * 1000L);
    }

    /** The window the bus-order list asks for: from today (0) to a month later (1), in UTC. */
    public static String[] getNowDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        String start = getUTCTimeStr(calendar.getTime());
        calendar.add(Calendar.MONTH, 1);
        return new String[]{start, getUTCTimeStr(calendar.getTime())};
    }

    /** The weekday name of a Calendar.DAY_OF_WEEK value. */
    public static String getDay(int dayOfWeek, Context context) {
        String[] days = context.getResources().getStringArray(R.array.week_days);
        return days[(dayOfWeek - 1 + 7) % 7];
    }

    /** Days in a month (1-12; later months run into the next years). */
    public static int getMouthDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Rental days between two times: every started 24 hours counts, at least one day. Times are
     * compared to the minute (the pickers' calendars carry the seconds they were made at).
     */
    public static int getDayLeave(Calendar start, Calendar end) {
        long minutes = end.getTimeInMillis() / 60000 - start.getTimeInMillis() / 60000;
        long day = 24 * 60;
        return (int) Math.max(1, (minutes + day - 1) / day);
    }

    /** A duration in seconds as hours and minutes, e.g. 3900 → "1小时5分钟". */
    public static String formatDateTime1(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600 + 59) / 60;
        if (minutes == 60) {
            hours++;
            minutes = 0;
        }
        return hours > 0 ? hours + "小时" + minutes + "分钟" : minutes + "分钟";
    }

    /**
     * Whether the time falls in the module's service hours (STime..ETime, minutes of the day;
     * 0 and 0 mean all day, ETime below STime runs past midnight).
     */
    public static boolean isInUsePeriod(UserPrivilige userPrivilige, int bisType, Date date) {
        UserPrivilige.Modules module = userPrivilige.getModules(bisType);
        if (module == null || (module.getSTime() == 0 && module.getETime() == 0)) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        if (module.getSTime() <= module.getETime()) {
            return minute >= module.getSTime() && minute <= module.getETime();
        }
        return minute >= module.getSTime() || minute <= module.getETime();
    }

    // ---------------------------------------------------------------- numbers

    /** Money with two decimals, e.g. 12.5 → "12.50". */
    public static String getFloat(float value) {
        return new DecimalFormat("0.00").format(value);
    }

    /** Money with two decimals. */
    public static String getDouble(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /** One decimal, e.g. 3.46 → "3.5". */
    public static String getSingleDouble(double value) {
        return new DecimalFormat("0.0").format(value);
    }

    /** Metres as kilometres with one decimal. */
    public static String subFloat(double metres) {
        return getSingleDouble(metres / 1000.0);
    }

    /** Minutes to cover the distance in town (30 km/h), at least 1. */
    public static String getArriveTime(double metres) {
        return String.valueOf(Math.max(1, Math.round(metres / 500.0)));
    }

    /** Metres between two points (great circle). */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = Math.sin((radLat2 - radLat1) / 2);
        double b = Math.sin(Math.toRadians(lng2 - lng1) / 2);
        double h = a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b;
        return 2 * 6378137.0 * Math.asin(Math.sqrt(h));
    }

    /** A byte count as KB or MB. */
    public static String bytes2kb(long bytes) {
        if (bytes >= 1024 * 1024) {
            return new DecimalFormat("0.00").format(bytes / 1048576.0) + "MB";
        }
        return new DecimalFormat("0.00").format(bytes / 1024.0) + "KB";
    }

    /** Four bytes, high byte first, as an int. */
    public static int hBytesToInt(byte[] b) {
        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }

    /** Two bytes, high byte first, as a short. */
    public static short hBytesToShort(byte[] b) {
        return (short) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
    }

    // ---------------------------------------------------------------- texts of codes

    /** The car type's name from the HYDZ_SENDTYPE codes, else the built-in name. */
    public static String getCarTypeName(Context context, List<GetSysCodeResult.Codes> codes, int carType) {
        if (codes != null) {
            for (GetSysCodeResult.Codes code : codes) {
                if ("HYDZ_SENDTYPE".equals(code.getCodeType()) && String.valueOf(carType).equals(code.getCodeValue())) {
                    return code.getCodeName();
                }
            }
        }
        return getCarTypeName(context, carType);
    }

    /** The built-in name of a car type. */
    public static String getCarTypeName(Context context, int carType) {
        switch (carType) {
            case 1:
                return context.getString(R.string.car_type_economy);
            case 2:
                return context.getString(R.string.car_type_comfort);
            case 3:
                return context.getString(R.string.car_type_business);
            default:
                return context.getString(R.string.taxi);
        }
    }

    /** The car type's icon: the normal one (nor) or the selected one. */
    public static int getCarTypeDrawable(int carType, boolean nor) {
        switch (carType) {
            case 2:
                return nor ? R.drawable.car_type_comfort_nor : R.drawable.car_type_comfort_sel;
            case 3:
                return nor ? R.drawable.car_type_business_nor : R.drawable.car_type_business_sel;
            default:
                return nor ? R.drawable.car_type_economy_nor : R.drawable.car_type_economy_sel;
        }
    }

    /** The map icon of the business type's car. */
    public static int getCarResIcon(int bisType) {
        return bisType == Bistype.Taxi || bisType == Bistype.WebTaxi ? R.drawable.map_car_taxi : R.drawable.map_car;
    }

    /** Ticket type: 1 adult, 2 child, 3 infant. */
    public static String getTicketName(Context context, int pType) {
        switch (pType) {
            case 2:
                return context.getString(R.string.custom_route_child_ticket1);
            case 3:
                return context.getString(R.string.custom_route_baby_ticket1);
            default:
                return context.getString(R.string.custom_route_adult_ticket1);
        }
    }

    /** Document type: 1 ID card, 3 officer card, 4 Taiwan pass, 5 passport, 6 HK/Macau pass. */
    public static String getCertificateName(Context context, int idType) {
        String[] names = context.getResources().getStringArray(R.array.certificate_types);
        return idType >= 1 && idType <= names.length ? names[idType - 1] : names[0];
    }

    /** The pay type's name (1 WeChat … 11 UnionPay). */
    public static String getPayWay(int payType, Context context) {
        String[] names = context.getResources().getStringArray(R.array.pay_ways);
        return payType >= 1 && payType <= names.length ? names[payType - 1] : "";
    }

    /** The passenger type's name (1 company staff, else private). */
    public static String getUserType(int userType, Context context) {
        return context.getString(userType == 1 ? R.string.user_type_company : R.string.user_type_private);
    }

    /** The language tag the server takes: "zh-cn", "en-us"… (the device's when none is set). */
    public static String getLanguageString(Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        String country = locale.getCountry();
        return (locale.getLanguage() + (country.isEmpty() ? "" : "-" + country)).toLowerCase(Locale.ROOT);
    }

    // ---------------------------------------------------------------- masks and checks

    /** 13812345678 → 138****5678. */
    public static String encryptionPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Keeps the first 3 and last 4 characters of an ID number. */
    public static String encryptionIDCard(String id) {
        if (id == null || id.length() < 8) {
            return id;
        }
        StringBuilder sb = new StringBuilder(id.substring(0, 3));
        for (int i = 3; i < id.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(id.substring(id.length() - 4)).toString();
    }

    /** A contact's number as a plain mobile number: no spaces, dashes or +86. */
    public static String processPhoneNumber(String number) {
        String plain = number.replaceAll("[\\s\\-()]", "");
        if (plain.startsWith("+86")) {
            plain = plain.substring(3);
        } else if (plain.startsWith("0086")) {
            plain = plain.substring(4);
        }
        return plain;
    }

    /** True when the text is not a Taiwan travel permit number (8 or 10 digits). */
    public static boolean checkTaiwan(String id) {
        return !id.matches("^\\d{8}$|^\\d{10}$");
    }

    /** True when the text is not a passport number. */
    public static boolean checkPassPort(String id) {
        return !id.matches("^[a-zA-Z0-9]{5,17}$");
    }

    /** True when the text is not a Hong Kong/Macau permit number. */
    public static boolean checkHKPass(String id) {
        return !id.matches("^[HMhm]\\d{8,10}$");
    }

    /** True when the text is not an officer card number. */
    public static boolean checkOfficerCard(String id) {
        return !id.matches("^[\\u4e00-\\u9fa5]{1,2}[\\u5b57]?\\d{4,8}$|^\\d{7,8}$");
    }

    /**
     * Handles the server's account errors of a generate reply: 241 (login expired) drops the
     * saved login and opens the login screen, 240 (number forbidden) shows the message. Returns
     * true when it handled the reply.
     */
    public static boolean manageErrNo(Context context, int errNo, String msg) {
        switch (errNo) {
            case 241:
                Toast.makeText(context, context.getString(R.string.token_err), Toast.LENGTH_SHORT).show();
                removeInfo(new SharedPreferencesUtil(context, "passenger"));
                Intent intent = new Intent();
                intent.setClassName(context, "com.cymelio.passenger.activity.LoginActivity");
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            case 240:
                Toast.makeText(context, StringUtil.isEmptyString(msg) ? context.getString(R.string.phone_forbidden) : msg,
                        Toast.LENGTH_SHORT).show();
                return true;
            default:
                return false;
        }
    }

    /** Drops the saved login. */
    public static void removeInfo(SharedPreferencesUtil sharedPreferencesUtil) {
        sharedPreferencesUtil.remove("LOGINFO");
    }

    /** Whether a POI type is one whose name is worth showing as an address (not a road or junction). */
    public static boolean filterAddress(String typeDes, Context context) {
        if (typeDes == null) {
            return true;
        }
        for (String skip : context.getResources().getStringArray(R.array.address_filter)) {
            if (typeDes.contains(skip)) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- device

    public static int Dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenHW(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The connection as a NetworkType code, 0 when there is none. */
    public static int getCurrentNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return NetworkType.TWO_G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.FOUR_G;
            default:
                return NetworkType.THREE_G;
        }
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** A device id made from build facts (stays the same across reinstalls). */
    public static String getUniquePsuedoID() {
        String shortId = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        return new UUID(shortId.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    /** The device id, or "" when the app may not read it. */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getDeviceId();
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The subscriber id, or "" when the app may not read it. */
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The Wi-Fi MAC address, or "" when there is none. */
    public static String getMacAddr() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().equalsIgnoreCase("wlan0") || nif.getHardwareAddress() == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : nif.getHardwareAddress()) {
                    sb.append(String.format("%02X:", b));
                }
                return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    // ---------------------------------------------------------------- views

    /** Enlarges and colours the numbers in the text. */
    public static void setFeeColor(Context context, TextView textView, String text, float size) {
        setTimeColor(context, textView, text, size, "\\d+(\\.\\d+)?");
    }

    /** Enlarges and colours the parts of the text that match the pattern. */
    public static void setTimeColor(Context context, TextView textView, String text, float size, String regex) {
        SpannableString span = new SpannableString(text);
        Matcher matcher = Pattern.compile(regex).matcher(text);
        int color = context.getResources().getColor(R.color.text_highlight);
        while (matcher.find()) {
            span.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new RelativeSizeSpan(size), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }

    /** Makes the list tall enough for count rows (for a list inside a scroll view). */
    public static void setListViewHeight(ListView listView, int count) {
        ListAdapter adapter = listView.getAdapter();
        int height = 0;
        if (adapter != null && adapter.getCount() > 0) {
            View item = adapter.getView(0, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = item.getMeasuredHeight() * count;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, count - 1);
        listView.setLayoutParams(params);
    }

    /** A shown dialog four fifths of the screen wide. */
    public static void setDialogWindowAttr(Dialog dialog, Context context) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = getScreenHW(context)[0] * 4 / 5;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
    }

    // ---------------------------------------------------------------- WeChat share

    /** Shares the text to WeChat Moments. */
    public static void addWXCircleform(Context context, ShareInfoEntity entity) {
        shareWXText(context, entity, SendMessageToWX.Req.WXSceneTimeline);
    }

    /** Shares the text to a WeChat chat. */
    public static void addWXPlatform(Context context, ShareInfoEntity entity) {
        shareWXText(context, entity, SendMessageToWX.Req.WXSceneSession);
    }

    /** Keeps the text in WeChat's favourites. */
    public static void addWXFavorite(Context context, ShareInfoEntity entity) {
        shareWXText(context, entity, SendMessageToWX.Req.WXSceneFavorite);
    }

    private static void shareWXText(Context context, ShareInfoEntity entity, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Api.APP_ID);
        api.registerApp(Api.APP_ID);
        WXTextObject textObject = new WXTextObject();
        textObject.text = entity.getContent();
        WXMediaMessage msg = new WXMediaMessage(textObject);
        msg.description = entity.getContent();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}

package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for the UnionPay payment control {@code UPPayAssistEx} (vendor jars with native code,
 * not served): a billing service, so nothing is paid. {@link #startPay} returns at once; then, on
 * the main thread, the paying Activity gets its result as from the payment control: in
 * {@code onActivityResult} (request code {@link #REQUEST_CODE}, {@code RESULT_OK}) with the extra
 * {@code pay_result} = {@code "fail"}.
 * <p>
 * Test switches (only test code may set them): {@link #paidInTests} (default false) makes that
 * extra {@code "success"}; {@link #walletInstalled} (default false) is what
 * {@link #checkWalletInstalled} answers.
 */
public class UPPayAssistEx {
    /** Set only by tests: the payment then succeeds. */
    public static boolean paidInTests = false;
    /** Set only by tests: the UnionPay wallet app counts as installed. */
    public static boolean walletInstalled = false;
    /** The request code under which the result arrives (no screen of the app uses it). */
    public static final int REQUEST_CODE = 0x7570;

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return 0;
        }
        final Activity activity = (Activity) context;
        final Intent data = new Intent();
        data.putExtra("pay_result", paidInTests ? "success" : "fail");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // the way a finished payment screen hands its result back to the Activity
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                            : new IllegalStateException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return 0;
    }

    public static boolean checkWalletInstalled(Context context) {
        return walletInstalled;
    }
}

/*
 * Checks that SplashPresenterImpl fetches sys codes from the server and passes the result to its
 * view. The view collects each result and fails the test if the load fails. The request asks for
 * two param types and one code type. The test then checks the error number, the number of params,
 * and that each returned code has the code type asked for.
 */
package com.cymelio.passenger.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.contract.SplashContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashPresenterImplTest {

    @Test
    public void loadsTheSysCodesAskedForIntoTheView() {
        TestServer.start();
        List<GetSysCodeResult> results = new ArrayList<>();
        // getSysCode on the view is the only way a result comes out, so the test waits on results;
        // showLoadFailMsg throws, so a failed load fails the test.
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
        // Two param types are given, separated by a comma, so two params are expected back.
        getSysCode.setParamType("CUSTOMSERVICETEL,HYDZ_AESKEY");
        // Only this code type is asked for, so every code returned must carry it.
        getSysCode.setCcType("HYDZ_CANCELTYPE");

        presenter.loadSysCode(getSysCode);
        // The presenter answers off the test thread, so the test waits for the first result.
        TestServer.waitFor(() -> !results.isEmpty());

        GetSysCodeResult result = results.get(0);
        assertEquals(0, result.getErrNo());
        assertEquals(2, result.getParams().size());
        assertFalse(result.getCodes().isEmpty());
        for (GetSysCodeResult.Codes code : result.getCodes()) {
            assertEquals("HYDZ_CANCELTYPE", code.getCodeType());
        }
    }
}

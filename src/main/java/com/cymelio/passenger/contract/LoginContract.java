/*
 * Sets out the roles for the login screen: signing in, requesting an SMS code and loading system
 * code tables. Presenter calls hand their input to the Model, which sends it through a
 * HttpRequestTask, and the View receives each result or a failure tagged with its RequestCode.
 */
package com.cymelio.passenger.contract;

import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.resultbean.GetSmsCodeResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;

public class LoginContract {
  public interface View {
    public void getLoginResult(LoginInfoResult result);
    public void getSmsCode(GetSmsCodeResult result);
    public void getSysCode(GetSysCodeResult result);
    public void showLoadFailMsg(RequestCode requestCode);
  }

  public interface Presenter {
    public void loadLogin(LoginInfo requestbean);
    /**
     * Unlike the other calls, this one takes raw key, msg and type values rather than a bean, and
     * its Model counterpart mirrors that.
     */
    public void loadSmsCode(String key, String msg, int type);
    public void loadSysCode(GetSysCode requestbean);
  }

  public interface Model {
    public void requestLogin(HttpRequestTask hrt, LoginInfo requestbean);
    public void requestSmsCode(HttpRequestTask hrt, String key, String msg, int type);
    public void requestSyscode(HttpRequestTask hrt, GetSysCode requestbean);

  }
}

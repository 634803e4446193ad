/*
 * Maps integer business-type codes to display names, icon drawables and the list of modules shown
 * to a user. Names resolve in layers: first a matching UserPrivilige menu, then the
 * HYDZ_BUSINESSTYPE entries of a GetSysCodeResult taken from an EventBus sticky event and cached
 * in a static field, then fixed string resources. addLoginModule and addUnLoginModule append codes
 * to caller-supplied lists, and in some cases they fall back to getDefaultModule, which depends on
 * Api.VERSION. Route entries are renumbered from RouteTravel upward so that several route modules
 * get distinct codes, and the Nor and Sel icon lookups send every code of 900 or more to the route
 * image.
 */
package com.cymelio.passenger.constant;

import android.content.Context;

import com.telnetro.android.utils.StringUtil;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;

import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Bistype {
    //出租车类型
    public static final int Taxi = 1;
    //废弃 租车版本模块的  现在统一归为 CompanyCar
    public static final int ZhuanChe = 2;
    //废弃 租车版本模块的  现在统一归为 CompanyCar
    public static final int KuaiChe = 3;
    public static final int ShunFeng = 4;
    //国网专车
    public static final int GWZhuanche = 5;
    //自动公交--这不是业务类型，指提供服务的对象
    public static final int ZWGongjiao = 6;
    //定制巴士
    public static final int RegularBus = 20;
    /**
     * addUnLoginModule folds codes 7 (TongqinChe) and 6 (ZWGongjiao) into RegularBus for versions
     * other than 3 and 4.
     */
    public static final int TongqinChe = 7;
    public static final int ActivityCar = 8;
    public static final int JiuYuan = 9;
    public static final int Rent = 10;
    public static final int CompanyCar = 11;
    /**
     * MutiRent heads a grouping menu: when a menu's first sub-menu has this code, the business
     * type is read from its second sub-menu instead. addUnLoginModule drops this code entirely.
     */
    public static final int MutiRent = 12;
    public static final int Baoche = 14;
    public static final int OnlineSale = 15;
    public static final int Bus = 16;
    /**
     * WebTaxi shares the Taxi name string and the taxi images.
     */
    public static final int WebTaxi = 17;
    public static final int CarShare = 18;
    public static final int SelfStay = 19;
    //村村通
    public static final int VILLAGEPASS = 21;

    public static final int Express = 31;
    /**
     * For versions other than 3 and 4, addLoginModule replaces Route entries with RouteTravel plus
     * their list position, so those stored lists hold 900+i instead of 32.
     */
    public static final int Route = 32;
    //线路运营对应的模块向缓存相同
    public static final int RouteTravel = 900;
    /**
     * 智慧服务模块
     */
    public static final int Service = 100;

    /**
     * Result of the most recent split in addUnLoginModule. It is reset to null on each call and,
     * because it is static, shared by all callers.
     */
    public static String[] strBistype;

    /**
     * Lazy cache of the sticky GetSysCodeResult. Once found it is never re-read, so a result
     * posted later does not replace it.
     */
    private static GetSysCodeResult getSysCodeResult;


    /**
     * Looks the name up among the user's menus and falls back to the cached or resource name. For
     * a menu whose first sub-menu is MutiRent, the second sub-menu's type must equal bisType;
     * otherwise the first sub-menu's type must. The first matching menu's name wins: sub-menu
     * types [[12,11],[1]] with bisType 11 return the first menu's name.
     */
    public static String getBisTypeName(Context context, int bisType, UserPrivilige userPrivilige) {
        String strName = Bistype.getBisTypeName(context, bisType);
        if (userPrivilige == null || userPrivilige.getMenus() == null || userPrivilige.getMenus().size() == 0)
            return strName;
        // getSMenu() is dereferenced with no null check, so each menu must carry a non-null
        // sub-menu list.
        for (UserPrivilige.Menus menus : userPrivilige.getMenus()) {
            if (menus.getSMenu().size() == 0)
                continue;
            if (menus.getSMenu().get(0).getBisType() == Bistype.MutiRent) {    //如果一级模块是国网自有车辆
                if (menus.getSMenu().size() > 1    //判断该二级模块对应对的业务类型
                        && menus.getSMenu().get(1).getBisType() == bisType) {
                    return menus.getName();
                }
            } else {
                // Plain menus match on their first sub-menu's type only.
                if (menus.getSMenu().get(0).getBisType() == bisType) {
                    return menus.getName();
                }
            }
        }
        return strName;
    }


    /**
     * @param context
     * @param bisType 业务类型
     * @param code    模块code
     * @return 获取新模块管理的名称
     */
    public static String getBisTypeNameByCode(Context context, int bisType, UserPrivilige userPrivilige, String code) {
        // Follows the same walk as the three-argument getBisTypeName, except that menus not headed
        // by MutiRent match when getCode() equals code rather than by business type. The MutiRent
        // branch still matches by bisType.
        String strName = getBisTypeName(context, bisType);
        if (userPrivilige == null || userPrivilige.getMenus() == null || userPrivilige.getMenus().size() == 0)
            return strName;
        for (UserPrivilige.Menus menus : userPrivilige.getMenus()) {
            if (menus.getSMenu().size() == 0)
                continue;
            if (menus.getSMenu().get(0).getBisType() ==
                    Bistype.MutiRent) {
                if (menus.getSMenu().size() > 1
                        && menus.getSMenu().get(1).getBisType() == bisType) {
                    return menus.getName();
                }
            } else {
                // equals is called on menus.getCode(), so that value must be non-null for these
                // menus; a null code argument simply never matches.
                if (menus.getCode().equals(code)) {
                    return menus.getName();
                }
            }
        }
        return strName;
    }

    /**
     * @param context
     * @param bisType
     * @return 获取新模块管理里面配置的名称
     */
    public static String getBisTypeNewName(Context context, int bisType, UserPrivilige userPrivilige, String showName) {
        // Only a menu whose first sub-menu is MutiRent and whose second sub-menu matches bisType
        // can supply a name; otherwise showName comes back unchanged. The first menu with an empty
        // sub-menu list ends the search with showName, so menus after it are never examined.
        if (userPrivilige == null || userPrivilige.getMenus() == null || userPrivilige.getMenus().size() == 0)
            return showName;
        for (UserPrivilige.Menus menus : userPrivilige.getMenus()) {
            if (menus.getSMenu().size() == 0)
                return showName;
            if (menus.getSMenu().get(0).getBisType() ==
                    Bistype.MutiRent
                    && menus.getSMenu().size() > 1
                    && menus.getSMenu().get(1).getBisType() == bisType) {
                return menus.getName();
            }
        }
        return showName;
    }

    /**
     * 获取业务类型名称
     *
     * @param context
     * @param bisType 业务类型
     * @return
     */
    public static String getBisTypeName(Context context, int bisType) {
        // Resolution order is the cached system codes first, then a built-in string resource.
        // Among the cached codes, the last HYDZ_BUSINESSTYPE entry whose value matches bisType as
        // a decimal string wins, because the loop does not stop; for example, 11 is compared
        // against "11". A code found in neither place, such as 901, yields an empty string.
        String strName = "";
        // If no sticky event has been posted yet, getStickyEvent returns null, and the lookup is
        // tried again on the next call.
        if (getSysCodeResult == null) {
            getSysCodeResult = EventBus.getDefault().getStickyEvent(GetSysCodeResult.class);
        }

        //如果缓存不为空
        if (getSysCodeResult != null && getSysCodeResult.getCodes() != null) {
            for (GetSysCodeResult.Codes code : getSysCodeResult.getCodes()) {
                if (StringUtil.isEqualsString(code.getCodeType(), "HYDZ_BUSINESSTYPE") && StringUtil.isEqualsString(code.getCodeValue(), bisType + "")) {
                    strName = code.getCodeName();
                }
            }
        }
        // An empty name from the cache counts as no match, so the switch below runs.
        if (!StringUtil.isEmptyString(strName)) {
            return strName;
        }
        // ---如果缓存没有区配到返回当前版本业务类型----
        switch (bisType) {
            case Bistype.ZhuanChe:
                strName = context.getResources().getString(R.string.zc_bistype_name);
                break;
            case Bistype.Taxi:
                strName = context.getResources().getString(R.string.taxi);
                break;
            case Bistype.KuaiChe:
                strName = context.getResources().getString(R.string.kc);
                break;
            case Bistype.TongqinChe:
                strName = context.getResources().getString(R.string.tqc);
                break;
            case Bistype.ActivityCar:
                strName = context.getResources().getString(R.string.hdyc);
                break;
            case Bistype.ShunFeng:
                strName = context.getResources().getString(R.string.sfc);
                break;
            case Bistype.GWZhuanche:
                strName = context.getResources().getString(R.string.gwzc_bistype_name);
                break;
            case Bistype.CompanyCar:
                strName = context.getResources().getString(R.string.dwpc_bistype_name);
                break;
            case Bistype.JiuYuan:
                strName = context.getResources().getString(R.string.jyc);
                break;
            case Bistype.ZWGongjiao:
                strName = context.getResources().getString(R.string.zwgj);
                break;
            case Bistype.Rent:
                strName = context.getResources().getString(R.string.rent);
                break;
            case Bistype.MutiRent:
                strName = context.getResources().getString(R.string.mutirent);
                break;
            case Bistype.Express:
                strName = context.getResources().getString(R.string.express);
                break;
            case Bistype.Route:
                strName = context.getResources().getString(R.string.bottom_route);
                break;
            case Bistype.Baoche:
                strName = context.getResources().getString(R.string.baoche);
                break;
            case Bistype.OnlineSale:
                strName = context.getResources().getString(R.string.wssp);
                break;
            case Bistype.Bus:
                strName = context.getResources().getString(R.string.gjcx);
                break;
            // WebTaxi reuses the Taxi string.
            case WebTaxi:
                strName = context.getResources().getString(R.string.taxi);
                break;
            case CarShare:
                strName = context.getResources().getString(R.string.cjpc);
                break;
            case SelfStay:
                strName = context.getResources().getString(R.string.zlc);
                break;
            case Bistype.RouteTravel:
                strName = context.getResources().getString(R.string.routetravel);
                break;
            case Bistype.RegularBus:
                strName = context.getResources().getString(R.string.dzbc_bistype_name);
                break;
            case Bistype.Service:
                strName = context.getResources().getString(R.string.service);
                break;
            case VILLAGEPASS:
                strName = context.getString(R.string.villagepass);
                break;
        }
        return strName;
    }

    /**
     * Orders menus by ascending getIndex(); indexes 5 and 2 give 3, which places the index-2 menu
     * first.
     */
    private static Comparator<UserPrivilige.Menus> menusComparator = new Comparator<UserPrivilige.Menus>() {

        @Override
        public int compare(UserPrivilige.Menus o1, UserPrivilige.Menus o2) {
            //按照index从小打到排序
            return o1.getIndex() - o2.getIndex();
        }
    };

    /**
     * 根据 Api.VERSION 获取默认模块
     */
    public static int getDefaultModule() {
        // Versions not listed, for example 1 or 8, keep 2, the ZhuanChe code.
        int module = 2;
        switch (Api.VERSION) {
            case 3:
            case 4:
            case 7:
            case 9:
            case 13:
            case 14:
                module = Bistype.GWZhuanche;
                break;
            case 5:
            case 10:
            case 11:
            case 12:
                module = Bistype.CompanyCar;
                break;
            case 6:
                module = Bistype.Taxi;
                break;
        }
        return module;
    }

    /**
     * Appends to bisTypes from the user's menus in menu order, and for versions other than 3 and 4
     * also to moduleDescs and moduleCodes; none of the lists is cleared. A menu is taken when the
     * modules list is null or empty, or when isEnable approves its type. For MutiRent-headed menus
     * only bisTypes grows, so the three lists are not index-aligned when such menus appear.
     */
    public static void addLoginModule(List<String> moduleDescs, List<Integer> bisTypes, UserPrivilige userPrivilige, LoginInfo loginInfo, List<String> moduleCodes) {
        // With no menus at all, the default module is the only entry added.
        if (userPrivilige == null || userPrivilige.getMenus() == null || userPrivilige.getMenus().size() == 0) {
            bisTypes.add(Bistype.getDefaultModule());
            return;
        }
        // 判斷是否存在模块 不存在就添加业务类型配置的默认模块
        List<UserPrivilige.Menus> menusAll = userPrivilige.getMenus();

        switch (Api.VERSION) {
            case 3:
            case 4:
                // If every menu has an empty sub-menu list, there are no modules, and the default
                // module is used.
                if (!isExistModule(menusAll)) {
                    bisTypes.add(getDefaultModule());
                    return;
                } else {
                    for (UserPrivilige.Menus menus : menusAll) {
                        if (menus.getSMenu().size() == 0) {
                            continue;
                        }
                        // A MutiRent group contributes its second sub-menu's type. It is skipped
                        // when there is no second sub-menu or when that one is MutiRent too.
                        if (menus.getSMenu().get(0).getBisType() == Bistype.MutiRent) {
                            if (menus.getSMenu().size() > 1 && menus.getSMenu().get(1).getBisType() != Bistype.MutiRent) {    //如果一级模块是国网自有车辆
                                if (userPrivilige.getModules() == null || userPrivilige.getModules().size() == 0) {
                                    bisTypes.add(menus.getSMenu().get(1).getBisType());
                                } else if (userPrivilige.isEnable(menus.getSMenu().get(1).getBisType())) {
                                    bisTypes.add(menus.getSMenu().get(1).getBisType());
                                }
                            }
                        } else {    //如果不是国网自有车辆
                            if (userPrivilige.getModules() == null || userPrivilige.getModules().size() == 0) {
                                bisTypes.add(menus.getSMenu().get(0).getBisType());
                            } else if (userPrivilige.isEnable(menus.getSMenu().get(0).getBisType())) {
                                bisTypes.add(menus.getSMenu().get(0).getBisType());
                            }
                        }
                    }
                }
                break;
            // Unlike versions 3 and 4, this branch also records each non-MutiRent menu's name and
            // code.
            default:
                if (!isExistModule(menusAll)) {
                    bisTypes.add(getDefaultModule());
                    return;
                } else {
                    for (UserPrivilige.Menus menus : menusAll) {
                        if (menus.getSMenu().size() == 0) {
                            continue;
                        }
                        if (menus.getSMenu().get(0).getBisType() == Bistype.MutiRent) {
                            if (menus.getSMenu().size() > 1 && menus.getSMenu().get(1).getBisType() != Bistype.MutiRent) {    //如果一级模块是国网自有车辆
                                if (userPrivilige.getModules() == null || userPrivilige.getModules().size() == 0) {
                                    bisTypes.add(menus.getSMenu().get(1).getBisType());
                                } else if (userPrivilige.isEnable(menus.getSMenu().get(1).getBisType())) {
                                    bisTypes.add(menus.getSMenu().get(1).getBisType());
                                }
                            }
                        } else {
                            if (userPrivilige.getModules() == null || userPrivilige.getModules().size() == 0) {
                                bisTypes.add(menus.getSMenu().get(0).getBisType());
                                moduleDescs.add(menus.getName());
                                moduleCodes.add(menus.getCode());
                            } else if (userPrivilige.isEnable(menus.getSMenu().get(0).getBisType())) {
                                bisTypes.add(menus.getSMenu().get(0).getBisType());
                                moduleDescs.add(menus.getName());
                                moduleCodes.add(menus.getCode());
                            }
                        }
                    }
                    // 线路模块按位置偏移为 RouteTravel 以上的值
                    for (int i = 0; i < bisTypes.size(); i++) {
                        if (bisTypes.get(i).intValue() == Bistype.Route) {
                            // Renumbering follows list position: [1, 32, 32] becomes [1, 901,
                            // 902], which gives each route module a distinct code. The index also
                            // counts any entries the caller placed in the list before this call.
                            bisTypes.set(i, Bistype.RouteTravel + i);
                        }
                    }
                }
                break;

        }

        // Reached when every menu was filtered out. Only an empty list gets the default, so
        // entries present before the call suppress it.
        if (bisTypes.size() == 0) {
            bisTypes.add(getDefaultModule());
        }

    }

    /**
     * Returns true as soon as one menu has a non-empty sub-menu list; an empty menus list gives
     * false.
     */
    public static boolean isExistModule(List<UserPrivilige.Menus> menusAll) {
        for (UserPrivilige.Menus menus : menusAll) {
            if (menus.getSMenu().size() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 未登陆的情况下的业务类型
     *
     * @param bisTypes
     * @param modules
     */
    public static  void addUnLoginModule(List<Integer> bisTypes, String modules) {
        // Takes a comma-separated list of numeric codes. strBistype is cleared first, so a null or
        // empty modules string leaves it null.
        Bistype.strBistype = null;
        if (!StringUtil.isEmptyString(modules)) {
            Bistype.strBistype = modules.split(",");
        } else {  //为空时取默认模块
            bisTypes.add(Bistype.getDefaultModule());
            return;
        }
        // split drops trailing empty strings, so a string made only of commas, such as ",,", gives
        // a zero-length array and the default module.
        if (Bistype.strBistype == null || Bistype.strBistype.length == 0) {
            bisTypes.add(Bistype.getDefaultModule());
            return;
        }
        String defaultModule = Bistype.getDefaultModule() + "";
        for (String strModule : Bistype.strBistype) {
            if (StringUtil.isEqualsString(strModule, defaultModule)) {
                break;
            }
        }
        // If every entry is dropped below, bisTypes gains nothing, and no default is added on this
        // path.
        switch (Api.VERSION) {
            case 3:
            case 4:
                for (String strModule : Bistype.strBistype) {
                    try {
                        // An entry that is not a plain decimal integer, such as " 5" with a
                        // leading space, throws and is skipped. MutiRent is dropped, and
                        // duplicates are kept.
                        int module = Integer.parseInt(strModule);
                        if (module != Bistype.MutiRent) {
                            bisTypes.add(module);
                        }
                    } catch (Exception e) {

                    }
                }
                break;
            default:
                for (String strModule : Bistype.strBistype) {
                    try {
                        int module = Integer.parseInt(strModule);
                        if (module == Bistype.TongqinChe || module == Bistype.ZWGongjiao) {    //归入定制巴士
                            // contains ensures that 6 and 7 together add RegularBus only once, so
                            // "1,6,7,12" yields [1, 20]. The check also sees entries that were in
                            // the list before the call.
                            if (!bisTypes.contains(Bistype.RegularBus)) {
                                bisTypes.add(Bistype.RegularBus);
                            }
                        } else if (module != Bistype.MutiRent) {
                            bisTypes.add(module);
                        }
                    } catch (Exception e) {

                    }
                }
                break;
        }
    }


    /**
     * 供应商业务类型转换成坐标对应图标
     *
     * @param context
     * @param userBisType 业务类型
     */
    public static int getBisTypeNorPicId(Context context, int userBisType) {
        // Starts from the company-car image, which is also the result for any code without a case,
        // such as Route (32) itself.
        int resId = R.drawable.bt_iv_companycar_nor;
        // Any code of 900 or more, including renumbered routes such as 901, returns the route
        // image before the switch runs.
        if (userBisType >= Bistype.RouteTravel) {
            return R.drawable.bt_iv_route_nor;
        }
        switch (userBisType) {
            case Bistype.Taxi:
                resId = R.drawable.bt_iv_taxi_nor;
                break;
            case Bistype.WebTaxi:
                resId = R.drawable.bt_iv_taxi_nor;
                break;
            case Bistype.KuaiChe:
                resId = R.drawable.bt_iv_fastcar_nor;
                break;
            case Bistype.ShunFeng:
                resId = R.drawable.bt_iv_shunfeng_nor;
                break;
            case Bistype.ZhuanChe:
                resId = R.drawable.bt_iv_ludaozc_nor;
                break;
            case Bistype.GWZhuanche:
                resId = R.drawable.bt_iv_gongwuche_nor;
                break;
            case Bistype.ZWGongjiao:
                resId = R.drawable.bt_iv_zwgongjiao_nor;
                break;
            case Bistype.CompanyCar:
                resId = R.drawable.bt_iv_companycar_nor;
                break;
            case Bistype.ActivityCar:
                resId = R.drawable.bt_iv_activitycar_nor;
                break;
            case Bistype.TongqinChe:
                resId = R.drawable.bt_iv_tongqinche_nor;
                break;
            case Bistype.JiuYuan:
                resId = R.drawable.bt_iv_rescuecar_nor;
                break;
            // Rent (10) takes bt_iv_mutirent_nor and MutiRent (12) takes bt_iv_rent_nor; the same
            // pairing holds in the other two icon lookups.
            case Bistype.Rent:
                resId = R.drawable.bt_iv_mutirent_nor;
                break;
            case Bistype.MutiRent:
                resId = R.drawable.bt_iv_rent_nor;
                break;
            case Bistype.Service:
                resId = R.drawable.bt_iv_service_nor;
                break;
            case Bistype.Express:
                resId = R.drawable.bt_iv_express_nor;
                break;

            case Bistype.Bus:
                resId = R.drawable.bt_iv_bus_nor;
                break;
            case Bistype.SelfStay:
                resId = R.drawable.bt_iv_selfstay_nor;
                break;
            case Bistype.Baoche:
                resId = R.drawable.bt_iv_baoche_nor;
                break;

            case Bistype.CarShare:
                resId = R.drawable.bt_iv_carshare_nor;
                break;

            case Bistype.OnlineSale:
                resId = R.drawable.bt_iv_onlinesale_nor;
                break;

            case Bistype.RegularBus:
                resId = R.drawable.bt_iv_regularbus_nor;
                break;
            case Bistype.VILLAGEPASS:
                resId =R.drawable.bt_cct_nor;
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * 获取业务类型对应的图标
     *
     * @param context
     * @param userBisType
     * @return
     */
    public static int getBisTypePicId(Context context, int userBisType) {
        // Unlike the Nor and Sel lookups, there is no 900-or-more check here. Only Route (32) and
        // RouteTravel (900) exactly get the route image, while 901 and other unmatched codes reach
        // the default company-car image. A case always replaces the initial value.
        int resId = R.drawable.bt_iv_route;
        switch (userBisType) {
            case Bistype.Taxi:
                resId = R.drawable.bt_iv_taxi;
                break;
            case Bistype.WebTaxi:
                resId = R.drawable.bt_iv_taxi;
                break;
            case Bistype.KuaiChe:
                resId = R.drawable.bt_iv_fastcar;
                break;
            case Bistype.ShunFeng:
                resId = R.drawable.bt_iv_shunfeng;
                break;
            case Bistype.ZhuanChe:
                resId = R.drawable.bt_iv_ludaozc;
                break;
            case Bistype.GWZhuanche:
                resId = R.drawable.bt_iv_gongwuche;
                break;
            case Bistype.ZWGongjiao:
                resId = R.drawable.bt_iv_zwgongjiao;
                break;
            case Bistype.CompanyCar:
                resId = R.drawable.bt_iv_companycar;
                break;
            case Bistype.ActivityCar:
                resId = R.drawable.bt_iv_activitycar;
                break;
            case Bistype.TongqinChe:
                resId = R.drawable.bt_iv_tongqinche;
                break;
            case Bistype.JiuYuan:
                resId = R.drawable.bt_iv_rescuecar;
                break;
            case Bistype.Rent:
                resId = R.drawable.bt_iv_mutirent;
                break;
            case Bistype.MutiRent:
                resId = R.drawable.bt_iv_rent;
                break;
            case Bistype.Service:
                resId = R.drawable.bt_iv_service;
                break;
            case Bistype.Express:
                resId = R.drawable.bt_iv_express;
                break;

            case Bistype.Route:
                resId = R.drawable.bt_iv_route;
                break;

            case Bistype.RouteTravel:
                resId = R.drawable.bt_iv_route;
                break;

            case Bistype.Bus:
                resId = R.drawable.bt_iv_bus;
                break;
            case Bistype.SelfStay:
                resId = R.drawable.bt_iv_selfstay;
                break;
            case Bistype.Baoche:
                resId = R.drawable.bt_iv_baoche;
                break;

            case Bistype.CarShare:
                resId = R.drawable.bt_iv_carshare;
                break;

            case Bistype.OnlineSale:
                resId = R.drawable.bt_iv_onlinesale;
                break;

            case Bistype.RegularBus:
                resId = R.drawable.bt_iv_regularbus;
                break;
            case Bistype.VILLAGEPASS:
                resId = R.drawable.bt_iv_cct;
                break;
            default:
                resId = R.drawable.bt_iv_companycar;
                break;
        }
        return resId;
    }

    /**
     * 供应商业务类型转换成坐标对应图标
     *
     * @param context
     * @param bisType 业务类型
     */
    public static int getBisTypeSelPicId(Context context, int bisType) {
        // Selected-state twin of getBisTypeNorPicId, with the same 900-or-more shortcut and the
        // same company-car default.
        int resId = R.drawable.bt_iv_companycar_sel;
        if (bisType >= Bistype.RouteTravel) {
            return R.drawable.bt_iv_route_sel;
        }
        switch (bisType) {
            case Bistype.Taxi:
                resId = R.drawable.bt_iv_taxi_sel;
                break;
            case Bistype.WebTaxi:
                resId = R.drawable.bt_iv_taxi_sel;
                break;
            case Bistype.ZhuanChe:
                resId = R.drawable.bt_iv_ludaozc_sel;
                break;
            case Bistype.KuaiChe:
                resId = R.drawable.bt_iv_fastcar_sel;
                break;
            case Bistype.ShunFeng:
                resId = R.drawable.bt_iv_shunfeng_sel;
                break;
            case Bistype.GWZhuanche:
                resId = R.drawable.bt_iv_gongwuche_sel;
                break;
            case Bistype.ZWGongjiao:
                resId = R.drawable.bt_iv_zwgongjiao_sel;
                break;
            case Bistype.CompanyCar:
                resId = R.drawable.bt_iv_companycar_sel;
                break;
            case Bistype.ActivityCar:
                resId = R.drawable.bt_iv_activitycar_sel;
                break;
            case Bistype.TongqinChe:
                resId = R.drawable.bt_iv_tongqinche_sel;
                break;
            case Bistype.JiuYuan:
                resId = R.drawable.bt_iv_rescuecar_sel;
                break;
            case Bistype.Rent:
                resId = R.drawable.bt_iv_mutirent_sel;
                break;
            case Bistype.MutiRent:
                resId = R.drawable.bt_iv_rent_sel;
                break;
            case Bistype.Service:
                resId = R.drawable.bt_iv_service_sel;
                break;
            case Bistype.Express:
                resId = R.drawable.bt_iv_express_sel;
                break;
            case Bistype.Bus:
                resId = R.drawable.bt_iv_bus_sel;
                break;
            case Bistype.SelfStay:
                resId = R.drawable.bt_iv_selfstay_sel;
                break;

            case Bistype.Baoche:
                resId = R.drawable.bt_iv_baoche_sel;
                break;

            case Bistype.CarShare:
                resId = R.drawable.bt_iv_carshare_sel;
                break;

            case Bistype.OnlineSale:
                resId = R.drawable.bt_iv_onlinesale_sel;
                break;

            case Bistype.RegularBus:
                resId = R.drawable.bt_iv_regularbus_sel;
                break;
            // VILLAGEPASS uses bt_cct_sel, without the bt_iv_ prefix, paired with bt_cct_nor in
            // the normal lookup.
            case Bistype.VILLAGEPASS:
                resId = R.drawable.bt_cct_sel;
                break;
            default:
                break;
        }
        return resId;
    }

}

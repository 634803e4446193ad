/*
 * Holds a login or privilege result: a menu tree of Menus with their SMenu services, a list of
 * Modules keyed by BisType with their car types, pay types and text entries, a Config of interval
 * settings, and ErrNo, Flag, Msg and Default. The nested types are non-static inner classes, so
 * each instance needs an enclosing UserPrivilige instance and, when serialized, carries a
 * reference to it. The lookup methods at the end scan Modules or Menus in list order. Their
 * results depend only on the lists the setters last stored.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserPrivilige
    implements Serializable
{
    /**
     * The field shares its simple name with the inner class Menus. In type positions such as
     * List<Menus> the name means the class, while in expressions such as Menus.get(i) it means
     * this field; the same holds for Modules, Config, SMenu and CTexts.
     */
    private List<Menus> Menus;

    public List<Menus> getMenus()
    {
        return Menus;
    }

    public void setMenus(List<Menus> menus)
    {
        Menus = menus;
    }

    /**
     * One top-level menu entry. Its SMenu list is what getSMenu(int) returns whole once a match is
     * found.
     */
    public class Menus
        implements Serializable
    {
        private String Code;//首次登录时，有效

        private String Name;//菜单名称，首次登录时，有效

        private int Index;//菜单编号，1到5，0,关闭

        private java.util.List<SMenu> SMenu;//主菜单服务列表，首次登录时，有效

        public void setCode(String Code)
        {
            this.Code = Code;
        }

        public String getCode()
        {
            return this.Code;
        }

        public void setName(String Name)
        {
            this.Name = Name;
        }

        public String getName()
        {
            return this.Name;
        }

        public void setIndex(int Index)
        {
            this.Index = Index;
        }

        public int getIndex()
        {
            return this.Index;
        }

        public void setSMenu(List<SMenu> SMenu)
        {
            this.SMenu = SMenu;
        }

        public List<SMenu> getSMenu()
        {
            return this.SMenu;
        }
    }

    /**
     * One service inside a menu. getSMenu(int) matches on the BisType of the first or second entry
     * of a menu's service list.
     */
    public class SMenu
        implements Serializable
    {
        private int BisType;//保存BusinessType

        private String RouteType;

        public String getRouteType() {
            return RouteType;
        }

        public void setRouteType(String routeType) {
            RouteType = routeType;
        }

        public void setBisType(int BisType)
        {
            this.BisType = BisType;
        }

        public int getBisType()
        {
            return this.BisType;
        }

        private int OType;//0：无公交操作权，1：公交分区乘客端APP，2：公交分区驾驶员APP，3：公交分区监控端APP，4：公交分区企业/管理端APP，5：公交分区平台端APP

        public void setOType(int OType)
        {
            this.OType = OType;
        }

        public int getOType()
        {
            return this.OType;
        }

        private String Name;//服务名称，首次登录时，有效

        public void setName(String Name)
        {
            this.Name = Name;
        }

        public String getName()
        {
            return this.Name;
        }

        private String Code;//服务代码，首次登录时，有效

        public void setCode(String Code)
        {
            this.Code = Code;
        }

        public String getCode()
        {
            return this.Code;
        }

        private int Index;//服务编号，Index小于39时:关闭,Index大于39，小于50时：开启

        public void setIndex(int Index)
        {
            this.Index = Index;
        }

        public int getIndex()
        {
            return this.Index;
        }
    }

    /**
     * Stays null until setConfig is called, and only getConfig reads it.
     */
    private Config Config;

    public Config getConfig()
    {
        return Config;
    }

    public void setConfig(Config config)
    {
        this.Config = config;
    }

    private int ErrNo;

    public int getErrNo()
    {
        return ErrNo;
    }

    public void setErrNo(int errNo)
    {
        this.ErrNo = errNo;
    }

    private List<Modules> Modules;

    public List<Modules> getModules()
    {
        return Modules;
    }

    public void setModules(List<Modules> modules)
    {
        Modules = modules;
    }

    /**
     * One business module, identified by BisType. getModules and bisTypeTitle use the first entry
     * with a given BisType, and getCarType and getPayTypes use the first one with a non-empty
     * list. The isEnable checks look at every such entry.
     */
    public class Modules implements Serializable
    {
        private int BisType;

        public int getBisType()
        {
            return BisType;
        }

        public void setBisType(int bisType)
        {
            BisType = bisType;
        }

        private String Title;

        public String getTitle()
        {
            return Title;
        }

        public void setTitle(String title)
        {
            Title = title;
        }

        private List<CTexts> CTexts;

        public List<CTexts> getCTexts() {
            return CTexts;
        }

        public void setCTexts(List<CTexts> CTexts) {
            this.CTexts = CTexts;
        }

        private String Desc;

        public String getDesc()
        {
            return Desc;
        }

        public void setDesc(String desc)
        {
            Desc = desc;
        }

        private int UCLimit;

        public int getUCLimit()
        {
            return UCLimit;
        }

        public void setUCLimit(int UCLimit)
        {
            this.UCLimit = UCLimit;
        }

        private int STime;

        public int getSTime()
        {
            return STime;
        }

        public void setSTime(int STime)
        {
            this.STime = STime;
        }

        private int ETime;

        public int getETime()
        {
            return ETime;
        }

        public void setETime(int ETime)
        {
            this.ETime = ETime;
        }

        private List<Integer> CarTypes;

        public List<Integer> getCarTypes()
        {
            return CarTypes;
        }

        public void setCarTypes(List<Integer> carTypes)
        {
            CarTypes = carTypes;
        }

        private List<Integer> PayTypes;

        public List<Integer> getPayTypes()
        {
            return PayTypes;
        }

        public void setPayTypes(List<Integer> payTypes)
        {
            PayTypes = payTypes;
        }

        private int SerTimeOut;

        /**
         * The accessor is spelled getSerTimeout and setSerTimeout here, while Config uses
         * getSerTimeOut and setSerTimeOut for its own field of the same name.
         */
        public int getSerTimeout()
        {
            return SerTimeOut;
        }

        public void setSerTimeout(int serTimeout)
        {
            this.SerTimeOut = serTimeout;
        }

        /**
         * A text entry of a module. It is an inner class of the inner class Modules, so creating
         * one needs a Modules instance.
         */
        public class CTexts implements Serializable
        {
            private String CTName;

            public String getCTName() {
                return CTName;
            }

            public void setCTName(String CTName) {
                this.CTName = CTName;
            }

            private String Desc;

            public String getDesc() {
                return Desc;
            }

            public void setDesc(String Desc) {
                this.Desc = Desc;
            }

            private String Url;

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            private int CType;

            public int getCType() {
                return CType;
            }

            public void setCType(int CType) {
                this.CType = CType;
            }

            private int CTId;

            public int getCTId() {
                return CTId;
            }

            public void setCTId(int CTId) {
                this.CTId = CTId;
            }
        }
    }

    public class Config implements Serializable
    {
        private int IdleIvl;

        public int getIdleIvl()
        {
            return IdleIvl;
        }

        public void setIdleIvl(int idleIvl)
        {
            IdleIvl = idleIvl;
        }

        private int BusyIvl;

        public int getBusyIvl()
        {
            return BusyIvl;
        }

        public void setBusyIvl(int busyIvl)
        {
            BusyIvl = busyIvl;
        }

        private int GetMsgIvl;

        public int getGetMsgIvl()
        {
            return GetMsgIvl;
        }

        public void setGetMsgIvl(int getMsgIvl)
        {
            GetMsgIvl = getMsgIvl;
        }

        private int SerTimeOut;

        public int getSerTimeOut()
        {
            return SerTimeOut;
        }

        public void setSerTimeOut(int serTimeOut)
        {
            SerTimeOut = serTimeOut;
        }
    }

    private String Default;

    public String getDefault()
    {
        return Default;
    }

    public void setDefault(String aDefault)
    {
        Default = aDefault;
    }

    private int Flag; //登录接口返回的标识位(0：正常服务，1：临时停运，2：关闭APP)

    private String Msg; //消息，首次登录和Flag不为0时，显示Msg

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        this.Flag = flag;
    }

    /**
     * Returns true when any module has the given BisType, and false for a null Modules list or no
     * match. Example: modules with BisType 3 and 8 give true for 8 and false for 5.
     */
    public boolean isEnable(int bisType)
    {
        if (Modules == null)
        {
            return false;
        }
        else
        {
            for (int i = 0; i < Modules.size(); i++)
            {
                if (Modules.get(i).getBisType() == bisType)
                {
                    return true;
                }
            }
            return false;
        }
    }

    //获取二级菜单
    public List<SMenu> getSMenu(int bisType)
    {
        // Returns null when no menu list is set or no menu matches. Otherwise it returns the first
        // matching menu's whole SMenu list, not a single service.
        if (Menus == null)
            return  null;
        else
        {
            for (int i = 0; i < Menus.size(); i++)
            {
                // Menus with an empty service list are skipped so the get(0) below always has an
                // element to read.
                if (Menus.get(i).getSMenu().size() == 0)
                    continue;
                // When a menu's first service has BisType 12, the match is made on its second
                // service instead, so a first entry of 12 is never matched itself. Example: [12,
                // 7] matches bisType 7, [7, 12] also matches 7, and [12] matches nothing, not even
                // 12.
                if (Menus.get(i).getSMenu().get(0).getBisType() == 12)
                {
                    if (Menus.get(i).getSMenu().size() > 1)
                    {
                        if (Menus.get(i).getSMenu().get(1).getBisType() == bisType)
                        {
                            return Menus.get(i).getSMenu();
                        }
                    }
                } else {
                    if (Menus.get(i).getSMenu().get(0).getBisType() == bisType)
                    {
                        return Menus.get(i).getSMenu();
                    }
                }
            }
        }
        return null;
    }

    //判断车辆类型是否可用
    public boolean isEnableCarType(int ct)
    {
        if (Modules == null)
        {
            return false;
        }
        else
        {
            // Looks through modules of every BisType and returns true as soon as any car-type list
            // contains ct. Modules without a car-type list are skipped.
            for (int i = 0; i < Modules.size(); i++)
            {
                if (Modules.get(i).getCarTypes()==null)
                    continue;
                List<Integer> carTypes = Modules.get(i).getCarTypes();
                if (carTypes != null)
                {
                    for (int j = 0; j < carTypes.size(); j++) {
                        // The Integer element is unboxed before the comparison, so values are
                        // compared rather than object identity.
                        if (carTypes.get(j) == ct)
                            return true;
                    }
                }
            }
            return false;
        }
    }

    //判断车辆类型是否可用
    public boolean isEnableCarType(int ct,int bisType)
    {
        if (Modules == null)
        {
            return false;
        }
        else
        {
            for (int i = 0; i < Modules.size(); i++)
            {
                // The same search as isEnableCarType(int), but only over modules whose BisType
                // equals bisType. If several modules share it, each is checked until one contains
                // ct.
                if (Modules.get(i).getBisType() != bisType)
                    continue;
                if (Modules.get(i).getCarTypes() == null)
                    continue;
                List<Integer> carTypes = Modules.get(i).getCarTypes();
                if (carTypes != null)
                {
                    for (int j = 0; j < carTypes.size(); j++) {
                        if (carTypes.get(j) == ct)
                            return true;
                    }
                }
            }
            return false;
        }
    }

    public String bisTypeTitle(int  bisType) {
        // Returns the Title of the first module with this BisType, or null when none has it. A
        // matched module with no title also gives null.
        for (int i = 0; i < Modules.size(); i++) {
            if (Modules.get(i).getBisType() == bisType) {
                return Modules.get(i).getTitle();
            }
        }
        return null;
    }

    public Modules getModules(int bisType) {
        // Returns the first module with this BisType, or null when Modules is null or nothing
        // matches.
        if (Modules != null) {
            for (int i = 0; i < Modules.size(); i++) {
                if (Modules.get(i).getBisType() == bisType) {
                    return Modules.get(i);
                }
            }
        }
        return null;
    }

    public List<Integer> getCarType(int bisType) {
        // A fresh empty list is the fallback, so callers get an empty list rather than null when
        // nothing matches.
        List<Integer> list = new ArrayList<>();
        if (Modules != null) {
            for (int i = 0; i < Modules.size(); i++) {
                Modules temp = Modules.get(i);
                // A matching module with a null or empty car-type list is passed over, so a later
                // module with the same BisType can supply its list. The module's own list is
                // returned, so changes to it alter this object.
                if (temp.getBisType() == bisType && temp.getCarTypes() != null && temp.getCarTypes().size() > 0) {
                    return temp.getCarTypes();
                }
            }
        }
        return list;
    }

    public boolean isEnablePayType(int bisType,int payType){
        // True when payType is in the pay types of any module with the given BisType. Modules with
        // missing or empty pay-type lists are skipped.
        for (int i = 0; i < Modules.size(); i++) {
            Modules temp=Modules.get(i);
            if(temp.getBisType()==bisType&&temp.getPayTypes()!=null&&temp.getPayTypes().size()>0){
                for (int j=0;j<temp.getPayTypes().size();j++){
                    if(temp.getPayTypes().get(j)==payType)
                        return true;
                }

            }
        }
        return false;
    }
    public List<Integer> getPayTypes(int bisType){
        // Unlike getCarType, this returns null rather than an empty list when Modules is null or
        // empty, or when no module with this BisType has pay types. Otherwise it returns that
        // module's own list.
        if(Modules==null||Modules.size()<=0)
            return null;
        for (int i = 0; i < Modules.size(); i++) {
            Modules temp=Modules.get(i);
            if(temp.getBisType()==bisType&&temp.getPayTypes()!=null&&temp.getPayTypes().size()>0){
                return  temp.getPayTypes();
            }
        }
        return null;
    }
}

/*
 * Holds a system configuration response: an error code and message, a list of Codes entries, a
 * list of Params key/value pairs, a Cloud block with one Techs string, and three upgrade values.
 * Every class here implements Serializable, so the whole object can go through Java serialization,
 * provided the list objects assigned to Codes and Params are serializable too.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetSysCodeResult implements Serializable {
    private int ErrNo;
    private String Msg;
    /**
     * The field Codes and the nested type Codes share one name; Java tells them apart by context,
     * as it does for Params and Cloud.
     */
    private List<Codes> Codes;
    private List<Params> Params;
    /**
     * Null until setCloud is called, so callers must check it before reading Techs.
     */
    private Cloud Cloud;
    /**
     * UgType is a raw int code read alongside UpGrade and UpAppVersion; this class attaches no
     * meaning to its values.
     */
    private int UgType;
    private String UpGrade;
    private String UpAppVersion;

    public Cloud getCloud() {
        return Cloud;
    }

    public void setCloud(Cloud cloud) {
        Cloud = cloud;
    }

    public int getUgType() {
        return UgType;
    }

    public void setUgType(int ugType) {
        UgType = ugType;
    }

    public String getUpGrade() {
        return UpGrade;
    }

    public void setUpGrade(String upGrade) {
        UpGrade = upGrade;
    }

    public String getUpAppVersion() {
        return UpAppVersion;
    }

    public void setUpAppVersion(String upAppVersion) {
        UpAppVersion = upAppVersion;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public List<Codes> getCodes() {
        return Codes;
    }

    public void setCodes(List<Codes> codes) {
        Codes = codes;
    }

    public List<Params> getParams() {
        return Params;
    }

    public void setParams(List<Params> params) {
        Params = params;
    }

    public static class Cloud implements Serializable {
        private String Techs;

        public String getTechs() {
            return Techs;
        }

        public void setTechs(String techs) {
            Techs = techs;
        }
    }

    /**
     * One system code entry with a value, a name, a type and an Expand string; the list holds
     * entries in the order they were set, and no lookup by type or value is offered here.
     */
    public static class Codes implements Serializable {
        //系统代码值
        private String CodeValue;
        //系统代码名称
        private String CodeName;
        //代码类型
        private String CodeType;
        /**
         * Expand is a free-form string with no format checked by this class.
         */
        private String Expand;

        public String getCodeName() {
            return CodeName;
        }

        public void setCodeName(String codeName) {
            CodeName = codeName;
        }

        public String getCodeValue() {
            return CodeValue;
        }

        public void setCodeValue(String codeValue) {
            CodeValue = codeValue;
        }

        public String getCodeType() {
            return CodeType;
        }

        public void setCodeType(String codeType) {
            CodeType = codeType;
        }

        public String getExpand() {
            return Expand;
        }

        public void setExpand(String expand) {
            Expand = expand;
        }
    }

    /**
     * One Key/Value string pair; nothing here stops two entries from sharing a Key, so any lookup
     * by key has to decide which entry wins.
     */
    public static class Params implements Serializable {
        private String Key;
        private String Value;

        public String getKey() {
            return Key;
        }

        public void setKey(String key) {
            Key = key;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }
    }
}

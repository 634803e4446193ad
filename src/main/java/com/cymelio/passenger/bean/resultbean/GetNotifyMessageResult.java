/*
 * Holds a notification response: an error number and a list of Messages entries. Each entry has
 * text fields for ids, title, content and time, and int fields for type and state codes. The outer
 * class implements Serializable. Entries are plain beans read and written through getter and
 * setter pairs, which use this. because every parameter shares its field's name.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetNotifyMessageResult implements Serializable{
    /**
     * ErrNo : 0
     * Messages : [{"Title":"null","IsSure":0,"Content":"null","Type":0,"TipType":0,"IsRead":0,"MsgId":"null","AId":"null","OId":"null"}]
     */

    private int ErrNo;
    /**
     * Null until setMessages runs; getMessages returns the stored list, not a copy.
     */
    private List<Messages> Messages;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public List<Messages> getMessages() {
        return Messages;
    }

    public void setMessages(List<Messages> Messages) {
        this.Messages = Messages;
    }

    public static class Messages {
        /**
         * Title : null
         * IsSure : 0
         * Content : null
         * Type : 0
         * TipType : 0
         * IsRead : 0
         * MsgId : null
         * AId : null
         * OId : null
         */

        private String Time;
        private String Title;
        /**
         * IsSure, Type, TipType and IsRead are ints, so unset codes read 0, and nothing limits
         * their range.
         */
        private int IsSure;
        private String Content;
        private int Type;
        private int TipType;
        private int IsRead;
        private String MsgId;
        private String AId;
        private String OId;

        public String getMsgId() {
            return MsgId;
        }

        public void setMsgId(String MsgId) {
            this.MsgId = MsgId;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public int getTipType() {
            return TipType;
        }

        public void setTipType(int TipType) {
            this.TipType = TipType;
        }

        public int getIsRead() {
            return IsRead;
        }

        public void setIsRead(int IsRead) {
            this.IsRead = IsRead;
        }

        public int getIsSure() {
            return IsSure;
        }

        public void setIsSure(int IsSure) {
            this.IsSure = IsSure;
        }

        public String getOId() {
            return OId;
        }

        public void setOId(String OId) {
            this.OId = OId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getAId() {
            return AId;
        }

        public void setAId(String AId) {
            this.AId = AId;
        }
    }
}

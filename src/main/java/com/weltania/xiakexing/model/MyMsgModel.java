/*
 * Carries one page of the message list: count is the server's total, which can be larger than
 * datalist, the messages of this page. Each Item holds one message together with details of the
 * order it concerns, and its read flag is the only value the client can change, through setRead.
 */
package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

import java.util.List;

/**
 * A page of messages and the total count.
 */
public class MyMsgModel extends BaseModel {

    /**
     * Total over all pages, not datalist.size().
     */
    private int count;
    private List<Item> datalist;

    public int getCount() {
        return count;
    }

    public List<Item> getDatalist() {
        return datalist;
    }

    /**
     * One message. msgtype: 0 comment, 1 pay, 2 audit, 4 order; isRead 1 when read; clientType 0
     * tourist, 1 guide. The order fields describe the order the message is about.
     */
    public static class Item extends BaseModel {

        /**
         * Item also extends BaseModel, so each message carries BaseModel's members besides these
         * fields.
         */
        private String msgid;
        private int msgtype;
        private int isRead;
        private String msgtitle;
        private String msgcontent;
        private String msgtime;
        private int clientType;
        /**
         * From here on the fields describe the related order; all are strings except orderstatus,
         * whose codes are not defined in this class.
         */
        private String ordernumber;
        private int orderstatus;
        private String projecttitle;
        private String traveTime;
        private String travePersonCount;
        private String guidename;
        private String guidephone;
        private String travePersonName;
        private String travePersonPhone;
        private String servicephone;

        public String getMsgid() {
            return msgid;
        }

        public int getMsgtype() {
            return msgtype;
        }

        /**
         * Returns the stored int rather than a boolean, so callers compare it with a number.
         */
        public int isRead() {
            return isRead;
        }

        /**
         * The only setter of Item, so a message can be marked read on the client, e.g. setRead(1),
         * without a new answer.
         */
        public void setRead(int isRead) {
            this.isRead = isRead;
        }

        public String getMsgtitle() {
            return msgtitle;
        }

        public String getMsgcontent() {
            return msgcontent;
        }

        public String getMsgtime() {
            return msgtime;
        }

        public int getClientType() {
            return clientType;
        }

        public String getOrdernumber() {
            return ordernumber;
        }

        public int getOrderstatus() {
            return orderstatus;
        }

        public String getProjecttitle() {
            return projecttitle;
        }

        public String getTraveTime() {
            return traveTime;
        }

        public String getTravePersonCount() {
            return travePersonCount;
        }

        public String getGuidename() {
            return guidename;
        }

        public String getGuidephone() {
            return guidephone;
        }

        public String getTravePersonName() {
            return travePersonName;
        }

        public String getTravePersonPhone() {
            return travePersonPhone;
        }

        public String getServicephone() {
            return servicephone;
        }
    }
}

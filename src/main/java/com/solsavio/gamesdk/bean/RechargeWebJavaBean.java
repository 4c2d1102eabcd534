/*
 * Gson fills this object from the JSON body of a web-order answer in GrPayService.uploadWeb,
 * matching each field to a JSON key of exactly the same name. The class has only getters, so
 * nothing else writes its fields. A key missing from the JSON leaves its field at null or 0, and
 * the nested result object carries the app-pay request fields.
 */
package com.solsavio.gamesdk.bean;

/**
 * The server's answer to a WeChat or Alipay web order.
 */
public class RechargeWebJavaBean {

    /**
     * Stays 0 when the key is absent, so a missing ret reads the same as a ret of 0.
     */
    private int ret;
    private String msg;
    private String orderid;
    /**
     * Snake-case names such as pay_url and referer_url are the JSON keys themselves, so renaming a
     * field leaves it null after parsing.
     */
    private String pay_url;
    private String qrcode;
    private String pay_way;
    private String referer_url;
    /**
     * Null unless the body has a result object.
     */
    private ResultBean result;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getPay_url() {
        return pay_url;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getPay_way() {
        return pay_way;
    }

    public String getReferer_url() {
        return referer_url;
    }

    public ResultBean getResult() {
        return result;
    }

    /** The WeChat app pay request. */
    public static class ResultBean {

        /**
         * These names are JSON keys too, such as packageValue and paySign, and must match the
         * server's spelling exactly.
         */
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        private String packageValue;
        private String paySign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getPaySign() {
            return paySign;
        }
    }
}

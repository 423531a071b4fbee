/*
 * Parses the consent server's JSON into an immutable nested object, read through getData, then
 * getAccount, then its getters.
 */
package com.lorronia.permissiongroupmanager.datalayers.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The consent server's answer: {"data":{"account":{"url_pp":"...","is_eea":true}}}.
 */
public class Consent {

    private final Data data;

    private Consent(Data data) {
        this.data = data;
    }

    public static Consent fromJson(String json) throws JSONException {
        // A missing data, account or url_pp key throws JSONException to the caller. A missing
        // is_eea defaults to false.
        JSONObject account = new JSONObject(json).getJSONObject("data").getJSONObject("account");
        return new Consent(new Data(new Account(account.getString("url_pp"),
                account.optBoolean("is_eea", false))));
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private final Account account;

        Data(Account account) {
            this.account = account;
        }

        public Account getAccount() {
            return account;
        }
    }

    public static class Account {
        private final String urlPp;
        private final boolean eea;

        Account(String urlPp, boolean eea) {
            this.urlPp = urlPp;
            this.eea = eea;
        }

        public String getUrlPp() {
            return urlPp;
        }

        public boolean isEea() {
            return eea;
        }
    }
}

/*
 * Holds the settings and outcome of one test step: a type code, a dialog countdown, a retry flag
 * with a retry count, the four dialog texts, one URL or a list of URLs, and an integer result
 * code. Subclasses supply the pass check through isPass, which judges a result string. Plain
 * getters and setters read and write all of these values.
 */
package com.taldeza.dv.activitys.test.bean;

import java.util.List;

/**
 * Fields are package-private, so subclasses and other classes in this package can read them
 * directly as well as through the getters.
 */
public abstract class TestItem {
    int type = 0;   //测试项类型
    /**
     * Whole number given to the dialog countdown; Dialogfrag.startCountdown reads its int argument
     * as milliseconds and skips any value under 3000.
     */
    int countdownDuration;  //弹框倒计时时间

    boolean shouldRetryRequest; //当前flag是否可重试指定次数
    int requestCont;    //指定重试次数


    String dialogTitle;
    String dialogContext;
    String dialogLeftBtnText;
    String dialogRightBtnText;
    String httpUrl;
    List<String> urlList;


    /**
     * Starts at 0 until setResult is called; it is separate from the string that isPass checks.
     */
    int result;  //结果码

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setDialogContext(String dialogContext) {
        this.dialogContext = dialogContext;
    }

    public void setDialogLeftBtnText(String dialogLeftBtnText) {
        this.dialogLeftBtnText = dialogLeftBtnText;
    }

    public void setDialogRightBtnText(String dialogRightBtnText) {
        this.dialogRightBtnText = dialogRightBtnText;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public String getDialogContext() {
        return dialogContext;
    }

    public String getDialogLeftBtnText() {
        return dialogLeftBtnText;
    }

    public String getDialogRightBtnText() {
        return dialogRightBtnText;
    }




    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCountdownDuration(int countdownDuration) {
        this.countdownDuration = countdownDuration;
    }

    public int getCountdownDuration() {
        return countdownDuration;
    }

    public int getResult() {
        return result;
    }

    public void setRequestCont(int requestCont) {
        this.requestCont = requestCont;
    }

    public int getRequestCont() {
        return requestCont;
    }


    public void setShouldRetryRequest(boolean shouldRetryRequest) {
        this.shouldRetryRequest = shouldRetryRequest;
    }

    public boolean isShouldRetryRequest() {
        return shouldRetryRequest;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Each subclass decides what a result string must contain to count as a pass.
     */
    public abstract boolean isPass(String result);
}

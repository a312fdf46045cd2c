package com.brivirix.watch.cinema.entity.requestnetwork;

/**
 * Body of a film detail request. The device log travels in the X-Authen header, not in the body.
 */
public class RequestApiDetail {
    public String type;
    public String id;
    public int page;
    public transient String deviceLog;

    public RequestApiDetail(String type, String id, int page) {
        this.type = type;
        this.id = id;
        this.page = page;
    }

    public String getDeviceLog() {
        return deviceLog;
    }

    public void setDeviceLog(String deviceLog) {
        this.deviceLog = deviceLog;
    }

    @Override
    public String toString() {
        return "RequestApiDetail{type=" + type + ", id=" + id + ", page=" + page + ", deviceLog=" + deviceLog + "}";
    }
}

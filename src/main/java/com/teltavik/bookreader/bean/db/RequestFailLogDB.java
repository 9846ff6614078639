/*
 * Records one failed request as five strings: an operation id, event name, url, parameters and the
 * response. It has no numeric id field, unlike the other log records here, and nothing is checked.
 */
package com.teltavik.bookreader.bean.db;

public class RequestFailLogDB {

    /**
     * Plain String key; the no-arg constructor leaves it and every other field null.
     */
    private String operationId;
    private String eventName;
    private String url;
    private String parameters;
    private String operateResponse;

    public RequestFailLogDB() {
    }

    /**
     * Arguments map to fields in declaration order; all are Strings, so a swapped pair still
     * compiles.
     */
    public RequestFailLogDB(String operationId, String eventName, String url, String parameters, String operateResponse) {
        this.operationId = operationId;
        this.eventName = eventName;
        this.url = url;
        this.parameters = parameters;
        this.operateResponse = operateResponse;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public String getOperateResponse() {
        return operateResponse;
    }

    public void setOperateResponse(String operateResponse) {
        this.operateResponse = operateResponse;
    }
}

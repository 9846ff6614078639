/*
 * Holds one logged event as a name and a parameter string, with an optional numeric id.
 */
package com.teltavik.bookreader.bean.db;

public class EventLogDB {

    /**
     * Boxed Long, so an entry can exist with no id yet; the two-argument constructor relies on
     * that.
     */
    private Long id;
    private String eventName;
    private String eventParams;

    public EventLogDB() {
    }

    /**
     * Leaves id null; use the three-argument form when the id is already known.
     */
    public EventLogDB(String eventName, String eventParams) {
        this.eventName = eventName;
        this.eventParams = eventParams;
    }

    public EventLogDB(Long id, String eventName, String eventParams) {
        this.id = id;
        this.eventName = eventName;
        this.eventParams = eventParams;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventParams() {
        return eventParams;
    }

    public void setEventParams(String eventParams) {
        this.eventParams = eventParams;
    }
}

/*
 * Response payload listing events the SDK should forward. Plain events carry a name and a list of
 * report targets; value events add a parameter map. After a report-event request, PayPresenter
 * walks both lists and passes each entry to SDKDanaClient.remote_report.
 */
package com.app.pay_ky.entity;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.HashMap;
import java.util.List;

public class ReportEvents extends BaseApiResponse<ReportEvents> {

    /**
     * Entries that carry only a name; PayPresenter reports them with null params.
     */
    private List<Events> events;
    /**
     * Entries that carry a parameter map; PayPresenter reports them with that map.
     */
    private List<ValueEvents> valueEvents;

    public List<Events> getEvents() {
        return events;
    }

    public void setEvents(List<Events> events) {
        this.events = events;
    }

    public List<ValueEvents> getValueEvents() {
        return valueEvents;
    }

    public void setValueEvents(List<ValueEvents> valueEvents) {
        this.valueEvents = valueEvents;
    }

    public class ValueEvents{
        private String event;
        private List<String> reportTo;

        /**
         * Starts as an empty map rather than null; setParams replaces the whole map instead of
         * merging into it.
         */
        private HashMap<String, Object> params = new HashMap<>();


        public void setEvent(String event) {
            this.event = event;
        }

        public String getEvent() {
            return this.event;
        }


        public void setReportTo(List<String> reportTo) {
            this.reportTo = reportTo;
        }

        public List<String> getReportTo() {
            return this.reportTo;
        }

        public HashMap<String, Object> getParams() {
            return params;
        }

        public void setParams(HashMap<String, Object> params) {
            this.params = params;
        }
    }
    public class Events{
        private String name;
        private List<String> reportTo;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }


        public void setReportTo(List<String> reportTo) {
            this.reportTo = reportTo;
        }

        public List<String> getReportTo() {
            return this.reportTo;
        }
    }
}

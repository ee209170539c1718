/*
 * Records a period when an exam center is unavailable, as a date range, an optional time window
 * and a reason, for exchange as JSON. Through Jackson 1 @JsonDeserialize, the date setters use
 * DateDeserializer and the time setters use TimeDeserializer, so incoming JSON for the two pairs
 * is parsed by different rules. The getters carry no custom serializer. No method checks that the
 * range or window is ordered or that the fields agree.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSExamCenterUnavailabilityDetails extends WSBaseEntity {

        private Long centerId;
        private String centerType;

        private String centerCode;
        private String centerName;
        /**
         * A java.util.Date that its getter returns as the same instance, so callers can change it
         * in place; a fromDate after toDate is not rejected here.
         */
        private Date fromDate;
        private Date toDate;

        private Long timeId;
        private Date fromTime;
        private Date toTime;

        private String reason;

    public Long getCenterUnAvailableDateId() {
        return centerUnAvailableDateId;
    }

    public void setCenterUnAvailableDateId(Long centerUnAvailableDateId) {
        this.centerUnAvailableDateId = centerUnAvailableDateId;
    }

    /**
     * Declared below its own accessors, which Java allows because fields are visible across the
     * whole class body.
     */
    private Long centerUnAvailableDateId;


    public Long getCenterId() {
            return centerId;
        }

        public void setCenterId(Long centerId) {
            this.centerId = centerId;
        }

        public Long getTimeId() {
            return timeId;
        }

        public void setTimeId(Long timeId) {
            this.timeId = timeId;
        }

        public Date getFromTime() {
            return fromTime;
        }


    @JsonDeserialize(using = TimeDeserializer.class)
        public void setFromTime(Date fromTime) {
            this.fromTime = fromTime;
        }

        public Date getToTime() {
            return toTime;
        }


    @JsonDeserialize(using = TimeDeserializer.class)
        public void setToTime(Date toTime) {
            this.toTime = toTime;
        }

        public String getCenterCode() {
            return centerCode;
        }

        public void setCenterCode(String centerCode) {
            this.centerCode = centerCode;
        }

        public Date getFromDate() {
            return fromDate;
        }

        @JsonDeserialize(using = DateDeserializer.class)
        public void setFromDate(Date fromDate) {
            this.fromDate = fromDate;
        }

        public Date getToDate() {
            return toDate;
        }
    @JsonDeserialize(using = DateDeserializer.class)
        public void setToDate(Date toDate) {
            this.toDate = toDate;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getCenterType() {
            return centerType;
        }

        public void setCenterType(String centerType) {
            this.centerType = centerType;
        }

        public String getCenterName() {
            return centerName;
        }

        public void setCenterName(String centerName) {
            this.centerName = centerName;
        }

}

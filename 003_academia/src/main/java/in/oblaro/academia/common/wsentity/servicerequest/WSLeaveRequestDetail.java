/*
 * Holds the leave-specific part of a service request: a date range, separate from-time and to-time
 * values, a leave type as a name/value pair and an override flag. These sit on top of the fields
 * inherited from WSServiceRequestDetail. When Jackson reads the object, the date and time setters
 * go through two different custom deserializers.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.serializer.TimeDateDeserializer;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@SuppressWarnings("serial")
public class WSLeaveRequestDetail extends WSServiceRequestDetail {

    private Date fromDate;

    private Date toDate;

    /**
     * fromTime and toTime are kept apart from fromDate and toDate; nothing here combines them or
     * checks that a start comes before its end.
     */
    private Date fromTime;

    private Date toTime;


    private WSNameValue studentLeaveType;

    /**
     * Boxed with no default, so it stays null unless the payload or a caller sets it; readers must
     * handle null as well as true and false.
     */
    private Boolean isLeaveOverride;

    public Date getFromDate() {
        return fromDate;
    }

    /**
     * The annotation is on the setter, so it only affects Jackson 1.x reading this property;
     * getFromDate is written out with Jackson's default Date handling.
     */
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

    public Date getFromTime() {
        return fromTime;
    }

    public Date getToTime() {
        return toTime;

    }

    @JsonDeserialize(using = TimeDateDeserializer.class)
    public void setFromTime(Date fromTime) {
        this.fromTime = fromTime;
    }

    @JsonDeserialize(using = TimeDateDeserializer.class)
    public void setToTime(Date toTime) {
        this.toTime = toTime;
    }

    public WSNameValue getStudentLeaveType() {
        return studentLeaveType;
    }

    public void setStudentLeaveType(WSNameValue studentLeaveType) {
        this.studentLeaveType = studentLeaveType;
    }


    public Boolean getIsLeaveOverride() {
        return isLeaveOverride;
    }

    public void setIsLeaveOverride(Boolean isLeaveOverride) {
        this.isLeaveOverride = isLeaveOverride;
    }

}

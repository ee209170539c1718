/*
 * Holds the hostel-specific part of a leave service request, extending WSServiceRequestDetail: the
 * room allotment id, the leave's date range, separate time-of-day bounds and the student leave
 * type. All four temporal fields are java.util.Date. They differ only in how Jackson 1 fills them
 * from JSON, because the date setters and the time setters name different deserializers.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.serializer.TimeDateDeserializer;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSHostelLeaveRequestDetail extends WSServiceRequestDetail {
	
	
	private Long hostelRoomAllotmentId;

	private Date fromDate;
	
	private Date toDate;
	
	/**
	 * The time bounds are kept apart from the date bounds, and nothing here merges them or checks
	 * their order.
	 */
	private Date fromTime;
	
	private Date toTime;

	private WSNameValue studentLeaveType;
	
	public Long getHostelRoomAllotmentId() {
		return hostelRoomAllotmentId;
	}

	public void setHostelRoomAllotmentId(Long hostelRoomAllotmentId) {
		this.hostelRoomAllotmentId = hostelRoomAllotmentId;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public Date getFromTime() {
		return fromTime;
	}

	public Date getToTime() {
		return toTime;
	}

	/**
	 * Jackson 1 (org.codehaus) runs the named deserializer when it sets this property from JSON.
	 * The getters carry no serializer annotation, so output uses the mapper's default Date form.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	/**
	 * TimeDateDeserializer rather than DateDeserializer, so the time fields are parsed differently
	 * from the date fields.
	 */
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

}

/*
 * Carries the leave-specific part of an employee leave service request: a from and to date and a
 * leave type id, on top of what WSServiceRequestDetail holds.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSEmployeeLeaveRequestDetail extends WSServiceRequestDetail {

	private Date fromDate;
	private Date toDate;
	private Long leaveTypeId;

	public Date getFromDate() {
		return fromDate;
	}

	/**
	 * Both date setters carry this annotation, so when JSON is read Jackson builds these dates
	 * through DateDeserializer. The getters are not annotated.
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

	public Long getLeaveTypeId() {
		return leaveTypeId;
	}

	public void setLeaveTypeId(Long leaveTypeId) {
		this.leaveTypeId = leaveTypeId;
	}

}

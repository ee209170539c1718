package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.StudentLeaveType;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The table joins the parent detail row through detailId, which acts as both primary key and
 * foreign key. Audited into hostel_leave_request_details_history.
 */
@Audited
@AuditTable("hostel_leave_request_details_history")
@Entity
@Table(name = "hostel_leave_service_request_details")
@PrimaryKeyJoinColumn(name = "detailId")
@SequenceGenerator(name = "generator", sequenceName = "hostel_leave_request_details_seq")
public class HostelLeaveRequestDetail extends BaseServiceRequestDetail {

	private HostelRoomAllotment hostelRoomAllotment;
	private Date fromDate;
	private Date toDate;
	private Date fromTime;
	private Date toTime;
	private StudentLeaveType studentLeaveType;

	/**
	 * Many-to-one, so several leave requests may point to the same room allotment.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "roomAllotmentId")
	public HostelRoomAllotment getHostelRoomAllotment() {
		return hostelRoomAllotment;
	}

	/**
	 * @return the fromDate
	 */
	@Column
	public Date getFromDate() {
		return fromDate;
	}

	/**
	 * @return the toDate
	 */
	@Column
	public Date getToDate() {
		return toDate;
	}

	/**
	 * @return the fromTime
	 */
	@Column
	public Date getFromTime() {
		return fromTime;
	}

	/**
	 * @return the toTime
	 */
	@Column
	public Date getToTime() {
		return toTime;
	}

	/**
	 * @param hostelRoomAllotment the hostelRoomAllotment to set
	 */
	public void setHostelRoomAllotment(HostelRoomAllotment hostelRoomAllotment) {
		this.hostelRoomAllotment = hostelRoomAllotment;
	}

	/**
	 * @param fromDate the fromDate to set
	 */
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	/**
	 * @param toDate the toDate to set
	 */
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	/**
	 * @param fromTime the fromTime to set
	 */
	public void setFromTime(Date fromTime) {
		this.fromTime = fromTime;
	}

	/**
	 * @param toTime the toTime to set
	 */
	public void setToTime(Date toTime) {
		this.toTime = toTime;
	}

	@ManyToOne
	@JoinColumn(name = "leaveTypeId")
	public StudentLeaveType getStudentLeaveType() {
		return studentLeaveType;
	}

	/**
	 * @param studentLeaveType the studentLeaveType to set
	 */
	public void setStudentLeaveType(StudentLeaveType studentLeaveType) {
		this.studentLeaveType = studentLeaveType;
	}
}

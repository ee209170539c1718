/*
 * Records one user's attendance mark for a journey assignment, linking the assignment and the
 * route user by foreign key and storing the mark as a short string. Envers copies each change into
 * trans_user_attendance_history. A name/value model can travel with the entity for display, but it
 * is never stored.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.model.NameValueModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "trans_user_attendance_history")
@Entity
@Table(name = "trans_user_attendance")
@SequenceGenerator(name = "generator", sequenceName = "trans_user_attendance_seq")
public class TransUserAttendance extends BaseEntity{
	private TransJourneyAssignment transJourneyAssignment;

	private TransServiceRouteUser transServiceRouteUser;

	private String attendance;

	private NameValueModel serviceRouteUser;

	/**
	 * Both links are lazy and nullable, so an attendance row can exist without a journey
	 * assignment or a route user.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "journeyAssignmentId")
	public TransJourneyAssignment getTransJourneyAssignment() {
		return transJourneyAssignment;
	}

	public void setTransJourneyAssignment(TransJourneyAssignment transJourneyAssignment) {
		this.transJourneyAssignment = transJourneyAssignment;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceRouteUserId")
	public TransServiceRouteUser getTransServiceRouteUser() {
		return transServiceRouteUser;
	}

	public void setTransServiceRouteUser(TransServiceRouteUser transServiceRouteUser) {
		this.transServiceRouteUser = transServiceRouteUser;
	}

	/**
	 * A mark longer than 45 characters does not fit the column.
	 */
	@Column(name = "attendance", length = 45)
	public String getAttendance() {
		return attendance;
	}

	public void setAttendance(String attendance) {
		this.attendance = attendance;
	}

	/**
	 * Transient, so neither the table nor the audit history holds this value, and it is null after
	 * loading until something sets it.
	 */
	@Transient
	public NameValueModel getServiceRouteUser() {
		return serviceRouteUser;
	}

	public void setServiceRouteUser(NameValueModel serviceRouteUser) {
		this.serviceRouteUser = serviceRouteUser;
	}

}

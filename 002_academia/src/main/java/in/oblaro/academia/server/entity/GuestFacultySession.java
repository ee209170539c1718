/*
 * Records one paid session given by a faculty member (a Staff row) for a course variant. It holds
 * the session date and slot, the fee type, the amount with its currency, and two voucher
 * references. Both associations are lazy, and Envers writes each change to
 * guestfaculty_sessions_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "guestfaculty_sessions_history")
@Entity
@Table(name = "guestfaculty_sessions")
@SequenceGenerator(name = "generator", sequenceName = "guestfaculty_sessions_seq")
public class GuestFacultySession extends BaseEntity {

	private CourseVariant courseVariant;
	private Staff faculty;
	private Character feeType;
	private Date sessionDate;
	private Byte sessionDateSlot;
	private Integer sessionAmount;
	private String sessionAmountCurrency;
	private String voucherRef;
	private String payVoucherRef;

	/**
	 * The join column is spelled courseVarientId and must match the database column as spelled.
	 * Unlike faculty, this link may be left empty.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVarientId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	/**
	 * nullable = false makes userId a required column, so a session needs a faculty before it is
	 * flushed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId", nullable = false)
	public Staff getFaculty() {
		return faculty;
	}

	public void setFaculty(Staff faculty) {
		this.faculty = faculty;
	}

	@Column(name = "feeType", length = 1)
	public Character getFeeType() {
		return feeType;
	}

	public void setFeeType(Character feeType) {
		this.feeType = feeType;
	}

	/**
	 * DATE stores only the calendar day, so any time set on the Date is lost on save; for example,
	 * 10:30 on a given day comes back as midnight of that day.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "sessionDate", length = 10)
	public Date getSessionDate() {
		return sessionDate;
	}

	public void setSessionDate(Date sessionDate) {
		this.sessionDate = sessionDate;
	}

	/**
	 * A Byte holds values from -128 to 127, so a larger slot number cannot be set.
	 */
	@Column(name = "sessionDateSlot")
	public Byte getSessionDateSlot() {
		return sessionDateSlot;
	}

	public void setSessionDateSlot(Byte sessionDateSlot) {
		this.sessionDateSlot = sessionDateSlot;
	}

	/**
	 * The amount is a whole number, with its currency kept apart in sessionAmountCurrency (up to
	 * 10 characters), so fractional amounts cannot be stored here.
	 */
	@Column(name = "sessionAmount")
	public Integer getSessionAmount() {
		return sessionAmount;
	}

	public void setSessionAmount(Integer sessionAmount) {
		this.sessionAmount = sessionAmount;
	}

	@Column(name = "sessionAmountCurrency", length = 10)
	public String getSessionAmountCurrency() {
		return sessionAmountCurrency;
	}

	public void setSessionAmountCurrency(String sessionAmountCurrency) {
		this.sessionAmountCurrency = sessionAmountCurrency;
	}

	/**
	 * Column length limits both voucher references to 10 characters.
	 */
	@Column(name = "voucherRef", length = 10)
	public String getVoucherRef() {
		return voucherRef;
	}

	public void setVoucherRef(String voucherRef) {
		this.voucherRef = voucherRef;
	}

	@Column(name = "payVoucherRef", length = 10)
	public String getPayVoucherRef() {
		return payVoucherRef;
	}

	public void setPayVoucherRef(String payVoucherRef) {
		this.payVoucherRef = payVoucherRef;
	}

}

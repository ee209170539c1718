/*
 * Records one approved override in a selection stage: the seat type it concerns, who approved it,
 * the reason, the date, and flags for overriding the quota and for changing the seat type. Envers
 * keeps each change in selection_override_history. The seat type, the approver and both flags are
 * mapped as not null, so each must be set before the row is flushed or the insert fails.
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
@AuditTable(value = "selection_override_history")

@Entity
@Table(name = "selection_override")
@SequenceGenerator(name = "generator", sequenceName = "selection_override_seq")
public class SelectionOverride extends BaseEntity {
	
	private SelectionStage selectionStage;
	private SeatType seatType;
    private User user;
    private Boolean whetherOverrideQuota;
    private Boolean whetherTransSeatType;
    private String reasonForOverride;
    private Date overrideDate;
 
	/**
	 * Optional in the mapping, unlike the seat type and the approver.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "selectStageId")
	public SelectionStage getSelectionStage() {
		return selectionStage;
	}

	public void setSelectionStage(SelectionStage selectionStage) {
		this.selectionStage = selectionStage;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "seatTypeId", nullable = false)
	public SeatType getSeatType() {
		return seatType;
	}

	public void setSeatType(SeatType seatType) {
		this.seatType = seatType;
	}
	
	/**
	 * The approving user is stored in the approvedBy column, so the property name and the column
	 * name differ here.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approvedBy", nullable = false)
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
	
	@Column(name = "whetherOverrideQuota", nullable = false)
	public Boolean getWhetherOverrideQuota() {
		return whetherOverrideQuota;
	}

	public void setWhetherOverrideQuota(Boolean whetherOverrideQuota) {
		this.whetherOverrideQuota = whetherOverrideQuota;
	}
	
	@Column(name = "whetherTransSeatType", nullable = false)
	public Boolean getWhetherTransSeatType() {
		return whetherTransSeatType;
	}

	public void setWhetherTransSeatType(Boolean whetherTransSeatType) {
		this.whetherTransSeatType = whetherTransSeatType;
	}
	
	@Column(name = "reasonForOverride")
	public String getReasonForOverride() {
		return reasonForOverride;
	}

	public void setReasonForOverride(String reasonForOverride) {
		this.reasonForOverride = reasonForOverride;
	}

	/**
	 * DATE precision keeps only the calendar day, so any time part set on the Date is dropped on
	 * save; length 10 matches the form yyyy-MM-dd.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "overrideDate", length = 10)
	public Date getOverrideDate() {
		return overrideDate;
	}

	public void setOverrideDate(Date overrideDate) {
		this.overrideDate = overrideDate;
	}

}

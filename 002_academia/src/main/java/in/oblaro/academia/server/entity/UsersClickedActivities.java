/*
 * Records an activity entry clicked by a user: the clicking user's id, an optional staff or
 * student record, an academy location, a user group, a display code, a creation date and a pin
 * flag. Unlike the audited entities, it has no Envers history table. Rows go to
 * users_clicked_activities.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "users_clicked_activities")
@SequenceGenerator(name = "generator", sequenceName = "users_clickedActivities_seq")
public class UsersClickedActivities extends BaseEntity {

	/**
	 * Held as a bare number. No relation is mapped for it, unlike the staff and student links
	 * below.
	 */
	private Long currentUserId;
	/**
	 * The staff and student links use nullable join columns named after the fields themselves, so
	 * a row may reference either one, both or neither.
	 */
	private Staff staffRecord;
	private Student studentRecord;
	/**
	 * Despite its name, this holds a whole AcademyLocation entity. Only the join column
	 * academyLocationId stores the id.
	 */
	private AcademyLocation academyLocationId;
	private String userGroup;
	private Date createdDate;
	private String displayCode;
	/**
	 * Boolean wrapper, so an unset pin status is null rather than false. Callers must handle null
	 * before unboxing.
	 */
	private Boolean itemPinStatus;

	public Long getCurrentUserId() {
		return currentUserId;
	}

	public void setCurrentUserId(Long currentUserId) {
		this.currentUserId = currentUserId;
	}

	/**
	 * Lazily fetched, so the location is loaded only when first accessed inside an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(AcademyLocation academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(String userGroup) {
		this.userGroup = userGroup;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public String getDisplayCode() {
		return displayCode;
	}

	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}

	public Boolean getItemPinStatus() {
		return itemPinStatus;
	}

	public void setItemPinStatus(Boolean itemPinStatus) {
		this.itemPinStatus = itemPinStatus;
	}

	/**
	 * @return the staffRecord
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "staffRecord")
	public Staff getStaffRecord() {
		return staffRecord;
	}

	/**
	 * @param staffRecord the staffRecord to set
	 */
	public void setStaffRecord(Staff staffRecord) {
		this.staffRecord = staffRecord;
	}

	/**
	 * @return the studentRecord
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentRecord")
	public Student getStudentRecord() {
		return studentRecord;
	}

	/**
	 * @param studentRecord the studentRecord to set
	 */
	public void setStudentRecord(Student studentRecord) {
		this.studentRecord = studentRecord;
	}

}

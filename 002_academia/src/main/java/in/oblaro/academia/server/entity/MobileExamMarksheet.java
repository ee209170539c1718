/*
 * Maps an exam marksheet record for the mobile side to mobile_exam_marksheet. It holds a numeric
 * marksheet id, a string id kept in the mobileExamMarkId column and the group it belongs to.
 * Revisions go to mobile_exam_marksheet_history, and dynamic insert and update keep SQL to
 * non-null or changed columns.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "mobile_exam_marksheet_history")
@Entity
@Table(name = "mobile_exam_marksheet")
@SequenceGenerator(name = "generator", sequenceName = "mobile_exam_marksheet_seq")
@DynamicInsert
@DynamicUpdate
public class MobileExamMarksheet extends MobileBaseEntity {

	private MobileGroup group;

	private Long examMarksheetId;

	private String mobileExamMarkId;

	/**
	 * The group's key is written to groupId. Loading is lazy, so the getter may return an
	 * uninitialised proxy.
	 */
	@JoinColumn(name = "groupId")
	@ManyToOne(fetch = FetchType.LAZY)
	public MobileGroup getGroup() {
		return this.group;
	}

	public void setGroup(MobileGroup groupId) {
		this.group = groupId;
	}

	@Column(name = "examMarksheetId")
	public Long getExamMarksheetId() {
		return this.examMarksheetId;
	}

	public void setExamMarksheetId(Long examMarksheetId) {
		this.examMarksheetId = examMarksheetId;
	}

	@Column(name = "mobileExamMarkId")
	public String getMobileExamMarkId() {
		return this.mobileExamMarkId;
	}

	public void setMobileExamMarkId(String mobileExamMarkId) {
		this.mobileExamMarkId = mobileExamMarkId;
	}

}

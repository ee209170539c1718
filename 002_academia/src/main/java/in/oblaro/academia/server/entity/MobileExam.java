/*
 * Maps an exam record for the mobile side to mobile_exam, pairing a numeric exam id with a string
 * mobile exam id and the group it belongs to. Envers keeps its revisions in mobile_exam_history.
 * Dynamic insert and update restrict the generated SQL to non-null or changed columns.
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
@AuditTable(value = "mobile_exam_history")
@Entity
@Table(name = "mobile_exam")
@SequenceGenerator(name = "generator", sequenceName = "mobile_exam_seq")
@DynamicInsert
@DynamicUpdate
public class MobileExam extends MobileBaseEntity {

	private Long examId;

	private String mobileExamId;

	private MobileGroup group;

	@Column(name = "examId")
	public Long getExamId() {
		return this.examId;
	}

	public void setExamId(Long examId) {
		this.examId = examId;
	}

	@Column(name = "mobileExamId")
	public String getMobileExamId() {
		return this.mobileExamId;
	}

	public void setMobileExamId(String mobileExamId) {
		this.mobileExamId = mobileExamId;
	}

	/**
	 * This is a lazy many-to-one stored in groupId. Reading the group outside an open session can
	 * fail with a lazy initialization error.
	 */
	@JoinColumn(name = "groupId")
	@ManyToOne(fetch = FetchType.LAZY)
	public MobileGroup getGroup() {
		return this.group;
	}

	public void setGroup(MobileGroup groupId) {
		this.group = groupId;
	}

}

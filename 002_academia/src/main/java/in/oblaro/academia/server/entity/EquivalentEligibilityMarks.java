/*
 * Records one equivalent mark for an applicant's education history entry: subject, exam board,
 * grade level, the mark as text and an Integer uwcPoints value. Rows live in
 * equivalent_eligibility_marks, with Envers history. Many rows may point to the same
 * ApplicantEducationHistory through the applicationEducationHistoryId column.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("equivalent_eligibility_marks_history")
@Entity
@Table(name = "equivalent_eligibility_marks")
@SequenceGenerator(name = "generator", sequenceName = "equivalent_eligibility_marks_seq")
public class EquivalentEligibilityMarks extends BaseEntity {

	/**
	 * This field holds the ApplicantEducationHistory entity itself, loaded lazily, not a number;
	 * the raw id exists only in the join column.
	 */
	private ApplicantEducationHistory applicationEducationHistoryId;
	/**
	 * Held as a string, so sorting or comparing marks in SQL is textual unless callers convert it;
	 * for example, "9" sorts after "10".
	 */
	private String equivalentMarks;
	private String subjectName;
	private String examBoardName;
	private String gradeLevel;
	/**
	 * An Integer, so an unset value is null rather than 0.
	 */
	private Integer uwcPoints;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationEducationHistoryId")
	public ApplicantEducationHistory getApplicationEducationHistoryId() {
		return applicationEducationHistoryId;
	}

	public void setApplicationEducationHistoryId(ApplicantEducationHistory applicationEducationHistoryId) {
		this.applicationEducationHistoryId = applicationEducationHistoryId;
	}

	@Column(name = "equivalentMarks")
	public String getEquivalentMarks() {
		return equivalentMarks;
	}

	public void setEquivalentMarks(String equivalentMarks) {
		this.equivalentMarks = equivalentMarks;
	}

	@Column(name = "subjectName")
	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	@Column(name = "examBoardName")
	public String getExamBoardName() {
		return examBoardName;
	}

	public void setExamBoardName(String examBoardName) {
		this.examBoardName = examBoardName;
	}

	@Column(name = "gradeLevel")
	public String getGradeLevel() {
		return gradeLevel;
	}

	public void setGradeLevel(String gradeLevel) {
		this.gradeLevel = gradeLevel;
	}

	@Column(name = "uwcPoints")
	public Integer getUwcPoints() {
		return uwcPoints;
	}

	public void setUwcPoints(Integer uwcPoints) {
		this.uwcPoints = uwcPoints;
	}
}

/*
 * Maps one audited row of conversion_master, which ties a grade and its equivalent marks to an
 * exam board, an academy location and an assessment level. Both links load lazily, and Envers
 * records every change in conversion_master_history.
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
@AuditTable("conversion_master_history")
@Entity
@Table(name = "conversion_master")
@SequenceGenerator(name = "generator", sequenceName = "conversion_master_seq")
public class ConversionMaster extends BaseEntity {

	private ExamBoardMaster examBoardMaster;
	private String grade;
	private String equivalentMarks;
	private String assessmentLevel;
	private AcademyLocation academyLocation;

	/**
	 * The foreign key sits in this table's examBoardId column. The board is lazy, so it comes back
	 * as a proxy whose fields can be read only while the persistence session is still open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examBoardId")
	public ExamBoardMaster getExamBoardMaster() {
		return examBoardMaster;
	}

	public void setExamBoardMaster(ExamBoardMaster examBoardMaster) {
		this.examBoardMaster = examBoardMaster;
	}

	/**
	 * Length 3 shapes only the generated column, and no Java code here checks it. A longer grade
	 * is not stopped before it reaches the database.
	 */
	@Column(name = "grade", length = 3)
	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	/**
	 * Marks are stored as text of up to 7 characters, not as a number, so any arithmetic must
	 * parse them first.
	 */
	@Column(name = "equivalentMarks", length = 7)
	public String getEquivalentMarks() {
		return equivalentMarks;
	}

	public void setEquivalentMarks(String equivalentMarks) {
		this.equivalentMarks = equivalentMarks;
	}

	@Column(name = "assessmentLevel")
	public String getAssessmentLevel() {
		return assessmentLevel;
	}

	public void setAssessmentLevel(String assessmentLevel) {
		this.assessmentLevel = assessmentLevel;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

}

/*
 * Defines a named detention rule made of an integer percentage range, a cut-off attendance date,
 * and the grade and grade points it applies. The rule is stored in exam_detention_criteria and
 * audited into its history table. The ExamDetentionEvents rows that reference a criteria appear
 * here as a lazy inverse set, so those rows tie the rule to a period, an event and a course
 * variant.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("exam_detention_criteria_history")
@Entity
@Table(name = "exam_detention_criteria")
@SequenceGenerator(name = "generator", sequenceName = "exam_detention_criteria_seq")

public class ExamDetentionCriteria extends BaseEntity {

	private String criteriaName;
	/**
	 * Both bounds are nullable Integers. Nothing in this entity checks that fromPercentage is at
	 * most toPercentage.
	 */
	private Integer fromPercentage;
	private Integer toPercentage;
	private Date tillAttendanceDate;
	private String detainGrade;
	/**
	 * A nullable Double stored alongside detainGrade. The two values are set independently, so
	 * nothing here keeps them consistent.
	 */
	private Double detainGradePoints;
	private Set<ExamDetentionEvents> examDetentionEvents = new HashSet<>(0);
	

	public String getCriteriaName() {
		return criteriaName;
	}

	public void setCriteriaName(String criteriaName) {
		this.criteriaName = criteriaName;
	}

	public Integer getFromPercentage() {
		return fromPercentage;
	}

	public void setFromPercentage(Integer fromPercentage) {
		this.fromPercentage = fromPercentage;
	}

	public Integer getToPercentage() {
		return toPercentage;
	}

	public void setToPercentage(Integer toPercentage) {
		this.toPercentage = toPercentage;
	}

	/**
	 * TIMESTAMP keeps the time of day as well as the date, so comparisons against this value are
	 * sensitive to time.
	 */
	@Temporal(value = TemporalType.TIMESTAMP)
	public Date getTillAttendanceDate() {
		return tillAttendanceDate;
	}

	public void setTillAttendanceDate(Date tillAttendanceDate) {
		this.tillAttendanceDate = tillAttendanceDate;
	}
	/**
	 * Inverse side of ExamDetentionEvents.examDetentionCriteria. An event joins a criteria only by
	 * setting that property.
	 */
	@OneToMany(mappedBy = "examDetentionCriteria", fetch = FetchType.LAZY)
	public Set<ExamDetentionEvents> getExamDetentionEvents() {
		return examDetentionEvents;
	}

	public void setExamDetentionEvents(Set<ExamDetentionEvents> examDetentionEvents) {
		this.examDetentionEvents = examDetentionEvents;
	}
	public String getDetainGrade() {
		return detainGrade;
	}

	public void setDetainGrade(String detainGrade) {
		this.detainGrade = detainGrade;
	}

	public Double getDetainGradePoints() {
		return detainGradePoints;
	}

	public void setDetainGradePoints(Double detainGradePoints) {
		this.detainGradePoints = detainGradePoints;
	}
	
	

}

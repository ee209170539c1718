/*
 * GradeType is a grade-type record that pairs a free-text name with an ExamGradeTypeEnum category
 * and two flags, for special and secondary grades. It is stored in grade_type and audited to
 * grade_type_history. Grade.gradeType holds a plain string rather than a reference to this entity.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ExamGradeTypeEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("grade_type_history")
@Entity
@Table(name = "grade_type")
@SequenceGenerator(name = "generator", sequenceName = "grade_type_seq")
public class GradeType extends BaseEntity {
	private String gradeType;
	private ExamGradeTypeEnum type;
	/**
	 * Both flags start as false for a new instance, so an unset flag is saved as false rather than
	 * null.
	 */
	private Boolean whetherSpecialGrade = false;
	private Boolean whetherSecondaryGrade = false;

	public GradeType() {

	}

	/**
	 * EnumType.STRING stores the constant's name, at most 45 characters, so renaming an
	 * ExamGradeTypeEnum constant leaves existing rows unreadable, while reordering the constants
	 * is harmless.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "type", length = 45)
	public ExamGradeTypeEnum getType() {
		return type;
	}

	public void setType(ExamGradeTypeEnum type) {
		this.type = type;
	}

	/**
	 * No length is given, so the column takes the provider's default string length.
	 */
	@Column(name = "gradeType")
	public String getGradeType() {
		return this.gradeType;
	}

	public void setGradeType(String gradeType) {
		this.gradeType = gradeType;
	}

	@Column(name = "whetherSpecialGrade")
	public Boolean getWhetherSpecialGrade() {
		return whetherSpecialGrade;
	}

	public void setWhetherSpecialGrade(Boolean whetherSpecialGrade) {
		this.whetherSpecialGrade = whetherSpecialGrade;
	}

	@Column(name = "whetherSecondaryGrade")
	public Boolean getWhetherSecondaryGrade() {
		return whetherSecondaryGrade;
	}

	public void setWhetherSecondaryGrade(Boolean whetherSecondaryGrade) {
		this.whetherSecondaryGrade = whetherSecondaryGrade;
	}

}

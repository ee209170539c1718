/*
 * Holds custom data for a StudentOtherInformation in student_other_information_cd, audited into
 * student_other_information_cd_history, and linked to its parent through setParent or the setter.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.StudentOtherInformation;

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

/**
 * Only non-null columns go into inserts, and only changed ones into updates.
 */
@Audited
@AuditTable("student_other_information_cd_history")
@Entity
@Table(name = "student_other_information_cd")
@SequenceGenerator(name = "generator", sequenceName = "student_other_information_cd_seq") 
@DynamicInsert (true)
@DynamicUpdate (true)
public class StudentOtherInformationCustomData extends BaseCustomData {

	private StudentOtherInformation studentOtherInformation;

	// Eager many-to-one on studentOtherInfoId; the parent is loaded whenever this row is.
	@ManyToOne (fetch = FetchType.EAGER)
	@JoinColumn(name = "studentOtherInfoId")
	public StudentOtherInformation getStudentOtherInformation() {
		return studentOtherInformation;
	}

	public void setStudentOtherInformation(StudentOtherInformation studentOtherInformation) {
		this.studentOtherInformation = studentOtherInformation;
	}

	@Override
	public void setParent(Object object) {
		// The cast fails with ClassCastException for other types; null clears the parent.
		StudentOtherInformation obj = (StudentOtherInformation) object;
		setStudentOtherInformation(obj);
	}
}

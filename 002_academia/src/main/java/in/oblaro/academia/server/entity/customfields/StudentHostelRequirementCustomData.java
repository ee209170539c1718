/*
 * Holds custom data for a StudentHostelRequirement in student_hostel_requirement_cd, with Envers
 * history in student_hostel_requirement_cd_history. Hibernate builds inserts and updates from
 * non-null and changed fields only, and the parent requirement is fetched eagerly with each row.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.StudentHostelRequirement;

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
@AuditTable("student_hostel_requirement_cd_history")
@Entity
@Table(name = "student_hostel_requirement_cd")
@SequenceGenerator(name = "generator", sequenceName = "student_hostel_requirement_cd_seq") 
@DynamicInsert (true)
@DynamicUpdate (true)
public class StudentHostelRequirementCustomData extends BaseCustomData {

	private StudentHostelRequirement studentHostelRequirement;
	
	// Eager many-to-one on studentHostelRequirementId, so the requirement is already loaded along
	// with this row.
	@ManyToOne (fetch = FetchType.EAGER)
	@JoinColumn(name = "studentHostelRequirementId")
	public StudentHostelRequirement getStudentHostelRequirement() {
		return studentHostelRequirement;
	}

	public void setStudentHostelRequirement(StudentHostelRequirement studentHostelRequirement) {
		this.studentHostelRequirement = studentHostelRequirement;
	}

	@Override
	public void setParent(Object object) {
		// Any argument that is not a StudentHostelRequirement throws ClassCastException; null
		// detaches the row from its requirement.
		StudentHostelRequirement p = (StudentHostelRequirement) object;
		setStudentHostelRequirement(p);
	}
	
	
}

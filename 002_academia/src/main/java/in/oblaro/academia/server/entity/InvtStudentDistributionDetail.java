/*
 * Joins one course reading variant to a parent dispatch record, forming the owning side of that
 * record's details collection, so the parent's cascade saves and deletes these rows with it;
 * Envers keeps their history in invt_student_distribution_detail_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * @Desc - Entity class to hold student distribution detail list
 */
@Audited
@AuditTable(value = "invt_student_distribution_detail_history")
@Entity
@Table(name = "invt_student_distribution_detail")
@SequenceGenerator(name = "generator", sequenceName = "invt_student_distribution_detail_seq")
public class InvtStudentDistributionDetail extends BaseEntity{

	private CourseReadingVariant courseReadingVariant;
	
	/**
	 * The foreign key inventoryStudentDistributionId is written from this field, so it must point
	 * at the parent; adding this row to the parent's set alone leaves the link unset.
	 */
	private InvtStudentDistribution invtStudentDistribution;
	
	public InvtStudentDistributionDetail() {
		super();
	}

	/**
	 * Loaded lazily, so the variant's fields can be read only while a session is open.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "courseReadingVariantId")
	public CourseReadingVariant getCourseReadingVariant() {
		return courseReadingVariant;
	}

	public void setCourseReadingVariant(CourseReadingVariant courseReadingVariant) {
		this.courseReadingVariant = courseReadingVariant;
	}

	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "inventoryStudentDistributionId")
	public InvtStudentDistribution getInvtStudentDistribution() {
		return invtStudentDistribution;
	}

	public void setInvtStudentDistribution(InvtStudentDistribution invtStudentDistribution) {
		this.invtStudentDistribution = invtStudentDistribution;
	}
	
}

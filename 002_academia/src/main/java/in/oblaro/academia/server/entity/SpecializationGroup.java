/*
 * Audited link row that pairs one Specialization with one CourseGroup through the specializationId
 * and courseGroupId columns of specialization_group, with history kept in
 * specialization_group_history.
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

@Audited
@AuditTable(value = "specialization_group_history")
@Entity
@Table(name = "specialization_group")
@SequenceGenerator(name = "generator", sequenceName = "specialization_group_seq")
public class SpecializationGroup extends BaseEntity {

	private Specialization specialization;
	private CourseGroup courseGroup;
	
	/**
	 * This side owns the foreign key behind Specialization.getSpecializationGroups. A group added
	 * to that set is saved against its specialization only after this reference is also set.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "specializationId")
	public Specialization getSpecialization() {
		return this.specialization;
	}

	public void setSpecialization(Specialization specialization) {
		this.specialization = specialization;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseGroupId")
	public CourseGroup getCourseGroup() {
		return this.courseGroup;
	}

	public void setCourseGroup(CourseGroup courseGroup) {
		this.courseGroup = courseGroup;
	}

}

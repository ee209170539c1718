/*
 * Attaches a DistributionList to a CourseVariant through a row holding both ids. Envers versions
 * every change in course_distribution_list_history.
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
@AuditTable("course_distribution_list_history")
@Entity
@Table(name = "course_distribution_list")
@SequenceGenerator(name = "generator", sequenceName = "course_distribution_list_seq")
public class CourseDistributionList extends BaseEntity {

	private DistributionList distributionList;
	private CourseVariant courseVariant;

	/**
	 * Both links are lazy and neither cascades, so the list and the variant must already be
	 * persistent when this row is saved.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "distributionListId")
	public DistributionList getDistributionList() {
		return distributionList;
	}

	public void setDistributionList(DistributionList distributionList) {
		this.distributionList = distributionList;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}
}

/*
 * Join row that ties one course reading to a distribution list and a course variant, each held as
 * a lazily loaded many-to-one foreign key, with Envers keeping every change in
 * course_read_distribution_history. It is the owning side of CourseReading's
 * courseReadDistributions set, so the courseReadingId column is written from this object's
 * reference, not from that set.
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
@AuditTable(value = "course_read_distribution_history")
@Entity
@Table(name = "course_read_distribution")
@SequenceGenerator(name = "generator", sequenceName = "course_read_distribution_seq")
public class CourseReadDistribution extends BaseEntity{

	private DistributionList distributionList;
	private CourseReading courseReading;
	private CourseVariant courseVariant;
	
	
	/**
	 * Lazy fetch means the list is loaded only on first access, which needs an open persistence
	 * session.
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
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseReadingId")
	public CourseReading getCourseReading() {
		return courseReading;
	}
	public void setCourseReading(CourseReading courseReading) {
		this.courseReading = courseReading;
	}
	

}

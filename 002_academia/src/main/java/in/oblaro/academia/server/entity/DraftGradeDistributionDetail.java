/*
 * A child row of DraftGradeDistribution naming one course variant, audited into
 * draft_grade_distribution_detail_history.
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
@AuditTable(value = "draft_grade_distribution_detail_history")
@Entity
@Table(name = "draft_grade_distribution_detail")
@SequenceGenerator(name = "generator", sequenceName = "draft_grade_distribution_detail_seq")
public class DraftGradeDistributionDetail extends BaseEntity {
	private CourseVariant courseVariant;
	private DraftGradeDistribution draftGradeDistribution;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVarientId")
	public CourseVariant getCourseVariant() {
		return this.courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	/**
	 * This is the owning side of the parent's draftGradeDistributionDetails set. The gradeDistId
	 * column is written from this property, so a detail must have it set, as well as being added
	 * to the parent's set, for the link to be stored and also seen within the same session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "gradeDistId")
	public DraftGradeDistribution getDraftGradeDistribution() {
		return draftGradeDistribution;
	}

	public void setDraftGradeDistribution(DraftGradeDistribution gradeDistribution) {
		this.draftGradeDistribution = gradeDistribution;
	}
}

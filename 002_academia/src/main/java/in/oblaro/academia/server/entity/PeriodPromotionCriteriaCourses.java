/*
 * Child row that links a promotion criteria to one course and also records a period. It is the
 * owning side of PeriodPromotionCriteria's course list through column periodPromotionCriteriaId,
 * so the row is attached only when this reference is set. Its period column is separate from the
 * parent's own period, and nothing here requires the two to match.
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
@AuditTable("period_promotion_criteria_courses_history")
@Entity
@Table(name = "period_promotion_criteria_courses")
@SequenceGenerator(name = "generator", sequenceName = "period_promotion_criteria_courses_seq")
public class PeriodPromotionCriteriaCourses extends BaseEntity {

    private PeriodPromotionCriteria periodPromotionCriteria;
    private ProgramBatchPeriodConfiguration period;
    private Course course;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodPromotionCriteriaId")
    public PeriodPromotionCriteria getPeriodPromotionCriteria() {
	return periodPromotionCriteria;
    }

    public void setPeriodPromotionCriteria(PeriodPromotionCriteria periodPromotionCriteria) {
	this.periodPromotionCriteria = periodPromotionCriteria;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodId")
    public ProgramBatchPeriodConfiguration getPeriod() {
	return period;
    }

    public void setPeriod(ProgramBatchPeriodConfiguration period) {
	this.period = period;
    }

    /**
     * Lazy and nullable at the mapping level, since no nullable=false is given; the course is
     * loaded only when accessed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseId")
    public Course getCourse() {
	return course;
    }

    public void setCourse(Course course) {
	this.course = course;
    }

}

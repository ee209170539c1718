/*
 * Maps one row of promotion_criteria_rules_courses, tying a PromotionCriteriaRules record to a
 * ProgramBatchPeriodConfiguration and a Course through three foreign keys, with Envers copying
 * every change into the history table.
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
@AuditTable(value = "promotion_criteria_rules_courses_history")
@Entity
@Table(name = "promotion_criteria_rules_courses")
@SequenceGenerator(name = "generator", sequenceName = "promotion_criteria_rules_courses_seq")
public class PromotionCriteriaRulesCourses extends BaseEntity {

	/**
	 * Each of these three references is the owning side of its join, so setting it is what writes
	 * the foreign key column; none is declared non-null here.
	 */
	private PromotionCriteriaRules promotionCriteriaRules;
	private ProgramBatchPeriodConfiguration period;
	private Course course;
	
	/**
	 * Lazy fetching means the getter can return an uninitialised proxy, and reading its fields
	 * needs an open session or Hibernate throws.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "promotionCriteriaRulesId") 
	public PromotionCriteriaRules getPromotionCriteriaRules() {
		return promotionCriteriaRules;
	}
	public void setPromotionCriteriaRules(PromotionCriteriaRules promotionCriteriaRules) {
		this.promotionCriteriaRules = promotionCriteriaRules;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId") 
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}
	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId") 
	public Course getCourse() {
		return course;
	}
	public void setCourse(Course course) {
		this.course = course;
	}
	
}

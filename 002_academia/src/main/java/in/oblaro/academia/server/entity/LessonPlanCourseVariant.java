/*
 * Join entity that pairs one lesson plan with one course variant in lesson_plan_course_variant,
 * audited into its history table. Each row is one element of LessonPlan's lessonPlanCourseVariants
 * set.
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
@AuditTable("lesson_plan_course_variant_history")
@Entity
@Table(name = "lesson_plan_course_variant")
@SequenceGenerator(name = "generator", sequenceName = "lesson_plan_course_variant_seq")
public class LessonPlanCourseVariant extends BaseEntity {

	private CourseVariant courseVariant;
	private LessonPlan lessonPlan;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	/**
	 * Owning side of LessonPlan.lessonPlanCourseVariants: the lessonPlanId column is written from
	 * this property, so it must be set for the link to be stored.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "lessonPlanId")
	public LessonPlan getLessonPlan() {
		return lessonPlan;
	}

	public void setLessonPlan(LessonPlan lessonPlan) {
		this.lessonPlan = lessonPlan;
	}
}

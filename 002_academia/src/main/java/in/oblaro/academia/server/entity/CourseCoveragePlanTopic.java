/*
 * Links one CourseCoveragePlan to one CourseTopic as a row of its own, so a plan can carry many
 * topics and a topic can appear in many plans. Envers records every change in
 * course_coverage_plan_topic_history.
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
@AuditTable("course_coverage_plan_topic_history")
@Entity
@Table(name = "course_coverage_plan_topic")
@SequenceGenerator(name = "generator", sequenceName = "course_coverage_plan__topic_seq")
public class CourseCoveragePlanTopic extends BaseEntity {

	private CourseCoveragePlan courseCoveragePlan;
	private CourseTopic courseTopic;

	/**
	 * Both links load lazily. Outside an open session the getter returns an uninitialised proxy,
	 * and touching its fields throws.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseCoveragePlanId")
	public CourseCoveragePlan getCourseCoveragePlan() {
		return courseCoveragePlan;
	}

	public void setCourseCoveragePlan(CourseCoveragePlan courseCoveragePlan) {
		this.courseCoveragePlan = courseCoveragePlan;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseTopicId")
	public CourseTopic getCourseTopic() {
		return courseTopic;
	}

	public void setCourseTopic(CourseTopic courseTopic) {
		this.courseTopic = courseTopic;
	}

}

/*
 * Links one PassoutRuleDetails entry to one Course in passout_rule_course_details, audited to
 * passout_rule_course_details_history, and forms the course set of its parent.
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
@AuditTable(value = "passout_rule_course_details_history")
@Entity
@Table(name = "passout_rule_course_details")
@SequenceGenerator(name = "generator", sequenceName = "passout_rule_course_details_seq")
public class PassoutRuleCourseDetails extends BaseEntity {

	private PassoutRuleDetails passoutRuleDetails;

	private Course course;

	/**
	 * The parent's course set is mapped by this property, so the passoutRuleDetailsId column is
	 * written only from here; a row added to the parent's set without this link set is saved with
	 * no parent.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "passoutRuleDetailsId")
	public PassoutRuleDetails getPassoutRuleDetails() {
		return passoutRuleDetails;
	}

	public void setPassoutRuleDetails(PassoutRuleDetails passoutRuleDetails) {
		this.passoutRuleDetails = passoutRuleDetails;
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

/*
 * One requirement line under a PassoutRule, giving a course count and a credit total together with
 * the periods and courses it covers. It is the parent of PassoutRulePeriodDetails and
 * PassoutRuleCourseDetails: both sets cascade every operation from this row and delete any child
 * taken out of them, while each child's passoutRuleDetails link holds the foreign key. History
 * goes to passout_rule_details_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.Max;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "passout_rule_details_history")
@Entity
@Table(name = "passout_rule_details")
@SequenceGenerator(name = "generator", sequenceName = "passout_rule_details_seq")
public class PassoutRuleDetails extends BaseEntity {

	private PassoutRule passoutRule;

	/**
	 * Both limits reject values above 9999 during validation, for example 10000 courses or 10000
	 * credits; nulls and negative values pass.
	 */
	@Max(9999)
	private Integer numberOfCourses;

	@Max(9999)
	private Float totalCredits;

	private Set<PassoutRulePeriodDetails> passoutRulePeriodDetails = new HashSet<>(0);

	private Set<PassoutRuleCourseDetails> PassoutRuleCourseDetails = new HashSet<>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "passoutRuleId")
	public PassoutRule getPassoutRule() {
		return passoutRule;
	}

	public void setPassoutRule(PassoutRule passoutRule) {
		this.passoutRule = passoutRule;
	}

	public Integer getNumberOfCourses() {
		return numberOfCourses;
	}

	public void setNumberOfCourses(Integer numberOfCourses) {
		this.numberOfCourses = numberOfCourses;
	}

	public Float getTotalCredits() {
		return totalCredits;
	}

	public void setTotalCredits(Float totalCredits) {
		this.totalCredits = totalCredits;
	}

	@OneToMany(fetch = FetchType.LAZY, cascade = { CascadeType.ALL }, mappedBy = "passoutRuleDetails", orphanRemoval = true)
	public Set<PassoutRulePeriodDetails> getPassoutRulePeriodDetails() {
		return passoutRulePeriodDetails;
	}

	public void setPassoutRulePeriodDetails(Set<PassoutRulePeriodDetails> passoutRulePeriodDetails) {
		this.passoutRulePeriodDetails = passoutRulePeriodDetails;
	}

	/**
	 * The getter and setter share the capitalised field PassoutRuleCourseDetails; the setter
	 * assigns it without a this prefix, which reaches the field because the parameter name differs
	 * in case.
	 */
	@OneToMany(fetch = FetchType.LAZY, cascade = { CascadeType.ALL }, mappedBy = "passoutRuleDetails", orphanRemoval = true)
	public Set<PassoutRuleCourseDetails> getPassoutRuleCourseDetails() {
		return PassoutRuleCourseDetails;
	}

	public void setPassoutRuleCourseDetails(Set<PassoutRuleCourseDetails> passoutRuleCourseDetails) {
		PassoutRuleCourseDetails = passoutRuleCourseDetails;
	}

}

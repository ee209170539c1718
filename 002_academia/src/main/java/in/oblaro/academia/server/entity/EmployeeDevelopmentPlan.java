/*
 * Records one development plan for a person in employee_development_plan. The plan holds a
 * professional goal, free-text notes on strength, qualities, opportunities and threats,
 * strategies, an improvement plan, suggestions and an expected outcome, plus flags for achievement
 * and deletion. Every text property is a plain string column, and Envers versions each change in
 * employee_development_plan_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("employee_development_plan_history")
@Entity
@Table(name = "employee_development_plan")
@SequenceGenerator(name = "generator", sequenceName = "employee_development_plan_seq")
public class EmployeeDevelopmentPlan extends BaseEntity {

	private String expectedOutcome;
	private String improvementPlan;
	private String improvementSuggestions;
	/**
	 * Boolean, so besides true and false a plan may have no achievement state (null).
	 */
	private Boolean isAchieved;
	private String opportunities;
	/**
	 * Lazy many-to-one on personId, so one person can hold several plans; reading it needs an open
	 * session.
	 */
	private Person person;
	private String professionalGoal;
	private String qualities;
	private String strategies;
	private String strength;
	private String threats;
	/**
	 * A deletion flag stored with the row; nothing in this mapping hides flagged plans, so each
	 * query must test the column itself.
	 */
	private Boolean isDeleted;

	@Column(name = "expectedOutcome")
	public String getExpectedOutcome() {
		return expectedOutcome;
	}

	public void setExpectedOutcome(String expectedOutcome) {
		this.expectedOutcome = expectedOutcome;
	}

	@Column(name = "improvementPlan")
	public String getImprovementPlan() {
		return improvementPlan;
	}

	public void setImprovementPlan(String improvementPlan) {
		this.improvementPlan = improvementPlan;
	}

	@Column(name = "improvementSuggestions")
	public String getImprovementSuggestions() {
		return improvementSuggestions;
	}

	public void setImprovementSuggestions(String improvementSuggestions) {
		this.improvementSuggestions = improvementSuggestions;
	}

	@Column(name = "isAchieved")
	public Boolean getIsAchieved() {
		return isAchieved;
	}

	public void setIsAchieved(Boolean isAchieved) {
		this.isAchieved = isAchieved;
	}

	@Column(name = "opportunities")
	public String getOpportunities() {
		return opportunities;
	}

	public void setOpportunities(String opportunities) {
		this.opportunities = opportunities;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	@Column(name = "professionalGoal")
	public String getProfessionalGoal() {
		return professionalGoal;
	}

	public void setProfessionalGoal(String professionalGoal) {
		this.professionalGoal = professionalGoal;
	}

	@Column(name = "qualities")
	public String getQualities() {
		return qualities;
	}

	public void setQualities(String qualities) {
		this.qualities = qualities;
	}

	@Column(name = "strategies")
	public String getStrategies() {
		return strategies;
	}

	public void setStrategies(String strategies) {
		this.strategies = strategies;
	}

	@Column(name = "strength")
	public String getStrength() {
		return strength;
	}

	public void setStrength(String strength) {
		this.strength = strength;
	}

	@Column(name = "threats")
	public String getThreats() {
		return threats;
	}

	public void setThreats(String threats) {
		this.threats = threats;
	}

	@Column(name = "isDeleted")
	public Boolean getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(Boolean isDeleted) {
		this.isDeleted = isDeleted;
	}
}

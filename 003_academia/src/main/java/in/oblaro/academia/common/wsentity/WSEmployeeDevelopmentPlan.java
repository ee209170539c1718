/*
 * Describes one person's development plan as a type that JAXB can bind as a root element and
 * Swagger lists as an API model. It extends WSVersionableEntity and inherits whatever members that
 * type declares. It links to the plan's subject through a whole WSPerson object rather than an id.
 * The remaining fields are free-text goal, strategy, outcome and assessment entries plus one
 * achievement flag, each read and written through plain accessors with no validation.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "Employee Development Plan")
public class WSEmployeeDevelopmentPlan extends WSVersionableEntity {
	
	
	/**
	 * Each ApiModelProperty value only labels the field in generated API documentation; it does
	 * not rename the property or change how it is serialized.
	 */
	@ApiModelProperty(value = "Person")
	private WSPerson person;

    @ApiModelProperty(value = "Professional Goal")
	private String professionalGoal;

    @ApiModelProperty(value = "Strategies")
	private String strategies;

    @ApiModelProperty(value = "Expected Outcome")
	private String expectedOutcome;

    @ApiModelProperty(value = "Qualities")
	private String qualities;

    @ApiModelProperty(value = "Strength")
	private String strength;

    @ApiModelProperty(value = "Weakness")
	private String weakness;

    /**
     * Boolean rather than boolean, so the flag has three states: null when never set, true, or
     * false.
     */
    @ApiModelProperty(value = "IsAchieved")
	private Boolean isAchieved;

    @ApiModelProperty(value = "Improvement Plan")
	private String improvementPlan;

    @ApiModelProperty(value = "Improvement Suggestions")
	private String improvementSuggestions;
    
    @ApiModelProperty(value = "Accounting Key")
	private String accountingKey;

    @ApiModelProperty(value = "Opportunities")
    private String opportunities;
    
    @ApiModelProperty(value = "Threats")
    private String threats;
	
    
    public String getOpportunities() {
		return opportunities;
	}

	public void setOpportunities(String opportunities) {
		this.opportunities = opportunities;
	}

	public String getThreats() {
		return threats;
	}

	public void setThreats(String threats) {
		this.threats = threats;
	}

	/**
	 * Returns the held WSPerson reference itself, so changes made through it also change this
	 * plan's person.
	 */
	public WSPerson getPerson() {
		return person;
	}

	public void setPerson(WSPerson person) {
		this.person = person;
	}

	public String getAccountingKey() {
		return accountingKey;
	}

	public void setAccountingKey(String accountingKey) {
		this.accountingKey = accountingKey;
	}

	public String getProfessionalGoal() {
		return professionalGoal;
	}

	public void setProfessionalGoal(String professionalGoal) {
		this.professionalGoal = professionalGoal;
	}

	public String getStrategies() {
		return strategies;
	}

	public void setStrategies(String strategies) {
		this.strategies = strategies;
	}

	public String getExpectedOutcome() {
		return expectedOutcome;
	}

	public void setExpectedOutcome(String expectedOutcome) {
		this.expectedOutcome = expectedOutcome;
	}

	public String getQualities() {
		return qualities;
	}

	public void setQualities(String qualities) {
		this.qualities = qualities;
	}

	public String getStrength() {
		return strength;
	}

	public void setStrength(String strength) {
		this.strength = strength;
	}

	public String getWeakness() {
		return weakness;
	}

	public void setWeakness(String weakness) {
		this.weakness = weakness;
	}

	/**
	 * The accessor pair getIsAchieved and setIsAchieved exposes a bean property named isAchieved,
	 * matching the field name.
	 */
	public Boolean getIsAchieved() {
		return isAchieved;
	}

	public void setIsAchieved(Boolean isAchieved) {
		this.isAchieved = isAchieved;
	}

	public String getImprovementPlan() {
		return improvementPlan;
	}

	public void setImprovementPlan(String improvementPlan) {
		this.improvementPlan = improvementPlan;
	}

	public String getImprovementSuggestions() {
		return improvementSuggestions;
	}

	public void setImprovementSuggestions(String improvementSuggestions) {
		this.improvementSuggestions = improvementSuggestions;
	}
	
	

}

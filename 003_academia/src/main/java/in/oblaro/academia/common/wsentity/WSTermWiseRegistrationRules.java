/*
 * Holds one registration rule for a registration term setup detail, with its credit and
 * module-group limits. The setup detail appears twice, as a WSNameValue reference and as the raw
 * setupDetailId, and the class does not keep the two in agreement. Every limit is a boxed Integer,
 * so any of them can be null, and no setter compares a minimum with its maximum.
 */
package in.oblaro.academia.common.wsentity;

public class WSTermWiseRegistrationRules extends WSBaseEntity {
	
	private WSNameValue registrationTermSetupDetail;
	private String registrationRule;
	private Boolean whetherMandatory;
	/**
	 * Nothing enforces that minimumCredit is at most maximumCredit; for example, a maximum of 18
	 * with a minimum of 24 is stored as given.
	 */
	private Integer maximumCredit;
	private Integer minimumCredit;
	/**
	 * This is separate from registrationTermSetupDetail, and setting one leaves the other
	 * unchanged.
	 */
	private Long setupDetailId;
	private Integer maximumModuleGroup;
	private Integer minimumModuleGroup;
	/**
	 * These two caps are stored beside maximumCredit with no check that they stay under it or add
	 * up to it.
	 */
	private Integer maxCreditForRegularCourses;
	private Integer maxCreditForABRCourses;
	
	public WSNameValue getRegistrationTermSetupDetail() {
		return registrationTermSetupDetail;
	}
	public void setRegistrationTermSetupDetail(WSNameValue registrationTermSetupDetail) {
		this.registrationTermSetupDetail = registrationTermSetupDetail;
	}
	public String getRegistrationRule() {
		return registrationRule;
	}
	public void setRegistrationRule(String registrationRule) {
		this.registrationRule = registrationRule;
	}
	public Boolean getWhetherMandatory() {
		return whetherMandatory;
	}
	public void setWhetherMandatory(Boolean whetherMandatory) {
		this.whetherMandatory = whetherMandatory;
	}
	public Integer getMaximumCredit() {
		return maximumCredit;
	}
	public void setMaximumCredit(Integer maximumCredit) {
		this.maximumCredit = maximumCredit;
	}
	public Integer getMinimumCredit() {
		return minimumCredit;
	}
	public void setMinimumCredit(Integer minimumCredit) {
		this.minimumCredit = minimumCredit;
	}
	public Long getSetupDetailId() {
		return setupDetailId;
	}
	public void setSetupDetailId(Long setupDetailId) {
		this.setupDetailId = setupDetailId;
	}
	public Integer getMaximumModuleGroup() {
		return maximumModuleGroup;
	}
	public void setMaximumModuleGroup(Integer maximumModuleGroup) {
		this.maximumModuleGroup = maximumModuleGroup;
	}
	public Integer getMinimumModuleGroup() {
		return minimumModuleGroup;
	}
	public void setMinimumModuleGroup(Integer minimumModuleGroup) {
		this.minimumModuleGroup = minimumModuleGroup;
	}
	public Integer getMaxCreditForRegularCourses() {
		return maxCreditForRegularCourses;
	}
	public void setMaxCreditForRegularCourses(Integer maxCreditForRegularCourses) {
		this.maxCreditForRegularCourses = maxCreditForRegularCourses;
	}
	public Integer getMaxCreditForABRCourses() {
		return maxCreditForABRCourses;
	}
	public void setMaxCreditForABRCourses(Integer maxCreditForABRCourses) {
		this.maxCreditForABRCourses = maxCreditForABRCourses;
	}
	
}

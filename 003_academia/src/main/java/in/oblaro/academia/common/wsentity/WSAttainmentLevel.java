/*
 * Describes one attainment level built on WSNameValue: a name, a numeric level value, the
 * percentage range the level covers and the attainment rule it belongs to.
 */
package in.oblaro.academia.common.wsentity;

public class WSAttainmentLevel extends WSNameValue {

	private String name;
	private Double levelValue;
	private Double percentageRangeFrom;
	private Double percentageRangeTo;
	private Long attainmentRuleId;
	/**
	 * This starts as false rather than null, but the setter accepts null, so readers should still
	 * handle a null value.
	 */
	private Boolean isAttainmentRuleMapping =false;

	/**
	 * Both name accessors are overridden, so every get and set of the name uses this class's own
	 * field. That holds even when the object is used through a WSNameValue reference.
	 */
	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public Double getLevelValue() {
		return levelValue;
	}

	public void setLevelValue(Double levelValue) {
		this.levelValue = levelValue;
	}

	public Double getPercentageRangeFrom() {
		return percentageRangeFrom;
	}

	public void setPercentageRangeFrom(Double percentageRangeFrom) {
		this.percentageRangeFrom = percentageRangeFrom;
	}

	public Double getPercentageRangeTo() {
		return percentageRangeTo;
	}

	public void setPercentageRangeTo(Double percentageRangeTo) {
		this.percentageRangeTo = percentageRangeTo;
	}

	public Long getAttainmentRuleId() {
		return attainmentRuleId;
	}

	public void setAttainmentRuleId(Long attainmentRuleId) {
		this.attainmentRuleId = attainmentRuleId;
	}

	public Boolean getIsAttainmentRuleMapping() {
		return isAttainmentRuleMapping;
	}

	public void setIsAttainmentRuleMapping(Boolean isAttainmentRuleMapping) {
		this.isAttainmentRuleMapping = isAttainmentRuleMapping;
	}

}

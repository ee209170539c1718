/*
 * Describes one quota type within a program selection process: the quota as a WSNameValue, its
 * priority, distribution basis, seat range and whether it is mandatory. It is a JAXB-bound bean
 * with plain accessors.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSProgramSelectionProcesQuotaType extends WSVersionableEntity {
	private Long programSelectionProcessId;
	private WSNameValue quotaType;
	/**
	 * Stored as given; any ordering by priority, including whether lower or higher values come
	 * first, is left to callers.
	 */
	private Integer priority;
	private String distributionBasis;
	/**
	 * minSeat and maxSeat are independent boxed Integers; nothing checks that the minimum does not
	 * exceed the maximum or that either is non-negative.
	 */
	private Integer minSeat;
	private Integer maxSeat;
	private Boolean whetherMandatory;

	public Long getProgramSelectionProcessId() {
		return programSelectionProcessId;
	}

	public void setProgramSelectionProcessId(Long programSelectionProcessId) {
		this.programSelectionProcessId = programSelectionProcessId;
	}

	public WSNameValue getQuotaType() {
		return quotaType;
	}

	public void setQuotaType(WSNameValue quotaType) {
		this.quotaType = quotaType;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public String getDistributionBasis() {
		return distributionBasis;
	}

	public void setDistributionBasis(String distributionBasis) {
		this.distributionBasis = distributionBasis;
	}

	public Integer getMinSeat() {
		return minSeat;
	}

	public void setMinSeat(Integer minSeat) {
		this.minSeat = minSeat;
	}

	public Integer getMaxSeat() {
		return maxSeat;
	}

	public void setMaxSeat(Integer maxSeat) {
		this.maxSeat = maxSeat;
	}

	public Boolean getWhetherMandatory() {
		return whetherMandatory;
	}

	public void setWhetherMandatory(Boolean whetherMandatory) {
		this.whetherMandatory = whetherMandatory;
	}

}

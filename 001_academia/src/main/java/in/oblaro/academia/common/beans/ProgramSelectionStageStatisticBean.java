/*
 * Carries one row of stage figures: a stage id, a count, a stage-quota id, a status, base and
 * overridden minimum and maximum seats, and quota type and quota ids. The class only stores
 * values, and no method chooses between base and overridden seat numbers or checks that a minimum
 * stays below its maximum. Its Hibernate imports serve only the type annotation on the status
 * getter.
 */
package in.oblaro.academia.common.beans;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

public class ProgramSelectionStageStatisticBean {
	
	private Long programSelectionProcessStageId;
	/**
	 * Boxed, so it is null rather than zero until set, and unboxing the getter's result while it
	 * is unset throws NullPointerException.
	 */
	private Long count;
	private Long programSelectionProcesStageQuotaId;
	private ApplicationProgramStageStatusEnum currentStatus;
	private Integer minSeat;
	private Integer maxSeat;
	/**
	 * Kept apart from minSeat and maxSeat; setting one pair leaves the other unchanged.
	 */
	private Integer overriddenMinSeat;
	private Integer overriddenMaxSeat;
	private Long quotaTypeId;
	private Long quotaId;
	public Long getProgramSelectionProcessStageId() {
		return programSelectionProcessStageId;
	}
	public void setProgramSelectionProcessStageId(Long programSelectionProcessStageId) {
		this.programSelectionProcessStageId = programSelectionProcessStageId;
	}
	public Long getCount() {
		return count;
	}
	public void setCount(Long count) {
		this.count = count;
	}
	public Long getProgramSelectionProcesStageQuotaId() {
		return programSelectionProcesStageQuotaId;
	}
	public void setProgramSelectionProcesStageQuotaId(Long programSelectionProcesStageQuotaId) {
		this.programSelectionProcesStageQuotaId = programSelectionProcesStageQuotaId;
	}
	
	/**
	 * Names a Hibernate custom type for this property and passes it the enum class plus the method
	 * names toCodeName and fromCodeName as string parameters, so renaming the enum or either
	 * method means changing these strings too.
	 */
	@Type(type = "in.oblaro.academia.server.providers.GenericEnumUserType", parameters = { @Parameter(name = "enumClass", value = "in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum"), @Parameter(name = "identifierMethod", value = "toCodeName"), @Parameter(name = "valueOfMethod", value = "fromCodeName") })
	public ApplicationProgramStageStatusEnum getCurrentStatus() {
		return currentStatus;
	}
	public void setCurrentStatus(ApplicationProgramStageStatusEnum status) {
		this.currentStatus = status;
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
	public Integer getOverriddenMinSeat() {
		return overriddenMinSeat;
	}
	public void setOverriddenMinSeat(Integer overriddenMinSeat) {
		this.overriddenMinSeat = overriddenMinSeat;
	}
	public Integer getOverriddenMaxSeat() {
		return overriddenMaxSeat;
	}
	public void setOverriddenMaxSeat(Integer overriddenMaxSeat) {
		this.overriddenMaxSeat = overriddenMaxSeat;
	}
	public Long getQuotaTypeId() {
		return quotaTypeId;
	}
	public void setQuotaTypeId(Long quotaTypeId) {
		this.quotaTypeId = quotaTypeId;
	}
	public Long getQuotaId() {
		return quotaId;
	}
	public void setQuotaId(Long quotaId) {
		this.quotaId = quotaId;
	}
	
	
}

/*
 * Carries the seat range for one quota within one stage of a program selection process, with the
 * stage, quota type and quota each referenced as a WSNameValue. It keeps a base minimum and
 * maximum and also a separate overridden pair. The class stores all four side by side and never
 * chooses between them, so deciding which pair applies is left to the code that reads it.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSProgramSelectionProcesStageQuota extends WSVersionableEntity {

	private WSNameValue programSelectionProcessStage;
	private WSNameValue programSelectionProcesQuotaType;
	private WSNameValue quota;
	private Integer minSeat;
	private Integer maxSeat;
	/**
	 * Starts null and stays null until set; setting it leaves minSeat and maxSeat untouched.
	 */
	private Integer overriddenMinSeat;
	private Integer overriddenMaxSeat;
	/**
	 * Stored separately from the seat fields; nothing here converts seats to or from a percentage.
	 */
	private Boolean whetherPercentageBasis;
	
	public WSNameValue getProgramSelectionProcessStage() {
		return programSelectionProcessStage;
	}
	public void setProgramSelectionProcessStage(WSNameValue programSelectionProcessStage) {
		this.programSelectionProcessStage = programSelectionProcessStage;
	}
	public WSNameValue getProgramSelectionProcesQuotaType() {
		return programSelectionProcesQuotaType;
	}
	public void setProgramSelectionProcesQuotaType(WSNameValue programSelectionProcesQuotaType) {
		this.programSelectionProcesQuotaType = programSelectionProcesQuotaType;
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
	
	public WSNameValue getQuota() {
		return quota;
	}
	public void setQuota(WSNameValue quota) {
		this.quota = quota;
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
	public Boolean getWhetherPercentageBasis() {
		return whetherPercentageBasis;
	}
	public void setWhetherPercentageBasis(Boolean whetherPercentageBasis) {
		this.whetherPercentageBasis = whetherPercentageBasis;
	}
	
	
}

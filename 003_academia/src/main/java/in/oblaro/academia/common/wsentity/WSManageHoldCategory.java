/*
 * Holds one hold category: a code, a name, an active flag, the last-update time and who made it,
 * and two counts, all through plain getters and setters with no logic.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

public class WSManageHoldCategory extends WSBaseEntity {

	private String holdCatCode;
	private String holdCatName;
	private Boolean isActive;
	private Date lastUpdate;
	private WSNameValue lastUpdatedBy;
	/**
	 * This field is spelled with a capital S, so its setter assigns it without this. The getter
	 * and setter still form the bean property subHoldCatCount.
	 */
	private Long SubHoldCatCount;
	private Long mappedProgramHoldCount;

	public String getHoldCatCode() {
		return holdCatCode;
	}

	public void setHoldCatCode(String holdCatCode) {
		this.holdCatCode = holdCatCode;
	}

	public String getHoldCatName() {
		return holdCatName;
	}

	public void setHoldCatName(String holdCatName) {
		this.holdCatName = holdCatName;
	}

	/**
	 * isActive is a Boolean wrapper, so it can be null as well as true or false. The get prefix is
	 * what makes it a bean property, because the is prefix applies only to primitive boolean.
	 */
	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public Date getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public WSNameValue getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	public void setLastUpdatedBy(WSNameValue wsNameValue) {
		this.lastUpdatedBy = wsNameValue;
	}

	public Long getSubHoldCatCount() {
		return SubHoldCatCount;
	}

	public void setSubHoldCatCount(Long subHoldCatCount) {
		SubHoldCatCount = subHoldCatCount;
	}

	public Long getMappedProgramHoldCount() {
		return mappedProgramHoldCount;
	}

	public void setMappedProgramHoldCount(Long mappedProgramHoldCount) {
		this.mappedProgramHoldCount = mappedProgramHoldCount;
	}
	
	

}

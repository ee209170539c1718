/*
 * Holds a sub-hold category's code, name and active flag alongside a hold category name, a count
 * and a FinanceHoldType value, as a JAXB root element; the public no-argument constructor lets
 * JAXB instantiate it.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FinanceHoldType;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ManageSubHoldCategoryGridModel extends WSVersionableEntity {

	private String subHoldCatCode;
	private String subHoldCatName;
	private Boolean isActive;
	private String holdCategoryName;
	/**
	 * The count is kept as a String, so no arithmetic is done on it here; any parsing is up to the
	 * code that reads it.
	 */
	private String mappedProgramHoldCount;
	/**
	 * Null until setApplyHoldAt is called; otherwise one constant of FinanceHoldType.
	 */
	private FinanceHoldType applyHoldAt;

	public ManageSubHoldCategoryGridModel() {
		super();
	}

	public String getSubHoldCatCode() {
		return subHoldCatCode;
	}

	public void setSubHoldCatCode(String subHoldCatCode) {
		this.subHoldCatCode = subHoldCatCode;
	}

	public String getSubHoldCatName() {
		return subHoldCatName;
	}

	public void setSubHoldCatName(String subHoldCatName) {
		this.subHoldCatName = subHoldCatName;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public String getHoldCategoryName() {
		return holdCategoryName;
	}

	public void setHoldCategoryName(String holdCategoryName) {
		this.holdCategoryName = holdCategoryName;
	}

	public FinanceHoldType getApplyHoldAt() {
		return applyHoldAt;
	}

	public void setApplyHoldAt(FinanceHoldType applyHoldAt) {
		this.applyHoldAt = applyHoldAt;
	}

	public String getMappedProgramHoldCount() {
		return mappedProgramHoldCount;
	}

	public void setMappedProgramHoldCount(String mappedProgramHoldCount) {
		this.mappedProgramHoldCount = mappedProgramHoldCount;
	}
}

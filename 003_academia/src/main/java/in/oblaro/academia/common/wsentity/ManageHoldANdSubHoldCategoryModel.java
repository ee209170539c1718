/*
 * Carries hold-category and sub-hold-category values side by side, each with its own code, name,
 * id and active flag, as a JAXB root element. The explicit public no-argument constructor gives
 * JAXB the constructor it needs to create instances when unmarshalling.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ManageHoldANdSubHoldCategoryModel extends WSVersionableEntity {

	private String subHoldCatCode;
	private String subHoldCatName;
	private String HoldCatCode;
	private String holdCatName;
	/**
	 * The capitalised field names differ from the lower-case setter parameters, so setHoldCatCode
	 * and setHoldCatIdd can assign without this. and no shadowing occurs.
	 */
	private Long HoldCatIdd;
	private Long subHoldCatId;
	/**
	 * Two Boolean flags keep the hold and sub-hold active states apart; either can be null when
	 * not set.
	 */
	private Boolean holdIsActive;
	private Boolean subHoldIsActive;

	public ManageHoldANdSubHoldCategoryModel() {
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

	public String getHoldCatCode() {
		return HoldCatCode;
	}

	public void setHoldCatCode(String holdCatCode) {
		HoldCatCode = holdCatCode;
	}

	public String getHoldCatName() {
		return holdCatName;
	}

	public void setHoldCatName(String holdCatName) {
		this.holdCatName = holdCatName;
	}

	public Long getHoldCatIdd() {
		return HoldCatIdd;
	}

	public void setHoldCatIdd(Long holdCatIdd) {
		HoldCatIdd = holdCatIdd;
	}

	public Long getSubHoldCatId() {
		return subHoldCatId;
	}

	public void setSubHoldCatId(Long subHoldCatId) {
		this.subHoldCatId = subHoldCatId;
	}

	public Boolean getHoldIsActive() {
		return holdIsActive;
	}

	public void setHoldIsActive(Boolean holdIsActive) {
		this.holdIsActive = holdIsActive;
	}

	public Boolean getSubHoldIsActive() {
		return subHoldIsActive;
	}

	public void setSubHoldIsActive(Boolean subHoldIsActive) {
		this.subHoldIsActive = subHoldIsActive;
	}
}

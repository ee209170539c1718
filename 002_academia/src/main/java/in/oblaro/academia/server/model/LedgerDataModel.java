/*
 * Holds four String values for a ledger, read and written through plain accessors with no checks;
 * each starts null.
 */
package in.oblaro.academia.server.model;

public class LedgerDataModel {

	private String name;
	private String parent;
	/**
	 * Kept as a String rather than a boolean, so any text, including null, passes through
	 * unchanged.
	 */
	private String isBillWiseOn;
	private String isConstCentresOn;

	public String getName() {
		return name;
	}

	public String getParent() {
		return parent;
	}

	public String getIsBillWiseOn() {
		return isBillWiseOn;
	}

	public String getIsConstCentresOn() {
		return isConstCentresOn;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public void setIsBillWiseOn(String isBillWiseOn) {
		this.isBillWiseOn = isBillWiseOn;
	}

	public void setIsConstCentresOn(String isConstCentresOn) {
		this.isConstCentresOn = isConstCentresOn;
	}

	

}

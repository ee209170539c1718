/*
 * Holds a person's name split into prefix, given, middle and family parts, plus a canSelfEdit
 * flag, for JAXB binding through its accessors; nothing here joins the parts into a full name.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WMSNameInfoModel {

	private String prefix;

	private String givenName;

	private String middleName;

	private String familyName;

	/**
	 * Boxed Boolean, so it has three states: null when never set, which is distinct from false.
	 */
	private Boolean canSelfEdit;

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public Boolean getCanSelfEdit() {
		return canSelfEdit;
	}

	public void setCanSelfEdit(Boolean canSelfEdit) {
		this.canSelfEdit = canSelfEdit;
	}
}

/*
 * Gathers the details of one program group as a JAXB root element, such as its location, province,
 * principal, logo path and school type code. Looked-up values are name-value pairs, while free
 * text stays as plain strings.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSProgramGroupDetails extends WSBaseEntity {

	private WSNameValue programGroup;

	private WSNameValue academyLocation;

	/**
	 * The lowercase e after get and set in these accessors keeps the derived bean property name as
	 * eMISNumber. Renaming them to getEMISNumber would yield EMISNumber instead.
	 */
	private String eMISNumber;

	private WSNameValue eMISProvince;

	/**
	 * This flag is boxed, so null stands for unknown alongside true and false. Unboxing it into a
	 * boolean while it is null throws NullPointerException.
	 */
	private Boolean isBoardingSchool;

	private String logoPath;

	private String physicalAddress;

	private String schoolTypeCode;

	private WSNameValue principal;

	public WSNameValue getProgramGroup() {
		return programGroup;
	}

	public void setProgramGroup(WSNameValue programGroup) {
		this.programGroup = programGroup;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String geteMISNumber() {
		return eMISNumber;
	}

	public void seteMISNumber(String eMISNumber) {
		this.eMISNumber = eMISNumber;
	}

	public WSNameValue geteMISProvince() {
		return eMISProvince;
	}

	public void seteMISProvince(WSNameValue eMISProvince) {
		this.eMISProvince = eMISProvince;
	}

	public Boolean getIsBoardingSchool() {
		return isBoardingSchool;
	}

	public void setIsBoardingSchool(Boolean isBoardingSchool) {
		this.isBoardingSchool = isBoardingSchool;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public String getPhysicalAddress() {
		return physicalAddress;
	}

	public void setPhysicalAddress(String physicalAddress) {
		this.physicalAddress = physicalAddress;
	}

	public String getSchoolTypeCode() {
		return schoolTypeCode;
	}

	public void setSchoolTypeCode(String schoolTypeCode) {
		this.schoolTypeCode = schoolTypeCode;
	}

	public WSNameValue getPrincipal() {
		return principal;
	}

	public void setPrincipal(WSNameValue principal) {
		this.principal = principal;
	}

}

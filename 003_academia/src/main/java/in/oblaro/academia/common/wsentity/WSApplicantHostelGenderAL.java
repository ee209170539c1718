/*
 * Pairs one hostel with its gender, AL and location entries, each held as an id plus a display
 * name, and adds a primary flag, a level and a gender code. The id and the name of each pair are
 * set separately, so nothing keeps them matching: setting hostelGenderId alone leaves the old
 * hostelGenderName in place. JAXB can use it as a root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicantHostelGenderAL extends WSBaseEntity{

	private Long hostelId;
	private String hostelName;
	private Long hostelGenderId;
	private String hostelGenderName;
	private Long hostelALId;
	private String hostelALName;
	
	private Long hostelLocationId;
	private String hostelLocationName;
	
	/**
	 * A Boolean wrapper with three states; null means unset, and unboxing it into a boolean throws
	 * NullPointerException.
	 */
	private Boolean whetherPrimary;
	
	private String hostelLevel;
	
	/**
	 * A separate string from hostelGenderId and hostelGenderName; none of the three is derived
	 * from the others.
	 */
	private String hostelGenderCode;
	
	public Long getHostelLocationId() {
		return hostelLocationId;
	}
	public void setHostelLocationId(Long hostelLocationId) {
		this.hostelLocationId = hostelLocationId;
	}
	public String getHostelLocationName() {
		return hostelLocationName;
	}
	public void setHostelLocationName(String hostelLocationName) {
		this.hostelLocationName = hostelLocationName;
	}
	public Long getHostelId() {
		return hostelId;
	}
	public void setHostelId(Long hostelId) {
		this.hostelId = hostelId;
	}
	public String getHostelName() {
		return hostelName;
	}
	public void setHostelName(String hostelName) {
		this.hostelName = hostelName;
	}
	public Long getHostelGenderId() {
		return hostelGenderId;
	}
	public void setHostelGenderId(Long hostelGenderId) {
		this.hostelGenderId = hostelGenderId;
	}
	public String getHostelGenderName() {
		return hostelGenderName;
	}
	public void setHostelGenderName(String hostelGenderName) {
		this.hostelGenderName = hostelGenderName;
	}
	public Long getHostelALId() {
		return hostelALId;
	}
	public void setHostelALId(Long hostelALId) {
		this.hostelALId = hostelALId;
	}
	public String getHostelALName() {
		return hostelALName;
	}
	public void setHostelALName(String hostelALName) {
		this.hostelALName = hostelALName;
	}
	public Boolean getWhetherPrimary() {
		return whetherPrimary;
	}
	public void setWhetherPrimary(Boolean whetherPrimary) {
		this.whetherPrimary = whetherPrimary;
	}
	public String getHostelLevel() {
		return hostelLevel;
	}
	public void setHostelLevel(String hostelLevel) {
		this.hostelLevel = hostelLevel;
	}
	public String getHostelGenderCode() {
		return hostelGenderCode;
	}
	public void setHostelGenderCode(String hostelGenderCode) {
		this.hostelGenderCode = hostelGenderCode;
	}	

	
}

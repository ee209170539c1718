/*
 * Holds an applicant's hostel choices in compact form: first, second and third preferences as bare
 * Long values instead of full hostel objects, plus a sequence and two location references. Nothing
 * stops the same value from filling two preference slots, or a later slot from being set while an
 * earlier one is null.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicantHostelDetailsJSON extends WSBaseEntity{
	
	/**
	 * Each preference stays null until set, so readers must treat null as "no choice".
	 */
	private Long firstPreference;
	
	private Long secondPreference;
	
	private Long thirdPreference;
	
	private Long sequence;
	
	private WSNameValue academyLocation;
	
	private WSNameValue location;

	public Long getFirstPreference() {
		return firstPreference;
	}

	public void setFirstPreference(Long firstPreference) {
		this.firstPreference = firstPreference;
	}

	public Long getSecondPreference() {
		return secondPreference;
	}

	public void setSecondPreference(Long secondPreference) {
		this.secondPreference = secondPreference;
	}

	public Long getThirdPreference() {
		return thirdPreference;
	}

	public void setThirdPreference(Long thirdPreference) {
		this.thirdPreference = thirdPreference;
	}

	public Long getSequence() {
		return sequence;
	}

	public void setSequence(Long sequence) {
		this.sequence = sequence;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public WSNameValue getLocation() {
		return location;
	}

	public void setLocation(WSNameValue location) {
		this.location = location;
	}
	


}

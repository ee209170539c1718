/*
 * Represents one hostel choice within an applicant's hostel requirement. It holds the full
 * WSHostel object, a WSNameValue reference to the requirement, a sequence number and two location
 * references. JAXB can use it as a root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicantHostelDetails extends WSBaseEntity{
	
	private WSHostel hostel;
	private WSNameValue applicantHostelRequirement;
	/**
	 * sequence is a nullable Long with no range check, and nothing here keeps sequence values
	 * unique across one requirement's choices.
	 */
	private Long sequence;
	private WSNameValue academyLocation;
	private WSNameValue location;

	public WSHostel getHostel() {
		return hostel;
	}
	public void setHostel(WSHostel hostel) {
		this.hostel = hostel;
	}
	public WSNameValue getApplicantHostelRequirement() {
		return applicantHostelRequirement;
	}
	public void setApplicantHostelRequirement(WSNameValue applicantHostelRequirement) {
		this.applicantHostelRequirement = applicantHostelRequirement;
	}
	/**
	 * @return the sequence
	 */
	public Long getSequence() {
		return sequence;
	}
	/**
	 * @param sequence the sequence to set
	 */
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

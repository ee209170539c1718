/*
 * Carries one family member's details for a list view: name, email, mobile number, photo link and
 * relationship. It is bound as a JAXB root element and extends WSVersionableEntity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FamilyRelationshipEnum;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The Class WSEmployeeFamilyDetailListModel For List Model
 * 
 */
@XmlRootElement
public class WSEmployeeFamilyDetailListModel extends WSVersionableEntity {

	private String emailId;
	/**
	 * Holds one enum relationship value. relationships holds a list of FamilyRelationshipEnum
	 * values and persionRelationship holds a free-text value, and the class keeps all three
	 * separate without syncing them.
	 */
	private FamilyRelationshipEnum relationship;
	private String printName;
	private String mobileNumber;
	private String photoUrl;
	private String persionRelationship;
	
	
	
	public String getPersionRelationship() {
		return persionRelationship;
	}

	public void setPersionRelationship(String persionRelationship) {
		this.persionRelationship = persionRelationship;
	}

	/**
	 * The list is stored and returned by reference, so later edits a caller makes to it show up
	 * here too.
	 */
	private List<FamilyRelationshipEnum> relationships;

	public String getEmailId() {
		return emailId;
	}

	public FamilyRelationshipEnum getRelationship() {
		return relationship;
	}

	public String getPrintName() {
		return printName;
	}

	public List<FamilyRelationshipEnum> getRelationships() {
		return relationships;
	}

	public void setEmailId(final String emailId) {
		this.emailId = emailId;
	}

	public void setRelationship(final FamilyRelationshipEnum relationship) {
		this.relationship = relationship;
	}

	public void setPrintName(final String printName) {
		this.printName = printName;
	}

	public void setRelationships(final List<FamilyRelationshipEnum> relationships) {
		this.relationships = relationships;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(final String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(final String photoUrl) {
		this.photoUrl = photoUrl;
	}

}

/*
 * Groups a person's church details: affiliation, local church name, membership status mappings,
 * employment periods, and references to the person and the applicant person. It extends the
 * custom-data versionable base entity and exposes each field through plain accessors. The two
 * collections start as empty sets, so a freshly built object returns non-null sets until a setter
 * replaces them.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSChurchInformation extends WSCustomDataVersionableEntity {
	private String churchAffiliation;
	private String localChurchName;

	/**
	 * Starts as an empty HashSet with initial capacity 0. Whether an element is already in the set
	 * is decided by the element type's equals and hashCode, and the setter replaces the whole set,
	 * possibly with null.
	 */
	private Set<WSChurchMembershipStatusMapping> churchMembershipStatusMappings = new HashSet<>(0);
	private WSNameValue person;
	private WSNameValue applicantPerson;
	private Set<WSChurchEmployment> churchEmployments = new HashSet<>(0);

	public String getChurchAffiliation() {
		return churchAffiliation;
	}

	public void setChurchAffiliation(String churchAffiliation) {
		this.churchAffiliation = churchAffiliation;
	}

	public String getLocalChurchName() {
		return localChurchName;
	}

	public void setLocalChurchName(String localChurchName) {
		this.localChurchName = localChurchName;
	}

	public WSNameValue getPerson() {
		return person;
	}

	public void setPerson(WSNameValue person) {
		this.person = person;
	}

	public WSNameValue getApplicantPerson() {
		return applicantPerson;
	}

	public void setApplicantPerson(WSNameValue applicantPerson) {
		this.applicantPerson = applicantPerson;
	}

	public Set<WSChurchEmployment> getChurchEmployments() {
		return churchEmployments;
	}

	public void setChurchEmployments(Set<WSChurchEmployment> churchEmployments) {
		this.churchEmployments = churchEmployments;
	}

	public Set<WSChurchMembershipStatusMapping> getChurchMembershipStatusMappings() {
		return churchMembershipStatusMappings;
	}

	public void setChurchMembershipStatusMappings(Set<WSChurchMembershipStatusMapping> churchMembershipStatusMappings) {
		this.churchMembershipStatusMappings = churchMembershipStatusMappings;
	}

}

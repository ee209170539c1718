package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Relationship;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the ApplicantPersonRelationship entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSApplicantPersonRelationship extends WSVersionableEntity {

	private static final long serialVersionUID = 1L;

	private Relationship relationship;

	private WSApplicantPerson relatedPerson;

	private WSApplicantPerson person;

	public Relationship getRelationship() {
		return relationship;
	}

	public void setRelationship(Relationship relationship) {
		this.relationship = relationship;
	}

	public WSApplicantPerson getRelatedPerson() {
		return relatedPerson;
	}

	public void setRelatedPerson(WSApplicantPerson relatedPerson) {
		this.relatedPerson = relatedPerson;
	}

	public WSApplicantPerson getPerson() {
		return person;
	}

	public void setPerson(WSApplicantPerson person) {
		this.person = person;
	}
}

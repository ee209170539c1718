/*
 * Carries a learning allowance record as a JAXB root element. It holds references for the person,
 * account type and grantedby, a description and two dates, and two sets: one of academy location
 * links and one of CSM mapping links.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLearningAllowance extends WSBaseEntity {

	private WSNameValue person;
	private String description;
	/**
	 * The spelling validForm is kept in getValidForm and setValidForm, and it sets the JAXB
	 * property name.
	 */
	private Date validForm;
	private Date dateModified;
	private WSNameValue accountType;
	private WSNameValue grantedby;
	/**
	 * Both sets start empty rather than null, so callers can iterate over them or add to them at
	 * once. The getters return these same sets, so adding to a returned set changes this object.
	 * The setters replace the sets outright and will store null if given null. Duplicates are
	 * judged by each element class's equals and hashCode.
	 */
	private Set<WSLearningAllowanceAcademyLocation> appliesTo = new HashSet<WSLearningAllowanceAcademyLocation>(0);
	private Set<WSLearningAllowanceCSMMapping> learningAllowanceCSMMapping = new HashSet<WSLearningAllowanceCSMMapping>(0);

	public WSNameValue getPerson() {
		return person;
	}
	public void setPerson(WSNameValue person) {
		this.person = person;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Date getValidForm() {
		return validForm;
	}
	public void setValidForm(Date validForm) {
		this.validForm = validForm;
	}
	public Date getDateModified() {
		return dateModified;
	}
	public void setDateModified(Date dateModified) {
		this.dateModified = dateModified;
	}
	public WSNameValue getAccountType() {
		return accountType;
	}
	public void setAccountType(WSNameValue accountType) {
		this.accountType = accountType;
	}
	public WSNameValue getGrantedby() {
		return grantedby;
	}
	public void setGrantedby(WSNameValue grantedby) {
		this.grantedby = grantedby;
	}
	public Set<WSLearningAllowanceAcademyLocation> getAppliesTo() {
		return appliesTo;
	}
	public void setAppliesTo(Set<WSLearningAllowanceAcademyLocation> appliesTo) {
		this.appliesTo = appliesTo;
	}
	public Set<WSLearningAllowanceCSMMapping> getLearningAllowanceCSMMapping() {
		return learningAllowanceCSMMapping;
	}
	public void setLearningAllowanceCSMMapping(Set<WSLearningAllowanceCSMMapping> learningAllowanceCSMMapping) {
		this.learningAllowanceCSMMapping = learningAllowanceCSMMapping;
	}

}

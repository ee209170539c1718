/*
 * Carries one misconduct case between the web layer and clients, building on
 * WSCustomDataVersionableEntity: the person and misconduct type, a temporary-suspension block with
 * its own lapse date, committee and appeal details, sanctions, documents and untyped detail maps.
 * Three Date setters route JSON input through DateDeserializer, while three matching student
 * strings hold date text as given. The accessors store and return references unchanged. No rule
 * here ties the suspension flags to their dates or the appeal flag to appealDetails, so callers
 * keep those consistent.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSDisciplinaryActionSU extends WSCustomDataVersionableEntity {
	
	private WSNameValue person;
	private WSNameValue misconductType;
	private Date dateOfMisconduct;
	/**
	 * Boolean wrappers allow three states: TRUE, FALSE, and null when the field was not supplied.
	 * tempSuspension and tempSuspensionDate are set independently.
	 */
	private Boolean tempSuspension;
	private Date tempSuspensionDate;
	/**
	 * This is a WSNameValue reference, while disciplinaryCommitteeDetails further down holds a
	 * separate committee object; the two fields are set independently.
	 */
	private WSNameValue disciplinaryCommittee;
	private WSNameValue tempAccessRestriction;
	/**
	 * Because the getter is getIsTempSuspensionLapse, the bean property is isTempSuspensionLapse
	 * and keeps the is prefix, since the field is a Boolean wrapper rather than a primitive
	 * boolean.
	 */
	private Boolean isTempSuspensionLapse;
	private Date tempSuspensionLapseDate;
	private Boolean whetherAppealed;
	
	/**
	 * Sets drop duplicates according to the element classes' equals and hashCode. sanctionDetails
	 * starts null, while disciplinaryActionDocuments starts as an empty HashSet, so code can
	 * iterate the documents without a null check unless a setter has stored null.
	 */
	private Set<WSSanctionDetails> sanctionDetails;
	private Set<WSDisciplinaryActionDocument> disciplinaryActionDocuments=new HashSet<>(0);	
	private WSDisciplinaryCommitteeDetails disciplinaryCommitteeDetails;	
	private WSAppealDetails appealDetails;
	/**
	 * documents holds WSDocument elements, a different element type from the
	 * disciplinaryActionDocuments set above.
	 */
	private List<WSDocument> documents;
	/**
	 * Raw Map elements leave key and value types unchecked, so readers cast entries themselves.
	 */
	private List<Map> disciplinaryActionDetails;
	private String studentDateOfMisconduct;
	private String studentTempSuspensionDate;
	private String studentTempSuspensionLapseDate;
	/**
	 * Defaults to FALSE, so a payload that omits the flag yields false rather than null;
	 * setNotifyStudent(null) still stores null.
	 */
	private Boolean notifyStudent = Boolean.FALSE;

	
	public List<WSDocument> getDocuments() {
		return documents;
	}
	public void setDocuments(List<WSDocument> documents) {
		this.documents = documents;
	}
	public WSNameValue getPerson() {
		return person;
	}
	public void setPerson(WSNameValue person) {
		this.person = person;
	}
	public WSNameValue getMisconductType() {
		return misconductType;
	}
	public void setMisconductType(WSNameValue misconductType) {
		this.misconductType = misconductType;
	}
	public Date getDateOfMisconduct() {
		return dateOfMisconduct;
	}
	
	/**
	 * Only the setter carries the annotation, so DateDeserializer handles JSON input for this
	 * field while output uses the mapper's usual Date handling. The same holds for the other two
	 * Date setters.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateOfMisconduct(Date dateOfMisconduct) {
		this.dateOfMisconduct = dateOfMisconduct;
	}
	public Boolean getTempSuspension() {
		return tempSuspension;
	}
	public void setTempSuspension(Boolean tempSuspension) {
		this.tempSuspension = tempSuspension;
	}
	public Date getTempSuspensionDate() {
		return tempSuspensionDate;
	}
	
	@JsonDeserialize(using = DateDeserializer.class)
	public void setTempSuspensionDate(Date tempSuspensionDate) {
		this.tempSuspensionDate = tempSuspensionDate;
	}
	public WSNameValue getDisciplinaryCommittee() {
		return disciplinaryCommittee;
	}
	public void setDisciplinaryCommittee(WSNameValue disciplinaryCommittee) {
		this.disciplinaryCommittee = disciplinaryCommittee;
	}
	public WSNameValue getTempAccessRestriction() {
		return tempAccessRestriction;
	}
	public void setTempAccessRestriction(WSNameValue tempAccessRestriction) {
		this.tempAccessRestriction = tempAccessRestriction;
	}
	public Boolean getIsTempSuspensionLapse() {
		return isTempSuspensionLapse;
	}
	public void setIsTempSuspensionLapse(Boolean isTempSuspensionLapse) {
		this.isTempSuspensionLapse = isTempSuspensionLapse;
	}
	public Date getTempSuspensionLapseDate() {
		return tempSuspensionLapseDate;
	}
	
	@JsonDeserialize(using = DateDeserializer.class)
	public void setTempSuspensionLapseDate(Date tempSuspensionLapseDate) {
		this.tempSuspensionLapseDate = tempSuspensionLapseDate;
	}
	public Boolean getWhetherAppealed() {
		return whetherAppealed;
	}
	public void setWhetherAppealed(Boolean whetherAppealed) {
		this.whetherAppealed = whetherAppealed;
	}
	
	public Set<WSSanctionDetails> getSanctionDetails() {
		return sanctionDetails;
	}
	public void setSanctionDetails(Set<WSSanctionDetails> sanctionDetails) {
		this.sanctionDetails = sanctionDetails;
	}
	public Set<WSDisciplinaryActionDocument> getDisciplinaryActionDocuments() {
		return disciplinaryActionDocuments;
	}
	/**
	 * Replaces the set outright, including the default empty one, and a null argument is stored as
	 * null.
	 */
	public void setDisciplinaryActionDocuments(Set<WSDisciplinaryActionDocument> disciplinaryActionDocuments) {
		this.disciplinaryActionDocuments = disciplinaryActionDocuments;
	}
	public WSDisciplinaryCommitteeDetails getDisciplinaryCommitteeDetails() {
		return disciplinaryCommitteeDetails;
	}
	public void setDisciplinaryCommitteeDetails(WSDisciplinaryCommitteeDetails disciplinaryCommitteeDetails) {
		this.disciplinaryCommitteeDetails = disciplinaryCommitteeDetails;
	}
	public WSAppealDetails getAppealDetails() {
		return appealDetails;
	}
	public void setAppealDetails(WSAppealDetails appealDetails) {
		this.appealDetails = appealDetails;
	}
	public List<Map> getDisciplinaryActionDetails() {
		return disciplinaryActionDetails;
	}
	public void setDisciplinaryActionDetails(List<Map> disciplinaryActionDetails) {
		this.disciplinaryActionDetails = disciplinaryActionDetails;
	}
	public String getStudentDateOfMisconduct() {
		return studentDateOfMisconduct;
	}
	public void setStudentDateOfMisconduct(String studentDateOfMisconduct) {
		this.studentDateOfMisconduct = studentDateOfMisconduct;
	}
	public String getStudentTempSuspensionDate() {
		return studentTempSuspensionDate;
	}
	public void setStudentTempSuspensionDate(String studentTempSuspensionDate) {
		this.studentTempSuspensionDate = studentTempSuspensionDate;
	}
	public String getStudentTempSuspensionLapseDate() {
		return studentTempSuspensionLapseDate;
	}
	public void setStudentTempSuspensionLapseDate(String studentTempSuspensionLapseDate) {
		this.studentTempSuspensionLapseDate = studentTempSuspensionLapseDate;
	}
	public Boolean getNotifyStudent() {
		return notifyStudent;
	}
	public void setNotifyStudent(Boolean notifyStudent) {
		this.notifyStudent = notifyStudent;
	}
}

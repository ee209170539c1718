/*
 * Represents a student on top of the user data inherited from WSUser. It adds the person record,
 * admission details, attendance groups, disabilities, document and placement flags, an active
 * holds count and a registration setup id. It is a JAXB root element and is described to Swagger
 * as the Student model. Its admission date passes through the project's own date serializer and
 * deserializer when converted with Jackson.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.serializer.DateSerializer;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@ApiModel(description="Student")
public class WSStudent extends WSUser {

	
	/**
	 * Only this field carries a Swagger property description; the other fields have none.
	 */
	@ApiModelProperty("Person")
	private WSPerson person;
	private Boolean isMidtermJoinee;
	private Boolean hasAppliedForPlacement;
	/**
	 * Not initialised, so getStudentAttendanceGroup returns null until a set is supplied, unlike
	 * personDisability.
	 */
	private Set<WSStudentAttendanceGroup> studentAttendanceGroup;
	private Date admissionDate;
	private String admissionCode;
	private Long admissionID;
	private String admissionValue;
	/**
	 * Starts as an empty HashSet with initial capacity 0, so a fresh object returns an empty set
	 * rather than null. setPersonDisability replaces the set outright, and it can also set it to
	 * null.
	 */
	private Set<WSPersonDisablility> personDisability=new HashSet<WSPersonDisablility>(0);
	private String cf18;
	private Boolean isInvalidDocument;
	private String timestamp;
	/**
	 * Declared without an access modifier, so other classes in this package can read and write it
	 * directly, bypassing the accessors.
	 */
	Long activeHoldsCount;
	private String registrationSetupId;
	
	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public WSPerson getPerson() {
		return person;
	}

	public void setPerson(WSPerson person) {
		this.person = person;
	}

	public Boolean getIsMidtermJoinee() {
		return isMidtermJoinee;
	}

	public void setIsMidtermJoinee(Boolean isMidtermJoinee) {
		this.isMidtermJoinee = isMidtermJoinee;
	}

	public Boolean getHasAppliedForPlacement() {
		return hasAppliedForPlacement;
	}

	public void setHasAppliedForPlacement(Boolean hasAppliedForPlacement) {
		this.hasAppliedForPlacement = hasAppliedForPlacement;
	}

	public Set<WSStudentAttendanceGroup> getStudentAttendanceGroup() {
		return studentAttendanceGroup;
	}

	public void setStudentAttendanceGroup(Set<WSStudentAttendanceGroup> studentAttendanceGroup) {
		this.studentAttendanceGroup = studentAttendanceGroup;
	}
	
	/**
	 * On output the admission date's JSON form comes from DateSerializer. The setter's
	 * DateDeserializer must accept that same form for a round trip to restore the value.
	 */
	@JsonSerialize(using=DateSerializer.class)
	public Date getAdmissionDate() {
		return admissionDate;
	}

	@JsonDeserialize(using=DateDeserializer.class)
	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
	}

	public Long getAdmissionID() {
		return admissionID;
	}

	public void setAdmissionID(Long admissionID) {
		this.admissionID = admissionID;
	}

	public String getAdmissionValue() {
		return admissionValue;
	}

	public void setAdmissionValue(String admissionValue) {
		this.admissionValue = admissionValue;
	}

	public Set<WSPersonDisablility> getPersonDisability() {
		return personDisability;
	}


	public void setPersonDisability(Set<WSPersonDisablility> personDisability) {
		this.personDisability = personDisability;
	}

	public String getCf18() {
		return cf18;
	}

	public void setCf18(String cf18) {
		this.cf18 = cf18;
	}

	public Boolean getIsInvalidDocument() {
		return isInvalidDocument;
	}

	public void setIsInvalidDocument(Boolean isInvalidDocument) {
		this.isInvalidDocument = isInvalidDocument;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public Long getActiveHoldsCount() {
		return activeHoldsCount;
	}

	public void setActiveHoldsCount(Long activeHoldsCount) {
		this.activeHoldsCount = activeHoldsCount;
	}

	public String getRegistrationSetupId() {
		return registrationSetupId;
	}

	public void setRegistrationSetupId(String registrationSetupId) {
		this.registrationSetupId = registrationSetupId;
	}
	
	
}

/*
 * Holds one student's program completion record for transfer as JSON: identity, admission,
 * program, batch, period, graduation, alumni status, specialization and award delivery details. It
 * is a plain bean that extends WSBaseEntity, with one getter and setter per field and no logic of
 * its own. Several descriptions come in pairs: a display string, such as program, next to a Long
 * id, such as prgId, and the setters never keep the two in step. When Jackson reads JSON into this
 * bean, the three Date setters use the custom DateDeserializer, while the student-prefixed date
 * fields are plain Strings read without it.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class ProgramCompletionDetailsModel extends WSBaseEntity{

	/**
	 * Text fields and their Long id twins are set on their own, so a caller who changes one must
	 * change the other or the two can disagree.
	 */
	private String studentId;
	private String studentName;
	private String admissionId;
	private Long admId;
	private String program;
	private Long prgId;
	private String batch;
	private Long bthId;

	private String period;
	private Long periodId;
	
	/**
	 * This field, awardRequestedDate and awardSentGivenDate are the only Date fields. JSON for
	 * them is read through the custom deserializer on their setters.
	 */
	private Date dateOfGraduation;
	private String classification;
	private Long classId;
	/**
	 * Starts as false rather than null, so a bean whose JSON has no isAlumni value still reads
	 * false. An explicit setIsAlumni(null) can still make it null.
	 */
	private Boolean isAlumni = false;
	private String specialization;
	private Long specialId;
	private String awardType;
	private Long awardId;
	private String awardCertificateId;
	private Date awardRequestedDate;
	private Date awardSentGivenDate;
	private String awardDeliveryMethod;
	private Long awarddeliveryId;
	private String awardNominatedPerson;
	/**
	 * These hold dates as Strings, separate from the Date fields, so nothing keeps them in step
	 * with dateOfGraduation or the award dates. Their names must keep their exact spelling,
	 * because any JSON property mapped to them follows the getter and setter names.
	 */
	private String studentDateOfGradution;
	private String studentAwardRequestedDate;
	private String studentAwardSentGivenDate;
	

	private String awardTrackingNumber;
	private String comments;
	public Long getAdmId() {
		return admId;
	}

	public void setAdmId(Long admId) {
		this.admId = admId;
	}

	public Long getPrgId() {
		return prgId;
	}

	public void setPrgId(Long prgId) {
		this.prgId = prgId;
	}

	public Long getBthId() {
		return bthId;
	}

	public void setBthId(Long bthId) {
		this.bthId = bthId;
	}

	
	public Long getClassId() {
		return classId;
	}

	public void setClassId(Long classId) {
		this.classId = classId;
	}

	public Long getSpecialId() {
		return specialId;
	}

	public void setSpecialId(Long specialId) {
		this.specialId = specialId;
	}

	public Long getAwardId() {
		return awardId;
	}

	public void setAwardId(Long awardId) {
		this.awardId = awardId;
	}

	public Long getAwarddeliveryId() {
		return awarddeliveryId;
	}

	public void setAwarddeliveryId(Long awarddeliveryId) {
		this.awarddeliveryId = awarddeliveryId;
	}

	public String getStudentId() {
		return studentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public String getAdmissionId() {
		return admissionId;
	}

	public String getProgram() {
		return program;
	}

	public String getBatch() {
		return batch;
	}

	public Date getDateOfGraduation() {
		return dateOfGraduation;
	}

	public String getClassification() {
		return classification;
	}

	public Boolean getIsAlumni() {
		return isAlumni;
	}

	public String getSpecialization() {
		return specialization;
	}

	public String getAwardType() {
		return awardType;
	}

	

	public Date getAwardRequestedDate() {
		return awardRequestedDate;
	}

	

	public String getAwardDeliveryMethod() {
		return awardDeliveryMethod;
	}

	public String getAwardNominatedPerson() {
		return awardNominatedPerson;
	}

	public String getAwardTrackingNumber() {
		return awardTrackingNumber;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public void setAdmissionId(String admissionId) {
		this.admissionId = admissionId;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	/**
	 * The annotation sits on the setter, so it only affects how JSON is read into this property.
	 * Writing the property out goes through getDateOfGraduation, which this annotation does not
	 * affect.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateOfGraduation(Date dateOfGraduation) {
		this.dateOfGraduation = dateOfGraduation;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	/**
	 * Passing null here replaces the false default with null, so callers that unbox the value from
	 * getIsAlumni must allow for that.
	 */
	public void setIsAlumni(Boolean isAlumni) {
		this.isAlumni = isAlumni;
	}

	public void setSpecialization(String specialization) {
		this.specialization = specialization;
	}

	public void setAwardType(String awardType) {
		this.awardType = awardType;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setAwardRequestedDate(Date awardRequestedDate) {
		this.awardRequestedDate = awardRequestedDate;
	}

	
	public void setAwardDeliveryMethod(String awardDeliveryMethod) {
		this.awardDeliveryMethod = awardDeliveryMethod;
	}

	public void setAwardNominatedPerson(String awardNominatedPerson) {
		this.awardNominatedPerson = awardNominatedPerson;
	}

	public void setAwardTrackingNumber(String awardTrackingNumber) {
		this.awardTrackingNumber = awardTrackingNumber;
	}

	public String getAwardCertificateId() {
		return awardCertificateId;
	}

	public void setAwardCertificateId(String awardCertificateId) {
		this.awardCertificateId = awardCertificateId;
	}

	public Date getAwardSentGivenDate() {
		return awardSentGivenDate;
	}

	/**
	 * Like the other two Date setters, this one reads incoming JSON through DateDeserializer, so a
	 * date format change has to be made in that class.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setAwardSentGivenDate(Date awardSentGivenDate) {
		this.awardSentGivenDate = awardSentGivenDate;
	}

	

	public String getStudentDateOfGradution() {
		return studentDateOfGradution;
	}

	public void setStudentDateOfGradution(String studentDateOfGradution) {
		this.studentDateOfGradution = studentDateOfGradution;
	}

	public String getStudentAwardRequestedDate() {
		return studentAwardRequestedDate;
	}

	public void setStudentAwardRequestedDate(String studentAwardRequestedDate) {
		this.studentAwardRequestedDate = studentAwardRequestedDate;
	}

	public String getStudentAwardSentGivenDate() {
		return studentAwardSentGivenDate;
	}

	public void setStudentAwardSentGivenDate(String studentAwardSentGivenDate) {
		this.studentAwardSentGivenDate = studentAwardSentGivenDate;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

}

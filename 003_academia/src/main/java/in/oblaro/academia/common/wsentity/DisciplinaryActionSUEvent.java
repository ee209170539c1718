/*
 * Carries one disciplinary action event for a student: misconduct, committee, temporary suspension
 * and its lapse, guilt finding, determination, appeal and outcome, plus event metadata and student
 * identity. Most facts appear twice, as a transient Date or Boolean and as a String with a similar
 * name. Nothing in the class converts between the two, so whoever fills it must set both forms and
 * keep them consistent. Every member is a plain field with a getter and setter and no checks.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

public class DisciplinaryActionSUEvent {
	private String typeOfMisconduct;
	/**
	 * transient makes Java serialization, and serializers that honour the modifier such as Gson by
	 * default, skip this field; its text twin misconductDate is what such output carries.
	 */
	private transient Date dateOfMisconduct;
	private String misconductDate;
	private String disciplinaryCommittee;
	/**
	 * The transient Boolean and Date fields below follow the same rule as dateOfMisconduct, each
	 * sitting beside a String field that survives serialization.
	 */
	private transient Boolean tempSuspension;
	private String temporarySuspension;
	private transient Date tempSuspensionDate;
	private String suspensionDate;
	/**
	 * The getter is getIsTempSuspensionLapse, so bean tools see the property as
	 * isTempSuspensionLapse rather than tempSuspensionLapse.
	 */
	private transient Boolean isTempSuspensionLapse;
	private String temporarySuspensionLapse;
	private transient Date tempSuspensionLapseDate;
	private String suspensionLapseDate;
	/**
	 * whetherGuilty is the Boolean form; isGuilty below is a String despite its name, so
	 * getIsGuilty returns text, not a flag.
	 */
	private transient Boolean whetherGuilty;
	private String isGuilty;
	private String dsciplinaryDetermination;
	private transient Date determinationsDate;
	private String determinationDate;
	private transient Boolean whetherAppealed;
	private String appeal;
	private transient Date appealsDate;
	private String appealDate;
	private String appealOutcome;
	/**
	 * Event metadata fields are plain Strings; eventTime in particular is text, so its format is
	 * set by whoever fills it.
	 */
	private String eventID;
	private String eventTime;
	private String eventType;
	private String trigger;
	private String eventUserSource;
	/**
	 * Student identity fields sent with the event; none of them is transient.
	 */
	private String studentID;
	private String externalReference1;
	private String firstName;
	private String lastName;
	/**
	 * Transient and with no String twin, so this id stays in process and is absent from output of
	 * serializers that skip transient fields.
	 */
	private transient Long disciplinaryActionIdSu;

	public String getStudentID() {
		return studentID;
	}
	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}
	public String getExternalReference1() {
		return externalReference1;
	}
	public void setExternalReference1(String externalReference1) {
		this.externalReference1 = externalReference1;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getTypeOfMisconduct() {
		return typeOfMisconduct;
	}
	public void setTypeOfMisconduct(String typeOfMisconduct) {
		this.typeOfMisconduct = typeOfMisconduct;
	}
	public Date getDateOfMisconduct() {
		return dateOfMisconduct;
	}
	public void setDateOfMisconduct(Date dateOfMisconduct) {
		this.dateOfMisconduct = dateOfMisconduct;
	}
	public String getMisconductDate() {
		return misconductDate;
	}
	public void setMisconductDate(String misconductDate) {
		this.misconductDate = misconductDate;
	}
	public String getDisciplinaryCommittee() {
		return disciplinaryCommittee;
	}
	public void setDisciplinaryCommittee(String disciplinaryCommittee) {
		this.disciplinaryCommittee = disciplinaryCommittee;
	}
	/**
	 * Accessors for transient fields work normally; the modifier affects only serialization, so a
	 * value set here is readable in process but comes back null after a serialize and deserialize
	 * round trip.
	 */
	public Boolean getTempSuspension() {
		return tempSuspension;
	}
	public void setTempSuspension(Boolean tempSuspension) {
		this.tempSuspension = tempSuspension;
	}
	public String getTemporarySuspension() {
		return temporarySuspension;
	}
	public void setTemporarySuspension(String temporarySuspension) {
		this.temporarySuspension = temporarySuspension;
	}
	public Date getTempSuspensionDate() {
		return tempSuspensionDate;
	}
	public void setTempSuspensionDate(Date tempSuspensionDate) {
		this.tempSuspensionDate = tempSuspensionDate;
	}
	public String getSuspensionDate() {
		return suspensionDate;
	}
	public void setSuspensionDate(String suspensionDate) {
		this.suspensionDate = suspensionDate;
	}
	public Boolean getIsTempSuspensionLapse() {
		return isTempSuspensionLapse;
	}
	public void setIsTempSuspensionLapse(Boolean isTempSuspensionLapse) {
		this.isTempSuspensionLapse = isTempSuspensionLapse;
	}
	public String getTemporarySuspensionLapse() {
		return temporarySuspensionLapse;
	}
	public void setTemporarySuspensionLapse(String temporarySuspensionLapse) {
		this.temporarySuspensionLapse = temporarySuspensionLapse;
	}
	public Date getTempSuspensionLapseDate() {
		return tempSuspensionLapseDate;
	}
	public void setTempSuspensionLapseDate(Date tempSuspensionLapseDate) {
		this.tempSuspensionLapseDate = tempSuspensionLapseDate;
	}
	public String getSuspensionLapseDate() {
		return suspensionLapseDate;
	}
	public void setSuspensionLapseDate(String suspensionLapseDate) {
		this.suspensionLapseDate = suspensionLapseDate;
	}
	public Boolean getWhetherGuilty() {
		return whetherGuilty;
	}
	public void setWhetherGuilty(Boolean whetherGuilty) {
		this.whetherGuilty = whetherGuilty;
	}
	public String getIsGuilty() {
		return isGuilty;
	}
	public void setIsGuilty(String isGuilty) {
		this.isGuilty = isGuilty;
	}
	public String getDsciplinaryDetermination() {
		return dsciplinaryDetermination;
	}
	public void setDsciplinaryDetermination(String dsciplinaryDetermination) {
		this.dsciplinaryDetermination = dsciplinaryDetermination;
	}
	public Date getDeterminationsDate() {
		return determinationsDate;
	}
	public void setDeterminationsDate(Date determinationsDate) {
		this.determinationsDate = determinationsDate;
	}
	public String getDeterminationDate() {
		return determinationDate;
	}
	public void setDeterminationDate(String determinationDate) {
		this.determinationDate = determinationDate;
	}
	public Boolean getWhetherAppealed() {
		return whetherAppealed;
	}
	public void setWhetherAppealed(Boolean whetherAppealed) {
		this.whetherAppealed = whetherAppealed;
	}
	public String getAppeal() {
		return appeal;
	}
	public void setAppeal(String appeal) {
		this.appeal = appeal;
	}
	public Date getAppealsDate() {
		return appealsDate;
	}
	public void setAppealsDate(Date appealsDate) {
		this.appealsDate = appealsDate;
	}
	public String getAppealDate() {
		return appealDate;
	}
	public void setAppealDate(String appealDate) {
		this.appealDate = appealDate;
	}
	
	public String getAppealOutcome() {
		return appealOutcome;
	}
	public void setAppealOutcome(String appealOutcome) {
		this.appealOutcome = appealOutcome;
	}
	public String getEventID() {
		return eventID;
	}
	public void setEventID(String eventID) {
		this.eventID = eventID;
	}
	public String getEventTime() {
		return eventTime;
	}
	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}
	public String getEventType() {
		return eventType;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	public String getTrigger() {
		return trigger;
	}
	public void setTrigger(String trigger) {
		this.trigger = trigger;
	}
	public String getEventUserSource() {
		return eventUserSource;
	}
	public void setEventUserSource(String eventUserSource) {
		this.eventUserSource = eventUserSource;
	}
	/**
	 * Like the other transient fields, this is null after the object is rebuilt from serialized
	 * form unless set again.
	 */
	public Long getDisciplinaryActionIdSu() {
		return disciplinaryActionIdSu;
	}
	public void setDisciplinaryActionIdSu(Long disciplinaryActionIdSu) {
		this.disciplinaryActionIdSu = disciplinaryActionIdSu;
	}
	

}

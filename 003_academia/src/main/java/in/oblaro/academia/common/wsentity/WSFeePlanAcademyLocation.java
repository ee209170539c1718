/*
 * Pairs a fee plan with an academy location and carries the related program, batch, seat type,
 * course and configuration as WSNameValue values, together with flat display strings such as
 * academy, location, course, program, batch and seat type names. It is a plain bean: each private
 * field has a public getter and setter that only return or assign it. @XmlRootElement makes it a
 * JAXB root element, and only setLastBilledDate uses the custom DateDeserializer when Jackson
 * reads JSON. No field has an initial value, so every field starts null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.MappingStatus;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSFeePlanAcademyLocation extends WSBaseEntity{
	
	private WSNameValue academyLocation;
	
	/**
	 * Named like the class itself but kept as a separate WSNameValue field; nothing in this class
	 * fills it from the other fields.
	 */
	private WSNameValue feePlanAcademyLocation;
	
	private WSNameValue programBatchSeatConfiguration;
	
	private WSNameValue program;
	
	private WSNameValue batch;
	
	private WSNameValue seatType;

	private WSNameValue feePlan;
	
	private MappingStatus mappingStatus;
	
	private Date lastBilledDate;
	
	/**
	 * Unlike the Boolean flags in WSFeePlan this one has no default, so it is null when absent
	 * from the input and must be null-checked before unboxing.
	 */
	private Boolean whetherGenerateBillForPaymentSchedule;
	
	private WSNameValue course;
	
	/**
	 * These Strings sit beside WSNameValue fields for the same concepts, such as course, program,
	 * batch and seat type; the setters keep them independent, so changing course does not update
	 * courseName or courseCode.
	 */
	private String academy;
	
	private String location;
	
	private String courseCode;
	
	private String courseName;
	
	private String programName;
	
	private String programCode;
	
	private String batchName;
	
	private String seatTypeName;
	
	private String courseCodeName;
	
	private WSNameValue progBatchPeriodConfig;
	
	private String feePlanName;

	public String getFeePlanName() {
		return feePlanName;
	}

	public void setFeePlanName(String feePlanName) {
		this.feePlanName = feePlanName;
	}

	public Boolean getWhetherGenerateBillForPaymentSchedule() {
		return whetherGenerateBillForPaymentSchedule;
	}

	public void setWhetherGenerateBillForPaymentSchedule(Boolean whetherGenerateBillForPaymentSchedule) {
		this.whetherGenerateBillForPaymentSchedule = whetherGenerateBillForPaymentSchedule;
	}

	public WSNameValue getProgram() {
		return program;
	}

	public WSNameValue getBatch() {
		return batch;
	}

	public WSNameValue getSeatType() {
		return seatType;
	}

	public void setProgram(WSNameValue program) {
		this.program = program;
	}

	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}

	public void setSeatType(WSNameValue seatType) {
		this.seatType = seatType;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public WSNameValue getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public void setProgramBatchSeatConfiguration(WSNameValue programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}

	public WSNameValue getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(WSNameValue feePlan) {
		this.feePlan = feePlan;
	}

	public MappingStatus getMappingStatus() {
		return mappingStatus;
	}

	public Date getLastBilledDate() {
		return lastBilledDate;
	}

	public void setMappingStatus(MappingStatus mappingStatus) {
		this.mappingStatus = mappingStatus;
	}

	/**
	 * Only this setter carries the custom deserializer; the getter has no matching serializer
	 * annotation, so output uses Jackson's default Date form.
	 */
	@JsonDeserialize(using = in.oblaro.academia.common.serializer.DateDeserializer.class)
	public void setLastBilledDate(Date lastBilledDate) {
		this.lastBilledDate = lastBilledDate;
	}

	

	public WSNameValue getCourse() {
		return course;
	}

	public void setCourse(WSNameValue course) {
		this.course = course;
	}

	public String getAcademy() {
		return academy;
	}

	public void setAcademy(String academy) {
		this.academy = academy;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getSeatTypeName() {
		return seatTypeName;
	}

	public void setSeatTypeName(String seatTypeName) {
		this.seatTypeName = seatTypeName;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public WSNameValue getFeePlanAcademyLocation() {
		return feePlanAcademyLocation;
	}

	public void setFeePlanAcademyLocation(WSNameValue feePlanAcademyLocation) {
		this.feePlanAcademyLocation = feePlanAcademyLocation;
	}

	public String getCourseCodeName() {
		return courseCodeName;
	}

	public void setCourseCodeName(String courseCodeName) {
		this.courseCodeName = courseCodeName;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public WSNameValue getProgBatchPeriodConfig() {
		return progBatchPeriodConfig;
	}

	public void setProgBatchPeriodConfig(WSNameValue progBatchPeriodConfig) {
		this.progBatchPeriodConfig = progBatchPeriodConfig;
	}

}

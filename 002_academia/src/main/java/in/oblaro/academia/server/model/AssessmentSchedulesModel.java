/*
 * Describes one scheduled assessment as a flat bean. It holds the ids and names of the term,
 * location, period, program, batch, course, event and sub type it belongs to, the module's codes
 * and credits, its weighting and points, and when, where and under whom it runs. It extends
 * BaseEntity and adds only these fields, with one getter and one setter each; all getters come
 * first and all setters after. No accessor validates or derives a value, so the object holds
 * exactly what each setter was last given.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.sql.Time;
import java.util.Date;

public class AssessmentSchedulesModel extends BaseEntity{

	/**
	 * Each id sits apart from its matching name or code, such as programId and programName.
	 * Nothing links them, so updating one does not touch the other.
	 */
	private Long academicTermId;
	private Long academyLocationId;
	private Long periodId;
	private Long courseId;
	private Long eventId;
	private Long programId;
	private Long batchId;
	private Long subTypeId;
	private String academicTermCode;
	private String programCode;
	private String qualificationFaculty;
	private String batchName;
	private String programName;
	private String periodName;
	private String courseCode;
	private String courseName;
	/**
	 * These three codes are separate from programCode and courseCode and are not derived from
	 * them. Each holds whatever its setter last received.
	 */
	private String camsQualCode;
	private String camsProgramCode;
	private String camsModuleCode;
	private String modeOfDelivery;
	private String subTypeName;
	private String eventName;
	/**
	 * The four Float values are boxed, so any of them can be null when unset, and unboxing one for
	 * arithmetic then throws NullPointerException. No range or sum is enforced on weighting or
	 * totalPoints.
	 */
	private Float moduleCredits;
	private Float weighting;
	private Float totalPoints;
	private Float duration;
	/**
	 * The date and the time of day are kept in two fields of different types, a java.util.Date and
	 * a java.sql.Time, and are never combined here. A caller that needs a single instant must join
	 * them itself.
	 */
	private Date date;
	private Time time;
	/**
	 * These three flags are primitive booleans, so unlike the boxed fields they can never be null
	 * and read false until set. Their accessors use the is prefix, as JavaBeans expects for
	 * primitive boolean properties.
	 */
	private boolean yearModule;
	private boolean status;
	private boolean ilmsModule;
	private String nqfLevel;
	/**
	 * The period bounds are not checked against each other or against date, so a start after the
	 * end is stored as given.
	 */
	private Date periodStartDate;
	private Date periodEndDate;
	private String brandCode;
	private String campus;
	private String templateName;
	private String venueCode;
	private String invigilator;
	
	public Long getAcademicTermId() {
		return academicTermId;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public Long getCourseId() {
		return courseId;
	}
	public Long getEventId() {
		return eventId;
	}
	public Long getProgramId() {
		return programId;
	}
	public Long getBatchId() {
		return batchId;
	}
	public Long getSubTypeId() {
		return subTypeId;
	}
	public String getAcademicTermCode() {
		return academicTermCode;
	}
	public String getProgramCode() {
		return programCode;
	}
	public String getQualificationFaculty() {
		return qualificationFaculty;
	}
	public String getBatchName() {
		return batchName;
	}
	public String getProgramName() {
		return programName;
	}
	public String getPeriodName() {
		return periodName;
	}
	public String getCourseCode() {
		return courseCode;
	}
	public String getCourseName() {
		return courseName;
	}
	public String getCamsQualCode() {
		return camsQualCode;
	}
	public String getCamsProgramCode() {
		return camsProgramCode;
	}
	public String getCamsModuleCode() {
		return camsModuleCode;
	}
	public String getModeOfDelivery() {
		return modeOfDelivery;
	}
	public String getSubTypeName() {
		return subTypeName;
	}
	public String getEventName() {
		return eventName;
	}
	public Float getModuleCredits() {
		return moduleCredits;
	}
	public Float getWeighting() {
		return weighting;
	}
	public Float getTotalPoints() {
		return totalPoints;
	}
	public Float getDuration() {
		return duration;
	}
	public Date getDate() {
		return date;
	}
	/**
	 * Returns the stored Time object itself, which is mutable, so changes made through it show up
	 * in this model.
	 */
	public Time getTime() {
		return time;
	}
	public boolean isYearModule() {
		return yearModule;
	}
	public boolean isStatus() {
		return status;
	}
	public boolean isIlmsModule() {
		return ilmsModule;
	}
	public String getNqfLevel() {
		return nqfLevel;
	}
	public Date getPeriodStartDate() {
		return periodStartDate;
	}
	public Date getPeriodEndDate() {
		return periodEndDate;
	}
	public String getBrandCode() {
		return brandCode;
	}
	public String getCampus() {
		return campus;
	}
	public String getTemplateName() {
		return templateName;
	}
	public String getVenueCode() {
		return venueCode;
	}
	public String getInvigilator() {
		return invigilator;
	}
	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public void setSubTypeId(Long subTypeId) {
		this.subTypeId = subTypeId;
	}
	public void setAcademicTermCode(String academicTermCode) {
		this.academicTermCode = academicTermCode;
	}
	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}
	public void setQualificationFaculty(String qualificationFaculty) {
		this.qualificationFaculty = qualificationFaculty;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public void setCamsQualCode(String camsQualCode) {
		this.camsQualCode = camsQualCode;
	}
	public void setCamsProgramCode(String camsProgramCode) {
		this.camsProgramCode = camsProgramCode;
	}
	public void setCamsModuleCode(String camsModuleCode) {
		this.camsModuleCode = camsModuleCode;
	}
	public void setModeOfDelivery(String modeOfDelivery) {
		this.modeOfDelivery = modeOfDelivery;
	}
	public void setSubTypeName(String subTypeName) {
		this.subTypeName = subTypeName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	public void setModuleCredits(Float moduleCredits) {
		this.moduleCredits = moduleCredits;
	}
	public void setWeighting(Float weighting) {
		this.weighting = weighting;
	}
	public void setTotalPoints(Float totalPoints) {
		this.totalPoints = totalPoints;
	}
	public void setDuration(Float duration) {
		this.duration = duration;
	}
	/**
	 * Stores the caller's Date by reference, so later changes to that object also change this
	 * schedule's date.
	 */
	public void setDate(Date date) {
		this.date = date;
	}
	public void setTime(Time time) {
		this.time = time;
	}
	public void setYearModule(boolean yearModule) {
		this.yearModule = yearModule;
	}
	public void setStatus(boolean status) {
		this.status = status;
	}
	public void setIlmsModule(boolean ilmsModule) {
		this.ilmsModule = ilmsModule;
	}
	public void setNqfLevel(String nqfLevel) {
		this.nqfLevel = nqfLevel;
	}
	public void setPeriodStartDate(Date periodStartDate) {
		this.periodStartDate = periodStartDate;
	}
	public void setPeriodEndDate(Date periodEndDate) {
		this.periodEndDate = periodEndDate;
	}
	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}
	public void setCampus(String campus) {
		this.campus = campus;
	}
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	public void setVenueCode(String venueCode) {
		this.venueCode = venueCode;
	}
	public void setInvigilator(String invigilator) {
		this.invigilator = invigilator;
	}
	
}

/*
 * Extends WSNameValue with term, period, course-credit, projection and progression attributes for
 * web-service payloads. It redeclares value, code, sequence, displayOtherLanguage and activeStatus
 * and overrides their accessors. Through this type those properties are held in its own fields,
 * while the inherited fields stay null. Only the no-argument constructor exists. Incoming JSON for
 * date passes through DateDeserializer, set by a Jackson 1 annotation on its setter.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSNameValueModel extends WSNameValue {
	
	private Boolean isCurrentPeriodOfProgram;

	private Date date;

	private Boolean sectionAtComponentLevel;
	
	private Boolean whetherCurrentAcademicTerm;
	
	private Boolean whetherDayWiseSchedule;

	private Long academicTermId;
	
	/**
	 * Hides the inherited activeStatus; the overriding accessors below read and write this field,
	 * not the parent's.
	 */
	private Boolean activeStatus;

	private Double doubleValue;

	private String secondValue;

	/**
	 * Hides the parent's value field, and none of the WSNameValue constructors that set value can
	 * be reached here, because this class declares no constructors.
	 */
	private String value;

	/**
	 * The inherited toString reads WSNameValue's own code field, so for this type it prints
	 * code=null even after setCode is called.
	 */
	private String code;

	private Integer sequence;

	private String displayOtherLanguage;

    private Long periodYearId;

	private Long parentId;

	private Long courseId;

	/**
	 * minCredits and courseCredits are Float, while the projected credit fields are Double.
	 */
	private  Float minCredits;

	private Float courseCredits;

	private Integer programPeriodSeq;

	/**
	 * Package-private, unlike the other fields, so classes in this package can read or assign
	 * arriveDate and leaveDate directly without the setters.
	 */
	Date arriveDate;

	Date leaveDate;

	private Boolean pendingOfferActive;

	private String progressionStatus;

	private String remark;

	private String template;

	private Double projectedSpa;
	
	private Double projectedEarnedCredit;
	
	private Double projectedECTSCredit;
	
	private Boolean secondCheck;

	public Float getCourseCredits() {
		return courseCredits;
	}

	public void setCourseCredits(Float courseCredits) {
		this.courseCredits = courseCredits;
	}

	public Integer getProgramPeriodSeq() {
		return programPeriodSeq;
	}

	public void setProgramPeriodSeq(Integer programPeriodSeq) {
		this.programPeriodSeq = programPeriodSeq;
	}

	public Float getMinCredits() {
		return minCredits;
	}

	public void setMinCredits(Float minCredits) {
		this.minCredits = minCredits;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public Boolean getIsCurrentPeriodOfProgram() {
		return isCurrentPeriodOfProgram;
	}

	public void setIsCurrentPeriodOfProgram(Boolean isCurrentPeriodOfProgram) {
		this.isCurrentPeriodOfProgram = isCurrentPeriodOfProgram;
	}


	public Date getDate() {
		return date;
	}

	/**
	 * Jackson 1 applies DateDeserializer to this property only; arriveDate, leaveDate and the
	 * inherited ceremonyDate carry no such annotation and get the mapper's default handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDate(Date date) {
		this.date = date;
	}

	public Boolean getSectionAtComponentLevel() {
		return sectionAtComponentLevel;
	}

	public void setSectionAtComponentLevel(Boolean sectionAtComponentLevel) {
		this.sectionAtComponentLevel = sectionAtComponentLevel;
	}

	public Boolean getWhetherCurrentAcademicTerm() {
		return whetherCurrentAcademicTerm;
	}

	public void setWhetherCurrentAcademicTerm(Boolean whetherCurrentAcademicTerm) {
		this.whetherCurrentAcademicTerm = whetherCurrentAcademicTerm;
	}

	public Boolean getWhetherDayWiseSchedule() {
		return whetherDayWiseSchedule;
	}

	public void setWhetherDayWiseSchedule(Boolean whetherDayWiseSchedule) {
		this.whetherDayWiseSchedule = whetherDayWiseSchedule;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	/**
	 * Calls made through a WSNameValue reference also dispatch here, so the parent's activeStatus
	 * field is never read for instances of this type.
	 */
	@Override
	public Boolean getActiveStatus() {
		return activeStatus;
	}

	@Override
	public void setActiveStatus(Boolean activeStatus) {
		this.activeStatus = activeStatus;
	}

	public Double getDoubleValue() {
		return doubleValue;
	}

	public void setDoubleValue(Double doubleValue) {
		this.doubleValue = doubleValue;
	}

	public String getSecondValue() {
		return secondValue;
	}

	public void setSecondValue(String secondValue) {
		this.secondValue = secondValue;
	}

	/**
	 * As with activeStatus, these overrides send value, code, sequence and displayOtherLanguage to
	 * the fields declared here, including calls made through a WSNameValue reference.
	 */
	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public Integer getSequence() {
		return sequence;
	}

	@Override
	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	@Override
	public String getDisplayOtherLanguage() {
		return displayOtherLanguage;
	}

	@Override
	public void setDisplayOtherLanguage(String displayOtherLanguage) {
		this.displayOtherLanguage = displayOtherLanguage;
	}

    public Long getPeriodYearId() {
        return periodYearId;
    }

    public void setPeriodYearId(Long periodYearId) {
        this.periodYearId = periodYearId;
    }

	public Date getArriveDate() {
		return arriveDate;
	}

	public Date getLeaveDate() {
		return leaveDate;
	}

	public void setArriveDate(Date arriveDate) {
		this.arriveDate = arriveDate;
	}

	public void setLeaveDate(Date leaveDate) {
		this.leaveDate = leaveDate;
	}

	public Boolean getPendingOfferActive() {
		return pendingOfferActive;
	}

	public void setPendingOfferActive(Boolean pendingOfferActive) {
		this.pendingOfferActive = pendingOfferActive;
	}

	public String getProgressionStatus() {
		return progressionStatus;
	}

	public void setProgressionStatus(String progressionStatus) {
		this.progressionStatus = progressionStatus;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public Double getProjectedSpa() {
		return projectedSpa;
	}

	public void setProjectedSpa(Double projectedSpa) {
		this.projectedSpa = projectedSpa;
	}

	public Double getProjectedEarnedCredit() {
		return projectedEarnedCredit;
	}

	public void setProjectedEarnedCredit(Double projectedEarnedCredit) {
		this.projectedEarnedCredit = projectedEarnedCredit;
	}

	public Double getProjectedECTSCredit() {
		return projectedECTSCredit;
	}

	public void setProjectedECTSCredit(Double projectedECTSCredit) {
		this.projectedECTSCredit = projectedECTSCredit;
	}

	public Boolean getSecondCheck() {
		return secondCheck;
	}

	public void setSecondCheck(Boolean secondCheck) {
		this.secondCheck = secondCheck;
	}
}

/*
 * Carries one course line whose status values come from TransferCreditsStatusEnum. It holds the
 * local course with its period, section, batch, admission and academic term, along with its marks,
 * grades and credits. The external fields describe a course from another institute. It extends
 * WSNameValue and is bound by JAXB as an XML root. The class only stores values: it does not
 * convert between the numeric and text forms of marks and credits, compute grade points or move
 * status into beforeStatus. Only creditTrasferFlag starts with a value, and every other field is
 * null until set.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.TransferCreditsStatusEnum;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSTCCourseModel extends WSNameValue {
    private String courseCode;
    private String courseName;
    private String courseType;
    private String periodName;
    private Boolean whetherOptional;
    /**
     * credits is an Integer, while courseCredits (Float) and creditMarks (Double) are separate
     * numeric fields, so updating one leaves the others unchanged.
     */
    private Integer credits;
    /**
     * marks is numeric, but marksObtained, courseMaxMark and the parent and external marks are
     * Strings. Any arithmetic therefore needs a parse by the caller, which can fail on empty or
     * non-numeric text.
     */
    private Integer marks;
    private String grade;
    private Long courseId;
    private Long periodId;
    private Long courseVariantId;
    private String courseGradeType;
    private Float courseCredits;
    private String marksObtained;
    /**
     * status and beforeStatus share one enum type but are independent. A caller that wants to keep
     * the earlier value has to copy it into beforeStatus itself before overwriting status.
     */
    private TransferCreditsStatusEnum status;
    private TransferCreditsStatusEnum beforeStatus;
    private String sectionType;
    private Long sectionId;
    private Long admissionId;
    private Long batchId;
    private String courseMarksGrades;
    private String gradeObtained;
    private Long evaluationPlanId;
    /**
     * A Double that is null when not set, so callers that unbox it must handle null.
     */
    private Double gradePoints;
    private String courseMaxMark;
    private String courseCodeName;
    /**
     * The external fields describe a course from another institute as plain text, plus a period
     * id, and none of them is checked against the local course fields.
     */
    private Long externalCoursePeriodId;
    private String externalCourseCode;
    private String externalCourseName;
    private String externalCourseInstitute;
    private String externalCourseGrade;
    private String externalCourseMarks;
    /**
     * parentCourseGradeType and parentCourseMaxMark are Strings of the same kind as
     * courseGradeType and courseMaxMark, but they are stored as separate fields.
     */
    private String parentCourseGradeType;
    private String parentCourseMaxMark;
    private Long creditTypeId;
    private Double creditMarks;
    private Date completionDate;
    private Long academicTermId;
    private String academicTermValue;
    /**
     * This is the only field with an initial value, so a new object, or one filled from input that
     * omits it, reports false rather than null. setCreditTrasferFlag(null) can still make it null.
     * The spelling as it stands is the bean property name, so renaming the field's accessors
     * changes the bound name.
     */
    private Boolean creditTrasferFlag=false;

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public Boolean getWhetherOptional() {
        return whetherOptional;
    }

    public void setWhetherOptional(Boolean whetherOptional) {
        this.whetherOptional = whetherOptional;
    }

    public Integer getCredits() {
        return credits;
    }

    public void setCredits(Integer credits) {
        this.credits = credits;
    }

    public Integer getMarks() {
        return marks;
    }

    public void setMarks(Integer marks) {
        this.marks = marks;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public String getCourseGradeType() {
        return courseGradeType;
    }

    public void setCourseGradeType(String courseGradeType) {
        this.courseGradeType = courseGradeType;
    }

    public Float getCourseCredits() {
        return courseCredits;
    }

    public void setCourseCredits(Float courseCredits) {
        this.courseCredits = courseCredits;
    }

    public String getMarksObtained() {
        return marksObtained;
    }

    public void setMarksObtained(String marksObtained) {
        this.marksObtained = marksObtained;
    }

    public TransferCreditsStatusEnum getStatus() {
        return status;
    }

    public void setStatus(TransferCreditsStatusEnum status) {
        this.status = status;
    }

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public String getCourseMarksGrades() {
        return courseMarksGrades;
    }

    public void setCourseMarksGrades(String courseMarksGrades) {
        this.courseMarksGrades = courseMarksGrades;
    }

    public Long getEvaluationPlanId() {
        return evaluationPlanId;
    }

    public void setEvaluationPlanId(Long evaluationPlanId) {
        this.evaluationPlanId = evaluationPlanId;
    }

    public String getGradeObtained() {
        return gradeObtained;
    }

    public void setGradeObtained(String gradeObtained) {
        this.gradeObtained = gradeObtained;
    }

    public TransferCreditsStatusEnum getBeforeStatus() {
        return beforeStatus;
    }

    public void setBeforeStatus(TransferCreditsStatusEnum beforeStatus) {
        this.beforeStatus = beforeStatus;
    }

    public Double getGradePoints() {
        return gradePoints;
    }

    public void setGradePoints(Double gradePoints) {
        this.gradePoints = gradePoints;
    }

    public String getCourseMaxMark() {
        return courseMaxMark;
    }

    public void setCourseMaxMark(String courseMaxMark) {
        this.courseMaxMark = courseMaxMark;
    }

    public String getCourseCodeName() {
        return courseCodeName;
    }

    public void setCourseCodeName(String courseCodeName) {
        this.courseCodeName = courseCodeName;
    }

    public Long getExternalCoursePeriodId() {
        return externalCoursePeriodId;
    }

    public void setExternalCoursePeriodId(Long externalCoursePeriodId) {
        this.externalCoursePeriodId = externalCoursePeriodId;
    }

    public String getExternalCourseCode() {
        return externalCourseCode;
    }

    public void setExternalCourseCode(String externalCourseCode) {
        this.externalCourseCode = externalCourseCode;
    }

    public String getExternalCourseName() {
        return externalCourseName;
    }

    public void setExternalCourseName(String externalCourseName) {
        this.externalCourseName = externalCourseName;
    }

    public String getExternalCourseInstitute() {
        return externalCourseInstitute;
    }

    public void setExternalCourseInstitute(String externalCourseInstitute) {
        this.externalCourseInstitute = externalCourseInstitute;
    }

    public String getExternalCourseGrade() {
        return externalCourseGrade;
    }

    public void setExternalCourseGrade(String externalCourseGrade) {
        this.externalCourseGrade = externalCourseGrade;
    }

    public String getExternalCourseMarks() {
        return externalCourseMarks;
    }

    public void setExternalCourseMarks(String externalCourseMarks) {
        this.externalCourseMarks = externalCourseMarks;
    }

    public Long getCreditTypeId() {
        return creditTypeId;
    }

    public void setCreditTypeId(Long creditTypeId) {
        this.creditTypeId = creditTypeId;
    }

    public String getParentCourseGradeType() {
        return parentCourseGradeType;
    }

    public void setParentCourseGradeType(String parentCourseGradeType) {
        this.parentCourseGradeType = parentCourseGradeType;
    }

    public String getParentCourseMaxMark() {
        return parentCourseMaxMark;
    }

    public void setParentCourseMaxMark(String parentCourseMaxMark) {
        this.parentCourseMaxMark = parentCourseMaxMark;
    }

    public Double getCreditMarks() {
        return creditMarks;
    }

    public void setCreditMarks(Double creditMarks) {
        this.creditMarks = creditMarks;
    }

    public Date getCompletionDate() {
        return completionDate;
    }

    public void setCompletionDate(Date completionDate) {
        this.completionDate = completionDate;
    }

    public Long getAcademicTermId() {
        return academicTermId;
    }

    public void setAcademicTermId(Long academicTermId) {
        this.academicTermId = academicTermId;
    }

    public String getAcademicTermValue() {
        return academicTermValue;
    }

    public void setAcademicTermValue(String academicTermValue) {
        this.academicTermValue = academicTermValue;
    }

	public Boolean getCreditTrasferFlag() {
		return creditTrasferFlag;
	}

	public void setCreditTrasferFlag(Boolean creditTrasferFlag) {
		this.creditTrasferFlag = creditTrasferFlag;
	}

}

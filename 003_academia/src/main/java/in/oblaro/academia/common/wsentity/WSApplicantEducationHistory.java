/*
 * Carries one education record of an applicant (an exam or qualification with its board,
 * institute, place, marks and result) to and from JSON or XML callers. Each field has a plain
 * getter and setter, so data enters through setters or a deserializer and leaves unchanged through
 * getters. No method computes, checks or links one field to another. Coded choices are held as
 * WSNameValue pairs, free text and years as Strings, and the rest of the record's state comes from
 * WSCustomDataVersionableEntity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.enumeration.GradeMarkEnum;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.time.Month;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSApplicantEducationHistory extends WSCustomDataVersionableEntity {


    /**
     * Back-reference to the applicant this record belongs to; the setter stores whatever is
     * passed, including null.
     */
    private WSApplicantPerson person;

    private WSNameValue examPassed;

    private String examResult;

    private String yearPassed;

    private String examConductedBy;

    private String enrollmentNumber;

    /**
     * Boolean wrappers, here and below, have three states: true, false, and null for not given. A
     * caller writing if (getIsExistingStudent()) gets a NullPointerException when the value is
     * null.
     */
    private Boolean isExistingStudent;

    /**
     * Starts as an empty list rather than null, so callers can iterate or add at once. The
     * capacity of 0 delays allocating a backing array until the first add. setSubjectMarkInfo can
     * still replace the list with null.
     */
    private List<WSSubjectMarkInfo> subjectMarkInfo = new ArrayList<>(0);

    private WSNameValue resultStatus;

    private WSNameValue examinationYear;

    private WSNameValue studyMode;

    private String instituteName;

    private String specialization;

    private GradeMarkEnum gradeMark;

    /**
     * Marks, maximum and percentage are kept as Strings, and no method derives one from another.
     * Setting marksOrGradeObtained to "450" and maximumMarks to "500" leaves percentage as it was,
     * not "90".
     */
    private String marksOrGradeObtained;

    private String maximumMarks;

    private String percentage;

    private String remarks;

    /**
     * yearOfExam, yearPassed, yearOfExamination, examinationYear and the two start-year strings
     * are separate fields. Setting one does not update the others, so a caller that fills only one
     * must read that same one back.
     */
    private Date yearOfExam;

    private String place;

    private WSNameValue mediumOfInstruction;

    /**
     * Holds a java.time.Month constant such as Month.MARCH rather than a month number; null means
     * no month given.
     */
    private Month monthOfExamination;

    private String yearOfExamination;

    private WSNameValue examBoard;

    private WSNameValue campaignSchool;

    private Boolean isMarkGradVisible;

    private String filePath;

    private Boolean isRepeatedSubject;

    /**
     * entityType, module and entityId are stored and returned as given, with no check that they
     * name an existing record.
     */
    private String entityType;
    private String module;
    private Long entityId;

    private WSNameValue educationDepartment;
    private WSNameValue country;
    private WSNameValue countryRegion;
    private WSNameValue city;
    private String resultCapturingMode;

    private Boolean highestEducation;

    /**
     * Plain java.util.Date without the custom deserializer used on setYearOfExam, so incoming JSON
     * for this field goes through Jackson's default date handling.
     */
    private Date periodTo;

    private Boolean isPassMatriculationExemption;
    private Boolean hasMarksGrade;

    private WSNameValue passType;

    private String startYearCurrentOrLastSchoolAttended;

    private String startYearAtSchoolHighestQaulificatioAttended;

    /**
     * Because the getter is named getIsPassMatriculationExemption, bean tools and Jackson see the
     * property as isPassMatriculationExemption. A JSON key named passMatriculationExemption would
     * not bind to it.
     */
    public Boolean getIsPassMatriculationExemption() {
        return isPassMatriculationExemption;
    }

    public void setIsPassMatriculationExemption(Boolean passMatriculationExemption) {
        isPassMatriculationExemption = passMatriculationExemption;
    }

    /**
     * JAXB and Jackson use this to create an instance before filling it through the setters. In
     * this class every field is left null except subjectMarkInfo, which starts as an empty list.
     */
    public WSApplicantEducationHistory() {
    }

    public WSApplicantPerson getPerson() {
        return this.person;
    }

    public void setPerson(WSApplicantPerson person) {
        this.person = person;
    }

    public WSNameValue getExamPassed() {
        return examPassed;
    }

    public void setExamPassed(WSNameValue examPassed) {
        this.examPassed = examPassed;
    }

    public String getExamResult() {
        return examResult;
    }

    public void setExamResult(String examResult) {
        this.examResult = examResult;
    }

    public String getYearPassed() {
        return yearPassed;
    }

    public void setYearPassed(String yearPassed) {
        this.yearPassed = yearPassed;
    }

    public String getExamConductedBy() {
        return examConductedBy;
    }

    public void setExamConductedBy(String examConductedBy) {
        this.examConductedBy = examConductedBy;
    }

    public String getEnrollmentNumber() {
        return enrollmentNumber;
    }

    public void setEnrollmentNumber(String enrollmentNumber) {
        this.enrollmentNumber = enrollmentNumber;
    }

    public Boolean getIsExistingStudent() {
        return isExistingStudent;
    }

    public void setIsExistingStudent(Boolean isExistingStudent) {
        this.isExistingStudent = isExistingStudent;
    }


    /**
     * Returns the list object itself, not a copy, so adding to the result changes this record.
     */
    public List<WSSubjectMarkInfo> getSubjectMarkInfo() {
        return subjectMarkInfo;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list show
     * through here.
     */
    public void setSubjectMarkInfo(List<WSSubjectMarkInfo> subjectMarkInfo) {
        this.subjectMarkInfo = subjectMarkInfo;
    }

    public WSNameValue getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(WSNameValue resultStatus) {
        this.resultStatus = resultStatus;
    }

    public WSNameValue getExaminationYear() {
        return examinationYear;
    }

    public void setExaminationYear(WSNameValue examinationYear) {
        this.examinationYear = examinationYear;
    }

    public WSNameValue getStudyMode() {
        return studyMode;
    }

    public void setStudyMode(WSNameValue studyMode) {
        this.studyMode = studyMode;
    }

    public String getInstituteName() {
        return instituteName;
    }

    public void setInstituteName(String instituteName) {
        this.instituteName = instituteName;
    }

    public String getSpecialization() {
        return specialization;
    }

    public void setSpecialization(String specialization) {
        this.specialization = specialization;
    }

    public GradeMarkEnum getGradeMark() {
        return gradeMark;
    }

    public void setGradeMark(GradeMarkEnum gradeMark) {
        this.gradeMark = gradeMark;
    }

    public String getMarksOrGradeObtained() {
        return marksOrGradeObtained;
    }

    public void setMarksOrGradeObtained(String marksOrGradeObtained) {
        this.marksOrGradeObtained = marksOrGradeObtained;
    }

    public String getMaximumMarks() {
        return maximumMarks;
    }

    public void setMaximumMarks(String maximumMarks) {
        this.maximumMarks = maximumMarks;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Returns the same Date instance held in the field, so a caller mutating it with setTime also
     * changes this record.
     */
    public Date getYearOfExam() {
        return yearOfExam;
    }

    /**
     * Only incoming JSON for this date goes through DateDeserializer, through a Jackson 1.x
     * (org.codehaus) annotation. The getter carries no serializer annotation.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setYearOfExam(Date yearOfExam) {
        this.yearOfExam = yearOfExam;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public WSNameValue getMediumOfInstruction() {
        return mediumOfInstruction;
    }

    public void setMediumOfInstruction(WSNameValue mediumOfInstruction) {
        this.mediumOfInstruction = mediumOfInstruction;
    }

    public Month getMonthOfExamination() {
        return monthOfExamination;
    }

    public void setMonthOfExamination(Month monthOfExamination) {
        this.monthOfExamination = monthOfExamination;
    }

    public String getYearOfExamination() {
        return yearOfExamination;
    }

    public void setYearOfExamination(String yearOfExamination) {
        this.yearOfExamination = yearOfExamination;
    }

    public WSNameValue getExamBoard() {
        return examBoard;
    }

    public void setExamBoard(WSNameValue examBoard) {
        this.examBoard = examBoard;
    }

    public WSNameValue getCampaignSchool() {
        return campaignSchool;
    }

    public void setCampaignSchool(WSNameValue campaignSchool) {
        this.campaignSchool = campaignSchool;
    }

    public Boolean getIsMarkGradVisible() {
        return isMarkGradVisible;
    }

    public void setIsMarkGradVisible(Boolean markGradVisible) {
        isMarkGradVisible = markGradVisible;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Boolean getIsRepeatedSubject() {
        return isRepeatedSubject;
    }

    public void setIsRepeatedSubject(Boolean repeatedSubject) {
        isRepeatedSubject = repeatedSubject;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getModule() {
        return module;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public WSNameValue getEducationDepartment() {
        return educationDepartment;
    }

    public void setEducationDepartment(WSNameValue educationDepartment) {
        this.educationDepartment = educationDepartment;
    }

    public WSNameValue getCountry() {
        return country;
    }

    public void setCountry(WSNameValue country) {
        this.country = country;
    }

    public WSNameValue getCountryRegion() {
        return countryRegion;
    }

    public void setCountryRegion(WSNameValue countryRegion) {
        this.countryRegion = countryRegion;
    }

    public WSNameValue getCity() {
        return city;
    }

    public void setCity(WSNameValue city) {
        this.city = city;
    }

    public String getResultCapturingMode() {
        return resultCapturingMode;
    }

    public void setResultCapturingMode(String resultCapturingMode) {
        this.resultCapturingMode = resultCapturingMode;
    }

    /**
     * Unlike the is-prefixed flags, this maps to the property highestEducation. Nothing here
     * limits how many records of one person are marked true.
     */
    public Boolean getHighestEducation() {
        return highestEducation;
    }

    public void setHighestEducation(Boolean highestEducation) {
        this.highestEducation = highestEducation;
    }

    public Date getPeriodTo() {
        return periodTo;
    }

    public void setPeriodTo(Date periodTo) {
        this.periodTo = periodTo;
    }

    /**
     * hasMarksGrade and isMarkGradVisible are independent flags, and neither setter changes the
     * other or clears the marks fields.
     */
    public Boolean getHasMarksGrade() {
        return hasMarksGrade;
    }

    public void setHasMarksGrade(Boolean hasMarksGrade) {
        this.hasMarksGrade = hasMarksGrade;
    }

    /**
     * passType is kept apart from the free-text examResult and the coded resultStatus, and no
     * method keeps them consistent.
     */
    public WSNameValue getPassType() {
        return passType;
    }

    public void setPassType(WSNameValue passType) {
        this.passType = passType;
    }

    public String getStartYearCurrentOrLastSchoolAttended() {
        return startYearCurrentOrLastSchoolAttended;
    }

    public void setStartYearCurrentOrLastSchoolAttended(String startYearCurrentOrLastSchoolAttended) {
        this.startYearCurrentOrLastSchoolAttended = startYearCurrentOrLastSchoolAttended;
    }

    /**
     * The same property name appears in WSApplicantEducationHistoryDTO. Any code that copies
     * between the two by name depends on both spellings staying identical.
     */
    public String getStartYearAtSchoolHighestQaulificatioAttended() {
        return startYearAtSchoolHighestQaulificatioAttended;
    }

    public void setStartYearAtSchoolHighestQaulificatioAttended(String startYearAtSchoolHighestQaulificatioAttended) {
        this.startYearAtSchoolHighestQaulificatioAttended = startYearAtSchoolHighestQaulificatioAttended;
    }
}

/*
 * Describes one education-history entry for a person: exam and result details, marks or grade
 * figures, institution and location references, and placement strings such as program, batch,
 * period and section. It extends WSCustomDataVersionableEntity, and @XmlRootElement makes it a
 * JAXB root element. The Swagger annotations only supply descriptions for generated API
 * documentation. Accessors are direct field reads and writes. The only extra wiring is the custom
 * JSON deserializer on the yearOfExam setter and the pre-created list for subject marks.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.enumeration.GradeMarkEnum;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
@ApiModel(description = "Education History")
public class WSEducationHistory extends WSCustomDataVersionableEntity {

    /**
     * Holds a full WSPerson rather than the WSNameValue reference used in the economic-information
     * bean. A serializer walking this bean therefore includes the nested person's own properties.
     */
    @ApiModelProperty(value = "Person")
    private WSPerson person;
    @ApiModelProperty(value = "Exam Passed")
    private WSNameValue examPassed;
    @ApiModelProperty(value = "Exam Result")
    private String examResult;
    @ApiModelProperty(value = "Year Passed")
    private String yearPassed;
    @ApiModelProperty(value = "Exam Conducted By")
    private String examConductedBy;
    /**
     * This Boolean wrapper has a getIs accessor, so bean introspection names the property
     * isExistingStudent, keeping the is prefix. Null stands for unset.
     */
    @ApiModelProperty(value = "Is Existing Student")
    private Boolean isExistingStudent;
    /**
     * Starts as an empty ArrayList with capacity 0, so a fresh bean returns an empty list rather
     * than null. The setter can still replace it with null.
     */
    private List<WSSubjectMarkInfo> subjectMarkInfo = new ArrayList<WSSubjectMarkInfo>(0);
    @ApiModelProperty(value = "Result Status")
    private WSNameValue resultStatus;
    @ApiModelProperty(value = "Examination Year")
    private WSNameValue examinationYear;
    @ApiModelProperty(value = "Study Mode")
    private WSNameValue studyMode;
    @ApiModelProperty(value = "Institute Name")
    private String instituteName;
    @ApiModelProperty(value = "Specialization")
    private String specialization;
    /**
     * Only stores the chosen GradeMarkEnum constant. Nothing here ties it to marksOrGradeObtained,
     * maximumMarks or percentage.
     */
    @ApiModelProperty(value = "Grade Mark")
    private GradeMarkEnum gradeMark;
    /**
     * Marks, maximum and percentage are all Strings, so no arithmetic happens in this class. For
     * example, a result of 45 out of 50 does not yield "90" in percentage; percentage holds
     * whatever the caller set.
     */
    @ApiModelProperty(value = "Marks Or Grade Obtained")
    private String marksOrGradeObtained;
    @ApiModelProperty(value = "Maximum Marks")
    private String maximumMarks;
    @ApiModelProperty(value = "Percentage")
    private String percentage;
    @ApiModelProperty(value = "Remarks")
    private String remarks;
    /**
     * This is one of several year-related fields with different types. yearOfExam is a Date,
     * examinationYear a WSNameValue, yearOfExamination and yearPassed Strings, and
     * monthOfExamination a java.time.Month. None is derived from another here.
     */
    @ApiModelProperty(value = "Year Of Exam")
    private Date yearOfExam;
    @ApiModelProperty(value = "Place")
    private String place;
    @ApiModelProperty(value = "Enrollment Number")
    private String enrollmentNumber;
    /**
     * The fields from here on carry no ApiModelProperty, so generated documentation gives them no
     * description. They remain ordinary bean properties with accessors.
     */
    private WSNameValue mediumOfInstruction;
    /**
     * Being a java.time.Month enum, Jackson binds it by constant name, such as MARCH, not by free
     * text.
     */
    private java.time.Month monthOfExamination;
    private String yearOfExamination;
    private String program;
    private String batch;
    private String period;
    private String section;
    private WSNameValue campaignSchool;
    private Boolean isMarkGradVisible;
    private String filePath;
    private Boolean isRepeatedSubject;
    private String entityType;
    private String module;
    private Long entityId;

    /**
     * The school's location is held as four independent WSNameValue references. Nothing here
     * checks that city, countryRegion and country are consistent with each other.
     */
    private WSNameValue educationDepartment;
    private WSNameValue country;
    private WSNameValue countryRegion;
    private WSNameValue city;

    private Boolean isPassMatriculationExemption;

    /**
     * hasMarksGrade and isMarkGradVisible are separate Boolean flags, and neither setter updates
     * the other.
     */
    private Boolean hasMarksGrade;
    private WSNameValue passType;
    /**
     * Both start-year fields are free Strings with no format or range check.
     */
    private String startYearCurrentOrLastSchoolAttended;
    /**
     * The serialized property name follows the accessor spelling exactly, so altering this
     * identifier changes the name clients must send.
     */
    private String startYearAtSchoolHighestQaulificatioAttended;

    @ApiModelProperty(value = "Exam Board")
    private WSNameValue examBoard;

    /**
     * Returns null when the flag was never set, so callers must not unbox it straight to a
     * primitive boolean.
     */
    public Boolean getIsPassMatriculationExemption() {
        return isPassMatriculationExemption;
    }

    public void setIsPassMatriculationExemption(Boolean isPassMatriculationExemption) {
        this.isPassMatriculationExemption = isPassMatriculationExemption;
    }

    public WSPerson getPerson() {
        return person;
    }

    public void setPerson(WSPerson person) {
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
     * Returns the live list, not a copy. Callers that add to or remove from it change this bean
     * directly.
     */
    public List<WSSubjectMarkInfo> getSubjectMarkInfo() {
        return subjectMarkInfo;
    }

    /**
     * Stores the given list reference as is. Passing null makes later getSubjectMarkInfo calls
     * return null instead of the empty default.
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

    public Date getYearOfExam() {
        return yearOfExam;
    }

    /**
     * The annotation sits on the setter, so the custom deserializer applies only when JSON is read
     * into yearOfExam. The getter carries no matching annotation, so writing the value is left to
     * the mapper's own Date settings.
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

    public java.time.Month getMonthOfExamination() {
        return monthOfExamination;
    }

    /**
     * Accepts null, which leaves the month unset; nothing here requires it to match
     * yearOfExamination.
     */
    public void setMonthOfExamination(java.time.Month monthOfExamination) {
        this.monthOfExamination = monthOfExamination;
    }

    public String getYearOfExamination() {
        return yearOfExamination;
    }

    public void setYearOfExamination(String yearOfExamination) {
        this.yearOfExamination = yearOfExamination;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getBatch() {
        return batch;
    }

    public String getPeriod() {
        return period;
    }

    public String getSection() {
        return section;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setSection(String section) {
        this.section = section;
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

    public void setIsMarkGradVisible(Boolean isMarkGradVisible) {
        this.isMarkGradVisible = isMarkGradVisible;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * A single flag for the whole entry, separate from the per-subject entries in subjectMarkInfo;
     * setting it does not touch that list.
     */
    public Boolean getIsRepeatedSubject() {
        return isRepeatedSubject;
    }

    public void setIsRepeatedSubject(Boolean isRepeatedSubject) {
        this.isRepeatedSubject = isRepeatedSubject;
    }

    /**
     * entityType, module and entityId are stored independently. Nothing here checks that entityId
     * refers to something of the given entityType or module.
     */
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

    public Boolean getHasMarksGrade() {
        return hasMarksGrade;
    }

    public void setHasMarksGrade(Boolean hasMarksGrade) {
        this.hasMarksGrade = hasMarksGrade;
    }

    public WSNameValue getPassType() {
        return passType;
    }

    /**
     * Replaces the pass type reference without consulting resultStatus or
     * isPassMatriculationExemption, which stay as previously set.
     */
    public void setPassType(WSNameValue passType) {
        this.passType = passType;
    }

    public String getStartYearCurrentOrLastSchoolAttended() {
        return startYearCurrentOrLastSchoolAttended;
    }

    public void setStartYearCurrentOrLastSchoolAttended(String startYearCurrentOrLastSchoolAttended) {
        this.startYearCurrentOrLastSchoolAttended = startYearCurrentOrLastSchoolAttended;
    }

    public String getStartYearAtSchoolHighestQaulificatioAttended() {
        return startYearAtSchoolHighestQaulificatioAttended;
    }

    /**
     * Like every setter here, it stores the string unchanged, so empty text and null both pass
     * through as given.
     */
    public void setStartYearAtSchoolHighestQaulificatioAttended(String startYearAtSchoolHighestQaulificatioAttended) {
        this.startYearAtSchoolHighestQaulificatioAttended = startYearAtSchoolHighestQaulificatioAttended;
    }

}

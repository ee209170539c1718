/*
 * Holds one flattened marksheet job entry. It carries job, template and level ids, program, batch,
 * period and section names and ids, and student identity fields. It also holds publishing dates,
 * finance hold and status values, and several parameter lists. Every accessor reads or writes
 * exactly one field, with no validation, defaulting or conversion, so a getter returns whatever
 * was last set, or null. Several facts are held twice in different forms, and nothing keeps the
 * two copies in step, so callers must fill the copy that the consumer reads.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.MarksheetJobVariantLevels;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends BaseEntity, so an instance also carries whatever that base type holds. The class adds no
 * constructor, equals or hashCode of its own, and instances start with every field null.
 */
public class MarksheetJobDetailsModel extends BaseEntity {

    private Long admissionId;

    private String marksheetJobName;

    private String sectionName;

    private String batchName;

    private String periodName;

    private String admissionCode;

    /**
     * The Boolean flags in this class are wrapper objects that start as null, not false. Unboxing
     * an unset flag, as in if (model.getIsMarksheetPrint()), throws NullPointerException, so
     * compare with Boolean.TRUE where the flag may be unset.
     */
    private Boolean isMarksheetPrint;

    private String programName;

    /**
     * Held apart from firstName, middleName and lastName. No accessor builds it from those parts,
     * so setting only the parts leaves this null.
     */
    private String studentName;

    private Long academyLocationId;

    private Long personId;

    /**
     * A single period id, independent of periodIds. Setting one neither adds to nor reads from the
     * other, so a consumer that reads only one of them sees nothing from the other.
     */
    private Long periodId;

    private Long batchId;

    private Long courseVariantId;

    /**
     * marksheetJobId and marksheetJobDetailsId are separate Long fields. Nothing here derives one
     * from the other or checks that they belong together.
     */
    private Long marksheetJobId;

    private Long templateId;

    private String templateName;

    private Boolean isStudentMapped;

    private String marksheetPath;

    private Long programId;

    private String sectionCode;

    private String marksheetLevelName;

    private Long marksheetLevelId;

    private Long sectionId;

    private Long previewTemplateId;

    private Boolean isPublishMarksheet;

    private Long marksheetJobDetailsId;

    private Boolean isConsolidated;

    private Long studentId;

    /**
     * The set is stored and returned by reference. Later changes to the set passed to
     * setJobLevelsToPrint, or to the set returned by the getter, show up in this model.
     */
    private Set<MarksheetJobVariantLevels> jobLevelsToPrint;

    /**
     * Date objects are mutable and are stored and returned without copying. This value is separate
     * from the String examinationPublishDate, and neither is parsed from or formatted into the
     * other.
     */
    private Date publishDate;

    /**
     * Independent of the String examinationResultDate. Setting this Date leaves that text
     * unchanged, so the two can disagree.
     */
    private Date examResultDate;

    private Long intakeYearId;

    private Long academicTermId;

    private String marksheetFilePattern;

    private String studentCode;

    private Boolean isConsiderProgramTransfer;

    private String firstName;

    private String middleName;

    private String lastName;

    private Boolean whetherFixedDate;

    /**
     * A String kept apart from the FinanceHoldStatus enum in financeHold. Neither setter converts
     * to the other, so they can hold conflicting values, and this text is not checked against the
     * enum's names.
     */
    private String financeHoldStatus;
    /**
     * Raw String form, held apart from the three parameter lists below. No accessor here parses it
     * into those lists or joins them back into it.
     */
    private String additionalParameters;
    /**
     * This list maps keys to Boolean values, while the second and third lists map keys to String
     * values. All three are stored and returned by reference and read back as null until set.
     */
    private List<Map<String, Boolean>> additionalParameterList;
    private List<Map<String, String>> secondAdditionalParameterList;
    private List<Map<String, String>> thirdAdditionalParameterList;
    /**
     * A free-form status String; no set of allowed values is enforced here.
     */
    private String status;
    /**
     * Typed enum form of the finance hold. It reads back as null until set, independently of
     * financeHoldStatus.
     */
    private FinanceHoldStatus financeHold;
    /**
     * Stored by reference. Null and an empty list are different states here, and nothing
     * normalises one into the other.
     */
    private List<Long> periodIds;
    private Boolean studentStatus;
    private Boolean calculationDone;
    private Long userId;
    /**
     * Text forms of the result and publish dates. Their format is whatever the caller supplies,
     * since nothing here checks or parses it.
     */
    private String examinationResultDate;
    private String examinationPublishDate;
    /**
     * The configuration id and programBatchPeriodConfigurationName are set separately, so keeping
     * them about the same record is up to the caller.
     */
    private Long programBatchPeriodConfigurationId;
    private String code;
    private String programBatchPeriodConfigurationName;
    /**
     * Carries the same flag name as MarksheetJobSubLevelModel. Nothing here copies the value
     * between the two models.
     */
    private Boolean autoSchemeSelection;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Long getIntakeYearId() {
        return intakeYearId;
    }

    public void setIntakeYearId(Long intakeYearId) {
        this.intakeYearId = intakeYearId;
    }

    public Long getAcademicTermId() {
        return academicTermId;
    }

    public void setAcademicTermId(Long academicTermId) {
        this.academicTermId = academicTermId;
    }

    /**
     * A get prefix followed by Is on a Boolean wrapper makes the JavaBeans property name
     * isConsolidated. The setter's parameter name, consolidated, does not change that.
     */
    public Boolean getIsConsolidated() {
        return isConsolidated;
    }

    public void setIsConsolidated(Boolean consolidated) {
        isConsolidated = consolidated;
    }

    public Long getMarksheetLevelId() {
        return marksheetLevelId;
    }

    public void setMarksheetLevelId(Long marksheetLevelId) {
        this.marksheetLevelId = marksheetLevelId;
    }

    /**
     * The isPublishMarksheet accessors are interleaved with the marksheetJobDetailsId ones. They
     * still pair up by name, so the property is isPublishMarksheet.
     */
    public Boolean getIsPublishMarksheet() {
        return isPublishMarksheet;
    }

    public Long getMarksheetJobDetailsId() {
        return marksheetJobDetailsId;
    }

    public void setIsPublishMarksheet(Boolean publishMarksheet) {
        isPublishMarksheet = publishMarksheet;
    }

    public void setMarksheetJobDetailsId(Long marksheetJobDetailsId) {
        this.marksheetJobDetailsId = marksheetJobDetailsId;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public String getMarksheetJobName() {
        return marksheetJobName;
    }

    public void setMarksheetJobName(String marksheetJobName) {
        this.marksheetJobName = marksheetJobName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
    }

    public Boolean getIsMarksheetPrint() {
        return isMarksheetPrint;
    }

    /**
     * The parameter shadows the field, so the this. qualifier is what makes the assignment reach
     * the field.
     */
    public void setIsMarksheetPrint(Boolean isMarksheetPrint) {
        this.isMarksheetPrint = isMarksheetPrint;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public Long getMarksheetJobId() {
        return marksheetJobId;
    }

    public void setMarksheetJobId(Long marksheetJobId) {
        this.marksheetJobId = marksheetJobId;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    /**
     * Same is-prefixed naming as isConsolidated: the property name is isStudentMapped, backed by a
     * wrapper Boolean that may be null.
     */
    public Boolean getIsStudentMapped() {
        return isStudentMapped;
    }

    public void setIsStudentMapped(Boolean studentMapped) {
        isStudentMapped = studentMapped;
    }

    public String getMarksheetPath() {
        return marksheetPath;
    }

    public void setMarksheetPath(String marksheetPath) {
        this.marksheetPath = marksheetPath;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getMarksheetLevelName() {
        return marksheetLevelName;
    }

    public void setMarksheetLevelName(String marksheetLevelName) {
        this.marksheetLevelName = marksheetLevelName;
    }

    public Long getPreviewTemplateId() {
        return previewTemplateId;
    }

    public void setPreviewTemplateId(Long previewTemplateId) {
        this.previewTemplateId = previewTemplateId;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public Set<MarksheetJobVariantLevels> getJobLevelsToPrint() {
        return jobLevelsToPrint;
    }

    public void setJobLevelsToPrint(Set<MarksheetJobVariantLevels> jobLevelsToPrint) {
        this.jobLevelsToPrint = jobLevelsToPrint;
    }

    public Date getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(Date publishDate) {
        this.publishDate = publishDate;
    }

    public Date getExamResultDate() {
        return examResultDate;
    }

    public void setExamResultDate(Date examResultDate) {
        this.examResultDate = examResultDate;
    }

    public String getMarksheetFilePattern() {
        return marksheetFilePattern;
    }

    public void setMarksheetFilePattern(String marksheetFilePattern) {
        this.marksheetFilePattern = marksheetFilePattern;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    /**
     * The property name is isConsiderProgramTransfer. The same flag on MarksheetJobModel is a
     * separate field that this model does not read.
     */
    public Boolean getIsConsiderProgramTransfer() {
        return isConsiderProgramTransfer;
    }

    public void setIsConsiderProgramTransfer(Boolean isConsiderProgramTransfer) {
        this.isConsiderProgramTransfer = isConsiderProgramTransfer;
    }

    public Boolean getWhetherFixedDate() {
        return whetherFixedDate;
    }

    public void setWhetherFixedDate(Boolean whetherFixedDate) {
        this.whetherFixedDate = whetherFixedDate;
    }

    public String getFinanceHoldStatus() {
        return financeHoldStatus;
    }

    public void setFinanceHoldStatus(String financeHoldStatus) {
        this.financeHoldStatus = financeHoldStatus;
    }

    public String getAdditionalParameters() {
        return additionalParameters;
    }

    public void setAdditionalParameters(String additionalParameters) {
        this.additionalParameters = additionalParameters;
    }

    /**
     * Returns the live list, so changes a caller makes to it, or to its maps, alter the value this
     * model holds.
     */
    public List<Map<String, Boolean>> getAdditionalParameterList() {
        return additionalParameterList;
    }

    public void setAdditionalParameterList(List<Map<String, Boolean>> additionalParameterList) {
        this.additionalParameterList = additionalParameterList;
    }

    public List<Map<String, String>> getSecondAdditionalParameterList() {
        return secondAdditionalParameterList;
    }

    public void setSecondAdditionalParameterList(List<Map<String, String>> secondAdditionalParameterList) {
        this.secondAdditionalParameterList = secondAdditionalParameterList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public FinanceHoldStatus getFinanceHold() {
        return financeHold;
    }

    public void setFinanceHold(FinanceHoldStatus financeHold) {
        this.financeHold = financeHold;
    }

    /**
     * Returns the list as stored, or null when never set, not an empty list.
     */
    public List<Long> getPeriodIds() {
        return periodIds;
    }

    public void setPeriodIds(List<Long> periodIds) {
        this.periodIds = periodIds;
    }

    public List<Map<String, String>> getThirdAdditionalParameterList() {
        return thirdAdditionalParameterList;
    }

    public void setThirdAdditionalParameterList(List<Map<String, String>> thirdAdditionalParameterList) {
        this.thirdAdditionalParameterList = thirdAdditionalParameterList;
    }

    public Boolean getStudentStatus() {
        return studentStatus;
    }

    public void setStudentStatus(Boolean studentStatus) {
        this.studentStatus = studentStatus;
    }

    public Boolean getCalculationDone() {
        return calculationDone;
    }

    public void setCalculationDone(Boolean calculationDone) {
        this.calculationDone = calculationDone;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Returns the text exactly as set. It is not formatted from getExamResultDate, which may hold
     * a different date or be null.
     */
    public String getExaminationResultDate() {
        return examinationResultDate;
    }

    public void setExaminationResultDate(String examinationResultDate) {
        this.examinationResultDate = examinationResultDate;
    }

    public String getExaminationPublishDate() {
        return examinationPublishDate;
    }

    public void setExaminationPublishDate(String examinationPublishDate) {
        this.examinationPublishDate = examinationPublishDate;
    }

    public Long getProgramBatchPeriodConfigurationId() {
        return programBatchPeriodConfigurationId;
    }

    public void setProgramBatchPeriodConfigurationId(Long programBatchPeriodConfigurationId) {
        this.programBatchPeriodConfigurationId = programBatchPeriodConfigurationId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProgramBatchPeriodConfigurationName() {
        return programBatchPeriodConfigurationName;
    }

    public void setProgramBatchPeriodConfigurationName(String programBatchPeriodConfigurationName) {
        this.programBatchPeriodConfigurationName = programBatchPeriodConfigurationName;
    }

    /**
     * A wrapper Boolean that reads back null until set. Callers that need a definite value must
     * decide how null is treated.
     */
    public Boolean getAutoSchemeSelection() {
        return autoSchemeSelection;
    }

    public void setAutoSchemeSelection(Boolean autoSchemeSelection) {
        this.autoSchemeSelection = autoSchemeSelection;
    }
}

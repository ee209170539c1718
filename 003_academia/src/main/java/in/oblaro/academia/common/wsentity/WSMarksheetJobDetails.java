/*
 * Carries the data for one marksheet job entry: ids and display names for the job, section, batch,
 * period, program, student and template, plus flags, dates and file locations. It holds no logic.
 * Every method is a plain getter or setter on one private field, so nothing is checked, defaulted
 * or derived here. Callers must fill in whatever the code that reads it needs. All fields are
 * wrapper or reference types that start as null, so an unset Long or Boolean comes back null
 * rather than zero or false.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FinanceHoldStatus;

import java.util.Date;
import java.util.List;

public class WSMarksheetJobDetails extends WSVersionableEntity {

	/**
	 * marksheetJobId and marksheetJobDetailsId are separate fields; setting one never changes the
	 * other.
	 */
	private Long marksheetJobId;
	private Long sectionId;
	private Long batchId;
	private Long admissionId;
	/**
	 * The Boolean flags in this class have three states and are null until set. Unboxing a null
	 * one into a primitive boolean throws NullPointerException, so readers should check for null
	 * or compare with Boolean.TRUE.
	 */
	private Boolean isMarksheetPrint;
	private String marksheetJobName;
	private String sectionName;
	private String batchName;
	private String periodName;
	private String admissionCode;
	private String programName;
	/**
	 * Kept apart from firstName, middleName and lastName. Nothing here builds the full name from
	 * the parts or splits it, so whoever sets them keeps them consistent.
	 */
	private String studentName;
	private Boolean isStudentMapped;
	private String marksheetPath;
	private Long programId;
	private String sectionCode;
	private Long academyLocationId;
	private Long personId;
	private Long periodId;
	private Long courseVariantId;
	private Long templateId;
	private Long marksheetLevelId;
	private String marksheetLevelName;
	/**
	 * Stored and returned by reference with no copy, so changes to the list passed in, or to the
	 * list handed back, show up in this object. It stays null until set.
	 */
	private List<WSNameValue> sectionIds;
	private String templateName;
	private Long previewTemplateId;
	private Boolean isPublishMarksheet;
	private Long marksheetJobDetailsId;
	private Boolean isConsolidated;

	/**
	 * studentId, personId and admissionId are independent fields. No method links one to another.
	 */
	private Long studentId;
	private Boolean isAlreadyExist;
	/**
	 * java.util.Date is mutable and is stored by reference, so changing the Date object after
	 * calling the setter also changes what this object returns.
	 */
	private Date publishDate;
	private Date examResultDate;
	private Long documentId;
	private String documentPath;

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
	 * Text form of a finance hold status. financeHold holds a FinanceHoldStatus value instead, and
	 * this class does not keep the two in step.
	 */
	private String financeHoldStatus;
	
	/**
	 * Free-form text. Its format is fixed wherever it is written and read; this class passes it
	 * through unchanged.
	 */
	private String additionalParameters; //store additional parameters
	private FinanceHoldStatus financeHold;
	private Boolean studentStatus;
	private Boolean calculationDone;
	
	/**
	 * These text dates sit beside the Date fields publishDate and examResultDate. No conversion
	 * happens between the two forms here, so each must be set on its own.
	 */
	private String examinationResultDate;
	private String examinationPublishDate;
	/**
	 * Starts as null here, while WSMarksheetJobSubLevel starts its field of the same name at
	 * false. Code that copies between the two should not assume either default.
	 */
	private Boolean autoSchemeSelection;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(final String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(final String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(final String lastName) {
		this.lastName = lastName;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(final Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(final Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	/**
	 * Because the field is a Boolean wrapper, the accessor uses the get prefix; JavaBeans tools
	 * and JAXB see the property name as isConsolidated.
	 */
	public Boolean getIsConsolidated() {
		return isConsolidated;
	}

	public void setIsConsolidated(final Boolean isConsolidated) {
		this.isConsolidated = isConsolidated;
	}

	public Long getMarksheetLevelId() {
		return marksheetLevelId;
	}

	public void setMarksheetLevelId(final Long marksheetLevelId) {
		this.marksheetLevelId = marksheetLevelId;
	}

	public Long getMarksheetJobDetailsId() {
		return marksheetJobDetailsId;
	}

	public void setMarksheetJobDetailsId(final Long marksheetJobDetailsId) {
		this.marksheetJobDetailsId = marksheetJobDetailsId;
	}

	public Boolean getIsPublishMarksheet() {
		return isPublishMarksheet;
	}

	public void setIsPublishMarksheet(final Boolean isPublishMarksheet) {
		this.isPublishMarksheet = isPublishMarksheet;
	}

	public Long getMarksheetJobId() {
		return marksheetJobId;
	}

	public void setMarksheetJobId(final Long marksheetJobId) {
		this.marksheetJobId = marksheetJobId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(final Long sectionId) {
		this.sectionId = sectionId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(final Long batchId) {
		this.batchId = batchId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(final Long admissionId) {
		this.admissionId = admissionId;
	}

	public Boolean getIsMarksheetPrint() {
		return isMarksheetPrint;
	}

	public void setIsMarksheetPrint(final Boolean isMarksheetPrint) {
		this.isMarksheetPrint = isMarksheetPrint;
	}

	public String getMarksheetJobName() {
		return marksheetJobName;
	}

	public void setMarksheetJobName(final String marksheetJobName) {
		this.marksheetJobName = marksheetJobName;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(final String sectionName) {
		this.sectionName = sectionName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(final String batchName) {
		this.batchName = batchName;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(final String periodName) {
		this.periodName = periodName;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(final String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(final String programName) {
		this.programName = programName;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(final String studentName) {
		this.studentName = studentName;
	}

	public Boolean getIsStudentMapped() {
		return isStudentMapped;
	}

	public void setIsStudentMapped(final Boolean isStudentMapped) {
		this.isStudentMapped = isStudentMapped;
	}

	public String getMarksheetPath() {
		return marksheetPath;
	}

	public void setMarksheetPath(final String marksheetPath) {
		this.marksheetPath = marksheetPath;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(final Long programId) {
		this.programId = programId;
	}

	public String getSectionCode() {
		return sectionCode;
	}

	public void setSectionCode(final String sectionCode) {
		this.sectionCode = sectionCode;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(final Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(final Long personId) {
		this.personId = personId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(final Long periodId) {
		this.periodId = periodId;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(final Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(final Long templateId) {
		this.templateId = templateId;
	}

	/**
	 * Returns the stored list itself, not a copy, and returns null if no list was ever set.
	 */
	public List<WSNameValue> getSectionIds() {
		return sectionIds;
	}

	public void setSectionIds(final List<WSNameValue> sectionIds) {
		this.sectionIds = sectionIds;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(final String templateName) {
		this.templateName = templateName;
	}

	public String getMarksheetLevelName() {
		return marksheetLevelName;
	}

	public void setMarksheetLevelName(final String marksheetLevelName) {
		this.marksheetLevelName = marksheetLevelName;
	}

	public Long getPreviewTemplateId() {
		return previewTemplateId;
	}

	public void setPreviewTemplateId(final Long previewTemplateId) {
		this.previewTemplateId = previewTemplateId;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(final Long studentId) {
		this.studentId = studentId;
	}

	public Boolean getIsAlreadyExist() {
		return isAlreadyExist;
	}

	public void setIsAlreadyExist(final Boolean isAlreadyExist) {
		this.isAlreadyExist = isAlreadyExist;
	}

	/**
	 * Returns the same Date instance held in the field, so a caller that modifies it changes this
	 * object.
	 */
	public Date getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(final Date publishDate) {
		this.publishDate = publishDate;
	}

	public Date getExamResultDate() {
		return examResultDate;
	}

	public void setExamResultDate(final Date examResultDate) {
		this.examResultDate = examResultDate;
	}

	public Long getDocumentId() {
		return documentId;
	}

	public void setDocumentId(final Long documentId) {
		this.documentId = documentId;
	}

	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentPath(final String documentPath) {
		this.documentPath = documentPath;
	}
	
	public String getMarksheetFilePattern() {
		return marksheetFilePattern;
	}

	public void setMarksheetFilePattern(final String marksheetFilePattern) {
		this.marksheetFilePattern = marksheetFilePattern;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(final String studentCode) {
		this.studentCode = studentCode;
	}

	public Boolean getIsConsiderProgramTransfer() {
		return isConsiderProgramTransfer;
	}

	public void setIsConsiderProgramTransfer(final Boolean isConsiderProgramTransfer) {
		this.isConsiderProgramTransfer = isConsiderProgramTransfer;
	}

	public Boolean getWhetherFixedDate() {
		return whetherFixedDate;
	}

	public void setWhetherFixedDate(final Boolean whetherFixedDate) {
		this.whetherFixedDate = whetherFixedDate;
	}

	public String getFinanceHoldStatus() {
		return financeHoldStatus;
	}

	public void setFinanceHoldStatus(final String financeHoldStatus) {
		this.financeHoldStatus = financeHoldStatus;
	}
	
	public String getAdditionalParameters() {
		return additionalParameters;
	}

	public void setAdditionalParameters(String additionalParameters) {
		this.additionalParameters = additionalParameters;
	}

	public FinanceHoldStatus getFinanceHold() {
		return financeHold;
	}

	public void setFinanceHold(FinanceHoldStatus financeHold) {
		this.financeHold = financeHold;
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

	public Boolean getAutoSchemeSelection() {
		return autoSchemeSelection;
	}

	public void setAutoSchemeSelection(Boolean autoSchemeSelection) {
		this.autoSchemeSelection = autoSchemeSelection;
	}
}

package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSEmployeeJobApplication;
import in.oblaro.academia.common.wsentity.WSEmployeeJobEducationHistoryModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EmployeeJobApplication;

import java.util.Date;
import java.util.List;

/**
 * Extends GenericIDGenService rather than GenericService, unlike most services in this package.
 */
public interface EmployeeJobApplicationService extends GenericIDGenService<EmployeeJobApplication> {

	/**
	 * Save job application
	 * 
	 * @param model
	 * @return
	 */
	public Long saveJobApplication(final WSEmployeeJobApplication model);

	/**
	 * Find Employee Job application code by smart search criteria
	 * 
	 * @param searchCriteria
	 * @return
	 */
	public List<WSNameValue> findApplicationCodes(final String searchCriteria);

	/**
	 * Find Employee Job title by smart search criteria
	 * 
	 * @param searchCriteria
	 * @return
	 */
	public List<WSNameValue> findJobTitle(final String searchCriteria);

	/**
	 * Find Employee applicant name smart search criteria
	 * 
	 * @param searchCriteria
	 * @return
	 */
	public List<WSNameValue> findApplicantName(final String searchCriteria);

	/**
	 * Find job application details by search criteria
	 * 
	 * @param jobApplicationId
	 * @param applicationCode
	 * @param jobTitle
	 * @param applicantName
	 * @param applicationStatus
	 * @param applicantType
	 * @param source
	 * @param departmentId
	 * @param designationId
	 * @param employmentTypeId
	 * @param jobCategoryId
	 * @param campusId
	 * @param employeeId
	 * @param industryTypeId
	 * @return
	 */
	public List<WSEmployeeJobApplication> findJobApplicationGridData(final Long jobApplicationId, final String applicationCode, final String jobTitle, final String applicantName, final String applicationStatus, final String applicantType, final String source, final Long departmentId, final Long designationId, final Long employmentTypeId, final Long jobCategoryId, final Long campusId, final Long employeeId, final Long industryTypeId, Date fromDate, Date toDate);

	/**
	 * Method to find Job Application by Application Id
	 * 
	 * @param appId
	 * @return
	 */
	List<EmployeeJobApplication> findByIds(List<Long> appId);

	/**
	 * Method to upadte Job Application for Job Posting approve/reject
	 * 
	 * @param applications
	 * @param success
	 */
	void updateJobApplications(List<EmployeeJobApplication> applications, Boolean success);

	/**
	 * @param applicationIds
	 * @return
	 */
	List<EmployeeJobApplication> findLanguageAndEducation(List<Long> applicationIds);

	/**
	 * Takes no filter arguments, so whatever counts as approved is decided inside the
	 * implementation.
	 */
	List<EmployeeJobApplication> findApproveApplications();

	/**
	 * @param applicationId
	 * @return
	 */
	WSEmployeeJobEducationHistoryModel findEducationHistory(Long applicationId);

	/**
	 * Every Excel report here takes ExportDocumentData and returns the workbook as bytes. Each
	 * declares the checked CloneNotSupportedException, so callers must catch or rethrow it.
	 */
	byte[] generateApplicantWorkExperienceExcelReport(ExportDocumentData exportData) throws CloneNotSupportedException;

	/**
	 * Shares the argument and the checked exception of the sectioned applicant reports listed
	 * around it.
	 */
	byte[] generateExcelReport(ExportDocumentData exportData) throws CloneNotSupportedException;

	byte[] generateApplicantContactDetailsExcelReport(ExportDocumentData exportData) throws CloneNotSupportedException;

	byte[] generateApplicantReferencesDetailsExcelReport(ExportDocumentData exportData) throws CloneNotSupportedException;

	byte[] generateApplicantOtherInformationExcelReport(ExportDocumentData exportData) throws CloneNotSupportedException;

	byte[] generateApplicantPersonalDetailsExcelReport(ExportDocumentData exportData) throws CloneNotSupportedException;

	byte[] generateApplicantNonAcademicExcelReport(ExportDocumentData exportData) throws CloneNotSupportedException;

}

/*
 * Declares job application queries on the id-generating generic DAO. Text searches return
 * name-value pairs by code, title or applicant name. A grid search runs over many filters limited
 * to the authorized batch ids. Section loaders each take a list of application ids and return one
 * model type per section, such as work experience, contacts or references.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSContactDetailsJobApplicantModel;
import in.oblaro.academia.common.wsentity.WSEducationHistoryJobApplicantModel;
import in.oblaro.academia.common.wsentity.WSEmployeeJobApplication;
import in.oblaro.academia.common.wsentity.WSEmployeeJobEducationHistoryModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNonAcademicJobApplicantModel;
import in.oblaro.academia.common.wsentity.WSOtherInformationJobApplicantModel;
import in.oblaro.academia.common.wsentity.WSPersonalDetailJobApplicantModel;
import in.oblaro.academia.common.wsentity.WSReferencesJobApplicantModel;
import in.oblaro.academia.common.wsentity.WSWorkExperienceJobApplicantModel;
import in.oblaro.academia.server.entity.EmployeeJobApplication;

import java.util.Date;
import java.util.List;

public interface EmployeeJobApplicationDAO extends GenericIDGenDAO<EmployeeJobApplication, Long> {

	List<WSNameValue> findApplicationCodes(String applicationCode);

	List<WSNameValue> findJobTitle(String jobTitle);

	List<WSNameValue> findApplicantName(String applicantName);

	/**
	 * Takes seventeen positional arguments, several sharing the Long or String type, so swapping
	 * two of them still compiles; call sites must follow this exact order.
	 */
	List<WSEmployeeJobApplication> findJobApplicationGridData(Long batchId, String jobTitle, String jobStatus, String email, String phone, String applicantName, String status, Long jobType, Long programId, Long departmentId, Long CampusLocationId, Long designationId, Long gradeId, Long statusId, Date dueDate, Date validDate, List<Long> authorizedBatchIds);

	List<EmployeeJobApplication> findByIds(List<Long> applicationId);

	List<EmployeeJobApplication> findLanguageAndEducation(List<Long> identifier);

	List<EmployeeJobApplication> findApproveApplications();

	/**
	 * Unlike the list-taking section loaders, this takes one identifier and returns one model.
	 */
	WSEmployeeJobEducationHistoryModel findEducationHistory(Long identifier);

	List<WSWorkExperienceJobApplicantModel> getWorkExperienceDetails(List<Long> identifier);

	List<WSEducationHistoryJobApplicantModel> getApplicantEducationHistory(List<Long> identifier);

	List<WSContactDetailsJobApplicantModel> getApplicantContactDetails(List<Long> identifiers);

	List<WSReferencesJobApplicantModel> getApplicantReferencesDetails(List<Long> identifiers);

	List<WSOtherInformationJobApplicantModel> getApplicantOtherInformation(List<Long> identifiers);

	List<WSPersonalDetailJobApplicantModel> getApplicantPersonalDetails(List<Long> identifiers);

	List<WSNonAcademicJobApplicantModel> getApplicantNonAcademic(List<Long> identifiers);

}

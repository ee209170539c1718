package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.EmployeeJobMappingStatusEnum;
import in.oblaro.academia.common.enumeration.EmployeeJobPublishStatusEnum;
import in.oblaro.academia.common.wsentity.WSEmployeeJobPostingLocation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EmployeeJobPosting;
import in.oblaro.academia.server.entity.EmployeeJobPostingFormModules;

import java.util.Date;
import java.util.List;

/**
 * Extends GenericIDGenService rather than GenericService. Smart-search lookups return WSNameValue
 * pairs, while the grid query returns entities.
 */
public interface EmployeeJobPostingService extends GenericIDGenService<EmployeeJobPosting> {

	/**
	 * Find Job Posting code by smart search criteria
	 * 
	 * @param searchCriteria
	 * @return
	 */
	public List<WSNameValue> findJobCodesSmartSearch(final String searchCriteria);

	/**
	 * Find Job Posting title by smart search criteria
	 * 
	 * @param searchCriteria
	 * @return
	 */
	public List<WSNameValue> findJobTitleSmartSearch(final String searchCriteria);

	/**
	 * Find job posting details by search criteria
	 * 
	 * @param campusId
	 * @param jobCode
	 * @param jobTitle
	 * @param departmentId
	 * @param jobPublishStatus
	 * @param postingStatus
	 * @return
	 */
	public List<EmployeeJobPosting> findJobPostingGridData(final Long campusId, final String jobCode, final String jobTitle, final Long departmentId, final EmployeeJobPublishStatusEnum jobPublishStatus, final EmployeeJobMappingStatusEnum postingStatus, Date fromDate, Date toDate, Boolean active);

	/**
	 * Find Employee job management module setup data
	 * 
	 * @return
	 */
	public List<EmployeeJobPostingFormModules> findAllEmployeeJobFormModulesModuleSetupData();

	
	/**
	 * Returns location web models, not postings, and takes no filter.
	 */
	List<WSEmployeeJobPostingLocation> getPublishedJob();

	/**
	 * Unlike getPublishedJob, this returns EmployeeJobPosting entities; it also takes no filter.
	 */
	List<EmployeeJobPosting> getPublishedJobWithTillDate();
}

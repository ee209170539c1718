/*
 * Declares operations on applications to evaluation groups. These cover creating them from an
 * ExamGroupApplicationsModel, listing them with filters and paging, and reading entries and
 * statuses for one application master and group. Other methods update one application's status and
 * take course data for fees and grids. Listings come back as ApplyForEvaluationGroupListingModel,
 * which mapHallTicketData also takes and returns, so a listing can be passed straight into it.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationGroupApplications;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.ExamGroupApplicationsModel;
import in.oblaro.academia.server.model.ExamGroupCourseGridModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface EvaluationGroupApplicationsService extends GenericService<EvaluationGroupApplications>{

	public String evaluationGroupApplicationsCreate(ExamGroupApplicationsModel applicationsModel);
	
	/**
	 * isAbsent and searchText are Strings, unlike the Long id filters before them.
	 */
	public List<ApplyForEvaluationGroupListingModel> findAllEvaluationGroupApplications(DataListCriteria criteria, Long academyLocationId, Long programId,
			Long batchId, Long periodId, Long evaluationGroupId, String isAbsent, String searchText);

	/**
	 * Returns a Set, so duplicate entries collapse into one.
	 */
	public Set<String> findAllExistingGroupApplications(Long applicationMasterId, Long grpId);
    
	/**
	 * Keyed and valued by String, for the same application master and group ids as the set lookup
	 * above.
	 */
	public Map<String, String> findAllGroupApplicationStatus(Long applicationMasterId, Long grpId);

	public List<EvaluationGroupApplications> findAllCourseForFeeCalculation(Long applicationMasterId,
			Long batchId);

	/**
	 * Returns counts as Long values keyed by String for one evaluation group.
	 */
	public Map<String, Long> findAllCourseCountByEvaluationGroup(Long evaluationGroupId);

	public List<ExamGroupCourseGridModel> findAllCoursesForEvalGroup(DataListCriteria dataListCriteria, Long applyForEvaluationGroupId, Long evaluationGroupId, String isAbsent);

	/**
	 * Takes a primitive boolean for absence, so null cannot be passed here, while the listing
	 * methods take isAbsent as a String.
	 */
	public String updateApplicationGroupStatus(String comment, Long evaluationGroupApplicationId, boolean isAbsent);

	/**
	 * Takes a listing and a hall ticket id and returns a listing of the same model type.
	 */
	public List<ApplyForEvaluationGroupListingModel> mapHallTicketData(List<ApplyForEvaluationGroupListingModel> list, Long hallTicketId);
	
	
}

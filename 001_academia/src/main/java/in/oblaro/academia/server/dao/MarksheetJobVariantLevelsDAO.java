/*
 * Declares the data-access contract for MarksheetJobVariantLevels. It supplies grid listings and
 * evaluation-plan names as listing models, course choices as NameValueModel pairs, and plain Long
 * id lists for publish checks and mapped variants.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.MarksheetJobVariantLevels;
import in.oblaro.academia.server.model.MarksheetJobVariantLevelsListingModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface MarksheetJobVariantLevelsDAO extends GenericDAO<MarksheetJobVariantLevels, Long> {

	List<MarksheetJobVariantLevelsListingModel> gridData(DataListCriteria listCriteria, Long marksheetjobId, Long jobSubDetailId);

	List<MarksheetJobVariantLevelsListingModel> marksheetJobEvaluationPlanNames(DataListCriteria listCriteria, Long resultStatusId, Long periodId);

	/**
	 * The active filter is a Boolean wrapper, alongside eight Long ids, a list of program ids and
	 * a search text.
	 */
	List<NameValueModel> findAllCoursesBasedOnMarksheetJob(List<Long> programIds, Long marksheetJobId, Long programId,
			Long batchId, Long periodId, Long courseId, Long sectionId, Long resultStatus, Boolean active, String searchText, Long evaluationPlanId);

	/**
	 * Although the second parameter is named evaluationPlanId, it is an EvaluationLevelEnum value,
	 * not an id.
	 */
	List<MarksheetJobVariantLevelsListingModel> marksheetCVDetailsByJobLevelId(Long resultStatusLevelId, EvaluationLevelEnum evaluationPlanId);

	/**
	 * Takes a list of course variant ids and returns Long values instead of entities.
	 */
	List<Long> getWhetherPublishMarksheetByCourseVariant(List<Long> ids);

	List<Long> findAllMappedCourseVariants(Long periodResultStatusId);

}

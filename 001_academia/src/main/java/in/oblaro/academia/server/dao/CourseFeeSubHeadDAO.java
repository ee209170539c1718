/*
 * Declares the data-access contract for CourseFeeSubHead, adding list lookups by fee definition or
 * repetition definition, a Double total and a delete by id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.model.CourseFeeSubHeadModel;

import java.util.List;

public interface CourseFeeSubHeadDAO extends GenericDAO<CourseFeeSubHead, Long> {
	
	List<CourseFeeSubHead> gridData(DataListCriteria dataListCriteria);

	/**
	 * The two Boolean flags are boxed, so null can be passed for either one.
	 */
	List<CourseFeeSubHeadModel> findSubHeadsByCourseFeeId(DataListCriteria dataListCriteria, Long courseFeeDefinitionId, Boolean feeDefinationEditable,
			Boolean isSelected);

	List<CourseFeeSubHead> findByProgramBatchPeriodCourseFeeId(Long courseFeeDefinitionId);

	List<CourseFeeSubHead> findByCourseFeeDefinationId(Long courseFeeDefinitionId);

	List<CourseFeeSubHead> findByCourseRepeatitionDefination(Long courseRepeatitionDefinitionId);

	/**
	 * The boxed Double total can be null, so callers should check it before unboxing it for
	 * arithmetic.
	 */
	Double findCourseFeeSubHeadTotalAmount(Long programbatchperiodCourseFeeId, Long feePlanId);

	/**
	 * Returns void, so callers get no count of the rows removed.
	 */
	void deleteCourseFeeSubHeadsById(Long feeSubHeadId);

	List<CourseFeeSubHead> findCourseFeeSubHeadsByRepeadFeeDefId(Long earlyRegFeeDefinationId);

}

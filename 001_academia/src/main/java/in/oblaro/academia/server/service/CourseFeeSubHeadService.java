/*
 * Declares fee sub-head queries over GenericService for CourseFeeSubHead, returning entity or
 * model lists and one Double total.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.model.CourseFeeSubHeadModel;

import java.util.List;

public interface CourseFeeSubHeadService extends GenericService<CourseFeeSubHead> {

	List<CourseFeeSubHead> gridData(DataListCriteria searchCriteria);

    List<CourseFeeSubHeadModel> findSubHeadsByCourseFeeId(DataListCriteria searchCriteria, Long courseFeeDefinationId, Boolean editMode, Boolean applyForNewCourse);

	List<CourseFeeSubHead> findByCourseRepeatitionDefination(Long sbtpdId);
	
	/**
	 * Returns a boxed Double, which the language allows to be null, so arithmetic on the result
	 * needs a null check first.
	 */
	Double findCourseFeeSubHeadTotalAmount(Long courseFeeDefinatonId,Long acypcId);
	
	List<CourseFeeSubHead>  findCourseFeeSubHeadsByRepeadFeeDefId(Long Id);
	
	List<CourseFeeSubHead> findByCourseFeeDefId(Long courseFeeDefinactionId);
}

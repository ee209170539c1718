/*
 * Declares the operations for post school studies recommendations, built on GenericService typed
 * to PostSchoolStudiesRecommendation.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.PostSchoolStudiesRecommendation;

import java.util.List;

public interface PostSchoolStudiesRecommendationService extends GenericService<PostSchoolStudiesRecommendation> {

	List<PostSchoolStudiesRecommendation> findPostSchoolStudiesId(Long postSchoolStudiesId);

	/**
	 * Takes two Long ids and a DropDown entity, and returns nothing.
	 */
	void updateApplicationProgram(Long progBatchCourseId, Long programBatchId, DropDown dropDown);

}

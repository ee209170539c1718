/*
 * Survey response service that adds a single operation returning a survey's question-wise
 * statistics as a String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AcademiaLimeSurveyResponses;

public interface AcademiaLimeSurveyResponsesService extends GenericService<AcademiaLimeSurveyResponses> {

	/**
	 * Get questionwise stats
	 * @param limeSurveyId
	 *
	 */

	String getQuestionWiseStats(Long limeSurveyId);

}

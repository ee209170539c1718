package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AcademiaLimeSurveyAnswerOptions;

import java.util.List;
import java.util.Map;

/**
 * The map taken by deleteUpdateAnsOptions has the same Long-to-Long shape that
 * deleteCreateQuestions returns in the questions service.
 */
public interface AcademiaLimeSurveyAnswerOptionsService extends GenericService<AcademiaLimeSurveyAnswerOptions> {

	/**
	 * Update answerOptions based on questions from listing
	 * @param academiaLimeSurveyQuestionIds
	 *
	 */
	void updateAnsOptions(List<Long> academiaLimeSurveyQuestionIds);

	/**
	 * Update answer options based on new ids for questions
	 * @param questionIdMap
	 *
	 */
	void deleteUpdateAnsOptions(Map<Long, Long> questionIdMap);

	/**
	 * Update answer options based on new ids for questions
	 * @param questionIdMap
	 * @param surveyName
	 *
	 */
	void deleteUpdateAnsOptions(Map<Long, Long> questionIdMap, String surveyName);

}

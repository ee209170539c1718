package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AcademiaLimeSurveyQuestions;

import java.util.List;
import java.util.Map;

public interface AcademiaLimeSurveyQuestionsService extends GenericService<AcademiaLimeSurveyQuestions> {

	/**
	 * fetch all questions Ids by Survey indexe and copy questions and delete old questions
	 * @param academiaLimeSurveyId
	 * @return Questions Ids
	 *
	 */
	List<Long> updateAndGetQids(Long academiaLimeSurveyId);

	Integer getCountOfQuestion(Long academiaLimeSurveyId);

	/**
	 * Returns a Long-to-Long map of the shape deleteUpdateAnsOptions takes.
	 */
	Map<Long, Long> deleteCreateQuestions(Long academiaLimeSurveyId);

	Map<Long, Long> deleteCreateQuestions(Long academiaLimeSurveyId, String surveyName);

	/**
	 * This copy variant reads several source survey ids and writes under a single new survey id.
	 */
	Map<Long, Long> deleteCreateQuestionsCopySurvey(List<Long> academiaLimeSurveyId, Long newSurveyId,
			String surveyName);

}

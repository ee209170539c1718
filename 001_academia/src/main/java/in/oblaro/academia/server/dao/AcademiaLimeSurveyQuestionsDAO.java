/*
 * Data access for survey questions: the full question list for one survey id, or only an Integer
 * count for it.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AcademiaLimeSurveyQuestions;

import java.util.List;

public interface AcademiaLimeSurveyQuestionsDAO extends GenericDAO<AcademiaLimeSurveyQuestions, Long> {

	List<AcademiaLimeSurveyQuestions> getSurveyQuestionsBySurveyId(Long surveyId);

	Integer getCountOfQuestion(Long surveyId);
}

/*
 * Fetches answer option entities for a list of question ids, either alone or together with a
 * second id list, so one call covers many questions.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AcademiaLimeSurveyAnswerOptions;

import java.util.List;

public interface AcademiaLimeSurveyAnswerOptionsDAO extends GenericDAO<AcademiaLimeSurveyAnswerOptions, Long> {

	List<AcademiaLimeSurveyAnswerOptions> getSurveyAnsOptionsByQid(List<Long> qid);

	List<AcademiaLimeSurveyAnswerOptions> getSurveyAnsOptionsByQidAndAcadSurveyQid(List<Long> qid,
			List<Long> academiaSurveyQid);

}

/*
 * Bundles a survey id, a Long-to-Long question map and a list of answer-option entities; the
 * constructor stores the given references without copying them, and the package-private fields
 * have no accessors.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.AcademiaLimeSurveyAnswerOptions;

import java.util.List;
import java.util.Map;

public class LimeSurveyQuestionDataModel {
    Long surveyId;
    Map<Long,Long> questionMap;
    List<AcademiaLimeSurveyAnswerOptions> answerOptions;

    public LimeSurveyQuestionDataModel(Long surveyId, Map<Long,Long> questionMap, List<AcademiaLimeSurveyAnswerOptions> answerOptions){
        this.surveyId = surveyId;
        this.questionMap = questionMap;
        this.answerOptions = answerOptions;

    }
}

/*
 * Data access for survey response entities keyed by Long, using only inherited GenericDAO
 * operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AcademiaLimeSurveyResponses;

public interface AcademiaLimeSurveyResponsesDAO extends GenericDAO<AcademiaLimeSurveyResponses, Long> {

}

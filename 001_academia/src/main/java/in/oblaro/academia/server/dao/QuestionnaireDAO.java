/*
 * Data access for Questionnaire entities keyed by Long; it declares nothing beyond GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Questionnaire;

public interface QuestionnaireDAO extends GenericDAO<Questionnaire, Long> {

}

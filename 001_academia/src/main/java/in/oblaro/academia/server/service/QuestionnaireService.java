/*
 * Exposes only the GenericService operations for Questionnaire entities and adds none of its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Questionnaire;

public interface QuestionnaireService extends GenericService<Questionnaire> {
}

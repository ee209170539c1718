/*
 * Adds nothing to GenericDAO for CurriculumAccrediation entities with Long ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CurriculumAccrediation;

public interface CurriculumAccrediationDAO extends GenericDAO<CurriculumAccrediation, Long> {
}

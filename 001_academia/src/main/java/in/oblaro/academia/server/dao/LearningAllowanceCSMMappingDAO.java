/*
 * Declares data access for LearningAllowanceCSMMapping entities keyed by Long, adding nothing to
 * GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.LearningAllowanceCSMMapping;

public interface LearningAllowanceCSMMappingDAO extends GenericDAO<LearningAllowanceCSMMapping,Long> {
}

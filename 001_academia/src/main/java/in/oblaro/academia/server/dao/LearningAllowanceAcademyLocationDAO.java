/*
 * Declares data access for LearningAllowanceAcademyLocation entities keyed by Long, adding nothing
 * to GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.LearningAllowanceAcademyLocation;

public interface LearningAllowanceAcademyLocationDAO extends GenericDAO<LearningAllowanceAcademyLocation,Long> {
}

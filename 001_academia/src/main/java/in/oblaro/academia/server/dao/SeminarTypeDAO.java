/*
 * Declares data access for SeminarType entities with Long keys, adding nothing beyond GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SeminarType;

public interface SeminarTypeDAO extends GenericDAO<SeminarType, Long>{

}

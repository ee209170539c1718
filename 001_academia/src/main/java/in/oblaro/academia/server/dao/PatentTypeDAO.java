/*
 * Adds no queries to GenericDAO's Long-keyed operations for PatentType entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PatentType;

public interface PatentTypeDAO extends GenericDAO<PatentType, Long>{

}

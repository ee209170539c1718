/*
 * Declares data access for Specialization entities with Long keys, adding nothing beyond
 * GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Specialization;

public interface SpecializationDAO extends GenericDAO<Specialization, Long>{
    
}

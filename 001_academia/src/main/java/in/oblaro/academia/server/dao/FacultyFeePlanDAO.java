package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FacultyFeePlan;

/**
 * Interface for {@link FacultyFeePlanDAO} 
 * 
 *
 */
public interface FacultyFeePlanDAO extends GenericDAO<FacultyFeePlan, Long> {

}

/*
 * GenericDAO over LessionPlanningType and Long, adding one parameterless finder returning a list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.LessionPlanningType;

import java.util.List;

public interface LessionPlanningTypeDAO extends GenericDAO<LessionPlanningType, Long>{

	List<LessionPlanningType> findAllLessionPlanningType();

}

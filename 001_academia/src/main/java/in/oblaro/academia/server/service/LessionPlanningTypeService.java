/*
 * Exposes LessionPlanningType through GenericService, plus one no-argument method that returns a
 * list of them.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.LessionPlanningType;

import java.util.List;

public interface LessionPlanningTypeService extends GenericService<LessionPlanningType> {

    List<LessionPlanningType> findAllLessionPlanningType();

}

/*
 * Extends GenericService for CategoryOfIncident and declares only a parameterless findAll.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CategoryOfIncident;

import java.util.List;

public interface CategoryOfIncidentService extends GenericService<CategoryOfIncident> {

	List<CategoryOfIncident> findAll();

}

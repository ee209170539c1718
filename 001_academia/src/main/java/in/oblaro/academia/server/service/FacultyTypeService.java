/*
 * Declares the service contract for FacultyTypeCSM entities, adding nothing to GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FacultyTypeCSM;

public interface FacultyTypeService extends GenericService<FacultyTypeCSM> {

}

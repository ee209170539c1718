/*
 * Declares a service for PlacementJobStudent that adds nothing to GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.PlacementJobStudent;

public interface PlacementJobStudentService extends GenericService<PlacementJobStudent>{

}

/*
 * Declares no members of its own; every operation on TrainingType comes from GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.TrainingType;

public interface TrainingTypeService extends GenericService<TrainingType> {

}

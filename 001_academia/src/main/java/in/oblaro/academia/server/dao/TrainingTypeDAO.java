/*
 * Declares data access for TrainingType entities keyed by Long, adding no methods.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.TrainingType;

public interface TrainingTypeDAO extends GenericDAO<TrainingType, Long> {

}

/*
 * Persistence contract for VehicleSubType entities keyed by Long, adding one list query driven by
 * DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.VehicleSubType;

import java.util.List;

public interface VehicleSubTypeDAO extends GenericDAO<VehicleSubType, Long> {

	List<VehicleSubType> findVehicleType(DataListCriteria dataListCriteria);

}

/*
 * Extends GenericService<VehicleSubType> with one list query shaped by a DataListCriteria
 * argument.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.VehicleSubType;

import java.util.List;

public interface VehicleSubTypeService extends GenericService<VehicleSubType>{

	List<VehicleSubType> findVehicleType(DataListCriteria dataListCriteria);
}

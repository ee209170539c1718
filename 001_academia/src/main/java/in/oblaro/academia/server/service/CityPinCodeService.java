/*
 * Adds to GenericService a listing of CityPinCode records for one city, filtered by status string.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CityPinCode;

import java.util.List;

public interface CityPinCodeService extends GenericService<CityPinCode>{

	public List<CityPinCode> findAllPinCodesByCityId(Long cityId,String status);

}

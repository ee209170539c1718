/*
 * Declares data access for city pin codes, adding a listing by city id and a pin code string.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CityPinCode;

import java.util.List;

public interface CityPinCodeDao extends GenericDAO<CityPinCode, Long> {
	List<CityPinCode> findAllPinCodesByCityId(Long cityId, String pinCode);
}

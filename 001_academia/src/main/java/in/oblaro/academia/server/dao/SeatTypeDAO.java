/*
 * Data-access contract for SeatType whose finders return either SeatType entities or
 * NameValueModel and WSNameValue pairs.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface SeatTypeDAO extends GenericDAO<SeatType, Long> {

	List<SeatType> findSeatTypes(List<Long> filterIdList, Boolean isActive);

	SeatType findSeatTypeByName(String seatTypeName);

	SeatType findSeatTypeByCode(String feeHeadingCode);

	/**
	 * Takes the same two parameters as findSeatTypes but returns NameValueModel entries instead of
	 * SeatType entities.
	 */
	List<NameValueModel> findSeatTypesAsNameValueModelList(List<Long> filterIdList, Boolean isActive);
	
	List<NameValueModel> findSeatTypesListForLoader(Long batchId, Boolean isActive);

	List<SeatType> findAllSeatTypeByBatchId(Long batchId);

	List<WSNameValue> findAllSeatTypes();

	List<WSNameValue> findAllSeatTypesByValue(String value);

	
	

}

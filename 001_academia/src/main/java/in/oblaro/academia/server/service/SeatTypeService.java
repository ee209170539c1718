/*
 * Declares the seat type service over SeatType entities. It offers text searches returning
 * entities or NameValueModel lists with a Boolean active filter, and single lookups by name or by
 * code. It also lists seat types by batch id, by course id for a loader, or as WSNameValue pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface SeatTypeService extends GenericService<SeatType>{

	List<SeatType> findSeatTypes(String searchText, Boolean active);

	SeatType findSeatTypeByName(String searchText);

	SeatType findSeatTypeByCode(String searchText);

	List<NameValueModel> findSeatTypesAsNameValueModelList(String searchText, Boolean active);

	List<NameValueModel> findSeatTypesListForLoader(Long courseId, Boolean active);

	List<SeatType> findAllSeatTypeByBatchId(Long batchId);

	List<WSNameValue> findAllSeatTypes();

	List<WSNameValue> findAllSeatTypesByValue(String searchText);

}

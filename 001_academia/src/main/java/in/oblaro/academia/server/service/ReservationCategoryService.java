/*
 * Declares a GenericService contract for ReservationCategory with a single-entity lookup by a name
 * string and a no-argument list of WSNameValue pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ReservationCategory;

import java.util.List;

public interface ReservationCategoryService extends GenericService<ReservationCategory> {

	ReservationCategory findReservationCategoryByName(String name);
	
	List<WSNameValue> findAllReservationCategories();
}

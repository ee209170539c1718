/*
 * Declares ReservationCategory data access keyed by Long, with a single-result lookup that takes a
 * name string.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ReservationCategory;

public interface ReservationCategoryDAO extends GenericDAO<ReservationCategory, Long> {
	
	public ReservationCategory findReservationCategoryByName(String name);

	

}

/*
 * Data access for location contacts. It provides a paged, searched list for one location, a count
 * taking the same search and location, and a contact grid by search text.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AcademyLocationContact;

import java.util.List;

public interface AcademyLocationContactDAO extends GenericDAO<AcademyLocationContact, Long>{

	/**
	 * The search String comes first and the location id last, the reverse of findAllCount's layout
	 * only in the criteria argument, which is added in the middle.
	 */
	List<AcademyLocationContact> findAll(String searchString, DataListCriteria criteria, Long academyLocationId);

	Long findAllCount(String query, Long academyLocationId);

	List<AcademyLocationContact> gridCompanyContact(String searchText);
}

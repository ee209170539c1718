/*
 * Contact queries for academy locations: findAll pages through DataListCriteria, findAllCount
 * takes the same search text and location id without the criteria, and gridCompanyContact searches
 * by text alone.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AcademyLocationContact;

import java.util.List;

public interface AcademyLocationContactService extends GenericService<AcademyLocationContact> {

	List<AcademyLocationContact> findAll(String searchText, DataListCriteria criteriaParams, Long academyLocationId);

	public Long findAllCount(String searchText, Long academyLocationId);

	List<AcademyLocationContact> gridCompanyContact(String searchText);

}

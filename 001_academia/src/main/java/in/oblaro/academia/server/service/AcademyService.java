/*
 * Academy queries over GenericService<Academy>: a count and a paged list, each taking a search
 * string, active and expired lists, a lookup by a list of ids, and two smart-search variants.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.Academy;

import java.util.List;

public interface AcademyService extends GenericService<Academy>{

	Long findTotalAcademiesCount(String query);

	List<Academy> findAcademies(String searchText, DataListCriteria criteria);

	List<Academy> findAllActive();

	List<Academy> findAllExpired();

	List<Academy> findUserAcademies(List<Long> uniqueAcdmyIds);

	/**
	 * Returns a boxed Long count and takes no filter arguments.
	 */
	Long findActiveAcademyCount();

	List<Academy> findAcademiesSmartSearch(String criteriaName);
	public List<Academy> findAcademiesSmartSearchForStudentFeeRegistation(String criteriaName);
	
	
}

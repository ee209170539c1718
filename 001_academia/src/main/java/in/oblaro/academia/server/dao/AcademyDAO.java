/*
 * Data access for academies. It offers a paged search with a matching count query, active and
 * expired lists, unassigned academies for a company, and lookups by id or name, plus smart-search
 * variants.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.Academy;

import java.util.List;

public interface AcademyDAO extends GenericDAO<Academy, Long> {

	List<Academy> findAcademies(String searchText, DataListCriteria criteria);

	/**
	 * Takes the same search text as findAcademies without DataListCriteria, giving the total that
	 * goes with a page.
	 */
	Long findTotalAcademiesCount(String searchText);

	/**
	 * Takes the already assigned academy ids plus a company id.
	 */
	List<Academy> findUnassignedAcademies(List<Long> assignedAcademyIds, Long companyId);

	List<Academy> findAllActive();

	List<Academy> findAllExpired();

	List<Academy> findUserAcademies(List<Long> userId);

	Long findActiveAcademyCount();

	Academy findAcademyById(Long academyId);

	List<Academy> findAcademiesSmartSearch(String searchText);

    /**
     * Matches on both an academy name and a status name.
     */
    Academy findAcademyByName(String academyName,String statusName);

	Long findAcademyCustomField(Long userId);

	List<Academy> findAcademiesSmartSearchForStudentFeeRegistation(String searchText);
}

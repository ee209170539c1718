/*
 * Data access for branch mappings of academy locations. It returns mapped branches as models or
 * ids, a row count, a single mapping lookup and a card number mapping list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AcademyLocationKohaBranch;
import in.oblaro.academia.server.model.WSAcademyLocationBranchAndCategoryModel;
import in.oblaro.academia.server.model.WSCardNumberMappingModel;

import java.util.List;

public interface AcademyLocationBranchesDAO extends GenericDAO<AcademyLocationKohaBranch, Long> {

	/**
	 * Takes a location id, two category ids and a separate alId, all Long, so argument order is
	 * easy to get wrong.
	 */
	List<WSAcademyLocationBranchAndCategoryModel> findMappedInAcademyLocation(Long academyLocationId,
			Long branchCatagoryId, Long libTypeCatagoryId, Long alId);

	/**
	 * Returns a primitive long, so the count can never be null.
	 */
	long findBranchRowCount(Long academyLocationId);

	List<Long> findAllMappedBranch(Long academyLocationId);

	/**
	 * Returns a single boxed Long for one category id and location id pair.
	 */
	Long findBranchMappingInAcademyLocation(Long branchCatagoryId, Long alId);

	List<WSCardNumberMappingModel> findCardNoMapping();



}

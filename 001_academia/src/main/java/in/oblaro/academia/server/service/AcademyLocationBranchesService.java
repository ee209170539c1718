/*
 * Branch mappings for academy locations over GenericService, returning branch-and-category models,
 * row counts, lists of mapped ids and card-number mapping models.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AcademyLocationKohaBranch;
import in.oblaro.academia.server.model.WSAcademyLocationBranchAndCategoryModel;
import in.oblaro.academia.server.model.WSCardNumberMappingModel;

import java.util.List;

public interface AcademyLocationBranchesService extends GenericService<AcademyLocationKohaBranch>{

	List<WSAcademyLocationBranchAndCategoryModel> findMappedInAcademyLocation(Long unique, Long academyId, Long academyLocationId, Long alBranchId);

	/**
	 * Returns primitive long, so the count can never be null, unlike the boxed Long lookup below.
	 */
	public long findBranchRowCount(Long alBranchId);

	public List<Long> findAllMappedBranch(Long branchId);

	public List<WSCardNumberMappingModel> findCardNoMapping();

	/**
	 * Looks up by a location and branch id pair and returns a boxed Long.
	 */
	public Long findBranchMappingInAcademyLocation(Long academyLocationId, Long branchId);


}

/*
 * Answers read-only queries about the branches and categories mapped to academy locations. Each
 * method passes its arguments straight to the injected AcademyLocationBranchesDAO and returns its
 * result unchanged. Every query runs read-only with REQUIRED propagation, so it joins a caller's
 * transaction or opens its own. The service holds no state beyond the DAO reference.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AcademyLocationBranchesDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademyLocationKohaBranch;
import in.oblaro.academia.server.model.WSAcademyLocationBranchAndCategoryModel;
import in.oblaro.academia.server.model.WSCardNumberMappingModel;
import in.oblaro.academia.server.service.AcademyLocationBranchesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("academyLocationBranchesService")
public class AcademyLocationBranchServiceImpl extends GenericServiceImpl<AcademyLocationKohaBranch>
		implements AcademyLocationBranchesService {

	@Autowired
	private AcademyLocationBranchesDAO branchesDAO;

	@Override
	public GenericDAO<AcademyLocationKohaBranch, Long> getBaseDAO() {
		return branchesDAO;
	}

	/**
	 * The four ids narrow the mapping search by user, location, category and branch. The rows come
	 * back already shaped as WSAcademyLocationBranchAndCategoryModel.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSAcademyLocationBranchAndCategoryModel> findMappedInAcademyLocation(Long userId, Long academyLocationId, Long categoryId, Long branchId) {
		return branchesDAO.findMappedInAcademyLocation(userId,academyLocationId,categoryId,branchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public long findBranchRowCount(Long academyLocationId) {
		return branchesDAO.findBranchRowCount(academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllMappedBranch(Long academyLocationId) {
		return branchesDAO.findAllMappedBranch(academyLocationId);
	}

	/**
	 * Takes no arguments, so it returns the card number mappings without any location filter.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCardNumberMappingModel> findCardNoMapping() {
		return branchesDAO.findCardNoMapping();
	}

	/**
	 * Takes a libraryId and a location id in that order and returns the DAO's Long result for that
	 * pair.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findBranchMappingInAcademyLocation(Long libraryId, Long academyLocationId){
		return branchesDAO.findBranchMappingInAcademyLocation(libraryId,academyLocationId);
	}
}

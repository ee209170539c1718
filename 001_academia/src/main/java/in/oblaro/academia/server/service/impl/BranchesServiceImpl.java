/*
 * Serves branch lists as WSBranchesModel or WSNameValueModel objects and writes KohaBranch
 * changes, all through one injected DAO. Queries run in read-only transactions.
 * kohaToAcademiaSyncBranches and updateKohaBranchDetail run in writable ones that join a caller's
 * transaction when present, so their writes commit or roll back with it.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.WSBranchesModel;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.BranchesDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.KohaBranch;
import in.oblaro.academia.server.service.BranchesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("branchesService")
public class BranchesServiceImpl extends GenericServiceImpl<KohaBranch> implements BranchesService {

	/**
	 * Package-private and injected by type with no qualifier, so it must resolve to a single
	 * BranchesDAO bean.
	 */
	@Autowired
	BranchesDAO branchesDAO;

	@Override
	public GenericDAO<KohaBranch, Long> getBaseDAO() {
		return branchesDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSBranchesModel> findAllBranchs() {
		return branchesDAO.findAllBranches();
	}

	/**
	 * Writable transaction, so whatever the DAO persists from the incoming model commits when the
	 * surrounding transaction ends.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void kohaToAcademiaSyncBranches(WSBranchesModel wSBranchesModel) {
		branchesDAO.kohaToAcademiaSyncBranches(wSBranchesModel);
	}

	/**
	 * Opens a writable transaction; it joins the caller's when
	 * one exists.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updateKohaBranchDetail(KohaBranch branch) {
		return branchesDAO.updateKohaBranchDetail(branch);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSBranchesModel> findAllBranchList(List<Long> branchIds, Long academyLocationId) {
		return branchesDAO.findAllBranchList(branchIds, academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValueModel> findAllMapLocationWithBranch(Long academyLocationId, String qry) {
		return branchesDAO.findAllMapLocationWithBranch(academyLocationId, qry);
	}

}

/*
 * Serves Koha branch data through the injected KohaBranchDAO, which getBaseDAO also hands to the
 * inherited generic operations.
 */
package in.oblaro.academia.server.koha.service.impl;

import in.oblaro.academia.common.model.WSBranchesModel;
import in.oblaro.academia.server.entity.KohaBranch;
import in.oblaro.academia.server.koha.dao.GenericKohaDAO;
import in.oblaro.academia.server.koha.dao.KohaBranchDAO;
import in.oblaro.academia.server.koha.service.KohaBranchesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("KohaBranchesService")
public class KohaBranchesServiceImpl extends GenericKohaServiceImpl<KohaBranch>
		implements KohaBranchesService {

	/**
	 * The field has the same name as its type, so when KohaBranchDAO is used as a value inside
	 * this class, Java resolves it to this field.
	 */
	@Autowired
	private KohaBranchDAO KohaBranchDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GenericKohaDAO<KohaBranch, Long> getBaseDAO() {
		return KohaBranchDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSBranchesModel> findAllBranches(String branchCode) {
		return KohaBranchDAO.findAllBranches(branchCode);
	}
	
	
}

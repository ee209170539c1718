/*
 * Service for import utility master records that provides the qualified DAO to the generic base.
 * It looks up a master by code and lists the masters the DAO treats as configured, both in
 * read-only transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ImportUtilityMasterDAO;
import in.oblaro.academia.server.entity.ImportUtilityMaster;
import in.oblaro.academia.server.service.ImportUtilityMasterService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("importUtilityMasterService")
public class ImportUtilityMasterServiceImpl extends GenericServiceImpl<ImportUtilityMaster>
		implements ImportUtilityMasterService {

	ImportUtilityMasterServiceImpl() {
	}

	/**
	 * The qualifier selects the bean named importUtilityMasterDAO when more than one bean of this
	 * type exists.
	 */
	@Autowired
	@Qualifier("importUtilityMasterDAO")
	private ImportUtilityMasterDAO importUtilityMasterDAO;

	@Override
	public GenericDAO<ImportUtilityMaster, Long> getBaseDAO() {
		return this.importUtilityMasterDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ImportUtilityMaster findByCode(String code) {
		return importUtilityMasterDAO.findByCode(code);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ImportUtilityMaster> findConfigured() {
		return importUtilityMasterDAO.findConfigured();
	}

}

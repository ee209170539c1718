/*
 * Serves fee ledger master records through a single DAO, passing each query straight through
 * inside a read-only transaction. That DAO is also exposed as the base DAO for the
 * GenericServiceImpl parent. The lookups filter ledgers by academy, location, academy-location and
 * ledger name. They offer one list for paged criteria, a matching total count, a list per
 * academy-location and a list for accounting.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeeLedgerMasterDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FeeLedgerMaster;
import in.oblaro.academia.server.service.FeeLedgerMasterService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feeLedgerMasterService")
public class FeeLedgerMasterServiceImpl extends GenericServiceImpl<FeeLedgerMaster> implements FeeLedgerMasterService {

	@Autowired
	@Qualifier(value = "feeLedgerMasterDAO")
	private FeeLedgerMasterDAO feeLedgerMasterDAO;

	FeeLedgerMasterServiceImpl() {
	}

	@Override
	public GenericDAO<FeeLedgerMaster, Long> getBaseDAO() {
		return feeLedgerMasterDAO;
	}
	
	/**
	 * Paging and sorting settings come from dataListCriteria; the other arguments are filters
	 * handed to the DAO as given.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeLedgerMaster> findByCriteria(DataListCriteria dataListCriteria, Long academyId, Long locationId,
			String ledgerName, Long academyLocationId) {
		return feeLedgerMasterDAO.findByCriteria(dataListCriteria, academyId, locationId, ledgerName, academyLocationId);
	}

	/**
	 * Takes only academy, location and ledger name, with no academyLocationId or paging, so the
	 * count is built from fewer filters than findByCriteria uses.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalRecordCountByFeePlanId(Long academyId, Long locationId, String ledgerName) {
		return feeLedgerMasterDAO.findTotalRecordCountByFeePlanId(academyId, locationId, ledgerName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeLedgerMaster> findAllFeeLedgersByAcademyLocationId(Long academyLocationId, String ledgerName) {
		return feeLedgerMasterDAO.findAllFeeLedgersByAcademyLocationId(academyLocationId, ledgerName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeLedgerMaster> findAllFeeLedgersForAccounting() {
		return feeLedgerMasterDAO.findAllFeeLedgersForAccounting();
	}
}

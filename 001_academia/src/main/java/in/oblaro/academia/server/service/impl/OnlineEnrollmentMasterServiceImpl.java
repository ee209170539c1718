/*
 * Service for OnlineEnrollmentMaster rows. It hands its DAO to GenericServiceImpl for the
 * inherited operations and adds one read-write method that records a payment transaction id and
 * status on a master.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OnlineEnrollmentMasterDAO;
import in.oblaro.academia.server.entity.OnlineEnrollmentMaster;
import in.oblaro.academia.server.service.OnlineEnrollmentMasterService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("onlineEnrollmentMasterService")
public class OnlineEnrollmentMasterServiceImpl extends GenericServiceImpl<OnlineEnrollmentMaster> implements OnlineEnrollmentMasterService {

	@Autowired
	@Qualifier("onlineEnrollmentMasterDAO")
	OnlineEnrollmentMasterDAO  onlineEnrollmentMasterDAO;

	
	OnlineEnrollmentMasterServiceImpl() {
		
	}

	@Override
	public GenericDAO<OnlineEnrollmentMaster, Long> getBaseDAO() {
		return onlineEnrollmentMasterDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updateTxnIdAndStatusOfOnlineEnrollMaster(Long id, String txnId, String status) {
		// Loads by id, sets txnid and status and saves within a joined or new transaction, so the
		// change commits with the caller's transaction if one is open; it returns the row's own
		// id.
		OnlineEnrollmentMaster onlineEnrollmentMaster= onlineEnrollmentMasterDAO.findById(id);
		onlineEnrollmentMaster.setTxnid(txnId);
		onlineEnrollmentMaster.setStatus(status);
		onlineEnrollmentMasterDAO.update(onlineEnrollmentMaster);
		
		return onlineEnrollmentMaster.getId();
	}

	
}

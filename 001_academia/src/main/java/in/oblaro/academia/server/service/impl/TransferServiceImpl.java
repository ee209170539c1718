/*
 * Spring service for student transfers. It checks for duplicate transfers, lists eligible transfer
 * students and updates a transfer together with its service request. The update writes both
 * records inside one REQUIRED transaction, so they share a single commit or rollback.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TransferDAO;
import in.oblaro.academia.server.entity.Transfer;
import in.oblaro.academia.server.service.TransferService;
import in.oblaro.academia.server.servicerequest.dao.TransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.TransferServiceRequest;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("transferService")
public class TransferServiceImpl extends GenericServiceImpl<Transfer> implements TransferService {

	@Autowired
	@Qualifier(value = "transferDAO")
	private TransferDAO transferDAO;

	/**
	 * Used only by the two-argument update to store the matching service request.
	 */
	@Autowired
	private TransferServiceRequestDAO transferServiceRequestDAO;
	
	TransferServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<Transfer, Long> getBaseDAO() {
		return transferDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean isDuplicate(Long programId, Long batchId, Long studentId, Long admissionId) {
		// Duplicate detection over the four ids happens entirely in the DAO.
		return transferDAO.isDuplicate(programId, batchId, studentId, admissionId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Transfer> findEligibleTransferStudents() {
		// The eligibility rules live in the DAO query.
		return transferDAO.findEligibleTransferStudents();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void update(Transfer transfer, TransferServiceRequest transferServiceRequest) {
		// Saves the transfer through the inherited generic update first, then the service request.
		// Both calls join the same transaction, so a runtime failure in the second one also rolls
		// back the first.
		super.update(transfer);
		transferServiceRequestDAO.update(transferServiceRequest);
	}
}

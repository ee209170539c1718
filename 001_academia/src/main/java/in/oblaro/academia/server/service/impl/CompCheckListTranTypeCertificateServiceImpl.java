/*
 * Spring service for the certificates attached to a completion checklist per transaction type.
 * Lookups by transaction type, by checklist, or by both pass straight to the DAO inside read-only
 * transactions that join an open transaction or start one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CompCheckListTranTypeCertificateDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CompCheckListTranTypeCertificate;
import in.oblaro.academia.server.service.CompCheckListTranTypeCertificateService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("compCheckListTranTypeCertificateService")
public class CompCheckListTranTypeCertificateServiceImpl extends GenericServiceImpl<CompCheckListTranTypeCertificate> implements CompCheckListTranTypeCertificateService {

	CompCheckListTranTypeCertificateServiceImpl(){
		
	}
	
	/**
	 * Injected by qualifier name, so another bean of the same type does not make the match
	 * ambiguous.
	 */
	@Autowired
	@Qualifier("compCheckListTranTypeCertificateDAO")
	private CompCheckListTranTypeCertificateDAO checkListTranTypeCertificateDAO;
		
	/**
	 * Returns the injected DAO typed as the generic DAO for this entity with Long ids.
	 */
	@Override
	public GenericDAO<CompCheckListTranTypeCertificate, Long> getBaseDAO() {
		return checkListTranTypeCertificateDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CompCheckListTranTypeCertificate> findByTransactionTypeId(Long transactionTypeId) {
		return checkListTranTypeCertificateDAO.findByTransactionTypeId(transactionTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CompCheckListTranTypeCertificate> findByCompletionCheckListId(Long completionCheckListId) {
		return checkListTranTypeCertificateDAO.findByCompletionCheckListId(completionCheckListId);
	}

	/**
	 * Both ids go to the DAO in the same order they arrive, and readOnly marks the transaction for
	 * reads only.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CompCheckListTranTypeCertificate> findByCompletionChecklistAndTransactionTypeId(Long completionCheckId,
			Long transactionTypeId) {
		return checkListTranTypeCertificateDAO.findByCompletionChecklistAndTransactionTypeId(completionCheckId, transactionTypeId);
	}

}

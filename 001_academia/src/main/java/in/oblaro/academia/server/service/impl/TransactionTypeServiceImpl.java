/*
 * Spring service for transaction types that adds a guarded delete to the inherited generic
 * operations. It checks the certificate-link DAO and the checklist-item-link DAO for rows that
 * refer to the type. It removes the type only when both checks find none, and otherwise raises an
 * application error. The two link DAOs are injected by type, and the type DAO is injected by bean
 * name and also given to the base class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TransactionTypeCertificateDAO;
import in.oblaro.academia.server.dao.TransactionTypeChecklistItemDAO;
import in.oblaro.academia.server.dao.TransactionTypeDAO;
import in.oblaro.academia.server.entity.TransactionType;
import in.oblaro.academia.server.entity.TransactionTypeCertificate;
import in.oblaro.academia.server.entity.TransactionTypeChecklistItem;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.TransactionTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * TransactionType Service
 */
@Service("transactionTypeService")
public class TransactionTypeServiceImpl extends GenericServiceImpl<TransactionType> implements TransactionTypeService {

	@Autowired
	@Qualifier(value = "transactionTypeDAO")
	private TransactionTypeDAO transactionTypeDAO;
	/**
	 * Used only to check for certificate links before a delete.
	 */
	@Autowired
	private TransactionTypeCertificateDAO transactionTypeCertificateDAO;
	/**
	 * Used only to check for checklist-item links before a delete.
	 */
	@Autowired
	private TransactionTypeChecklistItemDAO transactionTypeChecklistItemDAO;

	TransactionTypeServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<TransactionType, Long> getBaseDAO() {
		return transactionTypeDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delete(Long id) {
		// Both lookups run inside the same writable transaction as the delete that may follow.
		List<TransactionTypeCertificate> transactionTypeCertificates = transactionTypeCertificateDAO.findByTransactionType(id);
		List<TransactionTypeChecklistItem> transactionTypeChecklistItems = transactionTypeChecklistItemDAO.findByTransactionType(id);
		// Deletion needs both lists to be empty. For example, a type with one certificate link and
		// no checklist items goes to the else branch.
		if(transactionTypeCertificates.isEmpty() && transactionTypeChecklistItems.isEmpty()) {
			TransactionType entity = getBaseDAO().load(id);
			getBaseDAO().delete(entity);
		} else {
			// Throws a generic-error application exception, which leaves the type in place.
			throw new AcademiaApplicationException("Cannot delete the resource", ErrorCodeEnum.GENERIC_ERROR);
		}
	}

}

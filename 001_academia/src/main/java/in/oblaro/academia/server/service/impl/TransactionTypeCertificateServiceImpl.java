/*
 * Spring service that links certificates to transaction types. It offers read-only lookups by
 * type, or by type and certificate, and a write method. The write method makes the stored links of
 * a type match a given list. It loads the existing links, creates each incoming link that is
 * missing and deletes each stored link that is absent from the incoming list, all in one
 * transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TransactionTypeCertificateDAO;
import in.oblaro.academia.server.entity.TransactionTypeCertificate;
import in.oblaro.academia.server.service.TransactionTypeCertificateService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * TransactionTypeCertificate Service
 */
@Service("transactionTypeCertificateService")
public class TransactionTypeCertificateServiceImpl extends GenericServiceImpl<TransactionTypeCertificate>
		implements TransactionTypeCertificateService {

	@Autowired
	@Qualifier(value = "transactionTypeCertificateDAO")
	private TransactionTypeCertificateDAO transactionTypeCertificateDAO;

	/**
	 * Package-private constructor; the container creates the bean.
	 */
	TransactionTypeCertificateServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<TransactionTypeCertificate, Long> getBaseDAO() {
		return transactionTypeCertificateDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransactionTypeCertificate> findByTransactionType(Long id) {
		return transactionTypeCertificateDAO.findByTransactionType(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public TransactionTypeCertificate findByTransactionTypeAndCertificate(Long transactionTypeId, Long certificateId) {
		return transactionTypeCertificateDAO.findByTransactionTypeAndCertificate(transactionTypeId, certificateId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updatecertificates(Long transactionTypeId, List<TransactionTypeCertificate> certificates) {
		// Both membership checks use contains, which relies on the entity's equals, so whether two
		// links match depends on how that equals is defined.
		List<TransactionTypeCertificate> existingCertificates = transactionTypeCertificateDAO.findByTransactionType(transactionTypeId);
		// For example, stored {A, B} and incoming {B, C}: the first loop creates C, and the second
		// loop deletes A.
		certificates.forEach(obj -> {
			if (!existingCertificates.contains(obj)) {
				transactionTypeCertificateDAO.create(obj);
			}
		});
		// Runs against the list loaded before the creates, so newly created links are never
		// candidates for deletion here. An empty incoming list removes every stored link of the
		// type.
		existingCertificates.forEach(obj -> {
			if (!certificates.contains(obj)) {
				transactionTypeCertificateDAO.delete(obj);
			}
		});
	}
	
}

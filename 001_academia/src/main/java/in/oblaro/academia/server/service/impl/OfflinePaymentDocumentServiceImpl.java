/*
 * Spring service for documents attached to offline payments: the generic base service works
 * through the DAO returned by getBaseDAO, and one read-only method lists the documents belonging
 * to a given offline payment.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OfflinePaymentDocumentDao;
import in.oblaro.academia.server.entity.OfflinePaymentDocument;
import in.oblaro.academia.server.service.OfflinePaymentDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("offlinePaymentDocumentService")
public class OfflinePaymentDocumentServiceImpl extends GenericServiceImpl<OfflinePaymentDocument> implements OfflinePaymentDocumentService {

	/**
	 * The qualifier selects the DAO bean by the name offlinePaymentDocumentDao.
	 */
	@Autowired
	@Qualifier("offlinePaymentDocumentDao")
	private OfflinePaymentDocumentDao offlinePaymentDocumentDao;
	
	OfflinePaymentDocumentServiceImpl(){}

	@Override
	public GenericDAO<OfflinePaymentDocument, Long> getBaseDAO() {
		// Base DAO for the generic operations of this service.
		return this.offlinePaymentDocumentDao;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<OfflinePaymentDocument> findDocumentsByOfflinePaymentId(Long offlinePaymentId) {
		// Passes the payment id unchanged to the DAO inside a read-only transaction; there is no
		// null check here.
		return offlinePaymentDocumentDao.findDocumentsByOfflinePaymentId(offlinePaymentId);
	}

}

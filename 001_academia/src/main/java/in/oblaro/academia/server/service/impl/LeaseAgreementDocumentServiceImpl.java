/*
 * Service for lease agreement documents. It gives its qualified DAO to the generic base service
 * and passes lookups by lease agreement id and list criteria straight to that DAO inside a
 * read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LeaseAgreementDocumentDao;
import in.oblaro.academia.server.entity.LeaseAgreementDocument;
import in.oblaro.academia.server.service.LeaseAgreementDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("leaseAgreementDocumentService")
public class LeaseAgreementDocumentServiceImpl extends GenericServiceImpl<LeaseAgreementDocument>
		implements LeaseAgreementDocumentService {
	@Autowired
	@Qualifier("leaseAgreementDocumentDao")
	private LeaseAgreementDocumentDao leaseAgreementDocumentDao;

	/**
	 * Package-private no-argument constructor; the DAO is injected into the field rather than
	 * through a constructor.
	 */
	LeaseAgreementDocumentServiceImpl() {
	}

	@Override
	public GenericDAO<LeaseAgreementDocument, Long> getBaseDAO() {
		return this.leaseAgreementDocumentDao;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<LeaseAgreementDocument> findDocumentByLeaseAgreement(Long id, DataListCriteria dataListCriteria) {
		return this.leaseAgreementDocumentDao.findDocumentByLeaseAgreement(id,dataListCriteria);
	}
}

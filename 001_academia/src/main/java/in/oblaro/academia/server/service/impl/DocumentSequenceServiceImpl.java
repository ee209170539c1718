/*
 * Service for document sequences keyed by certificate. Its create inserts a sequence only when
 * none exists yet for that certificate.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.DocumentSequenceDAO;
import in.oblaro.academia.server.entity.DocumentSequence;
import in.oblaro.academia.server.service.DocumentSequenceService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("documentSequenceService")
public class DocumentSequenceServiceImpl extends GenericServiceImpl<DocumentSequence>
		implements DocumentSequenceService {

	@Autowired
	@Qualifier("documentSequenceDAO")
	private DocumentSequenceDAO documentSequenceDAO;

	DocumentSequenceServiceImpl() {

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DocumentSequence findByCertificateId(Long certificateId) {
		return documentSequenceDAO.findByCertificateId(certificateId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(DocumentSequence documentSequence) {
		DocumentSequence docSeq = documentSequenceDAO
				.findByCertificateId(documentSequence.getCertificateId().getId());
		if (docSeq == null)
			return documentSequenceDAO.create(documentSequence);
		return 0L;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public DocumentSequence update(DocumentSequence documentSequence) {
		// Runs in a writable transaction and hands the entity to the DAO's update with no
		// existence check.
		return documentSequenceDAO.update(documentSequence);
	}
}

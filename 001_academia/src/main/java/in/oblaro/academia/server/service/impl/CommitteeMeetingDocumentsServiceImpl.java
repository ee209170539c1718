/*
 * Service for the documents attached to committee meetings; apart from the base DAO hook, its only
 * logic is delete. delete finds every link row for a document id. For each row that has a
 * document, it records the stored file's path in the hard-delete table and then removes the link
 * and the document record.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CommitteeMeetingDocumentsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HardDeleteFilesDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.CommitteeMeetingDocuments;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.service.CommitteeMeetingDocumentsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("committeeMeetingDocumentsService")
public class CommitteeMeetingDocumentsServiceImpl extends GenericServiceImpl<CommitteeMeetingDocuments>
		implements CommitteeMeetingDocumentsService {

	@Autowired
	@Qualifier("committeeMeetingDocumentsDAO")
	private CommitteeMeetingDocumentsDAO committeeMeetingDocumentsDAO;

	@Autowired
	private DocumentDAO documentDAO;

	@Autowired
	private HardDeleteFilesDAO hardDeleteFilesDAO;

	CommitteeMeetingDocumentsServiceImpl() {
	}

	@Override
	public GenericDAO<CommitteeMeetingDocuments, Long> getBaseDAO() {
		return committeeMeetingDocumentsDAO;
	}

	/**
	 * REQUIRES_NEW suspends any transaction the caller has open and runs this work in its own, so
	 * it commits or rolls back on its own.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public void delete(Long dcoumentId) {
		List<CommitteeMeetingDocuments> committeeDocs = committeeMeetingDocumentsDAO.findByDocId(dcoumentId);
		for (CommitteeMeetingDocuments committeeMeetingDocuments : committeeDocs) {
			// Link rows without a document are skipped and stay in the database.
			if(committeeMeetingDocuments.getDocument()!=null) {
				HardDeleteFiles hardDeleteFiles = new HardDeleteFiles();
				hardDeleteFiles.setFileName(committeeMeetingDocuments.getDocument().getPath());
				hardDeleteFiles.setFilePath(committeeMeetingDocuments.getDocument().getPath());
				hardDeleteFiles.setModuleName("COMMITTEE_MEETING_DOCUMENTS");
				// The hard-delete record is written in the same transaction as the two deletes, so
				// a failure in either delete rolls it back as well.
				hardDeleteFilesDAO.create(hardDeleteFiles);
				committeeMeetingDocumentsDAO.delete(committeeMeetingDocuments);
				// The document record is deleted only after the link row that points to it has
				// been deleted.
				documentDAO.delete(committeeMeetingDocuments.getDocument());
			}
		}
	}

}

/*
 * Serves documents uploaded for student distribution records. The listing methods pass a parent id
 * and paging criteria to the DAO inside read-only transactions. delete removes no file from disk
 * itself. Instead it writes a HardDeleteFiles row holding the stored file's path, then deletes the
 * link entity and its Document. All three writes share one transaction, so the queued path and the
 * removed rows commit or roll back together.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HardDeleteFilesDAO;
import in.oblaro.academia.server.dao.InvtStudentDistributionUploadDocumentDao;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.InvtStudentDistributionDocument;
import in.oblaro.academia.server.service.InvtStudentDistributionUploadDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("invtStudentDistributionUploadDocumentService")
public class InvtStudentDistributionUploadDocumentServiceImp
		extends GenericServiceImpl<InvtStudentDistributionDocument>
		implements InvtStudentDistributionUploadDocumentService {

	@Autowired
	@Qualifier("invtStudentDistributionUploadDocumentDao")
	private InvtStudentDistributionUploadDocumentDao invtStudentDistributionUploadDocumentDao;
	
	@Autowired
	private DocumentDAO documentDAO;
	
	/**
	 * Receives one HardDeleteFiles row for each document that delete removes.
	 */
	@Autowired
	private HardDeleteFilesDAO hardDeleteFilesDAO;

	/**
	 * Package-private constructor for Spring; the DAOs are injected into the fields afterwards.
	 */
	InvtStudentDistributionUploadDocumentServiceImp() {}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<InvtStudentDistributionDocument> findByCriteria(Long updateStatusId,
			DataListCriteria dataListCriteria) {
		
		// updateStatusId selects the parent; the criteria carry the DAO's paging and filtering.
		return invtStudentDistributionUploadDocumentDao.findByCriteria(updateStatusId, dataListCriteria);
	}
	
	@Override
	public GenericDAO<InvtStudentDistributionDocument, Long> getBaseDAO() {
		return invtStudentDistributionUploadDocumentDao;
	}
	
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delete(Long id) {
		InvtStudentDistributionDocument document = invtStudentDistributionUploadDocumentDao.findById(id);
		// When the link has no Document, the whole delete is skipped: the link row stays and
		// nothing is queued.
		if(document.getDocument() != null) {

			HardDeleteFiles hardDeleteFiles= new HardDeleteFiles();
			// File name and file path are both set from the same getPath() value, and the module
			// label is the fixed string "QUESTION_PAPER_BANK".
			hardDeleteFiles.setFileName(document.getDocument().getPath());
			hardDeleteFiles.setFilePath(document.getDocument().getPath());
			hardDeleteFiles.setModuleName("QUESTION_PAPER_BANK");
			// The path is recorded first, while the Document is still loaded; the link is then
			// deleted before the Document it references.
			hardDeleteFilesDAO.create(hardDeleteFiles);
			invtStudentDistributionUploadDocumentDao.delete(document);
			documentDAO.delete(document.getDocument());
		}
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<InvtStudentDistributionDocument> findAllOutwardDocument(Long fdManagementOutwardItemId, DataListCriteria dataListCriteria) {
		// Same pattern as findByCriteria, but scoped by fdManagementOutwardItemId.
		return invtStudentDistributionUploadDocumentDao.findAllOutwardDocument(fdManagementOutwardItemId, dataListCriteria);
	}
}

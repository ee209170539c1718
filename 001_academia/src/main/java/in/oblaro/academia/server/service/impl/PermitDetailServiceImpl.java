/*
 * Manages permit details and the documents attached to them. Lookups delegate to the DAO chosen by
 * bean name. deletePermitDetails walks each detail's document links to collect documents and their
 * paths, deletes the details and then those documents in one transaction, and registers an
 * after-commit callback that removes the files from the base and temp directories. The same DAO is
 * the base DAO for GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PermitDetailDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.PermitDetail;
import in.oblaro.academia.server.entity.PermitDetailDocument;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.PermitDetailService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Service("permitDetailService")
public class PermitDetailServiceImpl extends GenericServiceImpl<PermitDetail> implements PermitDetailService {

	@Autowired
	@Qualifier("permitDetailDAO")
	private PermitDetailDAO permitDetailDAO;

	/**
	 * Root directory that stored relative document paths are joined to when deleting files.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;
	
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	
	/**
	 * Used to delete the Document rows collected from each detail's links.
	 */
	@Autowired
	private DocumentDAO documentDAO;
	
	@Autowired
	private FileHandler fileHandler;
	
	/**
	 * Spring uses this constructor; all injected fields and directory values are set after it
	 * returns.
	 */
	PermitDetailServiceImpl() {

	}

	@Override
	public GenericDAO<PermitDetail, Long> getBaseDAO() {
		return permitDetailDAO;
	}

	/**
	 * Paged list of permit details for one person, with criteria interpreted by the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PermitDetail> findPermitDetails(Long personId, DataListCriteria dataListCriteria) {
		return permitDetailDAO.findPermitDetails(personId, dataListCriteria);
	}

	/**
	 * The details and their documents are deleted in one read-write transaction. Files are removed
	 * only after the transaction commits, so a failing delete leaves the disk untouched.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deletePermitDetails(List<Long> ids) {
		
		// Not declared final, but it is never reassigned, so the anonymous callback may capture
		// it. It maps document id to path, so a document seen twice is deleted from disk once.
		Map<Long, String> documentMap = new HashMap<>();

		List<Document> documentList = new ArrayList<>();
	
		// An empty result makes the method a no-op: nothing is deleted and no callback is
		// registered.
		List<PermitDetail> permitDetailList = permitDetailDAO.findPermitDetailByIds(ids);
		
		if (CollectionUtils.isNotEmpty(permitDetailList)) {

			for (PermitDetail permitDetail : permitDetailList) {

				// The document links are read inside the same transaction that loaded the details.
				if (CollectionUtils.isNotEmpty(permitDetail.getPermitDetailDocuments())) {

					for (PermitDetailDocument permitDetailDocument : permitDetail.getPermitDetailDocuments()) {

						// Only documents with an id and a non-empty path are collected; the rest
						// keep their Document row and any file.
						if (permitDetailDocument.getDocument() != null && permitDetailDocument.getDocument().getId() != null
								&& StringUtils.isNotEmpty(permitDetailDocument.getDocument().getPath())) {
							documentMap.put(permitDetailDocument.getDocument().getId(), permitDetailDocument.getDocument().getPath());
							documentList.add(permitDetailDocument.getDocument());
						}
					}
				}
			}
			
			// Details are deleted before the collected documents, in the same transaction, so an
			// exception in either call rolls both back under Spring's default.
			permitDetailDAO.deleteAllInstance(permitDetailList);
			documentDAO.deleteAllInstance(documentList);
			
			if (documentMap != null && !documentMap.isEmpty()) {
				// registerSynchronization requires active transaction synchronization, which the
				// @Transactional annotation on this method provides when it is called through the
				// Spring proxy.
				TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
					@Override
					public void afterCommit() {
						for (Map.Entry<Long, String> entry : documentMap.entrySet()) {
							// For example, a baseDir of /srv/docs and a stored path of p/7.pdf
							// give /srv/docs/p/7.pdf. The file is deleted only if fileHandler
							// reports that it exists.
							File file = new File(baseDir + File.separatorChar + entry.getValue());
							if (fileHandler.isFileExists(file)) {
								fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
							}
							// The same relative path is checked under tempDir, so a copy there is
							// removed as well.
							File tempFile = new File(tempDir + File.separatorChar + entry.getValue());
							if (fileHandler.isFileExists(tempFile)) {
								fileHandler.delete(tempDir + File.separatorChar + entry.getValue());
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Returns DocumentModel objects for a student and admission pair, built by the DAO. The method
	 * joins or opens a read-write transaction.
	 */
	@Override
	@Transactional(propagation= Propagation.REQUIRED,readOnly=false)
	public List<DocumentModel> getDocumentsByStudentId(Long studentid, Long admissionId) {
		
		return permitDetailDAO.getDocumentsByStudentId(studentid, admissionId);
	}

	/**
	 * Finds the permit detail of a person that is linked to the given document id, in a read-write
	 * transaction.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public PermitDetail findPermitDetailByPersonIdDocId(Long personid, Long documentId) {
		
		return permitDetailDAO.findPermitDetailByPersonIdDocId(personid, documentId);
		
	}

}

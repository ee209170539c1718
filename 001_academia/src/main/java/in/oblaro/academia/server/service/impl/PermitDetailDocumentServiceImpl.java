/*
 * Manages documents linked to permit details. Reads run in read-only transactions.
 * deletePermitDocuments collects the documents behind the link rows, deletes the link rows and
 * then those documents in one transaction, and registers a callback that deletes the matching
 * files under the base and temp directories only after commit. removePermitDocument deletes a
 * single link row and leaves its document and files in place.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PermitDetailDocumentDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.PermitDetailDocument;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.PermitDetailDocumentService;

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

@Service("permitDetailDocumentService")
public class PermitDetailDocumentServiceImpl extends GenericServiceImpl<PermitDetailDocument> implements PermitDetailDocumentService {

	@Autowired
	@Qualifier("permitDetailDocumentDAO")
	private PermitDetailDocumentDAO permitDetailDocumentDAO;
	
	/**
	 * Root directory that stored document paths are resolved against when deleting files.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;
	
	/**
	 * Second root that is checked for a copy of each file at the same relative path.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	
	@Autowired
	private DocumentDAO documentDAO;
	
	@Autowired
	private FileHandler fileHandler;
	
	PermitDetailDocumentServiceImpl() {

	}

	@Override
	public GenericDAO<PermitDetailDocument, Long> getBaseDAO() {
		return permitDetailDocumentDAO;
	}

	/**
	 * Paged lookup of the documents attached to one permit detail.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PermitDetailDocument> findDocumentByPermitDetailId(Long id, DataListCriteria dataListCriteria) {
		return permitDetailDocumentDAO.findDocumentByPermitDetailId(id, dataListCriteria);
	}
	
	/**
	 * Order matters here. Link rows are deleted first, then their documents, and files on disk are
	 * touched only after the transaction commits. If either call throws or the transaction rolls
	 * back, no file is removed.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deletePermitDocuments(List<Long> ids) {
	
		// Declared final because the anonymous afterCommit callback below reads it after this
		// method has returned. It maps document id to stored relative path, so a document reached
		// through several link rows is listed once.
		final Map<Long, String> documentMap = new HashMap<>();

		List<Document> documentList = new ArrayList<>();
	
		// Empty or unmatched ids give an empty list. The guard below then skips everything,
		// deleting nothing and registering no callback.
		List<PermitDetailDocument> permitDetailDocumentList = permitDetailDocumentDAO.findDocumentByPermitDetailIds(ids);

		if(CollectionUtils.isNotEmpty(permitDetailDocumentList)) {
			
			for(PermitDetailDocument permitDetailDocument : permitDetailDocumentList) {
				
				// Only documents with an id and a non-empty path are collected. Link rows whose
				// document fails this test are still deleted, but that document row and any file
				// are left alone.
				if(permitDetailDocument.getDocument() != null && permitDetailDocument.getDocument().getId() != null && StringUtils.isNotEmpty(permitDetailDocument.getDocument().getPath())) {
					documentMap.put(permitDetailDocument.getDocument().getId(), permitDetailDocument.getDocument().getPath());
					documentList.add(permitDetailDocument.getDocument());
				}
			}
			
			// Link rows go before the documents they point to, so no remaining link references a
			// deleted document.
			permitDetailDocumentDAO.deleteAllInstance(permitDetailDocumentList);
			documentDAO.deleteAllInstance(documentList);
			
			// A callback is registered only when at least one file path was collected.
			if (documentMap != null && !documentMap.isEmpty()) {
				// registerSynchronization needs active transaction synchronization, which the
				// @Transactional proxy provides. Without it the call throws IllegalStateException.
				TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
					@Override
					public void afterCommit() {
				for (Map.Entry<Long, String> entry : documentMap.entrySet()) {
						// Path is root, separator, stored path; for example a baseDir of /data and
						// a path of a/b.pdf give /data/a/b.pdf on Unix.
						File file = new File(baseDir + File.separatorChar + entry.getValue());
						if (fileHandler.isFileExists(file)) {
							fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
						}
						// The same relative path is also removed under tempDir when present, so
						// both copies go.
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
	 * Finds the link row for a given permit and document pair.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public PermitDetailDocument findDocumentByPermitIdDocId(Long permitid, Long documentid) {
		
		return permitDetailDocumentDAO.findDocumentByPermitIdDocId(permitid, documentid);
	}

	/**
	 * Deletes only the link row. Unlike deletePermitDocuments, it neither deletes the Document
	 * entity nor touches files on disk.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void removePermitDocument(PermitDetailDocument permitDetailDocument) {
		
		permitDetailDocumentDAO.delete(permitDetailDocument);
	
		
	}

}

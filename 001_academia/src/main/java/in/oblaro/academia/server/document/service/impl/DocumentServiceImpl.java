/*
 * Persists documents through DocumentDAO inside Spring transactions, with most methods passing
 * straight through. createDocumentForNPF is the one with logic: it maps the incoming WSDocument to
 * an entity, forces the SUBMITTED status, defaults a missing submission date, loads file bytes
 * from disk when a path is set, and then creates the record. Disk reads are confined to the
 * configured base or image directory by resolveDocumentPath, and its IllegalArgumentException,
 * being a runtime exception, rolls the surrounding transaction back.
 */
package in.oblaro.academia.server.document.service.impl;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSExtendedDocument;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.file.handler.impl.LocalFileHandler;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Document Service Implementation Class
 *
 */
@Service("documentService")
public class DocumentServiceImpl extends GenericServiceImpl<Document> implements DocumentService {

	/** The document DAO. */
	@Autowired
	@Qualifier(value = "documentDAO")
	private DocumentDAO documentDAO;

	/** The temp dir. */
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	
	/** The image dir. */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	/** The base dir. */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/** The mapper. */
	@Autowired
	private DozerBeanMapper mapper;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see in.oblaro.academia.server.service.impl.GenericServiceImpl#getBaseDAO()
	 */
	@Override
	public GenericDAO<Document, Long> getBaseDAO() {
		// Hands the DAO to GenericServiceImpl so that its inherited generic operations run against
		// documents.
		return documentDAO;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.oblaro.academia.server.document.service.DocumentService#
	 * findByPath(java.util.List)
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Document> findByPath(List<String> paths) {
		return documentDAO.findByPath(paths);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.oblaro.academia.server.document.service.DocumentService#
	 * createFileWithExistingReference(in.oblaro.academia.server.entity.Document)
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createFileWithExistingReference(Document document) {
		return documentDAO.createFileWithExistingReference(document);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.oblaro.academia.server.document.service.DocumentService#
	 * deleteDocumentById(java.lang.Long)
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteDocumentById(Long id) {
		documentDAO.deleteDocumentById(id);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.oblaro.academia.server.document.service.DocumentService#
	 * findByDocumentStatusId(java.lang.Long)
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long findByDocumentStatusId(Long documentStatusId) {
		// Although this is a lookup, it is marked readOnly=false, so it runs in a read-write
		// transaction like the write methods; findByIds below is the same.
		return documentDAO.findByDocumentStatusId(documentStatusId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.oblaro.academia.server.document.service.DocumentService#findByIds(
	 * java.util.List)
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Document> findByIds(List<Long> documentId) {
		return documentDAO.findByIds(documentId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.oblaro.academia.server.document.service.DocumentService#
	 * createFileWithThesisManagementDocument(in.oblaro.academia.server.entity.
	 * Document)
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createFileWithThesisManagementDocument(Document document) {
		return documentDAO.createFileWithThesisManagementDocument(document);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.oblaro.academia.server.document.service.DocumentService#
	 * findByItemCodeAndValue(java.lang.String, java.lang.String)
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public DocumentStatusCSM findByItemCodeAndValue(String code, String value) {
		return documentDAO.findByItemCodeAndValue(code, value);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * in.oblaro.academia.server.document.service.DocumentService#createDocumentForNPF
	 * (in.oblaro.academia.common.wsentity.WSDocument,
	 * in.oblaro.file.handler.impl.LocalFileHandler)
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createDocumentForNPF(WSDocument wsDocument, LocalFileHandler fileHandler) {
		// A WSExtendedDocument input yields an ExtendedDocument entity, and anything else a plain
		// Document.
		Document document = mapDocumentForNPF(wsDocument);
		// The status is overwritten regardless of what the mapping copied.
		document.setStatus(DocumentStatus.SUBMITTED);
		// Only a null submission date is replaced with the current time; a supplied date stays as
		// mapped.
		if (wsDocument.getSubmissionDate() == null) {
			document.setSubmissionDate(new Date());
		}
		/**
		 * Reads the content only when the mapped document has a path.
		 */
		if (null != document.getPath()) {
			// With a null path no content is read, and the document is created without content set
			// here.
			updateContent(document, fileHandler);
		}
		// Content, when loaded, is set before create, so it is stored with the record; the
		// returned Long is whatever documentDAO.create returns.
		return documentDAO.create(document);
	}

	/**
	 * Maps the WSDocument to Document based on type of wsDocument provided.
	 * 
	 * @param wsDocument
	 * @return document
	 */
	private Document mapDocumentForNPF(WSDocument wsDocument) {
		// The subtype is tested so that the extra fields of a WSExtendedDocument have an
		// ExtendedDocument target to map into.
		Document document = null;
		if (wsDocument instanceof WSExtendedDocument) {
			document = mapper.map(wsDocument, ExtendedDocument.class);
		} else {
			document = mapper.map(wsDocument, Document.class);
		}
		return document;
	}
	
	/**
	 * Any path containing "QUICK_LINK_IMAGES" anywhere is read from imageDir, and all others from
	 * baseDir; e.g. "QUICK_LINK_IMAGES/logo.png" resolves under imageDir.
	 */
	private void updateContent(Document document,LocalFileHandler fileHandler) {
		byte[] content;
		if (document.getPath().contains("QUICK_LINK_IMAGES")) {
			content = fileHandler.read(resolveDocumentPath(imageDir, document.getPath()));
		} else {
			content = fileHandler.read(resolveDocumentPath(baseDir, document.getPath()));
		}
		document.setContent(content);
	}

	/**
	 * Joins dir and the relative path, then compares the normalized absolute forms of both. With
	 * dir "/data/docs", "../etc/x" normalizes to "/data/etc/x" and is rejected. Path.startsWith
	 * matches whole name elements, so "/data/docs2/x" is also outside. The unnormalized joined
	 * string is what gets returned and read.
	 */
	private static String resolveDocumentPath(String dir, String documentPath) {
		String filePath = dir + File.separatorChar + documentPath;
		Path base = Paths.get(dir + File.separatorChar).toAbsolutePath().normalize();
		Path target = Paths.get(filePath).toAbsolutePath().normalize();
		if (!target.startsWith(base)) {
			throw new IllegalArgumentException("Document path is outside the document directory: " + documentPath);
		}
		return filePath;
	}

}

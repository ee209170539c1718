/*
 * Manages passport-copy rows (StudentPassportDetailDocument) and the stored files behind them as
 * the Spring bean studentPassportDetailDocumentService. Lookups forward to
 * StudentPassportDetailDocumentDao in read-only transactions. documentDelete() removes one copy:
 * it reads the linked Document through DocumentDAO, deletes the copy row, then uses FileHandler to
 * remove the file under baseDir and tempDir before deleting the Document record.
 * removePassportDocument() deletes only the given row.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentPassportDetailDocumentDao;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.StudentPassportDetailDocument;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.StudentPassportDetailDocumentService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentPassportDetailDocumentService")
public class StudentPassportDetailDocumentServiceImpl extends GenericServiceImpl<StudentPassportDetailDocument>
		implements StudentPassportDetailDocumentService {

	@Autowired
	@Qualifier("studentPassportDetailDocumentDao")
	private StudentPassportDetailDocumentDao studentPassportDetailDocumentDao;

	/**
	 * Root folder for stored files; a Document path is appended to it after File.separatorChar.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * Second folder checked for the same relative path, so a copy of the file held there is
	 * removed too.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	
	@Autowired
	private DocumentDAO documentDAO;

	@Autowired
	private FileHandler fileHandler;

	StudentPassportDetailDocumentServiceImpl() {
	}

	@Override
	public GenericDAO<StudentPassportDetailDocument, Long> getBaseDAO() {
		return studentPassportDetailDocumentDao;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentPassportDetailDocument> findDocumentByStudentPassportDetails(Long id,
			DataListCriteria dataListCriteria) {
		return studentPassportDetailDocumentDao.findDocumentByStudentPassportDetails(id, dataListCriteria);
	}

	/**
	 * Does nothing when no copy has this id, when the copy has no Document or Document id, or when
	 * DocumentDAO finds no Document. All steps share one write transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void documentDelete(Long fileDocumentId) {
		StudentPassportDetailDocument studentPassportDetailDocument = studentPassportDetailDocumentDao
				.findById(fileDocumentId);
		if(studentPassportDetailDocument != null && studentPassportDetailDocument.getDocument() != null
				&& studentPassportDetailDocument.getDocument().getId() != null) {
			// Fetches the Document by id through DocumentDAO; the id and path of this record drive
			// the later file and record deletion.
			Document document1 = documentDAO.findById(studentPassportDetailDocument.getDocument().getId());
			if(document1 != null) {
				// Holds at most this one document. It is filled only when the document has an id
				// and a non-empty path. Without a path, there are no files to remove and only the
				// copy row and the Document record are deleted.
				Map<Long, String> documentMap = new HashMap<>();
				if (document1.getId() != null && StringUtils.isNotEmpty(document1.getPath())) {
					documentMap.put(document1.getId(), document1.getPath());
				}
				// The copy row is deleted first, before the Document it refers to through
				// getDocument().
				StudentPassportDetailDocument entity = getBaseDAO().load(fileDocumentId);
				studentPassportDetailDocumentDao.delete(entity);
				// remove the stored file from the base and temp directories, then the document record
				if (documentMap != null && !documentMap.isEmpty()) {
					for (Map.Entry<Long, String> entry : documentMap.entrySet()) {
						// With baseDir /data/docs and path student/p1.pdf on a system whose
						// separator is '/', the file checked is /data/docs/student/p1.pdf.
						File file = new File(baseDir + File.separatorChar + entry.getValue());
						// Existence is checked per directory, so a file present in only one of the
						// two folders is still removed there.
						if (fileHandler.isFileExists(file)) {
							fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
						}
						File tempFile = new File(tempDir + File.separatorChar + entry.getValue());
						if (fileHandler.isFileExists(tempFile)) {
							fileHandler.delete(tempDir + File.separatorChar + entry.getValue());
						}
						// The Document record goes last, after both file removals.
						Document document = documentDAO.load(entry.getKey());
						documentDAO.delete(document);
					}
				} else {
					Document document = documentDAO.load(document1.getId());
					documentDAO.delete(document);
				}
				
			}
		}
		
	}

	/**
	 * Looks up the copy row that matches both the given passport id and document id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public StudentPassportDetailDocument findDocumentByPassportIdDocId(Long passportid, Long documentid) {
		return studentPassportDetailDocumentDao.findDocumentByPassportIdDocId(passportid, documentid);
	}

	/**
	 * Deletes only the copy row passed in; unlike documentDelete(), it touches no files and no
	 * Document record.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void removePassportDocument(StudentPassportDetailDocument document) {
		studentPassportDetailDocumentDao.delete(document);
	}
}

/*
 * Handles documents attached to a student's education history detail. Lookups and link removal go
 * through StudentEducationHistoryDetailDocumentDao, while documentDelete also uses DocumentDAO and
 * FileHandler to remove the Document row and its stored files. File paths join the configured base
 * or temp directory with the path kept on the Document. Writes run in transactions that join an
 * open one, and lookups run read-only.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentEducationHistoryDetailDocumentDao;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.StudentEducationHistoryDetailDocument;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.StudentEducationHistoryDetailDocumentService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("studentEducationHistoryDetailDocumentService")
public class StudentEducationHistoryDetailDocumentServiceImpl extends GenericServiceImpl<StudentEducationHistoryDetailDocument>
		implements StudentEducationHistoryDetailDocumentService {

	StudentEducationHistoryDetailDocumentServiceImpl() {
	}

	@Autowired
	@Qualifier("studentEducationHistoryDetailDocumentDao")
	private StudentEducationHistoryDetailDocumentDao studentEducationHistoryDetailDocumentDao;
	
	
	
	@Autowired
	private FileHandler fileHandler;
	
	/**
	 * Root directories come from the document.constant.base.dir and document.constant.temp.dir
	 * properties, and each stored Document path is appended to both.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;
	
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	
	@Autowired
	private DocumentDAO documentDAO;
	
	@Override
	public GenericDAO<StudentEducationHistoryDetailDocument,Long> getBaseDAO() {
		return studentEducationHistoryDetailDocumentDao;
	}
	
	/**
	 * Returns the DAO's link rows for the given detail id, using the sort and paging carried in
	 * dataListCriteria.
	 */
	@Override
	@Transactional(propagation = org.springframework.transaction.annotation.Propagation.REQUIRED, readOnly = true)
	public List<StudentEducationHistoryDetailDocument> findDocumentByStudentEducationHistoryDetail(Long id, DataListCriteria dataListCriteria) {
		return studentEducationHistoryDetailDocumentDao.findDocumentByStudentEducationHistoryDetail(id,dataListCriteria);
	}
	
	/**
	 * Order: the link row first, then the files under both the base and temp directories, then the
	 * Document row. If the Document has no path, there are no files to remove and only the link and
	 * Document rows are removed.
	 */
	@Override
	@Transactional(propagation = org.springframework.transaction.annotation.Propagation.REQUIRED, readOnly = false)
	public void documentDelete(Long fileDocumentId) {
		StudentEducationHistoryDetailDocument studentEducationHistoryDetailDocument = 
				studentEducationHistoryDetailDocumentDao.findById(fileDocumentId);
		// Nothing is removed when the link row, its Document or that Document's id is missing, nor
		// when the id no longer finds a Document.
		if (studentEducationHistoryDetailDocument != null && studentEducationHistoryDetailDocument.getDocument() != null
				&& studentEducationHistoryDetailDocument.getDocument().getId() != null) {
			Document  document1 = documentDAO.findById(studentEducationHistoryDetailDocument.getDocument().getId());
			if(document1!=null) {
				// The map holds at most the one Document fetched above, keyed by its id, and only
				// when its path is non-empty.
				Map<Long,String> documentMap = new HashMap<>();
				if(document1.getId()!=null && StringUtils.isNotEmpty(document1.getPath())) {
					documentMap.put(document1.getId(),document1.getPath());
				}	
				StudentEducationHistoryDetailDocument entity = getBaseDAO().load(fileDocumentId);
				studentEducationHistoryDetailDocumentDao.delete(entity);	
				if(documentMap!=null && !documentMap.isEmpty()) {
					for (Map.Entry<Long, String> entry : documentMap.entrySet()) {
						// With a base directory of /docs and a stored path of 2/a.pdf, the file
						// checked is /docs/2/a.pdf where the separator is a slash. The temp copy
						// is checked the same way, and each file is deleted only if FileHandler
						// reports it exists, so an absent file is skipped.
						File file=new File(baseDir+File.separatorChar+entry.getValue());
						if(fileHandler.isFileExists(file))
							fileHandler.delete(baseDir+File.separatorChar+entry.getValue());
						File tempFile=new File(tempDir+File.separatorChar+entry.getValue());
						if(fileHandler.isFileExists(tempFile))
							fileHandler.delete(tempDir+File.separatorChar+entry.getValue());
						// The map key is the same id as document1, so this loads and deletes that
						// Document.
						Document document=documentDAO.load(entry.getKey());
						documentDAO.delete(document);
					}
				} else {
					Document document=documentDAO.load(document1.getId());
					documentDAO.delete(document);
				}
			}
		}
	}
	
	/**
	 * Returns the link row matching both the education history id and the document id, as the DAO
	 * finds it.
	 */
	@Override
	@Transactional(propagation = org.springframework.transaction.annotation.Propagation.REQUIRED, readOnly = true)
	public StudentEducationHistoryDetailDocument findDocumentByEducationHistIdDocId(Long educationhistid,Long documentid) {
		return studentEducationHistoryDetailDocumentDao.findDocumentByEducationHistIdDocId(educationhistid,documentid);
	}
	
	/**
	 * Deletes only the given link row, leaving its Document row and any files in place, unlike
	 * documentDelete.
	 */
	@Override
	@Transactional(propagation = org.springframework.transaction.annotation.Propagation.REQUIRED, readOnly = false)
	public void removeEducationHistoryDocument(StudentEducationHistoryDetailDocument educationHistoryDetailDocument) {
		studentEducationHistoryDetailDocumentDao.delete(educationHistoryDetailDocument);
	}
}

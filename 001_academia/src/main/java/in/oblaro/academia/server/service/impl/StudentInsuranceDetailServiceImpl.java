/*
 * Spring service for student insurance details that passes read-only lookups to its DAO and
 * removes a detail together with the Document records and stored files attached to it. delete
 * first gathers the attached document ids and paths, then deletes the detail. For each gathered
 * path it removes the file under the base and temp directories if present and deletes the Document
 * row. The database deletes share one read-write transaction and commit or roll back together,
 * while the file removals happen on disk outside it.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentInsuranceDetailDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.StudentInsuranceDetail;
import in.oblaro.academia.server.entity.StudentInsuranceDocument;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.StudentInsuranceDetailService;

import java.io.File;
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

@Service("studentInsuranceDetailService")

public class StudentInsuranceDetailServiceImpl extends GenericServiceImpl<StudentInsuranceDetail>
implements StudentInsuranceDetailService{

	@Autowired
	@Qualifier("studentInsuranceDetailDAO")
	private StudentInsuranceDetailDAO studentInsuranceDetailDAO;
	
	/**
	 * Configured root directory under which stored document paths are resolved; the temp directory
	 * below is checked with the same relative path.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;
	
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	
	@Autowired
	private DocumentDAO documentDAO;
	
	@Autowired
	private FileHandler fileHandler;
	 
	StudentInsuranceDetailServiceImpl() {
		super();
	}
	
	@Override
	public GenericDAO<StudentInsuranceDetail,Long> getBaseDAO(){
		return studentInsuranceDetailDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentInsuranceDetail> findStudentInsuranceDetail(final Long personId, final DataListCriteria dataListCriteria) {
		return studentInsuranceDetailDAO.findStudentInsuranceDetail(personId,dataListCriteria);
	}

	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(Long id) {
		// An unknown id yields null, and the method then returns without deleting anything.
		final StudentInsuranceDetail studentInsuranceDetail = studentInsuranceDetailDAO.findById(id);
		if(studentInsuranceDetail != null) {
			// collect the attached document paths before the detail is removed
			final Map<Long, String> documentMap = new HashMap<>();
			if(CollectionUtils.isNotEmpty(studentInsuranceDetail.getStudentInsuranceDocument())) {
				for(final StudentInsuranceDocument studentInsuranceDocument :studentInsuranceDetail.getStudentInsuranceDocument()) {
					if(studentInsuranceDocument.getDocument() != null && studentInsuranceDocument.getDocument().getId() !=null
								 && StringUtils.isNotEmpty(studentInsuranceDocument.getDocument().getPath())) {
								documentMap.put(studentInsuranceDocument.getDocument().getId(), studentInsuranceDocument.getDocument().getPath());
								
							}
				}
			}
			final StudentInsuranceDetail entity = getBaseDAO().load(id);
			studentInsuranceDetailDAO.delete(entity);
			if(documentMap != null && !(documentMap.isEmpty())) {
				for (final Map.Entry<Long, String> entry : documentMap.entrySet()) {
					// The stored path is relative: with baseDir "/data" and path "ins/p.pdf", the
					// file checked is "/data/ins/p.pdf" on a system whose separator is '/'.
					File file = new File(baseDir + File.separatorChar + entry.getValue());
					if(fileHandler.isFileExists(file)) {
						fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
					}
					File tempFile = new File(tempDir + File.separatorChar + entry.getValue());
					if(fileHandler.isFileExists(tempFile)) {
						fileHandler.delete(tempDir + File.separatorChar + entry.getValue());
					}
					// Each Document row is deleted after its files, and only for entries collected
					// above.
					final Document document = documentDAO.load(entry.getKey());
					documentDAO.delete(document);
				}
			}
		}
		
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DocumentModel> getDocumentsByStudentId(final Long studentid, final Long admissionId) {
		// Both ids go straight to the DAO, which produces the DocumentModel list.
		return studentInsuranceDetailDAO.getDocumentsByStudentId(studentid,admissionId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public StudentInsuranceDetail findInsuranceDetailByPersonIdDocId(Long personid, Long documentid) {
		return studentInsuranceDetailDAO.findInsuranceDetailByPersonIdDocId(personid,documentid);
	}

}

/*
 * Reads and deletes StudentPassportDetail records as the Spring bean studentPassportDetailService.
 * Lookups go straight to StudentPassportDetailDao in read-only transactions. delete(Long) first
 * collects the id and path of every Document behind the record's passport copies, then deletes the
 * record. Only after that does it remove each file from baseDir and tempDir through FileHandler
 * and each Document record through DocumentDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentPassportDetailDao;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.StudentPassportDetail;
import in.oblaro.academia.server.entity.StudentPassportDetailDocument;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.StudentPassportDetailService;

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

@Service("studentPassportDetailService")
public class StudentPassportDetailServiceImpl extends GenericServiceImpl<StudentPassportDetail>
		implements StudentPassportDetailService {

	@Autowired
	@Qualifier("studentPassportDetailDao")
	private StudentPassportDetailDao studentPassportDetailDao;

	/**
	 * Base folder for stored files; the tempDir folder below is checked for the same relative
	 * path.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Value("${document.constant.temp.dir}")
	private String tempDir;
	
	@Autowired
	private DocumentDAO documentDAO;

	@Autowired
	private FileHandler fileHandler;

	StudentPassportDetailServiceImpl() {
	}

	@Override
	public GenericDAO<StudentPassportDetail, Long> getBaseDAO() {
		return studentPassportDetailDao;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentPassportDetail> findStudentPassportDetail(Long id, DataListCriteria dataListCriteria) {
		return studentPassportDetailDao.findStudentPassportDetail(id, dataListCriteria);
	}

	/**
	 * An id with no matching record is ignored. The whole removal runs in one write transaction,
	 * joined with the caller's if one exists.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(Long id) {
		StudentPassportDetail studentPassportDetail = studentPassportDetailDao.findStudentPassportDetailById(id);
		if (studentPassportDetail != null) {
			// Maps Document id to path. A copy whose Document is missing, has no id or has an
			// empty path adds no entry, so neither its file nor its Document record is removed
			// here. Two copies that share one Document collapse to one entry, so that Document is
			// deleted once.
			Map<Long, String> documentMap = new HashMap<>();
			// A null or empty copy list leaves the map empty, and only the passport record itself
			// is deleted.
			if (CollectionUtils.isNotEmpty(studentPassportDetail.getCopyOfPassports())) {
				for (StudentPassportDetailDocument studentPassportDetailDocument : studentPassportDetail
						.getCopyOfPassports()) {
					if (studentPassportDetailDocument.getDocument() != null
							&& studentPassportDetailDocument.getDocument().getId() != null
							&& StringUtils.isNotEmpty(studentPassportDetailDocument.getDocument().getPath())) {
						documentMap.put(studentPassportDetailDocument.getDocument().getId(),
								studentPassportDetailDocument.getDocument().getPath());
					}
				}
			}
			// Paths are taken from the copies before the record is deleted; files and Document
			// records are removed only afterwards.
			StudentPassportDetail entity = getBaseDAO().load(id);
			studentPassportDetailDao.delete(entity);
			// remove each stored file from the base and temp directories, then its document record
			if (documentMap != null && !documentMap.isEmpty()) {
				for (Map.Entry<Long, String> entry : documentMap.entrySet()) {
					// For baseDir /data/docs and path scans/p2.jpg with separator '/', the file
					// checked is /data/docs/scans/p2.jpg; the same path is then tried under
					// tempDir.
					File file = new File(baseDir + File.separatorChar + entry.getValue());
					if (fileHandler.isFileExists(file)) {
						fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
					}
					File tempFile = new File(tempDir + File.separatorChar + entry.getValue());
					if (fileHandler.isFileExists(tempFile)) {
						fileHandler.delete(tempDir + File.separatorChar + entry.getValue());
					}
					// The Document record for this entry is deleted after both of its files.
					Document document = documentDAO.load(entry.getKey());
					documentDAO.delete(document);
				}
			}
		}
	}

	/**
	 * Returns the DocumentModel entries for a student id and admission id pair, as assembled by
	 * the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DocumentModel> getDocumentsByStudentId(Long studentid, Long admissionId) {
		return studentPassportDetailDao.getDocumentsByStudentId(studentid, admissionId);
	}

	/**
	 * Finds the passport record that matches both a person id and a document id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public StudentPassportDetail findPassportDetailByPersonIdDocId(Long personid, Long documentId) {
		return studentPassportDetailDao.findPassportDetailByPersonIdDocId(personid, documentId);
	}
}

/*
 * Service for an applicant's education history entries and the files attached to them. The finders
 * pass id and criteria to applicantEducationHistoryDetailDao inside read-only transactions. delete
 * runs in one write transaction and first reads the entry with its graduation documents. It
 * records the id and path of each usable Document and deletes the entry. Then, for each recorded
 * Document, it removes the file from the base and temp directories and deletes its row.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantEducationHistoryDetailDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetail;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetailDocument;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicantEducationHistoryDetailService;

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

@Service("applicantEducationHistoryDetailService")
public class ApplicantEducationHistoryDetailServiceImpl extends GenericServiceImpl<ApplicantEducationHistoryDetail>
		implements ApplicantEducationHistoryDetailService {

	@Autowired
	private FileHandler fileHandler;

	@Autowired
	@Qualifier("applicantEducationHistoryDetailDao")
	private ApplicantEducationHistoryDetailDao applicantEducationHistoryDetailDao;

	/**
	 * Root for stored files. A path is joined to it with File.separatorChar.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * A second root that is checked for the same relative path.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@Autowired
	private DocumentDAO documentDAO;

	ApplicantEducationHistoryDetailServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<ApplicantEducationHistoryDetail, Long> getBaseDAO() {
		return applicantEducationHistoryDetailDao;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantEducationHistoryDetail> findApplicantEducationHistoryDetail(Long id,
			DataListCriteria dataListCriteria) {
		return applicantEducationHistoryDetailDao.findApplicantEducationHistoryDetail(id, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(Long id) {
		// Uses a DAO-specific lookup instead of the generic one. If it returns null, delete does
		// nothing and raises no error.
		ApplicantEducationHistoryDetail applicantEducationHistoryDetail = applicantEducationHistoryDetailDao
				.findApplicantEducationHistoryDetailById(id);
		if (applicantEducationHistoryDetail != null) {
			// Keyed by Document id, so two graduation documents pointing at the same Document make
			// one entry, and that Document is deleted once.
			Map<Long, String> documentMap = new HashMap<Long, String>();
			if (CollectionUtils.isNotEmpty(applicantEducationHistoryDetail.getGraduationDocument())) {
				for (ApplicantEducationHistoryDetailDocument applicantEducationHistoryDetailDocument : applicantEducationHistoryDetail
						.getGraduationDocument()) {
					// A Document with no id or with an empty path is not recorded, so it gets
					// neither a file delete nor an explicit row delete here.
					if (applicantEducationHistoryDetailDocument.getDocument() != null
							&& applicantEducationHistoryDetailDocument.getDocument().getId() != null
							&& StringUtils.isNotEmpty(applicantEducationHistoryDetailDocument.getDocument().getPath())) {
						documentMap.put(applicantEducationHistoryDetailDocument.getDocument().getId(),
								applicantEducationHistoryDetailDocument.getDocument().getPath());
					}
				}
			}
			// Paths are gathered before this delete, while the graduation documents can still be
			// reached through the entry.
			ApplicantEducationHistoryDetail entity = getBaseDAO().load(id);
			applicantEducationHistoryDetailDao.delete(entity);
			if (documentMap != null && !documentMap.isEmpty()) {
				for (Map.Entry<Long, String> entry : documentMap.entrySet()) {
					// For example, baseDir /srv/docs and path grad/3.pdf give /srv/docs/grad/3.pdf
					// where the separator is '/'. A missing file is skipped and is not treated as
					// an error.
					File file = new File(baseDir + File.separatorChar + entry.getValue());
					if (fileHandler.isFileExists(file)) {
						fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
					}
					File tempFile = new File(tempDir + File.separatorChar + entry.getValue());
					if (fileHandler.isFileExists(tempFile)) {
						fileHandler.delete(tempDir + File.separatorChar + entry.getValue());
					}

					// Each Document row is deleted after its files. An empty map means only the
					// entry row was removed.
					Document document = documentDAO.load(entry.getKey());
					documentDAO.delete(document);
				}
			}

		}
	}

	/**
	 * A read-only pass-through that returns the DAO's list as it comes.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantEducationHistoryDetail> findApplicantEducationHistoryDetailAIM(Long id,
			DataListCriteria dataListCriteria) {
		return applicantEducationHistoryDetailDao.findApplicantEducationHistoryDetailAIM(id, dataListCriteria);

	}
}

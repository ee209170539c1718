/*
 * Spring service that manages applicant permit details, each with linked documents whose files
 * live on disk. The lookups pass their arguments unchanged to the permit detail DAO inside
 * read-only transactions. Deletion loads the permit details, collects every linked document that
 * has an id and a stored path, and deletes the permit detail rows and then the document rows. It
 * then removes the matching files from the base directory and from the temp directory, wherever
 * they exist.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantPermitDetailDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.ApplicantPermitDetail;
import in.oblaro.academia.server.entity.ApplicantPermitDetailDocument;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicantPermitDetailService;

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

/**
 * ApplicantPermitDetailService Implementation
 * 
 */
@Service("applicantPermitDetailService")
public class ApplicantPermitDetailServiceImpl extends GenericServiceImpl<ApplicantPermitDetail> implements ApplicantPermitDetailService {

    /**
     * Returned by getBaseDAO and used for every permit detail query and delete in this class.
     */
    @Autowired
    @Qualifier("applicantPermitDetailDAO")
    private ApplicantPermitDetailDAO applicantPermitDetailDAO;
    
    /**
     * Root directory that is prefixed to a document's stored relative path to find its file.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    /**
     * Second root directory; the same relative path is also looked for here when documents are
     * deleted.
     */
    @Value("${document.constant.temp.dir}")
    private String tempDir;
    
    @Autowired
    private DocumentDAO documentDAO;
    
    @Autowired
    private FileHandler fileHandler;

    /**
     * Default constructor
     */
    @SuppressWarnings("unused")
    ApplicantPermitDetailServiceImpl() {
        super();
    }

    /**
     * Returns the permit detail DAO as this service's base DAO.
     */
    @Override
    public GenericDAO<ApplicantPermitDetail, Long> getBaseDAO() {
        return applicantPermitDetailDAO;
    }
    
    @Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantPermitDetail> findApplicantPermitDetails(Long applicantPersonId, DataListCriteria dataListCriteria, Long permitTypeId) {
    	return applicantPermitDetailDAO.findApplicantPermitDetails(applicantPersonId, dataListCriteria, permitTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteApplicantPermitDetails(List<Long> ids) {
		// Keyed by document id, so a document linked from two permit details gives one file entry.
		// The list still gets it twice; for example, two links to document 7 leave one map entry
		// and two list entries.
		Map<Long, String> documentMap = new HashMap<>();
		List<Document> documentList = new ArrayList<Document>();
		List<ApplicantPermitDetail> permitDetailList = applicantPermitDetailDAO.findApplicantPermitDetailByIds(ids);
		if (CollectionUtils.isNotEmpty(permitDetailList)) {
			for(ApplicantPermitDetail permitDetail : permitDetailList) {
				if(CollectionUtils.isNotEmpty(permitDetail.getPermitDetailDocuments())) {
					for(ApplicantPermitDetailDocument permitDetailDocument : permitDetail.getPermitDetailDocuments()) {
						// A link with no document, a document with no id, or an empty path is
						// skipped, so neither its row nor its file is deleted here.
						if (permitDetailDocument.getDocument() != null && permitDetailDocument.getDocument().getId() != null && StringUtils.isNotEmpty(permitDetailDocument.getDocument().getPath())) {
							documentMap.put(permitDetailDocument.getDocument().getId(), permitDetailDocument.getDocument().getPath());
							documentList.add(permitDetailDocument.getDocument());
						}
					}
				}
			}
			// Rows are deleted before any file is touched, all inside one transaction. An
			// unchecked exception from the file handler would roll back the row deletes, but files
			// already removed stay removed.
			applicantPermitDetailDAO.deleteAllInstance(permitDetailList);
			documentDAO.deleteAllInstance(documentList);
			if (documentMap != null && !documentMap.isEmpty()) {
                for (Map.Entry<Long, String> entry : documentMap.entrySet()) {
                    // The full path is the base directory, a separator and the stored path; for
                    // example, "/data" and "a/b.pdf" give "/data/a/b.pdf". The existence check
                    // skips files already gone.
                    File file = new File(baseDir + File.separatorChar + entry.getValue());
                    if (fileHandler.isFileExists(file)) {
                        fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
                    }
                    // Checked on its own, so a temp copy is removed even when the base copy was
                    // missing.
                    File tempFile = new File(tempDir + File.separatorChar + entry.getValue());
                    if (fileHandler.isFileExists(tempFile)) {
                        fileHandler.delete(tempDir + File.separatorChar + entry.getValue());
                    }
                }
            }
		}
	}

	/**
	 * Same arguments as findApplicantPermitDetails, sent to the DAO's AIM query instead.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantPermitDetail> findApplicantPermitDetailsAIM(Long applicantPersonId,DataListCriteria dataListCriteria, Long permitTypeId) {
		return applicantPermitDetailDAO.findApplicantPermitDetailsAIM(applicantPersonId, dataListCriteria, permitTypeId);
	}
}

/*
 * Manages documents attached to files. Creating a record stores the Document first and links the
 * id it gets to the new FileDocument. Listing maps one page of DAO rows to web-service models that
 * carry an encrypted document id, and reports the total from a second, unpaged query. Deleting is
 * allowed only for the uploader: it records the stored file for hard deletion and then removes
 * both database rows. Every public method runs in a writable transaction that joins any existing
 * one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSManageFileDocumentDataModel;
import in.oblaro.academia.server.dao.FileDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HardDeleteFilesDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.FileDocument;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ManageFileDocumentDataModel;
import in.oblaro.academia.server.service.FileDocumentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation for {@link FileDocumentService} interface
 * 
 */
@Service("fileDocumentService")
public class FileDocumentServiceImpl extends GenericServiceImpl<FileDocument> implements FileDocumentService {

	@Autowired
	@Qualifier("fileDocumentDAO")
	private FileDocumentDAO fileDocumentDAO;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private HardDeleteFilesDAO hardDeleteFilesDAO;

	/**
	 * Root directory read from configuration; each document's stored path is relative to it.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;
	
	@Autowired
	private DocumentDAO documentDAO;

	FileDocumentServiceImpl() {
		super();

	}

	@Override
	public GenericDAO<FileDocument, Long> getBaseDAO() {
		return this.fileDocumentDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createFileDocument(Document document, FileDocument fileDocument) {
		// The Document has to be persisted before the FileDocument so that the link refers to a
		// saved record with its id.
		Long documentId = this.documentDAO.create(document);
		document.setId(documentId);
		fileDocument.setDocument(document);
		// Returns the id of the new FileDocument, not the id of the Document.
		return this.fileDocumentDAO.create(fileDocument);

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public GridData<WSManageFileDocumentDataModel> findFileDocumentByFileInfoId(Long fileId, String sort, Long page,
			int limit) {
		// Turns the sort string, page number and limit into the criteria the DAO uses for paging.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ManageFileDocumentDataModel> manageFileDocumentDataModels = this.fileDocumentDAO
				.findFileDocumentByFileInfoId(fileId, dataListCriteria);

		List<WSManageFileDocumentDataModel> wsManageFileDocumentDataModels = new ArrayList<WSManageFileDocumentDataModel>(
				manageFileDocumentDataModels.size());
		for (ManageFileDocumentDataModel manageFileDocumentDataModel : manageFileDocumentDataModels) {
			// Dozer copies the matching properties into the web-service model.
			WSManageFileDocumentDataModel wsManageFileDocumentDataModel = mapper
					.map(manageFileDocumentDataModel, WSManageFileDocumentDataModel.class);
			// The encrypted id is set only on a non-null mapping result, but every result, null or
			// not, is still added to the list.
			if ( null != wsManageFileDocumentDataModel ) {
				wsManageFileDocumentDataModel.setEncryptedDocId(DAOUtil.encryptData(wsManageFileDocumentDataModel
						.getDocumentId()));
			}
			wsManageFileDocumentDataModels.add(wsManageFileDocumentDataModel);
		}

		// Total count comes from the unpaged query
		Long totalCount = (long) this.fileDocumentDAO.findFileDocumentByFileInfoId(fileId, null).size();

		GridData<WSManageFileDocumentDataModel> gridData = new GridData<WSManageFileDocumentDataModel>(page,
				totalCount, wsManageFileDocumentDataModels, limit);

		return gridData;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delete(Long fileDocumentid, Long userId) throws AcademiaApplicationException {

		// The lookup result may be null; the check below turns that case into the same permission
		// error.
		FileDocument fileDocument = this.fileDocumentDAO.findById(fileDocumentid);
		User user = fileDocument != null ? fileDocument.getUploadedBy() : null;
		// Only the uploader may delete; the physical file is queued for hard deletion
		if ( fileDocument != null && fileDocument.getDocument() != null && user != null && user.getId().equals(userId) ) {
			HardDeleteFiles hardDeleteFiles = new HardDeleteFiles();
			hardDeleteFiles.setFileName(fileDocument.getDocument().getName());
			// The full path joins the base directory and the relative path, so "/data" and
			// "a/b.pdf" become "/data/a/b.pdf" on Unix.
			hardDeleteFiles.setFilePath(this.baseDir + File.separator + fileDocument.getDocument().getPath());
			hardDeleteFiles.setModuleName("FILE_DOCUMENT");
			this.hardDeleteFilesDAO.create(hardDeleteFiles);
			// The FileDocument is removed before the Document it references; the hard-delete
			// record and both deletes commit together in one transaction.
			this.fileDocumentDAO.delete(fileDocument);
			this.documentDAO.delete(fileDocument.getDocument());
		} else {
			// The same message covers both a missing record and a caller who is not the uploader.
			throw new AcademiaApplicationException("You do not have permission to delete this file !",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

}

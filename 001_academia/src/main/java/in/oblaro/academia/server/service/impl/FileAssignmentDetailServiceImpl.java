/*
 * Builds the file-management grid for the signed-in user. The assignment-detail DAO returns the
 * filtered, paged rows for that user's id. Each row then gets its academy location names and a
 * list of attached documents from two more DAO calls. All of these reads share one read-only
 * transaction. The remaining members hand the assignment-detail DAO to the generic service base
 * class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AcknowledgeStatus;
import in.oblaro.academia.common.enumeration.FileStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.FileAcademyLocationDAO;
import in.oblaro.academia.server.dao.FileAssignmentDetailDAO;
import in.oblaro.academia.server.dao.FileDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FileAssignmentDetail;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ManageFileDocumentDataModel;
import in.oblaro.academia.server.model.ManageFilesGridModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.FileAssignmentDetailService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation for {@link FileAssignmentDetailService} interface
 * 
 */
@Service("fileAssignmentDetailService")
public class FileAssignmentDetailServiceImpl extends GenericServiceImpl<FileAssignmentDetail>
		implements FileAssignmentDetailService {

	/**
	 * Has no qualifier, so Spring injects this DAO by type alone.
	 */
	@Autowired
	FileAcademyLocationDAO fileAcademyLocationDAO;

	@Autowired
	@Qualifier("fileAssignmentDetailDAO")
	private FileAssignmentDetailDAO fileAssignmentDetailDAO;

	@Autowired
	private FileDocumentDAO fileDocumentDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	FileAssignmentDetailServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<FileAssignmentDetail, Long> getBaseDAO() {
		return fileAssignmentDetailDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ManageFilesGridModel> gridData(Long fileTypeId, Long fileOwnerId, Long priorityId,
			FileStatus currentStatus, String fileNo, AcknowledgeStatus acknowledgement, Date cre_fromDate,
			Date cre_toDate, Date dueFromDate, Date dueToDate, String fileOwner,
			DataListCriteria dataListCriteria) {

		// The grid is always limited to this user's id, so the security context must hold a user
		// when this runs.
		WSUser user = this.academiaHelper.getUserFromTheSecurityContext();
		// The filters pass through in their declared order, with the user id placed just before
		// the paging criteria.
		List<ManageFilesGridModel> gridModels = this.fileAssignmentDetailDAO.gridData(fileTypeId, fileOwnerId,
				priorityId, currentStatus, fileNo, acknowledgement, cre_fromDate, cre_toDate, dueFromDate, dueToDate,
				fileOwner, user.getId(), dataListCriteria);

		// Attach academy locations and document names to every grid row
		for (final ManageFilesGridModel manageFilesGridModel : gridModels) {
			// A new list for each row keeps rows from sharing attachments, and a row with no
			// documents ends up with an empty list instead of null.
			final List<NameValueModel> documentNames = new ArrayList<NameValueModel>();
			// Each row costs two extra queries, so a page of 20 rows makes 41 DAO calls in total.
			manageFilesGridModel.setAcademyLocations(this.fileAcademyLocationDAO
					.findALNameByFileInfoId(manageFilesGridModel.getFileInfoId()));
			List<ManageFileDocumentDataModel> fileDocumentDataModels = this.fileDocumentDAO
					.findFileDocumentByFileInfoId(manageFilesGridModel.getFileInfoId(), null);
			for (final ManageFileDocumentDataModel fileDocumentDataModel : fileDocumentDataModels) {
				NameValueModel wsNameValue = new NameValueModel();
				// The document id and name become the id and value of the attachment entry.
				wsNameValue.setId(fileDocumentDataModel.getDocumentId());
				wsNameValue.setValue(fileDocumentDataModel.getDocumentName());
				documentNames.add(wsNameValue);
			}
			manageFilesGridModel.setAttachments(documentNames);
		}

		return gridModels;
	}
}

/*
 * Manages tracked files and their routing between users. A file is stored with PENDING status and
 * linked to academy locations, then users are assigned to it or it is forwarded from one assignee
 * to another. Each assignee acknowledges receipt or returns the file, and the owner moves it
 * through its statuses. Every public method runs in a Spring transaction and works on entities
 * through the injected DAOs, with Dozer mapping web-service objects into entities. Creating an
 * assignment or a forward sends the new assignment id to the event processor as ASSIGN_FILE or
 * FORWARD_FILE.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AcknowledgeStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.FileStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFileAcademyLocation;
import in.oblaro.academia.common.wsentity.WSFileAssignmentDetail;
import in.oblaro.academia.common.wsentity.WSFileInfo;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.FileAcademyLocationDAO;
import in.oblaro.academia.server.dao.FileAssignmentDetailDAO;
import in.oblaro.academia.server.dao.FileDocumentDAO;
import in.oblaro.academia.server.dao.FileInfoDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.RoleDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.FileAcademyLocation;
import in.oblaro.academia.server.entity.FileAssignmentDetail;
import in.oblaro.academia.server.entity.FileDocument;
import in.oblaro.academia.server.entity.FileInfo;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ManageFileDocumentDataModel;
import in.oblaro.academia.server.model.ManageFilesGridModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.FileInfoService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("fileInfoService")
public class FileInfoServiceImpl extends GenericIDGenServiceImpl<FileInfo> implements FileInfoService{
	
	/**
	 * DAO for the file entity itself; it is also the base DAO that getBaseDAO hands to the
	 * inherited generic ID-generating operations.
	 */
	@Autowired
	@Qualifier("fileInfoDAO")
	FileInfoDAO fileInfoDAO;
	@Autowired
	FileAcademyLocationDAO fileAcademyLocationDAO;
	@Autowired
    private DozerBeanMapper mapper;
	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	@Autowired
	private FileAssignmentDetailDAO fileAssignmentDetailDAO;
	@Autowired
	private UserService userService;
	@Autowired
	private FileDocumentDAO fileDocumentDAO;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	@Autowired
	private RoleDAO roleDAO;
	
	FileInfoServiceImpl(){
		super();
	}
	
	/**
	 * Supplies fileInfoDAO to the inherited generic operations, so they work on FileInfo rows.
	 */
	@Override
	public GenericIDGenDAO<FileInfo, Long> getBaseDAO() {
		return fileInfoDAO;
	}
	
	/**
	 * Maps the request to a new FileInfo and forces its status to PENDING whatever the caller
	 * sent. It saves the file before the location links so that each link can refer to the stored
	 * file. Each link holds an AcademyLocation that carries only the id from the request and is
	 * not loaded from the database. A null or empty location list leaves the file with no links,
	 * and the returned id is the one produced by create.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Long createFileInfo(WSFileInfo wsFileInfo) throws ValidationException {

		// save the file with status as pending
		FileInfo fileInfo = mapper.map(wsFileInfo, FileInfo.class);
		fileInfo.setCurrentStatus(FileStatus.PENDING);

		Long savedId = fileInfoDAO.create(fileInfo);

		if (wsFileInfo.getFileAcademyLocations()!= null && !wsFileInfo.getFileAcademyLocations().isEmpty()) {

			List<WSFileAcademyLocation> alList = wsFileInfo.getFileAcademyLocations();

			for (WSFileAcademyLocation als : alList) {

				AcademyLocation location = new AcademyLocation();
				location.setId(als.getId());

				FileAcademyLocation academyLocation = new FileAcademyLocation();
				academyLocation.setAcademyLocation(location);
				academyLocation.setFileInfo(fileInfo);
				fileAcademyLocationDAO.create(academyLocation);
			}
		}

		return savedId;

	}
	
	/**
	 * Replaces the file's fields and its whole set of location links. The existing links are found
	 * by file id and deleted, then one link is created for each location id in the request, with
	 * each location loaded through academyLocationDAO. The entity update and the relinking both
	 * sit inside the non-empty check, so a null or empty location list writes nothing at all.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void updateFileInfo(WSFileInfo wsFileInfo) {

		FileInfo fileInfo = mapper.map(wsFileInfo, FileInfo.class);

		if (wsFileInfo.getFileAcademyLocations() != null && !wsFileInfo.getFileAcademyLocations().isEmpty()) {

			List<WSFileAcademyLocation> alList = wsFileInfo.getFileAcademyLocations();

			fileInfoDAO.updateEntity(fileInfo);

			List<FileAcademyLocation> academyLocationList = fileAcademyLocationDAO.findByFileInfoId(fileInfo.getId());

			fileAcademyLocationDAO.deleteAllInstance(academyLocationList);

			for (WSFileAcademyLocation als : alList) {

				AcademyLocation location = academyLocationDAO.findById(als.getId());

				FileAcademyLocation academyLocation = new FileAcademyLocation();
				academyLocation.setAcademyLocation(location);
				academyLocation.setFileInfo(fileInfo);
				fileAcademyLocationDAO.create(academyLocation);
			}
		}

	}
	
	/**
	 * Lists files for the grid on behalf of the caller taken from the security context. The DAO
	 * query receives the caller's id, the system-user flag, the computed admin flag and
	 * accessallfiles, so any narrowing to the caller's own files happens in that query. Both
	 * branches then add to each row its location names and its attachments.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<ManageFilesGridModel> gridData(Long fileTypeId, Long fileOwnerId, Long priorityId,
			FileStatus currentStatus, String fileNo, AcknowledgeStatus acknowledgement, 
			Date cre_fromDate,Date cre_toDate,
			Date dueFromDate,Date dueToDate,String fileOwner,
			Boolean accessallfiles,
			DataListCriteria dataListCriteria) {
		
		List<NameValueModel> RolesOfUser=new ArrayList<NameValueModel>();
		WSUser user = academiaHelper.getUserFromTheSecurityContext();		
		Boolean isSystemUser = user.getWhetherSystemUser();
		
		RolesOfUser =roleDAO.findAllRoleByUserId(user.getId());
		// A role counts as admin only when its value contains "admin" or "Admin" and the caller
		// asked for all files. For example, a role named "File Admin" with accessallfiles TRUE
		// sets the flag, while the same role with accessallfiles null or FALSE leaves it FALSE.
		// The loop stops at the first matching role.
		Boolean isAdminRoleAssigned=Boolean.FALSE;
		for(NameValueModel role : RolesOfUser) {
			if((role.getValue().contains("admin") || role.getValue().contains("Admin")) && accessallfiles != null && accessallfiles.equals(Boolean.TRUE)){
				
				isAdminRoleAssigned=Boolean.TRUE;
				break;
			}
		}
		// accessallfiles is evaluated here only when isAdminRoleAssigned is TRUE, which already
		// required it to be TRUE, so a null flag is never dereferenced in this condition.
		if((isAdminRoleAssigned.equals(Boolean.TRUE) && accessallfiles.equals(Boolean.TRUE)) || isSystemUser.equals(Boolean.TRUE)) {
			List<ManageFilesGridModel> gridModels = fileInfoDAO.gridData(fileTypeId, fileOwnerId, priorityId, currentStatus, fileNo, acknowledgement, cre_fromDate, cre_toDate,dueFromDate,dueToDate,fileOwner,user.getId(),isSystemUser,isAdminRoleAssigned,accessallfiles,dataListCriteria);
			
			for (ManageFilesGridModel manageFilesGridModel : gridModels) {
				List<NameValueModel> documentNames = new ArrayList<NameValueModel>();
				manageFilesGridModel
						.setAcademyLocations(fileAcademyLocationDAO.findALNameByFileInfoId(manageFilesGridModel.getId()));
				List<ManageFileDocumentDataModel> fileDocumentDataModels = fileDocumentDAO
						.findFileDocumentByFileInfoId(manageFilesGridModel.getId(), null);
				// Each row's attachments become id/name pairs built from document id and document
				// name, in the order the document query returns them.
				for (ManageFileDocumentDataModel fileDocumentDataModel : fileDocumentDataModels) {
					NameValueModel wsNameValue = new NameValueModel();
					wsNameValue.setId(fileDocumentDataModel.getDocumentId());
					wsNameValue.setValue(fileDocumentDataModel.getDocumentName());
					documentNames.add(wsNameValue);

				}
				manageFilesGridModel.setAttachments(documentNames);
			}
			
			return gridModels;
			
		}else {
			
		List<ManageFilesGridModel> gridModels = fileInfoDAO.gridData(fileTypeId, fileOwnerId, priorityId, currentStatus, fileNo, acknowledgement, cre_fromDate, cre_toDate,dueFromDate,dueToDate,fileOwner,user.getId(),isSystemUser,isAdminRoleAssigned,accessallfiles,dataListCriteria);

		for (ManageFilesGridModel manageFilesGridModel : gridModels) {

			List<NameValueModel> documentNames = new ArrayList<NameValueModel>();

			manageFilesGridModel
					.setAcademyLocations(fileAcademyLocationDAO.findALNameByFileInfoId(manageFilesGridModel.getId()));
			List<ManageFileDocumentDataModel> fileDocumentDataModels = fileDocumentDAO
					.findFileDocumentByFileInfoId(manageFilesGridModel.getId(), null);

			for (ManageFileDocumentDataModel fileDocumentDataModel : fileDocumentDataModels) {
				NameValueModel wsNameValue = new NameValueModel();
				wsNameValue.setId(fileDocumentDataModel.getDocumentId());
				wsNameValue.setValue(fileDocumentDataModel.getDocumentName());
				
				documentNames.add(wsNameValue);
				
			}
			manageFilesGridModel.setAttachments(documentNames);

		}
		
		return gridModels;
		}
	}
	/**
	 * Assigns each file to each listed user. For every user, a fresh assignment is mapped from the
	 * request with file and acknowledgement statuses PENDING, then checked against any existing
	 * assignment of that file to that user. If there is none, a new row is created and an
	 * ASSIGN_FILE event is sent with its id. An existing assignment that was returned for
	 * clarification is overwritten in place, and any other existing one stops the whole call with
	 * a validation exception.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void createAssignmentDetail(List<WSFileAssignmentDetail> wsAssignmentDetails) {

		for (WSFileAssignmentDetail wsFileAssignmentDetail : wsAssignmentDetails) {
			FileInfo fileInfo = fileInfoDAO.findById(wsFileAssignmentDetail.getFileInfo().getId());
			for (WSNameValue user : wsFileAssignmentDetail.getAssignedUserList()) {
				FileAssignmentDetail assignmentDetail = mapper.map(wsFileAssignmentDetail,
						FileAssignmentDetail.class);
				assignmentDetail.setFileStatus(FileStatus.PENDING);
				assignmentDetail.setAcknowledgement(AcknowledgeStatus.PENDING);

				FileAssignmentDetail assignedFileInfo = fileAssignmentDetailDAO
						.findByFileInfoId(assignmentDetail.getFileInfo().getId(), user.getId());
				User assignedUser=userService.findById(user.getId());
				assignmentDetail.setAssignedUser(assignedUser);
				if (assignedFileInfo == null) {

					assignmentDetail.setFileInfo(fileInfo);

					Long id = fileAssignmentDetailDAO.create(assignmentDetail);

					Object[] contextData = { id };
					userTriggeredEventProcessorService.processEvent("ASSIGN_FILE", contextData);

				} else if (AcknowledgeStatus.RETURNED_FOR_CLARIFICATION.getCodeValue()
						.equalsIgnoreCase(assignedFileInfo.getAcknowledgement().getCodeValue())) {

					// Reusing the stored id makes update overwrite the returned assignment instead
					// of adding a second one for the same user.
					assignmentDetail.setId(assignedFileInfo.getId());
					fileAssignmentDetailDAO.update(assignmentDetail);

				} else {
					throw new AcademiaApplicationException("Selected user(s) already assigned !",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
			// Runs once per file after all of its users are handled, so a file reaches this point
			// only when none of its users raised the already-assigned exception.
			fileInfo.setCurrentStatus(FileStatus.IN_PROCESS);

			fileInfoDAO.update(fileInfo);
		}
	}
	
	/**
	 * Records an assignee's acknowledgement on the stored assignment found by the request's id. A
	 * received date with no return date marks it RECEIVED. A received date together with a return
	 * date marks it RETURNED_FOR_CLARIFICATION and copies the return date, resubmission due date
	 * and reason. With no received date the acknowledgement fields stay as stored, but the
	 * handover user is set in every case.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void updateFileAssignmentAcknowledgment(WSFileAssignmentDetail wsAssignmentDetail) {

		FileAssignmentDetail fileAssignmentDetail = mapper.map(wsAssignmentDetail, FileAssignmentDetail.class);
		FileAssignmentDetail assignmentDetail = fileAssignmentDetailDAO.findById(fileAssignmentDetail.getId());
		if (fileAssignmentDetail.getReceivedDate() != null && fileAssignmentDetail.getReturnDate() == null) {

			assignmentDetail.setAcknowledgement(AcknowledgeStatus.RECEIVED);
			assignmentDetail.setReceivedDate(fileAssignmentDetail.getReceivedDate());
		} else if (fileAssignmentDetail.getReceivedDate() != null && fileAssignmentDetail.getReturnDate() != null) {

			assignmentDetail.setAcknowledgement(AcknowledgeStatus.RETURNED_FOR_CLARIFICATION);
			assignmentDetail.setReceivedDate(fileAssignmentDetail.getReceivedDate());
			assignmentDetail.setReturnDate(fileAssignmentDetail.getReturnDate());
			assignmentDetail.setResubmissionDueDate(fileAssignmentDetail.getResubmissionDueDate());
			assignmentDetail.setReturnReason(fileAssignmentDetail.getReturnReason());
		}
		// Only the id is set, so the assignment refers to the existing user row without loading
		// it.
		User user=new User();
		user.setId(wsAssignmentDetail.getFileHandoverBy().getId());
		assignmentDetail.setFileHandoverBy(user);
		fileAssignmentDetailDAO.update(assignmentDetail);

	}
	
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSNameValue> findFileNo(Long fileTypeId, String fileNo) {

		return fileInfoDAO.findFileNo(fileTypeId, fileNo);
	}

	/**
	 * Removes a file together with its dependants, children first: location links, then
	 * assignments, then documents, then the file itself. The documents are iterated from a copy of
	 * the file's collection, so the loop does not walk the entity's own collection while its
	 * members are deleted.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void delete(Long fileInfoId) {

		FileInfo fileInfo = fileInfoDAO.findById(fileInfoId);

		List<FileAcademyLocation> academyLocationList = fileAcademyLocationDAO.findByFileInfoId(fileInfo.getId());
		for (FileAcademyLocation fileAcademyLocation : academyLocationList) {

			fileAcademyLocationDAO.delete(fileAcademyLocation);
		}

		List<FileAssignmentDetail> assignmentDetail = fileAssignmentDetailDAO.findAllByFileInfoId(fileInfo.getId());

		fileAssignmentDetailDAO.deleteAllInstance(assignmentDetail);

		List<FileDocument> documents = new ArrayList<FileDocument>(fileInfo.getFileDocuments());

		for (FileDocument fileDocument : documents) {
			fileDocumentDAO.delete(fileDocument);
		}

		fileInfoDAO.delete(fileInfo);

	}
	
	/**
	 * Applies the requested status to the stored file, and a null argument does nothing. PENDING,
	 * IN_PROCESS and APPROVED are set for any caller. ON_HOLD, CLOSED and COMPLETED are set only
	 * when the security-context user owns the file; otherwise a validation exception is thrown
	 * before anything is saved. A status that matches no case leaves the stored status unchanged.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void updateFileStatus(FileInfo fileInfo) {

		if (fileInfo != null) {

			FileInfo fileInfoDB = fileInfoDAO.findById(fileInfo.getId());

			FileStatus fileStatus = fileInfo.getCurrentStatus();

			switch (fileStatus) {
			case PENDING:
				fileInfoDB.setCurrentStatus(fileStatus);
				break;
			case IN_PROCESS:
				fileInfoDB.setCurrentStatus(fileStatus);
				break;
			case ON_HOLD:
				if (fileInfoDB.getFileOwner().getId()
						.equals(academiaHelper.getUserFromTheSecurityContext().getId())) {
					fileInfoDB.setCurrentStatus(fileStatus);
				} else {
					throw new AcademiaApplicationException(new String("Only file owner can change status to On-hold !"),
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
				break;
			case APPROVED:
				fileInfoDB.setCurrentStatus(fileStatus);
				break;
			case CLOSED:
				if (fileInfoDB.getFileOwner().getId()
						.equals(academiaHelper.getUserFromTheSecurityContext().getId())) {
					fileInfoDB.setCurrentStatus(fileStatus);
				} else {
					throw new AcademiaApplicationException(new String("Only file owner can change status to Closed !"),
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
				break;
			case COMPLETED:
				if (fileInfoDB.getFileOwner().getId()
						.equals(academiaHelper.getUserFromTheSecurityContext().getId())) {
					fileInfoDB.setCurrentStatus(fileStatus);
				} else {
					throw new AcademiaApplicationException(new String("Only file owner can change status to Completed !"),
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}

				break;
			default:
				break;

			}
			// The change date and reason are copied for every status that did not throw, including
			// one that fell to the default case.
			fileInfoDB.setStatusChangeDate(fileInfo.getStatusChangeDate());
			fileInfoDB.setUpdateReason(fileInfo.getUpdateReason());

			fileInfoDAO.update(fileInfoDB);

		}
	}
	
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<FileAssignmentDetail> findAllAssignedUserByFileInfoId(Long fileInfoId) {
	
		return fileAssignmentDetailDAO.findAllByFileInfoId(fileInfoId);
	}

	/**
	 * Hands a file on from the assignment given by id to the user named in the argument.
	 * Forwarding is refused when that user already holds an assignment for the same file, or when
	 * the current assignment is not RECEIVED or is already COMPLETED or CLOSED. Otherwise the
	 * current assignment is marked COMPLETED and the argument itself is saved as the new
	 * assignment, with the stored file, the loaded user and PENDING statuses. Its new id is sent
	 * as a FORWARD_FILE event.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void forwordFile(FileAssignmentDetail assignmentDetail) {
		FileAssignmentDetail fileAssignmentDetail = fileAssignmentDetailDAO.findById(assignmentDetail.getId());
		// The target user is checked against the file of the stored assignment, not against any
		// file set on the argument.
		FileAssignmentDetail assignedFileInfo = fileAssignmentDetailDAO
				.findByFileInfoId(fileAssignmentDetail.getFileInfo().getId(), assignmentDetail.getAssignedUser().getId());
		
		if (assignedFileInfo==null) {
			
			// Example: an assignment acknowledged RECEIVED with status IN_PROCESS passes. One
			// whose acknowledgement is still PENDING, or whose status is CLOSED, falls to the
			// exception below.
			if(AcknowledgeStatus.RECEIVED.getCodeValue().equalsIgnoreCase(fileAssignmentDetail.getAcknowledgement().getCodeValue())
					&& (!FileStatus.COMPLETED.getCodeValue().equalsIgnoreCase(fileAssignmentDetail.getFileStatus().getCodeValue()))
					&&!FileStatus.CLOSED.getCodeValue().equalsIgnoreCase(fileAssignmentDetail.getFileStatus().getCodeValue())){
			
			User assignedUser=userService.findById(assignmentDetail.getAssignedUser().getId());
			
			fileAssignmentDetail.setFileStatus(FileStatus.COMPLETED);
			fileAssignmentDetailDAO.update(fileAssignmentDetail);
			
			assignmentDetail.setAssignedUser(assignedUser);
			assignmentDetail.setFileInfo(fileAssignmentDetail.getFileInfo());
			assignmentDetail.setAcknowledgement(AcknowledgeStatus.PENDING);
			assignmentDetail.setFileStatus(FileStatus.PENDING);
		
			Long id=fileAssignmentDetailDAO.create(assignmentDetail);
			
			Object[] contextData = {id};
			userTriggeredEventProcessorService.processEvent("FORWARD_FILE", contextData);
			

		}else {
			throw new AcademiaApplicationException(new String(fileAssignmentDetail.getFileInfo().getFileNumber()+" is either completed or closed or pending"),
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		}else {
			throw new AcademiaApplicationException(new String(fileAssignmentDetail.getFileInfo().getFileNumber()+" is already assigned to selected user(s)"),
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public FileInfo uniqueFileNo(String fileNo) {
		
		return fileInfoDAO.uniqueFileNo(fileNo);
	}
		
}

/*
 * Pushes course homework assignments and course session diary entries to the mobile platform
 * through MobileApiManager, tracking each push on a MobileAssignment record. Both live syncs build
 * a MobileAssignmentModel from the source entity, including the faculty's mobile id and any
 * attached document inlined as base64, post it to the assignmentAdd action and save the resulting
 * status and error text. Deletion posts the mobile-side id and removes the record only when the
 * platform reports success. Read methods delegate directly to MobileAssignmentDAO.
 */
package in.oblaro.academia.server.mobile.service.impl;

import com.google.gson.JsonObject;

import in.oblaro.academia.common.enumeration.MobileApiAction;
import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.common.enumeration.MobileUserType;
import in.oblaro.academia.server.dao.CourseHomeWorkAssignmentDAO;
import in.oblaro.academia.server.dao.CourseSessionDiaryDAO;
import in.oblaro.academia.server.dao.CourseSessionDiaryDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GroupHomeworkAssignmentDocumentDAO;
import in.oblaro.academia.server.entity.CourseHomeWorkAssignment;
import in.oblaro.academia.server.entity.CourseSessionDiary;
import in.oblaro.academia.server.entity.CourseSessionDiaryDocument;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.GroupHomeworkAssignmentDocuments;
import in.oblaro.academia.server.entity.MobileAssignment;
import in.oblaro.academia.server.entity.MobileUser;
import in.oblaro.academia.server.mobile.MobileApiManager;
import in.oblaro.academia.server.mobile.dao.MobileAssignmentDAO;
import in.oblaro.academia.server.mobile.dao.MobileUserDAO;
import in.oblaro.academia.server.mobile.model.MobileAssignmentModel;
import in.oblaro.academia.server.mobile.model.MobileResponseModel;
import in.oblaro.academia.server.mobile.service.MobileAssignmentService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.FileUtils;

import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("mobileAssignmentService")
public class MobileAssignmentServiceImpl extends GenericServiceImpl<MobileAssignment> implements MobileAssignmentService {

	MobileAssignmentServiceImpl() {
		super();
	}
	
	public MobileAssignmentServiceImpl(GenericDAO<MobileAssignment, Long> genericDao) {
		super(genericDao);
	}
	
	private static final Logger logger = LogManager.getLogger(MobileAssignmentServiceImpl.class);
	
	/**
	 * Root directory that each document's stored relative path is appended to, after a slash, when
	 * attachments are read for base64 encoding.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;
	
	@Autowired
	@Qualifier("mobileAssignmentDAO")
	private MobileAssignmentDAO mobileAssignmentDAO;
	
	/**
	 * Client for every post to the mobile platform; the target is named by an action string such
	 * as assignmentAdd or deleteAssignment.
	 */
	@Autowired
	private MobileApiManager mobileApiManager;
	
	/**
	 * Used to translate a faculty member's ERP id into the user id known on the mobile side.
	 */
	@Autowired
	private MobileUserDAO mobileUserDAO;
	
	@Autowired
	private CourseHomeWorkAssignmentDAO homeWorkAssignmentDAO;
	
	@Autowired
	private CourseSessionDiaryDAO courseSessionDiaryDAO;
	
	@Autowired
	private GroupHomeworkAssignmentDocumentDAO groupAssignmentDocumentDAO;
	
	@Autowired
	private CourseSessionDiaryDocumentDAO courseSessionDiaryDocumentDAO;
	
	/**
	 * Hands the inherited generic operations the same qualified assignment DAO this class uses
	 * directly.
	 */
	@Override
	public GenericDAO<MobileAssignment, Long> getBaseDAO() {
		return mobileAssignmentDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MobileAssignment findMobileAssignment(Long assignmentId, Long groupId) {
		return mobileAssignmentDAO.findMobileAssignment(assignmentId, groupId);
	}

	/**
	 * Runs in its own new transaction, so each record's outcome is written independently of any
	 * caller's transaction. Any exception while building or posting is caught: its message is
	 * stored and the record saved, but the status field is left unchanged rather than set to
	 * FAILED.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public void liveSync(MobileAssignment mobileAssignment) {
		try {
			long startTime = System.currentTimeMillis();
			
			MobileAssignmentModel assignmentModel = null;
			MobileResponseModel response = null;
			String actionUri = "assignmentAdd";
			
			assignmentModel = createAssignmentModel(mobileAssignment);
			
			// The response's status flag alone chooses between the SYNCHRONIZED and FAILED
			// branches below.
			response = mobileApiManager.postData(actionUri, assignmentModel);

			if (response.getStatus()) {
				// The mobile id is replaced only when the platform returns one, so an id stored
				// earlier survives a response that omits it.
				if (response.getAssignment_id() != null) {
					mobileAssignment.setMobileAssignmentId(response.getAssignment_id());
				}
				mobileAssignment.setStatus(MobileSyncStatus.SYNCHRONIZED);
				// Clearing the message keeps an error text from an earlier failed attempt off a
				// record that is now synchronized.
				mobileAssignment.setErrorMessage(null);
			} else {
				mobileAssignment.setStatus(MobileSyncStatus.FAILED);
				mobileAssignment.setErrorMessage(response.getError_message());
			}
			// Saved on both branches so the new status and error text are persisted whichever way
			// the platform answered.
			mobileAssignmentDAO.update(mobileAssignment);
			
			long stopTime = System.currentTimeMillis();
			
			logger.info("Assignment took : " + (stopTime - startTime) + " ms");
			
		} catch (Exception e) {
			// Only the error text changes here; the status keeps whatever value the record had
			// before this call.
			mobileAssignment.setErrorMessage(e.getLocalizedMessage());
			mobileAssignmentDAO.update(mobileAssignment);
			logger.error(e);
		}
	}
	
	/**
	 * Same flow, transaction rule and assignmentAdd action as liveSync, but the payload comes from
	 * a CourseSessionDiary, whose id is held in the record's assignmentId field.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public void liveCourseSessionDiarySync(MobileAssignment mobileAssignment) {
		try {
			long startTime = System.currentTimeMillis();
			
			MobileAssignmentModel assignmentModel = null;
			MobileResponseModel response = null;
			String actionUri = "assignmentAdd";
			
			assignmentModel = createCourseSessionDairyModel(mobileAssignment);
			
			response = mobileApiManager.postData(actionUri, assignmentModel);

			if (response.getStatus()) {
				if (response.getAssignment_id() != null) {
					mobileAssignment.setMobileAssignmentId(response.getAssignment_id());
				}
				mobileAssignment.setStatus(MobileSyncStatus.SYNCHRONIZED);
				mobileAssignment.setErrorMessage(null);
			} else {
				mobileAssignment.setStatus(MobileSyncStatus.FAILED);
				mobileAssignment.setErrorMessage(response.getError_message());
			}
			mobileAssignmentDAO.update(mobileAssignment);
			
			long stopTime = System.currentTimeMillis();
			
			logger.info("Assignment took : " + (stopTime - startTime) + " ms");
			
		} catch (Exception e) {
			mobileAssignment.setErrorMessage(e.getLocalizedMessage());
			mobileAssignmentDAO.update(mobileAssignment);
			logger.error(e);
		}
	}
	
	/**
	 * Which records count as unsynced is decided entirely by the DAO query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MobileAssignment> findUnSyncedRecords(String instituteId) {
		return mobileAssignmentDAO.findUnSyncedRecords(instituteId);
	}
	
	/**
	 * Builds the payload from the CourseHomeWorkAssignment whose id is the record's assignmentId,
	 * with the institute and group ids taken from the record. The faculty's mobile user id is set
	 * only when that faculty has a FACULTY mobile user in the same institute; otherwise the field
	 * stays unset. Given and due dates pass through DateUtil.formatDateToDDMMYYYY.
	 */
	private MobileAssignmentModel createAssignmentModel(MobileAssignment mobileAssignment) {
		MobileAssignmentModel assignmentModel = new MobileAssignmentModel();
		assignmentModel.setInstitute_id(mobileAssignment.getInstituteId());
		assignmentModel.setGroup_id(mobileAssignment.getGroup().getGroupId());
		CourseHomeWorkAssignment assignment = homeWorkAssignmentDAO.findById(mobileAssignment.getAssignmentId());
		MobileUser faculty = mobileUserDAO.findMobileUser(assignment.getFaculty().getId(), mobileAssignment.getInstituteId(), MobileUserType.FACULTY);
		if(faculty!=null)
			assignmentModel.setFaculty_user_id(faculty.getMobileUserId());
		assignmentModel.setTitle(assignment.getAssignmentName());
		assignmentModel.setAssignment_date(DateUtil.formatDateToDDMMYYYY(assignment.getDateGiven()));
		assignmentModel.setSubmit_date(DateUtil.formatDateToDDMMYYYY(assignment.getDateSubmitted()));
		assignmentModel.setDescription(assignment.getDescription());
		
		// At most one attached document is looked up. When present, the name is the path's last
		// segment, e.g. docs/hw1.pdf gives hw1.pdf, and the whole file read from baseDir +
		// "/docs/hw1.pdf" is embedded as a base64 string.
		GroupHomeworkAssignmentDocuments document = groupAssignmentDocumentDAO.findByAssignmentId(mobileAssignment.getAssignmentId());
		if(document!=null) {
			Document doc = document.getDocument();
			String docName = FilenameUtils.getName(doc.getPath());
			assignmentModel.setDocument_name(docName);
			String docBase64Str = FileUtils.convertInToBase64String(baseDir + "/" + doc.getPath());
			assignmentModel.setDocument_base64_str(docBase64Str);
		}
		
		return assignmentModel;
	}

	/**
	 * Unlike the live syncs this joins the caller's transaction. The record is first marked as a
	 * PENDING DELETE; those marks persist only when the platform refuses or an exception occurs,
	 * because on success the record itself is removed.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteAssignment(MobileAssignment mobileAssignment) {
		try {
			long startTime = System.currentTimeMillis();
			
			MobileResponseModel response = null;
			String actionUri = "deleteAssignment";
			
			mobileAssignment.setApiAction(MobileApiAction.DELETE);
			mobileAssignment.setStatus(MobileSyncStatus.PENDING);
			
			JsonObject jsonObject = new JsonObject();
			// The platform identifies the assignment by its mobile-side id, not the local one;
			// Gson writes a JSON null if that id is null.
			jsonObject.addProperty("assignment_id", mobileAssignment.getMobileAssignmentId());
			response = mobileApiManager.postData(actionUri, jsonObject);
			
			if(response.getStatus()) {
				mobileAssignmentDAO.delete(mobileAssignment);
			}else {
				mobileAssignment.setStatus(MobileSyncStatus.FAILED);
				mobileAssignment.setErrorMessage(response.getError_message());
				mobileAssignmentDAO.update(mobileAssignment);
			}
			
			long stopTime = System.currentTimeMillis();
			
			logger.info("Assignment Delete took : " + (stopTime - startTime) + " ms");
			
		} catch (Exception e) {
			// On an exception the record keeps the PENDING DELETE marks set above and gains the
			// exception message.
			mobileAssignment.setErrorMessage(e.getLocalizedMessage());
			mobileAssignmentDAO.update(mobileAssignment);
			logger.error(e);
		}
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long count(String instituteId) {
		return mobileAssignmentDAO.count(instituteId);
	}
	
	/**
	 * Reuses the assignment payload for a session diary entry. The title is the session date's
	 * toString, then " Session No.- " and the session number, so session 3 ends in "Session No.-
	 * 3". Both the assignment and submit dates are the session date, and the faculty id is
	 * resolved exactly as in createAssignmentModel.
	 */
	private MobileAssignmentModel createCourseSessionDairyModel(MobileAssignment mobileAssignment) {
		MobileAssignmentModel assignmentModel = new MobileAssignmentModel();
		assignmentModel.setInstitute_id(mobileAssignment.getInstituteId());
		assignmentModel.setGroup_id(mobileAssignment.getGroup().getGroupId());
		CourseSessionDiary courseSessionDiary = courseSessionDiaryDAO.findById(mobileAssignment.getAssignmentId());
		MobileUser faculty = mobileUserDAO.findMobileUser(courseSessionDiary.getFaculty().getId(), mobileAssignment.getInstituteId(), MobileUserType.FACULTY);
		if(faculty!=null)
			assignmentModel.setFaculty_user_id(faculty.getMobileUserId());
		assignmentModel.setTitle(courseSessionDiary.getSessionDate().toString() + " Session No.- "+courseSessionDiary.getSessionNumber());
		assignmentModel.setAssignment_date(DateUtil.formatDateToDDMMYYYY(courseSessionDiary.getSessionDate()));
		assignmentModel.setSubmit_date(DateUtil.formatDateToDDMMYYYY(courseSessionDiary.getSessionDate()));
		assignmentModel.setDescription(courseSessionDiary.getDescription());
		
		// Attachment handling mirrors createAssignmentModel but reads the session diary's document
		// link instead of the homework one.
		CourseSessionDiaryDocument document = courseSessionDiaryDocumentDAO.findSessionDiaryDocument(mobileAssignment.getAssignmentId());
		if(document!=null) {
			Document doc = document.getDocument();
			String docName = FilenameUtils.getName(doc.getPath());
			assignmentModel.setDocument_name(docName);
			String docBase64Str = FileUtils.convertInToBase64String(baseDir + "/" + doc.getPath());
			assignmentModel.setDocument_base64_str(docBase64Str);
		}
		
		return assignmentModel;
	}
}

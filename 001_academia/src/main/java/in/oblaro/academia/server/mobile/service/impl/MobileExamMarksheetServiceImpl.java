/*
 * Publishes a student's exam marksheet document to the mobile API, and removes it there on
 * request. liveSync builds the request from MarksheetJobDetails: the group id, the student's
 * mobile user id, the exam sub-level name, and the marksheet file's name and Base64 content. It
 * posts the request and saves the returned id, status and error message. deleteExamMarksheet posts
 * the stored remote id to "deleteExam". On success it deletes the local row; otherwise it saves a
 * failed or pending record with the error.
 */
package in.oblaro.academia.server.mobile.service.impl;

import com.google.gson.JsonObject;

import in.oblaro.academia.common.enumeration.MobileApiAction;
import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.common.enumeration.MobileUserType;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.MobileExamMarksheet;
import in.oblaro.academia.server.entity.MobileUser;
import in.oblaro.academia.server.mobile.MobileApiManager;
import in.oblaro.academia.server.mobile.dao.MobileExamMarksheetDAO;
import in.oblaro.academia.server.mobile.dao.MobileUserDAO;
import in.oblaro.academia.server.mobile.model.MobileExamMarksheetModel;
import in.oblaro.academia.server.mobile.model.MobileResponseModel;
import in.oblaro.academia.server.mobile.service.MobileExamMarksheetService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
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

@Service("mobileExamMarksheetService")
public class MobileExamMarksheetServiceImpl extends GenericServiceImpl<MobileExamMarksheet> implements MobileExamMarksheetService {

	MobileExamMarksheetServiceImpl() {
	}

	public MobileExamMarksheetServiceImpl(GenericDAO<MobileExamMarksheet, Long> genericDao) {
		super(genericDao);
	}

	private static final Logger logger = LogManager.getLogger(MobileExamMarksheetServiceImpl.class);

	/**
	 * Base directory of the marksheet files. It is joined with "/" to the stored relative path, so
	 * location "/data/ms" and path "x/a.pdf" read "/data/ms/x/a.pdf".
	 */
	@Value("${document.constant.marksheet.location}")
	private String marksheetLocation;

	@Autowired
	@Qualifier(value = "mobileExamMarksheetDAO")
	private MobileExamMarksheetDAO examMarksheetDAO;

	@Autowired
	private MarksheetJobDetailsDAO marksheetJobDetailsDAO;

	@Autowired
	private MobileApiManager mobileApiManager;

	@Autowired
	private MobileUserDAO mobileUserDAO;

	@Override
	public GenericDAO<MobileExamMarksheet, Long> getBaseDAO() {
		return this.examMarksheetDAO;
	}

	@Override
	@Transactional(readOnly = false,propagation = Propagation.REQUIRED)
	public void liveSync(MobileExamMarksheet examMarksheet) {


		try {
			long startTime = System.currentTimeMillis();
			MobileExamMarksheetModel examMarksheetModel = null;
			MobileResponseModel response = null;

			// No id is appended here, so every publish goes to the same action whether or not a
			// remote id already exists.
			String actionUri = "examMarkDoc";

			examMarksheetModel = this.createExamMarksheetModel(examMarksheet);
			response = this.mobileApiManager.postData(actionUri, examMarksheetModel);

			if(response.getStatus()) {

				// The previous remote id is kept when the response has none. deleteExamMarksheet
				// later relies on this id.
				if(response.getExamMark_id() != null) {
					examMarksheet.setMobileExamMarkId(response.getExamMark_id());
				}

				examMarksheet.setStatus(MobileSyncStatus.SYNCHRONIZED);
				examMarksheet.setErrorMessage(null);

			}else {
				examMarksheet.setStatus(MobileSyncStatus.FAILED);
				examMarksheet.setErrorMessage(response.getError_message());
			}

			// Saved in both branches so the status and message persist in this transaction.
			this.examMarksheetDAO.update(examMarksheet);

			long stopTime = System.currentTimeMillis();

			logger.info("Publish Marksheet took : "+(stopTime - startTime) +" ms");

		} catch (Exception e) {
			// Only the exception message is saved. The status keeps its value from before the
			// call.
			examMarksheet.setErrorMessage(e.getLocalizedMessage());
			this.examMarksheetDAO.update(examMarksheet);
			logger.error(e);
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<MobileExamMarksheet> findUnSyncedRecords(String instituteId) {
		return this.examMarksheetDAO.findUnSyncedRecords(instituteId);
	}

	private MobileExamMarksheetModel createExamMarksheetModel(MobileExamMarksheet examMarksheet) {

		MobileExamMarksheetModel examMarksheetModel = new MobileExamMarksheetModel();

		examMarksheetModel.setInstitute_id(examMarksheet.getInstituteId());
		// The marksheet must already have a MobileGroup, because getGroup() is dereferenced
		// directly.
		examMarksheetModel.setGroup_id(examMarksheet.getGroup().getGroupId());

		MarksheetJobDetails marksheet = this.marksheetJobDetailsDAO.findDetailById(examMarksheet.getExamMarksheetId());

		// The student is reached through admission and student. This chain and the job lookup
		// above throw if any link is null, which liveSync catches.
		MobileUser student = this.mobileUserDAO.findMobileUser(marksheet.getAdmission().getStudent().getId(), examMarksheet.getInstituteId(), MobileUserType.STUDENT);

		if(student != null) {
			examMarksheetModel.setStudent_user_id(student.getMobileUserId());
		}

		examMarksheetModel.setExam_name(marksheet.getMarksheetJobSubLevel().getMarksheetJobSubLevelName());

		// The document is attached only when a path is recorded. getName strips directories, so
		// "x/a.pdf" is sent as "a.pdf".
		if(marksheet.getMarksheetPath() != null) {
			String docName = FilenameUtils.getName(marksheet.getMarksheetPath());
			examMarksheetModel.setMark_doc(docName);
			// The whole file is read and carried in the request as Base64 text.
			String docBase64Str = FileUtils.convertInToBase64String(marksheetLocation+"/"+marksheet.getMarksheetPath());
			examMarksheetModel.setMark_doc_base64_str(docBase64Str);
		}

		return examMarksheetModel;
	}

	@Override
	@Transactional(readOnly = false,propagation = Propagation.REQUIRED)
	public void deleteExamMarksheet(MobileExamMarksheet mobileExamMarksheet) {

		try {
			long startTime = System.currentTimeMillis();
			MobileResponseModel response = null;

			String actionUri = "deleteExam";
			// Set before the call so that failure and exception paths save an entity already
			// marked DELETE and PENDING.
			mobileExamMarksheet.setApiAction(MobileApiAction.DELETE);
			mobileExamMarksheet.setStatus(MobileSyncStatus.PENDING);


			JsonObject jsonObject = new JsonObject();
			// The only key sent, "exam_id", holds the remote id stored by an earlier successful
			// liveSync.
			jsonObject.addProperty("exam_id",mobileExamMarksheet.getMobileExamMarkId());

			response = this.mobileApiManager.postData(actionUri, jsonObject);

			if(response.getStatus()) {
				// The local row is removed only after the mobile API confirms the delete.
				this.examMarksheetDAO.delete(mobileExamMarksheet);
			}else {
				mobileExamMarksheet.setStatus(MobileSyncStatus.FAILED);
				mobileExamMarksheet.setErrorMessage(response.getError_message());
				this.examMarksheetDAO.update(mobileExamMarksheet);
			}

			long stopTime = System.currentTimeMillis();

			logger.info("Mobile Bill Delete took : "+(stopTime - startTime) +" ms");

		} catch (Exception e) {
			// On exception the record stays DELETE and PENDING, as set above, and gains the error
			// message.
			mobileExamMarksheet.setErrorMessage(e.getLocalizedMessage());
			this.examMarksheetDAO.update(mobileExamMarksheet);
			logger.error(e);
		}

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MobileExamMarksheet findMobileExamMarksheet(Long marksheetId) {
		return this.examMarksheetDAO.findMobileExamMarksheet(marksheetId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long count(String instituteId) {
		return this.examMarksheetDAO.count(instituteId);
	}

}

/*
 * Reopens closed enquiries and records why. reopenSave takes reopen reasons paired by index with
 * admission enquiry details. It creates each reason, moves the detail from its closure reason to
 * the new reason, deletes the old closure reason and sets the enquiry back to open. When an
 * earlier follow-up has both planned and actual dates, it also clears that follow-up's latest flag
 * and inserts a new follow-up for the current user. otherEnquiryTypeReopenSave handles a single
 * reason with no admission details. Both methods return the created reason's id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.AdmissionEnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryClosureReasonDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryFollowUpDAO;
import in.oblaro.academia.server.dao.EnquiryReopenReasonDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryClosureReason;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.entity.EnquiryReOpenReason;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.EnquiryReopenReasonService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "enquiryReopenReasonService")
public class EnquiryReopenReasonServiceImpl extends GenericServiceImpl<EnquiryReOpenReason>
		implements EnquiryReopenReasonService {

	@Autowired
	@Qualifier(value = "enquiryReopenReasonDAO")
	private EnquiryReopenReasonDAO enquiryReopenReasonDAO;

	@Autowired
	private AdmissionEnquiryDAO admissionEnquiryDAO;

	@Autowired
	private EnquiryDAO enquiryDAO;

	@Autowired
	private EnquiryFollowUpDAO enquiryFollowUpDAO;

	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private EnquiryClosureReasonDAO enquiryClosureReasonDAO;

	EnquiryReopenReasonServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<EnquiryReOpenReason, Long> getBaseDAO() {
		return this.enquiryReopenReasonDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AdmissionEnquiryDetail> getEnqReopenGridByStudentDetailId(Long id) {
		return enquiryReopenReasonDAO.getEnqReopenGridByStudentDetailId(id);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long reopenSave(List<EnquiryReOpenReason> enquiryReOpenReasonList,
			List<AdmissionEnquiryDetail> admissionEnquiryDetailList, Enquiry enquiry) {
		// reopenDate ends as the first non-null reopen date in list order. reopenReasonId ends as
		// the id of the last created reason, or 0 when the list is empty.
		Date reopenDate = null;
		Long reopenReasonId = 0L;
		for (int i = 0; i < enquiryReOpenReasonList.size(); i++) {
			EnquiryReOpenReason enquiryReopenReason = enquiryReOpenReasonList.get(i);
			reopenReasonId = enquiryReopenReasonDAO.create(enquiryReopenReason);// created enquiry reopen reason
			if (reopenDate == null) {
				reopenDate = enquiryReopenReason.getReopenDate();
			}
			// The detail list must be at least as long as the reason list, since both are read by
			// the same index. A null entry skips the admission and enquiry updates for that
			// reason.
			AdmissionEnquiryDetail admissionEnqDtl = admissionEnquiryDetailList.get(i);
			if (admissionEnqDtl != null) {
				EnquiryReOpenReason enquiryReopenObj = new EnquiryReOpenReason();
				enquiryReopenObj.setId(reopenReasonId);
				admissionEnqDtl.setEnquiryReOpenReason(enquiryReopenReason);// sets created enquiry reopen reason to 
				// admission enquiry detail
				EnquiryClosureReason enquiryClosureReasonTemp = admissionEnqDtl.getEnquiryClosureReason();
				admissionEnqDtl.setEnquiryClosureReason(null);
				admissionEnquiryDAO.update(admissionEnqDtl);
				// Only a persisted closure reason, one with an id, is deleted, and only after its
				// back-reference to admission details is cleared.
				if(enquiryClosureReasonTemp != null && enquiryClosureReasonTemp.getId() != null) {
					enquiryClosureReasonTemp.setAdmissionEnquiryDetails(null);
					enquiryClosureReasonDAO.delete(enquiryClosureReasonTemp);
				}
				// Runs once for each non-null detail, so the enquiry is saved repeatedly with the
				// same values. If every detail is null, the enquiry keeps its old status.
				enquiry.setStatus("O");// set enquiry status as Open
				enquiry.setTimeTakenForCompletion(null);
				enquiryDAO.update(enquiry);
			}
		}
		// A follow-up is added only when some returned follow-up has both a planned and an actual
		// date. With none, or an empty list, the method ends after the reasons.
		List<EnquiryFollowUp> enquiryFollowupList = enquiryFollowUpDAO.getLastFollowUpByEnquiryId(enquiry.getId());
		boolean isFollowupReq = false;
		for (EnquiryFollowUp enqFollowup : enquiryFollowupList) {
			if (enqFollowup.getFollowUpDate() != null && enqFollowup.getActualFollowUpDate() != null) {
				isFollowupReq = true;
			}
		}
		if (isFollowupReq) {
			// The list is fetched again and its first entry is taken, which was non-empty on the
			// check above.
			List<EnquiryFollowUp> lastFollowUp = enquiryFollowUpDAO.getLastFollowUpByEnquiryId(enquiry.getId());
			EnquiryFollowUp lastFollowUpUpdate = lastFollowUp.get(0);
			// first record of list is actual last follow up record of query...
			// update latest follow up status false
			lastFollowUpUpdate.setIsLatestFollowUp(false);
			enquiryFollowUpDAO.update(lastFollowUpUpdate);

			Date currentDate = new Date();
			EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();
			enquiryFollowUp.setEnquiry(enquiry);
			// For example, if the first reason has a null date and the second has a date, the
			// follow-up gets the second's date. If every date is null, it falls back to now.
			if (reopenDate != null) {
				enquiryFollowUp.setFollowUpDate(reopenDate);
			} else {
				enquiryFollowUp.setFollowUpDate(currentDate);
			}
			enquiryFollowUp.setLastUpdate(currentDate);
			WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
			// Only the id of the security-context user is set, so this User serves as a reference
			// to an existing row for the assignee, updater and users fields.
			User userAssignTo = new User();
			userAssignTo.setId(wsUser.getId());
			enquiryFollowUp.setUserByAssignTo(userAssignTo);
			enquiryFollowUp.setLastUpdatedBy(userAssignTo);
			enquiryFollowUp.setFollowUpNo((short) 0);
			// set latest follow up status true.
			enquiryFollowUp.setIsLatestFollowUp(true);
			enquiryFollowUp.setUsers(userAssignTo);
			enquiryFollowUp.setWhetherDeleted(false);
			// set user (last update user) same user in enquiry table
			enquiry.setFollowUpUser(userAssignTo);
			// The enquiry is saved with its new follow-up user before the follow-up row is
			// created.
			enquiryDAO.update(enquiry);
			enquiryFollowUpDAO.create(enquiryFollowUp);
		}
		return reopenReasonId;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<EnquiryReOpenReason> enquiryReopenReasonByEnqId(Long enquiryId) {
		return enquiryReopenReasonDAO.enquiryReopenReasonByEnqId(enquiryId);
	}

	/**
	 * Single-reason reopen without admission details. It always creates a follow-up and clears the
	 * latest flag of the previous latest follow-up, if any.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long otherEnquiryTypeReopenSave(EnquiryReOpenReason enquiryReOpenReason, Enquiry enquiry) {
		Long enquiryReOpenReasonId=enquiryReopenReasonDAO.create(enquiryReOpenReason);// created enquiry reopen reason
		enquiry.setStatus("O");// set enquiry status as Open
		enquiry.setTimeTakenForCompletion(null);
		enquiryDAO.update(enquiry);
		Date currentDate = new Date();
		EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();
		enquiryFollowUp.setEnquiry(enquiry);
		// Falls back to the current time when the reason or its reopen date is null.
		if (enquiryReOpenReason!=null && enquiryReOpenReason.getReopenDate()!=null) {
			enquiryFollowUp.setFollowUpDate(enquiryReOpenReason.getReopenDate());
		} else {
			enquiryFollowUp.setFollowUpDate(currentDate);
		}
		enquiryFollowUp.setLastUpdate(currentDate);
		WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
		User userAssignTo = new User();
		userAssignTo.setId(wsUser.getId());
		enquiryFollowUp.setUserByAssignTo(userAssignTo);
		enquiryFollowUp.setLastUpdatedBy(userAssignTo);
		enquiryFollowUp.setIsLatestFollowUp(true);
		// Unlike reopenSave, this method sets no users or whetherDeleted value on the follow-up
		// and leaves the enquiry's follow-up user unchanged.
		enquiryFollowUp.setFollowUpNo((short) 0);
		List<EnquiryFollowUp> lastFollowUp = enquiryFollowUpDAO.getLastFollowUpByEnquiryId(enquiry.getId());
		// With no earlier follow-up the flag step is skipped. Otherwise the first entry loses its
		// latest flag before the new follow-up is inserted.
		if (lastFollowUp != null && !lastFollowUp.isEmpty()) {
			EnquiryFollowUp lastFollowUpUpdate = lastFollowUp.get(0);
			lastFollowUpUpdate.setIsLatestFollowUp(false);
			enquiryFollowUpDAO.update(lastFollowUpUpdate);
		}
		enquiryFollowUpDAO.create(enquiryFollowUp);
		return enquiryReOpenReasonId;
	}

}

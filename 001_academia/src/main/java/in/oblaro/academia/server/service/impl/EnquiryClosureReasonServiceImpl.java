/*
 * Saves enquiry closure reasons and marks an enquiry complete once every admission detail of its
 * student has a closure. closureSave creates each reason, attaches it to its admission detail and
 * removes that detail's reopen reason. It then rechecks the student's details and, if none is
 * still open, stores on the enquiry the whole days from enquiry to closure along with status C.
 * otherEnquiryTypeClosureSave closes an enquiry from one reason and skips the admission-detail
 * check. The read methods pass straight to the closure reason DAO, and
 * updateApplicationWithEnquiry links an application to the enquiry when the chosen closure reason
 * reports a successful close.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AdmissionEnquiryDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ClosureReasonDAO;
import in.oblaro.academia.server.dao.EnquiryClosureReasonDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryReopenReasonDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryClosureReason;
import in.oblaro.academia.server.entity.EnquiryReOpenReason;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.service.EnquiryClosureReasonService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "enquiryClosureReasonService")
public class EnquiryClosureReasonServiceImpl extends GenericServiceImpl<EnquiryClosureReason> implements EnquiryClosureReasonService{

	/**
	 * DAO returned by getBaseDAO and used for every create and read of closure reasons in this
	 * class.
	 */
	@Autowired
	@Qualifier("enquiryClosureReasonDAO")
	private EnquiryClosureReasonDAO enquiryClosureReasonDAO;
	

	@Autowired
	private AdmissionEnquiryDAO admissionEnquiryDAO;

	@Autowired
	private EnquiryDAO enquiryDAO;
	
	@Autowired
	private ApplicationDAO applicationDAO;
	
	@Autowired
	private ClosureReasonDAO closureReasonDAO;
	
	@Autowired
	private EnquiryReopenReasonDAO enquiryReopenReasonDAO;

	/**
	 * Package-private constructor; Spring builds the bean and injects the autowired fields after
	 * it runs.
	 */
	EnquiryClosureReasonServiceImpl() {
		
	}

	@Override
	public GenericDAO<EnquiryClosureReason, Long> getBaseDAO() {
		
		return this.enquiryClosureReasonDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AdmissionEnquiryDetail> getEnqClosureGridByStudentDetailId(Long id){
		return this.enquiryClosureReasonDAO.getEnqClosureGridByStudentDetailId(id);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnquiryClosureReason> getNoOfEnquiriesForGraphicalReport(Date fromDate, Date toDate,
			Boolean isAdmission, Long enqTypeAdmissionId, List<Long> academyLocationIds, Long intakeYear, List<Long> seatTypeIds){
		return this.enquiryClosureReasonDAO.getNoOfEnquiriesForGraphicalReport(fromDate, toDate, isAdmission, enqTypeAdmissionId, academyLocationIds,intakeYear,seatTypeIds);
	}
	
	/**
	 * Returns the id of the last closure reason created, or 0 when the reason list is empty. With
	 * whetherMulticlose, each reason carries its own admission detail. Otherwise
	 * admissionEnquiryDetailList is read at the same index, so it must be at least as long as the
	 * reason list. The enquiry is changed only when the final check finds no open detail.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long closureSave(List<EnquiryClosureReason> enquiryClosureReasonList, List<AdmissionEnquiryDetail> admissionEnquiryDetailList, Enquiry enquiry, Boolean whetherMulticlose){
		EnquiryClosureReason enquiryClosureReason;
		long enquiryClosureReasonId = 0;
		long studentDetailId = 0;
		Date closureDate = null;
		for(int i=0;i<enquiryClosureReasonList.size();i++) {
			enquiryClosureReason = enquiryClosureReasonList.get(i);
			enquiryClosureReasonId = this.enquiryClosureReasonDAO.create(enquiryClosureReason);
			// Only the first reason with a saved student detail sets this id. Later reasons do not
			// change it, and it alone decides which details the open-detail check after the loop
			// reloads.
			if(studentDetailId == 0 && enquiryClosureReason != null && enquiryClosureReason.getEnquiryStudentDetail() != null && enquiryClosureReason.getEnquiryStudentDetail().getId() != null) {
				studentDetailId = enquiryClosureReason.getEnquiryStudentDetail().getId();
			}
			// The first non-null closure date in list order is the one used for the completion
			// time.
			if(closureDate == null) {
				closureDate = enquiryClosureReason.getClosureDate();
			}
			AdmissionEnquiryDetail admissionEnquiryDetail = new AdmissionEnquiryDetail();
			if(whetherMulticlose) {
				admissionEnquiryDetail = enquiryClosureReasonList.get(i).getAdmissionEnquiryDetail();
			}else {
				admissionEnquiryDetail = admissionEnquiryDetailList.get(i);
			}
			
			EnquiryClosureReason enquiryClosureReasonObj = new EnquiryClosureReason();
			enquiryClosureReasonObj.setId(enquiryClosureReasonId);
			if(admissionEnquiryDetail != null) {
			 admissionEnquiryDetail.setEnquiryClosureReason(enquiryClosureReason);
			 // The reopen reason is detached and the detail is saved before the reopen row is
			 // deleted, so the saved detail no longer points at it. The reopen reason's own link
			 // to admission details is also cleared before the delete.
			 EnquiryReOpenReason enquiryReOpenReasonTemp = admissionEnquiryDetail.getEnquiryReOpenReason();
			 admissionEnquiryDetail.setEnquiryReOpenReason(null);
			 this.admissionEnquiryDAO.update(admissionEnquiryDetail);
			 if(enquiryReOpenReasonTemp != null && enquiryReOpenReasonTemp.getId() != null) {
                  enquiryReOpenReasonTemp.setAdmissionEnquiryDetails(null);
                  this.enquiryReopenReasonDAO.delete(enquiryReOpenReasonTemp);
			 }
			}
		}
		
		// The student's admission details are reloaded, so details not passed in this call also
		// count. The enquiry closes only if every returned detail now has a closure reason, and an
		// empty result leaves isClose true and closes it.
		List<AdmissionEnquiryDetail> admEnquiryDetailList =this.admissionEnquiryDAO.findAdmissionEnquiryDetails(studentDetailId, false, null, false);
		boolean isClose = true;
		for(AdmissionEnquiryDetail obj: admEnquiryDetailList) {
			if(obj.getEnquiryClosureReason() == null) {
				isClose = false;
				break;
			}
		}
		
		if(isClose) {
			// The enquiry date must be non-null. When no reason supplied a closure date, today is
			// used as the closing day.
			Date enqDate = parseDate(enquiry.getEnquiryDate());
			Date lastUpdatedDate = null;
			if(closureDate != null) {
				lastUpdatedDate = parseDate(closureDate);
			}else {
				lastUpdatedDate = parseDate(new Date());	
			}
			
			long diff = lastUpdatedDate.getTime() - enqDate.getTime();
			// Both dates have no time part, so rounding to 86,400,000 ms per day gives whole days,
			// even across a daylight-saving change. A closure three days after the enquiry gives 3.
			long diffDays = Math.round(diff / (double) (24 * 60 * 60 * 1000));
			// A closure on the enquiry day gives 0, which is counted as 1 day; a negative
			// difference is kept as it is.
			if(diffDays == 0) {
				diffDays = 1;
			}
			enquiry.setTimeTakenForCompletion((int)diffDays);
			enquiry.setStatus("C");
			this.enquiryDAO.update(enquiry);
		}
		
		
		return enquiryClosureReasonId;
	}
	
	// Drops the time part so that two dates can be compared by whole days
	private Date parseDate(Date sourceDate){
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(sourceDate);

	    int dayOfMonth = cal.get(Calendar.DATE);
	    int month = cal.get(Calendar.MONTH);
	    int year = cal.get(Calendar.YEAR);
	    return new Date(year, month, dayOfMonth);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnquiryClosureReason> enquiryClosureReasonByEnqId(Long enquiryId){
		return this.enquiryClosureReasonDAO.enquiryClosureReasonByEnqId(enquiryId);
	}
	
	/**
	 * Unlike closureSave, this closes the enquiry at once without checking other details, and the
	 * reason's closure date must be non-null.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long otherEnquiryTypeClosureSave(EnquiryClosureReason enquiryClosureReason, Enquiry enquiry){	
		Long enquiryClosureReasonId = this.enquiryClosureReasonDAO.create(enquiryClosureReason);
		Date enqDate = parseDate(enquiry.getEnquiryDate());
		Date lastUpdatedDate = parseDate(enquiryClosureReason.getClosureDate());
		long diff = lastUpdatedDate.getTime() - enqDate.getTime();
		// Integer division truncates here instead of rounding, so a gap of 2 days and 23 hours
		// gives 2.
		long diffDays = diff / (24 * 60 * 60 * 1000);
		if(diffDays == 0) {
			diffDays = 1;
		}
		enquiry.setTimeTakenForCompletion((int)diffDays);
		enquiry.setStatus("C");
		this.enquiryDAO.update(enquiry);		
		return enquiryClosureReasonId;
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateApplicationWithEnquiry(Enquiry enquiry, EnquiryStudentDetail enquiryStudentDetail, Long closureReasonId, Long applicationId) {
		ClosureReason closureReason = this.closureReasonDAO.findById(closureReasonId);
		// Nothing changes unless the closure reason exists and its status equals Closed
		// Successfully, ignoring case; a missing application is skipped without error.
		if(closureReason != null && closureReason.getStatus() != null && closureReason.getStatus().equalsIgnoreCase("Closed Successfully")) {
			Application application = this.applicationDAO.findById(applicationId);
			if(application != null) {
				application.setSaleRefId(enquiry.getCode());
				application.setSaleRefType("ENQUIRED_EARLIER");
				application.setEnquiryStudentDetail(enquiryStudentDetail);
				this.applicationDAO.update(application);
			}
		}
	}

	

}

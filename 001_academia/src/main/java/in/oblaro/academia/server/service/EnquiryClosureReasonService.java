/*
 * Declares enquiry closure operations: reading closure rows by student detail or by enquiry, and
 * collecting closure records for a graphical report filtered by dates, status, campus,
 * departments, academic year and employees. It also declares saving closures together with the
 * enquiry they close.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryClosureReason;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;

import java.util.Date;
import java.util.List;

public interface EnquiryClosureReasonService extends GenericService<EnquiryClosureReason> {

	public List<AdmissionEnquiryDetail> getEnqClosureGridByStudentDetailId(Long studentDetailId);

	public List<EnquiryClosureReason> getNoOfEnquiriesForGraphicalReport(Date fromDate, Date toDate, Boolean closureStatus,
			Long campusId, List<Long> departmentIds, Long academicYearId, List<Long> employeeIds);

	public List<EnquiryClosureReason> enquiryClosureReasonByEnqId(Long enquiryId);
	
	public Long otherEnquiryTypeClosureSave(EnquiryClosureReason enquiryClosure, Enquiry enquiry);
	
	/**
	 * Takes the closure rows, desired-admission details, the enquiry and a status flag in one
	 * call, returning a Long.
	 */
	Long closureSave(List<EnquiryClosureReason> enqFollowupList, List<AdmissionEnquiryDetail> desireAdmissionEnquiryList, Enquiry enquiryObj, Boolean status);

	public void updateApplicationWithEnquiry(Enquiry enquiryObj, EnquiryStudentDetail enquiryStudenDetail, Long applicationId, Long closureId);
	
	
}

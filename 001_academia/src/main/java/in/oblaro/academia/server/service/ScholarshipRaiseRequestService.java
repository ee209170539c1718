/*
 * Declares the raise request service over ScholarshipRaiseRequest entities. These entities are
 * also inputs to createAwardeeList in ScholarshipAwardeeListSetupService and to
 * validateWithAccountingYearSetup in ScholarshipNominateOrAwardService. The service covers
 * creating and updating requests from WsScholarshipRaiseRequest, the filtered request grid, and
 * follow-up and bursary officer execution details. It also looks up line users, cost centers,
 * financial years and scholarships, and handles line manager assignment and approval in student
 * and applicant variants.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCostCenter;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSScholarshipDetails;
import in.oblaro.academia.common.wsentity.WSScholarshipExecutionDetail;
import in.oblaro.academia.common.wsentity.WSScholarshipFollowUpDetails;
import in.oblaro.academia.common.wsentity.WSScholarshipProgramBatch;
import in.oblaro.academia.common.wsentity.WsScholarshipFollowUpDetailsModel;
import in.oblaro.academia.common.wsentity.WsScholarshipRaiseRequest;
import in.oblaro.academia.server.entity.ScholarshipRaiseRequest;
import in.oblaro.academia.server.model.StudentIntellimaliDataModel;

import java.util.Date;
import java.util.List;

public interface ScholarshipRaiseRequestService extends GenericService<ScholarshipRaiseRequest> {

	public Long createScholarshipRaiseRequest(WsScholarshipRaiseRequest wsScholarshipRaiseRequest);

	public List<WSNameValue> getLineUserDetail(String loginName);

	public List<WSScholarshipDetails> findBursaryDetails(String searchText);

	/**
	 * Takes fifteen parameters, many of them adjacent Longs plus two java.util.Date bounds, so
	 * swapped arguments compile silently. page is a primitive int, while the boxed pastRequest may
	 * be null.
	 */
	public GridData<WsScholarshipRaiseRequest> getscholarshipRequestGridData(Long requestType, String searchText,
			Long programId, Long batchId, Long scholarshipId, Long academicId, String schorlarshipStatus, Date fromDate,
			Date toDate, DataListCriteria dataListCriteria, int page, Long acadmeicYearId, Long studentId, Long UserId,
			Boolean pastRequest);

	public List<WSNameValue> findFinancialYear(Long academicId);

	public List<WSNameValue> findRequestIdAndRequestBy(String searchText);

	public List<WSCostCenter> findCostCenters(String searchText);

	public WSScholarshipProgramBatch findProgramIdBatchId(Long programBatchId);

	public Long updatScholarshipFollowUpDetailsRequest(WSScholarshipFollowUpDetails wsScholarshipFollowUpDetails);

	public List<WsScholarshipFollowUpDetailsModel> getScholarshipRaiseDetailsByUserId(Long loginUserId);

	public Boolean findprogbatchsc(Long academicId, Long scholarshipId);

	public Long updateScholarshipRaiseRequest(WsScholarshipRaiseRequest wsScholarshipRaiseRequest);

	public Long saveBursaryOfficerExecutionDetail(WSScholarshipExecutionDetail wsScholarshipExecutionDetail);

	public List<WSScholarshipExecutionDetail> getScholarShipOfficerExecutionDetails(Long raiseId);

	public List<ScholarshipRaiseRequest> getScholarShipOfStudentBasedOnStudent(Long studentId, Long academyLocationId,
			Long accountingYearId);

	public List<WSScholarshipDetails> findScholarshipByAccountingYear(Long acadmeicId, String searchText);

	/**
	 * studentId is a String here, unlike the Long student ids used elsewhere in these services.
	 */
	public List<WSScholarshipDetails> findScholarshipMaxAmount(Long scholarShipId, String studentId);

	public List<WSScholarshipDetails> findScholarshipAwardeeByAccountingYears(Long academicYearId, String searchText,
			String scholarshipStatus);

	public List<WSScholarshipDetails> findIntellimaliBursaryDetails(String searchText);

	public List<StudentIntellimaliDataModel> findDepartmentalStudentById(Long studentId);

	/**
	 * Assignment and approval each come in a student and an applicant variant, keyed by one
	 * request id and returning nothing.
	 */
	public void applicantRequestAssignToLineManager(Long requestId);

	public void studentRequestAssignToLineManager(Long requestId);

	public void studentRequestApproveByLineManager(Long requestId);

	public void applicantRequestApproveByLineManager(Long requestId);

	public Boolean scholarshipRaiseRequestByScholarshipIdAndAccountingYearId(Long scholarShipId, Long accountingYearId);

	public List<WSNameValue> findRequestBy(String searchText);

	/**
	 * Takes a list of request ids rather than a single id.
	 */
	void rejectScholorshipRequestById(List<Long> ids);

	List<WSScholarshipDetails> findMappedBursaryDetails(String searchText, Boolean isBursary);
	
	/**
	 * Returns a boxed Boolean, so callers that unbox it must allow for null.
	 */
	Boolean isSchorshipActive(Long scholarshipId);
}

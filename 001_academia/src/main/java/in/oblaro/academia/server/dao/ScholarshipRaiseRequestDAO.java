/*
 * Declares the data-access contract for ScholarshipRaiseRequest entities. It extends GenericDAO
 * with lookups that return either those entities or web-service models such as WSNameValue,
 * WSScholarshipDetails and WsScholarshipRaiseRequest. The grid methods come in pairs: a list query
 * that also takes a DataListCriteria, and a Long count query over the same filter values, so a
 * list and its total can come from one set of arguments. The interface holds no state and fixes no
 * order of calls.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ScholarshipNominateOrAwardModel;
import in.oblaro.academia.common.wsentity.WSCostCenter;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSScholarshipDetails;
import in.oblaro.academia.common.wsentity.WSScholarshipExecutionDetail;
import in.oblaro.academia.common.wsentity.WSScholarshipProgramBatch;
import in.oblaro.academia.common.wsentity.WsCostCenterAndPoetDetail;
import in.oblaro.academia.common.wsentity.WsScholarshipFollowUpDetailsModel;
import in.oblaro.academia.common.wsentity.WsScholarshipRaiseRequest;
import in.oblaro.academia.server.entity.ScholarshipRaiseRequest;
import in.oblaro.academia.server.model.StudentIntellimaliDataModel;

import java.util.Date;
import java.util.List;

public interface ScholarshipRaiseRequestDAO extends GenericDAO<ScholarshipRaiseRequest, Long> {


	public List<WSNameValue> getLineUserDetail(String request);

	public List<WSScholarshipDetails> findBursaryDetails(String search);

	/**
	 * Takes thirteen filter arguments. getscholarshipRequestGridDataCount and
	 * getscholarshipRequestGridDataForBursaryOfficerCount declare the same thirteen types in the
	 * same order, so one argument list fits all three. getscholarshipRequestGridDataTotalCount
	 * drops the trailing Boolean.
	 */
	public List<WsScholarshipRaiseRequest> getscholarshipRequestGridData(Long scholarshipId, String searchText,
			Long finantialYearId, Long programId, Long batchId, Long finantialYear, String scholarshipCode, Date fromDate,
			Date toDate, DataListCriteria criteria, Long sessionId, Long admissionId, Boolean raisedOn);

	public List<WSNameValue> findFinancialYear(Long id);

	public List<WSNameValue> findRequestIdAndRequestBy(String client);

	public List<WSCostCenter> findCostCenters(String search);

	public WSScholarshipProgramBatch findProgramIdBatchId(Long batchId);

	public List<WSScholarshipProgramBatch> findprogbatchsc(Long batchId, Long programId);

	public List<WsCostCenterAndPoetDetail> getCostcenterDetail(Long loginUserId);

	public List<WSNameValue> getRoleNameByUserId(Long id);

	public List<WSNameValue> getUserByRole(String role);

	/**
	 * Declares exactly the first twelve parameters of getscholarshipRequestGridData, so a caller
	 * reusing that argument list passes everything except raisedOn.
	 */
	public Long getscholarshipRequestGridDataTotalCount(Long scholarshipId, String searchText, Long finantialYearId, Long programId,
			Long batchId, Long finantialYear, String scholarshipCode, Date fromDate, Date toDate, DataListCriteria criteria,
			Long sessionId, Long admissionId);

	public List<WsScholarshipFollowUpDetailsModel> findScholarshipRaisRequestDetails(Long raisedOn);

	public List<WsScholarshipFollowUpDetailsModel> getScholarshipFolloupDetail(Long raisedOn);

	public List<WSScholarshipExecutionDetail> getScholarShipOfficerExecutionDetails(Long requestId);

	/**
	 * Its parameter list differs from getscholarshipRequestGridDataForBursaryOfficerCount. Here
	 * the second argument is a String requestStatus, sessionId and admissionId come third and
	 * fourth, and the last three are studentId, userId and a Boolean. Arguments built for this
	 * list cannot be handed unchanged to that count method.
	 */
	public List<WsScholarshipRaiseRequest> getscholarshipRequestGridDataForBursaryOfficer(Long id, String requestStatus,
			Long sessionId, Long admissionId, Long finantialYearId, Long finantialYear, String scholarshipCode, Date raisedOn,
			Date toDate, DataListCriteria criteria, Long studentId, Long userId, Boolean raisedBy);

	/**
	 * Returns the Boolean wrapper, so if an implementation returns null, unboxing the result into
	 * a boolean throws NullPointerException. The same holds for
	 * scholarshipRaiseRequestByScholarshipIdAndAccountingYearId and isSchorshipActive.
	 */
	public Boolean isScholarshipOfficer(Long userId);

	public List<ScholarshipRaiseRequest> getScholarShipOfStudentBasedOnStudent(Long id, Long finantialYearId, Long programId);

	public List<WSScholarshipDetails> findScholarshipByAccountingYear(Long studentId, String searchText);

	public List<WSScholarshipDetails> findScholarshipMaxAmount(Long scholarshipId, String fromDate);

	public List<WSScholarshipDetails> findScholarshipAwardeeByAccountingYears(Long studentId, String fromDate,
			String awardeeYear);

	public List<WSScholarshipDetails> findIntellimaliBursaryDetails(String requestBy);

	public List<StudentIntellimaliDataModel> findDepartmentalStudentById(Long academyCostCenterId);

	public Long getscholarshipRequestGridDataForBursaryOfficerCount(Long scholarshipId, String searchText,
			Long finantialYearId, Long programId, Long batchId, Long finantialYear, String scholarshipCode, Date fromDate,
			Date toDate, DataListCriteria criteria, Long sessionId, Long admissionId, Boolean raisedOn);

	public Long getscholarshipRequestGridDataCount(Long scholarshipId, String searchText, Long finantialYearId, Long programId,
			Long batchId, Long finantialYear, String scholarshipCode, Date fromDate, Date toDate, DataListCriteria criteria,
			Long sessionId, Long admissionId, Boolean raisedOn);

	public Boolean scholarshipRaiseRequestByScholarshipIdAndAccountingYearId(Long scholarshipId, Long studentId);

	public List<ScholarshipNominateOrAwardModel> findScholarshipRequestHistoryForDepartment(Long awardeeYear,
			Long academyCostCenterId);

	public List<WSNameValue> findRequestBy(String client);

	public List<WSScholarshipDetails> findMappedBursaryDetails(String search, Boolean fromDate);

	public List<ScholarshipRaiseRequest> findAllScholarshipDetailsById(Long campus, Long documentName, Long vlaue, Long regNo);

	public Boolean isSchorshipActive(Long scholarshipId);

	public List<WSScholarshipProgramBatch> findPrograms(Long id);

	public List<WSScholarshipProgramBatch> findBatches(Long id);

	public List<ScholarshipRaiseRequest> findByIds(List<Long> selectedItems);
	

}

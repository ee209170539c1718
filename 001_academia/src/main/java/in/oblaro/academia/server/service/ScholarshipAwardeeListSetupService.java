/*
 * Declares the awardee list setup service over ScholarshipAwardeeListSetup entities. Lists are
 * created from a ScholarshipRaiseRequest and queried through a filtered, paged grid. Entries are
 * transferred or deleted with a status and remarks. Credit notes are generated and their amounts
 * looked up, and statement data is gathered per student. Its credit note method shares parameter
 * and return types with ScholarshipActivationService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ScholarshipAwardeedListModel;
import in.oblaro.academia.common.wsentity.WsScholarshipAwardeeListSetup;
import in.oblaro.academia.server.entity.POETDataModel;
import in.oblaro.academia.server.entity.ScholarshipAwardeeListSetup;
import in.oblaro.academia.server.entity.ScholarshipRaiseRequest;
import in.oblaro.academia.server.model.ScholarshipDataModelForSOA;

import java.util.List;

public interface ScholarshipAwardeeListSetupService extends GenericService<ScholarshipAwardeeListSetup> {

	void createAwardeeList(ScholarshipRaiseRequest scholarshipRaiseRequest);

	/**
	 * Many neighbouring parameters share a type: Long ids, and the Strings studentName, status,
	 * uroId and studentNumber. The compiler therefore will not catch swapped arguments. page is a
	 * primitive int and cannot be null, while the boxed filters and isExport can.
	 */
	GridData<WsScholarshipAwardeeListSetup> scholarshipAwardeeListSetupGridData(DataListCriteria dataListCriteria,
			List<Long> scholarshipIds, Long programId, Long batchId, Long academyLocationId,String programName,List<Long> studentIds,
			String studentName,List<Long> statusIds,String status,String uroId,String studentNumber,Long accountingYearId,int page,Boolean isExport);

	public Long scholarshipTransfer();

	void delete(Long id,String transferOrDeleteStatus,String remarks);

	List<ScholarshipAwardeedListModel> activeScholarshipGenerateCreditNote(
			List<WsScholarshipAwardeeListSetup> awardeeListSetups);

	public List<ScholarshipDataModelForSOA> getBurseryDataAndBillDataByStudentId(Long studentId);

	String findScholarshipStatus(Long scholarshipId);

	/**
	 * Ten positional arguments, nine of them Long ids, so the order must match the declaration
	 * exactly.
	 */
	void deleteAwardedRequest(Long id,String transferOrDeleteStatus,String remarks,Long scholarshipId,Long studentId,Long programId,Long batchId,Long academyLocationId,Long accountingYearId,Double amount);

	List<POETDataModel> getPOETRecords(String key);

	Boolean checkDuplicatescholarshipAwardeeListSetup(Long scholarshipBillingAdjustmentId);

	Double findCreditNoteAmount(Long scholarshipBillingAdjustmentId, Long AwardeeListId);
	
	/**
	 * Status values are passed as Strings, so they are not checked against any enum at compile
	 * time.
	 */
	List<Long> findAllStudentsFromScholarshipIdsAndScholarshipAwardeeStatusEnum(Long scholarshipId,List<String> statusEnums,Long accountingYearId);

}

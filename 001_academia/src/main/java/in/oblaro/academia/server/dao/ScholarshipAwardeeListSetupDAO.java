/*
 * Declares the queries behind the awardee list setup: a filtered grid with its total count,
 * scholarship transfer, lookups by nomination or raise-request id, ScholarshipDataModelForSOA data
 * per student, status checks, POET records and credit note amounts. Two of the per-student
 * ScholarshipDataModelForSOA lookups come in two forms, one for a single student id and one for a
 * Set of student ids. Status filters appear both as enum lists and as String lists, depending on
 * the method.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ScholarshipAmountTypeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipAwardeeStatusEnum;
import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.enumeration.ScholarshipDisbursementModeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ScholarshipNominateOrAwardModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WsScholarshipAwardeeListSetup;
import in.oblaro.academia.server.entity.POETDataModel;
import in.oblaro.academia.server.entity.ScholarshipAwardeeListSetup;
import in.oblaro.academia.server.model.ScholarshipDataModelForSOA;

import java.util.List;
import java.util.Set;

public interface ScholarshipAwardeeListSetupDAO extends GenericDAO<ScholarshipAwardeeListSetup, Long> {

	/**
	 * Filters are lists of ids and enums, plus single faculty, discipline and program ids. The
	 * page arrives as a String and the limit as an int.
	 */
	List<WsScholarshipAwardeeListSetup> scholarshipAwardeeListSetupGridData(DataListCriteria dataListCriteria, List<Long> academyLocations, Long faculityId, Long discipleneId, Long programId, String page, List<Long> scholarshipId, List<ScholarshipCategoryEnum> category,
			List<Long> scholarshipReferenceNumber, List<ScholarshipAmountTypeEnum> amountType, List<ScholarshipDisbursementModeEnum> disbursementMode, List<ScholarshipAwardeeStatusEnum> status, Long accountingYearId, int limit, Boolean active);

	/**
	 * Parameters differ from the grid's: courseTitle and a String scholarshipName stand where the
	 * grid has programId and page, and an int proceed takes the place of limit. Callers must
	 * therefore map the filters across by hand.
	 */
	Long scholarshipAwardeeListSetupGridDataTotalCount(DataListCriteria dataListCriteria, List<Long> academyLocations, Long faculityId, Long discipleneId, Long courseTitle,
			String scholarshipName, List<Long> scholarshipId, List<ScholarshipCategoryEnum> category, List<Long> scholarshipReferenceNumber,
			List<ScholarshipAmountTypeEnum> amountType, List<ScholarshipDisbursementModeEnum> disbursementMode, List<ScholarshipAwardeeStatusEnum> status, Long accountingYearId , int proceed, Boolean active);

	/**
	 * Returns a WSNameValue for one setup, while findRecordsToTransferScholarship supplies
	 * candidate setups without taking any arguments.
	 */
	WSNameValue scholarshipTransfer(ScholarshipAwardeeListSetup awardeeListSetup);

	List<ScholarshipAwardeeListSetup> findRecordsToTransferScholarship();

	ScholarshipAwardeeListSetup findAwardeeListByNominationId(Long nominationId);

	ScholarshipAwardeeListSetup findAwardeeListByRaiseRequestId(Long id);

	/**
	 * getBurseryDataAndBillDataByStudentIdForDepartmental below has the same signature and return
	 * type.
	 */
	List<ScholarshipDataModelForSOA> getBurseryDataAndBillDataByStudentId(Long id);
	
	/**
	 * Single-student form. getAdjustedAmountsForScholarshipFromAdjustmentDetails and
	 * getFeeAdjustedMasterModels take a Set of student ids instead.
	 */
	List<ScholarshipDataModelForSOA> getAdjustedAmountsForScholarshipFromAdjustmentDetail(Long studentId);
	
	List<ScholarshipDataModelForSOA> getBurseryDataAndBillDataByStudentIdForDepartmental(Long id);

	ScholarshipDataModelForSOA getFeeAdjustedMasterModel(Long studentId);
	
	/**
	 * A Boolean check, while findScholarshipStatus below returns the status as a String for the
	 * same kind of id.
	 */
	Boolean isAwardedOrRejectedAwardStatus(Long nominateOrAwardId);

	String findScholarshipStatus(Long nominateOrAwardId);

	/**
	 * Returns a Long despite its is prefix.
	 */
	Long isInAwardeeList(Long scholarshipAwardeeId);
	
	List<POETDataModel> getPOETRecords(String scholarshipCode);

	Boolean checkDuplicatescholarshipAwardeeListSetup(Long scholarshipId);

	Long findBillIdByNominationId(Long nominationId);

	/**
	 * Takes a bill header id, a billing reference id and a category, and findBillIdByNominationId
	 * supplies a bill id for a nomination.
	 */
	Double findCreditNoteAmount(Long billHeaderID, Long billingReferenceId, ScholarshipCategoryEnum category);

	List<ScholarshipNominateOrAwardModel> findScholarshipHistoryFromAwardeeList(List<Long> studentIds , List<Long> acountingYearId);

	/**
	 * Statuses are passed as Strings, not as ScholarshipAwardeeStatusEnum values.
	 */
	List<Long> findAllStudentsFromScholarshipIdsAndScholarshipAwardeeStatusEnum(Long scholarshipId, List<String> scholarshipNominateOrAwardStatus , Long accountingYearId);

	List<ScholarshipDataModelForSOA> getAdjustedAmountsForScholarshipFromAdjustmentDetails(Set<Long> studentIds);

	List<ScholarshipDataModelForSOA> getFeeAdjustedMasterModels(Set<Long> studentIds);

   /**
    * Returns a primitive boolean, unlike the boxed Boolean checks above.
    */
   boolean existsBillHeaderForNomination(Long nominationId);

}

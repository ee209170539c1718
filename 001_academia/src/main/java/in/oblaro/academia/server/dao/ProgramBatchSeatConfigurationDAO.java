/*
 * Declares the data-access contract for ProgramBatchSeatConfiguration records, keyed by Long ids,
 * on top of the operations inherited from GenericDAO. The lookups return four kinds of result: the
 * entity itself, bare Long ids or counts, projection models such as FeePlanMappingModel,
 * NameValueModel and StatementEmailSettingJapserModel, and web-service objects such as
 * WSNameValue, WSPeriodSeatType and WSALCourseProgBatchSeat. Several list methods come with a
 * count method that takes the same filters. Some inputs are whole request objects or an entity
 * rather than ids. The interface holds no state and requires no call order.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationOwner;
import in.oblaro.academia.common.wsentity.WSFeePlanAcademyLocation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPaymentPlanAcadLocation;
import in.oblaro.academia.common.wsentity.WSPeriodSeatType;
import in.oblaro.academia.common.wsentity.WSStatementEmailSettingMapping;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.model.ApplicationDetailModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.FeeUnmappedProgramModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.model.StatementEmailSettingJapserModel;
import in.oblaro.docgen.model.ws.WSALCourseProgBatchSeat;

import java.util.List;
import java.util.Map;

/**
 * Binding GenericDAO to ProgramBatchSeatConfiguration and Long types every inherited operation to
 * this entity and to Long identifiers; the methods below add to that contract.
 */
public interface ProgramBatchSeatConfigurationDAO extends GenericDAO<ProgramBatchSeatConfiguration, Long> {

	List<ProgramBatchSeatConfiguration> findByIds(List<Long> ids);

	/**
	 * findByCriteria and findAllCount share the programGroupId argument, but only this method
	 * receives a DataListCriteria, so the count cannot reflect the grid criteria. Keep the two
	 * consistent when changing either.
	 */
	List<ProgramBatchSeatConfiguration> findByCriteria(Long programGroupId, DataListCriteria gridCriteria);

	/**
	 * Counts come back as a boxed Long. Assigning one to a primitive long throws
	 * NullPointerException if an implementation returns null.
	 */
	Long findAllCount(Long programGroupId);

	List<ProgramBatchSeatConfiguration> findAllSeatTypeByBatchId(Long batchId);

	List<ProgramBatchSeatConfiguration> findAllProgramBatchSeatConfigIdByBatchId(Long programBatchId, Long period);

	/**
	 * Pairs with findAllCountByProgramGroupId. As with findByCriteria, only the list method
	 * receives the DataListCriteria.
	 */
	List<ProgramBatchSeatConfiguration> findByProgramGroupId(Long programGroupId, DataListCriteria gridCriteria);

	Long findAllCountByProgramGroupId(Long programGroupId);

	/**
	 * Takes exactly the same id list and ProgSlctnProcessSearchCriteria as
	 * findTotalProgramBatchCount, so a caller can pass one pair of arguments to both.
	 */
	List<ProgramBatchSeatConfiguration> findAllExecptForIdsByProgramGroup(List<Long> list, ProgSlctnProcessSearchCriteria criteria);

	Long findTotalProgramBatchCount(List<Long> list, ProgSlctnProcessSearchCriteria criteria);

	ProgramBatchSeatConfiguration findprogramBatchSeatConfigByAcademyLocation(Long academyLocationId);

	ProgramBatchSeatConfiguration findByProgramBatchSeatConfigurationId(Long prgmBatchSeatConfigurationIds);

	ProgramBatchSeatConfiguration findDetailsById(Long id);

	ProgramBatchSeatConfiguration findByProgramBatchSeatConfiguration(Long id, Long seatType);

	List<Long> findByProgramBatchSeatConfigurationByBatchIds(List<Long> batchId2,Long alProgramId);

	ProgramBatchSeatConfiguration findProgramBatchSeatByBatch(Long id,
			String admissionCriteriaName);

	/**
	 * Takes four id lists plus searchText and a DataListCriteria. findByALPrgmBatchAndPbstCount
	 * takes the same lists and searchText but no DataListCriteria.
	 */
	List<FeePlanMappingModel> findByALPrgmBatchAndPbst(List<Long> alcpbids, List<Long> progBatchIds,
			List<Long> seatTypeIds,List<Long> intakeYearIds, String searchText, DataListCriteria dataListCriteria);

	List<ProgramBatchSeatConfiguration> findByBatchId(WSFeePlanAcademyLocation feePlanAcademyLocation);
	
	List<NameValueModel> findAllSeatTypeByBatchIdList(List<Long> programBatchIds);

	List<ProgramBatchSeatConfiguration> findAllProgramBatchSeatConfigIdByBatchIdAndStudentId(Long batchId, Long studentId);

	List<ProgramBatchSeatConfigurationModel> findPBSTById(Long id);

	ProgramBatchSeatConfiguration findBatchByProgramBatchSeatConfigId(Long programBatchSeatConfigId);

	ApplicationDetailModel findProgramSelectionProcessByPBSID(Long programBatchSeatConfigId);

	List<NameValueModel> findAllProgramBatchSeatTypeByBatchId(Long programbatchId, Boolean value);

	/**
	 * The one return type drawn from the docgen model package rather than from the academia
	 * packages.
	 */
	public List<WSALCourseProgBatchSeat> findAllPBSConfigIdByBatchId(List<Long> batchIds);

	List<ProgramBatchSeatConfiguration> findByBatchIdForPayment(WSPaymentPlanAcadLocation wsFetchPaymentPlan);
	
	List<WSNameValue> getAllByALProgramBatch(WSApplicationOwner wsapplicationstatus);

	ProgramBatchSeatConfiguration findByProgramBatchSeatTypeName(Long id, String paymentPlanName);
	/**
	 * Takes the same List<Long> and returns the same type as
	 * findAllProgramBatchSeatConfigIdByBatchIds. Because the two are separately named methods,
	 * each is implemented independently, and the signature alone does not show which one a caller
	 * needs.
	 */
	List<ProgramBatchSeatConfiguration> findAllProgramBatchSeatConfigIdByBatchId1(List<Long> batchIds);
	
	List<FeePlanMappingModel> findSeatTypeByALCourseProgramBatchIdForFeePlanMapping(List<Long> alIds,
			List<Long> courseIds, List<Long> progBatchIds,List<Long> intakeYearIds);

	/**
	 * Overloads findAllSeatTypeByBatchId(Long). The argument's static type selects the method, so
	 * a List<Long> yields ProgramBatchSeatModel objects instead of entities. A bare null literal
	 * argument does not compile, because it matches both overloads.
	 */
	List<ProgramBatchSeatModel> findAllSeatTypeByBatchId(List<Long> programBatchIds);
	List<ProgramBatchSeatConfiguration> findByProgramIdForPayment(WSPaymentPlanAcadLocation paymentPlanAcadLocation);

	List<ProgramBatchSeatConfigurationModel> whetherStudentEnrollAtProgramLevelForDefaultPaymentPlan(Long id,
			List<Long> list);
	
	/**
	 * id, id2 and id3 are all Long, so passing them in the wrong order still compiles. The Boolean
	 * is boxed and can be passed as null.
	 */
	List<ProgramBatchSeatConfiguration> findAllSeatType(Long id, Long id2, Boolean value, Long id3, Long academicPeriodId);
	
	/**
	 * Overloads the two-argument findByProgramBatchSeatConfiguration. The number of Long arguments
	 * alone decides which method runs.
	 */
	ProgramBatchSeatConfiguration findByProgramBatchSeatConfiguration(Long progBatchId,Long period,Long applAdmissionId);

	Long findCurrentPBSCId(Long pbstId);

	List<WSPeriodSeatType> findCurrentPeriodBySeatConfig(List<Long> pbstIds);
	
	List<FeeUnmappedProgramModel> findFeesUnmappedProgramByPbstIds(List<Long> pbsts);
	
	List<FeePlanMappingModel> findCoursesByPBSTID(Long pbstId, List<Long> alprogramid);

	ProgramBatchSeatConfiguration findByPeriod(Long programBatchId, Long periodId);

	ProgramBatchSeatConfiguration findSeatTypeByBatchId(Long programBatchId, String admissionCriteriaName);
	
	/**
	 * The only lookup here that takes a ProgramSelectionProcess entity instead of its id.
	 */
	List<NameValueModel> findAllProgramBatchSeatTypeByProgramSelection(ProgramSelectionProcess programSelectionProcess, Boolean active);

	/**
	 * Must be given the same four id lists and searchText as findByALPrgmBatchAndPbst for the
	 * count to describe the same rows.
	 */
	Long findByALPrgmBatchAndPbstCount(List<Long> alpcids, List<Long> batchIds, List<Long> pbstIds,
			List<Long> intakeYearIds,String searchText);

	ProgramBatchSeatConfiguration findSeatTypeByAdmissionIdPeriodId(Long admissionCriteriaId,Long periodId);

	List<Long> findAllCurrentProBatchSeatTypeIdsByStudentId(Long applAdmissionId);

	List<ProgramBatchSeatConfiguration> findAllProgramBatchSeatConfigIdByBatchIds(List<Long> programBatchIds);

	/**
	 * Overloads findByBatchId(WSFeePlanAcademyLocation) by parameter type. Calling
	 * findByBatchId(null) without a cast does not compile, because both overloads accept it.
	 */
	List<ProgramBatchSeatConfiguration> findByBatchId(WSStatementEmailSettingMapping wsStatementEmailSettingMapping);

	/**
	 * Every method from here to the end returns StatementEmailSettingJapserModel lists. The
	 * Corresponding variants add a templateId. The ForFilterJob variants drop the academy-location
	 * and advanceSearchInput lists, keeping only the seat-type ids, a templateId, or nothing.
	 */
	List<StatementEmailSettingJapserModel> findAllStudentByPBSIdsandAcademyLocationIds(List<Long> programBatchSeatTypeIds, List<Long> academyLocationIds,List<Long> advanceSearchInput);

	List<StatementEmailSettingJapserModel> findAllCorrespondingStudentByPBSIdsAndAcademyLocationIds(List<Long> programBatchSeatTypeIds, List<Long> academyLocationIds,Long templateId,List<Long> advanceSearchInput);

	/**
	 * Unlike its siblings, this one takes program and batch id lists instead of a templateId or
	 * advanceSearchInput.
	 */
	List<StatementEmailSettingJapserModel> findAllCorrespondingStudentByPBSIdsAndAcademyLocationIdsForDefaultTemplate(
			List<Long> programBatchSeatTypeIds, List<Long> academyLocationIds,List<Long> progarmIds,List<Long> batchIds);

	List<StatementEmailSettingJapserModel> findOnlyMatchStudentByPBSIdsandAcademyLocationIds(
			List<Long> programBatchSeatTypeIds, List<Long> academyLocationIds, List<Long> advanceSearchInput);

	List<StatementEmailSettingJapserModel> findOnlyMatchCorrespondingStudentByPBSIdsAndAcademyLocationIds(
			List<Long> programBatchSeatTypeIds, List<Long> academyLocationIds, Long templateId,
			List<Long> advanceSearchInput);
	
	List<StatementEmailSettingJapserModel> findAllCorrespondingStudentByPBSIdsAndAcademyLocationIdsForDefaultTemplateForFilterJob(List<Long> programBatchSeatTypeIds);
	
	List<StatementEmailSettingJapserModel> findOnlyMatchStudentByPBSIdsandAcademyLocationIdsForFilterJob();
	
	List<StatementEmailSettingJapserModel> findOnlyMatchCorrespondingStudentByPBSIdsAndAcademyLocationIdsForFilterJob(Long templateId);
	/**
	 * Results are keyed by String rather than held in a typed model, so callers depend on the key
	 * names the implementation uses.
	 */
	Map<String,Long> findSuccedingSeatConfigAndIntakeYear(Long programBatchSeatConfigId);

	/**
	 * Both arguments are Long, so swapping them compiles silently.
	 */
	Long getIdByProgBatchIdSeatTypeId(Long id, Long id2);

	ProgramBatchSeatConfiguration findGeneralSeatTypeByBatch(Long batchId);

	ProgramBatchSeatConfiguration getProgramBatchSeatConfigurationId(Long batchId);
	
	/**
	 * Selects by one academy-location criteria id and a boxed Boolean status, with no seat-type
	 * list.
	 */
	List<StatementEmailSettingJapserModel> findMatchingStudentForFilterJobByCriteriaIdandStatus(Long academyLocationCriteriaId,Boolean status);
}

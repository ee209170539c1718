/*
 * Declares the ProgramBatchSeatConfiguration service, adding many read queries and two void write
 * operations to the operations inherited from GenericService. Queries are keyed on combinations of
 * batch, program, program group, academy location, seat type, period, admission and student ids.
 * They answer with entities, id lists, Long counts, or flattened models such as
 * FeePlanMappingModel, NameValueModel and StatementEmailSettingJapserModel. Some queries come as a
 * list method paired with a count method over the same filters, so a paged caller can fetch one
 * page and the total under identical conditions.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSFeePlanAcademyLocation;
import in.oblaro.academia.common.wsentity.WSPaymentPlanAcadLocation;
import in.oblaro.academia.common.wsentity.WSPeriodSeatType;
import in.oblaro.academia.common.wsentity.WSStatementEmailSettingMapping;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.model.ApplicationDetailModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.FeeUnmappedProgramModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.StatementEmailSettingJapserModel;
import in.oblaro.docgen.model.ws.WSALCourseProgBatchSeat;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;

public interface ProgramBatchSeatConfigurationService extends GenericService<ProgramBatchSeatConfiguration> {

	public ProgramBatchSeatConfiguration findByProgramBatchSeatConfigurationId(Long programId);

	public List<ProgramBatchSeatConfiguration> findByIds(List<Long> entityIds);
	
	/**
	 * The DataListCriteria parameter is the same grid-criteria type that findByProgramGroupId and
	 * findByALPrgmBatchAndPbst take.
	 */
	public List<ProgramBatchSeatConfiguration> findByCriteria(Long academyId, DataListCriteria dataListCriteria);
	
	public Long findAllCount(Long batchId);
	
	public List<ProgramBatchSeatConfiguration> findAllSeatTypeByBatchId(Long batchId);

	/**
	 * First of three findByBatchId overloads; the others take a WSFeePlanAcademyLocation or a
	 * WSStatementEmailSettingMapping, so passing a bare null to the one-argument form does not
	 * compile, because both single-argument overloads match equally.
	 */
	public List<ProgramBatchSeatConfiguration> findByBatchId(Long batchId,Long programId);

	public List<ProgramBatchSeatConfiguration> findByProgramGroupId(Long programGroupId, DataListCriteria dataListCriteria);

	/**
	 * Takes a list of configuration ids to leave out alongside ProgSlctnProcessSearchCriteria;
	 * findTotalProgramBatchCount takes the same criteria type with a list of academy location ids
	 * instead.
	 */
	List<ProgramBatchSeatConfiguration> findAllExecptForIdsByProgramGroup(List<Long> exceptionForIds, ProgSlctnProcessSearchCriteria searchCriteria);

	public Long findTotalProgramBatchCount(List<Long> academyLocaionId, ProgSlctnProcessSearchCriteria searchCriteria);
	
	public Long findAllCountByProgramGroupId(Long programId);

    public ProgramBatchSeatConfiguration findprogramBatchSeatConfigByAcademyLocation(Long AcademyLocation);

	/**
	 * Unlike the surrounding Long ids, intakeId is an Integer here and in
	 * findProgramBatchSeatTypeByBatchIdForRetainingConfig, so callers holding a Long must convert
	 * it.
	 */
	public List<ProgramBatchSeatConfiguration> findAllProgramBatchSeatTypeByBatchIdForSucceedingConfig(Long batchId, Integer intakeId, Long feePlanId);

	public ProgramBatchSeatConfiguration findDetailsById(Long id);

	public ProgramBatchSeatConfiguration findByProgramBatchSeatConfiguration(Long batchId, Long academyLocationId);

	public List<Long> findByProgramBatchSeatConfigurationByBatchIds(List<Long> batcheIds, Long academyLocationId);

	public void bulkBatchSeatTypeMapping(ProgramBatchSeatConfiguration  programBatchSeatConfiguration);

	/**
	 * List half of a pair with findByALPrgmBatchAndPbstCount, which takes the same five filters in
	 * the same order minus DataListCriteria; keep both signatures in step when changing the
	 * filters.
	 */
	public List<FeePlanMappingModel> findByALPrgmBatchAndPbst(List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds, List<Long> seatTypeIds,
															  String searchText, DataListCriteria dataListCriteria);

    public List<ProgramBatchSeatConfiguration> findByBatchId(WSFeePlanAcademyLocation feePlanAcadLocation);

    List<NameValueModel> findAllSeatTypeByBatchIdList(List<Long> batchIds);

	List<ProgramBatchSeatConfiguration> findProgramBatchSeatTypeByBatchIdForRetainingConfig(Long batchId, Integer intakeId, Long loggedInAcademyLocation);

	List<ProgramBatchSeatConfiguration> findByBatchIdAndStudentId(Long batchId, Long studentId);

	List<ProgramBatchSeatConfigurationModel> findPBSTById(Long id);

	ProgramBatchSeatConfiguration findSucceedingProgramBatchSeatConfigByPBST(Long pbstId);

	public ProgramBatchSeatConfiguration findBatchByProgramBatchSeatConfigId(Long programBatchSeatConfigId);

	public List<NameValueModel> findAllProgramBatchSeatTypeByBatchId(Long batchId, Boolean active);

	public ApplicationDetailModel findProgramSelectionProcessByPBSID(Long pbsId);

	public List<WSALCourseProgBatchSeat> findAllPBSConfigIdByBatchId(List<Long> batchIds);

	public List<ProgramBatchSeatConfiguration> findByBatchIdForPayment(WSPaymentPlanAcadLocation paymentPlanAcadLocation);

	public List<ProgramBatchSeatConfiguration> findByBatchIds(List<Long> batchIds);

	/**
	 * Returns a raw commons-collections MultiMap, so the compiler checks neither key nor value
	 * types and callers must cast what they read.
	 */
	public MultiMap findAllSeatTypeByBatchIds(List<Long> batchIds);

    List<FeePlanMappingModel> findSeatTypeByALCourseProgramBatchIdForFeePlanMapping(List<Long> paymentPlanAcademyLocation, List<Long> courseProgrammeIds, List<Long> programBatchIds, List<Long> programBatchSeatConfigIds);

	public List<ProgramBatchSeatConfiguration> findByProgramIdForPayment(WSPaymentPlanAcadLocation wsPaymentPlanAcadLocation);

	/**
	 * Despite the question-like name, the answer comes back as a list of models, not a boolean.
	 */
	List<ProgramBatchSeatConfigurationModel> whetherStudentEnrollAtProgramLevelForDefaultPaymentPlan(Long studentId, List<Long> programIds);

	/**
	 * The Boolean active flag is boxed, so the signature accepts null as well as true and false;
	 * considerDateRange in findAllProgramBatchSeatTypeByProgramSelection and
	 * findMatchingStudentForFilterJobByCriteriaIdandStatus is boxed the same way.
	 */
	List<ProgramBatchSeatConfiguration> findAllSeatType(Long programId , Long batchId , Boolean active , Long academyLocationId , Long periodId);

	List<WSPeriodSeatType> findCurrentPeriodBySeatConfig(List<Long> seatConfigIds);

	List<FeeUnmappedProgramModel> findFeesUnmappedProgramByPbstIds(List<Long> pbstIds,String searchText);

    List<FeePlanMappingModel> findCoursesByPBSTID(Long pbstId, List<Long> courseIds);
	
	public ProgramBatchSeatConfiguration findSeatTypeByBatchId(Long batchId , String code);

	List<NameValueModel> findAllProgramBatchSeatTypeByProgramSelection(ProgramSelectionProcess programSelectionProcess, Boolean considerDateRange);

	Long findByALPrgmBatchAndPbstCount(List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds, List<Long> seatTypeIds,
									   String searchText);
	
	/**
	 * Resolves an admission only to a configuration id; findSeatTypeByAdmissionIdPeriodId returns
	 * the entity for a given period.
	 */
	public Long findCurrentPBSCId(Long admissionId);

	public ProgramBatchSeatConfiguration findSeatTypeByAdmissionIdPeriodId(Long admissionId, Long currentPeriodId);

	public List<ProgramBatchSeatConfiguration> findAllProgramBatchSeatConfigIdByBatchIds(List<Long> batchIds);
	
		/**
		 * One of two void methods here, with bulkBatchSeatTypeMapping; it takes the configuration
		 * along with the Admission and ProgramBatchStudent it is applied to.
		 */
		public void updateSeatTypeValue(ProgramBatchSeatConfiguration programBatchSeatConfiguration, Admission admission , ProgramBatchStudent programBatchStudent);

	public List<ProgramBatchSeatConfiguration> findByBatchId(WSStatementEmailSettingMapping wsStatementEmailSettingMapping);

	/**
	 * The statement email queries share one return type.
	 * findAllCorrespondingStudentByPBSIdsAndAcademyLocationIds and its OnlyMatch twin add a
	 * statementEmailSettingId, and the ForDefaultTemplate variant adds seat type ids instead. Each
	 * OnlyMatch method repeats its counterpart's arguments, and the ForFilterJob variants replace
	 * the id lists with academic term ids, a criteria id, or nothing.
	 */
	List<StatementEmailSettingJapserModel> findAllStudentByPBSIdsandAcademyLocationIds(List<Long> programBatchSeatConfigId,
			List<Long> loggedInAcademyLocationId, List<Long> programIds);

	List<StatementEmailSettingJapserModel> findAllCorrespondingStudentByPBSIdsAndAcademyLocationIds(
			List<Long> programBatchSeatConfigId, List<Long> loggedInAcademyLocationId, Long statementEmailSettingId,
			List<Long> programIds);
	
		List<StatementEmailSettingJapserModel> findAllCorrespondingStudentByPBSIdsAndAcademyLocationIdsForDefaultTemplate(
			List<Long> programBatchSeatConfigId, List<Long> loggedInAcademyLocationId, List<Long> programIds, List<Long> seatingTypeId);
	
		List<StatementEmailSettingJapserModel> findOnlyMatchStudentByPBSIdsandAcademyLocationIds(
		List<Long> programBatchSeatConfigId, List<Long> loggedInAcademyLocationId, List<Long> programIds);
	
	List<StatementEmailSettingJapserModel> findOnlyMatchCorrespondingStudentByPBSIdsAndAcademyLocationIds(
		List<Long> programBatchSeatConfigId, List<Long> loggedInAcademyLocationId, Long statementEmailSettingId,
		List<Long> programIds);
	
	List<StatementEmailSettingJapserModel> findAllCorrespondingStudentByPBSIdsAndAcademyLocationIdsForDefaultTemplateForFilterJob(
		List<Long> academicTermIds);
	
		List<StatementEmailSettingJapserModel> findOnlyMatchStudentByPBSIdsandAcademyLocationIdsForFilterJob();
	
		List<StatementEmailSettingJapserModel> findOnlyMatchCorrespondingStudentByPBSIdsAndAcademyLocationIdsForFilterJob(
		Long criteriaId);

	/**
	 * The returned map's String keys are not declared in the signature, so caller and
	 * implementation must agree on them.
	 */
	Map<String, Long> findSuccedingSeatConfigAndIntakeYear(Long programBatchSeatConfigId);

	public Long getIdByProgBatchIdSeatTypeId(Long programBatchId, Long seatTypeId);

	public List<StatementEmailSettingJapserModel> findMatchingStudentForFilterJobByCriteriaIdandStatus(Long criteriaId, Boolean considerDateRange);

	}

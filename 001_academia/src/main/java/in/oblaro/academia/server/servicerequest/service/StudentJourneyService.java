/*
 * Declares the StudentJourney contract, the largest in this package. Read methods find journeys by
 * admission, student, program, batch, period and academic term. Paired job methods work in two
 * steps: one fetches a candidate List<StudentJourney>, and a matching execute, activate or
 * inactivate call takes that list. Checks return Boolean or String. Version and audit support come
 * through getJourneyVersionByAdmissionId and createStudentJourneyAudit. Paged promotion data is
 * served by a data method and a count method that share their filters.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.common.wsentity.StudentProgressionModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentPromotionPenal;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.ExchangeSemesterJobModel;
import in.oblaro.academia.server.model.LeaveOfAbsenceModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.DebarmentRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;

import java.util.List;
import java.util.Set;

public interface StudentJourneyService extends GenericService<StudentJourney> {

	/**
	 * The four ids narrow the search; the result is web models rather than StudentJourney
	 * entities.
	 */
	List<WSStudentJourneyModel> findAllStudentDetailByStudentId(Long studentId, Long academicTermId,
			Long academyLocationId, Long programId);

	/**
	 * Takes only an admission id and returns nothing, so the outcome is not reported through a
	 * return value.
	 */
	public void saveStudentJourneyDetails(Long admissionId);

	public String performStudentJourney(WSStudentJourneyModel stJourneyModel);

	/**
	 * Each of the three execute methods below takes a batch and returns a Set<Long>, which cannot
	 * hold duplicates even when the batch produces the same value twice.
	 */
	public Set<Long> executeLeaveOfAbsenceServiceRequest(List<LeaveOfAbsenceModel> leaveOfAbsenceModelList);

	public Set<Long> executeExchangeSemesterRequest(List<ExchangeSemesterJobModel> exchangeSemesterJobModelList);

	public Set<Long> executeExchangeSemesterStudentReturningRequest(List<StudentJourney> studentJourneyList);

	/**
	 * findAllStudentForOutOfSequence pairs with executeOutOfSequenceRequest, which takes the same
	 * List<StudentJourney> type and returns void.
	 */
	List<StudentJourney> findAllStudentDetailByPeriodStatus();

	public List<StudentJourney> findAllStudentForOutOfSequence();

	public void executeOutOfSequenceRequest(List<StudentJourney> studentJourneys);

	public String performStudentOutOfSequenceJourney(WSStudentJourneyModel studentJourneyModels);

	/**
	 * Pairs with activeLeaveOfAbsenceAdmission, whose parameter is the same List<StudentJourney>
	 * type this returns.
	 */
	public List<StudentJourney> getEligibleLeaveOfAbsenceStudentForActive();

	public void activeLeaveOfAbsenceAdmission(List<StudentJourney> studentJourneyList);

	public List<WSNameValue> findCurrentAndFuturePeriodAcademicTerm(Long programId, Long batchId, Boolean flag);

	/**
	 * Six Long filters plus a String programProgression; findActiveProgramBatchPeriodByAcadmicTerm
	 * declares the identical parameter list in the same order.
	 */
	List<WSStudentJourneyModel> findProgramBatchPeriodByAcadmicTerm(Long academicTermId, Long programId, Long batchId,
			Long periodId, Long admissionId, Long programBatchPeriodConfigurationId, String programProgression);

	public StudentJourney findStudentDetailByAdmissionIdAndPeriodId(Long admissionId, Long periodId);

	String updateStudentJourney(List<StudentJourney> wStudentJourneyModel);

	/**
	 * Pairs with inactiveAdmissionForLeaveOfAbsence, which takes a list of this type and returns a
	 * Set<Long>.
	 */
	public List<StudentJourney> getLeaveOfAbsenceForInactive();

	/**
	 * Produces the list type that executeExchangeSemesterStudentReturningRequest accepts.
	 */
	public List<StudentJourney> findAllStudentDetailforExchSemReturnningJob();

	/**
	 * Pairs with executeStudentJourneyTransfer, which takes this list and returns void.
	 */
	List<StudentJourney> findAllForStudentJourneyTransferJob();

	void executeStudentJourneyTransfer(List<StudentJourney> studentJourneyList);

	public Set<Long> inactiveAdmissionForLeaveOfAbsence(List<StudentJourney> studentJourneyList);

	public Boolean inactiveAdmissionDebarment(StudentJourney studentJourney);

	Boolean isBatchPeriodAvailableForLeaveOfAbsence(Long academyLocationId, Long studentId, Long programId,
			Long progBatchPeriodConfigId, Long academicTermId);

	/**
	 * The argument order is admission id, then journey id, then academy location id; all three are
	 * Long, so swapped arguments still compile.
	 */
	public StudentJourney findProgressionStatusByIdAndAdmissionId(Long admissionId, Long studentJourneyId, Long academyLocationId);
	
	/**
	 * Returns the StudentJourney, whereas createStudentJourneyById returns only a Long.
	 */
	StudentJourney updateStudentJourneyById(StudentJourney studentJourney);

	List<StudentJourney> findAllStudentJorneyByProgramBatchAndPeriodId(List<Long> programBatchIds, Long periodId);

	String publishProgressionStatus(StudentProgressionModel studentProgressionModel);

	public String findPublishProgressionStatus(Long periodId, Long studentJourneyId);

	List<StudentJourney> findAllStudentDetailByStudentIdAndAdmIdForTerminationImpact(Long admissionId,
			Long academyLocationId);

	public String updateStudentJounreyForTerminationImpact(List<StudentJourney> studentJourneyList);

	/**
	 * periodOrder comes first and is a Long, ahead of the journey id.
	 */
	List<ProgramBatchPeriodConfiguration> findAllSuccessivePeriodsByStudentJourneyId(Long periodOrder,
			Long studentJourneyId);

	void executeDebarmentServiceRequest(List<LeaveOfAbsenceModel> modelList);

	public StudentJourney getDebarmentForInactive(Long admissionId);

	public Boolean updateActiveStatusForEligibleDebarmentStudent(DebarmentRequestDetail requestDetail);
	
	Long createStudentJourneyById(StudentJourney studentJourney);

	public List<StudentJourney> findAllStudentDetailByAdmissionIdAndPeriodId(Long id);

	List<StudentJourney> findStudentJourneyBYAdmissionId(Long admissionId);

	/**
	 * Returns an Integer, the same type that createStudentJourneyAudit accepts as its version
	 * argument.
	 */
	Integer getJourneyVersionByAdmissionId(Long admissionId);

	/**
	 * Takes a whole list of journeys with one period status, one academic term and one version
	 * applied to all of them.
	 */
	void createStudentJourneyAudit(List<StudentJourney> studentJourneys, PeriodStatusForStudentJourneyEnum periodStatus,
			Long academicTermId, Integer version);

	/**
	 * Takes an admission id and free-text remarks and returns void.
	 */
	void performStudentJourneyCancellation(Long admissionId,String remarks);

	List<NameValueModel> findAcademicTermByStudentId(Long id);

	List<NameValueModel> findAcademyLocationByacademicTermId(Long academicTermId,Long studentId);

	List<WSNameValue> findStudentProgramByAcademicTermAndStudentId(Long academicTermId, Long studentId,Long locationId,Long programId);

	List<WSNameValue> findStudentJouneryBatchByAcademicTermAndStudentId(Long academicTermId, Long studentId,Long locationId,Long programId);

	List<WSNameValue> findStudentJouneryPeriodByAcademicTermAndStudentId(Long academicTermId, Long studentId, Long locationId, Long programId,Long batchId);

	Boolean updateStudentJouneryByAcademicTermAndAdmissionId(List<StudentTransferModel> studentTransferModels);

	/**
	 * The trailing Boolean flag is boxed, so null is a possible argument.
	 */
	List<StudentJourney> findStudentJouneryByAcademicTermAndAdmissionId(Long academicTermId, Long admissionId, Long locationId, Long programId,
			Long batchId,Boolean flag);

	/**
	 * Returns Boolean, while isAllowedToRaiseServiceRequest returns a String and takes program,
	 * batch and period instead of an admission id.
	 */
	Boolean isAllowedToCreateServiceRequest(Long admissionId, Long academicTermId, String statusEnum);

	List<WSStudentJourneyModel> findActiveProgramBatchPeriodByAcadmicTerm(Long academicTermId, Long programId,
			Long batchId, Long periodId, Long admissionId, Long programBatchPeriodConfigurationId,
			String programProgression);

	/**
	 * Twelve filters followed by DataListCriteria; getPromotionPenalDataCount declares the same
	 * twelve in the same order without DataListCriteria, so a filter added to one has a matching
	 * place in the other.
	 */
	List<WSStudentPromotionPenal> getPromotionPenalData(Long academicTermId, Long academyLocationId, Long programId,
			Long batchId, Long periodId, Long studentId, Boolean active, String examCode, String feeStatus,
			String querView, Boolean first, Long pageno, DataListCriteria dataListCriteria);

	public Boolean validateSemesterDatesForPeriodEnrollment(Long admissionId, String studentJourneyStatus);

	List<AcademicTerm> findAcademicTermByStudentId(Long studentId, Long programId, Boolean flag);

	WSStudentJourneyModel findStudentJourneyUpcomingPeriod(Long programId, Long batchId, Long periodId);

	public StudentJourney findStudentJouneryByProgramAndBatchAndAcademicTermId(Long programId, Long batchId,
			Long admissionId, Long academicTermId);

	/**
	 * enrollMent is passed as a String, not an enum, so any text compiles.
	 */
	Set<Long> getMultupleAdmissionIdsFromStudentJourney(Long programId, Long batchId, String enrollMent);

	List<StudentJourney> findByAdmissionIds(List<Long> admissionIds);

	public String updateStudentJourneyByIds(List<Long> ids);
	
	String isAllowedToRaiseServiceRequest(Long programId, Long batchId, Long periodId, Long studentId, Long academicTermId, String statusEnum);

	/**
	 * Takes no arguments and returns nothing; any effect is internal to the implementation.
	 */
	void setStudentJourneyAttributes();

	/**
	 * All seven filters are Strings, codes and a status, rather than the Long ids used elsewhere
	 * in this interface.
	 */
	List<WSStudentJourneyModel> findDetailsByProgBatchPeriodStCodeAlAcadmicTerm(String program, String batch,
			String period, String studentCode, String academicTermCode, String instituteCode, String status);

	WSStudentJourneyModel findStudentJourneyForDebarmentLOARequest(Long programId, Long batchId, Long studentId);

	NameValueModel findByAdmissionIdAtId(Long admissionId,Long academyLocationId);

	public Boolean validateIsExchangeAvailableFromTermination(Long admissionId, List<StudentJourney> studentJourneyList);


	List<StudentJourney> findAllStudentDetailByStudentId(Long studentId);

	List<NameValueModel> findAcademicTermByStudentIdAndLocationId(Long studentId,Long academyLocationId, Boolean active);

    public Boolean findExchngeSuspensionForAddEnrollment(Long studentId, Long programId, Long academicTermId);

	String isCheckingRaisedRequest(Long studentId, Long programId, Long batchId, Long periodId, Long academicTermId, String requestType);

	Boolean checkCurrentFutureProgramTransfer(Long programId, Long batchId, Long studentId, Long programBatchPeriodId,
			Long academicTermId, String remarks);

	public String performExemptCacenllation(WSStudentJourneyModel stJourneyModel);

	 /**
	  * Returns void, so the result of the check on the successive periods is not given back
	  * through a return value.
	  */
	 void validateFutureSemesterStatus(List<StudentJourney> successionPeriodList);

	/**
	 * Returns a Long total for the same filters as getPromotionPenalData, without paging criteria.
	 */
	Long getPromotionPenalDataCount(Long academicTermId, Long academyLocationId, Long programId,
			Long batchId, Long periodId, Long studentId, Boolean active, String examCode, String feeStatus,
			String querView, Boolean first, Long pageno);

	
	/**
	 * Has the same parameters as findStudentDetailByAdmissionIdAndPeriodId and is told apart from
	 * it only by name.
	 */
	public StudentJourney findStudentDetailByAdmissionIdAndPeriodIdForProgressionPanel(Long admissionId, Long periodId);

}

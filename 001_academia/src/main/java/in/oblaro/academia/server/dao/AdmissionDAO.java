/*
 * Declares the data-access contract for Admission entities with Long identifiers and adds many
 * queries to the operations inherited from GenericIDGenDAO. Callers pass student, person, program,
 * batch, seat type, period, location, academy or application identifiers, often with boxed Boolean
 * filters. They get back Admission entities, identifier lists, sets and maps, or report and
 * web-service models. Search methods pair free text with positional filters and a
 * DataListCriteria. Four methods return void, so they act only on stored data or on the argument
 * passed in, and the interface fixes no order of calls between its methods.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.AdmissionDemographicsModel;
import in.oblaro.academia.common.model.AdmissionDemographicsSearchCriteria;
import in.oblaro.academia.common.model.AdmissionStatisticsModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;
import in.oblaro.academia.common.wsentity.WSAlumniSignUpRequestModel;
import in.oblaro.academia.common.wsentity.WSBatchStartEndDate;
import in.oblaro.academia.common.wsentity.WSHostelLocationModel;
import in.oblaro.academia.common.wsentity.WSHostelRoomAllocation;
import in.oblaro.academia.common.wsentity.WSMoblieLoginResponse;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramBatchDataModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodDetails;
import in.oblaro.academia.common.wsentity.WSProgramBatchSeatTypeCountModel;
import in.oblaro.academia.common.wsentity.WSStudentDocumentDetail;
import in.oblaro.academia.common.wsentity.WSStudentListModel;
import in.oblaro.academia.common.wsentity.WSStudentStatusDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSSendAdmissionGrantedEvent;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.ActiveStatusBatchModel;
import in.oblaro.academia.server.model.AdmissionSummaryReportModel;
import in.oblaro.academia.server.model.EnrollmentModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PaymentTermModel;
import in.oblaro.academia.server.model.SalesAndAdmissionSummaryReportModel;
import in.oblaro.academia.server.model.StudentAdmissionModel;
import in.oblaro.academia.server.model.StudentAdmissionSQSModel;
import in.oblaro.academia.server.model.StudentFunctionaryDetailsModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.model.StudentPromotionModel;
import in.oblaro.academia.server.model.WSAdmissionModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Binds the inherited generic operations to Admission as the entity type and Long as the
 * identifier type.
 */
public interface AdmissionDAO extends GenericIDGenDAO<Admission, Long> {

	public List<Admission> findByStudentId(Long studentId);

	public List<Admission> findByStudentDataId(Long studentDataId);

	/**
	 * Takes a primitive long, so a caller holding a null Long fails with a NullPointerException
	 * while unboxing, before this method is reached.
	 */
	public List<Admission> findByApplicationId(long applicationId);

	/**
	 * The eight boolean flags are positional and share one type, so swapping two of them still
	 * compiles. For example, passing the id, then true, then seven false values sets only
	 * fetchProgram.
	 */
	public Admission findByIdWithFetchConditions(Long admissionId, boolean fetchProgram, boolean fetchProgramLocation,
			boolean fetchStudent, boolean fetchPerson, boolean fetchBatch, boolean fetchSeat, boolean fetchPeriod,
			boolean fetchProgramCourse);

	public List<Admission> findByAdmissionIds(List<Long> ids);

	/**
	 * Takes no arguments, so the caller supplies no date or cut-off for what counts as expired;
	 * the provision lookup below has the same shape.
	 */
	public List<Admission> findByExpiredTrial();

	public List<Admission> findByExpiredProvision();

	public Long findAssociatedProgram(Long studentId);

	public List<Admission> findStudentByAcademyLocation(Long academyLocationId, String status);

	/**
	 * An overload below adds a list of accessible location ids; a call with only the code resolves
	 * to this one.
	 */
	public List<Admission> searchByAmissionCode(String admissionCode);

	/**
	 * The eight arguments are positional, and locationId and periodId are both Long, so swapping
	 * them compiles. The boxed Boolean and Long filters also accept null.
	 */
	public List<Admission> searchByStudentName(String studentName, Boolean active, Long academyId,
			List<Long> accessibleLocationIds, Long locationId, Boolean applyDateFilter, Long periodId,
			DataListCriteria criteria);

	/**
	 * The student id arrives as a String, unlike the Long ids used elsewhere here. The optimized
	 * search further down takes the same five parameters but returns StudentAdmissionModel rows
	 * instead of entities.
	 */
	public List<Admission> searchByStudentId(String studentId, Boolean active, Long academyId, Long locationId,
			DataListCriteria criteria);

	public List<Admission> findStudentDetailsByStudentId(Long studentId);

	public Long findStudentIdByAdmissionId(Long admissionId);

	public Admission findBatchAndSeatConfigByAdmissionId(Long admissionId);

	/**
	 * Mixes types: the admission id is a String while the student id is a Long.
	 */
	public Admission findByAdmissionIdAndStudentId(String admisionId, Long studentId);

	Admission findByStudentAndProgram(Long personId, Long programId);

	List<Admission> searchByAmissionCode(String admissionCode, List<Long> accessibleLocationIds);

	public List<AdmissionStatisticsModel> findAdmissionAcademyStatistics(AdmissionDashboradCriteria criteria);

	public List<AdmissionStatisticsModel> findAdmissionLocationStatistics(AdmissionDashboradCriteria criteria);

	public List<AdmissionStatisticsModel> findAdmissionProgramStatistics(AdmissionDashboradCriteria criteria);

	public Admission findAdmissionById(Long id);

	/**
	 * Returns a single Long total for the same criteria type that the statistics lookups above
	 * turn into lists of AdmissionStatisticsModel.
	 */
	public Long findTotalAdmissions(AdmissionDashboradCriteria criteria);

	public List<ProgramBatchSeatConfiguration> findAllProgramBatchSeatTypes(Long personId);

	/**
	 * Returns one Admission for the four ids; checkWhetherExisting takes the same four ids in the
	 * same order and returns a Boolean instead.
	 */
	public Admission findBy(Long studentId, Long programId, Long batchId, Long seatTypeId);

	public List<AdmissionDemographicsModel> findAdmissionDemographicsStatistics(
			AdmissionDemographicsSearchCriteria criteria);

	public Long findCountOfAdmissionByStudentId(Long studentId);

	/**
	 * Returns a primitive boolean, so the result is never null; entityName is a free String chosen
	 * by the caller.
	 */
	public boolean checkForStudentAssociationWithEntities(List<Long> studentIds, String entityName, Long academyId);

	public List<Admission> findAdmissionDateByPersonId(Long studentId);

	public Admission findAlldetailsOfPerson(Long studentId);

	public List<Admission> findApplicantIdsByStudentId(Long studentId);

	public Admission findByApplicationAdmissionDetailId(Long applicationId);

	/**
	 * This count, the record total and the batch-seat lookup below all take the same
	 * ProgSlctnProcessSearchCriteria, and two of them also take a boxed active flag.
	 */
	public List<WSProgramBatchSeatTypeCountModel> findStudentCount(ProgSlctnProcessSearchCriteria criteria,
			Boolean active);

	public Long findTotalRecordCount(ProgSlctnProcessSearchCriteria criteria);

	public List<Admission> findByProgBatchSeatType(ProgSlctnProcessSearchCriteria criteria, Boolean active);

	public List<Admission> findAllActiveAdmissionsByStudentId(Long studentId);

	public Admission findCurrentAdmissionByCriteria(Long studentId, Long programId, Long currentPrgramBatchId);
	
	public Admission findAdmissionByCode(String admissionCode);
	
	public List<NameValueModel> findAllAdmissionByStudent(Long studentId,String status,Long academyId);

	public List<Admission> findCoursesByStudentId(Long id, Long locationId);
	
	public List<Admission> findStudentByAcademyLocationCreditSearch(Long academyLocationId, String status);

	/**
	 * Takes no filter at all and returns each row as a map from String keys to String values.
	 */
	public List<Map<String, String>> getAdmissionIdStudentName();
	
	public Admission findAdmissionByApplicationProgramId(Long programId);
	
	/**
	 * Returns raw Map elements, as getStudents below does, so key and value types are not checked
	 * at compile time and callers must cast.
	 */
	public List<Map> findPeriods(Long programId,Long locationId,Long appId);

	List<Map> getStudents(Long admId);
	
	public Admission findActiveAdmissionByStudentAndProgram(Long studentId, Long programId);

	/**
	 * The eight parameters include a fromDate and toDate pair, both java.util.Date, and a boxed
	 * countStudentApplication flag that the compiler lets callers pass as null.
	 */
	public List<AdmissionSummaryReportModel> admissionSummaryReport(String group, Long programId, Long locationId, Long batchId, Date fromDate, Date toDate,
			Boolean countStudentApplication, String searchApplicationStatus);

	public List<SalesAndAdmissionSummaryReportModel> salesAndAdmissionSummaryReport(String reportType, Long locationId, String status);

	public List<StudentModel> findActiveByPeriodsAndSeats(List<Long> periodIds, List<Long> seatTypeIds);

	public List<Admission> findActiveAdmissionDetailsByStudentId(Long studentId);

	public List<Admission> findAllAdmissionByStudentIdNameCode(Long studentId, String code, Long locationId);

	/**
	 * The last parameter is named locationId2, and the other four arguments follow the same order
	 * as the first five of searchByStudentName.
	 */
	public List<Admission> searchByStudentNameInActive(String studentName, Boolean active, Long academyId, List<Long> accessibleLocationIds,
			Long locationId2);

	public List<Long> findByAdmissionByStudenId(List<Long> studentIds);

	public Date getAdmissionDate(Long studentId,Long programId,Boolean active);

	public Admission getLatestAdmission(Long studentId);
	
	public List<FeeReportModel> findAdmissionByStudentIds(List<Long> studentIds);

	List<Long> findAcademyLocationIdByStudentId(List<Long> studentIds);

	public Admission findActiveAdmissionPBSIDByStudentId(PaymentTermModel paymentTermModel);
	
	/**
	 * Returns Long values keyed by Long. Reading a batch id missing from the map gives null from
	 * Map.get, which throws a NullPointerException if auto-unboxed into a long.
	 */
	Map<Long, Long> findSectionCountByBatchIds(List<Long> programBatchIds);
	
	public List<WSProgramBatchSeatTypeCountModel> findSectionListByBatchId(DataListCriteria listCriteria,Long programBatchId);
	
	/**
	 * Returns a boxed Integer, so assigning a null result to an int throws a NullPointerException.
	 */
	public Integer studentEnrollementCount(Long applicationId,Long pbsId);

	public List<AdmissionStatisticsModel> findApplicationStatistics(AdmissionDashboradCriteria criteria);

	public List<Admission> searchByStudentNameAndAdmissionCode(String studentName, Boolean active,
			List<Long> academyLocationId);

	/**
	 * Takes twelve positional parameters: four id lists, then reportType, locationId, countType, a
	 * fromDate and toDate pair, status, includeInactive and a periodId list.
	 */
	public List<SalesAndAdmissionEnrollmentReport> findAdmissionCountByStatusTpe(List<Long> locationIds,
			List<Long> programIds, List<Long> batchIds, List<Long> sectionIds, Long reportType, Long locationId,
			String countType, Date fromDate, Date toDate, String status, Boolean includeInactive, List<Long> periodId);
	
	public String findAdimittedPorgram(Long studentId);

	public List<WSMoblieLoginResponse> findValuesForMoblieSignup(Long personId);

	public Long findValuesForMoblieSignupForParent(Long personId); 

	public Admission findByAdmissionId(Long admissionId);

	/**
	 * Unlike findByAdmissionId above, this takes a boxed active flag alongside the id.
	 */
	public Admission findByAdmissionIdActiveInactive(Long admissionId, Boolean active);

	/**
	 * The second parameter is a Boolean named id; findByAdmissionIdForSOAPatch takes the same pair
	 * and returns List<Long> instead of entities.
	 */
	public List<Admission> findByAdmissionIdForSOA(Long admissionId,Boolean id);

	public Long findAdmissionIdByStudentId(Long admissionId, Boolean active);
	
	/**
	 * Takes the eight parameters of searchByStudentName in the same order but returns a List<Long>
	 * instead of entities.
	 */
	public List<Long> findStudentsCount(String studentName, Boolean active, Long academyId, List<Long> accessibleLocationIds, Long locationId, Boolean applyDateFilter, Long periodId, DataListCriteria criteria);

	Date getAdmissionDateByStudentId(Long studentId);

	/**
	 * Overloaded: a second updateAllObject also takes an Integer maxPreReg. Both return nothing,
	 * so a caller learns of a failure only through an exception.
	 */
	public void updateAllObject(List<Long> ids);

	/**
	 * Returns void, so any code it produces reaches the caller only through the Admission passed
	 * in or through stored data.
	 */
	public void generateAdmissionCode(Admission ad);

	/**
	 * Thirteen positional parameters; locationId, applicationId, applicationDetailId, periodId,
	 * adId and processId are all Long, so a misordered call still compiles.
	 */
	List<ProgramBatchStudent> searchByStudentNameWithProgBatch(String studentName, Long academyId,
			List<Long> accessibleCenterIds, Long locationId, Long applicationId, Long applicationDetailId, Boolean active, Long periodId,List<Long> locationIds, Long adId, Boolean applyDateFilter,Long processId,DataListCriteria criteria);

	List<Admission> searchByAdmissionId(String admissionCode,Boolean active, List<Long> accessibleCenterIds);

	/**
	 * Returns the matching list rather than a boolean, so a caller tests uniqueness by checking
	 * its size.
	 */
	public List<Admission> admissiontCodeUniqueCheque(String admissionCode);
	public Admission findActiveAdmissionByStudentAndProgAndAdmissionId(Long studentId, Long programId,Long admissionId);

	List<Admission> findInactiveAdmissionDetailsByStudentId(Long studentId);

	List<WSNameValue> findAllAdmissionIdByStudentId(Long studentId);
	
	List<WSNameValue> findAllByStudentId(Long studentId);

	List<WSHostelRoomAllocation> findAllAdmissionForRoomAllocation(List<Long> periodId);

	public List<EnrollmentModel> findStudentIdsByAdmissionIds(List<Long> admissionIds);

	public WSSendAdmissionGrantedEvent findAdmissionDetailForEventByAdmissionId(Long id, Long processId);

	List<NameValueModel> findAllInActiveAdmissionsByStudentId(Long studentId);


	public List<Admission> findAllAdmissionsByAL(Long academyLocationId, List<Long> studentIds);
	
	public List<Admission> findAllAdmissionsByALForAll(Long academyLocationId, List<Long> studentIds);

	List<WSHostelRoomAllocation> getAdmissionDetails(Set<Long> ids);

	/**
	 * Maps each Long key to a List of Long values, so one key can carry several ids.
	 */
	Map<Long, List<Long>> findAllAdmissionIdsByStudentIds(List<Long> studentIds);

	List<WSStudentListModel> getStudentByStudentCode(String studentCode);

	public Boolean checkWhetherExisting(Long studentId, Long programId, Long batchId, Long seatTypeId);

	List<ActiveStatusBatchModel> findActiveStatusByStudentId(Long studentId);

	public WSBatchStartEndDate findBatchStartDateByAdmissionId(Long admissionId);

	/**
	 * Returns a single NameValueModel for a student id plus a programFromDate and programToDate
	 * pair.
	 */
	NameValueModel findProgramPeriodStartEndDateAndCalendarIdByStudentId(Long studentId, Date programFromDate,
			Date programToDate);

	public Admission findStudentStatusById(Long admissionId);

	List<Admission> findInactiveAdmissionByIds(List<Long> admissionIds);

	/**
	 * Returns values typed as Object, so callers cast each entry they read by its String key.
	 */
	Map<String, Object> findAcademyLocationIdByAdmissionId(Long admissionId);

	List<Admission> findAdmissionDetailsForDashlet(Long studentId);

	public List<StudentFunctionaryDetailsModel> findStudentFunctionaryDetails(Long studentId);

	public Long findPersonIdByAdmissionId(Long admissionId);

	public Boolean isStudentAvailableInProgramBatch(Long studentId, Long programId, Long batchId);

	public void updateAllObject(List<Long> admissionId, Integer maxPreReg);

	public List<Admission> findAllAdmissionsByStudentIdAndAL(Long studentId, List<Long> partnerAcademyId);

	/**
	 * Returns void and takes the admission id first and the seat type id second; both are Long, so
	 * reversing them compiles.
	 */
	public void updateSeatType(Long admissionId, Long seatTypeId);

	public List<WSStudentDocumentDetail> findStudentDocumentDetails(Long applicationId, DataListCriteria listCriteria,
			Boolean applyDateFilter, Long periodId);

	public Long getActiveALByStudentId(Long studentId);

	public List<Admission> findAllAdmissionsByALAndAdmId(Long academyLocationId, List<Long> studentId,
			Long admissionId);

	public List<WSHostelLocationModel> findAdmissionLocationByStudentId(Long studentId);

	public List<WSProgramBatchDataModel> findAllProgramByAdmissionId(Long admissionId);

	List<WSNameValue> findAllAdmissionIdByStudentCode(String studentCode, Long academyId);

	/**
	 * The admission code and examCode come first as Strings, followed by three Long ids. The exam
	 * variant below takes bloodGroup in place of examCode and adds a trailing sourceId.
	 */
	List<Admission> searchByAdmissionIddtef(String admissionCode,String examCode, Long academyId, Long applicationId, Long admissionDetailsId);
	
	/**
	 * findNationalIdByPBPSIdsExam below declares the same five parameters in the same order and
	 * also returns List<String>.
	 */
	List<String> findNationalIdByPBPSIds(List<Long> pbpsIds,Long academyId, Long applicationId, Long admissionDetailsId,String smErpAdmissionCode) ;

	public List<Admission> searchByAdmissionIddtefExam(String admissionCode,String bloodGroup, Long academyId, Long applicationId, Long admissionDetailsId,String sourceId); 
	
	public  Admission findFirstAdmissionByStudentId(Long studentId) ;

	List<StudentAdmissionSQSModel> getStudentAndAdmissionStatus(List<Long> studentIds);

	List<String> findNationalIdByPBPSIdsExam(List<Long> pbpsIds, Long academyId, Long applicationId,
			Long admissionDetailsId, String smErpAdmissionCode);

	List<StudentPromotionModel> findAllAdmissionByStudentId(List<Long> studentIds);

	public  List<Admission> findAdmissionCodeForSmartSearch(String admissionCode,Boolean status,Boolean active,Long academyId,
			DataListCriteria criteria);

	List<Admission> findStudentDetailsByStudentIdAndAcademyLocation(Long studentId,Long academyLocationId);

	public  List<String> findStudentStatusByActiveAdmissions(Long studentId);
	
	public Boolean findActiveStatusByAdmissionId(Long admissionId);

	/**
	 * An overload below takes single Long values named ids, studentIds, programIds and batchIds in
	 * the same positions.
	 */
	public List<WSStudentStatusDetail> findStudentStatusDetails(List<Long> ids, List<Long> studentIds, 
			List<Long> programIds,List<Long> batchIds);

	public Admission findByProgramAndAlIds(Long locationId,Long programId, Long studentId);

	List<Admission> findAdmissionProgramByStudentId(Long studentId);

	List<Admission> findAdmissionProgramDetailsByStudentId(Long studentId);

	Admission findAdmissionIdByPBSTId(Long pbstId, Long studentId);

	public List<Admission> findAdmissionIdForSmartSearchActiveorInactiveStudent(String admissionCode,Boolean status,
			Boolean active, Long academyId);

	List<Admission> searchStudentByNameAndAcademy(String searchText, List<Long> centerIds, DataListCriteria criteria);
	
	/**
	 * The boxed activeAdmissions flag may be passed as null, which the compiler permits.
	 */
	public List<Long> getAdmissionIdsByStudentId(Long studentId, Boolean activeAdmissions);

	public Long findLatestAdmissionIdByStudentId(Long studentId);

	/**
	 * Returns one IdValueModel for a whole list of student ids rather than one per student.
	 */
	public IdValueModel getByLatestAdmissionId(List<Long> studentIds);

	public List<WSAlumniSignUpRequestModel> findStudentAdmissionAndOtherRecords(WSAlumniSignUpRequestModel request);

	/**
	 * The next method declares the same three-Long signature under a slightly different name, so a
	 * call binds only by that name.
	 */
	Long findAdmissionIdByStudentIdAndProgramIdAndBatchId(Long studentId, Long programId, Long batchId);

	Long findAdmissionIdByStudentIdProgramIdAndBatchId(Long studentId, Long programId, Long batchId);

	Map<Long, String> findCodeByAdmissionIds(List<Long> admissionIds);

	List<WSStudentStatusDetail> findStudentStatusDetails(Long ids, Long studentIds, Long programIds, Long batchIds);

	/**
	 * Takes a primitive long like findByApplicationId, so a null Long from the caller fails at
	 * unboxing.
	 */
	List<ActiveStatusBatchModel> findActiveStatusforPbsByApplicationId(long id);
	
	public List<EnrollmentModel> getStudentAdmisionStatus(Long studentId);

	Boolean findInactiveAdmissionThroughProgramTransferForTermination(Long admissionId);

	List<Long> getStudentPBSIds(List<Long> studentIds);

	List<Long> getStudentPBSIdsByAdmissionIds(List<Long> admissionIds);

	List<Long> findByProgramBatchSeatPeriod(Long centerId, Long programId, Long batchId, Long seatTypeId);

	/**
	 * Returns a Set, so duplicate ids collapse, while getActiveALByStudentId above returns a
	 * single Long for the same student id.
	 */
	Set<Long> getActiveALByStudent(Long studentId);

	Set<Long> getAllAdmissionByStudentIdForAngularPortal(Long academyId, Boolean active);

	Set<Long> findStudentIdByAdmissionIdbyIds(Set<Long> admissionIds);

	WSNameValue findStudentIdAndStatusByAdmissionId(Long admissionId);

	Admission findAdmissionByIdForProgramWithdrawal(Long admissionId);

	List<Admission> findAdmissionDetailsByStudentId(Long studentId);

	public WSAdmissionModel getAdmissionDetailByAdmissionId(Long admissionId);

	List<StudentAdmissionModel> searchByStudentIdOptimize(String studentId, Boolean active, Long academyId, Long locationId,
			DataListCriteria criteria);

	Long findStudentALByStudentId(Long admissionId);

	List<Long> getActiveAdmissionsByStudentId(Long studentId);

	List<WSNameValue> searchAdmissionByStudentName(String generateSearchString, Boolean active, Long academyId,
			List<Long> accessibleLocationIds, Long locationId, Boolean applyDateFilter, Long periodId,
			DataListCriteria criteria);

	Long findInactiveAdmissionIdByStudentId(Long studentId);


	List<Admission> findAdmissionsByCodeForLegacy(Collection<String> admissionCodes);

	Set<String> findAdmissionByStudentCode(String studentCode);

	List<WSNameValue> findStudentByAcademyLocationOptimized(Long academyLocationId, String status);

	List<String> findStudentCodeByAdmissionIds(List<Long> studentIds);

	/**
	 * The second parameter is a Boolean named locationIds, and one Admission is returned for the
	 * whole list of student ids.
	 */
	Admission getLatestAdmissionId(List<Long> studentIds, Boolean locationIds);

	Admission findActiveAdmissionIdByStudentId(Long studentId);

	/**
	 * findStudentDetailsForWAFeePayer declares the same two parameters and the same Map<Object,
	 * Object> return type.
	 */
	Map<Object, Object> findStudentDetailsForWA(Long studentId, String admissionCode);

	List<Long> findByAdmissionIdForSOAPatch(Long admissionId, Boolean id);

	ProgramBatchPeriodModel findProgramBatchPeriodByAdmissionId(List<Long> admissionIds);

	Map<Object, Object> findStudentDetailsForWAFeePayer(Long studentId, String admissionCode);

	List<WSProgramBatchPeriodDetails> findActiveAdmissionByStudentId(Long studentId);

	/**
	 * Returns String values keyed by Long admission id, the same input and output types that
	 * findCodeByAdmissionIds declares.
	 */
	Map<Long, String> getExtReferenceNo(List<Long> admissionIds) ;



}

/*
 * Declares the service contract for ProgramBatchStudent records. It extends GenericService so the
 * generic operations for that entity come with it. Most methods take Long ids, Strings of codes or
 * search text, Booleans and optional DataListCriteria objects. They return entities, server-side
 * model objects, web-service entities, raw Map rows or keyed Maps. Several methods come as
 * overloads or near-twins that differ by one extra parameter or by taking one id versus a
 * collection of ids. The interface holds only abstract method declarations, so it fixes no shared
 * state and no order of calls.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.CourseWiseAttendanceModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.NominateStudentModel;
import in.oblaro.academia.common.wsentity.ProgramBatchStudentPromoModel;
import in.oblaro.academia.common.wsentity.WSBatchStartEndDate;
import in.oblaro.academia.common.wsentity.WSEnrolledPeriodForIntegration;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.common.wsentity.WSLmsStudentProgramDetails;
import in.oblaro.academia.common.wsentity.WSMyCourseAngularPortal;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudentPromo;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudentPromotion;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.common.wsentity.WSResponseModel;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.common.wsentity.WSStudentEnroll;
import in.oblaro.academia.common.wsentity.WSViewSchduleModel;
import in.oblaro.academia.common.wsentity.WStudentInfoStatus;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.OnlineCourseEnrollment;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.AcademiaFreshsalesStudentModel;
import in.oblaro.academia.server.model.AttendanceProgramModel;
import in.oblaro.academia.server.model.BuzzProgramDetailModel;
import in.oblaro.academia.server.model.EvaluationPlanProgramsModel;
import in.oblaro.academia.server.model.EvaluationPlanRankCourseModel;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.PassOutDataModel;
import in.oblaro.academia.server.model.PeriodEnrollmentDeatailsModel;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodStudentModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodStudentSectionModel;
import in.oblaro.academia.server.model.ProgramBatchStudentAPIModel;
import in.oblaro.academia.server.model.ProgramBatchStudentModel;
import in.oblaro.academia.server.model.ProgramBatchStudentPromotionModel;
import in.oblaro.academia.server.model.ProgramParamModel;
import in.oblaro.academia.server.model.ProgressionStatusModel;
import in.oblaro.academia.server.model.PromotionModelThroughByPass;
import in.oblaro.academia.server.model.SectionRosterReportModel;
import in.oblaro.academia.server.model.StudentCourseReport;
import in.oblaro.academia.server.model.StudentDashletModel;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.model.StudentSDModel;
import in.oblaro.academia.server.model.UwcProgramDetailModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Because the interface is typed to ProgramBatchStudent, every implementation must supply this
 * entity's generic operations from GenericService as well as every query declared below.
 */
public interface ProgramBatchStudentService extends GenericService<ProgramBatchStudent> {
	
	/**
	 * Takes a DataListCriteria together with explicit filters. status and type are free Strings
	 * rather than enums, so an implementation receives whatever text the caller passes and must
	 * decide how to treat unknown or null values.
	 */
	public List<ProgramBatchStudent> findByCriteria(DataListCriteria criteria, Long id, Long batchId, String status, Long assignedFaculty,
			String type,String searchText);
	/**
	 * Returns a Long, while the similar count on the next declaration returns an Integer. Callers
	 * comparing the two must unbox and widen explicitly rather than compare the objects with
	 * equals, which would be false across the two wrapper types.
	 */
	public Long findTotalStudentRecordsCount(Long programId, Long batchId);
	
	public Integer studentEnrollementCount(Long programId, Long batchId);

	/**
	 * One admissionDate, one validateEnrollement flag and one Section are passed alongside the
	 * whole list, so every element of studentDetails is handled with the same date, flag and
	 * section. Any per-element result has to be carried back through the single returned String.
	 */
	public String updateStudentDetails(List<ProgramBatchStudent> studentDetails, Date admissionDate, Boolean validateEnrollement, Section section);

	/**
	 * Returns raw, untyped Map rows, so callers must know the key names the implementation puts in
	 * each map. No compiler check guards those keys; the other List<Map> methods below share this
	 * trait.
	 */
	List<Map> findStudentAdmissionDetails(Long programId, Long batchId, Long admissionTypeId);
	
	public List<ProgramBatchStudent> findByStudentId(Long studentId, List<Long> ids, Boolean status);

	/**
	 * Same shape as findByStudentId above plus a periodId, so the extra argument is the only thing
	 * that can narrow the result beyond the student, id list and status.
	 */
	public List<ProgramBatchStudent> findByInactiveStudentId(Long studentId, List<Long> ids, Boolean status, Long periodId);
	
	/**
	 * The abstract modifier is implicit on interface methods in Java, so writing it here has no
	 * effect; this holds for the other abstract declarations too.
	 */
	abstract List<Program> findApplicableProgramsForStudent(Long studentId, Long academyLocationId);

	/**
	 * The Integer index and Boolean checkStudentListId are wrapper types and may arrive as null.
	 * Implementations cannot rely on unboxing them without a null check.
	 */
	List<Map> findBySectionId(Long sectionId, Date attendanceDate, Long attendanceDefinitionId, Integer index,
			Boolean checkStudentListId, AttendanceType attendanceType, Long academyLocationId);
	public List<Map> findStudentEligibleForCompletion();
	
	public List<ProgramBatchStudentModel> findByKYSStartDate();

	List<ProgramBatchStudent> findAllPrograms(Long studentId, Long implimentationId, Boolean isActive,Long academyLocationId);

	public List<ProgramBatchStudent> getStudentListByCriteria(DataListCriteria criteria, Long id, Long batchId, Long period, Long section, List<Long> studentIds,
			Boolean checkStudentListId);

	List<ProgramBatchStudent> findRecordsForEnrollment(Long id);

	abstract List<Long> findDisctinctPBPC();
	
	/**
	 * This lookup forms a trio with the update and create declarations that follow, all taking or
	 * returning a single ProgramBatchStudent rather than lists.
	 */
	public ProgramBatchStudent findByIdForImportUtil(Long id);

	/**
	 * Returns a Map<String, Object>, so the outcome for the one record comes back as named entries
	 * whose value types callers must cast.
	 */
	public Map<String, Object> updateStudentDetailsForImportUtility(ProgramBatchStudent studentDetails, Date attendanceDate);

	/**
	 * Returns the new record's id as a Long, which callers can feed back into
	 * findByIdForImportUtil.
	 */
	public Long createForImportUtilty(ProgramBatchStudent programBatchStudent);
	
	/**
	 * Takes a single Long boundary id rather than a timestamp, so any incremental reading driven
	 * by it depends on how record ids are ordered.
	 */
	public List<ProgramBatchStudent> findAllUpdatedOrInsertedAfter(Long lastRecordId);

	public List<ProgramBatchStudent> findProgramBatchStudentByProgrmAndBatch(List<Long> programIds, List<Long> periodIds);

	ProgramBatchStudent findByProgramPeriodSeatTypeAndAdmission(Long implimentationId, Long batchId, Long seatTypeId, Long admissionId);

	ProgramBatchStudent findAdmissionByAdmissionCode(String admissionCode);

	List<PlacementCampusStudentsModel> findStudentsRecordByPlacementCampusId(Long id, DataListCriteria listCriteria);

	List<NameValueModel> findAllStudentByPlacementCampusId(Long id, String searchText);

	public List<ProgramBatchStudent> findProgramBatchStudentsByPeriod(Long periodeId, Long placementCampusId);
	
	/**
	 * This is the widest filter set in the interface. It takes explicit ids, a DataListCriteria, a
	 * status String, a Boolean escalation flag and a Set of admission ids. Every argument is a
	 * reference type, so null is a legal value for each, and the implementation decides which
	 * nulls mean "no filter".
	 */
	abstract List<ProgramBatchStudent> findAllForManualPromotion(Long programId, Long batchId, Long periodId, Long sectionId, Long academyLocationId,
			DataListCriteria criteria, Long seatTypeId, Long admissionId, String status, Long courseId, Long studentCourseId,
			Boolean escalationStudent, Long applyAcadmicTermId, Set<Long> admissionIds);

	List<ProgramBatchStudent> findProgBatchStd(Long id, List<Long> admissionIds);
	
	public List<ProgramBatchStudent> findProgramBatchStudentsByCourseIdAndSectionId(Long courseId, Long sectionId);
	
	public ProgramBatchStudent findCurrentRecordByAdmissionId(Long admisionId);
	/**
	 * attendanceType is the shared AttendanceType enum, the same type findBySectionId takes, so
	 * both methods read the same set of attendance kinds.
	 */
	public List<CourseWiseAttendanceModel> getStudentCompleteDayDashlet(Long implimentationId, Long batchId, Long periodId,
			Long loginUserId,AttendanceType attendanceType);

	List<NameValueModel> findEligibleStudentsForOther(Long implimentationId, Long batchId, Long periodId, Long sectionId,
			Long seatTypeId, String exceptionType, Long admissionId,Long courseId);

	/**
	 * The result filter is passed as a StudentResultStatusEnum value named failed. Despite that
	 * name, any constant of the enum can be supplied.
	 */
	List<NameValueModel> findAllPeriodsByEvaluationProgramBatch(Long implimentationId, Long batchId, StudentResultStatusEnum failed, String searchText,
			Long academicTermId);

	List<StudentCourseReport> findByPeriodStudentCourseReport(Long implimentationId, Long batchId, Long periodId, Long subjectId,
			String searchText, DataListCriteria dataListCriteria, Long id, Boolean checkFacultyId, Long userGroupId, Long academicTermId);

	public List<StudentDetailModel> getStudents(List<Long> progIds, List<Long> batchIds, List<Long> periodIds, List<Long> userGroupIds,
			Long academyLocationId);
	
	public List<ParentDetailModel> getParentDetailInfo(List<Long> progIds, List<Long> batchIds, List<Long> periodIds, List<Long> userGroupIds);

	List<ProgramBatchStudent> getActiveStudentByCode(Long implimentationId, Long batchId, String roleFullName, Long academicTermId);

	public List<NameValueModel> findAllActiveStudents(Long programId, Long batchId, Long periodId, Long sectionId,
			Long seatTypeId, List<Long> ids, String searchText);

	public List<WSViewSchduleModel> findStudentsByFilters(Long programId,Long batchId,Long periodId,Long sectionId,
			Long custGroupId,List<Long> ids,Long userId);

	public List<String> findAllActiveRecords(List<Long> admissionIds);
	
	public Map<Long,NameValueModel> getSuccedingProgram(List<Long> programIds);

	List<NameValueModel> findSectionByAdmBatchId(Long admissionId,Long batchId,String searchText);

	public List<ProgramBatchStudent> findPBSListForUnmappedPeriodAndCourseVariant(List<Long> periodIds, Long courseId, List<Long> courseVariantIds, Boolean isActive);

	List<Map> findProgramBatchStudentsByPeriodAndSecton(Long periodId, Long sectionId);
	
	public List<ParentDetailModel> getParentDetailInfoForBDU(Long batchId);

	public List<EvaluationPlanProgramsModel> findAllEligibleProgramList(DataListCriteria criteria, Long programId, Long batchId, Long periodId,
			Long sectionId, Long seatTypeId, String searchText, Long academicTermId);

	public List<ProgramBatchStudent> getEnrollSectionStudent (Long seatId);
	
	public List<ProgramBatchStudent> getStudentPastData(Long admisionId,Long periodId);
	/**
	 * Maps an entity to the web-service promotion entity. The next declaration maps the same two
	 * types in the opposite direction, so a round trip through both must keep every field each
	 * side carries.
	 */
	public WSProgramBatchStudentPromotion convertWSModel(ProgramBatchStudent programBatchStudent);
	ProgramBatchStudent convertModel(WSProgramBatchStudentPromotion wpbs);
	/**
	 * Returns a primitive boolean, so the answer itself can never be null. Any reasons behind it
	 * travel through errorsI, a caller-owned list the implementation can add entries to. The
	 * overload further down takes a promo model instead and has no error list.
	 */
	boolean isStudentEligibleForPromotion(ProgramBatchStudent programBatchStudent, Boolean isAdmin, List<Map<String, Object>> errorsI);
	public ProgramBatchStudent findByStudentProgram(Long studentId, Long programId);

	List<Map> findAllActiveStudentsForDisciplinaryAddstudents(Long programId, List<Long> batchIds, String searchText);

	public List<NameValueModel> findAllCurrentBatchPeriodByStudentId(List<Long> batchIds, Long studentId, Long academicProgramId, Long batchId, String searchText, Long sectionId, String status);

	/**
	 * This long signature is duplicated by the next declaration with one extra queryParam String.
	 * A third overload later takes a single ProgramParamModel, so adding a filter means deciding
	 * which of the three forms must carry it.
	 */
	public List<NameValueModel> findAllProgramBatchByStudentId(String searchText, Long studentId, List<Long> programIds, Boolean isOnlineProgram, Long batchId, Long periodId, Long sectionId,
			Long courseId, Long academicTermId, Long facultyAssigned, Long programParticipantProfileId, Long pathId, Long hierarchyId, Boolean isCurrentPeriod,
			String programCodeTypeCriteria, String programCodeCriteria, String administrativeFacultyCriteria, Long administrativeFacultyId, Long implementationTypeId);

	public List<NameValueModel> findAllProgramBatchByStudentIdAndQueryParam(String searchText, Long studentId, List<Long> programIds, Boolean isOnlineProgram, Long batchId, Long periodId, Long sectionId,
			Long courseId, Long academicTermId, Long facultyAssigned, Long programParticipantProfileId, Long pathId, Long hierarchyId, Boolean isCurrentPeriod,
			String programCodeTypeCriteria, String programCodeCriteria, String administrativeFacultyCriteria, Long administrativeFacultyId, Long implementationTypeId,String queryParam);

	List<ProgramBatchStudent> findAllProgramsByStudentId(Long studentId, Long implimentationId, Boolean isActive,
			Long academicYearId, Long academicTermId, String programCodeCriteria);

	/**
	 * program_batch_period_section_course and departmentIds are lists, while the remaining filters
	 * are single ids. The same criteria object drives paging here as in findByCriteria.
	 */
	List<SectionRosterReportModel> getSectionRosterReport(List<Long> progIds, Long batchId, Long periodId,
			Long sectionId, Long seatTypeId, Long academicTermId, Date attendanceFrom, Date attendanceUpto,
			DataListCriteria criteria, List<Long> program_batch_period_section_course,List<Long> departmentIds);
	
	/**
	 * Returns the report as a byte array built from an ExportDocumentData, so the caller receives
	 * finished content rather than model rows and must know its format from that input.
	 */
	public byte[] generateSectionRosterReports(ExportDocumentData mappedExportData);

	public List<StudentSDModel> getStudentsForResourceBooking(Long periodId);
	public ProgramBatchStudent findStudentCurrentPeriodSection(Long admissionId);
	public ProgramBatchStudent findStudentProgramBatchPeriodSection(Long admissionId);
    public List<PlacementCampusStudentsModel> getStudentListForProgramAndCourseReport(Long batchId, Long sectionId, Long periodId, Long subjectId, Long id);

	List<NameValueModel> findActiveStudentsInFacultyPrograms(String searchText, List<Long> assignedFacultyIds, Long status,
			List<Long> userIds, Long academicTermId, Long seatTypeId, Long batchId, Long sectionId,
			Long programParticipantProfileId, Boolean checkFacultyId);

	public List<AttendanceProgramModel> findAllProgramBatchPeriodSectionByStudentId(Long studentId, List<Long> applicableTopics,
			Boolean isNotIncomplete, Long academicProgramId, Long batchId, Long periodId,
			Boolean isCurrent);

	NameValueModel findStudentCurrentPeriod(Long admisionId);

	List<NameValueModel> findAllCurrentPeriods(Long studentId, Long academicProgramId, Boolean isCurrent);

	List<NameValueModel> findAllSections(Long studentId, Long periodId, Boolean isRelevant);

	List<Long> findStudentIdsBySection(FeeReportModel feeReport);

	/**
	 * Single-admission form; the overload on the next declaration takes a list of admission ids
	 * and returns a Map keyed by Long. Callers of the list form must expect ids with no entry to
	 * be absent from the map.
	 */
	ProgramBatchStudent findStudentCurrentSectionByAdmissionId(Long admissionId);

	Map<Long, ProgramBatchStudent> findStudentCurrentSectionByAdmissionId(List<Long> admissionIds);
	
	/**
	 * Mixes list filters with two Boolean flags, isAdmin and checkAdmin. Both are wrappers, so
	 * each has three possible states including null.
	 */
	public List<ProgramBatchStudent> findByProgramIdOrBatchId(List<Long> programIds,List<Long> batchIds,Long periodId, Boolean isAdmin,List<Long> userIds, List<Long> batchPeriodIds, Boolean checkAdmin);

	/**
	 * The admission id and value arrive as Strings, not Longs. Any parsing of several ids out of
	 * that text happens inside the implementation, and the outcome is reported only through the
	 * returned String.
	 */
	String approveOrEnrollProgramBatchStudents(String admissionId, String value, Long program, Long batch, Long period,
			Long section, Long academicTerm, String paymentConfiguration, Boolean criteria);

	List<StudentDetailModel> getStudentProgramBatchSeatTypeOtherInfo(List<Long> progIds, List<Long> batchIds, List<Long> seatTypeIds, Long academyLocationId);
	ProgramBatchStudent findCurrentRecordByAdmissionIdAndPeriodId(Long admissionId, Long periodId);

	ProgramBatchStudent findPBSByAdmPeriodId(Long admissionId, Long periodId);

	public NameValueModel findStudentCurrentProgramMarkGrade(String username, String rolefullname, Long programId, Long batchId,
			Long seatTypeId);

	List<Map> getPlacementPeriodStudentList(Long userId, Long periodId, List<Long> departmentIds);
	
	NominateStudentModel findPeriodAcademicTermIdByBatchAdnAdmissionId(Long programBatchId, Long admissionId);
	
	NameValueModel findByBatchByAdmIdAndProgId(Long admId,Long programId,Long batchId);

	List<ProgramBatchPeriodStudentModel> getProgramBatchPeriodByStudentId(Long batchId, Boolean isCurrent, Long seatTypeId,
			Long applyAcadmicTermId, Long admissionId);
    public List<AcademyLocation> findAcademyLocationsByAdmissionId(List<Long> admissionIds, Long programId);

	List<ProgramBatchStudent> getStudentsByPeriodIdsAndAdmissionId(List<Long> periodIds, Long admissionId);
	
	List<WSProgramBatchStudents> getStudentAllAcademicDetails(Long admissionId, Long programId, Long periodId);

	/**
	 * The result maps String keys to sets of Long ids, which lets one call report several groups
	 * of affected ids. The location-transfer declaration that follows returns the same shape for
	 * the same pair of source and destination arguments.
	 */
	Map<String, Set<Long>> studentProgramBatchDirectTransfer(WSProgramBatchStudents sourceProgramBatchStudent, WSProgramBatchStudents destinationProgramBatchStudent);

	Map<String, Set<Long>> studentAcademyLocationDirectTransfer(WSProgramBatchStudents sourceProgramBatchStudent, WSProgramBatchStudents destinationProgramBatchStudent);

	public Long getAdmissionIdByStudentId(Long programId, Long implimentationId, Long batchId, Long seatTypeId);

	List<Map> findAllActiveStudentsForExtracurricularAddstudents(Long batchId, List<Long> assignedFacultyIds, String searchText);

	NameValueModel findByAdmissionIdAndBatchId(Long admissionId, Long branchId);

	List<Map> findByProgramId(Long batchId, Long programId);

	/**
	 * Returns a Boolean wrapper, so a null result is possible by type and callers should not unbox
	 * it without a check.
	 */
	Boolean whetherPaymentTermMappedByStudentIdBatchId(Long programId, List<Long> periodIds, Long admissionId);

	List<StudentDashletModel> findStudentDetailsForDashlet(Long studentId);

	/**
	 * Like approveOrEnrollProgramBatchStudents, it takes admission ids as one String and returns a
	 * String.
	 */
	String rejectProgramBatchStudents(String admissionIds,  String value, String paymentConfiguration);

	List<ProgramBatchStudentPromotionModel> getEligibleStudentPromotionModel(Set<Long> admissionIds);

	NameValueModel findCurrentPeriodByAdmissionId(Long admissionId);

	ProgramBatchStudent findByStudentProgramBatch(Long admssionId,Long proId,Long batchId, Long periodId);

	public List<WSEnrolledPeriodForIntegration> getEnrolledStudentsForProgramPeriod(String programCode,String periodCode,String batchCode,String studentCode, String sectionCode, String status);

	public List<WSEnrolledPeriodForIntegration> getEnrolledProgramPeriodsForStudent(String programCode,String periodCode,String batchCode,String studentCode, String status);
	
	/**
	 * Declared void, so nothing the lookup finds comes back to the caller. Whatever the call
	 * accomplishes has to happen as a side effect inside the implementation.
	 */
	public void findStudentPeriodEnrollment(Set<Long> admissionIds, Set<Long> periodIds, String status);

	NameValueModel findStudentCurrentSection(Long admissionId);
	
	String updateProgramBatchSudentStatusWithPaymentTerm(List<WSStudentEnroll> studentDetails);
	
	List<WSNameValue> findAllStudentBatches(Long studentId, Long proId, Boolean academy, Long periodId,  String status) ;

	/**
	 * Returns a primitive boolean, so the admission-code call always yields true or false and
	 * never null.
	 */
	boolean inActiveAdmisison(String admissionCode, String status);

	List<StudentDetailModel> getStudentDetailsForLoader(List<Long> progIds, List<Long> batchIds, List<Long> periodIds, List<Long> userGroupIds,
			Long academyLocationId);
	public List<ProgramBatchPeriodStudentModel> findAllProgramsOfStudent(Long studentId, Long implimentationId, Boolean isActive,
			Long ayId, Long standardId, String programCodeCriteria, Long seatTypeId);

	List<ProgramBatchStudent> findCurrentProgramBatchPeriodByAdmissionIds(List<Long> admissionIds);

	/**
	 * includeParent and includeStudent are separate Boolean flags. The resulting users are grouped
	 * in lists keyed by a Long, one list per key.
	 */
	public Map<Long, List<User>> findStudentAndParentsBySectionIds(Boolean includeParent, Boolean includeStudent, List<Long> sectionIds);

	List<NameValueModel> findPaymentTermIdByPeriodIdAndStudentId(List<Long> periodIds, Long admissionId, Long periodId);

	/**
	 * Returns named Long values in a Map keyed by String, so callers look up each period by a key
	 * the implementation chooses.
	 */
	Map<String, Long> findCurrentAndFuturePeriodForStudentResponsivePortal(Long academicYearId, Long studentId);

	List<Map> findByAdmissionIdBatchIdPeriodId(Long admissionId, Long proId, Set<Long> periodIds);

	List<Map> findProgramBatchStudentsByPeriodId(Long periodId, List<Long> batchIds);

	ProgramBatchStudent findAdmissionByAdmissionCodeandId(String admissionCode, Long implimentationId);

	ProgramBatchStudent findProgramBatchStudentsByAdmissionId(Long proId, Long batchId, Long admissionId);

	NominateStudentModel findPeriodAcademicTermByBatchAndStudentId(Long batchId, Long admissionId);

	public WSBatchStartEndDate findPeriodStartEndDateByStudentId(Long admissionId);
	
	public List<ProgramBatchStudent> findProgramByAdmissionAndAlId(Long admissionId, Long academyLocId, Long programPrntProfileId);
	
	ProgramBatchStudent findByAdmissionAndPeriod(Long admissionId, Long periodId);
	
	public List<Map> getStudentListByOptService(Long programId, Date attendanceDate, Long attendanceDefinitionId, AttendanceType attendanceType, Long academyLocationId, List<Long> programBatchPeriodSectionIds, Long attendanceUserId);
	
	PeriodEnrollmentDeatailsModel findStudentDetailsByAdmissionIdAndPeriodId(Long studentAdmissionId, Long studentPeriodId);

	List<NameValueModel> findProgramsByStudentAndAcademyLocation(Long admissionId, Long locationId);

	public List<Map> getServicesOptedStudentListForLoader(Long programId,Long batchId, Date attendanceDate, AttendanceType attendanceType, List<Long> serviceIds, List<Long> sectionIds);

	List<NameValueModel> findAllAutomatedHoldConfiguredBathesStudents(Long batchId);

	ProgramBatchStudent findPassOutRecordByadmIdSectionIdAndBatchId(Long admissionId, Long sectionId, Long batchId, Long academicYearId);

	WStudentInfoStatus findStudentInfoStatus(String admissionCode, String param);

	WStudentInfoStatus findSignUpStudentInfo(String admissionCode, String responsePortalLoginUrl);

	Long findadmIdByProgramIdandPeriodId(Long admissionId, Long progBatchPeriodId, Long batchId);
	
	public List<WSNameValue> findStudentForStatementAccountEmail(List<Long> programId, List<Long> batchId, List<Long> academicTermId, List<Long> academyLocationId, List<Long> seatTypeId, Boolean overallBalance);

	List<NameValueModel> findBatchsByStudentAndProgram(Long studentId, Long programId);
	
	List<NameValueModel> findPeriodsByBatch(Long batchId, Long studentId);
	
	ProgramBatchStudentModel findAdmissionDateByStudentId(Long programId);

	/**
	 * Groups BuzzProgramDetailModel lists under String keys for a Collection of admission ids and
	 * a tenant id. findPBSDetailByStudentId later takes the same arguments but maps each key to a
	 * single model instead of a list.
	 */
	public Map<String, List<BuzzProgramDetailModel>> findPBSByStudentId(Collection<Long> admissionIds, Long tenantId);

	/**
	 * Same parameters as findPBSByStudentId but returns UwcProgramDetailModel lists, so the two
	 * differ only in the model type each key holds.
	 */
	public Map<String, List<UwcProgramDetailModel>> fetchPBSByStudentId(Collection<Long> admissionIds, Long tenantId);

	public List<ProgramBatchPeriodStudentModel> getProgramBatchForSP(Long batchId, Boolean isActive, Long seatTypeId,
			Long applyAcadmicTermId, Long admissionId);

	ProgramBatchStudent findInActiveStudentRecord(Long admissionId, Long batchId, Long seatTypeId, Long courseId);

	ProgressionStatusModel findByAdmissionCode(String admissionCode);

	List<ProgramBatchStudentModel> findEnrolledStudentByCeremonyId(Long examCeremonyId, String status);

	List<ProgramBatchStudent> findAllProgramBatchStudentsForJobByPassRule(List<Long> admissionIds);

	/**
	 * Takes one PromotionModelThroughByPass and returns a Long, giving callers the new record's id
	 * directly.
	 */
	Long createNewPBSRecord(PromotionModelThroughByPass promotionModel);

	List<EvaluationPlanRankCourseModel> findAllPeriodLevelExamData(Long batchId, Long seatTypeId);

	PassOutDataModel findByStudentAdmissionCode(String admissionCode);

	ProgramBatchPeriodStudentSectionModel findCurrentProgramBatchPeriodDetails(Long studentId,Long progId, Long seatTypeId);

	NameValueModel findStudentCurrentPeriodSectionByAdmissionOrId(Long admissionId, Long studentCode);

	/**
	 * Returns a String outcome for one admission and period. The events declaration below works on
	 * sets of periods and admissions instead.
	 */
	String periodDeEnrollementByAdmIdAndPeriodId(Long admissionId, Long periodId);

	/**
	 * Declared void with Sets of period and admission ids, a status String and a Boolean
	 * isSendMail flag. The whole effect lies in the implementation's side effects, and a null
	 * isSendMail is a legal argument by type.
	 */
	void callStudentPeriodDeEnrollmentEvents(Set<Long> periodIds, Set<Long> admissionIds, String status, Boolean isSendMail);

	List<ExamEligibleStudentModel> getElibleStudentForOtherType(Long implimentationId, Long batchId, Long periodId,
			Long sectionId, Long seatTypeId, Long academicTermId, Long academyLocationId,
			Long currentExamCeremonyId, List<Long> admissionIds, Boolean isRegistered);

	/**
	 * Same argument and return types as the list overload of
	 * findStudentCurrentSectionByAdmissionId, so the two are interchangeable by signature alone.
	 */
	Map<Long, ProgramBatchStudent> findCurrentSectionOnlyByAdmissionIds(List<Long> admissionIds);

	List<ProgramBatchStudentPromoModel> getEnrolledStudentPromo(Long periodId);

	/**
	 * Overload of the earlier eligibility check that takes a ProgramBatchStudentPromoModel and no
	 * error list, so it cannot report reasons, only a primitive true or false.
	 */
	boolean isStudentEligibleForPromotion(ProgramBatchStudentPromoModel programBatchStudent, Boolean isAdmin);

	/**
	 * Promo-model counterpart of convertWSModel. With convertPBSPromoModel below it forms a second
	 * conversion pair that starts from a ProgramBatchStudentPromoModel instead of the entity.
	 */
	WSProgramBatchStudentPromo convertWSPromoModel(ProgramBatchStudentPromoModel programBatchStudent);

	/**
	 * Promo-model twin of getStudentPastData, taking the same admission and period ids but
	 * returning ProgramBatchStudentPromoModel rows.
	 */
	List<ProgramBatchStudentPromoModel> getStudentPastDataForPromo(Long admisionId, Long periodId);

	/**
	 * Converts the web-service promo entity back into a ProgramBatchStudent entity, not into the
	 * promo model that convertWSPromoModel started from.
	 */
	ProgramBatchStudent convertPBSPromoModel(WSProgramBatchStudentPromo wpbs);

	ProgramBatchStudent findByInactiveAdmissionAndPeriod(Long admissionId, Long periodId);

	/**
	 * Parameter-object overload of findAllProgramBatchByStudentId. A single ProgramParamModel
	 * replaces the long argument list of the other two forms.
	 */
	List<NameValueModel> findAllProgramBatchByStudentId(ProgramParamModel paramModel);

    List<ProgramBatchStudentModel> findUnMatchedStudentForPaymentPlanByPBSTIds(List<Long> programBatchStudentIds);

	List<Long> findCompletedPeriodByStudentId(Long admissionId);

	List<ProgramBatchStudent> findProgramBatchStudentCurrentPeriodSection(List<Long> admissionIds);

	ProgramBatchStudent findProgramBatchStudentDetailsForDirectTransfer(Long progId, Long currentPBS);

	ProgramBatchStudent findProgramBatchPeriodByAdmissionIds(Long admissionId, Long periodId, Boolean status);

	List<StudentDetailModel> getByCriteria(Long programId, Long batchId, Long periodId, Long sectionId);

	ProgramBatchStudent findPBSByAdmissionIdAndPeriodId(Long admissionId, Long periodId);

	StudentDetailModel findStudentDeatilsByAdmissionCode(String admissionCode);

	ProgramBatchStudent findProgramBatchStudentsByAdmissionIdAndBatchId (Long seatTypeId, Long periodId, Long admissionId) ;

	List<AcademiaFreshsalesStudentModel> findStudentDataForFreshsales(Set<Long> periodIds, Set<Long> admissionIds);

	List<WSLmsStudentProgramDetails> getLmsProgramStudentDetails(String  programCode,String  batchCode, String periodCode, String studentCode, String emailList);

	Set<Long> findPbsIdsByAdmissionId(Long admissionId);

	List<AcademiaFreshsalesStudentModel> findStudentDataForFreshsalesPassout(Set<Long> admissionIds, Set<Long> periodIds);

	/**
	 * Returns one Long from one admission id. The next two declarations return a List<Long> from a
	 * list of admission ids, and a single Long from a list of record ids.
	 */
	Long findCurrentPBSIdByAdmissionId(Long admissionId);

	List<Long> findCurrentPBSIdByAdmissionIds(List<Long> admissionIds);

	/**
	 * Takes a list of ids but returns a single Long, so at most one id can come back for the whole
	 * list.
	 */
	Long findCurrentPBSIdByPBSIds(List<Long> pbsIds);

	List<WSMyCourseAngularPortal> findProgramBatchStudentByAdmissionIdsForAngularPortal(Set<Long> admissionIds, Boolean isActive, Boolean isNotIncomplete);

	Long findLastSemByAdmissionIds(Long admissionId);

	/**
	 * Returns Object, so callers must test and cast the result. The list parameters wsEnrollments,
	 * checkedCourseIds and enrollments travel with seven Boolean flags, each of which may be null.
	 */
	Object approveOrEnrollProgramBatchStudentsForResponsivePortal(String admissionId, String value, Long program, Long batch, Long period, Long section,
			Long academicTerm, String paymentConfiguration, Boolean criteria, List<WSEnrollment> wsEnrollments, List<Long> checkedCourseIds, Long academicYearId , Boolean isOnlineStatus, Boolean isWaitlisted, Boolean isOnline, List<OnlineCourseEnrollment> enrollments, Boolean isAutoApprove);

	List<ProgramBatchStudent> getStudentListByPeriodaAndSection(DataListCriteria criteria, Long id, Long batchId, Long period, Long section, List<Long> studentIds,
			Boolean checkStudentListId);

	List<WSNameValue> findByInactiveStudentNew(Long studentId, List<Long> ids, Boolean status, Long periodId);

	/**
	 * limit is an Integer wrapper and studentIds a Set, so the caller can bound the result size
	 * and supply ids to filter on, with null legal for both by type.
	 */
	List<WSStudentDetails> findAllActiveStudentsForDisciplinaryAddstudentsNew(Long batchId,List<Long> assignedFacultyIds
			, String searchText, Integer limit,Set<Long> studentIds);

	List<ProgramBatchStudentAPIModel> findProgramBatchStudentByAdmissionIdsForDocuments(Set<Long> admIds,Boolean status, Boolean checkDate);

	ProgramBatchStudent findStudentCurrentPeriodSectionForProgressionPanel(Long admissionId);

	public Map<String, BuzzProgramDetailModel> findPBSDetailByStudentId(Collection<Long> admissionIds, Long tenantId);
	
	List<ProgramBatchStudentAPIModel> getProgramAndPeriodForProforma(Long admId);

	ProgramBatchStudent findProgBatchStudentByStudentId(Long studentId);

	List<ProgramBatchStudentAPIModel> getStudentDetailsForIncident(Long batchId, Long seatTypeId, Long academyLocationId,
			Long currentAcademicTermId);

	List<WSNameValue> findAcademyLocationsByAdmissionIdOptimized(List<Long> admissionIds, Long programId);

	PassOutDataModel findByStudentAdmissionCodeForPassOutRejectionLoader(String admissionCode);

	List<WSNameValue> findAllAcademicTermByStudentId(Long studentId, Long batchId);

	List<ProgramBatchStudentModel> findCurrentBatchAndPeriodByProgramId(Long implId, Long previousStandardId);

	List<Long> findCurrentPeriodsByStudentId(Long studentId);

	/**
	 * isOnline is a primitive boolean here, unlike the Boolean wrappers used elsewhere, so callers
	 * must always pass true or false and null is impossible.
	 */
	List<WSResponseModel> findPbsForProfileLink(Long tenantId, boolean isOnline);

    Long findProgBatchSeatConfigIdByAdmissionId(Long admissionId);

    /**
     * isEnrolled is a Boolean wrapper, so callers may pass null as well as true or false. Only the
     * implementation decides which results each state gives.
     */
    NameValueModel findSectionByAdmPeriodId(Long admissionId, Long periodId, Boolean isEnrolled);
}

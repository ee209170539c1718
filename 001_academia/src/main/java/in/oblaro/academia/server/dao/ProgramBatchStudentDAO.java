/*
 * Declares the data-access contract for ProgramBatchStudent records, extending the generic DAO
 * keyed by Long ids with a long set of lookups, report queries and bulk updates. Filters arrive
 * mostly as boxed Long, Boolean and String arguments or as id collections. Results come back as
 * ProgramBatchStudent entities, report and web-service models, raw Map rows, scalar ids or counts,
 * or maps keyed by id. Several method names are overloaded by arity or by scalar-versus-collection
 * parameters, so the argument types pick the form. Only signatures are declared, so the interface
 * holds no state and imposes no call order.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.MarkAttendanceSortBy;
import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.model.StudentAttendanceReportModel;
import in.oblaro.academia.common.wsentity.NominateStudentModel;
import in.oblaro.academia.common.wsentity.ProgramBatchStudentPromoModel;
import in.oblaro.academia.common.wsentity.StudentPunchTimeDetailModel;
import in.oblaro.academia.common.wsentity.WSAADStudentDetails;
import in.oblaro.academia.common.wsentity.WSBatchStartEndDate;
import in.oblaro.academia.common.wsentity.WSDeleteStudentModel;
import in.oblaro.academia.common.wsentity.WSEnrolledPeriodForIntegration;
import in.oblaro.academia.common.wsentity.WSLmsStudentDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProformaInvoice;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.common.wsentity.WSResponseModel;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollmentPdfReport;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.common.wsentity.WSViewSchduleModel;
import in.oblaro.academia.common.wsentity.WStudentInfoStatusModel;
import in.oblaro.academia.common.wsentity.aim.AIMStudentDetailsModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.AcademiaFreshsalesStudentModelExtended;
import in.oblaro.academia.server.model.AttendanceProgramModel;
import in.oblaro.academia.server.model.BuzzProgramDetailModel;
import in.oblaro.academia.server.model.CourseArabicNameModel;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.CourseEnrollmentFinanceHoldModel;
import in.oblaro.academia.server.model.EnrollmentModel;
import in.oblaro.academia.server.model.EvaluationPlanProgramsModel;
import in.oblaro.academia.server.model.EvaluationPlanRankCourseModel;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.ExamGroupFilterModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.OptionalPeriodEnrollmentModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.PassOutDataModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.model.PeriodEnrollmentDeatailsModel;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodStudentModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodStudentSectionModel;
import in.oblaro.academia.server.model.ProgramBatchStudentAPIModel;
import in.oblaro.academia.server.model.ProgramBatchStudentModel;
import in.oblaro.academia.server.model.ProgramBatchStudentPromotionModel;
import in.oblaro.academia.server.model.ProgramParamModel;
import in.oblaro.academia.server.model.ProgramStudentOtherLangModel;
import in.oblaro.academia.server.model.ProgressionStatusModel;
import in.oblaro.academia.server.model.SectionRosterReportModel;
import in.oblaro.academia.server.model.StudentAcademicTopicsModel;
import in.oblaro.academia.server.model.StudentCourseReport;
import in.oblaro.academia.server.model.StudentCurrentEducationDetailModel;
import in.oblaro.academia.server.model.StudentDashletModel;
import in.oblaro.academia.server.model.StudentDataReportModel;
import in.oblaro.academia.server.model.StudentDemographicReportModel;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.model.StudentEnrollmentModel;
import in.oblaro.academia.server.model.StudentEventMappingModel;
import in.oblaro.academia.server.model.StudentPhotoReportModel;
import in.oblaro.academia.server.model.StudentRelationshipModel;
import in.oblaro.academia.server.model.StudentSDModel;
import in.oblaro.academia.server.model.StudentSeatTypeStatisticsReportModel;
import in.oblaro.academia.server.model.UwcProgramDetailModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The type arguments fix whatever GenericDAO declares to ProgramBatchStudent entities with Long
 * primary keys. Every method below adds queries on top of that binding.
 */
public interface ProgramBatchStudentDAO extends GenericDAO<ProgramBatchStudent, Long> {

	/**
	 * Unlike most filters in this interface, enrolled and active are typed String rather than
	 * Boolean. Callers therefore pass text values here, while the other finders take Boolean
	 * flags.
	 */
	List<ProgramBatchStudent> findByCriteria(DataListCriteria filter, Long programId, Long batchId, String code, Long periodId, String enrolled, String active);

	/**
	 * The count comes back boxed. Assigning it to a primitive long unboxes it, which throws
	 * NullPointerException if the result is null.
	 */
	Long findTotalStudentRecordsCount(Long programId, Long batchId);

	/**
	 * This count is an Integer rather than the Long used by the other counts here, so it is
	 * limited to the int range. Unboxing a null result throws.
	 */
	Integer studentEnrollementCount(Long programBatchSeatConfigId, Long batchId);

	/**
	 * Takes a whole list in one call and reports its outcome as a String rather than through an
	 * exception type or void.
	 */
	String updateStudentDetails(List<ProgramBatchStudent> programBatchStudents);

	/**
	 * Returns raw Map rows, so the key and value types are not checked at compile time. Reading a
	 * column needs a key lookup and a cast.
	 */
	List<Map> findStudentAdmissionDetails(Long programId, Long batchId, Long sectionId, List<Long> admissionIds);

	/**
	 * isEnrolled is a boxed Boolean, so callers can pass true, false or null. The signature does
	 * not say what null selects.
	 */
	List<ProgramBatchStudent> findByStudentId(Long studentId, List<Long> programsId, Boolean isEnrolled);

	List<ProgramBatchStudent> findByInactiveStudent(Long studentId, List<Long> programsId, Boolean isEnrolled, Long batchId);

	/**
	 * Overloaded with the one-argument findBySectionId further down. The two forms differ in
	 * arity, so a null argument still resolves to exactly one of them.
	 */
	List<Map> findBySectionId(Long id, Date attendanceDate, MarkAttendanceSortBy sortBy, Boolean active);

	List<Map> findStudentEligibleForCompletion();

	List<ProgramBatchStudentModel> findByKYSStartDate();

	List<ProgramBatchStudent> findRecordsForEnrollment(Long periodId);

	ProgramBatchStudent findByStudentProgram(Long student, Long program);

	/**
	 * Nine of the twelve parameters are Long ids that sit next to each other. Swapping two of
	 * them, such as batchId and sectionId, still compiles, so the argument order must match the
	 * declaration exactly.
	 */
	List<ProgramBatchStudent> findRecord(Long academyId, Long programId, Long batchId, Long sectionId, Boolean activeStudent, Boolean enrolled, Long studentId, Long admissionId,
			Long periodId, Long academyLocationId, Long seatTypeId, Boolean admissionDateMatch);

	/**
	 * First of three findAllPrograms overloads. This one has four arguments, the next adds
	 * campusId, and a two-argument form returns WSProgramBatchStudents models instead of entities.
	 */
	List<ProgramBatchStudent> findAllPrograms(Long studentId, Long periodId, Boolean enrolled, Long academyId);

	/**
	 * Identical to the four-argument overload apart from the trailing campusId. Callers that have
	 * no campus filter can use the shorter form.
	 */
	List<ProgramBatchStudent> findAllPrograms(Long studentId, Long periodId, Boolean enrolled, Long academyId, Long campusId);

	ProgramBatchStudent findStudentCurrentPeriodSection(Long admissionId);

	ProgramBatchStudent findStudentProgramBatchPeriodSection(Long admissionId);

	Long findTotalAdmissionBySeatConfigId(Long seatConfigId);

	List<ProgramBatchStudent> find(Long programBatchSeatConfigId);
	
	/**
	 * Shares its exact parameter list with getStudentListBySpecificCriteria below. One argument
	 * set can therefore be forwarded to either, depending on whether entities or
	 * MarksheetJobDetailsModel rows are needed.
	 */
	List<ProgramBatchStudent> getStudentListByCriteria(DataListCriteria filter, Long programId, Long periodId, Long academyLocationId, Long academicTermId,
			List<Long> admissionIds, Set<Long> seatTypeIds, Boolean enrolled, Boolean activeStudent, Boolean admissionDateMatch);
	
	/**
	 * Same filters as getStudentListByCriteria, in the same order. Only the element type of the
	 * result differs.
	 */
	List<MarksheetJobDetailsModel> getStudentListBySpecificCriteria(DataListCriteria filter, Long programId, Long periodId,
			Long academyLocationId, Long academicTermId, List<Long> admissionIds, Set<Long> seatTypeIds, Boolean enrolled, Boolean activeStudent,
			Boolean admissionDateMatch);

	/**
	 * Takes no arguments and returns bare Long ids rather than entities.
	 */
	List<Long> findDisctinctPBPC();

	List<ProgramBatchStudent> findAllByEvalPlanId(Long evaluationId, Long programId, Long batchId, Long periodId, Long sectionId, Long admissionId, String searchText,
			Long academicTermId);

	ProgramBatchStudent findByIdForImportUtil(Long programBatchStudentId);

	/**
	 * Takes a single Date cutoff. Callers that poll for changes supply the time of their previous
	 * run as lastExecutionTime.
	 */
	List<ProgramBatchStudent> findAllUpdatedOrInsertedAfter(Date lastExecutionTime);

	List<ProgramBatchStudent> findProgramBatchStudentByProgrmAndBatch(List<Long> programIds, List<Long> batchIds);

	ProgramBatchStudent findByProgramPeriodSeatTypeAndAdmission(Long programId, Long periodId, Long admissionId, Long academicTermId);

	/**
	 * Mixes a Date with a DataListCriteria session filter. Both arguments must be supplied
	 * positionally, and neither is optional at the type level.
	 */
	List<StudentEventMappingModel> findAllWhichIsNotMappedWithOtherExam(Date eventDate, DataListCriteria sessionFilter);

	List<ProgramBatchStudent> findAllStudents(Long id);

	ProgramBatchStudent findAdmissionByAdmissionCode(String code);

	ProgramBatchStudent findCurrentRecordByAdmissionId(Long admissionId, Boolean activeStudent);

	List<Map> findBySectionId(Long searchSectionId);

	List<Map> findRemovedStudentsBySectionId(Long searchSectionId);

	List<PlacementCampusStudentsModel> findStudentsRecordByPlacementCampusId(Long campusId, DataListCriteria filter);
	
	List<NameValueModel> findAllStudentByPlacementCampusId(Long campusId, String active);
	
	List<EvaluationStudentRemarkModel> findAllStudentByCriteria(Long programId, Long periodId, Long batchId, Long sectionId,
			List<Long> admissionIds, DataListCriteria sessionFilter, Long evalCriteriaId, Boolean student, Long academyLocationId);

	/**
	 * Both arguments are Long ids, so passing academicTermSelect first compiles just as well as
	 * the correct order.
	 */
	List<ProgramBatchStudent> findProgramBatchStudentsByPeriod(Long period, Long academicTermSelect);
	
	/**
	 * Takes a single admissionId and an admissionIds Set side by side. A caller can supply either
	 * one or both, and duplicates in the Set collapse.
	 */
	List<ProgramBatchStudent> findAllForManualPromotion(Long programId, Long batchId, Long periodId, Long seatTypeId, Long categoryId,
			DataListCriteria sessionFilter, Long academyId, Long academicTermId, String gender, Long nationalityId, Long citizenShipId,
			Boolean enrolled, Long admissionId, Set<Long> admissionIds);

	List<ProgramBatchStudent> findProgBatchStd(Long programId, List<Long> batchIds);
			
	/**
	 * programId is a List here, while the other demographic and report queries take a single Long.
	 * startDate and endDate are Strings, and their format is not fixed by the signature.
	 */
	List<StudentDataReportModel> generateExcelReportData(List<Long> programId, Long academyId, Long batchId, //NOSONAR 
			Long academicTermId, Long academyLocationId, Long seatTypeId, Long categoryId, Long nationalityId, Long citizenShipId, Long admissionProgramId,
			Long religionId, Boolean enrolled, Boolean activeStudent, String startDate, String endDate, Gender gender);
	
	List<ProgramBatchStudent> findProgramBatchStudentByProgramBatchPeriodConfigIdAndAdmissionId(Long configId, Long admissionId);

	/**
	 * First of three findProgramBatchStudents overloads, distinguished by arity: one, four and two
	 * arguments. This one-argument form returns raw Map rows.
	 */
	List<Map> findProgramBatchStudents(Long periodId);

	/**
	 * The four-argument overload returns OptionalPeriodEnrollmentModel rows and takes a
	 * PeriodEnrollmentStatus enum rather than a String status.
	 */
	List<OptionalPeriodEnrollmentModel> findProgramBatchStudents(Long programId, Long academicTermId,PeriodEnrollmentStatus completed, DataListCriteria sessionFilter);
	
	/**
	 * Overloaded with the seven-argument findProgramBatchStudentsList that takes id lists. Here
	 * every filter is a single Long, and the status is a PromotionEnrollmentStatus.
	 */
	List<OptionalPeriodEnrollmentModel> findProgramBatchStudentsList(Long programId, Long academicTermId,PromotionEnrollmentStatus status,Long academyId, DataListCriteria sessionFilter, Long academyLocation, Long academicTerm, Long campus, Long seatType); //NOSONAR 

	/**
	 * The two-argument overload returns entities. Because no other overload has two parameters, a
	 * call with two nulls still compiles.
	 */
	List<ProgramBatchStudent> findProgramBatchStudents(Long studentId, Long programId);

	ProgramBatchStudent findCurrentProgramBatchStudent(Long studentProgramId);

	/**
	 * Returns a ProgramBatchPeriodConfiguration rather than a ProgramBatchStudent, which makes it
	 * one of the few methods here that yields another entity type.
	 */
	ProgramBatchPeriodConfiguration findPeriodByDate(Date date, Long programBatchId);

	List<ProgramBatchStudent> findProgramBatchStudentsByCourseIdAndSectionId(Long courseId, Long sectionId);

	List<StudentAcademicTopicsModel> findAllByCriteria(Long programId, Long batchId, Long periodId, Long course, Boolean isCompleted);

	List<StudentRelationshipModel> findAllRelationshipByBatchId(Long batchId, Long admissionBatchId);

	/**
	 * Its nineteen parameters run in exactly the same order as the religion, nationality,
	 * citizenship and category variants below, so one argument set can be forwarded to each of
	 * them. The gender-wise variant inserts activeStudent before evaluationId.
	 */
	List<StudentDemographicReportModel> studentDemographicReport(Long academyId, Long programId, Long batchId, Long periodId, Long academyLocationId, Long academicTermId, //NOSONAR
			Long seatTypeId, Long categoryId, Long nationalityId, Long citizenShipId, Long admissionProgramId, Long admissionBatchId, Long religionId, Boolean enrolled, Boolean hasAdvancedCourse,
			DataListCriteria sessionFilter, Long studentId, Long evaluationId, Long campusGroupId);

	/**
	 * The status filter is a StudentResultStatusEnum value, and the three other filters are id
	 * lists.
	 */
	List<ProgramBatchStudent> findStudentByAdmissionAndPeriodIds(List<Long> admissionIds, List<Long> campusPeriodIds, StudentResultStatusEnum status, List<Long> campusBatchIds);
	
	List<NameValueModel> findAllPeriodsByEvaluationProgramBatch(Long programId, Long batchId, StudentResultStatusEnum resultStatus,
			String code, Long academicTermId);
	
	/**
	 * periodId and period are separate Long parameters, so the caller must keep their positions
	 * distinct.
	 */
	List<StudentCourseReport> findByPeriodStudentCourseReport(Long periodId, Long programId, Long academicTermId, Long academyId, DataListCriteria sessionFilter,
			String code, Boolean enrolled, Long period, Long courseId);

	List<StudentCourseReport> findOptionalAndMandetoryCourses(Long periodId, Long programId, Long academicTermId, Long admissionId, Boolean
			inActiveStudent, Long courseId);

	List<StudentCourseReport> findAllMarksheetAndRankData(Long periodId, Long programId, Long academicTermId,
			Long admissionId,Boolean inActiveStudent, Long courseId, String code);
	
	/**
	 * Every filter except seatTypeId is a List, so one call can cover several academies, programs,
	 * periods and batches.
	 */
	List<ProgramBatchStudent> getStudents(List<Long> academyIds, List<Long> programIds,
					                        List<Long> periodIds, List<Long> batchIds, Long seatTypeId);

	/**
	 * academicId is a primitive long. Passing a null Long unboxes and throws NullPointerException
	 * before the query runs.
	 */
	List<WSStudentCourseEnrollmentPdfReport> getPBSRecord(List<Long> admissionIds, long academicId);

	List<ParentDetailModel> getParentDetailInfo(List<Long> studentIds, List<Long> programIds, List<Long> periodIds, List<Long> seatTypeIds);

	List<ProgramBatchStudent> getActiveStudentByCode(Long programId, Long academicTermId, String code, Long academyLocationId);
	
	List<NameValueModel> findAllActiveStudents(Long programId, Long academicTermId, Long periodId, Long batchId, Long academyLocationId,
			List<Long> admissionIds, String filter);

	List<WSViewSchduleModel> findStudentsByFilters(Long programId, Long batchId, Long periodId, Long sectionId, Long academyLocationId, List<Long> admissionIds,
			Long academicTermId);
	
	List<ProgramBatchStudent> findAllActiveRecords(List<Long> admissionIds);

	List<CourseDetailAndDetailSeqIdModel> getSuccedingProgram(List<Long> programServicesIds);
	
	List<NameValueModel> findAllTransferData(Set<Long> bookingMasterIds);
	
	List<ProgramBatchStudent> getEnrollSectionStudent(Long academicTermId);
	
	List<ProgramBatchStudent> getStudentPastData(Long academicTermId, Long student);

	/**
	 * Carries two period ids (periodId and period) and two seat type ids (enrolledSeatTypeId and
	 * optedSeatTypeId), all typed Long. Transposing either pair compiles silently.
	 */
	List<ProgramBatchStudent> findMultipleSessionRecord(Long programId, Long academicTermId, Long periodId, Long enrolledSeatTypeId, Boolean enrolled, Boolean admissionDateMatch, Long categoryId, Long period, Long batchId, Long optedSeatTypeId);

	NameValueModel findSectionByAdmPeriodId(Long admissionId, Long periodId, Boolean active);

	NameValueModel findCurrentBatchOfStudent(Long admissionId);

	List<NameValueModel> findSectionByAdmBatchId(Long admissionId, Long batchId, String searchText);//NOSONAR 

	List<ProgramBatchStudent> findRecordForRegistration(Long programId, List<Long> batchIds, Long periodId, Long sectionId, Boolean active, Boolean completed, Long studentId,
			Long admissionId, Long academicTermId, Long academyLocationId); //NOSONAR

	List<ProgramBatchStudent> findPBSListForUnmappedPeriodAndCourseVariant(List<Long> pbsIds, Long seatTypeId, List<Long> admissionIds, Boolean activeStudent);

	/**
	 * Same parameter order as studentDemographicReport up to studentId, then adds activeStudent
	 * before evaluationId. Forwarding the other variants' argument list unchanged would shift
	 * evaluationId and campusGroupId one slot.
	 */
	List<StudentDemographicReportModel> studentDemographicGenderWiseReport(Long academyId, Long programId, Long batchId, Long periodId, Long academyLocationId, Long academicTermId, //NOSONAR
			Long seatTypeId, Long categoryId, Long nationalityId, Long citizenShipId, Long admissionProgramId, Long admissionBatchId, Long religionId, Boolean enrolled, Boolean hasAdvancedCourse,
			DataListCriteria sessionFilter, Long studentId, Boolean activeStudent, Long evaluationId, Long campusGroupId);

	List<CourseEnrollmentFinanceHoldModel> findProgramBatchStudentsByPeriodFinanceHold(Long period, Long academicTermSelect);

	
	List<Map> findProgramBatchStudentsByPeriodAndSecton(Long applicantPeriodId, Long applicantSection);

	/**
	 * Takes a single boxed Boolean. getEligibleStudentPromotionModel below instead takes the
	 * chosen student ids as a Set.
	 */
	List<ProgramBatchStudent> getEligibleStudentPromotionList(Boolean enrolled);

	List<StudentPhotoReportModel> studentPhotoReportEnrolledStudentList(Long programId, Long academicTermId);

	List<ParentDetailModel> getParentDetailInfoForBDU(Long studentId);

	List<EvaluationPlanProgramsModel> findAllEligibleProgramList(DataListCriteria sessionFilter, Long programId, Long academicTermId, Long batchId, Long academyId,
			Long academyLocationId, String code, Long periodId);

	/**
	 * academicTermIds is a List, while programId stays a single value. The String filter is passed
	 * through as is.
	 */
	List<Map> findAllActiveStudentsForDisciplinaryAddstudents(Long programId, List<Long> academicTermIds,String filter);

	WSProgramBatchStudents getStudentAcademicDetails(Long student);

	List<ProgramBatchStudent> findAllStudentResultReportPrograms(Long studentId, Long academyLocationId, Boolean enrolled);

	/**
	 * Returns void, so callers receive no count of changed rows. The Set argument collapses
	 * duplicate admission ids.
	 */
	void updateEventMappingStatus(Set<Long> admissionIds);

	List<NameValueModel> findAllCurrentBatchPeriodByStudentId(List<Long> studentIds, Long programId, Long academicTermId, Long academyLocationId,
			String code, Long batchId, String searchText);

	List<WSDeleteStudentModel> findAllStudentRecordsForDeletion(List<Long> studentIds);
	
	/**
	 * First of two findAllProgramBatchByStudentId overloads. This form takes nineteen positional
	 * filters, and the other takes them bundled in one ProgramParamModel. They differ in arity, so
	 * a null argument resolves without ambiguity.
	 */
	List<NameValueModel> findAllProgramBatchByStudentId(String code, Long admissionId, List<Long> studentIds, Boolean activeStudent, Long programId,
			Long academicTermId, Long batchId, Long seatTypeId, Long categoryId, Long period, Long periodId, Long campusId, Long academyLocationId,
			Boolean enrolled, String searchText, String status, String gender, Long studentId, Long academyId);

	/**
	 * Same nineteen parameters in the same order as findAllProgramBatchByStudentId, followed by a
	 * trailing queryParam String.
	 */
	List<NameValueModel> findAllProgramBatchByStudentIdAndQueryParam(String code, Long admissionId, List<Long> studentIds,
			Boolean activeStudent, Long programId, Long academicTermId, Long batchId, Long seatTypeId, Long categoryId,
			Long period, Long periodId, Long campusId, Long academyLocationId, Boolean enrolled, String searchText, String status, String gender,
			Long studentId, Long academyId, String queryParam);

	List<ProgramBatchStudent> findAllProgramsByStudentId(Long studentId, Long academicTermId, Boolean activeStudent, Long academyId, Long campusId,
			String code);
	
	/**
	 * programId, seatTypeId and categoryId are Lists, but batchId and periodId are single values.
	 * startDate and endDate are Dates here, unlike the String dates in other reports.
	 */
	List<SectionRosterReportModel> getSectionRosterReport(List<Long> programId, Long batchId, //NOSONAR
			Long periodId, Long academyLocationId, Long academicTermId, Long academyId, Date startDate, Date endDate, DataListCriteria sessionFilter,
			List<Long> seatTypeId, List<Long> categoryId);

	/**
	 * Takes both academyLocationId and academyLocation, plus academicTermId as a List and
	 * academicTermSelect as a single Long. Each pair must be placed by position.
	 */
	List<SectionRosterReportModel> findAllForSectionRosterReport(List<Long> programId, List<Long> academicTermId, List<Long> periodIds, //NOSONAR
			Long academyLocationId, Long academyId, Long academicTermSelect, Long campusId, Long academyLocation, List<Long> academyIds);
	 
	/**
	 * The order differs from the demographic reports: religionId comes before nationalityId,
	 * activeStudent and enrolled follow admissionBatchId, and hasAdvancedCourse comes after
	 * studentId. Forwarding a demographic argument list here would put each value into the wrong
	 * Long slot without a compile error.
	 */
	List<StudentSeatTypeStatisticsReportModel> getStudentSeatTypeStatisticsData(Long academyId, Long programId,
			Long batchId, Long periodId, Long academyLocationId, Long academicTermId, Long seatTypeId, Long categoryId,
			Long religionId, Long nationalityId, Long citizenShipId, Long admissionProgramId, Long admissionBatchId,
			Boolean activeStudent, Boolean enrolled, DataListCriteria sessionFilter, Long studentId, Boolean hasAdvancedCourse, Long evaluationId,
			Long campusGroupId);

	List<StudentSDModel> getStudentParentDetail(Long programId);
	
	ProgramBatchStudent getLatestRecord(Long admissionId);
	
	/**
	 * Matches studentDemographicReport parameter for parameter, with the criteria argument named
	 * filter instead of sessionFilter.
	 */
	List<StudentDemographicReportModel> studentDemographicReportForReligion(Long academyId, Long programId, Long batchId, //NOSONAR 
			Long periodId, Long academyLocationId, Long academicTermId, Long seatTypeId, Long categoryId, Long nationalityId, Long citizenShipId,
			Long admissionProgramId, Long admissionBatchId, Long religionId, Boolean enrolled, Boolean hasAdvancedCourse, DataListCriteria filter,
			Long studentId, Long evaluationId, Long campusGroupId);

	List<StudentSDModel> getStudentsForResourceBooking(Long periodId);

	List<PlacementCampusStudentsModel> getStudentListForProgramAndCourseReport(Long program, Long batch, Long period, //NOSONAR
			Long placement, Long course, Long academicTerm);

	List<NameValueModel> findActiveStudentsInFacultyPrograms(String code, List<Long> periodIds, Long facultyId, List<Long> admissionIds,
			Long academyLocationId, Long academicTermId, Long applicationPaymentMode, Long countryId, Long sectionId, Boolean activeStudentOnly);

	List<AttendanceProgramModel> findAllProgramBatchPeriodSectionByStudentId(Long admissionId, List<Long> studentIds,
			Boolean activeStudent, Long academicTermId, Long academyLocationId, Long periodId);

	NameValueModel findStudentCurrentPeriod(Long id, Long academicTermId);

	List<NameValueModel> findAllCurrentPeriods(Long period, Long programId, Boolean activeStudent);

	List<NameValueModel> findAllSections(Long period, Long programId, Boolean activeStudent);

	List<Map> findAdmissionPeriodEndDateStudents(Long admissionPeriod);

	/**
	 * Takes its filters as one FeeReportModel object rather than as separate arguments, and
	 * returns bare student ids.
	 */
	List<Long> findStudentIdsBySection(FeeReportModel feeReportModel);

	/**
	 * Overloaded with the List form below, which returns a Map. Calling with a literal null does
	 * not compile because both forms match; cast it to Long for this form or to List<Long> for the
	 * map form.
	 */
	ProgramBatchStudent findStudentCurrentSectionByAdmissionId(Long admissionId);

	List<StudentPunchTimeDetailModel> findStudentForBiometricPunch(Long programId, Long academyLocationId, Long academicTermId, Long sectionId);

	List<NameValueModel> findFacultyTeachingStudents(String searchText, Long facultyId, Long sectionId);

	Long findCalendarIdByStudentId(Long id);

	/**
	 * Same argument order as studentDemographicReport, so the same argument values can be reused.
	 */
	List<StudentDemographicReportModel> studentDemographicReportForNationality(Long academyId, Long programId, Long batchId, Long periodId, //NOSONAR 
			Long academyLocationId, Long academicTermId, Long seatTypeId, Long categoryId, Long nationalityId, Long citizenShipId,
			Long admissionProgramId, Long admissionBatchId, Long religionId, Boolean enrolled, Boolean hasAdvancedCourse, DataListCriteria filter,
			Long studentId, Long evaluationId, Long campusGroupId);

	/**
	 * Same argument order as studentDemographicReport.
	 */
	List<StudentDemographicReportModel> studentDemographicReportForCitizenship(Long academyId, Long programId, Long batchId, Long periodId, //NOSONAR 
			Long academyLocationId, Long academicTermId, Long seatTypeId, Long categoryId, Long nationalityId, Long citizenShipId,
			Long admissionProgramId, Long admissionBatchId, Long religionId, Boolean enrolled, Boolean hasAdvancedCourse, DataListCriteria filter,
			Long studentId, Long evaluationId, Long campusGroupId);

	/**
	 * Same argument order as studentDemographicReport.
	 */
	List<StudentDemographicReportModel> studentDemographicReportForCategory(Long academyId, Long programId, Long batchId, Long periodId, //NOSONAR 
			Long academyLocationId, Long academicTermId, Long seatTypeId, Long categoryId, Long nationalityId, Long citizenShipId,
			Long admissionProgramId, Long admissionBatchId, Long religionId, Boolean enrolled, Boolean hasAdvancedCourse, DataListCriteria filter,
			Long studentId, Long evaluationId, Long campusGroupId);

	List<ProgramBatchStudent> findCurrentProgramBatchPeriodByAdmissionIds(List<Long> eventStudentIds);

	/**
	 * programIds, academicTermIds, courseIds and variantIds are Lists, while periodId is a single
	 * value. Two Boolean flags close the list.
	 */
	List<ProgramBatchStudent> findByProgramIdOrBatchId(List<Long> programIds, List<Long> academicTermIds, Long periodId, Boolean activeStudent, List<Long> courseIds,
			List<Long> variantIds, Boolean enrolled);

	ProgramBatchStudent findRecordByAdmissionId(Long admissionId);

	/**
	 * The Set argument removes duplicate student ids before the lookup.
	 */
	List<ProgramBatchStudentPromotionModel> getEligibleStudentPromotionModel(Set<Long> eligibleStudentIds);

	/**
	 * Returns void, so callers get no count of affected records.
	 */
	void updateAllObject(List<Long> studentIds);

	List<NameValueModel> findSectionByAdmissionId(Long admissionId, Long academicTermId, Boolean activeStudent);
	
	List<StudentDetailModel> getStudentProgramBatchSeatTypeOtherInfo(List<Long> admissionIds, List<Long> programIds, List<Long> seatTypeIds,
			Long academicTermId);

	List<ProgramBatchStudent> findProgramBatchStudentCurrentPeriodSection(List<Long> students);
	
	ProgramBatchStudent findCurrentRecordByAdmissionIdAndPeriodId(Long admissionId, Long periodId);
	
	ProgramBatchStudent findPBSByAdmPeriodId(Long admissionId, Long periodId);
	
	StudentCurrentEducationDetailModel findByStudent(Long admissionId, Boolean student);

	/**
	 * Takes seat type and student as String codes rather than ids, alongside three Long ids.
	 */
	NameValueModel findStudentCurrentProgramMarkGrade(String seatTypeCode, String studentCode, Long program, Long enrollmentPeriods, Long academicTerm);//NOSONAR 

	NominateStudentModel findPeriodAcademicTermIdByBatchAdnAdmissionId(Long program, Long admissionId);
	
	List<Map> getPlacementPeriodStudentList(Long applicantProgramBatch, Long campus, List<Long> listOfStudentIds);
	
	List<NameValueModel> findCurrentPeriodByStudentId(Long applicantProgram);

	List<NameValueModel> findStudentByAcademyLocationAndAcademicTerm(String searchText, List<Long> roleIds, Long applicantProgram);

	List<ProgramBatchStudent> getStudentsByPeriodIdsAndAdmissionId(List<Long> periodIds, Long admissionId);

	ProgramBatchStudent findByStudentProgramBatch(Long program, Long academyLocation, Long batch, Long academicTerm);

	NameValueModel findByBatchByAdmIdAndProgId(Long program, Long academicTerm, Long xApplicantProgram);

	List<ProgramBatchPeriodStudentModel> getProgramBatchPeriodByStudentId(Long programId, Boolean activeStudent, Long periodId, Long batchId, Long academicTermId);
	
	List<AcademyLocation> findAcademyLocationsByAdmissionId(List<Long> studentIds, Long academicTermId);
	
	List<NameValueModel> findStudentByMappedPeriodFacultyId(String searchText,List<Long> roleIds, Long filterId, Long filterId2, Boolean activeStudent);

	List<WSProgramBatchStudents> getStudentAllAcademicDetails(Long admissionId, Long programId, Long batchId);
	
	Long getAdmissionIdByStudentId(Long academicTermId, Long studentId, Long programId, Long batchId);
	
	List<Map> findAllActiveStudentsForExtracurricularAddstudents(Long programId, List<Long> academicTermIds, String filter);

	List<ProgramBatchStudent> findSectionEnrolledStudent(Long academicTermId, Long batchId, List<Long> admissionId);
	
	NameValueModel findByAdmissionIdAndBatchId(Long academicTermId, Long periodId);
	
	List<Map> findByProgramId(Long applicantProgramId, Long academicTermId);
	
	List<NameValueModel> findAllCurrentPeriodsByStudentId(Long applicantProgram, Long persId, Long bupId);
	
	/**
	 * Overloaded with the three-argument form further down, which returns a Long instead of the
	 * entity. The arities differ, so resolution is never ambiguous.
	 */
	ProgramBatchStudent findCurrentProgramBatchByAdmissionId(Long admissionId);

	List<NameValueModel> findRecordForCourseRegistration(Long programId, List<Long> academicTermId, Long batchId, Long periodId, Boolean active,Boolean completed);
	
	List<StudentAttendanceReportModel> findStudentAcademyLocationDetails(List<Long> ids, Long academyLocationId);

	List<NameValueModel> findPaymentTermIdByPeriodIdAndStudentId(List<Long> periodIds, Long studentId);

	List<StudentDashletModel> findStudentDetailsForDashlet(Long studentId);

	List<NameValueModel> findSectionByAdmissionsPeriodId(List<Long> ids, Long periodId, Boolean active);

	NameValueModel findCurrentPeriodByAdmissionId(Long assignApplicantId);
	
    /**
     * Both arguments are Sets, so duplicate ids in either collapse.
     */
    List<StudentEnrollmentModel> findStudentPeriodEnrollmentEvent(Set<Long> studentIds, Set<Long> admissionIds);

	/**
	 * Every argument, the dates included, is a String. The accepted date format is not fixed by
	 * the signature.
	 */
	List<WSEnrolledPeriodForIntegration> getEnrolledStudentsForProgramPeriod(String studentId, String academicTermId, String sectionCode, String startDate,
			String endDate, String integrationUtility);
	
	List<WSEnrolledPeriodForIntegration> getEnrolledProgramPeriodsForStudent(String studentId, String applicantProgram, String academicTerm,
			String status, String integrationUtility);
	
	/**
	 * Overloaded with the single-id form that follows. A call passing two literal nulls matches
	 * both forms and does not compile, so cast the arguments to List<Long> or Long.
	 */
	List<EnrollmentModel> findPaymentTermByAdmissionIdAndPeriodId(List<Long> studentIds, List<Long> periodIds);
	
	/**
	 * Scalar counterpart of the list form above. It returns one EnrollmentModel for one student
	 * and period.
	 */
	EnrollmentModel findPaymentTermByAdmissionIdAndPeriodId(Long studentId, Long periodId);

	List<WSNameValue> findAllStudentBatches(Long applicantProgram, Long admissionProgram, Boolean activeStudent, Long admissionBatch, String code);
	
	NameValueModel findStudentCurrentSection(Long signUpId);
	
	/**
	 * Returns admission ids as a List<Long>, which is the same type updateAllAdmissionToInactive
	 * accepts.
	 */
	List<Long> inActiveAdmissionFromStudentIds(List<Long> studentIds);

	/**
	 * Returns void. The effect on each listed student is not reported back.
	 */
	void updateAllStudentToInactive(List<Long> studentIds);
	
	/**
	 * Returns void, unlike AdmissionToInactiveWithAudit, which also takes admission ids but
	 * returns a map of the records involved.
	 */
	void updateAllAdmissionToInactive(List<Long> admissionIds);

	ProgramBatchStudent findByAdmissionProgram(List<Long> admissionId, Long academicTermId, Long academyLocationId);

	List<StudentDetailModel> getStudentDetailsForLoader(List<Long> academyId, List<Long> programIds, List<Long> admissionProgramIds,
			List<Long> batchIds, Long academyLocationId);
	
	List<ProgramBatchPeriodStudentModel> findAllProgramsOfStudent(Long studentId, Long seatTypeId, Boolean enrolled, Long applicantProgram, Long admissionProgram, String code,
            Long admissionBatch);

	List<ProgramBatchStudent> findEnrolledStudentForQRCode(Long programId, Long batchId, Long periodId, List<Long> studentIds);

	NameValueModel findCurrentProgramOfStudent(Long studentId);

	/**
	 * Groups users under a Long key per entry. A get on a key that is absent yields null rather
	 * than an empty list.
	 */
	Map<Long, List<User>> findStudentAndParentsBySectionIds(Boolean activeStudent, Boolean enrolled, List<Long> sectionIds);
	
	List<NameValueModel> findPaymentTermIdByPeriodIdAndStudentIdForStudentResponsivePortal(List<Long> periodIds, Long studentId, Long applicantProgram);

	/**
	 * A Map keyed by Long, so looking up a student that is absent returns null rather than
	 * throwing.
	 */
	Map<Long, ProgramBatchStudent> findStudentCurrentPeriodSectionMap(List<Long> studentIds);
	
	List<Map> findByAdmissionIdBatchIdPeriodId(Long academicTermId, Long batchId, Set<Long> periodIds);
	
	ProgramBatchStudent findProgramBatchStudentsByAdmissionId(Long persId, Long programId, Long bupId);
	
	ProgramBatchStudent findProgramBatchStudentsByAdmissionIdAndBatchId(Long persId, Long programId, Long bupId);
	
	ProgramBatchStudent findByAdmissionAndPeriod( Long persId, Long bupId);
	
	NominateStudentModel findPeriodAcademicTermByBatchAndStudentId(Long program, Long studentId);
	
	List<Long> findAllAdmissionsByPromotionStatus(String promotionStatus);
	
	List<Map> findProgramBatchStudentsByPeriodId(Long academyId, List<Long> programId);
	
	/**
	 * Keyed by String, and the key names are not fixed by the signature. Each value is boxed, so
	 * unboxing a missing entry throws.
	 */
	Map<String, Long> findCurrentAndFuturePeriodForStudentResponsivePortal(Long applicantProgram, Long admissionProgram);
	
	ProgramBatchStudent findAdmissionByAdmissionCodeandId(String code, Long academyId);

	List<ProgramBatchStudent> findByStudentByAcademyLocationId(Long studentId, Long applicantProgram, Long admissionProgram, Long admissionBatch,
			Long academyLocationId);
	
	List<ProgramBatchStudent> findProgramByAdmissionAndAlId(Long admissionId, Long academyId, Long campusId);
	
	List<ProgramBatchStudent> findProgramByAdmissionAndAlIds(Long admissionId, Long academyId, Long campusId);
	
	/**
	 * Shares its exact parameter list with getAADStudentDetailsWithAddedStatus. One argument set
	 * works for both.
	 */
	List<WSAADStudentDetails> getAADStudentDetails(String feeStatus,Boolean pushHold, String dataPush, String status, Date startDate, Date endDate);

	List<ProgramBatchStudent> findPBSForPeriodSequence(Long id);

	WSBatchStartEndDate findPeriodStartEndDateByStudentId(Long bupId);

	Long getStudentIdByAdmissionId(Long admissionId, Long persId);
	
	List<PeriodBasicModel> findAllPBSCurrentRecord(List<Long> pbsIds);

	List<WSStudentDetails> findFacultyTeachingStudentDetails(String code, Long applicantProgram, Long admissionProgram);
	
	WSStudentDetails studentProgramDetailsForFlyOutByIdForFee(Long admissionId, Boolean activeStudent);

	/**
	 * The second parameter is typed Date, and academicTermId is a List.
	 */
	List<Map> getStudentListByOptService(Long programId, Date periodId, List<Long> academicTermId, Long academyLocationId);

	List<AIMStudentDetailsModel> getStudentDetailsForSalesOrder(String code, String batchstartDate, Boolean last, String sectionCode);

	ProgramBatchStudent findProgramBatchPeriodByAdmissionIds(Long id, Long academicTermId, Boolean activeStudent);
	
	/**
	 * Overloaded with the one-argument form that takes only periodId. The arities differ, so
	 * either form can be called with null arguments.
	 */
	PeriodEnrollmentDeatailsModel findStudentDetailsByAdmissionIdAndPeriodId(Long periodId, Long admissionId);
	
	/**
	 * groupIds and admissionIds are Lists, while a separate single admissionId is also taken.
	 */
	List<ExamEligibleStudentModel> findAllByEvalPlanIdForLoader(Long evaluationId, Long academicTermId, Long periodId, Long sectionId, //NOSONAR 
			List<Long> admissionIds, Long seatTypeId, List<Long> groupIds, Long admissionId);

	List<NameValueModel> findProgramsByStudentAndAcademyLocation(Long studentId, Long academyLocationId);
	
	ProgramBatchStudent findProgBatchStudentByStudentId(Long admissionId);

	List<Map> getServicesOptedStudentListForLoader(Long programId, Long academyLocationId,
			Date serviceDate, List<Long> academicTermIds, List<Long> batchIds);
	
	List<NameValueModel> findAllAutomatedHoldConfiguredBathesStudents(Long holdCatId);

	/**
	 * All four filters are Sets, so duplicates collapse in each one.
	 */
	List<Long> findPassOutRecordByadmIdSectionIdAndBatchId(Set<Long> admissionIds, Set<Long> sectionId, Set<Long> finalBatchAcademicTerm,
			Set<Long> applicantProgram);

	List<WSAADStudentDetails> getAADStudentDetailsWithAddedStatus(String feeStatus, Boolean pushHold, String dataPush, String status, //NOSONAR 
			Date startDate, Date endDate);

	List<WStudentInfoStatusModel> findCurrPeriodStudentDetail(String startDate, Date endDate, String sectionCode);

	List<WStudentInfoStatusModel> findSignUpStudentInfo(String status, Date endDate);

	/**
	 * Returns a boxed Boolean. Use Boolean.TRUE.equals on the result, because unboxing a null
	 * throws NullPointerException.
	 */
	Boolean isHoldByStudentIdHoldCat(Long enrollmentPeriod, List<String> holdProcessCatCodes);
	
	List<WStudentInfoStatusModel> findPrePeriodStudentDetail(String startDate, Date endDate, String sectionCode);

	Long findadmIdByProgramIdandPeriodId(Long programId, Long periodId, Long finalBatchAcademicTerm);

	List<NameValueModel> findBatchsByStudentAndProgram(Long studentId, Long campusId);
	
	List<NameValueModel> findPeriodsByBatch(Long batchId, Long studentId);
	
	List<WSNameValue> findStudentForStatementAccountEmail(List<Long> academicTermIds, List<Long> programIds, List<Long> batchIds, List<Long> sectionIds,//NOSONAR 
			List<Long> academyLocationIds, Boolean status);
	
	List<Long> findByStdIdAndBatchIdAndPeriodId(Long admissionId, Long programId, Long batchId);

	/**
	 * Boxed Boolean result, so it needs the same null care as isHoldByStudentIdHoldCat.
	 */
	Boolean findByPeriodIdsByAdmissionId(List<Long> periodIds, List<Long> admissionIds);

	ProgramBatchStudentModel findAdmissionDateByStudentId(Long admissionId);
	
	/**
	 * Returns a Long id rather than the entity returned by the one-argument overload.
	 */
	Long findCurrentProgramBatchByAdmissionId(Long admissionId, Long programId, Long batchId);

	List<NameValueModel> findPeriodEnrollmentByAdmissionIdAndPeriodId(Long applicantProgram, Long batchId, List<Long> periodIds, Boolean activeStudent);

	/**
	 * Takes a Collection, so both Lists and Sets can be passed. findPBSDetailByStudentId has the
	 * identical signature and return type.
	 */
	List<BuzzProgramDetailModel> findPBSByStudentId(Collection<Long> admissionIds, Long optionalBuzzFlagNo);

	List<ProgramBatchPeriodStudentModel> getProgramBatchForSP(Long persId, Boolean activeStudent, Long optionalBuzzFlagNo, Long bupId, Long sessionNo); //NOSONAR 

	ProgramBatchStudent findInActiveStudentRecord(Long admissionId, Long programId, Long batchId, Long academicTermId);

	ProgressionStatusModel findByAdmissionCode(String admissionCode);

	List<ProgramBatchStudent> findProgBatchStudentForDemotion(Long program, Long xbupt);

	List<ProgramBatchStudent> findProgBatchStdByPeriodAndAdmission(Long academicStanding, List<Long> periodIds);

	List<ProgramBatchStudentModel> findEnrolledStudentByPeriodIds(List<Long> admissionIds, String gender);

	List<ProgramBatchStudent> findAllProgramBatchStudentsForJobByPassRule(List<Long> admissionIds);

	/**
	 * Boxed Boolean result. A null result unboxes with a NullPointerException.
	 */
	Boolean isStudentEnrollenrdInAcadmicTerm(Long academicTermId, Long studentId, Long saleOrderId);

	Long findProgramEnrollmentBillGeneratedByAdmissionId(Long admissionId, Boolean enrolled);

	List<EvaluationPlanRankCourseModel> findAllPeriodLevelExamData(Long applicantProgram, Long array);

	PassOutDataModel findByStudentAdmissionCode(String studentCode);

	ProgramBatchPeriodStudentSectionModel findCurrentProgramBatchPeriodDetails(Long applicantProgram, Long academicTerm, Long xAcademicTerm);

	NameValueModel findStudentCurrentPeriodSectionByAdmissionOrId(Long assignApplicantId, Long bupId);

	List<ProgramBatchStudent> findByAdmissionIdAndPeriodId(Long honorsListBatchStudent, Long periodIds);
	
	/**
	 * The Map result is keyed by Long, and admissions without a match have no key. See the scalar
	 * overload for how to call either form with a null argument.
	 */
	Map<Long, ProgramBatchStudent> findStudentCurrentSectionByAdmissionId(List<Long> admIds);

	/**
	 * Carries evaluationId1 and a second period id, periodId2, among other Long filters.
	 * Positional order decides which value lands where.
	 */
	List<ExamEligibleStudentModel> getElibleStudentForOtherType(Long evaluationId1, Long programId, Long periodId, Long academicTermId, Long periodId2,//NOSONAR 
			Long academyLocation, Long groupId, Long seatTypeId, List<Long> studentIds, Boolean type);

	/**
	 * Keyed by Long, so callers check for null when an admission has no entry.
	 */
	Map<Long, ProgramBatchStudent> findCurrentSectionOnlyByAdmissionIds(List<Long> admissionIds);

	List<ProgramBatchStudentPromoModel> getEnrolledStudentPromo(Long programId);

	List<ProgramBatchStudentPromoModel> getStudentPastDataForPromo(Long admissionId, Long admissionProgram);

	/**
	 * Bundles the filters of the nineteen-argument overload into one ProgramParamModel.
	 */
	List<NameValueModel> findAllProgramBatchByStudentId(ProgramParamModel params);

	List<ProgramBatchStudentModel> findUnMatchedStudentForPaymentPlanByPBSTIds(List<Long> pbsPlanAcademicTermIds);

	List<Long> findCompletedPeriodByStudentId(Long student);
	
	Long findProgramIdByAdmissionIdd(Long admissionId);
	
	/**
	 * The one-argument overload. It takes only periodId, while the two-argument form also takes
	 * admissionId.
	 */
	PeriodEnrollmentDeatailsModel findStudentDetailsByAdmissionIdAndPeriodId(Long periodId);

	ProgramBatchStudent findByInactiveAdmissionAndPeriod(Long admissionId, Long academicTermId);

	ProgramBatchPeriodModel findProgramBatchPeriodByStudentId(Long periodId, Long academicTermId);

	/**
	 * Values are boxed Float, so a missing key returns null and each value carries single
	 * precision.
	 */
	Map<Long, Float> findCreditRequiredByAdmissionIds(List<Long> periodIds);
	
	ProgramBatchStudent findProgramBatchStudentDetailsForDirectTransfer(Long admissionId, Long period);

	/**
	 * The list-based overload of findProgramBatchStudentsList. status is a List<String> here
	 * rather than the enum used by the nine-argument form.
	 */
	List<OptionalPeriodEnrollmentModel> findProgramBatchStudentsList(List<Long> periodIds, List<Long> courseId, List<String> status, Long programId,
			Long seatId, List<Long> sectionIds, List<Long> batchIds);

	List<StudentDetailModel> getByCriteria(Long programId1, Long academicTermId, Long academicTermId2, Long academicTermId3);

	StudentDetailModel findStudentDeatilsByAdmissionCode(String studentCode);

	ProgramBatchStudent findPBSByAdmissionIdAndPeriodId(Long admissionId, Long academicTermId);
	
	List<ProgramBatchStudent> findByStudentIdPatch(Long studentId, List<Long> programIds, Boolean activeStudent);

	ProgramBatchStudent findProgBatchStudentByStudentIdPatch(Long admissionId);

	/**
	 * Same parameters as findPBSByStudentId, but the result elements are UwcProgramDetailModel.
	 */
	List<UwcProgramDetailModel> fetchPBSByStudentId(Collection<Long> admissionIds, Long optionalBuzzFlagNo);

	List<NameValueModel> findAcademicStandingbyAdmission(Long admissionId, Set<Long> academicStandingByAdmissionIds);
	
	NameValueModel findLastPeriodbyYearId(Long yearId, Long applicantProgram);

	List<AcademiaFreshsalesStudentModelExtended> findStudentDataForFreshsales(Set<Long> admissionIds, Set<Long> programIds);

	String findLatestSectionCodeByAdmissionAndPeriod(Long admissionId, Long periodId);

	List<Long> findAdmissionIdsByStudentIdAndProgramIds(Long studentId, Set<Long> programIds);

	/**
	 * Every filter is a single String holding codes rather than ids.
	 */
	List<WSLmsStudentDetails> getLmsProgramStudentDetails(String programCodes, String admissionProgramCodes, String periodCodes, String sectionCodes, String studentCodes);

	/**
	 * Returns a Set, so the ids carry no order and no duplicates.
	 */
	Set<Long> findPbsIdsByAdmissionId(Long admissionId);

	EnrollmentModel findPBSCByAdmissionIdAndPeriodId(Long admissionId, Long periodId);

	Long findCurrentPBSIdByAdmissionId(Long admissionId);

	List<AcademiaFreshsalesStudentModelExtended> findStudentDataForFreshsalesPassOut(Set<Long> admissionIds, Set<Long> programIds);

	List<ProgramBatchStudentAPIModel> findProgramBatchStudentByAdmissionIdsForAngularPortal(Set<Long> admissionIds, Boolean activeStudent, Boolean enrolled);

	/**
	 * Keyed by Admission entities, so lookups depend on Admission's equals and hashCode rather
	 * than on an id value.
	 */
	Map<Admission,ProgramBatchStudent> AdmissionToInactiveWithAudit(List<Long> admissionIds);

	List<Long> findCurrentPBSIdByAdmissionIds(List<Long> admissionIds);

	/**
	 * Takes a list of ids but returns a single Long.
	 */
	Long findCurrentPBSIdByPBSIds(List<Long> bupIds);

	Long findLastSemByAdmissionIds(Long id);

	/**
	 * Mixes Long ids with a PromotionEnrollmentStatus enum. period and periods, and programId and
	 * program, are separate Long pairs that must not be swapped.
	 */
	Long countProgramBatchStudentsList(Long period, Long periods, PromotionEnrollmentStatus completed, Long programId, Long campusId, Long seatType,
			Long group, Long program);
	
	List<ProgramBatchStudent> getStudentListByPeriodaAndSection(DataListCriteria sessionFilter, Long periodIds, Long courseIds, Long seatTypeIds, Long programId,
			List<Long> sectionIds, Set<Long> admissionIds, Boolean active, Boolean completed, Boolean enrolled);

	List<WSNameValue> findByInactiveStudentNew(Long xapplicantProgram, List<Long> seatTypeId, Boolean type, Long id);

	/**
	 * enrolled is an Integer here rather than a Boolean, and code is a Set of Long values.
	 */
	List<WSStudentDetails> findAllActiveStudentsForDisciplinaryAddstudentsNew(Long applicantProgram, List<Long> admissionProgram, String applicantBatch, Integer enrolled, Set<Long> code);//NOSONAR 

	EnrollmentModel findPaymentTermForAdditionalCourseEnrollmentByAdmissionIdAndPeriodId(Long applicantProgram, Long period);

	/**
	 * Every argument is a Collection, so Lists and Sets are both accepted. admissionBatches holds
	 * Strings while the others hold Long ids.
	 */
	List<ProgramBatchStudent> findProgramBatchStudentForLegacy(Collection<Long> programIds, Collection<Long> batchIds, Collection<Long> admissionIds, Collection<Long> admissionProgramIds, Collection<String> admissionBatches);

	ProgramBatchStudent findStudentCurrentPeriodSectionForProgressionPanel(Long assignApplicantId);

	Long findWeatherProgramBillGeneratedForAcademicTerm(Long admissionId, Long academicTermId);

	Long findPBSForPeriodSequenceCount(Long admissionId);

	List<ProgramBatchStudentModel> findProgramDetailsByStudentId(Long studentId);

	/**
	 * Identical signature and return type to findPBSByStudentId.
	 */
	List<BuzzProgramDetailModel> findPBSDetailByStudentId(Collection<Long> admissionIds, Long optionalBuzzFlagNo);

	ProgramBatchStudent findByStudentIdandPeriodId(Long studentId, Long periodId);

	WSProformaInvoice findStudentDetailsForPerforma(Long studentId, Long academictermId);

	List<ProgramBatchStudentAPIModel> getProgramAndPeriodForProforma(Long studentId);

	List<ProgramBatchStudentAPIModel> getStudentDetailsForIncident(Long applicantProgram, Long admissionProgram, Long periodId, Long seatTypeId);//NOSONAR 

	List<ProgramBatchStudent> findProgBatchStudentForDemotionForLoader(Long programId, Long academicTermId);

	List<WSNameValue> findAcademyLocationsByAdmissionIdOptimized(List<Long> studentIds, Long academicTermId);

	PassOutDataModel findByStudentAdmissionCodeForPassOutRejectionLoader(String startDate);

	List<WSNameValue> findAllAcademicTermByStudentId(Long studentId, Long academicTermId);

	List<ProgramBatchStudentModel> findCurrentBatchAndPeriodByProgramId(Long programId, Long academicTermId);

	List<Long> findCurrentPeriodsByStudentId(Long studentId);

	/**
	 * Two-argument findAllPrograms overload. It is the only one that returns
	 * WSProgramBatchStudents models.
	 */
	List<WSProgramBatchStudents> findAllPrograms(Long studentId, Long academicTermId);

	/**
	 * activeStudentOnly is a primitive boolean, so unlike the Boolean flags elsewhere it cannot be
	 * null.
	 */
	List<WSResponseModel> findPbsForProfileLink(Long id, boolean activeStudentOnly);

	List<ExamGroupFilterModel> getProgramsForAssessmentGroup(Long programId, Long academicTermId, Long batchId, String searchText);

	List<ExamGroupFilterModel> getBatchesForAssessmentGroup(Long academyLocationId, Long academicTermId, String searchText);

	List<ExamGroupFilterModel> getPeriodsForAssessmentGroup(Long batchId, Long programId);

	List<ExamGroupFilterModel> getAssessmentGroupForStudentPortal(Long programId, Long periodId, String searchText);

	ProgramStudentOtherLangModel findProgramAndStudentNameOtherLang(Long programId, Long academicTermId, Long batchId, Long academyLocationId);

	/**
	 * Takes three academic term ids in a row, all typed Long, so their order matters at each call
	 * site.
	 */
	List<CourseArabicNameModel> findCourseNameInArabic(Long academicTermId, Long academicTermId2, Long academicTermId3, Long periodId);
	
	/**
	 * Returns a boxed Long, so unboxing a null result throws NullPointerException.
	 */
	Long findProgBatchSeatConfigIdByAdmissionId(Long admissionId);
}

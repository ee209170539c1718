/*
 * Declares the operations an implementation must provide around StudentCourseEnrollment records,
 * combining the generic entity operations inherited from GenericService with many specialised
 * lookups, updates, counts and document exports. Callers pass ids, dates, flags, DataListCriteria
 * paging and web-service models. They get back entities, untyped maps, model objects, counts, or
 * rendered bytes and HTTP responses. As an interface it holds no state and imposes no order of
 * calls. A few methods accept a Hibernate Session together with live entities, so an
 * implementation can work inside a unit of work the caller already holds.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.ProgramTransferModel;
import in.oblaro.academia.common.wsentity.StudentCourseEnrollmentReportModel;
import in.oblaro.academia.common.wsentity.TCCourseStudentModel;
import in.oblaro.academia.common.wsentity.WSAttendanceCourseVariantModel;
import in.oblaro.academia.common.wsentity.WSClassDistributionIntegrationModel;
import in.oblaro.academia.common.wsentity.WSCourseEnrollWithPayment;
import in.oblaro.academia.common.wsentity.WSCourseForCourseRegistration;
import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.common.wsentity.WSDateTime;
import in.oblaro.academia.common.wsentity.WSEnrolledCourseForIntegration;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.common.wsentity.WSHomeWorkAssignmentCourseFilter;
import in.oblaro.academia.common.wsentity.WSLegacyStudentCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSLmsCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPriorityEnrollment;
import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodDetails;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSStudentCoursePromoSummary;
import in.oblaro.academia.common.wsentity.WSStudentCourseReport;
import in.oblaro.academia.common.wsentity.WSTCCourseModel;
import in.oblaro.academia.common.wsentity.WSTimeTableConflict;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.OnlineCourseEnrollment;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.TransferCreditStatus;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.WSBlackBoardCourseStudentMappingModel;
import in.oblaro.academia.server.entity.WSCanvasCourseStudentMappingModel;
import in.oblaro.academia.server.entity.WSCanvasUserCourseDeenrollmentModel;
import in.oblaro.academia.server.model.AcademicProgramIntegrationModel;
import in.oblaro.academia.server.model.AttendanceCourseVariantModel;
import in.oblaro.academia.server.model.CapacityInfo;
import in.oblaro.academia.server.model.CourseListModel;
import in.oblaro.academia.server.model.DTEFModuleRegistrationModel;
import in.oblaro.academia.server.model.EnrollCompleteCourseModel;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.model.PreRequistieNotMetModel;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.model.SpecializationEnrollmentModel;
import in.oblaro.academia.server.model.StudentCourseEnrollBillingModel;
import in.oblaro.academia.server.model.StudentCourseEnrollMarkModel;
import in.oblaro.academia.server.model.StudentCourseEnrollmentModel;
import in.oblaro.academia.server.model.StudentCourseReport;
import in.oblaro.academia.server.model.StudentEnrollmentBlackboardModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.model.StudentUnenrollmentBlackboardModel;
import in.oblaro.academia.server.model.TransStatementAccountModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.Response;

import org.hibernate.Session;

/**
 * Any implementing class must also supply every member of GenericService bound to
 * StudentCourseEnrollment, so one object serves both the generic entity operations and the
 * specialised ones declared here.
 */
public interface StudentCourseEnrollmentService extends GenericService<StudentCourseEnrollment> {

	/**
	 * The return type is a boxed Integer, so null is a legal result, and assigning it straight to
	 * an int without a check can throw NullPointerException; the same holds for every other method
	 * here that returns a boxed Integer, Long, Float or Boolean.
	 */
	public Integer studentEnrollementCount(Long courseVariantId, Long periodId, Date date);

	public List<StudentCourseEnrollment> findAllCourseSectionStudentList(DataListCriteria criteria, Long id, Long sectionId, Long periodId);

	public Long findTotalCountStudentsUsingCourseId(Long id);

	/**
	 * Rows come back as raw Map, which carries no key or value types, so callers must know the key
	 * names and cast each value themselves, and the compiler cannot catch a wrong key or a wrong
	 * cast.
	 */
	public List<Map> findAllPrograms(String name, String code, Long id, Long batchid, Long isId);

	public List<Map> findPeriodDetails(Long id, Long programId, Long batchId, Long admissionId);

	/**
	 * The declared result is plain Object, so callers must test or cast its runtime type before
	 * they can use it.
	 */
	public Object updateStudentDetails(List<StudentCourseEnrollment> studentEnrollmentList, Date claimableDate, Boolean isValidated, Boolean isResult);

	public Map getSelectedCoursesCreditSum(Long studentId, Long optionalCourses, Long repeatCourses);

	public StudentCourseEnrollment findByAdmissionVariantPeriodId(Long admissionId, Long creditVariantId, Long creditPeriodId, Long sectionId);

	public Long findMinNoOfCourseRemaining(Long admissionId, Long programId, Long periodId);

	public Float findMinNoOfCreditsToBeEarnedForProgram(Long admissionId, Long periodId, Long programId);

	public Integer deleteAllByPeriodAdmissionCourse(Long periodId, Long admissionId, Long courseVariantId);

	/**
	 * Fourteen positional parameters, including eight Booleans in a row, mean that swapping two
	 * flags still compiles, so call sites must follow this exact order.
	 */
	public void create(Long variantId, Long admissionId, Long sectionId, Long fromPeriodId, String ruleType, Boolean isRegular, Boolean isOptional,
			Boolean isAuto, Date effectiveDate, Boolean isCredited, Boolean isValidated, String remarks, Boolean isBilling, Boolean isAcadamics);

	public Map getVariantDetails(Long periodId, Long programId, Long batchId, Long admissionId);

	public List<Map> getPastPeriodRecord(Long periodId, Long programId, Long batchId);

	public List<StudentCourseEnrollment> findAllAdmissionDetailsAndStudentDetails(Long periodId, String from, String till);

	public List<Map> findAllStudentListByCourseVariantId(Long periodId);

	public void deleteByPeriodAdmissionVariant(Long periodId, Long admissionId, Long courseVariantId);

	/**
	 * Each result element maps String keys to raw Set values, so the element type of each set is
	 * unchecked and callers must cast what they take out of it.
	 */
	public List<Map<String, Set>> requestForCourses(List<WSCourseForStudentEnrollment> regularCourses,
			List<WSCourseForStudentEnrollment> optionalCourses, List<WSCourseForStudentEnrollment> backLogCourses, Long admissionId, List<Long> periodIds,
			Long programId, Long batchId, Boolean isOnlineModuleRequest, Long campusId, Boolean isRegistration, Boolean isAlias,
			List<OnlineCourseEnrollment> nLineAliasConfigList, Boolean isAdditional);

	public List<Map> findAllStudentByCourseIdAndName(Long courseId, String name, Long programId, Long batchId, Long periodId, Long sectionId,
			Long detailfilter);

	public List<Map> getStudentList(Long sectionId, Date termId);

	public List<Map> findAllStudentListByCourseVariantIds(List<Long> courseIds, Long periodId, Long programId, Long batchId, Long courseId, String status);

	/**
	 * Overloaded with the four-argument getStudentsEnrolledInVariant further down, and Java picks
	 * between them by argument count and types. Unlike most flags in this interface,
	 * includeInactive is a primitive boolean, so it cannot be null.
	 */
	public List<Map> getStudentsEnrolledInVariant(Long courseVariantId, Long periodId, Long programId, Date sectionId, String campusId, String departmentId,
			boolean includeInactive, AttendanceType attendanceType, Long levelId, List<WSDateTime> dateTime, Long examCenterId, List<Long> facultyIds);

	public List<Map> findCourseOptedByStudent(Long admissionId, Long programId, Long periodId);

	public List<Map> getStudentListBySectionIds(String programId, Date periodId);

	public List<StudentCourseEnrollment> findAllOptionalCourseOptedByStudent(Long admissionId, Long periodId, Long programId);

	public List<StudentCourseEnrollment> findAllCourseOptedByStudent(Long admissionId, Long periodId, Long programId, Long batchId);

	public List<Map> findAllCoursesCompletedByStudents(List<Long> admissionIds);

	public List<Long> findAllActiveStatusStudents(Long periodId, Long programId);

	public List<Long> enrollStudentForMandatoryCourses();

	public StudentCourseEnrollment findByAdmissionVariantSection(Long admissionId, Long variantId, Long periodId, Long sectionId);

	public String updatePassFailCompletion(Long admissionId, Long courseId, Long periodId, String finalGrade, Boolean isCompletedCourse, Boolean isAttendance,
			Boolean isInternal, Long courseGradeId);

	public List<StudentCourseEnrollment> findCourseSectionOptedByStudent(Long admissionId, Long courseId, String sectionId);

	public List<StudentCourseEnrollment> gridData(Long studentId, Long programId, Long batchId, Long periodId, Long orderBy, Boolean count, DataListCriteria criteria);

	public String coursLevelFee();

	public boolean checkWhetherAdmissionAssociatedWithCourse(List<Long> courses, Long admissionId);

	/**
	 * Returns a String instead of throwing, so callers learn the outcome only by inspecting the
	 * returned text.
	 */
	public String denroll(List<StudentCourseEnrollment> enrollments, Long sectionId, Long courseId);

	/**
	 * The caller supplies the Hibernate Session along with already loaded Admission,
	 * CourseVariant, Section and configuration objects. The caller therefore owns that session's
	 * lifecycle, including any transaction, opening and closing.
	 */
	public String enroll(Admission admission, CourseVariant cv, Section section, ProgramBatchPeriodConfiguration p, Date enrollmentDate, Session session, Date effectiveDate);

	/**
	 * The two maps are keyed by Long ids, so the lookups an implementation makes into them use
	 * Long equality, not the identity of the entities themselves.
	 */
	public List<StudentCourseEnrollment> findOutCourses(ProgramBatchPeriodConfiguration p, Section section, Map<String, String> admMap, 
			Map<Long, Admission> admissionMap, Map<Long, CourseVariant> admissionVariantMap);

	public List<ProgramBatchPeriodConfiguration> findAllCurrentPeriods();

	public List<StudentCourseEnrollment> findAllBySection(Long sectionId);

	public List<NameValueModel> regenerateMarksheetJobChanges(Long periodId, List<Long> programId, List<Long> batchId);

	public List<StudentCourseEnrollment> getStudntsBasedOnCourseVariant(Long courseVariantId);

	public List<Map<String, String>> findAllStudentListByCourseVariantIdsWithStatus(Long studentId, Boolean isPass, Long programId, Long periodId,
			Long batchId, Long completeId);

	/**
	 * Returns raw Set values under String keys, the same untyped result shape used by the
	 * Optimized, New, ForSR and Legacy enrollment variants below.
	 */
	public Map<String, Set> enrollStudentsInCourseVariant(List<WSStudentCourseEnrollments> enrollments);

	/**
	 * Takes the same four leading arguments as deEnrollStudentsInCourseVariantForSR, and adds a
	 * ProgramTransferModel as a fifth.
	 */
	public String deEnrollStudentsInCourseVariant(List<WSStudentCourseEnrollments> enrollments, Boolean isForced, Boolean isBilling, String remarks,
			ProgramTransferModel programTransferModel);

	public List<Map<String, String>> findAllStudentListByForCourseSection(DataListCriteria criteria, Long periodId, Long programId,
			Long batchId, Long sectionId, Long courseId, Long isCompleted, Long isActive, String data, Long sectionVariantId, String sectionType, String department,
			String status);

	/**
	 * Takes seventeen arguments, with DataListCriteria for paging placed in the middle of the
	 * filters rather than at the end.
	 */
	public List<RosterReportModel> findAllRosterReport(List<Long> courseType, Long periodId, Long programId, Long batchId, Long courseId, Long sectionId,
           Long sectionVariantId, Long sectionType, Long department, Long source, Long courseRegistrationType, Long status, DataListCriteria criteria, Long examCenterId, Long campusId, List<Long> items, Boolean isCompleted);

	/**
	 * The count companion takes the same filter arguments in the same order, minus
	 * DataListCriteria, so a paged grid should pass identical filter values to both methods. The
	 * primitive long return cannot be null.
	 */
	public long findAllRosterReportCount(List<Long> courseType, Long periodId, Long programId, Long batchId, Long courseId, Long sectionId,
			Long sectionVariantId, Long sectionType, Long department, Long source, Long courseRegistrationType, Long status, Long examCenterId, Long campusId, List<Long> items, Boolean isCompleted);

	public List<NameValueModel> findByPeriodIdAndSectionIdAndSectionType(Long periodId, Long templateId, String isActive);

	/**
	 * This four-argument overload shares its name with the twelve-argument form above; a call with
	 * four arguments resolves here.
	 */
	public List<Map> getStudentsEnrolledInVariant(Long courseVariantId, Long periodId, Long sectionId, Date date);

	public List<StudentCourseEnrollment> findCourseVariantBySectionIdAndCourseCode(String programId, Long batchId);

	public List<Map> getEnrollments(List<Long> admIds, List<Long> cVIds);

	public List<StudentCourseEnrollment> findUnExaminedCoursesForStudent(Long admissionId, Long programId, Long periodId);

	public List<Map> findAllStudentsListByCourseVariantId(List<Long> studentIds);

	public List<NameValueModel> eligibleStudentForEvent(Long programId, Long batchId, Long periodId, Long courseId, String event, Long sectionId, Long courseEnrollmentType, Long campusId);

	public List<WSStudentCourseReport> findStudentCourseReport(Long student, Long campusId, Long programId, Long batchId,
			Boolean data, Boolean status, Boolean courseRegistration, DataListCriteria criteria);

	/**
	 * The map is keyed by StudentCourseEnrollment objects, so finding a value depends on how that
	 * entity defines equals and hashCode. The Boolean flag comes last, after the map.
	 */
	public List<ExaminationResult> saveStudentForTransferCredits(List<StudentCourseEnrollment> list, Long id, Map<StudentCourseEnrollment, Double> map, Boolean gradePointAverages);
	/**
	 * Like enroll, this takes a caller-owned Hibernate Session, so the work it does is tied to
	 * that session's state and any transaction open on it.
	 */
	public void findOutSpecializedCourses(ProgramBatchPeriodConfiguration periodConfiguration, Section section, Session session, Date fromDate, Date toDate);

	/**
	 * Returns the generated document as a raw byte array, leaving the content type and any HTTP
	 * wrapping to the caller.
	 */
	public byte[] generateCourseRosterReports(ExportDocumentData exportData);

	/**
	 * The only method in this interface that declares a checked exception, so every caller must
	 * catch Exception or declare it. It returns a ready JAX-RS Response rather than bytes.
	 */
	public Response generateCourseEnrollmentPdfReport(ExportDocumentData exportData) throws Exception;

	/**
	 * The Boolean count parameter sits alongside DataListCriteria in the same call, so one method
	 * can serve both a row request and a count request.
	 */
	public List<TCCourseStudentModel> findTotalTransferCreditStudentWise(List<Long> courseId, Long periodId, Long programId, Long batchId, Long id, Long studentId, Long sectionId,
			DataListCriteria criteria, Boolean count, Boolean isTransferCredit);

	public List<TCCourseStudentModel> findCourseTransferCredit(List<Long> courseId, Long periodId, Long programId, Long batchId, Boolean count, Boolean isTransferCredit, DataListCriteria criteria);

	public List<WSNameValue> findCoursesByStudentId(Long userId, String name, Long programId, Boolean isActive, Long studentId);

	public StudentCourseEnrollment findUniquenessForTransferCredit(Long period, Long courseid, Long admissionId, Long periodId);

	public List<Map> findFuturePeriodDetails(Long periodId, Long programId, Long batchId, Long admissionId);

	public boolean checkWhetherAdmissionAssociatedWithCourseAtComponentLevel(List<Long> courses, Long admissionId);

	public Date enrollIntoPBSMandatoryCourses();

	public List<Long> getEnrollmentAfterDate(Date forfeit);

	/**
	 * Its count companion, getStudentCourseEnrollmentReportListCount, does not line up with it
	 * position by position: the counts take List<Long> where this takes Long, and the other way
	 * round. Arguments therefore cannot be forwarded in the same order.
	 */
	public List<StudentCourseEnrollmentReportModel> getStudentCourseEnrollmentReportList(List<Long> courses, List<Long> periodId, List<Long> programId,
			List<Long> batchId, Long admissionId, Long totalCampusId, Long pastRecords, DataListCriteria criteria, Long examCenterId, Boolean subList, String enrolledStatuses) ;

	public byte[] generateStudentCourseEnrollmentReports(ExportDocumentData exportData);

	public void deEnrollFromCurrentSection(List<Long> ids, Long SectionId, Boolean currentOfferedCourse);

	public Set<Long> addEnrollmentRecords(List<WSNameValue> arrayList, Admission admission, Section section, ProgramBatchPeriodConfiguration periodConfiguration);

	public void updateEnrolledCourseResult();

	public String deEnrollCourseRegistration(List<WSStudentCourseEnrollments> enrollments, Boolean isForced, Boolean isBilling, String remarks);

	public Long getStudentCurrentEnrollment(StudentTransferModel transferModel, Long programId, ExecutionDetail courseId, Boolean sourceProgramId, String requestId);

	public List<SpecializationEnrollmentModel> getStudentSpecializationCourseEnrollment(Long periodId);

	public List<Map> findAdmissionOfCourseEnrollmentOfCourses(Long periodId, List<Long> courseId, Long batchId);

	public StudentCourseEnrollment findByAdmissionVariantSectionOfExitDateNotNull(Long admissionId, Long courseVariantId, Long sectionId);

	public List<StudentCourseEnrollment> findAllStudents(Long periodId, Long sectionId, Long courseId);

	public Map<Long, List<WSTimeTableConflict>> getConflictVariantList(Long admissionId, Long periodId);

	public String bidForCourses(List<WSCourseForCourseRegistration> sections, Long admissionId, Long periodId, Long programId, Long batchId);

	public List<WSNameValue> getStudentEnrollCourseAndSection(String admissionIds, Long courseRegistrationType, Boolean isActive, Long entryPeriodId, Long targetPeriodId, Long startDate,
			Long endDate, Long sectionId);

	public Long getCourseEnrollementCount(Long sectionId, Long periodId);

	public List<NameValueModel> getStudentInFacultyParamterCourses(String courseVariantId, List<Long> programId, Long batchId, Long periodId, Long facultyId,
			Long campusId, Long departmentId, Long semesterId, Long regularCourses, Long optionalCourses, Long repeatCourses, Long graduateCourses, Long backLogCourses,
			Long sectionId);
	
	/**
	 * Has the same parameter list as getStudentEnrolledCourseVariantsNew further down; the two
	 * differ only in returning AttendanceCourseVariantModel instead of
	 * WSAttendanceCourseVariantModel.
	 */
	public List<AttendanceCourseVariantModel> getStudentEnrolledCourseVariants(String programId, Long batchId, Boolean isActive, List<Long> courseId, Long periodId,
			Long admId, Long sectionId, Long role, Long defaultCourseTermId, Long sectionVariantId);

	public List<StudentCourseReport> findStudentPortalCourseReport(Long admissionId, Long courseId, Long programId, Long batchId, Long periodId, Boolean isActive,
			Boolean isCompleted, Boolean isPassed, List<Long> courseIds, DataListCriteria criteria);

	public List<CourseListModel> findStudentOptedCourses(Long admissionId);

	public List<NameValueModel> getStudentEnrolledCourseSection(Boolean isActive, List<Long> courseIds, Long periodId, Long studentId, Long courseId);

	public List<Map> findAssignmentDetailGrid(List<Long> courses);

	public Float getCompletedCreditCount(Long admissionId);

	/**
	 * Overloaded with getCompletedCourseCount(Set<Long>), which returns a different type. A
	 * literal call such as getCompletedCourseCount(null) will not compile, because null fits both
	 * Long and Set<Long> and neither overload is more specific.
	 */
	public List<StudentCourseEnrollment> getCompletedCourseCount(Long admissionId);

	public List<StudentCourseEnrollment> findOfferedYearlyCourseEnrollment(Long allEnrolledPeriodsOfProgramAndPeriod, List<Long> notYetEnrolledCourseVariantIds,
			List<Long> notYetEnrolledAdmissionIds);

	/**
	 * Results come back keyed by Long id with Integer values, so a missing key yields null from
	 * get rather than zero.
	 */
	public Map<Long, Integer> getStudentCourseEnrollment(List<Long> applicableAdmissionIds, List<Long> scopePeriodIds, List<Long> scopeVariantIds);

	public Set<Long> findTransferCreditStudents(Long periodId);

	public List<StudentCourseEnrollment> findStudentsEnrolledBySectionId(Long sectionId, Boolean isActive , Boolean sourceVariantIds);

	public List<Long> unEnrollOfStudents(List<Long> sourceVariantIds);

	public StudentCourseEnrollment findByAdmissionPeriodCourse(Long admId, Long periodIds, Long courseIds);

	public String updateStudentCourseEnrollmentMidtermGradeMarks(List<StudentCourseEnrollment> enrollments2);

	public List<Map> findByAdmissionAndPeriodId(Long admissionId, Long periodId);

	public Set<String> findStudentCourseEnrollmentDetails(Long admId, Long periodId, List<Long> courseIds);

	public List<Map> findStudentCourseEnrollmentDetailsForTransferCredit(Long admId, Long periodId, List<Long> courseIds);

	/**
	 * Returns nothing, so any effect of this method shows up only through state the implementation
	 * changes.
	 */
	public void courseLevelFeePeriodFee(ProgramBatchPeriodConfiguration p, List<StudentCourseEnrollmentModel> enrollments);

	public List<StudentCourseEnrollment> findForStudentCourseEnrollmentAutoBillingJob(Long periodId, Long admRefId);

	public Long unEnrollStudentForDirectTransfer(Long admissionId, Long programTransferId, String remarks,ProgramTransferModel programTransfer);

	public byte[] generateProofOfRegistrationReports(ExportDocumentData exportData);

	public List<StudentCourseEnrollment> findStudentsByCourseVariantAndSectionId(DataListCriteria criteria, Long variantId, Long sectionId);

	public List<WSCourseEnrollWithPayment> getCourseEnrollmentList(Long admissionId, Long periodId, List<Long> ids, Long paymentModeId, Boolean isPayable);

	public List<Map> findBillsByadmissionandPeriodId(Long admissionId, Long periodId);

	public Integer findRepeatCourseCountByAdmissionId(Long admId, Long periodId, Long courseId);

	/**
	 * Takes a set of Long ids alongside a single enrollment entity, and returns nothing to report
	 * success or failure.
	 */
	public void billCreationProcess(Set<Long> enrollmentIds, StudentCourseEnrollment studentEnrollment);

	public List<String> findCourseRegistrationReminderForWhatsapp();

	public Map<Long, List<StudentEnrollmentBlackboardModel>> findStudentEnrollmentForBlackboard();

	/**
	 * Like studentCourseEnrollmentForStudentPortalPayU and
	 * studentCourseOnlineEnrollmentForStudentPortal, this returns plain Object, so callers must
	 * check the runtime type before using it. It takes ten positional parameters, six of them
	 * Booleans.
	 */
	public Object studentCourseEnrollmentForStudentPortal(List<WSEnrollment> courses, Long admissionId, List<Long> optionalCourses, Long repeatcourses, Long baxklogCourses,
			Boolean isPayable, Boolean isRetry, Boolean data, Boolean isMail, Long defaultPeriod);

	/**
	 * Takes the same enrollment list as enrollStudentsInCourseVariant, plus a Long-to-Long map
	 * supplied by the caller.
	 */
	public Map<String, Set> enrollStudentsInCourseVariantOptimized(List<WSStudentCourseEnrollments> enrollments,Map<Long,Long> admissionAcdemicTermMap);

	/**
	 * Extends the Optimized signature with a second Long-to-Long map, passed as the last argument.
	 */
	public Map<String, Set> enrollStudentsInCourseVariantNew(List<WSStudentCourseEnrollments> enrollments,Map<Long,Long> admissionAcdemicTermMap, Map<Long, Long> variantAndCourseIdMap);

	public List<StudentCourseEnrollment> getMoodleStudntsBasedOnCourseVariant(Long courseVariantId, Date enrolDate);

	public List<WSEnrolledCourseForIntegration> getEnrolledCoursesForStudent(String courseType, String externalRefId, String programCode,
			Date fromDate, Date toDate, Long periodId, String batchCode);

	public List<WSEnrolledCourseForIntegration> getEnrolledStudentsForCourse(Long periodId, Long courseId, String courseType, String externalRefId, String programCode,
			String batchCode, String schoolCode, String gradeId);

	public void getEnrolledForCoursesSQSEvent(Set<Long> courseIds, String admIds, String periodIds);

	public List<AcademicProgramIntegrationModel> getStudentAcademicProgramDetail(Date courseTypeId, Date admIds, Long programId);

	public List<NameValueModel> findStudentsCountInCourseVariantsForRegistration(Set<Long> courseVariantIds, List<Long> periodIds, Boolean isReg);

	public String payAndEnrollRequest(List<WSCourseForStudentEnrollment> regularCourses, List<WSCourseForStudentEnrollment> optionalCourses, List<WSCourseForStudentEnrollment> backLogCourses,
			Long admissionId, List<Long> periodIds, Long programId, Long batchId, Boolean isOnlineModuleRequest, Long campusId, Boolean isRegistration);

	public Object studentCourseOnlineEnrollmentForStudentPortal(List<WSEnrollment> enrollments, Long admissionId, Long programBatchPeriodConfigurationId,
			Long acadamicCalenderTemplateId, Boolean isModuleEnrollmentAllowed, Boolean isModuleEnrollmentChargable, Boolean isCalculateFeePlan);

	public List<NameValueModel> findRepeatCoursesByAdmissionAndCVId(Long admId, List<Long> periodIds);

	public Integer findRepeatCourseCount(Long admissionId, Long periodId);

	public Set<Long> studentCourseEnrollmentForAdditionalCourse(List<WSEnrollment> courses, Long admissionId, List<Long> courseIds, Long repeatcourses, Long baxklogCourses,
			Boolean isPayable, Boolean isRetry, Boolean data);

	public List<NameValueModel> findProgramBatchPeriodForCancelledSession(Long programId);

	public List<NameValueModel> findCourseForCancelledSession(List<Long> ids, Long programId, String sectionId);

	public List<Long> getcancleSessionCourseByProgramBatchId(Long courseVariantId, Long sectionId, Long periodId, Long programId);

	public Map<Long, List<User>> findStudentAndParentsCBSBySectionIds(Boolean isAlumni, Boolean isStatus, List<Long> sectionIds);

	public List<TransStatementAccountModel> getStudentDetailByPeriodIdAndAdmissionId(TransStatementAccountModel admissionId, Long periodId, Long Id);

	public Map<Long, List<StudentUnenrollmentBlackboardModel>> findStudentUnenrollmentForBlackboard();

	/**
	 * Returns a positional Object array, so callers must know what each index holds and cast every
	 * element.
	 */
	public Object[] getEnrollStudentCourseANDCreditCountByStudentAndPeriodId(Long studentId, List<Long> periodIds);

	public Object studentCourseEnrollmentForStudentPortalPayU(List<WSEnrollment> enrollments, Long admissionId, List<Long> optionalCourses, Long repeatcourses,
			Long baxklogCourses, Boolean isPayable, Boolean isRetry, Boolean data, List<OnlineCourseEnrollment> onlineCourseEnrollments, Boolean isMail);

	public Map<String, Set> enrollStudentsInCourseVariantForSR(List<WSStudentCourseEnrollments> enrollments);

	/**
	 * Matches deEnrollStudentsInCourseVariant without the trailing ProgramTransferModel, and has
	 * exactly the same parameters as deEnrollCourseRegistrationForSR.
	 */
	public String deEnrollStudentsInCourseVariantForSR(List<WSStudentCourseEnrollments> enrollments, Boolean isForced, Boolean isBilling, String remarks);

	public String deEnrollCourseRegistrationForSR(List<WSStudentCourseEnrollments> enrollments, Boolean isForced, Boolean isBilling, String remarks);

	/**
	 * multiLevelCourse is a primitive boolean while most flags here are boxed, so callers cannot
	 * pass null for it.
	 */
	public List<Long> getAllPassedCourseIds(Long studentId, Long program, List<Long> courseIds, Long sourcePeriodId, boolean multiLevelCourse, List<Long> cvIds);

	/**
	 * The input map takes Long keys to lists of Long, and the method returns a single model object
	 * rather than a list.
	 */
	public StudentCourseEnrollMarkModel findStudentCourseEnrollmentForTransferCredit(Map<Long, List<Long>> map);

	public Map<String, Set> enrollLegacyStudentsInCourseVariant(List<WSLegacyStudentCourseEnrollments> enrollments);
	
	public List<EnrollCompleteCourseModel> findAllOptedCourseExceptCurrentPeriod(Long studentId, Long currentPeriod,  Boolean withPeriodDetails, List<Long> courseIds, Long programId);

	public List<StudentCourseEnrollment> findDetailsByAndPeriodIdList(List<Long> batchIds, List<Long> periodIds, List<Long> admissionIds);

	public List<PeriodBasicModel> findEnrolledCoursesByPeriodId(List<Long> admIds, List<Long> periodIds, List<Long> batchIds);

	public List<Map> findAllOptedCourseForPreRequisites(Long admissionId, Long programId, Boolean withAlsoName,  Long courses);

	public List<WSClassDistributionIntegrationModel> getClassDistributionList(String facultyIds, String responseId);

	public Map findEnrolledRepeatBackLogByadmissionId(Long admissionId, List<Long> periodIds);

	public List<NameValueModel> getStudentEnrolledInCourseVariant(Date lastProcessedTime);

	public List<NameValueModel> findAllStudentListByCourseVariantIdForBB(List<Long> courseVariantIds);

	public Admission findAdmissionIdBasedOnModuleEnrollment(List<Long> courseVariantIds, Boolean isReg);

	public String updateExamCenter(List<WSStudentCourseEnrollments> enrollments);

	public List<DTEFModuleRegistrationModel> getDTEFModuleRegistrationGridData(List<Long> programId,  Long courseVariantId, Long periodId, Long batchId, String from, String to,String sortOrder, Date registrationStartDate, Date registrationEndDate, Long sectionId, Long sectionVariantId);

	public List<WSBlackBoardCourseStudentMappingModel> getStudentEnrolledInCourseVariantBB();

	public List<PeriodBasicModel> findEnrolledCoursesByPeriod(String searchText, List<Long> admIds, List<Long> periodIds, List<Long> batchIds, List<Long> courseIds, Long permissionId);

	public List<PeriodBasicModel> findEnrolledStudentsByPeriodAndCourses(String isTransfer, String data, List<Long> batchIds, List<Long> periodIds, List<Long> programIds, List<Long> admIds,
			Long permissionId);

	/**
	 * Eleven parameters, with two separate List<Long> filters placed next to each other, so
	 * swapping them still compiles.
	 */
	public List<PreRequistieNotMetModel> findPreRequisteReportForEnrolledStudent(List<Long> courseIds, Long periodId, Long programId, List<Long> batchId,
																				 List<Long> periodIds, List<String> batchIds, List<Long> admIds, DataListCriteria criteria,
																				 Boolean isAlias, List<Long> isId,List<Long> courseids);

	public List<WSCanvasCourseStudentMappingModel> getStudentEnrolledInCourseVariantCanvas();

	public List<WSCanvasUserCourseDeenrollmentModel> getEligibleUsersForDeenrollment();

	public List<StudentCourseEnrollment> findAllEnrolledCoursesByStudent(Long studentId, Long periodId);

	/**
	 * Returns a primitive long, so an empty result comes back as a number and never as null.
	 */
	public long getStudentCourseEnrollmentReportListCount(List<Long> courseId, List<Long> programId, List<Long> batchId, List<Long> admissionId, Long isId,
			Long batchId2, Long periodId, DataListCriteria criteria, Long examCenterId, Boolean subList, String enrolledStatuses);

	public Long billCreationForStudentAdditionalCourseEnrollment(List<StudentCourseEnrollment> enrollments, Set<Long> enrollmentIds, Long admId, Long periodId, Long programIds,
			Long billIds);

	public List<FeePlanModel> additionalCourseEnrollBill(List<Long> courseIds, Long programFeePlanId, Long salesTaxAmount);

	public void generateAdditionalBills(List<WSEnrollment> courses, Long admissionId, Long programBatchPeriodConfigurationId, Long sourcePeriodId, Set<Long> enrolledCourses);

	public List<Long> findCourseEnrollmentDetailsForTransferCredit(Long admId, Long periodId, List<Long> courseIds);

	public List<TCCourseStudentModel> findTransferCreditByAdmissionAndCourseIdFromSCE(Long programacadcalTmplID, Long courseid);

	/**
	 * Differs from the parameters of findTotalTransferCreditStudentWise: it drops the Boolean
	 * count flag and adds an isCompleted Boolean at the end.
	 */
	public long findTotalTransferCreditStudentWiseTotalCount(List<Long> courseIds, Long periodId, Long programId, Long batchId, Long id,
			Long studentId, Long sectionId, DataListCriteria criteria, Boolean isTransferCredit, Boolean isCompleted);

	public ExamEligibleStudentModel findByAdmissionOrStudentOrExternalRefAndCourseVariantIds(Long admId, Long source, List<Long> cvIds, Long periodId, Long admSourceId,
			Long sourcePeriodId);

	public long findSameCourseEnrollmentForSameAcademicTerm(Long admissionId, Long applied, Long semsterId);

	/**
	 * The returned map pairs Long keys with Double amounts; a missing key gives null from get, not
	 * zero.
	 */
	public Map<Long, Double> findByBillHeaderId(Long billHeaderId);

	public void saveStudentForTransferCreditsForAutotionIC(List<WSTCCourseModel> tccModelList, List<TransferCreditStatus> statuses);

	public List<WSNameValue> findStudentEnrollCourseStatus(Long sourceAdmissionId, Long admissionId, List<Long> periodIds, Boolean isStudent);

	/**
	 * The Set<Long> overload of getCompletedCourseCount. It returns WSStudentCoursePromoSummary
	 * rows and sits with getEnrolledCourseCount and getCompletedCourseCredit, which take the same
	 * argument type.
	 */
	public List<WSStudentCoursePromoSummary> getCompletedCourseCount(Set<Long> applicableAdmIds);

	public List<WSStudentCoursePromoSummary> getEnrolledCourseCount(Set<Long> applicableAdmIds);

	public List<WSStudentCoursePromoSummary> getCompletedCourseCredit(Set<Long> applicableAdmIds);

	public StudentCourseEnrollment findLastEnrollmentDetailsForYearlyModules(Long sourceAdmissionId, Long sourcePeriodId, Long admId);

	public void mapBackLogCoursesForTransferCredit(List<WSEnrollment> sectionIds);

	public StudentCourseEnrollment findByAdmissionVariantSectionPatch(Long admissionId, Long courseVariantId, Long sectionId, Long admissionIds);

	public List<NameValueModel> findCommiteeCourseVariantByStudentId(List<Long> studentIds);

	public Map<Long, Long> findCourseEnrollmentCount(List<Long> courseIds, Long periodId);

	public List<StudentCourseEnrollBillingModel> findEnrollmentsforBilling();

	public List<StudentCourseEnrollBillingModel> findEnrollmentsForBillingBySceIds(Set<Long> enrollmentIds);

	/**
	 * A boxed Boolean result can be true, false or null, so testing it directly in an if condition
	 * can throw NullPointerException when null comes back.
	 */
	public Boolean isStudentCourseEnrollmentAlreadyDoneForLavyFees(Long admissionId, Long periodId);

	public List<WSCourseVariant> findCourseVarientOfEnrolledStudent(Long admissionId);

	public List<WSLmsCourseEnrollments> getLmsStudentCourseEnrollments(String courseType, String externalRefId, String programCode, String batchId,
			String externalRef, Date fromDate);

	public List<WSCourseVariant> findCourseVarientEnrolledStudent(Long admissionId);

	public List<WSHomeWorkAssignmentCourseFilter> getEnrolledCoursesForHomeWorkAssignment(Long admissionId, Long programId, Long batchCode, Long isId);

	public List<Map> findAllOptedCourseForPreRequisitesAlias(Long admissionId, Long programId, Boolean withAlsoName, Long courses,
															 List<Long> courseIds, Boolean isAdmissionId);

	public List<NameValueModel> getPeriodsByStudentIdsAndProgramIds(List<Long> studentIds, List<Long> program, String programIdType);

	/**
	 * Same parameter list as getStudentEnrolledCourseVariants, returning the WS model type
	 * instead.
	 */
	public List<WSAttendanceCourseVariantModel> getStudentEnrolledCourseVariantsNew(String programId, Long batchId, Boolean isActive, List<Long> courseId, Long periodId,
			Long admId, Long sectionId, Long role, Long defaultCourseTermId, Long sectionVariantId);

	public Integer getStudentsEnrolledInVariantandSection(Long courseVariantId, Date date, Long sectionId);

	public List<WSNameValue> findCourseEnrollPeriodByAdmissionId(Long admissionIds);

	public Boolean isStudentEnrolledInSpecializationCourseGroup(Long studentAdmId, List<Long> periodIds);

	public NameValueModel findCourseEnrollmentForModuleFee(Long admissionId, Long programBatchPeriodConfigurationId, Long acadamicCalenderTemplateId,
			Long algIds);

	public List<NameValueModel> findprogBatchPeriodByCourseAndAcademicTerm(String courseId, Long academicTermId, Long id, Long campusId,
			Long id2, Long batchId);

	/**
	 * A primitive long count, so zero rather than null stands for nothing found.
	 */
	public long findEnrollmentCountByAdmissionAndPeriodId(Long admissionId, Long periodId);

	public List<NameValueModel> enrolledCourseVariantForIncidentLoder(List<Long> courseIds);

	public NameValueModel findCourseEnrollmentForDeEnroll(Long admissionId, Long incident, Long batchId, Long programBatchPeriodConfigurationId);

	public Set<Long> findAdmissionIdByStudentCourseEnrollmentIds(List<Long> addFields);

	public Integer findStudentPortalCourseReportCount(Long admissionId, Long programId, Long batchId, Long period, Long courses, Boolean isOptionalDetails,
			Boolean isRepeatDetails, Boolean isBackLogDetails, List<Long> room);

	public List<WSStudentCourseReport> findStudentPortalCourseReportNew(Long admissionId, Long programId, Long batchId, Long period, Long courses,
			Boolean isOptionalDetails, Boolean isRepeatDetails, Boolean isBackLogDetails, List<Long> admissionIds, DataListCriteria criteria);

	public Integer findStudentCourseReportCount(Long id, Long admissionId, Long periodId, Long programBatchPeriodConfigurationId, Boolean term,
			Boolean sectionId, Boolean data);

	public List<WSPriorityEnrollment> getProgramBatchCourseForPriorityEnrollment(String programId, Long batchId, Long periodId, Long admId, Long sectionId, Long sectionVariantId);

	/**
	 * The inputs are sets of Long ids but the result is keyed by String, so callers cannot look
	 * entries up with a Long directly; the key format is set by the implementation.
	 */
	public Map<String, CapacityInfo> findSectionCapecityOfCourseVariants(Set<Long> courses, Set<Long> sectionIds);

	public ProgramBatchPeriodModel findAdmissionDataForSOA(Long id, Boolean isSOA);

	public List<WSProgramBatchPeriodDetails> findProgramsAndPeriodsDetailsByStudentId(Long studentId);

	/**
	 * Another boxed Boolean result, so null is possible here too, just as in the other
	 * Boolean-returning methods above.
	 */
	public Boolean getEnrolledCoursesByAmissionAndSetupId(Long admissionId, Long periodId);

}

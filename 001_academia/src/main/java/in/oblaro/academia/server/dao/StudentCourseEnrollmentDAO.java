/*
 * Declares the data-access contract for StudentCourseEnrollment records. It extends GenericDAO and
 * adds query, count and bulk-update operations, most of which filter by combinations of admission,
 * period, batch, program, course, variant and section identifiers. Several operations come in
 * matched groups that share a parameter list: a row query taking a DataListCriteria with a count
 * over the same filters, or a base query with a variant that widens one identifier to a list.
 * Results come back as the entity itself, as model or web-service entity classes, or as raw Map
 * rows whose keys are not fixed by these declarations. The interface holds no fields and sets no
 * call order of its own.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.CourseRelation;
import in.oblaro.academia.common.enumeration.MarkAttendanceSortBy;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentCourseEnrollmentReportModel;
import in.oblaro.academia.common.wsentity.TCCourseStudentModel;
import in.oblaro.academia.common.wsentity.WSAttendanceCourseVariantModel;
import in.oblaro.academia.common.wsentity.WSClassDistributionModel;
import in.oblaro.academia.common.wsentity.WSCourseEnrollWithPayment;
import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.common.wsentity.WSEnrolledCourseForIntegration;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.common.wsentity.WSHomeWorkAssignmentCourseFilter;
import in.oblaro.academia.common.wsentity.WSLmsCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPeriodCourseModel;
import in.oblaro.academia.common.wsentity.WSPriorityEnrollment;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollmentPdfReport;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSStudentCoursePromoSummary;
import in.oblaro.academia.common.wsentity.WSStudentCourseReport;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramRelatedCourse;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.WSBlackBoardCourseStudentMappingModel;
import in.oblaro.academia.server.entity.WSCanvasCourseStudentMappingModel;
import in.oblaro.academia.server.entity.WSCanvasUserCourseDeenrollmentModel;
import in.oblaro.academia.server.model.AcademicProgramIntegrationModel;
import in.oblaro.academia.server.model.AttendanceCourseVariantModel;
import in.oblaro.academia.server.model.CourseEnrollmentFinanceHoldModel;
import in.oblaro.academia.server.model.CourseEnrollmentModel;
import in.oblaro.academia.server.model.CourseGroupEnrollmentModel;
import in.oblaro.academia.server.model.DTEFModuleRegistrationModel;
import in.oblaro.academia.server.model.DegreeClassificationExportReportModel;
import in.oblaro.academia.server.model.EnrollCompleteCourseModel;
import in.oblaro.academia.server.model.EnrollmentSummaryReportGridModel;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.ExamSpecialGradeModel;
import in.oblaro.academia.server.model.ExaminationDashboardProgramWiseDetailsModel;
import in.oblaro.academia.server.model.LearningTargetModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.model.PreRequistieNotMetModel;
import in.oblaro.academia.server.model.ProgramBatchDetailsModel;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.model.SpecializationEnrollmentModel;
import in.oblaro.academia.server.model.StudentAcadmicHistoryModel;
import in.oblaro.academia.server.model.StudentCourseEnrollBillingModel;
import in.oblaro.academia.server.model.StudentCourseReport;
import in.oblaro.academia.server.model.StudentCourseSummary;
import in.oblaro.academia.server.model.StudentEnrollmentBlackboardModel;
import in.oblaro.academia.server.model.StudentEventMappingModel;
import in.oblaro.academia.server.model.StudentSDModel;
import in.oblaro.academia.server.model.StudentUnenrollmentBlackboardModel;
import in.oblaro.academia.server.model.TCCourseModel;
import in.oblaro.academia.server.model.WsProofOfRegistrationModel;
import in.oblaro.academia.server.msteams.Attendee;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Binds GenericDAO's two type arguments to StudentCourseEnrollment and Long, so anything
 * GenericDAO declares in terms of those type parameters is typed to enrollment entities and Long
 * keys here. Interface methods are implicitly public and abstract, so the explicit public on some
 * declarations below changes nothing about visibility.
 */
public interface StudentCourseEnrollmentDAO extends GenericDAO<StudentCourseEnrollment, Long> {

	/**
	 * Returns a boxed Integer, so a caller that unboxes the result gets a NullPointerException if
	 * an implementation returns null. sessionDate is a java.util.Date, which carries a time of day
	 * as well as a calendar date.
	 */
	public Integer studentEnrollementCount(Long courseVraiantId, Long studentId, Date sessionDate);

	/**
	 * Takes a DataListCriteria together with three Long filters. Because locationId and batchId
	 * are boxed, a caller may pass null for either; what null means is left to the implementing
	 * class.
	 */
	List<StudentCourseEnrollment> findAllCourseSectionStudentList(DataListCriteria criteria, Long courseVariantId, Long locationId, Long batchId);

	/**
	 * Returns a boxed Long for a single courseVariantId. Compare
	 * findTotalCountStudentsUsingadmissionId further down, which takes an admissionId as well as a
	 * variant id.
	 */
	Long findTotalCountStudentsUsingCourseId(Long courseVariantId);
	
	/**
	 * Returns raw Map rows, so each caller reads values by key and casts them itself; neither the
	 * keys nor the value types are declared here.
	 */
	List<Map> findAllPrograms(String name, String code, Long campusId, Long batchId, Long PeriodId);

	List<Map> findPeriodDetails(Long academicTermId, Long cohortId, Long programId, Long studentId);

	/**
	 * Takes a whole list of enrollment entities in one call and returns a String instead of void,
	 * so the caller receives a textual result for the batch as a whole.
	 */
	String updateStudentDetails(List<StudentCourseEnrollment> enrollment);

	/**
	 * The credit sum comes back as a Float, so it carries single-precision rounding; comparing it
	 * with an exact threshold via == may fail on values such as 0.1 increments.
	 */
	Float getSelectedCoursesCreditSum(Long periodId, Long admissionId, Long batchId);
	
	/**
	 * The CourseRelation enum argument chooses which relation between courses is queried, so one
	 * method serves every constant of that enum rather than one method per relation.
	 */
	List<Course> getCorrespondingCourses(Long equivalencePmp, Long exemptedId, CourseRelation courseRelation);

	/**
	 * Takes the same List<CourseVariant> argument as
	 * checkIfAtleastOneVariantIsCompletedForEachCourse below, but keys the learner by studentId
	 * while that method takes admissionId. Passing one identifier where the other is expected
	 * still compiles, since both are Long.
	 */
	Boolean checkIfAnyVariantIsCompleted(List<CourseVariant> courseVariants, Long studentId);

	/**
	 * Filters a caller-supplied list of course variants against one batch and one period.
	 * getMappedCourseVariantForBatchPeriodForRegistration is the counterpart that takes a list of
	 * program ids in place of the batch id.
	 */
	List<CourseVariant> getMappedCourseVariantForBatchPeriod(List<CourseVariant> entityList, Long batchId, Long periodId);

	/**
	 * Returns a boxed Boolean, so null is a possible third outcome alongside true and false and
	 * must be handled before unboxing.
	 */
	Boolean checkIfAtleastOneVariantIsCompletedForEachCourse(List<CourseVariant> courseVariants, Long admissionId);
	
	/**
	 * studyType is a boxed Boolean, so null can be passed as a value distinct from true and false;
	 * how a null flag filters the query is set by the implementation.
	 */
	public Long findCourseEnrolledRequestStatusForRegularOrAudit(Long periodId,Long admissionId,Boolean studyType);

	/**
	 * Single-row lookup by admission, variant, period and program.
	 * findByAdmissionVariantPeriodIdForRegistration takes the same arguments but with the period
	 * widened to a List<Long>.
	 */
	public StudentCourseEnrollment findByAdmissionVariantPeriodId(Long admissionId, Long courseVariantId, Long periodId, Long programId);

	Long findMinNoOfCourseRemaining(Long admissionId, Long periodId, Long batchId);

	public Float findMinNoOfCreditsToBeEarnedForProgram(Long periodId, Long admissionId, Long batchId);

	/**
	 * Returns an Integer, keyed by courseId. The similar deleteByPeriodAdmissionVariant below is
	 * keyed by courseVariantId and returns void, so only this variant gives the caller a value
	 * back.
	 */
	public Integer deleteAllByPeriodAdmissionCourse(Long periodId, Long admissionId, Long courseId);
	
	/**
	 * The boxed Boolean status lets callers pass null as well as true or false.
	 * findAllCoursesExemptedByStudentForRegistration is the counterpart that takes a list of
	 * admission ids.
	 */
	public List<Map> findAllCoursesExemptedByStudent(Long admissionId, Long periodId, Boolean status);

	/**
	 * Returns a single raw Map for one variant and one academic period, so callers read each field
	 * by key.
	 */
	public Map getVariantDetails(Long courseVarintId, Long academicPeriodId);

	/**
	 * Takes period and admission id lists and returns one raw Map for the whole set, rather than
	 * one row per admission.
	 */
	Map getPastPeriodRecord(List<Long> periodIds, List<Long> admissionIds);

	public List<Map> findAllCourseVariantsCorrespondingToAdmissionIdAndPeriodId(Long periodId, Long admissionId);
	
	public List<Map> findAllStudentListByCourseVariantId(Long courseVariantId);

	/**
	 * Sorting is passed as two plain Strings, sortBy and sortOrder, not as an enum, so the
	 * compiler does not check their values.
	 */
	public List<StudentCourseEnrollment> findAllAdmissionDetailsAndStudentDetails(Long admissionId, List<Long> studentIds, String sortBy, String sortOrder);

	/**
	 * Void delete keyed by period, admission and course variant; the caller gets no count or
	 * status back.
	 */
	void deleteByPeriodAdmissionVariant(Long periodId, Long admissionId, Long courseVariantId);
	
	List<ProgramRelatedCourse> getRelatedCoursesForBatch(Long batchId);
	
	/**
	 * Takes seven filters, the first a course id and the second a free-text name; the remaining
	 * five are boxed Longs that a caller may pass as null.
	 */
	List<Map> findAllStudentByCourseIdAndName(Long courseId, String name, Long periodId, Long programId,Long sectionId, Long admissionId, Long batchId);

	List<Map> getStudentList(Long courseVariantId, Date sessionDate);
	
	/**
	 * Combines paging criteria with a list of variant ids, five single-value Long filters and a
	 * free-text name.
	 */
	public List<Map> findAllStudentListByCourseVariantIds(DataListCriteria criteria, List<Long> courseVariantIds, Long periodId, Long batchId,
									Long locationId, Long admissionId, String name);
	
	/**
	 * Ordering is chosen through the MarkAttendanceSortBy enum instead of strings, so only that
	 * enum's constants are accepted.
	 */
	List<Map> getStudentsEnrolledInVariant(Long courseVariantId, Long periodId, Long admissionId,Date sessionDate, MarkAttendanceSortBy sortBy,Long batchId);
	
	public List<Map> findCourseOptedByStudent(Long admissionId, Long periodId, Long courseVariantId);
	
	/**
	 * Section ids arrive as one String rather than a List<Long>; the format of that String is
	 * fixed by the implementation, not by this signature.
	 */
	List<Map> getStudentListBySectionIds(String sectionIds, Date sessionDate);

	/**
	 * The enrollment type is passed as Long studType here, whereas
	 * findCourseEnrolledRequestStatusForRegularOrAudit uses a Boolean studyType.
	 */
	public List<StudentCourseEnrollment> findAllOptionalCourseOptedByStudent(Long admissionId, Long periodId, Long studType);

	public List<StudentCourseEnrollment> findAllCourseOptedByStudent(Long admissionId, Long periodId, Long batchId, Long typeId);

	/**
	 * Overloaded with findAllCoursesCompletedByStudents(Long, Boolean). Java picks the overload by
	 * argument count and types, so this one-argument form takes a List<Long> of admissions and has
	 * no completion flag.
	 */
	public List<Map> findAllCoursesCompletedByStudents(List<Long> admissionIds);

	public List<StudentCourseEnrollment> findAllActiveStatusStudents(Long courseId, Long batchId);

	/**
	 * Looks up enrollments by one section id alone, with no period or admission filter.
	 */
	public List<StudentCourseEnrollment> findAllBySection(Long SectionId);
	
	public List<StudentCourseEnrollment> findAllEnrollments(Long admission, Long period, Long variant);
	
	/**
	 * Keyed by studentId and periodId, while most lookups in this interface are keyed by
	 * admissionId.
	 */
	public List<StudentCourseEnrollment> findAllVariantByStudentId(Long studentId, Long periodId);

	/**
	 * Returns one summary model for a single enrollment id, not a list.
	 */
	StudentCourseSummary getStudentCourseSummary(Long enrollmentId);

	/**
	 * findUniqueness and findByAdmVariantSectionWithCurrentSectionFalse take the same four Long
	 * parameters in this same order. findByAdmissionVariantPeriodSectionId takes the same types
	 * but with period before section, so swapping arguments between these methods compiles
	 * silently.
	 */
	public StudentCourseEnrollment findByAdmissionVariantSection(Long admissionId, Long courseVariantId, Long sectionId, Long periodId);

	/**
	 * Takes three Longs; the third is named Id rather than sectionId, so its meaning comes only
	 * from the implementation.
	 */
	public StudentCourseEnrollment findByAdmissionVariantSectionOfExitDateNotNull(Long admissionId, Long courseVariantId, Long Id);

	/**
	 * Returns a Float credit total; getCompletedCreditCountForPromotion and
	 * getCompletedCreditCountForPromotionByPeriodIdList take different key combinations.
	 */
	public Float getCompletedCreditCount(Long periodId, Long batch, Long admissionId);

	/**
	 * Despite returning enrollment entities rather than a number, this overload shares its name
	 * with getCompletedCourseCount(Set<Long>), which returns WSStudentCoursePromoSummary rows. The
	 * argument count and types decide which one is called.
	 */
	List<StudentCourseEnrollment> getCompletedCourseCount(Long admissionId, Long periodId, Long sectionTypeId);

	List<StudentCourseEnrollment> findCourseSectionOptedByStudent(Long admissionId, Long periodId, String sectionType);

	List<StudentCourseEnrollment> findUnExaminedCoursesForStudent(Long admissionId, Long periodId, Long evalPlanId);

	List<StudentCourseEnrollment> findEnrollmentsForCourseLevelFee(Long admissionId, Long periodId, Long courseId);

	/**
	 * Takes a whole enrollment entity as the search key and returns a single entity, which may be
	 * null when nothing matches.
	 */
	StudentCourseEnrollment findRepeatingForRecord(StudentCourseEnrollment enrollment);

	List<StudentCourseEnrollment> findEnrollmentsForCourseSetFee(Long studentId);

	/**
	 * Two-argument overload of findAllCoursesCompletedByStudents: one admission id plus a boxed
	 * Boolean completion flag.
	 */
	List<Map> findAllCoursesCompletedByStudents(Long admissionIds, Boolean isCompleted);

	List<StudentCourseEnrollment> findAllCoursesToBeRepeated(Long admissionIds);

	/**
	 * Grid query combining six key filters, a primarySectionType flag and paging criteria.
	 */
	List<StudentCourseEnrollment> gridData(Long admissionId, Long periodId, Long batchId, Long courseId, Long sectionId, Boolean primarySectionType,
			DataListCriteria criteria);

	/**
	 * Returns ExaminationDashboardProgramWiseDetailsModel rows; studentIds narrows the result to a
	 * list of students in addition to the single-value filters.
	 */
	List<ExaminationDashboardProgramWiseDetailsModel> findAllStudentForEvaluationResult(DataListCriteria criteria, Long periodId, Long batchId, Long evalPlanId,
			Long programId, List<Long> studentIds, Long courseId);

	/**
	 * Returns a primitive boolean, so unlike the Boolean methods here it can never be null.
	 * checkWhetherAdmissionAssociatedWithCourseAtComponentLevel has the same signature.
	 */
	boolean checkWhetherAdmissionAssociatedWithCourse(List<Long> admissionIds, Long courseId);

	List<StudentCourseEnrollment> listForGetingCurrentSection(List<Long> entityIds);

	/**
	 * Takes a course id with admission and section id lists and returns name-value pairs.
	 */
	List<NameValueModel> regenerateMarksheetJobChanges(Long courseId, List<Long> admissionIds, List<Long> sectionIds);

	List<StudentCourseEnrollment> getStudntsBasedOnCourseVariant(Long sectionId);

	/**
	 * Single-course variant of the exam-eligibility lookup; findAllByEvalPlanIdByLoader returns
	 * the same model type but takes lists of periods and courses plus further filters.
	 */
	List<ExamEligibleStudentModel> findAllByEvalPlanId(Long evaluationPlanId, Long sctionId, Long periodId, Long batchId, Long courseId, Long mergedCourseId);

	/**
	 * batchDate is a java.util.Date and is paired with paging criteria.
	 */
	List<StudentEventMappingModel> findAllWhichIsNotMappedWithExam(Date batchDate, DataListCriteria criteria);

	/**
	 * Besides DataListCriteria, sorting is also passed as separate sortBy and sortDir strings.
	 * unpaidAdmissionIds is a Set, so it holds no duplicate ids.
	 * findAllStudentListByForCourseSectionAndPeriodId is a similar query keyed by section type and
	 * exam instead of section and batch.
	 */
	List<CourseEnrollmentFinanceHoldModel> findAllStudentListByForCourseSection(DataListCriteria criteria, Long courseId, Long sectionId, Long periodId, Long batchId, Set<Long> unpaidAdmissionIds, String searchText, Long programIds,String sortBy, String sortDir);

	List<StudentCourseEnrollment> findAllEnrollmentByPeriod(Long id, Long admissionId, Boolean active);
	
	List<Map> findByCourseVariantId(Long courseVariantId);

	/**
	 * Paged roster query. findAllRosterReportCount takes the same filters in the same order except
	 * for the DataListCriteria, so a page and its total can be requested with matching arguments.
	 */
	List<RosterReportModel> findAllRosterReport(List<Long> admissionIds, Long periodId, Long batchId, Long locationId, Long courseId, Long sectionId, Long sectionTypeId, Long classroomId,
						Long courseVariantId, Long studyModelId, Long campusId, Long departmentId, DataListCriteria criteria, Long studentRosterStatus, Long studentStatus, List<Long> moduleIds,
						Boolean showHoldAbility);
	
	/**
	 * Returns a primitive long, so the count is never null; it omits the criteria argument that
	 * findAllRosterReport takes.
	 */
	long findAllRosterReportCount(List<Long> admissionIds, Long periodId, Long batchId, Long locationId, Long courseId, Long sectionId, Long sectionTypeId, Long classroomId,
			Long courseVariantId, Long studyModelId, Long campusId, Long departmentId, Long studentRosterStatus, Long studentStatus, List<Long> moduleIds, Boolean showHoldAbility);

	List<Map> findRemovedStudentsByVariantId(Long sectionId);

	/**
	 * The section type is passed as a String subType here, while other methods take a Long
	 * sectionTypeId.
	 */
	List<NameValueModel> findByPeriodIdAndSectionIdAndSectionType(Long id, Long sectionId, String subType);

	/**
	 * Looks up by section code as a String together with a course id, not by numeric section id.
	 */
	List<StudentCourseEnrollment> findCourseVariantBySectionIdAndCourseCode(String sectionCode, Long courseId);

	/**
	 * Counts per variant for a single period. The ForRegistration form takes a list of periods,
	 * and the ForPriorityEnrollment form returns a Map<String, Long> instead of name-value rows.
	 */
	List<NameValueModel> findStudentsCountInCourseVariants(Set<Long> variantId, Long periodId, Boolean regular);

	/**
	 * Takes admission and period id lists plus a boxed isActive flag that may be null.
	 */
	List<Map> getEnrollments(List<Long> admissionIds, List<Long> periodIds, Boolean isActive);


	/**
	 * Returns a Byte, so the attempt value fits the range -128 to 127 and may be null.
	 */
	Byte findExamAttempt(Long eventId, Long admission);

	List<NameValueModel> findByAdmissionIdsAndCourseIds(List<Long> admissionIds, List<Long> courseIds);

	/**
	 * Although named as a count, this returns enrollment entities, not a number;
	 * findAllEnrollStudentsCount has the same Set<Long> parameter and return type.
	 */
	List<StudentCourseEnrollment> findStudentCount(Set<Long> variantIds);

	List<Map> findAllStudentsListByCourseVariantId(List<Long> courseVariantIds);

	/**
	 * The location filter is a single Long despite its plural name, and the section type is a
	 * String.
	 */
	List<EnrollmentSummaryReportGridModel> enrollmentSummaryReportGrid(List<Long> reportValueNames, Long locationIds, String sectionType);

	/**
	 * The whole ExamSpecialGradeModel is the filter, so which fields narrow the result is set by
	 * the implementation.
	 */
	List<StudentCourseEnrollment> findAllSpecilalGradeStudent(ExamSpecialGradeModel specialGrade);

	/**
	 * Eight filters; the grade type is a String, all others are boxed Longs.
	 */
	List<NameValueModel> eligibleStudentForEvent(Long periodId,Long programId,Long batchId,Long eventId, String gradeType, Long sctionId, Long mergedCourseId,Long evalPlanId);

	/**
	 * Paged form returning StudentCourseReport. findStudentCourseReportNew and
	 * findStudentCourseReportCount replace criteria with an isPassed flag and share their seven
	 * parameters with each other.
	 */
	List<StudentCourseReport> findStudentCourseReport(Long admissionId, Long periodId, Long batchId, Long courseId, Boolean primarySectionType,
			Boolean status, DataListCriteria criteria);
	
	List<TCCourseModel> findAllAvailableAndOptedCourse(Long programId,Long periodId);

	/**
	 * Same parameter list and order as findByAdmissionVariantSection.
	 */
	StudentCourseEnrollment findUniqueness(Long admissionId, Long courseVariantId , Long sectionId , Long periodId);

	/**
	 * courseIds list is taken in addition to the single courseId filter.
	 */
	List<ExamAttendanceModel> generateCourseRosterReports(Long periodId, Long programId, Long batchId, Long locationId, Long courseId, Long sectionId, Long sectionTypeId,
			Long classroomId, List<Long> courseIds);
	
	/**
	 * Roster query without paging criteria, taking specialGrade and isPassed flags that
	 * findAllRosterReport lacks.
	 */
	List<RosterReportModel> findAllForCourseRosterReport(List<Long> admissionIds, Long periodId, Long batchId, Long locationId, Long courseId,
										Long sectionId, Long sectionTypeId, Long classroomId, Long courseVariantId, Long studyModelId, Long campusId, List<Long> moduleIds, Boolean specialGrade, Boolean isPassed);
	
	/**
	 * billingStatus is a boxed Boolean, so null is a valid third argument value.
	 */
	List<WSStudentCourseEnrollmentPdfReport> getStudentCourseEnrollmentPdfReport(List<Long> admid, Long periodId, Boolean billingStatus);

	/**
	 * findTotalTransferCreditStudentWiseTotalCount takes exactly these parameters, criteria
	 * included, and returns a primitive long total for them.
	 */
	List<TCCourseStudentModel> findTotalTransferCreditStudentWise(List<Long> admissionIds, Long periodId, Long batchId, Long locationId, Long courseId, Long sectionId, Long sectionTypeId,
			DataListCriteria criteria, Boolean primarySectionType, Boolean isPassed);

	List<TCCourseStudentModel> findCourseTransferCredit(List<Long> admissionIds, Long periodId, Long batchId, Long programId, Boolean isActive, Boolean isCompleted,DataListCriteria criteria);

	/**
	 * Both arguments are Sets, so duplicate ids cannot be passed.
	 */
	List<Map> creditsByAdmissionAndPeriodIds(Set<Long> admissionIds, Set<Long> studentIds);
	
	/**
	 * admissionIds is a single Long despite its name, and section ids are again a String.
	 */
	List<WSNameValue> findEnrolledCoursesOfStudent(Long admissionIds, String sectionIds, Long periodId, Boolean isActive, Long batchId);

	List<StudentAcadmicHistoryModel> findAllStudentAcademicResultStatus(Long admissionId, Long periodId, Long batchId);

	/**
	 * Same four key types as findUniqueness but in the order period, admission, variant, batch.
	 */
	StudentCourseEnrollment findUniquenessForTransferCredit(Long periodId, Long admissionId, Long courseVariantId, Long batchId);

	List<Map> findStudentPeriodDetails(Long admissionId);

	List<TCCourseStudentModel> findTransferCreditCourses(List<Long> admissionIds, Long periodId, Long batchId, Long locationId, Long courseId, Long sectionId,
			DataListCriteria criteria, Boolean isActive, Boolean isCompleted,Long sectionTypeId);

	boolean checkWhetherAdmissionAssociatedWithCourseAtComponentLevel(List<Long> admissionIds, Long courseId);

	/**
	 * Returns only ids, not entities, for enrollments relative to a java.util.Date.
	 */
	List<Long> getEnrollmentAfterDate(Date startDate);

	List<StudentCourseEnrollment> findAllEnrollStudentsCount(Set<Long> variantIds);

	/**
	 * Unlike the raw List<Map> returns, this declares Map<String, Object>, so keys are typed as
	 * strings while values still need casting.
	 */
	List<Map<String, Object>> getCoursesCompletedByStudents(Long admissionId, boolean isCompleted);

	List<StudentCourseEnrollment> findCompletedCourseCount(Long admissionId);

	List<CourseGroupEnrollmentModel> getCourseGroupCourseEnrollments();

	/**
	 * getStudentCourseEnrollmentReportListCount takes exactly these parameters.
	 * getStudentCourseEnrollmentReportListByStatus takes the same list except that enrollStatus is
	 * a String instead of the PromotionEnrollmentStatus enum.
	 */
	List<StudentCourseEnrollmentReportModel> getStudentCourseEnrollmentReportList(List<Long> admissionIds, List<Long> batchIds, List<Long> programIds,
			List<Long> periodIds, Long courseId, Long sectionId, Long examId, DataListCriteria dataListCriteria, Long sectionTypeId, Boolean primarySectionType,
			PromotionEnrollmentStatus enrollStatus);

	/**
	 * Unpaged report form taking a facultyId and a promotionalStatus flag in place of criteria,
	 * section type and enum status.
	 */
	public List<StudentCourseEnrollmentReportModel> generateStudentCourseEnrollmentReportList(List<Long> admissionIds, List<Long> batchIds,
			List<Long> programIds, List<Long> periodIds, Long courseId, Long sectionId, Long examId, Long facultyId, Boolean promotionalStatus);

	List<StudentCourseEnrollment> getCurrentStudentEnrollments(List<Long> admissionIds, Long batchId, boolean primarySectionType);

	/**
	 * Void bulk update; isPass and enrollmentStatus are boxed, so each may be passed as null.
	 */
	void updateResultInEnrollmentForJob(Long examEventId, Long programId, Long batchId, Long admissionId, Boolean isPass, Boolean enrollmentStatus, String sectionType);

	/**
	 * Period list form of findStudentsCountInCourseVariants, same return type.
	 */
	List<NameValueModel> findStudentsCountInCourseVariantsForRegistration(Set<Long> variantId, List<Long> periodId, Boolean regular);

	/**
	 * Period list form of findByAdmissionVariantPeriodId; returns one entity.
	 */
	StudentCourseEnrollment findByAdmissionVariantPeriodIdForRegistration(Long admissionId, Long courseVariantId, List<Long> periodId, Long programId);

	List<Map> findAllCoursesExemptedByStudentForRegistration(List<Long> admissionId, Long periodId, Boolean status);

	/**
	 * Program id list takes the place of the batch id used by
	 * getMappedCourseVariantForBatchPeriod.
	 */
	List<CourseVariant> getMappedCourseVariantForBatchPeriodForRegistration(List<CourseVariant> courseVariants, Long periodId, List<Long> programId);

	/**
	 * Returns enrollment ids for a set of variants across several periods, filtered by a boxed
	 * isPassed flag.
	 */
	public List<Long> getStudentCourseEnrollmentIdList(Set<Long> courseVariantIds, List<Long> periodIds, Boolean isPassed);

	/**
	 * primarySectionType is a Long here, whereas getCurrentStudentEnrollments takes a primitive
	 * boolean of that name.
	 */
	List<StudentCourseEnrollment> getStudentCurrentEnrollment(Long admissionId, List<Long> batchId, Long primarySectionType);
	
	List<SpecializationEnrollmentModel> getStudentSpecializationCourseEnrollment(Long admissionId);

	List<Map> findAdmissionOfCourseEnrollmentOfCourses(Long courseId, List<Long> batchIds, Long admissionId);

	/**
	 * Student and course ids are Sets; the first argument is named only id.
	 */
	List<StudentCourseEnrollment> findAllEnrollmentByPeriodStudent(Long id, Long admissionId, Set<Long> studentIds, Set<Long> courseIds);

	Long getCourseEnrollementCount(Long courseId, Long periodId);

	List<StudentCourseEnrollment> findAllStudents(Long courseId, Long periodId, Long sectionId);

	/**
	 * Void bulk update driven by a list of NameValueModel pairs; updateAllIsCarryForword has the
	 * same signature.
	 */
	void updateAllNoOfAttempt(List<NameValueModel> entities);

	void updateAllIsCarryForword(List<NameValueModel> entities);

	/**
	 * Void update over a Set of enrollment ids, so duplicates cannot be passed.
	 */
	public void updateEventMappingStatus(Set<Long> enrollIds);

	/**
	 * Takes two parallel-looking lists, entityIds and variantIds; how they are combined is decided
	 * by the implementation.
	 */
	public void updateAllNoOfAttemptByAdmCourse(List<Long> entityIds, List<Long> variantIds);

	public List<StudentSDModel> getStudentParentDetail(Set<Long> students);

	/**
	 * Report query taking the roster-style filters plus a Set of students and a primarySectionType
	 * flag.
	 */
	public List<StudentSDModel> findStudentParentDetailForReport(List<Long> admissionIds, Long periodId, Long batchId, Long locationId, Long courseId, Long sectionId, Long sectionTypeId, Long classroomId, 
			Long courseVariantId, Long studyModelId, Long campusId, Long departmentId, DataListCriteria criteria, Long studentRosterStatus, Long studentStatus, Set<Long> setOfStudents, Boolean primarySectionType);
	public List<NameValueModel> findAllStudentByCourseVariant(Set<Long> courseVeriantId);

	/**
	 * The program filter is a String, while the cohort, admission, exam, location and student
	 * filters are Longs.
	 */
	public List<WSNameValue> getStudentEnrollCourseAndSection(String program, Long periodId, Boolean isActive, Long cohortId,Long admissionId, Long examId, Long locationId, Long studentId);
	
	/**
	 * Void operation; the section is passed as a String while the program, batch, course and exam
	 * event are Longs.
	 */
	public void cbsSectionTransferInExam(Long programId, Long batchId, Long courseId, String sectionId, Long examEvent);

	public List<StudentCourseEnrollment> getCompletedCourseEnrollmentCount(Long admissionId, List<Long> periodIds, Long batchId);

	/**
	 * The faculty is matched by a single String, while thirteen further filters are Longs or a
	 * period list.
	 */
	public List<NameValueModel> getStudentInFacultyParamterCourses(String facultyCodeOrName, List<Long> periodIds, Long programId, Long batchId, Long locationId,
			Long courseId, Long sectionId, Long sectionTypeId, Long classroomId, Long academicDelivery, Long housingCategory, Long examId, Long evalPlanId, Long admissionId);

	/**
	 * getStudentEnrolledCourseVariantsNew takes these same eleven parameters in the same order but
	 * returns WSAttendanceCourseVariantModel instead of AttendanceCourseVariantModel.
	 */
	public List<AttendanceCourseVariantModel> getStudentEnrolledCourseVariants(String localUserName, Long periodId, Boolean isActive, List<Long> admissionIds,
			Long batchId, Long typeId, Long examId, Long locationId, Long studentId, Long admissionId, Boolean primarySectionType);

	/**
	 * Paged portal report; findStudentPortalCourseReportNew and findStudentPortalCourseReportCount
	 * use a primarySectionType flag and a transferred-course list instead of isCompleted and
	 * courseIds.
	 */
	List<StudentCourseReport> findStudentPortalCourseReport(Long admissionId, Long periodId, Long batchId, Long courseId, Long sectionId,
			Boolean status, Boolean isCompleted, Boolean isPassed, List<Long> courseIds, DataListCriteria criteria);
	
	List<StudentCourseEnrollment> findCourseVariantByStudentId(Long studentId);

	List<NameValueModel> getStudentEnrolledCourseSection(Boolean isActive, List<Long> admissionIds, Long periodId, Long batchId, Long courseId);

	/**
	 * Boxed Integer count over an admission list, a boxed isActive flag and one period.
	 */
	Integer findCoursesCount(List<Long> admissionId, Boolean isActive, Long periodId);

	/**
	 * findRepeatCourseDetailsByProgramBatchAdmissionId and
	 * findBacklogCourseDetailsByProgramBatchAdmissionId share this exact signature and return
	 * type, so only the method name selects the query.
	 */
	List<PeriodBasicModel> findRegularCourseDetailsByProgramBatchAdmissionId(Long programId, Long batchId, Long admissionId);

	List<PeriodBasicModel> findRepeatCourseDetailsByProgramBatchAdmissionId(Long programId, Long batchId, Long admissionId);

	List<DegreeClassificationExportReportModel> findByBatchStudentId(Long batchId, Long admissionId);

	/**
	 * Paged query returning CourseEnrollmentFinanceHoldModel rows, filtered by period, batch,
	 * program, course, section and a primarySectionType flag.
	 */
	List<CourseEnrollmentFinanceHoldModel> findBacklogRepeatStudentList(Long periodId, Long batchId, Long programId, Long courseId, Long sectionId,
			Boolean primarySectionType, DataListCriteria criteria);

	/**
	 * Void job update keyed by a parent course exam id; unlike updateResultInEnrollmentForJob it
	 * takes no enrollmentStatus flag.
	 */
	void updateResultInEnrollmentForParentCourseExamJob(Long parentCourseExamId, Long programId, Long batchId, Long admissionId, Boolean isPass, String sectionType);

	List<Map> findAssignmentDetailGrid(List<Long> variantIds);

	List<MarksheetStudentLevelThreeModel> findAllStudentDataForCurrentPeriod(Long admissionId);

	/**
	 * Paged, with locationId last after the criteria argument.
	 */
	public List<LearningTargetModel> findEnrolledStudentsByAdmissionId(Long admissionId, Long programId, Long periodId, Long batchId,  DataListCriteria criteria, Long locationId );

	/**
	 * One variant id with lists of admissions and periods.
	 */
	List<StudentCourseEnrollment> findOfferedYearlyCourseEnrollment(Long variantId, List<Long> admissions, List<Long> periods);

	List<NameValueModel> getStudentEnrolledCourses(List<Long> admissionIds, List<Long> periodIds, List<Long> sectionTypeIds);

	List<NameValueModel> findTransferCreditStudents(Long periodId);

	List<NameValueModel> findAllEnrollStudentByCourseId(Long periodId, Long admissionsId, Long batchId, Long examId, Boolean isActive);

	Float getCompletedCreditCountForPromotion(Long admissionId, Long periodId);

	List<PeriodBasicModel> findBacklogCourseDetailsByProgramBatchAdmissionId(Long programId, Long batchId, Long admissionId);

	List<NameValueModel> findCourseCodeByPeriodId(Long periodId);

	/**
	 * Mixes a boxed Long period with three primitive booleans, so none of the flags can be passed
	 * as null.
	 */
	List<Long> getCompletedCourseList(Long admissionId, Long periodId, boolean isActive, List<Long> admIds, boolean promotionalStatus, boolean isCompleted);

	/**
	 * The first argument is an attendance session id, with two boxed Boolean flags.
	 */
	List<StudentCourseEnrollment> findStudentsEnrolledBySectionId(Long attendancesSessionId, Boolean regularCourse, Boolean isPromotionalStatus);

	StudentCourseEnrollment findByAdmissionPeriodCourse(Long admissionId, Long periodId, Long batchId);

	List<Map> findByAdmissionAndPeriodId(Long admissionId, Long periodId);

	/**
	 * The academy location is a String code, combined with a period list and a section type id.
	 */
	List<NameValueModel> findStudentByAcademyLocationAndAcademicTerm(String academyLocationCode, List<Long> periodIds, Long sectionTypeId);

	List<Map> findStudentCourseEnrollmentDetails(Long admissionId, Long periodId, Boolean isActive, List<Long> courseIds);

	/**
	 * Period list form of the promotion credit total, keyed by admission; still a Float.
	 */
	Float getCompletedCreditCountForPromotionByPeriodIdList(List<Long> periodIdList, Long admissionId);

	/**
	 * Period list form returning entities, keyed by studentId rather than admissionId.
	 */
	List<StudentCourseEnrollment> getCompletedCourseCountByPeriodIdList(List<Long> periodIdList, Long studentId);

	public List<NameValueModel> getStudentCountByPeriodId(List<Long> periodIds);

	List<StudentCourseEnrollment> findForStudentCourseEnrollmentAutoBillingJob(Long batchId, Long locationId);

	List<StudentCourseEnrollment> findStudentsByCourseVariantAndSectionId(DataListCriteria dataListCriteria, Long sectionId, Long courseVariantId);

	List<WsProofOfRegistrationModel> getStudentProofOfRegistrationPdfReport(Long admissionId, Long periodId, Long locationId, Long programId, Long batchId);

	/**
	 * Admission and period filters are Sets.
	 */
	List<StudentCourseReport> findStudentWithdrawnCourse(Set<Long> admissionIds, Set<Long> periodIds);

	List<WSCourseEnrollWithPayment> getCourseEnrollmentList(Long admId, Long periodId, List<Long> courseIds, Long programId);
	
	List<Map> findBillsByadmissionandPeriodId(Long admissionIds, Long periodId);
	
	/**
	 * The first parameter is a single Long despite its plural name; the admissions are a list.
	 */
	Long findTotalCountByPeriodIdAndStudentId(Long periodIds, List<Long> admissionIds);

	List<NameValueModel> findAllComponentWiseCourses(Long reportValueName);
	
	/**
	 * Repeat courses for one admission, counted from a starting period.
	 */
	public List<NameValueModel> findRepeatCoursesByAdmissionId(Long admissionIds, Long fromPeriodId);

	List<WSStudentCourseEnrollments> getStudentEnrollmentByPeriodAndAdmission(Long admissionIds, Long periodId);

	List<Long> findAllBillIdsByPeriodIds(List<Long> sourceAcPeriodIds);

	/**
	 * No arguments, so the full result set for the query is returned in one call;
	 * findStudentEnrollmentForBlackboard and findStudentUnenrollmentForBlackboard are likewise
	 * argument-free.
	 */
	List<String> findCourseRegistrationReminderForWhatsapp();
	
	List<StudentEnrollmentBlackboardModel> findStudentEnrollmentForBlackboard();

	List<WSPeriodCourseModel> findEnrolledCourse(Long admissionId, List<Long> periodIds);

	/**
	 * Same parameters as findEnrolledCourse; the two differ only in name.
	 */
	List<WSPeriodCourseModel> findEnrolledChildCourse(Long admissionId,List<Long> periodIds);

	/**
	 * Takes both a single admissionId and an admissionIds list, plus section ids and a
	 * primarySectionType flag.
	 */
	List<StudentCourseEnrollment> getStudentCurrentEnrollmentForFuturePeriod(Long periodId, Long admissionId, List<Long> admissionIds, List<Long> sectionIds,
			Boolean primarySectionType);

	/**
	 * Adds a java.util.Date filter to the section id used by getStudntsBasedOnCourseVariant.
	 */
	List<StudentCourseEnrollment> getMoodleStudntsBasedOnCourseVariant(Long sectionId, Date userAccountPreference);
	
	/**
	 * Filters by person name and email strings together with a date range and two identifiers.
	 */
	List<WSEnrolledCourseForIntegration> getEnrolledCoursesForStudent(String firstname, String lastName, String email, Date startDate, Date endDate, Long referenceId, String extStatusCode);
	
	List<WSEnrolledCourseForIntegration> getEnrolledStudentsForCourse(Long referenceId, Long courseId, String firstname, String lastName, String email,
			String externalCourseCode, String extStatusCode, String idNumber);

	/**
	 * All four filters are Sets, so each holds distinct ids.
	 */
	List<CourseEnrollmentModel> getEnrolledForCoursesSQSEvent(Set<Long> admissionIds, Set<Long> periodIds, Set<Long> courseIds, Set<Long> variantIds);

	List<AcademicProgramIntegrationModel> getStudentAcademicProgramDetail(Date fromDate, Date toDate, Long referenceId);

	/**
	 * getFutureStudentCourseEnrollmentForUnenrollAndDeenroll has the same parameters and return
	 * type.
	 */
	List<WSStudentCourseEnrollments> getStudentCourseEnrollmentForUnenrollAndDeenroll(Long admissionId, List<Long> periodIds);

	List<WSStudentCourseEnrollments> getFutureStudentCourseEnrollmentForUnenrollAndDeenroll(Long admissionId, List<Long> periodIds);

	public List<WSStudentCourseReport> findStudentCourseReportNew(Long admissionId, Long periodId, Long batchId, Long courseId,
			Boolean primarySectionType, Boolean status, Boolean isPassed);

	/**
	 * Admission id list with one variant id.
	 */
	public List<StudentCourseEnrollment> findEnrollStudentByVarientId(List<Long> admId, Long variantId);

	public List<NameValueModel> findRepeatCoursesByAdmissionAndCVId(Long admissionId, List<Long> variantId);

	/**
	 * Boxed Integer count for one admission and one period.
	 */
	public Integer findRepeatCourseCount(Long admissionId, Long period);

	/**
	 * Returns Long ids for a list of variants and one solution id.
	 */
	public List<Long> getAdditionalCourseVarientId(List<Long> variantId, Long solutionId);

	/**
	 * isCompleted is a boxed Boolean, so null is accepted as a third value.
	 */
	List<EnrollCompleteCourseModel> findAllOptedCourse(Long referenceId, Long periodId, Boolean isCompleted);

	List<PeriodBasicModel> getEnrollStudentCourseANDCreditCountByStudentAndPeriodId(Long studentId, List<Long> periodId);

	List<AcademicProgramIntegrationModel> getMarksObtained(Long studentId, Long examEvent);

	List<NameValueModel> getStudentEnrolledCoursesByCourseVarientId(Set<Long> variantIds);

	List<NameValueModel> findProgramBatchPeriodForCancelledSession(Long sectionId);

	/**
	 * Program ids are a list, the lesson plan title a String match key.
	 */
	List<NameValueModel> findCourseForCancelledSession(List<Long> programId, Long batchId, String lessonPlanTitle);

	List<Long> getcancleSessionCourseByProgramBatchId(Long programId, Long batchId, Long periodId, Long courseId);

	List<Long> getEnrolledCoursedByAmissionId(Long admissionId, List<Long> periodIds);

	List<PeriodBasicModel> getExamCenterValueByAdmissionId(Long admissionId, List<Long> periodIds);

	/**
	 * Counterpart of findTotalCountStudentsUsingCourseId that also takes an admissionId.
	 */
	Long findTotalCountStudentsUsingadmissionId(Long admissionId, Long variantId);

	List<StudentCourseEnrollment> findForStudentCourseEnrollmentAfterBillingJobDone(Long locationId, Long periodId, Long programId);

	/**
	 * Returns a Map keyed by Long whose values are lists of User entities; an id with no users may
	 * be absent from the map or map to an empty list, depending on the implementation.
	 */
	Map<Long, List<User>> findStudentAndParentsCBSBySectionIds(Boolean isPassed, Boolean isCompleted, List<Long> sectionIdList);

	List<StudentCourseEnrollment> getStudentDetailByPeriodIdAndAdmissionId(Long periodId, Long admissionId);

	List<NameValueModel> getStudentDetailByStudentId(Long refId,  Boolean isActive);

	List<StudentUnenrollmentBlackboardModel> findStudentUnenrollmentForBlackboard();

	/**
	 * Takes both a single periodId and a periodIds list, a batch id list and a primitive isActive
	 * flag.
	 */
	List<Long> getAllPassedCourseIds(Long admissionId, Long periodId, List<Long> batchId, Long sectionTypeId, boolean isActive, List<Long> periodIds);

	List<WSEnrollment> findStudentCourseEnrollmentForTransferCredit(Long admissionId, List<Long> admissionIds);

	List<StudentCourseEnrollment> findSCEDetailsByAdmissionIdAndPeriodIdList(Long admissionId, List<Long> periodIds);

	List<NameValueModel> findLessonPlanByVariantIds(List<Long> variantIds, Long periodId);

	List<MarksheetStudentLevelThreeModel> getTransferCreditData(Long admissionId, Long periodId, Long batchId, Boolean isPublished);

	/**
	 * Three id lists: admissions, periods and courses.
	 */
	List<StudentCourseEnrollment> findDetailsByAndPeriodIdList(List<Long> admissionIds, List<Long> periodIds, List<Long> courseIds);

	List<PeriodBasicModel> getEnrolledCourseGroupIdB(List<Long> enrolledCourseIds, Long periodId);

	/**
	 * Adds module ids and a program id to the opted-course query.
	 */
	List<EnrollCompleteCourseModel> findAllOptedCourseExceptCurrentPeriod(Long admissionId, Long periodId, Boolean isCompleted, List<Long> moduleIds,Long programId);

	List<WSStudentCourseEnrollments> findAllCoursesByStudentIdsforDrool(Long studentIds);

	/**
	 * The widest eligibility query here: eleven filters including period and course lists, a boxed
	 * isPassed flag and a grade id.
	 */
	List<ExamEligibleStudentModel> findAllByEvalPlanIdByLoader(Long batchId, List<Long> periodIds, Long evalPlanId, Long examId, Long locationId, List<Long> courseIds, Long programId, Boolean isPassed, Long gradeId,Long mergedCourseId,Long sectionId);

	List<PeriodBasicModel> findEnrolledCoursesByPeriodId(List<Long> studentId, List<Long> programId, List<Long> periodId);

	/**
	 * Same as getStudentCourseEnrollmentReportList except that enrollStatus is a free String, so
	 * its values are not checked against an enum.
	 */
	List<StudentCourseEnrollmentReportModel> getStudentCourseEnrollmentReportListByStatus(List<Long> admissionIds, List<Long> batchIds,
			List<Long> programIds, List<Long> periodIds, Long courseId, Long sectionId, Long examId, DataListCriteria dataListCriteria, Long sectionTypeId, Boolean primarySectionType,
			String enrollStatus);

	List<Map> findAllOptedCourseForPreRequisites(Long admissionId, Long periodId, Boolean isPassed, Long studentId);

	/**
	 * findStudentPeriodEnrollmentStatusPBS has the same Set parameter and raw Map return.
	 */
	List<Map> findStudentPeriodEnrollmentStatus(Set<Long> admissionIds);

	List<Map> findStudentPeriodEnrollmentStatusPBS(Set<Long> admissionIds);

	/**
	 * Both arguments are Strings; any date or CSV content inside them is parsed by the
	 * implementation.
	 */
	List<WSClassDistributionModel> getClassDistributionList(String safwaUpdateSince, String rawDataCSV);

	/**
	 * Returns a single Boolean across a set of variants, one period and a list of admissions.
	 */
	Boolean findAllPassCourseByCourseIds(Set<Long> variantIds, Long periodId, List<Long> admissionIds);

	Map findEnrolledRepeatBackLogByadmissionId(Long admissionId, List<Long> periodIds);

	List<Long> findPassedAdmissionIdsByCourseId(Long courseId, List<Long> admissionIds);

	/**
	 * Returns one Long from a period list and a boxed isPassed flag.
	 */
	Long findAdmissionIdBasedOnModuleEnrollment(List<Long> periodId, Boolean isPassed);

	public List<NameValueModel> getStudentEnrolledInCourseVariant(Date accoutPreference);

	List<NameValueModel> findAllStudentListByCourseVariantIdForBB(List<Long> courseVariantIds);

	/**
	 * Void update setting an exam center across program, batch and exam event.
	 */
	void updateExamCenter(Long examCenterId, Long parentEventType, Long examEvent, Long programId, Long batchId);
	
	/**
	 * Date range filter given as createdDateFrom and createdDateTo, with program, faculty and
	 * program code matched by String.
	 */
	public List<DTEFModuleRegistrationModel> getDTEFModuleRegistrationGridData(List<Long> studentIds, Long batchId, Long locationId, Long programId, String programName, String facultyName,
			String programCode, Date createdDateFrom, Date createdDateTo, Long periodId, Long courseId);

	List<WSBlackBoardCourseStudentMappingModel> getStudentEnrolledInCourseVariantBB();
	
	List<PeriodBasicModel> findEnrolledCoursesByPeriod(String courseCode, List<Long> academicPeriodId, List<Long> programBatchId, List<Long> studentId, List<Long> programId, Long courseId);
	
	List<PeriodBasicModel> findEnrolledStudentsByPeriodAndCourses(String programCode, String batchCode, List<Long> academicPeriodId, List<Long> programBatchId, List<Long> studentId, List<Long> programId, Long courseId);

	/**
	 * findPreRequisteReportForEnrolledStudentForUI takes exactly these parameters in the same
	 * order and returns the same type.
	 */
	List<PreRequistieNotMetModel> findPreRequisteReportForEnrolledStudent(List<Long> admissionIds, Long periodId, Long batchId, List<Long> programIds, List<Long> courseId, List<String> status, List<Long> sectionTypeId, DataListCriteria criteria, List<Long> studentIds,List<Long> codeList);
	
	List<PreRequistieNotMetModel> findPreRequisteReportForEnrolledStudentForUI(List<Long> admissionIds, Long periodId, Long batchId, List<Long> programIds, List<Long> courseId, List<String> status, List<Long> sectionTypeId, DataListCriteria criteria, List<Long> studentIds,List<Long> codeList);

	List<WSCanvasCourseStudentMappingModel> getStudentEnrolledInCourseVariantCanvas();

	List<WSCanvasUserCourseDeenrollmentModel> getEligibleUsersForDeenrollment();

	/**
	 * findPreRequisteReportForEnrolledStudentBatchLevelUI shares this full parameter list and raw
	 * Map return.
	 */
	List<Map> findPreRequisteReportForEnrolledStudentBatchLevel(List<Long> admissionIds, Long periodId, List<Long> programIds, Long batchId, List<Long> courseIds, List<Long> locationIds, List<String> status,
			List<Long> studentIds, DataListCriteria criteria,List<Long> programIdList);

	List<Map> findInvalidJsonForPreRequisite();

	List<StudentCourseEnrollment> findAllEnrolledCoursesByStudent(Long admissionId, Long periodId);
	
	List<Map> findPreRequisteReportForEnrolledStudentBatchLevelUI(List<Long> admissionIds, Long periodId, List<Long> programIds, Long batchId,
			List<Long> courseIds, List<Long> locationIds, List<String> status, List<Long> studentIds, DataListCriteria criteria,List<Long> programIdList);

	/**
	 * Returns a primitive long total for the same filters as getStudentCourseEnrollmentReportList.
	 */
	long getStudentCourseEnrollmentReportListCount(List<Long> admissionIds, List<Long> batchIds, List<Long> programIds, List<Long> periodIds, Long courseId, Long sectionId,
			Long examId, DataListCriteria dataListCriteria, Long sectionTypeId, Boolean primarySectionType,
			PromotionEnrollmentStatus enrollStatus);

	/**
	 * The first parameter is a programId even though the name speaks of admission.
	 */
	long findEnrollmentCountByAdmissionAndPeriodId(Long programId, Long periodId);

	/**
	 * Same four parameters and order as findByAdmissionVariantSection.
	 */
	StudentCourseEnrollment findByAdmVariantSectionWithCurrentSectionFalse(Long admissionId, Long courseVariantId, Long sectionId, Long periodId);

	List<TCCourseStudentModel> findTransferCreditByAdmissionAndCourseIdFromSCE(Long admissionId, Long courseVariantId);

	long findTotalTransferCreditStudentWiseTotalCount(List<Long> admissionIds, Long periodId, Long batchId, Long locationId, Long courseId, Long sectionId, Long sectionTypeId,
			DataListCriteria criteria, Boolean primarySectionType, Boolean isPassed);

	/**
	 * Returns one model for any of several course variant ids, keyed by admission, student,
	 * period, program and event.
	 */
	ExamEligibleStudentModel findByAdmissionOrStudentOrExternalRefAndCourseVariantIds(Long admissionId, Long studentId, List<Long> courseVariantId, Long periodId, Long programId, Long eventId);

	/**
	 * Primitive long count, never null.
	 */
	long findSameCourseEnrollmentForSameAcademicTerm(Long admissionId, Long courseVariantId, Long periodId);

	/**
	 * Map values are Double while credit totals elsewhere are Float.
	 */
	Map<Long,Double> findByBillHeaderId(Long billHeaderId);
	
	List<WSNameValue> findStudentEnrollCourseStatus(Long admissionId, Long periodId, List<Long> sectionId);
	
	/**
	 * getEnrolledCourseCount and getCompletedCourseCredit share this Set<Long> parameter and
	 * return type.
	 */
	List<WSStudentCoursePromoSummary> getCompletedCourseCount(Set<Long> mPreferencePeriodId );
	
	List<WSStudentCoursePromoSummary> getEnrolledCourseCount(Set<Long> mPreferencePeriodId);

	List<WSStudentCoursePromoSummary> getCompletedCourseCredit(Set<Long> mPreferencePeriodId);

	List<WSNameValue> findStudentCourseEnrolledStatus(Long admissionId, List<Long> builtInValues);	
	
	/**
	 * Combines a single admissionId, an admissionIds list and a section type id.
	 */
	List<StudentCourseEnrollment> getStudentCurrentEnrollmentForInactive(Long admissionId, List<Long> admissionIds, Long sectionTypeId);

	StudentCourseEnrollment findLastEnrollmentDetailsForYearlyModules(Long programId, Long courseId, Long batchId);

	List<StudentCourseEnrollment> findByIds(List<Long> entityIds);

	/**
	 * Takes admission, course, variant and section; unlike the other single-row lookups it
	 * includes a course id but no period.
	 */
	StudentCourseEnrollment findByAdmissionVariantSectionPatch(Long admissionId, Long courseId, Long variantId, Long sectionId);

	List<StudentCourseEnrollment> findAllEnrollmentByAdmissionAndPeriod(Long admissionId, Long periodId);

	List<NameValueModel> findCommiteeCourseVariantByStudentId(List<Long> studentId);

	/**
	 * Returns counts keyed by Long for a list of academic periods within one term.
	 */
	Map<Long, Long> findCourseEnrollmentCount(List<Long> academicPeriodIds, Long academicTermId);

	/**
	 * Returns Attendee objects from the msteams package rather than enrollment entities.
	 */
	List<Attendee> findAllEnrolledStudent(Long academicPeriodId, Long periodId, Long programBatchId, Long attendancesSessionId,
			Boolean regularCourse);

	/**
	 * Boxed Boolean result for one admission and one variant.
	 */
	Boolean isEnrollAsRepeatCourse(Long admissionId, Long variantId);

	List<StudentCourseEnrollBillingModel> findEnrollmentsforBilling();

	/**
	 * Restricts findEnrollmentsforBilling's output type to a Set of enrollment ids.
	 */
	List<StudentCourseEnrollBillingModel> findEnrollmentsForBillingBySceIds(Set<Long> sceIds);

	Boolean isStudentCourseEnrollmentAlreadyDoneForLavyFees(Long admissionId, Long periodId);

	/**
	 * findCourseVarientEnrolledStudent has the same Long parameter and return type.
	 */
	public List<WSCourseVariant> findCourseVarientOfEnrolledStudent(Long studentId);
	
	List<MarksheetStudentLevelThreeModel> findStudentDataCurrentPeriodForAlte(Long admDetailId);
	
	List<NameValueModel> getCompletedCourseCountAndCourseType(Long admissionId, Long periodId, Long gradeId);

	/**
	 * Period list and status id form returning name-value pairs.
	 */
	public List<NameValueModel> getCompletedCourseEnrollmentCountForPeriodTransitionJob(Long admissionId, List<Long> periodIds, Long statusId);

	/**
	 * Period comes before section here, the reverse of findByAdmissionVariantSection.
	 */
	StudentCourseEnrollment findByAdmissionVariantPeriodSectionId(Long admissionId, Long courseVariantId, Long periodId, Long sectionId);

	List<CourseEnrollmentFinanceHoldModel> findAllStudentListByForCourseSectionAndPeriodId(DataListCriteria criteria, Long periodId, Long courseId,
			Long sectionTypeId, Long programId, Set<Long> unpaidAdmissionIds, String searchText, Long examId, String sortBy, String sortDir);

	/**
	 * All filters except the date are Strings, including course, program, department and batch
	 * ids.
	 */
	List<WSLmsCourseEnrollments> getLmsStudentCourseEnrollments(String localUserName, String courseId, String programId, String departmentId,
	        String batchId, Date preferenceDate);

	public List<WSCourseVariant> findCourseVarientEnrolledStudent(Long studentId);
	
	/**
	 * Returns a Set, so each course id appears once.
	 */
	public  Set<Long> getCurrentStudentEnrollmentsCourseIds(List<Long> admissionIds, Long fromPeriodId);

	List<WSHomeWorkAssignmentCourseFilter> getEnrolledCoursesForHomeWorkAssignment(Long admissionId, Long period, Long course, Long section);

	List<StudentCourseEnrollment> findAllEnrollmentByAdmissionAndPeriodIds(Set<Long> admissionIds, Set<Long> periodIds);

	/**
	 * Mixes a section id, a course id list and two boxed Boolean flags.
	 */
	List<Map> findAllOptedCourseForPreRequisitesAlias(Long admId, Long periodId, Boolean regularCourse, Long sectionId , List<Long> courseIds, Boolean isCompleted);

	/**
	 * Program ids are passed as one String while student ids and periods are lists.
	 */
	List<NameValueModel> getPeriodsByStudentIdsAndProgramIds(List<Long> studentIds, List<Long> periods, String programIds);

	List<WSAttendanceCourseVariantModel> getStudentEnrolledCourseVariantsNew(String localUserName, Long periodId, Boolean isActive, List<Long> admissionIds, Long batchId, Long typeId,
			Long examId, Long locationId, Long studentId, Long admissionId, Boolean primarySectionType);

	/**
	 * Boxed Integer for one variant, one section and a session date.
	 */
	Integer getStudentsEnrolledInVariantandSection(Long variantId, Date sessionDate, Long sectionId);

	List<WSNameValue> findStudentEnrollAndStatus(Long admissionId, Long periodId, Long examId);


	/**
	 * Returns WSNameValue pairs for one admission, with no period filter.
	 */
	List<WSNameValue> findCourseEnrollPeriodByAdmissionId(Long admissionId);

	StudentCourseEnrollment findStudentCourseEnrollmentData(Long memberId, Long courseId, Long locationId, Long blockRefId);

	Boolean isStudentEnrolledInSpecializationCourseGroup(Long admissionId, List<Long> periodIds);

	NameValueModel findCourseEnrollmentForModuleFee(Long admissionId, Long periodId, Long programId, Long batchId);

	/**
	 * The second argument is named step, though the name speaks of variant and section.
	 */
	StudentCourseEnrollment findUnenrollDataByAdmissionVariantSection(Long admissionId, Long step, Long programId);

	List<Long> completedCourseIdByAdmissionIdAndCourseVerientIdes(List<Long> admissionId, Long entityId);

	/**
	 * Mixes a String pass point with five Long filters.
	 */
	List<NameValueModel> findprogBatchPeriodByCourseAndAcademicTerm(String coursePassPoint, Long eventId, Long note, Long locationId, Long blockRefId,
			Long linkedItemId);
	
    List<NameValueModel> enrolledCourseVariantForIncidentLoder(List<Long> courseVariantIds);

	List<Long> findAdditionalCoursesByCourseId(Set<Long> courseIds, Set<Long> periodId, Long courseId);

	NameValueModel findCourseEnrollmentForDeEnroll(Long admissionId, Long programId, Long batchId, Long periodId);
	
	/**
	 * Returns a Set, so each admission id appears once even if several enrollment ids share it.
	 */
	Set<Long> findAdmissionIdByStudentCourseEnrollmentIds(List<Long> courseEnrollmentIds);

	/**
	 * Returns a boxed Integer for the same filters as findStudentPortalCourseReportNew except
	 * criteria.
	 */
	Integer findStudentPortalCourseReportCount(Long admissionId, Long periodId, Long batchId, Long courseId, Long sectionId,
			Boolean primarySectionType, Boolean status, Boolean isPassed, List<Long> transferedCourseId);

	List<WSStudentCourseReport> findStudentPortalCourseReportNew(Long admissionId, Long periodId, Long batchId, Long courseId, Long sectionId,
			Boolean primarySectionType, Boolean status, Boolean isPassed, List<Long> transferedCourseId, DataListCriteria criteria);

	Integer findStudentCourseReportCount(Long admissionId, Long periodId, Long batchId, Long courseId, Boolean primarySectionType,
			Boolean status, Boolean isPassed);

	/**
	 * safwaUpdateSince is a String, the same type as in getClassDistributionList.
	 */
	List<WSPriorityEnrollment> getProgramBatchCourseForPriorityEnrollment(String safwaUpdateSince, Long programId, Long batchId, Long admissionPeriodId, Long courseId, Long variantId);

	List<NameValueModel> getStudentDetailByStudentIdForInactiveAdmission(Long refId);

	/**
	 * Unlike the other variant count methods, the result is keyed by String rather than returned
	 * as name-value rows.
	 */
	Map<String, Long> findStudentsCountInCourseVariantsForPriorityEnrollment(Set<Long> variantId, List<Long> periodId, Boolean regular);
	
	/**
	 * isPrimary is a boxed Boolean that may be null.
	 */
	List<ProgramBatchDetailsModel> findProgramCourseDataForSOA(Long programId, Long refId, Boolean isPrimary ); 
	
	/**
	 * Boxed Boolean for one admission and one bill setup id.
	 */
	public Boolean getEnrolledCoursesByAmissionAndSetupId(Long admissionId, Long courseBillSetupId);
}

/*
 * Loads legacy mark rows into the academic records: for each chunk of WSLegacyMarksModel items it
 * gathers identifiers, bulk-fetches the matching records once and indexes them in string-keyed
 * maps. Each item then goes through a fixed chain that finds or creates the period section, batch
 * and program course links, student placement, course variant, course section, parameterization,
 * enrollment and evaluation mappings it needs, and finally its examination result. The maps are a
 * per-chunk cache shared by every step; each create method saves through its DAO, reloads by id
 * and files the reloaded entity, so later items reuse it. Changed existing results are saved
 * together after the last item.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.wsentity.WSLegacyMarksModel;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BatchCourseDAO;
import in.oblaro.academia.server.dao.CalendarDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.CourseVariantEventMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantMethodMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantSubTypeMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantTypeMappingDAO;
import in.oblaro.academia.server.dao.EvaluationPlanCoursesDAO;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.InternalResourceDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramCourseDAO;
import in.oblaro.academia.server.dao.ProgramCoursePeriodDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.CourseVariantEventMapping;
import in.oblaro.academia.server.entity.CourseVariantMethodMapping;
import in.oblaro.academia.server.entity.CourseVariantSubTypeMapping;
import in.oblaro.academia.server.entity.CourseVariantTypeMapping;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanCourses;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.util.MathUtil;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.BindException;

/**
 * Spring Batch item writer; everything it caches lives in locals of write, so nothing found or
 * created in one chunk is reused by the next, except the three instance fields set when the writer
 * is constructed.
 */
public class LegacyMarksWriter extends CommonLoaderMapper implements ItemWriter<WSLegacyMarksModel> {

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private InternalResourceDAO internalResourceDAO;

	@Autowired
	private StaffDAO staffDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private CalendarDAO calendarDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private AcademyLocationDAO academyLocationDAO;

	@Autowired
	private SectionDAO sectionDAO;

	@Autowired
	private CourseDAO courseDAO;

	@Autowired
	private CourseVariantDAO courseVariantDAO;

	@Autowired
	private BatchCourseDAO batchCourseDAO;

	@Autowired
	private ProgramCourseDAO programCourseDAO;

	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

	@Autowired
	private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private EvaluationPlanCoursesDAO evaluationPlanCoursesDAO;

	@Autowired
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;

	@Autowired
	private EvaluationPlanDAO evaluationPlanDAO;

	@Autowired
	private CourseVariantEventMappingDAO courseVariantEventMappingDAO;

	@Autowired
	private CourseVariantMethodMappingDAO courseVariantMethodMappingDAO;

	@Autowired
	private CourseVariantSubTypeMappingDAO courseVariantSubTypeMappingDAO;

	@Autowired
	private CourseVariantTypeMappingDAO courseVariantTypeMappingDAO;

	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

	@Autowired
	private ExaminationResultDAO examinationResultDAO;
	
	@Autowired
	private ExamStudentAverageService examStudentAverageService;
	
	@Autowired
	private GradeService gradeService;

	@Autowired
	private ProgramCoursePeriodDAO programCoursePeriodDAO;

	/**
	 * Named logger rather than a class logger, so all progress and skip messages of this writer go
	 * to the log4j logger called "ExamLegacyLogger".
	 */
	private static final Logger LEGACY_LOGGER = LogManager.getLogger("ExamLegacyLogger");

	/**
	 * Message prefixes below are concatenated with " For Admission " and handed to
	 * throwBindException together with the admission code and the key that failed.
	 */
	private static final String PERIOD_ERROR = "Period Not Found :";

	private static final String RESOURCE_ERROR = "Resource Not Found at Current Location :";

	private static final String STAFF_ERROR = "Staff Not Found at Current Location :";

	/**
	 * Serves twice: as a three-placeholder log pattern listing the resolved period, resource and
	 * staff, and as plain text in the message passed to throwBindException.
	 */
	private static final String COMMON_ERROR = "Missing essential context. Period: {}, Resource: {}, Staff: {}";

	private static final String ERROR = "Missing essential context. {}";

	private static final String COURSE_ERROR = "Cannot create CourseVariant. Missing AL/Calendar for course: {}";

	private static final String PLAN_ERROR = "EvaluationPlan not found for scheme: {}";

	private static final String MARK_VALIDATION = "Marks can't be negative";

	/**
	 * Checked against the event's maxMarks in validateMarks; equality is allowed.
	 */
	private static final String MAX_MARK_VALIDATION = "Mark can't be greater than event max mark";

	/**
	 * Built with the no-argument constructor once per writer instance and set as lastUpdatedBy on
	 * every ProgramBatchStudent this writer creates.
	 */
	User currentUser = new User();

	LocalDate today = LocalDate.now();

	/**
	 * Captured once when the writer is constructed, not per item, so every request, enrollment,
	 * exit, parameterization, last-update and mark-entry date this instance writes carries that
	 * same instant.
	 */
	Date newDate = new Date();

	public static final String UNDERSCORE = "_";

	/**
	 * Holds "//", the text between academy name and location name both in the model's
	 * AcademyLocationName and in the location part of every cache key; academy "North" and
	 * location "Main" give "North//Main".
	 */
	public static final String DASH = "//";

	@Override
	public void write(final List<? extends WSLegacyMarksModel> items) throws Exception {

		// A null or empty chunk returns before any query and writes nothing.
		if (items == null || items.isEmpty())
			return;

		// Presizes the identifier sets to the chunk size, never below 16; a chunk of 200 rows
		// gives sets of capacity 200.
		final int minSize = Math.max(16, items.size());
		final Set<String> admissionSet = new HashSet<String>(minSize);
		final Set<String> academyNameSet = new HashSet<String>(minSize);
		final Set<String> locationNameSet = new HashSet<String>(minSize);
		final Set<String> programCodeSet = new HashSet<String>(minSize);
		final Set<String> batchNameSet = new HashSet<String>(minSize);
		final Set<String> periodNameSet = new HashSet<String>(minSize);
		final Set<String> homeRoomSet = new HashSet<String>(minSize);
		final Set<String> facultyNameSet = new HashSet<String>(minSize);
		final Set<String> courseCodeSet = new HashSet<String>(minSize);
		final Set<String> evaluationPlanSet = new HashSet<String>(minSize);
		final Set<String> eventSet = new HashSet<String>(minSize);
		// Receives existing ExaminationResult rows that the item loop has changed in memory; they
		// are saved together by updateAll at the end, whereas new results are created as soon as
		// their item is processed.
		final List<ExaminationResult> previousData = new ArrayList<>(minSize);

		// ---------- Step 1: Collect Identifiers ----------//
		for (final WSLegacyMarksModel model : items) {

			// Null items contribute no identifiers here.
			if (model == null)
				continue;

			if (nonEmpty(model.getAdmissionCode()))
				admissionSet.add(model.getAdmissionCode());

			if (nonEmpty(model.getAcademyLocationName())) {
				// Splits the combined name on "//": "North//Main" adds "North" to the academy set
				// and "Main" to the location set, and the location query takes the two sets as
				// separate filters.
				String[] parts = model.getAcademyLocationName().split(DASH);
				academyNameSet.add(parts[0]);
				locationNameSet.add(parts[1]);
			}

			if (nonEmpty(model.getProgramName()))
				programCodeSet.add(model.getProgramCode());

			if (nonEmpty(model.getBatchName()))
				batchNameSet.add(model.getBatchName());

			if (nonEmpty(model.getPeriodName()))
				periodNameSet.add(model.getPeriodName());

			if (nonEmpty(model.getHomeRoom()))
				homeRoomSet.add(model.getHomeRoom());

			if (nonEmpty(model.getFacultyName()))
				facultyNameSet.add(model.getFacultyName());

			if (nonEmpty(model.getCourseCode()))
				courseCodeSet.add(model.getCourseCode());

			if (nonEmpty(model.getAssessmentScheme()))
				evaluationPlanSet.add(model.getAssessmentScheme());

			if (nonEmpty(model.getEvent()))
				eventSet.add(model.getEvent());
		}

		// ---------- Step 2: Fetch DB Data ----------//
		List<Admission> admissionList = admissionSet.isEmpty() ? Collections.<Admission>emptyList()
				: safeList(admissionDAO.findAdmissionsByCodeForLegacy(admissionSet));
		LEGACY_LOGGER.info("Total Admission Count {} : ", admissionList.size());
		
		// This and each bulk query below is skipped, giving an empty list, only when every filter
		// set it uses is empty; safeList turns a null DAO result into an empty list so later
		// streams need no null checks.
		List<AcademyLocation> academyList = academyNameSet.isEmpty() ? Collections.<AcademyLocation>emptyList()
				: safeList(academyLocationDAO.findAcademyLocationByNameForLegacy(academyNameSet, locationNameSet));

		// Ids of the matched academy locations; they scope the calendar, period, resource, staff,
		// section, variant, parameter, student, batch course and program course queries. Empty
		// whenever no row carried a location name.
		final Set<Long> ALIds = academyNameSet.isEmpty() ? Collections.<Long>emptySet()
				: academyList.stream().map(BaseEntity::getId).collect(Collectors.toSet());

		// Calendars are fetched only for locations that were found, by location id.
		List<Calendar> calendarList = academyList.isEmpty() ? Collections.<Calendar>emptyList()
				: safeList(calendarDAO.findCalendarByAcademyLocationForLegacy(ALIds));
				
		List<ProgramBatchPeriodConfiguration> periodList =  (ALIds.isEmpty() && programCodeSet.isEmpty() && batchNameSet.isEmpty() && periodNameSet.isEmpty()) ? Collections.<ProgramBatchPeriodConfiguration>emptyList() 
				: safeList(programBatchPeriodConfigurationDAO.findPeriodDataForLegacy(ALIds, programCodeSet, batchNameSet, periodNameSet));

		final Set<Long> programIds = new HashSet<Long>();
		final Set<Long> batchIds   = new HashSet<Long>();	
		final Set<Long> periodIds  = new HashSet<Long>();	

		// Derives period, batch and program id sets from the fetched periods; a period without a
		// batch still adds its own id, and a batch without a program adds only the batch id. These
		// ids, not the row names, filter the section, parameter, student and course queries that
		// follow, so those queries depend on the period query having matched.
		periodList.stream().filter(Objects::nonNull).forEach(
		        periodEntry -> {
					periodIds.add(periodEntry.getId());
					Optional.ofNullable(periodEntry.getBatch()).ifPresent(batch -> {
						batchIds.add(batch.getId());
						Optional.ofNullable(batch.getProgram()).map(BaseEntity::getId).ifPresent(programIds::add);
					});
		        });

		LEGACY_LOGGER.info("Total Period Count {} : ", periodIds.size());
		
		// Rooms are fetched only when there are both home-room names and location ids; otherwise
		// the list stays empty and every item falls back to its own single-record lookup.
		List<InternalResource> resourceList = (!homeRoomSet.isEmpty() && !ALIds.isEmpty())
				? safeList(internalResourceDAO.findResourceDataForLegacy(ALIds, homeRoomSet))
				: Collections.<InternalResource>emptyList();
		LEGACY_LOGGER.info("Total resource Count {} : ", resourceList.size());
		
		// Same rule as rooms: faculty names alone, without a matched location, give no bulk fetch.
		List<Staff> staffList = (!facultyNameSet.isEmpty() && !ALIds.isEmpty())
				? safeList(staffDAO.findStaffDataForLegacy(facultyNameSet, ALIds))
				: Collections.<Staff>emptyList();
				
		List<Course> courseList = courseCodeSet.isEmpty() ? Collections.<Course>emptyList()
				: safeList(courseDAO.findCoursesByCourseCode(courseCodeSet));

		// Course ids for the chunk; null entities and null ids are dropped so they never reach the
		// id-based queries.
		final Set<Long> courseIds = courseList.stream().filter(Objects::nonNull)
				.map(BaseEntity::getId).filter(Objects::nonNull)
				.collect(Collectors.toSet());
		LEGACY_LOGGER.info("Total Course Count {} : ", courseIds.size());
		
		// Sections matching any of the scope ids; allDataCollections later files each one either
		// under its period key or under its course code.
		List<Section> sectionList = (ALIds.isEmpty() && programIds.isEmpty() && batchIds.isEmpty() && periodIds.isEmpty() && courseIds.isEmpty()) ? Collections.<Section>emptyList()
				: safeList(sectionDAO.findDefaultSectionsDataForLegacy(ALIds, programIds, batchIds, periodIds, courseIds));

		List<CourseVariant> courseVariantList = ((courseIds.isEmpty() && ALIds.isEmpty()) ? Collections.<CourseVariant>emptyList()
				: safeList(courseVariantDAO.findAllCourseVariantDataForLegacy(courseIds, ALIds)));

		List<ProgramBatchCourseParam> paramList = ((ALIds.isEmpty() && programIds.isEmpty() && batchIds.isEmpty() && periodIds.isEmpty() && courseIds.isEmpty()) ? Collections.<ProgramBatchCourseParam>emptyList()
				: safeList(programBatchCourseParamameterDAO.findAllParamDataForLegacy(ALIds, programIds, batchIds, periodIds, courseIds)));

		List<EvaluationTypeCourse> typeCourseList = ((evaluationPlanSet.isEmpty() && periodIds.isEmpty() && courseIds.isEmpty()) ? Collections.<EvaluationTypeCourse>emptyList()
				: safeList(evaluationTypeCourseDAO.findEvaluationTypeCourseForLegacy(evaluationPlanSet, periodIds, courseIds)));
		
		List<CourseVariantEventMapping> eventList = ((evaluationPlanSet.isEmpty() && eventSet.isEmpty()) ? Collections.<CourseVariantEventMapping>emptyList()
				: safeList(courseVariantEventMappingDAO.findAllEventDataForLegacy(evaluationPlanSet, eventSet)));
		
		List<EvaluationSequenceDetail> evalSeqList = (evaluationPlanSet.isEmpty() ? Collections.<EvaluationSequenceDetail>emptyList()
				: safeList(evaluationSequenceDetailDAO.findAllEventsByEvaluationPlan(evaluationPlanSet)));

		List<ProgramBatchStudent> pbsList = ((ALIds.isEmpty() && programIds.isEmpty() && batchIds.isEmpty() && periodIds.isEmpty() && admissionSet.isEmpty()) ? Collections.<ProgramBatchStudent>emptyList()
				: safeList(programBatchStudentDAO.findProgramBatchStudentForLegacy(ALIds, programIds, batchIds, periodIds, admissionSet)));

		List<BatchCourse> batchCourseList = ((ALIds.isEmpty() && programIds.isEmpty() && batchIds.isEmpty() && courseIds.isEmpty()) ? Collections.<BatchCourse>emptyList()
				: safeList(batchCourseDAO.findAllBatchCoursesForLegacy(ALIds, programIds, batchIds, courseIds)));
		
		List<ProgramCourse> programCourseList =  ((ALIds.isEmpty() && programIds.isEmpty() && batchIds.isEmpty() && courseIds.isEmpty()) ? Collections.<ProgramCourse>emptyList()
				: safeList(programCourseDAO.findAllProgramCoursesForLegacy(ALIds, programIds, batchIds, courseIds)));

		// The emptiness test covers five sets, but the query itself is filtered by period and
		// course ids only.
		final List<ProgramCoursePeriod> prgCoursePeriodList = ((ALIds.isEmpty() && programIds.isEmpty() && batchIds.isEmpty() && periodIds.isEmpty() && courseIds.isEmpty()) ? Collections.<ProgramCoursePeriod>emptyList() : 
				safeList(programCoursePeriodDAO.findMappedCoursesForLegacy(periodIds, courseIds)));

		List<EvaluationPlanCourses> evalPlanCoursesList = (evaluationPlanSet.isEmpty() && courseIds.isEmpty() ? Collections.<EvaluationPlanCourses>emptyList()
				: safeList(evaluationPlanCoursesDAO.findAllCoursesForLegacy(evaluationPlanSet, courseIds)));
		
		// Course detail rows per student: the admission codes narrow the result to the students in
		// this chunk.
		List<ProgramBatchCourseDetail> prgBatchCourseDetailList = (ALIds.isEmpty() && programIds.isEmpty() && batchIds.isEmpty() && courseIds.isEmpty() && admissionSet.isEmpty() ? 
				Collections.<ProgramBatchCourseDetail>emptyList() : safeList(programBatchCourseDetailsDAO.findProgramBatchCourseDataForLegacy(ALIds, programIds, batchIds, periodIds, courseIds, admissionSet)));

		// Every cache map is sized from its source list by initialCapacity so filling it does not
		// force a rehash; enrollmentMap has no source list, starts at 16 and only receives
		// enrollments this writer creates.
		final Map<String, Admission> admissionMap = new HashMap<String, Admission>(initialCapacity(admissionList.size()));
		final Map<String, AcademyLocation> academyLocationMap = new HashMap<String, AcademyLocation>(initialCapacity(academyList.size()));
		final Map<String, Calendar> calendarMap = new HashMap<String, Calendar>(initialCapacity(calendarList.size()));
		final Map<String, ProgramBatchPeriodConfiguration> periodMap = new HashMap<String, ProgramBatchPeriodConfiguration>(initialCapacity(periodList.size()));
		final Map<String, InternalResource> resourceMap = new HashMap<String, InternalResource>(initialCapacity(resourceList.size()));
		final Map<String, Staff> staffMap = new HashMap<String, Staff>(initialCapacity(staffList.size()));
		final Map<String, Section> sectionMap = new HashMap<String, Section>(initialCapacity(sectionList.size()));
		final Map<String, ProgramBatchStudent> pbsMap = new HashMap<String, ProgramBatchStudent>(initialCapacity(pbsList.size()));
		final Map<String, BatchCourse> batchCourseMap = new HashMap<String, BatchCourse>(initialCapacity(batchCourseList.size()));
		final Map<String, ProgramCourse> programCourseMap = new HashMap<String, ProgramCourse>(initialCapacity(programCourseList.size()));
		final Map<String, Course> courseMap = new HashMap<String, Course>(initialCapacity(courseList.size()));
		final Map<String, CourseVariant> courseVariantMap = new HashMap<String, CourseVariant>(initialCapacity(courseVariantList.size()));
		final Map<String, ProgramBatchCourseParam> paramMap = new HashMap<String, ProgramBatchCourseParam>(initialCapacity(paramList.size()));
		final Map<String, StudentCourseEnrollment> enrollmentMap = new HashMap<String, StudentCourseEnrollment>(16);
		final Map<String, EvaluationTypeCourse> typeCourseMap = new HashMap<String, EvaluationTypeCourse>(initialCapacity(typeCourseList.size()));
		final Map<String, EvaluationPlanCourses> planCourseMap = new HashMap<String, EvaluationPlanCourses>(initialCapacity(evalPlanCoursesList.size()));
		final Map<String, CourseVariantEventMapping> cvemMap = new HashMap<String, CourseVariantEventMapping>(initialCapacity(eventList.size()));
		final Map<String, EvaluationSequenceDetail> eventMap = new HashMap<String, EvaluationSequenceDetail>(initialCapacity(evalSeqList.size()));
		final Map<String, ProgramBatchCourseDetail> prgBatchMap = new HashMap<String, ProgramBatchCourseDetail>(initialCapacity(prgBatchCourseDetailList.size()));
		// Seat configurations come from the admissions themselves, so this map is sized from the
		// admission list and keyed by admission code.
		final Map<String, ProgramBatchSeatConfiguration> seatMap = new HashMap<String, ProgramBatchSeatConfiguration>(initialCapacity(admissionList.size()));
		final Map<String, ProgramCoursePeriod> prgCoursePeriodMap = new HashMap<String, ProgramCoursePeriod>(initialCapacity(prgCoursePeriodList.size()));
		
		// Fills every map from its list; after this call the lists are no longer read, only the
		// maps.
		allDataCollections(admissionList, academyList, calendarList, periodList, resourceList, staffList, courseList, 
				sectionList, courseVariantList, paramList, typeCourseList, eventList, evalSeqList, pbsList, 
				batchCourseList, programCourseList, evalPlanCoursesList, prgBatchCourseDetailList, prgCoursePeriodList, admissionMap, academyLocationMap, calendarMap, periodMap, resourceMap, 
				staffMap, sectionMap, seatMap, pbsMap, batchCourseMap, programCourseMap, courseMap, courseVariantMap, 
				paramMap, typeCourseMap, planCourseMap, cvemMap, eventMap, prgBatchMap, prgCoursePeriodMap);

		// Clears the local list references once their content is indexed, so the lists themselves
		// can be collected while the item loop runs; the entities stay reachable through the maps.
		admissionList = null;
		academyList = null;
		calendarList = null;
		periodList = null;
		resourceList = null;
		staffList = null;
		sectionList = null;
		courseVariantList = null;
		paramList = null;
		typeCourseList = null;
		eventList = null;
		evalSeqList = null;
		pbsList = null;
		programCourseList = null;
		batchCourseList = null;
		courseList = null;
		evalPlanCoursesList = null;
		prgBatchCourseDetailList = null;

		// Items are processed in chunk order, and each can add entries to any map: the first row
		// for a new course creates its variant and default section, and the next row with that
		// course code reuses them.
		for (final WSLegacyMarksModel model : items) {

			if (model == null)
				break;

			transactionOfPncAndExamData(model, admissionMap, academyLocationMap, calendarMap, periodMap, resourceMap, staffMap, sectionMap,
					seatMap, pbsMap, batchCourseMap, programCourseMap, courseMap, courseVariantMap, paramMap, enrollmentMap, planCourseMap, prgBatchMap, 
					typeCourseMap, cvemMap, eventMap, prgCoursePeriodMap, previousData);
		}
		
		// One bulk update for all changed existing results; new results were already created
		// inside the item loop.
		if (previousData != null && !previousData.isEmpty()) {
			LEGACY_LOGGER.info("Total Records to be Updated {} :", previousData.size());
			examinationResultDAO.updateAll(previousData);
		}
	}

	/**
	 * Indexes each fetched list into its map under the same composite key the item loop later
	 * builds from the row, so a lookup hits only when both sides produce identical text. Every
	 * insertion uses putIfAbsent, so when two records give the same key the first in list order
	 * wins. Entries whose key would contain a null or blank part are dropped, because
	 * buildKeyWithSeparator then returns null.
	 */
	private void allDataCollections(List<Admission> admissionList, List<AcademyLocation> academyList, List<Calendar> calendarList,
			List<ProgramBatchPeriodConfiguration> periodList, List<InternalResource> resourceList, List<Staff> staffList,
			List<Course> courseList, List<Section> sectionList, List<CourseVariant> courseVariantList,
			List<ProgramBatchCourseParam> paramList, List<EvaluationTypeCourse> typeCourseList,
			List<CourseVariantEventMapping> eventList, List<EvaluationSequenceDetail> evalSeqList,
			List<ProgramBatchStudent> pbsList, List<BatchCourse> batchCourseList, List<ProgramCourse> programCourseList,
			List<EvaluationPlanCourses> evalPlanCoursesList, List<ProgramBatchCourseDetail> prgBatchCourseDetailList,
			List<ProgramCoursePeriod> prgCoursePeriodList, Map<String, Admission> admissionMap, Map<String, AcademyLocation> academyLocationMap,
			Map<String, Calendar> calendarMap, Map<String, ProgramBatchPeriodConfiguration> periodMap,
			Map<String, InternalResource> resourceMap, Map<String, Staff> staffMap, Map<String, Section> sectionMap, Map<String, ProgramBatchSeatConfiguration> seatMap,
			Map<String, ProgramBatchStudent> pbsMap, Map<String, BatchCourse> batchCourseMap,
			Map<String, ProgramCourse> programCourseMap, Map<String, Course> courseMap, Map<String, CourseVariant> courseVariantMap,
			Map<String, ProgramBatchCourseParam> paramMap, Map<String, EvaluationTypeCourse> typeCourseMap,
			Map<String, EvaluationPlanCourses> planCourseMap, Map<String, CourseVariantEventMapping> cvemMap,
			Map<String, EvaluationSequenceDetail> eventMap, Map<String, ProgramBatchCourseDetail> prgBatchMap, Map<String, ProgramCoursePeriod> prgCoursePeriodMap) {
		
		//=====================
		// 2A. Admission and its seat configuration
		//   - Admission_Code
		//=====================
		admissionList.stream().filter(a -> a != null && nonEmpty(a.getCode()))
			   .forEach(a -> {
				// Admissions are keyed by their code alone, matching the trimmed admission code of
				// the row.
				Admission ad = admissionMap.putIfAbsent(a.getCode(), a);
			});

		// Admissions without a seat configuration are left out of seatMap; for them the item loop
		// later creates no ProgramBatchStudent.
		for (Admission a : admissionList) {
			if (a != null && nonEmpty(a.getCode()) && a.getProgramBatchSeatConfiguration() != null) {
				seatMap.putIfAbsent(a.getCode(), a.getProgramBatchSeatConfiguration());
			}
		}

		//=====================
		// 2B. AcademyLocation (Single Loop over academyList)
		//   - Academy_Location
		//=====================
		academyList.stream().filter(al -> al != null && nonEmpty(al.getAcademyName()) && nonEmpty(al.getLocationName()))
					.forEach(al -> {
					        // Key is academy and location joined by "//", e.g. "North//Main",
					        // which equals the raw AcademyLocationName of a row naming that place.
					        AcademyLocation location = academyLocationMap.putIfAbsent(buildKeyWithSeparator(DASH, al.getAcademyName(), al.getLocationName()),al);
					    });
		
		//=====================
		// 2C. Calendar (Single Loop over calendarList)
		//   - Academy_Location
		//=====================
		calendarList.stream()
		        .filter(cal -> cal != null && cal.getCalendarAcademyLocations() != null && !cal.getCalendarAcademyLocations().isEmpty())
		        .forEach(cal -> {
		            // A calendar is filed under every academy location it is linked to; a location
		            // linked to several calendars keeps the first one met.
		            cal.getCalendarAcademyLocations().stream()
		                    .filter(calLoc -> calLoc != null && calLoc.getAcademyLocation() != null
		                            && nonEmpty(calLoc.getAcademyLocation().getAcademyName())
		                            && nonEmpty(calLoc.getAcademyLocation().getLocationName()))
		                    .forEach(calLoc -> {
		                        String key = buildKeyWithSeparator(DASH, calLoc.getAcademyLocation().getAcademyName(), calLoc.getAcademyLocation().getLocationName());
		                        calendarMap.putIfAbsent(key, cal);
		                    });
		        });
		
		//=====================
		// 2D. ProgramBatchPeriodConfiguration
		//   - Academy_Location_Program_Batch_Period
		//=====================
		periodList.stream()
			        .filter(p -> p != null && p.getBatch() != null && p.getBatch().getProgram() != null && p.getBatch().getProgram().getAcademyLocation() != null )
			        .forEach(p -> {
			            // Key is location, program code, batch name and period name, e.g.
			            // "North//Main_P1_B1_S1"; the row's periodKey from buildKeySafe yields the
			            // same text because both join with '_'.
			            String key = buildKeyWithSeparator("_", buildKeyWithSeparator(DASH, p.getBatch().getProgram().getAcademyLocation().getAcademyName(),
			        					p.getBatch().getProgram().getAcademyLocation().getLocationName()), p.getBatch().getProgram().getProgramCode(),
			        					p.getBatch().getBatchName(), p.getProgramPeriodName());
			            if (key != null)
			            	periodMap.putIfAbsent(key, p);
			        });
		
		//=====================
		// 2E. InternalResource (Room)
		//   - Academy_Location_Room
		//=====================

		resourceList.stream()
			        .filter(r -> r != null && nonEmpty(r.getCode()) && r.getResourceAcademyLocations() != null 
			        && !r.getResourceAcademyLocations().isEmpty())
			        .forEach(r -> r.getResourceAcademyLocations().stream()
			        		.filter(ral -> ral != null && ral.getAcademyLocation() != null)
			        		    .forEach(ral -> {
			        		        // Key is location then room code, e.g. "North//Main_R12"; a
			        		        // room linked to several locations is filed once per location.
			        		        String key = buildKeyWithSeparator(UNDERSCORE, buildKeyWithSeparator(DASH, ral.getAcademyLocation().getAcademyName(),
			        		        			ral.getAcademyLocation().getLocationName()), r.getCode());
			        		        if (key != null)
			        		        	resourceMap.putIfAbsent(key, r);
			        		    }));
		//=====================
		// 2F. Staff (Faculty)
		//   - Academy_Location_Faculty
		//=====================
		staffList.stream()
			        .filter(staff -> staff != null && nonEmpty(staff.getCode()) && staff.getUserAcademyLocations() != null
			                    				&& !staff.getUserAcademyLocations().isEmpty())
			        .forEach(staff -> staff.getUserAcademyLocations().stream()
			        		.filter(ual -> ual != null && ual.getAcademyLocation() != null)
			        		    .forEach(ual -> {
			        		        // Key is location then staff code, e.g. "North//Main_F7"; a
			        		        // staff member linked to several locations is filed under
			        		        // each.
			        		        String key = buildKeyWithSeparator(UNDERSCORE, buildKeyWithSeparator(DASH, ual.getAcademyLocation().getAcademyName(),
			        		        		ual.getAcademyLocation().getLocationName()), staff.getCode());
			        		        if (key != null)
			        		        	staffMap.putIfAbsent(key, staff);
			        		    }));

		//=====================
		// 2G. Section
		//   - Academy_Location_Program_Batch_Period
		//   - Course_Code
		//=====================

		sectionList.stream().filter(sec -> sec != null).forEach(sec -> {

			// A section whose period reaches program and location is filed only under the period
			// key; the return leaves this lambda, so such a section is never also filed by course
			// code.
			if (sec.getPeriod() != null) {
				ProgramBatchPeriodConfiguration p = sec.getPeriod();

				if (p.getBatch() != null && p.getBatch().getProgram() != null
						&& p.getBatch().getProgram().getAcademyLocation() != null) {

					String key = buildKeyWithSeparator(UNDERSCORE, buildKeyWithSeparator(DASH, p.getBatch().getProgram().getAcademyLocation().getAcademyName(),
							p.getBatch().getProgram().getAcademyLocation().getLocationName()),
							p.getBatch().getProgram().getProgramCode(), p.getBatch().getBatchName(), p.getProgramPeriodName());
					if (key != null)
						sectionMap.putIfAbsent(key, sec);

					return;
				}
			}

			CourseVariant cv = sec.getCourseVariant();

			if (cv != null && cv.getCourse() != null && nonEmpty(cv.getCourse().getCourseCode())) {
				// Sections without a usable period are filed by the bare course code of their
				// variant, with no location, program or batch, so one section serves every row of
				// the chunk with that course code.
				sectionMap.putIfAbsent(cv.getCourse().getCourseCode(), sec);
			}
		});
		
		//=====================
		// 2H. ProgramBatchStudent
		//   - Admissions_Program_Batch_Period
		//=====================
		
		pbsList.stream()
			        .filter(pbs -> pbs != null && pbs.getAdmission() != null && nonEmpty(pbs.getAdmission().getCode())
			        			&& pbs.getBatch() != null && pbs.getBatch().getProgram() != null && pbs.getProgramBatchPeriodConfiguration() != null )
			         .forEach(pbs -> {
			        	 // Key starts with the admission code and carries no location: admission,
			        	 // program, batch, period, e.g. "ADM1_P1_B1_S1".
			        	 String key = buildKeyWithSeparator(UNDERSCORE, pbs.getAdmission().getCode(), pbs.getBatch().getProgram().getProgramCode(),
			        			 		pbs.getBatch().getBatchName(), pbs.getProgramBatchPeriodConfiguration().getProgramPeriodName());
			        	 if (key != null)
			        	 pbsMap.putIfAbsent(key, pbs);
			        	 });

		//=====================
		// 2I. BatchCourse
		//   - Academy_Location_Program_Batch_Course
		//=====================
		batchCourseList.stream()
			        .filter(bc -> bc != null && bc.getBatch() != null && bc.getBatch().getProgram() != null
			        				&& bc.getBatch().getProgram().getAcademyLocation() != null && bc.getCourse() != null)
			        .forEach(bc -> {
			            // Key is location, program, batch and course, without period, e.g.
			            // "North//Main_P1_B1_MTH101"; one batch course therefore covers all
			            // periods of the batch.
			            String key = buildKeyWithSeparator(UNDERSCORE, buildKeyWithSeparator(DASH, bc.getBatch().getProgram().getAcademyLocation().getAcademyName(),
			        			bc.getBatch().getProgram().getAcademyLocation().getLocationName()), 
			        			bc.getBatch().getProgram().getProgramCode(), bc.getBatch().getBatchName(), bc.getCourse().getCourseCode());
			            if (key != null)
			            	batchCourseMap.putIfAbsent(key, bc);
			        });

		//=====================
		// 2J. ProgramCourses
		//   - Academy_Location_Program_Batch_Course
		//=====================
		programCourseList.stream()
			        .filter(pc -> pc != null && pc.getBatch() != null && pc.getBatch().getProgram() != null
			        		&& pc.getBatch().getProgram().getAcademyLocation() != null && pc.getCourse() != null)
			        .forEach(pc -> {
			            // Same key shape as batch courses; the item loop uses one batchCourseKey
			            // for both maps.
			            String key = buildKeyWithSeparator(UNDERSCORE, buildKeyWithSeparator(DASH, pc.getBatch().getProgram().getAcademyLocation().getAcademyName(),
			        									pc.getBatch().getProgram().getAcademyLocation().getLocationName()), 
			        									pc.getBatch().getProgram().getProgramCode(), pc.getBatch().getBatchName(), pc.getCourse().getCourseCode());
			            if (key != null)
			            	programCourseMap.putIfAbsent(key, pc);
			        });

		//=====================
		// 2K. Course
		//   - Course_Code
		//=====================
		
		courseList.stream()
		        			.filter(c -> c != null)
                            .forEach(c -> {
                            	// Courses keyed by course code exactly as stored; the row's
                            	// courseKey is trimmed before lookup.
                            	Course course = courseMap.putIfAbsent(c.getCourseCode(), c);
                            });
		//=====================
		// 2L. CourseVariant
		//   - Course_Code
		//=====================
		courseVariantList.stream()
		        			.filter(cv -> cv != null && cv.getCourse() != null && nonEmpty(cv.getCourse().getCourseCode()))
                            .forEach(cv -> {
                            	// One variant per course code; when the query returns several
                            	// variants of a course, the first in list order is the one every
                            	// row of the chunk uses.
                            	CourseVariant variant = courseVariantMap.putIfAbsent(cv.getCourse().getCourseCode(), cv);
                            });
		//=====================
		// 2M. ProgramBatchCourseParam
		//   - Program_Batch_Period_Course
		//=====================
		paramList.stream()
			        .filter(param -> param != null && param.getBatch() != null && param.getBatch().getProgram() != null
			        			&& param.getProgramBatchPeriodConfiguration() != null && param.getCourseVariant() != null
			        			&& param.getCourseVariant().getCourse() != null)
			        .forEach(param -> {
			            // Key has no location: program, batch, period, course, e.g.
			            // "P1_B1_S1_MTH101"; it matches paramKey from the row.
			            String key = buildKeyWithSeparator(UNDERSCORE, param.getBatch().getProgram().getProgramCode(), 
			            			param.getBatch().getBatchName(), param.getProgramBatchPeriodConfiguration().getProgramPeriodName(), param.getCourseVariant().getCourse().getCourseCode());
			            if (key != null)
			            	paramMap.putIfAbsent(key, param);							
			        });

		//=====================
		// Program Course period
		//=====================
		
		for (ProgramCoursePeriod period : prgCoursePeriodList) {
			// Each program-course-period link must reach program, batch, period and course; any
			// missing or empty part skips it, so only complete links are keyed as program, batch,
			// period, course, e.g. "P1_B1_S1_MTH101".
			if (period == null) {
				continue;
			}

			ProgramCourse programCourse = period.getProgramCourse();

			if (programCourse == null) {
				continue;
			}

			Batch batch = programCourse.getBatch();
			Course course = programCourse.getCourse();

			if (batch == null || course == null) {
				continue;
			}

			Program program = batch.getProgram();

			if (program == null || period.getPeriod() == null) {
				continue;
			}

			String programCode = program.getProgramCode();
			String batchName = batch.getBatchName();
			String periodName = period.getPeriod().getProgramPeriodName();
			String courseCode = course.getCourseCode();

			// Skip if any required field is null or empty
			if (!nonEmpty(programCode) || !nonEmpty(batchName) || !nonEmpty(periodName) || !nonEmpty(courseCode)) {
				continue;
			}

			String key = buildKeyWithSeparator(UNDERSCORE, programCode, batchName, periodName, courseCode);

			prgCoursePeriodMap.putIfAbsent(key, period);
		}
		
		// Same filtering and keying as the loop above; with putIfAbsent, keys filled there keep
		// their first entry.
		for (ProgramCoursePeriod period : prgCoursePeriodList) {
			if (period == null) {
				continue;
			}

			ProgramCourse programCourse = period.getProgramCourse();

			if (programCourse == null) {
				continue;
			}

			Batch batch = programCourse.getBatch();
			Course course = programCourse.getCourse();

			if (batch == null || course == null) {
				continue;
			}

			Program program = batch.getProgram();

			if (program == null || period.getPeriod() == null) {
				continue;
			}

			String programCode = program.getProgramCode();
			String batchName = batch.getBatchName();
			String periodName = period.getPeriod().getProgramPeriodName();
			String courseCode = course.getCourseCode();

			// Skip if any required field is null or empty
			if (!nonEmpty(programCode) || !nonEmpty(batchName) || !nonEmpty(periodName) || !nonEmpty(courseCode)) {
				continue;
			}

			String key = buildKeyWithSeparator(UNDERSCORE, programCode, batchName, periodName, courseCode);

			prgCoursePeriodMap.putIfAbsent(key, period);
		}

				
		//=====================
		// 2-A. EvaluationPlanCourses (for validation only)
		//   - Evaluation_Plan_Course
		//=====================
		evalPlanCoursesList.stream()
				.filter(epc -> epc != null && epc.getCourse() != null && epc.getEvaluationPlan() != null)
				.forEach(epc -> {
					// Key is evaluation plan number then course code, e.g. "EP1_MTH101", matching
					// planCourseKey built from the row's assessment scheme and course code.
					String key = buildKeyWithSeparator(UNDERSCORE, epc.getEvaluationPlan().getEvaluationPlanNumber(), epc.getCourse().getCourseCode());
					if (key != null)
					planCourseMap.putIfAbsent(key, epc);
				});

		//=====================
		// 2N. EvaluationTypeCourse
		//   - Evaluation_Plan_Number + CourseVariant_Id + Period_Id + Param_Id
		// Only store entries where: EvaluationPlan != null
		//                 AND CourseVariant != null
		//                 AND Period != null
		//                 AND ProgramBatchCourseParam != null
		//=====================
		typeCourseList.stream()
			        .filter(t -> t != null && t.getEvaluationPlan() != null
			        			&& t.getCourseVariant() != null && t.getPeriod() != null
			        			&& t.getProgramBatchCourseParam() != null)
			        .forEach(t -> {
			            // Key uses database ids as text: plan number, variant id, period id,
			            // parameter id, e.g. "EP1_101_55_900"; the item loop can build it only
			            // after it holds the variant, period and parameter entities.
			            String key = buildKeyWithSeparator(UNDERSCORE, t.getEvaluationPlan().getEvaluationPlanNumber(), String.valueOf(t.getCourseVariant().getId()), 
						            String.valueOf(t.getPeriod().getId()), String.valueOf(t.getProgramBatchCourseParam().getId()));
			            if (key != null)
			            typeCourseMap.putIfAbsent(key, t);
			        });
		
		//=====================
		// 2O. ProgramBatchCourseDetails
		//   - Academy_Location_Program_Batch_Period_Course_Admission
		//=====================
		prgBatchCourseDetailList.stream()
			        .filter(pbcd -> pbcd != null && pbcd.getProgramBatchPeriodConfiguration() != null 
			        					&& pbcd.getProgramBatchPeriodConfiguration().getBatch() != null
			        					&& pbcd.getProgramBatchPeriodConfiguration().getBatch().getProgram() != null
				        				&& pbcd.getProgramBatchPeriodConfiguration().getBatch().getProgram().getAcademyLocation() != null
				        				&& pbcd.getCourseVariant() != null && pbcd.getCourseVariant().getCourse() != null
				        				&& pbcd.getAdmission() != null)
			        .forEach(pbcd -> {
			            // Six-part key: location, program, batch, period, course, admission, e.g.
			            // "North//Main_P1_B1_S1_MTH101_ADM1".
			            String key = buildKeyWithSeparator(UNDERSCORE, buildKeyWithSeparator(DASH, pbcd.getProgramBatchPeriodConfiguration().getBatch().getProgram().getAcademyLocation().getAcademyName(),
			        								pbcd.getProgramBatchPeriodConfiguration().getBatch().getProgram().getAcademyLocation().getLocationName()), 
			        								pbcd.getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramCode(), 
			        								pbcd.getProgramBatchPeriodConfiguration().getBatch().getBatchName(),
			        								pbcd.getProgramBatchPeriodConfiguration().getProgramPeriodName(),
			        								pbcd.getCourseVariant().getCourse().getCourseCode(), pbcd.getAdmission().getCode());
			            if(key != null)
			            prgBatchMap.putIfAbsent(key, pbcd);
			        });

			        //=====================
			        // 2P. CourseVariantEventMappings
			        //   - EvaluationTypeCourse_Id + Detail_Sequence_Number + Evaluation_Plan_Number
			        // Only store entries where: EvaluationSequenceDetail != null
			        //                 AND EvaluationTypeCourse != null
			        //                 AND EvaluationTypeCourse.EvaluationPlan != null
			        //=====================
			        eventList.stream()
			        			.filter(ev -> ev != null && ev.getEvaluationTypeCourse() != null
			        					&& ev.getEvaluationSequenceDetail() != null
			        					&& ev.getEvaluationTypeCourse().getEvaluationPlan() != null)
			        			.forEach(ev -> {
			        					// Key is type-course id, detail sequence number and plan
			        					// number, e.g. "77_3_EP1"; the item loop places the row's
			        					// Event text in the middle slot, so a hit needs Event to
			        					// equal the sequence number.
			        					String key = buildKeyWithSeparator(UNDERSCORE, String.valueOf(ev.getEvaluationTypeCourse().getId()),
			        							String.valueOf(ev.getEvaluationSequenceDetail().getDetailSequenceNumber()), 
			        							ev.getEvaluationTypeCourse().getEvaluationPlan().getEvaluationPlanNumber());
			        					if (key != null)
			        						cvemMap.putIfAbsent(key, ev);
			        			});

			        //=====================
			        // 2Q. EvaluationSequenceDetail
			        //   - Evaluation_Plan_Number + Detail_Sequence_Number
			        //=====================
			        evalSeqList.stream()
			        			.filter(d -> d != null && d.getEvaluationSequence() != null
			        					&& d.getEvaluationSequence().getEvaluationPlanLevelTwo() != null
			                			&& d.getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne() != null
			                			&& d.getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan() != null
			                			&& nonEmpty(d.getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan().getEvaluationPlanNumber()))
			        			.forEach(d -> {
			        				// Key is plan number then detail sequence number, e.g.
			        				// "EP1_3"; only details whose chain reaches a plan with a
			        				// non-empty number are filed.
			        				String eventKey = buildKeyWithSeparator(UNDERSCORE, 
			                                    d.getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan().getEvaluationPlanNumber(),
			                                    String.valueOf(d.getDetailSequenceNumber()));
			                            if (eventKey != null)
			                                eventMap.putIfAbsent(eventKey, d);
			        			});
	}

	/**
	 * Only null and "" count as empty; a string of spaces passes.
	 */
	private static boolean nonEmpty(String s) {
		return s != null && !s.isEmpty();
	}

	/**
	 * Lets callers stream over DAO results without checking for null.
	 */
	private static <T> List<T> safeList(List<T> l) {
		return l == null ? Collections.<T>emptyList() : l;
	}

	/**
	 * Sizes a HashMap so size entries fit under the default 0.75 load factor, with 16 as the
	 * floor: 30 gives (int)(30/0.75)+1 = 41, 6 gives 9 and so 16, and 0 or less gives 16.
	 */
	private static int initialCapacity(int size) {
		if (size <= 0)
			return 16;
		return Math.max(16, (int) (size / 0.75f) + 1);
	}

	/**
	 * Joins the trimmed text of each part with the separator and returns null when there are no
	 * parts or any part is null or blank after trimming; ("_", "North//Main", " P1 ", 7) gives
	 * "North//Main_P1_7". The null result is how callers drop incomplete records.
	 */
	private static String buildKeyWithSeparator(String separator, Object... parts) {
		if (parts == null || parts.length == 0)
			return null;
		final StringBuilder sb = new StringBuilder(64);
		for (int i = 0; i < parts.length; i++) {
			Object p = parts[i];
			if (p == null)
				return null;
			String part = p.toString().trim();
			if (part.isEmpty())
				return null;
			if (i > 0)
				sb.append(separator);
			sb.append(part);
		}
		return sb.length() == 0 ? null : sb.toString();
	}

	/**
	 * Builds the row-side lookup keys: each part must be non-null and non-empty, is trimmed and
	 * joined with '_'. buildKeySafe("North//Main", "P1", "B1", "S1") gives "North//Main_P1_B1_S1",
	 * the same text allDataCollections uses for that period.
	 */
	private static String buildKeySafe(String... parts) {
		if (parts == null || parts.length == 0)
			return null;
		final StringBuilder sb = new StringBuilder(64);
		for (int i = 0; i < parts.length; i++) {
			String p = parts[i];
			if (!nonEmpty(p))
				return null;
			if (i > 0)
				sb.append('_');
			sb.append(p.trim());
		}
		return sb.length() == 0 ? null : sb.toString();
	}

	/**
	 * Returns null for empty text or text Double.valueOf rejects, so callers get no
	 * NumberFormatException.
	 */
	private static Double parseDoubleSafe(String s) {
		if (!nonEmpty(s))
			return null;
		try {
			return Double.valueOf(s.trim());
		} catch (NumberFormatException ex) {
			return null;
		}
	}

	/**
	 * Runs the per-row chain. Period, room and staff must all resolve, from the cache or a
	 * single-record query. After that each step finds its record in a map or creates it, taking
	 * records found by earlier steps as inputs: the period section feeds the student placement,
	 * the course variant feeds the course section, which feeds parameterization, enrollment and
	 * course details, and the parameter feeds the evaluation mappings and the result. Reordering
	 * the steps would leave later ones with null inputs, which they skip.
	 */
	private void transactionOfPncAndExamData(WSLegacyMarksModel model, 
	        Map<String, Admission> admissionMap, Map<String, AcademyLocation> academyLocationMap, 
	        Map<String, Calendar> calendarMap, Map<String, ProgramBatchPeriodConfiguration> periodMap, 
	        Map<String, InternalResource> resourceMap, Map<String, Staff> staffMap, Map<String, Section> sectionMap, 
	        Map<String, ProgramBatchSeatConfiguration> seatMap, Map<String, ProgramBatchStudent> pbsMap, 
	        Map<String, BatchCourse> batchCourseMap, Map<String, ProgramCourse> programCourseMap, 
	        Map<String, Course> courseMap, Map<String, CourseVariant> courseVariantMap, 
	        Map<String, ProgramBatchCourseParam> paramMap, Map<String, StudentCourseEnrollment> enrollmentMap, 
	        Map<String, EvaluationPlanCourses> planCourseMap, Map<String, ProgramBatchCourseDetail> prgBatchMap, 
	        Map<String, EvaluationTypeCourse> typeCourseMap, Map<String, CourseVariantEventMapping> cvemMap, 
	        Map<String, EvaluationSequenceDetail> eventMap, Map<String, ProgramCoursePeriod> prgCoursePeriodMap,
	        final List<ExaminationResult> previousData) throws BindException {

		    LEGACY_LOGGER.info("Entering transactionOfPncAndExamData with model: {}");

		    if (model == null) {
		        LEGACY_LOGGER.info("Model is null. Aborting transaction.");
		        return;
		    }

		    // Every key below mirrors one built in allDataCollections; buildKeySafe gives null
		    // when any field is missing, and a null key skips its step.
		    LEGACY_LOGGER.info("Building keys for admissionCode: {}", model.getAdmissionCode());

		    // Build composite keys

		    String periodKey = buildKeySafe(model.getAcademyLocationName(), model.getProgramCode(), model.getBatchName(), model.getPeriodName());
		    String resourceKey = buildKeySafe(model.getAcademyLocationName(), model.getHomeRoom());
		    String staffKey = buildKeySafe(model.getFacultyName(), model.getAcademyLocationName());
		    // Course key is the bare trimmed code; it addresses courses, variants and course
		    // sections.
		    String courseKey = nonEmpty(model.getCourseCode()) ? model.getCourseCode().trim() : null;
		    String paramKey = buildKeySafe(model.getProgramCode(), model.getBatchName(), model.getPeriodName(), model.getCourseCode());
		    // Marks text is preferred over grade text; the chosen value is stored as marksObtained
		    // on the enrollment.
		    String obtainedMarksGrade = nonEmpty(model.getObtainedMarks()) ? model.getObtainedMarks().trim() :
		    							(nonEmpty(model.getObtainedgrade()) ? model.getObtainedgrade().trim() : null);
		    String pbsKey = buildKeySafe(model.getAdmissionCode(), model.getProgramCode(), model.getBatchName(), model.getPeriodName());
		    String enrollmentKey = buildKeySafe(model.getAdmissionCode(), model.getCourseCode(), model.getProgramCode(), model.getBatchName(), model.getPeriodName());
		    String admissionKey = nonEmpty(model.getAdmissionCode()) ? model.getAdmissionCode().trim() : null;
		    String batchCourseKey = buildKeySafe(model.getAcademyLocationName(), model.getProgramCode(), model.getBatchName(), model.getCourseCode());
		    String planCourseKey = buildKeySafe(model.getAssessmentScheme(), model.getCourseCode());
		    String prgBatchCourseKey = buildKeySafe(model.getAcademyLocationName(), model.getProgramCode(), model.getBatchName(), model.getPeriodName(), model.getCourseCode(), model.getAdmissionCode());
		    String prgCoursePeriodKey = buildKeySafe(model.getProgramCode(), model.getBatchName(), model.getPeriodName(), model.getCourseCode());
		    
		    ProgramBatchPeriodConfiguration period = null;

		    // Cache first; on a miss a single-record query runs and its result is cached so later
		    // rows with the same key do not query again. A miss in both is handed to
		    // throwBindException with the admission and key.
		    if (periodKey != null) {
		        period = periodMap.get(periodKey);
		        if (period == null) {
		            LEGACY_LOGGER.info("Period not found in cache. Fetching for key: {}", periodKey);
		            period = programBatchPeriodConfigurationDAO.findPeriodByALProgramAndBatchForLegacy(model.getAcademyLocationName(), model.getProgramName(), model.getBatchName(), model.getPeriodName());
		            if (period != null) {
		                periodMap.put(periodKey, period);
		                LEGACY_LOGGER.info("Period loaded and cached: {}", periodKey);
		            } else {
		                LEGACY_LOGGER.info("No Period found for key: {}", periodKey);
		                throwBindException(PERIOD_ERROR + " For Admission ", admissionKey + " :: " + periodKey);
		            }
		        } else {
		            LEGACY_LOGGER.info("Period found in cache for key: {}", periodKey);
		        }
		    }

		    InternalResource resource = null;
		    if (resourceKey != null) {
		        resource = resourceMap.get(resourceKey);
		        if (resource == null) {
		            LEGACY_LOGGER.info("Resource not in cache. Fetching for key: {}", resourceKey);
		            resource = internalResourceDAO.findResourceByALAndRoomForLegacy(model.getAcademyLocationName(), model.getHomeRoom());
		            if (resource != null) {
		                resourceMap.put(resourceKey, resource);
		                LEGACY_LOGGER.info("Resource loaded and cached: {}", resourceKey);
		            } else {
		                LEGACY_LOGGER.info("No Resource found for key: {}", resourceKey);
		                throwBindException(RESOURCE_ERROR + " For Admission ", admissionKey + " :: " + resourceKey);
		            }
		        } else {
		            LEGACY_LOGGER.info("Resource found in cache for key: {}", resourceKey);
		        }
		    }

		    Staff staff = null;
		    if (staffKey != null) {
		        staff = staffMap.get(staffKey);
		        if (staff == null) {
		            LEGACY_LOGGER.info("Staff not in cache. Fetching for key: {}", staffKey);
		            staff = staffDAO.findStaffByFacultyNameForLegacy(model.getFacultyName(), model.getAcademyLocationName());
		            if (staff != null) {
		                staffMap.put(staffKey, staff);
		                LEGACY_LOGGER.info("Staff loaded and cached: {}", staffKey);
		            } else {
		                LEGACY_LOGGER.info("No Staff found for key: {}", staffKey);
		                throwBindException(STAFF_ERROR + " For Admission ", admissionKey + " :: " + staffKey);
		            }
		        } else {
		            LEGACY_LOGGER.info("Staff found in cache for key: {}", staffKey);
		        }
		    }

		    // All three context records are required; a row without a home room or faculty name
		    // leaves its key null, so its record stays null and the row is stopped here.
		    if (period == null || resource == null || staff == null) {
		        LEGACY_LOGGER.info(COMMON_ERROR, period, resource, staff);
		        throwBindException(COMMON_ERROR + " For Admission ", admissionKey + " :: " + resourceKey);
		        return;
		    }

		    LEGACY_LOGGER.info("Context validated successfully. Proceeding with section, seat, and course setup.");

		    // --- Section Validation Flow
		    Section sectionForPeriod = periodKey != null ? sectionMap.get(periodKey) : null;
		    if (sectionForPeriod == null && periodKey != null) {
		        LEGACY_LOGGER.info("Creating default section for period: {}", periodKey);
		        createDefaultProgramBatchSectionAndCourseVariantSection(null, periodKey, sectionMap, null, period, resource, staff, false);
		        sectionForPeriod = sectionMap.get(periodKey);
		        if (sectionForPeriod != null) {
                    LEGACY_LOGGER.info("Section created for periodKey: {}", periodKey);
                } else {
                    throwBindException(ERROR + " For Admission ", admissionKey + " :: " + periodKey);
                    LEGACY_LOGGER.info("Section creation failed for periodKey: {}", periodKey);
                }
		    }

		    // Only the bulk-fetched course map is consulted, so a code that matched no course
		    // leaves courseObj null and skips the batch course, program course, course period and
		    // plan course steps.
		    Course courseObj = courseKey != null ? courseMap.get(courseKey) : null;

		    // --- Batch Course Flow
		    if (batchCourseKey != null && courseObj != null && !batchCourseMap.containsKey(batchCourseKey)) {
		        LEGACY_LOGGER.debug("Creating BatchCourse for key: {}", batchCourseKey);
		        createBatchCourse(batchCourseMap, batchCourseKey, period.getBatch(), courseObj);
		        LEGACY_LOGGER.info("BatchCourse created for key: {}", batchCourseKey);
		    }

		    // --- Program Course Flow
		    if (batchCourseKey != null && courseObj != null && !programCourseMap.containsKey(batchCourseKey)) {
		        LEGACY_LOGGER.debug("Creating ProgramCourse for key: {}", batchCourseKey);
		        createProgramCourse(programCourseMap, batchCourseKey, period.getBatch(), courseObj);
		        LEGACY_LOGGER.info("ProgramCourse created for key: {}", batchCourseKey);
		    }

		    // --- Program Course Period Flow
		    if (prgCoursePeriodKey != null && courseObj != null && !prgCoursePeriodMap.containsKey(prgCoursePeriodKey)) {
		        LEGACY_LOGGER.debug("Creating Program Course Period for key: {}", prgCoursePeriodKey);
		        // Uses batchCourseKey, which includes location, to find the program course, and
		        // prgCoursePeriodKey, which does not, to file the new link.
		        createProgramCoursePeriod(prgCoursePeriodMap, programCourseMap, batchCourseKey, prgCoursePeriodKey, period);
		        LEGACY_LOGGER.info("Program Course Period created for key: {}", prgCoursePeriodKey);
		    }
		    
		    // --- Program Batch Student Flow
		    ProgramBatchSeatConfiguration seatCfg = model.getAdmissionCode() != null ? seatMap.get(model.getAdmissionCode()) : null;
		    Admission admissionObj = admissionKey != null ? admissionMap.get(admissionKey) : null;
		    if (admissionObj == null) {
		    	throwBindException("Invalid Admission ", admissionKey + " :: " + periodKey);
		    }

		    // Placement needs the seat configuration and the period section resolved above; if
		    // either is missing the step is skipped without any message.
		    if (pbsKey != null && !pbsMap.containsKey(pbsKey)) {
		        if (seatCfg != null && period != null && admissionObj != null && sectionForPeriod != null) {
		            LEGACY_LOGGER.debug("Creating ProgramBatchStudent for key: {}", pbsKey);
		            createProgramBatchStudent(pbsKey, pbsMap, seatCfg, period, admissionObj, sectionForPeriod);
		            LEGACY_LOGGER.info("ProgramBatchStudent created for key: {}", pbsKey);
		        }
		    }

		    // --- Course Variant Flow
		    if (courseKey != null && !courseVariantMap.containsKey(courseKey)) {
		        LEGACY_LOGGER.info("Creating default CourseVariant for course: {}", courseKey);
		        // Location and calendar are looked up by the raw AcademyLocationName, e.g.
		        // "North//Main", the same form their map keys take.
		        AcademyLocation al = academyLocationMap.get(model.getAcademyLocationName());
		        Calendar cal = calendarMap.get(model.getAcademyLocationName());
		        if (al != null && cal != null) {
		            // createDefaultCourseVariant loads the course by code itself, so this step
		            // does not depend on courseObj.
		            createDefaultCourseVariant(courseKey, courseVariantMap, al, cal);
		            LEGACY_LOGGER.info("CourseVariant created for key: {}", courseKey);
		        } else {
		            throwBindException(COURSE_ERROR + " For Admission ", admissionKey + " :: " + periodKey);
		            LEGACY_LOGGER.info(COURSE_ERROR, courseKey);
		        }
		    }

		    CourseVariant courseVariant = courseKey != null ? courseVariantMap.get(courseKey) : null;

		    // --- Course Section Flow
		    Section sectionForCourse = courseKey != null ? sectionMap.get(courseKey) : null;
		    // A course section can only be created once a variant exists; without one,
		    // parameterization, enrollment and course details are all skipped.
		    if (sectionForCourse == null && courseKey != null && courseVariant != null) {
		        LEGACY_LOGGER.info("Creating default Section for course: {}", courseKey);
		        createDefaultProgramBatchSectionAndCourseVariantSection(courseKey, null, sectionMap, courseVariant, null, resource, staff, true);
		        sectionForCourse = sectionMap.get(courseKey);
		        if (sectionForCourse != null) {
		            LEGACY_LOGGER.info("Section created for courseKey: {}", courseKey);
		        }
		    }

		    // --- Param Map Flow
		    ProgramBatchCourseParam param = paramKey != null ? paramMap.get(paramKey) : null;
		    if (paramKey != null && !paramMap.containsKey(paramKey)) {
		        if (period != null && courseVariant != null && sectionForCourse != null) {
		            LEGACY_LOGGER.info("Creating Parameterization for key: {}", paramKey);
		            createParameterization(paramKey, paramMap, period, courseVariant, sectionForCourse, model.getCourseCredit());
		            param = paramMap.get(paramKey);
		            LEGACY_LOGGER.info("Parameterization created for key: {}", paramKey);
		        }
		    }
		    
		    // --- Student Course Enrollment Flow
		    if (enrollmentKey != null && !enrollmentMap.containsKey(enrollmentKey)) {
		        if (admissionObj != null && courseVariant != null && sectionForCourse != null && period != null) {
		            LEGACY_LOGGER.info("Creating StudentCourseEnrollment for key: {}", enrollmentKey);
		            createStudentCourseEnrollment(enrollmentKey, enrollmentMap, admissionObj, courseVariant, sectionForCourse, period, obtainedMarksGrade);
		            LEGACY_LOGGER.info("StudentCourseEnrollment created for key: {}", enrollmentKey);
		        }
		    }

		    // --- Evaluation Plan Course Flow
		    if (planCourseKey != null && !planCourseMap.containsKey(planCourseKey)) {
		        if (courseObj != null && nonEmpty(model.getAssessmentScheme())) {
		            LEGACY_LOGGER.info("Loading EvaluationPlan for scheme: {}", model.getAssessmentScheme());
		            EvaluationPlan scheme = evaluationPlanDAO.findSchemeByEvaluationPlanNumber(model.getAssessmentScheme());
		            if (scheme != null) {
		                createEvaluationPlanCourse(planCourseMap, planCourseKey, courseObj, scheme);
		                LEGACY_LOGGER.info("EvaluationPlanCourse created for key: {}", planCourseKey);
		            } else {
		                throwBindException(PLAN_ERROR + " For Admission ", admissionKey + " :: " + model.getAssessmentScheme());
		                LEGACY_LOGGER.info(PLAN_ERROR, model.getAssessmentScheme());
		            }
		        }
		    }

		    // --- Program Batch Course Flow
		    if (prgBatchCourseKey != null && !prgBatchMap.containsKey(prgBatchCourseKey)) {
		        if (period != null && courseVariant != null && sectionForCourse != null && admissionObj != null) {
		            LEGACY_LOGGER.info("Creating ProgramBatchCourseDetails for key: {}", prgBatchCourseKey);
		            createProgramBatchCourseDetails(prgBatchMap, prgBatchCourseKey, period, courseVariant, sectionForCourse, admissionObj);
		            LEGACY_LOGGER.info("ProgramBatchCourseDetails created for key: {}", prgBatchCourseKey);
		        }
		    }

			// >>>>>> Examination Result Flow <<<<<<
			if (nonEmpty(model.getAssessmentScheme()) && courseVariant != null && period != null && param != null) {
				// Same id-based key as in allDataCollections, e.g. "EP1_101_55_900".
				String typeCourseKey = buildKeySafe(model.getAssessmentScheme(), String.valueOf(courseVariant.getId()), String.valueOf(period.getId()),
						String.valueOf(param.getId()));
				if (typeCourseKey != null && !typeCourseMap.containsKey(typeCourseKey)) {
					LEGACY_LOGGER.info("Creating EvaluationTypeCourse for key: {}", typeCourseKey);
					createEvaluationTypeCourseMapping(typeCourseKey, typeCourseMap, model.getAssessmentScheme(), param);
					LEGACY_LOGGER.info("EvaluationTypeCourse created for key: {}", typeCourseKey);
				}

				EvaluationTypeCourse typeCourse = typeCourseKey != null ? typeCourseMap.get(typeCourseKey) : null;
				// Event detail is looked up as scheme then event, e.g. "EP1_3".
				EvaluationSequenceDetail eventDetail = nonEmpty(model.getEvent()) ? eventMap.get(buildKeySafe(model.getAssessmentScheme(), model.getEvent()))
						: null;

				// --- Level-Up Flow
				if (typeCourse != null && nonEmpty(model.getEvent()) && nonEmpty(model.getAssessmentScheme())) {
					String eventKey = buildKeySafe(String.valueOf(typeCourse.getId()), model.getEvent(), model.getAssessmentScheme());
					if (eventKey != null && !cvemMap.containsKey(eventKey)) {
						LEGACY_LOGGER.info("Creating CourseVariantEventMapping for eventKey: {}", eventKey);
						courseVariantAllLevelMapping(typeCourse, eventDetail, cvemMap);
						LEGACY_LOGGER.info("CourseVariantEventMapping created for key: {}", eventKey);
					}
				}

				CourseVariantEventMapping cvem = null;

				// Re-read after the possible creation above, so a mapping made for this row is
				// used at once.
				if (nonEmpty(model.getEvent()) && typeCourse != null && nonEmpty(model.getAssessmentScheme())) {
					String finalEventKey = buildKeySafe(String.valueOf(typeCourse.getId()), model.getEvent(), model.getAssessmentScheme());
					cvem = finalEventKey != null ? cvemMap.get(finalEventKey) : null;
				}

				// --- Examination Result Flow
				Section finalSection = sectionForCourse != null ? sectionForCourse : sectionForPeriod;

				// A row reaching this point but missing any input is only logged, not reported as
				// an error.
				if (cvem != null && eventDetail != null && admissionObj != null && courseVariant != null && finalSection != null && period != null) {
					LEGACY_LOGGER.info("Creating/Updating ExaminationResult for admission: {}, event: {}", admissionObj.getId(), model.getEvent());
					examinationResultCalculationCreateAndUpdate(cvem, eventDetail, admissionObj, courseVariant, finalSection, period, model, previousData);
					LEGACY_LOGGER.info("ExaminationResult processed for admission: {}", admissionObj.getId());
				} else {
					LEGACY_LOGGER.info("Skipping ExaminationResult. Missing data. Admission: {}, CourseVariant: {}, Section: {}, Event: {}", admissionObj, courseVariant, finalSection, model.getEvent());
				}

			}
		    LEGACY_LOGGER.info("Exiting transactionOfPncAndExamData for admissionCode: {}", model.getAdmissionCode());
	}

	/**
	 * Creates a program-course-period link for the period, disabled and with billing not done. The
	 * program course comes from programCourseMap, so the program course step has to run first for
	 * the same batchCourseKey.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private void createProgramCoursePeriod(Map<String, ProgramCoursePeriod> prgCoursePeriodMap,
			Map<String, ProgramCourse> programCourseMap, String batchCourseKey, String prgCoursePeriodKey,
			ProgramBatchPeriodConfiguration period) {
		
		if(batchCourseKey == null || prgCoursePeriodKey == null || period == null) {
			return;
		}
		
		ProgramCoursePeriod newData = new ProgramCoursePeriod();
		newData.setProgramCourse(programCourseMap.get(batchCourseKey));
		newData.setPeriod(period);
		newData.setWhetherEnable(Boolean.FALSE);
		newData.setWhetherBillingDone(Boolean.FALSE);
		Long id = programCoursePeriodDAO.create(newData);
		prgCoursePeriodMap.putIfAbsent(prgCoursePeriodKey, programCoursePeriodDAO.findById(id));
	}

	/**
	 * Records the student's course choice for the period as requested, enrolled and not rejected,
	 * with newDate as request date.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private void createProgramBatchCourseDetails(Map<String, ProgramBatchCourseDetail> prgBatchMap,
			String prgBatchCourseKey, ProgramBatchPeriodConfiguration period, CourseVariant courseVariant,
			Section section, Admission admission) {
		
		if(prgBatchCourseKey == null || prgBatchMap == null || period == null || courseVariant == null || section == null || admission == null) {
			return;
		}
		
		final ProgramBatchCourseDetail newData = new ProgramBatchCourseDetail();
		newData.setProgramBatchPeriodConfiguration(period);
		newData.setSection(section);
		newData.setCourseVariant(courseVariant);
		newData.setAdmission(admission);
		newData.setWhetherRequirementReceived(Boolean.TRUE);
		newData.setWhetherOptional(Boolean.TRUE);
		newData.setWhetherRejected(Boolean.FALSE);
		newData.setWhetherEnrolled(Boolean.TRUE);
		newData.setWhetherDeEnrolled(Boolean.FALSE);
		newData.setRequestDate(newDate);

		final Long id = programBatchCourseDetailsDAO.create(newData);
		prgBatchMap.putIfAbsent(prgBatchCourseKey, programBatchCourseDetailsDAO.findById(id));
	}

	/**
	 * Links the course to the evaluation plan; the reloaded link is filed under "scheme_course".
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private void createEvaluationPlanCourse(Map<String, EvaluationPlanCourses> planCourseMap, String planCourseKey,
			Course course, EvaluationPlan evaluationPlan) {
		
		if(planCourseKey == null || planCourseMap == null || course == null || evaluationPlan == null) {
			return;
		}
		
		EvaluationPlanCourses newData = new EvaluationPlanCourses();
		newData.setCourse(course);
		newData.setEvaluationPlan(evaluationPlan);
		Long id = evaluationPlanCoursesDAO.create(newData);
		planCourseMap.putIfAbsent(planCourseKey, evaluationPlanCoursesDAO.findById(id));
	}

	/**
	 * New program courses are not offered yearly and not major; the reloaded entity is filed under
	 * the location-program-batch-course key.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private void createProgramCourse(Map<String, ProgramCourse> programCourseMap, String batchCourseKey, Batch batch,
			Course course) {
		
		if(batchCourseKey == null || programCourseMap == null || batch == null || course == null) {
			return;
		}
		
		ProgramCourse newData = new ProgramCourse();
		newData.setBatch(batch);
		newData.setCourse(course);
		newData.setIsOfferedYearly(Boolean.FALSE);
		newData.setWhetherMajor(Boolean.FALSE);
		Long id = programCourseDAO.create(newData);
		programCourseMap.putIfAbsent(batchCourseKey, programCourseDAO.findById(id));
	}

	/**
	 * New batch courses are not offered yearly and marked optional; later rows with the same key
	 * reuse the filed entity.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private void createBatchCourse(Map<String, BatchCourse> batchCourseMap, String batchCourseKey, Batch batch,
			Course course) {
		
		if(batchCourseKey ==  null || batchCourseMap == null || batch == null || course == null) {
			return;
		}
		
		BatchCourse newData = new BatchCourse();
		newData.setBatch(batch);
		newData.setCourse(course);
		newData.setIsOfferedYearly(Boolean.FALSE);
		newData.setWhetherOptional(Boolean.TRUE);
		Long id = batchCourseDAO.create(newData);
		batchCourseMap.putIfAbsent(batchCourseKey, batchCourseDAO.findById(id));
	}

	/**
	 * Looks the plan up again by number and copies variant, section and period from the parameter,
	 * so the new type course sits in the same scope as the parameter. An unknown plan creates
	 * nothing, which leaves typeCourse null and the result step skipped.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private void createEvaluationTypeCourseMapping(String typeCourseKey,
			Map<String, EvaluationTypeCourse> typeCourseMap, String assessmentScheme, ProgramBatchCourseParam param) {
		
		if(typeCourseKey == null || typeCourseMap == null || !nonEmpty(assessmentScheme) || param == null) {
			return;
		}
		
		EvaluationPlan evaluationPlan = evaluationPlanDAO.findSchemeByEvaluationPlanNumber(assessmentScheme);
		if(evaluationPlan == null) {
			return;
		}
		
		final EvaluationTypeCourse newData = new EvaluationTypeCourse();
		newData.setEvaluationPlan(evaluationPlan);
		newData.setCourseVariant(param.getCourseVariant());
		newData.setSection(param.getSection());
		newData.setPeriod(param.getProgramBatchPeriodConfiguration());
		newData.setProgramBatchCourseParam(param);
		newData.setCompletionStatus("PENDING");
		newData.setEligibleForRankCalculation(Boolean.TRUE);
		final Long id = evaluationTypeCourseDAO.create(newData);
		typeCourseMap.putIfAbsent(typeCourseKey, evaluationTypeCourseDAO.findById(id));
	}

	/**
	 * Checks the database for an enrollment of this admission, variant, period and section. An
	 * existing one is updated only when marks text is present; otherwise a completed, passed,
	 * non-current course enrollment is created with newDate as both enrollment and exit date. Only
	 * newly created enrollments are put in enrollmentMap.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private void createStudentCourseEnrollment(String enrollmentKey,
			Map<String, StudentCourseEnrollment> enrollmentMap, Admission admission, CourseVariant courseVariant,
			Section section, ProgramBatchPeriodConfiguration period, String obtainedMarks) {
		
		if(enrollmentKey == null || admission == null || enrollmentMap == null || courseVariant == null || section == null || period == null) {
			return;
		}
		
		final StudentCourseEnrollment previousData = studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(admission.getId(), courseVariant.getId(), period.getId(), section.getId());
		if(previousData != null) {
			
			if(nonEmpty(obtainedMarks)) {
				previousData.setMarksObtained(obtainedMarks);
				studentCourseEnrollmentDAO.update(previousData);
			}
			
		} else {
			StudentCourseEnrollment newData = new StudentCourseEnrollment();
			newData.setWhetherCourseExempted(Boolean.FALSE);
			newData.setWhetherFailed(Boolean.FALSE);
			newData.setMarksObtained(obtainedMarks);
			newData.setWhetherPassed(Boolean.TRUE);
			newData.setAdmission(admission);
			newData.setCourseVariant(courseVariant);
			newData.setSection(section);
			newData.setProgramBatchPeriodConfiguration(period);
			newData.setSectionType("CourseSection");
			newData.setEnrollmentDate(newDate);
			newData.setExitDate(newDate); 
			newData.setIsCurrentSection(Boolean.FALSE);
			newData.setWhetherCompleted(Boolean.TRUE);
			newData.setWhetherAudit(Boolean.FALSE);
			newData.setWhetherOptional(Boolean.TRUE);
			newData.setWhetherSpecialized(Boolean.FALSE);
			Long id = studentCourseEnrollmentDAO.create(newData);
			enrollmentMap.putIfAbsent(enrollmentKey, studentCourseEnrollmentDAO.findById(id));
		}
	}

	/**
	 * Copies grading fields from the course onto a new parameterization for the period and course
	 * section; credits come from the row when they parse as a float.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private void createParameterization(String paramKey, Map<String, ProgramBatchCourseParam> paramMap, ProgramBatchPeriodConfiguration period,
			CourseVariant courseVariant, Section section, String courseCredits) {
		
		if(paramKey == null || paramMap == null || period == null || courseVariant == null || section == null) {
			return;
		}
		
		Course course = courseVariant.getCourse();
		
		if(course == null) {
			return;
		}
		
		final ProgramBatchCourseParam newData = new ProgramBatchCourseParam();
		newData.setBatch(period.getBatch());
		newData.setCourse(course);
		newData.setCourseVariant(courseVariant);
		newData.setSection(section);
		newData.setProgramBatchPeriodConfiguration(period);
		newData.setWhetherOptional(Boolean.TRUE);
		newData.setCourseMarksGrades(course.getCourseMarksGrades());
		newData.setCourseGradeType(course.getCourseGradeType());
		newData.setCourseCutOff(course.getCourseCutOff());
		newData.setCourseMaxMark(course.getCourseMaxMark());
		if (courseCredits != null && !courseCredits.isEmpty()) {
	        try {
	            // "3.5" gives 3.5; text such as "three" throws NumberFormatException and falls
	            // back to the course's own credits.
	            newData.setCourseCredits(Float.parseFloat(courseCredits));
	        } catch (NumberFormatException e) {
	            newData.setCourseCredits(course.getCourseCredits()); // fallback
	        }
	    } else {
	        newData.setCourseCredits(course.getCourseCredits());
	    }
		newData.setParameterizationDate(newDate);
		newData.setWhetherRegularCourse(Boolean.TRUE);
		newData.setIsGradeImprovementReAppear(Boolean.FALSE);
		Long id = programBatchCourseParamameterDAO.create(newData);
		paramMap.putIfAbsent(paramKey, programBatchCourseParamameterDAO.findById(id));
	}

	/**
	 * Creates a variant named after the course, e.g. course "MTH101" gives code, description and
	 * short description "MTH101-Default", with status "Not Started" and version 0, filed under the
	 * bare course code.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private void createDefaultCourseVariant(String courseCode, Map<String, CourseVariant> courseVariantMap,
			AcademyLocation academyLocation, Calendar calendar) {
		
		if(!nonEmpty(courseCode) || courseVariantMap == null || academyLocation == null || calendar == null) {
			return;
		}
		
		final Course course = courseDAO.findCourseByCode(courseCode);
		
		if(course == null) {
			return;
		}
		
		final String defaultCourseCode = new StringBuilder().append(course.getCourseCode()).append("-").append("Default").toString();
		final CourseVariant newData = new CourseVariant();
		newData.setCourse(course);
		newData.setCourseVariantCode(defaultCourseCode);
		newData.setCourseVariantDescription(defaultCourseCode);
		newData.setCourseVariantShortDescription(defaultCourseCode);
		newData.setCalendar(calendar);
		newData.setCourseStatus(Boolean.TRUE);
		newData.setWhetherExamCompleted(Boolean.FALSE);
		newData.setAcademyLocation(academyLocation);
		newData.setWhetherTransferCredits(Boolean.FALSE);
		newData.setCourseVariantStatus("Not Started");
		newData.setVersion(0l);
		Long id = courseVariantDAO.create(newData);
		courseVariantMap.putIfAbsent(courseCode, courseVariantDAO.findById(id));
	}

	/**
	 * One method makes both kinds of default section: with cvSection it ties the section to the
	 * variant and files it under the course key; otherwise it ties it to the period and files it
	 * under the period key. Both get code "Default", the row's room and staff, and capacity 0 to
	 * 500.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private void createDefaultProgramBatchSectionAndCourseVariantSection(String courseKey, String periodKey, Map<String, Section> sectionMap, CourseVariant courseVariant,
			ProgramBatchPeriodConfiguration period, InternalResource resource, Staff staff, boolean cvSection) {
		
		if(sectionMap == null || resource == null || staff == null) {
			return;
		}
		
		final String mapKey = cvSection ? courseKey : periodKey;
		if(mapKey == null) {
			return;
		}
		
		final Section newSection = new Section();

		if (cvSection) {
			
			if(courseVariant == null) {
				return;
			}
			
			newSection.setCourseVariant(courseVariant);
			newSection.setStudentCourseEnrollmentCriteria("FIRST_COME");
		}else {
			
			if(period == null) {
				return;
			}
			newSection.setPeriod(period);
		}

		newSection.setSectionCode("Default");
		newSection.setAlternateName("Default");
		newSection.setClassRoom(resource);
		newSection.setClassTeacher(staff);
		newSection.setMinCapacity(0);
		newSection.setMaxCapacity(500);
		final Long id = sectionDAO.create(newSection);
		sectionMap.putIfAbsent(mapKey, sectionDAO.findById(id));
	}

	/**
	 * Creates, for one type course and event detail, the event mapping with status "CONDUCTED"
	 * plus method, subtype and type mappings with status "PENDING". Only the event mapping is
	 * cached; the others are created each time this runs, which the caller limits to a missing
	 * event mapping key.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private void courseVariantAllLevelMapping(final EvaluationTypeCourse evaluationTypeCourse, EvaluationSequenceDetail evaluationSequenceDetail, Map<String, CourseVariantEventMapping> cvemMap) {
		
		if(evaluationTypeCourse == null || evaluationSequenceDetail == null || cvemMap == null) {
			return;
		}
		
		CourseVariantEventMapping newEventData;
		CourseVariantMethodMapping newMethodData;
		CourseVariantSubTypeMapping newSubTypeData;
		CourseVariantTypeMapping newTypeData;

		final EvaluationSequence method = evaluationSequenceDetail.getEvaluationSequence();
		
		if(method == null) {
			return;
		}
		
		final EvaluationPlanLevelTwo subtype = method.getEvaluationPlanLevelTwo();
		final EvaluationPlanLevelOne type = subtype != null ? subtype.getEvaluationPlanLevelOne() : null;
		
		if(type == null) {
			return;
		}
		
        newEventData = new CourseVariantEventMapping();
        newEventData.setEvaluationSequenceDetail(evaluationSequenceDetail);
        newEventData.setEvaluationTypeCourse(evaluationTypeCourse);
        newEventData.setEventStatus("CONDUCTED");
        final CourseVariantEventMapping eventData = courseVariantEventMappingDAO.findById(courseVariantEventMappingDAO.create(newEventData));
        // Key is type-course id, sequence number and plan number, the same shape as in
        // allDataCollections, e.g. "77_3_EP1".
        final String eventKey = buildKeySafe(String.valueOf(evaluationTypeCourse.getId()), String.valueOf(evaluationSequenceDetail.getDetailSequenceNumber()), type.getEvaluationPlan().getEvaluationPlanNumber());
        
        if (eventKey != null && eventData != null) {
            cvemMap.putIfAbsent(eventKey, eventData);
        }

        newMethodData = new CourseVariantMethodMapping();
        newMethodData.setEvaluationSequence(method);
        newMethodData.setEvaluationTypeCourse(evaluationTypeCourse);
        newMethodData.setStatus("PENDING");
        newMethodData.setRemarkStatus("PENDING");
        courseVariantMethodMappingDAO.create(newMethodData);

        if (subtype != null) {
            newSubTypeData = new CourseVariantSubTypeMapping();
            newSubTypeData.setEvaluationPlanLevelTwo(subtype);
            newSubTypeData.setEvaluationTypeCourse(evaluationTypeCourse);
            newSubTypeData.setStatus("PENDING");
            newSubTypeData.setRemarkStatus("PENDING");
            courseVariantSubTypeMappingDAO.create(newSubTypeData);
        }

        if (type != null) {
            newTypeData = new CourseVariantTypeMapping();
            newTypeData.setEvaluationPlanLevelOne(type);
            newTypeData.setEvaluationTypeCourse(evaluationTypeCourse);
            newTypeData.setStatus("PENDING");
            newTypeData.setRemarkStatus("PENDING");
            courseVariantTypeMappingDAO.create(newTypeData);
        }
	}

	/**
	 * Places the admission in the period's default section as a completed, non-current period with
	 * status REGULAR; the containsKey check also guards callers that did not test the cache.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private void createProgramBatchStudent(String pbsKey, Map<String, ProgramBatchStudent> pbsMap, ProgramBatchSeatConfiguration seatCfg,
				ProgramBatchPeriodConfiguration period, Admission admission, Section section) {
		
		if (pbsMap.containsKey(pbsKey) ) {
	        return; 
	    }
		
		if(seatCfg == null || period == null || admission == null || section == null) {
			return;
		}

	    ProgramBatchStudent newPBS = new ProgramBatchStudent();
	    
	    newPBS.setBatch(period.getBatch());
	    newPBS.setProgramBatchSeatConfiguration(seatCfg);
	    newPBS.setProgramBatchPeriodConfiguration(period);
	    newPBS.setAdmission(admission);
	    newPBS.setSection(section);
	    newPBS.setIsCurrentPeriod(Boolean.FALSE);
	    newPBS.setIsCurrentSection(Boolean.FALSE);
	    newPBS.setIsPeriodCompleted(Boolean.TRUE);
	    
	    // Entry and exit dates are midnight of today in the JVM's default zone, while lastUpdate
	    // uses the newDate instant.
	    Instant todayInstant = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant();
        Date todayDate = Date.from(todayInstant);
        newPBS.setEntryDate(todayDate);
	    newPBS.setExitDate(todayDate);
	    newPBS.setStudentResultStatus(StudentResultStatusEnum.REGULAR);
	    newPBS.setLastUpdatedBy(currentUser);
	    newPBS.setLastUpdate(newDate);

	    Long id = programBatchStudentDAO.create(newPBS);
	    ProgramBatchStudent saved = programBatchStudentDAO.findById(id);
	    
	    if (saved != null) {
	        pbsMap.putIfAbsent(pbsKey, saved);
	    }
	}

	/**
	 * Finds an existing result for admission, variant, event, section and period. An existing one
	 * is changed in memory and collected for the bulk update; otherwise a new result is filled,
	 * created, reloaded and passed to the average service for result history.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private void examinationResultCalculationCreateAndUpdate(CourseVariantEventMapping cvem, EvaluationSequenceDetail eventDetail,
			Admission admission, CourseVariant courseVariant, Section section, ProgramBatchPeriodConfiguration period, WSLegacyMarksModel model,
			final List<ExaminationResult> previousData) throws BindException {
		
		if (cvem == null || eventDetail == null || admission == null || courseVariant == null || section == null || period == null || model == null) {
	        return;
	    }

	    // The third filter argument is passed as null.
	    ExaminationResult previous = examinationResultDAO.findExaminationResultByFilters(admission.getId(), courseVariant.getId(),
	            null, eventDetail.getId(), section.getId(), period.getId());
	    
	    String obtainedMarks = model.getObtainedMarks();
        String obtainedGrade = model.getObtainedgrade();

	    if (previous != null) {
	    	// Marks the changed result for recalculation.
	    	previous.setCalculationDone(Boolean.FALSE);
	        if (nonEmpty(obtainedMarks)) {
	            try {
	                // Effective marks are set here and again in handleMarkBased, which also sets
	                // final marks and pass or fail status.
	                double marks = Double.parseDouble(obtainedMarks);
	                previous.setEffectiveMarks(marks);
	                updateMarkGradeWithStatus(eventDetail, obtainedMarks, null, previous);
	            } catch (NumberFormatException e) {
	                previous.setFinalGrade(obtainedGrade);
	                throwBindException("Unable to parse Mark For Admission {} ", admission.getCode());
	            }
	        } else {
	            // For grade-based events the old grade points are cleared so applyGradePoints
	            // looks up the new grade instead of weighting the old points.
	            if (isGradeBased(eventDetail, obtainedGrade)) {
	                previous.setGradePoints(null);
	            }
	            updateMarkGradeWithStatus(eventDetail, null, obtainedGrade, previous);
	        }
	        
	        previousData.add(previous);
	        return; // Already exists
	    }

	    final ExaminationResult newResult = new ExaminationResult();
	    
	    newResult.setEvaluationSequenceDetail(eventDetail);
	    newResult.setAdmission(admission);
	    newResult.setCourseVariant(courseVariant);
	    newResult.setSection(section);
	    newResult.setPeriod(period);

	    // Both texts are passed; mark handling wins when the event is mark-based and marks are
	    // present.
	    updateMarkGradeWithStatus(eventDetail, obtainedMarks, obtainedGrade, newResult);

	    // Auto-publish events are published immediately with the current time, not newDate.
	    if(eventDetail.getResultPublishMode() == ResultPublishModeEnum.AUTO_PUBLISH) {
			newResult.setWhetherPublish(Boolean.TRUE);
			newResult.setPublishDate(new Date());
		}

	    newResult.setWhetherRevaluation(Boolean.FALSE);
	    newResult.setWhetherExamAttended(Boolean.TRUE);
	    newResult.setExamResultStatus("RESULT_ENTERED");
	    newResult.setWhetherShowInMarksheet(Boolean.TRUE);
	    newResult.setMarkEntryDate(newDate);

	    Long resultId = examinationResultDAO.create(newResult);
	    
	    ExaminationResult savedResult = examinationResultDAO.findById(resultId);

	    examStudentAverageService.mapExamResultToResultHistory(savedResult);
	}

	/**
	 * Chooses the path from the event's marksOrGrade and whether that value was supplied; if
	 * neither applies, e.g. a grade-based event with only marks, the result's marks, grade and
	 * status are left unchanged.
	 */
	private void updateMarkGradeWithStatus(EvaluationSequenceDetail eventDetail, String obtainedMarks,
	        String obtainedGrade, final ExaminationResult newResult) throws BindException {

	    boolean isMark = isMarkBased(eventDetail, obtainedMarks);
	    boolean isGrade = isGradeBased(eventDetail, obtainedGrade);

	    if (isMark) {
	        handleMarkBased(eventDetail, obtainedMarks, obtainedGrade, newResult);
	    } else if (isGrade) {
	        handleGradeBased(eventDetail, obtainedGrade, newResult);
	    }
	}

	/**
	 * Parses marks, stores them as effective and final marks, checks the range, then sets status.
	 * With minMarks 20 and maxMarks 50, "20" passes, "19.5" fails and "55" is rejected by
	 * validateMarks.
	 */
	private void handleMarkBased(EvaluationSequenceDetail eventDetail, String obtainedMarks,
	        String obtainedGrade, ExaminationResult newResult) throws BindException {
	    try {
        	
	        double marks = Double.parseDouble(obtainedMarks);
	        newResult.setEffectiveMarks(marks);
	        newResult.setFinalMarks(marks);
	        
	        validateMarks(marks, eventDetail, newResult);

	        // The minimum is inclusive: marks equal to minMarks give PASS.
	        newResult.setStatus(marks >= eventDetail.getMinMarks().doubleValue() ? ExamResultStatusEnum.PASS.toValue() : ExamResultStatusEnum.FAIL.toValue());

	    } catch (NumberFormatException e) {
	        // When the marks text does not parse, the grade is kept and the failure is reported
	        // for the admission.
	        newResult.setFinalGrade(obtainedGrade);
	        // Only a parse failure is caught here; BindException from validateMarks passes through
	        // to the caller.
	        throwBindException("Unable to parse Mark For Admission {} ", newResult.getAdmission().getCode());
	    }
	}

	/**
	 * Loads the grade scale of the event's grade type, sets grade points, then compares them with
	 * the lowest grade point of that scale to decide pass or fail.
	 */
	private void handleGradeBased(EvaluationSequenceDetail eventDetail, String obtainedGrade,
	        ExaminationResult newResult) throws BindException {

	    List<Grade> gradeList = fetchGradeList(eventDetail, newResult);
	    Map<String, Double> gradeMap = getGradeMap(gradeList);

	    applyGradePoints(eventDetail, obtainedGrade, newResult, gradeMap);

	    Grade minGrade = findMinimumGrade(gradeList);
	    applyPassFail(minGrade, newResult);
	}

	/**
	 * Accepts 0 up to and including the event's maximum.
	 */
	private void validateMarks(double marks, EvaluationSequenceDetail eventDetail, ExaminationResult newResult) throws BindException {
	    if (marks < 0) {
	        throwBindException(MARK_VALIDATION, newResult.getAdmission().getCode());
	    }
	    if (marks > eventDetail.getMaxMarks()) {
	        throwBindException(MAX_MARK_VALIDATION, newResult.getAdmission().getCode());
	    }
	}

	/**
	 * Both a missing grade type and an empty scale are reported with the same message.
	 */
	private List<Grade> fetchGradeList(EvaluationSequenceDetail eventDetail, ExaminationResult newResult) throws BindException {
	    if (eventDetail.getGradeType() == null) {
	        throwBindException("Grade Type is Invalid {}", newResult.getAdmission().getCode());
	    }
	    List<Grade> gradeList = findAbsoluteGradList(null, eventDetail.getGradeType());
	    if (gradeList == null || gradeList.isEmpty()) {
	        throwBindException("Grade Type is Invalid {}", newResult.getAdmission().getCode());
	    }
	    return gradeList;
	}

	/**
	 * When the result already has grade points they are scaled by the weightage: 8 points at
	 * weightage 40 give 3.2, rounded by the event's count and mode. Otherwise the points of the
	 * grade named in the row are used, looked up as "type_grade", e.g. "LETTER_A".
	 */
	private void applyGradePoints(EvaluationSequenceDetail eventDetail, String obtainedGrade,
	        ExaminationResult newResult, Map<String, Double> gradeMap) throws BindException {

	    if (newResult.getGradePoints() != null) {
	        double weightedPoints = newResult.getGradePoints()
	                * (eventDetail.getWeightage() / 100.0);

	        newResult.setGradePoints(Double.parseDouble(MathUtil.getRoundModeByCriteria(
	                eventDetail.getRoundingCount(), weightedPoints, eventDetail.getRoundingMode())));
	    } else {
	        String key = eventDetail.getGradeType() + "_" + obtainedGrade;
	        Double gradePoints = gradeMap.get(key);
	        if (gradePoints == null) {
	            throwBindException("Invalid Grade {}", newResult.getAdmission().getCode());
	        }
	        newResult.setGradePoints(gradePoints);
	    }
	}

	/**
	 * Lowest non-null grade point in the scale; null when no grade has points.
	 */
	private Grade findMinimumGrade(List<Grade> gradeList) {
	    Grade minGrade = null;
	    for (Grade grade : gradeList) {
	        if (grade != null && grade.getGradePoint() != null) {
	            if (minGrade == null || grade.getGradePoint() < minGrade.getGradePoint()) {
	                minGrade = grade;
	            }
	        }
	    }
	    return minGrade;
	}

	/**
	 * Points below the lowest grade point give FAIL; equal points give PASS. No status is set when
	 * either value is missing.
	 */
	private void applyPassFail(Grade minGrade, ExaminationResult newResult) {
	    if (minGrade != null && newResult.getGradePoints() != null) {
	        newResult.setStatus(newResult.getGradePoints() < minGrade.getGradePoint()
	                ? ExamResultStatusEnum.FAIL.toValue()
	                : ExamResultStatusEnum.PASS.toValue());
	    }
	}

	/**
	 * Compares case-insensitively, so "mark" and "MARK" both select the mark path.
	 */
	private boolean isMarkBased(EvaluationSequenceDetail eventDetail, String obtainedMarks) {
	    return obtainedMarks != null
	            && EvalMarksGradesDesc.MARK.toValue().equalsIgnoreCase(eventDetail.getMarksOrGrade());
	}

	private boolean isGradeBased(EvaluationSequenceDetail eventDetail, String obtainedGrade) {
	    return obtainedGrade != null
	            && EvalMarksGradesDesc.GRADE.toValue().equalsIgnoreCase(eventDetail.getMarksOrGrade());
	}
	
	/**
	 * Maps "gradeType_gradeName" to its grade point, e.g. "LETTER_A" to 9.0; grades missing type
	 * or name are skipped and the first of any duplicate key is kept.
	 */
	private Map<String, Double> getGradeMap(List<Grade> gradeList) {
		
		if(CollectionUtils.isEmpty(gradeList)) {
			return Collections.<String,Double>emptyMap();
		}
		
		final Map<String, Double> gradeMap = new HashMap<String, Double>(gradeList.size());
		
		for(Grade grade : gradeList) {
			
			if(grade == null) {
				continue;
			}
			
			String gradeType = grade.getGradeType();
			String gradeName = grade.getGradeName();
			
			if(gradeType == null || gradeName == null) {
				continue;
			}
			
			String key = gradeType + "_" + gradeName;
			if(gradeMap.containsKey(key)) {
				continue;
			}
			gradeMap.put(key, grade.getGradePoint());
		}
		return gradeMap;
	}

	/**
	 * Fetches the scale by grade type alone; a null or empty type is sent as "N/A".
	 */
	private List<Grade> findAbsoluteGradList(List<Grade> gradeList, String gradeType) {
		return gradeService.findByGradeType((gradeType != null && !gradeType.isEmpty() ? gradeType : "N/A"));
	}
}

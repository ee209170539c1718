/*
 * Maps one loader row into a CourseParamMapModel that sets up a course for a program batch period
 * and section. As a Spring Batch FieldSetMapper, it is called once for each row. Columns are read
 * by header name and resolved to ids in a fixed order: program, batch, course, component, period,
 * section. Each lookup keys on the id found just before it. The row is then checked against batch,
 * period and marking-type rules through the injected services. Resolved programs, batches, periods
 * and sections are cached in maps from SingletonObjectUtil, keyed by parent id joined to a code,
 * so later rows mostly avoid the database.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourse;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseParam;
import in.oblaro.academia.server.batch.util.CourseParamMapModel;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseCategory;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.BatchLoaderModel;
import in.oblaro.academia.server.model.ParentCourseModel;
import in.oblaro.academia.server.model.ProgBatchPeriodModel;
import in.oblaro.academia.server.model.ProgramLoaderModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseCategoryService;
import in.oblaro.academia.server.service.CourseComponentService;
import in.oblaro.academia.server.service.CourseGroupsCourseServcie;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchCourseService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.util.SingletonObjectUtil;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Each rejection is reported through the inherited throwBindException with a message and the
 * offending cell value. Two records are filled per row: a parameter record and a batch course
 * record. They share the batch id, the course id and the optional flag.
 */
public class CourseParameterMapper extends CommonLoaderMapper implements FieldSetMapper<CourseParamMapModel> {

	/**
	 * Services and helpers injected by Spring. They resolve codes and names to ids and supply the
	 * counts used by the capacity and duplicate checks.
	 */
	@Autowired
	private BatchService batchService;

	@Autowired
	private CourseService courseService;

	@Autowired
	private CourseComponentService courseComponentService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private SectionService sectionService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private ProgramBatchCourseService programBatchCourseService;

	@Autowired
	private CourseGroupsCourseServcie courseGroupsCourseService;

	@Autowired
	private BatchCourseService batchCourseService;

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private ProgramDAO programDAO;

	@Autowired
	private CourseCategoryService courseCategoryService;

	@Autowired
	private ProgramService programService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired 
	private AcademyLocationService academyLocationService;

	/**
	 * Column names passed to FieldSet.readString or readRawString. The reader's field names must
	 * match these strings exactly, including spaces and case.
	 */
	private static final String PROGRAM_HEADER = "Program";
	private static final String BATCH_HEADER = "Batch";
	private static final String COURSE_HEADER = "Course";
	private static final String COURSE_COMPONENT_HEADER = "CourseComponent";
	private static final String PERIOD_HEADER = "Period";
	private static final String SECTION_HEADER = "Section";
	private static final String APPROVER_HEADER = "Approver";
	private static final String ASIGN_TYPE_HEADER = "AsignsectionType";
	private static final String WHEATHER_SCHOOL_HEADER = "WheatherSchool";
	private static final String MIN_ENROLLMENT_HEADER = "Min Enrollment";
	private static final String MAX_ENROLLMENT_HEADER = "Max Enrollment";
	private static final String WITHDRAW_ENROLLMENT_HEADER = "Withdraw Enrollment";
	private static final String COURSE_TYPE_HEADER = "Course Type";
	private static final String AL_ID_HEADER = "AcademyLocationId";
	private static final String CREDIT_HEADER = "Credit";
	private static final String BILLING_CREDIT_HEADER = "Billing Credit hours";
	private static final String COURSE_CATEGORY_HEADER = "Course Category";
	private static final String MARK_IMPROVEMENT_RE_APPEAR = "Mark Improvement Re-Appear";

	/**
	 * Message texts passed to throwBindException along with the cell value that failed.
	 */
	private static final String WHEATHER_SCHOOL_IS_NOT_EMPTY = "WheatherSchool can't be empty or null";

	private static final String INVALID_PROGRAM = "Invalid program";
	private static final String PROG_IS_NOT_EMPTY = "Program can't be empty or null";
	private static final String BATCH_IS_NOT_EMPTY = "Batch can't be empty or null";
	private static final String INVALID_BATCH = "Invalid Batch";
	private static final String COURSE_IS_NOT_EMPTY = "Course can't be empty or null";
	private static final String INVALID_COURSE = "Invalid Course";
	private static final String COURSE_TYPE_IS_NOT_EMPTY = "Course Type can't be empty or null";
	private static final String COURSE_COMPONENT_IS_NOT_EMPTY = "Course Component can't be empty or null";
	private static final String COURSE_HAS_A_COMPONENT = "Course has a component please select the component";
	private static final String PERIOD_IS_NOT_EMPTY = "Period can't be empty or null";
	private static final String INVALID_PERIOD = "Invalid Period";
	private static final String INVALID_SECTION = "Invalid Section";
	private static final String SECTION_IS_NOT_EMPTY = "Section can't be empty or null";

	private static final String IS_SINGLE_PROG_BATCH_ERROR = "Only 1 course can be added in this program batch";
	private static final String NO_MORE_MANDATORY_COURSES_CAN_BE_MAPPED_TO_BATCH = "No More mandatory Courses can be mapped to batch";
	private static final String DUPLICATE_PARAMETRIZATION = "Duplicate Parameterization";
	private static final String COURSE_CANT_BE_OFFERED_IN_MORE_THAN_1_PERIOD = "Course can't be offered in more than one period";
	private static final String NO_MORE_COURSES_CAN_BE_MAPPED_TO_THIS_PERIOD_SECTION = "No more Courses can be mapped to this Perid Section";
	private static final String APPROVER_IS_NOT_EMPTY = "Approver can't be empty or null";
	private static final String INVALID_APPROVER = "Invalid Approver";
	private static final String INVALID_COURSE_TYPE = "Invalid Course Type";
	private static final String INVALID_MIN_ENROLLMENT = "Invalid Minimum Enrollment,it should be numeric";
	private static final String INVALID_MAX_ENROLLMENT = "Invalid Maximum Enrollment,it should be numeric";
	private static final String INVALID_WITHDRAW_ENROLLMENT = "Invalid WithDraw Enrollment";

	/**
	 * $courseMarkingType and $courseName are filled in with String.replace before the message is
	 * reported.
	 */
	private static final String COURSE_WITH_MARKING_TYPE_ERROR_MSG = "Course with Marking Type $courseMarkingType can't be added $courseName";
	
	/**
	 * $courseName, $sectionName and $sectionCapacity are filled in from the course cell, the
	 * section cell and the section's stored capacity.
	 */
	private static final String MAXIMUM_ENROLLMENT_CAPACITY="The maximum enrollment capacity for the $courseName  $sectionName  should not be more than $sectionCapacity";
	
	private static final String INVALID_COURSE_CREDITS="Invalid Course Credits ,it should be numeric either float";
	private static final String NEGATIVE_COURSE_CREDITS="Course Credits  should not be negative value:";
	private static final String NEGATIVE_BILLING_COURSE_CREDITS="Billing Course Credits Hours  should not be negative value:";
	private static final String INVALID_BILLING_COURSE_CREDITS="Invalid Billing Course Credits hours ,it should be numeric either float";
	private static final String INTEGER_COURSE_CREDITS="Course Credits  should be digit only:";
	private static final String INVALID_COURSE_CATEGORY="Invalid Course Category";
	/**
	 * Appended to a configured header label, so a blank mandatory column is reported as its label
	 * followed by this text.
	 */
	private static final String NOT_EMPTY=" can not be empty or null";

	private static final Logger LOGGER = LogManager.getLogger();
	private static final String LOGGER_INFO = "Mapping fileds to Course parameterization";

	/**
	 * Instance state kept across rows. A blank AcademyLocationId, AsignsectionType or
	 * WheatherSchool cell reuses the last non-blank value this mapper instance has seen.
	 */
	Long alId;
	String assiginType = "";
	String terminology = "";
	/**
	 * Loader header settings, keyed by header code and by header label. They are loaded together
	 * the first time loaderHeaderCodeMap is null. Each entry says whether a column is mandatory
	 * and gives the label used in messages.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
	private Map<String, LoaderHeader> loaderHeaderLabelMap;

	/**
	 * Loader code passed to LoaderHeaderService to select the header configuration for this
	 * import.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "PBSCourseParameter";

	/**
	 * Builds one model per row. Each column is validated in turn, and the cached maps and instance
	 * fields are updated as a side effect.
	 */
	@Override
	public CourseParamMapModel mapFieldSet(FieldSet fieldSet) throws BindException {

		LOGGER.info(LOGGER_INFO);

		// The parameter record collects every resolved field. The batch course record gets only
		// the batch, course, optional flag and enrollment criteria.
		CourseParamMapModel courseParamMapModel = new CourseParamMapModel();
		WSProgramBatchCourseParam wsProgramBatchCourseParam = new WSProgramBatchCourseParam();
		WSProgramBatchCourse wsProgramBatchCourse = new WSProgramBatchCourse();
		// Ids start at 0 rather than null, so the string keys built below always have a value,
		// even when an earlier lookup failed.
		Long batchId = 0L;
		Long courseId = 0L;
		Long periodId = 0L;
		Long programId = 0L;
		Long componentId = 0L;
		Long academicTermId = 0L;
		String periodName = "";

		// Ids gathered at one level are passed to the next level's bulk query: programs feed
		// batches, batches feed periods, and periods feed sections.
		Set<Long> programIds = new HashSet<Long>();
		Set<Long> batchIds = new HashSet<Long>();
		Set<Long> periodIds = new HashSet<Long>();

		// Assign section type; the last non-blank value is kept for following rows
		String assignTypefromFS = fieldSet.readString(ASIGN_TYPE_HEADER);
		// A blank cell keeps the type from an earlier row. On the first row that is the empty
		// string, which matches no named mode, so the section lookup below takes the course-based
		// path.
		if ((assignTypefromFS != null) && (!"".equals(assignTypefromFS.trim()))) {
			assiginType = assignTypefromFS;
			wsProgramBatchCourseParam.setAssignSectionType(assiginType);
		} else {
			wsProgramBatchCourseParam.setAssignSectionType(assiginType);
		}

		String wheatherSchoolfromFS = fieldSet.readString(WHEATHER_SCHOOL_HEADER);
		if (StringUtils.isNotBlank(wheatherSchoolfromFS)) {
			terminology = wheatherSchoolfromFS;
		}
		// Only the college and school code names are accepted. Any other value, including a blank
		// on the first row, is reported as an empty WheatherSchool.
		if (TerminologyEnum.COLLEGE.getCodeName().equals(terminology)) {
			wsProgramBatchCourseParam.setWheatherSchool(false);
		} else if (TerminologyEnum.SCHOOL.getCodeName().equals(terminology)) {
			wsProgramBatchCourseParam.setWheatherSchool(true);

		} else {
			throwBindException(WHEATHER_SCHOOL_IS_NOT_EMPTY, "");
		}

		String alIdfromFS = fieldSet.readString(AL_ID_HEADER);
		if ((alIdfromFS != null) && (!"".equals(alIdfromFS.trim()))) {
            // Long.valueOf throws NumberFormatException for a non-numeric cell, and this method
            // does not catch it.
            alId = Long.valueOf(alIdfromFS);
			courseParamMapModel.setAlId(alId);
		} else {
			courseParamMapModel.setAlId(alId);
		}
		
		// Loaded once per mapper instance. The school flag comes from the logged-in user's academy
		// location, not from the row's WheatherSchool column, so the header rules are the same for
		// every row.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			// Compared case-insensitively with the literal School. Any other terminology selects
			// the non-school header configuration.
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);
			loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);
		}

		// fetching ProgramId from the database
		String progFromFS = fieldSet.readString(PROGRAM_HEADER);
		ProgramLoaderModel program = null;
		if ((progFromFS != null) && (!"".equals(progFromFS.trim()))) {

			// The cell may carry a description after a double slash, and only the text before the
			// last // is the code. For example, BSC01//Science gives BSC01, and a cell without //
			// is used whole.
			String programCode = StringUtils.substringBeforeLast(progFromFS, "//");
			Map<String, ProgramLoaderModel> programMap = SingletonObjectUtil.getProgramMap();
			// The key joins the location id and the code with no separator. For example, location
			// 5 and code BSC01 give 5BSC01, the same form used when the map is filled on a miss.
			String programKey = alId.toString() + programCode.toString();
			if (programMap.containsKey(programKey)) {
				program = programMap.get(programKey);
				programIds.add(program.getId());
			} else {
				// On a cache miss, every program of the location is loaded and cached, so
				// programIds then holds all of them for the batch query. The requested key can
				// still be absent afterwards.
				List<ProgramLoaderModel> programLoaderModels = programService.getProgramDetails(alId, null);
				if (programLoaderModels != null && !programLoaderModels.isEmpty()) {
					String programKeyNew = "";
					for (ProgramLoaderModel programLoaderModel : programLoaderModels) {
						programKeyNew = alId.toString() + programLoaderModel.getProgramCode();
						programIds.add(programLoaderModel.getId());
						programMap.put(programKeyNew, programLoaderModel);
					}
				}
				program = programMap.get(programKey);
			}
			if (program != null) {
				// programId feeds the batch key below. It stays 0 when the program was not
				// resolved.
				programId = program.getId();
			} else {
				throwBindException(INVALID_PROGRAM, progFromFS);
			}

		} else {
			throwBindException(PROG_IS_NOT_EMPTY, progFromFS);
		}
		// fetching BatchId from the database
		BatchLoaderModel batch = null;
		String batchFromFS = fieldSet.readString(BATCH_HEADER);
		if ((batchFromFS != null) && (!"".equals(batchFromFS.trim()))) {
			// The batch key is the program id followed by the batch name. For example, program 12
			// and batch A1 give 12A1.
			String batchKey = programId.toString() + batchFromFS.toString();
			Map<String, BatchLoaderModel> batchMap = SingletonObjectUtil.getBatchMap();
			if (batchMap.containsKey(batchKey)) {
				batch = batchMap.get(batchKey);
				batchIds.add(batch.getId());
			} else {
				if (programIds != null && !programIds.isEmpty()) {
					// Batches are loaded for every id in programIds. After a program cache hit,
					// that set holds only the one program.
					List<BatchLoaderModel> batchLoaderModels = batchService.getBatchDetailsForPrograms(programIds,
							null);
					if (batchLoaderModels != null && !batchLoaderModels.isEmpty()) {
						String batchKeyNew = "";
						for (BatchLoaderModel batchLoaderModel : batchLoaderModels) {
							batchIds.add(batchLoaderModel.getId());
							// The program id is concatenated with the stored batch name to match
							// the key built from programId above.
							batchKeyNew = batchLoaderModel.getProgramId() + batchLoaderModel.getBatchName();
							batchMap.put(batchKeyNew, batchLoaderModel);
						}
					}
				}
				batch = batchMap.get(batchKey);
			}
			if (batch != null) {
				wsProgramBatchCourseParam.setBatchId(batch.getId());
				wsProgramBatchCourse.setBatchId(batch.getId());
				batchId = batch.getId();
			} else {
				throwBindException(INVALID_BATCH, batchFromFS);
			}

		} else {
			throwBindException(BATCH_IS_NOT_EMPTY, batchFromFS);
		}
		// fetching CourseId and cousrseCode from the database
		ParentCourseModel course = null;
		String courseFromFS = fieldSet.readString(COURSE_HEADER);
		if ((courseFromFS != null) && (!"".equals(courseFromFS.trim()))) {
			// The course code is cut from the cell the same way as the program code, taking the
			// text before the last //.
			String courseCode = StringUtils.substringBeforeLast(courseFromFS, "//");
			course = courseService.findParamCourseByCode(courseCode);
			if (course != null) {
				wsProgramBatchCourseParam.setCourseId(course.getId());
				// This flag later decides whether the duplicate checks use the component's own
				// course id instead of the parent course id.
				wsProgramBatchCourseParam.setSectionAtComponentLevel(course.getSectionAtComponentLevel());
				wsProgramBatchCourse.setCourseId(course.getId());
				wsProgramBatchCourseParam.setCourseCode(course.getCourseCode());
				wsProgramBatchCourseParam.setCourseName(course.getCourseName());
				courseId = course.getId();
			} else {
				throwBindException(INVALID_COURSE, courseFromFS);
			}
		} else {
			throwBindException(COURSE_IS_NOT_EMPTY, courseFromFS);
		}
		// fetching ComponentId by Component name
		List<Long> componentIds = null;
		String courseComponentFromFS = fieldSet.readString(COURSE_COMPONENT_HEADER);
		if ((courseComponentFromFS != null) && (!"".equals(courseComponentFromFS.trim()))) {
			componentIds = courseComponentService.findComponentIdsByCourse(courseId, courseComponentFromFS);
			// A named component must match exactly one component of the course. Zero matches or
			// several matches both produce the same message.
			if (componentIds != null && !componentIds.isEmpty() && componentIds.size() == 1) {
				componentId = componentIds.get(0);
				wsProgramBatchCourseParam.setComponentId(componentId);
			} else {
				throwBindException(COURSE_COMPONENT_IS_NOT_EMPTY, courseComponentFromFS);
			}

		} else {
			// When no component is given, the course must have none. A course that has components
			// requires this column.
			componentIds = courseComponentService.findComponentIdsByCourse(courseId, null);
			if (!componentIds.isEmpty()) {
				throwBindException(COURSE_HAS_A_COMPONENT, courseComponentFromFS);
			}
		}

		// fetching PeriodId by PeriodName from the database
		Map<String, ProgBatchPeriodModel> paramPeriodMap = SingletonObjectUtil.getParamPeriodMap();
		// readRawString keeps surrounding whitespace, unlike the readString used for the other
		// columns. The period name must therefore match the stored name character for character.
		String periodFromFS = fieldSet.readRawString(PERIOD_HEADER);
		if ((periodFromFS != null) && (!"".equals(periodFromFS.trim()))) {
			ProgBatchPeriodModel period = null;
			// The key is the batch id plus the period text as written. For example, batch 30 and
			// Term 1 give 30Term 1.
			String periodKey = batchId.toString() + periodFromFS.toString();
			if (paramPeriodMap.containsKey(periodKey)) {
				period = paramPeriodMap.get(periodKey);
				periodIds.add(period.getId());
			} else {
				if (batchIds != null && !batchIds.isEmpty()) {
					// On a miss, the periods for every batch in batchIds are cached, keyed by
					// batch id and stored period name.
					List<ProgBatchPeriodModel> currentPeriodModels = programBatchPeriodConfigurationService
							.getParamPeriodDeatils(batchIds, null);
					if (currentPeriodModels != null && !currentPeriodModels.isEmpty()) {
						String periodKeyNew = "";
						for (ProgBatchPeriodModel currentPeriodModel : currentPeriodModels) {
							periodKeyNew = currentPeriodModel.getBatchId() + currentPeriodModel.getProgramPeriodName();
							paramPeriodMap.put(periodKeyNew, currentPeriodModel);
							periodIds.add(currentPeriodModel.getId());
						}
					}
				}
				period = paramPeriodMap.get(periodKey);
			}
			if (period != null) {
				wsProgramBatchCourseParam.setProgramPeriodNameId(period.getId());
				periodId = period.getId();
				periodName = period.getProgramPeriodName();
				// academicTermId narrows the course-based section lookup below, and may be null.
				academicTermId = period.getAcademicTermId() != null ? period.getAcademicTermId() : null;
			} else {
				throwBindException(INVALID_PERIOD, periodFromFS);
			}
		} else {
			throwBindException(PERIOD_IS_NOT_EMPTY, periodFromFS);

		}
		// fetching SectionCode by SectionName from the database
		Map<String, WSProgBatchPeriodModel> sectionMap = SingletonObjectUtil.getPBSsectionMap();
		String sectionFromFS = fieldSet.readString(SECTION_HEADER);
		if ((sectionFromFS != null) && (!"".equals(sectionFromFS.trim()))) {
			WSProgBatchPeriodModel section = null;
			// In ProgramBatchSection mode (case-insensitive), sections belong to the period and
			// are found by period id plus section code, cached like the levels above. Any other
			// mode resolves the section through the course.
			if (assiginType.equalsIgnoreCase("ProgramBatchSection")) {
				// For example, period 7 and section A give the key 7A.
				String sectionKey = periodId.toString() + sectionFromFS.toString();
				if (sectionMap.containsKey(sectionKey)) {
					section =  sectionMap.get(sectionKey);
				} else {
					if (periodIds != null && !periodIds.isEmpty()) {
						List<WSProgBatchPeriodModel> sectionLoaderModels = sectionService
								.findPBSSections(periodIds.stream().collect(Collectors.toList()));
						if (sectionLoaderModels != null && !sectionLoaderModels.isEmpty()) {
							String sectionKeyNew = "";
							for (WSProgBatchPeriodModel sectionLoaderModel : sectionLoaderModels) {
								sectionKeyNew = sectionLoaderModel.getPeriodId() + sectionLoaderModel.getSectionCode();
								sectionMap.put(sectionKeyNew, sectionLoaderModel);
							}
						}
					}
					section =  sectionMap.get(sectionKey);
				}
			} else {
				// The shared section map is still filled from the collected periods. The section
				// itself is then looked up by course, section text, component, academic term and
				// location.
				if (periodIds != null && !periodIds.isEmpty()) {
					List<WSProgBatchPeriodModel> sectionLoaderModels = sectionService
							.findPBSSections(periodIds.stream().collect(Collectors.toList()));
					if (sectionLoaderModels != null && !sectionLoaderModels.isEmpty()) {
						String sectionKeyNew = "";
						for (WSProgBatchPeriodModel sectionLoaderModel : sectionLoaderModels) {
							sectionKeyNew = sectionLoaderModel.getPeriodId() + sectionLoaderModel.getSectionCode();
							sectionMap.put(sectionKeyNew, sectionLoaderModel);
						}
					}
				}
				section = sectionService.findSectionByCourseForLoader(courseId, sectionFromFS, componentId,
						academicTermId, alId);
			}
			
			if (section != null) {
				// The resolved section id is also what the CourseSection capacity check and the
				// duplicate check read back later.
				wsProgramBatchCourseParam.setSectionCodeId(section.getId());
				wsProgramBatchCourseParam.setSectionCode(section.getSectionCode());
			} else {
				throwBindException(INVALID_SECTION, sectionFromFS);
			}

		} else {

			throwBindException(SECTION_IS_NOT_EMPTY, sectionFromFS);
		}

		// course type: optional or mandatory
		String courseTypeFromFS = fieldSet.readString(COURSE_TYPE_HEADER);
		// Only Optional or Mandatory, in any case, are accepted. The approver, enrollment and
		// withdraw columns are read only for optional courses.
		if ((courseTypeFromFS != null) && (!"".equals(courseTypeFromFS.trim()))) {

			if (courseTypeFromFS.equalsIgnoreCase("Optional")) {
				wsProgramBatchCourseParam.setWhetherOptional(true);
				wsProgramBatchCourse.setWhetherOptional(true);
				// Optional courses are marked first come first served on the batch course record.
				wsProgramBatchCourse.setEnrollmentCriteria("FIRST_COME");
				// Fetching approver Id by approver Name
				String approverFromFS = fieldSet.readString(APPROVER_HEADER);
				if ((approverFromFS != null) && (!"".equals(approverFromFS.trim()))) {
					// The approver text is matched to a staff id, and an unmatched value is
					// reported as an invalid approver.
					Long staffId = staffService.findUserByCodeAndNameSearchHostelRoomAllocationLoader(approverFromFS);
					if (staffId != null) {
						wsProgramBatchCourseParam.setApproverId(staffId);
					} else {
						throwBindException(INVALID_APPROVER, approverFromFS);
					}
				}else if(approverFromFS.isEmpty() && loaderHeaderCodeMap.get("APPROVER_HEADER").getIsMandatory()) {
					// Reached when the approver cell is empty and the header configuration marks
					// it mandatory. The message uses the configured label.
					throwBindException(loaderHeaderLabelMap.get(APPROVER_HEADER).getHeaderLabel()+NOT_EMPTY, approverFromFS);
				}
				// MinEnrollment
				String minenrolFromFS = fieldSet.readString(MIN_ENROLLMENT_HEADER);
				if ((minenrolFromFS != null) && (!"".equals(minenrolFromFS.trim()))) {
					try {
						// Integer.valueOf rejects decimals and words, such as 10.5 or ten. These
						// are reported as an invalid minimum enrollment.
						wsProgramBatchCourseParam.setMinSectionEnrollment(Integer.valueOf(minenrolFromFS));
					} catch (NumberFormatException nfe) {
						throwBindException(INVALID_MIN_ENROLLMENT, minenrolFromFS);
					}
				}else if(minenrolFromFS.isEmpty() && loaderHeaderCodeMap.get("MIN_ENROLLMENT_HEADER").getIsMandatory()) {
					throwBindException(loaderHeaderLabelMap.get(MIN_ENROLLMENT_HEADER).getHeaderLabel()+NOT_EMPTY, minenrolFromFS);
				}
				// Max Enrollment
				String maxEnrolFromFS = fieldSet.readString(MAX_ENROLLMENT_HEADER);
				if ((maxEnrolFromFS != null) && (!"".equals(maxEnrolFromFS.trim()))) {
					try {
						Integer sectionMaxCapacity = 0;
						
                           // In CourseSection mode, the maximum may not exceed the section's
                           // stored capacity. For example, capacity 40 accepts 40 but reports 45
                           // with the course, section and capacity filled in. Other modes store
                           // the value unchecked.
                           if (assiginType.equalsIgnoreCase("CourseSection")
                        		   && wsProgramBatchCourseParam.getSectionCodeId()!=null) {
						    Long sectionCodeId = wsProgramBatchCourseParam.getSectionCodeId();
						    sectionMaxCapacity = sectionService.findSectionMaxCapacityById(sectionCodeId);
						    // Integer.valueOf raises NumberFormatException here for non-numeric
						    // text, which is caught below as an invalid maximum.
						    if(sectionMaxCapacity >= Integer.valueOf(maxEnrolFromFS)) {
							wsProgramBatchCourseParam.setMaxSectionEnrollment(Integer.valueOf(maxEnrolFromFS));
							}else {
								String errorMsg = MAXIMUM_ENROLLMENT_CAPACITY.replace("$courseName",courseFromFS).replace("$sectionName",sectionFromFS).replace("$sectionCapacity",String.valueOf(sectionMaxCapacity));
								throwBindException(errorMsg, "");
							}
						}else {
							wsProgramBatchCourseParam.setMaxSectionEnrollment(Integer.valueOf(maxEnrolFromFS));
						}
					} catch (NumberFormatException nfe) {
						throwBindException(INVALID_MAX_ENROLLMENT, maxEnrolFromFS);
					}
				}else if(maxEnrolFromFS.isEmpty() && loaderHeaderCodeMap.get("MAX_ENROLLMENT_HEADER").getIsMandatory()) {
					throwBindException(loaderHeaderLabelMap.get(MAX_ENROLLMENT_HEADER).getHeaderLabel()+NOT_EMPTY, maxEnrolFromFS);
				}
				// Withdraw enrollment
				String withDrawFromFS = fieldSet.readString(WITHDRAW_ENROLLMENT_HEADER);
				if ((withDrawFromFS != null) && (!"".equals(withDrawFromFS.trim()))) {
					// Yes or No in any case sets the withdraw flag, and any other non-blank text
					// is reported as invalid.
					if (withDrawFromFS.equalsIgnoreCase("Yes")) {

						wsProgramBatchCourseParam.setCanStudentWithdraw(true);
					} else if (withDrawFromFS.equalsIgnoreCase("No")) {
						wsProgramBatchCourseParam.setCanStudentWithdraw(false);
					} else {
						throwBindException(INVALID_WITHDRAW_ENROLLMENT, withDrawFromFS);
					}

				}else if(withDrawFromFS.isEmpty() && loaderHeaderCodeMap.get("WITHDRAW_ENROLLMENT_HEADER").getIsMandatory()) {
					throwBindException(loaderHeaderLabelMap.get(WITHDRAW_ENROLLMENT_HEADER).getHeaderLabel()+NOT_EMPTY, withDrawFromFS);
				}

			} else if (courseTypeFromFS.equalsIgnoreCase("Mandatory")) {
				// Mandatory courses skip the optional-only columns and are checked against the
				// batch and period limits further down.
				wsProgramBatchCourseParam.setWhetherOptional(false);
				wsProgramBatchCourse.setWhetherOptional(false);
			} else {
				throwBindException(INVALID_COURSE_TYPE, courseTypeFromFS);
			}

		} else {
			throwBindException(COURSE_TYPE_IS_NOT_EMPTY, courseTypeFromFS);
		}
		// For a single-course program, any batch course or course-group course already in the
		// batch blocks another one. For example, counts 0 and 1 sum to 1, so the row is reported.
		if (program.getIsSingleCourseProgram()) {
			Long programCourseSize = programBatchCourseService.findCountByBatchId(batchId);
			Long courseCount = courseGroupsCourseService.getCountOfProgramCoursesByBatchId(batchId);
			if ((courseCount + programCourseSize) >= 1) {
				throwBindException(IS_SINGLE_PROG_BATCH_ERROR, progFromFS);
			}
		}
		// The batch mandatory cap is checked only when this course is not yet linked to the batch.
		// A course already linked does not count against it again.
		BatchCourse isBatchCourseExist = batchCourseService.findBatchCourseByCourseAndBatch(course.getId(), batch.getId());
		if(isBatchCourseExist==null) {
			/*
             * Note: At Batch level mandatory courses number is allowed to check/validate
             */
           if(!(wsProgramBatchCourse.getWhetherOptional())) {
				Integer batchMandatoryMaxCapacity = batch.getMaxCompulsoryCourses();
				Integer batchCoursesCount = batchCourseService.getCountOfBatchCoursesByBatchId(batchId);
				int mandatoryCoursesMappedToBatch = 0;
				// A null count is treated as zero mapped courses.
				if (batchCoursesCount != null) {
					mandatoryCoursesMappedToBatch = batchCoursesCount;
				}
				// A null maximum skips the check. Otherwise, for example, a maximum of 5 with 5
				// courses counted reports that no more can be mapped.
				if (batchMandatoryMaxCapacity != null && (mandatoryCoursesMappedToBatch == batchMandatoryMaxCapacity)) {
					throwBindException(NO_MORE_MANDATORY_COURSES_CAN_BE_MAPPED_TO_BATCH, batchFromFS);
				}
			}
		}
			// The marking-type check runs for every row, optional or mandatory, after the batch
			// checks.
			String programMarkingType = program.getProgramMarkGrade();
			String courseMarkingType = course.getCourseMarksGrades();
			// Marking type only matters when the course counts for rank (Y). The course's type
			// must then equal the program's, compared ignoring case.
			if ((course.getCourseRankConsidered() != null) && course.getCourseRankConsidered().equalsIgnoreCase("Y")
					&& (courseMarkingType != null) && !(programMarkingType.equalsIgnoreCase(courseMarkingType))) {
               // Code M is shown in the message as Mark, and every other code as Grade.
               if(courseMarkingType.equalsIgnoreCase("M")) {
            	   courseMarkingType ="Mark";
               }else {
            	   courseMarkingType = "Grade";
               }
				String errorMsg = COURSE_WITH_MARKING_TYPE_ERROR_MSG.replace("$courseMarkingType",courseMarkingType).replace("$courseName",courseFromFS);
				throwBindException(errorMsg, "");
			}
	
			// When sections are kept per component, courseId is replaced with the child course for
			// this component. The duplicate and offered checks below then use that id.
			if(wsProgramBatchCourseParam.getSectionAtComponentLevel()) {
				Course temp = courseService.findCourseByParentCourseIdAndComponentId(wsProgramBatchCourseParam.getCourseId(), wsProgramBatchCourseParam.getComponentId());
				courseId = temp.getId();
			}
			
			// Validation for Duplicate or Offered in other period check
			Map<String, Long> duplicatAndOfferedInOtherPeriodMap = programBatchCourseParamameterService
					.duplicatAndOfferedinotherPeriodCheck(courseId, wsProgramBatchCourseParam.getProgramPeriodNameId(),
							wsProgramBatchCourseParam.getSectionCodeId(), wsProgramBatchCourseParam.getBatchId());
			// The service returns counts under the keys duplicateCount and offeredCount. A missing
			// key is treated as no match.
			Long duplicateCount = duplicatAndOfferedInOtherPeriodMap.get("duplicateCount");
			Long offeredCount = duplicatAndOfferedInOtherPeriodMap.get("offeredCount");
			// An existing row for the same course, period, section and batch counts as a
			// duplicate. The message lists the program, batch, period and course cells as written.
			if ((duplicateCount != null) && (duplicateCount >= 1)) {
				throwBindException(DUPLICATE_PARAMETRIZATION, progFromFS + "," + batchFromFS + "," + periodFromFS + ","
						+ courseFromFS);
			}
			// A positive offered count reports that the course cannot be offered in more than one
			// period.
			if ((offeredCount != null) && (offeredCount > 0)) {
				throwBindException(COURSE_CANT_BE_OFFERED_IN_MORE_THAN_1_PERIOD, courseFromFS);
			}
			// Validation for maximum courses selected for a particular period

			if (!wsProgramBatchCourseParam.getWhetherOptional()) {
				// Rebuilds the period key from the stored period name, the same form used when
				// caching, to read the period's course limit.
				String periodkey = batchId.toString() + periodName;
				ProgBatchPeriodModel period = paramPeriodMap.get(periodkey);
				// Counts the mandatory courses already mapped to this period and section.
				int mandatoryCoursesAlreadyMapped = programBatchCourseParamameterService
						.findAllMandatoryCourses(null, wsProgramBatchCourseParam.getProgramPeriodNameId(),
								wsProgramBatchCourseParam.getSectionCodeId(), "ALL")
						.intValue();
				// A limit of 0 blocks every mandatory course. Otherwise, for example, a limit of 4
				// with 4 already mapped reports the row, while 3 mapped lets it through.
				if ((period.getMaxCourses() == 0)
						|| (period.getMaxCourses() <= mandatoryCoursesAlreadyMapped)) {
					throwBindException(NO_MORE_COURSES_CAN_BE_MAPPED_TO_THIS_PERIOD_SECTION,
							periodFromFS + "," + sectionFromFS);
				}
			}
			//Billing Credit Hours
		    String billingCreditsFromFS = fieldSet.readString(BILLING_CREDIT_HEADER);
			  // Empty billing credits are reported when configured as mandatory, and otherwise
			  // stored as 0.0.
			  if(billingCreditsFromFS.isEmpty() && loaderHeaderCodeMap.get("BILLING_CREDIT_HEADER").getIsMandatory()) { throwBindException(loaderHeaderLabelMap.get(BILLING_CREDIT_HEADER).getHeaderLabel()+NOT_EMPTY, billingCreditsFromFS); } 
			  else if(billingCreditsFromFS.isEmpty()) { wsProgramBatchCourseParam.setBillingCreditHours(0.0f); } 
			  else { //to check number is decimal or not
				   try {
					   // Decimals are accepted. For example, 3.456 is rounded by DecimalFormat to
					   // two fraction digits, 3.46, and parsed back to a float.
					   float decimalNumber = Float.parseFloat(billingCreditsFromFS);
					   if(decimalNumber >= 0) {
					   DecimalFormat df = new DecimalFormat(); 
					   df.setMaximumFractionDigits(2);
					   String newNumber= df.format(decimalNumber);
					   wsProgramBatchCourseParam.setBillingCreditHours(Float.valueOf(newNumber)); 
					   }else {
						 // A value below zero, such as -1, is reported as negative billing
						 // credits.
						 throwBindException(NEGATIVE_BILLING_COURSE_CREDITS, billingCreditsFromFS);
					 }
				   }catch(NumberFormatException e)
				   {
					  throwBindException(INVALID_BILLING_COURSE_CREDITS, billingCreditsFromFS);
				   } 
			 }
			//Course Credits
			     String courseCreditsFromFS = fieldSet.readString(CREDIT_HEADER);
				  // Course credits follow the same rules as billing credits, with the mandatory
				  // flag read through the label map.
				  if(courseCreditsFromFS.isEmpty() && loaderHeaderLabelMap.get(CREDIT_HEADER).getIsMandatory()) { throwBindException(loaderHeaderLabelMap.get(CREDIT_HEADER).getHeaderLabel()+NOT_EMPTY, courseCreditsFromFS); } 
				  else if(courseCreditsFromFS.isEmpty()) { wsProgramBatchCourseParam.setCourseCredits(0.0f); } 
				  else { //to check number is decimal or not
					   try {
						   // For example, 4 is stored as 4.0 and 2.5 stays 2.5. Text such as four
						   // raises NumberFormatException and is reported as invalid credits.
						   float decimalNumber = Float.parseFloat(courseCreditsFromFS);
						   if(decimalNumber >= 0) {
						   DecimalFormat df = new DecimalFormat(); 
						   df.setMaximumFractionDigits(2);
						   String newNumber= df.format(decimalNumber);
						   wsProgramBatchCourseParam.setCourseCredits(Float.valueOf(newNumber)); 
						   }else {   
							 throwBindException(NEGATIVE_COURSE_CREDITS, courseCreditsFromFS);
						 }
					   }catch(NumberFormatException e)
					   {
						  throwBindException(INVALID_COURSE_CREDITS, courseCreditsFromFS);
					   } 
				 }
				  //CourseCategory
				  String courseCategoryFromFS = fieldSet.readString(COURSE_CATEGORY_HEADER);
				  if ((courseCategoryFromFS != null) && (!"".equals(courseCategoryFromFS.trim()))) {
						
							// Only the id of the found category is set on the name-value holder.
							WSNameValue catNameValue = new WSNameValue();
						   // The category is looked up using the cell text.
						   CourseCategory	courseCategory = courseCategoryService.findCategory(courseCategoryFromFS);
							if(courseCategory != null) {
								catNameValue.setId(courseCategory.getId());
								wsProgramBatchCourseParam.setCourseCategory(catNameValue);
							}else {
								throwBindException(INVALID_COURSE_CATEGORY,courseCategoryFromFS);
							}
						
								
					}else if(courseCategoryFromFS.isEmpty() && loaderHeaderLabelMap.get(COURSE_CATEGORY_HEADER).getIsMandatory()) {
						throwBindException(loaderHeaderLabelMap.get(COURSE_CATEGORY_HEADER).getHeaderLabel()+NOT_EMPTY, courseCategoryFromFS);
					}else{
						// A blank category that is not mandatory clears the field.
						wsProgramBatchCourseParam.setCourseCategory(null);
				    }
				//Mark Improvement Re Appear
				String gradeImprovementReAppear = fieldSet.readString(MARK_IMPROVEMENT_RE_APPEAR);
				if ((gradeImprovementReAppear != null) && (!"".equals(gradeImprovementReAppear.trim()))) {
				// Yes and No, in any case, set the flag. Other non-blank text leaves it unset.
				if(gradeImprovementReAppear.equalsIgnoreCase("Yes")) {
					wsProgramBatchCourseParam.setIsGradeImprovementReAppear(true);
				}else if(gradeImprovementReAppear.equalsIgnoreCase("No")) {
					wsProgramBatchCourseParam.setIsGradeImprovementReAppear(false);
				   }
			  }else if(gradeImprovementReAppear.isEmpty() && loaderHeaderCodeMap.get("MARK_IMPROVEMENT_RE_APPEAR").getIsMandatory()) {
				  throwBindException(loaderHeaderLabelMap.get(MARK_IMPROVEMENT_RE_APPEAR).getHeaderLabel()+NOT_EMPTY, gradeImprovementReAppear);
			   }else {
				   // A blank cell that is not configured as mandatory defaults the flag to false.
				   wsProgramBatchCourseParam.setIsGradeImprovementReAppear(false);
			     }	
				// Both records are returned together, so one row yields a matching parameter
				// record and batch course record.
				courseParamMapModel.setWsProgramBatchCourse(wsProgramBatchCourse);
				courseParamMapModel.setWsProgramBatchCourseParam(wsProgramBatchCourseParam);
				
		return courseParamMapModel;
	}
}

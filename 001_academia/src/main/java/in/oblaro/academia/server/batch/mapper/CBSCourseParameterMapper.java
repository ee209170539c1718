/*
 * Maps one delimited row of the course parameterization import into a CourseParamMapModel, which
 * carries a WSProgramBatchCourse and a WSProgramBatchCourseParam for a later step. Columns are
 * resolved in a fixed order (program, batch, course, component, period, section), because each
 * lookup keys on the id found by the one before it. Program, batch, period and section lookups go
 * through shared maps in SingletonObjectUtil, which are filled in bulk on a miss so later rows
 * reuse them. The mapper instance also keeps the assign type, terminology and location id between
 * rows, and loads the loader header rules once. Each failed check passes a message and the
 * offending cell to throwBindException.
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
 * Spring Batch calls mapFieldSet once per tokenized row. The mutable fields further down make one
 * instance stateful across all the rows it maps.
 */
public class CBSCourseParameterMapper extends CommonLoaderMapper
		implements FieldSetMapper<CourseParamMapModel> {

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
	 * Column names read from the FieldSet; they must match the names the tokenizer assigns, spaces
	 * and spelling included.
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
	private static final String WEIGHT_GPA = "Weight GPA";
	private static final String CREDIT_HEADER = "Credit";
	private static final String BILLING_CREDIT_HEADER = "Billing Credit hours";
	private static final String COURSE_CATEGORY_HEADER ="Course Category";
	private static final String MARK_IMPROVEMENT_RE_APPEAR ="Mark Improvement Re-Appear";

	/**
	 * Row error messages. Tokens such as $courseName, $sectionName, $sectionCapacity and
	 * $courseMarkingType are replaced with String.replace before use, and NOT_EMPTY is appended to
	 * a configured column label.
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
	private static final String COURSE_WITH_MARKING_TYPE_ERROR_MSG = "Course with Marking Type $courseMarkingType can't be added $courseName";
	private static final String MAXIMUM_ENROLLMENT_CAPACITY = "The maximum enrollment capacity for the $courseName  $sectionName  should not be more than $sectionCapacity";
	private static final String INVALID_COURSE_CREDITS = "Invalid Course Credits ,it should be numeric either float";
	private static final String NEGATIVE_COURSE_CREDITS = "Course Credits  should not be negative value:";
	private static final String NEGATIVE_BILLING_COURSE_CREDITS = "Billing Course Credits Hours  should not be negative value:";
	private static final String INVALID_BILLING_COURSE_CREDITS = "Invalid Billing Course Credits hours ,it should be numeric either float";
	private static final String INTEGER_COURSE_CREDITS = "Course Credits  should be digit only:";
	private static final String INVALID_COURSE_CATEGORY = "Invalid Course Category";
	private static final String INVALID_WEIGHT_GPA = "Values entered in the Weight GPA column are incorrect. Please enter values up to two decimal places";
	private static final String NEGATIVE_WEIGHT_GPA = "Weight GPA should not be negative value";
	private static final String NOT_EMPTY =" can not be empty or null";


	private static final Logger LOGGER = LogManager.getLogger();
	private static final String LOGGER_INFO = "Mapping fileds to Course parameterization";

	/**
	 * Carried over from earlier rows: a blank AcademyLocationId, AsignsectionType or
	 * WheatherSchool cell reuses the last non-blank value this instance saw, so a file can fill
	 * them on its first row only.
	 */
	Long alId;
	String assiginType = "";
	String terminology = "";
	
	/**
	 * Header rules for this import, keyed by header code and by label. They stay null until the
	 * first row, which loads both maps once for the logged-in location's terminology.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
	private Map<String, LoaderHeader> loaderHeaderLabelMap;
	/**
	 * Loader code that selects this import's header rules in both maps.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "CSCourseParameter";



	/**
	 * Reads and validates every column of one row. A row that fails a check goes to
	 * throwBindException; a row that passes returns both web-service entities wrapped in the
	 * model.
	 */
	@Override
	public CourseParamMapModel mapFieldSet(FieldSet fieldSet) throws BindException {

		LOGGER.info(LOGGER_INFO);
		CourseParamMapModel courseParamMapModel = new CourseParamMapModel();
		WSProgramBatchCourseParam wsProgramBatchCourseParam = new WSProgramBatchCourseParam();
		WSProgramBatchCourse wsProgramBatchCourse = new WSProgramBatchCourse();

		// Ids start at 0 and are replaced as each column resolves; the cache keys for later
		// columns are built from them.
		Long batchId = 0L;
		Long courseId = 0L;
		Long periodId = 0L;
		Long programId = 0L;
		Long componentId = 0L;
		Long academicTermId = 0L;
		String periodName = "";

		// Ids gathered while resolving or bulk-loading caches; they scope the bulk loads of
		// batches, periods and sections that follow.
		Set<Long> programIds = new HashSet<>();
		Set<Long> batchIds = new HashSet<>();
		Set<Long> periodIds = new HashSet<>();

		// A blank cell keeps assiginType from earlier rows. The field starts as an empty string,
		// which matches neither ProgramBatchSection nor CourseSection below.
		String assignTypefromFS = fieldSet.readString(ASIGN_TYPE_HEADER);
		if (assignTypefromFS != null && !"".equals(assignTypefromFS.trim())) {
			assiginType = assignTypefromFS;
			wsProgramBatchCourseParam.setAssignSectionType(assiginType);
		} else {
			wsProgramBatchCourseParam.setAssignSectionType(assiginType);
		}

		String wheatherSchoolfromFS = fieldSet.readString(WHEATHER_SCHOOL_HEADER);
		if (StringUtils.isNotBlank(wheatherSchoolfromFS)) {
			this.terminology = wheatherSchoolfromFS;
		}

		// The terminology value, possibly inherited, must equal the COLLEGE or SCHOOL code name.
		// Any other value fails, including the initial empty string on a first row with a blank
		// cell.
		if (TerminologyEnum.COLLEGE.getCodeName().equals(terminology)) {
			wsProgramBatchCourseParam.setWheatherSchool(false);
		} else if (TerminologyEnum.SCHOOL.getCodeName().equals(terminology)) {
			wsProgramBatchCourseParam.setWheatherSchool(true);
		} else {
			
			throwBindException(WHEATHER_SCHOOL_IS_NOT_EMPTY, "");
		}

		// A blank cell reuses the location id from an earlier row. A non-numeric cell makes
		// Long.valueOf throw NumberFormatException, which is not caught here.
		String alIdfromFS = fieldSet.readString(AL_ID_HEADER);
		if (alIdfromFS != null && !"".equals(alIdfromFS.trim())) {
			alId = Long.valueOf(alIdfromFS);
			courseParamMapModel.setAlId(alId);
		} else {
			courseParamMapModel.setAlId(alId);
		}

		// Runs once per mapper instance. The rules come from the logged-in academy location rather
		// than the row's AcademyLocationId, and isSchool is true only when that location's
		// terminology code name is School, ignoring case.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);
			loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);

		}

		String progFromFS = fieldSet.readString(PROGRAM_HEADER);
		ProgramLoaderModel program = null;
		if (progFromFS != null && !"".equals(progFromFS.trim())) {
			// The cell may carry a suffix after the last "//". substringBeforeLast keeps the part
			// before it, or the whole cell when there is no "//"; e.g. "P01//Some Name" gives
			// "P01".
			String programCode = StringUtils.substringBeforeLast(progFromFS, "//");

			Map<String, ProgramLoaderModel> programMap = SingletonObjectUtil.getProgramMap();
			// The cache key is the location id followed directly by the program code; e.g.
			// location 7 and code P01 give "7P01".
			String programKey = alId.toString() + programCode.toString();
			if (programMap.containsKey(programKey)) {
				program = programMap.get(programKey);
				programIds.add(program.getId());
			} else {
				// On a miss, every program of the location is loaded and cached, and all their ids
				// go into programIds. On a hit, programIds holds just the one program.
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
				programId = program.getId();
			} else {
			
				throwBindException(INVALID_PROGRAM, progFromFS);
			}
		} else {

			throwBindException(PROG_IS_NOT_EMPTY, progFromFS);

		}

		BatchLoaderModel batch = null;
		String batchFromFS = fieldSet.readString(BATCH_HEADER);

		if (batchFromFS != null && !"".equals(batchFromFS.trim())) {
			// The batch key is the program id plus the batch name; e.g. program 12 and batch B1
			// give "12B1". It must match getProgramId plus getBatchName used when the map is
			// filled.
			String batchKey = programId.toString() + batchFromFS.toString();
			Map<String, BatchLoaderModel> batchMap = SingletonObjectUtil.getBatchMap();

			if (batchMap.containsKey(batchKey)) {
				batch = batchMap.get(batchKey);
				batchIds.add(batch.getId());
			} else {
				if (programIds != null && !programIds.isEmpty()) {
					// A miss loads the batches of every program in programIds, so the map is
					// warmed for all programs loaded above. batchIds collects their ids for the
					// period lookup.
					List<BatchLoaderModel> batchLoaderModels = batchService.getBatchDetailsForPrograms(programIds, null);
					if (batchLoaderModels != null && !batchLoaderModels.isEmpty()) {
						String batchKeyNew = "";
						for (BatchLoaderModel batchLoaderModel : batchLoaderModels) {
							batchIds.add(batchLoaderModel.getId());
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

		ParentCourseModel course = null;
		String courseFromFS = fieldSet.readString(COURSE_HEADER);
		if (courseFromFS != null && !"".equals(courseFromFS.trim())) {

			// Same "//" trimming as the program cell; the course is then looked up by its code
			// alone.
			String courseCode = StringUtils.substringBeforeLast(courseFromFS, "//");

			course = courseService.findParamCourseByCode(courseCode);

			if (course != null) {
				wsProgramBatchCourseParam.setCourseId(course.getId());
				// sectionAtComponentLevel later decides whether the duplicate check uses the
				// component's own course id.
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

		List<Long> componentIds = null;

		String courseComponentFromFS = fieldSet.readString(COURSE_COMPONENT_HEADER);
		// A filled Component cell must resolve to exactly one component of the course; zero or
		// several matches both fail with the not-empty message. A blank cell is allowed only when
		// the course has no components.
		if (courseComponentFromFS != null && !"".equals(courseComponentFromFS.trim())) {
			componentIds = courseComponentService.findComponentIdsByCourse(courseId, courseComponentFromFS);
			if (componentIds != null && !componentIds.isEmpty() && componentIds.size() == 1) {
				componentId = componentIds.get(0);
				wsProgramBatchCourseParam.setComponentId(componentId);
			} else {
				throwBindException(COURSE_COMPONENT_IS_NOT_EMPTY, courseComponentFromFS);
			}
		} else {
			componentIds = courseComponentService.findComponentIdsByCourse(courseId, null);
			if (!componentIds.isEmpty()) {
				throwBindException(COURSE_HAS_A_COMPONENT, courseComponentFromFS);
			}
		}

		ProgBatchPeriodModel period = null;
		Map<String, ProgBatchPeriodModel> paramPeriodMap = SingletonObjectUtil.getParamPeriodMap();

		// readRawString keeps surrounding whitespace, unlike readString, so the period key uses
		// the cell exactly as written.
		String periodFromFS = fieldSet.readRawString(PERIOD_HEADER);

		if (periodFromFS != null && !"".equals(periodFromFS.trim())) {
			// The period key is the batch id plus the period name, matching getBatchId plus
			// getProgramPeriodName used when the map is filled below.
			String periodKey = batchId.toString() + periodFromFS.toString();

			if (paramPeriodMap.containsKey(periodKey)) {
				period = paramPeriodMap.get(periodKey);
				periodIds.add(period.getId());
			} else {

				// A miss loads periods for every id in batchIds. That set holds all batches loaded
				// above, or only the resolved batch when the batch came from the cache.
				if (batchIds != null && !batchIds.isEmpty()) {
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

			// periodName and academicTermId are kept for the section lookup and for the
			// mandatory-course check near the end.
			if (period != null) {
				wsProgramBatchCourseParam.setProgramPeriodNameId(period.getId());
				periodId = period.getId();
				periodName = period.getProgramPeriodName();
				academicTermId = period.getAcademicTermId() != null ? period.getAcademicTermId()
						: null;
			} else {

				throwBindException(INVALID_PERIOD, periodFromFS);
			}
		} else {

			throwBindException(PERIOD_IS_NOT_EMPTY, periodFromFS);
		}

		WSProgBatchPeriodModel section = null;
		Map<String, WSProgBatchPeriodModel> sectionMap = SingletonObjectUtil.getPBSsectionMap();

		String sectionFromFS = fieldSet.readString(SECTION_HEADER);
		if (sectionFromFS != null && !"".equals(sectionFromFS.trim())) {
			// With ProgramBatchSection, the section comes from the cached program-batch-period
			// sections, keyed by period id plus section code, e.g. period 30 and section A give
			// "30A".
			if (assiginType.equalsIgnoreCase("ProgramBatchSection")) {
				String sectionKey = periodId.toString() + sectionFromFS.toString();
				if (sectionMap.containsKey(sectionKey)) {
					section = sectionMap.get(sectionKey);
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
					section = sectionMap.get(sectionKey);
				}
			} else {

				// For any other assign type, the section map is still filled for the known
				// periods. The section itself, though, is found by course, component, academic
				// term and location.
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
				wsProgramBatchCourseParam.setSectionCodeId(section.getId());
				wsProgramBatchCourseParam.setSectionCode(section.getSectionCode());
			} else {
				
				throwBindException(INVALID_SECTION, sectionFromFS);
			}
		} else {
			
			throwBindException(SECTION_IS_NOT_EMPTY, sectionFromFS);
		}

		String courseTypeFromFS = fieldSet.readString(COURSE_TYPE_HEADER);// Read

		if (courseTypeFromFS != null && !"".equals(courseTypeFromFS.trim())) {

			// Optional courses also read approver, enrollment limits and withdrawal; a Mandatory
			// row skips those columns whatever they hold. The course type is compared ignoring
			// case.
			if (courseTypeFromFS.equalsIgnoreCase("Optional")) {
				wsProgramBatchCourseParam.setWhetherOptional(true);
				wsProgramBatchCourse.setWhetherOptional(true);
				// Optional courses always get FIRST_COME enrollment criteria; no column changes
				// it.
				wsProgramBatchCourse.setEnrollmentCriteria("FIRST_COME");

				String approverFromFS = fieldSet.readString(APPROVER_HEADER);// Read
				if (approverFromFS != null && !"".equals(approverFromFS.trim())) {

					Long staffId = staffService.findUserByCodeAndNameSearchHostelRoomAllocationLoader(approverFromFS);

					if (staffId != null) {
						wsProgramBatchCourseParam.setApproverId(staffId);
					} else {
						
						throwBindException(INVALID_APPROVER, approverFromFS);
					}
				} else {
					// A blank column here fails only when its header rule is marked mandatory. The
					// code map is keyed by the constant's name as a string, and the label map by
					// the column label, whose configured label starts the message.
					if(loaderHeaderCodeMap.get("APPROVER_HEADER").getIsMandatory())
	            	{
						throwBindException(loaderHeaderLabelMap.get("Approver").getHeaderLabel()+NOT_EMPTY, approverFromFS);
	            	}
				}

				String minenrolFromFS = fieldSet.readString(MIN_ENROLLMENT_HEADER);// Read
				if (minenrolFromFS != null && !"".equals(minenrolFromFS.trim())) {
					try {
						// Integer.valueOf rejects a value such as "10.5" with
						// NumberFormatException, which becomes the numeric-format error.
						wsProgramBatchCourseParam.setMinSectionEnrollment(Integer.valueOf(minenrolFromFS));
					} catch (NumberFormatException nfe) {

						throwBindException(INVALID_MIN_ENROLLMENT, minenrolFromFS);
					}

				} else {
					if(loaderHeaderCodeMap.get("MIN_ENROLLMENT_HEADER").getIsMandatory())
	            	{
						throwBindException(loaderHeaderLabelMap.get("Min Enrollment").getHeaderLabel()+NOT_EMPTY, minenrolFromFS);
	            	}	
				}

				String maxEnrolFromFS = fieldSet.readString(MAX_ENROLLMENT_HEADER);// Read
				if (maxEnrolFromFS != null && !"".equals(maxEnrolFromFS.trim())) {
					try {
						Integer sectionMaxCapacity = 0;
						// Only CourseSection rows with a resolved section are capped by the
						// section's stored capacity; e.g. capacity 40 accepts 40 but rejects 45
						// with a message naming the course, the section and 40. Other assign types
						// store the value as given.
						if (assiginType.equalsIgnoreCase("CourseSection")
								&& wsProgramBatchCourseParam.getSectionCodeId() != null) {
							Long sectionCodeId = wsProgramBatchCourseParam.getSectionCodeId();
							sectionMaxCapacity = sectionService.findSectionMaxCapacityById(sectionCodeId);
							if (sectionMaxCapacity >= Integer.valueOf(maxEnrolFromFS)) {
								wsProgramBatchCourseParam.setMaxSectionEnrollment(Integer.valueOf(maxEnrolFromFS));
							} else {

								String errorMsg = MAXIMUM_ENROLLMENT_CAPACITY.replace("$courseName", courseFromFS)
										.replace("$sectionName", sectionFromFS)
										.replace("$sectionCapacity", String.valueOf(sectionMaxCapacity));

								throwBindException(errorMsg, "");
							}
						} else {
							wsProgramBatchCourseParam.setMaxSectionEnrollment(Integer.valueOf(maxEnrolFromFS));
						}
					} catch (NumberFormatException nfe) {

						// A non-numeric value fails in Integer.valueOf, whether in the capacity
						// comparison or in the setter, and both cases land here.
						throwBindException(INVALID_MAX_ENROLLMENT, maxEnrolFromFS);
					}

				} else {

					if(loaderHeaderCodeMap.get("MAX_ENROLLMENT_HEADER").getIsMandatory())
	            	{
						throwBindException(loaderHeaderLabelMap.get("Max Enrollment").getHeaderLabel()+NOT_EMPTY, maxEnrolFromFS);
	            	}	
				}

				String withDrawFromFS = fieldSet.readString(WITHDRAW_ENROLLMENT_HEADER);// Read
				if (withDrawFromFS != null && !"".equals(withDrawFromFS.trim())) {
					// Only Yes or No, ignoring case, are accepted for withdrawal.
					if (withDrawFromFS.equalsIgnoreCase("Yes")) {
						wsProgramBatchCourseParam.setCanStudentWithdraw(true);
					} else if (withDrawFromFS.equalsIgnoreCase("No")) {
						wsProgramBatchCourseParam.setCanStudentWithdraw(false);
					} else {
						
						throwBindException(INVALID_WITHDRAW_ENROLLMENT, withDrawFromFS);
					}
				} else {
					if(loaderHeaderCodeMap.get("WITHDRAW_ENROLLMENT_HEADER").getIsMandatory())
	            	{
						throwBindException(loaderHeaderLabelMap.get("Withdraw Enrollment").getHeaderLabel()+NOT_EMPTY, withDrawFromFS);
	            	}	
				}
			} else if (courseTypeFromFS.equalsIgnoreCase("Mandatory")) {
				wsProgramBatchCourseParam.setWhetherOptional(false);
				wsProgramBatchCourse.setWhetherOptional(false);
			} else {
				throwBindException(INVALID_COURSE_TYPE, courseTypeFromFS);
			}
		} else {
			
			throwBindException(COURSE_TYPE_IS_NOT_EMPTY, courseTypeFromFS);
		}

		// The checks from here on run after all identifying columns are read. A single-course
		// program fails once the batch already has a course through program batch courses or
		// course groups, i.e. when the combined count is 1 or more.
		if (program.getIsSingleCourseProgram()) {
			Long programCourseSize = programBatchCourseService.findCountByBatchId(batchId);
			Long courseCount = courseGroupsCourseService.getCountOfProgramCoursesByBatchId(batchId);
			if ((courseCount + programCourseSize) >= 1) {
				throwBindException(IS_SINGLE_PROG_BATCH_ERROR, progFromFS);
			}
		}

		// The batch's mandatory-course cap applies only to a mandatory course not yet linked to
		// the batch. The row fails when the current batch course count equals
		// getMaxCompulsoryCourses, e.g. 6 of 6; a null cap means no limit.
		BatchCourse isBatchCourseExist = this.batchCourseService.findBatchCourseByCourseAndBatch(course.getId(),
				batch.getId());
		if (isBatchCourseExist == null && !wsProgramBatchCourse.getWhetherOptional()) {
			Integer batchMandatoryMaxCapacity = batch.getMaxCompulsoryCourses();
			Integer batchCoursesCount = batchCourseService.getCountOfBatchCoursesByBatchId(batchId);
			int mandatoryCoursesMappedToBatch = 0;
			if (batchCoursesCount != null) {
				mandatoryCoursesMappedToBatch = batchCoursesCount;
			}
			if (batchMandatoryMaxCapacity != null && mandatoryCoursesMappedToBatch == batchMandatoryMaxCapacity) {
				
				throwBindException(NO_MORE_MANDATORY_COURSES_CAN_BE_MAPPED_TO_BATCH, batchFromFS);
			}
		}

		// marking type condition handling.

		String programMarkingType = program.getProgramMarkGrade();
		// The check applies only to courses with rank considered Y and a marking type; these must
		// match the program's marking type, ignoring case. On a mismatch, the message shows M as
		// Mark and any other code as Grade.
		String courseMarkingType = course.getCourseMarksGrades();

		if (course.getCourseRankConsidered() != null && course.getCourseRankConsidered().equalsIgnoreCase("Y")
				&& courseMarkingType != null) {

			if (!programMarkingType.equalsIgnoreCase(courseMarkingType)) {

				if (courseMarkingType.equalsIgnoreCase("M")) {
					courseMarkingType = "Mark";
				} else {
					courseMarkingType = "Grade";
				}

				String errorMsg = COURSE_WITH_MARKING_TYPE_ERROR_MSG
						.replace("$courseMarkingType", courseMarkingType).replace("$courseName", courseFromFS);

				throwBindException(errorMsg, "");
			}
		}

		// ==========================Mark and Grade Condition Ends
		// =========================================//

		if (wsProgramBatchCourseParam.getSectionAtComponentLevel()) {
			// For courses sectioned per component, the component's own course record replaces the
			// parent id, so the duplicate and other-period checks look at that child course.
			Course temp = courseService.findCourseByParentCourseIdAndComponentId(
					wsProgramBatchCourseParam.getCourseId(), wsProgramBatchCourseParam.getComponentId());
			courseId = temp.getId();
		}

		// duplicate parametrization check.
		Map<String, Long> duplicatAndOfferedInOtherPeriodMap = programBatchCourseParamameterService
				.duplicatAndOfferedinotherPeriodCheck(courseId, wsProgramBatchCourseParam.getProgramPeriodNameId(),
						wsProgramBatchCourseParam.getSectionCodeId(), wsProgramBatchCourseParam.getBatchId());
		// The service returns counts under duplicateCount and offeredCount, and a missing key
		// counts as zero. A duplicate is reported with the program, batch, period and course cells
		// joined by commas.
		Long duplicateCount = duplicatAndOfferedInOtherPeriodMap.get("duplicateCount");
		Long offeredCount = duplicatAndOfferedInOtherPeriodMap.get("offeredCount");

		if (duplicateCount != null && duplicateCount >= 1) {
			throwBindException(DUPLICATE_PARAMETRIZATION,
					progFromFS + "," + batchFromFS + "," + periodFromFS + "," + courseFromFS);
		}
		if (offeredCount != null && offeredCount > 0) {
			throwBindException(COURSE_CANT_BE_OFFERED_IN_MORE_THAN_1_PERIOD, courseFromFS);
		}

		// handle mandatory courses for period section
		if (!wsProgramBatchCourseParam.getWhetherOptional()) {
			// Re-reads the period from the shared map using its stored name. A maxCourses of 0
			// blocks every mandatory course; otherwise the row fails once the mapped mandatory
			// count for this period and section reaches the maximum, e.g. max 5 with 5 mapped.
			String periodkey= batchId.toString()+periodName;
			period= paramPeriodMap.get(periodkey);
			
			int mandatoryCoursesAlreadyMapped = programBatchCourseParamameterService.findAllMandatoryCourses(null,
					wsProgramBatchCourseParam.getProgramPeriodNameId(), wsProgramBatchCourseParam.getSectionCodeId(),
					"ALL").intValue();

			if (period.getMaxCourses() == 0 || period.getMaxCourses() <= mandatoryCoursesAlreadyMapped) {
				throwBindException(NO_MORE_COURSES_CAN_BE_MAPPED_TO_THIS_PERIOD_SECTION,
						periodFromFS + "," + sectionFromFS);
			}
		}

		
		// Billing credit hours: a blank cell fails if mandatory and otherwise becomes 0, while a
		// filled value must parse as a non-negative float.
		String billingCreditsFromFS = fieldSet.readString(BILLING_CREDIT_HEADER);
		if(billingCreditsFromFS.isEmpty() && loaderHeaderCodeMap.get("BILLING_CREDIT_HEADER").getIsMandatory())
		{
			throwBindException(loaderHeaderLabelMap.get("Billing Credit hours").getHeaderLabel()+NOT_EMPTY, billingCreditsFromFS);
		}
		else if(billingCreditsFromFS.isEmpty())
		{
			wsProgramBatchCourseParam.setBillingCreditHours(0F);
		}
		else
		{
			 try 
	            {	
	            float decimalNumber = Float.parseFloat(billingCreditsFromFS);
	            if(decimalNumber >= 0) 
	            {
	            	  // DecimalFormat keeps at most two fraction digits before the value is
	            	  // converted back; e.g. 3.456 is formatted as 3.46 and stored as 3.46f. It
	            	  // uses the default locale's symbols.
	            	  DecimalFormat df = new DecimalFormat();
	                    df.setMaximumFractionDigits(2); 
	                    String newNumber = df.format(decimalNumber);
	                    wsProgramBatchCourseParam.setBillingCreditHours(Float.valueOf(newNumber));
	               
	            }
	            else
	            {
	            	
	            	 throwBindException(NEGATIVE_BILLING_COURSE_CREDITS, billingCreditsFromFS);
	            }
	        }
	        catch (NumberFormatException e)
	        {

        		throwBindException(INVALID_BILLING_COURSE_CREDITS, billingCreditsFromFS);
        	
	        }
		}
		
		 String weightGPAFS = fieldSet.readString(WEIGHT_GPA);
		    // A blank, non-mandatory Weight GPA defaults to 1.0. A filled value must parse as a
		    // double, must not be negative, and must match digits with at most two decimals: 3.75
		    // passes, while 3.755 and .5 fail the pattern.
		    if(weightGPAFS.isEmpty() && loaderHeaderCodeMap.get("WEIGHT_GPA").getIsMandatory())
		        {
		            throwBindException(loaderHeaderLabelMap.get("Weight GPA").getHeaderLabel()+NOT_EMPTY, weightGPAFS);
		        } 
		else if(weightGPAFS != null && !weightGPAFS.trim().isEmpty()){
			 
            try {
            	Double weightGPA = Double.valueOf(weightGPAFS);
            	
            	 if (weightGPA<0) {
    	                throwBindException( NEGATIVE_WEIGHT_GPA, weightGPAFS);
    	            }
            if(!weightGPAFS.matches("^\\d+(\\.\\d{1,2})?$")) {
            	 throwBindException(INVALID_WEIGHT_GPA, weightGPAFS);
            }
            wsProgramBatchCourseParam.setWeightGPA(weightGPA);
            } catch (NumberFormatException nfe) {
                throwBindException(INVALID_WEIGHT_GPA, weightGPAFS);
            }
        
        }else 
        	wsProgramBatchCourseParam.setWeightGPA(1.0);
		 
		 
			// Credit follows the same rules as billing credit hours: the mandatory check, 0 when
			// blank, and a non-negative float rounded to two fraction digits.
			String courseCreditsFromFS = fieldSet.readString(CREDIT_HEADER);
			if(courseCreditsFromFS.isEmpty() && loaderHeaderCodeMap.get("CREDIT_HEADER").getIsMandatory())
			{
				throwBindException(loaderHeaderLabelMap.get("Credit").getHeaderLabel()+NOT_EMPTY, courseCreditsFromFS);
			}
			else if(courseCreditsFromFS.isEmpty())
			{
				wsProgramBatchCourseParam.setCourseCredits(0F);
			}
			else
			{
				 try 
		            {	
		            float decimalNumber = Float.parseFloat(courseCreditsFromFS);
		            if(decimalNumber >= 0) 
		            {
		            	  DecimalFormat df = new DecimalFormat();
		                    df.setMaximumFractionDigits(2); 
		                    String newNumber = df.format(decimalNumber);
		                    wsProgramBatchCourseParam.setCourseCredits(Float.valueOf(newNumber));
		               
		            }
		            else
		            {
		            	
		            	 throwBindException(NEGATIVE_COURSE_CREDITS, courseCreditsFromFS);
		            }
		        }
		        catch (NumberFormatException e)
		        {

	        		throwBindException(INVALID_COURSE_CREDITS, courseCreditsFromFS);
	        	
		        }
			}
		        
		        // Only the category id is copied into a new WSNameValue. A name with no match
		        // fails; a blank cell fails only when its header rule is mandatory, and otherwise
		        // the category is cleared.
		        String courseCategoryFromFS=fieldSet.readString(COURSE_CATEGORY_HEADER);
		        if(courseCategoryFromFS != null && !"".equals(courseCategoryFromFS.trim()))
		        {
		        	WSNameValue catNameValue = new WSNameValue();
		        	CourseCategory courseCategory=courseCategoryService.findCategory(courseCategoryFromFS);
		        	
		        	if(courseCategory!=null) {
		        		catNameValue.setId(courseCategory.getId());
		        		wsProgramBatchCourseParam.setCourseCategory(catNameValue);
		        	}else {
		        		
						throwBindException(INVALID_COURSE_CATEGORY, courseCategoryFromFS);
		        	}
		        		
		        }else if(loaderHeaderCodeMap.get("COURSE_CATEGORY_HEADER").getIsMandatory())
		        {
					throwBindException(loaderHeaderLabelMap.get("Course Category").getHeaderLabel()+NOT_EMPTY, courseCategoryFromFS);
		        }else {
		        	wsProgramBatchCourseParam.setCourseCategory(null);
		        }
		      
		        String gradeImprovementReAppear = fieldSet.readString(MARK_IMPROVEMENT_RE_APPEAR);
				// Yes or No, ignoring case, sets the flag; a blank cell fails if mandatory and
				// otherwise means false.
				if (gradeImprovementReAppear != null && !"".equals(gradeImprovementReAppear.trim())) {
					if (gradeImprovementReAppear.equalsIgnoreCase("Yes")) {
						wsProgramBatchCourseParam.setIsGradeImprovementReAppear(true);
					} else if (gradeImprovementReAppear.equalsIgnoreCase("No")) {
						wsProgramBatchCourseParam.setIsGradeImprovementReAppear(false);
					} 
				} else if(loaderHeaderCodeMap.get("MARK_IMPROVEMENT_RE_APPEAR").getIsMandatory())
				{
					throwBindException(loaderHeaderLabelMap.get("Mark Improvement Re-Appear").getHeaderLabel()+NOT_EMPTY, gradeImprovementReAppear);
				}
				else {
					wsProgramBatchCourseParam.setIsGradeImprovementReAppear(false);
				}
				
			
        	
        
		// Both entities are returned together. The batch course entity holds only the batch, the
		// course, the optional flag and the enrollment criteria; the parameter entity holds
		// everything else read above.
		courseParamMapModel.setWsProgramBatchCourse(wsProgramBatchCourse);
		courseParamMapModel.setWsProgramBatchCourseParam(wsProgramBatchCourseParam);
		return courseParamMapModel;
	}

}

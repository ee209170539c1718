/*
 * Turns one row from a Spring Batch flat-file read into a WSProgramBatchCourse that links a course
 * to a program batch and period. It checks each column in a fixed order: academy location,
 * program, batch, period, course type, course group, course, then three Yes/No columns that are
 * read only for colleges. Locations, programs, batches, periods and parent courses are found
 * through maps from SingletonObjectUtil, which this class reads and, on a miss, refills with a
 * whole list from a service. The order matters because each cache key is built from the id found
 * in the step before it: alId for programs, programId for batches and batchId for periods. Every
 * rejected value goes to throwBindException from CommonLoaderMapper, together with one of the
 * message constants.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSProgramBatchCourse;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AcademyLocationLoaderModel;
import in.oblaro.academia.server.model.BatchLoaderModel;
import in.oblaro.academia.server.model.CurrentPeriodModel;
import in.oblaro.academia.server.model.ParentCourseModel;
import in.oblaro.academia.server.model.ProgramCourseLoaderModel;
import in.oblaro.academia.server.model.ProgramLoaderModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseGroupsCourseServcie;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.ProgramBatchCourseService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramCourseGroupService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.util.SingletonObjectUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Implements FieldSetMapper, so mapFieldSet is called for each input row; Spring injects the
 * services, and the instance fields below carry ids from one validation step to the next and, for
 * mappedCoursePeriodSet, across rows.
 */
public class BatchCoursesMapper extends CommonLoaderMapper implements FieldSetMapper<WSProgramBatchCourse> {

	@Autowired
	private BatchService batchService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private CourseService courseService;
	
	@Autowired
	private CourseGroupsService courseGroupsService;

	@Autowired
	private ProgramBatchCourseService programBatchCourseService;

	@Autowired 
	private CourseGroupsCourseServcie courseGroupsCourseService;
	
	@Autowired
	private CourseGroupsCourseServcie courseGroupsCourseServcie;
	
	@Autowired
	private ProgramCourseGroupService programCourseGroupService;
	
	/**
	 * Dozer mapper that builds ProgramCourseGroup and ProgramCourse objects from the partly filled
	 * WSProgramBatchCourse.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private ProgramService programService;
	
	@Autowired
	private BatchCourseService  batchCourseService;
	
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	
	@Autowired
	private ProgramCoursePeriodService programCoursePeriodService;
	
	/**
	 * Zero-based column positions in the input row; the course group column (4) comes before
	 * course code/name (5), and index 7 is not read here.
	 */
	private static final int ACADEMY_LOCATION_HEADER = 0;

	private static final int PROGRAM_HEADER = 1;

	private static final int BATCH_NAME_HEADER = 2;
	
	private static final int PERIOD_HEADER= 3;

	private static final int COURSE_CODE_NAME_HEADER = 5;

	private static final int COURSE_GROUP_HEADER = 4;

	private static final int COURSE_TYPE_HEADER = 6;
	
	private static final int IS_OFFERED_YEARLY_HEADER = 8;
	
	private static final int IS_BY_PASS_RULE_HEADER = 9;

	private static final int WHETHER_MAJOR_HEADER= 10;
	
	private static final String INVALID_AL = "Invalid Academy Location.";

	private static final String AL_CANNOT_EMPTY = "Academy Location can't be empty or null";

	private static final String INVALID_PROGRAM = "Invalid program";

	private static final String PROG_IS_NOT_EMPTY = "Program can't be empty or null";

	private static final String INVALID_BATCH = "Invalid Batch";

	private static final String BATCH_PRINT_NAME_CANNOT_EMPTY = "Batch PrintName cannot be empty or null";

	private static final String INVALID_COURSE = "Invalid Course Code";
	
	private static final String COURSE_ALREADY_EXIST = "Course is already mapped with Batch";
	
	private static final String INVALID_COURSE_TYPE = "Invalid Course Type";
	
	private static final String INVALID_COURSE_FOR_COURSE_GROUP = "The selected course does not belong to the selected course group";
	
	private static final String COURSE_GROUP_ASSOCIATED_ZERO_COURSE = "Course Group Associated Zero Course";
	
	private static final String THIS_PROGRAM_CAN_CONTAIN_ONLY_SINGLE_COURSE = "This program can contain only single course";
	
	private static final Logger LOGGER = LogManager.getLogger();
	
	private static final String LOGGER_INFO = "Mapping fileds to Batch Course ";
	
	private static final String NO_MORE_MANDATORY_COURSES_CAN_BE_MAPPED_TO_BATCH = "No more mandatory courses can  be mapped to batch";
	
	private static final String ONLY_ONE_COURSE_CAN_BE_ADDED = "Only 1 course can be added in this program batch";
	
	private static final String PERIOD_CANNOT_EMPTY = "Period cannot be empty or null";
	
	private static final String INVALID_PERIOD = "Invalid Period";
	
	private static final String INVALID_IS_OFFERED_YEARLY_HEADER = "Invalid Is Offered Yearly";
	
	private static final String INVALID_IS_BY_PASS_RULE_HEADER = "Invalid Is By Pass Rule";

	private static final String PLEASE_SELECT_COURSE_GROUP = "Plz select Course Group";
	
	private static final String INVALID_WHETHER_MAJOR = "Invalid Value Whether Major";
	
	private static final String COURSE_CODE_ALREADY_MAPPED = "course is already mapped";
	
	private static final String INVALID_COURSE_NAME = "Invalid Course Name";
	
	private static final String COURSE_CODE_NAME_CANNOT_EMPTY = "Course Code/Name cannot be empty or null";
	
	private static final String  COURSE_TYPE_CANNOT_EMPTY = "Course Type cannot be empty or null.";
	
	/**
	 * Holds courseId_periodId keys, such as 42_3, for program courses already found in the batches
	 * of rows seen so far; rows only add to it and nothing in this class clears it, so it spans
	 * every row this instance maps.
	 */
	Set<String>  mappedCoursePeriodSet = new HashSet<>();
	
	/**
	 * Static, so all instances share one value; it holds the academy location id of the current
	 * row and is part of every program cache key.
	 */
	static Long alId;
	
	static String assiginType = "";
	
	/**
	 * Program and batch ids of the current row, kept in fields so later steps can build the batch
	 * and period cache keys; they start at 0 and keep the last value set.
	 */
	Long programId = 0L;
	
	Long batchId = 0L;
	
	List<ProgramCourse> programCourses = null;
	
	List<Long> coursesIds = null;
	
	/**
	 * True when the academy location's terminology code name is College, ignoring case; only then
	 * are the offered-yearly, bypass-rule and whether-major columns read.
	 */
	boolean isCollege = false;
	 
	 
	/**
	 * Fills the result step by step, so later checks can read ids that earlier steps set, such as
	 * getBatchId in the course group queries.
	 */
	@Override
	public WSProgramBatchCourse mapFieldSet(FieldSet fieldSet) throws BindException {

		LOGGER.info(LOGGER_INFO);

		WSProgramBatchCourse wsProgramBatchCourse = new WSProgramBatchCourse();
		// These sets gather every id loaded on a cache miss, so the next step can fetch batches or
		// periods for all of them in one call; on a cache hit they hold only the single id found.
		Set<Long> programIds = new HashSet<>(); 
		Set<Long> batchIds = new HashSet<>();
		Set<Long> courseIds = new HashSet<>();

		String alFromFS = fieldSet.readString(ACADEMY_LOCATION_HEADER);

		if (alFromFS == null || "".equals(alFromFS.trim())) {
			throwBindException(AL_CANNOT_EMPTY, alFromFS);

		} else {
			// The location map is keyed by the raw column text; a miss asks the service by name
			// and caches the result only when one is found, so an unknown name is queried again on
			// each row.
			Map<String, AcademyLocationLoaderModel> almap = SingletonObjectUtil.getAcademyLocationMap();
			AcademyLocationLoaderModel academyLocation = null;
			if(almap.containsKey(alFromFS)) {
				academyLocation = almap.get(alFromFS);
			}else {
				academyLocation = academyLocationService.getAcademyLocationDetail(null,alFromFS );
				if(academyLocation != null) {
					almap.put(alFromFS, academyLocation);
				}
			}
			
			if (academyLocation != null) {
				
				// getTerminology is read without a null check, so each location found must carry a
				// terminology.
				String terminology =  academyLocation.getTerminology().getCodeName();
				isCollege = "College".equalsIgnoreCase(terminology) ? true : false;
				
				alId = academyLocation.getId();

			} else {
				throwBindException(INVALID_AL, alFromFS);
			}
		}

		String progFromFS = fieldSet.readString(PROGRAM_HEADER);

		ProgramLoaderModel program = null;
		if (progFromFS == null || "".equals(progFromFS.trim())) {
			throwBindException(PROG_IS_NOT_EMPTY, progFromFS);
		} else{
			
			// Only the text before the last // is used as the program code, e.g. BSC//Science
			// gives BSC; with no // the whole text is the code.
			String programCode =  StringUtils.substringBeforeLast(progFromFS,"//");
			Map<String, ProgramLoaderModel> programMap  =  SingletonObjectUtil.getProgramMap();
			// Program keys join the location id and the code with no separator, e.g. alId 7 and
			// code BSC give 7BSC, so the same code in another location is a different entry.
			String programKey = alId.toString() + programCode.toString();
			if(programMap.containsKey(programKey)) {
				program = programMap.get(programKey);
				programIds.add(program.getId());
			}else {
				// On a miss every program of the location is loaded and cached, and all their ids
				// go into programIds so the batch step can load batches for all of them at once.
				List<ProgramLoaderModel> programLoaderModels = programService.getProgramDetails(alId, null);
				if(programLoaderModels != null && !programLoaderModels.isEmpty()) {
					String programKeyNew = "";
					for(ProgramLoaderModel programLoaderModel: programLoaderModels ) {
						programKeyNew = alId.toString() + programLoaderModel.getProgramCode();
						programIds.add(programLoaderModel.getId());
						programMap.put(programKeyNew, programLoaderModel);
					}
				}
				program = programMap.get(programKey);
			}
				if (program != null) {
					programId = program.getId();
					wsProgramBatchCourse.setProgramId(programId);
				} else {
					throwBindException(INVALID_PROGRAM, progFromFS);
					
				}
				

			}

		String batchFS = fieldSet.readString(BATCH_NAME_HEADER);

	
		BatchLoaderModel batch = null;
		if (batchFS == null || "".equals(batchFS.trim())) {
			throwBindException( BATCH_PRINT_NAME_CANNOT_EMPTY, batchFS);
		} else {

			// Batch keys are the program id followed by the batch name exactly as written in the
			// column, e.g. 12 and A1 give 12A1; the reload below builds its keys the same way from
			// getProgramId and getBatchName.
			String batchKey = programId.toString() + batchFS.toString();
			Map<String, BatchLoaderModel> batchMap = SingletonObjectUtil.getBatchMap();
			if(batchMap.containsKey(batchKey)) {
				batch =  batchMap.get(batchKey);
				batchIds.add(batch.getId());
			}else {
				
				if(programIds != null && !programIds.isEmpty()) {
					List<BatchLoaderModel> batchLoaderModels = batchService.getBatchDetailsForPrograms(programIds,null);
					if(batchLoaderModels != null && !batchLoaderModels.isEmpty()) {
						String batchKeyNew = "";
						for(BatchLoaderModel batchLoaderModel : batchLoaderModels ) {
							batchIds.add(batchLoaderModel.getId());
							batchKeyNew = batchLoaderModel.getProgramId()+batchLoaderModel.getBatchName();
							batchMap.put(batchKeyNew, batchLoaderModel);
						}
					}
				}
				// If the reload did not add this key, batch stays null and the row is refused as
				// an invalid batch.
				batch = batchMap.get(batchKey);
			}
			if (batch != null) {
				wsProgramBatchCourse.setBatchId(batch.getId());
				batchId = batch.getId();
			} else {
				throwBindException(INVALID_BATCH, batchFS);
			}

		}
		
		
		CurrentPeriodModel period = null;
		String periodFS = fieldSet.readString(PERIOD_HEADER);
		if(periodFS == null || "".equals(periodFS.trim())) {
			throwBindException( PERIOD_CANNOT_EMPTY, periodFS);
		}else {
			
			Map<String, CurrentPeriodModel> periodMap = SingletonObjectUtil.getPeriodMap();
			// Period keys are the batch id followed by the period name, matching the keys built
			// from getBatchId and getProgramPeriodName during the reload.
			String periodKey = batchId.toString() + periodFS.toString();
			if(periodMap.containsKey(periodKey)) {
				period = periodMap.get(periodKey);
			}else {
				
				if(batchIds != null && !batchIds.isEmpty()) {
					List<CurrentPeriodModel> currentPeriodModels = programBatchPeriodConfigurationService.getPeriodDeatils(batchIds,null);
					if(currentPeriodModels != null && !currentPeriodModels.isEmpty()) {
						String periodKeyNew = "";
						for(CurrentPeriodModel currentPeriodModel: currentPeriodModels) {
							periodKeyNew = currentPeriodModel.getBatchId() + currentPeriodModel.getProgramPeriodName();
							periodMap.put(periodKeyNew, currentPeriodModel);
						}
					}
				}
				period =  periodMap.get(periodKey);
			}
			
			if (period!=null) {
				wsProgramBatchCourse.setPeriodId(period.getId());
			} else {
				throwBindException(INVALID_PERIOD, periodFS);
				
			}
		}

		String courseTypeFromFS = fieldSet.readString(COURSE_TYPE_HEADER);
		if (courseTypeFromFS == null || "".equals(courseTypeFromFS.trim())) {
			throwBindException( COURSE_TYPE_CANNOT_EMPTY, courseTypeFromFS);
		} else {

			// Only Optional or Mandatory, ignoring case, are accepted; optional courses also get
			// the FIRST_COME enrollment criteria, while mandatory ones leave it unset.
			if (courseTypeFromFS.equalsIgnoreCase("Optional")) {
				wsProgramBatchCourse.setWhetherOptional(true);
				wsProgramBatchCourse.setEnrollmentCriteria("FIRST_COME");
			} else if (courseTypeFromFS.equalsIgnoreCase("Mandatory")) {
				wsProgramBatchCourse.setWhetherOptional(false);
			} else {
				throwBindException(INVALID_COURSE_TYPE, courseTypeFromFS);
			}

		}
	
		
		CourseGroup courseGroup = null;
		
		//Course Group Validation
		String courseGroupFromFS = fieldSet.readString(COURSE_GROUP_HEADER);
		// Runs of whitespace become a single space before the lookup, so Core   Group and Core
		// Group give the same code.
		String regex = "\\s+"; // Match one or more whitespace characters
		courseGroupFromFS =  courseGroupFromFS.replaceAll(regex, " ");
		
		List<Long> courseGroupsCourseIds = new ArrayList<>();
		// A blank course group is allowed; the group checks are then skipped, and the
		// course-already-mapped check further down applies instead.
		if (courseGroupFromFS == null || "".equals(courseGroupFromFS.trim())) {
			
		}else {
			String courseGroupCode =  StringUtils.substringBeforeLast(courseGroupFromFS,"//");
			courseGroup = courseGroupsService.findCourseGroupsByCode(courseGroupCode);
			
			if (courseGroup != null) {
				courseGroup.getId();
				// Ids of every course in the group; a course given in this row must be one of
				// them, which is checked once the course is resolved.
				courseGroupsCourseIds =	courseGroup.getCourseGroupsCourse().stream().map(course -> course.getCourse().getId()).collect(Collectors.toList());
				wsProgramBatchCourse.setCourseGroupName(courseGroup.getCode());
				wsProgramBatchCourse.setCourseGroupId(courseGroup.getId());
				
				// coursesIds collects the batch's existing course ids from two services; if both
				// are empty a single 0 is added, so a list of size one without 0 means exactly one
				// real course is already mapped.
				List<Long> coursesIds = courseGroupsCourseServcie.findAllProgramCourses(wsProgramBatchCourse.getBatchId());
				
				List<ProgramCourse> programCourses = programBatchCourseService.findByCriteria(null, wsProgramBatchCourse.getBatchId(), null);
				if(programCourses != null && programCourses.size() != 0 )
				{
					for(ProgramCourse programCourse : programCourses) {
						coursesIds.add(programCourse.getCourse().getId());
					}
				}
				
				if(coursesIds.size() == 0) {
					coursesIds.add(0L);
				}
				
				List<Long> courseGroupIds = new ArrayList<>();
				Integer batchMandatoryMaxCapacity = batch.getMaxCompulsoryCourses();
				int mandatoryCourses = 0;
				
				// mappedGroupIds holds the course groups already linked to this batch; mandatory
				// courses of such a group are not counted again in the capacity check.
				List<ProgramCourseGroup> groups = programCourseGroupService.getProgramCourseGroups(null, wsProgramBatchCourse.getBatchId(), null);
				
				List<Long> mappedGroupIds = new ArrayList<>();
				if(groups != null && groups.size() != 0) {
					for(ProgramCourseGroup programCourseGroup : groups ) {
						mappedGroupIds.add(programCourseGroup.getCourseGroup().getId());
					}
					wsProgramBatchCourse.setMappedGroupIds(mappedGroupIds);
				}

				// Dozer builds a ProgramCourseGroup from the result; its course group id is then
				// used to fetch the group's CourseGroupsCourse rows.
				ProgramCourseGroup programCourseGroup =  mapper.map(wsProgramBatchCourse, ProgramCourseGroup.class);
				
				
				courseGroupIds.add(0,programCourseGroup.getCourseGroup().getId());
				if(courseGroupsCourseIds.isEmpty()) {
					throwBindException(COURSE_GROUP_ASSOCIATED_ZERO_COURSE, courseGroupFromFS);
				}
				List<CourseGroupsCourse> courseListOfGroup = courseGroupsCourseServcie.findByCriteria(null,programCourseGroup.getCourseGroup().getId());
				
			
				// For a single-course program the group may hold at most one course, and the row
				// is refused when one course is already mapped, e.g. coursesIds [42]; the
				// placeholder list [0] passes.
				if(program.getIsSingleCourseProgram()) {
					if (courseListOfGroup != null && courseListOfGroup.size() > 1) {

						throwBindException(THIS_PROGRAM_CAN_CONTAIN_ONLY_SINGLE_COURSE, courseGroupFromFS);

					}
					
					if(coursesIds.size() == 1 && !coursesIds.contains(0L)) {
						throwBindException(THIS_PROGRAM_CAN_CONTAIN_ONLY_SINGLE_COURSE, courseGroupFromFS);
					}
				}
				
				// Each course of the group whose rank considered flag is Y and that has a marking
				// type must use the program's marking type, ignoring case; mandatory courses are
				// counted only when the group is not yet mapped to the batch.
				for(CourseGroupsCourse courseGroupsCourse : courseListOfGroup) {
					
					String programMarkingType = program.getProgramMarkGrade();
					Course course = courseGroupsCourse.getCourse();
					String courseMarkingType = course.getCourseMarksGrades();
					 if (course.getCourseRankConsidered()!= null && course.getCourseRankConsidered().equalsIgnoreCase("Y")) {
						 if(courseMarkingType != null) {
							 if (!programMarkingType.equalsIgnoreCase(courseMarkingType)) {
									String errorMsg = "Course With " + programMarkingType + "Cannot Added";
									throwBindException(errorMsg, programMarkingType);
								}
						 }
						
					 }
					if(courseGroupsCourse.getWhetherMandatory() && !mappedGroupIds.contains(courseGroup.getId())) {
						mandatoryCourses++;
					}
				}

				// Every BatchCourse returned for the batch counts toward the limit. Example: a new
				// group with 3 mandatory courses, 4 existing batch courses and a maximum of 6
				// gives 7, which is refused; with no maximum set, or no mandatory courses, the
				// check is skipped.
				List<BatchCourse> batchCourses =  batchCourseService.findByCriteria(batch.getId(), null, null, false);
				int mandatoryCoursesMappedToBatch = 0;
				if(batchCourses != null ) {
					mandatoryCoursesMappedToBatch =  batchCourses.size();
				}
				  
				if((mandatoryCourses != 0)&& (batchMandatoryMaxCapacity != null) && ((mandatoryCourses + mandatoryCoursesMappedToBatch) > batchMandatoryMaxCapacity) ) {
					throwBindException(NO_MORE_MANDATORY_COURSES_CAN_BE_MAPPED_TO_BATCH, courseGroupFromFS);
				}
				
				
				if(!mappedGroupIds.contains(wsProgramBatchCourse.getCourseGroupId())) {
						programCourseGroup = mapper.map(wsProgramBatchCourse, ProgramCourseGroup.class);
					}		
				
			}
		}
		ParentCourseModel course = null;
		
		//Course Validation
		String courseFromFS = fieldSet.readString(COURSE_CODE_NAME_HEADER);
		if (courseFromFS == null || "".equals(courseFromFS.trim())) {
			throwBindException(COURSE_CODE_NAME_CANNOT_EMPTY,courseFromFS );
		}else {
			
			 // The column holds code//name: MATH101//Algebra gives code MATH101 and name Algebra.
			 // With no //, substringBeforeLast returns the whole text as the code and the name
			 // stays empty. With more than one //, the code is everything before the last one,
			 // while the name is the second piece.
			 String[] parts = courseFromFS.split("//");
			 
			 String courseName = "";
			 
			 String courseCode = StringUtils.substringBeforeLast(courseFromFS,"//");
			 
			 if (parts.length > 1) {
				  courseName = parts[1];
				}
			
			Map<String,ParentCourseModel> parentCourseMap = SingletonObjectUtil.getParentCourseMap();
			// The name is compared, ignoring case, both when the code is already cached and
			// after the reload branch below.
			if(parentCourseMap.containsKey(courseCode)) {
				course = parentCourseMap.get(courseCode);
				if (courseName.equalsIgnoreCase(course.getCourseName())) {

				} else {
					throwBindException(INVALID_COURSE_NAME, courseFromFS);
				}
			}else {
				
				// On a miss every parent course is loaded and cached by course code; if the code
				// is still absent, course stays null and the row is refused as an invalid course
				// code.
				List<ParentCourseModel> parentCourseModels =  courseService.findAllParentCourses(null);
				if(parentCourseModels != null && !parentCourseModels.isEmpty()) {
					parentCourseModels.stream().forEach(action -> parentCourseMap.put(action.getCourseCode(), action));
				}
				course =  parentCourseMap.get(courseCode);
				if (course != null && !courseName.equalsIgnoreCase(course.getCourseName())) {
					throwBindException(INVALID_COURSE_NAME, courseFromFS);
				}
				
			}

			// The resolved course is copied into the result as id, code, name and user id; Dozer
			// then builds a ProgramCourse from the result, and its course id is used in the
			// duplicate check below.
			if (course!=null) {
				Course course1= new Course();
				course1.setId(course.getId());
				wsProgramBatchCourse.setCourse(course1);
				wsProgramBatchCourse.setCourseId(course.getId());
				wsProgramBatchCourse.setCourseCode(course.getCourseCode());
				wsProgramBatchCourse.setCourseName(course.getCourseName());
				wsProgramBatchCourse.setCourseId(course.getId());
				wsProgramBatchCourse.setUserId(course.getUserId());

				ProgramCourse programCourse = mapper.map(wsProgramBatchCourse, ProgramCourse.class);
				
				// Loads the program courses already mapped to the batch; they feed the
				// course-to-program-course map, the course-period set, the single-course check and
				// the mandatory count.
				List<ProgramCourseLoaderModel> programCourses = programBatchCourseService.getProgramCourseDetails(batch.getId(),null);
				
				if(programCourses != null && !programCourses.isEmpty()) {
					
					// Maps course id to program course id; when a course appears more than once,
					// the first id is kept.
					Map<Long, Long> programCourseMap = programCourses.stream()
                            .collect(Collectors.toMap(
                                ProgramCourseLoaderModel::getCourseId,
                                ProgramCourseLoaderModel::getId,
                                (existingValue, newValue) -> existingValue // Handle duplicates by keeping the existing value
                            ));
				    mappedCoursePeriodSet.addAll(programCourses.stream().filter(pc -> pc.getPeriodId() != null).map(pc -> pc.getCourseId() + "_" + pc.getPeriodId()).collect(Collectors.toSet()));
				    wsProgramBatchCourse.setProgramCourseMap(programCourseMap);
				}
				
				// coursesIds is fetched again here for the batch, apart from the list used in the
				// course group step.
				List<Long> coursesIds = courseGroupsCourseService.findAllProgramCourses(batch.getId());
				
				// In a single-course program any course already mapped, from either source,
				// refuses the row, e.g. sizes 0 and 1 sum to 1.
				if(program.getIsSingleCourseProgram()) {
					if(((coursesIds.size() + programCourses.size()) >= 1 )) {
						throwBindException(ONLY_ONE_COURSE_CAN_BE_ADDED, courseFromFS);
					}
				}

				if (!wsProgramBatchCourse.getWhetherOptional()) {

					Integer batchMandatoryMaxCapacity = batch.getMaxCompulsoryCourses();
					List<ProgramCourseLoaderModel> batchCourses = new ArrayList<>();
					if(programCourses != null && !programCourses.isEmpty()) {
						// Mandatory courses here are the program course rows whose whetherOptional
						// is not true.
						batchCourses =  programCourses.stream().filter(c -> c.getWhetherOptional() != true).collect(Collectors.toList());
					}
					
					int mandatoryCoursesMappedToBatch = 0;
					if(batchCourses != null ) {
						mandatoryCoursesMappedToBatch =  batchCourses.size();
					}
					
					// Only mandatory rows are limited. The row is refused when the mandatory count
					// already reaches the maximum, e.g. 5 of 5.
					if((batchMandatoryMaxCapacity != null) && (mandatoryCoursesMappedToBatch >= batchMandatoryMaxCapacity) ) {
						throwBindException(NO_MORE_MANDATORY_COURSES_CAN_BE_MAPPED_TO_BATCH, courseGroupFromFS);
					}
				}

				// The 0 placeholder is added only when the list is empty, as in the course group
				// step.
				if(coursesIds != null && coursesIds.size() == 0) {
					coursesIds.add(0L);
				}
				

				// Courses that are not repeatable are added, so a second row for such a course is
				// refused by the check below.
				if (programCourses != null && !programCourses.isEmpty()) {
					List<Long> ids = programCourses.stream().filter(c -> c.getWhetherRepeatable() != true).map(s -> s.getCourseId())
							.collect(Collectors.toList());
					coursesIds.addAll(ids);
				}

				// This duplicate check applies when the course group or course text is empty; rows
				// with both use the group membership check further down.
				if (courseGroupFromFS.isEmpty() || courseFromFS.isEmpty()) {
					if (coursesIds.contains(programCourse.getCourse().getId())) 
					
					throwBindException(COURSE_ALREADY_EXIST, courseFromFS);
					
				}
				
				
				String programMarkingType = program.getProgramMarkGrade();
				String courseMarkingType = course.getCourseMarksGrades();
				
				 // The course's marking type must match the program's when its rank considered
				 // flag is Y; the message shows it as Grade for G and as Mark for any other value,
				 // e.g. a G course in an M program gives Course With MarkingType Grade Cannot
				 // Added.
				 if (course.getCourseRankConsidered()!= null && course.getCourseRankConsidered().equalsIgnoreCase("Y")) {
					 if(courseMarkingType != null) {
						 if (!programMarkingType.equalsIgnoreCase(courseMarkingType)) {
							 
							 if(courseMarkingType.equals("G")) {
								 
								 courseMarkingType = "Grade";
							 }else {
								 
								 courseMarkingType = "Mark";
							 }
								String errorMsg = "Course With MarkingType " + courseMarkingType + " Cannot Added";
								throwBindException(errorMsg, courseFromFS);
								
							}
					 }
				 }

			} else {
				throwBindException(INVALID_COURSE, courseFromFS);
			}
		}
		
		// With both a group and a course given, the course must be one of the group's courses
		// collected earlier, e.g. group courses [10, 11] refuse course 12 and accept course 11.
		if(!courseGroupFromFS.isEmpty() && !courseFromFS.isEmpty()) {
			if(!courseGroupsCourseIds.contains(course.getId() )) {
				throwBindException(INVALID_COURSE_FOR_COURSE_GROUP, courseFromFS);
			}
		}
		
			
		
		
		// Offered yearly accepts Yes or No, ignoring case; any other non-blank text is refused,
		// and a blank column or a non-college location gives false.
		if(isCollege) {
			String isOfferedYealyFS = fieldSet.readString(IS_OFFERED_YEARLY_HEADER);
			if(isOfferedYealyFS != null && !"".equals(isOfferedYealyFS.trim())) {
				
				Boolean isOfferedYealy = false;
				
				if(isOfferedYealyFS.equalsIgnoreCase("Yes") ) {
					isOfferedYealy = true;
				}else if(isOfferedYealyFS.equalsIgnoreCase("No") ) {
					isOfferedYealy = false;
				}else if(isOfferedYealyFS.equalsIgnoreCase("") ) {
					isOfferedYealy = false;
				}else {
					isOfferedYealy = null;
				}
				
				if(isOfferedYealy != null) {
					wsProgramBatchCourse.setIsOfferedYearly(isOfferedYealy);
				}else {
					throwBindException(INVALID_IS_OFFERED_YEARLY_HEADER, isOfferedYealyFS);
				}
			}else {
				wsProgramBatchCourse.setIsOfferedYearly(false);
			}
		}else {
			wsProgramBatchCourse.setIsOfferedYearly(false);
		}
		
		// Bypass rule takes the same Yes/No values, but a value is kept only when the row names a
		// course group; without a group the row is refused.
		if(isCollege) {
			String isByPassRuleFS = fieldSet.readString(IS_BY_PASS_RULE_HEADER);
			if(isByPassRuleFS != null && !"".equals(isByPassRuleFS.trim())) {
				
				Boolean isByPassRule = false;
				
				if(isByPassRuleFS.equalsIgnoreCase("Yes") ) {
					isByPassRule = true;
				}else if(isByPassRuleFS.equalsIgnoreCase("No") ) {
					isByPassRule = false;
				}else if(isByPassRuleFS.equalsIgnoreCase("") ) {
					isByPassRule = false;
				}else {
					isByPassRule = null;
				}
				
				
				if(isByPassRule == null) {
					throwBindException(INVALID_IS_BY_PASS_RULE_HEADER, isByPassRuleFS);
				}else if(!courseGroupFromFS.isEmpty()){
					wsProgramBatchCourse.setIsByPassRule(isByPassRule);;
					
				}else {
					throwBindException(PLEASE_SELECT_COURSE_GROUP, courseGroupFromFS);
				}
				
			}else {
				wsProgramBatchCourse.setIsByPassRule(false);
			}
		}else {
			wsProgramBatchCourse.setIsByPassRule(false);
		}
		

		
		
		//Reject the record if this course is already mapped for the same period
		if((!(mappedCoursePeriodSet.isEmpty()) && (mappedCoursePeriodSet != null )&& (mappedCoursePeriodSet.contains(wsProgramBatchCourse.getCourseId()+"_"+ wsProgramBatchCourse.getPeriodId())))) {
			throwBindException(COURSE_CODE_ALREADY_MAPPED, courseFromFS);
		}
		
		// Whether major is read only for colleges; unlike the two flags above, a blank column or a
		// non-college location leaves it unset rather than setting it to false.
		if(isCollege) {
			String whetherMajorFS = fieldSet.readString(WHETHER_MAJOR_HEADER);
			if(whetherMajorFS != null && !"".equals(whetherMajorFS.trim())) {
				
				Boolean whetherMajor = false;
				
				if(whetherMajorFS.equalsIgnoreCase("Yes") ) {
					whetherMajor = true;
				}else if(whetherMajorFS.equalsIgnoreCase("No") ) {
					whetherMajor = false;
				}else if(whetherMajorFS.equalsIgnoreCase("") ) {
					whetherMajor = false;
				}else {
					whetherMajor = null;
				}
				
				
				if(whetherMajor != null) {
					wsProgramBatchCourse.setWhetherMajor(whetherMajor);;
				}else {
					throwBindException(INVALID_WHETHER_MAJOR, whetherMajorFS);
				}
				
			}
		}
		

		return wsProgramBatchCourse;
	}

}

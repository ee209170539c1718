/*
 * Maps one delimited row of a section-import file into a WSSection, checking each column and
 * passing a message plus the offending text to throwBindException when a check fails. The first
 * column picks the row's section type and academy location. A "ProgramBatchSection" row is checked
 * against program, batch and period through DAO and service calls on every row. Any other type is
 * handled as a course section and is checked mostly against lookup maps that loadMasterData builds
 * on the first row. Header metadata and the academy location list are also fetched lazily on the
 * first row and kept on the instance, and the two branches read different fields from the same
 * column indexes.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSCalendarIdName;
import in.oblaro.academia.common.wsentity.WSCourseComponentIdCode;
import in.oblaro.academia.common.wsentity.WSCourseIdCodeName;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResourceIdName;
import in.oblaro.academia.common.wsentity.WSSection;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ComponentType;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.ComponentTypeService;
import in.oblaro.academia.server.service.CourseComponentService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StaffService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Spring Batch calls mapFieldSet once for each input line, and the cache fields below keep their
 * values between those calls on the same instance.
 */
public class SectionCreationMapper extends CommonLoaderMapper
		implements FieldSetMapper<WSSection> {

	@Autowired
	private ProgramDAO programDAO;
	@Autowired
	private BatchService batchService;
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	@Autowired
	private SectionService sectionService;
	@Autowired
	private InternalResourceService internalResourceService;
	@Autowired
	private SectionDAO sectionDAO;
	@Autowired
	private StaffService staffService;
	@Autowired
	private CalendarService calendarService;
	@Autowired
	private CourseService courseService;
	@Autowired
	private CourseComponentService courseComponentService;
	@Autowired
	private AcademicTermService academicTermService;
	@Autowired
	private CourseDAO courseDAO;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	
	@Autowired
	private ComponentTypeService componentTypeService;


	/**
	 * Shared named logger, used here only when an exam time passes the regex but SimpleDateFormat
	 * still cannot parse it.
	 */
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");
	/**
	 * Loader header metadata keyed by header code, fetched on the first row. Its isMandatory flags
	 * decide whether a blank show-on-portal, exam date, exam start time or exam end time column is
	 * an error, so each of those four codes must be present as a key.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

	/**
	 * Every academy location, fetched once per instance and used only to check that a row's
	 * location id is one of them.
	 */
	private List<AcademyLocation> academyLocations = null;
	/**
	 * Courses keyed by "code-name" with no spaces, for example "MAT101-Algebra", keeping the first
	 * course when two share a key. The component branch also looks up a longer composite key in
	 * this map.
	 */
	private static Map<String, WSCourseIdCodeName> courseMap = null;
	/**
	 * Courses keyed by course code alone, keeping the first on duplicates; used as the fallback
	 * when the composite component key is not found in courseMap.
	 */
	private static Map<String, WSCourseIdCodeName> childCourseMap = null;

	/**
	 * Course components keyed by "courseId:componentType", for example "42:Lab", so a component
	 * name only resolves together with its course.
	 */
	private static Map<String, WSCourseComponentIdCode> courseComponentMap = null;
	/**
	 * Components grouped by course id; used only to require a component column when the course has
	 * at least one component.
	 */
	private static Map<Long, List<WSCourseComponentIdCode>> courseComponentListMap = null;
	/**
	 * Academic terms keyed by their value, which is the text the row must match exactly.
	 */
	private static Map<String, AcademicTerm> academicTermMap = null;
	private static Map<String, WSCalendarIdName> calendarMap = null;
	private static Map<String, WSResourceIdName> internalResourceMap = null;
	/**
	 * Component types searched by type name to get the abbreviation used in the composite course
	 * keys.
	 */
	private static List<ComponentType> componentType = null;
	private boolean masterDataLoaded = false;
	
	
	/**
	 * Loader code that, together with the school or non-school flag, selects the header metadata
	 * for this import.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "sectioncreation";

	private static final String PROGRAM_ERROR = "Program can't be empty or null.";
	private static final String PROGRAM_NOT_VALID = "Program is not valid";
	private static final String BATCH_ERROR = "Batch can't be empty or null.";
	private static final String BATCH_NOT_VALID = "Batch is not valid";
	private static final String PERIOD_ERROR = "Period can't be empty or null.";
	private static final String PERIOD_NOT_VALID = "Period is not valid";
	private static final String SECTION_NAME_ERROR = "Section name can't be empty or null.";
	private static final String SECTION_NAME_ALREADY_EXIST = "Section name already exist";
	private static final String HOME_ROOM_ERROR = "Home room can't be empty or null.";
	private static final String HOME_ROOM_NOT_VALID = "Home room  is not valid";
	private static final String INVALID_CAPACITY = "Invalid capacity.";
	private static final String CAPACITY_NOT_AVAILABLE = "Capacity not available.";
	private static final String SUCCEEDING_SECTION_NOT_VALID = "Succeeding section  is not valid";
	private static final String CLASS_TEACHER_ERROR = "Class teacher can't be empty or null.";
	private static final String CLASS_TEACHER_NOT_VALID = "Class teacher  is not valid";
	
	private static final String ENROLLMENT_CRITERIA_ERROR = "Enrollment Criteria can't be empty or null.";
	private static final String ENROLLMENT_CRITERIA_NOT_VALID = "Enrollment Criteria is not valid";
	private static final String ASSIGN_CALENDAR_ERROR = "Assign Calendar can't be empty or null.";
	private static final String ASSIGN_CALENDAR_NOT_VALID = "Assign Calendar is not valid";
	private static final String COURSE_IS_NOT_EMPTY = "Course can't be empty or null";
	private static final String INVALID_COURSE = "Invalid Course";
	private static final String COURSE_COMPONENT_NOT_VALID = "Course Component is not valid";
	private static final String COURSE_HAS_A_COMPONENT = "Course has a component please select the component";
	private static final String SECTION_CODE_ERROR = "Section code can't be empty or null.";
	private static final String SECTION_CODE_ALREADY_EXIST = "Section code already exist";

	private static final String SECTION_NAME_LENGTH_CHECK = "Section name should not be exceed 99 characters.";
	private static final String SECTION_CODE_LENGTH_CHECK = "Section code should not be exceed 99 characters.";
	private static final String ALTERNATE_NAME_LENGTH_CHECK = "Alternate name should not be exceed 20 characters.";

	private static final String MIN_CAPACITY_ERROR = "Min Capacity can't be empty or null.";
	
	private static final String ACADEMIC_TERM_NOT_VALID = "Academic Term is not valid";
	private static final String ACADEMIC_TERM_ERROR = "Academic Term can't be empty or null.";

	/**
	 * Limit shared by the section name check in the program branch and the section code check in
	 * the course branch; both compare against the untrimmed text.
	 */
	private static final Integer SECTION_CODE_LENGTH = 99;
	private static final Integer ALTERNATE_NAME_LENGTH = 20;
	/**
	 * sectionType and academyLocationId belong to this instance and are overwritten by each row
	 * whose first column is filled. A row with a blank first column reuses the type and location
	 * of the last row this instance read that had one.
	 */
	private String sectionType = "";
	/**
	 * Starts at 0, so a blank first column before any filled one is accepted only if 0 is a known
	 * location id.
	 */
	private Long academyLocationId = 0l;
	/**
	 * Both values are compared ignoring case against the show-on-portal column.
	 */
	private static final String YES = "Yes";
	private static final String NO = "No";
	
	private static final String INVALID_SHOW_ON_SP_FOR_REGISTRATION="Invalid Show on Student Portal For Registration";
	private static final String SHOW_ON_SP_FOR_REGISTRATION_NOT_EMPTY="Show on Student Portal For Registration can't be empty or null";

	private static final String EMPTY_DATE_OF_EXAM_ERROR = "Exam Date can't be null or empty:";
	private static final String INVALID_DATE_OF_EXAM_ERROR_MSG = "Exam Date format is invalid:";
	private static final String EXAM_PAST_DATE_ERROR = "Exam Date can't be Past Date:";

	private static final String EMPTY_EXAM_START_TIME_ERROR = "Exam Start Time can't be null or empty:";
	private static final String INVALID_EXAM_START_TIME_ERROR = "Exam Start Time format is invalid: ";
	private static final String INVALID_EXAM_END_TIME_ERROR = "Exam End Time format is invalid: ";

	private static final String EMPTY_EXAM_END_TIME_ERROR = "Exam End Time can't be null or empty:";
	private static final String SAME_START_TIME_AND_END_TIME_ERROE = "Exam Start Time & End Time can't be the same";
	private static final String ACADEMY_LOCATION = "Please enter valid Academy Location";
	/**
	 * Checks run in an order set by data dependencies. In the program branch the period must
	 * resolve before the section name, capacity and succeeding-section checks, because they use
	 * periodId. In the course branch the academic term must resolve before the section code check,
	 * which reads the term id back from wsSection.
	 */
	@Override
	public WSSection mapFieldSet(FieldSet fieldSet) throws BindException {
		WSSection wsSection = new WSSection();
		// Stays 0 unless the period column resolves; the later program-branch queries are all
		// keyed on it.
		Long periodId = 0l;
		// Set only when program and batch both resolve; the capacity check reads its seat
		// capacity.
		Batch batch = null;
		// The flag is per instance, so the static lookup maps below are reloaded on the first row
		// each instance maps. Courses, components, terms, calendars and rooms added after that row
		// are not seen by this instance's course-section branch.
		if(!masterDataLoaded) {
			loadMasterData();
			masterDataLoaded = true;
		}
		// Uses the logged-in user's location rather than the row's location. A terminology code
		// name of "School", in any case, selects the school header set. The local
		// academyLocationId shadows the field of the same name here.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
		}
		if (academyLocations == null) {
			academyLocations = academyLocationService.findAll();
		}
		
		// The id list is rebuilt from the cached locations on every row.
		List<Long> academyLocationIds = academyLocations.stream().map(academyLocation -> academyLocation.getId()).collect(Collectors.toList());;
		// The first column has the form "<type>-<locationId>". For example,
		// "ProgramBatchSection-12" gives type "ProgramBatchSection" and location 12. A value with
		// no "-" is reported as a bad location; a non-numeric id fails in Long.parseLong, which
		// does not go through throwBindException.
		String sectionTypeFS = fieldSet.readString(0);
		if (sectionTypeFS != null && !"".equals(sectionTypeFS.trim())) {
			// Only the first two parts are used, so "Course-12-3" gives type "Course" and location
			// 12, and the "3" is ignored.
			String[] strArr = sectionTypeFS.split("-");
			if (strArr.length < 2) {
				throwBindException(ACADEMY_LOCATION, sectionTypeFS);
			}
			sectionType = strArr[0];
			academyLocationId = Long.parseLong(strArr[1]);
			if (academyLocationId!=null && academyLocationIds.contains(academyLocationId)) {
				wsSection.setAcademyLocationId(academyLocationId);
			} else {
				throwBindException(ACADEMY_LOCATION, sectionTypeFS);
			}
		}else if(academyLocationId!=null && academyLocationIds.contains(academyLocationId)) {
			wsSection.setAcademyLocationId(academyLocationId);
		}else {
			throwBindException(ACADEMY_LOCATION, sectionTypeFS);
		}
		  
		// Any other type, including the initial empty string, goes to the course-section branch.
		if ("ProgramBatchSection".equals(sectionType)) {

			String programFS = fieldSet.readString(1);
			if (programFS != null && !"".equals(programFS.trim())) {
				// Keeps the text before the last "//", so "Grade 5//G5" looks up "Grade 5". A
				// value without "//" is used whole, as StringUtils returns the input unchanged.
				String programCode = StringUtils.substringBeforeLast(programFS, "//");
				// Programs are looked up within the row's location, not the logged-in location.
				Program program = programDAO.findProgramByAcademyLocationAndProgramName(academyLocationId, programCode);
				if (program != null) {
					String batchFS = fieldSet.readString(2);
					if (batchFS != null && !"".equals(batchFS.trim())) {
						batch = batchService.findByProgramIdAndBatchName(program.getId(), batchFS);
						if (batch != null) {
							String periodFS = fieldSet.readString(3);
							if (periodFS != null && !"".equals(periodFS.trim())) {
								ProgramBatchPeriodConfiguration period = programBatchPeriodConfigurationService
										.findPeriodByPeriodName(periodFS,batch.getId());
								if (period != null) {
									periodId = period.getId();
									WSNameValue periodWS = new WSNameValue();
									periodWS.setId(period.getId());
									periodWS.setValue(period.getProgramPeriodName());
									wsSection.setPeriod(periodWS);
								} else {
									throwBindException(PERIOD_NOT_VALID, periodFS);
								}

							} else {
								throwBindException(PERIOD_ERROR, periodFS);
							}

						} else {
							throwBindException(BATCH_NOT_VALID, batchFS);
						}
					} else {
						throwBindException(BATCH_ERROR, batchFS);
					}
				} else {
					throwBindException(PROGRAM_NOT_VALID, programFS);
				}
			} else {
				throwBindException(PROGRAM_ERROR, programFS);
			}

			// In this branch column 4 holds the section name, which is stored as the section code.
			String sectionNameFS = fieldSet.readString(4);
			if (sectionNameFS != null && !"".equals(sectionNameFS.trim())) {
				if (sectionNameFS.length() <= SECTION_CODE_LENGTH) {
					// A true result means the name is already used in this period and is reported;
					// only false lets the trimmed name through.
					Boolean checkSectionNameUnique = sectionService.checkUniqueness(periodId, null, sectionNameFS);
					if (!checkSectionNameUnique) {
						wsSection.setSectionCode((sectionNameFS.trim()));
					} else {
						throwBindException(SECTION_NAME_ALREADY_EXIST, sectionNameFS);
					}

				} else {
					throwBindException(SECTION_NAME_LENGTH_CHECK, sectionNameFS);
				}
			} else {
				throwBindException(SECTION_NAME_ERROR, sectionNameFS);
			}

			// Column 5 is copied as the alternate name, trimmed and without any length check,
			// unlike the course branch.
			String printNameFS = fieldSet.readString(5);
			wsSection.setAlternateName(printNameFS.trim());

			String homeRoomFS = fieldSet.readString(6);
			if (homeRoomFS != null && !"".equals(homeRoomFS.trim())) {
				// Looked up by exact name through the service on each row, rather than through
				// internalResourceMap as in the course branch.
				InternalResource internalResource = internalResourceService.findByResourceName(homeRoomFS);
				if (internalResource != null) {
					WSNameValue homeRoomWS = new WSNameValue();
					homeRoomWS.setId(internalResource.getId());
					wsSection.setHomeRoom(homeRoomWS);
				} else {
					throwBindException(HOME_ROOM_NOT_VALID, homeRoomFS);
				}
			} else {
				throwBindException(HOME_ROOM_ERROR, homeRoomFS);
			}

			// Capacity is optional here. When it is given, the new capacity plus the max
			// capacities of the period's existing sections must not exceed the batch's seat
			// capacity.
			String capacityFS = fieldSet.readString(7);
			Integer maxCapacityCount =0;
			if (capacityFS != null && !"".equals(capacityFS.trim())) {
				try {
					// Parsed without trimming, so " 15" fails with NumberFormatException and is
					// reported as an invalid capacity.
					Integer capacityOfNewSection = Integer.parseInt(capacityFS);

					// Existing sections with a null max capacity add 0. Example: existing
					// capacities 30 and null plus a new 15 give 45, which fails for a seat
					// capacity of 40 and passes for 45, because only "less than" fails.
					List<Section> sectionDetails = sectionDAO.getSectionDetails(periodId);
					if (null != sectionDetails && sectionDetails.size() != 0) {
						for (Section section2 : sectionDetails) {
							maxCapacityCount = maxCapacityCount.intValue()
									+ (section2.getMaxCapacity() != null ? section2.getMaxCapacity().intValue() : 0);
						}
					}

					maxCapacityCount = maxCapacityCount.intValue()
							+ capacityOfNewSection.intValue();

					Integer seatCapacity = batch.getSeatCapacity();
					if (seatCapacity.intValue() < maxCapacityCount.intValue()) {
						throwBindException(CAPACITY_NOT_AVAILABLE, capacityFS);
					}
					wsSection.setMaxCapacity(capacityOfNewSection);
				} catch (NumberFormatException e) {
					throwBindException(INVALID_CAPACITY, capacityFS);
				}
			}

			String classTeacherFS = fieldSet.readString(8);
			if (classTeacherFS != null && !"".equals(classTeacherFS.trim())) {
				// Splits on "(", so "Asha Rao(T042)" gives ["Asha Rao", "T042)"], and the code
				// becomes "T042" once ")" is removed. A value with no "(" or with more than one
				// fails the two-part check and is reported as invalid.
				String[] strArr = classTeacherFS.split("\\(");
				boolean flag = false;
				if (strArr.length == 2) {
					Staff staff = staffService
							.findFacultyByCode(strArr[1].replace(")", ""));// the staff code is the part inside the parentheses
					if (staff != null) {
						flag = true;
						WSNameValue classTeacherWS = new WSNameValue();
						classTeacherWS.setId(staff.getId());
						wsSection.setClassTeacher(classTeacherWS);
					}
				}
				if (!flag) {
					throwBindException(CLASS_TEACHER_NOT_VALID, classTeacherFS);
				}
			} else {
				throwBindException(CLASS_TEACHER_ERROR, classTeacherFS);
			}

			// Optional column. It must equal, exactly and case-sensitively, the code of one of the
			// sections the service returns for this period, and the first match is used.
			String succeedingSectionFS = fieldSet.readString(9);
			if (succeedingSectionFS != null && !"".equals(succeedingSectionFS.trim())) {
				List<Section> sections = sectionService.findAllSuccedingSections(periodId);
				boolean flag = false;
				for (Section section : sections) {
					if (section.getSectionCode().equals(succeedingSectionFS)) {
						flag = true;
						WSNameValue succedingSectionWS = new WSNameValue();
						succedingSectionWS.setId(section.getId());
						wsSection.setSuccedingSection(succedingSectionWS);
						break;
					}
				}
				if (!flag) {
					throwBindException(SUCCEEDING_SECTION_NOT_VALID, succeedingSectionFS);
				}

			}
		} else {

			// Course-branch layout: 1 course, 2 component, 3 section code, 4 alternate name, 5
			// calendar, 6 home room, 7 and 8 min and max capacity, 9 enrollment criteria, 10
			// academic term, 11 show on portal, 12 exam date, 13 and 14 exam start and end time.
			String courseFS = fieldSet.readString(1);
			String componentFS = fieldSet.readString(2);
			
			
			WSCourseIdCodeName course = null;
			WSCourseIdCodeName courseComponentObj = null;
			WSCourseComponentIdCode courseComponent = null;
			Long componentId = 0L;
			if (courseFS != null && !"".trim().equals(courseFS)) {
				// The course column must match the courseMap key text exactly, for example
				// "MAT101-Algebra".
				course = courseMap.get(courseFS);
				if (course != null) {
					WSNameValue courseWS = new WSNameValue();
					courseWS.setId(course.getId());
					wsSection.setCourse(courseWS);
					wsSection.setCourseCode(course.getCourseCode());
					wsSection.setCourseName(course.getCourseName());
					if (componentFS != null && !"".equals(componentFS.trim())) {
						// The component is resolved against the chosen course id, so "Lab" is
						// found for course 42 only if the key "42:Lab" exists.
						courseComponent = courseComponentMap.get(course.getId()+":"+componentFS);
						if (courseComponent != null) {
							// The component type with that name supplies the abbreviation used to
							// find the separate course record for this component.
							ComponentType componentTypes = componentType.stream().filter(comp->componentFS.trim().equals(comp.getComponentType())).findFirst().get();
							// Example: code "MAT101", name "Algebra" and abbreviation "LAB" give
							// the key "MAT101 - LAB-Algebra - LAB".
							courseComponentObj = courseMap
									.get(course.getCourseCode() + " - " + componentTypes.getAbbreviation()+"-"+course.getCourseName() + " - "+componentTypes.getAbbreviation());
									
							// If the composite key is missing, childCourseMap is tried with the
							// key "MAT101 - LAB".
							if(courseComponentObj==null) {
								courseComponentObj = childCourseMap
				    					.get(course.getCourseCode() + " - " + componentTypes.getAbbreviation());
							}
							componentId = courseComponent.getComponentId();						
							if (courseComponentObj == null) {
								throwBindException(COURSE_COMPONENT_NOT_VALID, componentFS);
							}
							// The section keeps the component id but takes its course id, code and
							// name from the component's course record. Because courseWS is the
							// object already set on wsSection, changing its id also changes the
							// course set a few lines earlier.
							wsSection.setComponent(courseComponent.getComponentId());
							courseWS.setId(courseComponentObj.getId());
							wsSection.setCourse(courseWS);
							wsSection.setCourseCode(courseComponentObj.getCourseCode());
							wsSection.setCourseName(courseComponentObj.getCourseName());
						} else {
							throwBindException(COURSE_COMPONENT_NOT_VALID, componentFS);
						}
					} else {
						// With no component given, a course that has any components is rejected,
						// so a section can only be attached directly to a course without
						// components.
						List<WSCourseComponentIdCode> courseComponentsList = null;
						courseComponentsList = courseComponentListMap.get(course.getId());
						if (courseComponentsList != null && courseComponentsList.size() > 0) {
							throwBindException(COURSE_HAS_A_COMPONENT, componentFS);
						}
					}
				} else {
					throwBindException(INVALID_COURSE, courseFS);
				}
			} else {
				throwBindException(COURSE_IS_NOT_EMPTY, courseFS);
			}

			// Read before the section code in column 3, because the uniqueness check there needs
			// the term id.
			String academicTermFS = fieldSet.readString(10);
			if (academicTermFS != null && !"".equals(academicTermFS.trim())) {
				AcademicTerm academicTerm =null;
				academicTerm = academicTermMap.get(academicTermFS);
				if (academicTerm != null) {
					WSNameValue wsAcademicTerm = new WSNameValue();
					wsAcademicTerm.setId(academicTerm.getId());
					wsAcademicTerm.setCode(academicTerm.getCode());
					wsAcademicTerm.setValue(academicTerm.getValue());
					wsSection.setAcademicTerm(wsAcademicTerm);
				} else {
					throwBindException(ACADEMIC_TERM_NOT_VALID, academicTermFS);
				}
			} else {
				throwBindException(ACADEMIC_TERM_ERROR, academicTermFS);
			}
				String sectionCodeFS = fieldSet.readString(3);
				if (sectionCodeFS != null && !"".equals(sectionCodeFS.trim())) {
					if (sectionCodeFS.length() <= SECTION_CODE_LENGTH) {
						Boolean checkSectionNameUnique = false;
						// A throwaway Section that only carries the code and term into the
						// uniqueness query.
						Section section = new Section();
						section.setSectionCode(sectionCodeFS);
						AcademicTerm academicTerm = new AcademicTerm();
						academicTerm.setId(wsSection.getAcademicTerm().getId());
						section.setAcademicTerm(academicTerm);
																						
							// When a component resolved, uniqueness is checked under the
							// component's course id; otherwise it is checked under the parent
							// course id.
							if (courseComponentObj != null && courseComponentObj.getId()!=null && componentId!=null &&
									componentId > 0) {
								checkSectionNameUnique = sectionService.checkUniquenessCourseSection(
										courseComponentObj.getId(),section);
							} else {
								checkSectionNameUnique = sectionService.checkUniquenessCourseSection(course.getId(),section);
							}
						
					
						// As in the program branch, true means the code is already taken for that
						// course and term.
						if (!checkSectionNameUnique) {
							wsSection.setSectionCode((sectionCodeFS.trim()));
						} else {
							throwBindException(SECTION_CODE_ALREADY_EXIST, sectionCodeFS);
						}

					} else {
						throwBindException(SECTION_CODE_LENGTH_CHECK, sectionCodeFS);
					}
				} else {
					throwBindException(SECTION_CODE_ERROR, sectionCodeFS);
				}

			

			// Optional; limited to 20 characters measured before trimming, and stored untrimmed.
			String alternateNameFS = fieldSet.readString(4);
			if (alternateNameFS != null && !"".equals(alternateNameFS.trim())) {
				if (alternateNameFS.length() <= ALTERNATE_NAME_LENGTH) {
					wsSection.setAlternateName(alternateNameFS);
				} else {
					throwBindException(ALTERNATE_NAME_LENGTH_CHECK, alternateNameFS);
				}
			}

			String assignCalendarFS = fieldSet.readString(5);
			if (assignCalendarFS != null && !"".equals(assignCalendarFS.trim())) {
				WSCalendarIdName calendar = null;
				// Calendars must match by exact name in the map loaded on the first row.
				calendar = calendarMap.get(assignCalendarFS);
				if (calendar != null) {
					WSNameValue calendarWS = new WSNameValue();
					calendarWS.setId(calendar.getId());
					wsSection.setCalender(calendarWS);
				} else {
					throwBindException(ASSIGN_CALENDAR_NOT_VALID, assignCalendarFS);
				}
			} else {
				throwBindException(ASSIGN_CALENDAR_ERROR, assignCalendarFS);
			}

			String homeRoomFS = fieldSet.readString(6);
			if (homeRoomFS != null && !"".equals(homeRoomFS.trim())) {
				WSResourceIdName internalResource = null;
				// Rooms come from the map loaded on the first row, so a room added after that row
				// is reported as not valid.
				internalResource = internalResourceMap.get(homeRoomFS);
				if (internalResource != null) {
					WSNameValue homeRoomWS = new WSNameValue();
					homeRoomWS.setId(internalResource.getId());
					wsSection.setHomeRoom(homeRoomWS);
				} else {
					throwBindException(HOME_ROOM_NOT_VALID, homeRoomFS);
				}
			} else {
				throwBindException(HOME_ROOM_ERROR, homeRoomFS);
			}
			
			// Min capacity is required, but max capacity is optional and only compared when it is
			// present.
			String minCapacityFS=fieldSet.readString(7);
			int minCapacity=0; int maxCapacity=0;
			if (minCapacityFS != null && !"".equals(minCapacityFS.trim())) {
				try {
					minCapacity = Integer.parseInt(minCapacityFS);
					wsSection.setMinCapacity(minCapacity);
				} catch (NumberFormatException e) {
					throwBindException(INVALID_CAPACITY, minCapacityFS);
				}
			} else {
				throwBindException(MIN_CAPACITY_ERROR, minCapacityFS);
			}
			
			boolean maxCapacityAvailable=false;
			String maxCapacityFS = fieldSet.readString(8);
			if (maxCapacityFS != null && !"".equals(maxCapacityFS.trim())) {
				try {
					// The flag is set before parsing. Example: min 10 with max 5 fails, and min 10
					// with a blank max skips the comparison.
					maxCapacityAvailable=true;
					maxCapacity = Integer.parseInt(maxCapacityFS);
					wsSection.setMaxCapacity(maxCapacity);
				} catch (NumberFormatException e) {
					throwBindException(INVALID_CAPACITY, maxCapacityFS);
				}
			} 
			if (maxCapacityAvailable) {
			if (minCapacity > maxCapacity) {
				throwBindException("Min Capacity should be less than Max Capacity", "");
			}
			}
			
			
			
			// The text must equal one of the two labels exactly, case included; "First Come First
			// Serve" is stored as FIRST_COME and "Faculty Approved" as BY_FACULTY.
			String enrollmentCriteriaFS = fieldSet.readString(9);
			if (enrollmentCriteriaFS != null && !"".equals(enrollmentCriteriaFS.trim())) {
				List<String> list = new ArrayList<>();
				list.add("First Come First Serve");
				list.add("Faculty Approved");
							
				boolean flag = false;
				for (String str : list) {
					if (str.equals(enrollmentCriteriaFS)) {
						flag = true;
						if("First Come First Serve".equals(str)) {
							wsSection.setStudentCourseEnrollmentCriteria("FIRST_COME");
						} else if("Faculty Approved".equals(str)) {
							wsSection.setStudentCourseEnrollmentCriteria("BY_FACULTY");
						}
						break;
					}
				}
				if (!flag) {
					throwBindException(ENROLLMENT_CRITERIA_NOT_VALID, enrollmentCriteriaFS);
				}
			} else {
				throwBindException(ENROLLMENT_CRITERIA_ERROR, enrollmentCriteriaFS);
			}

			
			// "Yes" or "No" in any case sets the flag. A blank value is an error if the header is
			// mandatory, and otherwise defaults to TRUE.
			String showOnSPForRegistrationFS = fieldSet.readString(11);
			if (showOnSPForRegistrationFS != null && !"".equals(showOnSPForRegistrationFS.trim())) {
				if(showOnSPForRegistrationFS.equalsIgnoreCase(YES)) {
					wsSection.setIsShowOnCourseRegistration(Boolean.TRUE);
				}else if(showOnSPForRegistrationFS.equalsIgnoreCase(NO)) {
					wsSection.setIsShowOnCourseRegistration(Boolean.FALSE);
				}else {
					throwBindException(INVALID_SHOW_ON_SP_FOR_REGISTRATION, showOnSPForRegistrationFS);
				}
			}else {
				if(loaderHeaderCodeMap.get("SHOW_ON_SP_FOR_REGISTRATION_HEADER").getIsMandatory())
					throwBindException(SHOW_ON_SP_FOR_REGISTRATION_NOT_EMPTY,showOnSPForRegistrationFS);
				else {
				wsSection.setIsShowOnCourseRegistration(Boolean.TRUE);
				}
			}
			
			
			String examDate = fieldSet.readString(12);
			if (examDate != null && !"".equals(examDate.trim())) {

				// The text is parsed by the shared import utility, and a null result is reported
				// as an invalid format.
				Date dateOfExam = commonCodeImportUtility.getConvertedDateFromFieldSet(examDate);
				if (dateOfExam != null) {

					// date validation
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
					// Both dates are formatted as yyyy-MM-dd, whose strings sort in date order, so
					// only the calendar day is compared: today passes and any earlier day fails.
					String examDate1 = formatter.format(dateOfExam);
					String current = formatter.format(new Date());
					if (examDate1.compareTo(current) < 0) {
						throwBindException(EXAM_PAST_DATE_ERROR, examDate);
					}
					wsSection.setExamDate(dateOfExam);

				} else {
					throwBindException(INVALID_DATE_OF_EXAM_ERROR_MSG, examDate);
				}
			} else {
				// A blank exam date is an error only when its header is mandatory, and otherwise
				// it is left unset.
				if(loaderHeaderCodeMap.get("EXAM_DATE_HEADER").getIsMandatory())
				throwBindException(EMPTY_DATE_OF_EXAM_ERROR, examDate);
				}
			
			String examStartTime = fieldSet.readString(13);
			if (examStartTime != null && !"".equals(examStartTime.trim())) {
				// Accepts an hour of 1 to 12 with no leading zero, two-digit minutes, one optional
				// space and am or pm in any case. "9:30 am" and "12:05PM" match, but "09:30 am"
				// does not.
				String regexPattern = "(1[012]|[1-9]):[0-5][0-9](\\s)?(?i)(am|pm)";
				Pattern compiledPattern = Pattern.compile(regexPattern);
				Matcher m = compiledPattern.matcher(examStartTime);
				boolean matches = m.matches();
				if (matches) {
					DateFormat dateFormat = new SimpleDateFormat("hh:mm aa");
					Date date;
					try {
						// Parsed with "hh:mm aa", so the resulting Date carries only a time of
						// day.
						date = dateFormat.parse(examStartTime);
						wsSection.setExamStartTime(date);
					} catch (ParseException e) {
						throwBindException(INVALID_EXAM_START_TIME_ERROR, examStartTime);
						PROGRAMANDCOURSEMODULELOGGER
								.error("Failed to parse exam Start Date (value: " + examStartTime + ")", e);
					}

				} else {
					throwBindException(INVALID_EXAM_START_TIME_ERROR, examStartTime);
				}
			} else {
				if(loaderHeaderCodeMap.get("EXAM_START_TIME").getIsMandatory())
				throwBindException(EMPTY_EXAM_START_TIME_ERROR, examStartTime);
				}
			
			// End time follows the same format rules as the start time, and a blank value is an
			// error only when its header is mandatory.
			String examEndTime = fieldSet.readString(14);
			if (examEndTime != null && !"".equals(examEndTime.trim())) {
				String regexPattern = "(1[012]|[1-9]):[0-5][0-9](\\s)?(?i)(am|pm)";
				Pattern compiledPattern = Pattern.compile(regexPattern);
				Matcher m = compiledPattern.matcher(examEndTime);
				boolean matches = m.matches();
				if (matches) {
					DateFormat dateFormat = new SimpleDateFormat("hh:mm aa");
					Date date;
					try {
						date = dateFormat.parse(examEndTime);
						wsSection.setExamEndTime(date);
					} catch (ParseException e) {
						throwBindException(INVALID_EXAM_END_TIME_ERROR, examEndTime);
						PROGRAMANDCOURSEMODULELOGGER
								.error("Failed to parse exam End Date (value: " + examEndTime + ")", e);
					}

				} else {
					throwBindException(INVALID_EXAM_END_TIME_ERROR, examEndTime);
				}
			} else {
				if(loaderHeaderCodeMap.get("EXAM_END_TIME").getIsMandatory())
				throwBindException(EMPTY_EXAM_END_TIME_ERROR, examEndTime);
				}
			
			// Compares the raw texts ignoring case, so "9:30 am" and "9:30 AM" are rejected as the
			// same time, while "9:30am" and "9:30 am" differ as text and pass.
			if (examStartTime != null && !"".equals(examStartTime.trim()) 
					&& examEndTime != null && examEndTime != null 
					&& examStartTime.equalsIgnoreCase(examEndTime)) {
				throwBindException(SAME_START_TIME_AND_END_TIME_ERROE, examStartTime+"="+examEndTime);
			}

		}
		// Only reached when no check has raised an exception; the program and course branches fill
		// different sets of WSSection fields.
		return wsSection;
	}
	
	/**
	 * Runs six lookups and replaces the static maps and component type list. On duplicate keys
	 * each map keeps the first entry returned, so later duplicates cannot be reached by name.
	 */
	private void loadMasterData() {
		List<WSCourseIdCodeName> courses =  courseService.findCourseIdCodeName();
		List<WSCourseComponentIdCode> components = courseComponentService.findCourseComponent();
		List<AcademicTerm> academicTerms = academicTermService.findAll();
		List<WSCalendarIdName> calendars = calendarService.findAllCalendarIdName();
		List<ComponentType> componentTypes = componentTypeService.findAll();
		List<WSResourceIdName> InternalResources = internalResourceService.findAllResourceIdName();
		// Key used for the direct course column and for the composite component lookup.
		courseMap = courses.stream().collect(Collectors.toMap(course -> {
								        return course.getCourseCode() + "-" +course.getCourseName();
					        }, Function.identity(), (existing, replacement) -> existing));
		childCourseMap = courses.stream().collect(Collectors.toMap(course -> {
			        return course.getCourseCode();
        }, Function.identity(), (existing, replacement) -> existing));
		
		courseComponentMap = components.stream().collect(Collectors.toMap(component -> {
								        return component.getCourseId()+":"+component.getComponentType();
					        }, Function.identity(), (existing, replacement) -> existing));
		
		// Groups every component under its course id; a course with no components has no entry and
		// gets null from get.
		courseComponentListMap = components.stream().collect(Collectors.groupingBy(WSCourseComponentIdCode::getCourseId));
		
		// Keyed by term value, which is the text the academic term column is matched against.
		academicTermMap = academicTerms.stream().collect(Collectors.toMap(academicTerm -> {
					        return academicTerm.getValue();
					        }, Function.identity(), (existing, replacement) -> existing));
		
		calendarMap = calendars.stream().collect(Collectors.toMap(calendar -> {
					        return calendar.getName();
					        }, Function.identity(), (existing, replacement) -> existing));
		
		
		// Rooms keyed by resource name, for exact-name matching of the home room column in the
		// course branch.
		internalResourceMap = InternalResources.stream().collect(Collectors.toMap(resource -> {
					        return resource.getName();
					        }, Function.identity(), (existing, replacement) -> existing));
		// Kept as a list because it is searched by type name rather than by key.
		componentType = componentTypes;
	}

}

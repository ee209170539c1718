/*
 * Turns one row of a faculty-assignment upload into three WSAssignFaculty records, one for each
 * slot that holds a primary and an alternate faculty. The value in column 1 sets the row layout.
 * When it is "ProgramBatchSection" the row also carries program, batch and period, and these are
 * checked in that chain. Other rows carry only course and section. Each required value that is
 * blank and each lookup that fails is passed to throwBindException with its message. Resolved
 * staff ids are gathered to find repeats, and the ids of existing assignments for the column 2
 * parameter are then copied onto the three slots in order.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSAssignFaculty;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StaffService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Extends CommonLoaderMapper, which supplies throwBindException. As a Spring Batch FieldSetMapper,
 * mapFieldSet receives each tokenized line, and Spring injects the services below.
 */
public class CourseFacultyMappingMapper extends CommonLoaderMapper implements
		FieldSetMapper<List<WSAssignFaculty>> {

	/**
	 * Resolves the code inside a faculty value to a Staff and its id.
	 */
	@Autowired
	private StaffService staffService;

	/**
	 * Returns the existing faculty assignments for a course parameter id, and their "id" entries
	 * are copied onto the slots.
	 */
	@Autowired
	private ProgramBatchCourseFacultyService programBatchCourseFacultyService;

	/**
	 * Finds a program by academy location id and name, so the location must be present for the
	 * lookup to run.
	 */
	@Autowired
	private ProgramService programService;

	@Autowired
	private BatchService batchService;

	@Autowired
	private CourseService courseService;

	@Autowired
	private SectionService sectionService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	/**
	 * Each message is passed to throwBindException with the offending value. The two "Fill"
	 * messages and the duplicate message get an empty value.
	 */
	private static final String PROGRAM_ERROR = "Program can't be empty or null.";

	private static final String PROGRAM_NOT_VALID = "Program is not valid";

	private static final String BATCH_ERROR = "Batch can't be empty or null.";

	private static final String BATCH_NOT_VALID = "Batch is not valid";

	private static final String PERIOD_ERROR = "Period can't be empty or null.";

	private static final String PERIOD_NOT_VALID = "Period is not valid";

	private static final String SECTION_CODE_ERROR = "Section name can't be empty or null.";

	private static final String SECTION_CODE_NOT_VALID = "Section code  is not valid";

	private static final String COURSE_IS_NOT_EMPTY = "Course can't be empty or null";

	private static final String INVALID_COURSE = "Invalid Course";

	private static final String FACULTY_1_ERROR = "Primary Faculty 1 can't be empty or null.";

	private static final String FACULTY_1_NOT_VALID = "Primary Faculty 1 is not valid";

	private static final String FACULTY_2_NOT_VALID = "Primary Faculty 2 is not valid";

	private static final String FACULTY_3_NOT_VALID = "Primary Faculty 3 is not valid";

	private static final String ALTERNATE_FACULTY_1_NOT_VALID = "Alternate Faculty 1 is not valid";

	private static final String ALTERNATE_FACULTY_2_NOT_VALID = "Alternate Faculty 2 is not valid";

	private static final String ALTERNATE_FACULTY_3_NOT_VALID = "Alternate Faculty 3 is not valid";

	/**
	 * Used when slot 2 or 3 has an alternate but its primary did not resolve to a staff.
	 */
	private static final String FACULTY_2_NOT_EXIST = "Fill Primary Faculty 2.";

	private static final String FACULTY_3_NOT_EXIST = "Fill Primary Faculty 3.";

	private static final String FACULTIES_DUPLICATE_IN_TEMPLATE = "Faculties duplicate in Template.";

	/**
	 * Reads columns by index, not by name, so the order of the template columns must match the
	 * indices used below.
	 */
	@Override
	public List<WSAssignFaculty> mapFieldSet(FieldSet fieldSet)
			throws BindException {
		List<WSAssignFaculty> list = new ArrayList<WSAssignFaculty>();
		String facultyNameFS1 = "";
		String alternateFacultyNameFS1 = "";
		String facultyNameFS2 = "";
		String alternateFacultyNameFS2 = "";
		String facultyNameFS3 = "";
		String alternateFacultyNameFS3 = "";
		// Holds the staff id of every resolved primary and alternate, in the order they are read,
		// for the duplicate check near the end.
		List<Long> facultyInTemplateList = new ArrayList<Long>();
		// All three records are built and returned, even when a slot has no faculty.
		WSAssignFaculty wsAssignFaculty1 = new WSAssignFaculty();
		WSAssignFaculty wsAssignFaculty2 = new WSAssignFaculty();
		WSAssignFaculty wsAssignFaculty3 = new WSAssignFaculty();

		String academyLocationIdFS = fieldSet.readString(0);

		// A blank column 0 leaves the location id unset on all three slots, and the program lookup
		// below then reports the program as not valid.
		if (academyLocationIdFS != null
				&& !"".equals(academyLocationIdFS.trim())) {
			// When column 0 is present it must be numeric, since otherwise Long.parseLong throws
			// NumberFormatException rather than a bind message.
			wsAssignFaculty1.setAcademyLocationId(Long
					.parseLong(academyLocationIdFS));
			wsAssignFaculty2.setAcademyLocationId(Long
					.parseLong(academyLocationIdFS));
			wsAssignFaculty3.setAcademyLocationId(Long
					.parseLong(academyLocationIdFS));
		}

		String sectionTypeFS = fieldSet.readString(1);

		// Column 2 is the course parameter id. It is parsed only after all validation, when the
		// existing faculties are fetched.
		String idFS = fieldSet.readString(2);

		if ("ProgramBatchSection".equals(sectionTypeFS)) {
			// Layout for this type: 3 program, 4 batch, 5 period, 6 section code, 7 course, then 8
			// to 13 the primary and alternate pairs for slots 1 to 3.
			String programNameFS = fieldSet.readString(3);

			String batchNameFS = fieldSet.readString(4);

			String periodNameFS = fieldSet.readString(5);

			String sectionCodeFS = fieldSet.readString(6);

			String courseNameFS = fieldSet.readString(7);

			if (programNameFS != null && !"".equals(programNameFS.trim())) {
				// A blank location gives null here, which leads to PROGRAM_NOT_VALID instead of a
				// parse error.
				Program program = StringUtils.isBlank(academyLocationIdFS) ? null
						: programService.findByAcademyLocationAndName(
								Long.parseLong(academyLocationIdFS), programNameFS);
				if (program != null) {
					if (batchNameFS != null && !"".equals(batchNameFS.trim())) {
						// Batch names are resolved within the program found above, and periods
						// within that batch.
						Batch batch = batchService.findByProgramIdAndBatchName(
								program.getId(), batchNameFS);
						if (batch != null) {
							if (periodNameFS != null
									&& !"".equals(periodNameFS.trim())) {
								// The period is only checked for existence, and the result is not
								// stored on the records.
								ProgramBatchPeriodConfiguration period = programBatchPeriodConfigurationService
										.findPeriodByPeriodName(periodNameFS,
												batch.getId());
								if (period == null) {
									throwBindException(PERIOD_NOT_VALID,
											periodNameFS);
								}
							} else {
								throwBindException(PERIOD_ERROR, periodNameFS);
							}
						} else {
							throwBindException(BATCH_NOT_VALID, batchNameFS);
						}
					} else {
						throwBindException(BATCH_ERROR, batchNameFS);
					}
				} else {
					throwBindException(PROGRAM_NOT_VALID, programNameFS);
				}
			} else {
				throwBindException(PROGRAM_ERROR, programNameFS);
			}

			if (sectionCodeFS != null && !"".equals(sectionCodeFS.trim())) {
				// The first argument is null, so the section code is looked up without reference
				// to the program or batch above.
				Section section = sectionService.findSectionBySectionCode(null,
						sectionCodeFS);
				if (section == null) {
					throwBindException(SECTION_CODE_NOT_VALID, sectionCodeFS);
				}
			} else {
				throwBindException(SECTION_CODE_ERROR, sectionCodeFS);
			}

			if (courseNameFS != null && !"".equals(courseNameFS.trim())) {
				// the course name is the part after the last "//"
				String courseName = StringUtils.substringAfterLast(
						courseNameFS, "//");
				// For "Sem 1//Algebra" the lookup gets "Algebra". A value without "//" makes
				// substringAfterLast return an empty string.
				Course course = courseService.findCourseByCourseName(courseName);
				if (course == null) {
					throwBindException(INVALID_COURSE, courseNameFS);
				}
			} else {
				throwBindException(COURSE_IS_NOT_EMPTY, courseNameFS);
			}

			facultyNameFS1 = fieldSet.readString(8);

			alternateFacultyNameFS1 = fieldSet.readString(9);

			facultyNameFS2 = fieldSet.readString(10);

			alternateFacultyNameFS2 = fieldSet.readString(11);

			facultyNameFS3 = fieldSet.readString(12);

			alternateFacultyNameFS3 = fieldSet.readString(13);

		} else {
			// Other layouts: 3 course, 4 section code, then 5 to 10 the faculty pairs. Program,
			// batch and period are neither read nor checked.
			String courseNameFS = fieldSet.readString(3);

			String sectionCodeFS = fieldSet.readString(4);

			if (courseNameFS != null && !"".equals(courseNameFS.trim())) {
				String courseName = StringUtils.substringAfterLast(
						courseNameFS, "//");
				Course course = courseService.findCourseByCourseName(courseName);
				if (course == null) {
					throwBindException(INVALID_COURSE, courseNameFS);
				}
			} else {
				throwBindException(COURSE_IS_NOT_EMPTY, courseNameFS);
			}

			if (sectionCodeFS != null && !"".equals(sectionCodeFS.trim())) {
				Section section = sectionService.findSectionBySectionCode(null,
						sectionCodeFS);
				if (section == null) {
					throwBindException(SECTION_CODE_NOT_VALID, sectionCodeFS);
				}
			} else {
				throwBindException(SECTION_CODE_ERROR, sectionCodeFS);
			}

			facultyNameFS1 = fieldSet.readString(5);

			alternateFacultyNameFS1 = fieldSet.readString(6);

			facultyNameFS2 = fieldSet.readString(7);

			alternateFacultyNameFS2 = fieldSet.readString(8);

			facultyNameFS3 = fieldSet.readString(9);

			alternateFacultyNameFS3 = fieldSet.readString(10);
		}

		// faculty values are expected as "Name(Code)"; the code identifies the staff
		Long facultyId1 = null;
		if (facultyNameFS1 != null && !"".equals(facultyNameFS1.trim())) {
			// Example: "Lecturer(F102)" splits into "Lecturer" and "F102)", and removing ")"
			// leaves F102. A value with no "(" or with two of them gives a length other than 2 and
			// is reported as not valid.
			String[] facultyNameFactulyCode = facultyNameFS1.split("\\(");
			// Set only when the code matches a staff, so a well-formed value with an unknown code
			// is also reported.
			boolean flag = false;
			if (facultyNameFactulyCode.length == 2) {
				Staff staff = staffService.findFacultyByCode(facultyNameFactulyCode[1]
						.replace(")", ""));
				if (staff != null) {
					flag = true;
					facultyId1 = staff.getId();
					facultyInTemplateList.add(facultyId1);
				}
			}
			if (!flag) {
				throwBindException(FACULTY_1_NOT_VALID, facultyNameFS1);
			}
		} else {
			// Primary faculty 1 is the only faculty column that must be filled.
			throwBindException(FACULTY_1_ERROR, facultyNameFS1);
		}
		// Alternate 1 needs no existence check on its primary, because primary 1 is required
		// above.
		Long alternateFacultyId1 = null;
		if (alternateFacultyNameFS1 != null
				&& !"".equals(alternateFacultyNameFS1.trim())) {
			String[] alternateFacultyNameFactulyCode = alternateFacultyNameFS1
					.split("\\(");
			boolean flag = false;
			if (alternateFacultyNameFactulyCode.length == 2) {
				Staff staff = staffService.findFacultyByCode(alternateFacultyNameFactulyCode[1]
						.replace(")", ""));
				if (staff != null) {
					flag = true;
					alternateFacultyId1 = staff.getId();
					facultyInTemplateList.add(alternateFacultyId1);
				}
			}
			if (!flag) {
				throwBindException(ALTERNATE_FACULTY_1_NOT_VALID,
						alternateFacultyNameFS1);
			}
		}

		Long facultyId2 = null;
		// Becomes true only when primary 2 resolves to a staff, not merely when the column is
		// non-blank.
		boolean faculty2Exist = false;
		if (facultyNameFS2 != null && !"".equals(facultyNameFS2.trim())) {
			String[] facultyNameFactulyCode = facultyNameFS2.split("\\(");
			boolean flag = false;
			if (facultyNameFactulyCode.length == 2) {
				Staff staff = staffService.findFacultyByCode(facultyNameFactulyCode[1]
						.replace(")", ""));
				if (staff != null) {
					flag = true;
					faculty2Exist = true;
					facultyId2 = staff.getId();
					facultyInTemplateList.add(facultyId2);
				}
			}
			if (!flag) {
				throwBindException(FACULTY_2_NOT_VALID, facultyNameFS2);
			}
		}
		Long alternateFacultyId2 = null;
		if (alternateFacultyNameFS2 != null
				&& !"".equals(alternateFacultyNameFS2.trim())) {
			if (faculty2Exist) {
				String[] alternateFacultyNameFactulyCode = alternateFacultyNameFS2
						.split("\\(");
				boolean flag = false;
				if (alternateFacultyNameFactulyCode.length == 2) {
					Staff staff = staffService.findFacultyByCode(alternateFacultyNameFactulyCode[1]
							.replace(")", ""));
					if (staff != null) {
						flag = true;
						alternateFacultyId2 = staff.getId();
						facultyInTemplateList.add(alternateFacultyId2);
					}
				}
				if (!flag) {
					throwBindException(ALTERNATE_FACULTY_2_NOT_VALID,
							alternateFacultyNameFS2);
				}
			} else {
				// An alternate in slot 2 without a resolved primary 2 is reported, and the
				// alternate itself is never looked up.
				throwBindException(FACULTY_2_NOT_EXIST, "");
			}
		}

		Long facultyId3 = null;
		boolean faculty3Exist = false;
		// Slot 3 is checked independently of slot 2, so primary 3 may be filled while slot 2 is
		// empty.
		if (facultyNameFS3 != null && !"".equals(facultyNameFS3.trim())) {
			String[] facultyNameFactulyCode = facultyNameFS3.split("\\(");
			boolean flag = false;
			if (facultyNameFactulyCode.length == 2) {
				Staff staff = staffService.findFacultyByCode(facultyNameFactulyCode[1]
						.replace(")", ""));
				if (staff != null) {
					flag = true;
					faculty3Exist = true;
					facultyId3 = staff.getId();
					facultyInTemplateList.add(facultyId3);
				}
			}
			if (!flag) {
				throwBindException(FACULTY_3_NOT_VALID, facultyNameFS3);
			}
		}
		Long alternateFacultyId3 = null;
		if (alternateFacultyNameFS3 != null
				&& !"".equals(alternateFacultyNameFS3.trim())) {
			if (faculty3Exist) {
				String[] alternateFacultyNameFactulyCode = alternateFacultyNameFS3
						.split("\\(");
				boolean flag = false;
				if (alternateFacultyNameFactulyCode.length == 2) {
					Staff staff = staffService.findFacultyByCode(alternateFacultyNameFactulyCode[1]
							.replace(")", ""));
					if (staff != null) {
						flag = true;
						alternateFacultyId3 = staff.getId();
						facultyInTemplateList.add(alternateFacultyId3);
					}
				}
				if (!flag) {
					throwBindException(ALTERNATE_FACULTY_3_NOT_VALID,
							alternateFacultyNameFS3);
				}
			} else {
				throwBindException(FACULTY_3_NOT_EXIST, "");
			}

		}
		// A staff id that appears twice anywhere in the row is reported, for example the same code
		// given as primary 1 and alternate 2, or as primary and alternate in one slot.
		boolean duplicateFlag = checkDuplicate(facultyInTemplateList);
		if (duplicateFlag)
			throwBindException(FACULTIES_DUPLICATE_IN_TEMPLATE, "");

		// Column 2 must be numeric here. The existing assignments for that parameter id are
		// fetched with a null first argument.
		List<Map> faculties = programBatchCourseFacultyService
				.findAllFacultiesByProgBatchCourseParam(null,
						Long.parseLong(idFS));

		// Every slot gets the same parameter id and location. Optional slots that were left empty
		// keep null faculty ids.
		wsAssignFaculty1.setProgramBatchCourseParamId(Long.parseLong(idFS));
		wsAssignFaculty1.setFacultyId(facultyId1);
		wsAssignFaculty1.setAlternateFacultyId(alternateFacultyId1);

		wsAssignFaculty2.setProgramBatchCourseParamId(Long.parseLong(idFS));
		wsAssignFaculty2.setFacultyId(facultyId2);
		wsAssignFaculty2.setAlternateFacultyId(alternateFacultyId2);

		wsAssignFaculty3.setProgramBatchCourseParamId(Long.parseLong(idFS));
		wsAssignFaculty3.setFacultyId(facultyId3);
		wsAssignFaculty3.setAlternateFacultyId(alternateFacultyId3);
		// reuse existing assignment ids, in order, for the three slots
		int count = 1;
		for (Map map : faculties) {
			// Entries with a null id are skipped without advancing count. For existing ids 41, 42,
			// 43 and 44, the slots get 41, 42 and 43, and 44 is ignored. With fewer than three
			// ids, setId is not called for the remaining slots.
			if (map.get("id") != null) {
				if (count == 1) {
					wsAssignFaculty1.setId((Long) map.get("id"));
				} else if (count == 2) {
					wsAssignFaculty2.setId((Long) map.get("id"));
				} else if (count == 3) {
					wsAssignFaculty3.setId((Long) map.get("id"));
				}
				count++;
			}
		}

		// The list order is the slot order that the id matching above relies on.
		list.add(wsAssignFaculty1);
		list.add(wsAssignFaculty2);
		list.add(wsAssignFaculty3);
		return list;
	}

	/**
	 * Compares every pair with equals, so Long ids match by value, and returns true at the first
	 * repeat. An empty or one-element list skips the outer loop and gives false. Example: [7, 9,
	 * 7] matches at i=0, j=2.
	 */
	private boolean checkDuplicate(List<Long> facultyInTemplateList) {
		boolean flag = false;
		for (int i = 0; i < facultyInTemplateList.size() - 1; i++) {
			for (int j = i + 1; j < facultyInTemplateList.size(); j++) {
				if (facultyInTemplateList.get(i).equals(facultyInTemplateList.get(j))) {
					flag = true;
					// break leaves only the inner loop, and the check below then returns from the
					// outer one.
					break;
				}
			}
			if(flag){
				return flag;
			}
		}
		return flag;
	}
}

/*
 * Maps one delimited row of a legacy course-enrollment file into a
 * WSLegacyStudentCourseEnrollments and checks each visible cell against a record found through
 * hidden id columns. Columns 12 to 15 carry the batch, period, program and course variant ids. The
 * services look those ids up, and each stored name must match the visible text exactly. The checks
 * run in a fixed order: academy location, program, batch, period, course variant, section,
 * admission, student, course type and the two dates. Locals such as periodId, courseVariantId and
 * admissionId carry values from one check into later ones, so moving a block can change what a
 * later lookup receives. Any failed check goes to throwBindException from CommonLoaderMapper with
 * the message and the offending cell.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSLegacyStudentCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourse;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SectionService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class WSLegacyStudentCourseEnrollmentsMapper extends CommonLoaderMapper implements FieldSetMapper<WSLegacyStudentCourseEnrollments> {

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private ProgramService programService;

	@Autowired
	private BatchService batchService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private StudentDAO studentDao;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private SectionService sectionService;

	@Autowired
	private CourseVariantService coursevariantService;

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Indexes 0 to 11 are the visible columns. The hidden id columns 12 to 15 are read further
	 * down by literal index.
	 */
	private static final int ACADEMY_LOCATION_HEADER = 0;

	private static final int PROGRAM_HEADER = 1;

	private static final int BATCH_HEADER = 2;

	private static final int PERIOD_HEADER = 3;

	private static final int COURSE_CODE_NAME_HEADER = 4;

	private static final int COURSE_VARIENT_HEADER = 5;

	private static final int SECTION_HEADER = 6;

	private static final int STUDENT_NAME_HEADER = 7;

	private static final int ADMISSION_ID_HEADER = 8;

	private static final int COURSE_TYPE_HEADER = 9;

	private static final int LAST_DATE_OF_ENROLLMENT_HEADER = 10;

	private static final int DATE_OF_ENROLLMENT_HEADER = 11;

	private static final String INVALID_AL = "Invalid Academy Location";

	private static final String AL_CANNOT_EMPTY = "Academy Location can't be empty";

	private static final String INVALID_PROGRAM = "Invalid program";

	private static final String PROG_IS_NOT_EMPTY = "Program can't be empty";

	private static final String INVALID_BATCH = "Invalid Batch";

	private static final String BATCH_PRINT_NAME_CANNOT_EMPTY = "Batch PrintName cannot be empty";

	private static final String INVALID_COURSE_TYPE = "Invalid Course Type";

	private static final Logger LOGGER = LogManager.getLogger();

	private static final String LOGGER_INFO = "Mapping fileds to Batch Course ";

	private static final String PERIOD_CANNOT_EMPTY = "Period cannot be empty";

	private static final String COURSE_TYPE_CANNOT_BE_EMPTY = "Course Type cannot be empty";

	private static final String INVALID_PERIOD = "Invalid Period";

	private static final String ADMISSION_ID_CANNOT_EMPTY = "AdmissionID can't be emptye.";

	private static final String COURSE_VARIANT_CODE_ERROR_MSG = "Invalid Course Variant";

	private static final String INVALID_ADMISSION_ID = "Invalid AdmissionID.";

	private static final String INVALID_LAST_DATE_OF_ENROLLMENT = "Invalid Last Date Of Enrollment";

	private static final String LAST_DATE_OF_ENROLLMENT_CANNOT_EMPTY = "Last Date of Enrollment can't be empty";

	private static final String INVALID_DATE_OF_ENROLLMENT = "Invalid Date Of Enrollment";

	private static final String DATE_OF_ENROLLMENT_CANNOT_EMPTY = "Date of Enrollment can't be empty";

	private static final String INVALID_STUDENT_ID_NAME = "Invalid Student Id";

	private static final String STUDENT_ID_NAME_CANNOT_EMPTY = "Student id can't be empty";

	private static final String INVELLID_SECTION = "Invalid Section";

	private static final String SECTION_NAME_CAN_NOT_EMPTY = "Section can't be empty";

	static Long alId;

	@Override
	public WSLegacyStudentCourseEnrollments mapFieldSet(FieldSet fieldSet) throws BindException {

		LOGGER.info(LOGGER_INFO);
		WSProgramBatchCourse wsProgramBatchCourse = new WSProgramBatchCourse();
		WSLegacyStudentCourseEnrollments wsLegacyStudentCourseEnrollments = new WSLegacyStudentCourseEnrollments();
		// These stay at zero when the block that sets them is skipped. Later lookups would then
		// run with that zero.
		long courseVariantId = 0;
		long admissionId = 0;
		Long programId = 0L;
		Long batchId = 0L;
		Long periodId = 0L;

		// fetching Values from file and setting to object
		String alFromFS = fieldSet.readString(ACADEMY_LOCATION_HEADER);
		if (alFromFS != null && !"".equals(alFromFS.trim())) {

			// AL id is taken from the logged-in academy location
			AcademyLocation academyLocation = new AcademyLocation();
			// The expected name comes from the logged-in academy location, not from the cell. The
			// cell only has to equal that location's name.
			Long alId = academiaHelper.getLoggedInAcademyLocationId();
			if (alId != null) {
				academyLocation = academyLocationService.findALByAcademyLocationId(alId);
				wsLegacyStudentCourseEnrollments.setAlId(alId);
			}
			// A null result from the service skips the name check. The row then passes this step
			// with whatever alId was set.
			if (!(academyLocation == null) && !(alFromFS.equals(academyLocation.getAcademyLocationName()))) {
				throwBindException(INVALID_AL, alFromFS);
			}
		} else {
			throwBindException(AL_CANNOT_EMPTY, alFromFS);
		}

		// The hidden ids are not in index order: 12 is the batch, 13 the period and 14 the
		// program. Long.valueOf throws NumberFormatException on a blank or non-numeric cell.
		String batchIdFromFS = fieldSet.readString(12);
		String programIdFromFS = fieldSet.readString(14);
		String periodIdFromFS = fieldSet.readString(13);

		// Program value is taken from tab.
		String progFromFS = fieldSet.readString(PROGRAM_HEADER);
		Program program = new Program();
		if (progFromFS != null && !"".equals(progFromFS.trim())) {

			// The program is found by its hidden id. Only the stored name is trimmed, so a stored
			// "B.Sc " matches the cell "B.Sc", but a cell " B.Sc" does not match.
			programId = Long.valueOf(programIdFromFS);
			program = programService.findProgramGroupByProrgam(programId);

			if (program.getProgramName().trim().equals(progFromFS)) {
				wsLegacyStudentCourseEnrollments.setProgramId(program.getId());
			} else {
				throwBindException(INVALID_PROGRAM, progFromFS);
			}
		} else {
			throwBindException(PROG_IS_NOT_EMPTY, progFromFS);
		}

		// Batch Value is taken from tab
		String batchFS = fieldSet.readString(BATCH_HEADER);
		if (batchFS != null && !"".equals(batchFS.trim())) {
			Batch batchs = new Batch();

			batchId = Long.valueOf(batchIdFromFS);

			// The batch is looked up by id alone because the program argument is null. Its name
			// must equal the cell exactly, including case.
			batchs = batchService.findByProgramAndBatchId(null, batchId);
			if (batchs.getBatchName().equals(batchFS)) {
				wsLegacyStudentCourseEnrollments.setBatchId(batchs.getId());
			} else {
				throwBindException(INVALID_BATCH, batchFS);
			}
		} else {
			throwBindException(BATCH_PRINT_NAME_CANNOT_EMPTY, batchFS);
		}

		// Period Value is taken from tab
		String periodFS = fieldSet.readString(PERIOD_HEADER);
		if (periodFS != null && !"".equals(periodFS.trim())) {
			ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();

			periodId = Long.valueOf(periodIdFromFS);
			// The period configuration is fetched by the hidden id from column 13. Its period name
			// must equal the cell text exactly.
			period = programBatchPeriodConfigurationService.setCurrentPeriod(periodId);
			if (period.getProgramPeriodName().equals(periodFS)) {
				wsLegacyStudentCourseEnrollments.setPeriodId(period.getId());
			} else {
				throwBindException(INVALID_PERIOD, periodFS);
			}
		} else {
			throwBindException(PERIOD_CANNOT_EMPTY, periodFS);
		}

		String courseVariantFromFS = fieldSet.readString(COURSE_VARIENT_HEADER);
		// The variant id always comes from hidden column 15. The visible column 5 text is only
		// used in the error message.
		courseVariantId = Long.parseLong(fieldSet.readString(15));
		CourseVariant courseVariant = coursevariantService.findCoursesByCourseVariantId(courseVariantId);

		if (courseVariant != null) {

			courseVariantId = courseVariant.getId();
			wsLegacyStudentCourseEnrollments.setCourseVariantId(courseVariantId);
			wsLegacyStudentCourseEnrollments.setCourseId(courseVariant.getCourse().getId());

			// This assigns the id of each of the variant's sections in turn, across all periods.
			// The last one is kept as a default until the period-specific match below replaces it.
			List<Section> sections = sectionService.getSectionsByVariant(courseVariant.getId(), null);
			for (Section section : sections) {
				wsLegacyStudentCourseEnrollments.setSectionId(section.getId());
			}

		} else {
			throwBindException(COURSE_VARIANT_CODE_ERROR_MSG, courseVariantFromFS);
		}

		// Section Name and Section Id.
		String sectionFromFS = fieldSet.readString(SECTION_HEADER);
		if (sectionFromFS != null && !"".equals(sectionFromFS.trim())) {
			boolean flag = false;
			// This narrows the search to sections of the variant in the chosen period. If several
			// share the code, the last match in the list wins.
			List<Section> sections = sectionService.getSectionsByVariant(courseVariantId, periodId);

			for (Section section : sections) {
				if (section.getSectionCode().equals(sectionFromFS)) {
					flag = true;
					wsLegacyStudentCourseEnrollments.setSectionId(section.getId());
				}
			}
			if (!flag) {
				throwBindException(INVELLID_SECTION, sectionFromFS);
			}
		} else {
			throwBindException(SECTION_NAME_CAN_NOT_EMPTY, sectionFromFS);
		}

		// AdmissionID Name and AdmissionID/Id.
		String admissionCodeFromFS = fieldSet.readString(ADMISSION_ID_HEADER);
		if (admissionCodeFromFS != null && !"".equals(admissionCodeFromFS.trim())) {

			// The admission is found by its code within the period from column 13. Its
			// program-batch-period configuration id is recorded along with it.
			periodId = Long.valueOf(periodIdFromFS);
			ProgramBatchStudent programBatchStudent = programBatchStudentService
					.findAdmissionByAdmissionCodeandId(admissionCodeFromFS, periodId);

			if (programBatchStudent != null) {
				wsLegacyStudentCourseEnrollments.setAdmissionCode(programBatchStudent.getAdmission().getCode());
				admissionId = programBatchStudent.getAdmission().getId();
				wsLegacyStudentCourseEnrollments.setAdmissionId(admissionId);
				wsLegacyStudentCourseEnrollments.setProgramBatchPeriodConfigurationId(
						programBatchStudent.getProgramBatchPeriodConfiguration().getId());

				// This overwrites the alId set from the logged-in location with the admission's
				// own academy location.
				wsLegacyStudentCourseEnrollments
						.setAlId(programBatchStudent.getAdmission().getAcademyLocation().getId());
				wsLegacyStudentCourseEnrollments
						.setProgramName(programBatchStudent.getBatch().getProgram().getProgramName());
				wsLegacyStudentCourseEnrollments.setBatchName(programBatchStudent.getBatch().getBatchName());

			} else {
				throwBindException(INVALID_ADMISSION_ID, admissionCodeFromFS);
			}
		} else {
			throwBindException(ADMISSION_ID_CANNOT_EMPTY, admissionCodeFromFS);
		}

		// Student ID Name and ID.
		String studentIdNameFS = fieldSet.readString(STUDENT_NAME_HEADER);
		if (studentIdNameFS != null && !studentIdNameFS.trim().isEmpty()) {
			// The cell is split at its last slash, so codes may contain slashes. For example,
			// "ADM/7/Student One" gives code "ADM/7" and name "Student One". The parts around the
			// slash are trimmed.
			int lastSlashIndex = studentIdNameFS.lastIndexOf('/');
			if (lastSlashIndex == -1) {
				throwBindException(INVALID_STUDENT_ID_NAME, studentIdNameFS);
			}
			String code = studentIdNameFS.substring(0, lastSlashIndex).trim();
			String name = studentIdNameFS.substring(lastSlashIndex + 1).trim();

			// The student is found through the admission id from the step above. Both code and
			// print name must match. If no student is found, the row passes this check.
			Student student = studentDao.findByAdmissionId(admissionId);
			if (!(student == null) && !(student.getCode().equals(code) && student.getPrintName().equals(name))) {
				throwBindException(INVALID_STUDENT_ID_NAME, studentIdNameFS);
			}
		} else {
			throwBindException(STUDENT_ID_NAME_CANNOT_EMPTY, studentIdNameFS);
		}

		// Course Type Mandatory or Optional
		String courseTypeFromFS = fieldSet.readString(COURSE_TYPE_HEADER);
		if (courseTypeFromFS != null && !"".equals(courseTypeFromFS.trim())) {
			// Only the exact, case-sensitive strings "Optional" and "Mandatory" are accepted. A
			// value like "optional" goes to the invalid course type error.
			if (courseTypeFromFS.equals("Optional")) {
				wsProgramBatchCourse.setWhetherOptional(true);
				wsProgramBatchCourse.setEnrollmentCriteria("FIRST_COME");

			} else if (courseTypeFromFS.equals("Mandatory")) {
				wsProgramBatchCourse.setWhetherOptional(false);
			} else {
				throwBindException(INVALID_COURSE_TYPE, courseTypeFromFS);
			}
		} else {
			throwBindException(COURSE_TYPE_CANNOT_BE_EMPTY, courseTypeFromFS);
		}

		String lastDateOfEnrollmentFS = fieldSet.readString(LAST_DATE_OF_ENROLLMENT_HEADER);
		if (lastDateOfEnrollmentFS != null && !"".equals(lastDateOfEnrollmentFS.trim())) {
			// Non-lenient parsing rejects impossible dates such as "31-02-2024" instead of rolling
			// them into March. This date is only checked, not stored.
			SimpleDateFormat sdfrmt = new SimpleDateFormat("dd-MM-yyyy");
			sdfrmt.setLenient(false);
			try {
				sdfrmt.parse(lastDateOfEnrollmentFS);
			} catch (ParseException e) {
				throwBindException(INVALID_LAST_DATE_OF_ENROLLMENT, lastDateOfEnrollmentFS);
			}
		} else {
			throwBindException(LAST_DATE_OF_ENROLLMENT_CANNOT_EMPTY, lastDateOfEnrollmentFS);
		}

		String DateOfEnrollmentFS = fieldSet.readString(DATE_OF_ENROLLMENT_HEADER);
		if (DateOfEnrollmentFS != null && !"".equals(DateOfEnrollmentFS.trim())) {
			SimpleDateFormat sdfrmt = new SimpleDateFormat("dd-MM-yyyy");
			sdfrmt.setLenient(false);
			try {
				// The same strict dd-MM-yyyy parse is used here, and this parsed date becomes the
				// enrollment date on the result.
				Date tempDate = sdfrmt.parse(DateOfEnrollmentFS);
				wsLegacyStudentCourseEnrollments.setEnrollmentDate(tempDate);
			} catch (ParseException e) {
				throwBindException(INVALID_DATE_OF_ENROLLMENT, DateOfEnrollmentFS);
			}
		} else {
			throwBindException(DATE_OF_ENROLLMENT_CANNOT_EMPTY, DateOfEnrollmentFS);
		}

		// Returning Positive Object.
		return wsLegacyStudentCourseEnrollments;
	}

}

/*
 * Maps one row of a section-transfer sheet into a WSSectionTransferForCBS. Columns 0 to 4 hold
 * hidden numeric ids and columns 5 to 18 the visible values. The hidden ids are parsed first, and
 * then each required text cell is checked in turn, with a blank or null cell sent to
 * throwBindException. The target section is looked up by course, section name and academic term,
 * and its capacity is checked against the current enrollment count. The two dates are parsed last.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSSectionTransferForCBS;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class WSProgramBatchStudentCBSMapper extends CommonLoaderMapper
		implements FieldSetMapper<WSSectionTransferForCBS> {

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private StudentCourseEnrollmentService StudentCourseEnrollmentService;

	@Autowired
	private SectionDAO sectionDAO;

	@Autowired
	private static final String ADMISSION_ID_ERROR = "Admission Id can't be empty or null.";

	private static final String STUDENT_ID_ERROR = "Student Id can't be empty or null.";

	private static final String STUDENT_NAME_ERROR = "Student Name can't be empty or null.";

	private static final String PROGRAM_NAME_ERROR = "Program Name can't be empty or null.";

	private static final String BATCH_NAME_ERROR = "Batch Name can't be empty or null.";

	private static final String ACADEMIC_TERM_ERROR = "Academic Term can't be empty or null.";

	private static final String COURSE_CODE_ERROR = "Course Code can't be empty or null.";

	private static final String COURSE_NAME_ERROR = "Course Name can't be empty or null.";

	private static final String COURSE_SECTION_DEUPICATE_ERROR = "Current section and transfer section can't be same.";

	private static final String CURRENTENROLLENT_DATE_ERROR = "Current Enrollment Date can't be empty or null.";

	private static final String TYPE_OF_CHANGE_ERROR = "Type of Change can't be empty or null.";

	private static final String OLD_SECTION_ERROR = "Current section can't be empty or null";

	private static final String NEW_SECTION_ERROR = "New Assigned section can't be empty or null";

	private static final String DATE_TRNSFER_ERROR = "Date of Transfer can't be null or empty";

	private static final String INVALID_DATE_OF_TRNSFER = "Invalid Date of Transfer";

	private static final String NEW_SECTION_CAPACITY_ERROR = "Section Capacity is full.";

	@Override
	public WSSectionTransferForCBS mapFieldSet(FieldSet fieldSet) throws BindException {

		WSSectionTransferForCBS wsSectionTransferForCBS = new WSSectionTransferForCBS();

		// Hidden columns: 0 is the academic term id, 1 the admission id, 2 the course id, 3 the
		// current section id and 4 the period id. Column 0 is used only for the section lookup
		// below.
		String academicTermIdHiddenFromFS = fieldSet.readString(0);
		String admissionIdHiddenFromFS = fieldSet.readString(1);
		String courseIdHiddenFromFS = fieldSet.readString(2);
		String sectionIdHiddenFromFS = fieldSet.readString(3);
		String periodIdHiddenFromFS = fieldSet.readString(4);

		String StudentIdFromFS = fieldSet.readString(5);
		String admissionIdFromFS = fieldSet.readString(6);
		String StudentNameFromFS = fieldSet.readString(7);
		String programNameFromFS = fieldSet.readString(8);
		String batchNameFromFS = fieldSet.readString(9);
		String academicTermFromFS = fieldSet.readString(10);
		String courseCodeFromFS = fieldSet.readString(11);
		String courseNameFromFS = fieldSet.readString(12);
		String currentSectionFromFS = fieldSet.readString(13);
		String transferredSectionFromFS = fieldSet.readString(14);
		String currentEnrollmentDateFromFS = fieldSet.readString(15);
		String changeEnrollmentDateFromFS = fieldSet.readString(16);
		String attendanceStatusFromFS = fieldSet.readString(17);
		String typeOfChangeFromFS = fieldSet.readString(18);

		// These four are parsed before any validation. A blank or non-numeric hidden cell throws
		// NumberFormatException from Long.valueOf instead of producing a bind error message.
		wsSectionTransferForCBS.setAdmissionId(Long.valueOf(admissionIdHiddenFromFS));
		wsSectionTransferForCBS.setSectionId(Long.valueOf(sectionIdHiddenFromFS));
		wsSectionTransferForCBS.setPeriodId(Long.valueOf(periodIdHiddenFromFS));
		wsSectionTransferForCBS.setCourseId(Long.valueOf(courseIdHiddenFromFS));

		// Admission Id from file
		if (admissionIdFromFS != null && !"".equals(admissionIdFromFS.trim())) {
			// The raw cell is stored untrimmed, and the same holds for the other text fields
			// below.
			wsSectionTransferForCBS.setAdmissionCode(admissionIdFromFS);
		} else {
			throwBindException(ADMISSION_ID_ERROR, admissionIdFromFS);
		}

		// Student Id from file
		if (StudentIdFromFS != null && !"".equals(StudentIdFromFS.trim())) {
			wsSectionTransferForCBS.setStudentCode(StudentIdFromFS);
		} else {
			throwBindException(STUDENT_ID_ERROR, StudentIdFromFS);
		}

		// Student Name from file
		if (StudentNameFromFS != null && !"".equals(StudentNameFromFS.trim())) {
			wsSectionTransferForCBS.setStudentName(StudentNameFromFS);
		} else {
			throwBindException(STUDENT_NAME_ERROR, StudentNameFromFS);
		}

		// Program Name from file
		if (programNameFromFS != null && !"".equals(programNameFromFS.trim())) {
			wsSectionTransferForCBS.setProgramName(programNameFromFS);
		} else {
			throwBindException(PROGRAM_NAME_ERROR, programNameFromFS);
		}

		// Batch Name from file
		if (batchNameFromFS != null && !"".equals(batchNameFromFS.trim())) {
			wsSectionTransferForCBS.setBatchName(batchNameFromFS);
		} else {
			throwBindException(BATCH_NAME_ERROR, batchNameFromFS);
		}

		// Academic Term from file
		if (academicTermFromFS != null && !"".equals(academicTermFromFS.trim())) {
			wsSectionTransferForCBS.setAcademicTerm(academicTermFromFS);
		} else {
			throwBindException(ACADEMIC_TERM_ERROR, academicTermFromFS);
		}

		// Course Code from file
		if (courseCodeFromFS != null && !"".equals(courseCodeFromFS.trim())) {
			wsSectionTransferForCBS.setCourseCode(courseCodeFromFS);
		} else {
			throwBindException(COURSE_CODE_ERROR, courseCodeFromFS);
		}

		// Course Name from file
		if (courseNameFromFS != null && !"".equals(courseNameFromFS.trim())) {
			wsSectionTransferForCBS.setCourseName(courseNameFromFS);
		} else {
			throwBindException(COURSE_NAME_ERROR, courseNameFromFS);
		}

		// Current Section Name from file
		if (currentSectionFromFS != null && !"".equals(currentSectionFromFS.trim())) {
			wsSectionTransferForCBS.setCurrentSection(currentSectionFromFS);
		} else {
			throwBindException(OLD_SECTION_ERROR, currentSectionFromFS);
		}

		// Current and transferred section must differ.
		if (currentSectionFromFS.equalsIgnoreCase(transferredSectionFromFS)) {
			throwBindException(COURSE_SECTION_DEUPICATE_ERROR, transferredSectionFromFS);
		}

		// Transferred course Name from file
		if (transferredSectionFromFS != null && !"".equals(transferredSectionFromFS.trim())) {

			// The section is matched by the hidden course id, the transferred section name and the
			// hidden academic term id. The two null arguments leave the other filters unset.
			Section newSection = sectionDAO.findSectionByCourse(Long.valueOf(courseIdHiddenFromFS),
					transferredSectionFromFS, null, Long.valueOf(academicTermIdHiddenFromFS), null);
			Integer maxCapacity = newSection.getMaxCapacity();
			// A missing capacity counts as zero. Then even one enrollment (0 < 1) fails the check.
			if (maxCapacity == null) {
				maxCapacity = 0;
			}
			// The count is taken for the section as a whole, with no student or further filter. It
			// is then increased by one for the student being moved in.
			Integer studentEnrolled = StudentCourseEnrollmentService
					.studentEnrollementCount(newSection.getId(), null, null); // here we want to check that student is
																				// enroll or not so make it null
			studentEnrolled = studentEnrolled + 1;
			// For example, with maxCapacity 30 and 30 enrolled, 31 exceeds 30 and the transfer is
			// rejected. With 29 enrolled, 30 fits and it is accepted.
			if (maxCapacity < studentEnrolled) {
				throwBindException(NEW_SECTION_CAPACITY_ERROR, transferredSectionFromFS);
			}
			// The whole Section entity is stored, not just its id, so later steps can use its
			// fields directly.
			wsSectionTransferForCBS.setTransferdSection(newSection);
		} else {
			throwBindException(NEW_SECTION_ERROR, transferredSectionFromFS);
		}

		if (typeOfChangeFromFS != null && !"".equals(typeOfChangeFromFS.trim())) {
			wsSectionTransferForCBS.setTypeOfChange(typeOfChangeFromFS);
		} else {
			throwBindException(TYPE_OF_CHANGE_ERROR, typeOfChangeFromFS);
		}

		// Current Enrollment Date from file
		if (currentEnrollmentDateFromFS != null && !"".equals(currentEnrollmentDateFromFS.trim())) {
			// This date is converted by the shared import utility, not by the strict dd-MM-yyyy
			// parser used for the transfer date.
			Date date = commonCodeImportUtility.getConvertedDateFromFieldSet(currentEnrollmentDateFromFS);
			wsSectionTransferForCBS.setCurrentEnrollmentDate(date);
		} else {
			throwBindException(CURRENTENROLLENT_DATE_ERROR, currentEnrollmentDateFromFS);
		}

		// The transfer date is optional. A blank cell leaves it unset, while a present one must be
		// a strict dd-MM-yyyy date such as "05-11-2023".
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		// date of transfer can be null
		if (changeEnrollmentDateFromFS != null && !"".equals(changeEnrollmentDateFromFS.trim())) {
			try {
				sdf.setLenient(false);
				Date transferDate = sdf.parse(changeEnrollmentDateFromFS);
				wsSectionTransferForCBS.setChangeEnrollmentDate(transferDate);
			} catch (ParseException e) {
				throwBindException(INVALID_DATE_OF_TRNSFER, changeEnrollmentDateFromFS);
			}
		}

		// Attendance status is copied as given, with no blank or null check.
		wsSectionTransferForCBS.setAttendanceStatus(attendanceStatusFromFS);

		return wsSectionTransferForCBS;
	}

}

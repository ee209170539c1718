/*
 * Turns one row of a bulk hold-import file into a StudentApplyManageHold and checks every column
 * before the entity is returned. On the first row it loads the header labels for the logged-in
 * location's terminology and keeps them in loaderHeaderCodeMap for later rows handled by the same
 * mapper instance. Each column is passed to the inherited emptyString check with its label. The
 * columns are then resolved through the student, hold, sub-hold, staff, program, seat type and
 * batch services and compared with what the file states, and a mismatch is reported through
 * throwBindException. A row is also rejected when the student already has the resolved hold and
 * sub-hold.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ManageHoldCategory;
import in.oblaro.academia.server.entity.ManageSubHoldCategory;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentApplyManageHold;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ManageHoldCategoryService;
import in.oblaro.academia.server.service.ManageSubHoldCategoryService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SeatTypeService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class StudentApplyHoldMapper extends CommonLoaderMapper implements FieldSetMapper<StudentApplyManageHold> {
	@Autowired
	private StudentService studentService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private StaffService staffService;
	@Autowired
	private ProgramService programService;
	@Autowired
	LoaderHeaderService loaderHeaderService;
	@Autowired
	private AcademyLocationService academylocationService;
	@Autowired
	private ManageHoldCategoryService manageHoldCategoryService;
	@Autowired
	private ManageSubHoldCategoryService manageSubHoldCategoryService;
	@Autowired
	private StudentApplyManageHoldService studentApplyManageHoldService;
	@Autowired
	private BatchService batchService;
	@Autowired
	private SeatTypeService seatTypeService;

	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	/**
	 * Null until the first mapFieldSet call, then keyed by header code such as "PROGRAM_HEADER";
	 * each entry supplies the label passed to emptyString for that column.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

	/**
	 * Loader code under which this import's header labels are stored.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "Bulk Apply Hold";
	/**
	 * Zero-based column positions read from each FieldSet; the label keys are looked up
	 * separately, e.g. the student column uses "Student_ID_HEADER".
	 */
	private static final int STUDENT_ID_HEADER = 0;
	private static final int STUDENT_NAME_HEADER = 1;
	private static final int PROGRAM_HEADER = 2;
	private static final int BATCH_HEADER = 3;
	private static final int SEAT_TYPE_HEADER = 4;
	private static final int MANAGE_HOLD_HEADER = 5;
	private static final int MANAGE_SUB_HOLD_HEADER = 6;
	private static final int APPLIED_DATE_HEADER = 7;
	private static final int APPLIED_BY_HEADER = 8;
	private static final int REASON_TO_APPLY_HOLD_HEADER = 9;
	private Logger logger = LogManager.getLogger(getClass());

	@Override
	public StudentApplyManageHold mapFieldSet(FieldSet fieldSet) throws BindException {

		// Loaded once per mapper instance: a location whose terminology code name is "School" in
		// any case gets the school labels, and any other terminology gets the non-school ones.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academylocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();

			boolean isSchool = "School".equalsIgnoreCase(terminology);

			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);

		}
		// Every column, including the date parsed later, goes through emptyString with its
		// configured label before any parsing or lookup.
		emptyString(loaderHeaderCodeMap.get("Student_ID_HEADER").getHeaderLabel(), fieldSet.readString(STUDENT_ID_HEADER));
		emptyString(loaderHeaderCodeMap.get("STUDENT_NAME_HEADER").getHeaderLabel(),
				fieldSet.readString(STUDENT_NAME_HEADER));
		emptyString(loaderHeaderCodeMap.get("PROGRAM_HEADER").getHeaderLabel(),
				fieldSet.readString(PROGRAM_HEADER).trim());
		emptyString(loaderHeaderCodeMap.get("BATCH_HEADER").getHeaderLabel(), fieldSet.readString(BATCH_HEADER));
		emptyString(loaderHeaderCodeMap.get("SEAT_TYPE_HEADER").getHeaderLabel(), fieldSet.readString(SEAT_TYPE_HEADER));
		emptyString(loaderHeaderCodeMap.get("MANAGE_HOLD_HEADER").getHeaderLabel(), fieldSet.readString(MANAGE_HOLD_HEADER));
		emptyString(loaderHeaderCodeMap.get("MANAGE_SUB_HOLD_HEADER").getHeaderLabel(),
				fieldSet.readString(MANAGE_SUB_HOLD_HEADER));
		emptyString(loaderHeaderCodeMap.get("APPLIED_BY_HEADER").getHeaderLabel(), fieldSet.readString(APPLIED_BY_HEADER));
		emptyString(loaderHeaderCodeMap.get("REASON_TO_APPLY_HOLD_HEADER").getHeaderLabel(),
				fieldSet.readString(REASON_TO_APPLY_HOLD_HEADER));
		emptyString(loaderHeaderCodeMap.get("APPLIED_DATE_HEADER").getHeaderLabel(),
				fieldSet.readString(APPLIED_DATE_HEADER));
		// The sub-hold column is read as "code/name" and only the part before the first "/" is
		// looked up, e.g. "SH1/Medical" gives "SH1".
		String manaageSubHoldCode = fieldSet.readString(MANAGE_SUB_HOLD_HEADER).trim().split("/")[0];
		// program column is expected as "name//code"
		String[] programParts = fieldSet.readString(PROGRAM_HEADER).trim().split("//");
		if (programParts.length < 2) {
			throwBindException("Program is invalid", fieldSet.readString(PROGRAM_HEADER));
		}
		String programCode = programParts[1];
		// For "B.Sc//BSC01" the name is "B.Sc" and the code is "BSC01". A value without "//" is
		// reported as an invalid program.
		String programName = fieldSet.readString(PROGRAM_HEADER).trim().split("//")[0];
		String batchName = fieldSet.readString(BATCH_HEADER).trim();
		StudentApplyManageHold studentApplyManageHold = new StudentApplyManageHold();
		// Lookups run first and their results are checked further down in a fixed order: date,
		// program, hold category, batch, seat type, sub-hold, applied by, then student.
		Student student = studentService.findByStudentCode(fieldSet.readString(STUDENT_ID_HEADER).trim());
		List<WSNameValue> manageholds = manageHoldCategoryService
				.findAllHoldCategoryForLoader(fieldSet.readString(MANAGE_HOLD_HEADER).trim());
		List<WSNameValue> manageSubHolds = manageSubHoldCategoryService
				.findAllSubHoldCategoryForLoader(manaageSubHoldCode);
		Staff staff = staffService.findUserByCodeAndNameSearch(fieldSet.readString(APPLIED_BY_HEADER).trim());

		// The date is accepted as a two-digit day, two-digit month and four-digit year separated
		// by "-" or "/"; any other shape, or a value the converter cannot parse, is reported with
		// the DD-MM-YYYY message.
		Date today = new Date();
		SimpleDateFormat sdfo = new SimpleDateFormat("dd-MM-yyyy");
		String dateFromFieldSet = fieldSet.readString(APPLIED_DATE_HEADER).trim();
		Date date = null;
		try {
			if (dateFromFieldSet.matches("\\d{2}-\\d{2}-\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, "dd-MM-yyyy");
			} else if (dateFromFieldSet.matches("\\d{2}/\\d{2}/\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, "dd/MM/yyyy");
			} else {
				throwBindException("Format Invalid. Please enter in DD-MM-YYYY format",
						fieldSet.readString(APPLIED_DATE_HEADER));
			}
		} catch (ParseException e) {
			throwBindException("Format Invalid. Please enter in DD-MM-YYYY format",
					fieldSet.readString(APPLIED_DATE_HEADER));
		}

		// Today and the apply date are both formatted to dd-MM-yyyy and parsed back, which drops
		// the time of day so only calendar days are compared. An apply date of today at any hour
		// equals today and is accepted, an earlier day compares greater and is accepted, and
		// tomorrow is rejected as a future date.
		String currentDate = sdfo.format(today);
		if (date != null) {
			String applyDate = sdfo.format(date);
			Date d1 = null;
			Date d2 = null;
			try {
				d1 = sdfo.parse(currentDate);
				d2 = sdfo.parse(applyDate);
			} catch (ParseException e) {
				PROGRAMANDCOURSEMODULELOGGER.error("Failed to parse Apply  Date (value: " + applyDate + ")", e);
			}
			Boolean validDate = Boolean.FALSE;
			if (d1.compareTo(d2) == 0) {
				validDate = Boolean.TRUE;
			} else if (d1.compareTo(d2) > 0) {
				validDate = Boolean.TRUE;
			}
			if (validDate.equals(Boolean.TRUE)) {
				studentApplyManageHold.setApplyDate(date);
			} else {
				throwBindException("Please select a valid date, Future date selections are not allowed",
						fieldSet.readString(APPLIED_DATE_HEADER));
			}
		} else {
			throwBindException("Date Invalid", fieldSet.readString(APPLIED_DATE_HEADER));
		}
		Long academeyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// The program must exist by code for the logged-in location, and its returned value must
		// equal the name part exactly; for "B.Sc//BSC01", a program BSC01 whose name is "BSc"
		// fails.
		WSNameValue program = programService.findProgramByCode(programCode, academeyLocationId);
		SeatType seattype = seatTypeService.findSeatTypeByName(fieldSet.readString(SEAT_TYPE_HEADER).trim());
		Batch batch = batchService.findBatchByBatchName(batchName);
		if (program != null) {
			if (!program.getValue().equals(programName)) {
				throwBindException("Program is invalid", fieldSet.readString(PROGRAM_HEADER));
			}
		} else {
			throwBindException("Program is invalid", fieldSet.readString(PROGRAM_HEADER));
		}
		// Each returned hold category overwrites the previous one, so when several are returned
		// the last one is kept; an empty result rejects the row.
		if (!manageholds.isEmpty()) {
			for (WSNameValue managehold : manageholds) {
				ManageHoldCategory holdCategory = new ManageHoldCategory();
				holdCategory.setHoldCatCode(managehold.getCode());
				holdCategory.setHoldCatName(managehold.getValue());
				holdCategory.setId(managehold.getId());
				studentApplyManageHold.setManageHoldCategory(holdCategory);
			}
		} else {
			throwBindException("Hold Category Name is invalid", fieldSet.readString(MANAGE_HOLD_HEADER));
		}
		// The batch found by name must carry the trimmed name exactly, so a returned batch that
		// differs in case or spacing is rejected.
		if (batch == null || !batchName.equals(batch.getBatchName())) {
			throwBindException("Batch is invalid", fieldSet.readString(BATCH_HEADER));
		}
		// The seat type is only checked for existence and is not set on the entity.
		if (seattype == null) {
			throwBindException("Seat Type is invalid", fieldSet.readString(SEAT_TYPE_HEADER));
		}
		// As with hold categories, the last returned sub-hold category is kept, and an empty
		// result rejects the row.
		if (!manageSubHolds.isEmpty()) {
			for (WSNameValue manageSubHold : manageSubHolds) {
				ManageSubHoldCategory subHoldCat = new ManageSubHoldCategory();
				subHoldCat.setSubHoldCatCode(manageSubHold.getCode());
				subHoldCat.setSubHoldCatName(manageSubHold.getValue());
				subHoldCat.setId(manageSubHold.getId());
				studentApplyManageHold.setManageSubHoldCategory(subHoldCat);
			}
		} else {
			throwBindException("Sub Hold  Category Code/Name is invalid", fieldSet.readString(MANAGE_SUB_HOLD_HEADER));
		}
		if (staff != null) {
			studentApplyManageHold.setApplyBy(staff);
		} else {
			throwBindException("Applied by is invalid", fieldSet.readString(APPLIED_BY_HEADER));
		}
		if (student != null) {
			// The student must exist by trimmed code, and its print name must equal the name
			// column, with both sides trimmed and compared case-sensitively.
			if (student.getPrintName().trim().equals(fieldSet.readString(STUDENT_NAME_HEADER).trim())) {
				studentApplyManageHold.setStudent(student);
			} else {
				throwBindException("Student Name is invalid", fieldSet.readString(STUDENT_NAME_HEADER));
			}
		} else {
			throwBindException("Student ID is invalid", fieldSet.readString(STUDENT_ID_HEADER));
		}
		// The duplicate check uses the ids of the resolved hold category, sub-hold category and
		// student, so it comes after all three have been set.
		Boolean checkAppliedOrNot = studentApplyManageHoldService.findStudentIsAppliedOrNot(
				studentApplyManageHold.getManageHoldCategory().getId(),
				studentApplyManageHold.getManageSubHoldCategory().getId(), studentApplyManageHold.getStudent().getId());
		if (Boolean.TRUE.equals(checkAppliedOrNot)) {
			throwBindException("Student All ready Applied", fieldSet.readString(STUDENT_NAME_HEADER));
		}
		// The reason is stored trimmed.
		studentApplyManageHold.setApplyReason(fieldSet.readString(REASON_TO_APPLY_HOLD_HEADER).trim());
		return studentApplyManageHold;
	}
}

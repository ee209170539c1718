/*
 * Builds the program-creation template workbook in one call to generate. That call resets the
 * shared workbook, sheet and row-counter fields and loads the user's academy locations and their
 * programs. It then calls a series of private add methods, and each one writes a list onto the
 * next row of the data sheet and defines a workbook name covering that row. Next it writes a
 * header row whose titles, styles and hidden flags come from the loader header records. Each
 * drop-down column receives a list validation that names one of those ranges. The add methods read
 * the workbook and sheet fields, so they only run correctly after generate has created the sheets,
 * and their call order decides which row each list occupies.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademicAward;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AffiliatedUniversity;
import in.oblaro.academia.server.entity.AreaOfInterest;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.HEQFLevel;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.entity.ProgramCESM;
import in.oblaro.academia.server.entity.ProgramCategory;
import in.oblaro.academia.server.entity.ProgramCollaboration;
import in.oblaro.academia.server.entity.ProgramEndorsement;
import in.oblaro.academia.server.entity.ProgramGroupFinance;
import in.oblaro.academia.server.entity.ProgramModeOffering;
import in.oblaro.academia.server.entity.ProgramNqfLevel;
import in.oblaro.academia.server.entity.RegistrationType;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademicAwardService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AffiliatedUniversityService;
import in.oblaro.academia.server.service.AreaOfInterestService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.HEQFLevelService;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ModeOfDeliveryService;
import in.oblaro.academia.server.service.MultiLanguageService;
import in.oblaro.academia.server.service.ProgramCESMService;
import in.oblaro.academia.server.service.ProgramCategoryService;
import in.oblaro.academia.server.service.ProgramCollaborationService;
import in.oblaro.academia.server.service.ProgramEndorsementService;
import in.oblaro.academia.server.service.ProgramGroupFinanceService;
import in.oblaro.academia.server.service.ProgramModeOfferingService;
import in.oblaro.academia.server.service.ProgramNqfLevelService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.RegistrationTypeService;
import in.oblaro.academia.server.service.StaffService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.SheetVisibility;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Generates the program-creation Excel entry template. Drop-down values are written to named
 * ranges on a very hidden data sheet and wired to the entry sheet columns as list validations.
 */
@Component
public class ProgramCreationTemplate extends CommonLoaderTemplate {

	/**
	 * The header codes below are keys into the code-to-label map loaded in generate. The label
	 * found for each code becomes a column title and is the value each column is matched against
	 * when its style and validation are chosen.
	 */
	private final static String FIELD_OF_STUDY_LANGUAGE_2 = "FIELD_OF_STUDY_LANGUAGE_2";

	private final static String PROGRAM_SECOND_QUALIFIER = "PROGRAM_SECOND_QUALIFIER";

	private final static String PROGRAM_QUALIFIER = "PROGRAM_QUALIFIER";

	private final static String PROGRAM_DESIGNATOR = "PROGRAM_DESIGNATOR";

	private final static String EDUCATION_DEPARTMENT_REGISTRATION_DATE = "EDUCATION_DEPARTMENT_REGISTRATION_DATE";

	private final static String EDUCATION_DEPARTMENT_PROGRAM_CODE = "EDUCATION_DEPARTMENT_PROGRAM_CODE";

	private final static String PROG_REGISTRATION_ID = "PROG_REGISTRATION_ID";

	private final static String PROG_PRINT_NAME_LANGUAGE_3 = "PROG_PRINT_NAME_LANGUAGE_3";

	private final static String PROG_SHORT_NAME_LANGUAGE_3 = "PROG_SHORT_NAME_LANGUAGE_3";

	private final static String PROG_NAME_LANGUAGE_3 = "PROG_NAME_LANGUAGE_3";

	private final static String PROG_PRINT_NAME_LANGUAGE_2 = "PROG_PRINT_NAME_LANGUAGE_2";

	private final static String PROG_SHORT_NAME_LANGUAGE_2 = "PROG_SHORT_NAME_LANGUAGE_2";

	private final static String PROG_NAME_LANGUAGE_2 = "PROG_NAME_LANGUAGE_2";

	private final static String PROG_PRINT_NAME_LANGUAGE_1 = "PROG_PRINT_NAME_LANGUAGE_1";

	private final static String PROG_SHORT_NAME_LANGUAGE_1 = "PROG_SHORT_NAME_LANGUAGE_1";

	private final static String PROG_NAME_LANGUAGE_1 = "PROG_NAME_LANGUAGE_1";

	private final static String REGISTRATION_TYPE_HEADER = "REGISTRATION_TYPE_HEADER";

	private final static String MODE_OF_DELIVERY_HEADER = "MODE_OF_DELIVERY_HEADER";

	private final static String ACADEMIC_AWARD_HEADER = "ACADEMIC_AWARD_HEADER";

	private final static String HEQF_LEVEL_HEADER = "HEQF_LEVEL_HEADER";

	private final static String PROG_CESM_CODE = "PROG_CESM_CODE";

	private final static String AFFILIATED_UNIVERSITY_HEADER = "AFFILIATED_UNIVERSITY_HEADER";

	private final static String SUCCEEDING_PROG_HEADER = "SUCCEEDING_PROG_HEADER";

	private final static String IS_SUCCEEDING_PROG_HEADER = "IS_SUCCEEDING_PROG_HEADER";

	private final static String IS_LONG_DISTANCE_PROG_HEADER = "IS_LONG_DISTANCE_PROG_HEADER";

	private final static String IS_SINGLE_COURSE_PROG_HEADER = "IS_SINGLE_COURSE_PROG_HEADER";

	private final static String PROG_SUB_DEPT_HEADER = "PROG_SUB_DEPT_HEADER";

	private final static String PROG_DEPT_HEADER = "PROG_DEPT_HEADER";

	private final static String MARKS_OR_GRADE_HEADER = "MARKS_OR_GRADE_HEADER";

	private final static String PROG_CATEGORY_HEADER = "PROG_CATEGORY_HEADER";

	private final static String PROG_GROUP_HEADER = "PROG_GROUP_HEADER";

	private final static String PROG_CO_ORDINATIOR = "PROG_CO_ORDINATIOR";

	private final static String AL_HEADER = "AL_HEADER";

	private final static String PROG_PRINT_NAME_HEADER = "PROG_PRINT_NAME_HEADER";

	private final static String PROG_SHORT_NAME_HEADER = "PROG_SHORT_NAME_HEADER";

	private final static String PROG_NAME_HEADER = "PROG_NAME_HEADER";

	private final static String PROGRAM_SEQUENCE_HEADER = "PROGRAM_SEQUENCE_HEADER";

	private final static String PROG_CODE_HEADER = "PROG_CODE_HEADER";

	/**
	 * This value is used in two roles: as a header code for the label lookup, and as the workbook
	 * name of the finance range written by addProgramGroupFinanceToHiddenSheet.
	 */
	private final static String PROGRAM_GROUP_FINANCE_HEADER = "PROGRAM_GROUP_FINANCE_HEADER";

	/**
	 * This is the absolute-reference prefix for ranges on the data sheet, and it must match the
	 * sheet name created in generate. The add methods append the 1-based row, then ":$", the last
	 * column letter, "$" and the row again. For example, row index 4 with last column index 2
	 * gives hiddenDataSheet!$A$5:$C$5.
	 */
	private final static String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	private final static String FIELD_WHETHER_ACCREDITATION = "WHETHER_ACCREDITATION";

	private final static String FIELD__ACCREDITATION_FROM_DATE = "ACCREDITATION_FROM_DATE";

	private final static String FIELD__ACCREDITATION_TILL_DATE = "ACCREDITATION_Till_DATE";

	private final static String FIELD__ACCREDITATION_AGENCY_NAME = "ACCREDITATION_AGENCY_NAME";

	private final static String SUCCEEDING_AL_HEADER = "SUCCEEDING_AL_HEADER";

	private final static String FIELD_PROGRAM_ENDORSEMENT = "PROGRAM_ENDORSEMENT";

	private final static String PROGRAM_SUBMERCHANT_ID="PROGRAM_SUBMERCHANT_ID";
	
	/**
	 * These services supply the list contents and header metadata. They are read only while
	 * generate runs, through the private add methods it calls.
	 */
	@Autowired
	private StaffService staffService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private ProgramCategoryService programCategoryService;

	@Autowired
	private DepartmentService departmentService;

	@Autowired
	private ProgramService programService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private AffiliatedUniversityService affiliatedUniversityService;

	@Autowired
	private HEQFLevelService heqfLevelService;

	@Autowired
	private AcademicAwardService academicAwardService;

	@Autowired
	private ModeOfDeliveryService modeOfDeliveryService;

	@Autowired
	private RegistrationTypeService registrationTypeService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private IdDefinitionService idDefinitionService;

	@Autowired
	private ProgramCESMService programCESMService;

	@Autowired
	private MultiLanguageService multiLanguageService;

	@Autowired
	private ProgramEndorsementService programEndorsementService;

	@Autowired
	private AreaOfInterestService areaOfInterestService;

	@Autowired
	private ProgramCollaborationService programCollaborationService;

	@Autowired
	private ProgramModeOfferingService programModeOfferingService;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private ProgramNqfLevelService programNqfLevelService;

	@Autowired
	private ProgramGroupFinanceService programGroupFinanceService; 

	/**
	 * This loader code is passed to the loader header service together with isSchool to fetch this
	 * template's column labels and their mandatory and visible flags.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "programcreation";

	/**
	 * This is the index of the next free data-sheet row. Each add method writes at this index, and
	 * most advance it afterwards. It is reset to 0 at the start of every generate call.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * These fields hold the workbook for the generation in progress. generate replaces them on
	 * every call, and every add method writes through them.
	 */
	private XSSFWorkbook xssfWorkBook = null;

	private XSSFSheet xssfEntrySheet = null;

	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * These characters are replaced by underscores when range names are built from location,
	 * department and program text, because Excel defined names cannot contain spaces or most
	 * punctuation. The set includes the en and em dash characters.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "\'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "[", "]", "\u2013", "|", "\u2013", "\u2014" };

	private static final String UNDERSCORE = "_";

	/**
	 * These are the workbook names of the single-row list ranges. Each is set by one add method
	 * and referenced by a list validation in generate, so renaming one means changing both sides.
	 */
	private static final String AL_NAMES = "academylocations";

	private static final String PROG_CATEGORY = "programcategories";

	private static final String YES_OR_NO_NAMES = "yesornonames";

	private static final String SUCCEEDING_AL_NAMES = "succeedingacademylocations";

	private static final String PROGRAM_GROUP = "ProgramGroup";

	private static final String MARKS_OR_GRADE = "marksorgrades";

	private static final String AFFILIATED_UNIVERSITY_NAME = "affiliatedUniversity";

	private static final String HEQF_LEVEL = "heqfLevels";

	private static final String PROG_CESM = "progCESM";

	private static final String ACADEMIC_AWARD = "academicAwards";

	private static final String MODE_OF_DELIVERY = "modeOfDelivery";

	private static final String REGISTRATION_TYPE = "registrationType";

	private static final String PRESENTATION_LANGUAGE = "presentationLanguage";

	/**
	 * These are the fixed entries written to the Yes/No and Marks/Grade rows. Users pick these
	 * exact strings in the entry sheet.
	 */
	private static final String YES = "Yes";

	private static final String NO = "No";

	private static final String MARKS = "Marks";

	private static final String GRADE = "Grade";

	private static final String PROG_ENDORSEMENT = "programendorsement";

	private static final String AREA_OF_INT = "areaofinterest";

	private static final String PROG_COLLABORATION = "programcollaboration";

	/**
	 * This name is distinct from MODE_OF_DELIVERY. It holds program mode offerings and feeds the
	 * MODE_OF_DELIVER column, while modeOfDelivery feeds the mode-of-delivery header column.
	 */
	private static final String PMODE_OF_DELIVERY = "pmodeofdelivery";

	private static final String HEQSF_TYPE = "heqsftype";

	private static final String HEMIS_FUNDING_LEVEL = "hemisfundinglevel";

	private static final String HEMIS_FUNDING_LEVEL_ADD = "hemisfundingleveladd";

	private static final String PROG_NQF_LEVEL = "prognqflevel";

	/**
	 * This is the name of the approver range, which the coordinator column's validation lists.
	 */
	private static final String PROG_APPROVER="programApprover";

	/**
	 * Writes each academy location as academy name, a hyphen and location name across the current
	 * data-sheet row, then points academylocations at that span. The name is created before the
	 * list is checked. With a null or empty list, the name exists without a formula and the
	 * counter is not advanced, so the next method writes at the same row index.
	 */
	private void addALLAcademyLocationsHiddenSheet(List<AcademyLocation> academyLocations) {
		int col = 0;
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedALRow = xssfWorkBook.createName();
		namedALRow.setNameName(AL_NAMES);
		XSSFCell lastCell = null;
		if (academyLocations != null && !academyLocations.isEmpty()) {
			for (int i = 0; i < academyLocations.size(); i++) {
				AcademyLocation academyLocation = academyLocations.get(i);
				// For example, an academy named Alpha at location East becomes the entry
				// Alpha-East.
				String alForhideenSheet = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName();
				lastCell = xhiddenSheetRow.createCell(col);
				lastCell.setCellValue(alForhideenSheet);
				++col;
			}
			// The range runs from column A to the last written cell on the 1-based row. With three
			// locations written at row index 0, this gives hiddenDataSheet!$A$1:$C$1.
			namedALRow.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	

	/**
	 * Writes approvers as staff code, a slash and print name. The staff list comes from
	 * staffService called with null, not from the locations passed in.
	 */
	private void addALLApproversToHiddenSheet(List<AcademyLocation> academyLocations) {
		List<Staff> newStaffs = staffService.findUsersBasedOnAcademyLocation(null);
		// Passing the list through a HashSet drops entries that are equal under Staff's equals and
		// hashCode. The list built from the set follows the set's iteration order, not the order
		// the service returned.
		Set<Staff> tempStaff=new HashSet<>(newStaffs); 
		List<Staff> staffs=new ArrayList<Staff>(tempStaff);
		int col = 0;
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name approverRow = xssfWorkBook.createName();
		approverRow.setNameName(PROG_APPROVER);
		if (staffs != null && !staffs.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < staffs.size(); i++) {
				Staff staff = staffs.get(i);
				// Each entry has the form code/printName. The slash is part of the text the user
				// selects in the coordinator column.
				String approverhideenSheet = staff.getCode() + "/" + staff.getPrintName();
				lastCell = xhiddenSheetRow.createCell(col);
				lastCell.setCellValue(approverhideenSheet);
				++col;
			}
			// The formula is set only when at least one staff member was written. Otherwise the
			// approver name stays without a reference.
			approverRow.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
		}
		// Unlike the location method, this one advances the counter even for an empty staff list,
		// so an empty row is left behind.
		hiddenSheetRowCount++;
	}

	/**
	 * Always writes Yes in column A and No in column B, because the list is built right here with
	 * two entries. The size check therefore always passes, and yesornonames always spans $A:$B of
	 * its row.
	 */
	private void addALLYesOrNoToHiddenSheet() {
		List<String> yesornonames = new ArrayList<>();
		yesornonames.add(YES);
		yesornonames.add(NO);

		int col = 0;
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name yesornoRow = xssfWorkBook.createName();
		yesornoRow.setNameName(YES_OR_NO_NAMES);
		if (yesornonames.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < yesornonames.size(); i++) {
				String withdraw = yesornonames.get(i);
				lastCell = xhiddenSheetRow.createCell(col);
				lastCell.setCellValue(withdraw);
				++col;
			}
			yesornoRow.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Writes the category names in the order findAll returns them. The counter advances even when
	 * there are no categories, which leaves a blank row and a name without a formula.
	 */
	private void addALLProgCategoryToHiddenSheet() {
		List<ProgramCategory> programCategories = programCategoryService.findAll();
		int col = 0;
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedcategoryRow = xssfWorkBook.createName();
		namedcategoryRow.setNameName(PROG_CATEGORY);
		if (programCategories != null && !programCategories.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < programCategories.size(); i++) {
				ProgramCategory programCategory = programCategories.get(i);
				String CategoryhideenSheet = programCategory.getCategoryName();
				lastCell = xhiddenSheetRow.createCell(col);
				lastCell.setCellValue(CategoryhideenSheet);
				++col;
			}
			namedcategoryRow.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}
	
	/**
	 * Follows the same pattern as categories, but for program group finance values. The range name
	 * is the string that also serves as the finance header code, and the row is consumed even when
	 * the list is empty.
	 */
	private void addProgramGroupFinanceToHiddenSheet() {
		List<ProgramGroupFinance> programGroupFinance = programGroupFinanceService.findAll();
		int column = 0;
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name programgroupFinanceRow = xssfWorkBook.createName();
		programgroupFinanceRow.setNameName(PROGRAM_GROUP_FINANCE_HEADER);
		if (programGroupFinance != null && !programGroupFinance.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < programGroupFinance.size(); i++) {
				ProgramGroupFinance programFinance = programGroupFinance.get(i);
				String programGroupValue = programFinance.getValue();
				lastCell = xhiddenSheetRow.createCell(column);
				lastCell.setCellValue(programGroupValue);
				++column;
			}
			programgroupFinanceRow.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Writes each HEQF level value in service order under heqfLevels. The row is consumed whether
	 * or not any levels exist.
	 */
	private void addALLHEQFLevelToHiddenSheet() {
		List<HEQFLevel> heqfLevels = heqfLevelService.findAll();
		int col = 0;
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedcategoryRow = xssfWorkBook.createName();
		namedcategoryRow.setNameName(HEQF_LEVEL);
		if (heqfLevels != null && !heqfLevels.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < heqfLevels.size(); i++) {
				HEQFLevel heqfLevel = heqfLevels.get(i);
				String CategoryhideenSheet = heqfLevel.getValue();
				lastCell = xhiddenSheetRow.createCell(col);
				lastCell.setCellValue(CategoryhideenSheet);
				++col;
			}
			namedcategoryRow.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Writes each mode-of-delivery value in service order under modeOfDelivery. The row is
	 * consumed whether or not any values exist.
	 */
	private void addALLModeOfDeliveryToHiddenSheet() {
		List<ModeOfDelivery> modeOfDeliverys = modeOfDeliveryService.findAll();
		int col = 0;
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedcategoryRow = xssfWorkBook.createName();
		namedcategoryRow.setNameName(MODE_OF_DELIVERY);
		if (modeOfDeliverys != null && !modeOfDeliverys.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < modeOfDeliverys.size(); i++) {
				ModeOfDelivery modeOfDelivery = modeOfDeliverys.get(i);
				String CategoryhideenSheet = modeOfDelivery.getValue();
				lastCell = xhiddenSheetRow.createCell(col);
				lastCell.setCellValue(CategoryhideenSheet);
				++col;
			}
			namedcategoryRow.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Writes each registration type value in service order under registrationType. The row is
	 * consumed whether or not any values exist.
	 */
	private void addALLRegistrationTypeToHiddenSheet() {
		List<RegistrationType> registrationTypes = registrationTypeService.findAll();
		int col = 0;
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedcategoryRow = xssfWorkBook.createName();
		namedcategoryRow.setNameName(REGISTRATION_TYPE);
		if (registrationTypes != null && !registrationTypes.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < registrationTypes.size(); i++) {
				RegistrationType registrationType = registrationTypes.get(i);
				String CategoryhideenSheet = registrationType.getValue();
				lastCell = xhiddenSheetRow.createCell(col);
				lastCell.setCellValue(CategoryhideenSheet);
				++col;
			}
			namedcategoryRow.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Writes each academic award value in service order under academicAwards. The row is consumed
	 * whether or not any values exist.
	 */
	private void addALLAcademicAwardToHiddenSheet() {
		List<AcademicAward> academicAwards = academicAwardService.findAll();
		int col = 0;
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedcategoryRow = xssfWorkBook.createName();
		namedcategoryRow.setNameName(ACADEMIC_AWARD);
		if (academicAwards != null && !academicAwards.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < academicAwards.size(); i++) {
				AcademicAward academicAward = academicAwards.get(i);
				String CategoryhideenSheet = academicAward.getValue();
				lastCell = xhiddenSheetRow.createCell(col);
				lastCell.setCellValue(CategoryhideenSheet);
				++col;
			}
			namedcategoryRow.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Writes one row per academy location. Each row lists that location's parent departments as
	 * short code, a slash and department name, under a name derived from the location name plus
	 * _departments. The dependent department validation in generate builds its list name from a
	 * neighbouring cell, so these per-location names are what it resolves against.
	 */
	private void addALLDeptsToHiddenSheet(List<AcademyLocation> academyLocations) {
		int col;
		for (AcademyLocation academyLocation : academyLocations) {
			List<Long> list = new ArrayList<Long>();
			list.add(academyLocation.getId());
			col = 0;
			// The service receives a one-element id list, so departments are fetched separately
			// for each location. The second argument passed is null.
			List<Department> departments = departmentService.findAllParentDepartmentAcademyLocationWise(list, null);
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedDeptRow = xssfWorkBook.createName();
			// Worked trace: the location name North-Campus (A) becomes North-Campus
			// (A)_departments. Replacing the space, hyphen and both parentheses then yields
			// North_Campus__A__departments.
			String replaceStr = academyLocation.getAcademyLocationName() + UNDERSCORE + "departments";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			// This second pass uses a regex to catch characters the array lacks, such as tabs and
			// other whitespace, braces and backslashes. Either pass alone would leave some of
			// these characters in the name.
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
			namedDeptRow.setNameName(replaceStr);
			if (departments != null && !departments.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < departments.size(); i++) {
					Department department = departments.get(i);
					lastCell = xhiddenSheetRow.createCell(col);
					// Each entry is shortCode/deptName. The sub-department row names are built
					// from the same text, with the slash turned into an underscore.
					lastCell.setCellValue(department.getShortCode() + "/" + department.getDeptName());
					++col;
				}
				namedDeptRow.setRefersToFormula(
						HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
			}
			// The counter advances for every location, including those without departments, so
			// each location occupies exactly one row.
			hiddenSheetRowCount++;
		}
	}

	/**
	 * For every department returned by findAll, writes its sub-department names into a row named
	 * DEPT_, the short code and department name, then _subDepartments, all after sanitisation. The
	 * sub-department validation in generate rebuilds this name from the department the user chose
	 * in the neighbouring column.
	 */
	private void addALLSubDepartmentToHiddenSheet() {
		List<Department> departmentsList = departmentService.findAll();

		for (Department department : departmentsList) {
			// The row is created before the sub-department check, but the counter advances only
			// for a non-empty list. A department without sub-departments therefore gets a name
			// with no formula, and its row index is reused by the next department.
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			List<Department> subdepartmentList = departmentService.findSubDepartments(department.getId());
			Name namedSubDepartmentsRow = xssfWorkBook.createName();
			StringBuilder stringBuilder = new StringBuilder();
			// Worked trace: short code CS and name Computer Science give DEPT_CS/Computer
			// Science_subDepartments. Replacing the slash and the space gives
			// DEPT_CS_Computer_Science_subDepartments.
			stringBuilder.append("DEPT").append(UNDERSCORE).append(department.getShortCode()).append("/")
					.append(department.getDeptName()).append(UNDERSCORE).append("subDepartments");
			String replaceStr = stringBuilder.toString();
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
			namedSubDepartmentsRow.setNameName(replaceStr);
			if (subdepartmentList != null && !subdepartmentList.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < subdepartmentList.size(); i++) {
					Department subdepartment = subdepartmentList.get(i);
					String subdepartmentForhideenSheet = subdepartment.getDeptName();

					if (subdepartmentForhideenSheet == null) {
						continue;
					}

					// Cells are placed at the list position i, not at a running column, so a null
					// name leaves an empty cell and later names keep their positions. For example,
					// the names [Physics, null, Maths] fill columns A and C, and the range covers
					// A to C.
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(subdepartmentForhideenSheet);
				}
				// If every name is null, no cell was written and the name refers to the empty first
				// cell of the row.
				if (lastCell != null) {
					namedSubDepartmentsRow.setRefersToFormula(
							HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
									+ (hiddenSheetRowCount + 1));
				} else {
					namedSubDepartmentsRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				}

				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Writes the same academy-name-location text as addALLAcademyLocationsHiddenSheet, but on its
	 * own row under succeedingacademylocations. The succeeding-location column thus has a separate
	 * list, and each entry also seeds the succeeding-program name lookup. The row advances only
	 * when locations exist.
	 */
	private void addAllSucceedingALToHiddenSheet(List<AcademyLocation> academyLocations) {
		int col = 0;
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedALRow = xssfWorkBook.createName();
		namedALRow.setNameName(SUCCEEDING_AL_NAMES);
		XSSFCell lastCell = null;
		if (academyLocations != null && !academyLocations.isEmpty()) {
			for (int i = 0; i < academyLocations.size(); i++) {
				AcademyLocation academyLocation = academyLocations.get(i);
				String alForhideenSheet = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName();
				lastCell = xhiddenSheetRow.createCell(col);
				lastCell.setCellValue(alForhideenSheet);
				++col;
			}
			namedALRow.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * For each location, writes the values of the programs grouped under that location's id in
	 * progMap. Each row is named academy, hyphen, location, then _succeedingProgram, after
	 * sanitisation. A location with no programs gets a name without a formula and does not consume
	 * a row.
	 */
	private void addALLSucceedingProgToHiddenSheet(List<AcademyLocation> academyLocations,
			Map<Long, List<WSNameValue>> progMap) {
		for (AcademyLocation academyLocation : academyLocations) {
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			// progMap is keyed by each program's second id, so this lookup treats that id as an
			// academy location id.
			List<WSNameValue> programs = progMap.get(academyLocation.getId());
			Name namedProgramsRow = xssfWorkBook.createName();
			StringBuilder stringBuilder = new StringBuilder();
			// Worked trace: Alpha at East gives Alpha-East_succeedingProgram, and sanitising turns
			// this into Alpha_East_succeedingProgram. The succeeding-program validation rebuilds
			// the same string from a chosen entry in the succeeding location list.
			stringBuilder.append(academyLocation.getAcademyName()).append("-").append(academyLocation.getLocationName())
					.append(UNDERSCORE).append("succeedingProgram");
			String replaceStr = stringBuilder.toString();

			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
			namedProgramsRow.setNameName(replaceStr);
			if (programs != null && !programs.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < programs.size(); i++) {
					WSNameValue program = programs.get(i);
					String programForhideenSheet = program.getValue();
					if (programForhideenSheet == null) {
						continue;
					}
					// As with sub-departments, the column follows list position, so programs with
					// a null value leave gaps inside the range.
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(programForhideenSheet);
				}
				namedProgramsRow.setRefersToFormula(
						HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Writes Marks and Grade into columns A and B of its row. There is no emptiness check because
	 * the list is built here and always has two entries, so the range is always $A:$B.
	 */
	private void addALLCourseMarksOrGradeToHiddenSheet() {
		List<String> markorgrades = new ArrayList<>();
		markorgrades.add(MARKS);
		markorgrades.add(GRADE);
		int col = 0;
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name marksorgradeRow = xssfWorkBook.createName();
		marksorgradeRow.setNameName(MARKS_OR_GRADE);
		XSSFCell lastCell = null;
		for (int i = 0; i < markorgrades.size(); i++) {
			String markOrGrade = markorgrades.get(i);
			lastCell = xhiddenSheetRow.createCell(col);
			lastCell.setCellValue(markOrGrade);
			++col;
		}
		marksorgradeRow.setRefersToFormula(
				HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

	/**
	 * Writes each affiliated university value in service order under affiliatedUniversity. A name
	 * is created even for an empty list, but the row advances only when something was written.
	 */
	private void addAllAffiliatedUniversity() {
		List<AffiliatedUniversity> affiliatedUniversities = affiliatedUniversityService.findAll();
		int col = 0;
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedSucceedingProgRow = xssfWorkBook.createName();
		namedSucceedingProgRow.setNameName(AFFILIATED_UNIVERSITY_NAME);
		if (affiliatedUniversities != null && !affiliatedUniversities.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < affiliatedUniversities.size(); i++) {
				AffiliatedUniversity affiliatedUniversity = affiliatedUniversities.get(i);
				lastCell = xhiddenSheetRow.createCell(col);
				lastCell.setCellValue(affiliatedUniversity.getValue());
				++col;
			}
			namedSucceedingProgRow.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes the program CESM values sorted case-insensitively under progCESM. The same range
	 * serves both the CESM code column and the CESM classification column.
	 */
	private void addALLCourseCESMHiddenSheet() {
		int col = 0;

		List<ProgramCESM> programCESMList = programCESMService.findAll();
		// Lower-casing both values before comparing puts biology before Chemistry. A plain String
		// comparison would put Chemistry first, because uppercase letters sort before lowercase
		// ones.
		Collections.sort(programCESMList,
				(c1, c2) -> c1.getValue().toLowerCase().compareTo(c2.getValue().toLowerCase()));
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedALRow = xssfWorkBook.createName();
		namedALRow.setNameName(PROG_CESM);
		XSSFCell lastCell = null;
		if (programCESMList != null && !programCESMList.isEmpty()) {
			for (int i = 0; i < programCESMList.size(); i++) {
				ProgramCESM progCESM = programCESMList.get(i);
				String alForhideenSheet = progCESM.getValue();
				lastCell = xhiddenSheetRow.createCell(col);
				lastCell.setCellValue(alForhideenSheet);
				++col;
			}
			namedALRow.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes each language's item value in service order, without sorting, under
	 * presentationLanguage. The row advances only when the list is non-empty.
	 */
	private void addALLPresentationLanguageHiddenSheet() {
		int col = 0;
		List<MultiLanguage> multiLanguageList = multiLanguageService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedALRow = xssfWorkBook.createName();
		namedALRow.setNameName(PRESENTATION_LANGUAGE);
		XSSFCell lastCell = null;
		if (multiLanguageList != null && !multiLanguageList.isEmpty()) {
			for (int i = 0; i < multiLanguageList.size(); i++) {
				MultiLanguage progCESM = multiLanguageList.get(i);
				String alForhideenSheet = progCESM.getItemValue();
				lastCell = xhiddenSheetRow.createCell(col);
				lastCell.setCellValue(alForhideenSheet);
				++col;
			}
			namedALRow.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes program endorsements sorted case-insensitively by value under programendorsement. The
	 * endorsement column's validation reads this row.
	 */
	private void addALLProgramEndorsementToHiddenSheet() {
		int col = 0;
		List<ProgramEndorsement> programEndorsementList = programEndorsementService.findAll();
		Collections.sort(programEndorsementList,
				(c1, c2) -> c1.getValue().toLowerCase().compareTo(c2.getValue().toLowerCase()));

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedEndorsementRow = xssfWorkBook.createName();
		namedEndorsementRow.setNameName(PROG_ENDORSEMENT);
		XSSFCell lastCell = null;
		if (programEndorsementList != null && !programEndorsementList.isEmpty()) {
			for (int i = 0; i < programEndorsementList.size(); i++) {
				ProgramEndorsement endorsement = programEndorsementList.get(i);
				String endorsementForhideenSheet = endorsement.getValue();
				lastCell = xhiddenSheetRow.createCell(col);
				lastCell.setCellValue(endorsementForhideenSheet);
				++col;
			}
			namedEndorsementRow.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes areas of interest sorted case-insensitively by value under areaofinterest. The
	 * area-of-interest column lists this range.
	 */
	private void addALLAreaOfInterestToHiddenSheet() {
		int col = 0;
		List<AreaOfInterest> areaOfInterest = areaOfInterestService.findAll();
		Collections.sort(areaOfInterest, (c1, c2) -> c1.getValue().toLowerCase().compareTo(c2.getValue().toLowerCase()));
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name row = xssfWorkBook.createName();
		row.setNameName(AREA_OF_INT);
		XSSFCell lastCell = null;
		if (areaOfInterest != null && !areaOfInterest.isEmpty()) {
			for (int i = 0; i < areaOfInterest.size(); i++) {
				AreaOfInterest interest = areaOfInterest.get(i);
				String interestForhideenSheet = interest.getValue();
				lastCell = xhiddenSheetRow.createCell(col);
				lastCell.setCellValue(interestForhideenSheet);
				++col;
			}
			row.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes program collaborations sorted case-insensitively by item value, not by value. The
	 * PROG_QUAL_CERT column uses this range.
	 */
	private void addALLProgCollaborationToHiddenSheet() {
		int col = 0;
		List<ProgramCollaboration> programCollaboration = programCollaborationService.findAll();
		Collections.sort(programCollaboration,
				(c1, c2) -> c1.getItemValue().toLowerCase().compareTo(c2.getItemValue().toLowerCase()));
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name row = xssfWorkBook.createName();
		row.setNameName(PROG_COLLABORATION);
		XSSFCell lastCell = null;
		if (programCollaboration != null && !programCollaboration.isEmpty()) {
			for (int i = 0; i < programCollaboration.size(); i++) {
				ProgramCollaboration collaboration = programCollaboration.get(i);
				String interestForhideenSheet = collaboration.getItemValue();
				lastCell = xhiddenSheetRow.createCell(col);
				lastCell.setCellValue(interestForhideenSheet);
				++col;
			}
			row.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes program mode offerings sorted case-insensitively under pmodeofdelivery. Only the
	 * MODE_OF_DELIVER column reads this range.
	 */
	private void addAllProgramModeOfDeliveryToHiddenSheet() {
		int col = 0;
		List<ProgramModeOffering> programModeOffering = programModeOfferingService.findAll();
		Collections.sort(programModeOffering,
				(c1, c2) -> c1.getValue().toLowerCase().compareTo(c2.getValue().toLowerCase()));
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name row = xssfWorkBook.createName();
		row.setNameName(PMODE_OF_DELIVERY);
		XSSFCell lastCell = null;
		if (programModeOffering != null && !programModeOffering.isEmpty()) {
			for (int i = 0; i < programModeOffering.size(); i++) {
				ProgramModeOffering programMode = programModeOffering.get(i);
				String interestForhideenSheet = programMode.getValue();
				lastCell = xhiddenSheetRow.createCell(col);
				lastCell.setCellValue(interestForhideenSheet);
				++col;
			}
			row.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Takes the list stored under the exact key Qual HEQSF Type in the drop-down map. A missing
	 * key yields null, which leaves the heqsftype name without a formula and the counter
	 * unchanged.
	 */
	private void addAllHEQSFTypeToHiddenSheet(Map<String, List<WSNameValue>> map) {
		int col = 0;
		List<WSNameValue> list = map.get("Qual HEQSF Type");
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name row = xssfWorkBook.createName();
		row.setNameName(HEQSF_TYPE);
		XSSFCell lastCell = null;
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				WSNameValue heqsf = list.get(i);
				String interestForhideenSheet = heqsf.getValue();
				lastCell = xhiddenSheetRow.createCell(col);
				lastCell.setCellValue(interestForhideenSheet);
				++col;
			}
			row.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Does the same for the key Qual HEMIS Subsidy Funding Level, writing under hemisfundinglevel.
	 */
	private void addAllHEMISSubsidyFundingLevel(Map<String, List<WSNameValue>> map) {
		int col = 0;
		List<WSNameValue> list = map.get("Qual HEMIS Subsidy Funding Level");
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name row = xssfWorkBook.createName();
		row.setNameName(HEMIS_FUNDING_LEVEL);
		XSSFCell lastCell = null;
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				WSNameValue heqsf = list.get(i);
				String interestForhideenSheet = heqsf.getValue();
				lastCell = xhiddenSheetRow.createCell(col);
				lastCell.setCellValue(interestForhideenSheet);
				++col;
			}
			row.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Does the same for the key Qual HEMIS Subsidy Funding Level Add, writing under
	 * hemisfundingleveladd. This key differs from the previous one only by its suffix.
	 */
	private void addAllHEMISSubsidyFundingLevelAdd(Map<String, List<WSNameValue>> map) {
		int col = 0;
		List<WSNameValue> list = map.get("Qual HEMIS Subsidy Funding Level Add");
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name row = xssfWorkBook.createName();
		row.setNameName(HEMIS_FUNDING_LEVEL_ADD);
		XSSFCell lastCell = null;
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				WSNameValue heqsf = list.get(i);
				String interestForhideenSheet = heqsf.getValue();
				lastCell = xhiddenSheetRow.createCell(col);
				lastCell.setCellValue(interestForhideenSheet);
				++col;
			}
			row.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes program NQF levels sorted case-insensitively by value under prognqflevel. The
	 * QUAL_NQF_LEVEL column lists this range.
	 */
	private void addALLNQFLevelToHiddenSheet() {
		int col = 0;
		List<ProgramNqfLevel> programNqf = programNqfLevelService.findAll();
		Collections.sort(programNqf, (c1, c2) -> c1.getValue().toLowerCase().compareTo(c2.getValue().toLowerCase()));
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name row = xssfWorkBook.createName();
		row.setNameName(PROG_NQF_LEVEL);
		XSSFCell lastCell = null;
		if (programNqf != null && !programNqf.isEmpty()) {
			for (int i = 0; i < programNqf.size(); i++) {
				ProgramNqfLevel nqf = programNqf.get(i);
				String interestForhideenSheet = nqf.getValue();
				lastCell = xhiddenSheetRow.createCell(col);
				lastCell.setCellValue(interestForhideenSheet);
				++col;
			}
			row.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Builds the complete template and returns whatever generateExcelFile returns for it. The
	 * method is synchronized because the workbook, sheets and row counter are fields of this
	 * component. Spring components are singletons by default, so concurrent calls would otherwise
	 * write into the same workbook.
	 */
	public synchronized String generate(Boolean isSchool) {
		// Resets the counter so that each new workbook's data sheet starts at row index 0.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// The data sheet is created second, which makes it sheet index 1. The very-hidden step at
		// the end relies on that index.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// Gets the ids of the current user's academy locations from academiaHelper. A set removes
		// repeated ids before the locations are loaded.
		List<Long> academyLocaitonIds = academiaHelper.getUserAcademyLocationIds();
		Set<Long> alIds = new HashSet<Long>();
		alIds.addAll(academyLocaitonIds);
		List<AcademyLocation> academyLocations = academyLocationService.findByAcademyLocationIds(alIds, null, null);
		List<Long> progIds = new ArrayList<Long>();
		Map<Long, List<WSNameValue>> progMap = new HashMap<Long, List<WSNameValue>>();
		// Groups the programs for the user's locations into progMap by second id. For example, (id
		// 1, second 7), (id 2, second 7) and (id 3, second 9) give {7: [1, 2], 9: [3]}, where each
		// entry carries the program's id, code and value.
		List<NameValueModel> progarms = programService.findByAcademyLocationIdLoader(academyLocaitonIds);
		if (progarms != null && !progarms.isEmpty()) {
			progarms.stream().forEach(program -> {
				progIds.add(program.getId());
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(program.getId());
				wsNameValue.setCode(program.getCode());
				wsNameValue.setValue(program.getValue());
				// The first program for a second id starts a new list, and later programs append
				// to it, so the order inside each list follows the service's order.
				if (!progMap.containsKey(program.getSecondId())) {
					List<WSNameValue> list = new ArrayList<WSNameValue>();
					list.add(wsNameValue);
					progMap.put(program.getSecondId(), list);
				} else {
					progMap.get(program.getSecondId()).add(wsNameValue);
				}
			});
		}

		// Loads drop-down lists keyed by display name. Only three keys are read here, for the
		// HEQSF type and the two HEMIS funding level rows.
		Map<String, List<WSNameValue>> map = dropDownService.findAllDropDownNames();

		// The utility writes its row at the current index but receives only a copy of the int. The
		// counter is therefore advanced here, not inside the call.
		commonCodeImportUtility.addALLProgamGroupToHiddenSheet(hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		hiddenSheetRowCount++;
		// This call order fixes the row each list lands on. Every name records its own row, so
		// reordering moves data on the hidden sheet without breaking the validations that refer to
		// the names.
		addALLAcademyLocationsHiddenSheet(academyLocations);
		addALLApproversToHiddenSheet(academyLocations);
		addALLProgCategoryToHiddenSheet();
		addProgramGroupFinanceToHiddenSheet();
		addALLYesOrNoToHiddenSheet();
		addALLDeptsToHiddenSheet(academyLocations);
		addALLSubDepartmentToHiddenSheet();
		addAllSucceedingALToHiddenSheet(academyLocations);
		addALLSucceedingProgToHiddenSheet(academyLocations, progMap);
		addALLCourseMarksOrGradeToHiddenSheet();
		addAllAffiliatedUniversity();
		addALLHEQFLevelToHiddenSheet();
		addALLAcademicAwardToHiddenSheet();
		addALLModeOfDeliveryToHiddenSheet();
		addALLRegistrationTypeToHiddenSheet();
		addALLCourseCESMHiddenSheet();
		addALLPresentationLanguageHiddenSheet();
		addALLProgramEndorsementToHiddenSheet();
		addALLAreaOfInterestToHiddenSheet();
		addALLProgCollaborationToHiddenSheet();
		addAllProgramModeOfDeliveryToHiddenSheet();
		addAllHEQSFTypeToHiddenSheet(map);
		addAllHEMISSubsidyFundingLevel(map);
		addAllHEMISSubsidyFundingLevelAdd(map);
		addALLNQFLevelToHiddenSheet();

		// Fetches two maps for the same loader. One maps label to LoaderHeader and supplies the
		// mandatory and visible flags. The other maps code to label and supplies the column
		// titles.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,
				IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,
				IMPORT_UTILITY_MASTER_CODE);
		
		// Each array position is a column index, and the dependent validations below rely on it.
		// Department (index 10) looks five columns left to academy location (index 5),
		// sub-department (11) looks to department (10), and succeeding program (16) looks to
		// succeeding location (15).
		String[] headerColumns = new String[] { loaderCodeLabelMap.get(PROG_CODE_HEADER),
				loaderCodeLabelMap.get(PROGRAM_SEQUENCE_HEADER), loaderCodeLabelMap.get(PROG_NAME_HEADER),
				loaderCodeLabelMap.get(PROG_SHORT_NAME_HEADER), loaderCodeLabelMap.get(PROG_PRINT_NAME_HEADER),
				loaderCodeLabelMap.get(AL_HEADER), loaderCodeLabelMap.get(PROG_CO_ORDINATIOR),
				loaderCodeLabelMap.get(PROG_GROUP_HEADER), loaderCodeLabelMap.get(PROG_CATEGORY_HEADER),
				loaderCodeLabelMap.get(MARKS_OR_GRADE_HEADER), loaderCodeLabelMap.get(PROG_DEPT_HEADER),
				loaderCodeLabelMap.get(PROG_SUB_DEPT_HEADER), loaderCodeLabelMap.get(IS_SINGLE_COURSE_PROG_HEADER),
				loaderCodeLabelMap.get(IS_LONG_DISTANCE_PROG_HEADER), loaderCodeLabelMap.get(IS_SUCCEEDING_PROG_HEADER),
				loaderCodeLabelMap.get(SUCCEEDING_AL_HEADER), loaderCodeLabelMap.get(SUCCEEDING_PROG_HEADER),
				loaderCodeLabelMap.get(AFFILIATED_UNIVERSITY_HEADER), loaderCodeLabelMap.get(PROG_CESM_CODE),
				loaderCodeLabelMap.get(HEQF_LEVEL_HEADER), loaderCodeLabelMap.get(ACADEMIC_AWARD_HEADER),
				loaderCodeLabelMap.get(MODE_OF_DELIVERY_HEADER), loaderCodeLabelMap.get(REGISTRATION_TYPE_HEADER),
				loaderCodeLabelMap.get(PROG_NAME_LANGUAGE_1), loaderCodeLabelMap.get(PROG_SHORT_NAME_LANGUAGE_1),
				loaderCodeLabelMap.get(PROG_PRINT_NAME_LANGUAGE_1), loaderCodeLabelMap.get(PROG_NAME_LANGUAGE_2),
				loaderCodeLabelMap.get(PROG_SHORT_NAME_LANGUAGE_2), loaderCodeLabelMap.get(PROG_PRINT_NAME_LANGUAGE_2),
				loaderCodeLabelMap.get(PROG_NAME_LANGUAGE_3), loaderCodeLabelMap.get(PROG_SHORT_NAME_LANGUAGE_3),
				loaderCodeLabelMap.get(PROG_PRINT_NAME_LANGUAGE_3), loaderCodeLabelMap.get(PROG_REGISTRATION_ID),
				loaderCodeLabelMap.get(EDUCATION_DEPARTMENT_PROGRAM_CODE),
				loaderCodeLabelMap.get(EDUCATION_DEPARTMENT_REGISTRATION_DATE),
				loaderCodeLabelMap.get(PROGRAM_DESIGNATOR), loaderCodeLabelMap.get(PROGRAM_QUALIFIER),
				loaderCodeLabelMap.get(PROGRAM_SECOND_QUALIFIER),
				loaderCodeLabelMap.get(FIELD_OF_STUDY_LANGUAGE_2), loaderCodeLabelMap.get(FIELD_WHETHER_ACCREDITATION),
				loaderCodeLabelMap.get(FIELD__ACCREDITATION_FROM_DATE), loaderCodeLabelMap.get(FIELD__ACCREDITATION_TILL_DATE),
				loaderCodeLabelMap.get(FIELD__ACCREDITATION_AGENCY_NAME), loaderCodeLabelMap.get(FIELD_PROGRAM_ENDORSEMENT),
				loaderCodeLabelMap.get("AREA_OF_INTEREST_HEADER"), loaderCodeLabelMap.get("REMARKS"),
				loaderCodeLabelMap.get("PROG_QUAL_CERT"), loaderCodeLabelMap.get("MODE_OF_DELIVER"),
				loaderCodeLabelMap.get("QUAL_GRADUATION_SEQUENCE"), loaderCodeLabelMap.get("QUAL_HEQSF_TYPE"),
				loaderCodeLabelMap.get("QUAL_HEQSF_TYPE_2015"), loaderCodeLabelMap.get("QUAL_ALIGNED"),
				loaderCodeLabelMap.get("QUAL_NQF_LEVEL"), loaderCodeLabelMap.get("QUAL_NQF_CREDIT_TOTAL"),
				loaderCodeLabelMap.get("QUAL_NQF_CREDIT_WIL"), loaderCodeLabelMap.get("QUAL_NQF_CREDIT_RESEARCH"),
				loaderCodeLabelMap.get("QUAL_NQF_CREDIT_WIL_DURATION"), loaderCodeLabelMap.get("QUAL_HEMIS_SUBSIDY_UNITS"),
				loaderCodeLabelMap.get("QUAL_HEMIS_SUBSIDY_FUNDING_LEVEL"), loaderCodeLabelMap.get("QUAL_HEMIS_SUBSIDY_FUNDING_LEVEL_ADD"),
				loaderCodeLabelMap.get("QUAL_APPROVAL_DATE"), loaderCodeLabelMap.get("QUAL_MIN_DURATION_TIME"),
				loaderCodeLabelMap.get("QUAL_MIN_EXP_TIME"), loaderCodeLabelMap.get("QUAL_MIN_FORMAL_TIME"),
				loaderCodeLabelMap.get("QUAL_EXTENDED_PROGRAM"), loaderCodeLabelMap.get("QUAL_EXTENDED_PROGRAM_SUB"),
				loaderCodeLabelMap.get("QUAL_PQM_REPORT"), loaderCodeLabelMap.get("QUAL_CESM_CLASSIFICATION"),
				loaderCodeLabelMap.get("QUAL_FIRST_OFFERING_DATE"), loaderCodeLabelMap.get("QUAL_LAST_OFFERING_DATE"),
				loaderCodeLabelMap.get("QUAL_MIN_DUR_FULL_TIME"), loaderCodeLabelMap.get("QUAL_MIN_DUR_PART_TIME"),
				loaderCodeLabelMap.get("POST_GRAD_FIN_ELIGIBLE"), loaderCodeLabelMap.get("PROG_FCL_AREA_AFR"),
				loaderCodeLabelMap.get("PROG_FCL_AREA_ENG"), loaderCodeLabelMap.get("PROG_FCL_AREA_XHOSA"),
				loaderCodeLabelMap.get(PROGRAM_GROUP_FINANCE_HEADER), loaderCodeLabelMap.get("PROGRAM_COLLABORATION_CERT_TEXT_AFR"),
				loaderCodeLabelMap.get("PROGRAM_COLLABORATION_CERT_TEXT_ENG"), loaderCodeLabelMap.get("PROGRAM_COLLABORATION_CERT_TEXT_ENG_XHOSA"),
				loaderCodeLabelMap.get(PROGRAM_SUBMERCHANT_ID) };

		// Row 0 holds the titles, and all validations start at row 1 so the header cells
		// themselves stay unrestricted.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);

		// This first style is replaced in every branch of the loop, so each header cell ends up
		// with a style object of its own.
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints((float) 25);

		xssfEntrySheet.setDefaultColumnWidth(19);

		// The white bold font is used for coral and light-yellow headers. The black bold font
		// defined next is used for optional columns on white.
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		// The validation helper is bound to the entry sheet. Every list constraint below names a
		// workbook-level range, so the lists live on the data sheet while the validations sit on
		// the entry sheet.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		// i is the next column to create. It is post-incremented when the cell is made, so i - 1
		// is the current column for the rest of the iteration; for example, at the academy
		// location title i becomes 6 and i - 1 is 5.
		int i = 0;
		// Validations cover zero-based rows 1 through 65536, which is Excel rows 2 to 65537,
		// applied one column at a time.
		int firstRow = 1;
		int lastRow = 65536;

		// Loads the id settings for the programs table. Its manual-id flag decides below whether
		// the program code title is forced to the mandatory look.
		IdDefinition idDefinition = idDefinitionService.findByTableName("programs");

		for (String header : headerColumns) {
			// Looks up the LoaderHeader by the label itself, so its flags apply only when the
			// label map has an entry for the title taken from the code map.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			// Columns styled from their LoaderHeader mandatory/visible flags
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(PROG_CODE_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_SEQUENCE_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(PROG_SHORT_NAME_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(IS_SINGLE_COURSE_PROG_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(IS_SUCCEEDING_PROG_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(IS_LONG_DISTANCE_PROG_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(PROG_SUB_DEPT_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(AFFILIATED_UNIVERSITY_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(HEQF_LEVEL_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(ACADEMIC_AWARD_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(MODE_OF_DELIVERY_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(REGISTRATION_TYPE_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(PROG_CESM_CODE)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(PROG_NAME_LANGUAGE_1))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(PROG_SHORT_NAME_LANGUAGE_1)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(PROG_PRINT_NAME_LANGUAGE_1))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(PROG_NAME_LANGUAGE_2)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(PROG_SHORT_NAME_LANGUAGE_2))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(PROG_PRINT_NAME_LANGUAGE_2)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(PROG_NAME_LANGUAGE_3))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(PROG_SHORT_NAME_LANGUAGE_3)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(PROG_PRINT_NAME_LANGUAGE_3))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(PROG_REGISTRATION_ID)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(EDUCATION_DEPARTMENT_PROGRAM_CODE))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(EDUCATION_DEPARTMENT_REGISTRATION_DATE)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_DESIGNATOR))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_QUALIFIER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_SECOND_QUALIFIER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_OF_STUDY_LANGUAGE_2)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_WHETHER_ACCREDITATION))
  					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_PROGRAM_ENDORSEMENT)) || header.equalsIgnoreCase(loaderCodeLabelMap.get("AREA_OF_INTEREST_HEADER"))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("REMARKS")) || header.equalsIgnoreCase(loaderCodeLabelMap.get("PROG_QUAL_CERT"))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("MODE_OF_DELIVER")) || header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_GRADUATION_SEQUENCE"))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_HEQSF_TYPE")) || header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_HEQSF_TYPE_2015"))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_ALIGNED")) || header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_NQF_LEVEL"))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_NQF_CREDIT_TOTAL")) || header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_NQF_CREDIT_WIL"))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_NQF_CREDIT_RESEARCH")) || header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_NQF_CREDIT_WIL_DURATION"))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_HEMIS_SUBSIDY_UNITS")) || header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_HEMIS_SUBSIDY_FUNDING_LEVEL"))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_HEMIS_SUBSIDY_FUNDING_LEVEL_ADD")) || header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_APPROVAL_DATE"))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_MIN_DURATION_TIME")) || header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_MIN_EXP_TIME"))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_MIN_FORMAL_TIME")) || header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_EXTENDED_PROGRAM"))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_EXTENDED_PROGRAM_SUB")) || header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_PQM_REPORT"))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_CESM_CLASSIFICATION")) || header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_FIRST_OFFERING_DATE"))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_LAST_OFFERING_DATE")) || header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_MIN_DUR_FULL_TIME"))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_MIN_DUR_PART_TIME")) || header.equalsIgnoreCase(loaderCodeLabelMap.get("POST_GRAD_FIN_ELIGIBLE"))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("PROG_FCL_AREA_AFR")) || header.equalsIgnoreCase(loaderCodeLabelMap.get("PROG_FCL_AREA_ENG"))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("PROG_FCL_AREA_XHOSA")) || header.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_GROUP_FINANCE_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_COLLABORATION_CERT_TEXT_AFR")) || header.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_COLLABORATION_CERT_TEXT_ENG"))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_COLLABORATION_CERT_TEXT_ENG_XHOSA")) || header.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_SUBMERCHANT_ID))) {
				// This branch styles and hides a column by its record. Mandatory columns get coral
				// with white text, optional ones get white with black text, and non-visible
				// columns are hidden. With no LoaderHeader, the style gets no fill colour or font
				// and the column stays visible.
				xssfCellStyle = xssfWorkBook.createCellStyle();
				if (loaderHeader != null) {
					if (loaderHeader.getIsMandatory()) {
						xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
						xssfCellStyle.setFont(headerFont);
					} else {
						xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
						xssfCellStyle.setFont(headerNonMandatoryFont);
					}
					if (!loaderHeader.getIsVisible()) {
						// i - 1 is the column just created, because i was already advanced when
						// the cell was made.
						xssfEntrySheet.setColumnHidden(i - 1, true);
					}
				}

				// When program ids are entered by hand, the code column gets the mandatory coral
				// look whatever its LoaderHeader says.
				if (header.equalsIgnoreCase(loaderCodeLabelMap.get(PROG_CODE_HEADER)) && idDefinition.getWhetherManualId()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				} 

				// This shared formatting applies whichever colour was chosen: dotted fill, centred
				// text, a double top border, a thin bottom border and wrapping for long titles.
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				cell.setCellStyle(xssfCellStyle);
			} 
			
			else   if (header.equalsIgnoreCase(loaderCodeLabelMap.get(SUCCEEDING_PROG_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD__ACCREDITATION_FROM_DATE)) 
			|| header.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD__ACCREDITATION_TILL_DATE)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD__ACCREDITATION_AGENCY_NAME)) 
			
			||header.equalsIgnoreCase(loaderCodeLabelMap.get(SUCCEEDING_AL_HEADER))) {

				// Accreditation dates, accreditation agency, and the succeeding location and
				// program columns always get light yellow with the white font, regardless of any
				// mandatory flag. They are hidden when their LoaderHeader is not visible.
				xssfCellStyle = xssfWorkBook.createCellStyle();
				
				xssfCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);
				
				cell.setCellStyle(xssfCellStyle);
				if (!loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(i - 1, true);
				}

			}
			
			else {
				// Headers matching neither list always get coral with the white font and are never
				// hidden here. Going by the array, these are program name, print name, academy
				// location, coordinator, group, category, marks or grade, and department.
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());

				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);
				cell.setCellStyle(xssfCellStyle);
			}
			// The coordinator column lists the programApprover range of code/printName entries.
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(PROG_CO_ORDINATIOR))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(PROG_APPROVER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// The group column lists the ProgramGroup range.
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(PROG_GROUP_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(PROGRAM_GROUP);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(PROG_CATEGORY_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(PROG_CATEGORY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// The academy location column lists the location entries. The chosen text also feeds
			// the dependent department list five columns to the right.
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(AL_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(AL_NAMES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(MARKS_OR_GRADE_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(MARKS_OR_GRADE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// This is a dependent list. In the formula text, INDIRECT with 0 reads R1C1 notation,
			// so RC[-5] is the cell on the same row five columns left, which is the academy
			// location column. That value is paired with the _departments suffix the per-location
			// rows use, so the choices change with the chosen location.
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(PROG_DEPT_HEADER))) {
				String str = createValidation("INDIRECT(\"RC[-5]\",0),\"_departments\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// The DEPT_ prefix, the department cell one column left, and the _subDepartments
			// suffix mirror how addALLSubDepartmentToHiddenSheet names its rows.
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(PROG_SUB_DEPT_HEADER))) {
				String str = createValidation("\"DEPT_\",INDIRECT(\"RC[-1]\",0),\"_subDepartments\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Nine flag columns share the single Yes/No range, so any of them only accepts Yes or
			// No.
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(IS_SINGLE_COURSE_PROG_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(IS_SUCCEEDING_PROG_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(IS_LONG_DISTANCE_PROG_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_WHETHER_ACCREDITATION))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_ALIGNED"))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_EXTENDED_PROGRAM"))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_EXTENDED_PROGRAM_SUB"))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_PQM_REPORT"))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("POST_GRAD_FIN_ELIGIBLE"))
					
					) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(YES_OR_NO_NAMES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(SUCCEEDING_AL_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SUCCEEDING_AL_NAMES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// RC[-1] is the succeeding location column at index 15. Its chosen value, with the
			// _succeedingProgram suffix, selects that location's program row.
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(SUCCEEDING_PROG_HEADER))) {
				String str = createValidation("INDIRECT(\"RC[-1]\",0),\"_succeedingProgram\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(AFFILIATED_UNIVERSITY_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(AFFILIATED_UNIVERSITY_NAME);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// The CESM code column shares the progCESM range with the CESM classification column
			// further on.
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(PROG_CESM_CODE))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(PROG_CESM);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(HEQF_LEVEL_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(HEQF_LEVEL);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(ACADEMIC_AWARD_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ACADEMIC_AWARD);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// The mode-of-delivery header column uses modeOfDelivery. The MODE_OF_DELIVER column
			// further on uses the separate program mode offering range.
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(MODE_OF_DELIVERY_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(MODE_OF_DELIVERY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(REGISTRATION_TYPE_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(REGISTRATION_TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_PROGRAM_ENDORSEMENT))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(PROG_ENDORSEMENT);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get("AREA_OF_INTEREST_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(AREA_OF_INT);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// PROG_QUAL_CERT is matched to the program collaboration list, not to a list with a
			// similar name.
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get("PROG_QUAL_CERT"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(PROG_COLLABORATION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get("MODE_OF_DELIVER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(PMODE_OF_DELIVERY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// The HEQSF type column reads the row built from the drop-down map, so its choices
			// depend on the Qual HEQSF Type key being present.
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_HEQSF_TYPE"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(HEQSF_TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_HEMIS_SUBSIDY_FUNDING_LEVEL"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(HEMIS_FUNDING_LEVEL);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_HEMIS_SUBSIDY_FUNDING_LEVEL_ADD"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(HEMIS_FUNDING_LEVEL_ADD);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// The classification column reuses progCESM, the same sorted list as the CESM code
			// column.
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_CESM_CLASSIFICATION"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(PROG_CESM);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get("QUAL_NQF_LEVEL"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(PROG_NQF_LEVEL);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// Here PROGRAM_GROUP_FINANCE_HEADER serves as the range name, while in the header
			// lookup the same string serves as the code.
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_GROUP_FINANCE_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(PROGRAM_GROUP_FINANCE_HEADER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
		}
		// Sheet index 1 is the data sheet. VERY_HIDDEN keeps it out of Excel's unhide dialog,
		// while the named ranges and validations still read from it.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// Hands the finished workbook to generateExcelFile with the base name
		// ProgramCreationTemplate and returns that call's result.
		return generateExcelFile("ProgramCreationTemplate", xssfWorkBook);
	}
}

/*
 * Builds an Excel workbook for bulk-editing open enquiry student records. It has a visible entry
 * sheet with one row per record and a very hidden sheet that holds the lists behind its
 * drop-downs. generate resets the shared workbook state and then calls the hidden-sheet fillers in
 * a fixed order; each filler writes one row of master values, or one row per exam board, country
 * or country region, and binds that row to a workbook name. generate then reads the column labels
 * from the loader header service, writes and styles the header row, and attaches list validations
 * that point at those names. Finally it merges the two record queries by id, writes the data rows
 * and hands the workbook to the inherited generateExcelFile, whose result it returns.
 */
package in.oblaro.academia.server.batch.templategenerator;

import com.google.common.collect.ImmutableSet;

import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.CurrentGrade;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.IncomeSlabs;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.ReservationCategory;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.model.EnquiryStudentDetailsUpdateModel;
import in.oblaro.academia.server.service.AddressTypeService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.CurrentGradeService;
import in.oblaro.academia.server.service.EducationHistoryService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.ExamBoardService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.IncomeSlabService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.ReservationCategoryService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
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
 * Registered as a Spring component, which is a singleton by default, so one instance serves every
 * caller. The workbook, sheets, row counter and header labels below are therefore instance state
 * shared between calls, which is why generate is synchronized and why the filler methods only make
 * sense inside a generate call.
 */
@Component
public class EnquiryStudentDetailsUpdateTemplate   extends CommonLoaderTemplate {

	/**
	 * Start of every named-range formula; each filler appends a one-based row number and the end
	 * column letter. For example, with hiddenSheetRowCount at 2 and the last cell at column index
	 * 3, the formula becomes hiddenDataSheet!$A$3:$D$3, because POI rows are zero-based and
	 * formula rows are one-based. The sheet name here must match the name given to the hidden
	 * sheet in generate.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private AddressTypeService addressTypeService;

	@Autowired
	private CityService cityService;

	@Autowired
	private CountryRegionService countryRegionService;

	@Autowired
	private CountryService countryService;

	@Autowired
	private CurrentGradeService currentGradeService;

	@Autowired
	private EducationHistoryService educationHistoryService;

	@Autowired
	private EnquiryStudentDetailsService enquiryStudentDetailsService;

	@Autowired
	private ExamBoardService examBoardService;

	@Autowired
	private GenderService genderService;

	@Autowired
	private IncomeSlabService incomeSlabService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private NationalityService nationalityService;

	@Autowired
	private ReservationCategoryService reservationCategoryService;

	@Autowired
	private SalutationService salutationService;

	@Autowired
	private UserAcademyLocationRoleService userAcademyLocationRoleService;

	/**
	 * Zero-based index of the next free row on the hidden sheet. Each filler creates its row at
	 * this index and advances it only after it has bound a name to a filled row. generate resets
	 * it to 0 before the fillers run.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Workbook for the current generate call, replaced at the start of each call; the fillers
	 * create their names on it and read the hidden sheet from the field below.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	/**
	 * First sheet created, so it sits at index 0; it holds the header row, the data rows and every
	 * list validation.
	 */
	private XSSFSheet xssfEntrySheet = null;
	/**
	 * Second sheet created, so it sits at index 1, and generate relies on that index when it hides
	 * the sheet at the end.
	 */
	private XSSFSheet xhiddenDataSheet = null;

	// Header Variables
	private String SNO_HEADER = "SNo";
	/**
	 * These label fields start with fallback text, but generate overwrites each one from the
	 * loader header code map before use. After the first call they keep whatever the last lookup
	 * returned, and a code missing from that map leaves its field null. Column order comes from
	 * headerArray in generate, not from the order of the fields here.
	 */
	private String ENQUIRY_ID_HEADER = "Enquiry ID";
	private String ENQUIRY_REGISTERED_BY_HEADER = "Enquiry Registered By";
	private String CATEGORY_HEADER = "Category";
	private String SALUTATION_HEADER = "Salutation";
	private String STUDENT_FIRST_NAME_HEADER = "Student First Name";
	private String STUDENT_MIDDLE_NAME_HEADER = "Student Middle Name";
	private String STUDENT_LAST_NAME_HEADER = "Student Last Name";
	private String STUDENT_FIRST_NAME_OTHER_LANGUAGE_HEADER = "Student First Name-Other Language";
	private String STUDENT_MIDDLE_NAME_OTHER_LANGUAGE_HEADER = "Student Middle Name-Other Language";
	private String STUDENT_LAST_NAME_OTHER_LANGUAGE_HEADER = "Student Last Name-Other Language";
	private String EMAIL_ADDRESS_HEADER = "Email Address";
	private String COUNTRY_CODE_HEADER = "Country Code";
	private String MOBILE_NO_HEADER = "Mobile No";
	private String ALTERNATE_COUNTRY_CODE_HEADER = "Alternate Country Code";
	private String ALTERNATE_MOBILE_NO_HEADER = "Alternate Mobile No";
	private String DOB_OF_STUDENT_HEADER = "DOB of Student";
	private String GENDER_HEADER = "Gender";
	private String CURRENT_GRADE_HEADER = "Current Grade";
	private String EXAM_BOARD_HEADER = "Exam Board";
	private String SCHOOL_SUBJECT_HEADER = "School Subject";
	private String GRADE11_AVERAGE_HEADER = "Grade11 Average";
	private String GRADE12_AVERAGE_HEADER = "Grade12 Average";
	private String BLOOD_GROUP_HEADER = "Blood Group";
	private String FAMILY_INCOME_HEADER = "Family income";
	private String NATIONALITY_HEADER = "Nationality";
	private String ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER = "Are you a South African Student?";
	private String NATIONAL_ID_HEADER = "National ID";
	private String IS_FATHER_EMPLOYEE_OF_ORGANIZATION_HEADER = "Is Father Employee of Organization";
	private String FATHER_EMPLOYEE_NAME_HEADER = "Father Employee Name";
	private String FATHER_SALUTATION_HEADER = "Father Salutation";
	private String FATHER_FIRST_NAME_HEADER = "Father First Name";
	private String FATHER_MIDDLE_NAME_HEADER = "Father Middle Name";
	private String FATHER_LAST_NAME_HEADER = "Father Last Name";
	private String IS_MOTHER_EMPLOYEE_OF_ORGANIZATION_HEADER = "Is Mother Employee of Organization";
	private String MOTHER_EMPLOYEE_NAME_HEADER = "Mother Employee Name";
	private String MOTHER_SALUTATION_HEADER = "Mother Salutation";
	private String MOTHER_FIRST_NAME_HEADER = "Mother First Name";
	private String MOTHER_MIDDLE_NAME_HEADER = "Mother Middle Name";
	private String MOTHER_LAST_NAME_HEADER = "Mother Last Name";
	private String ADDRESS_TYPE_HEADER = "Address Type";
	private String ADDRESS_HEADER = "Address";
	private String COUNTRY_HEADER = "Country";
	private String COUNTRY_REGION_HEADER = "Country region";
	private String CITY_HEADER = "City";
	private String PINCODE_HEADER = "Pincode";
	private String PHONE_COUNTRY_CODE_HEADER = "Phone Country Code";
	private String PHONE_AREA_CODE_HEADER = "Phone Area Code";
	private String PHONE_NO_HEADER = "Phone No";
	private String MOBILE_COUNTRY_CODE_HEADER = "Mobile Country Code";
	private String ADDRESS_MOBILE_NO_HEADER = "Mobile Number";
	private String PRIMARY_EMAIL_HEADER = "Primary Email";
	private String SECONDARY_EMAIL_HEADER = "Secondary Email";


	/**
	 * Workbook names that the list validations refer to. Each filler registers its hidden row
	 * under one of these, so the constant a validation uses must be the one its filler sets.
	 * Country code, salutation, yes/no and employee names each back several columns.
	 */
	private static final String SRN_RESERVATION_CATEGORY = "reservation_category";
	private static final String SRN_SALUTATION = "salutations";
	private static final String SRN_COUNTRY_CODE = "country_code";
	private static final String SRN_GENDER = "genders";
	private static final String SRN_CURRENT_GRADE = "current_grade";
	private static final String SRN_EXAM_BOARD = "exam_board";
	private static final String SRN_BLOOD_GROUP = "blood_group";
	private static final String SRN_INCOME_SLABS = "income_slabs";
	private static final String SRN_NATIONALITY = "nationalities";
	private static final String SRN_YES_NO_DROPDOWN = "yes_no_dropdown";
	private static final String SRN_EMPLOYEE_NAME = "empployee_name";
	private static final String SRN_ADDRESS_TYPE = "address_type";
	private static final String SRN_COUNTRY = "countries";

	/**
	 * Loader code passed together with isSchool to both loader header lookups; it selects this
	 * template's column labels and flags.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkEnquiryStudentDetails";

	/**
	 * Characters turned into underscores before a value becomes part of a workbook name, because
	 * Excel names cannot contain spaces or most punctuation. Both en dash and em dash are listed
	 * alongside the plain hyphen.
	 */
	private static final String[] charactersToReplace = new String[] { " ", "/", "'", "-", "(", ")", "@", "+", "$",
			"#", "`", "=", ".", ",", "&", ":", "[", "]", "–", "^", "*", "!", "~", ";", ">", "<", "?", "%", ".", "–",
			"—" };

	/**
	 * Formats dates of birth as a four-digit year, two-digit month and two-digit day joined by
	 * hyphens. SimpleDateFormat holds mutable state, and here it is used only inside the
	 * synchronized generate.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Writes each reservation category description across one hidden row, starting at column A in
	 * list order, and binds the row to the name used by the Category column. For example, three
	 * categories at row index 0 fill A1:C1. When the list is empty, the name is still created but
	 * gets no formula, and the counter stays where it is, so the next filler creates its row at
	 * the same index.
	 */
	private void addAllReservationCategoryToHiddenSheet() {

		List<ReservationCategory> reservationCategories = reservationCategoryService.findAll();

		// The row and the name are created before the emptiness check, so both exist even when
		// there is nothing to write.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_RESERVATION_CATEGORY);
		if (!CollectionUtils.isEmpty(reservationCategories)) {

			XSSFCell lastCell = null;
			for(int i=0;i<reservationCategories.size();i++){

				ReservationCategory reservationCategory = reservationCategories.get(i);

				String valueForHideenSheet = reservationCategory.getCategoryDesc();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}

			// lastCell holds the final cell written, so its column letter closes the range.
			// convertNumToColString turns index 25 into Z and index 26 into AA.
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));

			// Advanced only after a formula is bound, so the next filler writes on the row below
			// this one.
			hiddenSheetRowCount++;
		}
	}


	/**
	 * Lists salutation names under the salutations name, which backs three columns: student,
	 * father and mother salutation.
	 */
	private void addAllSalutationToHiddenSheet() {

		List<Salutation> salutations = salutationService.findAll();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_SALUTATION);
		if (!CollectionUtils.isEmpty(salutations)) {

			XSSFCell lastCell = null;
			for(int i=0;i<salutations.size();i++){

				Salutation salutation = salutations.get(i);

				String valueForHideenSheet = salutation.getSalutationName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}

			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));

			hiddenSheetRowCount++;
		}
	}

	/**
	 * Lists each country's ISD code in findAll order under country_code. Four columns share this
	 * list: Country Code, Alternate Country Code, Phone Country Code and Mobile Country Code.
	 */
	private void addAllCountryCodeToHiddenSheet() {

		List<Country> countryList = countryService.findAll();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_COUNTRY_CODE);
		if (!CollectionUtils.isEmpty(countryList)) {

			XSSFCell lastCell = null;
			for(int i=0;i<countryList.size();i++){

				Country country = countryList.get(i);

				String valueForHideenSheet = country.getIsdCode();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}

			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));

			hiddenSheetRowCount++;
		}
	}

	/**
	 * Lists the gender values under genders for the Gender column, following the same row-and-name
	 * pattern as the other single-row fillers.
	 */
	private void addAllGenderToHiddenSheet() {

		List<GenderCSM> genderList = genderService.findAll();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_GENDER);
		if (!CollectionUtils.isEmpty(genderList)) {

			XSSFCell lastCell = null;
			for(int i=0;i<genderList.size();i++){

				GenderCSM gender = genderList.get(i);

				String valueForHideenSheet = gender.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}

			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));

			hiddenSheetRowCount++;
		}
	}

	/**
	 * Lists current grade values under current_grade for the Current Grade column.
	 */
	private void addAllCurrentGradeToHiddenSheet() {

		List<CurrentGrade> currentGradeList = currentGradeService.findAll();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_CURRENT_GRADE);
		if (!CollectionUtils.isEmpty(currentGradeList)) {

			XSSFCell lastCell = null;
			for(int i=0;i<currentGradeList.size();i++){

				CurrentGrade currentGrade = currentGradeList.get(i);

				String valueForHideenSheet = currentGrade.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}

			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));

			hiddenSheetRowCount++;
		}
	}

	/**
	 * Lists exam board values under exam_board for the Exam Board column.
	 * addAllSchoolSubjectsToHiddenSheet queries the same service again and names each per-board
	 * subject list after these same values, so every board offered here has a matching subject
	 * list.
	 */
	private void addAllExamBoardToHiddenSheet() {

		List<ExamBoardMaster> examBoardList = examBoardService.findAll();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_EXAM_BOARD);
		if (!CollectionUtils.isEmpty(examBoardList)) {

			XSSFCell lastCell = null;
			for(int i=0;i<examBoardList.size();i++){

				ExamBoardMaster examBoard = examBoardList.get(i);

				String valueForHideenSheet = examBoard.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}

			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));

			hiddenSheetRowCount++;
		}
	}

	/**
	 * Fills the lists behind the dependent School Subject drop-down. It first writes one row of
	 * all subjects under the bare _examboards name, then one row per exam board, named after the
	 * board's value plus _examboards once special characters are replaced. Each list gets the
	 * Other subject appended when it has no subject whose code is Other and the Other subject
	 * record exists with an id. It is public, but it relies on the workbook fields that generate
	 * sets.
	 */
	public void addAllSchoolSubjectsToHiddenSheet() {

		List<ExamBoardMaster> examBoardList = examBoardService.findAll();

		// Fetched once and reused for the combined list and for every board's list.
		Subject otherSubject = educationHistoryService.findOtherSubject();
		// Called with a null board id and false, unlike the per-board calls below; the result
		// fills the all-subjects row.
		List<Subject> allSubjects = educationHistoryService.findAllSubjectsForEducationHistory(null, false, null);

		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		// The all-subjects row takes the bare suffix that every per-board name ends with.
		String rangeName = "_examboards";
		namedRow.setNameName(rangeName);
		if (!CollectionUtils.isEmpty(allSubjects)) {

			XSSFCell lastCell = null;
			Boolean otherSubjectExists = Boolean.FALSE;
			for (int i = 0; i < allSubjects.size(); i++) {

				Subject singleSubject = allSubjects.get(i);

				String stateForhideenSheet = singleSubject.getValue();
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(stateForhideenSheet);
				// equals is called on getCode, so every returned subject must carry a non-null
				// code.
				if (singleSubject.getCode().equals("Other")) {
					otherSubjectExists = true;
				}
			}
			// Example: four subjects and none with code Other, so Other goes into index 4 (column
			// E) and the range becomes A to E. If Other is already in the list, it is not added a
			// second time.
			if (otherSubjectExists.equals(Boolean.FALSE) && otherSubject != null && otherSubject.getId() != null) {
				String stateForhideenSheet = otherSubject.getValue();
				lastCell = hiddenSheetRow.createCell(allSubjects.size());
				lastCell.setCellValue(stateForhideenSheet);
			}
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));

			hiddenSheetRowCount++;
		}

		// subjects of specific examboard
		for (ExamBoardMaster examBoard : examBoardList) {

			boolean examBoardOther = Boolean.FALSE;

			if (examBoard.getValue().equals("Others")) // the "Others" exam board is matched by its display value
			{
				examBoardOther = true;
			}

			// The flag is true only for the board whose display value is exactly Others, which
			// lets the service treat that board differently.
			List<Subject> subjects = educationHistoryService.findAllSubjectsForEducationHistory(examBoard.getId(), examBoardOther,null);

			hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			namedRow = xssfWorkBook.createName();
			// Example: a board value of "State Board" yields State_Board_examboards. Board values
			// must stay distinct after replacement, because POI rejects a name that already exists
			// in the workbook.
			rangeName = examBoard.getValue() + "_examboards";
			rangeName = specialCharacterReplacement(rangeName);
			namedRow.setNameName(rangeName);
			// A null list and an empty list are handled the same way and both go to the else
			// branch.
			if (subjects != null && !subjects.isEmpty()) {

				XSSFCell lastCell = null;
				Boolean otherSubjectExists = Boolean.FALSE;
				for (int i = 0; i < subjects.size(); i++) {

					Subject subject = subjects.get(i);

					String stateForhideenSheet = subject.getValue();
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(stateForhideenSheet);
					// checking whether other subject present in list
					if (subject.getCode().equals("Other")) {
						otherSubjectExists = true;
					}
				}

				// Same append rule as the all-subjects row: the fallback subject goes in the first
				// cell after the board's own subjects.
				if (otherSubjectExists.equals(Boolean.FALSE) && otherSubject != null && otherSubject.getId() != null) {

					String stateForhideenSheet = otherSubject.getValue();
					lastCell = hiddenSheetRow.createCell(subjects.size());
					lastCell.setCellValue(stateForhideenSheet);
				}
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));

				hiddenSheetRowCount++;
			} else {
				// A board with no subjects still gets a one-cell list holding only Other, with a
				// range from A to A. If there is no Other subject either, the name has no formula
				// and the counter is not advanced, so the next board reuses this row index.
				if (otherSubject != null && otherSubject.getId() != null) {
					XSSFCell lastCell = null;
					String stateForhideenSheet = otherSubject.getValue();
					lastCell = hiddenSheetRow.createCell(0);
					lastCell.setCellValue(stateForhideenSheet);
					namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())
							+ "$" + (hiddenSheetRowCount + 1));

					hiddenSheetRowCount++;
				}
			}

		}
	}

	/**
	 * Blood groups come from the BloodGroup enum's own list rather than from a service, and they
	 * are written by code value under blood_group.
	 */
	private void addAllBloodGroupToHiddenSheet() {

		List<BloodGroup> bloodGroupList = BloodGroup.getBloodGroups();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_BLOOD_GROUP);
		if (!CollectionUtils.isEmpty(bloodGroupList)) {

			XSSFCell lastCell = null;
			for(int i=0;i<bloodGroupList.size();i++){

				BloodGroup bloodGroup = bloodGroupList.get(i);

				String valueForHideenSheet = bloodGroup.getCodeValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}

			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));

			hiddenSheetRowCount++;
		}
	}

	/**
	 * Lists income slab labels under income_slabs for the Family income column.
	 */
	private void addAllIncomeSlabsToHiddenSheet() {

		List<IncomeSlabs> incomeSlabList = incomeSlabService.findAll();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_INCOME_SLABS);
		if (!CollectionUtils.isEmpty(incomeSlabList)) {

			XSSFCell lastCell = null;
			for(int i=0;i<incomeSlabList.size();i++){

				IncomeSlabs incomeSlabs = incomeSlabList.get(i);

				String valueForHideenSheet = incomeSlabs.getIncomeSlab();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}

			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));

			hiddenSheetRowCount++;
		}
	}

	/**
	 * Lists nationality values under nationalities for the Nationality column.
	 */
	private void addAllNationalitiesToHiddenSheet() {

		List<Nationality> nationlities = nationalityService.findAll();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_NATIONALITY);
		if (!CollectionUtils.isEmpty(nationlities)) {

			XSSFCell lastCell = null;
			for(int i=0;i<nationlities.size();i++){

				Nationality nationality = nationlities.get(i);

				String valueForHideenSheet = nationality.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}

			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));

			hiddenSheetRowCount++;
		}
	}

	/**
	 * Lists the YesNoEnum code values under yes_no_dropdown. Three columns use this list: South
	 * African student, father employed and mother employed. The data rows write the literal text
	 * Yes or No into those columns.
	 */
	private void addAllYesNoDropdownToHiddenSheet() {

		List<YesNoEnum> yesNoEnumList = YesNoEnum.getyesNoEnums();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_YES_NO_DROPDOWN);
		if (!CollectionUtils.isEmpty(yesNoEnumList)) {

			XSSFCell lastCell = null;
			for(int i=0;i<yesNoEnumList.size();i++){

				YesNoEnum yesNoEnum = yesNoEnumList.get(i);

				String valueForHideenSheet = yesNoEnum.getCodeValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}

			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));

			hiddenSheetRowCount++;
		}
	}

	/**
	 * Lists faculty users for the requested academy locations as "code / print name" under the
	 * employee name constant, spelled as declared. The Father and Mother Employee Name columns use
	 * this list, and the data rows build their cells in the same format.
	 */
	private void addAllEmployeeToHiddenSheet(List<Long> academyLocationIds) {

		// Guava's ImmutableSet.copyOf throws NullPointerException for a null list or a null
		// element and drops duplicate ids, so the request must supply a non-null list without
		// nulls.
		Set<Long> academyLocationIdSet = ImmutableSet.copyOf(academyLocationIds);
		List<UserAcademyLocationRoles> userAcademyLocationRoles = userAcademyLocationRoleService.findCoreERPFacultyUsers(null,
				5,
				academyLocationIdSet);

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_EMPLOYEE_NAME);
		if (!CollectionUtils.isEmpty(userAcademyLocationRoles)) {

			XSSFCell lastCell = null;
			for(int i=0;i<userAcademyLocationRoles.size();i++){

				UserAcademyLocationRoles userAcademyLocationRole = userAcademyLocationRoles.get(i);
				// Each returned role must reach a user through its academy location link; a
				// missing link fails here.
				User user = userAcademyLocationRole.getUserAcademyLocation().getUser();

				// When the print name is empty, it is built from the non-empty first, middle and
				// last names joined by single spaces and then trimmed. First "A", no middle and
				// last "B" give "A B"; only a middle name "K" gives " K", which trims to "K".
				if(StringUtils.isEmpty(user.getPrintName())){
					String printName="";
					if(StringUtils.isNotEmpty(user.getFirstName())){
						printName = printName + user.getFirstName();
					}
					if(StringUtils.isNotEmpty(user.getMiddleName())){
						printName = printName +" "+ user.getMiddleName();
					}
					if(StringUtils.isNotEmpty(user.getLastName())){
						printName = printName +" "+ user.getLastName();
					}
					// The built name is written back onto the User object the service returned,
					// and the cell text below reads it from there.
					user.setPrintName(printName.trim());
				}
				// Example: code E12 with print name "A B" gives "E12 / A B". Java string
				// concatenation renders a null code as the text null.
				String valueForHideenSheet = user.getCode()+" / "+user.getPrintName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}

			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));

			hiddenSheetRowCount++;
		}
	}

	/**
	 * Lists address type names for the PERSON category, with the id as passed, under address_type
	 * for the Address Type column.
	 */
	private void addAllAddressTypeToHiddenSheet() {

		List<AddressType> addressTypes = addressTypeService.findAddressTypeByCategoryAndId("PERSON", 5L);

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_ADDRESS_TYPE);
		if (!CollectionUtils.isEmpty(addressTypes)) {

			XSSFCell lastCell = null;
			for(int i=0;i<addressTypes.size();i++){

				AddressType addressType = addressTypes.get(i);

				String valueForHideenSheet = addressType.getAddressTypeName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}

			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));

			hiddenSheetRowCount++;
		}
	}

	/**
	 * Turns free text into a fragment that can be used in a workbook name. The first pass replaces
	 * each listed character literally. The regex then also catches backslash, braces and any
	 * whitespace, such as tabs, that the array lacks. Example: "St. Kitts & Nevis_states" becomes
	 * St__Kitts___Nevis_states, because underscores are not collapsed. Characters outside both
	 * sets, such as accented letters, pass through unchanged.
	 */
	private String specialCharacterReplacement(String string) {
		String test = string;
		for (String characterToReplace : charactersToReplace) {
			test = test.replace(characterToReplace, "_");
		}
		test = test.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
		return test;
	}

	/**
	 * Lists country names under countries for the Country column. The state and city fillers build
	 * their range names from these same names. Unlike the other fillers, this method advances the
	 * counter even when the list is empty, so an empty list leaves a blank row.
	 */
	public void addAllCountriesToHiddenSheet() {

		List<Country> countries = countryService.findAll();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_COUNTRY);
		if (!CollectionUtils.isEmpty(countries)) {

			XSSFCell lastCell = null;
			for (int i = 0; i < countries.size(); i++) {

				Country country = countries.get(i);

				String countryForhideenSheet = country.getCountryName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(countryForhideenSheet);
			}

			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));
		}

		hiddenSheetRowCount++;
	}

	/**
	 * Writes one hidden row per country with its parent regions, named after the country plus
	 * _states once special characters are replaced; for example, "New Zealand" becomes
	 * New_Zealand_states. A country with no regions gets a name without a formula, and the counter
	 * is not advanced. The Country region column reads the country cell to its left to pick one of
	 * these names.
	 */
	public void addAllStatesToHiddenSheet() {
		List<Country> countries = countryService.findAll();
		// states of specific country
		for (Country country : countries) {
			// The region list is later iterated with a null check, so a null result is tolerated
			// here.
			List<CountryRegion> countryRegions = countryRegionService.findAllParentCountryRegions(country.getId(),null);
			XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedRow = xssfWorkBook.createName();
			String rangeName = country.getCountryName() + "_states";
			rangeName = specialCharacterReplacement(rangeName);
			namedRow.setNameName(rangeName);
			if (countryRegions != null && !countryRegions.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < countryRegions.size(); i++) {
					CountryRegion countryRegion = countryRegions.get(i);
					String stateForhideenSheet = countryRegion.getCountryRegionName();
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(stateForhideenSheet);
				}

				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Writes one hidden row per country region, listing its cities. The name is the country name,
	 * the region name and _cities concatenated with no separator and then passed through the
	 * replacement, so "India" and "Tamil Nadu" give IndiaTamil_Nadu_cities. Countries and regions
	 * are queried again instead of reusing the state filler's results, so both methods must see
	 * the same data for the names to match.
	 */
	public void addAllCitiesToHiddenSheet() {

		List<Country> countries = countryService.findAll();
		// states of specific country
		for (Country country : countries) {
			List<CountryRegion> countryRegions = countryRegionService.findAllParentCountryRegions(country.getId(),null);
			// cities of specific state

			for (CountryRegion countryRegion : countryRegions) {
				List<City> cities = cityService.findCitiesByCountryRegion(countryRegion.getId(), null,null);
				XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name namedRow = xssfWorkBook.createName();
				String rangeName = country.getCountryName() + countryRegion.getCountryRegionName() + "_cities";
				rangeName = specialCharacterReplacement(rangeName);
				namedRow.setNameName(rangeName);
				if (cities != null && !cities.isEmpty()) {
					XSSFCell lastCell = null;
					for (int i = 0; i < cities.size(); i++) {
						City city = cities.get(i);

						String cityForhideenSheet = city.getCityName();
						lastCell = hiddenSheetRow.createCell(i);
						lastCell.setCellValue(cityForhideenSheet);
					}

					namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

					hiddenSheetRowCount++;
				}
			}
		}
	}

	/**
	 * Entry point that builds the whole template for the given request and label set. It runs each
	 * step in the order that the shared fields require and returns the value of the inherited
	 * generateExcelFile. It is synchronized because the workbook, sheets, counter and label fields
	 * are instance state.
	 */
	public synchronized String generate(WSEnquiryUpdateModel enquiryUpdateModel,Boolean isSchool) {

		// A fresh workbook each call. Creating EntrySheet first and hiddenDataSheet second fixes
		// their indexes at 0 and 1, which the final hide call relies on; the hidden sheet's name
		// matches the formula prefix.
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// Reset so that this call's named ranges start at the first hidden row.
		hiddenSheetRowCount = 0;

		// Each filler appends below the rows used by the ones before it, so changing this order
		// moves rows on the hidden sheet but keeps each name pointing at its own row.
		addAllReservationCategoryToHiddenSheet();
		addAllSalutationToHiddenSheet();
		addAllCountryCodeToHiddenSheet();
		addAllGenderToHiddenSheet();
		addAllCurrentGradeToHiddenSheet();
		addAllExamBoardToHiddenSheet();
		addAllSchoolSubjectsToHiddenSheet();
		addAllBloodGroupToHiddenSheet();
		addAllIncomeSlabsToHiddenSheet();
		addAllNationalitiesToHiddenSheet();
		addAllYesNoDropdownToHiddenSheet();
		// The request's academy location ids decide which employees appear in the employee-name
		// list.
		addAllEmployeeToHiddenSheet(enquiryUpdateModel.getAcademyLocationIds());
		addAllAddressTypeToHiddenSheet();
		addAllCountriesToHiddenSheet();
		addAllStatesToHiddenSheet();
		addAllCitiesToHiddenSheet();

		//Title row
		XSSFRow headerRow = xssfEntrySheet.createRow(0);

		// Two lookups for the same loader code and isSchool flag. One maps each label to its
		// LoaderHeader, which carries the mandatory and visibility flags; the other maps each code
		// to the label text used as the column heading.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
		Map<String,String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);

		// Every label field is reassigned here, and each label is both the heading text and the
		// key into the first map.
		SNO_HEADER = loaderCodeLabelMap.get("SNO_HEADER");
		ENQUIRY_ID_HEADER = loaderCodeLabelMap.get("ENQUIRY_ID_HEADER");
		ENQUIRY_REGISTERED_BY_HEADER = loaderCodeLabelMap.get("ENQUIRY_REGISTERED_BY_HEADER");
		CATEGORY_HEADER = loaderCodeLabelMap.get("CATEGORY_HEADER");
		SALUTATION_HEADER= loaderCodeLabelMap.get("SALUTATION_HEADER");
		STUDENT_FIRST_NAME_HEADER = loaderCodeLabelMap.get("STUDENT_FIRST_NAME_HEADER");
		STUDENT_MIDDLE_NAME_HEADER = loaderCodeLabelMap.get("STUDENT_MIDDLE_NAME_HEADER");
		STUDENT_LAST_NAME_HEADER= loaderCodeLabelMap.get("STUDENT_LAST_NAME_HEADER");
		STUDENT_FIRST_NAME_OTHER_LANGUAGE_HEADER= loaderCodeLabelMap.get("STUDENT_FIRST_NAME_OTHER_LANGUAGE_HEADER");
		STUDENT_MIDDLE_NAME_OTHER_LANGUAGE_HEADER= loaderCodeLabelMap.get("STUDENT_MIDDLE_NAME_OTHER_LANGUAGE_HEADER");
		STUDENT_LAST_NAME_OTHER_LANGUAGE_HEADER= loaderCodeLabelMap.get("STUDENT_LAST_NAME_OTHER_LANGUAGE_HEADER");
		EMAIL_ADDRESS_HEADER= loaderCodeLabelMap.get("EMAIL_ADDRESS_HEADER");
		COUNTRY_CODE_HEADER= loaderCodeLabelMap.get("COUNTRY_CODE_HEADER");
		MOBILE_NO_HEADER= loaderCodeLabelMap.get("MOBILE_NO_HEADER");
		ALTERNATE_COUNTRY_CODE_HEADER= loaderCodeLabelMap.get("ALTERNATE_COUNTRY_CODE_HEADER");
		ALTERNATE_MOBILE_NO_HEADER= loaderCodeLabelMap.get("ALTERNATE_MOBILE_NO_HEADER");
		DOB_OF_STUDENT_HEADER= loaderCodeLabelMap.get("DOB_OF_STUDENT_HEADER");
		GENDER_HEADER= loaderCodeLabelMap.get("GENDER_HEADER");
		CURRENT_GRADE_HEADER= loaderCodeLabelMap.get("CURRENT_GRADE_HEADER");
		EXAM_BOARD_HEADER= loaderCodeLabelMap.get("EXAM_BOARD_HEADER");
		SCHOOL_SUBJECT_HEADER= loaderCodeLabelMap.get("SCHOOL_SUBJECT_HEADER");
		GRADE11_AVERAGE_HEADER= loaderCodeLabelMap.get("GRADE11_AVERAGE_HEADER");
		GRADE12_AVERAGE_HEADER= loaderCodeLabelMap.get("GRADE12_AVERAGE_HEADER");
		BLOOD_GROUP_HEADER= loaderCodeLabelMap.get("BLOOD_GROUP_HEADER");
		FAMILY_INCOME_HEADER= loaderCodeLabelMap.get("FAMILY_INCOME_HEADER");
		NATIONALITY_HEADER= loaderCodeLabelMap.get("NATIONALITY_HEADER");
		ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER= loaderCodeLabelMap.get("ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER");
		NATIONAL_ID_HEADER= loaderCodeLabelMap.get("NATIONAL_ID_HEADER");
		IS_FATHER_EMPLOYEE_OF_ORGANIZATION_HEADER= loaderCodeLabelMap.get("IS_FATHER_EMPLOYEE_OF_ORGANIZATION_HEADER");
		FATHER_EMPLOYEE_NAME_HEADER= loaderCodeLabelMap.get("FATHER_EMPLOYEE_NAME_HEADER");
		FATHER_SALUTATION_HEADER= loaderCodeLabelMap.get("FATHER_SALUTATION_HEADER");
		FATHER_FIRST_NAME_HEADER= loaderCodeLabelMap.get("FATHER_FIRST_NAME_HEADER");
		FATHER_MIDDLE_NAME_HEADER= loaderCodeLabelMap.get("FATHER_MIDDLE_NAME_HEADER");
		FATHER_LAST_NAME_HEADER= loaderCodeLabelMap.get("FATHER_LAST_NAME_HEADER");
		IS_MOTHER_EMPLOYEE_OF_ORGANIZATION_HEADER= loaderCodeLabelMap.get("IS_MOTHER_EMPLOYEE_OF_ORGANIZATION_HEADER");
		MOTHER_EMPLOYEE_NAME_HEADER= loaderCodeLabelMap.get("MOTHER_EMPLOYEE_NAME_HEADER");
		MOTHER_SALUTATION_HEADER = loaderCodeLabelMap.get("MOTHER_SALUTATION_HEADER");
		MOTHER_FIRST_NAME_HEADER= loaderCodeLabelMap.get("MOTHER_FIRST_NAME_HEADER");
		MOTHER_MIDDLE_NAME_HEADER= loaderCodeLabelMap.get("MOTHER_MIDDLE_NAME_HEADER");
		MOTHER_LAST_NAME_HEADER= loaderCodeLabelMap.get("MOTHER_LAST_NAME_HEADER");
		ADDRESS_TYPE_HEADER= loaderCodeLabelMap.get("ADDRESS_TYPE_HEADER");
		ADDRESS_HEADER= loaderCodeLabelMap.get("ADDRESS_HEADER");
		COUNTRY_HEADER= loaderCodeLabelMap.get("COUNTRY_HEADER");
		COUNTRY_REGION_HEADER= loaderCodeLabelMap.get("COUNTRY_REGION_HEADER");
		CITY_HEADER= loaderCodeLabelMap.get("CITY_HEADER");
		PINCODE_HEADER= loaderCodeLabelMap.get("PINCODE_HEADER");
		PHONE_COUNTRY_CODE_HEADER = loaderCodeLabelMap.get("PHONE_COUNTRY_CODE_HEADER");
		PHONE_AREA_CODE_HEADER= loaderCodeLabelMap.get("PHONE_AREA_CODE_HEADER");
		PHONE_NO_HEADER= loaderCodeLabelMap.get("PHONE_NO_HEADER");
		MOBILE_COUNTRY_CODE_HEADER = loaderCodeLabelMap.get("MOBILE_COUNTRY_CODE_HEADER");
		ADDRESS_MOBILE_NO_HEADER= loaderCodeLabelMap.get("ADDRESS_MOBILE_NO_HEADER");
		PRIMARY_EMAIL_HEADER= loaderCodeLabelMap.get("PRIMARY_EMAIL_HEADER");
		SECONDARY_EMAIL_HEADER= loaderCodeLabelMap.get("SECONDARY_EMAIL_HEADER");


		// The array order is the column order: SNo lands in column A, Exam Board sits directly
		// before School Subject, and Country, Country region and City are adjacent. The relative
		// INDIRECT formulas below depend on these adjacencies.
		String[] headerArray = { SNO_HEADER, ENQUIRY_ID_HEADER, ENQUIRY_REGISTERED_BY_HEADER, CATEGORY_HEADER, SALUTATION_HEADER, STUDENT_FIRST_NAME_HEADER,
				STUDENT_MIDDLE_NAME_HEADER, STUDENT_LAST_NAME_HEADER, STUDENT_FIRST_NAME_OTHER_LANGUAGE_HEADER, STUDENT_MIDDLE_NAME_OTHER_LANGUAGE_HEADER,
				STUDENT_LAST_NAME_OTHER_LANGUAGE_HEADER, EMAIL_ADDRESS_HEADER, COUNTRY_CODE_HEADER, MOBILE_NO_HEADER, ALTERNATE_COUNTRY_CODE_HEADER,
				ALTERNATE_MOBILE_NO_HEADER, DOB_OF_STUDENT_HEADER, GENDER_HEADER, CURRENT_GRADE_HEADER, EXAM_BOARD_HEADER, SCHOOL_SUBJECT_HEADER, GRADE11_AVERAGE_HEADER,
				GRADE12_AVERAGE_HEADER, BLOOD_GROUP_HEADER, FAMILY_INCOME_HEADER, NATIONALITY_HEADER, ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER, NATIONAL_ID_HEADER,
				IS_FATHER_EMPLOYEE_OF_ORGANIZATION_HEADER, FATHER_EMPLOYEE_NAME_HEADER, FATHER_SALUTATION_HEADER, FATHER_FIRST_NAME_HEADER, FATHER_MIDDLE_NAME_HEADER,
				FATHER_LAST_NAME_HEADER, IS_MOTHER_EMPLOYEE_OF_ORGANIZATION_HEADER, MOTHER_EMPLOYEE_NAME_HEADER, MOTHER_SALUTATION_HEADER, MOTHER_FIRST_NAME_HEADER,
				MOTHER_MIDDLE_NAME_HEADER, MOTHER_LAST_NAME_HEADER, ADDRESS_TYPE_HEADER, ADDRESS_HEADER, COUNTRY_HEADER, COUNTRY_REGION_HEADER, CITY_HEADER, PINCODE_HEADER,
				PHONE_COUNTRY_CODE_HEADER, PHONE_AREA_CODE_HEADER, PHONE_NO_HEADER, MOBILE_COUNTRY_CODE_HEADER, ADDRESS_MOBILE_NO_HEADER, PRIMARY_EMAIL_HEADER, SECONDARY_EMAIL_HEADER };

		// Style Related Variables
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

		// Taller header row, so wrapped labels fit.
		headerRow.setHeightInPoints(31f);
		xssfEntrySheet.setDefaultColumnWidth(13);

		// Header Style
		XSSFFont headerFont = xssfWorkBook.createFont();
		// Font for mandatory headers, white bold on the coral fill.
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		// Font for optional headers, black bold on the white fill.
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		// For Data Validation
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		// i is the next header column; firstRow 1 skips the header row, and validations cover
		// zero-based rows 1 through 65536.
		int i = 0;
		int firstRow = 1;
		int lastRow = 65536;

		for (String headers : headerArray) {

			// Only the optional branch null-checks loaderHeader; the mandatory test dereferences
			// the map entry directly, so every label must be present in the label map.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			// i is incremented here, so i - 1 is this column from now on; for the first header,
			// the cell goes to column 0 and i becomes 1.
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// Mandatory columns get a new style with a coral fine-dot fill, centred wrapped text,
			// a double top border and a thin bottom border.
			if (loaderHeaderLabelMap.get(headers).getIsMandatory().equals(Boolean.TRUE)) {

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

			} else {
				// Optional columns get the same layout with a white fill and the black font.
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerNonMandatoryFont);
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				cell.setCellStyle(xssfCellStyle);

				// Only optional columns can be hidden; a mandatory column stays visible whatever
				// its isVisible flag says.
				if( (loaderHeader != null)&&(!loaderHeader.getIsVisible())) {
					xssfEntrySheet.setColumnHidden(i-1,true);
				}
			}

			// Each branch adds a list validation over this column from row 1 to 65536 that points
			// at a workbook name. Labels are compared with equals, so if two labels were
			// identical, only the first matching branch would apply.
			if (CATEGORY_HEADER.equals(headers)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_RESERVATION_CATEGORY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (SALUTATION_HEADER.equals(headers)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_SALUTATION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (COUNTRY_CODE_HEADER.equals(headers)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_COUNTRY_CODE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (ALTERNATE_COUNTRY_CODE_HEADER.equals(headers)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_COUNTRY_CODE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (GENDER_HEADER.equals(headers)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_GENDER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (CURRENT_GRADE_HEADER.equals(headers)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_CURRENT_GRADE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (EXAM_BOARD_HEADER.equals(headers)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_EXAM_BOARD);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (SCHOOL_SUBJECT_HEADER.equals(headers)) {

				// RC[-1] is an R1C1 reference to the cell one column to the left in the same row,
				// which is the Exam Board column. Together with the _examboards suffix it picks
				// the subject list for the chosen board; the inherited createValidation builds the
				// final formula text.
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_examboards\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (BLOOD_GROUP_HEADER.equals(headers)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_BLOOD_GROUP);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (FAMILY_INCOME_HEADER.equals(headers)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_INCOME_SLABS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (NATIONALITY_HEADER.equals(headers)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_NATIONALITY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER.equals(headers)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_YES_NO_DROPDOWN);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (IS_FATHER_EMPLOYEE_OF_ORGANIZATION_HEADER.equals(headers)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_YES_NO_DROPDOWN);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (FATHER_EMPLOYEE_NAME_HEADER.equals(headers)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_EMPLOYEE_NAME);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (FATHER_SALUTATION_HEADER.equals(headers)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_SALUTATION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (IS_MOTHER_EMPLOYEE_OF_ORGANIZATION_HEADER.equals(headers)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_YES_NO_DROPDOWN);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (MOTHER_EMPLOYEE_NAME_HEADER.equals(headers)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_EMPLOYEE_NAME);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (MOTHER_SALUTATION_HEADER.equals(headers)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_SALUTATION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (ADDRESS_TYPE_HEADER.equals(headers)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_ADDRESS_TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (COUNTRY_HEADER.equals(headers)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_COUNTRY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (COUNTRY_REGION_HEADER.equals(headers)) {

				// Same pattern with the _states suffix; the cell one column to the left is the
				// Country column.
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_states\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (CITY_HEADER.equals(headers)) {

				// Two columns to the left is Country and one to the left is Country region. They
				// are followed by _cities, matching the way addAllCitiesToHiddenSheet joins the
				// country and region names without a separator.
				String valid = createValidation("INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_cities\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (PHONE_COUNTRY_CODE_HEADER.equals(headers)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_COUNTRY_CODE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (MOBILE_COUNTRY_CODE_HEADER.equals(headers)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_COUNTRY_CODE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

		}
		// Added to show user what is the correct cell format and which cells need not be changed.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		// Light turquoise least-dots style with a small font, applied only to the SNo, Enquiry ID
		// and registered-by cells to mark values that users should leave unchanged.
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		xssfCell.setFont(cellFont);

		int j = 1;
		// The same criteria are queried twice, with the flag false and then true, giving records
		// without and with address data.
		List<EnquiryStudentDetailsUpdateModel> enquiryStudentDetailsWithoutAddress = enquiryStudentDetailsService.findOpenStudentDetailsByCriteria(enquiryUpdateModel,Boolean.FALSE);
		List<EnquiryStudentDetailsUpdateModel> enquiryStudentDetailsWithAddress = enquiryStudentDetailsService.findOpenStudentDetailsByCriteria(enquiryUpdateModel,Boolean.TRUE);
		// Keyed by record id, so an enquiry returned by both queries is written only once.
		Map<Long, EnquiryStudentDetailsUpdateModel> uniqueRecords = new HashMap<>();

		// Add the entries without address first
		if (CollectionUtils.isNotEmpty(enquiryStudentDetailsWithoutAddress)) {
			for (EnquiryStudentDetailsUpdateModel withoutAddressEntry : enquiryStudentDetailsWithoutAddress) {
				uniqueRecords.put(withoutAddressEntry.getId(), withoutAddressEntry);
			}
		}

		// Entries with address replace entries with the same id
		if (CollectionUtils.isNotEmpty(enquiryStudentDetailsWithAddress)) {
			// put replaces an existing entry, so the with-address version wins; for example, if id
			// 7 appears in both lists, its address row is kept. Within one list, the last entry
			// with a given id wins.
			for (EnquiryStudentDetailsUpdateModel withAddressEntry : enquiryStudentDetailsWithAddress) {
				uniqueRecords.put(withAddressEntry.getId(), withAddressEntry);
			}
		}

		// Convert the uniqueRecords map back to a list
		List<EnquiryStudentDetailsUpdateModel> enquiryStudentDetailsUpdateModel = new ArrayList<>(uniqueRecords.values());
		if (CollectionUtils.isNotEmpty(enquiryStudentDetailsUpdateModel)) {
			// Serial NO
			Integer count = 0;
			for (EnquiryStudentDetailsUpdateModel enquiryStudentDetails : enquiryStudentDetailsUpdateModel) {
				count++;
				XSSFRow studentROW = xssfEntrySheet.createRow(j++);
				int k = 0;
				// k walks the same headerArray, so each value lands under its heading; a cell is
				// created for every column, including those left blank.
				for (String columns : headerArray) {
					XSSFCell cell = studentROW.createCell(k++);
					// Labels are matched case-insensitively here, and the first matching branch
					// wins.
					if (columns.equalsIgnoreCase(SNO_HEADER)) {
						cell.setCellValue(count);
						cell.setCellStyle(xssfCell);
					}  else if (columns.equalsIgnoreCase(ENQUIRY_ID_HEADER)) {
						cell.setCellValue(enquiryStudentDetails.getEnquiryCode());
						cell.setCellStyle(xssfCell);
					}  else if (columns.equalsIgnoreCase(ENQUIRY_REGISTERED_BY_HEADER)) {
						// Written only when both the registered-by value and its code value are
						// present, but the grey style is applied in either case.
						if (enquiryStudentDetails.getEnquiryRegisteredBy() != null && enquiryStudentDetails.getEnquiryRegisteredBy().getCodeValue() != null)
							cell.setCellValue(enquiryStudentDetails.getEnquiryRegisteredBy().getCodeValue());
						cell.setCellStyle(xssfCell);
					} else if (columns.equalsIgnoreCase(CATEGORY_HEADER)) {
						if (enquiryStudentDetails.getReservationCategory() != null)
							cell.setCellValue(enquiryStudentDetails.getReservationCategory());
					} else if (columns.equalsIgnoreCase(SALUTATION_HEADER)) {
						if (enquiryStudentDetails.getSalutation() != null)
							cell.setCellValue(enquiryStudentDetails.getSalutation());
					} else if (columns.equalsIgnoreCase(STUDENT_FIRST_NAME_HEADER)) {
						if (enquiryStudentDetails.getStudentFirstName() != null)
							cell.setCellValue(enquiryStudentDetails.getStudentFirstName());
					} else if (columns.equalsIgnoreCase(STUDENT_MIDDLE_NAME_HEADER)) {
						if (enquiryStudentDetails.getStudentMiddleName() != null)
							cell.setCellValue(enquiryStudentDetails.getStudentMiddleName());
					} else if (columns.equalsIgnoreCase(STUDENT_LAST_NAME_HEADER)) {
						if (enquiryStudentDetails.getStudentLastName() != null)
							cell.setCellValue(enquiryStudentDetails.getStudentLastName());
					}
					else if (columns.equalsIgnoreCase(STUDENT_FIRST_NAME_OTHER_LANGUAGE_HEADER)) {
						if (enquiryStudentDetails.getStudentFirstNameOtherLanguage() != null)
							cell.setCellValue(enquiryStudentDetails.getStudentFirstNameOtherLanguage());
					} else if (columns.equalsIgnoreCase(STUDENT_MIDDLE_NAME_OTHER_LANGUAGE_HEADER)) {
						if (enquiryStudentDetails.getStudentMiddleNameOtherLanguage() != null)
							cell.setCellValue(enquiryStudentDetails.getStudentMiddleNameOtherLanguage());
					} else if (columns.equalsIgnoreCase(STUDENT_LAST_NAME_OTHER_LANGUAGE_HEADER)) {
						if (enquiryStudentDetails.getStudentLastNameOtherLanguage() != null)
							cell.setCellValue(enquiryStudentDetails.getStudentLastNameOtherLanguage());
					}else if (columns.equalsIgnoreCase(EMAIL_ADDRESS_HEADER)) {
						if (enquiryStudentDetails.getEmailId() != null)
							cell.setCellValue(enquiryStudentDetails.getEmailId());
					} else if (columns.equalsIgnoreCase(COUNTRY_CODE_HEADER)) {
						if (enquiryStudentDetails.getMobileCountryCode() != null)
							cell.setCellValue(enquiryStudentDetails.getMobileCountryCode());
					} else if (columns.equalsIgnoreCase(MOBILE_NO_HEADER)) {
						if (enquiryStudentDetails.getMobileNumber() != null)
							cell.setCellValue(enquiryStudentDetails.getMobileNumber());
					} else if (columns.equalsIgnoreCase(ALTERNATE_COUNTRY_CODE_HEADER)) {
						if (enquiryStudentDetails.getAlternateMobileCountryCode() != null)
							cell.setCellValue(enquiryStudentDetails.getAlternateMobileCountryCode());
					} else if (columns.equalsIgnoreCase(ALTERNATE_MOBILE_NO_HEADER)) {
						if (enquiryStudentDetails.getAlternateMobileNo() != null)
							cell.setCellValue(enquiryStudentDetails.getAlternateMobileNo());
					} else if (columns.equalsIgnoreCase(DOB_OF_STUDENT_HEADER)) {
						// The date of birth is written as formatted text, not as an Excel date
						// value.
						if (enquiryStudentDetails.getStudentDateOfBirth() != null)
							cell.setCellValue(dateFormat.format(enquiryStudentDetails.getStudentDateOfBirth()));
					} else if (columns.equalsIgnoreCase(GENDER_HEADER)) {
						if (enquiryStudentDetails.getGenderCSM() != null)
							cell.setCellValue(enquiryStudentDetails.getGenderCSM());
					} else if (columns.equalsIgnoreCase(CURRENT_GRADE_HEADER)) {
						if (enquiryStudentDetails.getCurrentGrade() != null)
							cell.setCellValue(enquiryStudentDetails.getCurrentGrade());
					} else if (columns.equalsIgnoreCase(EXAM_BOARD_HEADER)) {
						if (enquiryStudentDetails.getExamBoard() != null)
							cell.setCellValue(enquiryStudentDetails.getExamBoard());
					} else if (columns.equalsIgnoreCase(GRADE11_AVERAGE_HEADER)) {
						if (enquiryStudentDetails.getGradeElevenAverage() != null)
							cell.setCellValue(enquiryStudentDetails.getGradeElevenAverage());
					} else if (columns.equalsIgnoreCase(GRADE12_AVERAGE_HEADER)) {
						if (enquiryStudentDetails.getGradeTwelveAverage() != null)
							cell.setCellValue(enquiryStudentDetails.getGradeTwelveAverage());
					} else if (columns.equalsIgnoreCase(BLOOD_GROUP_HEADER)) {
						if (enquiryStudentDetails.getBloodGroup() != null)
							cell.setCellValue(enquiryStudentDetails.getBloodGroup());
					} else if (columns.equalsIgnoreCase(FAMILY_INCOME_HEADER)) {
						if (enquiryStudentDetails.getIncomeSlabs() != null)
							cell.setCellValue(enquiryStudentDetails.getIncomeSlabs());
					} else if (columns.equalsIgnoreCase(NATIONALITY_HEADER)) {
						if (enquiryStudentDetails.getNationality() != null)
							cell.setCellValue(enquiryStudentDetails.getNationality());
					} else if (columns.equalsIgnoreCase(ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER)) {
						// A null flag and a false flag both produce No.
						if (enquiryStudentDetails.getIsLearnerSACitizen() != null
								&& enquiryStudentDetails.getIsLearnerSACitizen().equals(Boolean.TRUE))
							cell.setCellValue("Yes");
						else
							cell.setCellValue("No");
					} else if (columns.equalsIgnoreCase(NATIONAL_ID_HEADER)) {
						if (enquiryStudentDetails.getNationalId() != null)
							cell.setCellValue(enquiryStudentDetails.getNationalId());
					} else if (columns.equalsIgnoreCase(IS_FATHER_EMPLOYEE_OF_ORGANIZATION_HEADER)) {
						if (enquiryStudentDetails.getFatherEmployed() != null
								&& enquiryStudentDetails.getFatherEmployed().equals(Boolean.TRUE))
							cell.setCellValue("Yes");
						else
							cell.setCellValue("No");
					} else if (columns.equalsIgnoreCase(FATHER_EMPLOYEE_NAME_HEADER)) {
						// Filled only when the father's employee code exists. The print name is
						// rebuilt the same way as in addAllEmployeeToHiddenSheet, so the cell
						// matches the drop-down's "code / name" format.
						if (enquiryStudentDetails.getUserByFatherEmployeeIdCode() != null) {
							if(StringUtils.isEmpty(enquiryStudentDetails.getUserByFatherEmployeePrintName())){
							String printName = "";
							if(StringUtils.isNotEmpty(enquiryStudentDetails.getUserByFatherEmployeeFirstName())){
								printName = printName + enquiryStudentDetails.getUserByFatherEmployeeFirstName();
							}
							if(StringUtils.isNotEmpty(enquiryStudentDetails.getUserByFatherEmployeeMiddleName())){
								printName = printName +" "+ enquiryStudentDetails.getUserByFatherEmployeeMiddleName();
							}
							if(StringUtils.isNotEmpty(enquiryStudentDetails.getUserByFatherEmployeeLastName())){
								printName = printName +" "+ enquiryStudentDetails.getUserByFatherEmployeeLastName();
							}
								// Stored back on the model so that the next statement can read the
								// built name.
								enquiryStudentDetails.setUserByFatherEmployeePrintName(printName.trim());
					}
								cell.setCellValue(enquiryStudentDetails.getUserByFatherEmployeeIdCode() + " / " + enquiryStudentDetails.getUserByFatherEmployeePrintName());
						}
					} else if (columns.equalsIgnoreCase(FATHER_SALUTATION_HEADER)) {
						if (enquiryStudentDetails.getFatherSalutation() != null)
							cell.setCellValue(enquiryStudentDetails.getFatherSalutation());
					} else if (columns.equalsIgnoreCase(FATHER_FIRST_NAME_HEADER)) {
						if (enquiryStudentDetails.getFatherFirstName() != null)
							cell.setCellValue(enquiryStudentDetails.getFatherFirstName());
					} else if (columns.equalsIgnoreCase(FATHER_MIDDLE_NAME_HEADER)) {
						if (enquiryStudentDetails.getFatherMiddleName() != null)
							cell.setCellValue(enquiryStudentDetails.getFatherMiddleName());
					} else if (columns.equalsIgnoreCase(FATHER_LAST_NAME_HEADER)) {
						if (enquiryStudentDetails.getFatherLastName() != null)
							cell.setCellValue(enquiryStudentDetails.getFatherLastName());
					} else if (columns.equalsIgnoreCase(IS_MOTHER_EMPLOYEE_OF_ORGANIZATION_HEADER)) {
						if (enquiryStudentDetails.getMotherEmployed() != null
								&& enquiryStudentDetails.getMotherEmployed().equals(Boolean.TRUE))
							cell.setCellValue("Yes");
						else
							cell.setCellValue("No");
					} else if (columns.equalsIgnoreCase(MOTHER_EMPLOYEE_NAME_HEADER)) {
						// Same rule as the father column: filled only with an employee code, with
						// the print name rebuilt from its non-empty parts when it is missing.
						if (enquiryStudentDetails.getUserByMotherEmployeeIdCode() != null) {
							if(StringUtils.isEmpty(enquiryStudentDetails.getUserByMotherEmployeePrintName())){

							String printName = "";
							if(StringUtils.isNotEmpty(enquiryStudentDetails.getUserByMotherEmployeeFirstName())){
								printName = printName + enquiryStudentDetails.getUserByMotherEmployeeFirstName();
							}
							if(StringUtils.isNotEmpty(enquiryStudentDetails.getUserByMotherEmployeeMiddleName())){
								printName = printName +" "+ enquiryStudentDetails.getUserByMotherEmployeeMiddleName();
							}
							if(StringUtils.isNotEmpty(enquiryStudentDetails.getUserByMotherEmployeeLastName())){
								printName = printName +" "+ enquiryStudentDetails.getUserByMotherEmployeeLastName();
							}
							enquiryStudentDetails.setUserByMotherEmployeePrintName(printName.trim());
						}

							cell.setCellValue(enquiryStudentDetails.getUserByMotherEmployeeIdCode() + " / " + enquiryStudentDetails.getUserByMotherEmployeePrintName());
						}
					} else if (columns.equalsIgnoreCase(MOTHER_SALUTATION_HEADER)) {
						if (enquiryStudentDetails.getMotherSalutation() != null)
							cell.setCellValue(enquiryStudentDetails.getMotherSalutation());
					} else if (columns.equalsIgnoreCase(MOTHER_FIRST_NAME_HEADER)) {
						if (enquiryStudentDetails.getMotherFirstName() != null)
							cell.setCellValue(enquiryStudentDetails.getMotherFirstName());
					} else if (columns.equalsIgnoreCase(MOTHER_MIDDLE_NAME_HEADER)) {
						if (enquiryStudentDetails.getMotherMiddleName() != null)
							cell.setCellValue(enquiryStudentDetails.getMotherMiddleName());
					} else if (columns.equalsIgnoreCase(MOTHER_LAST_NAME_HEADER)) {
						if (enquiryStudentDetails.getMotherLastName() != null)
							cell.setCellValue(enquiryStudentDetails.getMotherLastName());
					} else if (columns.equalsIgnoreCase(ADDRESS_TYPE_HEADER)) {
						if (enquiryStudentDetails.getAddressType() != null)
							cell.setCellValue(enquiryStudentDetails.getAddressType());
					} else if (columns.equalsIgnoreCase(ADDRESS_HEADER)) {
						if (enquiryStudentDetails.getAddressText() != null)
							cell.setCellValue(enquiryStudentDetails.getAddressText());
					} else if (columns.equalsIgnoreCase(COUNTRY_HEADER)) {
						if (enquiryStudentDetails.getCountry() != null)
							cell.setCellValue(enquiryStudentDetails.getCountry());
					} else if (columns.equalsIgnoreCase(COUNTRY_REGION_HEADER)) {
						// The Country region cell is filled from the record's parent region, the
						// level that the _states lists hold.
						if (enquiryStudentDetails.getCountryRegionByParentRegionId() != null)
							cell.setCellValue(enquiryStudentDetails.getCountryRegionByParentRegionId());
					} else if (columns.equalsIgnoreCase(CITY_HEADER)) {
						if (enquiryStudentDetails.getCity() != null)
							cell.setCellValue(enquiryStudentDetails.getCity());
					} else if (columns.equalsIgnoreCase(PINCODE_HEADER)) {
						if (enquiryStudentDetails.getPincode() != null)
							cell.setCellValue(enquiryStudentDetails.getPincode());
					} else if (columns.equalsIgnoreCase(PHONE_COUNTRY_CODE_HEADER)) {
						if (enquiryStudentDetails.getPhoneCountryCode() != null)
							cell.setCellValue(enquiryStudentDetails.getPhoneCountryCode());
					} else if (columns.equalsIgnoreCase(PHONE_AREA_CODE_HEADER)) {
						if (enquiryStudentDetails.getPhoneAreaCode() != null)
							cell.setCellValue(enquiryStudentDetails.getPhoneAreaCode());
					} else if (columns.equalsIgnoreCase(PHONE_NO_HEADER)) {
						if (enquiryStudentDetails.getPhoneNo() != null)
							cell.setCellValue(enquiryStudentDetails.getPhoneNo());
					} else if (columns.equalsIgnoreCase(MOBILE_COUNTRY_CODE_HEADER)) {
						if (enquiryStudentDetails.getCellCountryCode() != null)
							cell.setCellValue(enquiryStudentDetails.getCellCountryCode());
					} else if (columns.equalsIgnoreCase(ADDRESS_MOBILE_NO_HEADER)) {
						// longValue makes this a numeric cell, unlike the text mobile numbers in
						// the student columns.
						if (enquiryStudentDetails.getCellNo() != null)
							cell.setCellValue(enquiryStudentDetails.getCellNo().longValue());
					} else if (columns.equalsIgnoreCase(PRIMARY_EMAIL_HEADER)) {
						if (enquiryStudentDetails.getPrimaryeEmailId() != null)
							cell.setCellValue(enquiryStudentDetails.getPrimaryeEmailId());
					} else if (columns.equalsIgnoreCase(SECONDARY_EMAIL_HEADER)) {
						if (enquiryStudentDetails.getAlternateEmailId() != null)
							cell.setCellValue(enquiryStudentDetails.getAlternateEmailId());
					}
				}
			}
		}
		// Index 1 is hiddenDataSheet. VERY_HIDDEN keeps it out of Excel's Unhide dialog, while
		// names and validations can still read from it.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// The finished workbook and the base name go to the inherited generateExcelFile, and its
		// string result is returned unchanged.
		return generateExcelFile("EnquiryStudentDetailsUpdateTemplate", xssfWorkBook);
	}

}

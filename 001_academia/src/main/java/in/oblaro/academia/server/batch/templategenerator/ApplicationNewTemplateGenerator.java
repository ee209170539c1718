/*
 * Builds an Excel workbook that serves as a data-entry template for applications at one academy
 * location. It has a visible EntrySheet of column headers and a very hidden sheet of lookup lists.
 * generate resets the shared workbook fields and the hiddenSheetRowCount counter, and lets the
 * common code utility fill its rows. The private add methods then each claim hidden rows from that
 * counter, write values across them and bind a workbook name to the cell range. The header loop
 * attaches list validations that refer to those names, some fixed and some built from neighbouring
 * cells, before the workbook goes to generateExcelFile.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ProgramGroupDetailsService;
import in.oblaro.academia.server.service.ProgramService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.DataFormat;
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

@SuppressWarnings({ "deprecation", "unstupported" })
@Component
public class ApplicationNewTemplateGenerator extends CommonLoaderTemplate {

	// Prefix of an absolute reference into the hidden sheet's column A; callers append the 1-based
	// row number and, for a range, ':$' plus the last column letter, '$' and the row again.
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	// Used twice: a lookup by an id set for the Brand Campus list, and a lookup by id for the text
	// that prefixes program, batch and seat type names.
	@Autowired
	private AcademyLocationService academyLocationService;

	// Supplies the program group, program, batch and seat type lists written into the hidden
	// sheet.
	@Autowired
	private ApplicationService applicationService;

	// Loads each program by id for the name and code used in batch and seat type names.
	@Autowired
	private ProgramService programService;

	// Given a row index, the hidden sheet and the workbook, writes the gender, country,
	// nationality, cell country code and salutation rows.
	@Autowired
	private CommonCodeImportUtility commoncodeImportUtility;

	// Consulted only to decide whether the Hostel Required column stays visible.
	@Autowired
	private ProgramGroupDetailsService programGroupDetailsService;

	// Header captions; generate puts them into headerEntry, and a column's index comes from its
	// position there, not from the order of these declarations.
	private static final String SNO_HEADER = "Sr. No.";
	private static final String BRAND_CAMPUS_HEADER = "Brand Campus";
	private static final String GRADE_HEADER = "Grade";
	private static final String INTAKE_HEADER = "Intake";
	private static final String SEAT_TYPE_HEADER = "Seat Type";
	private static final String APPLICANT_FIRST_NAME_HEADER = "Applicant First Name";
	private static final String APPLICANT_MIDDLE_NAME_HEADER = "Applicant Middle Name";
	private static final String APPLICANT_LAST_NAME_HEADER = "Applicant Last Name";
	private static final String PRINT_NAME_HEADER = "Print Name";
	private static final String GENDER_HEADER = "Gender";
	private static final String DOB_HEADER = "DOB";
	private static final String COUNTRY_HEADER = "Country";
	private static final String NATIONALITY_HEADER = "Nationality";
	private static final String TITLE_HEADER = "Title";
	private static final String HOSTEL_REQUIRED_HEADER = "Hostel Required";
	private static final String PARENT_FIRST_NAME_HEADER = "Parent/Guardian 1 First Name";
	private static final String PARENT_MIDDLE_NAME_HEADER = "Parent/Guardian 1 Middle Name";
	private static final String PARENT_LAST_NAME_HEADER = "Parent/Guardian 1 Last Name";
	private static final String COUNTRY_CODE_HEADER = "Country Code";
	private static final String MOBILE_NO_HEADER = "Parent/Guardian 1 Mobile No.";
	private static final String EMAIL_ID_HEADER = "Parent/Guardian 1 Email Address";
	private static final String APPLICANT_ALTERNATE_EMAIL_ID_HEADER = "Applicant Alternate Email Address";

	// Workbook names used as list-validation sources. AL_NAMES and HOSTEL_OPTIONS are bound to
	// hidden rows by this class; the others are only referenced by the header loop's list
	// constraints.
	private static final String GENDER = "gender";
	private static final String COUNTRY = "country";
	private static final String NATIONALITY = "nationality";
	private static final String CELL_COUNTRY_CODE = "CellCountryCode";
	private static final String AL_NAMES = "academylocations";
	private static final String SALUTATION = "salutationName";
	private static final String HOSTEL_OPTIONS = "hostel_options";

	// this counter maintains the row number
	// it will helpful to know the next row number which we are going to start write
	// in a hidden sheet
	int hiddenSheetRowCount = 0;

	// These fields and the row counter hold the state of a generate call. generate is synchronized
	// and replaces the workbook and sheets and resets the counter.
	private XSSFWorkbook xssfWorkBook = null;

	// Visible sheet at index 0 that receives the header row, column styles and validations.
	private XSSFSheet xssfEntrySheet = null;

	// Second sheet, index 1, which generate makes very hidden after filling; every named list
	// points into it.
	private XSSFSheet xhiddenDataSheet = null;

	// Excel number format pattern applied as the default style of the DOB column.
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	// Each of these is replaced by an underscore when location, program, batch or seat type text
	// is turned into a workbook name; the last two entries are the en dash and em dash.
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "\u2013", "\u2014" };

	private static final String UNDERSCORE = "_";

	// Writes every program configured for the location, across all program groups, into one hidden
	// row as 'code//name' text and binds a name built from the location name plus '_programs' to
	// that row. Returns the program ids in the order written, which the batch and seat type passes
	// then walk.
	private List<Long> addAllProgrmsToHiddednSheet(final AcademyLocation academyLocation) {
		List<Long> progIds = new ArrayList<Long>();

		// All programs of the location share this one row. The counter moves on once afterwards
		// even when no group has programs; the name then refers to the row's empty first cell.
		final XSSFRow xhiddenSheetRow = this.xhiddenDataSheet.createRow(hiddenSheetRowCount);
		// For a location named North-Campus (A), the name ends up as North_Campus__A__programs:
		// the dash, the space and each parenthesis each turn into one underscore.
		final String academyName = academyLocation.getAcademyLocationName() + UNDERSCORE + "programs";
		Name namedProgramNameRow = this.xssfWorkBook.createName();
		String replaceStr = academyName;
		for (String specialCharacter : SPECIAL_CHARACTERS) {
			replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
		}
		// A second pass over any whitespace other than a plain space, plus backslash, square and
		// curly brackets, which the array does not list.
		replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
		namedProgramNameRow.setNameName(replaceStr);

		// k is the next column and is not reset per group, so groups fill the row left to right
		// one after another.
		int k = 0;
		// To fetch all program groups
		List<ProgramBatchSeatModel> programGroups = this.applicationService.findConfigureProgramGroup(null);
		for (final ProgramBatchSeatModel programBatchSeatModel : programGroups) {
			final List<ProgramBatchSeatModel> programs = this.applicationService.findConfigureProgram(academyLocation.getId(),
					programBatchSeatModel.getProgramGroupId());
			if (programs != null && !programs.isEmpty()) {
				XSSFCell lastCell = null;
				for (int j = 0; j < programs.size(); j++) {
					final ProgramBatchSeatModel program = programs.get(j);
					progIds.add(program.getProgramId());
					lastCell = xhiddenSheetRow.createCell(k++);
					lastCell.setCellValue(program.getProgramCode() + "//" + program.getProgramName());
				}
				// Rewritten after each non-empty group, so the last write wins. Because k keeps
				// running, the range starts at column A and ends at the final cell written; 3
				// programs then 2 more, with the counter at 7, give hiddenDataSheet!$A$8:$E$8.
				namedProgramNameRow.setRefersToFormula(ApplicationNewTemplateGenerator.HIDDEN_DATA_SHEET_COLUMN_REF
						+ (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())
						+ "$" + (hiddenSheetRowCount + 1));

			}
		}
		// With no programs the name still gets a reference, the single first cell of the claimed
		// row.
		if (progIds.isEmpty()) {
			namedProgramNameRow.setRefersToFormula(ApplicationNewTemplateGenerator.HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		this.hiddenSheetRowCount++;
		return progIds;
	}

	// Gives each program its own named hidden row of batch names and returns every batch id across
	// all programs, in program order then batch order.
	private List<Long> addAllBatchesToHiddenSheet(final AcademyLocation academyLocation, List<Long> progIds) {
		List<Long> batchIds = new ArrayList<Long>();
		for (final Long pogId : progIds) {
			final List<ProgramBatchSeatModel> batches = this.applicationService.findConfigureBatch(pogId, null, null, null, null, null);
			final String academyName = academyLocation.getAcademyLocationName();
			// The program loaded by id supplies the name and code that make up this program's
			// batch name.
			final Program program = this.programService.findById(pogId);
			final String progName = program.getProgramName();
			// For location Main Campus, code G1 and program Grade 1 this is Main CampusG1//Grade
			// 1_batches, later Main_CampusG1__Grade_1_batches; no separator sits between location
			// and code.
			final String appendedProgramBatch = academyName + program.getProgramCode() + "//" + progName + "_batches";
			Name batchRow = this.xssfWorkBook.createName();
			String replaceStr = appendedProgramBatch;
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
			// The sanitized text must be unique in the workbook, since POI's setNameName refuses a
			// name that is already defined.
			batchRow.setNameName(replaceStr);
			if (batches != null && !batches.isEmpty()) {
				// The row is created only when batches exist; otherwise nothing is made at the
				// claimed index.
				final XSSFRow xhiddenSheetRow = this.xhiddenDataSheet.createRow(hiddenSheetRowCount);
				XSSFCell lastCell = null;
				int k = 0;
				for (final ProgramBatchSeatModel batch : batches) {
					lastCell = xhiddenSheetRow.createCell(k++);
					lastCell.setCellValue(batch.getBatchName());
					batchIds.add(batch.getBatchId());
				}
				// Spans A to the last batch column on this program's row; four batches with the
				// counter at 8 give hiddenDataSheet!$A$9:$D$9.
				batchRow.setRefersToFormula(ApplicationNewTemplateGenerator.HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
						+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			} else {
				batchRow.setRefersToFormula(ApplicationNewTemplateGenerator.HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			}
			// The counter is advanced for every program, even one without batches, so such a
			// program's name refers to one empty hidden cell.
			this.hiddenSheetRowCount++;
		}
		return batchIds;
	}

	// Binds one named row of seat type names for each batch of each program. Batches are fetched
	// again per program with the same arguments as the batch pass, so this walk follows the same
	// program and batch order and claims one row per batch.
	private void addAllSeatypesToHiddenSheet(final AcademyLocation academyLocation, List<Long> bathIds, List<Long> progIds) {
		for (Long progId : progIds) {
			final Program program = this.programService.findById(progId);
			final List<ProgramBatchSeatModel> batches = this.applicationService.findConfigureBatch(progId, null, null, null, null, null);

			for (final ProgramBatchSeatModel batchSeatModel : batches) {
				Name namedSeatTypeCell = this.xssfWorkBook.createName();
				final String academyName = academyLocation.getAcademyLocationName();
				final String progName = program.getProgramName();
				final String batchName = batchSeatModel.getBatchName();
				// Program name and batch name run together; Main Campus, G1, Grade 1 and Batch A
				// give Main CampusG1//Grade 1Batch A_seatTypes, sanitized to
				// Main_CampusG1__Grade_1Batch_A_seatTypes.
				String replaceStr = academyName + program.getProgramCode() + "//" + progName + batchName + "_seatTypes";
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
				namedSeatTypeCell.setNameName(replaceStr);

				// Seat types are looked up by batch id alone, so each batch gets its own list.
				final List<ProgramBatchSeatModel> seatTypes = this.applicationService.findConfigureSeat(batchSeatModel.getBatchId(),
						null, null);
				if (seatTypes != null && !seatTypes.isEmpty()) {
					XSSFRow xhiddenSheetRow = this.xhiddenDataSheet.createRow(hiddenSheetRowCount);
					XSSFCell lastCell = null;
					int k = 0;
					for (ProgramBatchSeatModel seat : seatTypes) {
						lastCell = xhiddenSheetRow.createCell(k++);
						lastCell.setCellValue(seat.getSeatTypeName());
					}
					namedSeatTypeCell
					.setRefersToFormula(ApplicationNewTemplateGenerator.HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
							+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
					// The counter moves on once this list's row is written.
					this.hiddenSheetRowCount++;
				} else {
					// An empty seat list still gets a name, pointing at the first cell of the
					// claimed index, and the counter still moves on.
					namedSeatTypeCell.setRefersToFormula(ApplicationNewTemplateGenerator.HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
					this.hiddenSheetRowCount++;
				}
			}
		}
	}

	// Writes the Brand Campus list. Only the one id passed in is looked up, and each location
	// returned becomes a cell of academy name, a dash and location name, such as Greenwood-North.
	private void addALLAcademyLocationsHiddenSheet(Long academyLocationId) {
		Set<Long> alIds = new HashSet<Long>();
		alIds.add(academyLocationId);
		List<AcademyLocation> academyLocations = this.academyLocationService.findByAcademyLocationIds(alIds, null, null);

		// The row is claimed before the lookup result is checked. With no locations nothing is
		// written and the name refers to the row's empty first cell.
		XSSFRow xhiddenSheetRow = this.xhiddenDataSheet.createRow(this.hiddenSheetRowCount);
		Name namedALRow = this.xssfWorkBook.createName();
		// Fixed name used by the Brand Campus validation; generate calls this once per fresh
		// workbook, so the name is defined once.
		namedALRow.setNameName(ApplicationNewTemplateGenerator.AL_NAMES);
		XSSFCell lastCell = null;
		if (academyLocations != null && !academyLocations.isEmpty()) {
			for (int i = 0; i < academyLocations.size(); i++) {
				final AcademyLocation academyLocation = academyLocations.get(i);
				final String alForhideenSheet = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(alForhideenSheet);
			}
			// One location with the counter at 6 gives hiddenDataSheet!$A$7:$A$7.
			namedALRow.setRefersToFormula(ApplicationNewTemplateGenerator.HIDDEN_DATA_SHEET_COLUMN_REF
					+ (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));
			this.hiddenSheetRowCount++;
		} else {
			namedALRow.setRefersToFormula(ApplicationNewTemplateGenerator.HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			this.hiddenSheetRowCount++;
		}
	}

	// Writes the Yes and No options into one hidden row and binds hostel_options to it for the
	// Hostel Required dropdown.
	private void addAllIsHostelRequiredToHiddenSheet() {
		List<String> hostelOptions = new ArrayList<String>();
		hostelOptions.add("Yes");
		hostelOptions.add("No");
		XSSFRow xhiddenSheetRow = this.xhiddenDataSheet.createRow(this.hiddenSheetRowCount);
		Name hostelRequiredRow = this.xssfWorkBook.createName();
		hostelRequiredRow.setNameName(ApplicationNewTemplateGenerator.HOSTEL_OPTIONS);
		XSSFCell lastCell = null;
		if (hostelOptions.size() > 0) {
			for (int i = 0; i < hostelOptions.size(); i++) {
				String hostelOption = hostelOptions.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(hostelOption);
			}
			// With the two options the range ends at column B; the counter at 12 gives
			// hiddenDataSheet!$A$13:$B$13.
			hostelRequiredRow
			.setRefersToFormula(ApplicationNewTemplateGenerator.HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
					+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			this.hiddenSheetRowCount++;
		}
	}

	/**
	 * Generates the application template, with common code details in a hidden sheet
	 *
	 * @param academyLocationId
	 * @return String
	 */
	public synchronized String generate(final Long academyLocationId) {

		// Becomes true as soon as any program group at the location is a boarding school; a null
		// or empty list leaves it false, and the column is hidden at the end.
		Boolean showHostelRequiredColumn = false;
		List<NameValueModel> programGroupDetailsList = programGroupDetailsService.findProgramGroupByAcademyLocation(academyLocationId, null, null, null, null, null);
		if (programGroupDetailsList != null && programGroupDetailsList.size() > 0) {
			for (NameValueModel programGroupDetail : programGroupDetailsList) {
				if (programGroupDetail.getIsBoardingSchool()) {
					showHostelRequiredColumn = true;
					break;
				}
			}
		}

		// Starting from 0, the five pre-increments below hand the utility rows 1 to 5, and the
		// extra increment after them makes 6 the first row this class writes.
		this.hiddenSheetRowCount = 0;

		// Creating Blank Workbook
		this.xssfWorkBook = new XSSFWorkbook();

		// Create entry and hidden data sheets
		this.xssfEntrySheet = this.xssfWorkBook.createSheet("EntrySheet");
		// Sheet order matters: the hide call at the end addresses index 1, which is this sheet.
		this.xhiddenDataSheet = this.xssfWorkBook.createSheet("hiddenDataSheet");

		// Gender
		this.commoncodeImportUtility.addALLGendersToHiddenSheetFromCSM(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);

		// Country
		this.commoncodeImportUtility.addALLCountryToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);

		// Nationality
		this.commoncodeImportUtility.addALLNationalityToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);

		// CellCountryCode
		this.commoncodeImportUtility.addALLCellCountryCodeToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);

		// salutationName
		this.commoncodeImportUtility.addALLSalutationsToHiddenSheet(++hiddenSheetRowCount, this.xhiddenDataSheet, this.xssfWorkBook);

		// Moves past the salutation row, so the location list lands on index 6.
		hiddenSheetRowCount++;

		// Each pass claims rows from the shared counter in turn, and the program pass returns the
		// ids the batch and seat type passes walk, so this order must hold.
		this.addALLAcademyLocationsHiddenSheet(academyLocationId);
		// Loaded separately from the list lookup; its getAcademyLocationName is the prefix of
		// every program, batch and seat type name.
		final AcademyLocation academyLocation = this.academyLocationService.findById(academyLocationId);

		final List<Long> progIds = addAllProgrmsToHiddednSheet(academyLocation);
		final List<Long> bathIds = addAllBatchesToHiddenSheet(academyLocation, progIds);
		addAllSeatypesToHiddenSheet(academyLocation, bathIds, progIds);
		addAllIsHostelRequiredToHiddenSheet();
		// Create header for Excel Spreadsheet
		String[] headerEntry = { SNO_HEADER, BRAND_CAMPUS_HEADER, GRADE_HEADER, INTAKE_HEADER, SEAT_TYPE_HEADER,
				APPLICANT_FIRST_NAME_HEADER, APPLICANT_MIDDLE_NAME_HEADER, APPLICANT_LAST_NAME_HEADER, PRINT_NAME_HEADER,
				GENDER_HEADER, DOB_HEADER, COUNTRY_HEADER, NATIONALITY_HEADER, TITLE_HEADER, HOSTEL_REQUIRED_HEADER,
				PARENT_FIRST_NAME_HEADER, PARENT_MIDDLE_NAME_HEADER, PARENT_LAST_NAME_HEADER, COUNTRY_CODE_HEADER,
				MOBILE_NO_HEADER, EMAIL_ID_HEADER, APPLICANT_ALTERNATE_EMAIL_ID_HEADER };
		// Row 0 holds the captions; validations start at row 1 just below it.
		XSSFRow headerRow = this.xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(31);

		this.xssfEntrySheet.setDefaultColumnWidth(20);

		XSSFFont headerFont = this.xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont headerNonMandatoryFont = this.xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		int i = 0;
		// set data validation start on 1st row and end one last row for particular
		// column.
		int firstRow = 1;
		// Rows are 0-based, so the validated area runs from the second sheet row down to index
		// 65536.
		int lastRow = 65536;

		// i is incremented as each cell is created, so inside the loop the current column is i -
		// 1; Gender at position 9 uses column index 9.
		for (String header : headerEntry) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			DataValidation dv;
			XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
			// These fifteen captions get a coral fill with white bold text; the other seven (Sr.
			// No., the applicant middle and last names, Print Name, Hostel Required, the parent
			// middle name and the alternate email) get a white fill with black bold text.
			if (header.equalsIgnoreCase(BRAND_CAMPUS_HEADER) || header.equalsIgnoreCase(GRADE_HEADER) || header.equalsIgnoreCase(INTAKE_HEADER) ||
					header.equalsIgnoreCase(SEAT_TYPE_HEADER) || header.equalsIgnoreCase(APPLICANT_FIRST_NAME_HEADER) || header.equalsIgnoreCase(COUNTRY_HEADER)
					|| header.equalsIgnoreCase(DOB_HEADER) || header.equalsIgnoreCase(NATIONALITY_HEADER) || header.equalsIgnoreCase(PARENT_FIRST_NAME_HEADER)
					|| header.equalsIgnoreCase(GENDER_HEADER) || header.equalsIgnoreCase(PARENT_LAST_NAME_HEADER) || header.equalsIgnoreCase(COUNTRY_CODE_HEADER)
					|| header.equalsIgnoreCase(MOBILE_NO_HEADER) || header.equalsIgnoreCase(EMAIL_ID_HEADER) || header.equalsIgnoreCase(TITLE_HEADER)) {
				// A fresh style per header cell; captions match the constants case-insensitively.
				XSSFCellStyle xssfCellStyle = this.xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);

				// Turn on word wrapping around the cell's text
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);
				cell.setCellStyle(xssfCellStyle);
			} else {
				XSSFCellStyle xssfCellStyle = this.xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);

				// Turn on word wrapping around the cell's text
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerNonMandatoryFont);
				cell.setCellStyle(xssfCellStyle);
			}
			// Each list column gets a constraint naming a workbook range, so its dropdown shows
			// whatever that named hidden row holds.
			if (header.equalsIgnoreCase(GENDER_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ApplicationNewTemplateGenerator.GENDER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(COUNTRY_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ApplicationNewTemplateGenerator.COUNTRY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(NATIONALITY_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ApplicationNewTemplateGenerator.NATIONALITY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(DOB_HEADER)) {
				// DOB gets no dropdown; the column's default style formats entered dates instead.
				DataFormat dataFormat = this.xssfWorkBook.createDataFormat();
				XSSFCellStyle dateStyle = this.xssfWorkBook.createCellStyle();
				dateStyle.setDataFormat(dataFormat.getFormat(DATE_FORMAT));
				this.xssfEntrySheet.setDefaultColumnStyle(i - 1, dateStyle);
			} else if (header.equalsIgnoreCase(ApplicationNewTemplateGenerator.BRAND_CAMPUS_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ApplicationNewTemplateGenerator.AL_NAMES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(GRADE_HEADER)) {
				// INDIRECT with 0 as its second argument reads R1C1 text, so RC[-1] is the Brand
				// Campus cell one column left in the same row; this text and the '_programs'
				// suffix go to createValidation, whose result becomes the list source.
				String validationFormula = createValidation("INDIRECT(\"RC[-1]\",0)," + "\"_programs\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(validationFormula);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(INTAKE_HEADER)) {
				// Intake reads Brand Campus and Grade, two and one columns to its left, then the
				// '_batches' suffix, in the same order as the parts of a batch name.
				String validationFormula = createValidation("INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0)," + "\"_batches\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(validationFormula);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(SEAT_TYPE_HEADER)) {
				// Seat Type reads Brand Campus, Grade and Intake, three, two and one columns to
				// its left.
				String validationFormula = createValidation(
						"INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0)," + "\"_seatTypes\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(validationFormula);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(COUNTRY_CODE_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ApplicationNewTemplateGenerator.CELL_COUNTRY_CODE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(TITLE_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ApplicationNewTemplateGenerator.SALUTATION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(HOSTEL_REQUIRED_HEADER)) {
				// The hostel_options name is used directly as the list source.
				String validationFormula = HOSTEL_OPTIONS;
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(validationFormula);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			}
		}
		// Hide data sheet from user
		this.xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		if(!showHostelRequiredColumn) {
			// Index 14 is Hostel Required's position in headerEntry, with Sr. No. at 0 and Title
			// at 13; hiding it leaves its validation in place.
			this.xssfEntrySheet.setColumnHidden(14, true);
		}

		// The filled workbook is handed over under the base name ApplicationTemplate, and the
		// String that generateExcelFile returns is this method's result.
		return this.generateExcelFile("ApplicationTemplate", this.xssfWorkBook);
	}

}

/*
 * Builds an Excel import template for bulk alumni entry: a visible EntrySheet with one styled
 * header row and per-column dropdown validations, backed by a second sheet that holds the allowed
 * values and ends up very hidden. generate drives everything. It resets the shared hidden-row
 * counter and has CommonCodeImportUtility write the salutation, country code, gender and academy
 * location rows. The private helpers then append one program row, one batch row per program and
 * one pass-out year row, each exposed through a workbook name. The entry-sheet validations refer
 * to those names, and the Program and Batch lists are picked through INDIRECT from the cells to
 * their left, so each row's choices cascade. The workbook, the sheets and the row counter are
 * instance fields that the helpers read, so the helpers only work inside generate, after it has
 * created the sheets.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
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

/**
 * Spring registers this as one shared bean, so every request uses the same instance fields below.
 * That is why generate is synchronized.
 */
@Component
public class ImportAlumniTemplate extends CommonLoaderTemplate {

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private ProgramService programService;

	/**
	 * Absolute reference to column A of the hidden sheet. Callers append the 1-based Excel row,
	 * and optionally ":$<col>$<row>" to span the whole row.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	/**
	 * Next free zero-based row on the hidden sheet. Each helper writes at this index and then
	 * advances it, so later rows never overwrite earlier ones. generate resets it to 0.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Per-call workbook state. generate replaces all three on every call, and the helpers read
	 * them instead of taking parameters.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Loader code used to look up the header labels and their mandatory and visibility metadata.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "importBulkAlumni";
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * Workbook names that the list validations point at. The constraints reference them by name,
	 * so the workbook must define each one. This class itself defines only PassOutYear.
	 */
	private static final String SALUTATION = "salutationName";
	private static final String CELL_COUNTRY_CODE = "CellCountryCode";
	private static final String GENDER = "Gender";

	private static final String ACADEMYLOCATION = "academyLocation";
	private static final String PASSOUT_YEAR = "PassOutYear";

	// Mapping HeaderName Declaration
	private String SALUTATION_HEADER = "Salutation";
	private String FIRST_NAME_HEADER = "First Name";
	private String MIDDLE_NAME_HEADER = "Middle Name";
	private String LAST_NAME_HEADER = "Last Name";
	private String COUNTRY_CODE_HEADER = "Country Code";
	private String MOBILE_NO_HEADER = "Mobile No";
	private String EMAIL_ID_HEADER = "Email ID";
	private String GENDER_HEADER = "Gender";
	private String DATE_OF_BIRTH_HEADER = "Date Of Birth";
	private String ACADEMY_LOCATION_HEADER = "Academy Location";
	private String PROGRAM_HEADER = "Program";
	private String BATCH_HEADER = "Batch";
	private String PASSOUT_YEAR_HEADER = "PassOut Year";
	private String STUDENT_ID_HEADER = "Student ID";
	private String ADMISSION_ID_HEADER = "Admission ID";

	/**
	 * Writes the pass-out years across one hidden row and points the PassOutYear name at that row.
	 * findAllPassoutYears always returns 70 values, so the non-empty branch always runs and fills
	 * columns A to BR. With two programs, this row is index 7, and the name refers to
	 * hiddenDataSheet!$A$8:$BR$8, which is +1 because POI rows are zero-based and Excel rows start
	 * at 1.
	 */
	private void addALLPassoutYearToHiddenSheet() {
		List<Long> findAllPassoutYears = findAllPassoutYears();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(this.hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		// Setting the name of the named range to the pass-out year, so
		// we can show the validation for it in excel
		range.setNameName(PASSOUT_YEAR);
		if (CollectionUtils.isNotEmpty(findAllPassoutYears)) {
			XSSFCell lastCell = null;
			int i = 0;
			for (Long years : findAllPassoutYears) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(years);
			}
			// Adding current row into the named range reference
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (this.hiddenSheetRowCount + 1));

			// Incrementing hidden sheet row count for other columns
			this.hiddenSheetRowCount++;
		}
	}

	/**
	 * Returns 70 years in descending order, taken from the default-time-zone Calendar. If the
	 * current year is Y, the list runs Y, Y-1, … Y-69. The int year minus the long index gives a
	 * long, which is boxed to Long.
	 */
	public List<Long> findAllPassoutYears() {
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		return LongStream.range(0, 70).mapToObj(i -> currentYear - i).collect(Collectors.toList());
	}

	/**
	 * Writes each program of the location as "code//name" into one hidden row and names that row
	 * "<academy>_programs" after sanitizing. It also fills the caller's collections, including
	 * map, which keys a copy of each program's batches by program id. It returns the programs so
	 * that the batch rows can follow in the same order.
	 */
	private List<Program> addAllProgrmsToHiddenSheetUpdated(AcademyLocation academyLocation, List<Long> programIdList, Set<Batch> allBatchesListForAllProgram, Map<Long, List<Batch>> map) {
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(this.hiddenSheetRowCount);

		String academyName = academyLocation.getAcademyLocationName();

		// The order of this list decides both the dropdown order and the order of the batch rows
		// written afterwards.
		List<Program> programs = programService.findByAcademyLocationId(academyLocation.getId());
		String[] progrmNameArray = new String[programs.size()];
		Name namedProgramNameRow = xssfWorkBook.createName();
		String replaceStr = academyName + "_programs";

		// Excel names cannot contain spaces or most punctuation. Each listed character becomes
		// "_", and then the regex replaces whitespace and the remaining separators. "North Campus"
		// gives North_Campus_programs. This must reduce the same way as the batch names and as the
		// name the Program dropdown builds from the location cell.
		for (String specialCharacter : SPECIAL_CHARACTERS) {
			replaceStr = StringUtils.replace(replaceStr, specialCharacter, "_");
		}
		replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
		// With no programs the name refers to the empty first cell of its row.
		namedProgramNameRow.setNameName(replaceStr);
		if (null != programs && !programs.isEmpty()) {
			XSSFCell lastCell = null;
			for (int j = 0; j < programs.size(); j++) {
				progrmNameArray[j] = programs.get(j).getProgramName();
				lastCell = xhiddenSheetRow.createCell(j);
				// The batch names are built from exactly this "code//name" text, and the Batch
				// dropdown reads this cell back. Changing the format breaks the batch lookup.
				lastCell.setCellValue(programs.get(j).getProgramCode() + "//" + programs.get(j).getProgramName());
				programIdList.add(new Long(programs.get(j).getId()));
				// If two programs share an id, the later put replaces the earlier batch list.
				allBatchesListForAllProgram.addAll(programs.get(j).getBatches());
				List<Batch> batch = new ArrayList<Batch>();
				batch.addAll(programs.get(j).getBatches());
				map.put(programs.get(j).getId(), batch);

			}
			// Adding current row into the named range reference
			namedProgramNameRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (this.hiddenSheetRowCount + 1));

			// Incrementing hidden sheet row count for other columns
			this.hiddenSheetRowCount++;
		} else {
			namedProgramNameRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1));
			// The row index is used up even though no program cells were written, so the batch
			// rows start one row lower in either case.
			this.hiddenSheetRowCount++;
		}

		return programs;

	}

	/**
	 * Defines one name per program from the academy name, the program cell text and "_Batch", with
	 * no separator after the academy name. Each program with batches gets its own hidden row.
	 * Academy "North Campus", code "MBA" and name "Finance" become "North
	 * CampusMBA//Finance_Batch", which is sanitized to North_CampusMBA__Finance_Batch, since each
	 * "/" turns into "_".
	 */
	private void addAllBatchesToHiddenSheetUpdated(AcademyLocation academyLocation, List<Program> programs, Map<Long, List<Batch>> map) {
		String academyName = academyLocation.getAcademyLocationName();
		for (Program program : programs) {
			String progName = program.getProgramName();
			String appendedProgramBatch = academyName + program.getProgramCode() + "//" + progName;
			Name batchRow = xssfWorkBook.createName();
			String replaceStr = appendedProgramBatch + "_Batch";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, "_");
			}
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
			batchRow.setNameName(replaceStr);

			// A program id missing from the map gives null and takes the empty branch.
			List<Batch> batchesForProgram = map.get(program.getId());
			// A program without batches gets a name that refers to one empty hidden cell.
			if (null != batchesForProgram && !batchesForProgram.isEmpty()) {
				// The row is only created when there are batches to write.
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(this.hiddenSheetRowCount);
				XSSFCell lastCell = null;
				for (int k = 0; k < batchesForProgram.size(); k++) {
					Batch batch = batchesForProgram.get(k);
					lastCell = xhiddenSheetRow.createCell(k);
					lastCell.setCellValue(batch.getBatchName());
				}
				batchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (this.hiddenSheetRowCount + 1));
				// Incrementing hidden sheet row count for other columns
				this.hiddenSheetRowCount++;
			} else {
				// The index still advances, so the next program's name points to its own row.
				batchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1));
				this.hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Assembles the whole template and returns the result of the inherited generateExcelFile.
	 * isSchool selects which terminology the header labels come from. The hidden rows are laid out
	 * in a fixed order: salutations, country codes, genders, academy location, programs, batches
	 * and then pass-out years.
	 */
	public synchronized String generate(Long academyLocationId, Boolean isSchool) {
		// The counter survives from the previous call on the shared bean, so it must start at 0
		// here.
		this.hiddenSheetRowCount = 0;
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Created second, so it has sheet index 1. The visibility call at the end relies on that
		// index.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		// generating salutation
		commonCodeImportUtility.addALLSalutationsToHiddenSheet(this.hiddenSheetRowCount, xhiddenDataSheet, this.xssfWorkBook);

		// generating cellCountryCodes
		commonCodeImportUtility.addALLCellCountryCodeToHiddenSheet(++this.hiddenSheetRowCount, xhiddenDataSheet, this.xssfWorkBook);

		// generating genders
		commonCodeImportUtility.addALLGendersToHiddenSheetFromCSM(++this.hiddenSheetRowCount, xhiddenDataSheet, this.xssfWorkBook);

		// generating AcademyLocation

		commonCodeImportUtility.addALLALToHiddenSheetUpdated(++this.hiddenSheetRowCount, academyLocation, xhiddenDataSheet, this.xssfWorkBook);

		// The utility calls above receive the row index by value, using rows 0 to 3 through the
		// pre-increments, and cannot move this field. This bump skips past row 3 so that the
		// programs land on row 4.
		this.hiddenSheetRowCount++;

		// generating Programs and Batches

		List<Long> programIdList = new ArrayList<>();
		// batchMap is filled by the program helper and then read by the batch helper, so these two
		// calls must stay in this order.
		Map<Long, List<Batch>> batchMap = new HashMap<>();
		Set<Batch> allBatchesListForAllProgram = new HashSet<>();

		List<Program> programs = addAllProgrmsToHiddenSheetUpdated(academyLocation, programIdList, allBatchesListForAllProgram, batchMap);

		addAllBatchesToHiddenSheetUpdated(academyLocation, programs, batchMap);

		// Comes last because its row index depends on how many batch rows came before it.
		addALLPassoutYearToHiddenSheet();

		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// Keyed by label text. It decides whether each header is styled as mandatory and whether
		// its column is hidden.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		// Label
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// Replaces the default labels with the ones for this terminology. A code absent from the
		// map leaves the field null, and the fields keep these values until the next call.
		SALUTATION_HEADER = loaderCodeLabelMap.get("SALUTATION_HEADER");
		FIRST_NAME_HEADER = loaderCodeLabelMap.get("FIRST_NAME_HEADER");
		MIDDLE_NAME_HEADER = loaderCodeLabelMap.get("MIDDLE_NAME_HEADER");
		LAST_NAME_HEADER = loaderCodeLabelMap.get("LAST_NAME_HEADER");
		COUNTRY_CODE_HEADER = loaderCodeLabelMap.get("COUNTRY_CODE_HEADER");
		MOBILE_NO_HEADER = loaderCodeLabelMap.get("MOBILE_NO_HEADER");
		EMAIL_ID_HEADER = loaderCodeLabelMap.get("EMAIL_ID_HEADER");
		GENDER_HEADER = loaderCodeLabelMap.get("GENDER_HEADER");
		DATE_OF_BIRTH_HEADER = loaderCodeLabelMap.get("DATE_OF_BIRTH_HEADER");
		ACADEMY_LOCATION_HEADER = loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER");
		PROGRAM_HEADER = loaderCodeLabelMap.get("PROGRAM_HEADER");
		BATCH_HEADER = loaderCodeLabelMap.get("BATCH_HEADER");
		PASSOUT_YEAR_HEADER = loaderCodeLabelMap.get("PASSOUT_YEAR_HEADER");
		STUDENT_ID_HEADER = loaderCodeLabelMap.get("STUDENT_ID_HEADER");
		ADMISSION_ID_HEADER = loaderCodeLabelMap.get("ADMISSION_ID_HEADER");

		// This order fixes the column indexes 0 to 14. Academy Location, Program and Batch sit at
		// 9, 10 and 11, next to each other, and the RC[-1]/RC[-2] offsets below depend on that.
		String[] headerSheet = { SALUTATION_HEADER, FIRST_NAME_HEADER, MIDDLE_NAME_HEADER, LAST_NAME_HEADER, COUNTRY_CODE_HEADER, MOBILE_NO_HEADER, EMAIL_ID_HEADER, GENDER_HEADER, DATE_OF_BIRTH_HEADER, ACADEMY_LOCATION_HEADER, PROGRAM_HEADER, BATCH_HEADER, PASSOUT_YEAR_HEADER, STUDENT_ID_HEADER, ADMISSION_ID_HEADER };

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		// The tall row and the wrap-text styles let long labels wrap instead of being cut off.
		headerRow.setHeightInPoints((float) 45);
		xssfEntrySheet.setDefaultColumnWidth(15);

		// for styling the headerRow
		XSSFFont headerFont = xssfWorkBook.createFont();
		// White bold text, used on the coral mandatory style.
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont readOnlyHeaderFont = xssfWorkBook.createFont();
		readOnlyHeaderFont.setFontHeightInPoints((short) 11);
		readOnlyHeaderFont.setFontName("Arial");
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(false);

		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		// ending styling the headerRow

		int i = 0;

		// Zero-based rows, so 1 skips the header. Each validation covers rows 1 to 65536
		// inclusive.
		int firstRow = 1;
		int lastRow = 65536;

		// Style for mandatory headers.
		XSSFCellStyle xssfCellStyleForMandatory = xssfWorkBook.createCellStyle();
		xssfCellStyleForMandatory.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		xssfCellStyleForMandatory.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyleForMandatory.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyleForMandatory.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyleForMandatory.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyleForMandatory.setBorderBottom(BorderStyle.THIN);
		xssfCellStyleForMandatory.setWrapText(true);
		xssfCellStyleForMandatory.setFont(headerFont);

		// Style for optional headers, with black bold text.
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyle.setBorderBottom(BorderStyle.THIN);
		xssfCellStyle.setWrapText(true);
		xssfCellStyle.setFont(headerNonMandatoryFont);
		xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());

		// generating header cells and their validations
		for (String headers : headerSheet) {

			// Null when the label has no metadata. Such a column is then treated as optional and
			// stays visible.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			// i is advanced here, so i - 1 is this header's column index in everything below.
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);

			// Mandatory columns are never hidden. A column is hidden only if it is optional and
			// its metadata marks it as not visible.
			if ((null != loaderHeaderLabelMap && null != loaderHeaderLabelMap.get(headers) && loaderHeaderLabelMap.get(headers).getIsMandatory())) {
				cell.setCellStyle(xssfCellStyleForMandatory);

			} else {
				cell.setCellStyle(xssfCellStyle);
				if (loaderHeader != null && (!loaderHeader.getIsVisible())) {
					xssfEntrySheet.setColumnHidden(i - 1, true);
				}
			}

			// Each branch matches the current label against the label stored for a code, so it
			// applies to whichever column carries that code's label.
			if (loaderCodeLabelMap.get("SALUTATION_HEADER").equals(headers)) {

				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SALUTATION);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}

			// Becomes the default style for the column, so any cell without its own style shows
			// its date as yyyy-MM-dd.
			if (loaderCodeLabelMap.get("DATE_OF_BIRTH_HEADER").equals(headers)) {

				DataFormat fmt = xssfWorkBook.createDataFormat();
				XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
				dateStyle.setDataFormat(fmt.getFormat("yyyy-MM-dd"));
				xssfEntrySheet.setDefaultColumnStyle(i - 1, dateStyle);

			}

			// Dropdown from the CellCountryCode name, which is not defined in this class.
			if (loaderCodeLabelMap.get("COUNTRY_CODE_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(CELL_COUNTRY_CODE);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Dropdown from the Gender name, which is not defined in this class.
			if (loaderCodeLabelMap.get("GENDER_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(GENDER);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			// Dropdown from the academyLocation name, which is not defined in this class.
			if (loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ACADEMYLOCATION);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// INDIRECT with a second argument of 0 reads R1C1 style, so RC[-1] is the Academy
			// Location cell in the same row. The inherited createValidation turns these arguments
			// into the list formula, which has to resolve to that location's "<academy>_programs"
			// name.
			if (loaderCodeLabelMap.get("PROGRAM_HEADER").equals(headers)) {

				String str = createValidation("INDIRECT(\"RC[-1]\",0)," + "\"_programs\"");

				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (loaderCodeLabelMap.get("BATCH_HEADER").equals(headers)) {

				// RC[-2] is the Academy Location cell and RC[-1] is the chosen "code//name"
				// program cell, followed by "_Batch". This is the same order the batch helper uses
				// to build names, for example "North Campus" + "MBA//Finance" + "_Batch".
				String str = createValidation("INDIRECT(\"RC[-2]\",0)," + "INDIRECT(\"RC[-1]\",0)," + "\"_Batch\"");

				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Uses the PassOutYear name defined by addALLPassoutYearToHiddenSheet, which covers 70
			// years.
			if (loaderCodeLabelMap.get("PASSOUT_YEAR_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(PASSOUT_YEAR);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

		}

		// Hiding the hidden sheet
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// The data sheet at index 1 has just been set VERY_HIDDEN, which Excel's unhide menu
		// cannot reveal, while the names and validations still read from it. The base name
		// ImportBulkAlumni and the workbook are passed to the inherited generateExcelFile.
		return generateExcelFile("ImportBulkAlumni", xssfWorkBook);

	}

}

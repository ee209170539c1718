/*
 * Builds an Excel template whose entry sheet offers chained drop-down lists for course, course
 * variant, lecturer, batch and period, plus a currency list, all fed from the costing parameter
 * rows of the logged-in academy location. generate fetches those rows and groups them into five
 * maps. Each add…HiddenSheet helper then appends rows to a very hidden sheet and gives each row a
 * workbook-level name, which the entry-sheet validations refer to. The workbook, both sheets and
 * the hidden-row counter are instance fields shared by generate and the helpers, so the helpers
 * only work after generate has created the workbook. Header labels come from the loader header
 * service, and the finished workbook goes to the inherited generateExcelFile.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.LecturerCostingDefModel;
import in.oblaro.academia.common.wsentity.WSCurrency;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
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
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ImportLecturerCourseCostingTemplate extends CommonLoaderTemplate {

	/**
	 * Prefix of the absolute reference each name gets; the helpers append the one-based row number
	 * and, for multi-cell rows, ":$<last column>$<row>".
	 */
	private final static String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FeePlanService feePlanService;
	
	@Autowired
	private UserService userService;

	/**
	 * Recreated at the start of every generate call; the helpers write into these fields instead
	 * of taking the workbook and sheets as arguments.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Zero-based index of the next free row on the hidden sheet; each helper increments it once
	 * per row it writes, and generate resets it to 0.
	 */
	int hiddenSheetRowCount = 0;
	int entrySheetRowCount = 0;

	/**
	 * Fixed names for the course and currency lists; the course and currency column validations
	 * use these exact strings as their list source.
	 */
	private static final String COURSE_NAME = "courseNames";
	private static final String CURRENCY_NAME = "currencyName";

	/**
	 * Each of these is replaced by an underscore when a display string is turned into a workbook
	 * name.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "–", "—" };

	private static final String UNDERSCORE = "_";

	/**
	 * Loader code passed to the loader header service to fetch this template's column labels and
	 * header settings.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "lecturerCourseCosting";

	/**
	 * Header codes; generate maps each one to its display label through loaderCodeLabelMap, and
	 * the column order comes from headerBatchSeatType, not from the order of these fields.
	 */
	private String ACADEMIC_TERM_HEADER = "ACADEMIC_TERM_HEADER";
	private String COUESE_HEADER = "COUESE_HEADER";
	private String COURSE_VARIANT_HEADER = "COURSE_VARIANT_HEADER";
	private String LECTURER_HEADER = "LECTURER_HEADER";
	private String PROGRAM_BATCH_HEDAER = "PROGRAM_BATCH_HEDAER";
	private String PROGRAM_BATCH_PERIOD_HEADER = "PROGRAM_BATCH_PERIOD_HEADER";
	private String FORM_DATE_HEADER = "FORM_DATE_HEADER";
	private String TILL_DATE_HEADER = "TILL_DATE_HEADER";
	private String CURRENCY_HEADER = "CURRENCY_HEADER";
	private String COST_HEADER = "COST_HEADER";
	private String COMMENTS_HEADER = "COMMENTS_HEADER";
	private String MAX_DAILY_HOURS_HEADER = "MAX_DAILY_HOURS_HEADER";

	/**
	 * Writes one hidden row holding "code / name" for every course, in HashMap iteration order,
	 * and names it courseNames so the course column's drop-down lists exactly these cells.
	 */
	private void addAllCoursesToHiddenSheet(Map<Long, LecturerCostingDefModel> courseMap) {
		// This row is created even when the map is empty; the name then refers to its empty
		// first cell.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedCourseRow = xssfWorkBook.createName();
		namedCourseRow.setNameName(COURSE_NAME);
		if (courseMap != null && !courseMap.isEmpty()) {
			XSSFCell lastCell = null;
			int i = 0;
			for (Entry<Long, LecturerCostingDefModel> entry : courseMap.entrySet()) {
				// The same "code / name" text is what a user picks in the course column, and the
				// variant-list names below start from this same string.
				String alForhideenSheet = entry.getValue().getCourseCode() + " / " + entry.getValue().getCourseName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(alForhideenSheet);
				i++;
			}
			// Example: hiddenSheetRowCount 0 and three courses fill A1:C1, so the formula is
			// hiddenDataSheet!$A$1:$C$1; the +1 turns the zero-based row index into Excel's
			// one-based row number.
			namedCourseRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;

		} else {
			// With no courses, the name points at the single blank cell A of the new row, and the
			// counter still advances past that row.
			namedCourseRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}

	/**
	 * Writes one hidden row per course listing that course's variant names. Each row is named from
	 * the first model's "code / name" plus "_courseVarinat", with special characters turned into
	 * underscores.
	 */
	private void addALLCourseVariantHiddenSheet(Map<Long, List<LecturerCostingDefModel>> courseVariantMap) {

		// This set is shared across all courses, so a variant id is written only in the row of the
		// first course whose list contains it.
		Set<Long> courseVariantIds = new HashSet<>();

		for (Entry<Long, List<LecturerCostingDefModel>> entry : courseVariantMap.entrySet()) {
			List<LecturerCostingDefModel> courseVariantList = entry.getValue();
			if (courseVariantList != null && !courseVariantList.isEmpty()) {
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name namedCVRow = xssfWorkBook.createName();

				// Example: code CS101 and name Intro Java give "CS101 / Intro Java_courseVarinat",
				// which the loop below turns into "CS101___Intro_Java_courseVarinat".
				String replaceStr = courseVariantList.get(0).getCourseCode() + " / "
						+ courseVariantList.get(0).getCourseName() + "_courseVarinat";

				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}

				// Second pass for characters the array does not cover, such as tabs and other
				// whitespace, backslashes, square brackets and braces.
				replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);

				namedCVRow.setNameName(replaceStr);
				XSSFCell lastCell = null;
				int count = 0;

				// count, not i, picks the column, so skipped duplicates leave no gaps in the row.
				for (int i = 0; i < courseVariantList.size(); i++) {
					if (!courseVariantIds.contains(courseVariantList.get(i).getCourseVariantId())) {
						LecturerCostingDefModel model = courseVariantList.get(i);
						courseVariantIds.add(model.getCourseVariantId());
						String courseVarinatForhideenSheet = model.getCourseVariantName();
						lastCell = xhiddenSheetRow.createCell(count);
						lastCell.setCellValue(courseVarinatForhideenSheet);
						count++;
					}
				}

				// lastCell is the last cell written, so the range spans exactly the distinct
				// variants; the row number uses the same +1 conversion as the course row.
				namedCVRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}

	}

	/**
	 * Writes one hidden row per course variant listing its distinct lecturer names, deduplicated
	 * by faculty id. Each name joins course code, course name and variant name with the "_faculty"
	 * suffix, which are the same parts the lecturer column passes to createValidation.
	 */
	private void addALLFacultyHiddenSheet(Map<Long, List<LecturerCostingDefModel>> facultyMap) {
		for (Entry<Long, List<LecturerCostingDefModel>> entry : facultyMap.entrySet()) {
			List<LecturerCostingDefModel> facultyValueList = entry.getValue();
			if (facultyValueList != null && !facultyValueList.isEmpty()) {
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name namedFacultyRow = xssfWorkBook.createName();

				// There is no separator between course name and variant name, e.g. "CS101 / Intro
				// Java" plus "Evening" plus "_faculty" becomes
				// "CS101___Intro_JavaEvening_faculty".
				String replaceStr = facultyValueList.get(0).getCourseCode() + " / "
						+ facultyValueList.get(0).getCourseName() + facultyValueList.get(0).getCourseVariantName()
						+ "_faculty";
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);

				namedFacultyRow.setNameName(replaceStr);

				XSSFCell lastCell = null;
				int count = 0;
				// Unlike the variant set, this set is fresh for each variant, so the same lecturer
				// can appear in the rows of several variants.
				Set<Long> facultyIds = new HashSet<>();
				for (int i = 0; i < facultyValueList.size(); i++) {
					if (!facultyIds.contains(facultyValueList.get(i).getFacultyId())) {
						facultyIds.add(facultyValueList.get(i).getFacultyId());
						LecturerCostingDefModel model = facultyValueList.get(i);
						String facultyhideenSheet = model.getFacultyName();
						lastCell = xhiddenSheetRow.createCell(count);
						lastCell.setCellValue(facultyhideenSheet);
						count++;
					}
				}
				namedFacultyRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}

	}

	/**
	 * Writes one hidden row per variant and faculty code group, listing distinct batch names
	 * deduplicated by batch id. Each name adds the faculty name to the lecturer-row parts and ends
	 * in "_batches".
	 */
	private void addALLBatchesHiddenSheet(Map<String, List<LecturerCostingDefModel>> batchMap) {
		for (Entry<String, List<LecturerCostingDefModel>> entry : batchMap.entrySet()) {
			List<LecturerCostingDefModel> batchValueList = entry.getValue();
			if (batchValueList != null && !batchValueList.isEmpty()) {
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name namedbatchRow = xssfWorkBook.createName();

				String replaceStr = batchValueList.get(0).getCourseCode() + " / "
						+ batchValueList.get(0).getCourseName() + batchValueList.get(0).getCourseVariantName()
						+ batchValueList.get(0).getFacultyName() + "_batches";
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);

				namedbatchRow.setNameName(replaceStr);

				XSSFCell lastCell = null;
				int count = 0;
				// This set is fresh for each group, so a batch id can repeat only across different
				// groups.
				Set<Long> batchIds = new HashSet<>();
				for (int i = 0; i < batchValueList.size(); i++) {
					if (!batchIds.contains(batchValueList.get(i).getBatchId())) {
						batchIds.add(batchValueList.get(i).getBatchId());
						LecturerCostingDefModel model = batchValueList.get(i);
						String batchhideenSheet = model.getBatchName();
						lastCell = xhiddenSheetRow.createCell(count);
						lastCell.setCellValue(batchhideenSheet);
						count++;
					}
				}
				namedbatchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}

	}

	/**
	 * Writes one hidden row per variant, faculty code and batch code group, listing period names.
	 * Each row is named from course code, course name, variant, faculty and batch names plus
	 * "_period".
	 */
	private void addALLPeriodHiddenSheet(Map<String, List<LecturerCostingDefModel>> periodMap) {
		for (Entry<String, List<LecturerCostingDefModel>> entry : periodMap.entrySet()) {
			List<LecturerCostingDefModel> periodValueList = entry.getValue();
			if (periodValueList != null && !periodValueList.isEmpty()) {
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name namedperiodRow = xssfWorkBook.createName();

				String replaceStr = periodValueList.get(0).getCourseCode() + " / "
						+ periodValueList.get(0).getCourseName() + periodValueList.get(0).getCourseVariantName()
						+ periodValueList.get(0).getFacultyName() + periodValueList.get(0).getBatchName() + "_period";
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);

				namedperiodRow.setNameName(replaceStr);

				XSSFCell lastCell = null;
				// There is no deduplication here: each model in the group gets its own cell in
				// list order, so a period name that occurs twice in the group is listed twice.
				for (int i = 0; i < periodValueList.size(); i++) {
					LecturerCostingDefModel period = periodValueList.get(i);
					String periodhideenSheet = period.getPeriodName();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(periodhideenSheet);
				}
				namedperiodRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}

	}

	/**
	 * Writes the currency names to one hidden row named currencyName; a null or empty list leaves
	 * the name pointing at one blank cell, as the course row does.
	 */
	private void addALLCurrencyHiddenSheet(List<WSCurrency> values) {
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedALRow = xssfWorkBook.createName();
		namedALRow.setNameName(CURRENCY_NAME);

		XSSFCell lastCell = null;
		if (values != null && !values.isEmpty()) {
			for (int i = 0; i < values.size(); i++) {
				WSCurrency currency = values.get(i);
				String curreencyTypehideenSheet = currency.getName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(curreencyTypehideenSheet);
			}
			namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}

	/**
	 * Builds the template and returns whatever generateExcelFile returns for it. synchronized
	 * serialises calls on this instance, which the shared workbook fields and row counter depend
	 * on. The academyLocationId argument is replaced by the logged-in location before it is used.
	 */
	public synchronized String generate(Long academyLocationId, Long academicTermId, List<Long> batchIdsList,
			List<Long> periodIdsList, List<Long> lecturerIdsList, List<Long> courseIdsList, Boolean isSchool,List<Long> courseVariantIdsList) {
		// Reset so the first helper writes hidden row 0 and the names' row numbers start at 1.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		// The grouping below calls toString() on each model's course variant id, faculty code and
		// batch code, so every returned model needs all three non-null.
		List<LecturerCostingDefModel> parametrizationData = programBatchCourseParamameterService
				.findBulkDataForCourseCosting(academyLocationId, academicTermId, lecturerIdsList, courseIdsList,courseVariantIdsList,
						batchIdsList, periodIdsList);
		

		// Groupings at five depths, each feeding one hidden-sheet helper: first model per course,
		// models per course, per variant, per variant and faculty code, and per variant, faculty
		// code and batch code.
		Map<Long, LecturerCostingDefModel> courseMap = new HashMap<>();
		Map<Long, List<LecturerCostingDefModel>> courseVariantMap = new HashMap<>();
		Map<Long, List<LecturerCostingDefModel>> facultyMap = new HashMap<>();
		Map<String, List<LecturerCostingDefModel>> batchMap = new HashMap<>();
		Map<String, List<LecturerCostingDefModel>> periodMap = new HashMap<>();

		if (parametrizationData != null && !parametrizationData.isEmpty()) {

			parametrizationData.stream().forEach(nameValueModel -> {
				// Keeps the first model seen for each course; only its code and name are read
				// later.
				courseMap.putIfAbsent(nameValueModel.getCourseId(), nameValueModel);
				courseVariantMap.computeIfAbsent(nameValueModel.getCourseId(), k -> new ArrayList<>())
						.add(nameValueModel);
				facultyMap.computeIfAbsent(nameValueModel.getCourseVariantId(), k -> new ArrayList<>())
						.add(nameValueModel);
				// Example: variant 7 and faculty code F2 give the key "7_F2"; the period key then
				// appends the batch code, e.g. "7_F2_B1".
				batchMap.computeIfAbsent(
						nameValueModel.getCourseVariantId().toString() + UNDERSCORE
								+ nameValueModel.getFacultyCode().toString(),
						k -> new ArrayList<>()).add(nameValueModel);
				periodMap.computeIfAbsent(nameValueModel.getCourseVariantId().toString() + UNDERSCORE
						+ nameValueModel.getFacultyCode().toString() + UNDERSCORE
						+ nameValueModel.getBatchCode().toString(), k -> new ArrayList<>()).add(nameValueModel);
			});

		}

		List<WSCurrency> values = new ArrayList<>();
		// The location's base currency, when one is found, is the only currency offered; otherwise
		// every active currency is listed.
		Currency academyLocationCurrency = academyLocationService.findAcademyLocationBaseCurrency(academyLocationId);
		if (academyLocationCurrency != null) {
			WSCurrency wsCurrency = new WSCurrency();
			wsCurrency.setId(academyLocationCurrency.getId());
			wsCurrency.setName(academyLocationCurrency.getName());
			values.add(wsCurrency);
		} else {
			List<Currency> currencies = feePlanService.findAllActiveCurrency();
			for (Currency currency : currencies) {
				// id and name are set explicitly after mapping, so these two values come straight
				// from the entity whatever the mapper copies.
				WSCurrency value = mapper.map(currency, WSCurrency.class);
				value.setId(currency.getId());
				value.setName(currency.getName());
				values.add(value);
			}
		}

		// This order fixes the hidden layout: the course row comes first, then the variant,
		// lecturer, batch and period rows, then currencies. The names are absolute, so the order
		// affects only which row each list lands on.
		addAllCoursesToHiddenSheet(courseMap);
		addALLCourseVariantHiddenSheet(courseVariantMap);
		addALLFacultyHiddenSheet(facultyMap);
		addALLBatchesHiddenSheet(batchMap);
		addALLPeriodHiddenSheet(periodMap);
		addALLCurrencyHiddenSheet(values);

		XSSFRow headerRow = xssfEntrySheet.createRow(0);

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		xssfEntrySheet.setDefaultColumnWidth(22);
		headerRow.setHeightInPoints(25);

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

		// Two lookups, both chosen by isSchool and this template's loader code: one maps labels to
		// header settings (mandatory, visible), the other maps header codes to labels.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// Column order of the entry sheet, index 0 to 11: term, course, variant, lecturer, batch,
		// period, from date, till date, currency, cost, max daily hours, comments. The relative
		// INDIRECT offsets below rely on this order. Each code must map to a label, because
		// equalsIgnoreCase is called on every label.
		String[] headerBatchSeatType = { loaderCodeLabelMap.get(ACADEMIC_TERM_HEADER),
				loaderCodeLabelMap.get(COUESE_HEADER), loaderCodeLabelMap.get(COURSE_VARIANT_HEADER),
				loaderCodeLabelMap.get(LECTURER_HEADER), loaderCodeLabelMap.get(PROGRAM_BATCH_HEDAER),
				loaderCodeLabelMap.get(PROGRAM_BATCH_PERIOD_HEADER), loaderCodeLabelMap.get(FORM_DATE_HEADER),
				loaderCodeLabelMap.get(TILL_DATE_HEADER), loaderCodeLabelMap.get(CURRENCY_HEADER),
				loaderCodeLabelMap.get(COST_HEADER), loaderCodeLabelMap.get(MAX_DAILY_HOURS_HEADER),
				loaderCodeLabelMap.get(COMMENTS_HEADER) };

		int i = 0;
		// data validation code
		int firstRow = 1;
		// Validations cover zero-based rows 1 through 65536, so the header row itself gets no
		// drop-down.
		int lastRow = 65536;
		int columnCount = 0;
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		for (String headers : headerBatchSeatType) {

			// Looked up by label; when it is null, the defaults below apply.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			xssfCellStyle = xssfWorkBook.createCellStyle();
			// Only the max daily hours and comments headers read the mandatory and visible flags.
			// Every other header is styled coral and bold and is not hidden in this loop.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(COMMENTS_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(MAX_DAILY_HOURS_HEADER))) {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFont(headerNonMandatoryFont);

				if (loaderHeader != null && loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				} else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}
				// columnCount equals the index of the cell just created, so this hides that
				// header's own column.
				if (loaderHeader != null && !loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(columnCount, true);
				}

			} else {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFont(headerFont);
			}
			xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
			xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
			xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
			xssfCellStyle.setBorderBottom(BorderStyle.THIN);

			xssfCellStyle.setWrapText(true);
			cell.setCellStyle(xssfCellStyle);

			// createCell(i++) has already advanced i, so i - 1 is this header's column.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(COUESE_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COURSE_NAME);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_VARIANT_HEADER))) {

				// INDIRECT with 0 reads its text as an R1C1 reference, so RC[-1] is the course
				// cell in the same row. The parts handed to createValidation mirror those that
				// formed the "_courseVarinat" names.
				String str = createValidation("INDIRECT(\"RC[-1]\",0)" + ",\"_courseVarinat\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(LECTURER_HEADER))) {
				// RC[-2] and RC[-1] are the course and variant cells of the same row, mirroring
				// the parts of the "_faculty" names.
				String str = createValidation(
						"INDIRECT(\"RC[-2]\",0)" + "," + "INDIRECT(\"RC[-1]\",0)" + "," + "\"_faculty\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_BATCH_HEDAER))) {
				// Three columns back reaches the course, then the variant and lecturer cells,
				// mirroring the four parts of the "_batches" names.
				String str = createValidation("INDIRECT(\"RC[-3]\",0)" + "," + "INDIRECT(\"RC[-2]\",0)" + ","
						+ "INDIRECT(\"RC[-1]\",0)" + "," + "\"_batches\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_BATCH_PERIOD_HEADER))) {
				// Four columns back reaches course through batch, mirroring the "_period" names;
				// moving any of these columns shifts what the offsets point at.
				String str = createValidation("INDIRECT(\"RC[-4]\",0)" + "," + "INDIRECT(\"RC[-3]\",0)" + ","
						+ "INDIRECT(\"RC[-2]\",0)" + "," + "INDIRECT(\"RC[-1]\",0)" + "," + "\"_period\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(FORM_DATE_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(TILL_DATE_HEADER))) {

			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(CURRENCY_HEADER))) {
				// The date, cost, hours and comments columns get no validation, while currency
				// uses the fixed currencyName list.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(CURRENCY_NAME);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(COST_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(MAX_DAILY_HOURS_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(COMMENTS_HEADER))) {
			}
			columnCount++;
		}

		// Fills only the term column of row 1, then the loop stops.
		int j = 0;
		XSSFRow secondRow = xssfEntrySheet.createRow(1);
		for (String header : headerBatchSeatType) {
			XSSFCell newCell = secondRow.createCell(j++);
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(ACADEMIC_TERM_HEADER))) {
				// Example: term 12 at logged-in location 3 gives "12-3".
				newCell.setCellValue(academicTermId+"-"+academyLocationId);
				break;
			}
		}
		// Column 0 is the term column, so the prefilled term and location value stays in the file
		// but is not shown.
		xssfEntrySheet.setColumnHidden(0, true);
		// Sheet index 1 is hiddenDataSheet; VERY_HIDDEN keeps it out of Excel's Unhide dialog
		// while its cells still back the names.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		return generateExcelFile("LecturerCostingCourseTemplate", xssfWorkBook);
	}

}

/*
 * Builds a program-transfer spreadsheet as an XLSX workbook with two sheets. The entry sheet has
 * header labels looked up by terminology, and one prefilled row per admission found for a period.
 * The second sheet is hidden and holds every dropdown list as one row under a workbook name.
 * generate loads programs for a location, then their batches, seat types and periods. It writes
 * those lists to the hidden sheet through the add* methods and attaches list validations to the
 * entry columns. The validation formulas rebuild a list's name from the values already chosen to
 * the left. Workbook, sheets and the hidden-row cursor are instance fields that generate resets on
 * each call, which is why generate is synchronized.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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
 * Keeps the workbook under construction in fields shared by generate and the add* helpers, so the
 * helpers work only after generate has created both sheets.
 */
@Component
public class ProgramTransferTemplate extends CommonLoaderTemplate  {

	/**
	 * Absolute reference prefix to column A of the hidden sheet. Callers append a one-based row
	 * and, for a list, ":$<col>$<row>". For example, zero-based row 0 with three cells gives
	 * hiddenDataSheet!$A$1:$C$1.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	/**
	 * Workbook name of the Yes/No list, used by the three retain/calculate dropdowns.
	 */
	private static final String YES_OR_NO_NAMES = "yesornonames";
	@Autowired
	private ProgramService programService;

	@Autowired
	private BatchService batchService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	/**
	 * Set fresh at the start of every generate call; the helpers write into these rather than
	 * taking them as parameters.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	/**
	 * Zero-based index of the next free hidden-sheet row. Each helper consumes one row per list
	 * and advances it, so lists never overlap.
	 */
	int hiddenSheetRowCount = 0;
	
	private static final String UNDERSCORE = "_";
	/**
	 * Characters turned into underscores so that a list name derived from program and batch text
	 * can be set as a workbook defined name; en dash and em dash are included.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^", "*",
	            ".", "&", "\u2013", "\u2014", "<", ">", "\"", ";" };
	int lastColumnNum;

	/**
	 * Name of the hidden-sheet row holding every program, used directly by the to-program
	 * dropdown.
	 */
	private static final String PROGRAMS = "programs";
	/**
	 * Fixed header texts of the first two entry columns, matched literally rather than through the
	 * label map; both columns are hidden at the end.
	 */
	private static final String ACADEMY_lOCATIONID_HEADER = "AlId";
	private static final String ADMISSION_ID_HEADER = "AdmissionId";
	/**
	 * Loader code passed to the header service to fetch this template's labels and flags.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "programTransfer";

	/**
	 * Writes all programs into one hidden row and names that row "programs". Each cell is
	 * "code//value", the same text the PROGRAM column is filled with and the text the batch,
	 * period and seat names begin with. For example, two programs written at row 0 fill A1 and B1,
	 * and the name refers to hiddenDataSheet!$A$1:$B$1.
	 */
	private void addALLProgramsHiddenSheet(List<NameValueModel> programs2) {

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedPRGRow = xssfWorkBook.createName();
		namedPRGRow.setNameName(PROGRAMS);

		XSSFCell lastCell = null;
		// With no programs the "programs" name refers to the empty first cell of its own row.
		if (programs2 != null && !programs2.isEmpty()) {
			for (int i = 0; i < programs2.size(); i++) {
				NameValueModel program = programs2.get(i);
				// The "//" separator must match the one used when building the per-program list
				// names in the other helpers.
				String prgForhideenSheet = program.getCode() + "//" + program.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(prgForhideenSheet);

			}
			// Row number is hiddenSheetRowCount + 1 because Excel rows are one-based while POI
			// rows are zero-based.
			namedPRGRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedPRGRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes one hidden row per program, in the order of progarms, with that program's batch
	 * names. Each row gets the name "PR_<code>//<value>_batches" after special characters are
	 * replaced. For example, code "B.Sc" and value "Physics 1" give PR_B_Sc__Physics_1_batches.
	 * batchMap is looked up by program id, so its keys must be program ids.
	 */
	private void addALLBatchesHiddenSheet(List<NameValueModel> progarms, Map<Long, List<WSNameValue>> batchMap) {

		for (NameValueModel program : progarms) {
			List<WSNameValue> batches = batchMap.get(program.getId());

			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedbatchRow = xssfWorkBook.createName();
			String replaceStr = "PR_" + program.getCode() + "//" + program.getValue() + UNDERSCORE + "batches";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				// String.replace swaps every occurrence of each listed character, one character at
				// a time.
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}

			// Second pass with a regex that also covers any whitespace, backslash, square
			// brackets, braces, comma and colon; characters already replaced above are unaffected.
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
			namedbatchRow.setNameName(replaceStr);
			// With no batches the name refers to the empty first cell of its own row.
			if (batches != null && !batches.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < batches.size(); i++) {
					WSNameValue batch = batches.get(i);
					String batchhideenSheet = batch.getValue();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(batchhideenSheet);

				}
				namedbatchRow
						.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
								+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			} else {
				namedbatchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Writes one hidden row per (program, batch) pair with that batch's periods. Each row is named
	 * "PR_<code>//<value><batchName>_periods", with the batch name appended without a separator,
	 * then sanitized as above. Programs without batches get no period rows at all. periodMap is
	 * looked up by batch id.
	 */
	private void addALLPeriodTypeHiddenSheet(List<NameValueModel> programs, Map<Long, List<WSNameValue>> batchMap,
			Map<Long, List<WSNameValue>> periodMap) {

		for (NameValueModel program : programs) {

			List<WSNameValue> batches = batchMap.get(program.getId());

			if (batches != null && !batches.isEmpty()) {

				for (WSNameValue batch : batches) {

					List<WSNameValue> periods = periodMap.get(batch.getId());

					XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
					Name namedperiodTypeRow = xssfWorkBook.createName();
					// This name must line up with the to-period formula, which joins the chosen
					// program and batch texts in the same order.
					String replaceStr = "PR_" + program.getCode() + "//" + program.getValue() + batch.getValue()
							+ UNDERSCORE + "periods";
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}

					replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
					namedperiodTypeRow.setNameName(replaceStr);
					if (periods != null && !periods.isEmpty()) {
						XSSFCell lastCell = null;
						for (int i = 0; i < periods.size(); i++) {
							WSNameValue period = periods.get(i);
							String periodTypeForhideenSheet = period.getValue();
							lastCell = xhiddenSheetRow.createCell(i);
							lastCell.setCellValue(periodTypeForhideenSheet);

						}
						namedperiodTypeRow
								.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
										+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())
										+ "$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					} else {
						namedperiodTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					}

				}
			}
		}
	}

	/**
	 * Writes one hidden row per (program, batch) pair with the seat types configured for that
	 * batch. Each row is named "PR_<code>//<value><batchName>_seatTypes" and sanitized the same
	 * way as the period names. seatMap is looked up by batch id.
	 */
	private void addALLSeatTypeHiddenSheet(List<NameValueModel> programs, Map<Long, List<WSNameValue>> batchMap,
			Map<Long, List<WSNameValue>> seatMap) {

		for (NameValueModel program : programs) {

			List<WSNameValue> batches = batchMap.get(program.getId());

			if (batches != null && !batches.isEmpty()) {

				for (WSNameValue batch : batches) {

					List<WSNameValue> seatTypes = seatMap.get(batch.getId());

					XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
					Name namedseatTypeRow = xssfWorkBook.createName();
					String replaceStr = "PR_" + program.getCode() + "//" + program.getValue() + batch.getValue()
							+ UNDERSCORE + "seatTypes";
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
					namedseatTypeRow.setNameName(replaceStr);
					if (seatTypes != null && !seatTypes.isEmpty()) {
						XSSFCell lastCell = null;
						for (int i = 0; i < seatTypes.size(); i++) {
							WSNameValue seatType = seatTypes.get(i);
							String seatTypeForhideenSheet = seatType.getValue();
							lastCell = xhiddenSheetRow.createCell(i);
							lastCell.setCellValue(seatTypeForhideenSheet);

						}
						namedseatTypeRow
								.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
										+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())
										+ "$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					} else {
						namedseatTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					}

				}
			}
		}
	}
	
	/**
	 * Writes the fixed Yes/No pair to one hidden row and names it yesornonames. The list always
	 * has two entries, so the name always spans columns A to B of that row.
	 */
	private void addALLYesOrNoToHiddenSheet() {
		List<String> yesornonames = new ArrayList<>();
		yesornonames.add("Yes");
		yesornonames.add("No");

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name yesornoRow = xssfWorkBook.createName();
		yesornoRow.setNameName(YES_OR_NO_NAMES);

		if (yesornonames.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < yesornonames.size(); i++) {
				String withdraw = yesornonames.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(withdraw);
			}
			yesornoRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
					+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));
		}

		// Advanced outside the branch so the cursor moves past this row in every case.
		hiddenSheetRowCount++;

	}

	/**
	 * Builds the whole workbook and returns whatever generateExcelFile produces for it.
	 * academyLocationId picks the programs and, through them, every dropdown list. periodId picks
	 * the students whose rows are prefilled. isSchool selects the terminology for the header
	 * labels.
	 */
	public synchronized String generate(Long academyLocationId, Long periodId, Boolean isSchool) {
		
		// Reset so a second call does not append to the previous workbook's hidden rows.
		lastColumnNum = 0;
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Created second, so it is sheet index 1 when visibility is set at the end.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		List<Long> progIds = new ArrayList<>();
		List<Long> batchId = new ArrayList<>();
		List<Long> seatIds = new ArrayList<>();
		List<Long> periodIds = new ArrayList<>();

		Map<Long, List<WSNameValue>> progMap = new HashMap<>();
		Map<Long, List<WSNameValue>> batchMap = new HashMap<>();
		Map<Long, List<WSNameValue>> seatMap = new HashMap<>();
		Map<Long, List<WSNameValue>> periodMap = new HashMap<>();

		// Program ids gathered here drive the batch query, so no programs means the batch, seat
		// and period lists are built from an empty id list.
		List<NameValueModel> programs = programService.findByAcademyLocationIdLoader(Arrays.asList(academyLocationId));
		if (programs != null && !programs.isEmpty()) {
			programs.stream().forEach(program -> {
				progIds.add(program.getId());
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(program.getId());
				wsNameValue.setCode(program.getCode());
				wsNameValue.setValue(program.getValue());
				if (!progMap.containsKey(program.getSecondId())) {

					List<WSNameValue> list = new ArrayList<>();
					list.add(wsNameValue);
					progMap.put(program.getSecondId(), list);

				} else {
					progMap.get(program.getSecondId()).add(wsNameValue);
				}

			});

		}
		// Batches are grouped by getSecondId. The helpers read this map by program id, so that
		// field carries the owning program's id.
		List<NameValueModel> batches = batchService.findAllBatchByProgramIdLoader(progIds);
		if (batches != null && !batches.isEmpty()) {
			batches.stream().forEach(batch -> {

				batchId.add(batch.getId());
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(batch.getId());
				wsNameValue.setValue(batch.getValue());
				if (!batchMap.containsKey(batch.getSecondId())) {

					List<WSNameValue> list = new ArrayList<>();
					list.add(wsNameValue);
					batchMap.put(batch.getSecondId(), list);

				} else {
					batchMap.get(batch.getSecondId()).add(wsNameValue);
				}

			});
		}

		// Seat types are grouped by getSecondId; the seat helper reads this map by batch id.
		List<NameValueModel> seatTypes = programBatchSeatConfigurationService.findAllSeatTypeByBatchIdList(batchId);
		if (seatTypes != null && !seatTypes.isEmpty()) {

			seatTypes.stream().forEach(seatType -> {

				seatIds.add(seatType.getId());
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(seatType.getId());
				wsNameValue.setValue(seatType.getValue());
				if (!seatMap.containsKey(seatType.getSecondId())) {
					List<WSNameValue> list = new ArrayList<>();
					list.add(wsNameValue);

					seatMap.put(seatType.getSecondId(), list);

				} else {
					seatMap.get(seatType.getSecondId()).add(wsNameValue);
				}
			});
		}

		
		// Periods are fetched one batch at a time and keyed by that batch id. An empty batch list
		// issues no queries and leaves periodMap empty.
		batchId.stream().forEach(batch -> {
			List<NameValueModel> programBatchPeriods = programBatchPeriodConfigurationService
					.findAllToPriodByBatchId(batch, null, null, null);
			if (programBatchPeriods != null && !programBatchPeriods.isEmpty()) {

				programBatchPeriods.stream().forEach(period -> {
					periodIds.add(period.getId());
					WSNameValue wsNameValue = new WSNameValue();
					wsNameValue.setId(period.getId());
					wsNameValue.setValue(period.getValue());
					if (!periodMap.containsKey(batch)) {

						List<WSNameValue> list = new ArrayList<>();
						list.add(wsNameValue);
						periodMap.put(batch, list);

					} else {

						periodMap.get(batch).add(wsNameValue);

					}

				});

			}

		});

		// Each helper takes the rows after the previous one. Programs land on row 1, then all
		// batch rows, period rows, seat rows and the Yes/No row. Names hold absolute rows, so this
		// order only decides placement.
		addALLProgramsHiddenSheet(programs);
		addALLBatchesHiddenSheet(programs, batchMap);
		addALLPeriodTypeHiddenSheet(programs, batchMap, periodMap);
		addALLSeatTypeHiddenSheet(programs, batchMap, seatMap);
		addALLYesOrNoToHiddenSheet();

		

		// Keyed by header label; supplies the mandatory and visible flags for each entry column.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
		
		// Maps a header code to its label for the chosen terminology; each label below comes from
		// here.
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);

		// Column order matters. The to-batch, to-period and seat-type formulas reach back one, two
		// and three columns to the to-program and to-batch cells. A code absent from the map
		// leaves a null entry, and the loops below call equalsIgnoreCase on every entry.
		String[] headerSheetEntry = { ACADEMY_lOCATIONID_HEADER,ADMISSION_ID_HEADER,
				loaderCodeLabelMap.get("ADMISSIONID_HEADER"), 
				loaderCodeLabelMap.get("STUDENTNAME_HEADER"),
				loaderCodeLabelMap.get("PROGRAM_HEADER"), 
				loaderCodeLabelMap.get("BATCH_HEADER"),
				loaderCodeLabelMap.get("CURRENT_SEAT_TYPE_HEADER"), 
				loaderCodeLabelMap.get("ADMISSION_DATE_HEADER"),
				loaderCodeLabelMap.get("EMAILID_HEADER"),
				loaderCodeLabelMap.get("MOBILE_HEADER"),
				loaderCodeLabelMap.get("REQUEST_DATE_HEADER"),
				loaderCodeLabelMap.get("TOPROGRAM_HEADER"),
				loaderCodeLabelMap.get("TOBATCH_HEADER"),
				loaderCodeLabelMap.get("TOPERIOD_HEADER"),
				loaderCodeLabelMap.get("SEAT_TYPE_HEADER"),
				loaderCodeLabelMap.get("REQUEST_REASON_REMARK_HEADER"),
				loaderCodeLabelMap.get("COMMENTS"),
				loaderCodeLabelMap.get("RETAIN_ACADEMIC_DATA_HEADER"),
				loaderCodeLabelMap.get("RETAIN_EXAMINATION_DATA_HEADER"),
				loaderCodeLabelMap.get("CALCULATE_SEPARATE_CGPA_AND_SGPA_HEADER"),
		};
		
		

		// Row 0 holds the headers; data and validations start at row 1.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints((float) 25.0);
		xssfEntrySheet.setDefaultColumnWidth(19); 
		
		// Bold white font, used for mandatory headers on a coral fill.
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		
		// Bold black font, used for optional headers on a white fill.
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		// i is advanced by createCell(i++), so i - 1 is the current header's column throughout the
		// loop body.
		int i = 0;
		int firstRow = 1;
		// Validations cover zero-based rows 1 through 65536, everything under the header.
		int lastRow = 65536;

		int columnCount = 0;
		for (String headers : headerSheetEntry) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			XSSFCell xcell = headerRow.createCell(i++);
			xcell.setCellValue(headers);
			
			
			// True for every label-sourced header, so only the fixed AlId and AdmissionId columns
			// stay unstyled. Labels are compared case-insensitively, so two codes with the same
			// label both match.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("ADMISSIONID_HEADER")) ||
					headers.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENTNAME_HEADER")) ||
					headers.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_HEADER")) ||
					headers.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH_HEADER")) ||
					headers.equalsIgnoreCase(loaderCodeLabelMap.get("CURRENT_SEAT_TYPE_HEADER")) ||
					headers.equalsIgnoreCase(loaderCodeLabelMap.get("ADMISSION_DATE_HEADER")) ||
					headers.equalsIgnoreCase(loaderCodeLabelMap.get("EMAILID_HEADER")) ||
					headers.equalsIgnoreCase(loaderCodeLabelMap.get("MOBILE_HEADER")) ||
					headers.equalsIgnoreCase(loaderCodeLabelMap.get("REQUEST_DATE_HEADER")) ||
					headers.equalsIgnoreCase(loaderCodeLabelMap.get("TOPROGRAM_HEADER")) ||
					headers.equalsIgnoreCase(loaderCodeLabelMap.get("TOBATCH_HEADER")) ||
					headers.equalsIgnoreCase(loaderCodeLabelMap.get("TOPERIOD_HEADER")) ||
					headers.equalsIgnoreCase(loaderCodeLabelMap.get("SEAT_TYPE_HEADER")) ||
					headers.equalsIgnoreCase(loaderCodeLabelMap.get("REQUEST_REASON_REMARK_HEADER")) ||
					headers.equalsIgnoreCase(loaderCodeLabelMap.get("COMMENTS")) ||
					headers.equalsIgnoreCase(loaderCodeLabelMap.get("RETAIN_ACADEMIC_DATA_HEADER")) ||
					headers.equalsIgnoreCase(loaderCodeLabelMap.get("RETAIN_EXAMINATION_DATA_HEADER")) ||
					headers.equalsIgnoreCase(loaderCodeLabelMap.get("CALCULATE_SEPARATE_CGPA_AND_SGPA_HEADER"))) {
				
				// A new style per header, because the fill and font differ by column.
				xssfCellStyle = xssfWorkBook.createCellStyle();
				// Without a LoaderHeader for the label, the cell gets no fill colour or font of
				// its own, and the column stays visible.
				if (loaderHeader != null) {
					if (loaderHeader.getIsMandatory()) {
						xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
						xssfCellStyle.setFont(headerFont);
					} else {
						xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
						xssfCellStyle.setFont(headerNonMandatoryFont);
					}
					if (!loaderHeader.getIsVisible()) {
						xssfEntrySheet.setColumnHidden(i - 1, true);
					}
				}
				// With FINE_DOTS the background colour set above shows between the pattern dots.
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xcell.setCellStyle(xssfCellStyle);
			}
			
			
			
			// The to-program dropdown lists every program in "code//value" form from the
			// "programs" row.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("TOPROGRAM_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(PROGRAMS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}
			 // INDIRECT("RC[-1]",0) reads the cell one column to the left in R1C1 style, which is
			 // the to-program choice. The text is then joined into "PR_…_batches" so the dropdown
			 // resolves to that program's batch row.
			 if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("TOBATCH_HEADER"))) {
				 String str = createValidation(
			                "\"PR_\",INDIRECT(\"RC[-1]\",0),\"_batches\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			 
			 // RC[-2] and RC[-1] are the to-program and to-batch cells. They are joined in the
			 // same order as the period names on the hidden sheet.
			 if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("TOPERIOD_HEADER"))) {
				 String str = createValidation(
			                "\"PR_\",INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_periods\"");
				 DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(str);
				 CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				 DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				 xssfEntrySheet.addValidationData(dv);
			}
			 
			 // RC[-3] and RC[-2] skip the to-period column and pick program and batch, because
			 // seat-type names are built from program and batch only.
			 if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("SEAT_TYPE_HEADER"))) {
				 String str = createValidation(
			                "\"PR_\",INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),\"_seatTypes\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			 
				// The three retain/calculate columns share the yesornonames list.
				if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("RETAIN_ACADEMIC_DATA_HEADER"))) {

					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(YES_OR_NO_NAMES);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);

				}
		

				if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("RETAIN_EXAMINATION_DATA_HEADER"))) {
					
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(YES_OR_NO_NAMES);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
							i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);

				}
				
				if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("CALCULATE_SEPARATE_CGPA_AND_SGPA_HEADER"))) {
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(YES_OR_NO_NAMES);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
							i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
					
				}
				
					columnCount++;
					
			}
		
		
		// Each admission is written once: a later ProgramBatchStudent with an admission id already
		// seen is skipped, so the first record found wins.
		List<ProgramBatchStudent> programBatchStudents = programBatchStudentService
				.findProgramBatchStudentsByPeriod(periodId, null);

		// j starts at 1 so data rows sit under the header row.
		int j = 1;
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();

		// To set fonts in Entry Sheet
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		Set<Long> admissionIds = new HashSet<Long>();
		
		if (programBatchStudents != null && !programBatchStudents.isEmpty()) {
			for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
				if(admissionIds.contains(programBatchStudent.getAdmission().getId())) {
					continue;
				}else {
					admissionIds.add(programBatchStudent.getAdmission().getId());
				}
				XSSFRow programBatchStudentROW = xssfEntrySheet.createRow(j++);
				int k = 0;

				// Walks the same headers as row 0, so cell k lines up with header k. Columns with
				// no branch below, such as the to-program and comment columns, stay blank for the
				// user to fill.
				for (String columns : headerSheetEntry) {
					XSSFCell cell = programBatchStudentROW.createCell(k++);
					xssfCell.setFont(cellFont);
					cell.setCellStyle(xssfCell);
					Admission admission = programBatchStudent.getAdmission();

					if (ACADEMY_lOCATIONID_HEADER.equalsIgnoreCase(columns)) {
						if (admission != null) {
							cell.setCellValue(admission.getAcademyLocation().getId());
						}

					} else if (ADMISSION_ID_HEADER.equalsIgnoreCase(columns)) {
						if (admission != null) {
							cell.setCellValue(admission.getId());
						}

					} 
					
					
					else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("ADMISSIONID_HEADER"))) {	
							if (admission != null) {
								cell.setCellValue(admission.getCode());
							}
					} 
					
					
					else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENTNAME_HEADER"))) {	
							if (admission != null) {
								cell.setCellValue(admission.getStudent().getPrintName());
							}
					} 
					
					
					else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_HEADER"))) {
							if (programBatchStudent.getProgramBatchPeriodConfiguration().getBatch().getProgram() != null) {
								// Written in the same "code//value" form as the program dropdown
								// entries.
								cell.setCellValue(programBatchStudent.getProgramBatchPeriodConfiguration().getBatch()
										.getProgram().getProgramCode()
										+ "//" + programBatchStudent.getProgramBatchPeriodConfiguration().getBatch()
												.getProgram().getProgramName());
							}
					} 
					
							
					else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH_HEADER"))) {							
							if (programBatchStudent.getProgramBatchPeriodConfiguration().getBatch() != null) {
								cell.setCellValue(
								programBatchStudent.getProgramBatchPeriodConfiguration().getBatch().getBatchName());
							}
					} 
					else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("CURRENT_SEAT_TYPE_HEADER"))) {
							if (programBatchStudent.getProgramBatchSeatConfiguration().getSeatType().getSeatName() != null) {
								cell.setCellValue(
								programBatchStudent.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
							}
					} 
					
					else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("ADMISSION_DATE_HEADER"))) {
							if (admission != null) {
								// Dates are written as dd-MM-yyyy text, not as spreadsheet date
								// values.
								cell.setCellValue(new SimpleDateFormat("dd-MM-yyyy").format(admission.getAdmissionDate()));
							}
					} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("EMAILID_HEADER"))) {

							if (admission != null) {
								Student student = admission.getStudent();
								cell.setCellValue(student.getPerson().getEmailId());

							}
					} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("MOBILE_HEADER"))) {
						
							if (admission != null) {
								Student student = admission.getStudent();
								cell.setCellValue(student.getPerson().getMobileNumber());

							}

					} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("REQUEST_DATE_HEADER"))) {
							// The request date is the day the template is generated.
							cell.setCellValue(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
					}

				}
				

			}
		}
		
		

		// Columns 0 and 1 carry the academy-location id and admission id; they stay in the file
		// but are hidden from view.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		
		// VERY_HIDDEN keeps the list sheet out of Excel's unhide menu, while the named ranges that
		// point into it still work.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// Hands the finished workbook to the base-class helper with this template's file name.
		return generateExcelFile("ProgramTransferTemplate", xssfWorkBook);
	}
}

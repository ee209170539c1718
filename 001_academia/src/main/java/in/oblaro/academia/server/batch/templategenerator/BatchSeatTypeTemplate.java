/*
 * Builds the Excel template for loading batch seat-type rows. The workbook has a visible entry
 * sheet with a styled header row and dropdown validations, and a hidden sheet that holds the
 * option lists. generate resets the shared workbook, sheets and row counter. It then gathers the
 * user's academy locations, their programs and those programs' batches into maps keyed by parent
 * id. Each helper writes one list as a row of the hidden sheet and gives that row a workbook-level
 * name, which the entry sheet's list validations refer to. Because the helpers share instance
 * fields, they only work inside generate, which is synchronized for that reason.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SeatTypeService;

import java.util.ArrayList;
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

@Component
public class BatchSeatTypeTemplate extends CommonLoaderTemplate {

	/**
	 * Loader code used both as a key into loaderCodeLabelMap and to pick out the one column whose
	 * style and visibility come from LoaderHeader flags.
	 */
	private static final String ENABLE_ENQUIRIES_HEADER = "ENABLE_ENQUIRIES_HEADER";

	/**
	 * Absolute start of a hidden-sheet row reference; callers append the 1-based row number and,
	 * for non-empty lists, ":$<lastColumn>$<row>". For example, three items on row index 0 give
	 * "hiddenDataSheet!$A$1:$C$1".
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF= "hiddenDataSheet!$A$";

	@Autowired
	private ProgramService programService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private SeatTypeService seatTypeService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private BatchService batchService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Recreated on each generate call and written by every helper, so these references are only
	 * meaningful while a generate call is running.
	 */
	private XSSFWorkbook xssfWorkBook=null;
	private XSSFSheet xssfEntrySheet=null;
	private XSSFSheet xhiddenDataSheet=null;
	/**
	 * Next free 0-based row on the hidden sheet; each helper that writes a row advances it, so
	 * lists are stacked in call order.
	 */
	int hiddenSheetRowCount = 0;
	int entrySheetRowCount = 0;

	/**
	 * Workbook name of the location list row, used as the location column's dropdown source.
	 */
	private static final String ACADEMY_LOCATION_NAMES = "academylocations";

	private static final String SEAT_TYPE_NAMES = "seattypes";
	private static final String YES_OR_NO_NAMES = "yesornonames";

	/**
	 * Replaced with underscores when program and batch names are built, so the joined display text
	 * can serve as a defined name.
	 */
	private static final String[] SPECIAL_CHARACTERS={" ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "–", "—"};

	private static final String UNDERSCORE="_";

	private static final String YES = "Yes";

	private static final String NO="No";

	/**
	 * Loader code passed to LoaderHeaderService to fetch this template's header labels and flags.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "batchseattypemapping";

	/**
	 * Writes one cell per location, as "AcademyName-LocationName", across the current row and
	 * names the filled span. For a null or empty list the name points to column A of an empty row,
	 * and the counter still advances.
	 */
	private void addALLAcademyLocationsHiddenSheet(List<AcademyLocation> academyLocations) {
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedALRow = xssfWorkBook.createName();
		namedALRow.setNameName(ACADEMY_LOCATION_NAMES);
		XSSFCell lastCell = null;
		if (academyLocations != null && !academyLocations.isEmpty()) {
			for (int i = 0; i < academyLocations.size(); i++) {
				AcademyLocation academyLocation = academyLocations.get(i);
				// The program-list names are derived from this same text, so a value picked from
				// this dropdown can be matched to its program list.
				String alForhideenSheet = academyLocation.getAcademyName()+"-"+academyLocation.getLocationName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(alForhideenSheet);
			}
			// The +1 turns the 0-based row index into Excel's 1-based row number. For example,
			// four locations on row index 0 give "hiddenDataSheet!$A$1:$D$1".
			namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}

	private void addALLSeatTypeHiddenSheet() {
		// Loads every seat type from the service, with no filter by the user's locations.
		List<SeatType> seatTypes = seatTypeService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedALRow = xssfWorkBook.createName();
		namedALRow.setNameName(SEAT_TYPE_NAMES);
		XSSFCell lastCell = null;
		if (seatTypes != null && !seatTypes.isEmpty()) {
			for (int i = 0; i < seatTypes.size(); i++) {
				SeatType seatType = seatTypes.get(i);
				String seatTypeForhideenSheet = seatType.getSeatName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(seatTypeForhideenSheet);
			}
			namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			// With no seat types the name covers a single empty cell, keeping the validation
			// formula resolvable.
			namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}

	/**
	 * Adds one row per location that has programs, named "<location text>_programs" after
	 * sanitising; locations without programs get neither a row nor a name.
	 */
	private void addALLProgramsHiddenSheet(List<AcademyLocation> academyLocations, Map<Long, List<WSNameValue>> progMap) {

		for(AcademyLocation academyLocation : academyLocations) {
			List<WSNameValue> progarms = progMap.get(academyLocation.getId());
			if (progarms == null || progarms.isEmpty()) {
				continue;
			}
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

			Name namedPRGRow = xssfWorkBook.createName();
			// Example: "North-Main Campus_programs" becomes "North_Main_Campus_programs" once
			// spaces and hyphens are replaced.
			String replaceStr = academyLocation.getAcademyName()+"-"+academyLocation.getLocationName()+"_programs";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			// Also covers backslashes, square brackets, braces and any other whitespace that the
			// character list above leaves untouched.
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
			namedPRGRow.setNameName(replaceStr);
			XSSFCell lastCell = null;
			if (progarms != null && !progarms.isEmpty()) {
				for(int i=0;i<progarms.size();i++) {
					WSNameValue program = progarms.get(i);
					// Cell text is "code//value"; the batch-list names embed this same text, so a
					// chosen program leads to its batch list.
					String prgForhideenSheet=program.getCode()+"//"+program.getValue();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(prgForhideenSheet);
				}
				namedPRGRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Adds one row per program that has batches. The row is named from the location text joined
	 * directly to the program's "code//value" text, plus "_batches". For example, location "A-B"
	 * and program "P1//Maths" give "A_BP1__Maths_batches".
	 */
	private void addALLBatchesHiddenSheet(List<AcademyLocation> academyLocations, Map<Long, List<WSNameValue>> progMap, Map<Long, List<WSNameValue>> batchMap) {
		for(AcademyLocation academyLocation : academyLocations) {
			List<WSNameValue> programs = progMap.get(academyLocation.getId());
			if (programs != null && !programs.isEmpty()) {
				for(WSNameValue program : programs) {
					List<WSNameValue> batches = new ArrayList<>();
					// Null entries in a location's program list are skipped.
					if(program!=null) {
						batches = batchMap.get(program.getId());
						if (batches == null || batches.isEmpty()) {
							continue;
						}
						XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

						Name namedbatchRow = xssfWorkBook.createName();
						String replaceStr = academyLocation.getAcademyName()+"-"+academyLocation.getLocationName()+program.getCode() +"//"+program.getValue()+"_batches" ;
						for (String specialCharacter : SPECIAL_CHARACTERS) {
							replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
						}
						replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
						namedbatchRow.setNameName(replaceStr);
						// Programs without batches get no name and no data row.
						if(batches != null && batches.size() > 0) {
							XSSFCell lastCell = null;
							for (int i = 0; i < batches.size(); i++) {
								WSNameValue batch = batches.get(i);
								// Only the batch display value is written; batch ids are not put
								// in the sheet.
								String batchhideenSheet = batch.getValue();
								lastCell = xhiddenSheetRow.createCell(i);
								lastCell.setCellValue(batchhideenSheet);
							}
							namedbatchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
							hiddenSheetRowCount++;
						}
					}
				}
			}
		}
	}

	/**
	 * Synchronized because it reassigns the shared workbook fields that the helpers use. isSchool
	 * selects the terminology used for header labels, and the result is whatever generateExcelFile
	 * returns for the finished workbook.
	 */
	public synchronized String generate(Boolean isSchool) {

		xssfWorkBook = new XSSFWorkbook();
		// Without this reset the lists would start below the rows written by an earlier call, even
		// though the workbook is new.
		hiddenSheetRowCount = 0;
		xssfEntrySheet=xssfWorkBook.createSheet("EntrySheet");
		// Created second, so this is sheet index 1, the index hidden later in the header loop.
		xhiddenDataSheet=xssfWorkBook.createSheet("hiddenDataSheet");

		List<Long> academyLocaitonIds = academiaHelper.getUserAcademyLocationIds();
		// A set removes duplicate location ids for the location lookup; the programs query gets
		// the original list.
		Set<Long> alIds = new HashSet<>();
		alIds.addAll(academyLocaitonIds);
		List<AcademyLocation> academyLocations = academyLocationService.findByAcademyLocationIds(alIds, null, null);
		List<Long>progIds = new ArrayList<>();
		List<Long>batchId = new ArrayList<>();
		Map<Long, List<WSNameValue>> progMap = new HashMap<>();
		Map<Long, List<WSNameValue>> batchMap = new HashMap<>();
		Map<Long, List<WSNameValue>> getProgMap = new HashMap<>();
		// Programs are grouped by getSecondId, and the hidden-sheet helpers look these lists up by
		// AcademyLocation id, so that field has to carry the location id. The service's order is
		// kept inside each list.
		List<NameValueModel> progarms = programService.findByAcademyLocationIdLoader(academyLocaitonIds);
		if(progarms!=null && !progarms.isEmpty()) {
			progarms.stream().forEach(program->{
				progIds.add(program.getId());
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(program.getId());
				wsNameValue.setCode(program.getCode());
				wsNameValue.setValue(program.getValue());

				// The first program for a key creates its list; later ones are appended in arrival
				// order.
				if(!progMap.containsKey(program.getSecondId())) {
					List<WSNameValue> list = new ArrayList<>();
					list.add(wsNameValue);
					progMap.put(program.getSecondId(), list);
				}else {
					progMap.get(program.getSecondId()).add(wsNameValue);					
				}

			});
		}

		// Batches are grouped by getSecondId, and addALLBatchesHiddenSheet looks them up by
		// program id.
		List<NameValueModel> batches = batchService.findAllBatchByProgramIdLoader(progIds);
		if(batches!=null && !batches.isEmpty()) {
			batches.stream().forEach(batch->{
				batchId.add(batch.getId());
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(batch.getId());
				wsNameValue.setValue(batch.getValue());


				if(!batchMap.containsKey(batch.getSecondId())) {
					List<WSNameValue> list = new ArrayList<>();
					list.add(wsNameValue);
					batchMap.put(batch.getSecondId(), list);
				}else {
					batchMap.get(batch.getSecondId()).add(wsNameValue);					
				}
			});	
		}

		// Call order fixes the layout: locations on row 1, seat types on row 2, then program rows,
		// batch rows and finally Yes/No. Each name records the row it was given.
		addALLAcademyLocationsHiddenSheet(academyLocations);
		addALLSeatTypeHiddenSheet();
		addALLProgramsHiddenSheet(academyLocations, progMap);
		addALLBatchesHiddenSheet(academyLocations, progMap, batchMap);
		addALLYesOrNoToHiddenSheet();

		// Row 0 holds the headers, and validations start at firstRow 1, just below it.
		XSSFRow headerRow=xssfEntrySheet.createRow(0);
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		xssfEntrySheet.setDefaultColumnWidth(22);
		// White, bold, 13-point font for mandatory headers; the black 11-point font below is for a
		// non-mandatory enquiries column.
		XSSFFont headerFont=xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 13);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont headerNonMandatoryFont=xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);


		// The label map is keyed by display label, since it is read using each header's text. The
		// code map turns a header code into that label.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// Fixed column order: location, program, batch, seat type, capacity, enquiries. Every code
		// must map to a label, because each label is compared with equalsIgnoreCase below.
		String[] headerBatchSeatType = new String[] {loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER") ,  loaderCodeLabelMap.get("PROGRAM_HEADER") , loaderCodeLabelMap.get("BATCH_NAME_HEADER") , loaderCodeLabelMap.get("SEAT_TYPE_HEADER") , loaderCodeLabelMap.get("SEAT_CAPACITY_HEADER"), loaderCodeLabelMap.get("ENABLE_ENQUIRIES_HEADER")  };

		int i=0;

		int firstRow = 1;
		// Validations cover 0-based rows 1 to 65536, which are sheet rows 2 to 65537.
		int lastRow = 65536;
		int columnCount=0;
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		for(String headers : headerBatchSeatType) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			// i is incremented here, so i-1 is the current column in the validation ranges below.
			XSSFCell cell=headerRow.createCell(i++);
			cell.setCellValue(headers);
			// A fresh style for each header stops styling changes from spreading across headers
			// that would otherwise share one object.
			xssfCellStyle = xssfWorkBook.createCellStyle();


			// Only the enquiries column reads LoaderHeader flags, so its label must be present in
			// loaderHeaderLabelMap. Mandatory gives coral with white text, otherwise white with
			// black text, and a non-visible header hides the column.
			if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(ENABLE_ENQUIRIES_HEADER))) {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFont(headerNonMandatoryFont);
				if (loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				} else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}
				if (!loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(columnCount, true);
				}
			}
			else {
				// Every other column is always styled as mandatory.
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

			if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ACADEMY_LOCATION_NAMES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("SEAT_TYPE_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SEAT_TYPE_NAMES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_HEADER"))) {
				// The program dropdown is built from the cell one column to the left (the
				// location) plus "_programs", which matches the names written by
				// addALLProgramsHiddenSheet. It relies on location being the column right before
				// program.
				String str  = createValidation("INDIRECT(\"RC[-1]\",0),\"_programs\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH_NAME_HEADER"))) {
				// Combines the location (two columns left) and the program (one column left) with
				// "_batches", matching the joined text used for batch-list names.
				String str = createValidation("INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_batches\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(ENABLE_ENQUIRIES_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(YES_OR_NO_NAMES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			columnCount++;
			// VERY_HIDDEN keeps the data sheet out of Excel's Unhide dialog; index 1 is the hidden
			// data sheet.
			xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);	
		}

		return generateExcelFile("BatchSeatTypeTemplate", xssfWorkBook);
	}

	/**
	 * Writes "Yes" and "No" into the next row and names it. For example, on row index 4 the name
	 * refers to "hiddenDataSheet!$A$5:$B$5".
	 */
	private void addALLYesOrNoToHiddenSheet() {
		List<String> yesornonames = new ArrayList<>();
		yesornonames.add(YES);
		yesornonames.add(NO);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name yesornoRow = xssfWorkBook.createName();
		yesornoRow.setNameName(YES_OR_NO_NAMES);
		if(yesornonames.size()>0)
		{
			XSSFCell lastCell=null;
			for(int i=0;i<yesornonames.size();i++) {
				String withdraw = yesornonames.get(i);
				lastCell=xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(withdraw);
			}
			yesornoRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));
		}
		hiddenSheetRowCount++;
	}

}

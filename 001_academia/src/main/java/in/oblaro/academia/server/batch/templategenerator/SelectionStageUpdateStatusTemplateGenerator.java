/*
 * Builds an Excel template for bulk selection-stage status updates and returns the result of the
 * inherited generateExcelFile. generate resets the per-call workbook fields and writes the
 * stage-status codes and the unsuccessful reasons as rows of a second sheet, each covered by a
 * workbook name. It then labels the header row from loader-header lookups, points the Modify
 * Status and Rejected Reason columns at those names as dropdowns, and adds one row per applicant
 * fetched in id chunks. The workbook, sheets, row counter and header labels are instance fields
 * shared by the helpers, so generate is synchronized and must call the helpers after the sheets
 * exist.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.wsentity.WSBulkSelectionStageStatusUpdateModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.service.ApplicationProgramStageService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.poi.ss.usermodel.BorderStyle;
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
 * As a Spring component this is normally a single shared instance, so its mutable fields hold one
 * generation at a time and are rebuilt on each generate call.
 */
@Component
public class SelectionStageUpdateStatusTemplateGenerator extends CommonLoaderTemplate {

	/**
	 * Absolute-reference prefix for column A of the hidden sheet; callers append the 1-based row
	 * and optionally ":$<col>$<row>", e.g. row index 0 with 14 values gives
	 * hiddenDataSheet!$A$1:$N$1.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	/**
	 * Supplies the header labels and their mandatory and visible flags for the loader code below.
	 */
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Source of the applicant rows written under the header.
	 */
	@Autowired
	private ApplicationProgramStageService applicationProgramStageService;

	/**
	 * Source of the unsuccessful-reason values for the rejected-reason dropdown.
	 */
	@Autowired
	private DropDownService dropDownService;

	/**
	 * Zero-based index of the next free hidden-sheet row; each hidden-list helper takes one row
	 * and then increments it.
	 */
	int hiddenSheetRowCount = 0;

	private XSSFWorkbook xssfWorkBook = null;

	private XSSFSheet xssfEntrySheet = null;

	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Default labels that generate overwrites from the code-to-label map on every call; a code
	 * missing from that map leaves the field null.
	 */
	private String APPLICATION_ID_HEADER = "Application ID";

	private String ACADEMY_LOCATION_HEADER = "Academy Location";

	private String PROGRAM_HEADER = "Program";

	private String BATCH_HEADER = "Batch";

	private String SEAT_TYPE_HEADER = "Seat type";

	private String SELECTION_STAGE_HEADER = "Seletion Stage";

	private String CURRENT_STATUS_HEADER = "Current Status";

	private String MODIFY_STATUS_HEADER = "Modify Status";

	private String REJECTED_REASON_HEADER = "Rejected Reason";
	
	private String APPROVAL_DATE_HEADER = "Approval Date";

	private String REMARK_HEADER = "Remark";
	
	/**
	 * Unlike the other labels this one is never overwritten, so the stage-id column keeps this
	 * literal header text.
	 */
	private String PROG_SELE_STAGE_ID = "Program Selection Process Stage ID";

	/**
	 * Formats the approval-date column as year-month-day; it is only used inside the synchronized
	 * generate.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Workbook name that must match the formula-list constraint on the Modify Status column; it is
	 * the link between the dropdown and the hidden row.
	 */
	private static final String SRN_MODIFY_STATUS = "modify_statsu";
	
	private static final String SRN_REJECTED_REASON = "rejected_reason";

	private static final String REJECTED_REASON = "Rejected_Reason";

	/**
	 * Loader code passed to both header lookups to select this template's labels.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkIndividualSelectionStageUpdate";

	
	/**
	 * Writes the 14 listed status code values across one hidden row from column A and binds
	 * SRN_MODIFY_STATUS to that row.
	 */
	private void addModifyStatusToHiddenSheet() {

		List<ApplicationProgramStageStatusEnum> offerStatusList = new ArrayList<>();
		offerStatusList.add(ApplicationProgramStageStatusEnum.NOTSTARTED);
		offerStatusList.add(ApplicationProgramStageStatusEnum.INPROGRESS);
		offerStatusList.add(ApplicationProgramStageStatusEnum.SELECTED);
		offerStatusList.add(ApplicationProgramStageStatusEnum.REJECTED);
		offerStatusList.add(ApplicationProgramStageStatusEnum.WAITING);
		offerStatusList.add(ApplicationProgramStageStatusEnum.WITHDRAWN);
		offerStatusList.add(ApplicationProgramStageStatusEnum.ENTRY_CRITERIA_PASSED);
		offerStatusList.add(ApplicationProgramStageStatusEnum.ENTRY_CRITERIA_FAILD);
		offerStatusList.add(ApplicationProgramStageStatusEnum.NEXT_STAGE_ENTRY_CRITERIA_PASSED);
		offerStatusList.add(ApplicationProgramStageStatusEnum.NEXT_STAGE_ENTRY_CRITERIA_FAILD);
		offerStatusList.add(ApplicationProgramStageStatusEnum.EXIT_CRITERIA_PASSED);
		offerStatusList.add(ApplicationProgramStageStatusEnum.EXIT_CRITERIA_FAILD);
		offerStatusList.add(ApplicationProgramStageStatusEnum.READY_TO_PROMOTED);
		offerStatusList.add(ApplicationProgramStageStatusEnum.NOT_APPLICABLE);

		// The row index is the current counter, so calling this first places the statuses on
		// hidden-sheet row 1.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_MODIFY_STATUS);

		// this will create reference in cell A
		if (CollectionUtils.isNotEmpty(offerStatusList)) {
			// Keeps the rightmost written cell so the named range can end at its column.
			XSSFCell lastCell = null;
			for (int i = 0; i < offerStatusList.size(); i++) {
				ApplicationProgramStageStatusEnum offerStatus = offerStatusList.get(i);
				String valueForHideenSheet = offerStatus.getCodeValue();
				// add all the statuses one by one
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			// POI rows are zero-based and formula rows one-based, hence the +1; with 14 statuses
			// the last column index 13 converts to N.
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

			// Moves the counter so the reasons helper writes on the next row instead of
			// overwriting this one.
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Writes the unsuccessful-reason values on the next hidden row and binds SRN_REJECTED_REASON
	 * to them.
	 */
	private void addALLRejectedUnsucessFullReasonToHiddenSheet() {
		Map<String, List<WSNameValue>> map = dropDownService.findAllDropDownNames();
		List<WSNameValue> list = null;
		// When the dropdown map has no "Unsuccessful Reason" entry, list stays null and the empty
		// branch below runs.
		if (StringUtils.isNotBlank("Unsuccessful Reason") && map.containsKey("Unsuccessful Reason")) {
			list = map.get("Unsuccessful Reason");
		}

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		// The name is created before the list is checked, so both branches give it a formula; a
		// name left without a reference would break the dropdown that uses it.
		Name nameddesigantionRow = xssfWorkBook.createName();
		nameddesigantionRow.setNameName(SRN_REJECTED_REASON);

		// this will create reference in cell A
		XSSFCell lastCell = null;
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				WSNameValue dd = list.get(i);
				String desigForhideenSheet = dd.getValue();
				// add all the reasons one by one
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(desigForhideenSheet);
			}
			// If the reason list is null or empty, the name refers to one empty cell.
			nameddesigantionRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			// Both branches increment the counter, so the row is consumed even when it stays
			// empty.
			nameddesigantionRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Splits a list into consecutive subList views of at most batchSize items. For example, 1200
	 * ids with batchSize 500 give slices 0-499, 500-999 and 1000-1199. A null or empty input gives
	 * an empty list. batchSize must be positive, because a zero step never advances i.
	 */
	private <T> List<List<T>> partitionList(List<T> inputList, int batchSize) {
	    List<List<T>> partitions = new ArrayList<>();
	    
	    if (inputList == null || inputList.isEmpty()) {
	        return partitions;    	
	    }
	    for (int i = 0; i < inputList.size(); i += batchSize) {
	        partitions.add(inputList.subList(i, Math.min(i + batchSize, inputList.size())));
	    }
	    return partitions;
	}
	
	
	/**
	 * Builds the template for the filters in the model; isSchool selects which terminology the
	 * header labels use. Holding the lock keeps concurrent calls from sharing the workbook fields,
	 * counter and labels.
	 */
	public synchronized String generate(WSBulkSelectionStageStatusUpdateModel bulkSelectionStageStatusUpdateModel, Boolean isSchool) {
		// Each new workbook's hidden lists must start at row index 0, which the named-range
		// formulas assume.
		hiddenSheetRowCount = 0;
		// Creating a new Workbook
		xssfWorkBook = new XSSFWorkbook();
		// Creating a new Sheet
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");

		// Created second, so it is sheet index 1, which the end of this method hides by index.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		// The status row must be written before the reasons row, because each helper writes at and
		// then advances the shared counter.
		addModifyStatusToHiddenSheet();

		addALLRejectedUnsucessFullReasonToHiddenSheet();

		// Creating headerRow at 0 index
		XSSFRow headerRow = xssfEntrySheet.createRow(0);

		// Keyed by display label, so lookups below find flags only when the label here equals the
		// one taken from the code-to-label map.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// Replaces the default labels with the terminology-specific ones; the header text and the
		// column matching below both use these values.
		APPLICATION_ID_HEADER = loaderCodeLabelMap.get("APPLICATION_ID_HEADER");
		ACADEMY_LOCATION_HEADER  = loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER");
		PROGRAM_HEADER  = loaderCodeLabelMap.get("PROGRAM_HEADER");
		BATCH_HEADER  = loaderCodeLabelMap.get("BATCH_HEADER");
		SEAT_TYPE_HEADER  = loaderCodeLabelMap.get("SEAT_TYPE_HEADER");
		SELECTION_STAGE_HEADER  = loaderCodeLabelMap.get("SELECTION_STAGE_HEADER");
		CURRENT_STATUS_HEADER  = loaderCodeLabelMap.get("CURRENT_STATUS_HEADER");
		MODIFY_STATUS_HEADER  = loaderCodeLabelMap.get("MODIFY_STATUS_HEADER");
		REJECTED_REASON_HEADER  = loaderCodeLabelMap.get("REJECTED_REASON_HEADER");
		APPROVAL_DATE_HEADER  = loaderCodeLabelMap.get("APPROVAL_DATE_HEADER");
		REMARK_HEADER  = loaderCodeLabelMap.get("REMARK_HEADER");

		
		// Array order fixes column indices: index 7 is Modify Status, 8 Rejected Reason, and 11
		// the stage id hidden at the end.
		String[] headerArray = { APPLICATION_ID_HEADER, ACADEMY_LOCATION_HEADER, PROGRAM_HEADER, BATCH_HEADER,
				SEAT_TYPE_HEADER, SELECTION_STAGE_HEADER, CURRENT_STATUS_HEADER, MODIFY_STATUS_HEADER,
				REJECTED_REASON_HEADER, APPROVAL_DATE_HEADER, REMARK_HEADER,PROG_SELE_STAGE_ID };

		// Control row height
		headerRow.setHeightInPoints(31);
		// Width is in characters and applies to columns without an explicit width.
		xssfEntrySheet.setDefaultColumnWidth(13);

		/*
		 * Control header cell font
		 */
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

		/*
		 * Control header cell style
		 */
		XSSFCellStyle mendateCellStyle = xssfWorkBook.createCellStyle();
		// Coral fill marks mandatory headers; the optional style below uses white.
		mendateCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		mendateCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		mendateCellStyle.setAlignment(HorizontalAlignment.CENTER);
		mendateCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		mendateCellStyle.setBorderTop(BorderStyle.DOUBLE);
		mendateCellStyle.setBorderBottom(BorderStyle.THIN);
		mendateCellStyle.setWrapText(true);
		mendateCellStyle.setFont(headerFont);

		XSSFCellStyle optionalCellStyle = xssfWorkBook.createCellStyle();
		optionalCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		optionalCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		optionalCellStyle.setAlignment(HorizontalAlignment.CENTER);
		optionalCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		optionalCellStyle.setBorderTop(BorderStyle.DOUBLE);
		optionalCellStyle.setBorderBottom(BorderStyle.THIN);
		optionalCellStyle.setWrapText(true);
		optionalCellStyle.setFont(headerNonMandatoryFont);
		optionalCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		
		XSSFCellStyle optionalMandatetoryCellStyle = xssfWorkBook.createCellStyle();
		optionalMandatetoryCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
		optionalMandatetoryCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		optionalMandatetoryCellStyle.setAlignment(HorizontalAlignment.CENTER);
		optionalMandatetoryCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		optionalMandatetoryCellStyle.setBorderTop(BorderStyle.DOUBLE);
		optionalMandatetoryCellStyle.setBorderBottom(BorderStyle.THIN);
		optionalMandatetoryCellStyle.setWrapText(true);
		optionalMandatetoryCellStyle.setFont(headerNonMandatoryFont);
		/*
		 * Data validation helper
		 */
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		// defining row no and column number for controlling data validation
		int i = 0;
		// Validation rows are zero-based, so the range starts under the header and spans 65536
		// rows through index 65536.
		int firstRow = 1;
		int lastRow = 65536;
		for (String headers : headerArray) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);

			// Post-increment leaves i one past the current column, which is why the code below
			// uses i - 1.
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);// Adding data to the cell
			// A mandatory header is never hidden here; a label with no loader entry gets the
			// optional style and stays visible.
			if (loaderHeader != null && loaderHeader.getIsMandatory()) {
				cell.setCellStyle(mendateCellStyle);
			} else {
				cell.setCellStyle(optionalCellStyle);
				if(loaderHeader!=null && !loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(i - 1, true);
				}
				
			}
			
			// Restricts this column to the status codes by referring to the named hidden row
			// rather than embedding the values.
			if(MODIFY_STATUS_HEADER.equals(headers)) {
				// dropdown of the stage statuses
				DataValidationConstraint constraint = validationHelper
						.createFormulaListConstraint(SRN_MODIFY_STATUS);
				xssfEntrySheet.addValidationData(validationHelper.createValidation(constraint,
						new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1))));
			}
			if (REJECTED_REASON_HEADER.equalsIgnoreCase(headers)) {
				// dropdown of the unsuccessful reasons
				DataValidationConstraint constraint = validationHelper
						.createFormulaListConstraint(SRN_REJECTED_REASON);
				xssfEntrySheet.addValidationData(validationHelper.createValidation(constraint,
						new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1))));
			}

		}
		// Caps each id list passed to one service query at 500 entries.
		int batchSize = 500;
		List<WSBulkSelectionStageStatusUpdateModel> applicationDetailsWithProgramList = new ArrayList<>();
		
		// Partition the lists
		List<List<Long>> programChunks = partitionList(bulkSelectionStageStatusUpdateModel.getProgramIds(), batchSize);
		List<List<Long>> batchChunks = partitionList(bulkSelectionStageStatusUpdateModel.getBatchIds(), batchSize);
		List<List<Long>> seatTypeChunks = partitionList(bulkSelectionStageStatusUpdateModel.getSeatTypeIds(), batchSize);

		// Ensure that all lists have at least one element to ensure the loop runs once for each list
		if (programChunks == null || programChunks.isEmpty()) {
			programChunks = new ArrayList<>();
			programChunks.add(null);  // Adding a null element to ensure the loop runs once
		}
		if (batchChunks == null || batchChunks.isEmpty()) {
			batchChunks = new ArrayList<>();
			batchChunks.add(null);  // Adding a null element
		}
		if (seatTypeChunks == null || seatTypeChunks.isEmpty()) {
			seatTypeChunks = new ArrayList<>();
			seatTypeChunks.add(null);  // Adding a null element
		}

		// Loop through the chunked lists and fetch data
		for (List<Long> programBatch : programChunks) {
			for (List<Long> batchBatch : batchChunks) {
				for (List<Long> seatTypeBatch : seatTypeChunks) {
		            List<WSBulkSelectionStageStatusUpdateModel> partialList = applicationProgramStageService
		                    .findApplicantByProgramSelectionStageForLoader(
		                            bulkSelectionStageStatusUpdateModel.getAcademyLocationId(),
		                            bulkSelectionStageStatusUpdateModel.getIntakeYearId(),
		                            programBatch, batchBatch, seatTypeBatch,
		                            bulkSelectionStageStatusUpdateModel.getProgramProcessStageIds(),
		                            bulkSelectionStageStatusUpdateModel.getStageStatuses(),
		                            null);
		            
		            if (partialList != null && !partialList.isEmpty()) {
		            	applicationDetailsWithProgramList.addAll(partialList);
		            }
		        }
			}
		}
		// Formatting the cells
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

		// Setting font for the applicant data
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		xssfCell.setFont(cellFont);

		// Data rows start at index 1, directly under the header row.
		int j = 1;
		for (WSBulkSelectionStageStatusUpdateModel data : applicationDetailsWithProgramList) {
			XSSFRow row = xssfEntrySheet.createRow(j++);
			int k = 0;

			for (String columns : headerArray) {
				XSSFCell cell = row.createCell(k++);
				// Columns whose header matches none of these branches get an empty cell, leaving
				// them free for user input.
				if (columns.equalsIgnoreCase(APPLICATION_ID_HEADER)) {
					cell.setCellValue(data.getApplicantCode());
					cell.setCellStyle(xssfCell);
				} else if (columns.equalsIgnoreCase(ACADEMY_LOCATION_HEADER)) {
					cell.setCellValue(data.getAcademyLocationName());
					cell.setCellStyle(xssfCell);
				} else if (columns.equalsIgnoreCase(PROGRAM_HEADER)) {
					cell.setCellValue(data.getProgramName());
					cell.setCellStyle(xssfCell);
				} else if (columns.equalsIgnoreCase(BATCH_HEADER)) {
					cell.setCellValue(data.getBatchName());
					cell.setCellStyle(xssfCell);
				} else if (columns.equalsIgnoreCase(SEAT_TYPE_HEADER)) {
					cell.setCellValue(data.getSeatTypeName());
					cell.setCellStyle(xssfCell);
				} else if (columns.equalsIgnoreCase(SELECTION_STAGE_HEADER)) {
					cell.setCellValue(data.getSelectionStage());
					cell.setCellStyle(xssfCell);
				} else if (columns.equalsIgnoreCase(CURRENT_STATUS_HEADER)) {
					// A null status leaves the cell empty and unstyled.
					if (data.getCurrentStatus() != null) {
						cell.setCellValue(data.getCurrentStatus().getCodeValue());
						cell.setCellStyle(xssfCell);
					}
				} else if (columns.equalsIgnoreCase(APPROVAL_DATE_HEADER)) {
					// Pre-fills today's date as text, without the data style.
					String date = sdf.format(new Date());
					cell.setCellValue(date);
				}
				 else if (columns.equalsIgnoreCase(PROG_SELE_STAGE_ID)) {
						cell.setCellValue(data.getProgramSelectionProcessStageId());
						cell.setCellStyle(xssfCell);
					}

			}
		}
		 // Index 11 is the stage-id column from the header array; it is hidden whatever the loader
		 // visibility flags say.
		 xssfEntrySheet.setColumnHidden(11, true);
		// Very hidden means the Excel interface cannot unhide the list sheet, while the named
		// ranges on it still feed the dropdowns.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// Export the file
		return generateExcelFile("IndividualSelectionStageStatusUpdateTemplate", xssfWorkBook);

	}




}

/*
 * Builds a bulk offer-status update Excel template with a visible entry sheet and a very hidden
 * data sheet. generate resets the shared workbook fields, writes the allowed offer status codes
 * into the hidden sheet under a workbook-level name, and builds a styled header row whose labels
 * and flags come from loader header lookups. It then binds a drop-down on the updated-status
 * column to that name and writes one row per application found. Because the workbook, sheets and
 * row counter live in instance fields shared across calls, generate is synchronized and must
 * create both sheets before the hidden-sheet step runs.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.wsentity.WSBulkOfferStatusUpdateModel;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.model.ApplicationDetailsWithProgramModel;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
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
public class OfferStatusUpdateTemplate extends CommonLoaderTemplate {
	/**
	 * Absolute reference prefix for column A of the hidden sheet; the sheet name must match the
	 * one created in generate.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private ApplicationProgramService applicationProgramService;
	/**
	 * Next free zero-based row on the hidden sheet, reset to 0 at the start of each generate and
	 * advanced once per named list written.
	 */
	@SuppressWarnings("all")
	int hiddenSheetRowCount = 0;

	/**
	 * Rebuilt at the start of every generate call, so state never carries over between templates.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	@SuppressWarnings("all")
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * These defaults are overwritten with looked-up labels on every generate call, and data
	 * columns are later matched against these same texts.
	 */
	private String ACADEMY_LOCATION_HEADER = "Academy Location";
	private String PROGRAM_HEADER = "Program";
	private String BATCH_HEADER = "Batch";
	private String SEAT_TYPE_HEADER = "Seat Type";
	private String APPLICATION_ID_APPLICATION_NAME_HEADER = "Application ID/Applicant name";
	private String CURRENT_OFFER_STATUS_HEADER = "Current Offer status";
	private String UPDATED_OFFER_STATUS_HEADER = "Updated Offer status";

	/**
	 * Workbook-level name of the status list; the drop-down constraint refers to the list by this
	 * exact text.
	 */
	private static final String SRN_UPDATED_OFFER_STATUS = "updatedOfferStatus";
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkOfferStatusUpdate";

	/**
	 * Writes each offer status code into one hidden-sheet row and points the named range at them.
	 * With hiddenSheetRowCount 0 and four codes in columns 0 to 3, the last column index 3
	 * converts to D and the formula becomes hiddenDataSheet!$A$1:$D$1.
	 */
	@SuppressWarnings("all")
	private void addUpdateOfferStatusToHiddenSheet() {
		List<ApplicationProgramStatus> offerStatusList = new ArrayList<>();
		offerStatusList.add(ApplicationProgramStatus.OFFER_LETTER_ISSUED);
		offerStatusList.add(ApplicationProgramStatus.OFFER_LETTER_REJECTED);
		offerStatusList.add(ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED);
		offerStatusList.add(ApplicationProgramStatus.PROVISIONAL_OFFER_REJECTED);

		// Creating Hidden Data (for UPDATED OFFER STATUS) Row in Hidden Data Sheet for
		// Drop-down List
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_UPDATED_OFFER_STATUS);

		if (CollectionUtils.isNotEmpty(offerStatusList)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < offerStatusList.size(); i++) {
				ApplicationProgramStatus offerStatus = offerStatusList.get(i);

				// Setting all values to Hidden Data Sheet
				String valueForHideenSheet = offerStatus.getCodeValue();

				// The last cell is kept so its column index can close the named range.
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			// Named Range - offer status list in the Hidden Sheet row, used by the
			// drop-down of the Entry Sheet
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			// Moves the counter on so a further list would land on the next row instead of
			// overwriting this one.
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Produces the template for the given filter; isSchool is passed to both loader header
	 * lookups, and the result is whatever generateExcelFile returns.
	 */
	public synchronized String generate(WSBulkOfferStatusUpdateModel bulkOfferStatusUpdateModel, Boolean isSchool) {
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Created second, so it sits at sheet index 1, which is the index hidden at the end.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		// Must run after the hidden sheet exists, since it writes into that sheet and defines the
		// name the drop-down uses.
		addUpdateOfferStatusToHiddenSheet();

		XSSFRow headerRow = xssfEntrySheet.createRow(0);

		// Header Row for Entry Sheet
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		
		// The code-to-label map supplies header texts, while the label-keyed map above supplies
		// the mandatory and visible flags for each of those texts.
		Map<String,String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		ACADEMY_LOCATION_HEADER = loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER");
		PROGRAM_HEADER = loaderCodeLabelMap.get("PROGRAM_HEADER");
		BATCH_HEADER = loaderCodeLabelMap.get("BATCH_HEADER");
		SEAT_TYPE_HEADER = loaderCodeLabelMap.get("SEAT_TYPE_HEADER");
		APPLICATION_ID_APPLICATION_NAME_HEADER = loaderCodeLabelMap.get("APPLICATION_ID_APPLICATION_NAME_HEADER");
		CURRENT_OFFER_STATUS_HEADER = loaderCodeLabelMap.get("CURRENT_OFFER_STATUS_HEADER");
		UPDATED_OFFER_STATUS_HEADER = loaderCodeLabelMap.get("UPDATED_OFFER_STATUS_HEADER");

		String[] headerArray = { ACADEMY_LOCATION_HEADER, PROGRAM_HEADER, BATCH_HEADER, SEAT_TYPE_HEADER, APPLICATION_ID_APPLICATION_NAME_HEADER, CURRENT_OFFER_STATUS_HEADER, UPDATED_OFFER_STATUS_HEADER };
		// Thirty-one points leaves room for wrapped header text across about two lines.
		headerRow.setHeightInPoints((float) 31);

		xssfEntrySheet.setDefaultColumnWidth(13);

		// Create MandFont and Set Mandatory FontProperties
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		// Mandatory headers get white bold Arial on a coral dotted fill.
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);

		xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyle.setBorderBottom(BorderStyle.THIN);

		// enable wrap text
		xssfCellStyle.setWrapText(true);
		xssfCellStyle.setFont(headerFont);

		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		// Non-mandatory headers keep the same borders and alignment but use black bold text on a
		// white fill.
		XSSFCellStyle xssfCellStyleNonMandatory = xssfWorkBook.createCellStyle();
		// Setting Non-Mandatory Style Properties
		xssfCellStyleNonMandatory.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		xssfCellStyleNonMandatory.setFillPattern(FillPatternType.FINE_DOTS);

		xssfCellStyleNonMandatory.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyleNonMandatory.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyleNonMandatory.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyleNonMandatory.setBorderBottom(BorderStyle.THIN);

		// enable wrap text
		xssfCellStyleNonMandatory.setWrapText(true);
		xssfCellStyleNonMandatory.setFont(headerNonMandatoryFont);
		xssfCellStyleNonMandatory.setFillBackgroundColor(IndexedColors.WHITE.getIndex());

		// **************** Setting Header Values *****************

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		// i is incremented while each cell is created, so after that call i - 1 is the current
		// column index.
		int i = 0;
		int firstRow = 1;
		// Zero-based rows 1 to 65536 skip the header and cover the data rows that receive the
		// drop-down.
		int lastRow = 65536;
		for (String headers : headerArray) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// Boolean.TRUE.equals treats a missing or null mandatory flag as non-mandatory.
			if (loaderHeader != null && Boolean.TRUE.equals(loaderHeader.getIsMandatory())) {
				cell.setCellStyle(xssfCellStyle);
			} else {
				cell.setCellStyle(xssfCellStyleNonMandatory);
				// hide columns that are not visible
				if (loaderHeader != null && !loaderHeader.getIsVisible()) {
					// Columns are hidden only for non-mandatory headers whose isVisible flag is
					// false.
					xssfEntrySheet.setColumnHidden(i - 1, true);
				}
			}
			// The drop-down is attached to whichever column holds the updated-status label, so it
			// follows that header if the order changes.
			if (UPDATED_OFFER_STATUS_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_UPDATED_OFFER_STATUS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}
		// Data cells use 8-point sans-serif text on a light turquoise dotted fill.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		xssfCell.setFont(cellFont);

		// Data rows start at row 1, directly below the header.
		int j = 1;
		List<ApplicationDetailsWithProgramModel> applicationDetailsWithProgramList = applicationProgramService
				.findApplicationDetailsForStatusUpdate(bulkOfferStatusUpdateModel, null);

		if (CollectionUtils.isNotEmpty(applicationDetailsWithProgramList)) {

			for (ApplicationDetailsWithProgramModel applicationDetailsWithProgram : applicationDetailsWithProgramList) {

				XSSFRow studentROW = xssfEntrySheet.createRow(j++);
				int k = 0;

				// Each column is matched by label, ignoring case; the updated-status column
				// matches no branch, so its cell is left blank for the user to choose from the
				// drop-down.
				for (String columns : headerArray) {
					XSSFCell cell = studentROW.createCell(k++);
					if (columns.equalsIgnoreCase(ACADEMY_LOCATION_HEADER)) {
						cell.setCellValue(applicationDetailsWithProgram.getAcademyLocationName());
						cell.setCellStyle(xssfCell);
					} else if (columns.equalsIgnoreCase(PROGRAM_HEADER)) {
						cell.setCellValue(applicationDetailsWithProgram.getProgramName());
						cell.setCellStyle(xssfCell);
					} else if (columns.equalsIgnoreCase(BATCH_HEADER)) {
						cell.setCellValue(applicationDetailsWithProgram.getBatchName());
						cell.setCellStyle(xssfCell);
					} else if (columns.equalsIgnoreCase(SEAT_TYPE_HEADER)) {
						cell.setCellValue(applicationDetailsWithProgram.getSeatTypeName());
						cell.setCellStyle(xssfCell);
					} else if (columns.equalsIgnoreCase(APPLICATION_ID_APPLICATION_NAME_HEADER)) {
						// Applicant code and name are joined with " // " into one cell.
						cell.setCellValue(applicationDetailsWithProgram.getApplicantCode() + " // "
								+ applicationDetailsWithProgram.getApplicantName());
						cell.setCellStyle(xssfCell);
					} else if (columns.equalsIgnoreCase(CURRENT_OFFER_STATUS_HEADER)) {
						cell.setCellValue(applicationDetailsWithProgram.getCurrentStatus().getCodeValue());
						cell.setCellStyle(xssfCell);
					}
				}
			}
		}

		// Index 1 is the hidden data sheet; VERY_HIDDEN keeps it out of Excel's unhide menu while
		// the named range and drop-down still read from it.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		return generateExcelFile("OfferStatusUpdateTemplate", xssfWorkBook);
	}
}

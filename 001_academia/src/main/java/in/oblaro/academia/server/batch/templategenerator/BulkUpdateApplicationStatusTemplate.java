/*
 * Builds an Excel template for changing application statuses in bulk and returns what the
 * inherited generateExcelFile produces for it. generate starts a new workbook with an entry sheet
 * and a hidden data sheet. The three helper methods each write one row of dropdown choices on the
 * hidden sheet and bind it to a workbook name. The entry sheet's header row then gets list
 * validations that point at those names. Matching applications are fetched in chunks of at most
 * 500 ids per filter and written one per row. The workbook, both sheets and the hidden-row counter
 * are instance fields that the helpers share with generate, so the helpers only work after
 * generate has set them up.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.wsentity.WSBulkSelectionStageStatusUpdateModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicationProgramRejectionReasons;
import in.oblaro.academia.server.entity.ApplicationProgramWithdrawReasons;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.model.ApplicationDetailsWithProgramModel;
import in.oblaro.academia.server.service.ApplicationProgramRejectionReasonsService;
import in.oblaro.academia.server.service.ApplicationProgramWithdrawReasonsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ModifyApplicationStatusService;
import in.oblaro.academia.server.service.UITranslationService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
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
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component whose generate method rebuilds the per-call workbook state in instance fields
 * before writing the template.
 */
@Component
public class BulkUpdateApplicationStatusTemplate extends CommonLoaderTemplate {

	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private ModifyApplicationStatusService modifyApplicationStatusService;
	@Autowired
	private ApplicationService applicationService;
	@Autowired
	private ApplicationProgramRejectionReasonsService applicationProgramRejectionReasonsService;
	@Autowired
	private ApplicationProgramWithdrawReasonsService applicationProgramWithdrawReasonsService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private UITranslationService uITranslationService;
	/**
	 * Index of the next free row on the hidden sheet. Each add…ToHiddenSheet method writes at this
	 * index and then advances it by exactly one, including when its list is empty.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Set anew by each generate call and read by the helper methods, which is why generate is
	 * synchronized.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	
	private String APPLICATION_ID_HEADER = "Application ID";
	private String APPLICANT_NAME_HEADER = "Applicant Name";
	private String ACADEMY_LOCATION_HEADER = "Academy Location";
	private String PROGRAM_CODE_HEADER = "Program Code";
	private String PROGRAM_NAME_HEADER = "Program Name";
	private String BATCH_HEADER = "Batch Name";
	private String SEAT_TYPE_HEADER = "Seat type";
	private String CURRENT_APPLICATION_STATUS_HEADER = "Current Application Status";
	private String CURRENT_OFFER_STATUS_HEADER = "Current Offer Status";
	private String MODIFY_APPLICATION_STATUS_HEADER = "Modify Application Status";
	private String REJECTED_REASON_HEADER = "Application Rejection Reason";
	private String WITHDRAWN_REASON_HEADER = "Application Withdrawn Reason";
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * These workbook names link the hidden-sheet rows to the entry-sheet validations, so the same
	 * constant has to be used in both places.
	 */
	private static final String MODIFY_STATUS = "modify_status";
	private static final String REJECTED_REASON = "rejected_reason";
	private static final String WITHDRAWN_REASON = "withdrawn_reason";
	private static final String UNDERSCORE = "_";

	private final static String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^", "*", ".", ",",
			"!", "~", "&", ":", ";", ">", "<", "?", "%", "–", "—" };
	/**
	 * Loader code that selects which LoaderHeader records and labels apply to this template.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkUpdateApplicationStatus";

	/**
	 * Writes the three selectable target statuses (approved, rejected, withdrawn) across one
	 * hidden row and names that row MODIFY_STATUS for the status dropdown.
	 */
	private void addModifyStatusToHiddenSheet(String applicationStatusSelected) {
		List<ApplicationStatus> modifyApplicationStatusList = new ArrayList<>();
		modifyApplicationStatusList.addAll(Arrays.asList(ApplicationStatus.APPROVED, ApplicationStatus.REJECTED, ApplicationStatus.WITHDRAWN));
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(MODIFY_STATUS);
		// One lookup fetches translations for the whole list, keyed by each enum's code name.
		Map<String, String> translationMap = uITranslationService.getTranslationsForEnumList(modifyApplicationStatusList);
        // The list is built just above with three entries, so the loop always runs and lastCell is
        // set before the formula is built.
        XSSFCell lastCell = null;
		if (CollectionUtils.isNotEmpty(modifyApplicationStatusList)) {
				for (int i = 0; i < modifyApplicationStatusList.size(); i++) {
					ApplicationStatus modifyStatus = modifyApplicationStatusList.get(i);
					lastCell = xhiddenSheetRow.createCell(i);
					String translated = translationMap.get(modifyStatus.getCodeName());
					// When an enum has no translation, its code value is shown instead, so no
					// dropdown entry is blank.
					if (translated != null) {
						lastCell.setCellValue(translated);
					} else {
						lastCell.setCellValue(modifyStatus.getCodeValue());
					}
				}
				// Sheet rows are 1-based in the formula while hiddenSheetRowCount is 0-based. For
				// row index 0 and three cells (last column index 2 → "C"), the name refers to
				// hiddenDataSheet!$A$1:$C$1.
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
						+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}

	/**
	 * Loads every rejection reason, maps each one to a WSNameValue through Dozer, and writes each
	 * reason's value into consecutive cells of one hidden row named REJECTED_REASON.
	 */
	private void addALLRejectedReasonToHiddenSheet() {
		List<ApplicationProgramRejectionReasons> rejectionReasons = applicationProgramRejectionReasonsService
				.findAll();
		List<WSNameValue> wsRejectionReasons = new ArrayList<>(rejectionReasons.size());
		for (ApplicationProgramRejectionReasons rejectionReason : rejectionReasons) {
			WSNameValue nameValue = mapper.map(rejectionReason, WSNameValue.class);
			wsRejectionReasons.add(nameValue);
		}
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name nameddesigantionRow = xssfWorkBook.createName();
		nameddesigantionRow.setNameName(REJECTED_REASON);
        XSSFCell lastCell = null;
         // Only a non-empty list guarantees that lastCell was assigned, so the range formula is
         // built only on this branch.
         if (null != wsRejectionReasons && !wsRejectionReasons.isEmpty()) {
	         for (int i = 0; i < wsRejectionReasons.size(); i++) {
		         WSNameValue wsNameValue = wsRejectionReasons.get(i);
		         String wsRejectionReasonshideenSheet = wsNameValue.getValue();
		         lastCell = xhiddenSheetRow.createCell(i);
		         lastCell.setCellValue(wsRejectionReasonshideenSheet);
	     }
          nameddesigantionRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
          // The counter advances on both branches, so the withdrawn-reason row below never
          // overwrites this row.
          hiddenSheetRowCount++;
        } else {
          // With no reasons, the name refers to the row's empty first cell.
          nameddesigantionRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
          hiddenSheetRowCount++;
        }
	}

	/**
	 * Same layout as the rejection reasons, but for withdraw reasons under the name
	 * WITHDRAWN_REASON; it uses the hidden row after the rejection row.
	 */
	private void addALLWithdrawnReasonToHiddenSheet() {
		List<ApplicationProgramWithdrawReasons> withdrawReasons = applicationProgramWithdrawReasonsService.findAll();
		List<WSNameValue> wsWithdrawReasons = new ArrayList<>(withdrawReasons.size());
		for(ApplicationProgramWithdrawReasons withdrawReason : withdrawReasons) {
			WSNameValue nameValue = mapper.map(withdrawReason,WSNameValue.class);
			wsWithdrawReasons.add(nameValue);
		}
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name nameddesigantionRow = xssfWorkBook.createName();
		nameddesigantionRow.setNameName(WITHDRAWN_REASON);
        XSSFCell lastCell = null;
		  if (null != wsWithdrawReasons && !wsWithdrawReasons.isEmpty()) {
			for (int i = 0; i < wsWithdrawReasons.size(); i++) {
				WSNameValue wsNameValue = wsWithdrawReasons.get(i);
				String wsWithdrawnReasonshideenSheet = wsNameValue.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(wsWithdrawnReasonshideenSheet);
			}
			// For example, with four reasons on row index 2 (the third call), this gives
			// hiddenDataSheet!$A$3:$D$3.
			nameddesigantionRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount ++ ;
		} else {
			// With no reasons, the name points at the single empty first cell of the row, so the
			// dropdown has nothing to pick.
			nameddesigantionRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount ++ ;
		}
	}

	/**
	 * Splits a list into consecutive slices of at most batchSize elements, made with subList over
	 * the input. For 1200 ids and a size of 500, the slices cover [0,500), [500,1000) and
	 * [1000,1200). A null or empty input gives an empty list, never null. batchSize must be
	 * positive, or i would never advance.
	 */
	private <T> List<List<T>> partitionList(List<T> inputList, int batchSize) {
		List<List<T>> partitions = new ArrayList<>();
		if (null != inputList && !inputList.isEmpty()) {
			for (int i = 0; i < inputList.size(); i += batchSize) {
				partitions.add(inputList.subList(i, Math.min(i + batchSize, inputList.size())));
			}
			return partitions;
		} else {
			return partitions;
		}
	}
	
	/**
	 * Synchronized because every call resets and fills the shared workbook, sheet and counter
	 * fields; without it, two concurrent requests on this component would write into each other's
	 * workbook.
	 */
	public synchronized String generate(
			WSBulkSelectionStageStatusUpdateModel bulkSelectionStageStatusUpdateModel,Boolean isSchool) {

		// The counter must restart at zero before the helpers run, or the named ranges would point
		// below the rows just written.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// The call order fixes the hidden layout: statuses on sheet row 1, rejection reasons on
		// row 2, withdrawn reasons on row 3.
		addModifyStatusToHiddenSheet(bulkSelectionStageStatusUpdateModel.getApplicationStatus());
		addALLRejectedReasonToHiddenSheet();
		addALLWithdrawnReasonToHiddenSheet();

		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		XSSFCell cell;
		// Keyed by the displayed label. The header loop uses it to decide each column's style and
		// visibility.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		// Maps a header code to its label for the chosen terminology. The labels become header
		// texts and are later matched to pick which field fills each column.
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		int i = 0; // current column number in the row

		// The column order is fixed here: 12 labelled columns followed by 3 raw id columns at
		// indexes 12–14, which are hidden at the end of generate.
		String[] headerArray = new String[] { loaderCodeLabelMap.get("APPLICATION_ID_HEADER"),
				loaderCodeLabelMap.get("APPLICANT_NAME_HEADER"),
				loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER"),
				loaderCodeLabelMap.get("PROGRAM_CODE_HEADER"),
				loaderCodeLabelMap.get("PROGRAM_NAME_HEADER"),
				loaderCodeLabelMap.get("BATCH_HEADER"),
				loaderCodeLabelMap.get("SEAT_TYPE_HEADER"),
				loaderCodeLabelMap.get("CURRENT_APPLICATION_STATUS_HEADER"),
				loaderCodeLabelMap.get("CURRENT_OFFER_STATUS_HEADER"),
				loaderCodeLabelMap.get("MODIFY_APPLICATION_STATUS_HEADER"),
				loaderCodeLabelMap.get("REJECTED_REASON_HEADER"),
				loaderCodeLabelMap.get("WITHDRAWN_REASON_HEADER"),
				"APPLICATION_ID",
				"APPLICATION_PROGRAM_ID",
				"PROG_BATCH_SEAT_CONFIG_ID"
		};

		headerRow.setHeightInPoints(31);
		xssfEntrySheet.setDefaultColumnWidth(13);
		XSSFFont newCellFont = xssfWorkBook.createFont();
		newCellFont.setFontHeightInPoints((short) 11);
		newCellFont.setFontName("Arial");
		newCellFont.setColor(IndexedColors.WHITE.getIndex());
		newCellFont.setBold(true);
		newCellFont.setItalic(false);

		XSSFFont newCellFont1 = xssfWorkBook.createFont();
		newCellFont1.setFontHeightInPoints((short) 11);
		newCellFont1.setFontName("Arial");
		newCellFont1.setColor(IndexedColors.BLACK.getIndex());
		newCellFont1.setBold(true);
		newCellFont1.setItalic(false);

		// Coral style marks mandatory headers. Light yellow (xcellStyleHead3) is used for every
		// other header, including ones with no LoaderHeader entry.
		XSSFCellStyle xcellStyleHead = xssfWorkBook.createCellStyle();
		xcellStyleHead.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		xcellStyleHead.setFillPattern(FillPatternType.FINE_DOTS);
		xcellStyleHead.setAlignment(HorizontalAlignment.CENTER);
		xcellStyleHead.setVerticalAlignment(VerticalAlignment.CENTER);
		xcellStyleHead.setBorderTop(BorderStyle.DOUBLE);
		xcellStyleHead.setBorderBottom(BorderStyle.THIN);
		xcellStyleHead.setWrapText(true);
		xcellStyleHead.setFont(newCellFont);

		XSSFCellStyle xcellStyleHead2 = xssfWorkBook.createCellStyle();
		xcellStyleHead2.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		xcellStyleHead2.setFillPattern(FillPatternType.FINE_DOTS);
		xcellStyleHead2.setAlignment(HorizontalAlignment.CENTER);
		xcellStyleHead2.setVerticalAlignment(VerticalAlignment.CENTER);
		xcellStyleHead2.setBorderTop(BorderStyle.DOUBLE);
		xcellStyleHead2.setBorderBottom(BorderStyle.THIN);
		xcellStyleHead2.setWrapText(true);
		xcellStyleHead2.setFont(newCellFont1);
		xcellStyleHead2.setFillBackgroundColor(IndexedColors.WHITE.getIndex());

		XSSFCellStyle xcellStyleHead3 = xssfWorkBook.createCellStyle();
		xcellStyleHead3.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
		xcellStyleHead3.setFillPattern(FillPatternType.FINE_DOTS);
		xcellStyleHead3.setAlignment(HorizontalAlignment.CENTER);
		xcellStyleHead3.setVerticalAlignment(VerticalAlignment.CENTER);
		xcellStyleHead3.setBorderTop(BorderStyle.DOUBLE);
		xcellStyleHead3.setBorderBottom(BorderStyle.THIN);
		xcellStyleHead3.setWrapText(true);
		xcellStyleHead3.setFont(newCellFont1);

		// One helper builds every list validation on the entry sheet.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		for (String headers : headerArray) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			// i is post-incremented, so inside the rest of this iteration the current column is i
			// - 1.
			cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			if (null != loaderHeader && loaderHeader.getIsMandatory()) {
				cell.setCellStyle(xcellStyleHead);
			} else {
				cell.setCellStyle(xcellStyleHead3);
			}
            // Columns whose LoaderHeader says not visible are hidden but still written, so their
            // positions stay fixed.
            if(null != loaderHeader && !loaderHeader.getIsVisible()) {
		    xssfEntrySheet.setColumnHidden(i - 1, true);
	        }
			// Validation ranges use 0-based row numbers: row 1 is the first row under the header,
			// and the range runs down to index 65536.
			int firstRow = 1;
			int lastRow = 65536;
			// These three lookups are dereferenced directly, so the label map must contain each of
			// the three codes. The matching column then gets a dropdown whose source is the named
			// hidden row.
			if (loaderCodeLabelMap.get("MODIFY_APPLICATION_STATUS_HEADER").equals(headers)) {
					DataValidationConstraint constraint = validationHelper
							.createFormulaListConstraint(MODIFY_STATUS);
					xssfEntrySheet
							.addValidationData(validationHelper.createValidation(constraint, new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1)));
					}
			if (loaderCodeLabelMap.get("REJECTED_REASON_HEADER").equalsIgnoreCase(headers)) {
					DataValidationConstraint constraint = validationHelper
							.createFormulaListConstraint(REJECTED_REASON);
					xssfEntrySheet
							.addValidationData(validationHelper.createValidation(constraint, new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1)));
			}
			if (loaderCodeLabelMap.get("WITHDRAWN_REASON_HEADER").equals(headers)) {
					DataValidationConstraint constraint = validationHelper
							.createFormulaListConstraint(WITHDRAWN_REASON);
					xssfEntrySheet
							.addValidationData(validationHelper.createValidation(constraint, new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1)));
			}
		}
		List<ApplicationDetailsWithProgramModel> applicationDetailsWithProgramModelList = new ArrayList<>();
		// Caps each id list sent to the service at 500 entries per call.
		int batchSize = 500;

		// apply partition
		List<List<Long>> programGroupChunks = partitionList(bulkSelectionStageStatusUpdateModel.getProgramGroupIds(), batchSize);
		List<List<Long>> programChunks = partitionList(bulkSelectionStageStatusUpdateModel.getProgramIds(), batchSize);
		List<List<Long>> batchChunks = partitionList(bulkSelectionStageStatusUpdateModel.getBatchIds(), batchSize);
		List<List<Long>> seatTypeChunks = partitionList(bulkSelectionStageStatusUpdateModel.getSeatTypeIds(), batchSize);

		// A filter with no ids becomes a single null entry, so its loop still runs once and the
		// service receives null for that filter instead of being skipped.
		if (programGroupChunks == null || programGroupChunks.isEmpty()) {
			programGroupChunks = new ArrayList<>();
			programGroupChunks.add(null);
		}
		if (programChunks == null || programChunks.isEmpty()) {
			programChunks = new ArrayList<>();
			programChunks.add(null);
		}
		if (batchChunks == null || batchChunks.isEmpty()) {
			batchChunks = new ArrayList<>();
			batchChunks.add(null);
		}
		if (seatTypeChunks == null || seatTypeChunks.isEmpty()) {
			seatTypeChunks = new ArrayList<>();
			seatTypeChunks.add(null);
		}

		// Loop through combinations of chunks
		for (List<Long> programGroup : programGroupChunks) {
			for (List<Long> programBatch : programChunks) {
				for (List<Long> batchBatch : batchChunks) {
					for (List<Long> seatTypeBatch : seatTypeChunks) {
						// Call the service method with the currently chunked input
						List<ApplicationDetailsWithProgramModel> partialList = applicationService.getApplicationForBulkUpdateApplicationStatusLoader(bulkSelectionStageStatusUpdateModel.getAcademyLocationId(), 
						bulkSelectionStageStatusUpdateModel.getIntakeYearId(),
						programGroup,
						programBatch,
						batchBatch,
						seatTypeBatch,
						bulkSelectionStageStatusUpdateModel.getApplicationStatus());

						// Collect the results
						if (partialList != null && !partialList.isEmpty()) {
							// Results are appended in call order. No de-duplication is done, so
							// they are written exactly as the service returns them.
							applicationDetailsWithProgramModelList.addAll(partialList);
						}
					}
				}
			}
		}


		// Set data cell style
		XSSFCellStyle xcellBoldCenter = xssfWorkBook.createCellStyle();
		// One shared style for the data cells. The raw id cells are left unstyled.
		xcellBoldCenter.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.getIndex());
		xcellBoldCenter.setFillPattern(FillPatternType.LEAST_DOTS);

		XSSFFont font = xssfWorkBook.createFont();
		font.setFontHeightInPoints((short) 8);
		font.setFontName("sans-serif");
		font.setColor(IndexedColors.BLACK.getIndex());
		font.setBold(false);
		font.setItalic(false);
		xcellBoldCenter.setFont(font);
		// Data starts at row 1, directly under the header row at index 0.
		int j = 1;

		for (ApplicationDetailsWithProgramModel data : applicationDetailsWithProgramModelList) {
			XSSFRow row = xssfEntrySheet.createRow(j++);
			int k = 0;
			for (String columns : headerArray) {
				cell = row.createCell(k++);
				// Each cell is filled by matching the column's header text to a label,
				// case-insensitively. The modify-status and reason columns match nothing here and
				// stay empty for the user to fill from the dropdowns.
				if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("APPLICATION_ID_HEADER"))) {
					cell.setCellValue(data.getApplicantCode());
					cell.setCellStyle(xcellBoldCenter);
				}
				if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("APPLICANT_NAME_HEADER"))) {
					cell.setCellValue(data.getApplicantName());
					cell.setCellStyle(xcellBoldCenter);
				} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER"))) {
					cell.setCellValue(data.getAcademyLocationName());
					cell.setCellStyle(xcellBoldCenter);
				} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_CODE_HEADER"))) {
					cell.setCellValue(data.getProgramCode());
					cell.setCellStyle(xcellBoldCenter);
				} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_NAME_HEADER"))) {
					cell.setCellValue(data.getProgramName());
					cell.setCellStyle(xcellBoldCenter);
				} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH_HEADER"))) {
					cell.setCellValue(data.getBatchName());
					cell.setCellStyle(xcellBoldCenter);
				} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("SEAT_TYPE_HEADER"))) {
					cell.setCellValue(data.getSeatTypeName());
					cell.setCellStyle(xcellBoldCenter);
				} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("CURRENT_APPLICATION_STATUS_HEADER"))) {
					ApplicationStatus status = data.getCurrentApplicationStatus();
					// The current status is translated one row at a time, falling back to its code
					// value as in the hidden-sheet status row.
					String translated = uITranslationService.getTranslationsForEnumList(Arrays.asList(status)).get(status.getCodeName());
					if (translated != null) {
						cell.setCellValue(translated);
					} else {
						cell.setCellValue(status.getCodeValue());
					}
					cell.setCellStyle(xcellBoldCenter);
				} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("CURRENT_OFFER_STATUS_HEADER"))) {
					// When there is no offer status, the cell is created but left empty and
					// unstyled.
					if(data.getCurrentStatus() != null) {
						cell.setCellValue(data.getCurrentStatus().getCodeValue());
						cell.setCellStyle(xcellBoldCenter);
					}
				} else if (columns.equalsIgnoreCase("APPLICATION_ID")) {
					cell.setCellValue(data.getApplicationId());
				} else if (columns.equalsIgnoreCase("APPLICATION_PROGRAM_ID")) {
					cell.setCellValue(data.getApplicationProgramId());
				} else if (columns.equalsIgnoreCase("PROG_BATCH_SEAT_CONFIG_ID")) {
					cell.setCellValue(data.getProgBatchSeatConfigId());
				}
			}
		}
		// Hides the three raw id columns by fixed index. If headerArray is reordered, these
		// indexes must change with it.
		xssfEntrySheet.setColumnHidden(12, true);
		xssfEntrySheet.setColumnHidden(13, true);
		xssfEntrySheet.setColumnHidden(14, true);
		// Sheet index 1 is hiddenDataSheet because it was created second. Very hidden means it
		// cannot be unhidden from Excel's menu, while the named ranges still resolve for the
		// dropdowns.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// Passes the finished workbook and a base name to the inherited generateExcelFile and
		// returns its String result.
		return generateExcelFile("BulkUpdateApplicationStatusTemplate", xssfWorkBook);

	}

}

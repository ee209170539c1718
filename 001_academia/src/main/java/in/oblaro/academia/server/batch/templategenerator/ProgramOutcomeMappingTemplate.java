/*
 * Builds an Excel workbook for downloading and editing program outcome mappings for the requested
 * batches, and returns whatever generateExcelFile produces for it. generate resets the shared
 * workbook fields, writes the outcome type codes to a hidden sheet, and exposes them as a named
 * range for a dropdown. It then writes one labelled header row and one data row per existing
 * outcome, or one row for a batch with none. Column headers are resolved through a label map, and
 * the helper methods fill a cell only when its header text matches the label for a given key.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.ProgramOutComesType;
import in.oblaro.academia.server.exam.obe.service.ManageProgramOutComesService;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSManageProgramOutcomeModel;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramOutComesTypeService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Name;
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
 * Holds the workbook being built in instance fields, so each call to generate overwrites the state
 * left by the previous call.
 */
@Component
public class ProgramOutcomeMappingTemplate extends CommonLoaderTemplate {
	
	/**
	 * This header is written literally rather than looked up in the label map, so setOutcomeCell
	 * and setCommonCell compare against this constant directly.
	 */
	private static final String TOTAL_EXISTING_COUNT = "TotalExistingCount";

	private static final String PROGRAM_OUTCOME_TYPE_HEADER = "PROGRAM_OUTCOME_TYPE_HEADER";

	@Autowired
	private BatchService batchService;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private ManageProgramOutComesService manageProgramOutComesService;
	
	@Autowired
	private ProgramOutComesTypeService programOutComesTypeService;

	/**
	 * This is the next free row index on the hidden sheet. generate resets it to 0, so on each
	 * call the type list always lands on the first row.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * These are set by generate and read by the private helpers, which only work after generate
	 * has created them.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xssfHiddenSheet = null;
	private static final String MASTER_CODE = "importOutcomes";
	private static final String TEMPLATE_TYPE = "programOutcomeMappingTemplate";
	private static final String TYPE = "programoutcometype";

	/**
	 * Synchronized because the workbook, sheets and row counter are shared instance fields. Two
	 * overlapping calls would otherwise write into each other's workbook.
	 */
	public synchronized String generate(String batchIds) {

		List<Long> batchList = getStringToList(batchIds);
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xssfHiddenSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// The hidden sheet only feeds the dropdown list, so users see the entry sheet alone.
		xssfWorkBook.setSheetHidden(xssfWorkBook.getSheetIndex(xssfHiddenSheet), true);

		Map<String, String> label = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(false, MASTER_CODE);
		// This must run before any validation is added, because the constraint below refers to the
		// named range this call creates.
		addALLProgramOutComesTypesToHiddenSheet();

		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		String[] headerSheet = getHeaderSheet(label);

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

		headerRow.setHeightInPoints(31);
		xssfEntrySheet.setDefaultColumnWidth(25);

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

		// The same helper creates the list validation for the program outcome type column inside
		// the header loop.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		int i = 0;
		int firstRow = 1;
		// Validation covers row indexes 1 through 65536, which leaves the header row free of the
		// dropdown.
		int lastRow = 65536;
		for (String headers : headerSheet) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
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
			// i was already incremented by createCell, so i - 1 is the index of the column just
			// written.
			if (headers.equalsIgnoreCase(label.get(PROGRAM_OUTCOME_TYPE_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}

		// The secondId of each returned model is treated as the batch id. It is used both for the
		// bulk outcome lookup and in the PROGRAM_BATCH_ID column.
		List<NameValueModel> list = batchService.findAllBatchIds(null, batchList);
		List<Long> batchIdss = new ArrayList<>();
		list.stream().forEach(nameValue -> batchIdss.add(nameValue.getSecondId()));
		List<WSManageProgramOutcomeModel> allProgramOutcomes = manageProgramOutComesService.findMapProgramOutComeByListOfBatchForImport(batchIdss);
		List<Long> inOutcomes = new ArrayList<Long>();
		allProgramOutcomes.forEach(programOutcome -> {
			inOutcomes.add(programOutcome.getBatchId());
		});
		// After this, only batches with no outcomes remain. removeAll drops every occurrence of a
		// matching id.
		batchIdss.removeAll(inOutcomes);
		// The result is the number of data rows expected. For example, batches 10, 11 and 12 with
		// 2, 3 and 0 outcomes give 5 outcomes plus 1 empty batch, so the total is 6. This matches
		// the rows written below when both lookups return the same outcomes.
		Long finalOutcomesSize = (long) (batchIdss.size() + allProgramOutcomes.size());
		
		// Data rows start at index 1, directly under the header.
		int j = 1;
		if (list != null && !list.isEmpty()) {
			for (NameValueModel batch : list) {
				// Outcomes are fetched again per batch here, separately from the bulk lookup used
				// for the count.
				List<WSManageProgramOutcomeModel> programOutcomes = manageProgramOutComesService.findMapProgramOutCome(batch.getSecondId(), null);
				if (programOutcomes != null && !programOutcomes.isEmpty()) {
					for (WSManageProgramOutcomeModel programOutcome : programOutcomes) {
						XSSFRow courseROW = xssfEntrySheet.createRow(j++);
						int k = 0;
						for (String header : headerSheet) {
							XSSFCell newCell = courseROW.createCell(k++);
							// A null count is passed here so that setOutcomeCell is the one that
							// writes TotalExistingCount on outcome rows.
							setCommonCell(newCell, header, label, batch, null);
							setOutcomeCell(newCell, header, label, programOutcome, finalOutcomesSize);
						}
					}
				} else {
					// A batch without outcomes still gets a row with its batch details and the
					// count, with the outcome columns left empty for entry.
					XSSFRow courseROW = xssfEntrySheet.createRow(j++);
					int k = 0;
					for (String header : headerSheet) {
						XSSFCell newCell = courseROW.createCell(k++);
						setCommonCell(newCell, header, label, batch, finalOutcomesSize);
					}
				}
			}
		}

		// This must run after all cells are written. It hides the template name, id columns and
		// count column, which the importer needs but users should not edit.
		setColumnHidden();
		return generateExcelFile("ProgramOutcomeMappingTemplate", xssfWorkBook);
	}

	private void addALLProgramOutComesTypesToHiddenSheet() {
		List<ProgramOutComesType> types = programOutComesTypeService.findAllProgramOutComes();
		// The row is created before the types are checked, so the named range has a row to refer
		// to even when the list is empty.
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedTypesRow = xssfWorkBook.createName();
		namedTypesRow.setNameName(TYPE);

		if (types != null && !types.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < types.size(); i++) {
				ProgramOutComesType type = types.get(i);
				String programhideenSheet = type.getCode();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(programhideenSheet);
			}

			// The named range covers the single hidden-sheet row just filled. For example, three
			// types on row index 0 give hiddenDataSheet!$A$1:$C$1. The row number comes from the
			// same counter used to create the row, so the two stay aligned.
			namedTypesRow.setRefersToFormula(
					"hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			// With no types, the name points at the single empty cell A on this row, so the
			// dropdown offers nothing.
			namedTypesRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Indexes 0 to 5 and 12 follow the order of getHeaderSheet: the template name, the four id
	 * columns, the outcome type id, and TotalExistingCount. Reordering the headers requires
	 * changing these indexes too.
	 */
	private void setColumnHidden() {
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);
		xssfEntrySheet.setColumnHidden(3, true);
		xssfEntrySheet.setColumnHidden(4, true);
		xssfEntrySheet.setColumnHidden(5, true);
		xssfEntrySheet.setColumnHidden(12, true);

	}

	/**
	 * Each check is independent, so a header whose text matches several labels receives each
	 * matching value in turn, and the last one wins.
	 */
	private void setOutcomeCell(XSSFCell newCell, String header, Map<String, String> loaderCodeLabelMap,
			WSManageProgramOutcomeModel programOutcome, Long finalOutcomesSize) {
		if (header.equalsIgnoreCase(loaderCodeLabelMap.get("MANAGE_PROGRAM_OUTCOME_ID"))) {
			newCell.setCellValue(programOutcome.getId());
		}
		if (header.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_OUTCOME_TYPE_HEADER))) {
			newCell.setCellValue(programOutcome.getValue());
		}
		if (header.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_OUTCOME_CODE_HEADER"))) {
			newCell.setCellValue(programOutcome.getProgramOutComeCode());
		}
		if (header.equalsIgnoreCase(loaderCodeLabelMap.get("DESCRIPTION_HEADER"))) {
			newCell.setCellValue(programOutcome.getDescription());
		}
		// The count is written only when it is non-null. That keeps it from being written twice on
		// outcome rows, where setCommonCell already received null.
		if (header.equalsIgnoreCase(TOTAL_EXISTING_COUNT) && finalOutcomesSize != null) {
			newCell.setCellValue(finalOutcomesSize);
		}
		

	}

	/**
	 * Fills the columns that describe the batch and its program, using the NameValueModel fields
	 * as laid out in this map of headers to getters.
	 */
	private void setCommonCell(XSSFCell newCell, String header, Map<String, String> loaderCodeLabelMap, NameValueModel batch, Long finalOutcomesSize) {
		if (header.equalsIgnoreCase(loaderCodeLabelMap.get("TEMPLATE_NAME_HEADER"))) {
			newCell.setCellValue(TEMPLATE_TYPE);
		}
		if (header.equalsIgnoreCase(loaderCodeLabelMap.get("AL_ID_HEADER"))) {
			newCell.setCellValue(batch.getLongValue());
		}
		if (header.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_ID_HEADER"))) {
			newCell.setCellValue(batch.getId());
		}
		if (header.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_BATCH_ID_HEADER"))) {
			newCell.setCellValue(batch.getSecondId());
		}
		if (header.equalsIgnoreCase(loaderCodeLabelMap.get("AL_HEADER"))) {
			newCell.setCellValue(batch.getCode());
		}
		if (header.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_HEADER"))) {
			newCell.setCellValue(batch.getValue());
		}
		if (header.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_BATCH_HEADER"))) {
			newCell.setCellValue(batch.getSecondValue());
		}
		if (header.equalsIgnoreCase(TOTAL_EXISTING_COUNT) && finalOutcomesSize != null) {
			newCell.setCellValue(finalOutcomesSize);
		}
	}

	/**
	 * The array order fixes the column positions used by setColumnHidden and by the validation
	 * column index. The last entry is the literal TotalExistingCount header.
	 */
	private String[] getHeaderSheet(Map<String, String> loaderCodeLabelMap) {
		return new String[] { loaderCodeLabelMap.get("TEMPLATE_NAME_HEADER"), loaderCodeLabelMap.get("AL_ID_HEADER"),
				loaderCodeLabelMap.get("PROGRAM_ID_HEADER"), loaderCodeLabelMap.get("PROGRAM_BATCH_ID_HEADER"),
				loaderCodeLabelMap.get("MANAGE_PROGRAM_OUTCOME_ID"),loaderCodeLabelMap.get("PROGRAM_OUTCOME_TYPE_ID_HEADER"), loaderCodeLabelMap.get("AL_HEADER"),
				loaderCodeLabelMap.get("PROGRAM_HEADER"), loaderCodeLabelMap.get("PROGRAM_BATCH_HEADER"),
				loaderCodeLabelMap.get("PROGRAM_OUTCOME_CODE_HEADER"),
				loaderCodeLabelMap.get(PROGRAM_OUTCOME_TYPE_HEADER),loaderCodeLabelMap.get("DESCRIPTION_HEADER"),TOTAL_EXISTING_COUNT};
	}

	/**
	 * A null or blank string yields an empty list, so no conversion is attempted. Any other input
	 * is parsed by DAOUtil.
	 */
	private List<Long> getStringToList(String ids) {
		List<Long> list = new ArrayList<>();
		if (ids != null && !ids.trim().equals("")) {
			list = DAOUtil.StringConvertToListValues(ids);
		}
		return list;

	}
}

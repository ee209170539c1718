/*
 * Builds an Excel template for editing fee plan person-covered records, as a workbook with a
 * visible entry sheet and a very hidden data sheet. generate fetches the fee plan rows for the
 * given criteria. The add…ToHiddenSheet methods then write one hidden row per lookup list:
 * programs, batches per program, seat types per program and batch, and students and fee rules per
 * program, batch and seat type. Each of those rows gets a workbook name. All of them share the
 * workbook, the sheet fields and the hiddenSheetRowCount cursor, which generate resets and each
 * method advances by one row per name. The entry sheet's columns then get list validations whose
 * formulas combine the values already chosen in the same row with a suffix. For a "STUDENT" id
 * type with fee plan type id 2 or 3, the program, batch, seat type and student lists are skipped
 * and the entry rows are pre-filled instead.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.batch.util.FeePlanPersonImportModel;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.LoaderHeaderService;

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
 * Spring component whose one public method, generate, keeps per-call workbook state in instance
 * fields; the method is synchronized, so calls on the same instance run one at a time and do not
 * interleave on those fields.
 */
@Component
public class WSFeePlanPersonsCoveredTemplateUpdate extends CommonLoaderTemplate {
	
	/**
	 * Absolute reference to column A of the hidden sheet; callers append a 1-based row number and,
	 * for a list of several cells, ":$<column>$<row>".
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	
	
	@Autowired
	private FeePlanService feePlanService;
	
	@Autowired 
	private FeePlanRuleService feePlanRuleService;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Next free 0-based row on the hidden sheet. Each add method writes its list at this index and
	 * then increments it, so every named range gets a row of its own.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Replaced at each generate call and read by every add method when it creates names.
	 */
	private XSSFWorkbook xssfWorkBook = null;

	private XSSFSheet xssfEntrySheet = null;

	private XSSFSheet xhiddenDataSheet = null;
	
	int lastColumnNum;
	/**
	 * Name of the program list; the program column's validation refers to it directly.
	 */
	private static final String PROGRAM = "programs";
	/**
	 * Each of these is replaced with UNDERSCORE before program, batch or seat type text is used as
	 * a workbook defined name.
	 */
	private static final String[] SPECIAL_CHARACTERS = {" ","/","'","-","(",")","@","+","$","#","`","=","^","*",".",",","!","~","&",":",";",">","<","?","%"};
	private static final String UNDERSCORE = "_";

	/**
	 * Loader code passed to both header lookups in generate.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "feePlanPersonCoveredUpdates";

	/**
	 * Writes every program as "code//name" across one row and names it "programs", the source of
	 * the program dropdown. On null or empty input the name refers to the empty first cell of its
	 * row and the method returns early, so lastCell is never null at the formula.
	 */
	private void addAllProgramsToHiddenSheet(List<FeePlanPersonImportModel> feePlanPersonImportModels) {
		// Creating Row in hiddenDataSheet
		final XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedProgram = xssfWorkBook.createName();
		namedProgram.setNameName(PROGRAM);
		if (feePlanPersonImportModels == null || feePlanPersonImportModels.isEmpty()) {
			namedProgram.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
			return;
		}
		XSSFCell lastCell = null;
		for (int i=0;i<feePlanPersonImportModels.size();i++) {
			final FeePlanPersonImportModel feePlanPersonImportModel = feePlanPersonImportModels.get(i);
			lastCell=xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(feePlanPersonImportModel.getProgramCode()+"//"+feePlanPersonImportModel.getProgram());
		}
		// Example: three programs on row index 0 fill A1:C1, so the formula is
		// hiddenDataSheet!$A$1:$C$1, using row index plus one and the column letter of index 2.
		namedProgram.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));
		hiddenSheetRowCount++;
	}

	/**
	 * Writes one row per distinct program listing its batch names, fetched by program id within
	 * the same fee plan criteria. The name is built from "code//program_batches" after character
	 * replacement.
	 */
	private void addAllBatchesToHiddenSheet(List<FeePlanPersonImportModel> feePlanPersonImportModels, List<Long> alIds,
			Long feePlanTypeId, Long feePlanId) {
		Set<String> createdRangeNames = new HashSet<>();
		for (final FeePlanPersonImportModel feePlanPersonImportModel : feePlanPersonImportModels) {
			List<FeePlanPersonImportModel> batchListModel = feePlanService.getbatch(alIds, feePlanTypeId, feePlanId, feePlanPersonImportModel.getProgramId());
			// Creating Row in hiddenDataSheet
			final XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			// Example: "CS//B.Tech_batches" becomes "CS__B_Tech_batches", since both slashes and
			// the dot turn into underscores.
			String replaceStr =feePlanPersonImportModel.getProgramCode() + "//" + feePlanPersonImportModel.getProgram() + "_batches";
			for(String specialCharacter:SPECIAL_CHARACTERS) {
				replaceStr=replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			// The models are one per covered student, so a program repeats; its name is created once.
			if(!createdRangeNames.add(replaceStr))
				continue;
			// A skipped duplicate leaves hiddenSheetRowCount unchanged, so the row created for it
			// is created again at the same index for the next program.
			Name namedBatch = xssfWorkBook.createName();
			namedBatch.setNameName(replaceStr);
			// On an empty batch list the name refers to the empty first cell of its own row.
			if(batchListModel==null||batchListModel.isEmpty()) {
				namedBatch.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1));
				hiddenSheetRowCount++;
				continue;
			}
			XSSFCell lastCell = null;
			for (int i=0;i<batchListModel.size();i++) {
				final FeePlanPersonImportModel batch = batchListModel.get(i);
				lastCell=xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(batch.getBatch());
			}
			// The formula spans from column A to the last batch cell of this row, as for the
			// program list.
			namedBatch.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
		}

	}

	/**
	 * Writes one row per distinct program and batch pair listing its seat types. The raw name
	 * joins the program value and the batch name with no separator, e.g. "CS//BTech" and batch
	 * "2020" give "CS//BTech2020_seatTypes", stored as "CS__BTech2020_seatTypes".
	 */
	private void addAllSeatypesToHiddenSheet(List<FeePlanPersonImportModel> feePlanPersonImportModels, List<Long> alIds,
			Long feePlanTypeId, Long feePlanId) {
		Set<String> createdRangeNames = new HashSet<>();
		for (final FeePlanPersonImportModel feePlanPersonImportModel : feePlanPersonImportModels) {
			List<FeePlanPersonImportModel> batchListModel = feePlanService.getbatch(alIds, feePlanTypeId, feePlanId, feePlanPersonImportModel.getProgramId());
			for (final FeePlanPersonImportModel batch : batchListModel) {
				// Creating Row in hiddenDataSheet
				final XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				String replaceStr =feePlanPersonImportModel.getProgramCode() + "//" + feePlanPersonImportModel.getProgram() + batch.getBatch() + "_seatTypes";
				for(String specialCharacter:SPECIAL_CHARACTERS) {
					replaceStr=replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				// As for the batches, a replaced name is created only once.
				if(!createdRangeNames.add(replaceStr))
					continue;
				Name namedSeatTypeCell = xssfWorkBook.createName();
				namedSeatTypeCell.setNameName(replaceStr);
				// Seat types are fetched only after the name is known to be new, so a repeated
				// pair costs no extra lookup.
				List<FeePlanPersonImportModel> seatListModel = feePlanService.getSeatType(alIds, feePlanTypeId, feePlanId, feePlanPersonImportModel.getProgramId(), batch.getBatchId());
				if(seatListModel==null||seatListModel.isEmpty()) {
					namedSeatTypeCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1));
					hiddenSheetRowCount++;
					continue;
				}
				XSSFCell lastCell = null;
				for (int i=0;i<seatListModel.size();i++) {
					final FeePlanPersonImportModel seat = seatListModel.get(i);
					lastCell=xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(seat.getSeattype());
				}
				namedSeatTypeCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));
				hiddenSheetRowCount++;
			}
		}

	}
	
	/**
	 * Writes the fee rule lists, one row per distinct program, batch and seat type. Raw names
	 * carry a leading underscore, matching the "_" that the fee rule dropdown formula puts first.
	 * generate calls this in both of its modes.
	 */
	private void addAllFeePlanRulesToHiddenSheet(List<FeePlanPersonImportModel> feePlanPersonImportModels, List<Long> alIds,
			Long feePlanTypeId, Long feePlanId) {
		Set<String> createdRangeNames = new HashSet<>();
		for (final FeePlanPersonImportModel feePlanPersonImportModel : feePlanPersonImportModels) {
			List<FeePlanPersonImportModel> batchListModel = feePlanService.getbatch(alIds, feePlanTypeId, feePlanId, feePlanPersonImportModel.getProgramId());
			for (final FeePlanPersonImportModel batch : batchListModel) {
				List<FeePlanPersonImportModel> seatListModel = feePlanService.getSeatType(alIds, feePlanTypeId, feePlanId, feePlanPersonImportModel.getProgramId(), batch.getBatchId());
				// Keyed by raw name, with the seat type entry's pbstId as value. A seat type
				// listed twice keeps the pbstId of its last entry, because put overwrites.
				Map<String,Long> map = new HashMap<>();
				for (final FeePlanPersonImportModel seatModel : seatListModel) {
					String replaceStr = UNDERSCORE +feePlanPersonImportModel.getProgramCode() + "//" + feePlanPersonImportModel.getProgram() + batch.getBatch() + seatModel.getSeattype()+ "_feerules";
					map.put(replaceStr, seatModel.getPbstId());
				}
				Set<String> namedRangeVales = map.keySet();
				// HashMap key order is unspecified, so the rows for one batch may come out in any
				// order; each name still points at its own row.
				for (String rangeName : namedRangeVales) {
					final XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
					String replaceStr = rangeName;
					for(String specialCharacter:SPECIAL_CHARACTERS) {
						replaceStr=replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					// Distinct raw names can become the same name after replacement. Each replaced
					// name is created only once in this method, because a workbook cannot hold
					// two names with the same text.
					if(createdRangeNames.contains(replaceStr))
						continue;
					Name namedFeeRule = xssfWorkBook.createName();
					namedFeeRule.setNameName(replaceStr);
					createdRangeNames.add(replaceStr);
					// Rules are looked up by the stored pbstId with the same fee plan type, fee
					// plan and id list, passing null as the last argument.
					List<FeePlanRule> feePlanRules = feePlanRuleService.findAllSpecificRulesByFeePlan(map.get(rangeName),
							feePlanTypeId, feePlanId, alIds, null);
					if(feePlanRules==null||feePlanRules.isEmpty()) {
						namedFeeRule.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1));
						hiddenSheetRowCount++;
						continue;
					}
					XSSFCell lastCell = null;
					int k=0;
					//Add all fee plan rules
					for (final FeePlanRule feePlanRule : feePlanRules) {						
						lastCell = xhiddenSheetRow.createCell(k++);
						// Cell text is "feePlanId#description", the same form the pre-filled fee
						// rule column uses in generate.
						lastCell.setCellValue(feePlanRule.getFeePlan().getFeePlanId()+"#"+feePlanRule.getFeeRuleDesc());
					}
					namedFeeRule.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));
					hiddenSheetRowCount++;
				}
			}
		}
	}
	
	/**
	 * Writes one row of students per distinct program, batch and seat type, fetched by pbstId and
	 * intakeId. Unlike the other lists, the row is created only for a non-empty list, though the
	 * row index still advances.
	 */
	private void addAllStudentsToHiddenSheet(List<FeePlanPersonImportModel> feePlanPersonImportModels, List<Long> alIds,
			Long feePlanTypeId, Long feePlanId, Long intakeId) {
		Set<String> createdRangeNames = new HashSet<>();
		for (final FeePlanPersonImportModel feePlanPersonImportModel : feePlanPersonImportModels) {
			List<FeePlanPersonImportModel> batchListModel = feePlanService.getbatch(alIds, feePlanTypeId, feePlanId, feePlanPersonImportModel.getProgramId());
			for (final FeePlanPersonImportModel batch : batchListModel) {
				List<FeePlanPersonImportModel> seatListModel = feePlanService.getSeatType(alIds, feePlanTypeId, feePlanId, feePlanPersonImportModel.getProgramId(), batch.getBatchId());
				Map<String,Long> map = new HashMap<>();
				for (final FeePlanPersonImportModel seatModel : seatListModel) {
					// The raw name has no leading underscore, matching the student dropdown
					// formula, which starts directly with the program cell.
					String replaceStr = feePlanPersonImportModel.getProgramCode() + "//" + feePlanPersonImportModel.getProgram() + batch.getBatch() + seatModel.getSeattype()+ "_students";
					map.put(replaceStr, seatModel.getPbstId());
				}
				Set<String> namedRangeVales = map.keySet();
				for (String rangeName : namedRangeVales) {
					String replaceStr = rangeName;
					for(String specialCharacter:SPECIAL_CHARACTERS) {
						replaceStr=replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					// As for the fee rules, a replaced name is created only once.
					if(!createdRangeNames.add(replaceStr))
						continue;
					final Name namedStudent = xssfWorkBook.createName();
					namedStudent.setNameName(replaceStr);
					List<FeePlanPersonImportModel> studentModelList = feePlanService.getStudentsFromFeePlan(alIds, feePlanTypeId,
							feePlanId, map.get(rangeName), intakeId);
					// When the list is empty the name refers to one empty cell of its own row.
					if(studentModelList==null||studentModelList.isEmpty()) {
						namedStudent.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1));
						hiddenSheetRowCount++;
						continue;
					}
					// Creating Row in hiddenDataSheet
					final XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
					XSSFCell lastCell = null;
					int k=0;
					//Add all students
					for (final FeePlanPersonImportModel student : studentModelList) {
						lastCell = xhiddenSheetRow.createCell(k++);
						// Cell text is "code/name" with one slash, the form generate also writes
						// into a pre-filled student cell.
						lastCell.setCellValue(student.getStudentCode()+"/"+student.getStudentName());
					}
					namedStudent.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));
					hiddenSheetRowCount++;
				}
			}
		}
	}

	/**
	 * Builds the template for the given criteria and returns the result of generateExcelFile.
	 * idType and feePlanTypeId are dereferenced, so neither may be null.
	 */
	public synchronized String generate(Boolean isSchool, List<Long> alIds, String idType, Long feePlanTypeId, Long feePlanId,
			Long intakeId, Long programId, Long batchId) {
		// Reset on each call because the fields outlive it; the hidden-sheet cursor must start at
		// row 0 in the new workbook.
		lastColumnNum = 0;
		hiddenSheetRowCount = 0;
		// This list drives every hidden list and, in pre-filled mode, the entry rows.
		final List<FeePlanPersonImportModel> feePlanPersonImportModels = feePlanService.getFeeDetailsbyCriteriaForImportUtilityUpdate(alIds, feePlanTypeId, feePlanId, intakeId, programId, batchId);
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Created second, so its sheet index is 1 for the visibility call at the end.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		boolean isShowPrilledData = false;
		// Pre-filled mode applies only when both conditions hold; otherwise the cascading
		// dropdowns are built.
		if(idType.equals("STUDENT") && (feePlanTypeId.equals(2L) || feePlanTypeId.equals(3L))) {		
			isShowPrilledData=true;
		}
		if(!isShowPrilledData) {
			// The order of these calls fixes the hidden rows. With one program that has two
			// batches of one seat type each, programs take row index 0, the batch list 1, seat
			// types 2 and 3, students 4 and 5, and fee rules 6 and 7.
			this.addAllProgramsToHiddenSheet(feePlanPersonImportModels);
			this.addAllBatchesToHiddenSheet(feePlanPersonImportModels,alIds, feePlanTypeId, feePlanId);
			this.addAllSeatypesToHiddenSheet(feePlanPersonImportModels,alIds, feePlanTypeId, feePlanId);
			this.addAllStudentsToHiddenSheet(feePlanPersonImportModels,alIds, feePlanTypeId, feePlanId,intakeId);
		}
		// Built in both modes; in pre-filled mode it is the only hidden list and starts at row 0.
		this.addAllFeePlanRulesToHiddenSheet(feePlanPersonImportModels,alIds, feePlanTypeId, feePlanId);
		// The five BULK_ codes below must all resolve to labels, since each label becomes a header
		// key that is compared with equalsIgnoreCase.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);							
		Map<String,String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		String feePlanPersonCoveredId ="feePlanPersonCoveredId";
		String programHeader =loaderCodeLabelMap.get("BULK_PROGRAM");
		String batchHeader = loaderCodeLabelMap.get("BULK_BATCH");
		String seatTypeHeader = loaderCodeLabelMap.get("BULK_SEAT_TYPE");
		String studentCodeNameHeader = loaderCodeLabelMap.get("BULK_STUDENT_CODE_NAME");
		String feeplanruleHeader =loaderCodeLabelMap.get("BULK_FEEPLAN_RULE");
		// Column order is fixed: id, program, batch, seat type, student and fee rule at indexes 0
		// to 5. The INDIRECT offsets in the validations below rely on this order.
		String headerEntry[] = { feePlanPersonCoveredId,programHeader,batchHeader,seatTypeHeader,studentCodeNameHeader,feeplanruleHeader};
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// i is the next header column and j the next pre-filled row; firstRow and lastRow bound
		// the validated rows as 0-based indexes 1 through 65536, below the header.
		int i = 0, j = 1, firstRow = 1, lastRow = 65536, columnCount = 0;
		headerRow.setHeightInPoints(28);
		xssfEntrySheet.setDefaultColumnWidth(25);
		XSSFCell cell = null;
		XSSFFont font = xssfWorkBook.createFont();
		// Bold black font for the id column header, against the bold white font on the other
		// headers.
		XSSFFont nonMandateryFont = xssfWorkBook.createFont();
		font.setFontHeightInPoints((short) 11);
		font.setFontName("Arial");
		font.setColor(IndexedColors.WHITE.getIndex());
		font.setBold(true);
		font.setItalic(false);
		
		nonMandateryFont.setFontHeightInPoints((short) 11);
		nonMandateryFont.setFontName("Arial");
		nonMandateryFont.setColor(IndexedColors.BLACK.getIndex());
		nonMandateryFont.setBold(true);
		nonMandateryFont.setItalic(false);
		XSSFCellStyle style = xssfWorkBook.createCellStyle();
		
		XSSFDataValidationHelper xssfDataValidationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		for (String key : headerEntry) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(key);
			loaderHeaderLabelMap.get(key);
			// i is incremented here, so the current column inside the loop body is i - 1, which
			// every validation range uses.
			cell = headerRow.createCell(i++);
			cell.setCellValue(key);
			// The five labelled columns get the coral header style; the id column, whose header is
			// the literal "feePlanPersonCoveredId", takes the else branch.
			if (key.equalsIgnoreCase(programHeader)
					|| key.equalsIgnoreCase(batchHeader)
					|| key.equalsIgnoreCase(seatTypeHeader)
					|| key.equalsIgnoreCase(feeplanruleHeader)
					|| key.equalsIgnoreCase(studentCodeNameHeader)) {
				// A new style object per header cell, so styling one header leaves the others
				// unchanged.
				style = xssfWorkBook.createCellStyle();
				style.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				style.setFillPattern(FillPatternType.FINE_DOTS);
				style.setAlignment(HorizontalAlignment.CENTER);
				style.setVerticalAlignment(VerticalAlignment.CENTER);
				style.setBorderTop(BorderStyle.DOUBLE);
				style.setBorderBottom(BorderStyle.THIN);
				style.setWrapText(true);
				style.setFont(font);
				cell.setCellStyle(style);
			}else {
				style = xssfWorkBook.createCellStyle();
				style.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				style.setFillPattern(FillPatternType.FINE_DOTS);
				// columnCount is still 0, so this hides column A, where the id header sits.
				if(key.equalsIgnoreCase(feePlanPersonCoveredId)) {
					xssfEntrySheet.setColumnHidden(columnCount, true);
				}
				
				style.setAlignment(HorizontalAlignment.CENTER);
				style.setVerticalAlignment(VerticalAlignment.CENTER);
				style.setBorderTop(BorderStyle.DOUBLE);
				style.setBorderBottom(BorderStyle.THIN);
				style.setWrapText(true);
				style.setFont(nonMandateryFont);
				cell.setCellStyle(style);
			}
			// Program, batch, seat type and student dropdowns are added only outside pre-filled
			// mode.
			if(!isShowPrilledData) {
				if (key.equalsIgnoreCase(studentCodeNameHeader)) {
					// From the student column at index 4, RC[-3], RC[-2] and RC[-1] are the
					// program, batch and seat type cells of the same row. INDIRECT with 0 reads
					// them in R1C1 style, in the order of the student raw names.
					String validationFormula = this.createValidation("INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_students\"");
					DataValidationConstraint dataValidationConstraint = xssfDataValidationHelper.createFormulaListConstraint(validationFormula);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
							i - 1);
					DataValidation dv = xssfDataValidationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				} else if (key.equalsIgnoreCase(programHeader)) {
					// The program list refers to the fixed name "programs" directly, with no
					// INDIRECT.
					DataValidationConstraint dataValidationConstraint = xssfDataValidationHelper
							.createFormulaListConstraint(PROGRAM);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
							i - 1);
					DataValidation dv = xssfDataValidationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}else if (key.equalsIgnoreCase(batchHeader)){
					// From the batch column at index 2, RC[-1] is the chosen program, whose
					// "code//name" text is the prefix of the batch raw names.
					String validationFormula = this.createValidation("INDIRECT(\"RC[-1]\",0),\"_batches\"");
					DataValidationConstraint dataValidationConstraint = xssfDataValidationHelper
							.createFormulaListConstraint(validationFormula);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
							i - 1);
					DataValidation dv = xssfDataValidationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}else if(key.equalsIgnoreCase(seatTypeHeader)){
					// From the seat type column at index 3, RC[-2] and RC[-1] are the program and
					// batch, in the order of the seat type raw names.
					String validationFormula = this.createValidation("INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_seatTypes\"");
					DataValidationConstraint dataValidationConstraint = xssfDataValidationHelper
							.createFormulaListConstraint(validationFormula);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
							i - 1);
					DataValidation dv = xssfDataValidationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
			}
			if (key.equalsIgnoreCase(feeplanruleHeader)) {
				// Added in both modes. From index 5, RC[-4], RC[-3] and RC[-2] are program, batch
				// and seat type, skipping the student column. The leading "_" matches the fee rule
				// raw names.
				String validationFormula = this.createValidation("\"_\",INDIRECT(\"RC[-4]\",0),INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),\"_feerules\"");
				DataValidationConstraint dataValidationConstraint = xssfDataValidationHelper
						.createFormulaListConstraint(validationFormula);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = xssfDataValidationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}
		// Writes one entry row per model from row index 1, with cells in header order. A null
		// value leaves its cell blank, and the program cell is written only when both code and
		// name are present.
		if(isShowPrilledData) {
			for (FeePlanPersonImportModel feePlanPersonImportModel : feePlanPersonImportModels) {
				XSSFRow employeeROW = xssfEntrySheet.createRow(j++);
				int k = 0;
				for (String column : headerEntry) {
					XSSFCell valueCell = employeeROW.createCell(k++);
					
					if(column.equalsIgnoreCase(feePlanPersonCoveredId)) {
						if(feePlanPersonImportModel.getFeePlanPersonCoveredId()!=null)
							valueCell.setCellValue(feePlanPersonImportModel.getFeePlanPersonCoveredId());
					}else if (column.equalsIgnoreCase(programHeader)){
						if(feePlanPersonImportModel.getProgramCode()!=null&&feePlanPersonImportModel.getProgram()!=null)
							valueCell.setCellValue(feePlanPersonImportModel.getProgramCode()+"//"+feePlanPersonImportModel.getProgram());
					}else if(column.equalsIgnoreCase(batchHeader)) {
						if(feePlanPersonImportModel.getBatch()!=null)
							valueCell.setCellValue(feePlanPersonImportModel.getBatch());
					}else if(column.equalsIgnoreCase(seatTypeHeader)){
						if(feePlanPersonImportModel.getSeattype()!=null)
							valueCell.setCellValue(feePlanPersonImportModel.getSeattype());
					}else if(column.equalsIgnoreCase(studentCodeNameHeader) && feePlanPersonImportModel.getStudentCode()!=null){
						// Student and fee rule cells use the same "code/name" and "id#rule" forms
						// as the hidden lists.
						valueCell.setCellValue(feePlanPersonImportModel.getStudentCode()+"/"+feePlanPersonImportModel.getStudentName());
					}else if(column.equalsIgnoreCase(feeplanruleHeader) && feePlanPersonImportModel.getFeePlanRule() != null){
						valueCell.setCellValue(feePlanPersonImportModel.getFeePlanId()+"#"+ feePlanPersonImportModel.getFeePlanRule());
					}
				}
	        }
		}
		// Sheet index 1 is the hidden data sheet. VERY_HIDDEN keeps it out of Excel's Unhide list,
		// while its names still feed the dropdowns.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// generateExcelFile is inherited; its string result is returned unchanged.
		return  this.generateExcelFile("PersonCoveredTemplate",xssfWorkBook);
	} 
}

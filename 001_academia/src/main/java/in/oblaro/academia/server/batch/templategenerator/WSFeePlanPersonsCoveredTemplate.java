/*
 * Builds an Apache POI Excel import template whose rows pair a student with a fee plan rule: a
 * visible EntrySheet for data entry and a hiddenDataSheet whose rows hold the allowed values. Each
 * list (programs, batches per program, seat types per program and batch, students and fee rules
 * per program, batch and seat type) gets its own hidden row and a workbook defined name pointing
 * at that row. generate fetches the base rows from FeePlanService and fills the hidden sheet
 * through the private builders. It then writes the header row and attaches dependent dropdowns
 * that rebuild a list key from the cells to their left. In prefilled student mode the program,
 * batch, seat type and student lists are skipped, and one entry row per student is written
 * instead.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.batch.util.FeePlanPersonImportModel;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.OrganizationService;

import java.util.HashMap;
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
 * Spring component; createValidation and generateExcelFile, used below but not defined here, come
 * from CommonLoaderTemplate.
 */
@Component
public class WSFeePlanPersonsCoveredTemplate extends CommonLoaderTemplate {

	/**
	 * Absolute reference prefix for column A of the hidden sheet; callers append the 1-based row
	 * and the end column, so row 0 with three cells becomes hiddenDataSheet!$A$1:$C$1.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private FeePlanRuleService feePlanRuleService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private OrganizationService organizationService;

	/**
	 * Next free 0-based row on the hidden sheet, shared by every builder so each list lands on its
	 * own row; formulas add one because Excel rows are 1-based. Reset at the start of generate.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Per-call workbook and sheets kept in fields so the private builders can reach them; generate
	 * is synchronized, so calls on the same instance do not interleave their use of this state.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	int lastColumnNum ;

	/**
	 * Defined name of the program list; it is also passed as-is as the formula of the program
	 * column's dropdown.
	 */
	private static final String PROGRAM = "programs";
	/**
	 * Characters turned into underscores when a key becomes a defined name, since Excel names may
	 * not contain spaces, slashes and similar punctuation.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };
	private static final String UNDERSCORE = "_";

	/**
	 * Loader code under which the column header labels are looked up.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "feePlanPersonCoverd";

	/**
	 * Writes one hidden row with a cell per model holding code//program and points the name
	 * programs at it. A null or empty list adds no row and no name, and the counter stays put.
	 */
	private void addAllProgramsToHiddenSheet(List<FeePlanPersonImportModel> feePlanPersonImportModels) {

		if (feePlanPersonImportModels != null && !feePlanPersonImportModels.isEmpty()) {
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedProgram = xssfWorkBook.createName();
			namedProgram.setNameName(PROGRAM);
			XSSFCell lastCell = null;
			FeePlanPersonImportModel feePlanPersonImportModel = null;
			for (int i = 0; i < feePlanPersonImportModels.size(); i++) {
				feePlanPersonImportModel = feePlanPersonImportModels.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(feePlanPersonImportModel.getProgramCode() + "//"
						+ feePlanPersonImportModel.getProgram());
			}
			namedProgram.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())
							+ "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * For each program, fetches its batches and writes them on one hidden row. The key joins
	 * batches_, code//program and _batches, the same pieces the batch column validation joins from
	 * the program cell; code P1 and program B.Tech give batches_P1__B_Tech_batches after
	 * replacement.
	 */
	private void addAllBatchesToHiddenSheet(List<FeePlanPersonImportModel> feePlanPersonImportModels, List<Long> alIds,
			Long feePlanTypeId, Long feePlanId) {

		for (FeePlanPersonImportModel feePlanPersonImportModel : feePlanPersonImportModels) {

			List<FeePlanPersonImportModel> batchListModel = feePlanService.getbatch(alIds, feePlanTypeId, feePlanId,
					feePlanPersonImportModel.getProgramId());

			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

			Name namedBatch = xssfWorkBook.createName();
			String replaceStr = "batches_" + feePlanPersonImportModel.getProgramCode() + "//"
					+ feePlanPersonImportModel.getProgram() + "_" + "batches";

			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			namedBatch.setNameName(replaceStr);

			// The counter only advances when a row was filled, so a program without batches leaves
			// its row index free for the next list.
			if (batchListModel != null && !batchListModel.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < batchListModel.size(); i++) {
					FeePlanPersonImportModel batch = batchListModel.get(i);
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(batch.getBatch());
				}
				namedBatch.setRefersToFormula(
						HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())
								+ "$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * For every program and batch, writes the seat types on one hidden row. The key puts no
	 * separator between program name and batch, matching the seat type validation, which joins the
	 * program and batch cells directly.
	 */
	private void addAllSeatypesToHiddenSheet(List<FeePlanPersonImportModel> feePlanPersonImportModels, List<Long> alIds,
			Long feePlanTypeId, Long feePlanId) {

		for (FeePlanPersonImportModel feePlanPersonImportModel : feePlanPersonImportModels) {

			List<FeePlanPersonImportModel> batchListModel = feePlanService.getbatch(alIds, feePlanTypeId, feePlanId,
					feePlanPersonImportModel.getProgramId());

			for (FeePlanPersonImportModel batch : batchListModel) {

				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				
				Name namedSeatTypeCell = xssfWorkBook.createName();
				String replaceStr = "seatTypes_" + feePlanPersonImportModel.getProgramCode() + "//" +
						feePlanPersonImportModel.getProgram()
						+ batch.getBatch() + "_" + "seatTypes";
				
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				
				// After the fixed list, a non-breaking space or any other character outside
				// letters, digits, underscore and dot also becomes an underscore, so keys built
				// from free batch or seat text stay valid names.
				replaceStr = replaceStr.replace('\u00A0', '_').replaceAll("[^A-Za-z0-9_.]", "_");
				// A defined name must start with a letter, underscore or backslash, so a leading
				// digit gets an underscore prefix.
				if (Character.isDigit(replaceStr.charAt(0))) {
		            replaceStr = "_" + replaceStr;
		        }
				
				// Defined names are limited to 255 characters, so longer keys are cut to that
				// length.
				if (replaceStr.length() > 255) {
					replaceStr = replaceStr.substring(0, 255);
		        }
				namedSeatTypeCell.setNameName(replaceStr);

				// Seat types are fetched per program and batch id; only a non-empty result fills
				// the row and advances the counter.
				List<FeePlanPersonImportModel> seatListModel = feePlanService.getSeatType(alIds, feePlanTypeId,
						feePlanId, feePlanPersonImportModel.getProgramId(), batch.getBatchId());
				if (seatListModel != null && !seatListModel.isEmpty()) {
					XSSFCell lastCell = null;
					for (int i = 0; i < seatListModel.size(); i++) {
						FeePlanPersonImportModel seat = seatListModel.get(i);
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(seat.getSeattype());
					}
					namedSeatTypeCell.setRefersToFormula(
							HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())
									+ "$" + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				}
			}
		}
	}

	/**
	 * For every program, batch and seat type, lists fee plan rules on one hidden row. Keys start
	 * with an underscore and join code//program, batch, seat type and _feerules, the parts the fee
	 * rule column validation joins from the program, batch and seat type cells.
	 */
	private void addAllFeePlanRulesToHiddenSheet(List<FeePlanPersonImportModel> feePlanPersonImportModels,
			List<Long> alIds, Long feePlanTypeId, Long feePlanId) {

		for (FeePlanPersonImportModel feePlanPersonImportModel : feePlanPersonImportModels) {

			List<FeePlanPersonImportModel> batchListModel = feePlanService.getbatch(alIds, feePlanTypeId, feePlanId,
					feePlanPersonImportModel.getProgramId());

			for (FeePlanPersonImportModel batch : batchListModel) {

				List<FeePlanPersonImportModel> seatListModel = feePlanService.getSeatType(alIds, feePlanTypeId,
						feePlanId, feePlanPersonImportModel.getProgramId(), batch.getBatchId());

				// Keyed by the raw key, so seat types producing the same key collapse to one
				// entry, with the later pbstId kept; HashMap order is unspecified, so hidden row
				// order may vary while each name still points at its own row.
				Map<String, Long> map = new HashMap<>();
				for (FeePlanPersonImportModel seatModel : seatListModel) {
					String replaceStr = UNDERSCORE + feePlanPersonImportModel.getProgramCode() + "//"
							+ feePlanPersonImportModel.getProgram()
							+ batch.getBatch() + seatModel.getSeattype() + "_" + "feerules";
					map.put(replaceStr, seatModel.getPbstId());
				}
				Set<String> namedRangeVales = map.keySet();
				for (String rangeName : namedRangeVales) {
					
					XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
					Name namedFeeRule = xssfWorkBook.createName();
					String replaceStr = rangeName;
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					
					replaceStr = replaceStr.replace('\u00A0', '_').replaceAll("[^A-Za-z0-9_.]", "_");
					if (Character.isDigit(replaceStr.charAt(0))) {
						replaceStr = "_" + replaceStr;
					}
					
					if (replaceStr.length() > 255) {
						replaceStr = replaceStr.substring(0, 255);
			        }
					namedFeeRule.setNameName(replaceStr);
					
					List<FeePlanRule> feePlanRules = feePlanRuleService.findAllSpecificRulesByFeePlan(map.get(rangeName),
							feePlanTypeId, feePlanId,alIds, null);
					
					if (feePlanRules != null && !feePlanRules.isEmpty()) {
						XSSFCell lastCell = null;
						int k =0;
						for (FeePlanRule feePlanRule : feePlanRules) {
							lastCell = xhiddenSheetRow.createCell(k++);
							// Each cell holds the fee plan id, a #, and the rule description, for
							// example 12#Tuition.
							lastCell.setCellValue(feePlanRule.getFeePlan().getFeePlanId()+"#"+feePlanRule.getFeeRuleDesc());
						}
						
						namedFeeRule.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
								+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())
								+ "$" + (hiddenSheetRowCount + 1));
						
						hiddenSheetRowCount++;
					}
				}
			}
		}
	}

	/**
	 * For every program, batch and seat type, lists students as code/name on one hidden row under
	 * students_, code//program, batch, seat type and _students. Unlike the seat type and fee rule
	 * builders, only the fixed punctuation list is replaced, and the row is created only when
	 * students exist.
	 */
	private void addAllStudentsToHiddenSheet(List<FeePlanPersonImportModel> feePlanPersonImportModels,
			List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long intakeId) {
		
		// Looked up once per call; the flag also goes to the student query unchanged.
		Organization organization = organizationService.findOrganization();
		Boolean mappingAtPeriodLevel = organization.getWhetherFeePlanMappingAtPeriodLevel();
		
		for (FeePlanPersonImportModel feePlanPersonImportModel : feePlanPersonImportModels) {

			List<FeePlanPersonImportModel> batchListModel = feePlanService.getbatch(alIds, feePlanTypeId, feePlanId,
					feePlanPersonImportModel.getProgramId());

			for (FeePlanPersonImportModel batch : batchListModel) {

				List<FeePlanPersonImportModel> seatListModel = feePlanService.getSeatType(alIds, feePlanTypeId,
						feePlanId, feePlanPersonImportModel.getProgramId(), batch.getBatchId());

				Map<String, Long> map = new HashMap<>();
				for (FeePlanPersonImportModel seatModel : seatListModel) {
					String replaceStr = "students_" + feePlanPersonImportModel.getProgramCode() + "//"
							+ feePlanPersonImportModel.getProgram()
							+ batch.getBatch() + seatModel.getSeattype() + "_" + "students";
					map.put(replaceStr, seatModel.getPbstId());
				}
				
				Set<String> namedRangeVales = map.keySet();
				
				for (String rangeName : namedRangeVales) {
					
					Name namedStudent = xssfWorkBook.createName();
					String replaceStr = rangeName;
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					namedStudent.setNameName(replaceStr);

					// Only an exact TRUE passes the program's period id; FALSE or a null flag
					// passes null.
					Long progBatchPeriodConfigId = Boolean.TRUE.equals(mappingAtPeriodLevel) ? feePlanPersonImportModel.getProgBatchPeriodId() : null;
					
					List<FeePlanPersonImportModel> studentModelList = feePlanService.getStudentsFromFeePlanForPersonCover(
							alIds, feePlanTypeId, feePlanId, map.get(rangeName), intakeId, progBatchPeriodConfigId, mappingAtPeriodLevel);
					
					if (studentModelList != null && !studentModelList.isEmpty()) {
						
						XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
						XSSFCell lastCell = null;
						int k = 0;
						
						for (FeePlanPersonImportModel student : studentModelList) {
							lastCell = xhiddenSheetRow.createCell(k++);
							lastCell.setCellValue(student.getStudentCode() + "/" + student.getStudentName());
						}
						
						namedStudent.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
								+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())
								+ "$" + (hiddenSheetRowCount + 1));
						
						hiddenSheetRowCount++;
					}
				}
			}
		}
	}

	/**
	 * Builds the whole template and returns what generateExcelFile yields for it. Counters are
	 * reset first because the fields outlive each call. Prefilled mode (idType STUDENT with fee
	 * plan type 2 or 3) skips the program, batch, seat type and student lists and their dropdowns
	 * and writes known rows instead; the fee rule lists and their dropdown are built in both
	 * modes.
	 */
	public synchronized String generate(Boolean isSchool, List<Long> alIds, String idType, Long feePlanTypeId, Long feePlanId,
			Long intakeId, Long programId, Long batchId) {
		
		int firstRow;
		int lastRow;
		lastColumnNum =0;
		hiddenSheetRowCount = 0;
		XSSFFont headerFont;
		XSSFFont headerNonMandatoryFont;
		XSSFCellStyle xssfCellStyle;
		DataValidation dv;
		
		// Base rows that drive every builder; each supplies the program id, code and name used in
		// keys and lookups.
		List<FeePlanPersonImportModel> feePlanPersonImportModels = feePlanService
				.getFeeDetailsbyCriteriaForImportUtility(alIds, feePlanTypeId, feePlanId, intakeId, programId, batchId);

		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		
		boolean isShowPrilledData = false;
		// idType must be non-null; feePlanTypeId is only read when idType is STUDENT and must then
		// be non-null.
		if (idType.equals("STUDENT") && (feePlanTypeId.equals(2L) || feePlanTypeId.equals(3L))) {
			isShowPrilledData = true;
		}
		
		if (!isShowPrilledData) {
			addAllProgramsToHiddenSheet(feePlanPersonImportModels);
			addAllBatchesToHiddenSheet(feePlanPersonImportModels, alIds, feePlanTypeId, feePlanId);
			addAllSeatypesToHiddenSheet(feePlanPersonImportModels, alIds, feePlanTypeId, feePlanId);
			addAllStudentsToHiddenSheet(feePlanPersonImportModels, alIds, feePlanTypeId, feePlanId, intakeId);
		}
		
		// Built in both modes because the fee rule column keeps its dropdown even when rows are
		// prefilled.
		addAllFeePlanRulesToHiddenSheet(feePlanPersonImportModels, alIds, feePlanTypeId, feePlanId);
		
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		
		// Each of these codes needs a label, since every label is later used as the receiver of
		// equalsIgnoreCase.
		String programHeader = loaderCodeLabelMap.get("PROGRAM_HEADER");
		String batchHeader = loaderCodeLabelMap.get("BATCH_HEADER");
		String seatTypeHeader = loaderCodeLabelMap.get("SEAT_TYPE_HEADER");
		String studentCodeNameHeader = loaderCodeLabelMap.get("STUDENT_CODE_NAME_HEADER");
		String feeplanruleHeader = loaderCodeLabelMap.get("FEE_PLAN_RULE_HEADER");
		String joinDateHeader = loaderCodeLabelMap.get("JOIN_DATE_HEADER");
		// Column order is fixed: program 0, batch 1, seat type 2, student 3, fee rule 4, join date
		// 5. The relative offsets in the validations depend on it; the fee rule column at 4 reads
		// RC[-4] as the program column.
		String[] headerEntry = { programHeader, batchHeader, seatTypeHeader, studentCodeNameHeader, feeplanruleHeader,
				joinDateHeader };

		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		int i = 0;
		// Next entry row for prefilled data, starting just under the header.
		int j = 1;
		// Validations cover 0-based rows 1 to 65536, from the row under the header down; i - 1
		// below is the column just created, because i was post-incremented.
		firstRow = 1;
		lastRow = 65536;
		headerRow.setHeightInPoints(28.0F);

		xssfEntrySheet.setDefaultColumnWidth(25);

		headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		xssfCellStyle = xssfWorkBook.createCellStyle();
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		for (String headerColumn : headerEntry) {
			loaderHeaderLabelMap.get(headerColumn);

			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headerColumn);

			if (headerColumn.equalsIgnoreCase(programHeader) || headerColumn.equalsIgnoreCase(batchHeader)
					|| headerColumn.equalsIgnoreCase(seatTypeHeader) || headerColumn.equalsIgnoreCase(feeplanruleHeader)
					|| headerColumn.equalsIgnoreCase(studentCodeNameHeader) || headerColumn.equalsIgnoreCase(joinDateHeader)) {

				// A fresh style per header cell: coral fine-dot fill, centred, wrapped, double top
				// border, white bold Arial.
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

			} else {
				xssfCellStyle = xssfWorkBook.createCellStyle();

				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerNonMandatoryFont);
				cell.setCellStyle(xssfCellStyle);
			}
			if (!isShowPrilledData) {
				if (headerColumn.equalsIgnoreCase(studentCodeNameHeader)) {
					// Student dropdown joins students_, the program, batch and seat type cells of
					// the same row and _students; RC[-3] style references are R1C1 form, selected
					// by INDIRECT's second argument 0.
					String str = createValidation("\"students_\",INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_students\"");
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(str);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
							i - 1);
					dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				
				} else if (headerColumn.equalsIgnoreCase(programHeader)) {
					// The program column uses the programs name directly as its list.
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(PROGRAM);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
							i - 1);
					dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				
				} else if (headerColumn.equalsIgnoreCase(batchHeader)) {
					// Batch dropdown joins batches_, the program cell to the left and _batches.
					String str = createValidation("\"batches_\",INDIRECT(\"RC[-1]\",0),\"_batches\"");
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(str);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
							i - 1);
					dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);

				} else if (headerColumn.equalsIgnoreCase(seatTypeHeader)) {
					// Seat type dropdown reads program RC[-2] and batch RC[-1] with no separator
					// between, as in the seat type keys.
					String str = createValidation("\"seatTypes_\",INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_seatTypes\"");
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(str);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
							i - 1);
					dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
			}
			if (headerColumn.equalsIgnoreCase(feeplanruleHeader)) {
				// Fee rule dropdown joins _, the program, batch and seat type cells and _feerules;
				// added in both modes, so prefilled rows still get a fee rule list.
				String str = createValidation(
						"\"_\",INDIRECT(\"RC[-4]\",0),INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),\"_feerules\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
						i - 1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}
		
		// Writes one entry row per student found for each program, batch and seat type, filling
		// program, batch, seat type and student cells; fee rule and join date cells are created
		// empty.
		if (isShowPrilledData) {
			for (FeePlanPersonImportModel feePlanPersonImportModel : feePlanPersonImportModels) {
				
				Organization organization = organizationService.findOrganization();
				Boolean mappingAtPeriodLevel = organization.getWhetherFeePlanMappingAtPeriodLevel();
				
				List<FeePlanPersonImportModel> batchListModel = feePlanService.getbatch(alIds, feePlanTypeId, feePlanId,
						feePlanPersonImportModel.getProgramId());

				for (FeePlanPersonImportModel batch : batchListModel) {

					List<FeePlanPersonImportModel> seatListModel = feePlanService.getSeatType(alIds, feePlanTypeId,
							feePlanId, feePlanPersonImportModel.getProgramId(), batch.getBatchId());

					// In prefilled mode the key uses "_" between every part so the seat type can
					// be read back from it below.
					Map<String, Long> map = new HashMap<>();
					for (FeePlanPersonImportModel seatModel : seatListModel) {
						String replaceStr = "students_" + feePlanPersonImportModel.getProgramCode()+"_"+feePlanPersonImportModel.getProgram()
								+"_"+ batch.getBatch() +"_"+ seatModel.getSeattype() + "_" + "students";
						map.put(replaceStr, seatModel.getPbstId());
					}
					
					Set<String> namedRangeVales = map.keySet();
					
					for (String rangeName : namedRangeVales) {
						
						String replaceStr = rangeName;
						
						String programCode = "";
						String programName = "";
						String batchName = "";
						String seatType = "";
						// Code, program and batch come from the models. The seat type is the part
						// of the key between the known prefix and the "_students" suffix, so
						// underscores inside any value do not shift the parts.
						String[] splitted = replaceStr.split("_");
						if(splitted!=null && splitted.length >0) {
							
							programCode = feePlanPersonImportModel.getProgramCode();
							programName = feePlanPersonImportModel.getProgram();
							batchName = batch.getBatch();
							// With code P1, program BSc, batch B1 and seat type Open_Merit the key
							// is students_P1_BSc_B1_Open_Merit_students; the prefix is 19
							// characters and the suffix 9, so substring(19, 29) returns
							// Open_Merit.
							seatType = replaceStr.substring(("students_" + programCode + "_" + programName + "_" + batchName + "_").length(),
									replaceStr.length() - "_students".length());
						}

						// Same period rule as in the student builder.
						Long progBatchPeriodConfigId = Boolean.TRUE.equals(mappingAtPeriodLevel) ? feePlanPersonImportModel.getProgBatchPeriodId() : null;
						
						List<FeePlanPersonImportModel> studentModelList = feePlanService.getStudentsFromFeePlanForPersonCover(
								alIds, feePlanTypeId, feePlanId, map.get(rangeName), intakeId, progBatchPeriodConfigId, mappingAtPeriodLevel);
						
						if (studentModelList != null && !studentModelList.isEmpty()) {
							
							for (FeePlanPersonImportModel model : studentModelList) {
								
								// j keeps counting across all programs, batches and seat types, so
								// rows follow each other without gaps.
								XSSFRow employeeROW = xssfEntrySheet.createRow(j++);
								int k = 0;
								
								for (String column : headerEntry) {
									
									XSSFCell cell2 = employeeROW.createCell(k++);

									if (column.equalsIgnoreCase(joinDateHeader)) {
										xssfCellStyle.setFont(headerFont);

									} else {
										xssfCellStyle.setFont(headerNonMandatoryFont);
									}
									
									if (column.equalsIgnoreCase(programHeader)) {
										
										if (programCode != null && programName != null) {
											// Same code//program form as the hidden program list,
											// so the prefilled value matches what the dropdown
											// would offer.
											cell2.setCellValue(programCode + "//" + programName);
										}
									} else if (column.equalsIgnoreCase(batchHeader)) {
										
										if (batchName != null) {
											// Batch text is trimmed before it is written.
											cell2.setCellValue(batchName.trim());
										}
									} else if (column.equalsIgnoreCase(seatTypeHeader)) {
										
										if (seatType != null) {
											cell2.setCellValue(seatType);
										}
										
									} else if (column.equalsIgnoreCase(studentCodeNameHeader)) {
										
										if (model.getStudentCode() != null) {
											// Code/name form, as in the hidden student lists; left
											// empty when the code is null.
											cell2.setCellValue(model.getStudentCode() + "/" + model.getStudentName());
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		// Index 1 is hiddenDataSheet, the second sheet created; VERY_HIDDEN keeps it out of
		// Excel's Unhide dialog while defined names still resolve to it.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// Hands the finished workbook and base name to the inherited generateExcelFile and returns
		// its result.
		return generateExcelFile("PersonCoveredTemplate", xssfWorkBook);
	}
}

/*
 * Builds an XLSX workbook with Apache POI whose "EntrySheet" lists the students that the
 * enrollment service reports as not yet enrolled in one payment plan, each alongside its program,
 * batch, seat type and academy location. Each public generator resets the shared state and creates
 * a new workbook. It then writes a styled header row whose labels come from the loader header
 * service, writes one data row per student, and returns the String produced by the inherited
 * generateExcelFile. The workbook, sheets and hidden-row counter are instance fields shared by all
 * methods. Private helpers write value lists into rows of a hidden data sheet and register
 * workbook-level named ranges over them.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.batch.util.PaymentPlanPersonsCoveredModel;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.PaymentPlanService;
import in.oblaro.academia.server.service.StudentPaymentPlanEnrollmentService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component with field-injected services. It keeps the workbook being built and a running
 * row counter in instance fields, so the synchronized generators keep two calls on the same
 * instance from writing into each other's workbook.
 */
@Component
public class PaymentPlanPersonsCoveredTemplate extends CommonLoaderTemplate{

	/**
	 * Prefix of an absolute reference starting at column A of the sheet named hiddenDataSheet; the
	 * helpers append "<row>:$<lastColumn>$<row>" to make a one-row range.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private PaymentPlanService paymentPlanService;
	@Autowired
	private StudentPaymentPlanEnrollmentService studentPaymentPlanEnrollmentService;

	/**
	 * Zero-based index of the next free row in the hidden data sheet. Each helper writes at this
	 * index and increments it only after registering a range formula; both generators reset it to
	 * 0.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Replaced by a new workbook at the start of each public generator; the helpers add their
	 * named ranges to whichever workbook is current.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	int lastColumnNum;

	/**
	 * Workbook-level defined names for the single-row ranges holding program entries and academy
	 * location names.
	 */
	private static final String PROGRAM = "programs";
	private static final String ACADEMY_LOCATION = "academyLocations";
	/**
	 * Each of these characters is replaced with an underscore when building a defined name, so
	 * program, batch and seat type texts containing spaces, slashes, dots and the like still form
	 * a usable Excel name.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^", "*",
	".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };
	private static final String UNDERSCORE = "_";

	/**
	 * Loader code passed to both header lookups; it selects which header labels and LoaderHeader
	 * records this template uses.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE="paymentPlanPersonsCovered";

	/**
	 * Used only inside the synchronized generateOptimized, which matters because SimpleDateFormat
	 * keeps mutable state and is not thread-safe.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Writes each model's "programCode//program" text into consecutive cells of one hidden row and
	 * names that row "programs". For example, with the counter at 2 and three models, cells A3:C3
	 * are filled and the name refers to hiddenDataSheet!$A$3:$C$3. A null or empty list creates
	 * nothing and leaves the counter unchanged.
	 */
	private void addAllProgramsToHiddenSheet(List<PaymentPlanPersonsCoveredModel> paymentPlanPersonsCoveredModels) {

		if (paymentPlanPersonsCoveredModels != null && !paymentPlanPersonsCoveredModels.isEmpty()) {
			// The row and name are created only after the emptiness check, so lastCell is
			// guaranteed to be non-null when the formula is built.
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedProgram = xssfWorkBook.createName();
			namedProgram.setNameName(PROGRAM);

			XSSFCell lastCell = null;
			for (int i = 0; i < paymentPlanPersonsCoveredModels.size(); i++) {
				PaymentPlanPersonsCoveredModel paymentPlanPersonImportModel = paymentPlanPersonsCoveredModels.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(paymentPlanPersonImportModel.getProgramCode() + "//" + paymentPlanPersonImportModel.getProgram());
			}
			// POI row indexes start at 0 but A1 references start at 1, hence the +1.
			// convertNumToColString turns the last zero-based column index into letters (2 becomes
			// "C").
			namedProgram.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + ( hiddenSheetRowCount + 1 ) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + ( hiddenSheetRowCount+ 1 ));
			// Advancing the counter gives the next range its own row instead of overwriting this
			// one.
			hiddenSheetRowCount++;
		}
	}

	/**
	 * For each program, queries its batches (optionally narrowed by batchId) and writes them into
	 * one hidden row. The row is covered by a name derived from
	 * "_<programCode>//<program>_batches".
	 */
	private void addAllBatchesToHiddenSheet(List<PaymentPlanPersonsCoveredModel> paymentPlanPersonsCoveredModels,
			List<Long> acadLocIds, Long paymentPlanId,Long batchId) {
		
		for (PaymentPlanPersonsCoveredModel paymentPlanPersonImportModel : paymentPlanPersonsCoveredModels) {
			// One service query runs per program, keyed by the academy locations, payment plan and
			// that program's id.
			List<PaymentPlanPersonsCoveredModel> batchListModel = paymentPlanService.getBatchForPaymentPlanPersonsCoveredLoader(acadLocIds,paymentPlanId,paymentPlanPersonImportModel.getProgramId(),batchId);
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedBatch = xssfWorkBook.createName();
			// The leading underscore keeps the name starting with a character Excel accepts even
			// when the program code starts with a digit.
			String replaceStr = UNDERSCORE+ paymentPlanPersonImportModel.getProgramCode() + "//" + paymentPlanPersonImportModel.getProgram() + "_batches";
			// Every listed character is replaced one by one, so "_P01//Sci Lab_batches" becomes
			// "_P01__Sci_Lab_batches": each slash and the space become separate underscores.
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			namedBatch.setNameName(replaceStr);
			// With no batches, the name is created without a formula and the counter does not
			// move, so the next helper call creates its row at the same index.
			if(batchListModel != null && !batchListModel.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < batchListModel.size(); i++) {
					PaymentPlanPersonsCoveredModel batch = batchListModel.get(i);
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(batch.getBatch());
				}
				namedBatch.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + ( hiddenSheetRowCount + 1 ) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + ( hiddenSheetRowCount+ 1 ));
				hiddenSheetRowCount++;
			}
		}
	}
	
	/**
	 * For each program and each of its batches, writes that batch's seat types into one hidden
	 * row, named from program code, program, batch and "_seatTypes" after the same character
	 * replacement.
	 */
	private void addAllSeatTypesToHiddenSheet(List<PaymentPlanPersonsCoveredModel> paymentPlanPersonsCoveredModels,
			List<Long> acadLocIds, Long paymentPlanId,Long seatTypeId,Long batchId) {

		for (PaymentPlanPersonsCoveredModel paymentPlanPersonImportModel : paymentPlanPersonsCoveredModels) {
			List<PaymentPlanPersonsCoveredModel> batchListModel = paymentPlanService.getBatchForPaymentPlanPersonsCoveredLoader(acadLocIds,paymentPlanId,paymentPlanPersonImportModel.getProgramId(),batchId);
			for(PaymentPlanPersonsCoveredModel batch : batchListModel) {
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name namedSeatTypeCell = xssfWorkBook.createName();
				// The batch text is appended directly after the program name with no separator
				// before sanitising.
				String replaceStr = UNDERSCORE+ paymentPlanPersonImportModel.getProgramCode() + "//" + paymentPlanPersonImportModel.getProgram()+ batch.getBatch() + "_seatTypes";
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				namedSeatTypeCell.setNameName(replaceStr);
				// Seat types are queried per program and batch, optionally narrowed by seatTypeId.
				List<PaymentPlanPersonsCoveredModel> seatListModel = paymentPlanService.getSeatTypeForPaymentPlanPersonsCoveredLoader(acadLocIds,paymentPlanId,paymentPlanPersonImportModel.getProgramId(),batch.getBatchId(),seatTypeId);
				if(seatListModel != null && !seatListModel.isEmpty()) {
					XSSFCell lastCell = null;
					for (int i = 0; i < seatListModel.size(); i++) {
						PaymentPlanPersonsCoveredModel seat = seatListModel.get(i);
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(seat.getSeatType());
					}
					namedSeatTypeCell
					.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
							+ ( hiddenSheetRowCount + 1 ) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + ( hiddenSheetRowCount + 1 ));
					hiddenSheetRowCount++;
				}
			}
		}
	}

	/**
	 * For each program, batch and seat type, writes the students returned for that seat type's
	 * pbstId into a hidden row, named from program, batch, seat type and "_students".
	 */
	private void addAllStudentsToHiddenSheet(List<PaymentPlanPersonsCoveredModel> paymentPlanPersonsCoveredModels,
			List<Long> acadLocIds, Long paymentPlanId,Long seatTypeId,Long batchId) {

		for (PaymentPlanPersonsCoveredModel paymentPlanPersonImportModel : paymentPlanPersonsCoveredModels) {
			List<PaymentPlanPersonsCoveredModel> batchListModel = paymentPlanService.getBatchForPaymentPlanPersonsCoveredLoader(acadLocIds,paymentPlanId,paymentPlanPersonImportModel.getProgramId(),batchId);
			for(PaymentPlanPersonsCoveredModel batch : batchListModel) {
				List<PaymentPlanPersonsCoveredModel> seatListModel = paymentPlanService.getSeatTypeForPaymentPlanPersonsCoveredLoader(acadLocIds,paymentPlanId,paymentPlanPersonImportModel.getProgramId(),batch.getBatchId(),seatTypeId);
				// Keyed by the unsanitised range name. Two seat types producing the same text
				// collapse into one entry, and the pbstId put last wins.
				Map<String,Long> map = new HashMap<>();
				for(PaymentPlanPersonsCoveredModel seatModel : seatListModel) {
					String replaceStr = UNDERSCORE+ paymentPlanPersonImportModel.getProgramCode() + "//" + paymentPlanPersonImportModel.getProgram()+ batch.getBatch() +seatModel.getSeatType() + "_students";
					map.put(replaceStr, seatModel.getPbstId());
				}
				// HashMap key order is unspecified, so the order in which these ranges take hidden
				// rows is not fixed.
				Set<String> namedRangeVales = map.keySet();
				for(String rangeName : namedRangeVales) {
					Name namedStudent = xssfWorkBook.createName();
					String replaceStr = rangeName;
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					namedStudent.setNameName(replaceStr);
					// The pbstId stored for this name selects which students the query returns.
					List<PaymentPlanPersonsCoveredModel> studentModelList = paymentPlanService.getStudentsNotEnrolledInAnyPaymentPlan(acadLocIds,paymentPlanId,map.get(rangeName));
					if (studentModelList != null && !studentModelList.isEmpty()) {
						// The hidden row is created only when students exist; an empty result
						// leaves a name with no formula and no row.
						XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
						XSSFCell lastCell = null;
						int k = 0;
						for (PaymentPlanPersonsCoveredModel student : studentModelList) {
							lastCell = xhiddenSheetRow.createCell(k++);
							// Each student appears as "studentCode/studentName".
							lastCell.setCellValue(student.getStudentCode() + "/" + student.getStudentName());
						}
						namedStudent
						.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
								+ ( hiddenSheetRowCount + 1 ) + ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + ( hiddenSheetRowCount + 1 ));
						hiddenSheetRowCount++;
					}
				}
			}
		}
	}
	
	
	
	/**
	 * Same single-row pattern as the program list, holding academy location names under the name
	 * "academyLocations".
	 */
	private void addAllAcademyLocationsToHiddenSheet(List<PaymentPlanPersonsCoveredModel> paymentPlanPersonsCoveredModels) {
		if (paymentPlanPersonsCoveredModels != null && !paymentPlanPersonsCoveredModels.isEmpty()) {
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedProgram = xssfWorkBook.createName();
			namedProgram.setNameName(ACADEMY_LOCATION);

			XSSFCell lastCell = null;
			for (int i = 0; i < paymentPlanPersonsCoveredModels.size(); i++) {
				PaymentPlanPersonsCoveredModel paymentPlanPersonImportModel = paymentPlanPersonsCoveredModels.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(paymentPlanPersonImportModel.getAcademyLocationName());
			}

			namedProgram.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + ( hiddenSheetRowCount + 1 ) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + ( hiddenSheetRowCount + 1 ));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Builds the template with six columns by walking program, batch and seat-type combinations.
	 * For each combination it runs an enrolled-student query and then an unrolled-student query
	 * that receives the enrolled ids, and writes one row per returned student matching that
	 * combination. Returns generateExcelFile's result for the finished workbook.
	 */
	public synchronized String generate(Boolean isSchool,List<Long> acadLocIds, Long paymentPlanId,Long programId,Long batchId,Long seatTypeId) {
		// Resets the shared counters, because the instance keeps them between calls.
		lastColumnNum = 0;
		hiddenSheetRowCount = 0;

		// Each returned model drives one pass of the data loop and supplies a program id, code,
		// name and academy location name.
		List<PaymentPlanPersonsCoveredModel> paymentPlanPersonsCoveredModels = paymentPlanService.findPaymentPlanDetailsByCriteriaForImportUtility(acadLocIds,paymentPlanId,programId,batchId,seatTypeId);
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        // Both maps come from the same terminology flag and loader code. The code-to-label map
        // below turns fixed header codes into the displayed labels that every later comparison
        // uses.
        Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        String programHeader = loaderCodeLabelMap.get("PROGRAM_HEADER");
        String batchHeader = loaderCodeLabelMap.get("BATCH_HEADER");
        String seatTypeHeader = loaderCodeLabelMap.get("SEAT_TYPE_HEADER");
        String academyLocationHeader = loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER");
        String studentCodeNameHeader = loaderCodeLabelMap.get("STUDENT_CODE/STUDENT_NAME");
        String paymentPlanIdHeader   = loaderCodeLabelMap.get("PAYMENT_PLAN_ID");
		// Array order is the column order. Data cells are later matched to a column by comparing
		// its label, so every code must resolve to a non-null label for equalsIgnoreCase to work.
		String[] headerEntry = { programHeader, batchHeader, seatTypeHeader, academyLocationHeader, studentCodeNameHeader, paymentPlanIdHeader};
		
		// Row 0 holds the headers; data rows start at index 1 through j.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		int i = 0;
		int j = 1;
		headerRow.setHeightInPoints(28);
		xssfEntrySheet.setDefaultColumnWidth(25);

		//starts to set header row style to the Cells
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
		

		// i is post-incremented when each cell is created, so after createCell it already points
		// one past the current column.
		for (String headerColumn : headerEntry) {
			
			  LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headerColumn);
			  
			  XSSFCell cell = headerRow.createCell(i++);
			  cell.setCellValue(headerColumn); 
			
           // Key columns get the coral style, all others the plain style
        if (headerColumn.equalsIgnoreCase(programHeader) || headerColumn.equalsIgnoreCase(batchHeader) || headerColumn.equalsIgnoreCase(seatTypeHeader) || headerColumn.equalsIgnoreCase(academyLocationHeader) || headerColumn.equalsIgnoreCase(studentCodeNameHeader)) {
            XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
            xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
            xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
            xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
            xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
            xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
            xssfCellStyle.setBorderBottom(BorderStyle.THIN);
            xssfCellStyle.setWrapText(true);
            xssfCellStyle.setFont(headerFont);
            cell.setCellStyle(xssfCellStyle);
        }
        else {
            XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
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
            // i - 1 is the column just written. The payment plan id column is hidden, but its
            // cells are still filled for every data row.
            if (headerColumn.equalsIgnoreCase(paymentPlanIdHeader)) {
                xssfEntrySheet.setColumnHidden(i - 1, true);
            }
		}
		
		
		for (PaymentPlanPersonsCoveredModel paymentPlanPersonImportModel : paymentPlanPersonsCoveredModels) {
				// The batchId argument narrows the batch list when set; each batch then drives a
				// seat-type query.
				List<PaymentPlanPersonsCoveredModel> batchListModel = paymentPlanService.getBatchForPaymentPlanPersonsCoveredLoader(acadLocIds,paymentPlanId,paymentPlanPersonImportModel.getProgramId(),batchId);
				for(PaymentPlanPersonsCoveredModel batch : batchListModel) {
					List<PaymentPlanPersonsCoveredModel> seatListModel = paymentPlanService.getSeatTypeForPaymentPlanPersonsCoveredLoader(acadLocIds,paymentPlanId,paymentPlanPersonImportModel.getProgramId(),batch.getBatchId(),seatTypeId);
					// Maps each seat type's pbstId to the texts that will fill that row's
					// descriptive cells. A repeated pbstId keeps only the details put last.
					Map<Long,Map<String,String>> map = new HashMap<>();
					for(PaymentPlanPersonsCoveredModel seatModel : seatListModel) {
						Map<String,String> detailMap = new HashMap<>();
						String replaceStr = UNDERSCORE+ paymentPlanPersonImportModel.getProgramCode() +UNDERSCORE+ paymentPlanPersonImportModel.getProgram()+ UNDERSCORE + batch.getBatch() +UNDERSCORE+seatModel.getSeatType()+ UNDERSCORE + paymentPlanPersonImportModel.getAcademyLocationName()+ "_students";
						detailMap.put("programCode",paymentPlanPersonImportModel.getProgramCode());
						detailMap.put("programName",paymentPlanPersonImportModel.getProgram());
						detailMap.put("batch",batch.getBatch());
						detailMap.put("seatType",seatModel.getSeatType());
						detailMap.put("AL",paymentPlanPersonImportModel.getAcademyLocationName());
						map.put(seatModel.getPbstId(),detailMap);
					}
					
					// These hold the details of the current map entry and are overwritten on each
					// pass, so each written row uses its own entry's values.
					String programCode = "";
					String programName = "";
					String batchName = "";
					String seatType = "";
					String acadLocName = "";
					for(Map.Entry<Long, Map<String, String>> mapValues : map.entrySet()) {
						
						programCode = mapValues.getValue().get("programCode");
						programName = mapValues.getValue().get("programName");
						batchName = mapValues.getValue().get("batch");
						seatType = mapValues.getValue().get("seatType");
						acadLocName = mapValues.getValue().get("AL");
						
			      // The method's programId and batchId arguments are passed here, not the loop's
			      // ids; only the pbstId varies per entry.
			      final List<PaymentPlanPersonsCoveredModel> alreadyEnrolledStudents = this.studentPaymentPlanEnrollmentService.findEnrolledStudentsForLoader(acadLocIds,paymentPlanId,programId,batchId,mapValues.getKey());
			      // The ids of the enrolled students are collected and handed to the
			      // unrolled-student query, which receives them alongside the same filters.
			      List<Long> alreadyEnrolledStudentIds = new ArrayList<Long>(0);
			     alreadyEnrolledStudents.forEach(
			          student -> alreadyEnrolledStudentIds.add(student.getStudentId()));				
			     List<PaymentPlanPersonsCoveredModel> studentModels = this.studentPaymentPlanEnrollmentService.findUnrolledStudentsForLoader(acadLocIds,alreadyEnrolledStudentIds,paymentPlanId,programId,batchId,mapValues.getKey());
				 
			     
			     if (studentModels != null && !studentModels.isEmpty()) {
			    	 
			    	 for (PaymentPlanPersonsCoveredModel model : studentModels) {
								 
							 // The column index restarts at 0 for each student, so cell positions
							 // line up with headerEntry.
							 int k = 0; 
							 		// Students returned for other programs, batches or pbstIds are
							 		// skipped without a row, so only exact matches for the current
							 		// loop combination are written.
							 		if (model.getProgramId().equals(paymentPlanPersonImportModel.getProgramId())
												&& model.getBatchId().equals(batch.getBatchId()) && model.getPbstId().equals(mapValues.getKey())) {
							 			// j advances only when a row is written, so the data rows
							 			// stay contiguous beneath the header.
							 			XSSFRow employeeROW = xssfEntrySheet.createRow(j++);
							 				for (String column : headerEntry) {
										 		XSSFCell row = employeeROW.createCell(k++);
										 		// When a value is null its cell is still created but
										 		// left blank.
										 		if (column.equalsIgnoreCase(programHeader)) {
                                                    if (programCode != null && programName != null) {
                                                        row.setCellValue(programCode + "//" + programName);
                                                    }
										 		} else if (column.equalsIgnoreCase(batchHeader)) {
                                                    if (batchName != null) {
                                                        row.setCellValue(batchName.trim());
                                                    }
										 		} else if (column.equalsIgnoreCase(seatTypeHeader)) {
                                                    if (seatType != null) {
                                                        row.setCellValue(seatType);
                                                    }
										 		} else if (column.equalsIgnoreCase(academyLocationHeader)) {
                                                    if (acadLocName != null) {
                                                        row.setCellValue(acadLocName);
                                                    }
										 		} else if (column.equalsIgnoreCase(studentCodeNameHeader)) {
                                                    if (model.getStudentCode() != null) {
                                                        row.setCellValue(model.getStudentCode() + "/" + model.getStudentName());
                                                    }
										 		} else if (column.equalsIgnoreCase(paymentPlanIdHeader)) {
                                                    // Written as a number; this requires paymentPlanId
                                                    // to be non-null.
                                                    row.setCellValue(paymentPlanId.longValue());
										 		}
									 		}
							 		}
					 		}
			     		}
					}
				}

		}
		
		// The base name and workbook go to the inherited generateExcelFile; its String result is
		// returned unchanged.
		return generateExcelFile("PaymentPlanPersonsCoveredTemplate", xssfWorkBook);
	}
	
	/**
	 * Builds the same template with an extra effective-interest-date column. It fetches every
	 * matching pbstId once and then all unrolled students in one query, whose models already carry
	 * program, batch, seat type and location. One row is written per returned student, with no
	 * per-combination filtering.
	 */
	public synchronized String generateOptimized(Boolean isSchool,List<Long> acadLocIds, Long paymentPlanId, Long programId, Long batchId,
			Long seatTypeId) {
		lastColumnNum = 0;
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        // Today's date is captured once, so every row lacking its own start date gets the same
        // date string in yyyy-MM-dd form.
        Date date = new Date();
		
        Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        String currentDate = dateFormat.format(date);
        Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        // The returned PaymentPlan is used only for its interest-applicable flag. That flag hides
        // the date column and decides whether its cells are filled.
        PaymentPlan isEnrollmentPossible = studentPaymentPlanEnrollmentService.ifPaymentPlanChangePossible(paymentPlanId);
        String programHeader = loaderCodeLabelMap.get("PROGRAM_HEADER");
        String batchHeader = loaderCodeLabelMap.get("BATCH_HEADER");
        String seatTypeHeader = loaderCodeLabelMap.get("SEAT_TYPE_HEADER");
        String academyLocationHeader = loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER");
        String studentCodeNameHeader = loaderCodeLabelMap.get("STUDENT_CODE/STUDENT_NAME");
        String paymentPlanIdHeader   = loaderCodeLabelMap.get("PAYMENT_PLAN_ID");
        String effectiveInterestalculationDate = loaderCodeLabelMap.get("EFFECTIVE_INTEREST_CALCULATION_DATE");
		String[] headerEntry = { programHeader, batchHeader, seatTypeHeader, academyLocationHeader, studentCodeNameHeader, paymentPlanIdHeader,effectiveInterestalculationDate};
		
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		int i = 0;
		int j = 1;
		headerRow.setHeightInPoints(28);
		xssfEntrySheet.setDefaultColumnWidth(25);

		//starts to set header row style to the Cells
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
		
		// As in generate, i is post-incremented, so i - 1 below refers to the column just created.
		for (String headerColumn : headerEntry) {
			
			  XSSFCell cell = headerRow.createCell(i++);
			  cell.setCellValue(headerColumn); 
			
           // Key columns get the coral style; other columns are styled by their mandatory flag
        if (headerColumn.equalsIgnoreCase(programHeader) || headerColumn.equalsIgnoreCase(batchHeader) || headerColumn.equalsIgnoreCase(seatTypeHeader) || headerColumn.equalsIgnoreCase(academyLocationHeader) || headerColumn.equalsIgnoreCase(studentCodeNameHeader)) {
            XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
            xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
            xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
            xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
            xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
            xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
            xssfCellStyle.setBorderBottom(BorderStyle.THIN);
            xssfCellStyle.setWrapText(true);
            xssfCellStyle.setFont(headerFont);
            cell.setCellStyle(xssfCellStyle);
        }
        else {
        	// Non-key headers need a LoaderHeader in the label map; its mandatory flag picks the
        	// style.
        	LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headerColumn);
        	 // Non-mandatory headers use the white fill with black text. Mandatory ones use the
        	 // same coral style as the key columns.
        	 if (!loaderHeader.getIsMandatory()) {
			  XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
			  xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
			  xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
			  xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
			  xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			  xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
			  xssfCellStyle.setBorderBottom(BorderStyle.THIN);
			  xssfCellStyle.setWrapText(true);
			  xssfCellStyle.setFont(headerNonMandatoryFont);
			  cell.setCellStyle(xssfCellStyle); }
	   
           else {
            XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
            xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
            xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
            xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
            xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
            xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
            xssfCellStyle.setBorderBottom(BorderStyle.THIN);
            xssfCellStyle.setWrapText(true);
            xssfCellStyle.setFont(headerFont);
            cell.setCellStyle(xssfCellStyle);
        }
}
        // The payment plan id column is always hidden but still filled.
        if (headerColumn.equalsIgnoreCase(paymentPlanIdHeader)) {
            xssfEntrySheet.setColumnHidden(i - 1, true);
        }
        // When interest does not apply, the date column is hidden; its data cells then stay blank
        // because of the TRUE check below.
        if ((isEnrollmentPossible.getIsInterestApplicable().equals(false)) && (headerColumn.equalsIgnoreCase(effectiveInterestalculationDate))) {
        	xssfEntrySheet.setColumnHidden(i - 1, true);
        }
		}
		// These pbstIds bound the single student query that follows.
		List<Long> pbstIds = paymentPlanService.findAllMappingForPaymentPlanPersonsCoveredLoader(acadLocIds,paymentPlanId,programId,batchId,seatTypeId);
		
		String programCode = "";
		String programName = "";
		String batchName = "";
		String seatType = "";
		String acadLocName = "";
		List<PaymentPlanPersonsCoveredModel> studentModels = this.studentPaymentPlanEnrollmentService.findAllUnrolledStudentsForLoader(acadLocIds,paymentPlanId,programId,batchId,seatTypeId,pbstIds);
			// Every returned model becomes one row, in the order the service returns them.
			for(PaymentPlanPersonsCoveredModel studentModel : studentModels) {
				programCode = studentModel.getProgramCode();
				programName = studentModel.getProgram();
				batchName = studentModel.getBatch();
				seatType = studentModel.getSeatType();
				acadLocName = studentModel.getAcademyLocationName();
				Date effectiveIntrestStartDate = studentModel.getEffectiveIntrestStartDate();
					int k = 0; 
					// Rows start at index 1 under the header; k restarts at 0 so cells follow
					// headerEntry order.
					XSSFRow employeeROW = xssfEntrySheet.createRow(j++);
						for (String column : headerEntry) {
								XSSFCell row = employeeROW.createCell(k++);
								if (column.equalsIgnoreCase(programHeader)) {
                                    if (programCode != null && programName != null) {
                                        row.setCellValue(programCode + "//" + programName);
                                    }
									} else if (column.equalsIgnoreCase(batchHeader)) {
                                        if (batchName != null) {
                                            row.setCellValue(batchName.trim());
                                        }
									} else if (column.equalsIgnoreCase(seatTypeHeader)) {
                                        if (seatType != null) {
                                            row.setCellValue(seatType);
                                        }
									} else if (column.equalsIgnoreCase(academyLocationHeader)) {
                                        if (acadLocName != null) {
                                            row.setCellValue(acadLocName);
                                        }
									} else if (column.equalsIgnoreCase(studentCodeNameHeader)) {
                                        if (studentModel.getStudentCode() != null) {
                                            row.setCellValue(studentModel.getStudentCode() + "/" + studentModel.getStudentName());
                                        }
									} else if (column.equalsIgnoreCase(paymentPlanIdHeader)) {
                                        row.setCellValue(paymentPlanId.longValue());
									}else if (column.equalsIgnoreCase(effectiveInterestalculationDate)
											&& Boolean.TRUE.equals(isEnrollmentPossible.getIsInterestApplicable())) {
										// A stored start date is written as yyyy-MM-dd text.
										// Without one, the date computed at the start of the call
										// is used, so every such row shows that same date.
										if(effectiveIntrestStartDate!= null ) {
											row.setCellValue(dateFormat.format(effectiveIntrestStartDate));}
										else {
											row.setCellValue(currentDate);
										}
									}
								
								}
					}

			// Returns generateExcelFile's result for this workbook under the same base name as
			// generate.
			return generateExcelFile("PaymentPlanPersonsCoveredTemplate", xssfWorkBook);
	}
}

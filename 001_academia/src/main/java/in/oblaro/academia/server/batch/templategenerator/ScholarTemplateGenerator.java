/*
 * Builds a two-sheet Excel workbook for bulk scholarship awards at one academy location and passes
 * it to the inherited generateExcelFile. generate resets the shared instance fields and loads
 * header labels for the location's terminology. It then has writeDropDownEntriesForSelectedStudent
 * write the students linked to the scholarship into a very hidden list sheet. Finally it writes a
 * styled header row and one prefilled row per student on the visible entry sheet. The workbook,
 * both sheets and the counters live in instance fields shared by both methods, so
 * writeDropDownEntriesForSelectedStudent relies on generate having created them first, and
 * generate is synchronized so calls on one instance do not interleave on that state.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeePlanSubmissionScheduleService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.service.SponsorService;
import in.oblaro.academia.server.service.StudentService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.SheetVisibility;
import org.apache.poi.ss.usermodel.VerticalAlignment;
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
public class ScholarTemplateGenerator extends CommonLoaderTemplate {
	
	private static final String FEE_PLAN_RULE_STAGE_ID = "feePlanRuleStageId";
	private static final String FEE_RULE_DESC = "feeRuleDesc";
	private static final String COURSE_EXECUTION = "Course execution";
	private static final String STAGE_NAME = "stageName";
	
	private static final String NUMBER_FP = "NUMBER_FP_";
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	
	@Autowired
	private StudentService studentService;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private FeePlanRuleService feePlanRuleService;

	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;

	@Autowired
	private FeeStageHeadConfigurationService feestageheadConfigurationService;

	@Autowired
	private FeeHeadService feeheadService;
	
	@Autowired
	private AcademyLocationService academyLocationService; 
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private ProgramService programService;
	
	@Autowired
	private SponsorService sponsorService;
	
	@Autowired
	private ScholarshipService scholarshipService;
	
	@Autowired
	private FeePlanSubmissionScheduleService feePlanSubmissionScheduleService;
	
	@Autowired
	private AdmissionService admissionService;
	
	/**
	 * Next row index to create on the list sheet; generate resets it to 0 and
	 * writeDropDownEntriesForSelectedStudent advances it once per student, so it ends equal to the
	 * student count and sets the last row of the named range.
	 */
	int hiddenSheetRowCount = 0;
	int entrySheetRowCount = 0;
	/**
	 * Workbook and its two sheets for the call in progress; generate replaces all three before
	 * anything writes to them, so content from an earlier call is not carried into the next file.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };
	private static final String UNDERSCORE = "_";

	private static final String IMPORT_UTILITY_MASTER_CODE = "scholarship";
	/**
	 * Workbook-level defined name given to the column of student labels on the list sheet.
	 */
	private String STUDENT_CODE_OR_NAME = "StudentCodeOrStudentName";
	private String PROGRAM_NAME = "program";
	/**
	 * Next free column on the list sheet; each list written there takes this column and then
	 * increments it.
	 */
	int lastColumnNum = 0;
	private String FEE_PLAN_NAME="feePlanName";
	private String AMOUNT_TYPE="amountType";
	private String SPONSOR_CODE_OR_NAME = "SponsorCodeOrStudentName";
	/**
	 * Per-call values copied into every student row; generate sets the location name from the
	 * academy location, and resets the scholarship name to empty and the amount to 0.0 before
	 * reading the scholarship details.
	 */
	private String ACADEMY_LOCATION_NAME = "";
	private String SCHOLARSHIP_NAME = "";
	private Double SCHOLARSHIP_AMOUNT = 0.0;
	/**
	 * Fetches the location's students tied to the scholarship, with "%%%" as the name pattern,
	 * writes each as code/printName down column lastColumnNum of the list sheet, and defines
	 * STUDENT_CODE_OR_NAME over that range. Example: three students with lastColumnNum 0 fill A1
	 * to A3, the name refers to hiddenDataSheet!$A$1:hiddenDataSheet!$A$3, and lastColumnNum
	 * becomes 1. On a null or empty result nothing is written and no name is created, and that
	 * same list is returned for generate to skip its row loop.
	 */
	private List<Student> writeDropDownEntriesForSelectedStudent(Long academyLocationId, Long scholarshipId) {
		List<Student> mappedStudents= studentService.searchALSpecificStudentsByNameScholarship("%%%", academyLocationId, scholarshipId);
		if (mappedStudents != null && !mappedStudents.isEmpty()) {
			XSSFCell lastCell = null;
			Name studentNamedCol = xssfWorkBook.createName();
			studentNamedCol.setNameName(STUDENT_CODE_OR_NAME);
			for(int i=0; i<mappedStudents.size(); i++) {
				// Reuses an existing list-sheet row if present; on the fresh sheet from generate
				// row i does not exist yet, and createRow(hiddenSheetRowCount++) creates index i
				// because the counter starts at 0.
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
				if (xhiddenSheetRow == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
				}
				Student student = mappedStudents.get(i);
				// Same code/printName text that generate writes into the student column of the
				// entry sheet.
				String admissionForhideenSheet = student.getCode()+"/"+student.getPrintName();
				lastCell = xhiddenSheetRow.createCell(lastColumnNum);
				lastCell.setCellValue(admissionForhideenSheet);
			}
			String colName = CellReference.convertNumToColString(lastColumnNum);
			// Formula row numbers are 1-based, so rows 0 to hiddenSheetRowCount-1 become $1 to
			// $hiddenSheetRowCount.
			studentNamedCol.setRefersToFormula("hiddenDataSheet!$" + colName + "$1:hiddenDataSheet!$" + colName + "$" + hiddenSheetRowCount);
			lastColumnNum++;
		}
		return mappedStudents;
	}

	/**
	 * Needs an existing academy location for academyLocationId, because its terminology and name
	 * are read straight away. Returns whatever the inherited generateExcelFile returns for the
	 * finished workbook.
	 */
	public synchronized String generate(Long academyLocationId, Long scholarshipId) {
		Map<String, String> loaderCodeLabelMap = new HashMap<>();
		var academyLocation = this.academyLocationService.findById(academyLocationId);
		String terminology=academyLocation.getTerminology().getCodeName();
		ACADEMY_LOCATION_NAME = academyLocation.getAcademyName();
		// Only a terminology code of "School", in any letter case, selects the school set of
		// header labels; every other code selects the other set.
		boolean isSchool = "School".equalsIgnoreCase(terminology)? true:false;
		// loaderHeaderLabelMap is keyed by display label and supplies the mandatory flag;
		// loaderCodeLabelMap turns the fixed BULK_ codes below into those labels.
		Map<String, LoaderHeader> loaderHeaderLabelMap = this.loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
		loaderCodeLabelMap = this.loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
		
		// Each of these codes needs a label in the map: a missing one leaves a null header, and
		// the header loop calls equalsIgnoreCase on every header.
		final String BULK_ACADEMY_LOCATION_ID_HEADER = loaderCodeLabelMap.get("BULK_ACADEMY_LOCATION_ID");
		final String BULK_SCHOLARSHIP_NAME_HEADER = loaderCodeLabelMap.get("BULK_SCHOLARSHIP_NAME");
		final String BULK_SCHOLARSHIP_ID_HEADER = loaderCodeLabelMap.get("BULK_SCHOLARSHIP_ID"); 
		final String BULK_STUDENT_ID_NAME_HEADER = loaderCodeLabelMap.get("BULK_STUDENT_ID_NAME"); 
		final String BULK_GRADE_HEADER = loaderCodeLabelMap.get("BULK_GRADE"); 
		final String BULK_GRADE_ID_HEADER = loaderCodeLabelMap.get("BULK_GRADE_ID"); 
		final String BULK_APPLIED_DATE_HEADER = loaderCodeLabelMap.get("BULK_APPLIED_DATE"); 
		final String BULK_AWARD_DATE_HEADER = loaderCodeLabelMap.get("BULK_AWARD_DATE"); 
		final String BULK_VALID_FROM_HEADER = loaderCodeLabelMap.get("BULK_VALID_FROM"); 
		final String BULK_VALID_TILL_HEADER = loaderCodeLabelMap.get("BULK_VALID_TILL"); 
		final String BULK_ADMISSION_ID_HEADER = loaderCodeLabelMap.get("BULK_ADMISSION_ID"); 
		final String BULK_SCHOLARSHIP_AMOUNT_HEADER = loaderCodeLabelMap.get("BULK_SCHOLARSHIP_AMOUNT"); 
		final String BULK_ACADEMY_LOCATION_NAME = loaderCodeLabelMap.get("BULK_ACADEMY_LOCATION_NAME");
		
		// Clears state from the previous call before a new workbook is built; the list-sheet
		// cursors must be zero for the named range to start at row 1 in column A.
		hiddenSheetRowCount = 0;
		lastColumnNum = 0;
		SCHOLARSHIP_NAME = "";
		SCHOLARSHIP_AMOUNT = 0.0;
		xssfWorkBook = new XSSFWorkbook();
		// Sheet order matters: EntrySheet is index 0 and hiddenDataSheet is index 1, the index
		// made very hidden further down.
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		// Must run after both sheets exist, because it writes into xhiddenDataSheet through the
		// workbook fields.
		List<Student> list = writeDropDownEntriesForSelectedStudent(academyLocationId, scholarshipId);
		List<Map> scholarShipDetail = this.scholarshipService.findScholarshipDetailsByScholarshipNameOrCode(null, scholarshipId, academyLocationId);
		if(scholarShipDetail != null && !scholarShipDetail.isEmpty()) {
			// Only the first detail row is used. The name stays empty and the amount stays 0.0
			// when no detail or amount is returned.
			Map scholarshipDetailMap = scholarShipDetail.get(0);
			SCHOLARSHIP_NAME = (String)scholarshipDetailMap.get("scholarshipName");
			if(scholarshipDetailMap.get("amount") != null)
				SCHOLARSHIP_AMOUNT = (Double)scholarshipDetailMap.get("amount");
		}
		// Array order fixes each column index: 0 location id, 1 scholarship name, 2 scholarship
		// id, 3 student, 4 grade, 5 grade id, 6 to 9 the four dates, 10 admission id, 11 amount,
		// 12 location name. The hidden columns, widths and date styles below use these indexes, so
		// reordering the array means changing them too.
		String[] headerEntrySheet = {BULK_ACADEMY_LOCATION_ID_HEADER,BULK_SCHOLARSHIP_NAME_HEADER,BULK_SCHOLARSHIP_ID_HEADER,BULK_STUDENT_ID_NAME_HEADER,BULK_GRADE_HEADER,BULK_GRADE_ID_HEADER,
				BULK_APPLIED_DATE_HEADER,BULK_AWARD_DATE_HEADER,BULK_VALID_FROM_HEADER,BULK_VALID_TILL_HEADER,BULK_ADMISSION_ID_HEADER,BULK_SCHOLARSHIP_AMOUNT_HEADER,BULK_ACADEMY_LOCATION_NAME};

		
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		int i = 0;
		headerRow.setHeightInPoints(22); // row height
		xssfEntrySheet.setDefaultColumnWidth(13); // column width

		// Header Font
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 10);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 10);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		for (String header : headerEntrySheet) {

			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			
			// Only the four id columns (location, scholarship, grade and admission id) reach this
			// branch and take their style from the loader header's mandatory flag; every other
			// column is always styled as mandatory.
			if (!header.equalsIgnoreCase(BULK_SCHOLARSHIP_NAME_HEADER) && !header.equalsIgnoreCase(BULK_STUDENT_ID_NAME_HEADER) && !header.equalsIgnoreCase(BULK_GRADE_HEADER) 
					&& !header.equalsIgnoreCase(BULK_APPLIED_DATE_HEADER) && !header.equalsIgnoreCase(BULK_AWARD_DATE_HEADER) && !header.equalsIgnoreCase(BULK_VALID_FROM_HEADER)
					&& !header.equalsIgnoreCase(BULK_VALID_TILL_HEADER) && !header.equalsIgnoreCase(BULK_SCHOLARSHIP_AMOUNT_HEADER) && !header.equalsIgnoreCase(BULK_ACADEMY_LOCATION_NAME)) {

				// The label must be present in loaderHeaderLabelMap, since getIsMandatory is
				// called on the result before any null check.
				var loaderHeader = loaderHeaderLabelMap.get(header);
				// Optional headers get a white fill with black bold text; mandatory ones get a
				// coral fill with white bold text.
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
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					cell.setCellStyle(xssfCellStyle);
					if (loaderHeader != null && !loaderHeader.getIsVisible()) {
					}
				} 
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

			} else {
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
		// Data Row for Entry Sheet
		int n = 1;
		int j = 1;
		int k = 0;
		
		
		final int firstRow = 1;
		int lastRow = 1;
		
		XSSFCell cell = null;
		XSSFRow str = xssfEntrySheet.createRow(j++);
		
		XSSFDataValidationHelper dataValidationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		// VERY_HIDDEN keeps the list sheet out of Excel's unhide dialog while the defined name can
		// still refer to its cells.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		
		// One style object is shared by every data cell, so setting its font inside the loop
		// changes that single style rather than a per-cell copy.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.getIndex());
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		
		// Hides the id columns 0, 2, 5 and 10, so the user sees names, dates and the amount while
		// the ids still travel with each row.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(2, true);
		xssfEntrySheet.setColumnHidden(5, true);
		xssfEntrySheet.setColumnHidden(10, true); 
		// Widths are in 1/256 of a character: 10240 gives 40 characters for the scholarship name,
		// and 13824 gives 54 for the student, grade and location name columns.
		xssfEntrySheet.setColumnWidth(1, 10240);
		xssfEntrySheet.setColumnWidth(3, 13824); 
		xssfEntrySheet.setColumnWidth(4, 13824); 
		xssfEntrySheet.setColumnWidth(12, 13824);

		// One entry row per student, starting at row 1 under the header; with no students no data
		// rows are written and the date columns get no default style.
		if (list != null && !list.isEmpty()) {
			for (Student model : list) {
				XSSFRow employeeROW = xssfEntrySheet.createRow(n++);
				int m = 0;
				for(String column : headerEntrySheet) {
					XSSFCell cell2 = employeeROW.createCell(m++);
					xssfCell.setFont(cellFont);
					cell2.setCellStyle(xssfCell);
					// A student may have several admissions; each id overwrites the cell, so the
					// one seen last in iteration order remains, e.g. admissions 5 then 9 leave 9.
					if(column.equalsIgnoreCase(BULK_ADMISSION_ID_HEADER) && model != null) {
						Iterator<Admission> it = model.getAdmissions().iterator();
						while(it.hasNext()) {
							cell2.setCellValue(it.next().getId().longValue());
						}
					}

					if(column.equalsIgnoreCase(BULK_ACADEMY_LOCATION_NAME)) {
						cell2.setCellValue(ACADEMY_LOCATION_NAME);
					}
					if(column.equalsIgnoreCase(BULK_SCHOLARSHIP_ID_HEADER)) {
						cell2.setCellValue(scholarshipId);
					}
					if(column.equalsIgnoreCase(BULK_STUDENT_ID_NAME_HEADER)) {
						cell2.setCellValue(model.getCode()+"/"+model.getPrintName());
					}
					if (column.equalsIgnoreCase(BULK_ACADEMY_LOCATION_ID_HEADER)) {
					    cell2.setCellValue(academyLocationId);
					}
					if (column.equalsIgnoreCase(BULK_SCHOLARSHIP_NAME_HEADER)) {
					    cell2.setCellValue(SCHOLARSHIP_NAME);
					}
					if(column.equalsIgnoreCase(BULK_SCHOLARSHIP_AMOUNT_HEADER)) {
						cell2.setCellValue(SCHOLARSHIP_AMOUNT);
					}
					// Grade and grade id both come from the first admission returned for the
					// student; when there is none, both cells stay blank.
					List<Admission> admission  = this.admissionService.findByStudentId(model.getId());
					if(column.equalsIgnoreCase(BULK_GRADE_HEADER) && admission != null  && !admission.isEmpty()) {
						var adm = admission.get(0);
						cell2.setCellValue(adm.getProgram().getProgramName());
					}
					if(column.equalsIgnoreCase(BULK_GRADE_ID_HEADER) && admission != null && !admission.isEmpty()) {
						var adm = admission.get(0);
						cell2.setCellValue(adm.getProgram().getId());
					}
					// Date cells get no value; instead columns 6 to 9 get a yyyy-MM-dd default
					// style so dates typed later in those columns show in that format. This runs
					// for every date column of every row and always sets the same four columns.
					if(column.equalsIgnoreCase(BULK_APPLIED_DATE_HEADER) || column.equalsIgnoreCase(BULK_AWARD_DATE_HEADER) || column.equalsIgnoreCase(BULK_VALID_FROM_HEADER) || column.equalsIgnoreCase(BULK_VALID_TILL_HEADER)) {
						 DataFormat dfmt = xssfWorkBook.createDataFormat();
						    XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
						    dateStyle.setDataFormat(dfmt.getFormat(DATE_FORMAT));
						    xssfEntrySheet.setDefaultColumnStyle(6, dateStyle);
						    xssfEntrySheet.setDefaultColumnStyle(7, dateStyle);
						    xssfEntrySheet.setDefaultColumnStyle(8, dateStyle);
						    xssfEntrySheet.setDefaultColumnStyle(9, dateStyle);
					}
					
				}
		
		}
	}
				
		
			// The workbook and this title go to the inherited generateExcelFile, whose result is
			// returned as is.
			return generateExcelFile("Scholarship Awardee Template", xssfWorkBook);
	}

}

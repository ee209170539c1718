/*
 * Builds an Excel workbook for importing scholarship nominations of applicants. It has a visible
 * entry sheet with a header row and one prefilled row per applicant. It also has a very hidden
 * data sheet that holds, for each program, a row of scholarship "code/name" entries under a
 * workbook-level named range. generate parses the request's comma-separated ID lists, loads the
 * matching scholarships and calls addBursaryIdAndNameToHiddenSheet to fill the hidden sheet before
 * building the entry sheet, whose bursary column gets a dropdown that picks the range of each
 * row's program. The workbook, both sheets and the hidden-row counter are instance fields shared
 * by both methods, so generate resets them on every call and is synchronized.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.server.entity.AccountingYear;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicantNominationLoaderModel;
import in.oblaro.academia.server.model.ScholarshipNominationModel;
import in.oblaro.academia.server.service.AccountingYearService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ManageHoldCategoryMappingService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.service.StudentService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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
public class ScholarshipNominationForApplicantTemplate extends CommonLoaderTemplate
{
	/**
	 * Prefix of each named-range formula; the code appends one-based row numbers and the last
	 * column letter, all absolute, so the range never shifts.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	
	@Autowired
	private StudentService studentService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private ApplicationService applicationService;
	
	@Autowired
	private ManageHoldCategoryMappingService manageHoldCategoryMappingService;
	
	@Autowired
	private ScholarshipService scholarshipService;
	
	@Autowired
	private AccountingYearService accountingYearService;
	
	
	
	/**
	 * Next free row on the hidden sheet, one row per distinct program; generate resets it to 0
	 * because this Spring singleton is reused across calls.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Set by generate before the helper runs, since the helper creates names on this workbook and
	 * rows on xhiddenDataSheet.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	/**
	 * Each of these is replaced by an underscore when a program's range name is built, e.g.
	 * "BURSARY_BSC/Computer Science_PROG" becomes "BURSARY_BSC_Computer_Science_PROG".
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^", "*", ".", ",", "!", "~", "&",":" ,";", ">", "<", "?", "%"};
	private static final String
		UNDERSCORE = "_";
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Loader code under which the header labels, mandatory flags and visibility of this template
	 * are looked up.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "nominationApplicant";
	/**
	 * Column codes used as keys into the label map; the array built from them in generate fixes
	 * the column order.
	 */
	private static final String
		APPLICABLE_FOR = "APPLICABLE_FOR",
		APPLICANT_ID = "APPLICANT_ID",
		APPLICANT_NAME = "APPLICANT_NAME",
		EXTERNAL_REFERENCE_NUMBER_1 = "EXTERNAL_REFERENCE_NUMBER_1",
		PROGRAM_ID_NAME = "PROGRAM_ID_NAME",
		BATCH = "BATCH",
		BURSARY_NAME_ID = "BURSARY_NAME_ID",
		ACCOUNTING_YEAR = "ACCOUNTING_YEAR",
		SCHOLARSHIP_CATEGORY = "SCHOLARSHIP_CATEGORY"
		; 
	
	
	/**
	 * Each record is a map with programCode, programName, scholarshipCode and scholarshipName.
	 * generate must create the workbook and hidden sheet and reset hiddenSheetRowCount before
	 * calling this.
	 */
	private void addBursaryIdAndNameToHiddenSheet(List<Map> scholarshipMap)
	{
		// Keeps name strings already created, so a program seen again does not create the same
		// name twice.
		Map<String, String> tempName = new HashMap<>(); 
		// First pass groups scholarship "code/name" strings by "programCode/programName" in record
		// order; a repeated scholarship for a program is kept and becomes its own cell.
		Map<String, List<String>> scholarshipMap1 = new HashMap<>();
		List<String> listTemp =new ArrayList<>();
		
		for(Map singleRerods : scholarshipMap) {
			String programCodeName =singleRerods.get("programCode") +"/"+singleRerods.get("programName");
			if(scholarshipMap1.containsKey(programCodeName)) {
			List<String>	scholarshipDropDown =  scholarshipMap1.get(programCodeName);
				String scholarshipCodeName = singleRerods.get("scholarshipCode")+ "/"+ singleRerods.get("scholarshipName");
				scholarshipDropDown.add(scholarshipCodeName);
			} else {
				// A new list for each program, so programs never share one list.
				listTemp = new ArrayList<>();
				listTemp.add(singleRerods.get("scholarshipCode")+ "/"+singleRerods.get("scholarshipName"));
				scholarshipMap1.put(programCodeName, listTemp);
			}
			}
		
		
		// Second pass writes one hidden row per program, in the order each program first appears.
		for(Map singleRerods : scholarshipMap) {
		
		String replaceStr = "BURSARY_" +singleRerods.get("programCode") +"/"+singleRerods.get("programName")+"_PROG";
		for (String specialCharacter : SPECIAL_CHARACTERS)
		{
			replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
		}
		
		// A program seen again already has its name and row, so the record is skipped.
		if(tempName.containsKey(replaceStr)){
			continue;
		}
		// Keyed by the replaced string, so two programs whose texts differ only in listed
		// characters (e.g. "A B" and "A-B") end up with one name and one row, holding the first
		// program's list.
		tempName.put(replaceStr, replaceStr);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(this.hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(replaceStr);
		
		XSSFCell lastCell = null;
		String programCodeName =singleRerods.get("programCode") +"/"+singleRerods.get("programName");
		// Never null or empty: both loops build the key the same way, and the first pass gave
		// every key at least one entry, so lastCell is always set below.
		List<String> bursaryIdDropDown = scholarshipMap1.get(programCodeName);
		for(int i=0;i<bursaryIdDropDown.size();i++) {
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(bursaryIdDropDown.get(i));
		}
		
		if(lastCell != null)
		{
			// Example: with hiddenSheetRowCount 0 and three scholarships, the last column index 2
			// converts to "C", giving hiddenDataSheet!$A$1:$C$1; the +1 turns the zero-based row
			// into Excel's one-based row.
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF 
					+ (this.hiddenSheetRowCount + 1) + ":$" 
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" 
					+ (this.hiddenSheetRowCount + 1));
			
			this.hiddenSheetRowCount++;
			
		}
		}	
	}
	
	
	/**
	 * Returns whatever generateExcelFile returns for the built workbook. isSchool selects the
	 * label terminology. The hidden sheet is filled before the header loop, and the data rows are
	 * written after it, because they are matched to columns by the header labels.
	 */
	public synchronized String generate(ScholarshipNominationModel applicantNominationRequestModel,Boolean isSchool)
	{
		// Cleared so rows and ranges from an earlier call don't offset this workbook's hidden
		// rows.
		this.hiddenSheetRowCount = 0;
		AccountingYear accountingYear = accountingYearService.findById(applicantNominationRequestModel.getAccountingYear());
		academiaHelper.getLoggedInAcademyLocationId();
		// The hidden sheet is created second, so it is sheet index 1 in the visibility calls
		// below.
		this.xssfWorkBook = new XSSFWorkbook();
		this.xssfEntrySheet = this.xssfWorkBook.createSheet("EntrySheet");
		this.xhiddenDataSheet = this.xssfWorkBook.createSheet("hiddenDataSheet");
		List<Long> academyLocationIds = new ArrayList<Long>();
		List<Long> programIds = new ArrayList<Long>();
		List<Long> batchIds = new ArrayList<Long>();
		List<Long> periodIds = new ArrayList<Long>();
		List<ApplicantNominationLoaderModel> applicantNominationModels = null;
		
		
		if (applicantNominationRequestModel != null) 
		{
		     // "12, 15" becomes [12, 15]; an empty part such as "12,,15", or any non-number,
		     // throws NumberFormatException, and these two strings are required.
		     academyLocationIds = Stream.of(applicantNominationRequestModel.getAcademyLocationId().split(","))
		            .map(String::trim)
		            .map(Long::parseLong)
		            .collect(Collectors.toList());

			programIds = Stream.of(applicantNominationRequestModel.getProgramId().split(","))
					.map(String::trim) // Remove leading/trailing spaces
					.map(Long::parseLong) // Convert to Long
					.collect(Collectors.toList());
			
			// Batch and period are optional: null or empty leaves an empty list for the applicant
			// query.
			if (applicantNominationRequestModel.getBatchId() != null && !applicantNominationRequestModel.getBatchId().isEmpty()) 
			{
				batchIds = Stream.of(applicantNominationRequestModel.getBatchId().split(","))
						.map(String::trim) // Remove leading/trailing spaces
						.map(Long::parseLong) // Convert to Long
						.collect(Collectors.toList());
			}
			
			if (applicantNominationRequestModel.getPeriodId() != null && !applicantNominationRequestModel.getPeriodId().isEmpty()) 
			{
				periodIds = Stream.of(applicantNominationRequestModel.getPeriodId().split(","))
						.map(String::trim) // Remove leading/trailing spaces
						.map(Long::parseLong) // Convert to Long
						.collect(Collectors.toList());
			}
		}
		// Scholarships filtered by location, program, category and accounting year; they alone
		// decide which named ranges exist for the dropdown.
		List<Map>  scholarshipMap = scholarshipService.findAllScholarshipIdsByProgramAndAcademyLocationsIds(academyLocationIds, programIds,applicantNominationRequestModel.getScholarshipCategory(),applicantNominationRequestModel.getAccountingYear());
		addBursaryIdAndNameToHiddenSheet(scholarshipMap);
		
		
		
		XSSFRow headerRow = this.xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints((float) 31.0);
		this.xssfEntrySheet.setDefaultColumnWidth(18);

		// White bold text, used on coral background for mandatory columns.
		XSSFFont headerFont = this.xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		
		XSSFFont readOnlyHeaderFont = this.xssfWorkBook.createFont();
		readOnlyHeaderFont.setFontHeightInPoints((short) 11);
		readOnlyHeaderFont.setFontName("Arial");
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(false);
		
		XSSFFont headerNonMandatoryFont = this.xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		
		// The first map is keyed by header text and gives each column's configuration; the second
		// gives the header text for each column code.
		Map<String,LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
		// Column positions follow this order: program is index 4 and bursary index 6, which the
		// RC[-2] dropdown reference relies on.
		String headerSheet[] = {loaderCodeLabelMap.get(APPLICABLE_FOR),loaderCodeLabelMap.get(APPLICANT_ID),loaderCodeLabelMap.get(APPLICANT_NAME),loaderCodeLabelMap.get(EXTERNAL_REFERENCE_NUMBER_1),loaderCodeLabelMap.get(PROGRAM_ID_NAME),loaderCodeLabelMap.get(BATCH), loaderCodeLabelMap.get(BURSARY_NAME_ID), loaderCodeLabelMap.get(ACCOUNTING_YEAR), loaderCodeLabelMap.get(SCHOLARSHIP_CATEGORY)};
        int headerCellIndex = 0;
        XSSFCell cell = null;
        int firstRow = 1;
		// Zero-based rows 1 to 65536, i.e. everything below the header row gets the validation.
		int lastRow = 65536;
		// Tracks the same index as headerCellIndex - 1, used to hide columns.
		int columnCount = 0;
        for(String headers : headerSheet)
        {	
            LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
        cell = headerRow.createCell(headerCellIndex++);
        cell.setCellValue(headers);
        XSSFDataValidationHelper validationHelper=new XSSFDataValidationHelper(xssfEntrySheet);
        XSSFCellStyle xssfCellStyle = this.xssfWorkBook.createCellStyle();
        // A header without configuration gets no style and stays visible.
        if(loaderHeader != null)
        {
        	if(loaderHeader.getIsMandatory())
            {
            	xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
            	xssfCellStyle.setFont(headerFont);
            } else {
            	xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
            	xssfCellStyle.setFont(headerNonMandatoryFont);
            }
            
            // Hidden rather than removed, so column positions and the RC[-2] offset stay the same.
            if(!loaderHeader.getIsVisible())
            	this.xssfEntrySheet.setColumnHidden(columnCount, true);
            
			xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
			xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
			xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
			xssfCellStyle.setBorderBottom(BorderStyle.THIN);
			xssfCellStyle.setWrapText(true);
			cell.setCellStyle(xssfCellStyle);
		}
        
    	// Only the bursary column gets a validation; it is found by comparing label text without
    	// regard to case.
    	if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(BURSARY_NAME_ID))) 
        {   
        	// dropdown resolves to the named bursary range of the program entered two columns to the left
        	String validationStr = createValidation("\"BURSARY_\",INDIRECT(\"RC[-2]\",0),\"_PROG\"");
        	// INDIRECT with 0 reads R1C1 notation, and RC[-2] is relative, so each row's list
        	// follows that row's own program cell.
        	DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(validationStr);

			//set constraint to a range of cells: from firstRow to lastRow of the corresponding column.
			CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, headerCellIndex-1, headerCellIndex - 1);
			DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
			xssfEntrySheet.addValidationData(dv);
        }
        columnCount++;
        // VERY_HIDDEN on index 1 keeps the data sheet out of Excel's Unhide menu while formulas
        // can still reach its named ranges.
        xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
        }	
    	
    	Map<Long, String> studentMasterCriteriaMap = new HashMap<Long, String>();
        // Applicants are fetched only when program IDs were parsed; otherwise the list stays null
        // and the file has only the header row and dropdowns.
        if(!programIds.isEmpty()) 
    	{
    		applicantNominationModels = applicationService.fetchTheListofApplicantForImportUtiltyForScholarshipNomination(academyLocationIds, programIds, batchIds, periodIds,applicantNominationRequestModel.getAccountingYear(),applicantNominationRequestModel.getScholarshipCategory());
    	}
    	// One style shared by every data cell, rather than a new style per cell.
    	XSSFCellStyle xssfCell = this.xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
		XSSFFont cellFont = this.xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		xssfCell.setFont(cellFont);
    	// Data rows start directly under the header row.
    	int rowNumber = 1;
    	if (applicantNominationModels!= null && !applicantNominationModels.isEmpty())
    	{
    	for (ApplicantNominationLoaderModel applicantRec :applicantNominationModels)
        {
		XSSFRow studentROW = this.xssfEntrySheet.createRow(rowNumber++);
		int columnIndex = 0;
		// Each cell is matched to its column by label; the bursary cell is created but left empty
		// for the user to pick from the dropdown.
		for(String columns:headerSheet)
		{
		XSSFCell rowCell = studentROW.createCell(columnIndex++);
		if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(APPLICABLE_FOR)))
		{
			rowCell.setCellValue("Applicant");
			rowCell.setCellStyle(xssfCell);
		}
		if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(APPLICANT_ID)))
		{
			rowCell.setCellValue(applicantRec.getApplicantCode());
			rowCell.setCellStyle(xssfCell);
		}
		if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(APPLICANT_NAME)))
		{
			rowCell.setCellValue(applicantRec.getApplicantName());
			rowCell.setCellStyle(xssfCell);
		}
		if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(EXTERNAL_REFERENCE_NUMBER_1)))
		{
			rowCell.setCellValue(applicantRec.getExternalReferenceNumber1());
			rowCell.setCellStyle(xssfCell);
		}
		if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_ID_NAME)))
		{
			rowCell.setCellValue(applicantRec.getProgramCode()+ "/"+applicantRec.getProgramName());
			rowCell.setCellStyle(xssfCell);
		}
		if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH)))
		{
			rowCell.setCellValue(applicantRec.getBatchName());
			rowCell.setCellStyle(xssfCell);
		}
		
		
		if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(ACCOUNTING_YEAR)))
		{
			// Every row gets the same accounting year, from the entity loaded at the start.
			rowCell.setCellValue(accountingYear.getAccountingYear());
			rowCell.setCellStyle(xssfCell);
		}
		
		if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(SCHOLARSHIP_CATEGORY)))
		{
			// The request's category text is matched without regard to case; any other text leaves
			// this cell blank and unstyled.
			if(applicantNominationRequestModel != null && applicantNominationRequestModel.getScholarshipCategory().equalsIgnoreCase("NOMINATION BASED"))
			{
			rowCell.setCellValue(ScholarshipCategoryEnum.NOMINATION.toString());
			rowCell.setCellStyle(xssfCell);
		}
			else if(applicantNominationRequestModel != null && applicantNominationRequestModel.getScholarshipCategory().equalsIgnoreCase("NSFAS BASED"))
			{
				rowCell.setCellValue(ScholarshipCategoryEnum.NSFAS.toString());
				rowCell.setCellStyle(xssfCell);
			}
			else if(applicantNominationRequestModel != null && applicantNominationRequestModel.getScholarshipCategory().equalsIgnoreCase("NRF BASED"))
			{
				rowCell.setCellValue(ScholarshipCategoryEnum.NRF.toString());
				rowCell.setCellStyle(xssfCell);
			}
		}
		
		}
        }
    	}
    	xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// The base name and finished workbook go to the inherited generateExcelFile, whose result
		// is returned as is.
		return generateExcelFile("ScholarshipNominationForApplicantTemplate",xssfWorkBook);
	}
}

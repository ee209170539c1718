/*
 * Builds an Excel workbook that serves as an entry template for applicants' past education
 * records. It has a visible entry sheet and a second sheet that holds the data for every drop-down
 * list. Each addALL... method writes one or more lists, one list per row of the second sheet,
 * advances the shared hiddenSheetRowCount and binds a workbook name to each row it fills. generate
 * then attaches list validations on the entry sheet that refer to those names, either directly or
 * through INDIRECT lookups that build a name from cells to the left. generate resets the workbook,
 * sheets and row counter on every call, so the helpers only work after it has set them up, and it
 * passes the finished workbook to generateExcelFile.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.GradeMarkEnum;
import in.oblaro.academia.common.wsentity.WSApplicantPastHistoryUpdateImportModel;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.EducationDepartment;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ResultStatus;
import in.oblaro.academia.server.entity.StudyMode;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.ApplicantPasthistortLoaderDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.EducationDepartmentService;
import in.oblaro.academia.server.service.EducationHistoryService;
import in.oblaro.academia.server.service.ExamBoardService;
import in.oblaro.academia.server.service.ExamPassedService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ResultStatusService;
import in.oblaro.academia.server.service.StudyModeService;

import java.util.ArrayList;
import java.util.Calendar;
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

/**
 * Spring keeps one instance of a component by default, so the workbook, sheets and row counter
 * held in fields are shared between callers. generate resets them on entry and is synchronized so
 * that two builds do not interleave.
 */
@Component
public class ApplicantEducationHistoryTemplate extends CommonLoaderTemplate {
	/**
	 * Absolute reference into column A of the hidden sheet. Callers append the 1-based row and,
	 * for lists with values, ":$<lastColumn>$<row>". For example, three values on row index 0 give
	 * hiddenDataSheet!$A$1:$C$1.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private ExamPassedService examPassedService;

	@Autowired
	private StudyModeService studyModeService;

	@Autowired
	private ResultStatusService resultStatusService;

	@Autowired
	private EducationHistoryService educationHistoryService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private ApplicantEducationHistoryService applicantEducationHistoryService;
	
	@Autowired
	private ExamBoardService examBoardService;
	
	@Autowired
	private ApplicationProgramService applicationProgramService;
	
	@Autowired
	EducationDepartmentService educationDepartmentService;
	
	@Autowired
	private CountryService countryService;
	
	@Autowired
	private CountryRegionService countryRegionService;
	
	@Autowired
	private CityService cityService;
	
	@Autowired
	private CampaignSchoolService campaignSchoolService;
	
	/**
	 * Zero-based index of the next free row on the hidden sheet, shared by all the addALL...
	 * methods. A1 references count rows from 1, so every formula uses hiddenSheetRowCount + 1. A
	 * method that writes a list without advancing it leaves the next createRow on the same index.
	 */
	int hiddenSheetRowCount = 0;
	
	/**
	 * Workbook being built by the current generate call; it is replaced on each call and read by
	 * every hidden-sheet helper.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	/**
	 * Sheet created first, at index 0; it holds the header row, the list validations and one row
	 * per applicant.
	 */
	private XSSFSheet xssfEntrySheet = null;
	/**
	 * Sheet created second, at index 1, with one list per row. generate marks it very hidden by
	 * that index, so it must stay the second sheet created.
	 */
	private XSSFSheet xhiddenDataSheet = null;
	
	/**
	 * Loader code passed to both loaderHeaderService lookups to fetch this template's header
	 * labels and their mandatory and visible flags.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "applicantEducationHistory";
    /**
     * This and the following names up to COUNTRY are workbook names for the fixed lists. Each is
     * created by one addALL... method and referenced by the matching header's validation in
     * generate, so both uses must carry the same string.
     */
    private static final String EXAM_PASSED = "exampassed";
    private static final String MODE_OF_STUDY = "modeofstudy";
    private static final String RESULT_STATUS = "resultstatus";
    private static final String GRADE_OR_MARKS = "gradeormarks";
    private static final String MONTHS = "months";
    private static final String YEARS = "years";
    private static final String MEDIUM_OF_INSTRUCTIONS = "mediumofinstructions";
    private static final String EXAM_BOARD = "examboard";
    private static final String EDUCATION_DEPARTMENT = "educationdepartment";
    private static final String COUNTRY = "country";
    /**
     * Compared exactly and case-sensitively with exam board and department values. Upper-cased, it
     * also becomes the item code of the extra school entry.
     */
    private static final String OTHERS_VALUE = "Others";
    /**
     * Also compared with department values, and used as the visible label of the extra school
     * entry added to every department's list.
     */
    private static final String OTHER_VALUE = "Other";
    /**
     * Special characters to replace.
     */
    private static final String[] charactersToReplace = {
        " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", ".", ",", "&", ":", "[", "]", "–", "^", "*", "!",
        "~", ";", ">", "<", "?", "%", "–", "—"};

    
	/**
	 * Lists exam passed values. When exactly one id is given, only that record is written;
	 * otherwise every record from findAll is written, in the order the service returns them.
	 * generate supplies zero or one id, so the fallback covers the case where no exam was chosen.
	 */
	private void addALLExamPassedToHiddenSheet(List<Long> examPassedIds){
		List<ExamPassed> examPasseds = new ArrayList<ExamPassed>();
		if(!examPassedIds.isEmpty() && examPassedIds.size() == 1){
			Long examPassedId = examPassedIds.get(0);
			ExamPassed examPassed = examPassedService.findById(examPassedId);
			examPasseds.add(examPassed);
		}else{
			examPasseds = examPassedService.findAll();
		}
		// The row and the name are created before the empty check, so even an empty list reserves
		// its row and leaves the name with a target.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(EXAM_PASSED);
			if (CollectionUtils.isNotEmpty(examPasseds)) {
				XSSFCell lastCell = null;
				int i = 0;
				for (ExamPassed examPassed : examPasseds) {
					lastCell = xhiddenSheetRow.createCell(i++);
					lastCell.setCellValue(examPassed.getValue());
				}
				// The name spans column A to the last written column on this row. For example,
				// five exams on row index 0 end in column index 4, giving $A$1:$E$1.
				range.setRefersToFormula(
						HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" +
					CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			} else {
				// With no values, the name points at the single empty cell in column A, and the
				// row still counts toward the index.
				range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
	}
	
	/**
	 * Lists exam boards. A single chosen id lists only that board. Otherwise only the board from
	 * findOthersExamBoard is listed, and only when it exists and has an id. If neither case yields
	 * a board, the name falls back to one empty cell.
	 */
	private void addALLExamBoardToHiddenSheet(List<Long> examBoardIds){
		List<ExamBoardMaster> examBoards = new ArrayList<ExamBoardMaster>();
		if(!examBoardIds.isEmpty() && examBoardIds.size() == 1){
			Long examBoardId = examBoardIds.get(0);
			ExamBoardMaster examBoard = examBoardService.findById(examBoardId);
			examBoards.add(examBoard);
		}else{
			ExamBoardMaster otherBoard = examBoardService.findOthersExamBoard();
			if(otherBoard != null && otherBoard.getId() != null){
				examBoards.add(otherBoard);
			}
		}
		
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(EXAM_BOARD);
		if (CollectionUtils.isNotEmpty(examBoards)) {
			XSSFCell lastCell = null;
			int i = 0;
			for (ExamBoardMaster examBoard : examBoards) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(examBoard.getValue());
			}
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + 
					(hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + 
					"$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Writes the department values that generate also passes to addALLSchoolsToHiddenSheet. As a
	 * result, the names offered in the department column are the same values that prefix the
	 * school list names. Null or empty input still reserves one row and one name.
	 */
	private void addALLEducationDepartmetToHiddenSheet(List<EducationDepartment> educationDepartments){
		
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(EDUCATION_DEPARTMENT);
		if (educationDepartments != null && !educationDepartments.isEmpty()) {
			XSSFCell lastCell = null;
			int i = 0;
			for (EducationDepartment educationDepartment : educationDepartments) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(educationDepartment.getValue());
			}
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + 
					(hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + 
					"$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Writes every country name across one row under the name "country". The region and city list
	 * names are built from these same country names, so the country chosen on a row decides which
	 * region name the region column looks up.
	 */
	public void addALLCountriesToHiddenSheet(List<Country> countries) {
	    XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	    Name namedRow = xssfWorkBook.createName();
	    namedRow.setNameName(COUNTRY);
	    if (CollectionUtils.isNotEmpty(countries)) {
	        XSSFCell lastCell = null;
	        // The cell index equals the list position, so the n-th country (zero-based) lands in
	        // column n.
	        for (int i = 0; i < countries.size(); i++) {
	            Country country = countries.get(i);
	            String countryForhideenSheet = country.getCountryName();
	            lastCell = xhiddenSheetRow.createCell(i);
	            lastCell.setCellValue(countryForhideenSheet);
	        }
	        namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + 
	                CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + 
	                (hiddenSheetRowCount + 1));
	    } else {
	        namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
	    }
	    // This one advances the row index even when there are no countries.
	    hiddenSheetRowCount++;
	}

	/**
	 * Gives each country that has regions its own row, under a name of the form <country>_states
	 * with special characters replaced; for example, "New Land" becomes New_Land_states. The
	 * region column in generate finds these names from the country cell to its left.
	 */
	public void addALLStatesToHiddenSheet(List<Country> countries) {
	    for (Country country : countries) {
	        List<CountryRegion> countryRegions = countryRegionService
	            .findAllParentCountryRegions(country.getId(), null);
	        // The row is created before the region check. When a country has none, the counter
	        // stays put and the next country creates its row at the same index.
	        XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount); 
	        String rangeName = country.getCountryName() + "_states";
	        rangeName = specialCharacterReplacement(rangeName);
	        // A country without regions gets no row, no name and no formula, and the row index does
	        // not advance.
	        if (countryRegions != null && !countryRegions.isEmpty()) {
	            Name namedRow = xssfWorkBook.createName();
	            namedRow.setNameName(rangeName);
	            XSSFCell lastCell = null;
	            for (int i = 0; i < countryRegions.size(); i++) {
	                CountryRegion countryRegion = countryRegions.get(i);
	                String stateForhideenSheet = countryRegion.getCountryRegionName();
	                lastCell = hiddenSheetRow.createCell(i); 
	                lastCell.setCellValue(stateForhideenSheet);
	            }
	            namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + 
	                    CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + 
	                    (hiddenSheetRowCount + 1));
	            hiddenSheetRowCount++;
	        }
	    }
	        
	}

	/**
	 * Writes one row per region of every country, named <country><region>_cities after character
	 * replacement, with no separator between the two parts. For example, country "A" and region "B
	 * C" give AB_C_cities. Unlike the state lists, a region with no cities still gets a name,
	 * pointing at one empty cell, and the counter advances in both branches.
	 */
	public void addALLCitiesToHiddenSheet(List<Country> countries) {
	    for (Country country : countries) {
	        List<CountryRegion> countryRegions = countryRegionService
	            .findAllParentCountryRegions(country.getId(), null);
	        for (CountryRegion countryRegion: countryRegions) {
	            List<City> cities = cityService.findCitiesByCountryRegion(
	                countryRegion.getId(), null, null);
	            XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount); 
	            Name namedRow = xssfWorkBook.createName(); 
	            String rangeName = country.getCountryName() + countryRegion.getCountryRegionName() + 
	                "_cities";
	            rangeName = specialCharacterReplacement(rangeName);
	            namedRow.setNameName(rangeName);
	            if (cities != null && !cities.isEmpty()) {
	                XSSFCell lastCell = null;
	                for (int i = 0; i < cities.size(); i++) {
	                    City city = cities.get(i);
	                    String cityForhideenSheet = city.getCityName();
	                    lastCell = hiddenSheetRow.createCell(i); 
	                    lastCell.setCellValue(cityForhideenSheet);
	                }
	                namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + 
	                    ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + 
	                    (hiddenSheetRowCount + 1));
	                hiddenSheetRowCount++;
	            } else {
	                namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
	                hiddenSheetRowCount++;
	            }
	                
	        }
	    }
	        
	}

	/**
	 * Writes one row per education department, holding its schools followed by an "Other" entry,
	 * under the name <department>_cschools after character replacement. The school column in
	 * generate reaches these names through the department cell four columns to its left.
	 */
	private void addALLSchoolsToHiddenSheet(List<EducationDepartment> educationDepartments) {
	    for (EducationDepartment educationDepartment: educationDepartments) {
	        // The flag is true only when the department value is exactly "Others" or "Other", and
	        // it is passed as the third argument of findSchoolByDependency.
	        Boolean isOtherDepartment = Boolean.FALSE;
	        if (educationDepartment.getValue().equals(OTHERS_VALUE) 
	            || educationDepartment.getValue().equals(OTHER_VALUE)) {
	            isOtherDepartment = Boolean.TRUE;
	        }
	        List<CampaignSchool> campaignSchools = campaignSchoolService
	            .findSchoolByDependency(null, educationDepartment.getId(), 
	                isOtherDepartment, null, null, null);
	        // Every department's school list also offers an "Other" entry
	        CampaignSchool otherSchool = new CampaignSchool();
	        otherSchool.setItemValue(OTHER_VALUE);
	        otherSchool.setItemCode(OTHERS_VALUE.toUpperCase());
	        // The entry is added to the list returned by the service, so that list must accept
	        // add. Its item value "Other" is what gets written into the row.
	        campaignSchools.add(otherSchool);
	        XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	        Name namedRow = xssfWorkBook.createName();
	        String rangeName = educationDepartment.getValue() + "_cschools";
	        rangeName = specialCharacterReplacement(rangeName);
	        namedRow.setNameName(rangeName);
	        // Because the "Other" entry is always added, this check always passes, so each
	        // department gets a name with a range and advances the counter once.
	        if (CollectionUtils.isNotEmpty(campaignSchools)) {
	            XSSFCell lastCell = null;
	            for (int i = 0; i < campaignSchools.size(); i++) {
	                CampaignSchool campaignSchool = campaignSchools.get(i);
	                String schoolForhideenSheet = campaignSchool.getItemValue();
	                lastCell = hiddenSheetRow.createCell(i);
	                lastCell.setCellValue(schoolForhideenSheet);
	            }
	            namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + 
	                ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + 
	                (hiddenSheetRowCount + 1));
	            hiddenSheetRowCount++;
	        }
	                        
	    }
	        
	}
	
	/**
     * Replaces special characters with underscores so the text can be used as a named range.
     *
     * @param string text to convert
     * @return String
     */
    private String specialCharacterReplacement(String string) {
        // Each listed character is replaced everywhere it occurs, one character per underscore.
        // For example, "A (B)_states" becomes "A__B__states".
        String test = string;
        for (String characterToReplace : charactersToReplace) {
            test = test.replace(characterToReplace, "_");
        }
        // This second pass also catches every other character that is not a letter, digit or
        // underscore, such as tabs, line breaks, backslashes and braces, which the array does not contain.
        test = test.replaceAll("[^\\p{L}\\p{Nd}_]", "_");
        // Letters and digits of any script pass through and underscores stay, so the result still
        // reads like the source text. Inputs that differ only in punctuation map to the same name.
        return test;
    }

	/**
	 * Writes every study mode from findAll under "modeofstudy", falling back to one empty cell
	 * when there are none.
	 */
	private void addALLStudyModesToHiddenSheet(){
		List<StudyMode> studyModes = studyModeService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(MODE_OF_STUDY);
		if(studyModes != null && !studyModes.isEmpty()){
			XSSFCell lastCell = null;
			int i = 0;
			for(StudyMode mode : studyModes){
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(mode.getValue());
			}
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" +
				CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes every result status from findAll under "resultstatus", one cell each in service
	 * order, or one empty cell when none exist.
	 */
	private void addALLResultStatusToHiddenSheet(){
		List<ResultStatus> resultStatus = resultStatusService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(RESULT_STATUS);
		if(resultStatus != null && !resultStatus.isEmpty()){
			XSSFCell lastCell = null;
			int i = 0;
			for(ResultStatus status : resultStatus){
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(status.getValue());
			}
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" +
				CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes the code value of each GradeMarkEnum entry from getGradeMarks under "gradeormarks".
	 * There is no empty branch: if that call returned nothing, the name would get no formula and
	 * the counter would not advance.
	 */
	private void addALLGradeOrMarksToHiddenSheet(){
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(GRADE_OR_MARKS);
		XSSFCell lastCell = null;
		int i = 0;
		for(GradeMarkEnum gradeMarkEnum : GradeMarkEnum.getGradeMarks()){
			lastCell = xhiddenSheetRow.createCell(i++);
			lastCell.setCellValue(gradeMarkEnum.getCodeValue());
		}
		if(lastCell != null){
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" +
				CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Writes the twelve month names in calendar order into columns A to L of one row, so "months"
	 * refers to $A$n:$L$n for that row n.
	 */
	private void addALLMonthsToHiddenSheet(){
		String[] months = { 
				"January", 
				"February", 
				"March", 
				"April", 
				"May", 
				"June", 
				"July", 
				"August", 
				"September", 
				"October", 
				"November", 
				"December" 
				};
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(MONTHS);
		XSSFCell lastCell = null;
		int i = 0;
		for(String month : months){
			lastCell = xhiddenSheetRow.createCell(i++);
			lastCell.setCellValue(month);
		}
		// The month array is fixed and non-empty, so lastCell is always set here.
		if(lastCell != null){
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" +
				CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes every year from 1950 up to the current year of the system calendar, one per column
	 * and stored as text cells. The list gains one column each new year.
	 */
	private void addALLYearsToHiddenSheet(){
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(YEARS);
		XSSFCell lastCell = null;
		int i = 0;
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		// With current year y, the row holds y - 1949 values, with 1950 in column A.
		for (int year = 1950; year <= currentYear; year++) {
			lastCell = xhiddenSheetRow.createCell(i++);
            lastCell.setCellValue(String.valueOf(year));
        }
		if(lastCell != null){
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" +
					CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes the medium of instruction values from applicantEducationHistoryService under
	 * "mediumofinstructions", or one empty cell when none are returned.
	 */
	private void addALLModeOfInstructionsToHiddenSheet(){
		List<NameValueModel> modeOfInstructions = applicantEducationHistoryService
            .findMediumOfInstruction();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(MEDIUM_OF_INSTRUCTIONS);
		if(modeOfInstructions != null && !modeOfInstructions.isEmpty()){
			XSSFCell lastCell = null;
			int i = 0;
			for(NameValueModel modeOfInstruction : modeOfInstructions){
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(modeOfInstruction.getValue());
			}
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" +
				CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	
	/**
	 * Resets the shared workbook state, fills the hidden lists, picks the subject columns, writes
	 * styled headers with their validations and one prefilled row per applicant, then hides the
	 * list sheet and hands the workbook to generateExcelFile. isSchool is passed to both header
	 * lookups. academyLocationId goes to getApplicants together with the program, batch and seat
	 * type from the model.
	 */
	public synchronized String generate(WSApplicantPastHistoryUpdateImportModel wsStudentUpdateImportModels, Boolean isSchool, Long academyLocationId) {
	    // A fresh workbook and row counter for each call. Without the reset, a second call would
	    // place its lists after the rows used by the previous call.
	    xssfWorkBook = new XSSFWorkbook();
	    hiddenSheetRowCount = 0;
		// Creation order fixes the sheet indexes (entry sheet 0, hidden sheet 1), and the final
		// setSheetVisibility call depends on them.
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
        Long programId = null;
        Long batchId = null;
        Long seatTypeId = null;
        List<Long> examPassedIds = new ArrayList<Long>();
        List<Long> examBoardIds = new ArrayList<Long>();
        List<Subject> subjects = new ArrayList<>();
        ApplicantPasthistortLoaderDetailsModel applicantPasthistortLoaderDetailsModel = null;
        // Program, batch and seat type stay null when the model lacks them and are passed to
        // getApplicants as null.
        if (wsStudentUpdateImportModels.getProgramId() != null) {
            programId = wsStudentUpdateImportModels.getProgramId();
        }
        if (wsStudentUpdateImportModels.getBatchId() != null) {
            batchId = wsStudentUpdateImportModels.getBatchId();
        }
        if (wsStudentUpdateImportModels.getSeatTypeId() != null) {
            seatTypeId = wsStudentUpdateImportModels.getSeatTypeId();
        }
        // Each id list ends with zero or one entry. That count decides whether the exam passed and
        // exam board helpers list one record or fall back.
        if (wsStudentUpdateImportModels.getExamPassedId() != null
                && !examPassedIds.contains(wsStudentUpdateImportModels.getExamPassedId())) {
            examPassedIds.add(wsStudentUpdateImportModels.getExamPassedId());
        }
        if (wsStudentUpdateImportModels.getExamBoardId() != null 
                && !examBoardIds.contains(wsStudentUpdateImportModels.getExamBoardId())) {
            examBoardIds.add(wsStudentUpdateImportModels.getExamBoardId());
        }
        
        // Departments and countries are fetched once and reused. Departments feed both the
        // department list and the school lists, and countries feed the country, region and city
        // lists, so the names built from them line up.
        List<EducationDepartment> educationDepartments = educationDepartmentService.findAll();
        List<Country> countries = countryService.findAll();
		
        //Adding data to the hidden sheet
		addALLExamPassedToHiddenSheet(examPassedIds);
		// These calls share hiddenSheetRowCount and run in sequence, so each list's row depends on
		// how many rows the earlier calls used. Only the names, not row numbers, tie the
		// validations to the data.
		addALLExamBoardToHiddenSheet(examBoardIds);
		addALLEducationDepartmetToHiddenSheet(educationDepartments);
		addALLCountriesToHiddenSheet(countries);
		addALLStatesToHiddenSheet(countries);
		addALLCitiesToHiddenSheet(countries);
		addALLSchoolsToHiddenSheet(educationDepartments);
		addALLStudyModesToHiddenSheet();
		addALLModeOfInstructionsToHiddenSheet();
		addALLResultStatusToHiddenSheet();
		addALLGradeOrMarksToHiddenSheet();
		addALLMonthsToHiddenSheet();
		addALLYearsToHiddenSheet();
		
		//Getting subjects from Exam Board
		if (!examBoardIds.isEmpty()) {
		    // Only the first id is read, and at most one exists. A board whose value is exactly
		    // "Others" passes true as the second argument of findAllSubjectsForEducationHistory.
		    // Any other board, or an id with no board found, passes false.
		    Long examBoardId = examBoardIds.get(0);
		    ExamBoardMaster examboard = examBoardService.findById(examBoardId);
		    if (examboard != null && examboard.getValue().equals(OTHERS_VALUE)) {
			    subjects = educationHistoryService.findAllSubjectsForEducationHistory(examBoardId, true, null);
		    } else {
			    subjects = educationHistoryService.findAllSubjectsForEducationHistory(examBoardId, false, null);
	        }
        } else {
            //No exam board given, so the subjects of the Others exam board are used
            ExamBoardMaster othersExamBoard = examBoardService.findOthersExamBoard();
            // If there is no Others board with an id, subjects stays empty and no subject columns
            // are added.
            if (othersExamBoard != null && othersExamBoard.getId() != null) {
                subjects = educationHistoryService.findAllSubjectsForEducationHistory(othersExamBoard.getId(), true, null);
            }
		}
		
        // Row 0 of the entry sheet is the header; applicant rows and validation ranges start at
        // row 1.
        XSSFRow headerRow = xssfEntrySheet.createRow(0);

		// Keyed by header label; gives each header its mandatory and visible flags. A label with
		// no entry gets the plain style and stays visible.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
		    .findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		
		// Maps each internal header code, such as EXAM_PASSED_HEADER, to its display label. Every
		// column check below compares against these labels.
		Map<String, String> loaderCodeLabelMap = loaderHeaderService
		    .findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		
		List<String> headerSheet = getHeaderSheet(loaderCodeLabelMap, subjects);

        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
        // Each applicant in the returned model's list becomes one prefilled row on the entry
        // sheet.
        applicantPasthistortLoaderDetailsModel = applicationProgramService.getApplicants(programId, batchId, seatTypeId, academyLocationId);
        List<ApplicantDetailsModel> applicantDetailsModelList = applicantPasthistortLoaderDetailsModel.getApplicationPrograms();
		// A header height of 29 points and a default width of 13 characters leave room for wrapped
		// labels.
		headerRow.setHeightInPoints(29);
		xssfEntrySheet.setDefaultColumnWidth(13);
        // White bold Arial, used by the coral mandatory header style.
        XSSFFont headerFont = xssfWorkBook.createFont();
        headerFont.setFontHeightInPoints((short) 11);
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);
        
        XSSFFont readOnlyHeaderFont = xssfWorkBook.createFont();
        readOnlyHeaderFont.setFontHeightInPoints((short) 11);
        readOnlyHeaderFont.setFontName("Arial");
        readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
        readOnlyHeaderFont.setBold(true);
        readOnlyHeaderFont.setItalic(false);
		
        // Black bold Arial, used by the style for non-mandatory headers.
        XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
        headerNonMandatoryFont.setFontHeightInPoints((short) 11);
        headerNonMandatoryFont.setFontName("Arial");
        headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
        headerNonMandatoryFont.setBold(true);
        headerNonMandatoryFont.setItalic(false);
		
        
        //Creating Cell Styles for header row
		int i=0;
		// Validations cover zero-based rows 1 to 65536, that is sheet rows 2 to 65537, in each
		// list column, leaving the header row without a drop-down.
		int firstRow=1;
		int lastRow=65536;
		// Mandatory headers: coral fine-dot fill, centred and wrapped text, double top border and
		// thin bottom border.
		XSSFCellStyle xssfCellStyleForMandatory = xssfWorkBook.createCellStyle();
		xssfCellStyleForMandatory.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		xssfCellStyleForMandatory.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyleForMandatory.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyleForMandatory.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyleForMandatory.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyleForMandatory.setBorderBottom(BorderStyle.THIN);
		xssfCellStyleForMandatory.setWrapText(true);
        xssfCellStyleForMandatory.setFont(headerFont);
        

		// Style for every other header: the same layout with a white fill and the black font.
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

        // i is incremented when the cell is created, so i - 1 is this header's column in the hide
        // call and in every validation range below.
        for (String headers: headerSheet) {

			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			XSSFCell cell = headerRow.createCell(i++);
            cell.setCellValue(headers);

			// A mandatory header is never hidden. Only non-mandatory headers whose flag marks them
			// invisible are hidden, and headers with no LoaderHeader stay visible.
			if (loaderHeader != null && loaderHeader.getIsMandatory()) {
                cell.setCellStyle(xssfCellStyleForMandatory);
			} else {
                cell.setCellStyle(xssfCellStyle);
				if (loaderHeader != null && !loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(i - 1, true);
                }
            }

            // The exam passed column draws its list from "exampassed", which holds either the
            // chosen exam or all exams.
            if (loaderCodeLabelMap.get("EXAM_PASSED_HEADER").equals(headers)) {
                DataValidationConstraint dataValidationConstraint = 
                    validationHelper.createFormulaListConstraint(EXAM_PASSED);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                    firstRow, lastRow, i-1, i-1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, 
                    cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            
            // The exam board column draws from "examboard", which holds either the chosen board or
            // only the Others board.
            if (loaderCodeLabelMap.get("EXAM_BOARD_HEADER").equals(headers)) {
                DataValidationConstraint dataValidationConstraint = 
                    validationHelper.createFormulaListConstraint(EXAM_BOARD);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                    firstRow, lastRow, i-1, i-1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, 
                    cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            
            // The department column lists department names; its value is read by the school column
            // four columns to the right.
            if (loaderCodeLabelMap.get("EDUCATION_DEPARTMENT_HEADER").equals(headers)) {
                DataValidationConstraint dataValidationConstraint = 
                    validationHelper.createFormulaListConstraint(EDUCATION_DEPARTMENT);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                    firstRow, lastRow, i-1, i-1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, 
                    cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            
            // The country column's value is read by the region column one column to the right and
            // the city column two columns to the right.
            if (loaderCodeLabelMap.get("COUNTRY_HEADER").equals(headers)) {
                DataValidationConstraint dataValidationConstraint = 
                    validationHelper.createFormulaListConstraint(COUNTRY);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                    firstRow, lastRow, i-1, i-1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, 
                    cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            
            // With INDIRECT's second argument 0, "RC[-1]" is read in R1C1 style as the cell one
            // column left in the same row, which is the country cell in the order from
            // getHeaderSheet. The "_states" suffix matches the names from
            // addALLStatesToHiddenSheet. Moving either column changes which cell is read.
            if (loaderCodeLabelMap.get("COUNTRY_REGION_HEADER").equals(headers)) {
                String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_states\"");
                DataValidationConstraint dataValidationConstraint = 
                    validationHelper.createFormulaListConstraint(valid);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                    firstRow, lastRow, i-1, i-1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, 
                    cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            
            // "RC[-2]" and "RC[-1]" are the country and region cells to the left, matching the
            // <country><region>_cities names. Both offsets assume country, region and city sit in
            // adjacent columns in that order.
            if (loaderCodeLabelMap.get("CITY_HEADER").equals(headers)) {
                String valid = createValidation("INDIRECT(\"RC[-2]\",0),"
                    + "INDIRECT(\"RC[-1]\",0),\"_cities\"");
                DataValidationConstraint dataValidationConstraint = 
                    validationHelper.createFormulaListConstraint(valid);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                    firstRow, lastRow, i-1, i-1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, 
                    cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            
            // "RC[-4]" reaches back from the school column, past city, region and country, to the
            // department cell, matching the <department>_cschools names.
            if (loaderCodeLabelMap.get("SCHOOL_NAME_HEADER").equals(headers)) {
                String valid = createValidation("INDIRECT(\"RC[-4]\",0),\"_cschools\"");
                DataValidationConstraint dataValidationConstraint = 
                    validationHelper.createFormulaListConstraint(valid);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                    firstRow, lastRow, i-1, i-1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, 
                    cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            // The study mode column draws from the "modeofstudy" list.
            if (loaderCodeLabelMap.get("MODE_OF_STUDY_HEADER").equals(headers)) {
                DataValidationConstraint dataValidationConstraint = 
                    validationHelper.createFormulaListConstraint(MODE_OF_STUDY);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                    firstRow, lastRow, i-1, i-1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, 
                    cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
             
            // The medium of instruction column draws from the "mediumofinstructions" list.
            if (loaderCodeLabelMap.get("MEDIUM_OF_INSTRUCTIONS_HEADER").equals(headers)) {
                DataValidationConstraint dataValidationConstraint = 
                    validationHelper.createFormulaListConstraint(MEDIUM_OF_INSTRUCTIONS);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                    firstRow, lastRow, i-1, i-1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, 
                    cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            
            // The result status column draws from the "resultstatus" list.
            if (loaderCodeLabelMap.get("RESULT_STATUS_HEADER").equals(headers)) {
                DataValidationConstraint dataValidationConstraint = 
                    validationHelper.createFormulaListConstraint(RESULT_STATUS);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                    firstRow, lastRow, i-1, i-1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, 
                    cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            
            // The grade or marks column draws from the GradeMarkEnum code values.
            if (loaderCodeLabelMap.get("GRADE_OR_MARKS_HEADER").equals(headers)) {
                DataValidationConstraint dataValidationConstraint = 
                    validationHelper.createFormulaListConstraint(GRADE_OR_MARKS);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                    firstRow, lastRow, i-1, i-1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, 
                    cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
			
			// The month column draws from "months"; the date of exam column before it gets no
			// validation.
			if (loaderCodeLabelMap.get("MONTH_OF_EXAM_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = 
				    validationHelper.createFormulaListConstraint(MONTHS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
				    firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, 
                    cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv); 
			}
			
			// The year column draws from "years", which runs from 1950 to the current year.
			if (loaderCodeLabelMap.get("YEAR_OF_EXAM_HEADER").equals(headers))  {
				DataValidationConstraint dataValidationConstraint = 
				    validationHelper.createFormulaListConstraint(YEARS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
				    firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, 
                    cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv); 
			}
            
        }

        // j is the next entry-sheet row, starting just below the header; sNo numbers applicants
        // from 1.
        int j = 1;
        int sNo = 0;

        // Data cell style: light turquoise least-dots fill with 8-point black sans-serif text.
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

        
        // Each applicant gets a cell in every column. Only the serial number, application code and
        // name are filled and styled; the rest stay blank for data entry.
        for (ApplicantDetailsModel applicantDetailsModel: applicantDetailsModelList) {
			int k = 0;
            XSSFRow studentROW = xssfEntrySheet.createRow(j++);
            sNo++;

            for (String columns: headerSheet) {

                XSSFCell cell = studentROW.createCell(k++);

                // These comparisons ignore case, whereas the header loop uses equals, so here
                // labels that differ only in case also match.
                if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("SNO_HEADER"))) {
                    cell.setCellValue(sNo);
                    cell.setCellStyle(xssfCell);
                }

                if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("APPLICATION_ID_HEADER"))) {
                    cell.setCellValue(applicantDetailsModel.getApplicationCode());
                    cell.setCellStyle(xssfCell);
                }
                if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("APPLICANT_NAME_HEADER"))) {
                    cell.setCellValue(applicantDetailsModel.getName());
                    cell.setCellStyle(xssfCell);
                }
            }
        }

        // Index 1 is the list sheet. A very hidden sheet does not show in Excel's unhide dialog,
        // while the names and validations still read from it.
        xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// The base name and the finished workbook go to generateExcelFile, and its String result
		// is returned unchanged.
		return generateExcelFile("EducationHistoryTemplate", xssfWorkBook);    

    }
	
     /**
      * Returns the 27 fixed header labels in column order, then one "value(code)" label per
      * subject; for example, value Physics with code PHY gives Physics(PHY). Each label's position
      * is its column index on the entry sheet. The INDIRECT offsets in generate depend on
      * department, country, region, city and school being columns 6 to 10. A code missing from the
      * map adds a null label.
      */
     private List<String> getHeaderSheet(Map<String, String> loaderCodeLabelMap,
         List<Subject> subjects) {


        List<String> headerList = new ArrayList<>();
        headerList.add(loaderCodeLabelMap.get("SNO_HEADER"));
		headerList.add(loaderCodeLabelMap.get("APPLICATION_ID_HEADER"));
		headerList.add(loaderCodeLabelMap.get("APPLICANT_NAME_HEADER"));
		headerList.add(loaderCodeLabelMap.get("EXAM_PASSED_HEADER"));
		headerList.add(loaderCodeLabelMap.get("EXAM_BOARD_HEADER"));
		headerList.add(loaderCodeLabelMap.get("EXAM_CONDUCTED_BY_HEADER"));
		headerList.add(loaderCodeLabelMap.get("EDUCATION_DEPARTMENT_HEADER"));
		headerList.add(loaderCodeLabelMap.get("COUNTRY_HEADER"));
		headerList.add(loaderCodeLabelMap.get("COUNTRY_REGION_HEADER"));
		headerList.add(loaderCodeLabelMap.get("CITY_HEADER"));
		headerList.add(loaderCodeLabelMap.get("SCHOOL_NAME_HEADER"));
		headerList.add(loaderCodeLabelMap.get("INSTITUTE_HEADER"));
		headerList.add(loaderCodeLabelMap.get("PLACE_HEADER"));
        headerList.add(loaderCodeLabelMap.get("ENROLLMENT_NO_HEADER"));
		headerList.add(loaderCodeLabelMap.get("MODE_OF_STUDY_HEADER"));
		headerList.add(loaderCodeLabelMap.get("MEDIUM_OF_INSTRUCTIONS_HEADER"));
		headerList.add(loaderCodeLabelMap.get("DATE_OF_EXAM_HEADER"));
		headerList.add(loaderCodeLabelMap.get("MONTH_OF_EXAM_HEADER"));
		headerList.add(loaderCodeLabelMap.get("YEAR_OF_EXAM_HEADER"));
		headerList.add(loaderCodeLabelMap.get("SPECIALIZATION_HEADER"));
		headerList.add(loaderCodeLabelMap.get("RESULT_STATUS_HEADER"));
		headerList.add(loaderCodeLabelMap.get("GRADE_OR_MARKS_HEADER"));
		headerList.add(loaderCodeLabelMap.get("GRADE_OBTAINED_HEADER"));
		headerList.add(loaderCodeLabelMap.get("MARKS_OBTAINED_HEADER"));
		headerList.add(loaderCodeLabelMap.get("MAX_MARKS_HEADER"));
		headerList.add(loaderCodeLabelMap.get("GPA_PERCENTAGE_HEADER"));
		headerList.add(loaderCodeLabelMap.get("REMARKS_HEADER"));

         // Subject columns start at index 27 (column AB), right after the remarks column; null or
         // empty subjects add none.
         if (CollectionUtils.isNotEmpty(subjects)) {
             for (Subject sub: subjects) {
                 headerList.add(sub.getValue() + "(" + sub.getCode() + ")");
             }
         }
         return headerList;
     }

}

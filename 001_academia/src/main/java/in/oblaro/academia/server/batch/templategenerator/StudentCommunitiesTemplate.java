/*
 * Builds an Excel workbook that serves as an editable template for assigning students to
 * communities. It has a visible entry sheet and a very hidden sheet that holds the lookup lists.
 * generate resets the shared workbook fields, and then the three private helpers each append rows
 * to the hidden sheet at a shared row cursor and register a workbook name over each row. The entry
 * sheet then gets a styled header row, list validations that point at those names, and one row per
 * person-community record from the service. The Community drop-down rebuilds a name from the seat
 * type id in its own row, so the hidden names and the column order must stay in step.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSprogramBatchSeatTypeModel;
import in.oblaro.academia.server.entity.CommunityLocation;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.PersonCommunityModel;
import in.oblaro.academia.server.service.CommunityLocationService;
import in.oblaro.academia.server.service.PersonCommunityService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
public class StudentCommunitiesTemplate extends CommonLoaderTemplate{

	/**
	 * Absolute reference to column A of the hidden sheet; callers append the 1-based row number,
	 * so POI row 0 becomes "$A$1".
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private PersonCommunityService personCommunityService;
	
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	
	@Autowired
	private CommunityLocationService communityLocationService;
	
	
	/**
	 * Shared 0-based cursor into the hidden sheet; each helper writes its rows at this index and
	 * then advances it, so rows from different helpers never overlap.
	 */
	int hiddenSheetRowCount = 0;
    /**
     * These fields hold the workbook of the current generate call and are read by the helpers,
     * which is why generate is synchronized: interleaved calls on this instance would overwrite
     * each other's workbook and row cursor.
     */
    private XSSFWorkbook xssfWorkBook = null;
    private XSSFSheet xssfEntrySheet = null;
    private XSSFSheet xhiddenDataSheet = null;

	
    private static final String S_NO_HEADER = "S No.";
    private static final String ADMISSION_CODE_HEADER = "Admission Code";
    private static final String STUDENT_ID_HEADER = "Student Id";
    private static final String INTAKE_YEAR_HEADER="Intake Year";
    private static final String STUDENT_NAME_HEADER = "Student Name";
    private static final String PROGRAM_HEADER = "Program";
    private static final String BATCH_HEADER = "Batch";
    private static final String PERIOD_HEADER = "Period";
    private static final String COMMUNITY_HEADER = "Community";
	private static final String PERSON_ID_HEADER="Person ID";
    private static final String COMMUNITY_JOINING_DATE ="Date of Joining";
    private static final String COMMUNITY_EXIT_DATE = "Date of Exit";
    private static final String COMMUNITY_IS_OPT_IN = "Community Opt Out";
    private static final String REMARK = "Remark";
    /**
     * Workbook name of the opt-out list; the same string is also the list formula of the
     * "Community Opt Out" column, so both must match.
     */
    private static final String COMMUNITY_OPT_OUT="community_opt_out";
    private static final String PERSON_COMMUNITY_ID = "Person Community Id";
    private static final String STUDENT_PBSID = "ProgramBatchSeat Id";
    /**
     * Each of these is replaced by UNDERSCORE when a workbook name is built, so the name contains
     * none of them.
     */
    private static final String[] SPECIAL_CHARACTERS = new String[] {" ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^", "*" , ".", "," ,  "&"};
    private static final String UNDERSCORE = "_";
    /**
     * Joining and exit dates are written as text in this day/month/year pattern, not as date
     * cells.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
    
    /**
     * Writes every program batch seat type id fetched for the location into one hidden row and
     * names that row, which becomes the drop-down source of the ProgramBatchSeat Id column.
     */
    private void addALLPBSTToHiddenSheet(Long academyLocationId) {

    	WSprogramBatchSeatTypeModel wsModel = new WSprogramBatchSeatTypeModel();


		wsModel.setAcademyLocationId(academyLocationId);
		List<Long> acadLocationIds = new ArrayList<Long>(0);
		acadLocationIds.add(academyLocationId);

		// Only the location filter is passed; the other criteria are given as null.
		List<FeePlanMappingModel> feePlanMappingModel =programBatchSeatConfigurationService.findByALPrgmBatchAndPbst( acadLocationIds, null, null, null, null, null);
		List<Long> pbstId = new ArrayList<>();
		
		

//Generating hidden sheet Rows
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedFeePlanRow;
namedFeePlanRow = xssfWorkBook.createName();

        String replaceStr = "Program";
        



        // Yields "Program_pbst", the same string generate builds from PROGRAM_HEADER + "_pbst" for
        // the id validation; renaming either side breaks the drop-down.
        namedFeePlanRow.setNameName(replaceStr + "_pbst");


		if (feePlanMappingModel != null && !feePlanMappingModel.isEmpty()) {
			XSSFCell lastCell = null;

			// Each id goes into its own column of the same row, so with three ids the cells are A
			// to C and lastCell ends on column C.
			for (int i = 0; i < feePlanMappingModel.size(); i++) {
				FeePlanMappingModel feePlanModel = feePlanMappingModel.get(i);
				pbstId.add(feePlanModel.getProgramBatchSeatTypeId());
						
					// The id is stored as text in the hidden cell.
					String	feePlanForhideenSheet = feePlanModel.getProgramBatchSeatTypeId().toString();
                    lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(feePlanForhideenSheet.toString());
				}

            // Refers the name to the single row just written, from column A to the last id column.
            // When the location has no entries, the name refers to the empty first cell of this
            // row.
            namedFeePlanRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
                    + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				
				hiddenSheetRowCount++;

			
		} else {
			namedFeePlanRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			// The row is consumed even when empty, so the next helper starts one row further down.
			hiddenSheetRowCount++;
		}
	}
    
    
    /**
     * Groups the communities configured for the location by program batch seat configuration id as
     * "code/name" strings, writes one hidden row per id and names it NUMBER_FP_<id>_PBSTRule; the
     * Community drop-down rebuilds this name from each entry row's seat type id.
     */
    private void addALLCommunitiesToHiddenSheet(Long academyLocationId) {

    	WSprogramBatchSeatTypeModel wsModel = new WSprogramBatchSeatTypeModel();


		wsModel.setAcademyLocationId(academyLocationId);

		List<CommunityLocation> communityLocationList = communityLocationService.findByProgramBatchSeatTypeIdList(wsModel);

		// Key is the configuration id; value holds the display strings in the order the service
		// returned them, and a further community with the same id is appended to the existing
		// list.
		Map<Long, List<String>> map = new HashMap<Long, List<String>>();

		for (CommunityLocation communityLocation : communityLocationList) {
			if (map.containsKey(communityLocation.getProgramBatchSeatConfiguration().getId())) {
				List<String> commsunityCodeList = map.get(communityLocation.getProgramBatchSeatConfiguration().getId());

				commsunityCodeList.add(communityLocation.getCommunity().getCommunityCode() + "/"
						+ communityLocation.getCommunity().getCommunityName());

				map.put(communityLocation.getProgramBatchSeatConfiguration().getId(), commsunityCodeList);

			} else {
				List<String> commsunityCodeList = new ArrayList<String>();
				commsunityCodeList.add(communityLocation.getCommunity().getCommunityCode() + "/"
						+ communityLocation.getCommunity().getCommunityName());
				map.put(communityLocation.getProgramBatchSeatConfiguration().getId(), commsunityCodeList);
			}
		}
		XSSFCell lastCell = null;

		// HashMap order decides which hidden row each id lands on; the validations reach the rows
		// only through their names, so row order has no effect.
		for (Map.Entry<Long, List<String>> obj : map.entrySet()) {
	//Generating hidden sheet Rows
	        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	        Name namedFeePlanRuleRow;
			namedFeePlanRuleRow = xssfWorkBook.createName();

	        // Example: key 42 gives "NUMBER_FP_42_PBSTRule"; the loop below then turns any listed
	        // special character into "_".
	        String replaceStr = "NUMBER_FP_" + obj.getKey() + "_PBSTRule";
	        for (String specialCharectors : SPECIAL_CHARACTERS) {
	        	replaceStr = replaceStr.replace(specialCharectors, UNDERSCORE);
			}



	        namedFeePlanRuleRow.setNameName(replaceStr);


	                 
	                 // Every list in the map has at least one entry, because an entry is created
	                 // together with its first string, so lastCell is set here before the range is
	                 // built; two communities give cells A and B.
	                 for (int i = 0; i <  obj.getValue().size(); i++) {
	             		String nameValueModel = obj.getValue().get(i);
	                  	String desigForhideenSheet = nameValueModel;
	                  	lastCell = xhiddenSheetRow.createCell(i);
	             		lastCell.setCellValue(desigForhideenSheet);
	              	
	                  }
	     
	                  // Adds 1 because POI rows are 0-based and the reference is 1-based; with the
	                  // cursor at 2 and two values this gives $A$3:$B$3.
	                  namedFeePlanRuleRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
	                          + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
	     
	     		
	     		hiddenSheetRowCount++;

		}
	}
    /**
     * Writes the single opt-out choice "Yes" into its own hidden row and names it
     * community_opt_out.
     */
    private void addALLCommunitiesOptOutOptionsToHiddenSheet() {
    	
		List<String> list =new ArrayList<String>();
		list.add("Yes");
		

//Generating hidden sheet Rows
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name nameddesigantionRow;
		nameddesigantionRow = xssfWorkBook.createName();

        nameddesigantionRow.setNameName(COMMUNITY_OPT_OUT);

        XSSFCell lastCell=null;

		// The list always holds "Yes", so this branch is always taken; with one value the range is
		// column A to column A of this row.
		if (list != null && !list.isEmpty()) {
                 
                 for (int i = 0; i <  list.size(); i++) {
             		String nameValueModel = list.get(i);
                  	String desigForhideenSheet = nameValueModel;
                  	lastCell = xhiddenSheetRow.createCell(i);
             		lastCell.setCellValue(desigForhideenSheet);
              	
                  }
     
                  nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
                          + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
     
     		
     		hiddenSheetRowCount++;
     	
         }
	}
    
    /**
     * Builds the whole workbook and returns what the parent's generateExcelFile produces for it.
     * academyLocationId drives both the hidden lookup lists and the record query; the other ids
     * only filter the records.
     */
    public synchronized String generate(Long communityId,Long programId,Long batchId, Long periodId,Long intakeYearId, Long academyLocationId){
    	// Resets the shared state so each call starts a fresh workbook with the hidden rows from
    	// row 0.
    	hiddenSheetRowCount = 0;
    	xssfWorkBook = new XSSFWorkbook();
        xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
        // This call order fixes the hidden rows: opt-out at row 0, seat type ids at row 1,
        // communities from row 2 on.
        addALLCommunitiesOptOutOptionsToHiddenSheet();
        
        addALLPBSTToHiddenSheet(academyLocationId);
        
        addALLCommunitiesToHiddenSheet(academyLocationId);
        
    //End Add ALL Options to Hidden Sheet	 
    	//Generate Header Row
        XSSFRow headerRow = xssfEntrySheet.createRow(0);
    	// Column positions matter: indexes 0 to 2 are hidden at the end, and Community at index 11
    	// reads the seat type id at index 2 through its relative formula.
    	String[] headerArray = { PERSON_ID_HEADER, PERSON_COMMUNITY_ID, STUDENT_PBSID, S_NO_HEADER, ADMISSION_CODE_HEADER, STUDENT_ID_HEADER, INTAKE_YEAR_HEADER, STUDENT_NAME_HEADER,PROGRAM_HEADER , BATCH_HEADER, PERIOD_HEADER, COMMUNITY_HEADER, COMMUNITY_JOINING_DATE, COMMUNITY_EXIT_DATE, COMMUNITY_IS_OPT_IN,REMARK};
    //Mandatory  
        XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
        headerRow.setHeightInPoints(22);
        xssfEntrySheet.setDefaultColumnWidth(13);// For Width
        XSSFFont headerFont = xssfWorkBook.createFont();
        headerFont.setFontHeightInPoints((short) 11);
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);
    //NonMandatory
        XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
        headerNonMandatoryFont.setFontHeightInPoints((short) 11);
        headerNonMandatoryFont.setFontName("Arial");
        headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
        headerNonMandatoryFont.setBold(true);
        headerNonMandatoryFont.setItalic(false);
    //For Drop-down
        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
    //Get header row From List
        int i = 0, j = 1;
        int firstRow = 1;// Start From 1 row
        // Validations cover 0-based rows 1 to 65536, the rows below the header.
        int lastRow = 65536;// End on row 65536
        for (String headers : headerArray) {
            XSSFCell cell = headerRow.createCell(i++);
            cell.setCellValue(headers);
            // Set style according to mandatory or non-mandatory fields
            if (headers.equalsIgnoreCase(S_NO_HEADER) || headers.equalsIgnoreCase(INTAKE_YEAR_HEADER) || headers.equalsIgnoreCase(STUDENT_ID_HEADER) || headers.equalsIgnoreCase(ADMISSION_CODE_HEADER) || headers.equalsIgnoreCase(STUDENT_NAME_HEADER) || headers.equalsIgnoreCase(PROGRAM_HEADER) || headers.equalsIgnoreCase(BATCH_HEADER) || headers.equalsIgnoreCase(COMMUNITY_HEADER) || headers.equalsIgnoreCase(COMMUNITY_JOINING_DATE)) {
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
                // Optional columns get a white fill with a black bold font; the three id columns
                // match neither list and keep the default style.
                if (headers.equalsIgnoreCase(PERIOD_HEADER)  ||  headers.equalsIgnoreCase(COMMUNITY_EXIT_DATE) || headers.equalsIgnoreCase(COMMUNITY_IS_OPT_IN) || headers.equalsIgnoreCase(REMARK)) {
                    // Create non-mandatory header style
                    xssfCellStyle = xssfWorkBook.createCellStyle();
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
                }
            }
            // Developer needs to change the Formula based on columns
            if (headers.equalsIgnoreCase(COMMUNITY_HEADER)) {
            	
            	

				// The pieces join "NUMBER_FP_", the value found via INDIRECT("RC[-9]",0) (R1C1
				// form: same row, nine columns left) and "_PBSTRule"; from Community at index 11
				// that is index 2, the seat type id, so id 42 selects NUMBER_FP_42_PBSTRule.
				String str = createValidation("\"NUMBER_FP_\",INDIRECT(\"RC[-9]\",0),\"" + "_PBSTRule" + "\"");

							

                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                // Applies to the column just created, i - 1, from firstRow to lastRow.
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                dv.setSuppressDropDownArrow(true);
                xssfEntrySheet.addValidationData(dv);
            }
            
            if(headers.equalsIgnoreCase(COMMUNITY_IS_OPT_IN)) {
            	
            	// The constraint is the workbook name itself, so the cells accept only values from
            	// the "Yes" row.
            	DataValidationConstraint dataValidationConstraint= validationHelper.createFormulaListConstraint(COMMUNITY_OPT_OUT);
               	CellRangeAddressList cellRangeAddressList=new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
               	DataValidation dataValidation=validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
               	dataValidation.setSuppressDropDownArrow(true);
               	xssfEntrySheet.addValidationData(dataValidation);

             }
            if (headers.equalsIgnoreCase(STUDENT_PBSID)) {

            	// Gives "Program_pbst", the name created in addALLPBSTToHiddenSheet.
            	String str = PROGRAM_HEADER + "_pbst";
							
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                dv.setSuppressDropDownArrow(true);
                xssfEntrySheet.addValidationData(dv);
                }
            
            
        }
        
      		List<Long> academyLocationIds = new ArrayList<Long>();
      		academyLocationIds.add(3l);
      	//Get the list of person communities
        List<PersonCommunityModel> list = personCommunityService.findByCriteria(communityId, programId, batchId, periodId, intakeYearId, academyLocationId);
        // One style object is shared by every data cell: an 8-point black font on a light
        // turquoise dotted fill.
        XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
        xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
        xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
        XSSFFont cellFont = xssfWorkBook.createFont();
        cellFont.setFontHeightInPoints((short) 8);
        cellFont.setFontName("sans-serif");
        cellFont.setColor(IndexedColors.BLACK.getIndex());
        cellFont.setBold(false);
        cellFont.setItalic(false);
       
        //Write list on excel rows and column
        if (list != null && !list.isEmpty()) {
            // count numbers the records 1, 2, 3 in list order, separately from the sheet row j.
            int count = 0;

			for (PersonCommunityModel model : list) {
				XSSFRow employeeROW = xssfEntrySheet.createRow(j++);
								 int k = 0;
				// Cells are filled in headerArray order, so index k always sits under its header;
				// a column whose value is null stays empty.
				for (String column : headerArray) {
					XSSFCell cell = employeeROW.createCell(k++);
					xssfCell.setFont(cellFont);
					cell.setCellStyle(xssfCell);
					
					if(column.equalsIgnoreCase(S_NO_HEADER)) {
						count++;
						cell.setCellValue(count);
					}
					

					if (column.equalsIgnoreCase(ADMISSION_CODE_HEADER)&& model.getAdmissionCode()!= null) {
						cell.setCellValue(model.getAdmissionCode());
					} 
					
					if (column.equalsIgnoreCase(STUDENT_ID_HEADER) && model.getStudentCode() != null) {
						cell.setCellValue(model.getStudentCode());
					}
					
					if (column.equalsIgnoreCase(INTAKE_YEAR_HEADER) && model.getIntakeYear() != null) {
						cell.setCellValue(model.getIntakeYear());
					}
					// Prefers the stored student name; otherwise first and last name joined by a
					// space, and only when both are present.
					if (column.equalsIgnoreCase(STUDENT_NAME_HEADER) && model.getStudentName() != null) {
						cell.setCellValue(model.getStudentName());
					} else if(column.equalsIgnoreCase(STUDENT_NAME_HEADER) && model.getPersonFirstName() != null && model.getPersonLastName() !=null) {
						cell.setCellValue(model.getPersonFirstName()+" "+model.getPersonLastName());
					}
					// Uses the same "code/name" form as the hidden community rows, so an existing
					// assignment matches one of the drop-down choices.
					if (column.equalsIgnoreCase(COMMUNITY_HEADER)&& model.getCommunityId()!= null &&  model.getCommunityCode() != null && model.getCommunityName() != null) {
						cell.setCellValue(model.getCommunityCode()+"/"+model.getCommunityName());
					}
					if (column.equalsIgnoreCase(PROGRAM_HEADER) && model.getProgramName() != null) {
						cell.setCellValue(model.getProgramName());
					}
					if (column.equalsIgnoreCase(BATCH_HEADER) && model.getBatchName() != null) {
						cell.setCellValue(model.getBatchName());
					}
					if (column.equalsIgnoreCase(PERIOD_HEADER)  && model.getPeriodName() != null) {
						cell.setCellValue(model.getPeriodName());
					}
					if (column.equalsIgnoreCase(PERSON_ID_HEADER) && model.getPersonId()!= null) {
						cell.setCellValue(model.getPersonId());
					}
					if (column.equalsIgnoreCase(COMMUNITY_JOINING_DATE) && model.getJoiningDate() !=null) {
						String strJoiningDate = formatter.format(model.getJoiningDate());
						cell.setCellValue(strJoiningDate);
					} 
					if (column.equalsIgnoreCase(COMMUNITY_EXIT_DATE) && model.getExitDate() !=null) {
						String strExitDate = formatter.format(model.getExitDate());
						cell.setCellValue(strExitDate);
					} 
					if (column.equalsIgnoreCase(REMARK) && model.getRemark() != null) {
						cell.setCellValue(model.getRemark());
					} 
					// A missing id is written as the text "0", so this column is never empty.
					if (column.equalsIgnoreCase(PERSON_COMMUNITY_ID)) {
						if(model.getPersonCommunityId() != null) {
							cell.setCellValue(model.getPersonCommunityId());
						}
						else {
							cell.setCellValue("0");
						}
					}
					// Same rule as above: a missing seat type id is written as "0", which also
					// leaves the Community formula with a value to read.
					if (column.equalsIgnoreCase(STUDENT_PBSID)) {
						if(model.getProgrambatchSeatTypeId() != null) {
							cell.setCellValue(model.getProgrambatchSeatTypeId());
						}
						else {
							cell.setCellValue("0");
						}
					}
				}
			}
		}
         // Hides Person ID, Person Community Id and ProgramBatchSeat Id, which stay in the file
         // but out of the user's view.
         xssfEntrySheet.setColumnHidden(0, true);
         xssfEntrySheet.setColumnHidden(1, true);
         xssfEntrySheet.setColumnHidden(2, true);
         // Sheet index 1 is hiddenDataSheet; VERY_HIDDEN keeps it out of Excel's Unhide command
         // while its names still feed the drop-downs.
         xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		return generateExcelFile("StudentCommunityTemplate", xssfWorkBook);
	}
}

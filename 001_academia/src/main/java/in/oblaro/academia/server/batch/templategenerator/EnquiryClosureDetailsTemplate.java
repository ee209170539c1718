/*
 * Builds an Excel workbook for reviewing and editing enquiry closure and reopen details, and hands
 * it to the parent's generateExcelFile. generate creates an entry sheet and a lookup sheet. Three
 * helpers then each write one list into its own row of the lookup sheet and register a workbook
 * name over that row: closure reason codes, reopen reason codes, and the fixed Close/Open
 * statuses. Header labels come from loader configuration for the closureDetailsLoader code, chosen
 * by the isSchool flag; the header loop styles each column, hides columns marked invisible and
 * ties drop-down validations to the named lists. Data rows are then filled from the records that
 * findClosureAndReopenDetails returns for the request model, and the lookup sheet is made very
 * hidden. The workbook, both sheets and the row counter are instance fields shared with the
 * helpers, so the helpers only work once generate has created them, and generate is synchronized
 * so calls on one instance do not interleave.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ReOpenReason;
import in.oblaro.academia.server.model.ClosureDetailsModel;
import in.oblaro.academia.server.service.ClosureReasonService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ReopenReasonService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
public class EnquiryClosureDetailsTemplate extends CommonLoaderTemplate {

    /**
     * Prefix of an absolute reference into the lookup sheet. The helpers append a row number and
     * an end column, so each name always starts at column A and spans one row.
     */
    private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
    @Autowired
    private LoaderHeaderService loaderHeaderService;
    @Autowired
    private ClosureReasonService closureReasonService;
    @Autowired
    private ReopenReasonService reopenReasonService;
    @Autowired
    private EnquiryService enquiryService;

    /**
     * Index of the next free row on the lookup sheet. It is shared by the three helpers in the
     * order generate calls them, and a helper advances it only after it has written a list.
     */
    int hiddenSheetRowCount = 0;

    /**
     * The workbook and both sheets are replaced at the start of every generate call, and the
     * helpers read them from these fields rather than taking parameters.
     */
    private XSSFWorkbook xssfWorkBook = null;
    private XSSFSheet xssfEntrySheet = null;
    private XSSFSheet xhiddenDataSheet = null;
    /**
     * Default header texts. generate overwrites all of them except ENQUIRY_TYPE_HEADER with
     * configured labels, so headers, drop-down checks and data matching all use the configured
     * text.
     */
    private String ENQ_ID_HEADER = "Enquiry ID";
    private String ENQUIRER_EMAIL_HEADER = "Enquirer Email ID";
    private String ACADEMY_HEADER = "Academy";
    private String LOCATION_HEADER = "Location";
    private String PROGRAM_HEADER = "Program";
    private String ACADEMY_BATCH_HEADER = "Academy Batch";
    private String SEAT_TYPE_HEADER = "Seat Type";
    private String STATUS_HEADER = "Status";
    private String CLOSURE_DATE_HEADER = "Closure Date";
    private String CLOSURE_REASON_HEADER = "Closure Reason";
    private String APPLICATION_ID_HEADER = "Application ID";
    private String REMARK_HEADER = "Remark";
    private String REOPEN_DATE_HEADER = "Reopen Date";
    private String REOPEN_REASON_HEADER = "Reopen Reason";
    private String REOPEN_REMARK_HEADER = "Reopen Remark";
    private String ENQUIRY_TYPE_HEADER = "Enquiry Type";
    /**
     * Workbook defined names created by the helpers and referenced by the list validations in
     * generate; "Status" also serves as the default status label.
     */
    private String SRN_CLOSURE_REASON = "closureReason";
    private String SRN_REOPEN_REASON = "reopenReason";
    private String SRN_STATUS_HEADER = "Status";
    /**
     * Loader code passed to both loaderHeaderService lookups to select this template's header
     * configuration.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "closureDetailsLoader";
    /**
     * Dates are written as text in this pattern, so the cells hold strings rather than Excel date
     * values.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final String[] charactersToReplace = {" ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", ".", "," ,"&", ":", "[", "]", "–", "^", "*", "!", "~",
            ";", ">", "<", "?", "%"};


    /**
     * Reads every closure reason and writes the code of the i-th reason into column i of the
     * current lookup row. It then points the closureReason name at the filled span; for example,
     * with the counter at 0 and three codes, cells A1 to C1 are filled and the name refers to
     * hiddenDataSheet!$A$1:$C$1.
     */
    private void addALLClosureReasonForVisitToHiddenSheet() {
        List<ClosureReason> closureReasonList = closureReasonService
                .findAll();
        XSSFRow xhiddenSheetRow = xhiddenDataSheet
                .createRow(hiddenSheetRowCount);
        // isNotEmpty is false for both null and empty lists. In that case the row is created but
        // left blank, no name is created, and the counter does not move, so the next list
        // reuses the same row index.
        if (CollectionUtils.isNotEmpty(closureReasonList)) {
            // The name exists only when the list has entries, which is why generate checks getName
            // before adding the closure reason drop-down.
            Name namedRow = xssfWorkBook.createName();
            namedRow.setNameName(SRN_CLOSURE_REASON);
            XSSFCell lastCell = null;

            for (int i = 0; i < closureReasonList.size(); i++) {
                ClosureReason closureResn = closureReasonList.get(i);

                String valueForHideenSheet = closureResn.getReasonCode();

                lastCell = xhiddenSheetRow.createCell(i);

                lastCell.setCellValue(valueForHideenSheet);
            }
            // Adding 1 turns POI's zero-based row index into Excel's one-based row number.
            // convertNumToColString turns the last column index into letters, e.g. 2 gives C and
            // 26 gives AA. lastCell is set here because the loop ran at least once.
            namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
                    + (hiddenSheetRowCount + 1) + ":$"
                    + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
                    + (hiddenSheetRowCount + 1));

            // Advancing only after a successful write keeps each named list on its own row.
            hiddenSheetRowCount++;

        }
    }

    /**
     * Same steps as the closure reason helper, but for reopen reason codes under the reopenReason
     * name. Because it runs second, it writes one row lower when closure reasons exist: with the
     * counter at 1 its formula reads $A$2 to the last column on row 2.
     */
    private void addALLReopenReasonForVisitToHiddenSheet() {
        List<ReOpenReason> reOpenReasonList = reopenReasonService
                .findAll();
        XSSFRow xhiddenSheetRow = xhiddenDataSheet
                .createRow(hiddenSheetRowCount);
        if (CollectionUtils.isNotEmpty(reOpenReasonList)) {
            Name namedRow = xssfWorkBook.createName();
            namedRow.setNameName(SRN_REOPEN_REASON);
            XSSFCell lastCell = null;

            for (int i = 0; i < reOpenReasonList.size(); i++) {
                ReOpenReason reOpenReason = reOpenReasonList.get(i);

                String valueForHideenSheet = reOpenReason.getReasonCode();

                lastCell = xhiddenSheetRow.createCell(i);

                lastCell.setCellValue(valueForHideenSheet);
            }
            namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
                    + (hiddenSheetRowCount + 1) + ":$"
                    + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
                    + (hiddenSheetRowCount + 1));

            hiddenSheetRowCount++;

        }
    }

    /**
     * Writes the two fixed status texts, Close in column A and Open in column B. These match the
     * texts the data loop writes for status codes C and O, so filled status cells are valid
     * drop-down choices. With the counter at 2, the name would refer to hiddenDataSheet!$A$3:$B$3.
     */
    private void addALLStatusForVisitToHiddenSheet() {
        List<String> statusList = new ArrayList<String>();
        statusList.add("Close");
        statusList.add("Open");
        XSSFRow xhiddenSheetRow = xhiddenDataSheet
                .createRow(hiddenSheetRowCount);
        // Unlike the two reason helpers, this name is created before the emptiness check. The list
        // always holds two entries, so the check passes and the name always gets a formula.
        Name namedRow = xssfWorkBook.createName();
        namedRow.setNameName(SRN_STATUS_HEADER);
        if (CollectionUtils.isNotEmpty(statusList)) {
            XSSFCell lastCell = null;

            for (int i = 0; i < statusList.size(); i++) {
                String valueForHideenSheet = statusList.get(i);

                lastCell = xhiddenSheetRow.createCell(i);

                lastCell.setCellValue(valueForHideenSheet);
            }

            namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
                    + (hiddenSheetRowCount + 1) + ":$"
                    + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
                    + (hiddenSheetRowCount + 1));

            hiddenSheetRowCount++;
        }
    }
    
    

    /**
     * isSchool selects which terminology of header labels is loaded; the returned String is
     * whatever generateExcelFile produces for the built workbook. The steps must keep this order:
     * sheets before helpers, helpers before validations that use their names, headers before data
     * rows.
     */
    public synchronized String generate(WSEnquiryUpdateModel enquiryUpdateModel,Boolean isSchool) {

        xssfWorkBook = new XSSFWorkbook();
        xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
        
        

        // The call order fixes which lookup row each list occupies.
        addALLClosureReasonForVisitToHiddenSheet();
        
        addALLReopenReasonForVisitToHiddenSheet();

        addALLStatusForVisitToHiddenSheet();
        
        
        XSSFRow headerRow = xssfEntrySheet.createRow(0);

 	   // The label map supplies the mandatory and visible flags for each displayed label, while
 	   // the code map translates fixed header codes into that display text.
 	   Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
               .findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

       Map<String, String> loaderCodeLabelMap = loaderHeaderService
               .findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
       
       // Map.get yields null for a code absent from the configuration, and that null then replaces
       // the default text.
       ENQ_ID_HEADER= loaderCodeLabelMap.get("ENQ_ID_HEADER");
       ENQUIRER_EMAIL_HEADER= loaderCodeLabelMap.get("ENQUIRER_EMAIL_HEADER");
       ACADEMY_HEADER= loaderCodeLabelMap.get("ACADEMY_HEADER");
       LOCATION_HEADER= loaderCodeLabelMap.get("LOCATION_HEADER");
       PROGRAM_HEADER= loaderCodeLabelMap.get("PROGRAM_HEADER");
       ACADEMY_BATCH_HEADER= loaderCodeLabelMap.get("ACADEMY_BATCH_HEADER");
       SEAT_TYPE_HEADER= loaderCodeLabelMap.get("SEAT_TYPE_HEADER");
       STATUS_HEADER= loaderCodeLabelMap.get("STATUS_HEADER");
       CLOSURE_DATE_HEADER= loaderCodeLabelMap.get("CLOSURE_DATE_HEADER");
       CLOSURE_REASON_HEADER= loaderCodeLabelMap.get("CLOSURE_REASON_HEADER");
       APPLICATION_ID_HEADER= loaderCodeLabelMap.get("APPLICATION_ID_HEADER");
       REMARK_HEADER= loaderCodeLabelMap.get("REMARK_HEADER");
       REOPEN_DATE_HEADER= loaderCodeLabelMap.get("REOPEN_DATE_HEADER");
       REOPEN_REASON_HEADER= loaderCodeLabelMap.get("REOPEN_REASON_HEADER");
       REOPEN_REMARK_HEADER= loaderCodeLabelMap.get("REOPEN_REMARK_HEADER");
       
 	  // Array order is column order, from Enquiry Type at column 0 and Status at 8 through Closure
 	  // Reason at 10, Reopen Reason at 14 and Reopen Remark at 15. Enquiry Type keeps its built-in
 	  // text instead of a configured label.
 	  String[] headerArray = { ENQUIRY_TYPE_HEADER,ENQ_ID_HEADER, ENQUIRER_EMAIL_HEADER, ACADEMY_HEADER, LOCATION_HEADER,
 	    		PROGRAM_HEADER, ACADEMY_BATCH_HEADER, SEAT_TYPE_HEADER, STATUS_HEADER, CLOSURE_DATE_HEADER, CLOSURE_REASON_HEADER,
 	    		APPLICATION_ID_HEADER, REMARK_HEADER,REOPEN_DATE_HEADER, REOPEN_REASON_HEADER,REOPEN_REMARK_HEADER};

        XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
        // Header row is 31 points tall, and columns default to a width of 13 characters.
        headerRow.setHeightInPoints((float) 31.0);

        xssfEntrySheet.setDefaultColumnWidth(13);

        // Header Font
        XSSFFont headerFont = xssfWorkBook.createFont();
        headerFont.setFontHeightInPoints((short) 11);
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);

        /**
         * This font for Header Cell where Non Mandatory Fields are mentioned
         */
        XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
        headerNonMandatoryFont.setFontHeightInPoints((short) 11);
        headerNonMandatoryFont.setFontName("Arial");
        headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
        headerNonMandatoryFont.setBold(true);
        headerNonMandatoryFont.setItalic(false);

        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

        // i is advanced by createCell(i++), so i - 1 is the column just created. firstRow 1 skips
        // the header, and the zero-based lastRow 65536 makes validations cover sheet rows 2 to
        // 65537.
        int i = 0, firstRow = 1, lastRow = 65536;

        for (String headers : headerArray) {
            LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
            XSSFCell cell = headerRow.createCell(i++);
            cell.setCellValue(headers);
            // Three cases, compared case-insensitively against configured labels. Mandatory
            // columns other than Closure Date, Closure Reason, Application ID, Reopen Date and
            // Reopen Reason get coral with white bold text. Those five, plus Remark and Reopen
            // Remark, get light yellow; everything else is white. For example, a mandatory Remark
            // is not excluded in the first test, so it turns coral.
            if (loaderHeaderLabelMap.get(headers).getIsMandatory().equals(Boolean.TRUE) && 
            		!headers.equalsIgnoreCase(loaderCodeLabelMap.get("CLOSURE_DATE_HEADER")) && !headers.equalsIgnoreCase(loaderCodeLabelMap.get("CLOSURE_REASON_HEADER"))
            		&&!headers.equalsIgnoreCase(loaderCodeLabelMap.get("APPLICATION_ID_HEADER")) && !headers.equalsIgnoreCase(loaderCodeLabelMap.get("REOPEN_DATE_HEADER"))
            		&&!headers.equalsIgnoreCase(loaderCodeLabelMap.get("REOPEN_REASON_HEADER"))) {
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
            } else if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("CLOSURE_DATE_HEADER")) 
            		|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("CLOSURE_REASON_HEADER")) 
            		|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("APPLICATION_ID_HEADER"))
            		|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("REOPEN_DATE_HEADER")) 
            		|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("REOPEN_REASON_HEADER")) 
            		|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("REMARK_HEADER")) 
            		|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("REOPEN_REMARK_HEADER")))
            {
                xssfCellStyle = xssfWorkBook.createCellStyle();
                xssfCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
                xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
                xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
                xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
                xssfCellStyle.setBorderBottom(BorderStyle.THIN);
                xssfCellStyle.setWrapText(true);
                xssfCellStyle.setFont(headerNonMandatoryFont);
                cell.setCellStyle(xssfCellStyle);
                // Visibility is checked only in the yellow and white branches, so a coral
                // mandatory column stays shown even when configured as invisible.
                if(loaderHeader!= null) {
                	if (!loaderHeader.getIsVisible()) {
                        xssfEntrySheet.setColumnHidden(i-1, true);
                    }
                }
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
                xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
                cell.setCellStyle(xssfCellStyle);
                if(loaderHeader!= null) {
                	if (!loaderHeader.getIsVisible()) {
                        xssfEntrySheet.setColumnHidden(i-1, true);
                    }
                }
            }

          
            // Labels are compared exactly, so these drop-downs attach only when the configured
            // label equals the field just reassigned above, which it always does for labels taken
            // from the map. A reason drop-down is skipped when its list is empty and has no name.
            if(CLOSURE_REASON_HEADER.equals(headers) && xssfWorkBook.getName(SRN_CLOSURE_REASON) != null) 
            {
                // The list constraint names the defined range, so the drop-down offers the values
                // of that lookup row, applied to the current column only.
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_CLOSURE_REASON);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            
            if(REOPEN_REASON_HEADER.equals(headers) && xssfWorkBook.getName(SRN_REOPEN_REASON) != null) 
            {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_REOPEN_REASON);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            
            // No getName check is needed here because the status helper always creates its name.
            if(STATUS_HEADER.equals(headers)) 
            {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_STATUS_HEADER);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }


        }

        // This body style is applied only to the Enquiry ID through Seat Type cells; all other
        // data cells keep the default style.
        XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
        xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.getIndex());
        xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

        XSSFFont cellFont = xssfWorkBook.createFont();
        cellFont.setFontHeightInPoints((short) 8);
        cellFont.setFontName("sans-serif");
        cellFont.setColor(IndexedColors.BLACK.getIndex());
        cellFont.setBold(false);
        cellFont.setItalic(false);
        xssfCell.setFont(cellFont);

        // Data starts at row 1 because row 0 holds the headers.
        int j = 1;
        Date date = new Date();
		dateFormat.format(date);

		// A null or empty result leaves a workbook with only the header row.
		List<ClosureDetailsModel>closureDetailsList=closureReasonService.findClosureAndReopenDetails(enquiryUpdateModel);
		
		if(CollectionUtils.isNotEmpty(closureDetailsList)) {
			
			Integer count= 0;
			for (ClosureDetailsModel closureDetails : closureDetailsList) {
				++count;
				
				XSSFRow studentROW = xssfEntrySheet.createRow(j++);
                int k = 0;
                // Walks headerArray in the same order as the header row, so k lines up with the
                // header columns. Every block whose label matches the column writes the cell, and
                // a later block overwrites an earlier one.
                for (String columns : headerArray) {	
                	XSSFCell cell = studentROW.createCell(k++);
                	
                	 if (columns.equalsIgnoreCase(ENQ_ID_HEADER)) {
                         cell.setCellValue(closureDetails.getEnqCode());
                         cell.setCellStyle(xssfCell);
                     }
                	 
                	 if (columns.equalsIgnoreCase(ENQUIRER_EMAIL_HEADER)) {
                         cell.setCellValue(closureDetails.getPrimaryeEmailId());
                         cell.setCellStyle(xssfCell);
                     }
                	 
                	 if (columns.equalsIgnoreCase(ACADEMY_HEADER)) {
                         cell.setCellValue(closureDetails.getAcademy());
                         cell.setCellStyle(xssfCell);
                     }
                	 
                	 if (columns.equalsIgnoreCase(LOCATION_HEADER)) {
                         cell.setCellValue(closureDetails.getLocation());
                         cell.setCellStyle(xssfCell);
                     }
                	 
                	 if (columns.equalsIgnoreCase(PROGRAM_HEADER)) {
                         cell.setCellValue(closureDetails.getProgram());
                         cell.setCellStyle(xssfCell);
                     }
                	 
                	 if (columns.equalsIgnoreCase(ACADEMY_BATCH_HEADER)) {
                         cell.setCellValue(closureDetails.getAcademyBatch());
                         cell.setCellStyle(xssfCell);
                     }
                	 	
                	 if (columns.equalsIgnoreCase(SEAT_TYPE_HEADER)) {
                         cell.setCellValue(closureDetails.getSeatType());
                         cell.setCellStyle(xssfCell);
                     }
                	 // Status codes are matched ignoring case: O becomes Open and C becomes Close.
                	 // Any other code, or null, leaves the cell empty.
                	 if (columns.equalsIgnoreCase(STATUS_HEADER)&&closureDetails.getStatus()!=null) {
                         if (closureDetails.getStatus().equalsIgnoreCase("O")) {
                        	 cell.setCellValue("Open");
                         }else if (closureDetails.getStatus().equalsIgnoreCase("C")) {
                        	 cell.setCellValue("Close");
                         }
                     }
                	 
                	 // For example, a stored closure date is written as the text yyyy-MM-dd.
                	 if (columns.equalsIgnoreCase(CLOSURE_DATE_HEADER)&&closureDetails.getClosureDate()!=null) {
                         Date closureDate = closureDetails.getClosureDate();
                         cell.setCellValue(dateFormat.format(closureDate));
                     }
                	 
                     if (columns.equalsIgnoreCase(CLOSURE_REASON_HEADER)&&closureDetails.getClosureReason()!=null) {
                         cell.setCellValue(closureDetails.getClosureReason());
                     }
                     // Open records (status O, any case) get an empty Application ID, and others
                     // get the code when present. Calling equalsIgnoreCase on the literal means a
                     // null status goes to the else branch instead of failing.
                     if (columns.equalsIgnoreCase(APPLICATION_ID_HEADER)) {
                    	 if ("O".equalsIgnoreCase(closureDetails.getStatus())) {
                    		 cell.setCellValue("");
                         }else if(closureDetails.getApplicationCode()!=null) {
                        	 cell.setCellValue(closureDetails.getApplicationCode());
                         }
                         
                     }
                     if (columns.equalsIgnoreCase(REMARK_HEADER)&&closureDetails.getRemark()!=null) {
                         cell.setCellValue(closureDetails.getRemark());
                     }
                     
                     if (columns.equalsIgnoreCase(REOPEN_DATE_HEADER)&&closureDetails.getReopenDate()!=null){
                         Date reopenDate = closureDetails.getReopenDate();
                         cell.setCellValue(dateFormat.format(reopenDate));
                     }
                     
                     if (columns.equalsIgnoreCase(REOPEN_DATE_HEADER)&&closureDetails.getReopenDate()!=null){
                         Date reopenDate = closureDetails.getReopenDate();
                         cell.setCellValue(dateFormat.format(reopenDate));
                     }
                     
                     
                     if (columns.equalsIgnoreCase(REOPEN_REASON_HEADER)&&closureDetails.getReOpenReason()!=null) {
                         cell.setCellValue(closureDetails.getReOpenReason());
                     }
                     
                     if (columns.equalsIgnoreCase(REOPEN_REMARK_HEADER)&&closureDetails.getReasonRemark()!=null) {
                         cell.setCellValue(closureDetails.getReasonRemark());
                     }
                     
                     // Enquiry Type always lands in column 0, the column hidden just below.
                     if (columns.equalsIgnoreCase(ENQUIRY_TYPE_HEADER)&&closureDetails.getEnquiryType()!=null) {
                         cell.setCellValue(closureDetails.getEnquiryType());
                     }
                     
                     
                     // Hides the Enquiry Type column. Because this sits inside the row loops, it
                     // runs only when at least one data row exists, so a header-only workbook
                     // keeps column 0 visible.
                     xssfEntrySheet.setColumnHidden(0,true);
				}
                
				
				
				
			}
		}

        // Index 1 is hiddenDataSheet, the second sheet created. Very hidden keeps it out of
        // Excel's Unhide dialog while the names and validations still read it.
        xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

        // The workbook is passed to the parent's generateExcelFile under this base name, and its
        // result becomes generate's result.
        return generateExcelFile("EnquiryClosureDetailsTemplate", xssfWorkBook);
    }

}

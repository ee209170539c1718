/*
 * Builds an Excel template for bulk-updating leave approval flows, with one sheet of editable
 * employee rows and a second sheet holding the dropdown source lists. generate resets the shared
 * workbook fields and fills the hidden sheet through addALLApproverToHiddenSheet and
 * addSlaDaysToHiddenSheet, each of which writes one row and puts a workbook name over it. It then
 * writes the configured headers, attaches dropdown validations that refer to those names, and
 * writes one row per staff approval setup. The hidden sheet is made very hidden last, and the
 * workbook is handed to the inherited generateExcelFile, whose result is returned. The workbook,
 * both sheets and the row counter are instance fields, so the helpers work only after generate has
 * set them, and generate is synchronized so overlapping calls do not share one workbook.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.ConfigurationStatusEnum;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApprovalLevel;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.LeaveApprovalSetupModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.StaffService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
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
public class LeaveApprovalFlowTemplate extends CommonLoaderTemplate {
	
	/**
	 * Compared case-insensitively both with an approval level's approver type, to skip
	 * auto-approve levels when filling the level and SLA columns, and with the stored approval
	 * type, to pick the "Auto Approve" label.
	 */
	private static final String AUTO_APPROVE = "AUTO_APPROVE";
	
	@Autowired
	AcademiaHelper academiaHelper;
	
	@Autowired
	StaffService staffService;
	
	@Autowired
	AcademyLocationService academyLocationService;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	/**
	 * Loader code passed to both header lookups in generate; it selects which configured column
	 * labels and header settings the template uses.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkapprovalflowupdate";

	/**
	 * Workbook for the current generate call; it is replaced at the start of every call and read
	 * by both hidden-sheet helpers, so they must run after it is set.
	 */
	private XSSFWorkbook xssfWorkbook = null;
    private XSSFSheet xssfEntrySheet = null;
    /**
     * Second sheet of the workbook (index 1), holding the dropdown source rows; its name must stay
     * hiddenDataSheet because the named-range formulas spell it out.
     */
    private XSSFSheet xssfHideenDataSheet = null;
    /**
     * Zero-based index of the next free hidden-sheet row; each helper writes at this index and
     * then advances it, so the approver list lands on row index 0 and the SLA list on row index 1.
     */
    int hiddenSheetRowCount = 0;
    /**
     * Workbook name shared by the approver named range and the list validation on the four level
     * columns; both uses must keep the same text.
     */
    private static final String APPROVERLEVEL = "approverLevel";
    /**
     * Workbook name shared by the SLA named range and the validation on the SLA days column.
     */
    private static final String SLADAYS = "slaDays";
    
	/**
	 * Writes every approver in the user's academy locations into one hidden row as "code / name"
	 * and names that row approverLevel. With no approvers the name refers to the row's empty
	 * first cell.
	 */
	public void addALLApproverToHiddenSheet() {

		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();

		// Approvers are looked up across all of the user's academy locations, not the single
		// academyLocationId later given to generate, so the dropdown can offer staff from other
		// locations.
		List<Staff> approverList = staffService.findAllFacultySmartSearch(null, academyLocationIds,
				null, null);
		XSSFRow xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		
		// The name is created before any cell is written and gets its formula only after the loop,
		// once the last column used is known.
		Name approverRow = xssfWorkbook.createName();
		approverRow.setNameName(APPROVERLEVEL);
		XSSFCell lastCell = null;
		if (approverList != null && !approverList.isEmpty()) {

			for (int i = 0; i < approverList.size(); i++) {
				Staff staff = approverList.get(i);

				// Only a blank print name is rebuilt; a non-blank one is used as it stands.
				if (StringUtils.isBlank(staff.getPrintName())) {
					String printName = "";
					if (!StringUtils.isBlank(staff.getFirstName())) {
						printName += staff.getFirstName();
					}
					if (!StringUtils.isBlank(staff.getMiddleName())) {
						printName += " " + staff.getMiddleName();
					}
					if (!StringUtils.isBlank(staff.getLastName())) {
						printName += " " + staff.getLastName();
					}
					// The composed name is written back onto the Staff object rather than only
					// used here. For first "F", a blank middle and last "L" the parts build "F L",
					// and trim drops the leading space left when the first name is blank.
					staff.setPrintName(printName.trim());
				}

				// Code and name are joined with " / ", the same shape the level columns write for
				// existing approvers, so a pre-filled level cell matches an entry in the dropdown.
				String approverCodeNameRowForhideenSheet = staff.getCode() + " / "
						+ staff.getPrintName();

				// The column index equals the list position, so the entries fill A, B, C and
				// onward with no gaps.
				lastCell = xhiddenSheetRow.createCell(i);

				lastCell.setCellValue(approverCodeNameRowForhideenSheet);

			}

			// lastCell is non-null here because the list was not empty. The +1 turns the
			// zero-based row index into Excel's one-based row; with three approvers on row index 0
			// the formula is hiddenDataSheet!$A$1:$C$1.
			approverRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount+1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
		} else {
			// The counter still advances on an empty list, so the SLA row gets its own row and
			// does not overwrite this one.
			approverRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Writes the numbers 1 to 30 as numeric cells in one hidden row and names that row slaDays,
	 * the source for the SLA days dropdown. Called second in generate, it uses row index 1, so the
	 * name refers to hiddenDataSheet!$A$2:$AD$2, since column index 29 converts to AD.
	 */
	public void addSlaDaysToHiddenSheet() {

		XSSFRow xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name approverRow = xssfWorkbook.createName();
		approverRow.setNameName(SLADAYS);
		XSSFCell lastCell = null;
			// values 1..30 are written starting at column A, which the named range starts from
			for (int i = 1; i <= 30; i++) {
				lastCell = xhiddenSheetRow.createCell(i - 1);
				lastCell.setCellValue(i);
			}
			approverRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount+1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
	}
	
	/**
	 * Builds the template for one academy location. The filters go to the LMAS staff search that
	 * chooses which employee rows appear, and isSchool selects the terminology for the header
	 * labels. The fields are rebuilt first, and the hidden lists are added before the validations
	 * that name them are attached.
	 */
	public synchronized String generate(Long academyLocationId, ConfigurationStatusEnum configurationStatus, Long userGroupType, Long designation, Long department, Boolean isSchool) {
		// Reset so a second call on this instance starts its hidden rows at index 0 again instead
		// of continuing where the last workbook stopped.
		hiddenSheetRowCount = 0;
		xssfWorkbook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkbook.createSheet("EntrySheet");
		// Created second, so it sits at sheet index 1, the index that is made very hidden at the
		// end.
		xssfHideenDataSheet = xssfWorkbook.createSheet("hiddenDataSheet");
		addALLApproverToHiddenSheet();
		addSlaDaysToHiddenSheet();
		AcademyLocation academyLocation =  academyLocationService.findById(academyLocationId);
		// The location must exist, because its display name is read without a null check; the same
		// name fills the location column of every data row.
		String academyLocationName =  academyLocation.getDisplayName();
        
        // Creating header
        XSSFRow headerRow = xssfEntrySheet.createRow(0);
        headerRow.setHeightInPoints(26);

        xssfEntrySheet.setDefaultColumnWidth(18);

        XSSFFont headerFont = xssfWorkbook.createFont();
        headerFont.setFontHeightInPoints((short) 11);
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);
        
        XSSFFont readOnlyHeaderFont = xssfWorkbook.createFont();
        readOnlyHeaderFont.setFontHeightInPoints((short) 11);
        readOnlyHeaderFont.setFontName("Arial");
        readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
        readOnlyHeaderFont.setBold(true);
        readOnlyHeaderFont.setItalic(false);
        
        XSSFFont headerNonMandatoryFont = xssfWorkbook.createFont();
        headerNonMandatoryFont.setFontHeightInPoints((short) 11);
        headerNonMandatoryFont.setFontName("Arial");
        headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
        headerNonMandatoryFont.setBold(true);
        headerNonMandatoryFont.setItalic(false);
        
		/* ---- header code ---- */
        Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,
                IMPORT_UTILITY_MASTER_CODE);
        
        // The first map, keyed by header label, supplies each column's mandatory and visible
        // flags; this second map, keyed by fixed column codes, supplies the labels themselves.
        Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,
                IMPORT_UTILITY_MASTER_CODE);

        // Every code below must map to a label, because a missing one leaves a null in headerEntry
        // and the equalsIgnoreCase calls on it would throw.
        String academyLocationHeader = loaderCodeLabelMap.get("LMAS_ACADEMY_LOCATION");
        String configurationStatusHeader = loaderCodeLabelMap.get("LMAS_CONFIGURATION_STATUS");
        String userGroupTypeHeader = loaderCodeLabelMap.get("LMAS_USER_GROUP_TYPE");
        String departmentHeader = loaderCodeLabelMap.get("LMAS_DEPARTMENT");
        String designationHeader = loaderCodeLabelMap.get("LMAS_DESIGNATION");
        String employeeIdHeader = loaderCodeLabelMap.get("LMAS_EMPLOYEE_ID");
        String employeeNameHeader = loaderCodeLabelMap.get("LMAS_EMPLOYEE_NAME");
        String approvalFlowTypeHeader = loaderCodeLabelMap.get("LMAS_APPROVAL_FLOW_TYPE");
		String levelOneHeader = loaderCodeLabelMap.get("LMAS_LEVEL_1");
		String levelTwoHeader = loaderCodeLabelMap.get("LMAS_LEVEL_2");
		String levelThreeHeader = loaderCodeLabelMap.get("LMAS_LEVEL_3");
		String levelFourHeader = loaderCodeLabelMap.get("LMAS_LEVEL_4");
		String slaDaysHeader = loaderCodeLabelMap.get("LMAS_SLA_DAYS");
              
		// The column order of the template is fixed here. Every later step finds a column by
		// comparing labels case-insensitively, so two codes sharing a label would both take the
		// first matching branch.
		String[] headerEntry = { academyLocationHeader, configurationStatusHeader, userGroupTypeHeader, departmentHeader, designationHeader, 
				employeeIdHeader, employeeNameHeader, approvalFlowTypeHeader,
				levelOneHeader, levelTwoHeader, levelThreeHeader, levelFourHeader, slaDaysHeader};
        
        int i = 0;
        int j = 1;
        int firstRow = 1;
        // Zero-based rows 1 to 65536 give every validation the rows below the header, however many
        // employee rows are written.
        int lastRow = 65536;
        // Tracks the same column as i - 1 and is used to hide the column whose header was just
        // written.
        int columnCount = 0;
        
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
        for (String headerColumn : headerEntry) {
        	
        	// Looked up by label. Only columns outside the fixed styled group read it, and for
        	// those it must be present.
        	LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headerColumn);
        	
            XSSFCell cell = headerRow.createCell(i++);
            cell.setCellValue(headerColumn);

            XSSFCellStyle xssfCellStyle = xssfWorkbook.createCellStyle();

            // The location, employee id, employee name, flow type, level one and SLA columns get a
            // fixed white-font style without consulting the loader header, so its mandatory and
            // visible flags never apply to them.
            if (headerColumn.equalsIgnoreCase(academyLocationHeader) || headerColumn.equalsIgnoreCase(employeeIdHeader) || headerColumn.equalsIgnoreCase(employeeNameHeader) || headerColumn.equalsIgnoreCase(approvalFlowTypeHeader) || headerColumn.equalsIgnoreCase(levelOneHeader) || headerColumn.equalsIgnoreCase(slaDaysHeader)) {
            	// Level one and SLA days are shaded light yellow, and the other four columns in
            	// the group are shaded coral.
            	if(headerColumn.equalsIgnoreCase(slaDaysHeader) || headerColumn.equalsIgnoreCase(levelOneHeader)) {
            		xssfCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
            	} else {
            		xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
            	}
				
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
	            xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
	            xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
	            xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
	            xssfCellStyle.setBorderBottom(BorderStyle.DOUBLE);
	            xssfCellStyle.setWrapText(true);
	            xssfCellStyle.setFont(headerFont);
	            cell.setCellStyle(xssfCellStyle);
			} else {
				// For the remaining columns the loader header decides: mandatory ones get coral
				// with the white font, and the others get white with the black non-mandatory font.
				if (loaderHeader.getIsMandatory()) {
	                xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
	                xssfCellStyle.setFont(headerFont);
	            } else {
	                xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
	                xssfCellStyle.setFont(headerNonMandatoryFont);
	            }
	            
	            // A hidden column still gets its header text, its style and any validation.
	            if(!loaderHeader.getIsVisible()) {
	                xssfEntrySheet.setColumnHidden(columnCount, true);
	            }

	            xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
	            xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
	            xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
	            xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
	            xssfCellStyle.setBorderBottom(BorderStyle.DOUBLE);
	            xssfCellStyle.setWrapText(true);

	            cell.setCellStyle(xssfCellStyle);
			}
            
            // i has already been incremented past this cell, so i - 1 is the current column in
            // each validation range below.
            if (headerColumn.equalsIgnoreCase(levelOneHeader) || headerColumn.equalsIgnoreCase(levelTwoHeader)
            		|| headerColumn.equalsIgnoreCase(levelThreeHeader) || headerColumn.equalsIgnoreCase(levelFourHeader)) {
            	// The list points at the approverLevel name, so the dropdown shows the "code /
            	// name" entries built on the hidden sheet.
            	DataValidationConstraint dataValidationConstraint = validationHelper
                        .createFormulaListConstraint(APPROVERLEVEL);

                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);

                DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
                        cellRangeAddressList);
                dataValidation.setSuppressDropDownArrow(true);
                xssfEntrySheet.addValidationData(dataValidation);
                
            } else if (headerColumn.equalsIgnoreCase(approvalFlowTypeHeader)) {
            	
                // These three labels are the same ones the data rows write for SEQUENTIAL,
                // PARALLEL and AUTO_APPROVE.
                DataValidationConstraint dataValidationConstraint = validationHelper
                        .createExplicitListConstraint(new String []{"Sequential", "Parallel", "Auto Approve"});

                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);

                DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
                        cellRangeAddressList);
                dataValidation.setSuppressDropDownArrow(true);
                xssfEntrySheet.addValidationData(dataValidation);

            } else if (headerColumn.equalsIgnoreCase(slaDaysHeader)) {
            	
                // Uses the slaDays name, which limits entries to 1 through 30.
                DataValidationConstraint dataValidationConstraint = validationHelper
                        .createFormulaListConstraint(SLADAYS);

                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);

                DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
                        cellRangeAddressList);
                dataValidation.setSuppressDropDownArrow(true);
                xssfEntrySheet.addValidationData(dataValidation);

            } 
            columnCount++;
       }

        // Each returned model becomes one row below the header, in list order.
        List<LeaveApprovalSetupModel> leaveApprovalSetupModels = staffService.findAllFacultySmartSearchForLMAS(null, 
        		null, userGroupType, academyLocationId, configurationStatus, 
        		department, designation, null, null, null, null, null, true);
        

        // A single style object is shared by every data cell, instead of the new style per cell
        // that the header loop creates.
        XSSFCellStyle xssfCell = xssfWorkbook.createCellStyle();
        xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.getIndex());
        xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

        XSSFFont cellFont = xssfWorkbook.createFont();
        cellFont.setFontHeightInPoints((short) 8);
        cellFont.setFontName("sans-serif");
        cellFont.setColor(IndexedColors.BLACK.getIndex());
        cellFont.setBold(false);
        cellFont.setItalic(false);

        // With no results only the header row is written, and the validations still cover the
        // empty rows.
        if (leaveApprovalSetupModels != null && leaveApprovalSetupModels.size() > 0) {
            for (LeaveApprovalSetupModel leaveApprovalSetupModel : leaveApprovalSetupModels) {
                // j starts at 1, so the first employee lands on the row just under the header.
                XSSFRow employeeROW = xssfEntrySheet.createRow(j++);
                int k = 0;

                for (String headerColumn : headerEntry) {

                    XSSFCell cell = employeeROW.createCell(k++);
                    // The same font is set on the shared style for each cell, so every data cell
                    // uses the 8-point font.
                    xssfCell.setFont(cellFont);
                    cell.setCellStyle(xssfCell);

                    if (headerColumn.equalsIgnoreCase(academyLocationHeader)) {
                        cell.setCellValue(academyLocationName);
                    } else if (headerColumn.equalsIgnoreCase(configurationStatusHeader)) {
                        cell.setCellValue(leaveApprovalSetupModel.getConfigurationstatus());
                    } else if (headerColumn.equalsIgnoreCase(userGroupTypeHeader)) {
                        cell.setCellValue(leaveApprovalSetupModel.getGroupName());
                    } else if (headerColumn.equalsIgnoreCase(departmentHeader)) {
                        cell.setCellValue(leaveApprovalSetupModel.getDepartment());
                    } else if (headerColumn.equalsIgnoreCase(designationHeader)) {
                    	// A null or empty designation leaves the cell without a value.
                    	if(!StringUtils.isEmpty(leaveApprovalSetupModel.getDesignation())) {
                    		cell.setCellValue(leaveApprovalSetupModel.getDesignation());
                    	}
                    } else if (headerColumn.equalsIgnoreCase(employeeIdHeader)) {
                        // This column holds code and name together as "code / name", while the
                        // next column holds the name alone.
                        cell.setCellValue(leaveApprovalSetupModel.getEmployeeCode() + " / " + leaveApprovalSetupModel.getEmployeeName());
                    } else if (headerColumn.equalsIgnoreCase(employeeNameHeader)) {
                    	cell.setCellValue(leaveApprovalSetupModel.getEmployeeName());
                    } else if (headerColumn.equalsIgnoreCase(approvalFlowTypeHeader)) {
                       String approverFlowType = leaveApprovalSetupModel.getApprovalType();
                       // Stored types are matched without regard to case onto the dropdown labels;
                       // a blank or unrecognised type leaves the cell empty.
                       if(StringUtils.isNotBlank(approverFlowType)) {
                    	   if (approverFlowType.equalsIgnoreCase("SEQUENTIAL")) {
                            	cell.setCellValue("Sequential");
                            } else if (approverFlowType.equalsIgnoreCase("PARALLEL")) {
                            	cell.setCellValue("Parallel");
                            } else if (approverFlowType.equalsIgnoreCase(AUTO_APPROVE)) {
                            	cell.setCellValue("Auto Approve");
                            }
                       }
                    } else if (headerColumn.equalsIgnoreCase(levelOneHeader)) {
                    	// Scans all levels for the non-auto-approve one with level id 1. If
                    	// several match, the one the set yields last wins, and if none match the
                    	// cell stays empty.
                    	Set<ApprovalLevel> approvalLevals = leaveApprovalSetupModel.getApproverLevel();
         	           if(approvalLevals != null) {
         	        	  for(ApprovalLevel approvalLevel : approvalLevals) {
         	        		// getApproverType is called without a null check, so every level needs
         	        		// an approver type.
         	        		if(!approvalLevel.getApproverType().equalsIgnoreCase(AUTO_APPROVE)) {
         	        			if(approvalLevel.getLevelId() == 1) {
         		        			Staff staff = approvalLevel.getApprover();
         		        			// Same name fallback as the hidden list, trimmed the same way
         		        			// but without writing the name back, so blank, blank, "L"
         		        			// yields "L" here.
         		        			String printName = staff.getPrintName();
         		                    if (StringUtils.isBlank(printName)) {
         		                        printName = "";
         		                        if (!StringUtils.isBlank(staff.getFirstName())) {
         		                            printName += staff.getFirstName();
         		                        }
         		                        if (!StringUtils.isBlank(staff.getMiddleName())) {
         		                            printName += " " + staff.getMiddleName();
         		                        }
         		                        if (!StringUtils.isBlank(staff.getLastName())) {
         		                            printName += " " + staff.getLastName();
         		                        }
         		                        printName = printName.trim();
         		                    }
                                	cell.setCellValue(staff.getCode() + " / " + printName);
         		        		}
         	        		}
         	        	  }
         	           }
                    } else if (headerColumn.equalsIgnoreCase(levelTwoHeader)) {
                    	// Same scan as the level one column, for level id 2, with the same name
                    	// fallback.
                    	Set<ApprovalLevel> approvalLevals = leaveApprovalSetupModel.getApproverLevel();
        	           if(approvalLevals != null) {
        	        	  for(ApprovalLevel approvalLevel : approvalLevals) {
        	        		if(!approvalLevel.getApproverType().equalsIgnoreCase(AUTO_APPROVE)) {
        	        			if(approvalLevel.getLevelId() == 2) {
        		        			Staff staff = approvalLevel.getApprover();
        		        			String printName = staff.getPrintName();
        		                    if (StringUtils.isBlank(printName)) {
        		                        printName = "";
        		                        if (!StringUtils.isBlank(staff.getFirstName())) {
        		                            printName += staff.getFirstName();
        		                        }
        		                        if (!StringUtils.isBlank(staff.getMiddleName())) {
        		                            printName += " " + staff.getMiddleName();
        		                        }
        		                        if (!StringUtils.isBlank(staff.getLastName())) {
        		                            printName += " " + staff.getLastName();
        		                        }
        		                        printName = printName.trim();
        		                    }
                                	cell.setCellValue(staff.getCode() + " / " + printName);
        		        		}
        	        		}
        	        	  }
        	           }
                    } else if (headerColumn.equalsIgnoreCase(levelThreeHeader)) {
                    	// Same scan as the level one column, for level id 3.
                    	Set<ApprovalLevel> approvalLevals = leaveApprovalSetupModel.getApproverLevel();
       	           if(approvalLevals != null) {
       	        	  for(ApprovalLevel approvalLevel : approvalLevals) {
       	        		if(!approvalLevel.getApproverType().equalsIgnoreCase(AUTO_APPROVE)) {
       	        			if(approvalLevel.getLevelId() == 3) {
       		        			Staff staff = approvalLevel.getApprover();
       		        			String printName = staff.getPrintName();
       		                    if (StringUtils.isBlank(printName)) {
       		                        printName = "";
       		                        if (!StringUtils.isBlank(staff.getFirstName())) {
       		                            printName += staff.getFirstName();
       		                        }
       		                        if (!StringUtils.isBlank(staff.getMiddleName())) {
       		                            printName += " " + staff.getMiddleName();
       		                        }
       		                        if (!StringUtils.isBlank(staff.getLastName())) {
       		                            printName += " " + staff.getLastName();
       		                        }
       		                        printName = printName.trim();
       		                    }
                               	cell.setCellValue(staff.getCode() + " / " + printName);
       		        		}
       	        		}
       	        	  }
       	           }
                   } else if (headerColumn.equalsIgnoreCase(levelFourHeader)) {
                   	// Same scan as the level one column, for level id 4.
                   	Set<ApprovalLevel> approvalLevals = leaveApprovalSetupModel.getApproverLevel();
      	           if(approvalLevals != null) {
      	        	  for(ApprovalLevel approvalLevel : approvalLevals) {
      	        		if(!approvalLevel.getApproverType().equalsIgnoreCase(AUTO_APPROVE)) {
      	        			if(approvalLevel.getLevelId() == 4) {
      		        			Staff staff = approvalLevel.getApprover();
      		        			String printName = staff.getPrintName();
      		                    if (StringUtils.isBlank(printName)) {
      		                        printName = "";
      		                        if (!StringUtils.isBlank(staff.getFirstName())) {
      		                            printName += staff.getFirstName();
      		                        }
      		                        if (!StringUtils.isBlank(staff.getMiddleName())) {
      		                            printName += " " + staff.getMiddleName();
      		                        }
      		                        if (!StringUtils.isBlank(staff.getLastName())) {
      		                            printName += " " + staff.getLastName();
      		                        }
      		                        printName = printName.trim();
      		                    }
                              	cell.setCellValue(staff.getCode() + " / " + printName);
      		        		}
      	        		}
      	        	  }
      	           }
                  } else if (headerColumn.equalsIgnoreCase(slaDaysHeader)) { 
                	// This loop does not filter by level id: every non-auto-approve level
                	// overwrites the cell, so the SLA days of the last such level in set order is
                	// what remains.
                	Set<ApprovalLevel> approvalLevals = leaveApprovalSetupModel.getApproverLevel();
		           if(approvalLevals != null) {
		        	  for(ApprovalLevel approvalLevel : approvalLevals) {
		        		if(!approvalLevel.getApproverType().equalsIgnoreCase(AUTO_APPROVE)) {
		        			// Written as a number so it matches the numeric entries 1 to 30 in the
		        			// slaDays list; getSlaDays must be non-null for each such level.
		        			cell.setCellValue(approvalLevel.getSlaDays().longValue());
		        		}
		        	  }
		           }
                  }
                  
                }

            }
        }
        // Done after all names and validations refer to the sheet. Very hidden keeps the sheet out
        // of Excel's unhide list while the dropdowns go on reading from it.
        xssfWorkbook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// The finished workbook and the fixed name ApproverFlowUpdate go to the inherited
		// generateExcelFile, and its result is this method's return value.
		return generateExcelFile("ApproverFlowUpdate", xssfWorkbook);
	}

	
}

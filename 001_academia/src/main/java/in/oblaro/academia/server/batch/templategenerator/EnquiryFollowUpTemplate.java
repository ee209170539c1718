/*
 * Builds an Excel workbook for bulk follow-up entry on open enquiries. It has a visible EntrySheet
 * with one header row and pre-filled data rows, plus a very hidden sheet that holds the dropdown
 * option lists. generate resets the shared fields and calls the eight add...ToHiddenSheet methods
 * in a fixed order; each writes one list to the next hidden row and defines a workbook name over
 * that row. It then writes headers whose labels come from loaderHeaderService, attaches list
 * validations that refer to those names, fills one row per open follow-up, and passes the workbook
 * to the inherited generateExcelFile. The workbook, sheets, row counter and header labels are
 * instance fields that every call rewrites, and the helpers read them, so they only work inside
 * generate after it has created the workbook and both sheets.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.EnquiryFollowUpDetailsModel;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.EnquiryFollowUpService;
import in.oblaro.academia.server.service.EnquiryIntermediateTypeService;
import in.oblaro.academia.server.service.EnquiryPriorityService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.StaffService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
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
 * A Spring bean whose per-call spreadsheet state lives in instance fields; generate is
 * synchronized so that only one call at a time rewrites that state.
 */
@Component
public class EnquiryFollowUpTemplate extends CommonLoaderTemplate{
	
	/**
	 * Prefix for the named-range formulas. The sheet name in it must match the one created in
	 * generate, and callers append a 1-based row number, so row index 0 becomes
	 * hiddenDataSheet!$A$1.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	EnquirySourceService enquirySourceService;
	
	@Autowired
	CountryService countryService;
	
	/**
	 * Supplies the staff offered in the Assigned To dropdown, filtered by the academy location ids
	 * of the request.
	 */
	@Autowired
	StaffService staffService;
	
	@Autowired
	SalutationService salutationService;
	
	/**
	 * Supplies the activity type, activity status and reason lists for the hidden sheet, and the
	 * open follow-ups that fill the entry rows.
	 */
	@Autowired
    private EnquiryFollowUpService enquiryFollowUpService;
	
	/**
	 * Supplies both header maps: label to LoaderHeader, which carries the mandatory and visible
	 * flags, and code to label.
	 */
	@Autowired
    private LoaderHeaderService loaderHeaderService;
	
	/**
	 * Supplies the stage list for the dropdown and the default stage, the record with id 1, used
	 * when a follow-up has no stage.
	 */
	@Autowired
	private EnquiryIntermediateTypeService enquiryIntermediateTypeService;
	
	/**
	 * Supplies the priority list for the dropdown and the default priority, the record with id 1,
	 * used when a follow-up has no priority.
	 */
	@Autowired
	private EnquiryPriorityService enquiryPriorityService;
	
	/**
	 * Index of the next free row on the hidden sheet. Each add...ToHiddenSheet method uses one row
	 * and advances this, also when its list is empty.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Workbook of the current generate call. It is replaced at the start of each call and keeps
	 * the last call's object between calls.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	/**
	 * Sheet at index 0, holding the header row and one row per open follow-up.
	 */
	private XSSFSheet xssfEntrySheet = null;
	/**
	 * Sheet at index 1, holding one option list per row. It is made very hidden at the end of
	 * generate.
	 */
	private XSSFSheet xhiddenDataSheet = null;
	
	/**
	 * Each label here is overwritten in generate with the label found under its code in
	 * loaderCodeLabelMap. The loops then match columns by these current values, not by the
	 * defaults written here.
	 */
	private String SNO_HEADER                          		      ="SNo";
	private String ENQUIRY_ID_HEADER                          	  ="Enquiry ID";
	private String ENQUIRER_NAME_HEADER                           ="Enquirer Name";
	private String ENQUIRER_EMAIL_HEADER                          ="Enquirer Email ID";
	private String FOLLOW_UP_SCHEDULED_DATE_HEADER                ="Follow-Up Scheduled Date";
	private String FOLLOW_UP_DATE_HEADER                          ="Follow-Up Date"; 
	private String FOLLOW_UP_TIME_HEADER                          ="Follow-Up Time"; 
	private String FOLLOW_UP_ACTIVITY_TYPE_HEADER                 ="Follow-Up Activity Type";
	private String REASON_FOR_FOLLOW_UP_HEADER                    ="Reason for Follow-Up";
	private String ADDITIONAL_REASON_FOR_FOLLOW_UP_HEADER         ="Additional Reason for Follow-Up";
	private String FOLLOW_UP_ACTIVITY_STATUS_HEADER               ="Follow-Up Activity Status";
	private String STAGE_HEADER         			              ="Stage"; 
	private String PRIORITY_HEADER         			              ="Priority"; 
	private String FOLLOW_UP_REMARKS_HEADER         			  ="Follow-Up Remarks";
	private String SCHEDULE_NEXT_FOLLOW_UP_HEADER                 ="Schedule Next Follow-Up";
	private String NEXT_FOLLOW_UP_DATE_HEADER                     ="Next Follow-Up Date"; 
	private String ASSIGNED_TO_HEADER                             ="Assigned To";
	
	
	/**
	 * Workbook names, one per dropdown list. Each add...ToHiddenSheet method defines one of them,
	 * and the matching validation in generate refers to it by the same string.
	 */
	private static final String SRN_FOLLOW_UP_TIME                 = "follow_up_time";
	private static final String SRN_FOLLOW_UP_ACTIVITY_TYPE        = "follow_up_activity_type";
	private static final String SRN_REASON_FOR_FOLLOW_UP           = "reason_for_follow_up";
	private static final String SRN_FOLLOW_UP_ACTIVITY_STATUS      = "follow_up_activity_status";
	private static final String SRN_FOLLOW_UP_STAGE                = "follow_up_stage";
	private static final String SRN_FOLLOW_UP_PRIORITY             = "follow_up_priority";
	private static final String SRN_FOLLOW_UP_NEXT_SCHEDULED       = "follow_up_next_scheduled";
	private static final String SRN_FOLLOW_UP_USER                 = "follow_up_user";
	
	/**
	 * Loader code passed to both loaderHeaderService lookups to select this template's header
	 * definitions.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE        = "bulkEnquiryFollowUp";
	
	 /**
	  * Used only in generate, which is synchronized, so only one thread formats with them at a
	  * time. Dates come out as yyyy-MM-dd and times as HH:mm.
	  */
	 private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	 private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	
	/**
	 * Points the name at the single empty cell of the current hidden row and moves to the next row.
	 */
	private void referToEmptyHiddenRow(Name namedRow) {
		// Row index r maps to the 1-based Excel row r + 1; for example, index 3 gives
		// hiddenDataSheet!$A$4.
		namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}
	
	/**
	 * Writes the 96 quarter-hour times to the current hidden row and names that row range
	 * follow_up_time. It is called first, so it uses hidden row index 0.
	 */
	private void addALLFollowUpTimeToHiddenSheet() {
		
		List<String> followUpTimeList  = setFollowUpTime(); 
		
		// The row is created even when the list is empty, so each list takes one hidden row and
		// the row index matches the call position in generate.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_FOLLOW_UP_TIME);
		// With an empty list the name refers to the single empty cell of its row and the counter
		// still advances, so the next list is written to the following row index.
		if (CollectionUtils.isEmpty(followUpTimeList)) {
			referToEmptyHiddenRow(namedRow);
		} else {
			String valueForHideenSheet = null;
			XSSFCell lastCell = null;
			for(int i = 0; i < followUpTimeList.size(); i++) {
				valueForHideenSheet = followUpTimeList.get(i);
				// Column i holds the i-th value, so the dropdown shows the list in its original
				// order.
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			
			// Spans from column A to the last written column of the same row. For 96 times on row
			// index 0, the last cell index is 95, which converts to CR, giving
			// hiddenDataSheet!$A$1:$CR$1.
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			
			// Moves to the next free hidden row for the following list.
			hiddenSheetRowCount++;
		}
	}
	
	 
	/**
	 * Produces each hour from 00 to 23 combined with minutes 0, 15, 30 and 45, since j stops once
	 * it passes 45. That gives 24 × 4 = 96 zero-padded strings, from 00:00 to 23:45.
	 */
	private List<String> setFollowUpTime(){
		List<String> followUpTimeList = new ArrayList<>();
		
		for (int i = 0; i < 24; i++) {
			for (int j = 0; j < 46; j += 15) {
	            followUpTimeList.add(String.format("%02d", i) + ":" + String.format("%02d", j));
	        }
	    }
		return followUpTimeList;
	}
	
	/**
	 * Same layout as the time list, but fills the cells with the value of each activity type
	 * entry. Called second, so it uses hidden row index 1.
	 */
	private void addALLFollowUpActivityTypeToHiddenSheet() {
		
		List<WSNameValue> activityTypeList = enquiryFollowUpService.getFollowupActivityTypeId(null);
		
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_FOLLOW_UP_ACTIVITY_TYPE);
		if (CollectionUtils.isEmpty(activityTypeList)) {
			referToEmptyHiddenRow(namedRow);
		} else {
			String valueForHideenSheet = null;
			XSSFCell lastCell = null;
			WSNameValue activityType = null;
			for(int i = 0; i < activityTypeList.size(); i++) {
				activityType = activityTypeList.get(i);
				// Only the value text is stored; the cell keeps no link to the entry's other
				// field, so the dropdown offers text alone.
				valueForHideenSheet = activityType.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Same layout, filled with the value of each status entry. generate calls it after the reason
	 * list, so it lands on row index 3, Excel row 4.
	 */
	private void addALLFollowUpActivityStatusToHiddenSheet() {
		
		List<WSNameValue> followUpActivityStatusList = enquiryFollowUpService.getFollowupActivityStatusTypeId(null);
		
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_FOLLOW_UP_ACTIVITY_STATUS);
		if (CollectionUtils.isEmpty(followUpActivityStatusList)) {
			referToEmptyHiddenRow(namedRow);
		} else {
			String valueForHideenSheet = null;
			XSSFCell lastCell = null;
			WSNameValue followUpActivityStatus = null;
			for(int i = 0; i < followUpActivityStatusList.size(); i++) {
				followUpActivityStatus = followUpActivityStatusList.get(i);
				valueForHideenSheet = followUpActivityStatus.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			
			hiddenSheetRowCount++;
		}
	}
	/**
	 * Same layout, filled with the value of each reason entry. Called third, so it lands on row
	 * index 2, Excel row 3.
	 */
	private void addALLReasonForFollowUpToHiddenSheet() {
		
		List<WSNameValue> reasonForFollowUpList = enquiryFollowUpService.getReasonFollowupId();
		
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_REASON_FOR_FOLLOW_UP);
		if (CollectionUtils.isEmpty(reasonForFollowUpList)) {
			referToEmptyHiddenRow(namedRow);
		} else {
			String valueForHideenSheet = null;
			XSSFCell lastCell = null;
			WSNameValue reasonForFollowUp = null;
			for(int i = 0; i < reasonForFollowUpList.size(); i++) {
				reasonForFollowUp = reasonForFollowUpList.get(i);
				valueForHideenSheet = reasonForFollowUp.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Lists the type string of every intermediate type record. A data row without its own stage
	 * gets the type of record id 1 from this same table.
	 */
	private void addALLFollowUpStageToHiddenSheet() {
		
		List<EnqIntermediateType> enqIntermediateTypeList = enquiryIntermediateTypeService.findAll();
		
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_FOLLOW_UP_STAGE);
		if (CollectionUtils.isEmpty(enqIntermediateTypeList)) {
			referToEmptyHiddenRow(namedRow);
		} else {
			String valueForHideenSheet = null;
			XSSFCell lastCell = null;
			EnqIntermediateType enqIntermediateType = null;
			for(int i = 0; i < enqIntermediateTypeList.size(); i++) {
				enqIntermediateType = enqIntermediateTypeList.get(i);
				// The type string is the text shown in the Stage dropdown.
				valueForHideenSheet = enqIntermediateType.getType();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			
			hiddenSheetRowCount++;
		}
	}
	/**
	 * Lists the priority string of every EnquiryPriority record, on row index 5. The default
	 * priority for data rows comes from the same table.
	 */
	private void addALLFollowUpPriorityToHiddenSheet() {
		
		List<EnquiryPriority> enquiryPriorityList = enquiryPriorityService.findAll();
		
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_FOLLOW_UP_PRIORITY);
		if (CollectionUtils.isEmpty(enquiryPriorityList)) {
			referToEmptyHiddenRow(namedRow);
		} else {
			String valueForHideenSheet = null;
			XSSFCell lastCell = null;
			EnquiryPriority enquiryPriority  = null;
			for(int i = 0; i < enquiryPriorityList.size(); i++) {
				enquiryPriority = enquiryPriorityList.get(i);
				valueForHideenSheet = enquiryPriority.getPriority();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			
			hiddenSheetRowCount++;
		}
	}
	/**
	 * Writes the code value of each YesNoEnum returned by getyesNoEnums to row index 6, for the
	 * Schedule Next Follow-Up dropdown.
	 */
	private void addALLFollowUpNextScheduledToHiddenSheet() {
		
		List<YesNoEnum> yesNoEnumList = YesNoEnum.getyesNoEnums();
		
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_FOLLOW_UP_NEXT_SCHEDULED);
		if (CollectionUtils.isEmpty(yesNoEnumList)) {
			referToEmptyHiddenRow(namedRow);
		} else {
			String valueForHideenSheet = null;
			XSSFCell lastCell = null;
			YesNoEnum yesNoEnum  = null;
			for(int i = 0; i < yesNoEnumList.size(); i++) {
				yesNoEnum = yesNoEnumList.get(i);
				valueForHideenSheet = yesNoEnum.getCodeValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			
			hiddenSheetRowCount++;
		}
	}
	
	
	/**
	 * Builds the Assigned To options, limited to the given academy location ids, on row index 7,
	 * the last hidden row.
	 */
	private void addAllFollowUpUserToHiddenSheet(List<Long> academyLocationList) {
		
		List<Staff> staffList = staffService.findAllFollowUpUrerByNameWithDepartment(null, academyLocationList);
		
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_FOLLOW_UP_USER);
		if (CollectionUtils.isEmpty(staffList)) {
			referToEmptyHiddenRow(namedRow);
		} else {
			String valueForHideenSheet = null;
			XSSFCell lastCell = null;
			Staff staff  = null;
			for(int i = 0; i < staffList.size(); i++) {
				staff = staffList.get(i);
				// Each option joins the staff code and print name with " / "; for example, code C1
				// and print name N1 give "C1 / N1".
				valueForHideenSheet = staff.getCode() + " / " + staff.getPrintName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			
			hiddenSheetRowCount++;
		}
		
	}
	
	/**
	 * enquiryUpdateModel supplies the academy location ids for the staff list and the criteria for
	 * open follow-ups, and isSchool selects which header terminology loaderHeaderService returns.
	 * The result is whatever generateExcelFile returns for the finished workbook.
	 */
	public synchronized String generate(WSEnquiryUpdateModel enquiryUpdateModel, Boolean isSchool) {
		
		// Resets the counter so the first list lands on hidden row index 0. Without the reset, a
		// second call would start its lists below where the previous call stopped.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Created second, so it has sheet index 1, which the VERY_HIDDEN call at the end relies
		// on.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// The call order fixes each list's hidden row: time 0, activity type 1, reason 2, status
		// 3, stage 4, priority 5, next scheduled 6, user 7. This holds because each method uses
		// one row even when its list is empty.
		addALLFollowUpTimeToHiddenSheet();
		addALLFollowUpActivityTypeToHiddenSheet();
		addALLReasonForFollowUpToHiddenSheet();
		addALLFollowUpActivityStatusToHiddenSheet();
		addALLFollowUpStageToHiddenSheet();
		addALLFollowUpPriorityToHiddenSheet();
		addALLFollowUpNextScheduledToHiddenSheet();
		addAllFollowUpUserToHiddenSheet(enquiryUpdateModel.getAcademyLocationIds());
		
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// Keyed by label text, so each header cell's LoaderHeader is found by the label it
		// displays.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		// Keyed by code, such as SNO_HEADER, and gives the label for the chosen terminology.
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		SNO_HEADER                                  =loaderCodeLabelMap.get("SNO_HEADER");
		ENQUIRY_ID_HEADER                           =loaderCodeLabelMap.get("ENQUIRY_ID_HEADER");
		ENQUIRER_NAME_HEADER                        =loaderCodeLabelMap.get("ENQUIRER_NAME_HEADER");
		ENQUIRER_EMAIL_HEADER                       =loaderCodeLabelMap.get("ENQUIRER_EMAIL_HEADER");
		FOLLOW_UP_SCHEDULED_DATE_HEADER             =loaderCodeLabelMap.get("FOLLOW_UP_SCHEDULED_DATE_HEADER");
		FOLLOW_UP_DATE_HEADER                       =loaderCodeLabelMap.get("FOLLOW_UP_DATE_HEADER");
		FOLLOW_UP_TIME_HEADER                       =loaderCodeLabelMap.get("FOLLOW_UP_TIME_HEADER");
		FOLLOW_UP_ACTIVITY_TYPE_HEADER              =loaderCodeLabelMap.get("FOLLOW_UP_ACTIVITY_TYPE_HEADER");
		REASON_FOR_FOLLOW_UP_HEADER                 =loaderCodeLabelMap.get("REASON_FOR_FOLLOW_UP_HEADER");
		ADDITIONAL_REASON_FOR_FOLLOW_UP_HEADER      =loaderCodeLabelMap.get("ADDITIONAL_REASON_FOR_FOLLOW_UP_HEADER");
		FOLLOW_UP_ACTIVITY_STATUS_HEADER            =loaderCodeLabelMap.get("FOLLOW_UP_ACTIVITY_STATUS_HEADER");
		STAGE_HEADER                                =loaderCodeLabelMap.get("STAGE_HEADER");
		PRIORITY_HEADER                             =loaderCodeLabelMap.get("PRIORITY_HEADER");
		FOLLOW_UP_REMARKS_HEADER                    =loaderCodeLabelMap.get("FOLLOW_UP_REMARKS_HEADER");
		SCHEDULE_NEXT_FOLLOW_UP_HEADER              =loaderCodeLabelMap.get("SCHEDULE_NEXT_FOLLOW_UP_HEADER");
		NEXT_FOLLOW_UP_DATE_HEADER                  =loaderCodeLabelMap.get("NEXT_FOLLOW_UP_DATE_HEADER");
		ASSIGNED_TO_HEADER                          =loaderCodeLabelMap.get("ASSIGNED_TO_HEADER");
		

		// Position in this array is the column index, so SNo is column 0, Follow-Up Time column 6
		// and Assigned To column 16, giving 17 columns in all.
		String[] headerArray = {SNO_HEADER,ENQUIRY_ID_HEADER,ENQUIRER_NAME_HEADER,ENQUIRER_EMAIL_HEADER,
				FOLLOW_UP_SCHEDULED_DATE_HEADER,FOLLOW_UP_DATE_HEADER,FOLLOW_UP_TIME_HEADER,
				FOLLOW_UP_ACTIVITY_TYPE_HEADER,REASON_FOR_FOLLOW_UP_HEADER,ADDITIONAL_REASON_FOR_FOLLOW_UP_HEADER,
				FOLLOW_UP_ACTIVITY_STATUS_HEADER,STAGE_HEADER,PRIORITY_HEADER,FOLLOW_UP_REMARKS_HEADER,
				SCHEDULE_NEXT_FOLLOW_UP_HEADER,NEXT_FOLLOW_UP_DATE_HEADER,ASSIGNED_TO_HEADER};

		
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints(31);
		xssfEntrySheet.setDefaultColumnWidth(13);

		// White bold font for mandatory headers; a black bold font is built next for the remaining
		// headers.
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

		// One helper builds every list validation attached to the entry sheet.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		// i is the next column index. Validations cover 0-based rows 1 to 65536, which skips
		// header row 0.
		int i = 0, firstRow = 1, lastRow = 65536;

		for (String headers : headerArray) {

			// The lookup result is used directly when the mandatory flag is read, so every label
			// in headerArray needs an entry in loaderHeaderLabelMap.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			// i is post-incremented here, so from this point on the current column index is i - 1.
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);

			// Mandatory headers get a coral fill with the white font. All other headers get a
			// white fill and the black font, and may be hidden.
			if (loaderHeaderLabelMap.get(headers).getIsMandatory().equals(Boolean.TRUE)) {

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
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				cell.setCellStyle(xssfCellStyle);

				// Only non-mandatory columns can be hidden, and only when a LoaderHeader with
				// isVisible false was found. i - 1 is the column of this cell.
				if(loaderHeader != null && !loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(i - 1, true);
				}
			}
			
			
			
			// A column whose current label matches one of the eight dropdown labels gets a list
			// validation over rows 1 to 65536, sourced from the named hidden-row range. For
			// example, Follow-Up Time at column 6 offers the 96 times in
			// hiddenDataSheet!$A$1:$CR$1.
			if (FOLLOW_UP_TIME_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_FOLLOW_UP_TIME);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (FOLLOW_UP_ACTIVITY_TYPE_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_FOLLOW_UP_ACTIVITY_TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (REASON_FOR_FOLLOW_UP_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_REASON_FOR_FOLLOW_UP);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (FOLLOW_UP_ACTIVITY_STATUS_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_FOLLOW_UP_ACTIVITY_STATUS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (STAGE_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_FOLLOW_UP_STAGE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (PRIORITY_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_FOLLOW_UP_PRIORITY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (SCHEDULE_NEXT_FOLLOW_UP_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_FOLLOW_UP_NEXT_SCHEDULED);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (ASSIGNED_TO_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_FOLLOW_UP_USER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
		}
		// Light turquoise dotted style with a small black font. It is applied only to SNo, Enquiry
		// ID, Enquirer Name, Enquirer Email and, when present, the scheduled date.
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
		
		// Data rows start at row 1, directly under the header.
		int j =1;
		 // The date and time are read once, so every row gets the same follow-up date and time.
		 Date date = new Date();//current date
		 String currentTime = timeFormat.format(date);
		String currentDate = dateFormat.format(date);
		// One entry row is written per open follow-up that matches the request criteria. With
		// none, the sheet holds only the header row.
		List<EnquiryFollowUpDetailsModel>   enquiryFollowUpDetailsModel = enquiryFollowUpService.findOpenFollowUpByCriteria(enquiryUpdateModel);
		// Default stage and priority come from the records with id 1, and each is used only if it
		// was found.
		EnqIntermediateType enqIntermediateType = enquiryIntermediateTypeService.findById(1L);
		EnquiryPriority enquiryPriority = enquiryPriorityService.findById(1l);
         if(CollectionUtils.isNotEmpty(enquiryFollowUpDetailsModel)) {
        	 // Running serial number, so the first data row shows 1.
        	 Integer count = 0;
        	 for(EnquiryFollowUpDetailsModel enquiryFollowUpDetails : enquiryFollowUpDetailsModel) {
        		 count++;
        		 XSSFRow studentROW = xssfEntrySheet.createRow(j++);
        		 XSSFCell cell;
        		 // k walks the columns in headerArray order, so each branch below writes to the
        		 // column of its label.
        		 int k = 0;
					// A cell is created for every column. Columns with no branch below, such as
					// Schedule Next Follow-Up, Next Follow-Up Date and Assigned To, stay empty for
					// the user to fill.
					for (String columns : headerArray) {
						cell = studentROW.createCell(k++);
						// Labels are compared ignoring case, and each column is tested against
						// every branch.
						if (columns.equalsIgnoreCase(SNO_HEADER)) {
							cell.setCellValue(count);
							cell.setCellStyle(xssfCell);
						}
						if (columns.equalsIgnoreCase(ENQUIRY_ID_HEADER)) {							
							cell.setCellValue(enquiryFollowUpDetails.getEnquiryCode());
							cell.setCellStyle(xssfCell);
						}
						if (columns.equalsIgnoreCase(ENQUIRER_NAME_HEADER)) {							
							cell.setCellValue(enquiryFollowUpDetails.getEnquiryPrintName());
							cell.setCellStyle(xssfCell);
						}
						if (columns.equalsIgnoreCase(ENQUIRER_EMAIL_HEADER)) {							
							cell.setCellValue(enquiryFollowUpDetails.getPrimaryeEmailId());
							cell.setCellStyle(xssfCell);
						}
						// Left empty when the follow-up has no scheduled date; otherwise it is
						// formatted as yyyy-MM-dd.
						if (columns.equalsIgnoreCase(FOLLOW_UP_SCHEDULED_DATE_HEADER)) {
							if(enquiryFollowUpDetails.getFollowUpDate() !=null) {
								cell.setCellValue(dateFormat.format(enquiryFollowUpDetails.getFollowUpDate()));
								cell.setCellStyle(xssfCell);
							}
						}
						
						// Follow-Up Date and Follow-Up Time are prefilled with the moment of
						// generation, not with values taken from the follow-up.
						if (columns.equalsIgnoreCase(FOLLOW_UP_DATE_HEADER)) {
							cell.setCellValue(currentDate);
						}
						if (columns.equalsIgnoreCase(FOLLOW_UP_TIME_HEADER)) {
							cell.setCellValue(currentTime);
						}
						// Activity type, reason and status are copied only when present; otherwise
						// the cell stays empty.
						if (columns.equalsIgnoreCase(FOLLOW_UP_ACTIVITY_TYPE_HEADER)) {
							if(enquiryFollowUpDetails.getFollowUpActivityType() != null ) {
								cell.setCellValue(enquiryFollowUpDetails.getFollowUpActivityType());
							}
						}
						if (columns.equalsIgnoreCase(REASON_FOR_FOLLOW_UP_HEADER)) {	
							if(enquiryFollowUpDetails.getReasonForFollowUp() != null) {
								cell.setCellValue(enquiryFollowUpDetails.getReasonForFollowUp());
							}
						}
						// StringUtils.isNotEmpty skips both null and empty values, so a blank
						// additional reason leaves the cell blank.
						if (columns.equalsIgnoreCase(ADDITIONAL_REASON_FOR_FOLLOW_UP_HEADER)) {
							if(StringUtils.isNotEmpty(enquiryFollowUpDetails.getAdditionalReason())) {
								cell.setCellValue(enquiryFollowUpDetails.getAdditionalReason());
							}
						}
						if (columns.equalsIgnoreCase(FOLLOW_UP_ACTIVITY_STATUS_HEADER)) {
							if(enquiryFollowUpDetails.getFollowUpActivityStatus() != null) {
								cell.setCellValue(enquiryFollowUpDetails.getFollowUpActivityStatus());
							}
						}
						
						// The follow-up's own stage is used first, then the type of the default
						// stage. If neither exists, the cell stays empty.
						if (columns.equalsIgnoreCase(STAGE_HEADER)) {
							if(enquiryFollowUpDetails.getEnqIntermediateType() != null) {
								cell.setCellValue(enquiryFollowUpDetails.getEnqIntermediateType());
							}else  if(enqIntermediateType != null) { 
								cell.setCellValue(enqIntermediateType.getType());
							}
						}
						if (columns.equalsIgnoreCase(PRIORITY_HEADER)) {
							if(enquiryFollowUpDetails.getEnquiryPriority() != null) {
								cell.setCellValue(enquiryFollowUpDetails.getEnquiryPriority());
							}else if(enquiryPriority !=null) {
								cell.setCellValue(enquiryPriority.getPriority());
							}
						}
						// Like the additional reason, a null or empty remark leaves the cell
						// blank.
						if (columns.equalsIgnoreCase(FOLLOW_UP_REMARKS_HEADER)) {	
							if(StringUtils.isNotEmpty(enquiryFollowUpDetails.getRemark())) {
								cell.setCellValue(enquiryFollowUpDetails.getRemark());
							}
						}
					}
                     
        	 }
         }
		// Index 1 is hiddenDataSheet. VERY_HIDDEN keeps it out of Excel's unhide list, while the
		// named ranges and dropdowns still read from it.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
	
		// The finished workbook is passed to the inherited generateExcelFile under this template
		// name, and its String result is returned.
		return generateExcelFile("EnquiryFollowUpTemplate", xssfWorkBook);
	}
	
	
}

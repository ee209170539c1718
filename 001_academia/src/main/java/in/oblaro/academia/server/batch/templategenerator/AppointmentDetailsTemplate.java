/*
 * Builds the appointment-details loader workbook with Apache POI: a visible entry sheet and a
 * second sheet named hiddenDataSheet that holds dropdown values. Eight helpers each write one
 * lookup list into one row of the hidden sheet and bind a workbook name to that row. generate then
 * writes the header labels fetched for the loader code, styles each header by its mandatory flag,
 * and attaches list validations that point at those names. It fills one row per appointment
 * returned by the service and marks the hidden sheet very hidden before handing the workbook to
 * generateExcelFile. The workbook, both sheets and the row counter are instance fields that the
 * helpers share, so the helpers must run inside generate after the sheets exist.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.AppointmentDetailsModel;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.EnquiryIntermediateTypeService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.SGAppointmentService;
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
 * A Spring component, so one instance and its workbook fields are shared by every caller; generate
 * is synchronized so only one call at a time works on them.
 */
@Component
public class AppointmentDetailsTemplate extends CommonLoaderTemplate {
	
	/**
	 * Prefix of an absolute reference into column A of the hidden sheet; each helper appends a
	 * 1-based row number, e.g. row index 0 gives "hiddenDataSheet!$A$1".
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	@Autowired
	private CountryService countryService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private SGAppointmentService sgAppointmentService;
	
	@Autowired
	private EnquiryIntermediateTypeService enquiryIntermediateTypeService;
	
	@Autowired
	StaffService staffService;
	

	/**
	 * Next free row on the hidden sheet; each dropdown list takes one row. An empty lookup list
	 * keeps its empty row, and its name refers to column A of that row.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Set fresh at the start of each generate call and used by all the helper methods, so none of
	 * them may run before generate creates the sheets.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Default labels, each replaced in generate by the label looked up under the matching code key
	 * (null if the map has no such key); header cells and data cells are matched by these label
	 * values.
	 */
	private String ENQ_ID_HEADER = "Enquiry ID/Student Name";

	private String BOOKING_ID_HEADER = "Booking ID";
	private String COUNTRY_CODE_HEADER = "Country Code";

	private String MOBILE_NO_HEADER = "Mobile No";

	private String EMAIL_HEADER = "Email ID";

	private String REASON_VISIT_HEADER = "Reason for Visit";

	private String APPOINTMENT_DATE_HEADER = "Appointment Date";

	private String PERSON_TO_MEET_HEADER = "Person to Meet";

	private String VISIT_TIME_HEADER = "Visit Time";

	private String EXPECTED_TIME_OUT_HEADER = "Expected Out Time";

	private String VISIT_STATUS_HEADER = "Visit Status";

	private String REMARK_HEADER = "Remark";

	private String ENQUIRY_STAGE_HEADER = "Enquiry Stage";

	private String DO_YOU_WANT_NOTIFY_HEADER = "Do you want to Notify Appointee";
	
	private String ADDITIONAL_VISIT_REASON_HEADER = "Additional Visit Reason";


	/**
	 * Workbook-level defined names: the same string names the hidden-sheet range and is used as
	 * the list-constraint formula, so the two must stay identical.
	 */
	private static final String SRN_COUNTRY_CODE = "country_code";

	private static final String SRN_VISIT_TIME = "visit_time";
	
	private static final String SRN_EXPECTED_TIME_OUT = "expected_out_time";

	private static final String SRN_ENQUIRY_STAGE = "enqIntermediateType";

	private static final String SRN_PERSON_TO_MEET = "personToMeet";

	private static final String SRN_YES_NO_DROPDOWN = "yes_no_dropdown";

	private static final String SRN_REASON_VISIT = "ReasonforVisit";

	private static final String SRN_VISIT_STATUS = "ReasonVisitStatus";

	/**
	 * Loader code passed to both label lookups in generate.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "appointmentDetailsLoader";
	
	/**
	 * Shared formatter instances; they are used only inside the synchronized generate call.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	/**
	 * Writes every country ISD code across one hidden row and points SRN_COUNTRY_CODE at that
	 * span, e.g. three countries on row index 0 give "hiddenDataSheet!$A$1:$C$1".
	 */
	private void addAllCountryCodeToHiddenSheet() {
		List<Country> countryList = countryService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_COUNTRY_CODE);
		if (CollectionUtils.isEmpty(countryList)) {
			// With no countries the name still gets a single-cell range on the empty row, so the
			// country validation always has a name to resolve, and the row is still consumed.
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
		if (CollectionUtils.isNotEmpty(countryList)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < countryList.size(); i++) {
				Country country = countryList.get(i);
				String valueForHideenSheet = country.getIsdCode();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			if (lastCell != null) {
				// The end column comes from the last cell written, converted to letters by
				// CellReference.
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			}
			// Advances to the next free hidden row so the next list does not overwrite this one.
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes the 96 quarter-hour times into one hidden row and names it SRN_VISIT_TIME; on row
	 * index 1 the last column index is 95, giving "hiddenDataSheet!$A$2:$CR$2".
	 */
	private void addALLVisitTimeToHiddenSheet() {
		List<String> visitTimeList = setVisitTime(); 
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_VISIT_TIME);
		if (CollectionUtils.isNotEmpty(visitTimeList)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < visitTimeList.size(); i++) {
				String valueForHideenSheet = visitTimeList.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			}
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Produces "00:00", "00:15", … "23:45": 24 hours times 4 quarter hours gives 96 zero-padded
	 * HH:mm strings, the same format timeFormat writes into data rows.
	 */
	private List<String> setVisitTime() {
		List<String> visitTimeList = new ArrayList<>();
		for (int i = 0; i < 24; i++) {
	        for (int j = 0; j < 60; j += 15) {
	            visitTimeList.add(String.format("%02d", i) + ":" + String.format("%02d", j));
	        }
	    }
		return visitTimeList;
	}
	
	/**
	 * Same as the visit-time helper but under SRN_EXPECTED_TIME_OUT, with its own copy of the 96
	 * times on the next hidden row.
	 */
	private void addALLExpectedOutTimeToHiddenSheet() {
		List<String> expectedOutTimeList = setExpectedOutTime(); 
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_EXPECTED_TIME_OUT);
		if (CollectionUtils.isNotEmpty(expectedOutTimeList)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < expectedOutTimeList.size(); i++) {
				String valueForHideenSheet = expectedOutTimeList.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			// lastCell is never null here because the list always has 96 entries.
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Builds the same 96 quarter-hour strings as setVisitTime.
	 */
	private List<String> setExpectedOutTime() {
		List<String> expectedOutTimeList = new ArrayList<>();
		for (int i = 0; i < 24; i++) {
	        for (int j = 0; j < 60; j += 15) {
	            expectedOutTimeList.add(String.format("%02d", i) + ":" + String.format("%02d", j));
	        }
	    }
		return expectedOutTimeList;
	}
	
	/**
	 * Writes each enquiry intermediate type's getType value into one hidden row under
	 * SRN_ENQUIRY_STAGE; an empty result gets a single-cell name on an empty row.
	 */
	private void addALLEnquiryStageToHiddenSheet() {
		List<EnqIntermediateType> enqIntermediateTypeList= enquiryIntermediateTypeService.findAll(); 
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_ENQUIRY_STAGE);
		if (CollectionUtils.isEmpty(enqIntermediateTypeList)) {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
		if (CollectionUtils.isNotEmpty(enqIntermediateTypeList)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < enqIntermediateTypeList.size(); i++) {
				EnqIntermediateType enqIntermediateType = enqIntermediateTypeList.get(i);
				String valueForHideenSheet = enqIntermediateType.getType();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Lists staff for the given academy locations as "code / printName", the same format data rows
	 * use for the person to meet, so prefilled values match dropdown entries.
	 */
	private void addAllPersonToMeetUserToHiddenSheet(List<Long> academyLocationList) {	
		List<Staff>staffList= staffService.findAllFollowUpUrerByNameWithDepartment(null, academyLocationList);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_PERSON_TO_MEET);
		if (CollectionUtils.isEmpty(staffList)) {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
		if (CollectionUtils.isNotEmpty(staffList)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < staffList.size(); i++) {
				Staff staff = staffList.get(i);
				String valueForHideenSheet = staff.getCode() +" / "+ staff.getPrintName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes each YesNoEnum code value into one hidden row under SRN_YES_NO_DROPDOWN.
	 */
	private void addAllYesNoDropdownToHiddenSheet() {
		List<YesNoEnum> yesNoEnumList = YesNoEnum.getyesNoEnums();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_YES_NO_DROPDOWN);
		if (CollectionUtils.isNotEmpty(yesNoEnumList)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < yesNoEnumList.size(); i++) {
				YesNoEnum yesNoEnum = yesNoEnumList.get(i);
				String valueForHideenSheet = yesNoEnum.getCodeValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Writes the code of each reason-for-visit entry returned for the id 2L into one hidden row
	 * under SRN_REASON_VISIT.
	 */
	private void addALLReasonForVisitToHiddenSheet() {
		List<WSNameValue> reasonList = sgAppointmentService.findReasonForVisitById(2L);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_REASON_VISIT);
		if (CollectionUtils.isEmpty(reasonList)) {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
		if (CollectionUtils.isNotEmpty(reasonList)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < reasonList.size(); i++) {
				WSNameValue activityType = reasonList.get(i);
				String valueForHideenSheet = activityType.getCode();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Writes the code of each visit status returned for a null id into one hidden row under
	 * SRN_VISIT_STATUS.
	 */
	private void addALLReasonVisitStatusToHiddenSheet() {
		List<WSNameValue> visitStatusList = sgAppointmentService.findSgVisitStatusById(null);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_VISIT_STATUS);
		if (CollectionUtils.isEmpty(visitStatusList)) {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
		if (CollectionUtils.isNotEmpty(visitStatusList)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < visitStatusList.size(); i++) {
				WSNameValue activityType = visitStatusList.get(i);
				String valueForHideenSheet = activityType.getCode();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	

	/**
	 * The workbook and both sheets are recreated on every call, and the list names are defined
	 * before any validation refers to them.
	 */
	public synchronized String generate(WSEnquiryUpdateModel enquiryUpdateModel, Boolean isSchool) {
		// Sheet creation order matters: hiddenDataSheet becomes sheet index 1, which is the index
		// hidden at the end.
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// Add All Data to Hidden Sheets
		addAllCountryCodeToHiddenSheet();
		// Each helper takes the row at hiddenSheetRowCount and then advances it, so with a counter
		// of 0 and a non-empty yes/no list the rows run country 0, visit time 1, expected out 2,
		// stage 3, person 4, yes/no 5, reason 6, status 7.
		addALLVisitTimeToHiddenSheet();
		addALLExpectedOutTimeToHiddenSheet();
		addALLEnquiryStageToHiddenSheet();
		addAllPersonToMeetUserToHiddenSheet(enquiryUpdateModel.getAcademyLocationIds());
		addAllYesNoDropdownToHiddenSheet();
		addALLReasonForVisitToHiddenSheet();
		addALLReasonVisitStatusToHiddenSheet();
		
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// One map is keyed by label and gives each header's LoaderHeader flags; the other is keyed
		// by code and gives the label text shown in the header.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		ENQ_ID_HEADER = loaderCodeLabelMap.get("ENQ_ID_HEADER");
		BOOKING_ID_HEADER = loaderCodeLabelMap.get("BOOKING_ID_HEADER");
		COUNTRY_CODE_HEADER = loaderCodeLabelMap.get("COUNTRY_CODE_HEADER");
		MOBILE_NO_HEADER = loaderCodeLabelMap.get("MOBILE_NO_HEADER");
		EMAIL_HEADER = loaderCodeLabelMap.get("EMAIL_HEADER");
		REASON_VISIT_HEADER = loaderCodeLabelMap.get("REASON_VISIT_HEADER");
		APPOINTMENT_DATE_HEADER = loaderCodeLabelMap.get("APPOINTMENT_DATE_HEADER");
		PERSON_TO_MEET_HEADER = loaderCodeLabelMap.get("PERSON_TO_MEET_HEADER");
		VISIT_TIME_HEADER = loaderCodeLabelMap.get("VISIT_TIME_HEADER");
		EXPECTED_TIME_OUT_HEADER = loaderCodeLabelMap.get("EXPECTED_TIME_OUT_HEADER");
		VISIT_STATUS_HEADER = loaderCodeLabelMap.get("VISIT_STATUS_HEADER");
		REMARK_HEADER = loaderCodeLabelMap.get("REMARK_HEADER");
		ENQUIRY_STAGE_HEADER = loaderCodeLabelMap.get("ENQUIRY_STAGE_HEADER");
		DO_YOU_WANT_NOTIFY_HEADER = loaderCodeLabelMap.get("DO_YOU_WANT_NOTIFY_HEADER");
	    ADDITIONAL_VISIT_REASON_HEADER = loaderCodeLabelMap.get("ADDITIONAL_VISIT_REASON_HEADER");
		
		// Column order of the entry sheet: the header at position n goes in column n, so
		// ADDITIONAL_VISIT_REASON_HEADER is column G (index 6).
		String[] headerArray = { ENQ_ID_HEADER, BOOKING_ID_HEADER, COUNTRY_CODE_HEADER, MOBILE_NO_HEADER,
				EMAIL_HEADER, REASON_VISIT_HEADER, ADDITIONAL_VISIT_REASON_HEADER,
				APPOINTMENT_DATE_HEADER, PERSON_TO_MEET_HEADER, VISIT_TIME_HEADER,
				EXPECTED_TIME_OUT_HEADER, VISIT_STATUS_HEADER, REMARK_HEADER, ENQUIRY_STAGE_HEADER,
				DO_YOU_WANT_NOTIFY_HEADER };

		// Style use for header of sheet-1
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

		headerRow.setHeightInPoints(31f);
		//set default width in whole Entry sheet
		xssfEntrySheet.setDefaultColumnWidth(13);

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

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		
		// i is the next column index; firstRow 1 leaves the header row out of validation and
		// lastRow 65536 caps the validated rows.
		int i = 0;
		int firstRow = 1;
		int lastRow = 65536;
		for (String headers : headerArray) {
			// Each label is expected to have an entry in the label map, since getIsMandatory is
			// called on it without a null check.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			// i is post-incremented here, so i - 1 below refers to this header's column.
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);

			// A new style object is made for each header; mandatory headers get a coral fill with
			// white bold Arial.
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
			
			}else if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("ADDITIONAL_VISIT_REASON_HEADER"))) {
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
			}else {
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
				// Only headers in this last branch can be hidden, so a mandatory column or the
				// additional-reason column stays visible even if flagged invisible.
				if (loaderHeader != null && !loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(i - 1, true);
				}
			}

			// Headers are matched by label, and the first matching branch wins, so each column
			// gets at most one dropdown.
			if (VISIT_TIME_HEADER.equals(headers)) {
				// Apply validation using the defined name
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_VISIT_TIME);
				// Covers rows 1 to 65536 of this header's single column, e.g. the visit-time
				// column at index 9 gets a range whose first and last column are both 9.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (EXPECTED_TIME_OUT_HEADER.equals(headers)) {
				// Apply validation using the defined name
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_EXPECTED_TIME_OUT);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (ENQUIRY_STAGE_HEADER.equals(headers)) {
				// Apply validation using the defined name
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_ENQUIRY_STAGE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (COUNTRY_CODE_HEADER.equals(headers)) {
				// Apply validation using the defined name
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_COUNTRY_CODE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (PERSON_TO_MEET_HEADER.equals(headers)) {
				// Apply validation using the defined name
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_PERSON_TO_MEET);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (DO_YOU_WANT_NOTIFY_HEADER.equals(headers)) {
				// Apply validation using the defined name
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_YES_NO_DROPDOWN);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (REASON_VISIT_HEADER.equals(headers)) {
				// Apply validation using the defined name
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_REASON_VISIT);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (VISIT_STATUS_HEADER.equals(headers)) {
				// Apply validation using the defined name
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_VISIT_STATUS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}

		// Body style for prefilled rows: light turquoise LEAST_DOTS fill and 8-point black font,
		// applied only to the first five identity and contact columns.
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

		// j is the next entry-sheet row; it starts at 1, just below the header.
		int j = 1;
		Date date = new Date();
		// Today's date in yyyy-MM-dd, used when an appointment has no date.
		String currentDate = dateFormat.format(date);
		
		List< AppointmentDetailsModel> appointmentDetailsList = sgAppointmentService.findAppointmentDetails(enquiryUpdateModel);
		if(CollectionUtils.isNotEmpty(appointmentDetailsList)) {
			Integer count = 0;
			for ( AppointmentDetailsModel appointmentDetails : appointmentDetailsList) {
					count++;
					// One entry-sheet row per appointment, in the order the service returns them.
					XSSFRow studentROW = xssfEntrySheet.createRow(j++);
					int k = 0;
					// Every header gets a cell, even when no value is written, and each column is
					// filled by comparing its label case-insensitively against the header fields.
					for (String columns : headerArray) {
							XSSFCell cell = studentROW.createCell(k++);
							if(columns.equalsIgnoreCase(ENQ_ID_HEADER)) {
								cell.setCellValue(appointmentDetails.getEnqCode()+" / "+appointmentDetails.getEnqPrintName());
								cell.setCellStyle(xssfCell);
							}
							if(columns.equalsIgnoreCase(BOOKING_ID_HEADER)) {
								cell.setCellValue(appointmentDetails.getBookingId());
								cell.setCellStyle(xssfCell);
							}
							if(columns.equalsIgnoreCase(COUNTRY_CODE_HEADER)) {
								if(appointmentDetails.getCountryCode()!=null) {
									cell.setCellValue(appointmentDetails.getCountryCode());
								}
								cell.setCellStyle(xssfCell);
							}
							if(columns.equalsIgnoreCase(MOBILE_NO_HEADER)) {
								cell.setCellValue(appointmentDetails.getMobileNo());	
								cell.setCellStyle(xssfCell);
							}
							if(columns.equalsIgnoreCase(EMAIL_HEADER)) {
								cell.setCellValue(appointmentDetails.getEmail());
								cell.setCellStyle(xssfCell);
							}
							if(columns.equalsIgnoreCase(REASON_VISIT_HEADER)) { 
								cell.setCellValue(appointmentDetails.getReasonForVisit());
							}
							// A null appointment date is filled with today's date, so this column
							// is never blank in prefilled rows.
							if(columns.equalsIgnoreCase(APPOINTMENT_DATE_HEADER)) { 
								if(appointmentDetails.getAppointmentDate()!=null) {
								cell.setCellValue(dateFormat.format(appointmentDetails.getAppointmentDate()));
								}
								else {
									cell.setCellValue(currentDate);
								}
							}
							// The person cell is written only when both code and print name are
							// present, in the same "code / name" format as the dropdown.
							if(columns.equalsIgnoreCase(PERSON_TO_MEET_HEADER) && (appointmentDetails.getPersonCode()!=null && appointmentDetails.getPersonPrintName()!=null)) { 
								cell.setCellValue(appointmentDetails.getPersonCode()+" / "+appointmentDetails.getPersonPrintName());
							}
							// Times are written as HH:mm text; only values on a quarter hour match
							// an entry in the time dropdown.
							if(columns.equalsIgnoreCase(VISIT_TIME_HEADER)) {      
								if(appointmentDetails.getVisitTime()!=null) {
									cell.setCellValue(timeFormat.format(appointmentDetails.getVisitTime()));
								}
							}
							if(columns.equalsIgnoreCase(EXPECTED_TIME_OUT_HEADER)) {      
								if(appointmentDetails.getExpectedOutTime()!=null) {
									cell.setCellValue(timeFormat.format(appointmentDetails.getExpectedOutTime()));
								}
							}
							if(columns.equalsIgnoreCase(VISIT_STATUS_HEADER)) {
								cell.setCellValue(appointmentDetails.getVisitStatus());
							}
							if(columns.equalsIgnoreCase(ENQUIRY_STAGE_HEADER)) {
								cell.setCellValue(appointmentDetails.getEnqIntermediateType());
							}
							if(columns.equalsIgnoreCase(REMARK_HEADER)) {
								if(StringUtils.isNotEmpty(appointmentDetails.getRemark())) {
									cell.setCellValue(appointmentDetails.getRemark());
								}
							}
							if(columns.equalsIgnoreCase(ADDITIONAL_VISIT_REASON_HEADER)) {
								cell.setCellValue(appointmentDetails.getAdditionalReasonToVisit());
							}
							if(columns.equalsIgnoreCase(DO_YOU_WANT_NOTIFY_HEADER)) {
								// A null notify flag is written as "No", the same as false.
								if(appointmentDetails.getNotifyAppointee()!=null && appointmentDetails.getNotifyAppointee().equals(Boolean.TRUE)) {
									cell.setCellValue("Yes");
								}else {
									cell.setCellValue("No");
								}
							}
					}
			}
		}
		// Index 1 is hiddenDataSheet; VERY_HIDDEN keeps it out of Excel's unhide menu while the
		// defined names that point at it still work for the dropdowns.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// return the generated Excel file
		return generateExcelFile("AppointmentDetailsTemplate", xssfWorkBook);
	}
}

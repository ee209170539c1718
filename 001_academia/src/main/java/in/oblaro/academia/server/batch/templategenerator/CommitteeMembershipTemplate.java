/*
 * Builds an Excel upload template for committee memberships with two sheets. The visible entry
 * sheet takes its header labels and its mandatory and visible flags from the loader header
 * service. A very hidden data sheet holds the allowed choices: committees from the current user's
 * academy locations, membership types, fee plans and their rules, active staff, and yes/no codes.
 * The add* helpers each write rows of choices to the hidden sheet and bind a workbook name to each
 * row, advancing a shared row counter. The header loop in generate then attaches list validations
 * that refer to those names, or date formats, to every data row of each column. The fee rule list
 * is looked up by name from the fee plan chosen in the column to its left.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.MembershipType;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.rs.UserAcademyLocationResource;
import in.oblaro.academia.server.service.CommitteeService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.MembershipTypeService;
import in.oblaro.academia.server.service.StaffService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.DataFormat;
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
 * A Spring component whose workbook, sheets and row counter live in instance fields, so every
 * generation on it shares that state.
 */
@Component
public class CommitteeMembershipTemplate extends CommonLoaderTemplate {

	@Autowired
	private MembershipTypeService membershiptypeservice;

	@Autowired
	private CommitteeService committeeService;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private StaffService staffService;
	
	/**
	 * Used only by addFeePlanRules to fetch the rule lists of the listed fee plans in one call.
	 */
	@Autowired
	private FeePlanRuleService feePlanRuleService;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Used only by addCommittee to resolve the academy locations linked to the current user.
	 */
	@Autowired
	private UserAcademyLocationResource userAcademyLocationResource;

	/**
	 * Absolute-reference prefix for column A of the hidden sheet. Callers append the one-based row
	 * number, and for a range they also append ":$<last column>$<row>". The sheet name here must
	 * match the one created in generate.
	 */
	private final static String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	/**
	 * Loader code passed to both loaderHeaderService lookups to select this template's header
	 * definitions.
	 */
	private final static String IMPORT_UTILITY_MASTER_CODE = "CommitteeMembership";

	/**
	 * Next free row on the hidden sheet. It is shared by every add* helper and reset at the start
	 * of generate.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Set afresh by every generate call and read by all add* helpers, so the helpers only work
	 * after generate has assigned them.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Display format applied by default to the four date columns.
	 */
	private static final String DATE_FORMATED = "dd/MM/yyyy";

	/**
	 * Header codes serve as keys of the code-to-label map and as the values of getHeaderCode that
	 * choose each column's handling in generate.
	 */
	private static final String COMMITTEE_CODE_NAME_HEADER = "COMMITTEE_CODE_NAME_HEADER";
	private static final String MEMBERSHIP_TYPE_HEADER = "MEMBERSHIP_TYPE_HEADER";
	private static final String VALIDATE_FROM_HEADER = "VALIDATE_FROM_HEADER";
	private static final String VALIDATE_TILL_HEADER = "VALIDATE_TILL_HEADER";
	private static final String ONLINE_APPLICATION_REQUIRED_HEADER = "ONLINE_APPLICATION_REQUIRED_HEADER";
	private static final String APPLICATION_START_DATE_HEADER = "APPLICATION_START_DATE_HEADER";
	private static final String APPLICATION_END_DATE_HEADER = "APPLICATION_END_DATE_HEADER";
	private static final String FEE_APPLICABLE_HEADER = "FEE_APPLICABLE_HEADER";
	private static final String FEE_PLAN_HEADER = "FEE_PLAN_HEADER";
	private static final String FEE_RULE_HEADER= "FEE_RULE_HEADER";
	private static final String AUTO_APPROVE_HEADER = "AUTO_APPROVE_HEADER";
	private static final String APPROVER_HEADER = "APPROVER_HEADER";
	private static final String ADDITIONAL_MEMBERSHIP_HEADER = "ADDITIONAL_MEMBERSHIP_HEADER";


	/**
	 * Workbook-level names that the add* helpers bind to hidden rows. The entry sheet's list
	 * validations refer to them by these exact strings.
	 */
	private static final String ADDITIONAL_MEMBERSHIP = "additionalMembership";
	private static final String MEMBERSHIP_TYPE = "membershipType";
	private static final String COMMITTEE_CODE_NAME = "committeeCodeName";
	private static final String ONLINE_APPLICATION_REQUIRED = "onlineApplicationRequired";
	private static final String FEE_APPLICABLE = "feeApplicable";
	private static final String FEE_PLAN = "feePlan";
	private static final String AUTO_APPROVE= "autoApprove";
	private static final String APPROVER = "approver";

	/**
	 * Synchronized because concurrent calls on the shared fields would otherwise write into one
	 * another's workbook and row counter. Returns whatever generateExcelFile produces for the
	 * finished workbook.
	 */
	public synchronized String generate(Boolean isSchool) {
		// The reset makes this call's names start at hidden row 1 rather than after the rows of
		// the previous call.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Created second, so this is sheet index 1, the index made very hidden at the end.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		// The first map is keyed by display label and gives each header's mandatory, visible and
		// code fields. The second maps header codes to labels and supplies the header texts below.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// Fetched once and handed to addFeePlans, which also derives the fee rule rows from the
		// same list.
		List<FeePlan> feePlans = feePlanService.findAllServiceTypeFeePlans();

		// The helpers run in a fixed order, each taking the next hidden row. Validations find the
		// rows by name, so the order changes row positions but not what the dropdowns show.
		addCommittee();

		addMembershipType();

		addIsOnlineApplicationReq();

		addIsFeeApplicable();

		addFeePlans(feePlans);

		addIsAutoApprove();

		addApprovers();
		
		addIsAdditionalMembershipToHiddenSheet();

		// Fixes the entry sheet's column order. FEE_RULE_HEADER must stay directly after
		// FEE_PLAN_HEADER because its validation reads the cell one column to the left.
		String[] headerSheet = { 
				loaderCodeLabelMap.get(COMMITTEE_CODE_NAME_HEADER),
				loaderCodeLabelMap.get(MEMBERSHIP_TYPE_HEADER),
				loaderCodeLabelMap.get(VALIDATE_FROM_HEADER),
				loaderCodeLabelMap.get(VALIDATE_TILL_HEADER),
				loaderCodeLabelMap.get(ONLINE_APPLICATION_REQUIRED_HEADER),
				loaderCodeLabelMap.get(APPLICATION_START_DATE_HEADER),
				loaderCodeLabelMap.get(APPLICATION_END_DATE_HEADER),
				loaderCodeLabelMap.get(FEE_APPLICABLE_HEADER),
				loaderCodeLabelMap.get(FEE_PLAN_HEADER),
				loaderCodeLabelMap.get(FEE_RULE_HEADER),
				loaderCodeLabelMap.get(AUTO_APPROVE_HEADER),
				loaderCodeLabelMap.get(APPROVER_HEADER),
				loaderCodeLabelMap.get(ADDITIONAL_MEMBERSHIP_HEADER) };

		// Row 0 holds the headers, so validations start at row index 1.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		headerRow.setHeightInPoints(50);
		// The default width is in characters. The explicit widths below are in 1/256 of a
		// character, so 8192 is 32 characters, 5888 is 23 and 6400 is 25.
		xssfEntrySheet.setDefaultColumnWidth(20);

		// White bold font for mandatory headers, shown on the coral fill of the mandatory style.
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

		// Black bold font used by the style for non-mandatory headers.
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		// createCell(i++) leaves i one past the column just made, so every case below works on
		// column i - 1.
		int i = 0;
		int firstRow = 1;
		// Zero-based rows 1 to 65536 cover every row under the header down to Excel row 65537.
		int lastRow = 65536;

		// Style for mandatory headers: coral fine-dot fill, centred and wrapped text, a double top
		// border and the white font.
		XSSFCellStyle xssfCellStyleForMandatory = xssfWorkBook.createCellStyle();
		xssfCellStyleForMandatory.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		xssfCellStyleForMandatory.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyleForMandatory.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyleForMandatory.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyleForMandatory.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyleForMandatory.setBorderBottom(BorderStyle.THIN);
		xssfCellStyleForMandatory.setWrapText(true);
		xssfCellStyleForMandatory.setFont(headerFont);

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

		// Each header text is looked up in the label-keyed map. A label that is absent gets the
		// non-mandatory style and no special handling.
		for (String header : headerSheet) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			// Only non-mandatory columns whose header is flagged not visible are hidden. A header
			// flagged both mandatory and invisible stays shown.
			if (loaderHeaderLabelMap != null && loaderHeaderLabelMap.get(header) != null
					&& loaderHeaderLabelMap.get(header).getIsMandatory()) {
				cell.setCellStyle(xssfCellStyleForMandatory);
			} else {
				cell.setCellStyle(xssfCellStyle);
				if (loaderHeader != null && !loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(i - 1, true);
				}
			}
			// Headers missing from the label map, or without a code, keep their styled header cell
			// but get no validation or date format.
			if (loaderHeader == null || loaderHeader.getHeaderCode() == null) {
				continue;
			}
			switch (loaderHeader.getHeaderCode()) {

			case COMMITTEE_CODE_NAME_HEADER: {
				// A formula list constraint given a bare workbook name makes the dropdown show the
				// cells of the hidden row bound to that name, here the row written by
				// addCommittee.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COMMITTEE_CODE_NAME);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
				break;
			}

			case MEMBERSHIP_TYPE_HEADER: {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(MEMBERSHIP_TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
				break;
			}

			case VALIDATE_FROM_HEADER: {
				// Default column style, so a date typed into any row of this column is displayed
				// as dd/MM/yyyy. It formats the value but does not restrict what can be entered.
				DataFormat fmt = xssfWorkBook.createDataFormat();
				XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
				dateStyle.setDataFormat(fmt.getFormat(DATE_FORMATED));
				xssfEntrySheet.setDefaultColumnStyle(i - 1, dateStyle);
				break;
			}

			case VALIDATE_TILL_HEADER: {
				DataFormat fmt = xssfWorkBook.createDataFormat();
				XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
				dateStyle.setDataFormat(fmt.getFormat(DATE_FORMATED));
				xssfEntrySheet.setDefaultColumnStyle(i - 1, dateStyle);
				break;
			}

			case ONLINE_APPLICATION_REQUIRED_HEADER: {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ONLINE_APPLICATION_REQUIRED);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
				break;
			}

			case APPLICATION_START_DATE_HEADER: {
				DataFormat fmt = xssfWorkBook.createDataFormat();
				XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
				dateStyle.setDataFormat(fmt.getFormat(DATE_FORMATED));
				int columnIndex = i - 1;
				// 8192 / 256 gives 32 characters, wide enough for the longer header.
				xssfEntrySheet.setColumnWidth(columnIndex, 8192);
				xssfEntrySheet.setDefaultColumnStyle(columnIndex, dateStyle);
				break;
			}
			
			case APPLICATION_END_DATE_HEADER: {
				DataFormat fmt = xssfWorkBook.createDataFormat();
				XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
				dateStyle.setDataFormat(fmt.getFormat(DATE_FORMATED));
				int columnIndex = i - 1;
				xssfEntrySheet.setColumnWidth(columnIndex, 8192);
				xssfEntrySheet.setDefaultColumnStyle(columnIndex, dateStyle);
				break;
			}

			case FEE_APPLICABLE_HEADER: {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(FEE_APPLICABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
				break;
			}

			case FEE_PLAN_HEADER: {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(FEE_PLAN);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				int columnIndex = i - 1;
				// 5888 / 256 gives 23 characters.
				xssfEntrySheet.setColumnWidth(columnIndex, 5888);
				xssfEntrySheet.addValidationData(dv);
				break;
			}

			case FEE_RULE_HEADER: {
				// The pieces passed to createValidation join "Plan_", the text of the cell one
				// column left on the same row, and "_Plan". INDIRECT with 0 reads "RC[-1]" in R1C1
				// style. For a plan named Gold the pieces give Plan_Gold_Plan, the name
				// addFeePlanRules binds to Gold's rule row.
				final String str = createValidation("\"Plan_\",INDIRECT(\"RC[-1]\",0),\"_Plan\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				int columnIndex = i - 1;
				xssfEntrySheet.setColumnWidth(columnIndex, 5888);
				xssfEntrySheet.addValidationData(dv);
				break;
			}

			case AUTO_APPROVE_HEADER: {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(AUTO_APPROVE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
				break;
			}

			case APPROVER_HEADER: {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(APPROVER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
				int columnIndex = i - 1;
				// 6400 / 256 gives 25 characters, room for "code / print name" entries.
				xssfEntrySheet.setColumnWidth(columnIndex, 6400);
				break;
			}

			case ADDITIONAL_MEMBERSHIP_HEADER: {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ADDITIONAL_MEMBERSHIP);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
				break;
			}

			default:
				break;
			}
		}

		// Index 1 is hiddenDataSheet. VERY_HIDDEN keeps it out of Excel's unhide dialog, while the
		// names and validations still read from it.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		return generateExcelFile("CommitteeMembershipTemplate", xssfWorkBook);
	}

	/**
	 * Lists each membership type as "code / value" and binds the name membershipType to that row.
	 */
	private void addMembershipType() {
		List<MembershipType> membershipTypeList = membershiptypeservice.findAll();
		if (CollectionUtils.isNotEmpty(membershipTypeList)) {
			// Each add* helper writes one hidden row at hiddenSheetRowCount and advances it. When
			// the list is empty the name refers to that row's empty first cell.
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			XSSFCell lastCell = null;
			int i = 0;

			for (MembershipType membershipType : membershipTypeList) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(membershipType.getCode() + " / " + membershipType.getValue());
			}

			if (lastCell != null) {
				Name range = xssfWorkBook.createName();
				range.setNameName(MEMBERSHIP_TYPE);
				// With hiddenSheetRowCount at 1 and three types, the last column index is 2
				// (column C), which gives hiddenDataSheet!$A$2:$C$2.
				range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
			}
			hiddenSheetRowCount++;
		} else {
			Name range = xssfWorkBook.createName();
			range.setNameName(MEMBERSHIP_TYPE);
			// With no types the name still exists but covers a single cell, for example
			// hiddenDataSheet!$A$2, so the validation formula stays valid.
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Lists committees as "code / value", limited to the academy locations linked to the current
	 * user. A user with no linked locations passes an empty id list to the committee lookup.
	 */
	private void addCommittee() {

		// Needs a user in the security context; the user's id selects which academy locations
		// apply.
		Long userId = academiaHelper.getUserFromTheSecurityContext().getId();
		List<WSNameValue> alList = userAcademyLocationResource.findAcadLocByUserId(userId, null, null);
		List<Long> academyLocationIdss = new ArrayList<Long>();
		alList.forEach(al -> academyLocationIdss.add(al.getId()));
		List<NameValueModel> committeeList = committeeService.findByAcademyLocationIds(academyLocationIdss, null, null,
				null);

		if (CollectionUtils.isNotEmpty(committeeList)) {
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			XSSFCell lastCell = null;
			int i = 0;

			for (NameValueModel committee : committeeList) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(committee.getCode() + " / " + committee.getValue());
			}
			if (lastCell != null) {
				Name range = xssfWorkBook.createName();
				range.setNameName(COMMITTEE_CODE_NAME);
				range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
			}
			// Always advances the counter, whether or not any committee was found.
			hiddenSheetRowCount++;
		} else {
			Name range = xssfWorkBook.createName();
			range.setNameName(COMMITTEE_CODE_NAME);
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes one hidden row per fee plan that has rules, each cell holding "sequence-itemValue".
	 * Each row is named Plan_<sanitized plan name>_Plan so that the fee rule column's INDIRECT
	 * lookup can find it. Plans without rules get neither a row nor a name.
	 */
	private void addFeePlanRules(List<FeePlan> feePlans) {
		Map<String, String> replacestrMap = new HashMap<>();
		if (feePlans != null && !feePlans.isEmpty()) {
			// All rule lists are fetched in one call, keyed by plan id.
			List<Long> feePlanIds = feePlans.stream().map(a -> a.getId()).collect(Collectors.toList());
			Map<Long, List<WSNameValue>> feePlanRules = feePlanRuleService.findNameValueByfeePlanIds(feePlanIds);
			for (FeePlan feePlan : feePlans) {
				List<WSNameValue> values = new ArrayList<>();
				// A plan absent from the result map keeps the empty list and is skipped below.
				if (feePlanRules.containsKey(feePlan.getId())) {
					values = feePlanRules.get(feePlan.getId());
				}
				if (!values.isEmpty()) {
					String feePlanName = feePlan.getFeePlanName();
					String replaceStr = "Plan_" + feePlanName + "_Plan";
					// Replace special characters
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, "_");
					}

					// Replace whitespace, slashes, brackets and punctuation with underscores
					replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");

					XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
					XSSFCell lastCell = null;
					int i = 0;

					for (WSNameValue model : values) {
						lastCell = xhiddenSheetRow.createCell(i++);
						// lastCell is set here because values is non-empty, so the range built
						// below always has a last column.
						lastCell.setCellValue(model.getSequence() + "-" + model.getItemValue());
					}

					// A Name is created only the first time a name string appears in
					// replacestrMap.
					if (!replacestrMap.containsKey(replaceStr)) {
						Name feePlanRow = xssfWorkBook.createName();
						feePlanRow.setNameName(replaceStr);
						replacestrMap.put(replaceStr, replaceStr);
						feePlanRow
								.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
										+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
										+ (hiddenSheetRowCount + 1));
					}
					// The counter advances even when the name was already taken. For example,
					// "A-B" after "A B" both sanitize to Plan_A_B_Plan: the second plan still gets
					// its row, but the name keeps pointing at the first plan's row.
					hiddenSheetRowCount++;
				}
			}
		}
	}

	/**
	 * Writes the yes/no code values into one hidden row under the name onlineApplicationRequired.
	 * The row and the name are created before the emptiness check; the formula is set and the
	 * counter advanced only when the enum list has entries.
	 */
	private void addIsOnlineApplicationReq() {
		List<YesNoEnum> yesNoEnumList = YesNoEnum.getyesNoEnums();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(ONLINE_APPLICATION_REQUIRED);

		if (CollectionUtils.isNotEmpty(yesNoEnumList)) {
			XSSFCell lastCell = null;
			int i = 0;

			for (YesNoEnum yesNoEnum : yesNoEnumList) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(yesNoEnum.getCodeValue());

			}
			// lastCell is non-null because the list had at least one entry.
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Same layout as addIsOnlineApplicationReq under the name feeApplicable. The two names hold
	 * the same values in separate rows.
	 */
	private void addIsFeeApplicable() {
		List<YesNoEnum> yesNoEnumList = YesNoEnum.getyesNoEnums();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(FEE_APPLICABLE);

		if (CollectionUtils.isNotEmpty(yesNoEnumList)) {
			XSSFCell lastCell = null;
			int i = 0;

			for (YesNoEnum yesNoEnum : yesNoEnumList) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(yesNoEnum.getCodeValue());

			}
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Lists each distinct fee plan name once, in first-seen order, under the name feePlan. The
	 * first FeePlan of each name is kept and passed to addFeePlanRules. For example, plans Gold,
	 * Silver, Gold give two cells, Gold and Silver, and rule rows only for the first Gold.
	 */
	private void addFeePlans(List<FeePlan> feePlans) {
		if (CollectionUtils.isNotEmpty(feePlans)) {
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			XSSFCell lastCell = null;
			int i = 0;

			Map<String, String> feePlanMap = new HashMap<>();
			List<FeePlan> duplicateRemoved = new ArrayList<>();

			for (FeePlan feePlan : feePlans) {
				if (!feePlanMap.containsKey(feePlan.getFeePlanName())) {
					lastCell = xhiddenSheetRow.createCell(i++);
					lastCell.setCellValue(feePlan.getFeePlanName());
					feePlanMap.put(feePlan.getFeePlanName(), feePlan.getFeePlanName());
					duplicateRemoved.add(feePlan);
				}
			}

			if (lastCell != null) {
				Name range = xssfWorkBook.createName();
				range.setNameName(FEE_PLAN);
				range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
			}
			hiddenSheetRowCount++;
			// Called after the counter advances, so the rule rows follow directly after the fee
			// plan row.
			addFeePlanRules(duplicateRemoved);
		} else {
			// With no fee plans there are no rule rows, and feePlan covers one empty cell.
			Name range = xssfWorkBook.createName();
			range.setNameName(FEE_PLAN);
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Same yes/no layout as addIsOnlineApplicationReq, under the name autoApprove.
	 */
	private void addIsAutoApprove() {
		List<YesNoEnum> yesNoEnumList = YesNoEnum.getyesNoEnums();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(AUTO_APPROVE);

		if (CollectionUtils.isNotEmpty(yesNoEnumList)) {
			XSSFCell lastCell = null;
			int i = 0;

			for (YesNoEnum yesNoEnum : yesNoEnumList) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(yesNoEnum.getCodeValue());

			}
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Lists active staff as "code / printName" under the name approver. Unlike the yes/no helpers,
	 * it always advances the counter, and with no active staff the name points at a single empty
	 * cell.
	 */
	private void addApprovers() {

		List<Staff> staffs = staffService.findAllActive(null, null);

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(APPROVER);

		if (CollectionUtils.isNotEmpty(staffs)) {

			XSSFCell lastCell = null;
			int i = 0;

			for (Staff staff : staffs) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(staff.getCode() + " / " + staff.getPrintName());

			}
			if (lastCell != null) {
				range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
			}
			hiddenSheetRowCount++;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * The last helper in generate's order. It writes the yes/no codes under the name
	 * additionalMembership, following the same rule as the other yes/no helpers.
	 */
	private void addIsAdditionalMembershipToHiddenSheet() {
		List<YesNoEnum> yesNoEnumList = YesNoEnum.getyesNoEnums();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(ADDITIONAL_MEMBERSHIP);

		if (CollectionUtils.isNotEmpty(yesNoEnumList)) {

			XSSFCell lastCell = null;
			int i = 0;

			for (YesNoEnum yesNoEnum : yesNoEnumList) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(yesNoEnum.getCodeValue());

			}
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
}

/*
 * Builds a discount loader spreadsheet with two sheets: a visible EntrySheet listing existing
 * student discounts for the chosen discount type and filters, and a very hidden hiddenDataSheet
 * whose rows back drop-down lists. generate creates the workbook and fills hidden rows in order:
 * users first, then percentages when the discount is percentage-based, then one parent row per
 * student, each tied to a workbook name. Entry-sheet columns get list validations that point at
 * those names. Each cell's content is chosen by comparing its column's label. The helpers write
 * through the shared workbook fields and hiddenSheetRowCount, so they must run only inside
 * generate.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.StudentDiscountParameters;
import in.oblaro.academia.common.wsentity.WSParentDetailModel;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.DiscountMaster;
import in.oblaro.academia.server.entity.DiscountTypePercentage;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.model.ManageDiscountLoaderModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.DiscountMasterService;
import in.oblaro.academia.server.service.DiscountTypePercentageService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * As a Spring component this is normally one shared instance, which is why the per-call workbook
 * state below is guarded by the synchronized generate.
 */
@Component
public class DiscountTemplate extends CommonLoaderTemplate{

	@Autowired
	private StudentDiscountMasterService studentDiscountMasterService;
	@Autowired
	private DiscountMasterService discountMasterService;
	@Autowired
	private DiscountTypePercentageService discountTypePerService;
	@Autowired
	private UserService userService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private CurrencyService currencyService;
	@Autowired
	private StudentService studentService;
	/**
	 * Loader code passed to the header service to fetch this template's column labels and their
	 * mandatory and visible flags.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "discounts";
	/**
	 * Next free row on the hidden sheet. It is per-call state kept in a field, so generate is
	 * synchronized and resets it to 0 at the start.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Assigned afresh by each generate call and read by the add* helpers; they stay null until
	 * generate has run.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	/**
	 * Excel number format applied as the default style of the three date columns.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	/**
	 * Workbook name of the hidden users row; the Applied By list validation refers to it by this
	 * text.
	 */
	private static final String SRN_USERS = "users";
	/**
	 * Workbook name of the hidden percentages row, used by the percentage column's list
	 * validation.
	 */
	private static final String SRN_DISCOUNT_PERCENTAGE = "discount_percentage";
	/**
	 * Prefix shared by the student ID/name cell and each per-student parent-relation name.
	 */
	private static final String NUMBER_FP = "FP_";
	/**
	 * Suffix appended to each per-student name and again inside the relation column's validation
	 * formula.
	 */
	private static final String PARENT_RELATION = "_parent_relation";

	/**
	 * Writes every user found for the given locations as "code / print name" across one hidden
	 * row, starting at column A, and names that row SRN_USERS. For a first call with four users,
	 * the name refers to hiddenDataSheet!$A$1:$D$1. The 0-based row counter plus 1 gives the Excel
	 * row, and the last cell's index 3 converts to column D.
	 */
	private void addALLUsersToHiddenSheet(List<Long> academyLocationId) {
		List<UserSmartSearchModel> list = userService.findUsersSmartSearch(null, academyLocationId);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		
		Name nameddesigantionRow = xssfWorkBook.createName();
		nameddesigantionRow.setNameName(SRN_USERS);
		XSSFCell lastCell = null;
        if(list != null && !list.isEmpty()) {
            for(int i = 0 ; i < list.size(); i++) {
            	UserSmartSearchModel user = list.get(i);
            	String valueForhideenSheet = user.getCode() + " / " + user.getNameToBePrinted();
            	lastCell = xhiddenSheetRow.createCell(i);
            	lastCell.setCellValue(valueForhideenSheet);
            }
           
            // lastCell is non-null here because the list had at least one entry.
            nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
                    + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
 			// Advancing the counter makes the next helper write the following row instead of
 			// overwriting this list.
 			hiddenSheetRowCount++;
        } else {
            // With no users, the name refers to the empty first cell of its own row.
            nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }
			
	}
	
	/**
	 * Uses the same row-and-name pattern for the percentage values configured for this discount,
	 * stored as text through Double.toString, so 10 becomes "10.0". generate calls it only for
	 * percentage-based masters, so the name exists only then.
	 */
	private void addALLDiscountPercentageToHiddenSheet(DiscountMaster discountMaster) {
		List<DiscountTypePercentage> discountTypePercentageList = discountTypePerService.findByDiscountId(discountMaster.getDiscount().getId());
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		
		Name nameddesigantionRow = xssfWorkBook.createName();
		nameddesigantionRow.setNameName(SRN_DISCOUNT_PERCENTAGE);
		XSSFCell lastCell = null;
        if(discountTypePercentageList != null && !discountTypePercentageList.isEmpty()) {
            for(int i = 0 ; i < discountTypePercentageList.size(); i++) {
            	DiscountTypePercentage discountTypePercentage = discountTypePercentageList.get(i);
            	String valueForhideenSheet = Double.toString(discountTypePercentage.getPercentValue());
            	lastCell = xhiddenSheetRow.createCell(i);
            	lastCell.setCellValue(valueForhideenSheet);
            }
           
            nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
                    + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
 			hiddenSheetRowCount++;
        } else {
            // With no percentages configured, the name covers just the empty first cell of its
            // row, as with users.
            nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }	
	}

	/**
	 * Adds one hidden row listing one student's parents and names it FP_<code> _ <print
	 * name>_parent_relation, with every SPECIAL_CHARACTERS entry turned into "_". The entry
	 * sheet's relation column reaches this list through the student's own cell.
	 */
	private void addParentRelationEmployeeId(List<WSParentDetailModel> wSParentDetailModel, String studentPrintName, String studentCode) {	
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name nameddesigantionRow = xssfWorkBook.createName();
		String replaceStr =		NUMBER_FP+studentCode+ " _ "+studentPrintName+""+PARENT_RELATION;
		// Workbook names accept only a limited character set, so each listed character is swapped
		// for an underscore before the name is set.
		for(String specialCharacter : SPECIAL_CHARACTERS) {
			replaceStr = replaceStr.replace(specialCharacter, "_");
		}
		// setNameName throws when the text is not a valid workbook name or is already taken. The
		// error is only printed, and the row and formula below are still written.
		try {
			nameddesigantionRow.setNameName(replaceStr);

		} catch (Exception e) {
			e.printStackTrace();
		}
		XSSFCell lastCell = null;
		if(wSParentDetailModel != null && !wSParentDetailModel.isEmpty()) {
			for(int i = 0 ; i < wSParentDetailModel.size(); i++) {
				WSParentDetailModel wSParentDetailModels = wSParentDetailModel.get(i);
				// A missing print name, relation or employee ID becomes an empty string, so each
				// entry keeps four slash-separated parts; person 42 with no employee ID gives
				// "42/<name>/<relation>/".
				String parent = "";
				String relation = "";
				String empId = "";
				if(wSParentDetailModels.getPrintName() != null) {
					parent = wSParentDetailModels.getPrintName();
				}
				if(wSParentDetailModels.getParentRelationship() != null) {
					relation = wSParentDetailModels.getParentRelationship();
				}
				if(wSParentDetailModels.getEmployeeId() != null) {
					empId = wSParentDetailModels.getEmployeeId();
				}
				String valueForhideenSheet = wSParentDetailModels.getPersonId()+"/"+parent+"/"+relation+"/"+empId;
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForhideenSheet);
			}
			 nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
	                    + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
	 			hiddenSheetRowCount++;
		} else {
			nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	/**
	 * Builds the whole template and returns what generateExcelFile produces for it. discountTypeId
	 * selects both the student discounts listed and the discount master, which drives the
	 * currency, the discount type cells and whether the value column gets a percentage drop-down.
	 * isSchool picks the header terminology, and the remaining lists filter the downloaded rows.
	 */
	public synchronized String generate(boolean isSchool, Long discountTypeId ,List<Long> academyLocationId, Long intakeYearId,
			List<Long> programIdList ,List<Long> batchIdList ,List<Long> seatTypeIdList) {
		hiddenSheetRowCount = 0;
		
		// A new workbook is created on each call; the helpers read these fields, so they must be
		// assigned before any helper runs.
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		
		// Users go first, so their list always occupies hidden row index 0.
		addALLUsersToHiddenSheet(academyLocationId);
		List<ManageDiscountLoaderModel> list =studentDiscountMasterService.downloadManageDiscountLoaderData(discountTypeId,academyLocationId,intakeYearId,programIdList,
				batchIdList,seatTypeIdList);
		// May be null; later uses check it, and a null master means no percentage list, no
		// currency and blank discount type cells.
		DiscountMaster discountMaster = discountMasterService.findById(discountTypeId);
		
		boolean isPercentageDropDownApplicable = false;
		if(discountMaster != null && discountMaster.getWhetherPercentage()){
			isPercentageDropDownApplicable = true;
		}
		if(isPercentageDropDownApplicable) {
		addALLDiscountPercentageToHiddenSheet(discountMaster);
	    }
		// The label map is keyed by the displayed label and gives each column's mandatory and
		// visible flags; the code map turns fixed codes into those labels.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		String ID_HEADER = loaderCodeLabelMap.get("DISCOUNT_ID");
		String DISCOUNT_TYPE_ID_HEADER = loaderCodeLabelMap.get("DISCOUNT_TYPE_ID");
		String STUDENT_ID_HEADER = loaderCodeLabelMap.get("STUDENT_ID");

		String DISCOUNT_CURRENCY = loaderCodeLabelMap.get("DISCOUNT_CURRENCY");

		String DISCOUNT_TYPE_HEADER = loaderCodeLabelMap.get("DISCOUNT_TYPE");
		String PROGRAM_HEADER = loaderCodeLabelMap.get("PROGRAM");
		String BATCH_HEADER = loaderCodeLabelMap.get("BATCH");
		String SEAT_TYPE_HEADER = loaderCodeLabelMap.get("SEAT_TYPE");
		String STUDENT_ID_NAME_HEADER = loaderCodeLabelMap.get("STUDENT_ID_NAME");
		String DISCOUNT_PERCENTAGE_VALUE_HEADER = loaderCodeLabelMap.get("DISCOUNT_PERCENTAGE_VALUE");
		String APPLICABLE_FROM_HEADER = loaderCodeLabelMap.get("APPLICABLE_FROM");
		String VALID_TILL_HEADER = loaderCodeLabelMap.get("VALID_TILL");
		String APPLIED_DATE_HEADER = loaderCodeLabelMap.get("APPLIED_DATE");
		String APPLIED_BY_HEADER = loaderCodeLabelMap.get("APPLIED_BY");
		String nameRelationEmployee = loaderCodeLabelMap.get("NAME_RELATION_EMPLOYEEID");
		
		XSSFRow headerRow = xssfEntrySheet.createRow(0);

		// This order fixes every column index used later: 15 columns, with STUDENT_ID_NAME at
		// index 7 and NAME_RELATION_EMPLOYEEID at index 14, seven apart, which the relation
		// formula's RC[-7] relies on.
		String[] headerArray = { ID_HEADER, DISCOUNT_TYPE_ID_HEADER, STUDENT_ID_HEADER, DISCOUNT_TYPE_HEADER, PROGRAM_HEADER, 
				BATCH_HEADER, SEAT_TYPE_HEADER, STUDENT_ID_NAME_HEADER, DISCOUNT_CURRENCY,
				DISCOUNT_PERCENTAGE_VALUE_HEADER, APPLICABLE_FROM_HEADER, VALID_TILL_HEADER, APPLIED_DATE_HEADER,
				APPLIED_BY_HEADER, nameRelationEmployee };

		headerRow.setHeightInPoints(31);
		xssfEntrySheet.setDefaultColumnWidth(15);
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
		// i counts header columns, j is the next entry-sheet data row (row 0 holds headers), and k
		// counts columns in the validation and data loops; firstRow and lastRow bound the
		// validated data rows.
		int i = 0;

		int j = 1;
		int k = 0;
		int firstRow = 1;
		int lastRow = 0;

		for (String headers : headerArray) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);

			// Each header is compared with the labels it came from, so it matches itself, and
			// every header reaching this point gets the styled header cell.
			if (headers.equalsIgnoreCase(ID_HEADER) || headers.equalsIgnoreCase(DISCOUNT_TYPE_ID_HEADER) || 
				headers.equalsIgnoreCase(STUDENT_ID_HEADER) || headers.equalsIgnoreCase(DISCOUNT_TYPE_HEADER) || 
				headers.equalsIgnoreCase(PROGRAM_HEADER) || headers.equalsIgnoreCase(BATCH_HEADER) || 
				headers.equalsIgnoreCase(SEAT_TYPE_HEADER) || headers.equalsIgnoreCase(STUDENT_ID_NAME_HEADER) ||
				headers.equalsIgnoreCase(DISCOUNT_PERCENTAGE_VALUE_HEADER) || headers.equalsIgnoreCase(APPLICABLE_FROM_HEADER) || 
				headers.equalsIgnoreCase(VALID_TILL_HEADER) || headers.equalsIgnoreCase(APPLIED_DATE_HEADER) || 
				headers.equalsIgnoreCase(APPLIED_BY_HEADER) || headers.equalsIgnoreCase(DISCOUNT_CURRENCY)
				|| headers.equalsIgnoreCase(nameRelationEmployee)
				) {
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
					// Each label must be present in loaderHeaderLabelMap, because its flags are
					// read without a null check.
					if (Boolean.FALSE.equals(loaderHeaderLabelMap.get(headers).getIsMandatory())) {
						createNonMandatoryCell(cell, xssfWorkBook);
					}
					if (Boolean.FALSE.equals(loaderHeaderLabelMap.get(headers).getIsVisible())) {
						// i was already advanced by createCell(i++), so i - 1 is this header's
						// column.
						xssfEntrySheet.setColumnHidden(i - 1, true);
					}
			}
		}
		XSSFCell cell = null;

		// Row 1 gives the validation loop cells to attach to; the data loop below also starts
		// creating rows at index 1.
		XSSFRow xssfRow = xssfEntrySheet.createRow(1);
		k = 0;
		Integer noOfStudentsAlwise = list.size();
		// lastRow becomes the student count, so the validations cover 0-based rows 1 through n.
		// With 3 students that is rows 1 to 3, Excel rows 2 to 4, directly under the header.
		lastRow = noOfStudentsAlwise != null ? lastRow + noOfStudentsAlwise : lastRow;

		for (String headers : headerArray) {
			// With no students, no validations or date formats are added; only the headers and
			// hidden lists are written.
			if (list != null && !list.isEmpty()) {

				if (k < headerArray.length) {
					cell = xssfRow.createCell(k++);
				}
				
				// k was just advanced, so k - 1 is the current column in every branch below.
				if (headers.equalsIgnoreCase(APPLIED_BY_HEADER)) {
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(SRN_USERS);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				} else if (headers.equalsIgnoreCase(VALID_TILL_HEADER) ||
						   headers.equalsIgnoreCase(APPLIED_DATE_HEADER) ||
						   headers.equalsIgnoreCase(APPLICABLE_FROM_HEADER)) {
					// The date format is set as the column default rather than on each cell.
					DataFormat fmt =  xssfWorkBook.createDataFormat();
					XSSFCellStyle dateStyle =  xssfWorkBook.createCellStyle();
					dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
					xssfEntrySheet.setDefaultColumnStyle(k-1, dateStyle);
				}else if(isPercentageDropDownApplicable && headers.equalsIgnoreCase(DISCOUNT_PERCENTAGE_VALUE_HEADER)) {
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(SRN_DISCOUNT_PERCENTAGE);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
					}else if(headers.equalsIgnoreCase(nameRelationEmployee)) {
						// RC[-7] is an R1C1 reference to the cell seven columns left of the
						// relation column, the student ID/name cell. It is combined with the
						// PARENT_RELATION suffix that addParentRelationEmployeeId also appends, so
						// each row's drop-down resolves through its own student's cell.
						String str ="INDIRECT(\"RC[-7]\",0),\""+ PARENT_RELATION+"\"";
						DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(createValidation(str));
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
								k - 1);
						DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
								cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
				}
			}
		}
		// Looked up once and reused for every row's currency cell; stays null when the master has
		// no discount currency.
		Currency currency = null;
		if(discountMaster != null && discountMaster.getDiscountCurrency() != null) {
			currency = currencyService.findById(discountMaster.getDiscountCurrency().getId());
		}
		// One style object is shared by all data cells, so the workbook's style count does not
		// grow with the number of rows.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		List<Long> studentIds = new ArrayList<>();
		for(ManageDiscountLoaderModel manageDiscountLoaderModel : list) {
			studentIds.add(manageDiscountLoaderModel.getStudentId());
		}
		// Groups parent records by their getId(), which is matched against each row's student ID
		// below. A student with no records maps to null, which addParentRelationEmployeeId treats
		// like an empty list.
		Map<Long, List<WSParentDetailModel>> studentParentMap = new HashMap<>();
		StudentDiscountParameters sdp = new StudentDiscountParameters();
		sdp.setIds(studentIds);
		// One batched query fetches the parents of all listed students at once.
		List<WSParentDetailModel> wSParentDetailModels =studentDiscountMasterService.findStudentParents(sdp);
		for(WSParentDetailModel wSParentDetailModel : wSParentDetailModels) {
			if(studentParentMap.containsKey(wSParentDetailModel.getId())){
				List<WSParentDetailModel> wSParentDetailModelList = studentParentMap.get(wSParentDetailModel.getId());
				wSParentDetailModelList.add(wSParentDetailModel);
			}else {
				List<WSParentDetailModel> wSParentDetailModelList = new ArrayList<>();
				wSParentDetailModelList.add(wSParentDetailModel);
				studentParentMap.put(wSParentDetailModel.getId(), wSParentDetailModelList);
			}
		}
	if(list != null && !list.isEmpty()) {
		for (ManageDiscountLoaderModel model : list) {
			// Adds this student's parent row to the hidden sheet; hidden rows follow the order of
			// list.
			addParentRelationEmployeeId(studentParentMap.get(model.getStudentId()),model.getStudentPrintName(),model.getStudentCode());
			k = 0;
				// j starts at 1, so the first student lands directly under the headers, matching
				// firstRow of the validation ranges.
				XSSFRow employeeROW = xssfEntrySheet.createRow(j++);
				for (String column : headerArray) {
					XSSFCell cell2 = employeeROW.createCell(k++);
					xssfCell.setFont(cellFont);
					cell2.setCellStyle(xssfCell);

					// A null value leaves the cell blank but styled, so every column still exists
					// in each row.
					if (column.equalsIgnoreCase(ID_HEADER)) {
						if (model.getId() != null) {
							cell2.setCellValue(model.getId().longValue());
						}
					} else if (column.equalsIgnoreCase(DISCOUNT_TYPE_ID_HEADER)) {
						if (discountMaster != null && discountMaster.getId() != null) {
							cell2.setCellValue(discountMaster.getId().longValue());
						}
					} else if (column.equalsIgnoreCase(STUDENT_ID_HEADER)) {
						if (model.getStudentId() != null) {
							cell2.setCellValue(model.getStudentId().longValue());
						}
					} else if (column.equalsIgnoreCase(DISCOUNT_TYPE_HEADER)) {
						if (discountMaster != null && discountMaster.getDiscount() != null && discountMaster.getDiscount().getItemValue() != null) {
							cell2.setCellValue(discountMaster.getDiscount().getItemValue());
						}
					} else if (column.equalsIgnoreCase(PROGRAM_HEADER)) {
						if (model.getProgramName() != null) {
							cell2.setCellValue(model.getProgramName());
						}
					} else if (column.equalsIgnoreCase(BATCH_HEADER)) {
						if (model.getBatchName() != null) {
							cell2.setCellValue(model.getBatchName());
						}
					} else if (column.equalsIgnoreCase(SEAT_TYPE_HEADER)) {
						if (model.getSeatType() != null) {
							cell2.setCellValue(model.getSeatType());
						}
					} else if (column.equalsIgnoreCase(STUDENT_ID_NAME_HEADER)) {
						if (model.getStudentCode() != null && model.getStudentPrintName() != null) {
							// Uses the same FP_ prefix, code and name as the per-student hidden
							// name, joined by " / " instead of " _ "; this is the cell the
							// relation column's formula reads.
							cell2.setCellValue(NUMBER_FP + model.getStudentCode() + " / " + model.getStudentPrintName());
						}
					} else if (column.equalsIgnoreCase(DISCOUNT_CURRENCY)) {
						if (currency != null) {
							cell2.setCellValue(currency.getName());
						}
					} else if (column.equalsIgnoreCase(DISCOUNT_PERCENTAGE_VALUE_HEADER)) {
						// For percentage-based discounts the percentage is shown when present.
						// Otherwise, or when it is null, the discount amount is written if it
						// exists.
						if(isPercentageDropDownApplicable && model.getDiscountPercentage() != null) {
							cell2.setCellValue(model.getDiscountPercentage());
						}else {
							if (model.getDiscountAmount() != null) {
								cell2.setCellValue(model.getDiscountAmount());
							}
						}
					} else if (column.equalsIgnoreCase(APPLICABLE_FROM_HEADER)) {
						if (model.getApplicableFrom() != null) {
							cell2.setCellValue(model.getApplicableFrom());
						}
					} else if (column.equalsIgnoreCase(VALID_TILL_HEADER)) {
						if (model.getValidTill() != null) {
							cell2.setCellValue(model.getValidTill());
						}
					} else if (column.equalsIgnoreCase(APPLIED_DATE_HEADER)) {
						if (model.getAppliedDate() != null) {
							cell2.setCellValue(model.getAppliedDate());
						}
					} else if (column.equalsIgnoreCase(APPLIED_BY_HEADER)) {
						// All three applied-by parts must be present; the text then takes the same
						// "code / print name" form as the users list, so it matches a drop-down
						// entry.
						if (model.getAppliedById() != null && model.getAppliedByCode() != null && model.getAppliedByPrintName()!=null) {
							cell2.setCellValue(model.getAppliedByCode()+ " / " + model.getAppliedByPrintName());
						}
					} 
					}
		}
	}
		
		// Index 1 is hiddenDataSheet, the second sheet created. VERY_HIDDEN keeps it out of
		// Excel's Unhide dialog while its names still feed the drop-downs.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// Returns whatever generateExcelFile yields for the finished workbook under this base
		// name.
		return generateExcelFile("DiscountTemplate", xssfWorkBook);
	}
}

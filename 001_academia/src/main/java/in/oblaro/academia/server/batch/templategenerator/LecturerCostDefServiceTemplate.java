/*
 * Builds an Excel upload template for lecturer service costing: a visible entry sheet with one
 * styled header row, plus a second sheet that holds the drop-down source lists. generate fetches
 * the service and coordinator rows and the currencies, then calls the three hidden-sheet writers
 * in turn. Each writer takes the next free row from hiddenSheetRowCount and registers a workbook
 * name over it. The header loop then attaches list validations that point at those names, so the
 * names must exist before the validations are built. Workbook, sheets and row counter are instance
 * fields shared by these methods for the length of one generate call.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.LecturerCostingServiceDefModel;
import in.oblaro.academia.common.wsentity.WSCurrency;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ServiceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LecturerCostDefServiceTemplate extends CommonLoaderTemplate {

	/**
	 * Absolute reference prefix for column A of the list sheet; the sheet name must match the one
	 * created in generate, or every named range points nowhere.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private ServiceService Serviceservice;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FeePlanService feePlanService;

	/**
	 * Per-call state: generate replaces the workbook and sheets and resets the hidden row counter,
	 * and the private helpers read and write them.
	 */
	private XSSFWorkbook xssfWorkBook = null;

	private XSSFSheet xssfEntrySheet = null;

	private XSSFSheet xhiddenDataSheet = null;

	int hiddenSheetRowCount = 0;

	int entrySheetRowCount = 0;

	private static final String SERVICE_NAME = "serviceNames";
	private static final String CURRENCY_NAME = "currencyName";
	/**
	 * Each of these is replaced by an underscore when a service name is turned into a coordinator
	 * range name.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^",
			"*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "\u2013", "\u2014" };
	private static final String UNDERSCORE = "_";

	/**
	 * Loader code passed to both label lookups, so it selects which header rows apply to this
	 * template.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "lecturerServiceCosting";

	/**
	 * Keys into the code-to-label map; the labels they return become the header texts and decide
	 * each column's validation.
	 */
	private String SERVICE_HEADER = "SERVICE_HEADER";
	private String COORDINATOR_HEADER = "COORDINATOR_HEADER";
	private String FORM_DATE_HEADER = "FORM_DATE_HEADER";
	private String TILL_DATE_HEADER = "TILL_DATE_HEADER";
	private String CURRENCY_HEADER = "CURRENCY_HEADER";
	private String COST_HEADER = "COST_HEADER";
	private String COMMENTS_HEADER = "COMMENTS_HEADER";
	private String MAX_DAILY_HOURS_HEADER = "MAX_DAILY_HOURS_HEADER";

	/**
	 * Writes every service name across one hidden row and names that row SERVICE_NAME. Row order
	 * follows HashMap iteration, not the order the service query returned.
	 */
	private void addAllServicesToHiddenSheet(Map<Long, LecturerCostingServiceDefModel> serviceMap) {

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		XSSFCell lastCell = null;
		// The name is created before any cell so that both branches give it a reference.
		Name namedServiceRow = xssfWorkBook.createName();
		namedServiceRow.setNameName(SERVICE_NAME);
		// With a null or empty map, no cell is written and the name refers to one empty cell.
		if (serviceMap != null && !serviceMap.isEmpty()) {
			int i = 0;
			for (Map.Entry<Long, LecturerCostingServiceDefModel> entry : serviceMap.entrySet()) {
				String alForhideenSheet = entry.getValue().getServiceName();
				// Example: three services at hiddenSheetRowCount 0 fill A1 to C1, and the name
				// refers to hiddenDataSheet!$A$1:$C$1, because column index 2 converts to C.
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(alForhideenSheet);
				i++;
			}
			// note that the rows are 0 based - but excell references are 1 based.
			namedServiceRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			// Advances to the next free row so the next writer does not overwrite this one.
			hiddenSheetRowCount++;
		} else {
			// An empty list still gets a one-cell reference, so the SERVICE_NAME validation
			// formula resolves to a blank list rather than an undefined name.
			namedServiceRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}

	/**
	 * Writes one row per service that has coordinators and names it after the sanitized service
	 * name plus "_coordinator". A service with a null or empty list gets no row and no name.
	 */
	private void addALLCoordinatorToHiddenSheet(Map<Long, List<LecturerCostingServiceDefModel>> coordinatorMap) {
		Set<Long> coordinatorIds = new HashSet<>();

		for (Map.Entry<Long, List<LecturerCostingServiceDefModel>> entry : coordinatorMap.entrySet()) {

			List<LecturerCostingServiceDefModel> coordinatorList = entry.getValue();
			if (coordinatorList != null && !coordinatorList.isEmpty()) {

				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				XSSFCell lastCell = null;
				Name namedCoordinatorRow = xssfWorkBook.createName();
				// Every model in a list shares the service id used as the map key, so the first
				// element's service name names the whole row.
				String replaceStr = coordinatorList.get(0).getServiceName() + "_coordinator";

				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}

				// Second pass also catches whitespace other than a plain space, backslashes,
				// brackets and braces. Example: "Math (Adv)" becomes "Math__Adv__coordinator".
				replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");

				// Two services whose names sanitize to the same string would try to register the
				// same workbook name.
				namedCoordinatorRow.setNameName(replaceStr);
				int count = 0;

				for (int i = 0; i < coordinatorList.size(); i++) {
					LecturerCostingServiceDefModel model = coordinatorList.get(i);
					coordinatorIds.add(model.getCoordinatorId());
					String coordinatorForhideenSheet = model.getCoordinatorName();
					lastCell = xhiddenSheetRow.createCell(count);
					lastCell.setCellValue(coordinatorForhideenSheet);
					count++;
				}
				// note that the rows are 0 based - but excell references are 1 based.
				namedCoordinatorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
				// One row is consumed only when a name was created.
				hiddenSheetRowCount++;
			}
		}

	}

	/**
	 * Same pattern as the service row, naming the currency row CURRENCY_NAME.
	 */
	private void addALLCurrencyHiddenSheet(List<WSCurrency> values) {
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		XSSFCell lastCell = null;
		Name namedALRow = xssfWorkBook.createName();
		namedALRow.setNameName(CURRENCY_NAME);

		if (values != null && !values.isEmpty()) {

			for (int i = 0; i < values.size(); i++) {
				WSCurrency currency = values.get(i);

				String curreencyTypehideenSheet = currency.getName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(curreencyTypehideenSheet);

			}

			// note that the rows are 0 based - but excell references are 1 based.
			namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

			hiddenSheetRowCount++;

		} else {
			// With no currency, the name covers a single empty cell at the current row.
			namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * synchronized because the workbook, sheets and row counter are fields of a Spring singleton,
	 * and concurrent calls would otherwise write into each other's workbook.
	 */
	public synchronized String generate(Long academyLocationId, List<Long> serviceIdList, boolean isSchool) {
		// The counter must restart at 0 for every new workbook, or names would point at rows the
		// new hidden sheet never created.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// The incoming academyLocationId is replaced by the logged-in location before any lookup
		// uses it.
		academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<LecturerCostingServiceDefModel> serviceData = Serviceservice
				.findBulkDataForServiceCosting(academyLocationId, serviceIdList);

		Map<Long, LecturerCostingServiceDefModel> serviceMap = new HashMap<>();
		Map<Long, List<LecturerCostingServiceDefModel>> coordinatorMap = new HashMap<>();

		if (serviceData != null && !serviceData.isEmpty()) {
			serviceData.stream().forEach(nameValueModel -> {
				// serviceMap keeps the first row seen for each service id, while coordinatorMap
				// keeps every row for it, one per coordinator.
				serviceMap.putIfAbsent(nameValueModel.getServiceId(), nameValueModel);
				coordinatorMap.computeIfAbsent(nameValueModel.getServiceId(), k -> new ArrayList<>())
						.add(nameValueModel);
			});
		}

		List<WSCurrency> values = new ArrayList<>();

		// When the location has a base currency, it is the only choice offered. Otherwise the list
		// holds every active currency.
		Currency academyLocationCurrency = academyLocationService
				.findAcademyLocationBaseCurrency(academyLocationId);

		if (academyLocationCurrency != null) {
			WSCurrency wsCurrency = new WSCurrency();
			wsCurrency.setId(academyLocationCurrency.getId());
			wsCurrency.setName(academyLocationCurrency.getName());
			values.add(wsCurrency);
		} else {
			List<Currency> currencies = feePlanService.findAllActiveCurrency();
			for (Currency currency : currencies) {
				WSCurrency value = mapper.map(currency, WSCurrency.class);
				value.setId(currency.getId());
				value.setName(currency.getName());
				values.add(value);
			}
		}

		// The order of these three calls fixes the hidden rows: the services row first, then the
		// coordinator rows, then the currencies row last.
		addAllServicesToHiddenSheet(serviceMap);
		addALLCoordinatorToHiddenSheet(coordinatorMap);
		addALLCurrencyHiddenSheet(values);

		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		xssfEntrySheet.setDefaultColumnWidth(22);
		headerRow.setHeightInPoints(25);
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

		// The first map gives per-label mandatory and visibility flags; the second turns header
		// codes into display labels.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
	
		Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// Column order is fixed here: service at column 0 and coordinator at column 1. The
		// coordinator validation relies on service being directly to its left. Each of the eight
		// codes must have a label, because a null entry fails at the first equalsIgnoreCase call
		// below.
		String[] headerBatchSeatType = new String[] { loaderCodeLabelMap.get(SERVICE_HEADER),
				loaderCodeLabelMap.get(COORDINATOR_HEADER), loaderCodeLabelMap.get(FORM_DATE_HEADER),
				loaderCodeLabelMap.get(TILL_DATE_HEADER), loaderCodeLabelMap.get(CURRENCY_HEADER),
				loaderCodeLabelMap.get(COST_HEADER), loaderCodeLabelMap.get(MAX_DAILY_HOURS_HEADER),
				loaderCodeLabelMap.get(COMMENTS_HEADER), };

		int i = 0;
		int firstRow = 1;
		// Validations run from row index 1, just below the header, to 65536 in the same column.
		int lastRow = 65536;
		int columnCount = 0;
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		// i is incremented when the cell is created, so i - 1 below is this header's column index.
		for (String headers : headerBatchSeatType) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);

			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			DataValidationConstraint dataValidationConstraint = null;
			xssfCellStyle = xssfWorkBook.createCellStyle();

			// Every column except comments and max daily hours is always styled as mandatory
			// (coral, white bold). Only those two consult the loader header's mandatory and
			// visibility flags.
			if ((!headers.equalsIgnoreCase(loaderCodeLabelMap.get(COMMENTS_HEADER))
					&& !headers.equalsIgnoreCase(loaderCodeLabelMap.get(MAX_DAILY_HOURS_HEADER)))) {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFont(headerFont);

			} else {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFont(headerNonMandatoryFont);
				if (loaderHeader != null && loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				} else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}

				// Only the comments and max daily hours columns can be hidden, and only when the
				// loader header marks them invisible.
				if (loaderHeader != null && !loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(columnCount, true);
				}

			}
			// A fill pattern is needed for the fill colour set above to show.
			xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
			xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
			xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
			xssfCellStyle.setBorderBottom(BorderStyle.THIN);
			xssfCellStyle.setWrapText(true);
			cell.setCellStyle(xssfCellStyle);

			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(SERVICE_HEADER))) {
				dataValidationConstraint = validationHelper.createFormulaListConstraint(SERVICE_NAME);
				// Each validation covers only the current column, between firstRow and lastRow.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(COORDINATOR_HEADER))) {
				// INDIRECT with 0 as its second argument reads "RC[-1]" in R1C1 style, which is
				// the cell one column to the left, the chosen service. The list therefore depends
				// on that row's service selection.
				String str = createValidation("INDIRECT(\"RC[-1]\",0),\"_coordinator\"");

				dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(FORM_DATE_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(TILL_DATE_HEADER))) {
				// date columns get no list validation
			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(CURRENCY_HEADER))) {
				// Refers to the row written by addALLCurrencyHiddenSheet, which holds either the
				// single base currency or all active currencies.
				dataValidationConstraint = validationHelper.createFormulaListConstraint(CURRENCY_NAME);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(COST_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(MAX_DAILY_HOURS_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(COMMENTS_HEADER))) {
				// free-entry columns get no list validation
			}
			columnCount++;
			// Index 1 is the list sheet, because it was created second. VERY_HIDDEN keeps it out
			// of Excel's unhide dialog while the named ranges still work; repeating the call each
			// pass has the same effect.
			xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		}

		// Serializes the finished workbook through the inherited helper under this template name.
		return generateExcelFile("LecturerCostingServiceTemplate", xssfWorkBook);
	}

}

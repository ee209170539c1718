/*
 * Builds an Excel upload template for service request dates at the logged-in academy location and
 * returns whatever generateExcelFile produces for the finished workbook. generate reads the
 * location's program, batch and period details, plus the request types that the request type
 * service returns for the TRANSFER group and STUDENT_REQUEST category, and groups the details into
 * maps. It then passes these to the add…HiddenSheet helpers, each of which writes rows on a second
 * sheet and registers each row as a workbook name. Last, it writes an eleven-column header on the
 * entry sheet whose list validations point at those names, and some columns look names up from the
 * cells to their left. The helpers share the workbook, sheet and row-counter fields that generate
 * resets, so they only work when called from it.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.servicerequest.service.RequestTypeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component whose fields hold the workbook of the call in progress, so the one instance
 * serves generate calls one at a time.
 */
@Component
public class ServiceRequestDatesTemplate extends CommonLoaderTemplate {

	/**
	 * Prefix of every hidden-row reference, an absolute column A cell on the sheet that generate
	 * names hiddenDataSheet; the two must stay in step.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private RequestTypeService requestTypeService;

	@Autowired
	private UserService userService;

	/**
	 * Replaced on every generate call and read by each helper, which is why generate is
	 * synchronized.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Next free 0-based row on the hidden sheet; every helper writes there, adds 1 to get the
	 * 1-based row of an A1 reference, and advances the counter once per row it uses.
	 */
	int hiddenSheetRowCount = 0;
	int entrySheetRowCount = 0;

	/**
	 * Fixed workbook names that generate also uses as list constraints, so the two places must
	 * spell them the same.
	 */
	private static final String ACADEMY_LOCATION_NAMES = "academylocations";
	private static final String ASSIGNEE_NAMES = "assigneeName";
	private static final String SERVICE_REQUEST_TYPES = "serviceRequestTypes";
	/**
	 * Each entry is replaced by an underscore so that location, program, batch and request-type
	 * text can serve as a workbook defined name.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "–", "—" };
	private static final String UNDERSCORE = "_";
	/**
	 * Loader code that both loader header lookups in generate are keyed by.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "serviceRequestDates";

	/**
	 * Writes one cell per location into a single row, in HashMap iteration order rather than input
	 * order, and names that row academylocations.
	 */
	private void addALLAcademyLocationsHiddenSheet(Map<Long, NameValueModel> alMap) {

		// On an empty map the name refers to the empty first cell of its own row.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedALRow = xssfWorkBook.createName();
		namedALRow.setNameName(ACADEMY_LOCATION_NAMES);

		if (null != alMap && !alMap.isEmpty()) {
			XSSFCell lastCell = null;
			int i = 0;
			for (Entry<Long, NameValueModel> entry : alMap.entrySet()) {
				// This nationalId-emailAddress text is what the location dropdown puts in an entry
				// cell, and the program, batch and period names below start with the same two
				// pieces.
				String alForhideenSheet = entry.getValue().getNationalId() + "-" + entry.getValue().getEmailAddress();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(alForhideenSheet);
				i++;
			}
			// Worked example: with hiddenSheetRowCount at 0 and three entries, lastCell has index
			// 2, which is column C, so the name refers to hiddenDataSheet!$A$1:$C$1.
			namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes one row per non-empty program list, keyed by secondId, and names it from the first
	 * element's location text plus the _programs suffix.
	 */
	private void addALLProgramsHiddenSheet(Map<Long, List<NameValueModel>> progMap) {
		// Declared outside the loop, so a program id written in one row is skipped in every later
		// row, not just within its own list.
		Set<Long> programIds = new HashSet<>();
		for (Entry<Long, List<NameValueModel>> entry : progMap.entrySet()) {
			List<NameValueModel> programValueList = entry.getValue();
			if (null == programValueList || programValueList.isEmpty()) {
				continue;
			}
			// add a new row in hiddenSheet
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedPRGRow = xssfWorkBook.createName();
			String replaceStr = programValueList.get(0).getNationalId() + "-"
					+ programValueList.get(0).getEmailAddress() + "_programs";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}

			// Catches characters the list above misses, such as backslash, brackets, braces and
			// whitespace other than a plain space.
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
			namedPRGRow.setNameName(replaceStr);
			XSSFCell lastCell = null;
			int count = 0;

			for (int i = 0; i < programValueList.size(); i++) {
				if (!programIds.contains(programValueList.get(i).getId())) {
					NameValueModel program = programValueList.get(i);
					programIds.add(program.getId());
					// A program cell shows code//value; when that text later becomes part of a
					// batch or period name, each slash is replaced, giving two underscores.
					String prgForhideenSheet = program.getCode() + "//" + program.getValue();
					lastCell = xhiddenSheetRow.createCell(count);
					lastCell.setCellValue(prgForhideenSheet);
					count++;
				}
			}

			namedPRGRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			// increment hiddenSheet row after the programs are added to a hiddenSheet row
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes one row per non-empty list in batchMap and names it from the first element's
	 * location, program code//value and the _batches suffix.
	 */
	private void addALLBatchesHiddenSheet(Map<Long, List<NameValueModel>> batchMap) {
		for (Entry<Long, List<NameValueModel>> entry : batchMap.entrySet()) {
			List<NameValueModel> batchValueList = entry.getValue();
			if (null == batchValueList || batchValueList.isEmpty()) {
				continue;
			}
			// add a new row in hiddenSheet
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedbatchRow = xssfWorkBook.createName();
			// No separator is added between the email address and the program code, so the name
			// differs from a simple join of the location and program cells.
			String replaceStr = batchValueList.get(0).getNationalId() + "-" + batchValueList.get(0).getEmailAddress()
					+ batchValueList.get(0).getCode() + "//" + batchValueList.get(0).getValue() + "_batches";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}

			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
			namedbatchRow.setNameName(replaceStr);
			XSSFCell lastCell = null;
			int count = 0;
			// Created fresh for each row, so batches are deduplicated by longValue only within one
			// list; each cell shows the batch's secondValue.
			Set<Long> batchIds = new HashSet<>();
			for (int i = 0; i < batchValueList.size(); i++) {
				if (!batchIds.contains(batchValueList.get(i).getLongValue())) {
					batchIds.add(batchValueList.get(i).getLongValue());
					NameValueModel batch = batchValueList.get(i);
					String batchhideenSheet = batch.getSecondValue();
					lastCell = xhiddenSheetRow.createCell(count);
					lastCell.setCellValue(batchhideenSheet);
					count++;
				}
			}

			namedbatchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			// increment hiddenSheet row after the batches are added to a hiddenSheet row
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes one row per non-empty list in periodMap, named from the location, program and batch
	 * texts plus _period, with one cell per element.
	 */
	private void addALLPeriodsHiddenSheet(Map<Long, List<NameValueModel>> periodMap) {
		for (Entry<Long, List<NameValueModel>> entry : periodMap.entrySet()) {
			List<NameValueModel> periodValueList = entry.getValue();

			if (null == periodValueList || periodValueList.isEmpty()) {
				continue;
			}
			// add a new row in hiddenSheet
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedbatchRow = xssfWorkBook.createName();
			String replaceStr = periodValueList.get(0).getNationalId() + "-" + periodValueList.get(0).getEmailAddress()
					+ periodValueList.get(0).getCode() + "//" + periodValueList.get(0).getValue()
					+ periodValueList.get(0).getSecondValue() + "_period";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}

			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
			namedbatchRow.setNameName(replaceStr);
			XSSFCell lastCell = null;

			// No deduplication here: every element gets its own cell at column i, showing its
			// sequence number.
			for (int i = 0; i < periodValueList.size(); i++) {

				NameValueModel period = periodValueList.get(i);
				String periodhideenSheet = period.getSequenceNo();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(periodhideenSheet);

			}

			namedbatchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			// increment hiddenSheet row after the periods are added to a hiddenSheet row
			hiddenSheetRowCount++;
		}

	}

	/**
	 * Puts each request type's value into one row named serviceRequestTypes, in list order, which
	 * feeds the service type column's dropdown.
	 */
	private void addALLServiceRequestTypeHiddenSheet(List<WSNameValue> serviceRequestDetails) {

		// hiddenSheet for service request type list
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedALRow = xssfWorkBook.createName();
		namedALRow.setNameName(SERVICE_REQUEST_TYPES);
		XSSFCell lastCell = null;
		if (null != serviceRequestDetails && !serviceRequestDetails.isEmpty()) {
			for (int i = 0; i < serviceRequestDetails.size(); i++) {
				WSNameValue serviceRequest = serviceRequestDetails.get(i);
				String seatTypeForhideenSheet = serviceRequest.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(seatTypeForhideenSheet);
			}
			namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}

	/**
	 * Fills the single assigneeName row with every user that userService returns for a list
	 * holding just this location id, each written as printName[code].
	 */
	private void addALLAssigneeHiddenSheet(List<WSNameValue> serviceRequestDetails, Long academyLocationId) {

		// hiddenSheet for assigneeName list
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedALRow = xssfWorkBook.createName();
		List<Long> alIds = new ArrayList<>();
		alIds.add(academyLocationId);
		List<User> users = userService.findByName(null, alIds, null);
		namedALRow.setNameName(ASSIGNEE_NAMES);
		XSSFCell lastCell = null;
		if (null != users && !users.isEmpty()) {
			for (int i = 0; i < users.size(); i++) {
				User user = users.get(i);
				String usershideenSheet = user.getPrintName() + "[" + user.getCode() + "]";
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(usershideenSheet);
			}
			namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}

	/**
	 * Writes one row and one name per request type, so the approver dropdown can offer a different
	 * list for each type chosen in the entry sheet.
	 */
	private void addALLApproverHiddenSheet(List<WSNameValue> serviceRequestDetails, Long academyLocationId) {
		// hiddenSheet for Approver list

		for (WSNameValue requestType : serviceRequestDetails) {
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedbatchRow = xssfWorkBook.createName();
			XSSFCell lastCell = null;
			// The name is the type's value plus _serviceRequestTYpe, after the same replacements;
			// the approver validation in generate uses the same suffix.
			String replaceStr = requestType.getValue() + "_serviceRequestTYpe";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}

			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
			namedbatchRow.setNameName(replaceStr);
			List<Long> alIds = new ArrayList<>();
			alIds.add(academyLocationId);

			// A false status lists the location's users and a true status offers only "AUTO". A
			// null status, or no users, points the name at the empty first cell of its own row.
			if (null != requestType.getActiveStatus() && requestType.getActiveStatus() == false) {

				// Looked up again for every type with a false status, with the same arguments as
				// in the assignee row.
				List<User> users = userService.findByName(null, alIds, null);

				if (null != users && !users.isEmpty()) {
					for (int i = 0; i < users.size(); i++) {
						User user = users.get(i);
						String usershideenSheet = user.getPrintName() + "[" + user.getCode() + "]";
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(usershideenSheet);
					}
					namedbatchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				}

			} else if (null != requestType.getActiveStatus() && requestType.getActiveStatus() == true) {

				String usershideenSheet = "AUTO";
				lastCell = xhiddenSheetRow.createCell(0);
				lastCell.setCellValue(usershideenSheet);
				namedbatchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
			// Together with the increments inside the branches, this advances hiddenSheetRowCount
			// exactly once per request type, whichever branch ran.
			if (lastCell == null) {
				namedbatchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}

	}

	/**
	 * Synchronized because every helper reads and writes the shared workbook and counter fields;
	 * the isSchool flag only chooses which header labels and flags the loader header service
	 * returns.
	 */
	public synchronized String generate(Boolean isSchool) {
		// Restarts at the first row of the new hidden sheet; without this, a second call would
		// leave empty rows at the top.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Created second, so it has sheet index 1, the index that is made very hidden further
		// down.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		List<NameValueModel> periodBatchProgramDetails = programBatchPeriodConfigurationService
				.findAllPeriodBatchProgramDetailsByAcademyLocationId(academyLocationId, null, null, null, null);

		Map<Long, NameValueModel> alMap = new HashMap<>();
		Map<Long, List<NameValueModel>> progMap = new HashMap<>();
		Map<Long, List<NameValueModel>> batchMap = new HashMap<>();
		Map<Long, List<NameValueModel>> periodMap = new HashMap<>();

		if (null != periodBatchProgramDetails && !periodBatchProgramDetails.isEmpty()) {
			// Each detail goes into all four maps, keyed by secondId, id and longValue; alMap
			// keeps only the first model per key, while the other maps collect every model under
			// their key.
			periodBatchProgramDetails.stream().forEach(nameValueModel -> {
				alMap.putIfAbsent(nameValueModel.getSecondId(), nameValueModel);
				progMap.computeIfAbsent(nameValueModel.getSecondId(), k -> new ArrayList<>()).add(nameValueModel);
				batchMap.computeIfAbsent(nameValueModel.getId(), k -> new ArrayList<>()).add(nameValueModel);
				periodMap.computeIfAbsent(nameValueModel.getLongValue(), k -> new ArrayList<>()).add(nameValueModel);

			});
		}

		List<WSNameValue> serviceRequestDetails = requestTypeService.findServiceRequestForServiceRequestSetupDates(
				ServiceRequestGroup.TRANSFER, academyLocationId, ServiceRequestCategory.STUDENT_REQUEST, null);

		// Each call starts at the row the previous one left in hiddenSheetRowCount, so this order
		// only decides where rows land; every name carries its own row number.
		addALLAcademyLocationsHiddenSheet(alMap);
		addALLProgramsHiddenSheet(progMap);
		addALLBatchesHiddenSheet(batchMap);
		addALLPeriodsHiddenSheet(periodMap);
		addALLServiceRequestTypeHiddenSheet(serviceRequestDetails);
		addALLAssigneeHiddenSheet(serviceRequestDetails, academyLocationId);
		addALLApproverHiddenSheet(serviceRequestDetails, academyLocationId);

		XSSFRow headerRow = xssfEntrySheet.createRow(0);

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		xssfEntrySheet.setDefaultColumnWidth(22);

		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 13);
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

		// Keyed by header label, so the label text read from loaderCodeLabelMap below looks up
		// that column's mandatory and visible flags.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);


		// The order of this array fixes each column's index, and the relative RC offsets in the
		// validations below depend on it, so reordering headers also means changing those offsets.
		String[] headerBatchSeatType = { loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER"),
				loaderCodeLabelMap.get("PROGRAM_HEADER"),
				loaderCodeLabelMap.get("BATCH_HEADER"), loaderCodeLabelMap.get("PERIOD_HEADER"),
				loaderCodeLabelMap.get("SERVICE_TYPE_HEADER"), loaderCodeLabelMap.get("ADMIN_START_DATE_HEADER"),
				loaderCodeLabelMap.get("ADMIN_END_DATE_HEADER"), loaderCodeLabelMap.get("STUDENT_START_DATE_HEADER"),
				loaderCodeLabelMap.get("STUDENT_END_DATE_HEADER"), loaderCodeLabelMap.get("ASSIGNEE_HEADER"),
				loaderCodeLabelMap.get("APPROVER_HEADER") };

		// i is incremented when each header cell is created, so i - 1 is the current column;
		// firstRow 1 is the 0-based row just below the header.
		int i = 0;
		int firstRow = 1;
		int lastRow = 65536;
		int columnCount = 0;
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		for (String headers : headerBatchSeatType) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			xssfCellStyle = xssfWorkBook.createCellStyle();

			// Only the four date columns take their look and visibility from their LoaderHeader:
			// coral and white bold if mandatory, otherwise white and black, and the column is
			// hidden if not visible. Every other column is always coral.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("ADMIN_START_DATE_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("ADMIN_END_DATE_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_START_DATE_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_END_DATE_HEADER"))) {

				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFont(headerNonMandatoryFont);
				if (loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				} else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}
				if (!loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(columnCount, true);
				}
			} else {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFont(headerFont);
			}
			// With FINE_DOTS the background colour set above shows through as the dotted fill of
			// the header cell.
			xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
			xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
			xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
			xssfCellStyle.setBorderBottom(BorderStyle.THIN);
			xssfCellStyle.setWrapText(true);
			cell.setCellStyle(xssfCellStyle);
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER"))) {
				/* EntrySheet -> academylocation */

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ACADEMY_LOCATION_NAMES);
				// Covers 0-based rows 1 through 65536 of the current column, so the header cell
				// itself has no dropdown.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_HEADER"))) {
				// In the R1C1 style chosen by INDIRECT's second argument 0, RC[-1] is the same row
				// one column left, which is the location column at index 0; the suffix matches the
				// program row names.
				String str = createValidation("INDIRECT(\"RC[-1]\",0),\"_programs\"");

				/* EntrySheet -> Program */
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH_HEADER"))) {
				/* EntrySheet -> batch */
				String str = createValidation("INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_batches\"");
				// From index 2, RC[-2] and RC[-1] are the location and program cells, the same
				// pieces and order used to build batch row names.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("PERIOD_HEADER"))) {
				/* EntrySheet -> Period */
				String str = createValidation(
						"INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_period\"");
				// From index 3, the three offsets reach the location, program and batch cells,
				// matching the parts of the period row names.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}

			else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("SERVICE_TYPE_HEADER"))) {
				/* EntrySheet -> serviceType */
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SERVICE_REQUEST_TYPES);
				// A fixed list, the same for every row, unlike the dependent columns before it.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}

			else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("ADMIN_START_DATE_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("ADMIN_END_DATE_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_START_DATE_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_END_DATE_HEADER"))) {

				/* EntrySheet -> date columns get no list validation */

			}

			else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("ASSIGNEE_HEADER"))) {

				/* EntrySheet -> assigneeName */
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ASSIGNEE_NAMES);
				// One shared list: every row offers the same location users, whatever service type
				// is chosen.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}

			else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("APPROVER_HEADER"))) {

				/* EntrySheet -> Approver */
				String str = createValidation("INDIRECT(\"RC[-6]\",0),\"_serviceRequestTYpe\"");
				// From index 10, RC[-6] is the service type cell at index 4, so each row's
				// approver choices follow its chosen request type.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);

			}
			// Stays equal to i - 1 during the loop body, which is what setColumnHidden above
			// relies on.
			columnCount++;
			// Index 1 is hiddenDataSheet; very hidden means a user cannot unhide it from Excel's
			// normal sheet menu. Repeating the call on every pass has the same effect as calling
			// it once.
			xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		}
		// The workbook is passed on with the class's simple name, and whatever generateExcelFile
		// returns for it is what callers receive.
		return generateExcelFile(ServiceRequestDatesTemplate.class.getSimpleName(), xssfWorkBook);
	}
}

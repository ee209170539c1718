/*
 * Builds a downloadable Excel workbook for bulk-editing enquiry admission details: a visible entry
 * sheet with one header row plus one row per record, and a second sheet holding every list its
 * drop-downs draw on. The private helpers must run first, in the order generate calls them, each
 * writing rows to the data sheet at the shared hiddenSheetRowCount and binding a workbook name to
 * each row. Entry-sheet validations then refer to those names, directly or by a name built from
 * cells to their left, so choices chain from campus to grade to intake to seat type. Workbook,
 * sheets, counter and location map are instance state reset per call.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.CampaignRegistrationTypeEnum;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.EnquiryAdmissionDetailsUpdateModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ModeOfDeliveryService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SeatTypeService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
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
public class EnquiryAdmissionDetailsUpdateTemplate extends CommonLoaderTemplate {

	/**
	 * Absolute reference to column A of the data sheet; callers append the row, the last column
	 * letter and the row again to form a one-row range.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private EnquiryStudentDetailsService enquiryStudentDetailsService;

	@Autowired
	AcademyLocationService academyLocationService;

	@Autowired
	ProgramService programService;

	@Autowired
	BatchService batchService;

	@Autowired
	private ModeOfDeliveryService modeOfDeliveryService;

	@Autowired
	SeatTypeService seatTypeService;

	private static final String MODE_OF_DELIVERY = "modeOfDelivery";

	private static final String REGISTRATION_TYPE = "registrationType";

	/**
	 * Next free zero-based row on the data sheet; every helper writes at this index and then
	 * advances it, so rows never overlap.
	 */
	int hiddenSheetRowCount = 0;

	private XSSFWorkbook xssfWorkBook = null;

	private XSSFSheet xssfEntrySheet = null;

	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Default labels; generate overwrites all but the serial-number one from loader configuration
	 * on each call, and the entry sheet matches columns by these labels.
	 */
	private String SNO_HEADER = "SNo";

	private String ENQUIRY_ID_HEADER = "Enquiry ID";

	private String ENQUIRY_ADMISSION_ID_HEADER = "Enquiry Admission ID";

	private String BRAND_CAMPUS_HEADER = "Brand Campus";

	private String MODE_OF_DELIVERY_HEADER = "Mode Of Delivery";

	private String REGISTRATION_TYPE_HEADER = "Registration Type";

	private String GRADE_HEADER = "Grade";

	private String INTAKE_HEADER = "Intake";

	private String SEAT_TYPE_HEADER = "Seat Type";

	/**
	 * Workbook name for the campus list that the Brand Campus drop-down uses.
	 */
	private static final String AL_NAMES = "academylocations";

	/**
	 * Loader code passed to the header service to pick this template's column labels and flags.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkEnquiryAdmissionDetails";

	/**
	 * Characters turned into underscores when range names are built from campus, program and batch
	 * names, so the names contain no spaces or punctuation.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "–", "—" };

	private static final String UNDERSCORE = "_";

	/**
	 * Filled by addAllPBSToHiddentSheet and cleared at the start of generate, so lookups only see
	 * the current request's locations.
	 */
	private Map<Long, AcademyLocation> academyLocationsMap = new HashMap<>();

	/**
	 * Writes all campus names across one data-sheet row and points the AL_NAMES workbook name at
	 * that row.
	 */
	private void addALLAcademyLocationToHiddenSheet(List<AcademyLocation> academyLocationList) {
		// The row and the name are created even for an empty list; in that case no formula is set
		// and the counter does not advance.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(AL_NAMES);
		if (CollectionUtils.isNotEmpty(academyLocationList)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < academyLocationList.size(); i++) {
				AcademyLocation academyLocation = academyLocationList.get(i);
				String valueForHideenSheet = academyLocation.getAcademyLocationName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}

			// Example: at counter 0 with three campuses the last cell is column index 2, giving
			// hiddenDataSheet!$A$1:$C$1, since sheet rows are one-based.
			if(lastCell!=null)
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));
			// Advances only when a row was filled, so the next helper reuses the row when the list
			// is empty.
			hiddenSheetRowCount++;
		}
	}

	/**
	 * For each requested campus, in the order given, writes one row of its active programs, then
	 * one row of batches per program and one row of seat types per batch, each under its own
	 * workbook name.
	 */
	private void addAllPBSToHiddentSheet(List<Long> alIds) {

		// Duplicate ids collapse in the set for the lookup, but the loop below still walks the
		// original list.
		Set<Long> alIdSet = new HashSet<>(alIds);
		XSSFRow programRow;
		Name programNamedRow;
		List<AcademyLocation> academyLocationsList = academyLocationService.findByAcademyLocationIds(alIdSet,
				null, null);

		for (AcademyLocation al : academyLocationsList) {
			academyLocationsMap.put(al.getId(), al);
		}

		// Ids that did not resolve to a location, and locations with no active programs, get no
		// rows and no names.
		for (Long alId : alIds) {
			AcademyLocation academyLocation = academyLocationsMap.get(alId);
			if (academyLocation == null) {
				continue;
			}

			List<Long> singleAlId = Collections.singletonList(alId);

			List<Program> programList = programService.findAllActiveProgramsByAcademyLocations(singleAlId);
			if (programList == null || programList.isEmpty()) {
				continue;
			}

			Map<Long, List<Batch>> batchMap = new HashMap<>();
			List<Long> batchIdList = new ArrayList<>();

			// Batches are grouped by program id, and every batch id is also gathered so seat types
			// can be fetched in one call below.
			for (Program program : programList) {
				List<Batch> batchList = batchService.findAllBatchByProgramId(program.getId(), null,
						Boolean.FALSE, Boolean.TRUE);

				if (batchList != null && !batchList.isEmpty()) {
					for (Batch batch : batchList) {
						batchIdList.add(batch.getId());

						batchMap.computeIfAbsent(program.getId(), k -> new ArrayList<>()).add(batch);
					}
				}
			}

			// Seat types come back as name-value pairs grouped by secondId, which the batch loop
			// below looks up by batch id; the join turns ids 4, 9 into "4,9".
			Map<Long, List<String>> seatTypeMap = new HashMap<>();
			if (!batchIdList.isEmpty()) {
				List<NameValueModel> seatTypes = seatTypeService.findSeatTypesAsNameValueModelList(
						StringUtils.join(batchIdList, ","), true);
				if (seatTypes != null) {
					for (NameValueModel seatType : seatTypes) {
						seatTypeMap.computeIfAbsent(seatType.getSecondId(), k -> new ArrayList<>())
								.add(seatType.getValue());
					}
				}

			}

			programRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			programNamedRow = xssfWorkBook.createName();

			// Example: campus "North Campus (A)" becomes AL_North_Campus__A_ after the
			// replacements, and the suffix gives AL_North_Campus__A__programs.
			String programRangeName = "AL_" + academyLocation.getAcademyLocationName();
			for (String ch : SPECIAL_CHARACTERS) {
				programRangeName = programRangeName.replace(ch, UNDERSCORE);
			}

			// The regex then turns any remaining whitespace, brackets, braces and backslashes into
			// underscores as well.
			programRangeName = programRangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE)
					+ "_programs";

			programNamedRow.setNameName(programRangeName);
			XSSFCell lastCell = null;
			// Program cells hold code, "//", name, the same form generate writes into the Grade
			// column, so existing values match the list.
			for (int i = 0; i < programList.size(); i++) {
				Program program = programList.get(i);
				lastCell = programRow.createCell(i);
				lastCell.setCellValue(program.getProgramCode() + "//" + program.getProgramName());
			}

			// programList is non-empty here, so lastCell is set and the range spans exactly the
			// cells just written.
			programNamedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;

			// Programs without batches get no batch row, so a grade picked for them finds no
			// intake list.
			for (Program program : programList) {
				XSSFRow batchRow;
				Name batchNamedRow;
				List<Batch> batches = batchMap.get(program.getId());
				if (batches == null || batches.isEmpty()) {
					continue;
				}
				batchRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				batchNamedRow = xssfWorkBook.createName();

				// The "//" inside the program part becomes "__", so code G1 and name "Grade 1"
				// under the campus above give AL_North_Campus__A__G1__Grade_1_batches.
				String batchRangeName = "AL_" + academyLocation.getAcademyLocationName() + UNDERSCORE
						+ program.getProgramCode() + "//" + program.getProgramName() + "_batches";

				for (String ch : SPECIAL_CHARACTERS) {
					batchRangeName = batchRangeName.replace(ch, UNDERSCORE);
				}
				batchRangeName = batchRangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);

				batchNamedRow.setNameName(batchRangeName);
				lastCell = null;
				for (int i = 0; i < batches.size(); i++) {
					lastCell = batchRow.createCell(i);
					lastCell.setCellValue(batches.get(i).getBatchName());
				}

				// lastCell was reset and the batches list is non-empty, so it points to the last
				// batch written on this row.
				batchNamedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));

				hiddenSheetRowCount++;

				// Batches with no seat types are skipped and get neither a row nor a name.
				for (Batch batch : batches) {
					List<String> seatTypes = seatTypeMap.get(batch.getId());
					if (seatTypes == null || seatTypes.isEmpty()) {
						continue;
					}
					// Seat-type names add the batch name to the batch-list key, so one list exists
					// per campus, program and batch combination.
					String seatRangeName = "AL_" + academyLocation.getAcademyLocationName() + UNDERSCORE
							+ program.getProgramCode() + "//" + program.getProgramName() + UNDERSCORE
							+ batch.getBatchName() + "_seat_types";

					for (String ch : SPECIAL_CHARACTERS) {
						seatRangeName = seatRangeName.replace(ch, UNDERSCORE);
					}
					seatRangeName = seatRangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);

					// Two batches that sanitise to the same name would give the same seat-type
					// name; the first one's row is kept and later ones are skipped without using a
					// row.
					if (xssfWorkBook.getName(seatRangeName) != null) {
						continue;
					}
					XSSFRow seatRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
					Name seatNamedRow = xssfWorkBook.createName();
					seatNamedRow.setNameName(seatRangeName);
					lastCell = null;
					for (int i = 0; i < seatTypes.size(); i++) {
						lastCell = seatRow.createCell(i);
						lastCell.setCellValue(seatTypes.get(i));
					}

					seatNamedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));

					hiddenSheetRowCount++;
				}
			}
		}
	}

	/**
	 * Writes every mode-of-delivery value from the service on one row under the MODE_OF_DELIVERY
	 * name.
	 */
	private void addALLModeOfDeliveryToHiddenSheet() {
		List<ModeOfDelivery> modeOfDeliverys = modeOfDeliveryService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedcategoryRow = xssfWorkBook.createName();
		namedcategoryRow.setNameName(MODE_OF_DELIVERY);
		if (modeOfDeliverys != null && !modeOfDeliverys.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < modeOfDeliverys.size(); i++) {
				ModeOfDelivery modeOfDelivery = modeOfDeliverys.get(i);
				String CategoryhideenSheet = modeOfDelivery.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(CategoryhideenSheet);
			}

			namedcategoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));
		}
		// Unlike the campus row, the counter advances even when the list was empty, leaving that
		// row blank.
		hiddenSheetRowCount++;
	}

	/**
	 * Writes the code value of each campaign registration type on one row under the
	 * REGISTRATION_TYPE name, advancing the counter in all cases.
	 */
	private void addALLRegistrationTypeToHiddenSheet() {
		List<CampaignRegistrationTypeEnum> campaignTypeEnumList = CampaignRegistrationTypeEnum
				.getCampaignRegistrationTypeEnum();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedcategoryRow = xssfWorkBook.createName();
		namedcategoryRow.setNameName(REGISTRATION_TYPE);
		if (campaignTypeEnumList != null && !campaignTypeEnumList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < campaignTypeEnumList.size(); i++) {
				CampaignRegistrationTypeEnum campaignTypeEnum = campaignTypeEnumList.get(i);
				String CategoryhideenSheet = campaignTypeEnum.getCodeValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(CategoryhideenSheet);
			}

			namedcategoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));
		}

		hiddenSheetRowCount++;
	}

	/**
	 * The component holds the workbook and counter in fields, so synchronized keeps concurrent
	 * requests on the shared Spring instance from writing into each other's workbook.
	 */
	public synchronized String generate(WSEnquiryUpdateModel enquiryUpdateModel, Boolean isSchool) {

		// Reset per call, since a previous request leaves the counter, map and workbook in place.
		hiddenSheetRowCount = 0;
		academyLocationsMap.clear();
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Created second, so this sheet is index 1, which the visibility call near the end depends
		// on.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		Set<Long> alIdSet = new HashSet<>(enquiryUpdateModel.getAcademyLocationIds());
		List<AcademyLocation> academyLocationList = academyLocationService.findByAcademyLocationIds(alIdSet, null,
				null);
		// Order matters: the campus list takes the first data-sheet row, and every later helper
		// starts from the counter the previous one left.
		addALLAcademyLocationToHiddenSheet(academyLocationList);
		addAllPBSToHiddentSheet(enquiryUpdateModel.getAcademyLocationIds());
		addALLModeOfDeliveryToHiddenSheet();
		addALLRegistrationTypeToHiddenSheet();
		XSSFRow headerRow = xssfEntrySheet.createRow(0);

		// isSchool picks which labels and flags apply; the label map is keyed by the same label
		// text used as column headers.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// Labels are replaced from configuration, and the branches below compare headers to these
		// fields case-insensitively, so a column is recognised only if its configured label
		// matches.
		ENQUIRY_ID_HEADER = loaderCodeLabelMap.get("ENQUIRY_ID");
		ENQUIRY_ADMISSION_ID_HEADER = loaderCodeLabelMap.get("ENQUIRY_ADMISSION_ID");
		BRAND_CAMPUS_HEADER = loaderCodeLabelMap.get("BRAND_CAMPUS");
		MODE_OF_DELIVERY_HEADER = loaderCodeLabelMap.get("MODE_OF_DELIVERY");
		REGISTRATION_TYPE_HEADER = loaderCodeLabelMap.get("REGISTRATION_TYPE");
		GRADE_HEADER = loaderCodeLabelMap.get("GRADE");
		INTAKE_HEADER = loaderCodeLabelMap.get("INTAKE");
		SEAT_TYPE_HEADER = loaderCodeLabelMap.get("SEAT_TYPE");

		// Column order fixes the relative offsets in the formulas below: 0 Enquiry ID, 1 Admission
		// ID, 2 Brand Campus, 3 Mode Of Delivery, 4 Registration Type, 5 Grade, 6 Intake, 7 Seat
		// Type.
		String[] headerArray = { ENQUIRY_ID_HEADER, ENQUIRY_ADMISSION_ID_HEADER, BRAND_CAMPUS_HEADER,
				MODE_OF_DELIVERY_HEADER, REGISTRATION_TYPE_HEADER, GRADE_HEADER,
				INTAKE_HEADER, SEAT_TYPE_HEADER };

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

		headerRow.setHeightInPoints(31);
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
		int i = 0;
		final int firstRow = 1;
		// Validations cover zero-based rows 1 to 65536, that is every row below the header.
		final int lastRow = 65536;

		// Each header cell is styled by its mandatory flag, and i is already one past the current
		// column, so i - 1 addresses it for hiding and validation.
		for (String headers : headerArray) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// Mandatory headers get a coral fill with white bold text; optional ones a white fill
			// with black bold text.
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
				// Only optional columns can be hidden, when their configuration marks them not
				// visible.
				if (loaderHeader != null && !loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(i - 1, true);
				}

			}
			// The three plain list columns take their choices straight from the named rows on the
			// data sheet.
			if (headers.equalsIgnoreCase(BRAND_CAMPUS_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(AL_NAMES);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(MODE_OF_DELIVERY_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(MODE_OF_DELIVERY);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(REGISTRATION_TYPE_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(REGISTRATION_TYPE);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(GRADE_HEADER)) {
				// RC[-3] from Grade at column 5 reads column 2, the campus cell, and the suffix
				// matches the names of the program rows on the data sheet.
				String str = createValidation("INDIRECT(\"RC[-3]\",0),\"_programs\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(INTAKE_HEADER)) {
				// From Intake at column 6, RC[-4] is the campus at column 2 and RC[-1] the grade
				// at column 5, joined with "_" and the batch-list suffix.
				String str = createValidation(
						"INDIRECT(\"RC[-4]\",0),\"_\",INDIRECT(\"RC[-1]\",0),\"_batches\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(SEAT_TYPE_HEADER)) {
				// From Seat Type at column 7, the parts are campus (column 2), grade (column 5)
				// and intake (column 6), ending with the seat-type suffix.
				String str = createValidation(
						"INDIRECT(\"RC[-5]\",0),\"_\",INDIRECT(\"RC[-2]\",0),\"_\",INDIRECT(\"RC[-1]\",0),\"_seat_types\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

		}

		// Plain small black style for ordinary data cells.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.WHITE.index);
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		xssfCell.setFont(cellFont);

		// Turquoise dotted style used only for the two identifier columns, setting them apart from
		// the editable ones.
		XSSFCellStyle xssfCellNew = xssfWorkBook.createCellStyle();
		xssfCellNew.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCellNew.setFillPattern(FillPatternType.LEAST_DOTS);
		XSSFFont cellFontNew = xssfWorkBook.createFont();
		cellFontNew.setFontHeightInPoints((short) 8);
		cellFontNew.setFontName("sans-serif");
		cellFontNew.setColor(IndexedColors.BLACK.getIndex());
		cellFontNew.setBold(false);
		cellFontNew.setItalic(false);
		xssfCellNew.setFont(cellFontNew);
		int j = 1;

		// Existing records matching the request are written one per row starting at row 1,
		// directly under the header.
		List<EnquiryAdmissionDetailsUpdateModel> enquiryAdmissionDetails = enquiryStudentDetailsService
				.findAdmissionDetailsByCriteria(enquiryUpdateModel);

		if (CollectionUtils.isNotEmpty(enquiryAdmissionDetails)) {
			Integer count = 0;
			for (EnquiryAdmissionDetailsUpdateModel enquiryAdmissionDetail : enquiryAdmissionDetails) {
				count++;
				XSSFRow studentROW = xssfEntrySheet.createRow(j++);
				i = 0;
				// The same header array drives the data columns, so each value lands under its
				// matching header.
				for (String columns : headerArray) {
					XSSFCell cell = studentROW.createCell(i++);

					if (columns.equalsIgnoreCase(SNO_HEADER)) {
						cell.setCellValue(count);
						cell.setCellStyle(xssfCell);
					} else if (columns.equalsIgnoreCase(ENQUIRY_ID_HEADER)) {
						cell.setCellValue(enquiryAdmissionDetail.getEnquiryId());
						cell.setCellStyle(xssfCellNew);
					} else if (columns.equalsIgnoreCase(ENQUIRY_ADMISSION_ID_HEADER)) {
						cell.setCellValue(enquiryAdmissionDetail.getId());
						cell.setCellStyle(xssfCellNew);
					} else if (columns.equalsIgnoreCase(BRAND_CAMPUS_HEADER)) {
						cell.setCellValue(enquiryAdmissionDetail.getBrandCampus());
						cell.setCellStyle(xssfCell);
					} else if (columns.equalsIgnoreCase(MODE_OF_DELIVERY_HEADER)) {
						cell.setCellValue(enquiryAdmissionDetail.getModeofDelivery());
						cell.setCellStyle(xssfCell);
					} else if (columns.equalsIgnoreCase(REGISTRATION_TYPE_HEADER)) {
						// A null part-time flag leaves this cell empty; true writes Part Time and
						// false writes Full Time.
						if (enquiryAdmissionDetail.getBatchPartTime() != null) {
							if (enquiryAdmissionDetail.getBatchPartTime() == true) {
								String Test = "Part Time";
								cell.setCellValue(Test);
								cell.setCellStyle(xssfCell);
							} else {
								String t = "Full Time";
								cell.setCellValue(t);
								cell.setCellStyle(xssfCell);
							}

						}
					} else if (columns.equalsIgnoreCase(GRADE_HEADER)) {
						// Written as code, "//", name so an existing grade matches the program
						// entries written on the data sheet.
						cell.setCellValue(
								enquiryAdmissionDetail.getGradeCode() + "//" + enquiryAdmissionDetail.getGrade());
						cell.setCellStyle(xssfCell);
					} else if (columns.equalsIgnoreCase(INTAKE_HEADER)) {
						cell.setCellValue(enquiryAdmissionDetail.getIntake());
						cell.setCellStyle(xssfCell);
					} else if (columns.equalsIgnoreCase(SEAT_TYPE_HEADER)) {
						cell.setCellValue(enquiryAdmissionDetail.getSeatType());
						cell.setCellStyle(xssfCell);
					}
				}
			}

		}
		// Index 1 is the data sheet; very hidden keeps it out of Excel's unhide menu while its
		// named ranges still feed the drop-downs.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// The finished workbook is handed to the inherited helper, whose String result is returned
		// to the caller.
		return generateExcelFile("EnquiryAdmissionRequirementDetails", xssfWorkBook);
	}

}

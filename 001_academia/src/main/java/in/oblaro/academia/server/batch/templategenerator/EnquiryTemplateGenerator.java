/*
 * Builds an Excel upload template for enquiries with Apache POI. It returns whatever the inherited
 * generateExcelFile returns for the workbook, or the path of a small text file naming the first
 * lookup list that came back empty. generate loads each lookup list from the services, keyed by
 * column header in insertion order. It then calls three helpers that write the programs of each
 * academy location, the batches of each program and the seat types of each batch as rows of a
 * second sheet, and gives each row a workbook name. The header loop writes the entry-sheet headers
 * and attaches list validations: plain ones point at a named row, and cascading ones rebuild a
 * name from the cells to their left with INDIRECT. The workbook, both sheets and the hidden-row
 * counter are instance fields shared by these methods, so generate must create them first, and the
 * helpers must finish before the header loop appends its own rows.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Campaign;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CampaignService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.EnquiryTypeService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SeatTypeService;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.SheetVisibility;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The injected services are the only data source. Each helper asks academyLocationService again
 * rather than reusing the list that generate already loaded.
 */
public class EnquiryTemplateGenerator extends CommonLoaderTemplate{
	/**
	 * Placeholder written as the single value of a named row whose list is empty, so the name
	 * still refers to one cell and the drop-down shows this word.
	 */
	private static final String BLANK = "Blank";
	@Autowired
	EnquiryTypeService enquiryTypeService;
	@Autowired
	CampaignService campaignService;
	@Autowired
	CountryService countryService;
	@Autowired
	CityService cityService;
	@Autowired
	AcademyLocationService academyLocationService;
	@Autowired
	ProgramService programService;
	@Autowired
	BatchService batchService;
	@Autowired
	SeatTypeService seatTypeService;
	@Autowired
	ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	/**
	 * Zero-based index of the next free row on the hidden sheet. Every helper and the header loop
	 * write there and then advance it, so rows never overlap. It starts at 0 and is set back to 0
	 * only in generateTempFile.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Absolute reference to column A of the hidden sheet. Callers append the one-based row, ":$",
	 * the last column letter, "$" and the row again to get a single-row range such as
	 * hiddenDataSheet!$A$4:$C$4.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	/**
	 * These three stay null until generate creates them, and the helpers dereference them without
	 * a check.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	// Named ranges on the hidden sheet back the dependent drop-downs of the entry sheet.
	private void addProgramsToHiddenSheet() {
		// Writes one row per active academy location, holding its program names from column A
		// onward. The row's name is the academy name, a space and the location name, with the
		// twelve listed characters turned into underscores and "_programs" appended, so "North
		// Campus" becomes North_Campus_programs.
		List<AcademyLocation> academyLocationsList = this.academyLocationService.findAllActive();
		for (int i = 0; i < academyLocationsList.size(); i++) {
			Academy academy = academyLocationsList.get(i).getAcademy();
			Location location = academyLocationsList.get(i).getLocation();
			String academyName = academy.getAcademyName() + " " + location.getLocationName();
			List<Program> academyProgramsForLocation = this.programService.findByAcademyLocationId(academyLocationsList.get(i).getId());
			// This array is filled but never read. The cells written below carry the names.
			String[] programNamesArray = new String[academyProgramsForLocation.size()];
			XSSFRow xhiddenSheetRow = this.xhiddenDataSheet.createRow(this.hiddenSheetRowCount);
			Name namedProgramCell = this.xssfWorkBook.createName();
			namedProgramCell.setNameName(academyName
					.replace(" ", "_")
					.replace("/", "_")
					.replace("'", "_")
					.replace("-", "_")
					.replace("(", "_")
					.replace(")", "_")
					.replace("@", "_")
					.replace("+", "_")
					.replace("$", "_")
					.replace("#", "_")
					.replace("`", "_")
					.replace("=", "_")
					.concat("_programs"));
			if (academyProgramsForLocation.size() != 0) {
				XSSFCell lastCell = null;
				for (int k = 0; k < academyProgramsForLocation.size(); k++) {
					programNamesArray[k] = academyProgramsForLocation.get(k).getProgramName();
					lastCell = xhiddenSheetRow.createCell(k);
					lastCell.setCellValue(academyProgramsForLocation.get(k).getProgramName());
				}
				// The range spans column A to the last written cell of the same row. For example,
				// with hiddenSheetRowCount 3 and three programs the cells are A4 to C4, giving
				// hiddenDataSheet!$A$4:$C$4.
				namedProgramCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF +
						(this.hiddenSheetRowCount + 1)
						+ ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex())
						+ "$"
						+ (this.hiddenSheetRowCount + 1));
			} else {
				// With no programs the row gets only the placeholder, and the range collapses to
				// $A$n:$A$n.
				XSSFCell lastCell = xhiddenSheetRow.createCell(0);
				lastCell.setCellValue(BLANK);
				namedProgramCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
						+ (this.hiddenSheetRowCount + 1)
						+ ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex())
						+ "$"
						+ (this.hiddenSheetRowCount + 1));
			}
			this.hiddenSheetRowCount++;
		}

	}

	/**
	 * Writes one row per program of each active academy location, in the same location order as
	 * the program rows. The row's name is academy name, space, location name and program name
	 * joined with no separator, plus "_batch", then sanitised. That layout must stay equal to the
	 * CONCATENATE in the Academy Batch validation.
	 */
	private void addBatchesToHiddenSheet() {
		List<AcademyLocation> academyLocationsList = this.academyLocationService.findAllActive();
		for (AcademyLocation al : academyLocationsList) {
			List<Program> allProgramsList = this.programService.findByAcademyLocationId(al.getId());
			for (int i = 0; i < allProgramsList.size(); i++) {
				Program p = allProgramsList.get(i);
				XSSFRow xhiddenSheetRow = this.xhiddenDataSheet.createRow(this.hiddenSheetRowCount);
				Name namedBatchCell = this.xssfWorkBook.createName();
				Academy a = al.getAcademy();
				Location l = al.getLocation();
				String academyName = a.getAcademyName() + " " + l.getLocationName();
				String progName = p.getProgramName();
				String completeName = academyName + progName + "_batch";
				// If POI rejects the name with IllegalArgumentException, the name is retried once
				// with "_1" added before sanitising. A second rejection propagates out of
				// generate.
				try{
					namedBatchCell.setNameName(completeName.replace(" ", "_")
							.replace("/", "_")
							.replace("'", "_")
							.replace("-", "_")
							.replace("(", "_")
							.replace(")", "_")
							.replace("@", "_")
							.replace("+", "_")
							.replace("$", "_")
							.replace("#", "_")
							.replace("`", "_")
							.replace("=", "_"));
				} catch (IllegalArgumentException e){
					completeName = completeName + "_1";
					namedBatchCell.setNameName(completeName.replace(" ", "_")
							.replace("/", "_")
							.replace("'", "_")
							.replace("-", "_")
							.replace("(", "_")
							.replace(")", "_")
							.replace("@", "_")
							.replace("+", "_")
							.replace("$", "_")
							.replace("#", "_")
							.replace("`", "_")
							.replace("=", "_"));
				}
				// Batch names fill the row left to right in the order the service returns them.
				List<Batch> batchesForProgram = this.batchService.findActiveNFutureBatchByProgramId(p.getId(), null, Boolean.TRUE, Boolean.TRUE);
				if (batchesForProgram.size() != 0) {
					XSSFCell lastCell = null;
					int k = 0;
					for (Batch b : batchesForProgram) {
						lastCell = xhiddenSheetRow.createCell(k++);
						lastCell.setCellValue(b.getBatchName());
					}
					// Same single-row range rule as for programs: column A through the column of
					// the last batch cell.
					namedBatchCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
							+ (this.hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex())
							+ "$"
							+ (this.hiddenSheetRowCount + 1));
				} else {
					// No batches gives a one-cell row holding the placeholder.
					XSSFCell lastCell = xhiddenSheetRow.createCell(0);
					lastCell.setCellValue(BLANK);
					namedBatchCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
							+ (this.hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex())
							+ "$"
							+ (this.hiddenSheetRowCount + 1));
				}
				this.hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Writes one row per batch of each program of each active location, listing the seat names
	 * from that batch's seat configuration records. Academy, location, program and batch names are
	 * joined without separators and suffixed "_seatType". A program with no batches adds no row
	 * here, so its seat-type lookup has no matching name.
	 */
	private void addSeatTypeToHiddenSheet() {
		List<AcademyLocation> academyLocationsList = this.academyLocationService.findAllActive();
		for (AcademyLocation al : academyLocationsList) {
			List<Program> allProgramsList = this.programService.findByAcademyLocationId(al.getId());
			for (Program p : allProgramsList) {
				List<Batch> allBatchesForProgram = this.batchService.findActiveNFutureBatchByProgramId(p.getId(), null, Boolean.TRUE, Boolean.TRUE);
				for (int i = 0; i < allBatchesForProgram.size(); i++) {
					Batch b = allBatchesForProgram.get(i);
					XSSFRow xhiddenSheetRow = this.xhiddenDataSheet.createRow(this.hiddenSheetRowCount);
					Name namedSeatTypeCell = this.xssfWorkBook.createName();
					Academy a = al.getAcademy();
					Location l = al.getLocation();
					String academyName = a.getAcademyName() + " " + l.getLocationName();
					String progName = p.getProgramName();
					String batchName = b.getBatchName();
					// The order academy, location, program, batch must match the three cells
					// concatenated by the Seat Type validation formula.
					String completeName = academyName + progName + batchName + "_seatType";
					namedSeatTypeCell.setNameName(completeName.replace(" ", "_")
							.replace("/", "_")
							.replace("'", "_")
							.replace("-", "_")
							.replace("(", "_")
							.replace(")", "_")
							.replace("@", "_")
							.replace("+", "_")
							.replace("$", "_")
							.replace("#", "_")
							.replace("`", "_")
							.replace("=", "_"));
					// Each configuration record contributes its seat type's name, one per cell, so
					// duplicate records would show duplicate entries.
					List<ProgramBatchSeatConfiguration> batchSeatType = this.programBatchSeatConfigurationService.findAllSeatTypeByBatchId(b.getId());
					if (batchSeatType.size() != 0) {
						XSSFCell lastCell = null;
						int k = 0;
						for (ProgramBatchSeatConfiguration seat : batchSeatType) {
							lastCell = xhiddenSheetRow.createCell(k++);
							lastCell.setCellValue(seat.getSeatType().getSeatName());
						}
						namedSeatTypeCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
								+ (this.hiddenSheetRowCount + 1)
								+ ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex())
								+ "$"
								+ (this.hiddenSheetRowCount + 1));
					} else {
						XSSFCell lastCell = xhiddenSheetRow.createCell(0);
						lastCell.setCellValue(BLANK);
						namedSeatTypeCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
								+ (this.hiddenSheetRowCount + 1)
								+ ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex())
								+ "$"
								+ (this.hiddenSheetRowCount + 1));
					}
					this.hiddenSheetRowCount++;
				}
			}
		}
	}

	/**
	 * Runs in a fixed order: create sheets, collect lookup lists, write the program, batch and
	 * seat-type rows, then write headers and validations, then hide the data sheet and save. An
	 * empty list on the way returns the error-file path instead.
	 */
	public String generate() {
		this.xssfWorkBook = new XSSFWorkbook();
		this.xssfEntrySheet = this.xssfWorkBook.createSheet("EntrySheet");
		this.xhiddenDataSheet = this.xssfWorkBook.createSheet("hiddenDataSheet");
		String[] headersEntrySheet = {
				"EnquiryType",
				"Campaign Name",
				"Enquiry Registered By",
				"Enquirer First Name OR Company Name(if Corporate enquiry)",
				"Enquirer Middle Name OR Contact Person(If Corporate Enquiry)",
				"Enquirer Last Name OR Total Seat(if Corporate Enquiry)",
				"Country",
				"City",
				"Mobile Number",
				"email",
				"Follow Up Date should be in YYYY-MM-DD Format",
				"Enquiry Date should be in YYYY-MM-DD Format",
				"Student First Name",
				"Student Middle Name",
				"Student Last Name",
				"Academy Location Student",
				"Program",
				"Academy Batch",
				"Seat Type",
				"Academy Location Enquiry"
		};
		// Iteration order equals insertion order, and that order sets each header's column. The
		// relative references RC[-1], RC[-2] and RC[-3] depend on Academy Location Student,
		// Program, Academy Batch and Seat Type sitting in adjacent columns 15 to 18. A null value
		// marks a free-text column with no validation.
		LinkedHashMap<String, String[]> headerValuesMap = new LinkedHashMap<>();
		List<EnquiryType> enquiryTypeList = this.enquiryTypeService.findAll();
		// The early returns before addProgramsToHiddenSheet leave the hidden sheet empty. The
		// later seat-type check returns after helper rows were written, and generateTempFile then
		// resets the counter.
		if(enquiryTypeList.size() == 0){
			return generateTempFile("Enquiry Type List");
		}
		String[] enquiryTypeNamesArray = new String[enquiryTypeList.size()];
		for (int i = 0; i < enquiryTypeList.size(); i++) {
			EnquiryType enquiryType = enquiryTypeList.get(i);
			enquiryTypeNamesArray[i] = enquiryType.getEnquiryTypeName();
		}
		headerValuesMap.put(headersEntrySheet[0], enquiryTypeNamesArray);
		List<Campaign> campaignList = this.campaignService.findActivePickListItems();
		if(campaignList.size() == 0){
			return generateTempFile("Campaign List");
		}
		String[] campaignNamesArray = new String[campaignList.size()];
		// index counts campaigns kept by the filter below. Rejected ones leave null slots, so 4
		// campaigns with 2 expired give [A, null, C, null] and index 2.
		int index = 0;
		for (int i = 0; i < campaignList.size(); i++) {
			Date todaysDate = new Date(System.currentTimeMillis());
			// A campaign is kept only if it is not flagged deleted and its end date is strictly
			// after the current moment.
			if (!campaignList.get(i).getWhetherDeleted() && campaignList.get(i).getToDate().after(todaysDate)) {
				campaignNamesArray[i] = campaignList.get(i).getCampaignName();
				index ++;
			}
		}
		if(index == 0){
			return generateTempFile("Campaign List");
		}
		// Compacts the kept names in their original order, so [A, null, C, null] becomes [A, C].
		String[] campaignNamesArrayWithoutNulls = new String[index];
		index = 0;
		for (String campaignName : campaignNamesArray) {
			if (campaignName != null) {
				campaignNamesArrayWithoutNulls[index++] = campaignName;
			}
		}
		headerValuesMap.put(headersEntrySheet[1], campaignNamesArrayWithoutNulls);
		// The registered-by choices come from the enum constants' toString values, in declaration
		// order.
		String[] registeredByTypeNamesArray = new String[RegisteredByType.values().length];
		for (int i = 0; i < RegisteredByType.values().length; i++) {
			registeredByTypeNamesArray[i] = RegisteredByType.values()[i].toString();
		}
		headerValuesMap.put(headersEntrySheet[2], registeredByTypeNamesArray);
		// Putting the same key again leaves its column position unchanged in the map.
		headerValuesMap.put(headersEntrySheet[2], registeredByTypeNamesArray);
		headerValuesMap.put(headersEntrySheet[3], null);
		headerValuesMap.put(headersEntrySheet[4], null);
		headerValuesMap.put(headersEntrySheet[5], null);
		List<Country> countryList = this.countryService.findAll();
		if(countryList.size() == 0){
			return generateTempFile("Country List");
		}
		String[] countryNamesArray = new String[countryList.size()];
		for (int i = 0; i < countryList.size(); i++) {
			countryNamesArray[i] = countryList.get(i).getCountryName();
		}
		headerValuesMap.put(headersEntrySheet[6], countryNamesArray);
		List<City> cityList = this.cityService.findAll();
		if(cityList.size() == 0){
			return generateTempFile("City List");
		}
		String[] cityNamesArray = new String[cityList.size()];
		for (int i = 0; i < cityList.size(); i++) {
			cityNamesArray[i] = cityList.get(i).getCityName();
		}
		headerValuesMap.put(headersEntrySheet[7], cityNamesArray);
		headerValuesMap.put(headersEntrySheet[8], null);
		headerValuesMap.put(headersEntrySheet[9], null);
		headerValuesMap.put(headersEntrySheet[10], null);
		headerValuesMap.put(headersEntrySheet[11], null);
		headerValuesMap.put(headersEntrySheet[12], null);
		headerValuesMap.put(headersEntrySheet[13], null);
		headerValuesMap.put(headersEntrySheet[14], null);
		List<AcademyLocation> academyLocationsList = this.academyLocationService.findAllActive();
		if(academyLocationsList.size() == 0){
			return generateTempFile("Academy Locations List");
		}
		// Each entry is the academy name, a space and the location name, which is the same text
		// the helpers use before sanitising, so a chosen cell value can be turned back into a
		// range name.
		String[] academyLocationNamesArray = new String[academyLocationsList.size()];
		for (int k = 0; k < academyLocationsList.size(); k++) {
			Academy academy = academyLocationsList.get(k).getAcademy();
			Location location = academyLocationsList.get(k).getLocation();
			String academyName = academy.getAcademyName() + " " + location.getLocationName();
			academyLocationNamesArray[k] = academyName;
		}
		// Must run before the header loop, so these rows sit at the top of the hidden sheet and
		// the plain lists written later start below them.
		addProgramsToHiddenSheet();
		addBatchesToHiddenSheet();
		addSeatTypeToHiddenSheet();
		headerValuesMap.put(headersEntrySheet[15], academyLocationNamesArray);
		headerValuesMap.put(headersEntrySheet[16], null);
		headerValuesMap.put(headersEntrySheet[17], null);
		List<SeatType> seatTypeList = this.seatTypeService.findAll();
		if(seatTypeList.size() == 0){
			return generateTempFile("Seat Type List");
		}
		String[] seatTypeNamesArray = new String[seatTypeList.size()];
		for (int i = 0; i < seatTypeList.size(); i++) {
			seatTypeNamesArray[i] = seatTypeList.get(i).getSeatName();
		}
		headerValuesMap.put(headersEntrySheet[18], seatTypeNamesArray);
		// The same names are reused for the enquiry's academy location. This column gets its own
		// hidden row and its own range name, separate from column 15.
		headerValuesMap.put(headersEntrySheet[19], academyLocationNamesArray);
		XSSFRow xssfHeadersRow = this.xssfEntrySheet.createRow(0);
		int columnIndex = 0;
		// For each header: write the header cell, pick a validation kind, attach it to the rows
		// below, and size the column.
		for (String header : headerValuesMap.keySet()) {
			XSSFCell xssfCell = xssfHeadersRow.createCell(columnIndex);
			xssfCell.setCellValue(header);
			XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(this.xssfEntrySheet);
			String[] validValues = headerValuesMap.get(header);
			if (header.equals("Program")) {
				// A dotted light-blue fill marks each header whose column has a drop-down. Only
				// the validated branches apply it.
				XSSFCellStyle xssfCellStyle = this.xssfWorkBook.createCellStyle();
				XSSFColor color = new XSSFColor(new Color(231, 249, 255));
				xssfCellStyle.setFillBackgroundColor(color);
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCell.setCellStyle(xssfCellStyle);
				// Resolves the named range built from the preceding cell, sanitised like the range names
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(
						"INDIRECT(SUBSTITUTE(" +
								"SUBSTITUTE(" +
								"SUBSTITUTE(" +
								"SUBSTITUTE(" +
								"SUBSTITUTE(" +
								"SUBSTITUTE(" +
								"SUBSTITUTE(" +
								"SUBSTITUTE(" +
								"SUBSTITUTE(" +
								"SUBSTITUTE(" +
								"SUBSTITUTE(" +
								"SUBSTITUTE(" +
								"CONCATENATE(INDIRECT(\"RC[-1]\",0),\"_programs\")"
								+ ",\" \",\"_\"),\"/\",\"_\"),\"'\",\"_\"),\"-\",\"_\"),\"(\",\"_\"),\")\",\"_\"),\"@\",\"_\"),\"+\",\"_\"),\"$\",\"_\"),\"#\",\"_\"),\"`\",\"_\"),\"=\",\"_\")" +
								")");
				// Zero-based rows 1 to 65536 cover every row below the header in this single
				// column.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, 65536, columnIndex, columnIndex);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			} else if ("Academy Batch".equalsIgnoreCase(header)) {
				XSSFCellStyle xssfCellStyle = this.xssfWorkBook.createCellStyle();
				XSSFColor color = new XSSFColor(new Color(231, 249, 255));
				xssfCellStyle.setFillBackgroundColor(color);
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCell.setCellStyle(xssfCellStyle);
				// Builds the name from the academy-location cell two columns left and the program
				// cell one left, in R1C1 style (second INDIRECT argument 0), then applies the same
				// twelve substitutions as the Java replace chain. It resolves only if the result
				// equals a name made in addBatchesToHiddenSheet.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(
						"INDIRECT(SUBSTITUTE("
								+ "SUBSTITUTE("
								+ "SUBSTITUTE("
								+ "SUBSTITUTE("
								+ "SUBSTITUTE("
								+ "SUBSTITUTE("
								+ "SUBSTITUTE("
								+ "SUBSTITUTE("
								+ "SUBSTITUTE("
								+ "SUBSTITUTE("
								+ "SUBSTITUTE("
								+ "SUBSTITUTE("
								+ "CONCATENATE(INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_batch\")"
								+ ",\" \",\"_\"),\"/\",\"_\"),\"'\",\"_\"),\"-\",\"_\"),\"(\",\"_\"),\")\",\"_\"),\"@\",\"_\"),\"+\",\"_\"),\"$\",\"_\"),\"#\",\"_\"),\"`\",\"_\"),\"=\",\"_\")"
								+ ")"
				);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, 65536, columnIndex, columnIndex);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			} else if ("Seat Type".equalsIgnoreCase(header)) {
				XSSFCellStyle xssfCellStyle = this.xssfWorkBook.createCellStyle();
				XSSFColor color = new XSSFColor(new Color(231, 249, 255));
				xssfCellStyle.setFillBackgroundColor(color);
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCell.setCellStyle(xssfCellStyle);
				// Joins the three cells to the left, location, program and batch, adds "_seatType"
				// and sanitises, mirroring addSeatTypeToHiddenSheet.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(
						"INDIRECT(SUBSTITUTE("
								+ "SUBSTITUTE("
								+ "SUBSTITUTE("
								+ "SUBSTITUTE("
								+ "SUBSTITUTE("
								+ "SUBSTITUTE("
								+ "SUBSTITUTE("
								+ "SUBSTITUTE("
								+ "SUBSTITUTE("
								+ "SUBSTITUTE("
								+ "SUBSTITUTE("
								+ "SUBSTITUTE("
								+ "CONCATENATE(INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_seatType\")"
								+ ",\" \",\"_\"),\"/\",\"_\"),\"'\",\"_\"),\"-\",\"_\"),\"(\",\"_\"),\")\",\"_\"),\"@\",\"_\"),\"+\",\"_\"),\"$\",\"_\"),\"#\",\"_\"),\"`\",\"_\"),\"=\",\"_\")"
								+ ")"
				);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, 65536, columnIndex, columnIndex);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			} else {
				// Columns with a null value get only the header cell, with no style or validation.
				if (validValues != null) {
					XSSFCellStyle xssfCellStyle = this.xssfWorkBook.createCellStyle();
					XSSFColor color = new XSSFColor(new Color(231, 249, 255));
					xssfCellStyle.setFillBackgroundColor(color);
					xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
					xssfCell.setCellStyle(xssfCellStyle);
					// The values go across one new hidden row, starting at column A.
					XSSFRow xhiddenSheetRow = this.xhiddenDataSheet.createRow(this.hiddenSheetRowCount);
					for (int k = 0; k < validValues.length; k++) {
						XSSFCell dataCell = xhiddenSheetRow.createCell(k);
						dataCell.setCellValue(validValues[k]);
					}
					Name namedCell = this.xssfWorkBook.createName();
					// Only spaces are replaced here, so "Campaign Name" becomes Campaign_Name and
					// "EnquiryType" stays as it is.
					String rangeName = header.replace(" ", "_");
					namedCell.setNameName(rangeName);
					// The last column comes from the value count. For example, 3 values at
					// hiddenSheetRowCount 7 give hiddenDataSheet!$A$8:$C$8.
					namedCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
							+ (this.hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(validValues.length - 1)
							+ "$"
							+ (this.hiddenSheetRowCount + 1));
					// The list source is just the range name, so the drop-down shows whatever that
					// named row holds.
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(rangeName);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, 65536, columnIndex, columnIndex);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					this.xssfEntrySheet.addValidationData(dv);
					this.hiddenSheetRowCount++;
				}
			}
			// Runs after the header text is set, so width follows the header.
			this.xssfEntrySheet.autoSizeColumn(columnIndex);
			columnIndex++;
		}
		// Sheet index 1 is the data sheet created second. VERY_HIDDEN keeps it out of Excel's
		// unhide menu while its named ranges still feed the drop-downs.
		this.xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// The base name and workbook go to the inherited generateExcelFile, whose return value
		// becomes generate's result.
		return generateExcelFile("EnquiryTemplate", this.xssfWorkBook);
	}

	/**
	 * Writes "Resource: <field> not found." to a new temporary file and returns its absolute path.
	 * It returns null if the file cannot be created or written.
	 */
	private String generateTempFile(String field) {
		File file = null;
		try {
			// createTempFile picks a unique name with the "error" prefix and ".txt" suffix in the
			// default temporary directory.
			file = File.createTempFile("error", ".txt");
		} catch (Exception exception) {
			LOGGER.info("Error in creating temp file");
			return null;
		}
		String message = "Resource: " + field + " not found.";
		try {
			try (BufferedWriter br = new BufferedWriter(new FileWriter(file))) {
				br.write(message);
				br.flush();
				// Clears the row counter so the next generate call on this instance starts writing
				// at the top of the hidden sheet again.
				this.hiddenSheetRowCount = 0;
				return file.getAbsolutePath();
			}
		} catch (IOException e) {
			LOGGER.info("Error in creating temp file");
			return null;
		}

	}

}

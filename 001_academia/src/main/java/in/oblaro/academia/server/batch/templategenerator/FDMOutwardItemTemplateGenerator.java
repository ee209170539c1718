/*
 * Builds an Excel upload template for bulk outward item entries with Apache POI, then passes the
 * workbook to generateExcelFile from CommonLoaderTemplate and returns its result. generate creates
 * a fresh workbook with an entry sheet and a second data sheet, then calls nine helpers in a fixed
 * order. Each helper writes one row of allowed values to the data sheet, defines a workbook name
 * over that row, and advances the shared hiddenSheetRowCount cursor. generate then writes one
 * styled header cell for each configured label, and validHeader attaches a drop-down list below
 * each header that refers to the matching name. The workbook, sheets and cursor are instance
 * fields reset on every call, which is why generate is synchronized.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSUserDetailModel;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.InvtServiceProviderMaster;
import in.oblaro.academia.server.entity.InvtTypeMaster;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.InventoryTypeMasterService;
import in.oblaro.academia.server.service.InvtServiceProviderMasterService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
 * Generate template for FDM Outward Item.
 *
 */
@Component
public class FDMOutwardItemTemplateGenerator extends CommonLoaderTemplate {


    /**
     * Supplies two maps for the Bulk Outward Item loader: label to LoaderHeader and header code to
     * label. Together they decide which columns appear, what they are titled and how each header
     * is styled.
     */
    @Autowired
    private LoaderHeaderService loaderHeaderService;
    /**
     * Source of the staff entries written to the OUTWARD_ENTRY_BY_HEADER row, filtered by the
     * caller's academy location ids.
     */
    @Autowired
    private StaffService staffService;
    /**
     * Source of the users written to the SENDER_NAME_HEADER row.
     */
    @Autowired
    private UserService userService;
    /**
     * Source of the inventory types that fill the ITEM_CATEGORY_HEADER row.
     */
    @Autowired
    private InventoryTypeMasterService inventoryTypeMasterService;
    /**
     * Source of the ISD codes for both country code rows; it is queried once for each of those
     * rows on every generate call.
     */
    @Autowired
    private CountryService countryService;
    /**
     * Source of the provider names for the SERVICE_PROVIDER_HEADER row.
     */
    @Autowired
    private InvtServiceProviderMasterService invtServiceProviderMasterService;
    /**
     * Source of the InsuranceType drop-down values for the INSURED_BY_HEADER row.
     */
    @Autowired
    private DropDownService dropDownService;

    //    Master Code For Import Utility
    private static final String IMPORT_UTILITY_MASTER_CODE = "Bulk Outward Item";
    // Hidden Sheet Column Reference
    private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

    /**
     * Each header code is a key into the code-to-label map. The codes that have a helper below are
     * also used verbatim as workbook defined names, so the list constraints in validHeader find
     * their values through these exact strings.
     */
    private static final String ENTRY_TYPE_HEADER = "ENTRY_TYPE_HEADER";
    private static final String ITEM_CATEGORY_HEADER = "ITEM_CATEGORY_HEADER";
    private static final String SENDER_NAME_HEADER = "SENDER_NAME_HEADER";
    private static final String CELL_COUNTRY_CODE_HEADER = "CELL_COUNTRY_CODE_HEADER";
    private static final String SENDER_CONTACT_NUMBER_HEADER = "SENDER_CONTACT_NUMBER_HEADER";
    private static final String DELIVER_TO_HEADER = "DELIVER_TO_HEADER";
    private static final String DELIVERY_ADDRESS_HEADER = "DELIVERY_ADDRESS_HEADER";
    private static final String CELL_COUNTRY_CODE_HEADER2 = "CELL_COUNTRY_CODE_HEADER2";
    private static final String RECEIVER_CONTACT_NUMBER_HEADER = "RECEIVER_CONTACT_NUMBER_HEADER";
    private static final String OUTWARD_ENTRY_BY_HEADER = "OUTWARD_ENTRY_BY_HEADER";
    private static final String SERVICE_PROVIDER_HEADER = "SERVICE_PROVIDER_HEADER";
    private static final String INTERNAL_PACKET_NUMBER_HEADER = "INTERNAL_PACKET_NUMBER_HEADER";
    private static final String DOCKET_NUMBER_HEADER = "DOCKET_NUMBER_HEADER";
    private static final String SENT_DATE_HEADER = "SENT_DATE_HEADER";
    private static final String ITEM_INSURED_HEADER = "ITEM_INSURED_HEADER";
    private static final String INSURED_BY_HEADER = "INSURED_BY_HEADER";
    private static final String POLICY_NUMBER_HEADER = "POLICY_NUMBER_HEADER";
    private static final String INSURANCE_AMOUNT_HEADER = "INSURANCE_AMOUNT_HEADER";
    private static final String REMARK_HEADER = "REMARK_HEADER";


    //    EXCEL SPECIFIC FIELD DECLARATION
    private XSSFWorkbook xssfWorkbook;
    /**
     * The entry sheet is created first (index 0) and the data sheet second (index 1). generate
     * relies on index 1 when it hides the data sheet. Both sheets are replaced on every generate
     * call.
     */
    private XSSFSheet xssfEntrySheet, xssfHideenDataSheet;

    //    Hidden Sheet row count Global Variable
    int hiddenSheetRowCount;

    /**
     * Method for Add Entry Type in Hidden Sheet
     *
     */
    private void addInwardEntryTypeHiddenSheet() {
        // The entry type list is fixed to one value, so its name covers a single cell; on row 0
        // the formula is hiddenDataSheet!$A$1:$A$1.
        List<String> entryTypeList = new ArrayList<>();
        entryTypeList.add("Outward");

        // Each helper uses the current cursor as its zero-based row index; the formula adds one
        // because Excel references are one-based.
        XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
        // The entry sheet's list constraints point at named ranges like this one, so the name
        // string must equal the constant passed to createFormulaListConstraint in validHeader.
        Name namedRow = xssfWorkbook.createName();
        namedRow.setNameName(ENTRY_TYPE_HEADER);

        XSSFCell lastCell = null;
        // The list index is used as the column index, so a null entry would leave a gap, and the
        // range runs to the last column actually written.
        for (int i = 0; i < entryTypeList.size(); i++) {
            String entryTypehideenSheet = entryTypeList.get(i);
            if (entryTypehideenSheet != null) {
                lastCell = hiddenSheetRow.createCell(i);
                lastCell.setCellValue(entryTypehideenSheet);
            }
        }

        // Covers column A through the last written column on this row, then moves the cursor so
        // the next helper writes to the row below.
        namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        hiddenSheetRowCount++;
    }


    /**
     * Method for Add Item Category in Hidden Sheet
     *
     */
    private void addInwardCategoryHiddenSheet() {

        // Runs second, so on a fresh workbook it writes row index 1 and ITEM_CATEGORY_HEADER
        // refers to Excel row 2.
        List<InvtTypeMaster> invtTypeMasterList = inventoryTypeMasterService.findAll();

        XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
        Name namedRow = xssfWorkbook.createName();
        namedRow.setNameName(ITEM_CATEGORY_HEADER);

        if (invtTypeMasterList != null && !invtTypeMasterList.isEmpty()) {
            XSSFCell lastCell = null;
            // Cells keep the list index as their column, so a type with a null name becomes a
            // blank cell inside the range; later values do not shift left.
            for (int i = 0; i < invtTypeMasterList.size(); i++) {
                InvtTypeMaster inwardCatItem = invtTypeMasterList.get(i);
                String inwardCatItemshideenSheet = inwardCatItem.getInventoryType();
                if (inwardCatItemshideenSheet != null) {
                    lastCell = hiddenSheetRow.createCell(i);
                    lastCell.setCellValue(inwardCatItemshideenSheet);
                }
            }
            // With three types the last cell is column 2, converted to C, so the formula is
            // hiddenDataSheet!$A$2:$C$2.
            namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        } else {
            // An empty or null result still gets one blank cell, so the name refers to a single
            // cell and the drop-down offers only that blank.
            hiddenSheetRow.createCell(0).setCellValue(" ");
            namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$A$" + (hiddenSheetRowCount + 1));
        }
        hiddenSheetRowCount++;
    }

    /**
     * Method for Add sender Names in Hidden Sheet
     *
     */
    private void addReceiverNamesHiddenSheet(List<Long> academyLocationIds) {

        // Fixed user group ids for the user lookup; the lookup's first argument is passed as null.
        List<Long> userGroupIds = new ArrayList<>();
        userGroupIds.add(1l);
        userGroupIds.add(2l);
        userGroupIds.add(5l);

        List<WSUserDetailModel> wsUser = userService.findUserByAcademyLocationIdAndUserGroupId(null, academyLocationIds, userGroupIds);

        XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
        Name namedRow = xssfWorkbook.createName();
        namedRow.setNameName(SENDER_NAME_HEADER);

        if (wsUser != null && !wsUser.isEmpty()) {
            XSSFCell lastCell = null;
            for (int i = 0; i < wsUser.size(); i++) {
                WSUserDetailModel recieverUsers = wsUser.get(i);
                // Each value is code and value joined by a slash, for example code 12 and value
                // Store give 12/Store. A null part appears as the text null, and every user fills
                // a column.
                String recieverUsershideenSheet = recieverUsers.getCode() + "/" + recieverUsers.getValue();
                lastCell = hiddenSheetRow.createCell(i);
                lastCell.setCellValue(recieverUsershideenSheet);

            }
            // With five users the last column is index 4 (E); on row index 5 this gives
            // hiddenDataSheet!$A$6:$E$6.
            namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        } else {
            // With no users, a single blank cell is written so that SENDER_NAME_HEADER still
            // refers to a range ($A:$A on this row). Like the category, service provider and
            // insurance type helpers, this one always advances the row counter.
            XSSFCell lastCellX = hiddenSheetRow.createCell(0);
            lastCellX.setCellValue(" ");

            namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCellX.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        }
        hiddenSheetRowCount++;
    }

    /**
     * Method for Add Cell Code in Hidden Sheet
     *
     */
    private void addCellCodeHiddenSheet() {

        // Values for the sender-side country code column; addCellCode2HiddenSheet repeats the same
        // query under a second name for the other phone code column.
        List<Country> cellCodeList = countryService.findAll();

        XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
        Name namedRow = xssfWorkbook.createName();
        namedRow.setNameName(CELL_COUNTRY_CODE_HEADER);

        if (cellCodeList != null && !cellCodeList.isEmpty()) {

            XSSFCell lastCell = null;
            for (int i = 0; i < cellCodeList.size(); i++) {
                Country inwardSenderCellCode = cellCodeList.get(i);
                String inwardSenderCellCodehideenSheet = inwardSenderCellCode.getIsdCode();
                // A country without an ISD code is skipped, which leaves a blank cell at its
                // index.
                if (inwardSenderCellCodehideenSheet != null) {
                    lastCell = hiddenSheetRow.createCell(i);
                    lastCell.setCellValue(inwardSenderCellCodehideenSheet);
                }
            }
            // If no country had an ISD code, the name falls back to the single column A cell of
            // this row.
            if (lastCell != null) {
                namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            } else {
                namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$A$" + (hiddenSheetRowCount + 1));
            }
            // The cursor moves on in both branches, so the rows written by later helpers never
            // overlap this one.
            hiddenSheetRowCount++;
        } else {
            // For an empty result the row is created but left without cells, so the name points at
            // one empty cell.
            namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$A$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }
    }
    /**
     * Method for Add Cell Code in Hidden Sheet
     *
     */
    private void addCellCode2HiddenSheet() {

        // Same data as the first country code row, stored on its own row under
        // CELL_COUNTRY_CODE_HEADER2. It is called after the staff row, so on a fresh workbook it
        // lands on row index 4 (Excel row 5).
        List<Country> cellCodeList = countryService.findAll();

        XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
        Name namedRow = xssfWorkbook.createName();
        namedRow.setNameName(CELL_COUNTRY_CODE_HEADER2);

        if (cellCodeList != null && !cellCodeList.isEmpty()) {

            XSSFCell lastCell = null;
            for (int i = 0; i < cellCodeList.size(); i++) {
                Country inwardSenderCellCode = cellCodeList.get(i);
                String inwardSenderCellCodehideenSheet = inwardSenderCellCode.getIsdCode();
                if (inwardSenderCellCodehideenSheet != null) {
                    lastCell = hiddenSheetRow.createCell(i);
                    lastCell.setCellValue(inwardSenderCellCodehideenSheet);
                }
            }
            if (lastCell != null) {
                namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            } else {
                namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$A$" + (hiddenSheetRowCount + 1));
            }
            hiddenSheetRowCount++;
        } else {
            namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$A$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }
    }

    /**
     * Method for Add Outward Entry by in Hidden Sheet
     *
     */
    private void addInwardByUsersHiddenSheet(List<Long> academyLocationIds) {

        // Staff for the given academy locations, with the other filters passed as null. This
        // helper runs fourth, so its row is index 3.
        List<Staff> staffs = staffService.findAllFacultySmartSearch(null, academyLocationIds, null, null);
        XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
        Name namedRow = xssfWorkbook.createName();
        namedRow.setNameName(OUTWARD_ENTRY_BY_HEADER);

        if (staffs != null && !staffs.isEmpty()) {

            XSSFCell lastCell = null;
            for (int i = 0; i < staffs.size(); i++) {
                Staff inwardEntryByUsers = staffs.get(i);
                // Each value is code and print name joined by a slash. String concatenation never
                // yields a null reference, so every staff member fills a column; a missing part
                // shows as the text null.
                String inwardEntryByUsersshideenSheet = inwardEntryByUsers.getCode() + "/" + inwardEntryByUsers.getPrintName();
                if (inwardEntryByUsersshideenSheet != null) {
                    lastCell = hiddenSheetRow.createCell(i);
                    lastCell.setCellValue(inwardEntryByUsersshideenSheet);
                }
            }
            namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        } else {
            // With no staff, the name points at the empty column A cell of this row, so the
            // drop-down offers nothing.
            namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$A$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }
    }

    /**
     * Method for Add Service Provider Hidden Sheet
     *
     */
    private void addServiceProviderHiddenSheet() {

        // A provider with a null name leaves a blank cell at its index; the range still ends at
        // the last named provider.
        List<InvtServiceProviderMaster> invtServiceProviderMaster = invtServiceProviderMasterService.findAll();
        XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
        Name namedRow = xssfWorkbook.createName();
        namedRow.setNameName(SERVICE_PROVIDER_HEADER);

        if (invtServiceProviderMaster != null && !invtServiceProviderMaster.isEmpty()) {

            XSSFCell lastCell = null;
            for (int i = 0; i < invtServiceProviderMaster.size(); i++) {
                InvtServiceProviderMaster invtServiceProviderMaster1 = invtServiceProviderMaster.get(i);
                String invtServiceProviderMaster1hideenSheet = invtServiceProviderMaster1.getProviderName();
                if (invtServiceProviderMaster1hideenSheet != null) {
                    lastCell = hiddenSheetRow.createCell(i);
                    lastCell.setCellValue(invtServiceProviderMaster1hideenSheet);
                }
            }
            namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        } else {
            // An empty or null provider list gets one blank cell, so SERVICE_PROVIDER_HEADER still
            // refers to a valid one-cell range.
            hiddenSheetRow.createCell(0).setCellValue(" ");
            namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$A$" + (hiddenSheetRowCount + 1));
        }
        hiddenSheetRowCount++;
    }


    /**
     *  Method for Add Is bill no in Hidden Sheet
     *
     */
    private void addIsBillNoHiddenSheet() {
        // Fixed Yes and No values stored under ITEM_INSURED_HEADER; on a fresh workbook this is
        // row index 7, so the formula is hiddenDataSheet!$A$8:$B$8.
        List<String> billNoList = new ArrayList<>();
        billNoList.add("Yes");
        billNoList.add("No");
        XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
        Name namedRow = xssfWorkbook.createName();
        namedRow.setNameName(ITEM_INSURED_HEADER);

        XSSFCell lastCell = null;
        for (int i = 0; i < billNoList.size(); i++) {
            String inwardBillNohideenSheet = billNoList.get(i);
            if (inwardBillNohideenSheet != null) {
                lastCell = hiddenSheetRow.createCell(i);
                lastCell.setCellValue(inwardBillNohideenSheet);
            }
        }
        namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        hiddenSheetRowCount++;
    }

    /**
     * Method for Add Insurance Type in Hidden Sheet
     */
    private void addInsuranceTypeHiddenSheet() {
        // Values come from the drop-down table filtered by the type InsuranceType. They form the
        // INSURED_BY_HEADER list, the last data row (index 8 on a fresh workbook).
        String type="InsuranceType";
        List<DropDown> dropDownList = dropDownService.getDropDownListByType(type);
        XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
        Name namedRow = xssfWorkbook.createName();
        namedRow.setNameName(INSURED_BY_HEADER);

        if (dropDownList != null && !dropDownList.isEmpty()) {
            XSSFCell lastCell = null;
            for (int i = 0; i < dropDownList.size(); i++) {
                DropDown InsuranceTypehideenSheet = dropDownList.get(i);
                String InsuranceTypehideenSheet2 = InsuranceTypehideenSheet.getValue();
                if (InsuranceTypehideenSheet2 != null) {
                    lastCell = hiddenSheetRow.createCell(i);
                    lastCell.setCellValue(InsuranceTypehideenSheet2);
                }
            }
            namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        } else {
            // Without insurance types, one blank cell keeps INSURED_BY_HEADER pointing at a valid
            // range.
            hiddenSheetRow.createCell(0).setCellValue(" ");
            namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$A$" + (hiddenSheetRowCount + 1));
        }
        hiddenSheetRowCount++;
    }


    /**
     * Generate template for FDM Outward Item.
     *
     * @return File Name
     */
    public synchronized String generate(Boolean isSchool, List<Long> academyLocationIds) {

        // Shared state is reset first so that rows and names from a previous call cannot leak into
        // this template.
        hiddenSheetRowCount = 0;
        xssfWorkbook = new XSSFWorkbook();
        xssfEntrySheet = xssfWorkbook.createSheet("EntrySheet");
        xssfHideenDataSheet = xssfWorkbook.createSheet("hiddenDataSheet");

        // This order fixes which row each name refers to. Each name is built from the cursor at
        // the time of its own call, so reordering moves rows without breaking any name.
        addInwardEntryTypeHiddenSheet();
        addInwardCategoryHiddenSheet();
        addCellCodeHiddenSheet();
        addInwardByUsersHiddenSheet(academyLocationIds);
        addCellCode2HiddenSheet();
        addReceiverNamesHiddenSheet(academyLocationIds);
        addServiceProviderHiddenSheet();
        addIsBillNoHiddenSheet();
        addInsuranceTypeHiddenSheet();

        // The header is row 0 at 31 points high, and every column defaults to a width of 18
        // characters.
        XSSFRow headerRow = xssfEntrySheet.createRow(0);
        headerRow.setHeightInPoints(31);
        xssfEntrySheet.setDefaultColumnWidth(18);

        /* mandatory entry sheet header font*/
        XSSFFont headerFont = xssfWorkbook.createFont();
        // White bold Arial 11 is used for mandatory headers on a coral fill and for the insured
        // header.
        headerFont.setFontHeightInPoints((short) 11);
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);

//        method for set color code
        XSSFFont headerNonMandatoryFont = setColorAndCondition();

        // Both lookups use the same loader code with false as the first argument. The label map is
        // keyed by display label, and the code map turns each header code into its label.
        Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(false, IMPORT_UTILITY_MASTER_CODE);
        Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(false, IMPORT_UTILITY_MASTER_CODE);

        // The array in setHeaderValueFormTemplate fixes the column order. A code missing from the
        // configuration gives null and is skipped, so later columns move one place left.
        String[] headerEntry = setHeaderValueFormTemplate(loaderCodeLabelMap);
        // k is the next column to write. It is incremented as soon as a cell is created, so inside
        // the loop the current column is k - 1.
        int k = 0;
        XSSFCell cell = null;
        // Drop-downs apply from zero-based row 1, the first row under the header, through
        // zero-based row 65536.
        int firstRow = 1;
        int lastRow = 65536;
        // columnCount counts only headers that were written, so it equals k - 1 when it is used to
        // hide a column.
        int columnCount=0;

        for (String headerColoumn : headerEntry) {
        if(headerColoumn!=null){
            // The lookup uses the label, since headerEntry holds labels. Without a matching
            // LoaderHeader, the cell keeps the default style and its column stays visible.
            LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headerColoumn);
            cell = headerRow.createCell(k++);
            cell.setCellValue(headerColoumn);
            // This helper is bound to the entry sheet; validHeader uses it to build the list
            // constraints and validations.
            XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

            // Each header gets a new style because its fill and font depend on its own flags;
            // changing one shared style would restyle every header that uses it.
            XSSFCellStyle xssfCellStyle = xssfWorkbook.createCellStyle();
            if (loaderHeader != null) {
                // getIsMandatory and getIsVisible are compared with equals, so both must be
                // non-null for every configured header.
                if (loaderHeader.getIsMandatory().equals(Boolean.TRUE)) {
                    xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
                    xssfCellStyle.setFont(headerFont);
                } else {
                    xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
                    xssfCellStyle.setFont(headerNonMandatoryFont);
                }

                // A hidden column still gets its header text and any validation; only its display
                // is hidden.
                if(loaderHeader.getIsVisible().equals(Boolean.FALSE)){
                    xssfEntrySheet.setColumnHidden(columnCount, true);
                }
                // The item insured header gets a light yellow fill and the white font whatever its
                // mandatory flag, replacing the fill and font set above.
                if(loaderHeader.getHeaderCode().equals(ITEM_INSURED_HEADER)){
                    xssfCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
                    xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
                    xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
                    xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                    xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
                    xssfCellStyle.setBorderBottom(BorderStyle.THIN);
                    xssfCellStyle.setWrapText(true);
                    xssfCellStyle.setFont(headerFont);
                    cell.setCellStyle(xssfCellStyle);
                } else {
                    // Other headers keep the fill colour and font chosen by their mandatory flag,
                    // with the same pattern, centring, borders and wrapping.
                    xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
                    xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
                    xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                    xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
                    xssfCellStyle.setBorderBottom(BorderStyle.THIN);
                    xssfCellStyle.setWrapText(true);
                    cell.setCellStyle(xssfCellStyle);
                }
            }

            // k has already moved past this column, so validHeader targets column k - 1.
            validHeader(loaderCodeLabelMap, k, firstRow, lastRow, headerColoumn,validationHelper);

            columnCount++;
            // Index 1 is the data sheet created second in this method. A very hidden sheet does
            // not appear in Excel's unhide list, so users reach its values only through the
            // drop-downs.
            xssfWorkbook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
            }
        }
        // Returns, as the file name, the result of generateExcelFile from CommonLoaderTemplate for
        // the name fdmOutwardItemEntry and this workbook.
        return generateExcelFile("fdmOutwardItemEntry", xssfWorkbook);
    }

    private static String[] setHeaderValueFormTemplate(Map<String, String> loaderCodeLabelMap) {
        // The array order is the entry sheet's column order. Each element is the configured label
        // for a code, or null when the map has no entry for it.
        String[] headerEntry = {
                loaderCodeLabelMap.get(ENTRY_TYPE_HEADER),
                loaderCodeLabelMap.get(ITEM_CATEGORY_HEADER),
                loaderCodeLabelMap.get(SENDER_NAME_HEADER),
                loaderCodeLabelMap.get(CELL_COUNTRY_CODE_HEADER),
                loaderCodeLabelMap.get(SENDER_CONTACT_NUMBER_HEADER),
                loaderCodeLabelMap.get(DELIVER_TO_HEADER),
                loaderCodeLabelMap.get(DELIVERY_ADDRESS_HEADER),
                loaderCodeLabelMap.get(CELL_COUNTRY_CODE_HEADER2),
                loaderCodeLabelMap.get(RECEIVER_CONTACT_NUMBER_HEADER),
                loaderCodeLabelMap.get(OUTWARD_ENTRY_BY_HEADER),
                loaderCodeLabelMap.get(SERVICE_PROVIDER_HEADER),
                loaderCodeLabelMap.get(INTERNAL_PACKET_NUMBER_HEADER),
                loaderCodeLabelMap.get(DOCKET_NUMBER_HEADER),
                loaderCodeLabelMap.get(SENT_DATE_HEADER),
                loaderCodeLabelMap.get(ITEM_INSURED_HEADER),
                loaderCodeLabelMap.get(INSURED_BY_HEADER),
                loaderCodeLabelMap.get(POLICY_NUMBER_HEADER),
                loaderCodeLabelMap.get(INSURANCE_AMOUNT_HEADER),
                loaderCodeLabelMap.get(REMARK_HEADER)
        };
        return headerEntry;
    }

    /**
     * Creates its fonts in the current xssfWorkbook, so it must run after generate has built it.
     * Returns the black bold Arial 11 font used for non-mandatory headers.
     */
    private XSSFFont setColorAndCondition() {
            /* DEFAULT OR NON MANDATORY COLOR SET FOR MANDATORY OR NON MANDATORY HEADERs*/
        XSSFFont readOnlyHeaderFont = xssfWorkbook.createFont();
        readOnlyHeaderFont.setFontHeightInPoints((short) 11);
        readOnlyHeaderFont.setFontName("Arial");
        readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
        readOnlyHeaderFont.setBold(true);
        readOnlyHeaderFont.setItalic(false);

        /* DEFAULT OR NON MANDATORY COLOR SET FOR MANDATORY OR NON MANDATORY HEADERs*/
        XSSFFont headerNonMandatoryFont = xssfWorkbook.createFont();
        headerNonMandatoryFont.setFontHeightInPoints((short) 11);
        headerNonMandatoryFont.setFontName("Arial");
        headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
        headerNonMandatoryFont.setBold(true);
        headerNonMandatoryFont.setItalic(false);
        return headerNonMandatoryFont;
    }

    /**
     * Compares the header label, ignoring case, with the configured label for each code that has a
     * data row. A code absent from the map gives null and never matches. Headers such as the
     * contact numbers, delivery address or remark get no drop-down.
     */
    private void validHeader(Map<String, String> loaderCodeLabelMap, int k, int firstRow, int lastRow, String headerColoumn,XSSFDataValidationHelper validationHelper) {
        // For entry type in column 0, k is 1, so the list covers rows 1 to 65536 of column 0 and
        // draws its values from the ENTRY_TYPE_HEADER name.
        if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(ENTRY_TYPE_HEADER))) {
            DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ENTRY_TYPE_HEADER);
            CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
            DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
            this.xssfEntrySheet.addValidationData(dv);
        }
        if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(ITEM_CATEGORY_HEADER))) {
            DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ITEM_CATEGORY_HEADER);
            CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
            DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
            this.xssfEntrySheet.addValidationData(dv);
        }
        // Both country code columns offer the same values, but through separate names:
        // CELL_COUNTRY_CODE_HEADER here and CELL_COUNTRY_CODE_HEADER2 below.
        if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(CELL_COUNTRY_CODE_HEADER))) {
            DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(CELL_COUNTRY_CODE_HEADER);
            CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
            DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
            this.xssfEntrySheet.addValidationData(dv);
        }
        // The sender column draws on the code/value user list written by
        // addReceiverNamesHiddenSheet.
        if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(SENDER_NAME_HEADER))) {
            DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SENDER_NAME_HEADER);
            CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
            DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
            this.xssfEntrySheet.addValidationData(dv);
        }
        if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(CELL_COUNTRY_CODE_HEADER2))) {
            DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(CELL_COUNTRY_CODE_HEADER2);
            CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
            DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
            this.xssfEntrySheet.addValidationData(dv);
        }
        // The outward entry by column draws on the code/print name staff list.
        if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(OUTWARD_ENTRY_BY_HEADER))) {
            DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(OUTWARD_ENTRY_BY_HEADER);
            CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
            DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
            this.xssfEntrySheet.addValidationData(dv);
        }
        if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(SERVICE_PROVIDER_HEADER))) {
            DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SERVICE_PROVIDER_HEADER);
            CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
            DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
            this.xssfEntrySheet.addValidationData(dv);
        }
        // The insured column is limited to the Yes and No row.
        if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(ITEM_INSURED_HEADER))) {
            DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ITEM_INSURED_HEADER);
            CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
            DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
            this.xssfEntrySheet.addValidationData(dv);
        }
        // The insured by column draws on the InsuranceType drop-down values.
        if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(INSURED_BY_HEADER))) {
            DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(INSURED_BY_HEADER);
            CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
            DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
            this.xssfEntrySheet.addValidationData(dv);
        }



    }
}

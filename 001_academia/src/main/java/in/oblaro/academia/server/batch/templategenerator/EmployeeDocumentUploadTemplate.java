/*
 * Builds an Excel sheet that lists every staff member returned for one academy location,
 * pre-filled with that location and one document type. generate writes an eleven-column header
 * row, then looks up the location, the document type and the staff list through the injected
 * services. It writes one row per staff member in the same column order as the headers. Finally it
 * hides the six identifier columns and passes the workbook to the inherited generateExcelFile.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.DocumentTypeService;
import in.oblaro.academia.server.service.StaffService;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class EmployeeDocumentUploadTemplate extends CommonLoaderTemplate {

	/**
	 * These services supply the staff list, document type and location used by generate; Spring
	 * injects them, so they stay null if the class is created with new instead of taken as a bean.
	 */
	@Autowired
	private StaffService staffService;

	@Autowired
	private DocumentTypeService documentTypeService;
	
	@Autowired
	private AcademyLocationService academyLocationService;

	int hiddenSheetRowCount = 0;
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;

	/**
	 * Constant written into the User Type column of every data row.
	 */
	private static final String USER_TYPE_EMPLOYEE = "Employee";
	private static final String USER_TYPE_HEADER = "User Type";
	private static final String ACADEMY_LOCATION_ID_HEADER = "Academy Location Id";
	private static final String USER_DB_ID_HEADER = "User DB Id";
	private static final String PERSON_DB_ID_HEADER= "Person DB Id";
	private static final String DOCUMENT_TYPE_ID_HEADER= "Document Type Id";
	private static final String DOCUMENT_TYPE_CODE_HEADER= "Document Type Code";
	private static final String DOCUMENT_TYPE_HEADER= "Document Type";
	private static final String ACADEMY_LOCATION_HEADER = "Academy Location";
	private static final String EMPLOYEE_ID_HEADER = "Employee ID";
	private static final String EMPLOYEE_NAME_HEADER = "Employee Name";
	private static final String FILE_NAME_HEADER= "File Name";

	/**
	 * If either lookup returns null, only the cells that depend on it stay blank. The return value
	 * is whatever generateExcelFile produces under the EmployeeDocumentUploadTemplate name.
	 */
	public String generate(final Long academyLocationId, final Long documentTypeId) {
		final XSSFWorkbook xssfWorkBook = new XSSFWorkbook();
		final XSSFSheet xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// Sets the column order for both the header and the data rows. Indices 0 to 5, User Type
		// through Document Type Code, are the columns hidden at the end, so reordering this array
		// changes which columns are shown.
		String[] headerArray = {USER_TYPE_HEADER, ACADEMY_LOCATION_ID_HEADER, USER_DB_ID_HEADER, PERSON_DB_ID_HEADER, DOCUMENT_TYPE_ID_HEADER,DOCUMENT_TYPE_CODE_HEADER, DOCUMENT_TYPE_HEADER, ACADEMY_LOCATION_HEADER, EMPLOYEE_ID_HEADER, EMPLOYEE_NAME_HEADER, FILE_NAME_HEADER};

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints((float) (22));
		xssfEntrySheet.setDefaultColumnWidth(20);

		// White bold Arial 11 pt font used by the header cells.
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

		int headerIndex = 0;
		// Data rows start at row 1, just under the headers.
		int rowIndex = 1;
		
		for (String header : headerArray) {
			XSSFCell cell;
			cell = headerRow.createCell(headerIndex++);
			cell.setCellValue(header);

			// The condition lists every entry of headerArray, so every header gets a new coral,
			// fine-dotted style with the white font; a header added to the array but not to this
			// condition would be left unstyled.
			if (header.equalsIgnoreCase(USER_TYPE_HEADER)
					|| header.equalsIgnoreCase(ACADEMY_LOCATION_ID_HEADER)
					|| header.equalsIgnoreCase(USER_DB_ID_HEADER)
					|| header.equalsIgnoreCase(PERSON_DB_ID_HEADER)
					|| header.equalsIgnoreCase(DOCUMENT_TYPE_ID_HEADER)
					|| header.equalsIgnoreCase(DOCUMENT_TYPE_CODE_HEADER)
					|| header.equalsIgnoreCase(DOCUMENT_TYPE_HEADER)
					|| header.equalsIgnoreCase(ACADEMY_LOCATION_HEADER)
					|| header.equalsIgnoreCase(EMPLOYEE_ID_HEADER)
					|| header.equalsIgnoreCase(EMPLOYEE_NAME_HEADER)
					|| header.equalsIgnoreCase(FILE_NAME_HEADER)) {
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
			} 
		}

		// The service takes a list of location ids, so the single id is wrapped in a list; the
		// other filter arguments are passed as null.
		List<Long> academyLocationIdList = new ArrayList<>();
		academyLocationIdList.add(academyLocationId);
		final AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		final DocumentType documentType = documentTypeService.findById(documentTypeId);
		final List<Staff> staffList = staffService.findAllFacultySmartSearchForHRM(null,academyLocationIdList, null, null, null, null, null);
		// One style, with a light turquoise background and an 8 pt sans-serif font, is shared by
		// every data cell.
		XSSFCellStyle dataCellStyle =xssfWorkBook.createCellStyle();
		dataCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		dataCellStyle.setFillPattern(FillPatternType.LEAST_DOTS);
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		
		// An empty staff list leaves only the header row.
		if (!staffList.isEmpty()) {
			for (Staff staff : staffList) {
				XSSFCell valueCell;
				XSSFRow employeeROW = xssfEntrySheet.createRow(rowIndex++);
				int columnIndex = 0;
				// Each staff row follows headerArray, so cell i lines up with header i, and values
				// are chosen by matching the header name case-insensitively.
				for (String column : headerArray) {
					valueCell = employeeROW.createCell(columnIndex++);
					dataCellStyle.setFont(cellFont);
					valueCell.setCellStyle(dataCellStyle);
					if(column.equalsIgnoreCase(USER_TYPE_HEADER)) {
						valueCell.setCellValue(USER_TYPE_EMPLOYEE);
					} else if(column.equalsIgnoreCase(ACADEMY_LOCATION_ID_HEADER)) {
						// Ids are Long values stored as numeric cells; a null object or id leaves
						// the cell blank.
						if(academyLocation != null && academyLocation.getId() != null) {
							valueCell.setCellValue(academyLocation.getId());
						}
					} else if(column.equalsIgnoreCase(USER_DB_ID_HEADER)) {
						if(staff != null && staff.getId() != null) {
							valueCell.setCellValue(staff.getId());
						}
					} else if(column.equalsIgnoreCase(PERSON_DB_ID_HEADER)) {
						if(staff != null && staff.getPerson() != null && staff.getPerson().getId() != null) {
							valueCell.setCellValue(staff.getPerson().getId());
						}
					} else if(column.equalsIgnoreCase(DOCUMENT_TYPE_ID_HEADER)) {
						if(documentType != null && documentType.getId() != null) {
							valueCell.setCellValue(documentType.getId());
						}
					} else if(column.equalsIgnoreCase(DOCUMENT_TYPE_CODE_HEADER)) {
						if(documentType != null && documentType.getCode() != null) {
							valueCell.setCellValue(documentType.getCode());
						}
					} else if(column.equalsIgnoreCase(DOCUMENT_TYPE_HEADER)) {
						if(documentType != null && documentType.getValue() != null) {
							valueCell.setCellValue(documentType.getValue());
						}
					} else if(column.equalsIgnoreCase(ACADEMY_LOCATION_HEADER)) {
						if(academyLocation != null && academyLocation.getAcademyLocationName() != null) {
							valueCell.setCellValue(academyLocation.getAcademyLocationName());
						}
					} else if(column.equalsIgnoreCase(EMPLOYEE_ID_HEADER)) {
						// Employee ID and Employee Name come from the staff code and print name.
						// File Name matches no branch, so its cell is styled but left empty.
						if(staff.getCode() != null) {
							valueCell.setCellValue(staff.getCode());
						}
					} else if(column.equalsIgnoreCase(EMPLOYEE_NAME_HEADER)) {
						if(staff.getPrintName() != null) {
							valueCell.setCellValue(staff.getPrintName());
						}
					}
				}
			}
		}

		// Hides columns 0 to 5, User Type through Document Type Code, which leaves document type,
		// location, employee id, employee name and file name visible.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);
		xssfEntrySheet.setColumnHidden(3, true);
		xssfEntrySheet.setColumnHidden(4, true);
		xssfEntrySheet.setColumnHidden(5, true);
		return generateExcelFile("EmployeeDocumentUploadTemplate", xssfWorkBook);
	}
}

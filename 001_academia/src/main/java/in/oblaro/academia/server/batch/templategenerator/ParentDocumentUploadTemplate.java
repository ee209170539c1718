/*
 * Builds an Excel upload template that lists the parents and guardians of one academy location
 * against one document type. generate creates a single EntrySheet, writes a styled header of
 * seventeen columns, then writes one row per parent record from the student service. Each row
 * repeats the document type and location, which are looked up once before the loop. The first
 * seven columns hold ids and codes and are hidden, and User DB Id, Admission DB Id and File Name
 * are left empty. The workbook and sheet are instance fields rebuilt on every call, which is why
 * generate is synchronized.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.DocumentTypeService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;

import java.util.List;

import org.apache.commons.lang.StringUtils;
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
public class ParentDocumentUploadTemplate extends CommonLoaderTemplate {

	@Autowired
	private DocumentTypeService documentTypeService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	
	int hiddenSheetRowCount = 0;

	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;

	/**
	 * Written into the User Type column of every row, since all rows come from the parent detail
	 * query.
	 */
	private static final String USER_TYPE_PARENT = "Parents & Guardians";
	/**
	 * Header labels. The data loop matches them case-insensitively against headerArray to choose
	 * each cell's value, so a label and its array entry must stay identical.
	 */
	private static final String USER_TYPE_HEADER = "User Type";
	private static final String ACADEMY_LOCATION_ID_HEADER = "Academy Location Id";
	private static final String USER_DB_ID_HEADER = "User DB Id";
	private static final String PERSON_DB_ID_HEADER = "Person DB Id";
	private static final String DOCUMENT_TYPE_ID_HEADER = "Document Type Id";
	private static final String DOCUMENT_TYPE_CODE_HEADER = "Document Type Code";
	private static final String ADMISSION_DB_ID_HEADER = "Admission DB Id";
	private static final String DOCUMENT_TYPE_HEADER = "Document Type";
	private static final String ACADEMY_LOCATION_HEADER = "Academy Location";
	private static final String STUDENT_ID_HEADER = "Student ID";
	private static final String STUDENT_NAME_HEADER = "Student Name";
	private static final String PROGRAM_HEADER = "Program";
	private static final String BATCH_HEADER = "Batch";
	private static final String PERIOD_HEADER = "Period";
	private static final String RELATIONSHIP_HEADER = "Relationship";
	private static final String NAME_HEADER = "Name";
	private static final String FILE_NAME_HEADER = "File Name";

	/**
	 * Returns whatever generateExcelFile yields for the finished workbook. If either lookup
	 * returns null, the columns fed by it stay blank. The list of parents depends on
	 * academyLocationId alone.
	 */
	public synchronized String generate(Long academyLocationId, Long documentTypeId) {
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");

		XSSFRow headerRow = this.xssfEntrySheet.createRow(0);

		// Array order fixes column positions; indices 0 to 6 are the id and code columns hidden at
		// the end.
		String[] headerArray = {USER_TYPE_HEADER, ACADEMY_LOCATION_ID_HEADER, USER_DB_ID_HEADER, PERSON_DB_ID_HEADER,
				DOCUMENT_TYPE_ID_HEADER, DOCUMENT_TYPE_CODE_HEADER, ADMISSION_DB_ID_HEADER, DOCUMENT_TYPE_HEADER,
				ACADEMY_LOCATION_HEADER, STUDENT_ID_HEADER, STUDENT_NAME_HEADER, PROGRAM_HEADER, BATCH_HEADER,
				PERIOD_HEADER, RELATIONSHIP_HEADER, NAME_HEADER, FILE_NAME_HEADER };
		XSSFCellStyle xssfCellStyle = this.xssfWorkBook.createCellStyle();

		headerRow.setHeightInPoints(22);
		this.xssfEntrySheet.setDefaultColumnWidth(20);

		XSSFFont headerFont = this.xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont headerNonMandatoryFont = this.xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		int i = 0, j = 1;

		for (String headers : headerArray) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);

			// Every entry of headerArray appears in this condition, so each header cell receives
			// its own coral style. A new header left out of this condition would get no style.
			if (headers.equalsIgnoreCase(USER_TYPE_HEADER) || headers.equalsIgnoreCase(ACADEMY_LOCATION_ID_HEADER)
					|| headers.equalsIgnoreCase(USER_DB_ID_HEADER) || headers.equalsIgnoreCase(PERSON_DB_ID_HEADER)
					|| headers.equalsIgnoreCase(ADMISSION_DB_ID_HEADER) || headers.equalsIgnoreCase(DOCUMENT_TYPE_ID_HEADER)
					|| headers.equalsIgnoreCase(DOCUMENT_TYPE_CODE_HEADER) || headers.equalsIgnoreCase(DOCUMENT_TYPE_HEADER)
					|| headers.equalsIgnoreCase(ACADEMY_LOCATION_HEADER) || headers.equalsIgnoreCase(STUDENT_ID_HEADER)
					|| headers.equalsIgnoreCase(STUDENT_NAME_HEADER) || headers.equalsIgnoreCase(PROGRAM_HEADER)
					|| headers.equalsIgnoreCase(BATCH_HEADER) || headers.equalsIgnoreCase(PERIOD_HEADER)
					|| headers.equalsIgnoreCase(FILE_NAME_HEADER) || headers.equalsIgnoreCase(RELATIONSHIP_HEADER)
					|| headers.equalsIgnoreCase(NAME_HEADER)) {
				xssfCellStyle = this.xssfWorkBook.createCellStyle();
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

		// Looked up once and copied into each row rather than fetched per parent.
		DocumentType documentType = this.documentTypeService.findById(documentTypeId);
		AcademyLocation academyLocation = this.academyLocationService.findById(academyLocationId);
		List<ParentDetailModel> parentDetailModelList = this.programBatchStudentService
				.getParentDetailInfoForBDU(academyLocationId);

		// One style and one font object are shared by all data cells; setting the font on each
		// cell repeats the same assignment.
		XSSFCellStyle xssfCell = this.xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

		XSSFFont cellFont = this.xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);

		// A null or empty parent list leaves only the header row.
		if (parentDetailModelList != null && !parentDetailModelList.isEmpty()) {
			for (ParentDetailModel model : parentDetailModelList) {
				// j starts at 1, just below the header, and advances once per parent, so the
				// service's order becomes the row order.
				XSSFRow employeeROW = xssfEntrySheet.createRow(j++);
				int k = 0;
				// The if-else chain has no branch for User DB Id, Admission DB Id or File Name, so
				// those cells get only the style.
				for (String column : headerArray) {
					XSSFCell cell = employeeROW.createCell(k++);
					xssfCell.setFont(cellFont);
					cell.setCellStyle(xssfCell);
					if (column.equalsIgnoreCase(USER_TYPE_HEADER)) {
						cell.setCellValue(USER_TYPE_PARENT);
					} else if(column.equalsIgnoreCase(ACADEMY_LOCATION_ID_HEADER)){
						// The id comes from the looked-up entity, not from the argument, so an
						// unknown location leaves this column blank.
						if(academyLocation != null && academyLocation.getId() != null) {
							cell.setCellValue(academyLocation.getId());
						}
					} else if(column.equalsIgnoreCase(PERSON_DB_ID_HEADER)) {
						if(model != null && model.getPersonId() != null) {
							cell.setCellValue(model.getPersonId());
						}
					} else if (column.equalsIgnoreCase(DOCUMENT_TYPE_ID_HEADER)) {
						if (documentType != null && documentType.getId() != null) {
							cell.setCellValue(documentType.getId());
						}
					} else if (column.equalsIgnoreCase(DOCUMENT_TYPE_CODE_HEADER)) {
						if (documentType != null && documentType.getCode() != null) {
							cell.setCellValue(documentType.getCode());
						}
					} else if (column.equalsIgnoreCase(DOCUMENT_TYPE_HEADER)) {
						if (documentType != null && documentType.getValue() != null) {
							cell.setCellValue(documentType.getValue());
						}
					} else if (column.equalsIgnoreCase(ACADEMY_LOCATION_HEADER)) {
						if (academyLocation != null && academyLocation.getAcademyLocationName() != null) {
							cell.setCellValue(academyLocation.getAcademyLocationName());
						}
					} else if (column.equalsIgnoreCase(STUDENT_ID_HEADER)) {
						if (model.getCode() != null) {
							cell.setCellValue(model.getCode());
						}
					} else if (column.equalsIgnoreCase(STUDENT_NAME_HEADER)) {
						if (model.getName() != null) {
							cell.setCellValue(model.getName());
						}
					} else if (column.equalsIgnoreCase(PROGRAM_HEADER)) {
						if (model.getProgramName() != null) {
							cell.setCellValue(model.getProgramName());
						}
					} else if (column.equalsIgnoreCase(BATCH_HEADER)) {
						if (model.getBatchName() != null) {
							cell.setCellValue(model.getBatchName());
						}
					} else if (column.equalsIgnoreCase(PERIOD_HEADER)) {
						if (model.getPeriodName() != null) {
							cell.setCellValue(model.getPeriodName());
						}
					} else if (column.equalsIgnoreCase(RELATIONSHIP_HEADER)) {
						if (model.getRelationShip() != null) {
							// Only the relationship's code value is written; a null relationship
							// leaves the cell blank.
							cell.setCellValue(model.getRelationShip().getCodeValue());
						}
					} else if (column.equalsIgnoreCase(NAME_HEADER)) {
						// The print name wins when present. Otherwise the non-blank name parts are
						// joined with single spaces and trimmed, so a blank first name with middle
						// "B" and last "C" gives " B C", trimmed to "B C".
						if (model.getPrintName() != null) {
							cell.setCellValue(model.getPrintName());
						} else {
							String printName = "";
							if (!StringUtils.isBlank(model.getFirstName())) {
								printName += model.getFirstName();
							}
							if (!StringUtils.isBlank(model.getMiddleName())) {
								printName +=  " " + model.getMiddleName();
							}
							if (!StringUtils.isBlank(model.getLastName())) {
								printName +=  " " + model.getLastName();
							}
							cell.setCellValue(printName.trim());
						}
					}
				}
			}
		}

		// Hides User Type, Academy Location Id, User DB Id, Person DB Id, Document Type Id,
		// Document Type Code and Admission DB Id; their values remain in the file.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);
		xssfEntrySheet.setColumnHidden(3, true);
		xssfEntrySheet.setColumnHidden(4, true);
		xssfEntrySheet.setColumnHidden(5, true);
		xssfEntrySheet.setColumnHidden(6, true);
		
		return this.generateExcelFile("ParentDocumentUploadTemplate", this.xssfWorkBook);
	}

}

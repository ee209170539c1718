/*
 * Builds an Excel upload template with one prefilled row for each student of an academy location,
 * for documents of one document type, and returns the result of the inherited generateExcelFile.
 * generate writes a styled header row from a fixed column array, then loads the document type, the
 * location and the location's students through the three injected services. It fills each student
 * row cell by cell, choosing the value by matching that column's header text. Program, batch and
 * period come from the first admission's program batch entries whose period configuration is
 * flagged as current. The workbook and sheet live in instance fields, so generate is synchronized
 * to stop overlapping calls from writing into one workbook.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.DocumentTypeService;
import in.oblaro.academia.server.service.StudentService;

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
public class StudentDocumentUploadTemplate extends CommonLoaderTemplate
{
	@Autowired
	private StudentService studentService;
	
	@Autowired
	private DocumentTypeService documentTypeService;
	
	@Autowired
	private AcademyLocationService academyLocationService;
	
	int hiddenSheetRowCount = 0;
    /**
     * Replaced at the start of every generate call; shared by all callers of this bean, which is
     * why generate holds the object lock while it builds and writes the file.
     */
    private XSSFWorkbook xssfWorkBook = null;
    private XSSFSheet xssfEntrySheet = null;
    
    private static final String USER_TYPE_STUDENT = "Student";
  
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
    private static final String FILE_NAME_HEADER = "File Name";
    
	/**
	 * Produces a header row at index 0 and then one row for each student, each with one cell per
	 * header. Ids that resolve to no entity leave their columns blank rather than failing, because
	 * every value is null-checked before it is written.
	 */
	public synchronized String generate(Long academyLocationId, Long documentTypeId)
	{
		xssfWorkBook = new XSSFWorkbook();
        xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");

        // Row 0 holds the headers; data rows start at index 1 through the counter j declared
        // below.
        XSSFRow headerRow = xssfEntrySheet.createRow((short) 0);
        // Array position is the column index, both for the header and for each data cell. The
        // first seven entries are the columns hidden at the end, so inserting a header before
        // Document Type shifts which columns are hidden. Cell values are chosen by comparing
        // header text, so each header string must stay distinct.
        String[] headerArray = { 
        		USER_TYPE_HEADER, ACADEMY_LOCATION_ID_HEADER, USER_DB_ID_HEADER, PERSON_DB_ID_HEADER, DOCUMENT_TYPE_ID_HEADER, DOCUMENT_TYPE_CODE_HEADER,
        		ADMISSION_DB_ID_HEADER,
        		DOCUMENT_TYPE_HEADER, ACADEMY_LOCATION_HEADER, STUDENT_ID_HEADER, STUDENT_NAME_HEADER,
            	PROGRAM_HEADER, BATCH_HEADER, PERIOD_HEADER, FILE_NAME_HEADER
        		};
        XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
        headerRow.setHeightInPoints(22);
        xssfEntrySheet.setDefaultColumnWidth(20);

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
        
        // i is the next header column; j is the next data row, starting at 1 so that the first
        // student lands directly under the header.
        int i = 0, j = 1;
        for (String headers : headerArray)
        {
            XSSFCell cell = headerRow.createCell(i++);
            cell.setCellValue(headers);

            // All fifteen headers in the array are listed here, so every header cell gets the
            // coral style. A header added to the array but not to this condition would appear
            // unstyled. A fresh style object is created for each header cell.
            if (headers.equalsIgnoreCase(USER_TYPE_HEADER)
            		|| headers.equalsIgnoreCase(ACADEMY_LOCATION_ID_HEADER)
            		|| headers.equalsIgnoreCase(USER_DB_ID_HEADER)
            		|| headers.equalsIgnoreCase(PERSON_DB_ID_HEADER)
            		|| headers.equalsIgnoreCase(ADMISSION_DB_ID_HEADER)
            		|| headers.equalsIgnoreCase(DOCUMENT_TYPE_ID_HEADER)
            		|| headers.equalsIgnoreCase(DOCUMENT_TYPE_CODE_HEADER)
            		|| headers.equalsIgnoreCase(DOCUMENT_TYPE_HEADER)
            		|| headers.equalsIgnoreCase(ACADEMY_LOCATION_HEADER)
            		|| headers.equalsIgnoreCase(STUDENT_ID_HEADER) 
            		|| headers.equalsIgnoreCase(STUDENT_NAME_HEADER)
            		|| headers.equalsIgnoreCase(FILE_NAME_HEADER) 
                	|| headers.equalsIgnoreCase(PROGRAM_HEADER) 
            		|| headers.equalsIgnoreCase(BATCH_HEADER) 
                	|| headers.equalsIgnoreCase(PERIOD_HEADER) 
            		)
            {
                xssfCellStyle = xssfWorkBook.createCellStyle();
                // The coral dots and the bold white Arial font are combined in this style.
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
        
        // Looked up once per call and reused for every row; a null result just leaves the document
        // type columns empty in all rows.
        DocumentType documentType = documentTypeService.findById(documentTypeId);
        
        AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
        
        // The list must not be null because isEmpty is called on it; an empty list yields a sheet
        // with only the header row.
        List<Student> studentList = studentService.findAllByAcademyLocatonId(academyLocationId);
        
        // One style object is shared by every data cell, so a change here restyles the whole body.
        // It gets the 8-point font inside the loop.
        XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
        xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.getIndex());
        xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
        XSSFFont cellFont = xssfWorkBook.createFont();
        cellFont.setFontHeightInPoints((short) 8);
        cellFont.setFontName("sans-serif");
        cellFont.setColor(IndexedColors.BLACK.getIndex());
        cellFont.setBold(false);
        cellFont.setItalic(false);
        
        if (!studentList.isEmpty())
        {
        	for (Student student : studentList)
        	{
        		// j++ puts the first student on row 1, the second on row 2, and so on.
        		XSSFRow employeeROW = xssfEntrySheet.createRow(j++);
                int k = 0;
                for (String column : headerArray)
                {
                	// A cell is created and styled for every column, even when no value is
                	// written, so the blank cells that the user fills in still carry the body
                	// style.
                	XSSFCell cell2 = employeeROW.createCell(k++);
                	
                	 xssfCell.setFont(cellFont);
                	 cell2.setCellStyle(xssfCell);
                	 
                	 // The student's admissions are copied into a list so the first one can be
                	 // taken by index; "first" is the first element in the iteration order of the
                	 // collection that getAdmissions returns.
                	 List<Admission> admissionsList = new ArrayList<>(student.getAdmissions());
                	 
                	 if (column.equalsIgnoreCase(USER_TYPE_HEADER))
                     {
                         cell2.setCellValue(USER_TYPE_STUDENT);
                     } 
                     else if (column.equalsIgnoreCase(ACADEMY_LOCATION_ID_HEADER)) 
                     {
                    	if (academyLocation != null && academyLocation.getId() != null)
                    	{
                    		cell2.setCellValue(academyLocation.getId());
                    	}
                      
                     } 
                     else if (column.equalsIgnoreCase(USER_DB_ID_HEADER)) 
                     {
                    	 if (student != null && student.getId() != null)
                     	{
                    		 cell2.setCellValue(student.getId());
                     	}
                      
                     } 
                     else if (column.equalsIgnoreCase(PERSON_DB_ID_HEADER))
                     {
                    	 if (student != null && student.getPerson() != null && student.getPerson().getId() != null)
                     	{
                    		 cell2.setCellValue(student.getPerson().getId());
                     	}
                      
                     } 
                     else if (column.equalsIgnoreCase(DOCUMENT_TYPE_ID_HEADER)) 
                     {
                    	 if (documentType != null && documentType.getId() != null)
                    	 {
                    		 cell2.setCellValue(documentType.getId());
                    	 }
                     } 
                     else if (column.equalsIgnoreCase(DOCUMENT_TYPE_CODE_HEADER)) 
                     {
                    	 if (documentType != null && documentType.getCode() != null)
                    	 {
                    		 cell2.setCellValue(documentType.getCode());
                    	 }
		                  
                     } 
                     else if (column.equalsIgnoreCase(DOCUMENT_TYPE_HEADER))
                     {
                    	 if (documentType != null && documentType.getValue() != null)
                    	 {
                    		 cell2.setCellValue(documentType.getValue());
                    	 }
                     } 
                      else if (column.equalsIgnoreCase(ACADEMY_LOCATION_HEADER))
                     {
                       if (academyLocation != null && academyLocation.getAcademyLocationName() != null)
                      	{
                    	  cell2.setCellValue(academyLocation.getAcademyLocationName());
                      	}
                     
                     } 
                     else if (column.equalsIgnoreCase(STUDENT_ID_HEADER))
                     {
                    	 if (student.getCode() != null)
                    	 {
                    		 cell2.setCellValue(student.getCode());
                    	 }
                     } 
                     else if (column.equalsIgnoreCase(STUDENT_NAME_HEADER))
                     {
                    	 if (student.getPrintName() != null)
                    	 {
                    		 cell2.setCellValue(student.getPrintName());
                    	 }
                     } 
                     
                     else 
                     {
                    	 // Reached for Admission DB Id, Program, Batch, Period and File Name. File
                    	 // Name matches none of the inner branches, so it is always left empty for
                    	 // the person filling in the template.
                    	 if (admissionsList != null && !admissionsList.isEmpty())
                    	 {
                    		 // Only the first admission is consulted; any later admissions of the
                    		 // student are ignored.
                    		 List<ProgramBatchStudent> newProgramBatchStudentsList = new ArrayList<>(admissionsList.get(0).getProgramBatchStudents());
                             List<ProgramBatchStudent> programBatchStudentsList = new ArrayList<>();
                             
                             // keep only the entries of the current period of the program
                             for (ProgramBatchStudent programBatchStudent : newProgramBatchStudentsList)
                             {
                            	 // An entry is kept only when it has a period configuration that
                            	 // reports being the current period of the program; entries
                            	 // without a configuration are dropped.
                            	 if (programBatchStudent.getProgramBatchPeriodConfiguration() != null && programBatchStudent.getProgramBatchPeriodConfiguration().getIsCurrentPeriodOfProgram())
							{
            						programBatchStudentsList.add(programBatchStudent);
							}
                             }
                             
		                    // Admission DB Id is also written only when the first admission has at
		                    // least one current-period entry. A student whose admission has no
		                    // current period therefore gets a blank admission id, program, batch
		                    // and period.
		                    if (programBatchStudentsList != null && !programBatchStudentsList.isEmpty())
		                    {
		                    	 if (column.equalsIgnoreCase(ADMISSION_DB_ID_HEADER)) 
		                         {
		                        	 // Example: if a student's admissions iterate as A then B, and
		                        	 // A has a current-period entry, A's id is written and B is
		                        	 // never read.
		                        	 if (admissionsList.get(0) != null && admissionsList.get(0).getId() != null)
		                          	{
		                          		 cell2.setCellValue(admissionsList.get(0).getId());
		                          	}
		                          
		                         }
		                         else if (column.equalsIgnoreCase(PROGRAM_HEADER))
		                         {
		                        	 // When several entries are current, the first one found
		                        	 // decides program, batch and period, so these three columns
		                        	 // always describe the same entry.
		                        	 if (programBatchStudentsList.get(0).getBatch() != null && programBatchStudentsList.get(0).getBatch().getProgram() != null && programBatchStudentsList.get(0).getBatch().getProgram().getProgramName() != null)
		                        	 {
		                        		 cell2.setCellValue(programBatchStudentsList.get(0).getBatch().getProgram().getProgramName());
		                        	 }
		                         } 
		                         else if (column.equalsIgnoreCase(BATCH_HEADER)) 
		                         {
		                        	 if (programBatchStudentsList.get(0).getBatch() != null && programBatchStudentsList.get(0).getBatch().getBatchName() != null)
		                        	 {
		                        		 cell2.setCellValue(programBatchStudentsList.get(0).getBatch().getBatchName());
		                        	 }
		                         }
		                        else if (column.equalsIgnoreCase(PERIOD_HEADER) && programBatchStudentsList.get(0).getProgramBatchPeriodConfiguration() != null && programBatchStudentsList.get(0).getProgramBatchPeriodConfiguration().getProgramPeriodName() != null)
                        	 {
                        		 // The period check is part of the else-if condition, so a missing
                        		 // configuration or period name falls through with nothing written
                        		 // and the cell stays blank.
                        		 cell2.setCellValue(programBatchStudentsList.get(0).getProgramBatchPeriodConfiguration().getProgramPeriodName());
                        	 }
		             		
		                 	}
                    	 }
                     }
                }
        	}
        }
        
        // hide the internal id columns
        xssfEntrySheet.setColumnHidden(0, true);
		// Indices 0 to 6 are User Type, Academy Location Id, User DB Id, Person DB Id, Document
		// Type Id, Document Type Code and Admission DB Id, in headerArray order. The visible
		// columns start at Document Type (index 7). The hidden cells keep their values.
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);
		xssfEntrySheet.setColumnHidden(3, true);
		xssfEntrySheet.setColumnHidden(4, true);
		xssfEntrySheet.setColumnHidden(5, true);
		xssfEntrySheet.setColumnHidden(6, true);
		
		// The sheet must be fully built and its columns hidden before this call, since the
		// workbook is passed as it stands. The name is passed as the base for the generated file,
		// and the method returns whatever the parent's generateExcelFile returns.
		return generateExcelFile("StudentDocumentUploadTemplate", xssfWorkBook);
	}
}

/*
 * Builds an Excel workbook for bulk editing course outcomes. It lists each requested course's
 * existing outcomes, or one blank outcome row for a course that has none. Header labels come from
 * the loader header service under the import code. Each data cell is filled by comparing its
 * column's header text with those labels. A total of existing rows is computed first and written
 * into every row. Four technical columns are then hidden, and the workbook goes to the inherited
 * generateExcelFile.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.exam.obe.service.ManageCourseOutComesService;
import in.oblaro.academia.server.model.WSManageCourseOutcomeModel;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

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
public class CourseOutcomeMappingTemplate extends CommonLoaderTemplate {

	private static final String DESCRIPTION_HEADER = "DESCRIPTION_HEADER";
	private static final String COURSE_OUTCOME_CODE_HEADER = "COURSE_OUTCOME_CODE_HEADER";
	private static final String COURSE_HEADER = "COURSE_HEADER";
	private static final String COURSE_OUTCOME_ID_HEADER = "COURSE_OUTCOME_ID_HEADER";
	private static final String COURSE_ID_HEADER = "COURSE_ID_HEADER";
	private static final String TEMPLATE_NAME_HEADER = "TEMPLATE_NAME_HEADER";
	@Autowired
	private CourseService courseService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private ManageCourseOutComesService manageCourseOutComesService;

	int hiddenSheetRowCount = 0;
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	/**
	 * Loader code passed to both header lookups; it decides which labels the template's headers
	 * carry.
	 */
	private static final String MASTER_CODE = "importOutcomes";

		/**
		 * A null or blank courseIds yields an empty list, so the workbook then holds only the
		 * header row.
		 */
		public String generate(String courseIds) {
			List<Long> courseList = getStringToList(courseIds);
			// Blank workbook
			XSSFWorkbook xssfWorkBook  = new XSSFWorkbook();
			// Create a blank sheet
			XSSFSheet xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		    // Created here but never written to by this method.
		    xssfWorkBook.createSheet("hiddenDataSheet");
		    
		    Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(false,MASTER_CODE);
		    Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(false,MASTER_CODE);
		    
		    XSSFRow headerRow = xssfEntrySheet.createRow(0);
		    // The order of this array fixes the column indices: 0 template name, 1 course id, 2
		    // outcome id, 3 course, 4 outcome code, 5 description, 6 count. The widths at 97 and
		    // 108 and the hidden columns at 217 to 220 rely on that order. Every label must be
		    // present in the map, because a null header makes the equalsIgnoreCase calls below
		    // throw.
		    String[] headerSheet = new String[] { loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER),
		    		loaderCodeLabelMap.get(COURSE_ID_HEADER),
					loaderCodeLabelMap.get(COURSE_OUTCOME_ID_HEADER),
					loaderCodeLabelMap.get(COURSE_HEADER),
					loaderCodeLabelMap.get(COURSE_OUTCOME_CODE_HEADER),
					loaderCodeLabelMap.get(DESCRIPTION_HEADER),
					"TotalExistingCount"}; // Total existing row count
		    XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

		    headerRow.setHeightInPoints((float) 31);
		    // Default width is in characters, while setColumnWidth below takes 1/256ths of a
		    // character. So 5000 is about 19.5 characters and 12500 about 49.
		    xssfEntrySheet.setDefaultColumnWidth(40);

			XSSFFont headerFont = xssfWorkBook.createFont();
			headerFont.setFontHeightInPoints((short) 11);
			headerFont.setFontName("Arial");
			headerFont.setColor(IndexedColors.WHITE.getIndex());
			headerFont.setBold(true);
			headerFont.setItalic(false);

			XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();// Headers non mandatory styling
			headerNonMandatoryFont.setFontHeightInPoints((short) 11);
			headerNonMandatoryFont.setFontName("Arial");
			headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
			headerNonMandatoryFont.setBold(true);
			headerNonMandatoryFont.setItalic(false);

			int i = 0;
			for (String headers : headerSheet) {
				loaderHeaderLabelMap.get(headers);
				XSSFCell cell = headerRow.createCell(i++);
				cell.setCellValue((headers));
				// A fresh style is made for each header cell. The three branches apply the same
				// look; only the outcome code and description columns also get their own widths.
				xssfCellStyle = xssfWorkBook.createCellStyle();
				if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_OUTCOME_CODE_HEADER))) {
					xssfEntrySheet.setColumnWidth((4), 5000);
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
					xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
					xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
					xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
					xssfCellStyle.setBorderBottom(BorderStyle.THIN);
					xssfCellStyle.setWrapText(true);
					xssfCellStyle.setFont(headerFont);
					cell.setCellStyle(xssfCellStyle);
				} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(DESCRIPTION_HEADER))) {
					xssfEntrySheet.setColumnWidth((5), 12500);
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
			
			// Existing count: courses without outcomes plus all outcomes of the requested courses
			List<Course> list = courseService.findByIds(new HashSet<>(courseList));
			
			List<Long> courseIdss=new ArrayList<>();
			
			// Course ids are taken from the loaded courses, not the request, so an id with no
			// matching course adds nothing to the count.
			list.stream().forEach(course->{
				courseIdss.add(course.getId());
			});
			
			
			List<WSManageCourseOutcomeModel> allCourseOutcome = manageCourseOutComesService.findByCourseIds(courseIdss);
			
			
			List<Long> inCourseIdss=new ArrayList<>();
			
			allCourseOutcome.forEach(outcome ->{
				inCourseIdss.add(outcome.getCourseId());
			});
			
			// removeAll drops every occurrence, leaving only courses without any outcome.
			courseIdss.removeAll(inCourseIdss);
			
			// Example: courses A, B and C, where A has 2 outcomes, B has 3 and C none. After
			// removeAll only C remains, giving 1 + 5 = 6. That equals the rows written below: one
			// per outcome plus one per outcome-less course. This holds when findMapCourseOutCome
			// returns the same outcomes as findByCourseIds.
			Long finalCourseSize=  Long.valueOf((courseIdss.size()+allCourseOutcome.size()));
			
			
			// Row 0 holds the headers, so data rows start at 1.
			int	j = 1;
			if (list != null &&!list.isEmpty()) {
				for (Course course : list) {
					
					// Outcomes are fetched again per course. The rows below come from this call,
					// not from allCourseOutcome.
					List<WSManageCourseOutcomeModel> courseOutcomes = manageCourseOutComesService.findMapCourseOutCome(course.getId());
					if(courseOutcomes!=null && !courseOutcomes.isEmpty()) {
						
					for(WSManageCourseOutcomeModel courseOutcome:courseOutcomes) {
						// Each outcome gets its own row carrying the course's id and label along
						// with the outcome's id, code and description.
						XSSFRow courseROW = xssfEntrySheet.createRow(j++);
						int k = 0;
						for (String header : headerSheet) {
							XSSFCell newCell = courseROW.createCell(k++);
							// Columns are matched by label text ignoring case, so a cell stays
							// empty when its header matches none of these labels.
							if (header.equalsIgnoreCase(loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER))) {
								newCell.setCellValue("ImportCourseOutcomesTemplate");
							}
							if (header.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_ID_HEADER))) {
								newCell.setCellValue(course.getId().longValue());
							}
							if (header.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_OUTCOME_ID_HEADER))) {
								newCell.setCellValue(courseOutcome.getManageCourseOutComeId().longValue());
							}
							if (header.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_HEADER))) {
								// The course is shown as code and printed name joined by a slash,
								// for example "CS101/Data Structures".
								newCell.setCellValue(course.getCourseCode()+"/"+ course.getNameToBePrinted());
							}
							if (header.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_OUTCOME_CODE_HEADER))) {
								newCell.setCellValue(courseOutcome.getCourseOutComeCode());
							}
							if (header.equalsIgnoreCase(loaderCodeLabelMap.get(DESCRIPTION_HEADER))) {
								newCell.setCellValue(courseOutcome.getDescription());
							}
							if (header.equalsIgnoreCase("TotalExistingCount")) {
								newCell.setCellValue(finalCourseSize.longValue());
							}
						}
						
					}
						
					}else {
						
						// A course without outcomes still gets one row. Its outcome id, code and
						// description cells are created but left empty for the user to fill in.
						XSSFRow courseROW = xssfEntrySheet.createRow(j++);
						int k = 0;
						for (String header : headerSheet) {
							XSSFCell newCell = courseROW.createCell(k++);
							if (header.equalsIgnoreCase(loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER))) {
								newCell.setCellValue("ImportCourseOutcomesTemplate");
							}
							if (header.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_ID_HEADER))) {
								newCell.setCellValue(course.getId().longValue());
							}
							if (header.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_HEADER))) {
								newCell.setCellValue(course.getCourseCode()+"/"+ course.getNameToBePrinted());
							}
							if (header.equalsIgnoreCase("TotalExistingCount")) {
								newCell.setCellValue(finalCourseSize.longValue());
							}
						}
						
					}
					
				}
			}

			// Hides the template name, course id, outcome id and count columns. The user then sees
			// only course, outcome code and description, while the hidden values stay in the file.
			xssfEntrySheet.setColumnHidden((0), true);
			xssfEntrySheet.setColumnHidden((1), true);
			xssfEntrySheet.setColumnHidden((2), true);
			xssfEntrySheet.setColumnHidden((6), true);
			
			 return generateExcelFile("ImportCourseOutcomesTemplate", xssfWorkBook);
			
		}
		
		
		/**
		 * Turns the delimited id string into Long values through DAOUtil, returning an empty
		 * mutable list for null or whitespace-only input.
		 */
		private List<Long> getStringToList(String ids) {
			List<Long> list= new ArrayList<>();
			if (ids != null && !ids.trim().equals("")) {
				list = DAOUtil.StringConvertToListValues(ids);
			}
			
			return list;
		}


}

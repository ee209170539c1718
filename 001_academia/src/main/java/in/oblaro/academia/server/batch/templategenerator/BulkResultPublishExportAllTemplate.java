/*
 * Builds an Excel sheet of bulk exam result publish records, writes it to a temporary .xlsx file
 * and returns that file's absolute path. generate lays out a fixed preamble: location at row 2,
 * report name at row 4 and the header at row 6. It then writes one data row per model from row 7,
 * with the columns chosen by headerMap's keys, and ends with a footer; for a null or empty list it
 * writes only the footer, at rows 6 to 8. The publish status text depends on isStudentOnHold.
 * generateExcelFile writes and closes the workbook and returns null if writing fails.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.server.model.BulkExamResultPublishModel;
import in.oblaro.academia.server.util.DateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;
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
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("bulkResultPublishExportAllTemplate")
public class BulkResultPublishExportAllTemplate {
	@Autowired
	DozerBeanMapper maper;

	int hiddenSheetRowCount = 0;
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	/**
	 * Labels for the resultpublishstatus column; a published result for a student on hold gets
	 * PUBLISHED_WITH_HOLD instead of PUBLISHED.
	 */
	public static final String PUBLISHED = "Published";
	public static final String PUBLISHED_WITH_HOLD = "Published with Hold";
	public static final String NOT_PUBLISHED = "Not Published";

	public String generate(List<BulkExamResultPublishModel> wsModel, Map<String, String> headerMap,
			Map<String, Boolean> studentHoldMap, Set<Long> studentHoldIds, String locationName, String reportListName,
			String user) {
		XSSFWorkbook xssfWorkBook = new XSSFWorkbook();// create workBook here
		XSSFFont boldFont = xssfWorkBook.createFont();
		boldFont.setBold(true);
		boldFont.setFontHeight(11);

		// This single bold style is shared by the location and report name cells; the header later
		// gets its own style.
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		XSSFSheet xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Rows 0 and 1 stay blank as spacing above the location row.
		xssfEntrySheet.createRow(0);
		xssfEntrySheet.createRow(1);
		XSSFRow location = xssfEntrySheet.createRow(2);
		XSSFCell locationCell = location.createCell(0);
		xssfCellStyle.setFont(boldFont);
		locationCell.setCellStyle(xssfCellStyle);
		if (locationName != null) {
			locationCell.setCellValue(locationName);
		}
		xssfEntrySheet.createRow(3);
		XSSFRow reportName = xssfEntrySheet.createRow(4);
		XSSFCell reportNameCell = reportName.createCell(0);
		reportNameCell.setCellStyle(xssfCellStyle);
		reportNameCell.setCellValue("Report Name : " + reportListName);

		xssfEntrySheet.createRow(5);
		// Column 0 holds the serial number, and columns 1 onward follow headerMap's iteration
		// order. The data loop walks entrySet in that same order, so values line up under their
		// headers; for keys studentName then grade, the name goes in column 1 and the grade in
		// column 2.
		XSSFRow headerRow = xssfEntrySheet.createRow(6);
		if (wsModel != null && !wsModel.isEmpty()) {
			XSSFFont headerFont = xssfWorkBook.createFont();
			headerFont.setBold(true);
			int i = 1;
			XSSFCell scell = headerRow.createCell(0);
			scell.setCellValue("Serial No.");
			// Header cells use a fine-dots fill on a white background, centred, wrapped text, with
			// a double top border and a thin bottom border.
			xssfCellStyle = xssfWorkBook.createCellStyle();
			xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
			xssfCellStyle.setFont(headerFont);
			xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
			xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
			xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
			xssfCellStyle.setBorderBottom(BorderStyle.THIN);
			xssfCellStyle.setWrapText(true);
			scell.setCellStyle(xssfCellStyle);
			for (String headers : headerMap.values()) {
				XSSFCell cell = headerRow.createCell(i++);
				cell.setCellValue(headers);
				cell.setCellStyle(xssfCellStyle);
			}
			// Data rows start at row 7, directly below the header row.
			int j = 7;

			if (wsModel != null && !wsModel.isEmpty()) {
				int count = 1;
				for (BulkExamResultPublishModel model : wsModel) {
					// Only an explicit false marks the model absent; null leaves its status as it
					// is. This changes the caller's model object.
					if (model.getWhetherExamAttended() != null && !model.getWhetherExamAttended()) {
						model.setAbsentDashStatus(AbsentDashStatusEnum.ABSENT.getCodeName());
					}

					XSSFRow courseROW = xssfEntrySheet.createRow(j++);
					int k = 1;
					XSSFCell countCell = courseROW.createCell(0);
					countCell.setCellValue(count++);
					// Keys are lowercased before matching, so header keys match regardless of
					// case; an unknown key leaves its created cell empty.
					for (Map.Entry<String, String> header : headerMap.entrySet()) {
						XSSFCell newCell = courseROW.createCell(k++);
						switch (header.getKey().toLowerCase()) {
						case "admissioncode":
							newCell.setCellValue(model.getAdmissionCode());
							break;
						case "studentcode":
							newCell.setCellValue(model.getStudentCode());
							break;
						case "studentname":
							newCell.setCellValue(model.getStudentName());
							break;
						case "programname":
							newCell.setCellValue(model.getProgramName());
							break;
						case "batchname":
							newCell.setCellValue(model.getBatchName());
							break;
						case "periodname":
							newCell.setCellValue(model.getPeriodName());
							break;
						case "sectionname":
							newCell.setCellValue(model.getSectionName());
							break;
						case "coursename":
							newCell.setCellValue(model.getCourseName());
							break;
						case "coursevariantname":
							newCell.setCellValue(model.getCourseVariantName());
							break;
						case "evaluationplanname":
							newCell.setCellValue(model.getEvaluationPlanName());
							break;
						case "evaluationtypename":
							newCell.setCellValue(model.getEvaluationTypeName());
							break;
						case "evaluationsubtypename":
							newCell.setCellValue(model.getEvaluationSubTypeName());
							break;
						case "evaluationmethodname":
							newCell.setCellValue(model.getEvaluationMethodName());
							break;
						case "evaluationeventname":
							newCell.setCellValue(model.getEvaluationEventName());
							break;
						case "marksobtained": {
							// A non-empty absent/dash status, whether set above or already on the
							// model, replaces the marks. Otherwise the marks are written as text,
							// and null becomes an empty string.
							if (StringUtils.isNotEmpty(model.getAbsentDashStatus())) {
								newCell.setCellValue(AbsentDashStatusEnum.ABSENT.getCodeValue());
							} else {
								Object val = (model.getMarksObtained() != null ? model.getMarksObtained() : "");
								newCell.setCellValue(val.toString());
							}
							break;
						}
						case "grade":
							newCell.setCellValue(model.getGrade());
							break;
						case "resultpublishstatus":
							// A student is on hold if the map has the key studentId_periodId
							// (student 42 in period 7 gives "42_7") or if the id set holds the
							// student for any period. An unpublished result reads NOT_PUBLISHED
							// even when the student is on hold.
							if (isStudentOnHold(studentHoldMap, studentHoldIds, model.getStudentId(),
									model.getPeriodId()) && Boolean.TRUE.equals(model.getResultPublishStatus())) {
								newCell.setCellValue(PUBLISHED_WITH_HOLD);
							} else if (Boolean.TRUE.equals(model.getResultPublishStatus())) {
								newCell.setCellValue(PUBLISHED);
							} else {
								newCell.setCellValue(NOT_PUBLISHED);
							}
							break;
						case "resultpublishby":
							newCell.setCellValue(model.getResultPublishBy());
							break;
						case "resultpublishdate": {
							Date d = model.getResultPublishDate();
							// A new formatter is made per cell, giving day/month/four-digit year;
							// a null date leaves an empty string.
							SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy");
							String date = ((d != null) ? formater.format(d) : "");
							newCell.setCellValue(date);
							break;
						}
						}
					}
				}
				// Two blank rows separate data from the footer. With 3 models, data fills rows 7
				// to 9, rows 10 and 11 are blank, and Generated By, Powered By and On land on rows
				// 12, 13 and 14.
				xssfEntrySheet.createRow(j++);
				xssfEntrySheet.createRow(j++);
				XSSFRow generatedBy = xssfEntrySheet.createRow(j++);
				generatedBy.createCell(0).setCellValue("Generated By : " + user);
				XSSFRow poweredBy = xssfEntrySheet.createRow(j++);
				poweredBy.createCell(0).setCellValue("Powered By:Academia ERP");
				XSSFRow On = xssfEntrySheet.createRow(j++);
				XSSFCell Oncell = On.createCell(0);
				Oncell.setCellValue("On: " + DateUtil.formatDateWithTime(new Date()));
			}
			// File.createTempFile adds its own unique part and the .xlsx suffix after this prefix
			// and timestamp.
			return generateExcelFile("Exam Result Bulk pulish" + DateUtil.formatConcateDateTime(new Date()),
					xssfWorkBook);
		} else {
			// With no models there are no header cells or data rows, only the footer, placed from
			// row 6.
			XSSFRow generatedBy = xssfEntrySheet.createRow(6);
			generatedBy.createCell(0).setCellValue("Generated By : " + user);
			XSSFRow poweredBy = xssfEntrySheet.createRow(7);
			poweredBy.createCell(0).setCellValue("Powered By:Academia ERP");
			XSSFRow On = xssfEntrySheet.createRow(8);
			XSSFCell Oncell = On.createCell(0);
			Oncell.setCellValue("On: " + DateUtil.formatDateWithTime(new Date()));
			return generateExcelFile("Exam Result Bulk pulish" + DateUtil.formatConcateDateTime(new Date()),
					xssfWorkBook);

		}
	}

	private boolean isStudentOnHold(Map<String, Boolean> studentHoldMap, Set<Long> studentHoldIds, Long studentId,
			Long periodId) {
		// Both the map and the set must be non-null, since each is queried without a check.
		return studentHoldMap.containsKey(studentId + "_" + periodId) || studentHoldIds.contains(studentId);
	}

	/**
	 * The workbook is always closed in finally, so it cannot be written again after this call. An
	 * IOException is logged, the temp file is removed, and null is returned.
	 */
	public String generateExcelFile(String templateName, XSSFWorkbook xssfWorkBook) {
		File templateFile = null;
		FileOutputStream fos = null;
		try {
			// The prefix here is always longer than the three characters createTempFile requires.
			templateFile = File.createTempFile(templateName, ".xlsx");
			fos = new FileOutputStream(templateFile);
			xssfWorkBook.write(fos);
			return templateFile.getAbsolutePath();
		} catch (IOException e) {
			Logger.getLogger(BulkResultPublishExportAllTemplate.class.getName()).log(Level.SEVERE,
					"Could not write Excel file " + templateName, e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					// ignore
				}
			}
			// The finally block runs before the path from the try block reaches the caller, so the
			// workbook is closed on success too.
			if (xssfWorkBook != null) {
				try {
					xssfWorkBook.close();
				} catch (IOException e) {
				}
			}
		}
		// Reached only after an IOException, because a successful write returns from inside the
		// try block; the partly written file is deleted.
		if (templateFile != null) {
			templateFile.delete();
		}
		return null;
	}
}

/*
 * Builds an Excel template for loading extra custom field values per student and returns whatever
 * generateExcelFile produces for it. generate creates a workbook with an entry sheet and a second
 * data sheet. It then calls addALLYesOrNoToHiddenSheet to put a named Yes/No list on the data
 * sheet, and writes a hidden row of custom field ids, a header row and one row per student,
 * prefilled from any existing values. The workbook, both sheets and the hidden row counter are
 * instance fields shared by the two methods. generate recreates them on each call and is
 * synchronized, so two calls on the one instance cannot interleave their writes.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.CustomFieldDataType;
import in.oblaro.academia.server.customfield.service.CustomTableConfigService;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.customfields.cr.entity.CustomTableConfig;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.StudentOtherInformationImportModel;
import in.oblaro.academia.server.service.StudentOtherInformationService;
import in.oblaro.academia.server.service.StudentService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.SheetVisibility;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class StudentOtherInformationTemplate extends CommonLoaderTemplate {

	/**
	 * Entity table name used to fetch the custom table config whose custom fields become the
	 * template's extra columns.
	 */
	private static final String STUDENT_OTHER_INFORMATION = "student_other_information";
	
	@Autowired
	private CustomTableConfigService customTableConfigService;
	@Autowired
	private StudentOtherInformationService otherInformationService;
	@Autowired
	private StudentService studentService;
	/**
	 * Next free row on the hidden sheet; each list placed there takes one row, so generate sets it
	 * back to 0 before adding the Yes/No row.
	 */
	int hiddenSheetRowCount = 0;
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	/**
	 * Workbook-level name of the Yes/No range; checkbox columns reference this name in their list
	 * validation, so it must match the name created in addALLYesOrNoToHiddenSheet.
	 */
	private final static String YES_OR_NO_NAMES = "yesornonames";
	
	/**
	 * Writes Yes and No into consecutive cells of the current hidden row and defines the named
	 * range over them; needs xssfWorkBook and xhiddenDataSheet already created by generate. With
	 * hiddenSheetRowCount 0 the cells are A1 and B1, lastCell's column index 1 converts to B, and
	 * the name refers to hiddenDataSheet!$A$1:$B$1.
	 */
	private void addALLYesOrNoToHiddenSheet() {
		List<String> yesornonames = new ArrayList<String>();
		yesornonames.add("Yes");
		yesornonames.add("No");
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name yesOrNoName = xssfWorkBook.createName();
		yesOrNoName.setNameName(YES_OR_NO_NAMES);
		// The guard keeps lastCell non-null when the formula reads its column index.
		if (yesornonames.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < yesornonames.size(); i++) {
				String yesOrNoValue = yesornonames.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(yesOrNoValue);
			}
			// The sheet name in the formula must match the sheet created in generate; the +1 turns
			// the zero-based row index into the one-based row number of A1 notation.
			yesOrNoName.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		}
		// Advanced after writing so that any later list lands on a fresh row.
		++hiddenSheetRowCount;
	}

	/**
	 * The program, batch, period and section ids are passed unchanged to both the student lookup
	 * and the existing-values lookup.
	 */
	public synchronized String generate(Long programId, Long batchId, Long periodId, Long sectionId) {
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		addALLYesOrNoToHiddenSheet();
		// hidden row holding the custom field ids of the header columns
		XSSFRow headerIdRow = xssfEntrySheet.createRow(0);
		// Zero height keeps the id row out of sight while its values stay in the file; header
		// labels therefore sit on row index 1 and data starts at index 2.
		headerIdRow.setZeroHeight(true);
		XSSFRow headerRow = xssfEntrySheet.createRow(1);

		CustomTableConfig customTableConfig = customTableConfigService
				.findCustomTableConfigsWithCustomFieldConfigsByEntityTableName(STUDENT_OTHER_INFORMATION);

		int i = 0;
		int firstRow = 1;
		int lastRow = 65536;
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		// A TreeMap keyed by config id, so the custom columns follow ascending config id; the
		// student loop below walks the same map, so each value lands under its own header.
		Map<Long, CustomFieldConfig> headerMap = new TreeMap<Long, CustomFieldConfig>();
		Set<CustomFieldConfig> customFieldConfigs = customTableConfig.getCustomFieldConfigs();
		if (!CollectionUtils.isEmpty(customFieldConfigs)) {
			List<CustomFieldConfig> list = new ArrayList<>(customFieldConfigs);
			list.sort((o1, o2) -> o1.getDisplayOrder().compareTo(o2.getDisplayOrder()));
			list.forEach(fieldConfig -> {
				// Only configs flagged as custom fields become columns.
				if (fieldConfig.getWhetherCustomField()) {
					headerMap.put(fieldConfig.getId(), fieldConfig);
				}
			});

			// The three fixed columns take indexes 0 to 2 and get no id in the hidden row; i then
			// continues from 3 for the custom columns.
			List<String> prefixHeaderList = new ArrayList<>();
			prefixHeaderList.add("User DB ID");
			prefixHeaderList.add("Student ID");
			prefixHeaderList.add("Student Name");
			for (String header : prefixHeaderList) {
				XSSFCell cell = headerRow.createCell(i++);
				cell.setCellValue(header);
				createMandatoryCell(cell, xssfWorkBook);
			}
			for (Map.Entry<Long, CustomFieldConfig> entry : headerMap.entrySet()) {
				// The id goes in the same column index as its header, so column i of row 0
				// identifies which config column i holds.
				XSSFCell headerIdRowCell = headerIdRow.createCell(i);
				headerIdRowCell.setCellValue(entry.getValue().getId().longValue());
				
				XSSFCell cell = headerRow.createCell(i);
				cell.setCellValue(entry.getValue().getDisplayName());
				if(entry.getValue().getWhetherMandatory()) {
					createMandatoryCell(cell, xssfWorkBook);
				}else {
					createNonMandatoryCell(cell, xssfWorkBook);
				}
				// Checkbox columns get a drop-down limited to the named Yes/No range, covering
				// rows firstRow to lastRow of this column only.
				if (CustomFieldDataType.CHECKBOX.getCodeName()
						.equals(entry.getValue().getCustomFieldDataType().getCodeName())) {
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(YES_OR_NO_NAMES);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
							firstRow, lastRow, i, i);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}else if (CustomFieldDataType.DATEFIELD.getCodeName()
						.equals(entry.getValue().getCustomFieldDataType().getCodeName())) {
					// Date columns get a default column style with a yyyy-MM-dd format; a new
					// style and format are created for each such column.
					DataFormat fmt = xssfWorkBook.createDataFormat();
					XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
					dateStyle.setDataFormat(fmt.getFormat("yyyy-MM-dd"));
					xssfEntrySheet.setDefaultColumnStyle(i,dateStyle);
				}
				
				i++;
			}

			List<Student> studentList = studentService.findDataForOtherInformationLoader(programId, batchId, periodId,
					sectionId);
			List<StudentOtherInformationImportModel> dataList = otherInformationService.findDataForLoader(programId,
					batchId, periodId, sectionId);
			// Existing values keyed by student id; if a student appears more than once in
			// dataList, the last model wins.
			Map<Long, StudentOtherInformationImportModel> otherInfoMap = new HashMap<>();
			if (!CollectionUtils.isEmpty(dataList)) {
				dataList.forEach(importModel -> {
					StudentOtherInformationImportModel previousModel = otherInfoMap.put(importModel.getStudentId(),
							importModel);
				});
			}

			if (!CollectionUtils.isEmpty(studentList)) {
				// Data rows start at index 2, below the hidden id row and the header row.
				int j = 2;
				for (Student student : studentList) {
					XSSFRow studentRow = xssfEntrySheet.createRow(j++);
					int k = 0;
					XSSFCell cell1 = studentRow.createCell(k++);
					cell1.setCellValue(student.getId().longValue());
					
					XSSFCell cell2 = studentRow.createCell(k++);
					cell2.setCellValue(student.getCode());
					
					XSSFCell cell3 = studentRow.createCell(k++);
					cell3.setCellValue(student.getPrintName());
					
					
					// Students with no existing model get only the three fixed cells, and their
					// custom columns stay empty.
					StudentOtherInformationImportModel model = otherInfoMap.get(student.getId());
					if (model != null) {
						for (Map.Entry<Long, CustomFieldConfig> entry : headerMap.entrySet()) {
							// k advances once per header entry, even when no branch matches or the
							// value is null, so every value stays aligned with the column created
							// for the same config.
							XSSFCell cell = studentRow.createCell(k++);
							
							// The config's mapped column name, cf1 to cf19, picks which model
							// getter feeds the cell; any other name leaves the cell blank.
							if (entry.getValue().getColumnMapping().getColumnName().equals("cf1")) {
								if(model.getCf1() != null) {
									cell.setCellValue(model.getCf1());
								}
								
							} else if (entry.getValue().getColumnMapping().getColumnName().equals("cf2")) {
								if(model.getCf2() != null) {
									cell.setCellValue(model.getCf2());
								}
								
							} else if (entry.getValue().getColumnMapping().getColumnName().equals("cf3")) {
								if(model.getCf3() != null) {
									cell.setCellValue(model.getCf3());
								}
								
							} else if (entry.getValue().getColumnMapping().getColumnName().equals("cf4")) {
								if(model.getCf4() != null) {
									cell.setCellValue(model.getCf4());
								}
								
							} else if (entry.getValue().getColumnMapping().getColumnName().equals("cf5")) {
								if(model.getCf5() != null) {
									cell.setCellValue(model.getCf5());
								}
								
							} else if (entry.getValue().getColumnMapping().getColumnName().equals("cf6")) {
								if(model.getCf6() != null) {
									cell.setCellValue(model.getCf6());
								}
								
							} else if (entry.getValue().getColumnMapping().getColumnName().equals("cf7")) {
								if(model.getCf7() != null) {
									cell.setCellValue(model.getCf7());
								}
								
							} else if (entry.getValue().getColumnMapping().getColumnName().equals("cf8")) {
								if(model.getCf8() != null) {
									cell.setCellValue(model.getCf8());
								}
								
							} else if (entry.getValue().getColumnMapping().getColumnName().equals("cf9")) {
								if(model.getCf9() != null) {
									cell.setCellValue(model.getCf9());
								}
								
							} else if (entry.getValue().getColumnMapping().getColumnName().equals("cf10")) {
								if(model.getCf10() != null) {
									cell.setCellValue(model.getCf10());
								}
								
							} else if (entry.getValue().getColumnMapping().getColumnName().equals("cf11")) {
								if(model.getCf11() != null) {
									// cf11 to cf13 are written as long numbers through longValue.
									cell.setCellValue(model.getCf11().longValue());
								}
								
							} else if (entry.getValue().getColumnMapping().getColumnName().equals("cf12")) {
								if(model.getCf12() != null) {
									cell.setCellValue(model.getCf12().longValue());
								}
								
							} else if (entry.getValue().getColumnMapping().getColumnName().equals("cf13")) {
								if(model.getCf13() != null) {
									cell.setCellValue(model.getCf13().longValue());
								}
								
							} else if (entry.getValue().getColumnMapping().getColumnName().equals("cf14")) {
								if(model.getCf14() != null) {
									// cf14 and cf15 are written as text produced by the inherited
									// formattor.
									cell.setCellValue(formattor.format(model.getCf14()));
								}
								
							} else if (entry.getValue().getColumnMapping().getColumnName().equals("cf15")) {
								if(model.getCf15() != null) {
									cell.setCellValue(formattor.format(model.getCf15()));
								}
								
							} else if (entry.getValue().getColumnMapping().getColumnName().equals("cf16")) {
								if(model.getCf16() != null) {
									// cf16 and cf17 become Yes or No, the same words the checkbox
									// drop-down offers.
									if(model.getCf16()) {
										cell.setCellValue("Yes");
									}else {
										cell.setCellValue("No");
									}
								}
								
							} else if (entry.getValue().getColumnMapping().getColumnName().equals("cf17")) {
								if(model.getCf17() != null) {
									if(model.getCf17()) {
										cell.setCellValue("Yes");
									}else {
										cell.setCellValue("No");
									}
								}
								
							} else if (entry.getValue().getColumnMapping().getColumnName().equals("cf18")) {
								if(model.getCf18() != null) {
									cell.setCellValue(model.getCf18());
								}
								
							} else if (entry.getValue().getColumnMapping().getColumnName().equals("cf19")) {
								if(model.getCf19() != null) {
									cell.setCellValue(model.getCf19());
								}
								
							}

						}
					}
				}
			}
		}
		

		headerRow.setHeightInPoints((short) 22);
		xssfEntrySheet.setDefaultColumnWidth(13);
		// Column 0 holds the database student id; it is hidden but kept in the file.
		xssfEntrySheet.setColumnHidden(0, true);
		// Index 1 is hiddenDataSheet, the second sheet created; very hidden keeps it out of
		// Excel's unhide menu while the Yes/No name still resolves to it.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		return generateExcelFile("StudentOtherInformationTemplate", xssfWorkBook);
	}

}

/*
 * Turns each row of an imported flat file into a StudentOtherInformation entity for a Spring Batch
 * step. Row 0 holds custom field IDs for every column from index 3 onward. Those IDs, together
 * with the custom field configs loaded for the "student_other_information" table, fill two lookup
 * maps. Row 1 is passed over, and from row 2 onward each row is mapped, reusing the stored record
 * for that student when one exists. Row counter and maps live on the instance, so one instance
 * must receive one file's rows in order, and problems are reported through empty, invalid and
 * invalidDate of CommonLoaderMapper.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.customfield.service.CustomTableConfigService;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.customfields.cr.entity.CustomTableConfig;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentOtherInformation;
import in.oblaro.academia.server.entity.customfields.StudentOtherInformationCustomData;
import in.oblaro.academia.server.service.StudentOtherInformationService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class StudentOtherInformationMapper extends CommonLoaderMapper implements FieldSetMapper<StudentOtherInformation> {

	/**
	 * Entity table name used to look up the custom table config when row 0 is read.
	 */
	private static final String STUDENT_OTHER_INFORMATION = "student_other_information";

	@Autowired
	private CustomTableConfigService customTableConfigService;

	@Autowired
	private StudentOtherInformationService otherInformationService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	//Constant positions for pre-defined headers
	private static final int USER_DB_ID_HEADER_POSITION = 0;
	private static final int STUDENT_ID_HEADER_POSITION = 1;
	private static final int STUDENT_NAME_HEADER_POSITION = 2;

	//Constant pre-defined headers
	private static final String HEADER_USER_DB_ID = "User DB ID";
	private static final String HEADER_STUDENT_ID = "Student ID";
	private static final String HEADER_STUDENT_NAME = "Student Name";
	
	//Variables to build the dynamic column details
	private int dynamicColumnStartingIndex = 3;
	/**
	 * Zero-based count of rows seen so far: 0 is the ID header, 1 the second header, 2 and above
	 * are data; it is never reset.
	 */
	private int rowNumber = 0;
	/**
	 * Column index to custom field ID, filled from row 0; for example column 3 holding "42" maps 3
	 * to 42.
	 */
	private Map<Integer, Long> columnIndexCustomFieldIdMap = new HashMap<>();
	/**
	 * Custom field ID to its config, filled once from the table config during row 0.
	 */
	private Map<Long, CustomFieldConfig> headerMap = new TreeMap<>();

	@Override
	public StudentOtherInformation mapFieldSet(FieldSet fieldSet) throws BindException {
		// For header rows this empty entity is what gets returned.
		StudentOtherInformation studentOtherInformation = new StudentOtherInformation();
		if (rowNumber > 1) {
			// Collect the data from the third row onwards

			// Collect information from the fixed column position
			studentOtherInformation = new StudentOtherInformation();
			Student student = new Student();
			
			StudentOtherInformationCustomData studentOtherInformationCustomData = new StudentOtherInformationCustomData();
			if (StringUtils.isNotEmpty(fieldSet.readString(USER_DB_ID_HEADER_POSITION))) {
				// If User DB ID exists, check whether that student already has other information in DB. If it exists, update it with the new information, otherwise insert a new entry.
				try {
					// A value such as "12a" makes parseLong throw, which is caught below and
					// reported as an invalid User DB ID.
					student.setId(Long.parseLong(fieldSet.readString(USER_DB_ID_HEADER_POSITION)));
					StudentOtherInformation studentOtherInformationInDB = otherInformationService.findByStudentId(Long.parseLong(fieldSet.readString(USER_DB_ID_HEADER_POSITION)));
					if (studentOtherInformationInDB != null) {
						studentOtherInformation = studentOtherInformationInDB;
						studentOtherInformation.setStudent(student);
						// The stored record must hold at least one custom data entry, otherwise
						// next() throws; new cell values are then written over that entry.
						studentOtherInformationCustomData = studentOtherInformationInDB.getOtherInformationCustomData().iterator().next();
					} else {
						// For a student with no stored record, the entity and its custom data are
						// linked both ways before the cells are filled in.
						Set<StudentOtherInformationCustomData> otherInformationCustomData = new HashSet<StudentOtherInformationCustomData>(0);
						studentOtherInformation.setOtherInformationCustomData(otherInformationCustomData);
						studentOtherInformation.setStudent(student);
						studentOtherInformationCustomData.setStudentOtherInformation(studentOtherInformation);
						otherInformationCustomData.add(studentOtherInformationCustomData);
					}
				} catch (NumberFormatException e) {
					invalid(HEADER_USER_DB_ID, fieldSet.readString(0));
				}
			} else {
				empty(HEADER_USER_DB_ID);
			}

			// Student ID and name are only checked for presence; their values are not stored on
			// the entity.
			if (StringUtils.isEmpty(fieldSet.readString(STUDENT_ID_HEADER_POSITION))) {
				empty(HEADER_STUDENT_ID);
			}
			if (StringUtils.isEmpty(fieldSet.readString(STUDENT_NAME_HEADER_POSITION))) {
				empty(HEADER_STUDENT_NAME);
			}

			// Collect the dynamic information from column
			for (int columnIndex = dynamicColumnStartingIndex; columnIndex < fieldSet.getFieldCount(); columnIndex++) {
				String columnCellValue = fieldSet.readString(columnIndex);
				Long customFieldId = columnIndexCustomFieldIdMap.get(columnIndex);
				CustomFieldConfig customFieldConfig = headerMap.get(customFieldId);

				// The mandatory check runs before any type parsing, so a blank mandatory numeric
				// cell is reported as empty.
				if (customFieldConfig.getWhetherMandatory() && StringUtils.isEmpty(columnCellValue)) {
					empty(customFieldConfig.getDisplayName());
				}

				// The config's column name picks the slot: cf1 to cf10, cf18 and cf19 take the raw
				// text, cf11 to cf13 take longs, cf14 and cf15 take dates, and cf16 and cf17 take
				// yes/no flags.
				if (customFieldConfig.getColumnMapping().getColumnName().equals("cf1")) {
					studentOtherInformationCustomData.setCf1(columnCellValue);
				} else if (customFieldConfig.getColumnMapping().getColumnName().equals("cf2")) {
					studentOtherInformationCustomData.setCf2(columnCellValue);
				} else if (customFieldConfig.getColumnMapping().getColumnName().equals("cf3")) {
					studentOtherInformationCustomData.setCf3(columnCellValue);
				} else if (customFieldConfig.getColumnMapping().getColumnName().equals("cf4")) {
					studentOtherInformationCustomData.setCf4(columnCellValue);
				} else if (customFieldConfig.getColumnMapping().getColumnName().equals("cf5")) {
					studentOtherInformationCustomData.setCf5(columnCellValue);
				} else if (customFieldConfig.getColumnMapping().getColumnName().equals("cf6")) {
					studentOtherInformationCustomData.setCf6(columnCellValue);
				} else if (customFieldConfig.getColumnMapping().getColumnName().equals("cf7")) {
					studentOtherInformationCustomData.setCf7(columnCellValue);
				} else if (customFieldConfig.getColumnMapping().getColumnName().equals("cf8")) {
					studentOtherInformationCustomData.setCf8(columnCellValue);
				} else if (customFieldConfig.getColumnMapping().getColumnName().equals("cf9")) {
					studentOtherInformationCustomData.setCf9(columnCellValue);
				} else if (customFieldConfig.getColumnMapping().getColumnName().equals("cf10")) {
					studentOtherInformationCustomData.setCf10(columnCellValue);
				} else if (customFieldConfig.getColumnMapping().getColumnName().equals("cf11") && StringUtils.isNotEmpty(columnCellValue)) {
					try {
						studentOtherInformationCustomData.setCf11(Long.parseLong(columnCellValue));
					} catch (NumberFormatException e) {
						invalid(customFieldConfig.getDisplayName(), columnCellValue);
					}
				} else if (customFieldConfig.getColumnMapping().getColumnName().equals("cf12") && StringUtils.isNotEmpty(columnCellValue)) {
					try {
						studentOtherInformationCustomData.setCf12(Long.parseLong(columnCellValue));
					} catch (NumberFormatException e) {
						invalid(customFieldConfig.getDisplayName(), columnCellValue);
					}
				} else if (customFieldConfig.getColumnMapping().getColumnName().equals("cf13") && StringUtils.isNotEmpty(columnCellValue)) {
					try {
						studentOtherInformationCustomData.setCf13(Long.parseLong(columnCellValue));
					} catch (NumberFormatException e) {
						invalid(customFieldConfig.getDisplayName(), columnCellValue);
					}
				} else if (customFieldConfig.getColumnMapping().getColumnName().equals("cf14")) {
					// Whenever the utility returns null for a cell, the value is reported through
					// invalidDate and the slot is left unchanged.
					Date date = commonCodeImportUtility.getConvertedDateFromFieldSet(columnCellValue);
					if (date != null) {
						studentOtherInformationCustomData.setCf14(date);
					} else {
						invalidDate(customFieldConfig.getDisplayName(), columnCellValue);
					}
				} else if (customFieldConfig.getColumnMapping().getColumnName().equals("cf15")) {
					Date date = commonCodeImportUtility.getConvertedDateFromFieldSet(columnCellValue);
					if (date != null) {
						studentOtherInformationCustomData.setCf15(date);
					} else {
						invalidDate(customFieldConfig.getDisplayName(), columnCellValue);
					}
				} else if (customFieldConfig.getColumnMapping().getColumnName().equals("cf16")) {
					// Matching ignores case, so "yes" gives true and "NO" gives false, while
					// anything else, including a blank cell, is reported as invalid.
					if ("Yes".equalsIgnoreCase(columnCellValue)) {
						studentOtherInformationCustomData.setCf16(true);
					} else if ("No".equalsIgnoreCase(columnCellValue)) {
						studentOtherInformationCustomData.setCf16(false);
					} else {
						invalid(customFieldConfig.getDisplayName(), columnCellValue);
					}
				} else if (customFieldConfig.getColumnMapping().getColumnName().equals("cf17")) {
					if ("Yes".equalsIgnoreCase(columnCellValue)) {
						studentOtherInformationCustomData.setCf17(true);
					} else if ("No".equalsIgnoreCase(columnCellValue)) {
						studentOtherInformationCustomData.setCf17(false);
					} else {
						invalid(customFieldConfig.getDisplayName(), columnCellValue);
					}
				} else if (customFieldConfig.getColumnMapping().getColumnName().equals("cf18")) {
					studentOtherInformationCustomData.setCf18(columnCellValue);
				} else if (customFieldConfig.getColumnMapping().getColumnName().equals("cf19")) {
					studentOtherInformationCustomData.setCf19(columnCellValue);
				}
			}
		} else if (rowNumber <= 1) {
			// The first two rows are headers; the map is built from the first row
			if (rowNumber == 0) {
				// Custom field IDs are only in the first row
				for (int columnIndex = dynamicColumnStartingIndex; columnIndex < fieldSet.getFieldCount(); columnIndex++) {
					// Every row 0 cell from index 3 onward must be a number; a parse failure here
					// is not caught.
					columnIndexCustomFieldIdMap.put(columnIndex, Long.parseLong(fieldSet.readString(columnIndex)));
				}

				// The configs are fetched once, when row 0 is read, and serve every data row after
				// it.
				CustomTableConfig customTableConfig = customTableConfigService.findCustomTableConfigsWithCustomFieldConfigsByEntityTableName(STUDENT_OTHER_INFORMATION);
				Set<CustomFieldConfig> customFieldConfigs = customTableConfig.getCustomFieldConfigs();
				if (!CollectionUtils.isEmpty(customFieldConfigs)) {
					List<CustomFieldConfig> list = new ArrayList<>(customFieldConfigs);
					// Sorting uses compareTo, so every config needs a non-null display order.
					list.sort((o1, o2) -> o1.getDisplayOrder().compareTo(o2.getDisplayOrder()));
					list.forEach(t -> {
						// Configs sharing an ID overwrite each other, so the last one in display
						// order is kept.
						CustomFieldConfig customFieldConfigDummy = headerMap.put(t.getId(), t);
					});
				}
			}
		}
		// The counter advances for every row, header rows included, which is how the next call
		// knows which phase it is in.
		rowNumber++;
		return studentOtherInformation;
	}

}

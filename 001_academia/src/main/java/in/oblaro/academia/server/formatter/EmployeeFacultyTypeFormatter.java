/*
 * Chooses the type label shown for a person from the user group in the formatted column. For
 * "Other Employee", the employee type code in a second row column is resolved through the
 * EMPLOYEE_TYPE picklist map. For any other group, including "Faculty", the code in a third column
 * is looked up in translationsMap, and the code itself is shown when it has no translation. Both
 * maps are injected by setters before use.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.server.entity.PicklistEnum;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class EmployeeFacultyTypeFormatter implements ResultFormatter, DataFormatter {

	Map<String, Map<String, Object>> picklistEnumTypeMap;
	
	public Map<String, String> translationsMap;
	
	@Override
	public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam) {

		String columnResultKeys = (String) formatParam.get("ExtraColumnParam");
		// formatParam "ExtraColumnParam" must hold at least three comma-separated aliases; index 0
		// is not read here, and indexes 1 and 2 give the two type codes.
		String[] columns = columnResultKeys.split(",");

		String secondColumn = (String) resultDocument.get(columns[1]);
		String thirdColumn = (String) resultDocument.get(columns[2]);

		String finalString = "";

		String userGroupName = firstColumn.toString();

		if (userGroupName.equalsIgnoreCase("Other Employee")) {

			finalString = secondColumn;

			// If the EMPLOYEE_TYPE map is missing or empty, the raw employee type code is returned
			// unchanged.
			Map<String, Object> picklistEnumCodeMap = picklistEnumTypeMap.get("EMPLOYEE_TYPE");

			if (picklistEnumCodeMap != null && !picklistEnumCodeMap.isEmpty()) {

				PicklistEnum picklistEnum = (PicklistEnum) picklistEnumCodeMap.get(finalString);

				finalString = picklistEnum.getEnumValue();

			}

		} else if (userGroupName.equalsIgnoreCase("Faculty")) {

			finalString = translationsMap.containsKey(thirdColumn) ? translationsMap.get(thirdColumn) : thirdColumn;

		}else {

			finalString = translationsMap.containsKey(thirdColumn) ? translationsMap.get(thirdColumn) : thirdColumn;

		}

		return finalString;
	}

	public Map<String, Map<String, Object>> getPicklistEnumTypeMap() {
		return picklistEnumTypeMap;
	}

	public void setPicklistEnumTypeMap(Map<String, Map<String, Object>> picklistEnumTypeMap) {
		this.picklistEnumTypeMap = picklistEnumTypeMap;
	}

	public Map<String, String> getTranslationsMap() {
		return translationsMap;
	}

	public void setTranslationsMap(Map<String, String> translationsMap) {
		this.translationsMap = translationsMap;
	}
	
	
}

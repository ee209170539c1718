/*
 * Resolves a picklist code to its display value through picklistEnumTypeMap, a map from picklist
 * type to a map from code to PicklistEnum. formatParam "EnumKey" names the type, and the formatted
 * value is the code. The map must be set through setPicklistEnumTypeMap before format runs.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.server.entity.PicklistEnum;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class EnumPickListFormatter implements ResultFormatter, DataFormatter {
	  
		 Map<String,Map<String, Object>> picklistEnumTypeMap;
	   
		 @Override
			public Object format(Object value, Map<String, Object> resultDocument,
					Map<String, Object> formatParam) {
	   
			        String enumCode = (String)value;
			        
			        String enumKey = (String) formatParam.get("EnumKey");
			        
					
					Map<String, Object> picklistEnumCodeMap = picklistEnumTypeMap.get(enumKey);
					
					
					// An unknown type or an empty code map gives null instead of a label.
					if(picklistEnumCodeMap!=null && !picklistEnumCodeMap.isEmpty()) {
						
						
						PicklistEnum picklistEnum = (PicklistEnum) picklistEnumCodeMap.get(enumCode);
						
						return picklistEnum.getEnumValue(); 
				}
	   
					return null;
		 }

		 public Map<String,Map<String, Object>> getPicklistEnumTypeMap() {
			return picklistEnumTypeMap;
		}

		public void setPicklistEnumTypeMap(Map<String,Map<String, Object>> picklistEnumTypeMap) {
			this.picklistEnumTypeMap = picklistEnumTypeMap;
		}

}

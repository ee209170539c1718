/*
 * Names the final approver for a Boolean flag by reading a UI translation from
 * UITranslationService under the ADMISSION object. TRUE uses the REGISTRAR_EQUIVALENT entry and
 * FALSE uses the ACADEMY_LOCATION entry. The customer-defined value wins when it is non-null and
 * not empty; otherwise the default value is returned. A null flag gives null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.server.entity.UITranslation;
import in.oblaro.academia.server.service.UITranslationService;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class FinalApprovarFormatter implements ResultFormatter, DataFormatter {

	private UITranslationService uITranslationService;
	
	public FinalApprovarFormatter(UITranslationService uITranslationService) {
		this.uITranslationService = uITranslationService;
	}
	
	@Override
	public Object format(Object column, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
		
		if(column != null) {
			 
			 Boolean finalApprovar = (Boolean) column;
			 
			 if(finalApprovar != null) {
				 
				 if(finalApprovar) {
					 
					 // Each call queries the service, so formatting many rows repeats this lookup
					 // once per row.
					 UITranslation finalApproverUiTranslation = uITranslationService.findByCriteria("ADMISSION", "REGISTRAR_EQUIVALENT");
					 
					 // Unlike an isNotBlank test, this check keeps a whitespace-only customer
					 // value such as " " rather than falling back to the default.
					 if(finalApproverUiTranslation.getCustomerDefineValue() != null && !finalApproverUiTranslation.getCustomerDefineValue().equals("")) {
						 
						 return finalApproverUiTranslation.getCustomerDefineValue();
						 
					 }
					 else {
						 
						 return finalApproverUiTranslation.getDefaultValue();
						 
					 }
					 				 
				 }
				 else {
					 
					 UITranslation finalApproverUiTranslation = uITranslationService.findByCriteria("ADMISSION", "ACADEMY_LOCATION");
					 
					 if(finalApproverUiTranslation.getCustomerDefineValue() != null && !finalApproverUiTranslation.getCustomerDefineValue().equals("")) {
						 
						 return finalApproverUiTranslation.getCustomerDefineValue();
						 
					 }
					 else {
						 
						 return finalApproverUiTranslation.getDefaultValue();
						 
					 }
					 
				 }			 
			 }
			 
			 else
				 return null;
		}else {
			return null;
		}
	}
		

}

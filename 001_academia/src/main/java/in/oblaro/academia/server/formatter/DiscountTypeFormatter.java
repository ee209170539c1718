/*
 * Maps a discount type code to its display label: PERCENTAGE, FIXED_AMOUNT and ADHOC become
 * "Percentage", "Fixed Amount" and "Adhoc". Matching is exact and case-sensitive; blank, null or
 * any other code gives null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class DiscountTypeFormatter implements ResultFormatter , DataFormatter  {
	
	@Override
	public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
		
		String discountType = (String) firstColumn;
		
		String value = null;
		
		if(StringUtils.isNotBlank(discountType) && discountType.equals("PERCENTAGE")){
			
			value = "Percentage";
			
		}else if(StringUtils.isNotBlank(discountType) && discountType.equals("FIXED_AMOUNT")){
			
			value = "Fixed Amount";
			
		}
		else if(StringUtils.isNotBlank(discountType) && discountType.equals("ADHOC")){
			
			value = "Adhoc";
			
		}
	
		return value;
	}
	
	
}

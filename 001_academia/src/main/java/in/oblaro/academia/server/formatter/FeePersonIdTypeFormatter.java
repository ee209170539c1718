/*
 * Maps a fee payer type code to a label: INTERNAL_USER, EXTERNAL_USER, STUDENT and APPLICANT
 * become "Internal User", "External User", "Student" and "Applicant". Matching is exact and
 * case-sensitive, so "student" gives null, as do blank, null and unknown codes.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class FeePersonIdTypeFormatter implements ResultFormatter , DataFormatter  {
	
	@Override
	public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
		
		String discountType = (String) firstColumn;
		
		String value = null;
		
		if(StringUtils.isNotBlank(discountType) && discountType.equals("INTERNAL_USER")){
			
			value = "Internal User";
			
		}else if(StringUtils.isNotBlank(discountType) && discountType.equals("EXTERNAL_USER")){
			
			value = "External User";
			
		}
		else if(StringUtils.isNotBlank(discountType) && discountType.equals("STUDENT")){
			
			value = "Student";
			
		}else if(StringUtils.isNotBlank(discountType) && discountType.equals("APPLICANT")){
			
			value = "Applicant";
			
		}
	
		return value;
	}
	
	
}

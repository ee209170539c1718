/*
 * Maps an offer type code to its label: "FIRM" gives "Firm Offer" and "PROVISIONAL" gives
 * "Provisional Offer".
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class OfferTypeEnumFormatter implements ResultFormatter, DataFormatter {

	@Override
	public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam) {

		if(value!=null)
		{
			String offerTypeEnum = (String) value;
		// Matching is case-sensitive; empty, null or any other code falls through to null.
		if(offerTypeEnum !=null && !offerTypeEnum.isEmpty()) {
			if(offerTypeEnum.equals("FIRM"))
			{
				return "Firm Offer";
			}
			else if(offerTypeEnum.equals("PROVISIONAL"))
			{
				return "Provisional Offer";
			}
		}
		}
		return null;
	}

}

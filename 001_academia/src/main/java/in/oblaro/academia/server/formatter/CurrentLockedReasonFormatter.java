/*
 * Turns a stored lock-reason code into display text. Only "locked_for_wrong_password_attempt" maps
 * to a label; null or any other code gives an empty string, not null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class CurrentLockedReasonFormatter implements ResultFormatter , DataFormatter  {
	@Override
	public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
		String lockedReason = (String) firstColumn;

		String value = "";
		
		if(lockedReason != null && lockedReason.equals("locked_for_wrong_password_attempt")){
			value = "Locked for wrong password attempt";
		}
		return value;
	}

}

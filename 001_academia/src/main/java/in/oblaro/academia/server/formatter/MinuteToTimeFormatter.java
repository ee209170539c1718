/*
 * Formats a minute count as hours and minutes separated by " : ", returning null for null or
 * unparseable input.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class MinuteToTimeFormatter implements ResultFormatter, DataFormatter{

	@Override
	public Object format(Object minuteToTime, Map<String, Object> resultDocument, Map<String, Object> formatParam)
	{
		try {

			if(minuteToTime == null)
				return null;
			String time = minuteToTime.toString();
		    Double totalMinutes = Double.parseDouble(time);

		    // Both parts are truncated and not zero-padded. For 135.5, hr is 2 and 135.5 % 60 =
		    // 15.5 truncates to min 15, giving "2 : 15"; 65 gives "1 : 5".
		    int hr = (int)(totalMinutes/60);

		    int min = (int)(totalMinutes%60);

		    Double sec = min - Math.floor(min);

		    sec = sec*100;

		    if(sec > 60){
		    	min++;
		    }
			return hr + " : " + min ;
			
		} catch (Exception e) {
			return null;
		}
		
	}

}

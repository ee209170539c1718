/*
 * Turns an underscore-separated string into capitalised words separated by spaces, e.g.
 * "PROGRAM_PASSOUT" becomes "Program Passout"; null gives "".
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class CapitalCaseFormatter implements ResultFormatter, DataFormatter{

	@Override
	public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
		
		if(value!=null) {
			// The value must be a String.
			String[] individualWords = ((String) value).split("_");
			StringBuilder finalWords = new StringBuilder();
			for(String word: individualWords )
			{
				if(word.isEmpty()) continue;
				StringBuilder sb=new StringBuilder(word.toLowerCase());
				// Empty words, as from "", "A__B" or a leading underscore, are skipped above.
				sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
				finalWords.append(sb.toString()+" "); 
			}
			// The trim removes the space appended after the last word.
			return finalWords.toString().trim();
		}
		return "";
	}
}

/*
 * Reads the WITHDRAWL_REASON entry of the result row, ignoring the first column, and returns its
 * distinct pieces, split on commas and periods and rejoined with commas in first-seen order; null
 * or empty gives "".
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class WithdrawReasonFormatter implements ResultFormatter, DataFormatter
{
	@Override
	public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam)
	{
		final String transferReason = (String) resultDocument.get("WITHDRAWL_REASON");
		String result = "";
		if (transferReason != null && !transferReason.isEmpty()) {
			// "Fees,Move.Fees" yields "Fees,Move"; spaces stay part of a piece.
			StringTokenizer tokenizer = new StringTokenizer(transferReason, ",.");
			Set<String> uniqueWords = new LinkedHashSet<>();
			while (tokenizer.hasMoreTokens()) {
				uniqueWords.add(tokenizer.nextToken());
			}
			result = String.join(",", uniqueWords);
		}
		return result;
	}
}

/*
 * Resolves a comma-separated list of dropdown ids to their display values through DropDownDAO, and
 * joins the values with "; " after each one.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ApplicationCommChannelFormatter implements ResultFormatter, DataFormatter {

	private DropDownDAO dropDownDAO;

	public ApplicationCommChannelFormatter(DropDownDAO dropDownDAO) {
		this.dropDownDAO = dropDownDAO;
	}

	@Override
	public Object format(final Object value, final Map<String, Object> resultDocument,
			final Map<String, Object> formatParam) {

		String finalString = "";

		/** For Multiple Details in single value */
		final String[] ddList = value.toString().split(",");

		List<String> arrayList = Arrays.asList(ddList);
		ArrayList<Long> longList = new ArrayList<Long>();
		List<DropDown> channelsList = new ArrayList<DropDown>();

		/* Convert List of String to Long */
		for (final String l : arrayList) {
			longList.add(Long.parseLong(l));
		}

		/* Pass that List to get DDList */
		channelsList = dropDownDAO.findAll(longList);

		if (channelsList != null && !channelsList.isEmpty()) {
			for (final DropDown channel : channelsList) {
				finalString = finalString.concat(channel.getValue() + "; ");
			}
			finalString = finalString.substring(0, finalString.length() - 1);
		} else {
			// When no entries match, the result is an empty string.
			finalString = "";
		}
		return finalString;
	}

}

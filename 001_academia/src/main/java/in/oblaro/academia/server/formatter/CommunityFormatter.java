/*
 * Lists the community names held for a person as one comma-separated string. The names are fetched
 * from PersonCommunityService using the student id column.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.server.model.PersonCommunityModel;
import in.oblaro.academia.server.service.PersonCommunityService;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommunityFormatter implements ResultFormatter, DataFormatter{

	private PersonCommunityService personCommunityService;
	
	public CommunityFormatter(PersonCommunityService personCommunityService) {
		this.personCommunityService = personCommunityService;
	}
	
	@Override
	public Object format(final Object studentId, final Map<String, Object> resultDocument,
			final Map<String, Object> formatParam) {
		String finalString = "";

		List<PersonCommunityModel> personCommunityList = new ArrayList<PersonCommunityModel>();		
		if(personCommunityService != null) {
			// The id is parsed from its text form, so any numeric type or numeric string works.
			// Without a service the list stays empty and "" is returned.
			personCommunityList = personCommunityService.getCommunityName( Long.parseLong(studentId+"") );
		}
				
		if (personCommunityList != null && !personCommunityList.isEmpty()) {
			for (final PersonCommunityModel community : personCommunityList) {
				finalString = finalString.concat(community.getCommunityName() + ",");
			}
			// Cuts the trailing comma, so communities X and Y give "X,Y".
			finalString = finalString.substring(0, finalString.length() - 1);
		} else {
			finalString = "";
		}
		return finalString;
	}

}

/*
 * Static helpers that build paging and sorting criteria and mark one tab of a faculty profile as
 * filled.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.enumeration.PersonTabs;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FacultyProfile;
import in.oblaro.academia.server.service.FacultyProfileService;

public class ResourceUtils {
	public static DataListCriteria getDataListCriteria(String sort,Long page,long limit) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// The page is passed through unchanged and may be null; the limit is boxed into a Long.
		dataListCriteria.setRecordPerPage(new Long(limit));
		return dataListCriteria;
	}
	
	
	/**
	 * Does nothing when no profile exists for the person and tab. Otherwise it sets isFilled and
	 * saves, even if the flag was already set.
	 */
	public static void chageFacultyProfileStatus(Long personId, FacultyProfileService facultyProfileService,PersonTabs tab) {
		FacultyProfile facultyProfile = facultyProfileService.findByFacultyIdAndTab(personId,tab);
		if(null != facultyProfile) {
			facultyProfile.setIsFilled(true);
			facultyProfileService.update(facultyProfile);
		}
	}

}

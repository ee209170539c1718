/*
 * Declares the service contract for FacultyProfile entities. It adds one lookup for a faculty id
 * and PersonTabs value, and a list of unfilled-tab profiles for a faculty.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.PersonTabs;
import in.oblaro.academia.server.entity.FacultyProfile;

import java.util.List;

public interface FacultyProfileService extends GenericService<FacultyProfile> {

	/**
	 * Returns a single profile for the pair of faculty id and tab.
	 */
	FacultyProfile findByFacultyIdAndTab(Long facultyId, PersonTabs tab);

	List<FacultyProfile> findUnfilledTabsForFaculty(Long facultyId);

}

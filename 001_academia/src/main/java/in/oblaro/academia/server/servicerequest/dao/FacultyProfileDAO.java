/*
 * Declares the persistence contract for FacultyProfile entities keyed by Long, queried per faculty
 * id and per PersonTabs value.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.enumeration.PersonTabs;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FacultyProfile;

import java.util.List;

public interface FacultyProfileDAO extends GenericDAO<FacultyProfile, Long> {
	/**
	 * The faculty id and tab together identify one profile, given the single-object return type.
	 */
	FacultyProfile findByFacultyIdAndTab(Long facultyId, PersonTabs tabName);

	/**
	 * Returns the profiles for one faculty id that this query treats as unfilled.
	 */
	List<FacultyProfile> findUnfilledTabsForFaculty(Long facultyId);
}

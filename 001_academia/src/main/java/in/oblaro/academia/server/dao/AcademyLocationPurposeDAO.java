/*
 * Declares Long-keyed persistence for AcademyLocationPurpose entities. It adds lookups by program,
 * academy location and Purpose value, plus company and location name/value projections. The
 * uniqueness checks return lists of matching entities; each takes an id along with the name, and
 * the company check also takes a contact email.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PlacementCompanyModel;

import java.util.List;

public interface AcademyLocationPurposeDAO extends GenericDAO<AcademyLocationPurpose, Long> {

	/**
	 * Pairs with findAllCount, which takes the same expression and program id but no criteria, so
	 * the count cannot reflect the paging or search criteria given here.
	 */
	List<AcademyLocationPurpose> findAll(String accessibilityExpression,
			DataListCriteria searchCriteria, Long programId);

	Long findAllCount(String accessibilityExpression, Long programId);

	List<Long> findAcademyLocationIds(Long programId);

	List<AcademyLocationPurpose> findUnassignedAcademyLocationPurposes(List<Long>list, Long programId);

	/**
	 * The parameter named placement is a Purpose enum, so any Purpose value can be passed here and
	 * in the two methods that follow.
	 */
	List<AcademyLocationPurpose> findAllPlacementAL(DataListCriteria searchCriteria, Purpose placement);

	List<NameValueModel> findAllAcademyLocations(Purpose placement, String accessibilityExpression);

	AcademyLocationPurpose findAcademyLocationPurpose(Long academyLocationId, Purpose placement, Boolean active);

	PlacementCompanyModel findCompanyById(Long companyId);

	List<NameValueModel> findAllCompany(String accessibilityExpression);

	List<NameValueModel> findAllLocation(Long locationId, String accessibilityExpression);

	List<AcademyLocationPurpose> companyCheckUniqueness(String name, String contactEmail, Long id);

	List<AcademyLocationPurpose> locationCheckUniqueness(String name, Long id);

	List<AcademyLocationPurpose> locationNameCheckUniqueness(String name, Long id);
	
	AcademyLocationPurpose findAcademyLocationPurposeAcademicCalendar(Long academyLocationId);
}

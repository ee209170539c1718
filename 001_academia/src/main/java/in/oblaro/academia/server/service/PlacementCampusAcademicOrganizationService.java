/*
 * Declares operations on PlacementCampusAcademicOrganization records and on companies and
 * locations. It covers a criteria-driven grid, a batch update that reports a Boolean, company
 * create, update, delete and find through PlacementCompanyModel, and name-uniqueness checks. The
 * interface holds no state, and implementations supply all behaviour.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.PlacementCampusAcademicOrganization;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PlacementCompanyModel;

import java.util.List;

public interface PlacementCampusAcademicOrganizationService
		extends GenericService<PlacementCampusAcademicOrganization> {

	List<PlacementCampusAcademicOrganization> gridData(DataListCriteria dataListCriteria, Long placementCampusId,
			Long academicOrganizationId);

	Boolean updateList(List<PlacementCampusAcademicOrganization> placementCampusAcademicOrganizations);

	List<NameValueModel> findAcademyLocationByPlacementCampusId(Long placementCampusId, String campusSearchText);

	/**
	 * Create and update both take a PlacementCompanyModel and return a Long, while deleteCompany
	 * reports through a String.
	 */
	Long createCompany(PlacementCompanyModel placementCompanyModel);

	Long updateCompany(PlacementCompanyModel placementCompanyModel);

	String deleteCompany(Long typeOfAgreementId);

	PlacementCompanyModel findCompanyById(Long id);

	List<NameValueModel> findAllCompany(String entityName);

	List<NameValueModel> findAllLocation(Long campusId, String academicOrganizationSearchText);
	
	/**
	 * Each uniqueness check takes a name and an id; the company check also takes an entity name,
	 * matching the parameter of findAllCompany.
	 */
	Boolean companyCheckUniqueness(String name,String entityName, Long id);
	
	Boolean locationCheckUniqueness(String name,Long id);
	
	Boolean locationNameCheckUniqueness(String name,Long id);

	List<WSNameValue> findAllPlacementCampusTypeOfAgreement();
}

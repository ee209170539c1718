/*
 * Declares the service for CampaignSchool records. It offers single-record lookups by code, name
 * or number, a Long id lookup by name, and listings filtered by status, user, intake year and user
 * permission. Some listings return entities, others name-value pairs or web-service models.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCampaignNewDetails;
import in.oblaro.academia.common.wsentity.WSCampaignSchool;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CampaignSchool;

import java.util.List;

public interface CampaignSchoolService extends GenericService<CampaignSchool>{
	/**
	 * The Boolean isIntakeAll is passed alongside the status and userId filters.
	 */
	public List<CampaignSchool> findAll(String status,Long userId,Boolean isIntakeAll);

	public CampaignSchool findBySchoolCode(String SchoolCode);

	public CampaignSchool findBySchoolName(String schoolName);
	
	public List<CampaignSchool> findAllCampaigns(DataListCriteria criteria);
	
	/**
	 * Takes academy location ids as Strings here, while other services take them as Longs.
	 */
	public List<CampaignSchool> findAllGridData(DataListCriteria criteria, List<String> academyLocationIds, String sortOrder,Long userId,Boolean filterByUserPermission);

	public List<WSNameValue> findAllSchoolCategory();

	public List<CampaignSchool> findSchoolByDependency(String intake, Long intakeYearId,
			Boolean filterByUserPermission, Long userId, Long allocationStrategyId, Long applicationRouteId);
	
	public List<WSNameValue> findAllForAIM();
	
	public List<WSCampaignSchool> findWaiveOffApplicationFees(Long intakeYearId);

	/**
	 * Takes the schools as one String, with the intake year id, a permission flag and a userId.
	 */
	public List<WSCampaignNewDetails> findAllSchoolDetailsByIds(String school, Long intakeYearId,
			Boolean filterByUserPermission, Long userId);

	/**
	 * Returns just the Long id for a school name, where findBySchoolName returns the whole
	 * CampaignSchool.
	 */
	public Long findIdBySchoolName(String schoolName);
	
	public CampaignSchool findByNumber(String schoolNumber);

	public List<WSCampaignSchool> findAllCampaignSchool(String academicCalendarCode, DataListCriteria criteria);
}

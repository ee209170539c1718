/*
 * Declares the service for CampaignSchoolPriorityMapping: a criteria lookup, a school listing by
 * academy location and intake year, a byte-array export, and bulk saving.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.CampaignSchoolPriorityMapping;

import java.util.List;

public interface CampaignSchoolPriorityMappingService extends GenericService<CampaignSchoolPriorityMapping> {
	
	public List<CampaignSchoolPriorityMapping> findByCriteria(Long campaignId, Long presentationSubTypeId, Long academyLocationId);
	
	public List<CampaignSchool> findByAcademyLocationAndIntakeYr(List<Long> academyLocationIds, Long intakeYearId, String animationYear);

	public byte[] genrateMapSchoolPriorityXcel(ExportDocumentData exportDocumentData);
	
	/**
	 * Takes campaignId as a String, although findByCriteria takes a Long. Added and updated rows
	 * arrive as separate lists of lists, and the result is a String.
	 */
	public String saveOrUpdateCampaignSchool(String campaignId, List<List<CampaignSchoolPriorityMapping>> addBulkSchoolDataList, List<List<CampaignSchoolPriorityMapping>> updateBulkSchoolDataList);
	}

/*
 * Adds three calls to GenericService for CampaignSchoolMapping: one record by campaign-school id,
 * a Long count by campaign id, and a listing by campaign id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSCampaignNewAcademyLocation;
import in.oblaro.academia.server.entity.CampaignSchoolMapping;

import java.util.List;

public interface CampaignSchoolMappingService extends GenericService<CampaignSchoolMapping> {
	CampaignSchoolMapping findByCapmaignSchoolId(Long campaignSchoolId);

	public Long getCountByCapmaignId(Long campaignId);

	public List<WSCampaignNewAcademyLocation> findByCapmaignId(Long campaignId);	
	
}

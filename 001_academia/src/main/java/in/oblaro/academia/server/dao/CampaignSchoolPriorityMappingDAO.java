/*
 * Data access for CampaignSchoolPriorityMapping entries keyed by Long. Entries are filtered either
 * by campaign, school and academy location ids, or by a list of academy location ids, a campaign
 * school id and a year string.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CampaignSchoolPriorityMapping;

import java.util.List;

public interface CampaignSchoolPriorityMappingDAO extends GenericDAO<CampaignSchoolPriorityMapping, Long>{
    List<CampaignSchoolPriorityMapping> findByCriteria(Long campaignId, Long schoolId, Long academyLocationId);

    List<CampaignSchoolPriorityMapping> findByAcademyLocationAndIntakeYr(List<Long> alIds, Long campaignSchoolId, String year);

}

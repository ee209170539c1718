/*
 * Declares data access for CampaignSchool entities keyed by Long. It has finders by code, name and
 * registration number, lists filtered by name, school category and active flag, and grid queries.
 * Other lookups return WSNameValue, WSCampaignSchool or WSCampaignNewDetails models.
 * findAllGridData and findAllCampaignSchool declare the checked AcademiaApplicationException.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCampaignNewDetails;
import in.oblaro.academia.common.wsentity.WSCampaignSchool;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

public interface CampaignSchoolDAO extends GenericDAO<CampaignSchool, Long> {

    /**
     * The active filter is a boxed Boolean, so null can be passed.
     */
    List<CampaignSchool> findAll(String name, Long schoolCategoryId, Boolean active);

    public CampaignSchool findBySchoolCode(String schoolCode);

    public CampaignSchool findBySchoolName(String schoolName);

    public List<CampaignSchool> findAllCampaigns(DataListCriteria dataListCriteria) ;

    /**
     * Adds paging criteria and a list of regulator strings to the name, category and active
     * filters.
     */
    List<CampaignSchool> findAllGridData(DataListCriteria dataListCriteria, List<String>regulators, String name, Long schoolCategoryId, Boolean active)  throws AcademiaApplicationException;
    public List<WSNameValue> findAllSchoolCategory();

    /**
     * Extends the name, category and active filters with academy location, intake year and
     * campaign ids.
     */
    public List<CampaignSchool> findSchoolByDependency(String name, Long schoolCategoryId, Boolean active,
                                                       Long academyLocationId, Long intakeYearId, Long campaignId);

    public List<WSNameValue> findAllForAIM();

    public List<WSCampaignSchool> findWaiveOffApplicationFees(Long schoolId);

    /**
     * Takes a search key, category id, active flag and campaign id, and returns
     * WSCampaignNewDetails models.
     */
    List<WSCampaignNewDetails> findAllSchoolDetailsByIds(String key, Long categoryId, Boolean active, Long campaignId);

    /**
     * Returns only the Long id for a school name, not the entity.
     */
    Long findIdBySchoolName(String schoolName);

    public CampaignSchool findByNumber(String registrationNumber);

    List<WSCampaignSchool> findAllCampaignSchool(String name, DataListCriteria criteria) throws AcademiaApplicationException;
}

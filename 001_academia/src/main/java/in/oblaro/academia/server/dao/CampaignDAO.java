/*
 * Declares data access for Campaign entities keyed by Long, built on GenericIDGenDAO. It covers
 * lookups by id, code and name, active lists and pick lists, code uniqueness checks, coverage
 * listings, a view query, and Excel report rows. Only the first three finders declare the checked
 * AcademiaApplicationException, so their callers must catch or rethrow it.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCampaignForView;
import in.oblaro.academia.server.entity.Campaign;
import in.oblaro.academia.server.entity.CampaignCoverage;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.CampaignModel;
import in.oblaro.academia.server.model.CampaignResponseModel;
import in.oblaro.academia.server.model.CampaignViewModelData;
import in.oblaro.academia.server.report.model.CampaignExcelReportModel;

import java.util.Date;
import java.util.List;

public interface CampaignDAO extends GenericIDGenDAO<Campaign, Long> {
    List<Campaign> findAllCampaigns() throws AcademiaApplicationException;
    List<Campaign> findAllActiveCampaigns(String name, DataListCriteria listCriteria) throws AcademiaApplicationException;
    List<Campaign> findActivePickListItems() throws AcademiaApplicationException;
    /**
     * Takes the same name filter as findAllActiveCampaigns but no DataListCriteria and no checked
     * exception.
     */
    Long findTotalCampaignsCount(String name) ;
    /**
     * The academy location id and the boxed Boolean active flag narrow the lookup beyond the
     * campaign id.
     */
    Campaign findByCampaignId(Long campaignId,Long academyLocationId,Boolean active);
    List<CampaignModel> findCampaignsByAcademyLocationId(Long academyLocationId,String status);

    List<Campaign> searchByCampignCodeOrName(String key, List<Long> alIds, Long campaignId);

    /**
     * Returns the matching campaigns as a list for a code and a campaign id, not a yes-or-no
     * answer.
     */
    List<Campaign> campaignCodeCheckUniqueness(String code, Long campaignId);

    Campaign findCampaignByCampaignName(String name);

    Campaign findCampaignByCampaignCode(String campaignCode);
    List<Campaign> findCampaignIds(List<Long> campaignIds,Boolean active);
    /**
     * Takes its filters as separate strings, plus a campaign id and a list of academy location
     * ids.
     */
    List<CampaignExcelReportModel>getCampaignExcelReport(String name,String status,String key,String sort,Long campaignId,List<Long> alIds);

    /**
     * Combines paging criteria with academy location, batch, student and active filters, and
     * returns coverage entities.
     */
    List<CampaignCoverage> findAssociatedPrograms(Long id, DataListCriteria dataListCriteria, List<Long> alIds, Long batchId, List<Long> studentIds, Boolean active);

    List<CampaignViewModelData> findCampaignByView(WSCampaignForView campaignForView);

    /**
     * Bounds results by a start and end Date in addition to the name, status and sort strings.
     */
    List<CampaignResponseModel> getCampaignsByParams(String name, String status, String sort,Date startDate,Date endDate);
}

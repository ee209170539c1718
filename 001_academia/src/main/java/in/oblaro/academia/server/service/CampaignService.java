/*
 * Declares the service for Campaign records on GenericIDGenService rather than GenericService. It
 * covers listings and counts by status, a performance summary, lookups by id, name or code, search
 * by text within organisations, code checks, an Excel byte-array export, and views built from
 * request models. Only three listing methods declare AcademiaApplicationException.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.CampaignPerformanceModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSCampaignForView;
import in.oblaro.academia.server.entity.Campaign;
import in.oblaro.academia.server.entity.CampaignCoverage;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.CampaignModel;
import in.oblaro.academia.server.model.CampaignResponseModel;
import in.oblaro.academia.server.model.CampaignViewModelData;

import java.util.Date;
import java.util.List;

public interface CampaignService extends GenericIDGenService<Campaign> {

	public List<Campaign> findAllCampaigns() throws AcademiaApplicationException;

	/**
	 * @param status
	 * @param criteria
	 * @return all active campaigns
	 * @throws AcademiaApplicationException
	 */
	public List<Campaign> findAllActiveCampaigns(final String status, DataListCriteria criteria) throws AcademiaApplicationException;
	/**
	 * @return only specified columns list for campaign
	 * @throws AcademiaApplicationException
	 */
	public List<Campaign> findActivePickListItems() throws AcademiaApplicationException;
	

	/**
	 * Counts by status alone, unlike findAllActiveCampaigns above, which also takes
	 * DataListCriteria.
	 */
	public Long findTotalCampaignsCount(final String status);

	/**
	 * @param campaignId
	 * @return campaign performance summary details
	 */
	public CampaignPerformanceModel campaignPeromanceSummary(Long campaignId);

	/**
	 * Takes the organisation id and an intake flag together with the campaign id, so the same id
	 * may resolve differently per call.
	 */
	public Campaign findByCampaignId(Long campaignId, Long moeId, Boolean isIntakeEnabled);

	/**
	 * Takes ideology codes as one String, not as a list.
	 */
	public List<CampaignModel> findCampaignsByAcademyLocationId(Long moeOrganizationId, String ideologyCodes);


	/**
	 * Takes moeId as a list, so one search can span several organisations, and takes a userId as
	 * well.
	 */
	public List<Campaign> searchByCampignCodeOrName(String searchText,List<Long> moeId,Long userId);

	/**
	 * Takes a code together with an id, matching the shape of campaignNewCodeCheckUniqueness on
	 * CampaignNewService.
	 */
	public Boolean campaignCodeCheckUniqueness(String code, Long id);

	public Campaign findCampaignByCampaignName(String campaignName);

	Campaign findCampaignByCampaignCode(String campaignCode);

	/**
	 * Returns only the ids, filtered by a list of organisation ids and an enrolment flag.
	 */
	public List<Long> findCampaignIds(List<Long> moeId, Boolean isEnrolled);

	/**
	 * Returns the report as a raw byte array built from the ExportDocumentData it receives.
	 */
	public byte[] getCampaignExcelReport(ExportDocumentData exportDocumentData);

	/**
	 * Filters by single ids and lists of ids at once: one campaign id and parent id, and lists of
	 * academy location and student ids.
	 */
	List<CampaignCoverage> findAssociatedPrograms(Long id, DataListCriteria criteria,
			List<Long> academyLocationId, Long parentId, List<Long> studentId, Boolean status);

	public List<CampaignViewModelData> findCampaignByView(WSCampaignForView wsCampaignForView);

	/**
	 * Filters by type, status and description strings plus a date range given by fromDate and
	 * toDate.
	 */
	public List<CampaignResponseModel> getCampaignsByParams(String campaignType,String status,String description,Date fromDate, Date toDate);

	
}

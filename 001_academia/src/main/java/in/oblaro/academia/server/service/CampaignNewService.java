/*
 * Declares the service contract for CampaignNew records on top of GenericService typed to
 * CampaignNew, so the generic operations there apply to this entity as well. The methods cover
 * lookups by id or code, checks on campaign codes, filtered listings returned as entities,
 * name-value pairs or web-service models, and counts that go with some of those listings. Only
 * findAllCampaigns declares the checked AcademiaApplicationException.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.CampaignPresentationSubTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignPresentationTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCampaignNewAcademyLocation;
import in.oblaro.academia.common.wsentity.WSCampaignNewDetails;
import in.oblaro.academia.common.wsentity.WSCampaignNewGridData;
import in.oblaro.academia.common.wsentity.WSCampaignNewResponse;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSParentDetailModel;
import in.oblaro.academia.common.wsentity.WSPresentationSubType;
import in.oblaro.academia.server.entity.CampaignNew;
import in.oblaro.academia.server.entity.CampaignNewDocument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.CampaignNewDataModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface CampaignNewService extends GenericService<CampaignNew> {

	/**
	 * Takes the intake year both as an id and as a string, with DataListCriteria passed alongside
	 * the filters.
	 */
	public List<CampaignNew> findAllCampaigns(Long moeId, List<Long> academyLocationIds,
			Long schoolId, String code, String name, String type, String position,
			String presentationSubType, Long intakeYearId, String intakeYear, String status,
			String academicCalendarCode, Long userId, DataListCriteria criteria)
			throws AcademiaApplicationException;

	/**
	 * Counts by a status string alone, with none of the location, school or user filters the
	 * listings take.
	 */
	public Long findTotalCampaignsNewCount(String status_);
	
	/**
	 * Takes no id, unlike campaignNewCodeCheckUniqueness below, so its answer cannot depend on
	 * which record is being edited.
	 */
	public Boolean isDuplicateCampaignCode(String campaignCode);
	
	/**
	 * Takes both a filterByUserPermission flag and a userId, and returns name-value pairs rather
	 * than entities.
	 */
	List<WSNameValue> findAllCampaignsByName(List<Long> academyLocationIds, String type, String position,
			String status, Boolean filterByUserPermission, Long userId);

	public List<WSNameValue> findCampaignSchoolPriority(List<Long> academyLocationIds, Long campaignId,
			List<Long> schoolIds, Boolean filterByUserPermission);
	
	/**
	 * Has the same fourteen filter parameters, in the same order, as
	 * findCountAllCampaignsGridData; only criteria and sortOrder are extra, so one set of filter
	 * values can feed both the page and its total.
	 */
	List<WSCampaignNewGridData> findAllCampaignsGridData(Long moeId, List<Long> academyLocationIds,
			Long schoolId, String campaignCode, String campaignName, String type, Date applicationStartDate,
			Date applicationEndDate, Long intakeYearId, String intakeYear, String status, String academicCalendarCode,
			Long applicationRouteId, Long advisorId, DataListCriteria criteria, String sortOrder);

	public List<WSCampaignNewAcademyLocation> getAcademyLocationListByCampaignId(List<Long> campaignIds, DataListCriteria criteria);
		
	public List<WSNameValue> findAllOpenCampaign(String academicCalendarCode);
	
	CampaignNew findCampaignById(Long campaignId);
	
	public Boolean findMappedEnquiryByCampaignId(Long campaignId);
	
	/**
	 * Wraps its rows in GridData rather than returning a bare list like the other listings.
	 */
	public GridData<WSParentDetailModel> findEnquiryListByCampaignId(Long campaignId, DataListCriteria criteria);
	
	public List<CampaignNewDocument> findDoumentByCampaignId(Long campaignId);

	/**
	 * Like findCampaignById, maps a campaign id to a CampaignNew; findCampaignDetailById maps the
	 * same id to a CampaignNewDataModel instead.
	 */
	CampaignNew findCampaignDataById(Long campaignId);
	
	public List<WSCampaignNewAcademyLocation> getCampaignSchoolList(Long moeId, List<Long> academyLocationIds, Long schoolId,
			String code, String name, String type, Long intakeYearId, String intakeYear, String status, String academicCalendarCode,
			Long advisorId, DataListCriteria criteria, String sortOrder,Long campaignId, Boolean filterByUserPermission);
	
	/**
	 * Returns a raw List of untyped Map, so callers must cast whatever they read from each entry.
	 */
	public List<Map> getCampaignNewSchoolMappedCount(Long moeId, List<Long> academyLocationIds, Long schoolId, Long campaignId);

	public Long findCountAllCampaignsGridData(Long moeId, List<Long> academyLocationIds, Long schoolId,
			String campaignCode, String campaignName, String type, Date applicationStartDate, Date applicationEndDate,
			Long intakeYearId, String intakeYear, String status, String academicCalendarCode, Long applicationRouteId,
			Long advisorId);
	
	CampaignNew findCampaignByCampaignCode(String campaignCode);
	
	CampaignNewDataModel findCampaignDetailById(Long campaignId);

	/**
	 * Has exactly the same parameters and return type as getCampaignNewDetailsOptimized, and takes
	 * status as a Boolean where most methods here take a String.
	 */
	public List<WSCampaignNewDetails> getCampaignNewDetails(String code, Long academyLocationId, Long intakeYearId,
			String campaignName, Long academicId, Boolean status, Long campaignId);

	public Boolean campaignNewCodeCheckUniqueness(String code,Long id);

	public CampaignNew getCampaignByCampaignCode(String campaignCode);
	
	/**
	 * Filters by three enum values rather than strings.
	 */
	public List<WSPresentationSubType> getCampaignNewByPresentationSubType(CampaignTypeEnum role,
			CampaignPresentationTypeEnum type, CampaignPresentationSubTypeEnum presentationSubType);

	public List<WSCampaignNewResponse> getCampaignDetails(Long intakeYearId, Long academyLocationId, String code,
			Long academicId, String academicYear, String campaignCode, String sortOrder);

	public List<WSCampaignNewAcademyLocation> getCampignListByAcademyLocatonIds(List<Long> academyLocationIds);

	/**
	 * Returns only the Long id for a code, while findCampaignByCampaignCode and
	 * getCampaignByCampaignCode return the whole CampaignNew.
	 */
	public Long getCampaignIdByCampaignCode(String campaignCode);
	
	public List<WSCampaignNewDetails> getCampaignNewDetailsOptimized(String code, Long academyLocationId, Long intakeYearId,
			String campaignName, Long academicId, Boolean status, Long campaignId);

}

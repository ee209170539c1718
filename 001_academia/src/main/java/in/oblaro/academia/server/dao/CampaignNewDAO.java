/*
 * Declares data access for CampaignNew entities keyed by Long, on plain GenericDAO. Most queries
 * take many filter parameters, including academy location, tandiIds, id, name, code, status,
 * program, presentation type and sub-type, intake year and batch. They return entities or
 * web-service models such as WSCampaignNewGridData and WSCampaignNewAcademyLocation.
 * findAllCampaignsGridData and findCountAllCampaignsGridData take the same filters, except that
 * only the grid query adds DataListCriteria and sort, so one filter set can feed both a grid page
 * and its total.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.CampaignPresentationSubTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignPresentationTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCampaignNewAcademyLocation;
import in.oblaro.academia.common.wsentity.WSCampaignNewGridData;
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

public interface CampaignNewDAO extends GenericDAO<CampaignNew, Long> {

	/**
	 * Takes the start and end dates as Strings, unlike the grid queries that take Date values, and
	 * declares the checked AcademiaApplicationException.
	 */
	List<CampaignNew> findAllCampaigns(Long academyLocationId, List<Long> tandiIds, Long id, String name, String code,
			String status, String presentationType, String presentationSubType, Long programId, String startDate, String endDate,
			String intakeYear, Long batchId, DataListCriteria dataListCriteria) throws AcademiaApplicationException;

	/**
	 * Counts by name only, not by the filter set of findAllCampaigns.
	 */
	Long findTotalCampaignsNewCount(String name);

	/**
	 * Gives a boxed Boolean for one code. By contrast, campaignNewCodeCheckUniqueness also takes a
	 * campaign id and returns the matching entities.
	 */
	Boolean isDuplicateCampaignCode(String code);

	public List<WSNameValue> findAllCampaignsByName(List<Long> alIds, String key, String status, String sort,
			Boolean active,Long id);

	/**
	 * Takes a list of alIds and a single academyLocationId, plus a list of campaign ids and a
	 * boxed active flag.
	 */
	public List<WSNameValue> findCampaignSchoolPriority(List<Long> alIds, Long academyLocationId, List<Long> ids,
			Boolean active);

	List<WSCampaignNewGridData> findAllCampaignsGridData(Long academyLocationId, List<Long> tandiIds, Long id,
			String name, String code, String status, Date startDate, Date endDate, Long programId, String presentationType,
			String presentationSubType, String intakeYear, Long batchId, Long academyId, DataListCriteria dataListCriteria,
			String sort);

	/**
	 * Takes academy location ids and paging criteria, with no campaign id parameter.
	 */
	public List<WSCampaignNewAcademyLocation> getAcademyLocationListByCampaignId(List<Long> alIds,
			DataListCriteria dataListCriteria);

	public List<WSNameValue> findAllOpenCampaign(List<String> status);

	public CampaignNew findCampaignById(Long campaignId);

	public Boolean findMappedEnquiryByCampaignId(Long campaignId);

	public List<WSParentDetailModel> findEnquiryListByCampaignId(Long campaignId, DataListCriteria dataListCriteria);

	public List<CampaignNewDocument> findDoumentByCampaignId(Long id);

	public CampaignNew findCampaignDataById(Long id);

	public List<WSCampaignNewAcademyLocation> getCampaignSchoolList(Long academyLocationId, List<Long> tandiIds, Long id,
			String name, String code, String status, Long programId, String presentationType, String presentationSubType,
			String intakeYear, Long batchId, DataListCriteria dataListCriteria, String sort, Long campaignId,
			Boolean active);

	/**
	 * Returns raw Map rows with no declared key or value types, so callers must cast the values
	 * they read.
	 */
	public List<Map> getCampaignNewSchoolMappedCount(Long academyLocationId, List<Long> tandiIds, Long id, Long campaignId);

	public Long findCountAllCampaignsGridData(Long academyLocationId, List<Long> tandiIds, Long id, String name,
			String code, String status, Date startDate, Date endDate, Long programId, String presentationType,
			String presentationSubType, String intakeYear, Long batchId, Long academyId);

	/**
	 * Single-result lookup by a code string passed as referenceSource.
	 */
	CampaignNew findCampaignByCampaignCode(String referenceSource);

	CampaignNewDataModel findCampaignDetailById(Long id);

	List<CampaignNew> campaignNewCodeCheckUniqueness(String code, Long campaignId);

	/**
	 * A further single-result lookup by code alongside findCampaignByCampaignCode;
	 * getCampaignIdByCampaignCode below returns only the Long id.
	 */
	CampaignNew getCampaignByCampaignCode(String code);

	/**
	 * Takes one value from each of three enums. The parameter names schoolBased and direct do not
	 * restrict which constants a caller may pass.
	 */
	List<WSPresentationSubType> getCampaignNewByPresentationSubType(CampaignTypeEnum campaign,
			CampaignPresentationTypeEnum schoolBased, CampaignPresentationSubTypeEnum direct);

	/**
	 * Intake year, month, date and status arrive as separate Strings next to the location, type
	 * and course ids.
	 */
	List<CampaignNew> getCampaignDetails(Long academyLocationId, Long campaignTypeId, String intakeYear, Long courseId,
			String intakeMonth, String intakeDate, String status);

	/**
	 * Takes only academy location ids, without the DataListCriteria that
	 * getAcademyLocationListByCampaignId takes.
	 */
	List<WSCampaignNewAcademyLocation> getCampignListByAcademyLocatonIds(List<Long> alIds);

	Long getCampaignIdByCampaignCode(String code);


}

/*
 * Spring service for campaign records that mostly passes calls straight to the campaign DAO inside
 * read-only transactions, while update, create and the code check run in writable ones. The update
 * path links each coverage and media row to its campaign and replaces the stored media before the
 * campaign itself is saved. The performance summary builds four counts from the enquiry DAO. The
 * Excel export turns loose report parameters into typed filters, queries the campaign DAO and
 * hands the rows to the report template service for rendering.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.CampaignPerformanceModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSCampaignForView;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.CampaignDAO;
import in.oblaro.academia.server.dao.CampaignMediaDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Campaign;
import in.oblaro.academia.server.entity.CampaignCoverage;
import in.oblaro.academia.server.entity.CampaignMedia;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.CampaignModel;
import in.oblaro.academia.server.model.CampaignResponseModel;
import in.oblaro.academia.server.model.CampaignViewModelData;
import in.oblaro.academia.server.report.model.CampaignExcelReportModel;
import in.oblaro.academia.server.service.CampaignService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("campaignService")
public class CampaignServiceImpl extends GenericIDGenServiceImpl<Campaign> implements CampaignService
{
	/**
	 * Keys looked up in the export's report parameter map; a key that is missing or maps to an
	 * empty string leaves its filter null.
	 */
	private static final String INTAKE_YEAR_ID = "intakeYearId";
	private static final String CAMPAIGN_CODE = "campaignCode";
	private static final String CAMPAIGN_NAME = "campaignName";
	private static final String START_DATE = "startDate";
	private static final String END_DATE = "endDate";
	/**
	 * Qualified by bean name, so this field receives the bean registered as campaignDAO.
	 */
	@Autowired
	@Qualifier("campaignDAO")
	private CampaignDAO campaignDAO;
	
	@Autowired
	private CampaignMediaDAO campaignMediaDAO;
	
	@Autowired
	private EnquiryDAO enquiryDAO;
	
	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

	CampaignServiceImpl()
	{

	}

	/**
	 * Returns the campaign DAO as the base DAO the generic superclass works against.
	 */
	@Override
	public GenericIDGenDAO<Campaign, Long> getBaseDAO()
	{
		return campaignDAO;
	}
	/**
	 * Coverages, media and the campaign are all written inside one transaction, joining the
	 * caller's transaction when there is one.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Campaign update(Campaign entity) throws ValidationException
	{
	List<Long> idsList = new ArrayList<>();
		
		// Sets the back-reference on each submitted coverage, so every row points at this campaign
		// before it is saved.
		for (CampaignCoverage campaignCoverage : entity.getCampaignCoverages()) {
			campaignCoverage.setCampaign(entity);
		}
		// stored media are deleted and the submitted ones created anew
		List<CampaignMedia> list = campaignMediaDAO.findCampaignMediasByCampaignId(entity.getId());                             
		// Ids are gathered before any new media are created, so the delete below can only reach
		// rows that were stored before this call.
		for(CampaignMedia campaignMedia:list) {                                    
			idsList.add(campaignMedia.getId());                              
		}    
		campaignMediaDAO.deleteAll(idsList); 
	// Each submitted media row is linked to the campaign and created one by one; the campaign
	// itself is updated last, and that result is returned.
	for (CampaignMedia campaignMedia : entity.getCampaignMedias()) {
		campaignMedia.setCampaign(entity);
		campaignMediaDAO.create(campaignMedia);
		}
		return campaignDAO.update(entity);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Campaign> findActivePickListItems() throws AcademiaApplicationException
	{
		return campaignDAO.findActivePickListItems();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Campaign> findAllCampaigns() throws AcademiaApplicationException
	{
		return campaignDAO.findAllCampaigns();
	}
	/**
	 * Search text and list criteria are forwarded to the DAO unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Campaign> findAllActiveCampaigns(String searchText, DataListCriteria dataListCriteria) throws AcademiaApplicationException
	{
		return campaignDAO.findAllActiveCampaigns(searchText,dataListCriteria);
	}

	/**
	 * Takes the same search text as findAllActiveCampaigns but no list criteria.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalCampaignsCount(String searchText)
	{
		return campaignDAO.findTotalCampaignsCount(searchText);
	}

	/**
	 * Builds a summary for one campaign id from four separate enquiry DAO counts. The enquiry
	 * count is limited to enquiry type 1, while the admission, application and selection counts
	 * use only the campaign id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CampaignPerformanceModel campaignPeromanceSummary(Long id) {
		CampaignPerformanceModel campaignPerformanceModel = new CampaignPerformanceModel();
		campaignPerformanceModel.setId(id);
		campaignPerformanceModel.setNoOfAdmission(enquiryDAO.noOfAdmission(id));
		campaignPerformanceModel.setNoOfApplications(enquiryDAO.noOfApplicant(id));
		campaignPerformanceModel.setNoOfEnquiries(enquiryDAO.noOfEnquiryByCampaignAndEnqType(id, 1L));
		campaignPerformanceModel.setNoOfSelections(enquiryDAO.noOfSelection(id));
		
		return campaignPerformanceModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Campaign findByCampaignId(Long id, Long programId, Boolean isDeleted)
	{
		return campaignDAO.findByCampaignId(id,programId,isDeleted);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CampaignModel> findCampaignsByAcademyLocationId(Long academyLocationId,String codeOrName) {
		return campaignDAO.findCampaignsByAcademyLocationId(academyLocationId, codeOrName);
	}
	/**
	 * Creation is delegated unchanged to the generic superclass, and the annotation tags the call
	 * with event code MSG_CREATE_CAMPAIGN.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Messaging(eventCode = "MSG_CREATE_CAMPAIGN")
	public Long create(Campaign entity) throws ValidationException{
		return super.create(entity);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Campaign> searchByCampignCodeOrName(String codeOrName, List<Long> academyLocationId, Long id) {
		return campaignDAO.searchByCampignCodeOrName(codeOrName, academyLocationId, id);
	}
	/**
	 * The result depends on the last campaign the DAO returns for this code and id. It is true
	 * when the list is empty, because the location id then stays 0, or when that last campaign's
	 * academy location id is 0; otherwise it is false. For example, a single match whose location
	 * id is 7 gives false.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean campaignCodeCheckUniqueness(String code, Long id) {
		List<Campaign> campaign = campaignDAO.campaignCodeCheckUniqueness(code, id);
		Long costcenterId=0L;
		 for(Campaign campaignObj:campaign){			 
			 costcenterId=campaignObj.getAcademyLocation().getId();
        	}
        if(campaign.isEmpty() && costcenterId!=0L) {
        	return true;
        }else if(costcenterId==0L) {
        	return true;
        }
         return false;
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Campaign findCampaignByCampaignName(String campaignNameFS) {
		return campaignDAO.findCampaignByCampaignName(campaignNameFS);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Campaign findCampaignByCampaignCode(String campaignCode) {
		return campaignDAO.findCampaignByCampaignCode(campaignCode);
	}
	/**
	 * Reduces the campaigns the DAO finds for these locations and active flag to their ids,
	 * keeping the DAO's order; no matches give an empty list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findCampaignIds(List<Long> academyLocationIDs, Boolean isActiveCampaign){
		List<Campaign> data= campaignDAO.findCampaignIds(academyLocationIDs, isActiveCampaign);
		List<Long> ids=new ArrayList<>();
		for(Campaign obj:data)
		{
			Long id=obj.getId();
			ids.add(id);
		}
		return ids;
	}
	/**
	 * Only keys with a non-null, non-empty value become filters. With params intakeYearId "12" and
	 * campaignCode "", the query runs with intake year 12 and a null campaign code. A non-numeric
	 * intake year makes Long.parseLong throw NumberFormatException.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public byte[] getCampaignExcelReport(ExportDocumentData exportDocumentData) {
		String campaignCode = null;
		String campaignName = null;
		String startDate = null;
		String endDate = null;
		Long intakeYearId = null;
		List<Long> academyLocationIDs = new ArrayList<>();
		if(exportDocumentData.getReportParams()!=null && !exportDocumentData.getReportParams().isEmpty()) {
			if(exportDocumentData.getReportParams().get(INTAKE_YEAR_ID)!=null && !exportDocumentData.getReportParams().get(INTAKE_YEAR_ID).equals("")) {  
				intakeYearId=Long.parseLong(exportDocumentData.getReportParams().get(INTAKE_YEAR_ID).toString());
			}
			if(exportDocumentData.getReportParams().get(CAMPAIGN_CODE)!=null && !exportDocumentData.getReportParams().get(CAMPAIGN_CODE).equals("")) {
				campaignCode=exportDocumentData.getReportParams().get(CAMPAIGN_CODE).toString();
			}
			if(exportDocumentData.getReportParams().get(CAMPAIGN_NAME)!=null && !exportDocumentData.getReportParams().get(CAMPAIGN_NAME).equals("")) {
				campaignName=exportDocumentData.getReportParams().get(CAMPAIGN_NAME).toString();
			}
			if(exportDocumentData.getReportParams().get(START_DATE)!=null && !exportDocumentData.getReportParams().get(START_DATE).equals("")) {
				startDate=exportDocumentData.getReportParams().get(START_DATE).toString();
			}
			if(exportDocumentData.getReportParams().get(END_DATE)!=null && !exportDocumentData.getReportParams().get(END_DATE).equals("")) {
				endDate=exportDocumentData.getReportParams().get(END_DATE).toString();
			}
			// Unlike the other keys, the location key is only null-checked. Its text is converted
			// to a list of ids by DAOUtil, and when the key is absent the empty list created above
			// is passed.
			if(exportDocumentData.getReportParams().get("academyLocationId") != null)
			{
				academyLocationIDs = DAOUtil.StringConvertToListValues(exportDocumentData.getReportParams().get("academyLocationId").toString());
			}
			
		}
		List<CampaignExcelReportModel> campaignData = campaignDAO.getCampaignExcelReport(campaignCode, campaignName, startDate, endDate, intakeYearId, academyLocationIDs);
		// Rows are rendered by the report template service along with the original export data;
		// the third argument is passed as null.
		return reportTemplateService.generateXcelReport(exportDocumentData, campaignData, null);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CampaignCoverage> findAssociatedPrograms(Long campaingId,
			DataListCriteria dataListCriteria, List<Long> al, Long programId,
			List<Long> accessibleProgramIds, Boolean whetherDeleted) 
	{
		// All six arguments, including the deleted flag and the accessible program ids, go to the
		// DAO unchanged.
		return campaignDAO.findAssociatedPrograms(campaingId, dataListCriteria, al, programId, accessibleProgramIds, whetherDeleted);
	}

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CampaignViewModelData> findCampaignByView(WSCampaignForView wsCampaignForView) {
		return campaignDAO.findCampaignByView(wsCampaignForView);
    }
	/**
	 * None of the five filters is checked or defaulted here before it reaches the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CampaignResponseModel> getCampaignsByParams(String campaignCode, String campaignName, String mediaName,
			Date fromDate, Date toDate) {
		return campaignDAO.getCampaignsByParams(campaignCode, campaignName, mediaName, fromDate, toDate);
	}

}

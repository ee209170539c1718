/*
 * Manages school priority mappings for each academy location and intake year.
 * findByAcademyLocationAndIntakeYr groups mappings by location and intersects their school ids,
 * which finds the schools mapped under every requested location. genrateMapSchoolPriorityXcel
 * lists every campaign school with its translated priority label, or the not-prioritized label,
 * and renders that list through the report template service. saveOrUpdateCampaignSchool writes
 * pre-split batches of new and changed mappings in one transaction and reports duplicate-key
 * failures through its returned message.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CampaignSchoolPriorityEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.CampaignSchoolDAO;
import in.oblaro.academia.server.dao.CampaignSchoolPriorityMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.IntakeYearDAO;
import in.oblaro.academia.server.dao.UITranslationDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.CampaignSchoolPriorityMapping;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.UITranslation;
import in.oblaro.academia.server.model.CampaignSchoolPriorityMappingModel;
import in.oblaro.academia.server.model.CampaignSchoolPriorityMappingReportModel;
import in.oblaro.academia.server.service.CampaignSchoolPriorityMappingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("campaignSchoolPriorityMappingService")
public class CampaignSchoolPriorityMappingServiceImpl extends GenericServiceImpl<CampaignSchoolPriorityMapping> 
							implements CampaignSchoolPriorityMappingService {
	
	@Autowired
	@Qualifier("campaignSchoolPriorityMappingDAO")
	private CampaignSchoolPriorityMappingDAO campaignSchoolPriorityMappingDAO;
	
	@Autowired
	@Qualifier("campaignSchoolDAO")
	private CampaignSchoolDAO campaignSchoolDAO;
	
	@Autowired
	private ReportTemplateService reportTemplateService;
	
	@Autowired
	private  AcademyLocationDAO academyLocationDAO;
	
	@Autowired
	private  IntakeYearDAO intakeYearDAO;
	
	@Autowired
	private UITranslationDAO uiTranslationDAO;
	
	CampaignSchoolPriorityMappingServiceImpl() {
    }
	
	private static final Logger logger = LogManager.getLogger();
	
	@Override
	public GenericDAO<CampaignSchoolPriorityMapping, Long> getBaseDAO(){
		return this.campaignSchoolPriorityMappingDAO;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CampaignSchoolPriorityMapping> findByCriteria(Long academyLocationId, Long intakeYearId,
			Long campaignSchoolId) {
		return campaignSchoolPriorityMappingDAO.findByCriteria(academyLocationId, intakeYearId, campaignSchoolId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CampaignSchool> findByAcademyLocationAndIntakeYr(List<Long> academyLocIds, Long intakeYrId, String schoolCodeValue) {
		// The distinct requested location ids; their count is later compared with the number of
		// locations that actually have mappings.
		Set<Long> removeDuplicate = new HashSet<Long>(academyLocIds);
		List<CampaignSchool> allCSList = new ArrayList<CampaignSchool>();
		List<CampaignSchoolPriorityMapping> list = campaignSchoolPriorityMappingDAO.findByAcademyLocationAndIntakeYr(academyLocIds, intakeYrId, schoolCodeValue);
		List<Long> commonSchoolList = new ArrayList<Long>();
		// Maps each location id to the campaign school ids mapped under it, in query order; a
		// school repeated for a location appears more than once.
		Map<Long, List<Long>> csMap = new HashMap<Long, List<Long>>();
		Boolean isCommon = true;
		for (CampaignSchoolPriorityMapping cspm : list) {
			Long key = cspm.getAcademyLocation().getId();
			if(csMap.containsKey(key)) {
				List<Long> csList = csMap.get(key);
				csList.add(cspm.getCampaignSchool().getId());
				csMap.put(key, csList);
			}else {
				List<Long> list1 = new ArrayList<Long>();
				list1.add(cspm.getCampaignSchool().getId());
				csMap.put(key, list1);
			}
		}
		
		// If any requested location has no mapping at all, no school can be common to all of them,
		// so an empty list is returned. Example: ids [1, 1, 2] give 2 distinct ids; if only
		// location 1 has mappings, csMap has 1 key and the result is empty.
		if(!new Integer(removeDuplicate.size()).equals(new Integer(csMap.size()))) {
			return allCSList;
		}
		
		// The first location's school ids seed the list, and each later location trims it with
		// retainAll, which leaves the intersection. Example: location 1 has [10, 11, 12] and
		// location 2 has [11, 12, 13], giving [11, 12].
		for(Map.Entry<Long, List<Long>> entry : csMap.entrySet()) {
			if(isCommon) {
				commonSchoolList.addAll(entry.getValue());
				isCommon = false;
				continue;
			}
			commonSchoolList.retainAll(entry.getValue());
		}
		// The DAO is queried only when at least one school is common to all locations; otherwise
		// the empty list is returned.
		if(commonSchoolList.size() > 0) {
			allCSList = campaignSchoolDAO.findAll(commonSchoolList);
		}
		return allCSList;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public byte[] genrateMapSchoolPriorityXcel(ExportDocumentData exportDocumentData) 
	{
		Long academyLocationId = null;
		Long intakeYearId = null;
		// The report filters come from the request's parameter map; each filter stays null when
		// the map or its key is absent.
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		if (paramsMap != null)
		{
			if (paramsMap.get("brandCampus") != null) 
			{
				// The stored value must be an Integer: it is unboxed and widened to long, and any
				// other boxed type fails the cast.
				academyLocationId = (long)(int)paramsMap.get("brandCampus");
			}
			if (paramsMap.get("intakeYear") != null)
			{
				intakeYearId = (long)(int)paramsMap.get("intakeYear");
			}
		}
		
		List<CampaignSchoolPriorityMappingReportModel> modelListMain = new ArrayList<CampaignSchoolPriorityMappingReportModel> ();
		// Passes no campaign school id; only the location and intake year filters are supplied.
		List<CampaignSchoolPriorityMapping> campaignSchoolPriorityMappingList = campaignSchoolPriorityMappingDAO.findByCriteria(academyLocationId, intakeYearId,null);
		List<CampaignSchoolPriorityMappingModel> modelList = new ArrayList<CampaignSchoolPriorityMappingModel> ();
		// Every campaign school is loaded so that the report also lists schools that have no
		// priority mapping.
		List<CampaignSchool> campaignSchoolList = campaignSchoolDAO.findAll();
		// Maps each campaign school id to its mapping; if two mappings share a school id, the
		// later one in the list overwrites the earlier one.
		Map<Long, CampaignSchoolPriorityMapping> map = new HashMap<Long, CampaignSchoolPriorityMapping> ();
		if (campaignSchoolPriorityMappingList!=null && !campaignSchoolPriorityMappingList.isEmpty()) 
		{
			for (CampaignSchoolPriorityMapping model : campaignSchoolPriorityMappingList) 
			{
				map.put(model.getCampaignSchool().getId(), model);
			}
		}
		
		if (campaignSchoolList != null && !campaignSchoolList.isEmpty()) 
		{
			// The seven translated priority labels are fetched once per report, and only when
			// there are schools to list.
			Map<String, String> transMap =  getUITransFromDB();
			CampaignSchoolPriorityMappingModel campaignSchoolPriorityMappingModel = null;
			for (CampaignSchool campaignSchool : campaignSchoolList) 
			{
				campaignSchoolPriorityMappingModel = new CampaignSchoolPriorityMappingModel();
				campaignSchoolPriorityMappingModel.setCampaignSchoolId(campaignSchool.getId());
				campaignSchoolPriorityMappingModel.setCampaignSchoolCode(campaignSchool.getItemCode());
				campaignSchoolPriorityMappingModel.setCampaignSchoolName(campaignSchool.getItemValue());
				// A mapped school carries the mapping's id and its stored priority translated
				// through transMap; a priority that is not among the seven keys yields a null
				// label.
				if (map.containsKey(campaignSchool.getId()))
				{
					campaignSchoolPriorityMappingModel.setId(map.get(campaignSchool.getId()).getId());
					campaignSchoolPriorityMappingModel.setSchoolPriority(transMap.get(map.get(campaignSchool.getId()).getSchoolPriority()));
				}
				else
				{
					// Unmapped schools get no mapping id and receive the not-prioritized label,
					// looked up by the enum's code name.
					campaignSchoolPriorityMappingModel.setSchoolPriority(transMap.get(CampaignSchoolPriorityEnum.SCHOOL_NOT_PRIORITIZED.getCodeName()));
				}
				modelList.add(campaignSchoolPriorityMappingModel);
			}
		}
		
		// The report receives a single header model holding the location and intake-year names,
		// each null when its filter was absent or not found, together with the per-school rows.
		CampaignSchoolPriorityMappingReportModel model = new CampaignSchoolPriorityMappingReportModel();
		AcademyLocation academyLocation = academyLocationId != null ? academyLocationDAO.findByAcademyLocationId(academyLocationId) : null;
		IntakeYear intakeYear = intakeYearId != null ? intakeYearDAO.findById(intakeYearId) : null;
		model.setAcademyLocationName(academyLocation != null ? academyLocation.getAcademyLocationName() : null);
		model.setIntakeYearName(intakeYear != null ? intakeYear.getValue() : null);
		model.setModelList(modelList);
		modelListMain.add(model);
		return reportTemplateService.generateXcelReport(exportDocumentData, modelListMain, null);
	}
	
	/**
	 * Builds the code-to-label map for the seven priority codes from the TRANSLATIONS group; a
	 * customer-defined value takes precedence, and the default value is used only when that value
	 * is null.
	 */
	private Map<String, String> getUITransFromDB()
	{
		
		Map<String, String> map = new HashMap<String, String> ();
		
		UITranslation obj1 = uiTranslationDAO.findByCriteria("TRANSLATIONS", "DOMESTIC_PRIORITY_P1");
		UITranslation obj2 = uiTranslationDAO.findByCriteria("TRANSLATIONS", "DOMESTIC_PRIORITY_P2");
		UITranslation obj3 = uiTranslationDAO.findByCriteria("TRANSLATIONS", "DOMESTIC_PRIORITY_P3");
		UITranslation obj4 = uiTranslationDAO.findByCriteria("TRANSLATIONS", "DOMESTIC_PRIORITY_P4");
		UITranslation obj5 = uiTranslationDAO.findByCriteria("TRANSLATIONS", "INTERNATIONAL_PRIORITY_I1");
		UITranslation obj6 = uiTranslationDAO.findByCriteria("TRANSLATIONS", "INTERNATIONAL_PRIORITY_I2");
		UITranslation obj7 = uiTranslationDAO.findByCriteria("TRANSLATIONS", "SCHOOL_NOT_PRIORITIZED");
		
		map.put("DOMESTIC_PRIORITY_P1", obj1.getCustomerDefineValue() != null ? obj1.getCustomerDefineValue() : obj1.getDefaultValue());
		map.put("DOMESTIC_PRIORITY_P2", obj2.getCustomerDefineValue() != null ? obj2.getCustomerDefineValue() : obj2.getDefaultValue());
		map.put("DOMESTIC_PRIORITY_P3", obj3.getCustomerDefineValue() != null ? obj3.getCustomerDefineValue() : obj3.getDefaultValue());
		map.put("DOMESTIC_PRIORITY_P4", obj4.getCustomerDefineValue() != null ? obj4.getCustomerDefineValue() : obj4.getDefaultValue());
		map.put("INTERNATIONAL_PRIORITY_I1", obj5.getCustomerDefineValue() != null ? obj5.getCustomerDefineValue() : obj5.getDefaultValue());
		map.put("INTERNATIONAL_PRIORITY_I2", obj6.getCustomerDefineValue() != null ? obj6.getCustomerDefineValue() : obj6.getDefaultValue());
		map.put("SCHOOL_NOT_PRIORITIZED", obj7.getCustomerDefineValue() != null ? obj7.getCustomerDefineValue() : obj7.getDefaultValue());
		
		return map;
	}

	/**
	 * Persists every create batch before any update batch, all in one read-write transaction.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String saveOrUpdateCampaignSchool(String msg,
			List<List<CampaignSchoolPriorityMapping>> splitCreateItemsList,
			List<List<CampaignSchoolPriorityMapping>> splitUpdateItemsList) 
	{
		try
		{
			for (List<CampaignSchoolPriorityMapping> createList : splitCreateItemsList)
			{
				campaignSchoolPriorityMappingDAO.createAll(createList);
			}
			for (List<CampaignSchoolPriorityMapping> updateList : splitUpdateItemsList)
			{
				campaignSchoolPriorityMappingDAO.updateAll(updateList);
			}
		}
		catch (Exception e)
		{
			// A failure whose message mentions a duplicate entry is turned into the
			// DUPLICATE_ENTRY code; any other failure is logged and the incoming message is
			// returned unchanged, so exceptions do not propagate to the caller.
			if (e.getMessage() != null && e.getMessage().contains("Duplicate entry"))
			{
				msg = "DUPLICATE_ENTRY";
			}
			else
			{
				logger.error("[CampaignSchoolPriorityMappingServiceImpl] saveOrUpdateCampaignSchool", e);
			}
		}
		return msg;
	}
}

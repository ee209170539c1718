/*
 * Synchronises survey records with remote survey servers and serves read queries over the stored
 * SurveyMaster rows. getLimeSurveyList walks the survey setup configurations, opens a session with
 * each one's credentials, fetches its survey list and picks the academy locations each survey
 * belongs to. foreverytransctionNeedToMaintain then fetches one survey's response summary and
 * creates or updates the SurveyMaster record for that survey and location. The remaining methods
 * pass straight to the survey master DAO inside read-only transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SurveyMasterDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.SurveyMaster;
import in.oblaro.academia.server.entity.SurveySetupConfiguration;
import in.oblaro.academia.server.model.LimeSurveyModleObject;
import in.oblaro.academia.server.model.SurveyMasterGridModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.SurveyMasterService;
import in.oblaro.academia.server.service.SurveySetupConfigurationService;
import in.oblaro.academia.survey.LimeSurveyRequestJsonUtil;
import in.oblaro.academia.survey.LimeSurveyUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("surveyMasterService")
public class SurveyMasterServiceImpl extends GenericServiceImpl<SurveyMaster> implements SurveyMasterService {

	/**
	 * Serves both the inherited generic operations, through getBaseDAO, and the custom survey
	 * queries below.
	 */
	@Autowired
    @Qualifier("surveyMasterDAO")
    private SurveyMasterDAO surveyMasterDAO;
	
	@Autowired
	private SurveySetupConfigurationService surveySetupConfigurationService;
	
	/**
	 * Source of the full location list, which only the default-configuration branch of the sync
	 * reads.
	 */
	@Autowired
	private AcademyLocationService academyLocationService;
	
	SurveyMasterServiceImpl() {
	}

	/**
	 * Hands the inherited generic methods their DAO; the same surveyMasterDAO instance also runs
	 * the custom queries.
	 */
	@Override
	public GenericDAO<SurveyMaster, Long> getBaseDAO() {
		return surveyMasterDAO;
	}

	@Override
	@Transactional
	public String getLimeSurveyList(String jobName) throws UnsupportedEncodingException {
		LimeSurveyUtil limeSurveyUtil = new LimeSurveyUtil();
		LimeSurveyRequestJsonUtil jsonUtil = new LimeSurveyRequestJsonUtil();
		
		String url =null;
		String userName =null;
		String pwd =null;
		String hostUrl =null;
		
		// Loaded once before the loop and shared by every configuration processed in this run.
		List<AcademyLocation> locationsList = academyLocationService.findAll();
		
		List<SurveySetupConfiguration>  surveySetupConfigurations = surveySetupConfigurationService.findAcademyLoactionAndURL();
		
		if(!surveySetupConfigurations.isEmpty())
		{
			for (SurveySetupConfiguration configuration : surveySetupConfigurations) 
			{ 
				url = configuration.getApiURL();
				userName = configuration.getUserName();
				pwd = configuration.getPassword();
				hostUrl =configuration.getHostURL();
				 

				// Credentials appear only in this session request; the list and summary calls that
				// follow carry the session key instead.
				String requestJson = jsonUtil.generateSessionKeyJson(userName, pwd);

				// strip the surrounding quotes from the returned session key
				String sessionKey = LimeSurveyUtil.getSurveySessionKeyCall(url, requestJson);
				// With no key this configuration is skipped entirely and the loop moves on to the
				// next one.
				if (sessionKey == null) {
					continue;
				}
				// Needs a key of at least two characters; a 10-character quoted reply becomes an
				// 8-character key.
				sessionKey = sessionKey.substring(1, sessionKey.length() - 1);

				// The list request is built from the stripped key plus the user name and sent to
				// the same API URL.
				String requestSessionKeyJson = jsonUtil.generateListSurveyJson(sessionKey, userName);

				List<LimeSurveyModleObject> limeSurveyModleObjects = limeSurveyUtil.getSurveyList(url, requestSessionKeyJson);
				
				// Active and default: surveys go to the configuration's own location and to
				// others. Active but not default: only its own location. Inactive: the session and
				// list calls are still made, but nothing is stored.
				if(configuration.getIsActive() && configuration.getIsDefault())
				{
					// the default configuration also serves locations that have no configuration of their own
					for(AcademyLocation academyLocation : locationsList)
					{
						// Example: locations 1, 2 and 3, a default configuration on 1 and another
						// configuration on 2; surveys sync to 1 here and to 3 in the branch below,
						// while 2 is left to its own configuration.
						if(configuration.getAcademyLocation().getId() == academyLocation.getId() )
						{
							for (LimeSurveyModleObject limeSurveyModleObject : limeSurveyModleObjects) 
				 		    {	
								foreverytransctionNeedToMaintain(academyLocation, limeSurveyModleObjects, sessionKey, limeSurveyUtil, hostUrl, url, jsonUtil, configuration, limeSurveyModleObject);
							}
						}
						else if(!isAcademyLocationExist(surveySetupConfigurations,academyLocation)) 
						{
							for (LimeSurveyModleObject limeSurveyModleObject : limeSurveyModleObjects)
							{
								foreverytransctionNeedToMaintain(academyLocation, limeSurveyModleObjects, sessionKey, limeSurveyUtil, hostUrl, url, jsonUtil, configuration, limeSurveyModleObject);
							}
						}
					}
				}
				else if(configuration.getIsActive())
				{
					for (LimeSurveyModleObject limeSurveyModleObject : limeSurveyModleObjects) 
			 		{
						if(configuration.getIsActive())
						{
							// Passes the configuration's own location, which
							// foreverytransctionNeedToMaintain also uses for non-default
							// configurations, so both agree on the target.
							foreverytransctionNeedToMaintain(configuration.getAcademyLocation(), limeSurveyModleObjects, sessionKey, limeSurveyUtil, hostUrl, url, jsonUtil, configuration, limeSurveyModleObject);
						}
					}
				}
			}
		}
		return "Success";
	}
	
	/**
	 * Returns true as soon as any configuration in the list points at the location's id, whether
	 * or not it is active or default. So a location whose own configuration is inactive still gets
	 * none of the default's surveys; an empty list gives false.
	 */
	private boolean isAcademyLocationExist(List<SurveySetupConfiguration> surveySetupConfigurations,AcademyLocation academyLocationToCheck)
	{
		for(SurveySetupConfiguration surveySetupConfiguration : surveySetupConfigurations)
		{
			if(surveySetupConfiguration.getAcademyLocation().getId() == academyLocationToCheck.getId())
			{
				return true;
			}
		}
		return false;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void foreverytransctionNeedToMaintain(AcademyLocation academyLocation,List<LimeSurveyModleObject> limeSurveyModleObjects, String sessionKey,LimeSurveyUtil limeSurveyUtil, String hostUrl, String url, LimeSurveyRequestJsonUtil jsonUtil, SurveySetupConfiguration configuration,LimeSurveyModleObject limeSurveyModleObject) throws UnsupportedEncodingException 
	{
		String requestSummeryJson = jsonUtil.generateSummeryJson(sessionKey, limeSurveyModleObject.getSid().toString(),"all");

		List<LimeSurveyModleObject> limeSurveyGetSummeryObectList = limeSurveyUtil.getSummeryList(url,requestSummeryJson);

		// An inactive survey, or an active one whose summary comes back empty, falls to the else
		// branch with zero counts.
		if(limeSurveyModleObject.getActive() && limeSurveyGetSummeryObectList.size() >0)
		{
			// Holds every stored record for this survey id across all locations; the loops below
			// pick out the ones for this location.
			List<SurveyMaster> surveyMastersList = findSurveyMasterBasedOnSuvevyId(limeSurveyModleObject.getSid());
			
			for(LimeSurveyModleObject getsummeryModleObject : limeSurveyGetSummeryObectList)		
			{
				// Reset for each summary row; set once any stored record for this survey id
				// belongs to the given location.
				boolean isAcademyLocationAvailable = false;
				for(SurveyMaster existingSurveyMaster : surveyMastersList)
				{
					if(academyLocation.getId() == existingSurveyMaster.getAcademyLocation().getId() )
					{
						isAcademyLocationAvailable = true;
					}
				}
				// Update path: every stored record for this survey and location is rewritten with
				// the current remote values.
				if(surveyMastersList.size()>0 && isAcademyLocationAvailable)
				{
					for(SurveyMaster existingSurveyMaster : surveyMastersList)
					{
						if(academyLocation.getId() == existingSurveyMaster.getAcademyLocation().getId() )
						{
							StringBuilder buffer = new StringBuilder();
							existingSurveyMaster.setSurveyId(limeSurveyModleObject.getSid());
							// A default configuration keeps the location it was called for, since
							// it serves several locations; any other configuration pins the record
							// to its own location.
							if(configuration.getIsDefault())
							{
								existingSurveyMaster.setAcademyLocation(academyLocation);
							}
							else
							{
								existingSurveyMaster.setAcademyLocation(configuration.getAcademyLocation());
							}
							existingSurveyMaster.setSurveyTitle(limeSurveyModleObject.getSurveyls_title());
							existingSurveyMaster.setStatus(limeSurveyModleObject.getActive());
							existingSurveyMaster.setSurveySetupConfiguration(configuration);
							existingSurveyMaster.setCompletedResponses(getsummeryModleObject.getCompleted_responses());
							existingSurveyMaster.setIncompleteResponses(getsummeryModleObject.getIncomplete_responses());
							existingSurveyMaster.setSurveyStartDate(limeSurveyModleObject.getStartdate());
							existingSurveyMaster.setSurveyExpiredDate(limeSurveyModleObject.getExpires());
							// The link is hostUrl, a slash, the survey id and a fixed English
							// language parameter; host H and survey 12 give H/12?lang=en.
							buffer = buffer.append(hostUrl).append("/").append(limeSurveyModleObject.getSid()).append("?").append("lang").append("=").append("en");
							existingSurveyMaster.setUrl(buffer.toString());
							surveyMasterDAO.update(existingSurveyMaster);
						}
					}
				}
				else 
				{
					// Create path: the record is built with the same fields and rules as the
					// update path.
					StringBuilder buffer = new StringBuilder();
					SurveyMaster surveyMaster = new SurveyMaster();
					surveyMaster.setSurveyId(limeSurveyModleObject.getSid());
					if(configuration.getIsDefault()) {
					surveyMaster.setAcademyLocation(academyLocation);
					}
					else
					{
						surveyMaster.setAcademyLocation(configuration.getAcademyLocation());
					}
					surveyMaster.setSurveyTitle(limeSurveyModleObject.getSurveyls_title());
					surveyMaster.setStatus(limeSurveyModleObject.getActive());
					surveyMaster.setSurveySetupConfiguration(configuration);
					surveyMaster.setCompletedResponses(getsummeryModleObject.getCompleted_responses());
					surveyMaster.setIncompleteResponses(getsummeryModleObject.getIncomplete_responses());
					buffer = buffer.append(hostUrl).append("/").append(limeSurveyModleObject.getSid()).append("?").append("lang").append("=").append("en");
					surveyMaster.setUrl(buffer.toString());
					surveyMaster.setSurveyStartDate(limeSurveyModleObject.getStartdate());
					surveyMaster.setSurveyExpiredDate(limeSurveyModleObject.getExpires());
					surveyMasterDAO.create(surveyMaster);
				}
			}
		}
		else 
		{
			// Same update-or-create logic as above, but with no summary rows to iterate, so
			// exactly one pass is made for the location.
			List<SurveyMaster> surveyMastersList = findSurveyMasterBasedOnSuvevyId(limeSurveyModleObject.getSid());
			
			boolean isAcademyLocationAvailable = false;

			for(SurveyMaster existingSurveyMaster : surveyMastersList)
			{
				if(academyLocation.getId() == existingSurveyMaster.getAcademyLocation().getId() )
				{
					isAcademyLocationAvailable = true;
				}
			}
			if(surveyMastersList.size()>0 && isAcademyLocationAvailable)
			{
				for(SurveyMaster existingSurveyMaster : surveyMastersList)
				{
					if(academyLocation.getId() == existingSurveyMaster.getAcademyLocation().getId() )
					{
						StringBuilder buffer = new StringBuilder();
						existingSurveyMaster.setSurveyId(limeSurveyModleObject.getSid());
						if(configuration.getIsDefault())
						{
							existingSurveyMaster.setAcademyLocation(academyLocation);
						}
						else
						{
							existingSurveyMaster.setAcademyLocation(configuration.getAcademyLocation());
						}
						existingSurveyMaster.setSurveyTitle(limeSurveyModleObject.getSurveyls_title());
						existingSurveyMaster.setStatus(limeSurveyModleObject.getActive());
						existingSurveyMaster.setSurveySetupConfiguration(configuration);
						// Counts are zeroed even when the record held non-zero values from an
						// earlier sync of the survey while it was active.
						existingSurveyMaster.setCompletedResponses(0);
						existingSurveyMaster.setIncompleteResponses(0);
						buffer = buffer.append(hostUrl).append("/").append(limeSurveyModleObject.getSid()).append("?").append("lang").append("=").append("en");
						existingSurveyMaster.setUrl(buffer.toString());
						existingSurveyMaster.setSurveyStartDate(limeSurveyModleObject.getStartdate());
						existingSurveyMaster.setSurveyExpiredDate(limeSurveyModleObject.getExpires());
						surveyMasterDAO.update(existingSurveyMaster);
					}
				}
			}
			else 
			{
				// Created once for the location, with both counts at zero.
				StringBuilder buffer = new StringBuilder();
				SurveyMaster surveyMaster = new SurveyMaster();
				surveyMaster.setSurveyId(limeSurveyModleObject.getSid());
				if(configuration.getIsDefault()) 
				{
				surveyMaster.setAcademyLocation(academyLocation);
				}
				else
				{
					surveyMaster.setAcademyLocation(configuration.getAcademyLocation());
				}
				surveyMaster.setSurveyTitle(limeSurveyModleObject.getSurveyls_title());
				surveyMaster.setStatus(limeSurveyModleObject.getActive());
				surveyMaster.setSurveySetupConfiguration(configuration);
				surveyMaster.setCompletedResponses(0);
				surveyMaster.setIncompleteResponses(0);
				buffer = buffer.append(hostUrl).append("/").append(limeSurveyModleObject.getSid()).append("?").append("lang").append("=").append("en");
				surveyMaster.setUrl(buffer.toString());
				surveyMaster.setSurveyStartDate(limeSurveyModleObject.getStartdate());
				surveyMaster.setSurveyExpiredDate(limeSurveyModleObject.getExpires());
				surveyMasterDAO.create(surveyMaster);
			}
		}
	}
	
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SurveyMasterGridModel> getSurveyList(DataListCriteria dataListCriteria,List<Long> acLocIds) {
		// Paging, criteria filtering and the academy location id filter are all applied by the
		// DAO.
		return surveyMasterDAO.getSurveyList(dataListCriteria,acLocIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SurveyMaster> findSurveyMasterBasedOnSuvevyId(Long sid) {
		// Used by the sync to find every record for a survey id, whatever its location.
		return surveyMasterDAO.findSurveyMasterBasedOnSuvevyId(sid);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SurveyMaster> findAllActiveSurveys() {
		// Read-only pass-through; which surveys count as active is decided by the DAO query.
		return surveyMasterDAO.findAllActiveSurveys();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SurveyMasterGridModel> findInActiveSurveyList(DataListCriteria dataListCriteria,List<Long> acLocIds) {
		// Same criteria and location-id inputs as getSurveyList, delegated to the DAO's
		// inactive-survey query.
		return surveyMasterDAO.findInActiveSurveyList(dataListCriteria,acLocIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SurveyMasterGridModel> findAllClosedSurveyList(DataListCriteria dataListCriteria, List<Long> acLocIds) {
		// Delegates to the DAO's closed-survey query with the caller's criteria and location ids.
		return surveyMasterDAO.findAllClosedSurveyList(dataListCriteria,acLocIds);
	}
	
}

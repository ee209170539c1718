/*
 * Serves survey master listings under /surveyList for admin users: active, inactive and closed
 * surveys as paged grids, plus a flat list of active surveys. The grid endpoints turn the
 * requested academy location ids into a list and fall back to the logged-in user's location when
 * none apply. They then query the survey master service and map each row with Dozer, adding the
 * location as an id-only name-value and a full response count. Active and inactive lists are paged
 * by the service and counted by a second call with null criteria. The closed list is fetched whole
 * and paged in memory.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSurveyMasterGrid;
import in.oblaro.academia.server.entity.SurveyMaster;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.SurveyMasterGridModel;
import in.oblaro.academia.server.service.SurveyMasterService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/surveyList")
@Api
public class SurveyResource {
	
	@Autowired private SurveyMasterService surveyMasterService;
	@Autowired private DozerBeanMapper mapper;
	@Autowired private AcademiaHelper academiaHelper;

	/**
	 * Returns one page of active surveys. The request's page and limit drive the paging, and the
	 * limit must be non-null because it is unboxed for the grid.
	 */
	@POST
	@Path("/getSurveyList")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSSurveyMasterGrid> getActiveSurveyList(WSSurveyMasterGrid wsSurveyMasterGrid){
	
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setPageNo(wsSurveyMasterGrid.getPage());
	    dataListCriteria.setRecordPerPage(wsSurveyMasterGrid.getLimit());
	    List<Long> acLocIds = new ArrayList<>();
	    if(wsSurveyMasterGrid.getAcademyLocationIds() != null){
	    	 acLocIds = DAOUtil.StringConvertToListValues(wsSurveyMasterGrid.getAcademyLocationIds());

	    }
	    // The logged-in location is used whenever the list ends up empty, whether the ids were
	    // absent or parsed to nothing.
	    if(acLocIds.isEmpty()){
	    	acLocIds.add(academiaHelper.getLoggedInAcademyLocationId());
	    }
	    List<SurveyMasterGridModel> surveyMasters = surveyMasterService.getSurveyList(dataListCriteria,acLocIds);
		List<WSSurveyMasterGrid> wsSurveyMasters = new ArrayList<WSSurveyMasterGrid>(surveyMasters.size());
		for (SurveyMasterGridModel surveyMaster : surveyMasters) {
			WSSurveyMasterGrid wsSurveyMaster = mapper.map(surveyMaster, WSSurveyMasterGrid.class);
			// Each date is printed as yyyy-MM-dd and that text is converted back, so only the day
			// part of the start and expiry dates goes into the conversion.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			WSNameValue academyLocationWs = new WSNameValue();
			academyLocationWs.setId(surveyMaster.getAcademyLocationId());
			wsSurveyMaster.setAcademyLocation(academyLocationWs);
			// Full responses is the sum of completed and incomplete responses; for example, 7
			// completed and 3 incomplete give 10. Both counts must be non-null because they are
			// unboxed.
			wsSurveyMaster.setFullResponses(surveyMaster.getCompletedResponses().intValue()+surveyMaster.getIncompleteResponses().intValue());
			 if(surveyMaster.getSurveyStartDate() != null) {
	        		String startDate = dateFormat.format(surveyMaster.getSurveyStartDate());
	        		wsSurveyMaster.setSurveyStartDate(DAOUtil.stringToDateConvertion(startDate));
		         }
			 
			 	if(surveyMaster.getSurveyExpiredDate() != null) {
			 		String endDate = dateFormat.format(surveyMaster.getSurveyExpiredDate());
			        wsSurveyMaster.setSurveyExpiredDate(DAOUtil.stringToDateConvertion(endDate));
			 	}
		
			 wsSurveyMasters.add(wsSurveyMaster);
		}
		// The total is the size of the list returned by the same query run with null criteria.
		Long totalCount = new Long(surveyMasterService.getSurveyList(null,acLocIds).size());
		GridData<WSSurveyMasterGrid> gridData = new GridData<WSSurveyMasterGrid>(wsSurveyMasterGrid.getPage(), totalCount, wsSurveyMasters,
				wsSurveyMasterGrid.getLimit().intValue());
		
		return gridData;
	}
	
	
	/**
	 * Lists every active survey as a name-value item whose id is the survey id, value is its link
	 * and code is its title. These setters override whatever the mapper put in those fields.
	 */
	@GET
	@Path("/findAllActiveSurveys")
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllActiveSurveys(){
		List<SurveyMaster> surveyMasters = surveyMasterService.findAllActiveSurveys();
        List<WSNameValue> values = new ArrayList<WSNameValue>(surveyMasters.size());
        for (SurveyMaster surveyMaster : surveyMasters) {
        	WSNameValue value = mapper.map(surveyMaster, WSNameValue.class);
        	value.setId(surveyMaster.getId());
        	value.setValue(surveyMaster.getUrl());
        	value.setCode(surveyMaster.getSurveyTitle());
        	values.add(value);
		}
        return values;
	}
	
	/**
	 * Returns one page of inactive surveys for the given locations, with criteria built from the
	 * sort, page and limit parameters.
	 */
	@GET
	@Path("/findInActiveSurveyList")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSSurveyMasterGrid> findInActiveSurveyList(@QueryParam(value="academyLocationIds") String academyLocationIds,@QueryParam("page")Long page,
			 @QueryParam("limit")int limit, @QueryParam(value = "sort")String sort){
		
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
		Long totalCount = null;
		List<Long> acLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
	    // Unlike the active list, the logged-in location is added only when the parameter is
	    // absent. A supplied string that parses to no ids leaves the list empty.
	    if(academyLocationIds == null && acLocIds.isEmpty()){
	    	acLocIds.add(academiaHelper.getLoggedInAcademyLocationId());
	    }	
	    
		List<SurveyMasterGridModel> surveyMasters = surveyMasterService.findInActiveSurveyList(dataListCriteria,acLocIds);
		 List<WSSurveyMasterGrid> wsSurveyMasters = new ArrayList<WSSurveyMasterGrid>(surveyMasters.size());
		 for (SurveyMasterGridModel surveyMaster : surveyMasters) {
			 // Null rows from the service are dropped, so a page may hold fewer grid rows than the
			 // service returned.
			 if(surveyMaster != null) {
				 WSSurveyMasterGrid wsSurveyMaster = mapper.map(surveyMaster, WSSurveyMasterGrid.class);
				 WSNameValue academyLocationWs = new WSNameValue();
				 academyLocationWs.setId(surveyMaster.getAcademyLocationId());
				 wsSurveyMaster.setAcademyLocation(academyLocationWs);
				 wsSurveyMaster.setFullResponses(surveyMaster.getCompletedResponses().intValue()+surveyMaster.getIncompleteResponses().intValue());
 	
				 wsSurveyMasters.add(wsSurveyMaster);
			 }
			
		}
		 totalCount = new Long(surveyMasterService.findInActiveSurveyList(null,acLocIds).size());

		 return new GridData<WSSurveyMasterGrid>(page, totalCount, wsSurveyMasters, limit);
		
		}
	
	/**
	 * Lists closed surveys for the given locations, using the same location fallback as the
	 * inactive list. The sort parameter is not passed to the service.
	 */
	@GET
	@Path("/findAllClosedSurveyList")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSSurveyMasterGrid> findAllClosedSurveyList(@QueryParam(value="academyLocationIds") String academyLocationIds,@QueryParam("page")Long page,
			 @QueryParam("limit")int limit, @QueryParam(value = "sort")String sort){
		
		List<Long> acLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
	    if(academyLocationIds == null && acLocIds.isEmpty()){
	    	acLocIds.add(academiaHelper.getLoggedInAcademyLocationId());
	    }	
		List<SurveyMasterGridModel> surveyMasters = surveyMasterService.findAllClosedSurveyList(null,acLocIds);
      
		 List<WSSurveyMasterGrid> wsSurveyMasters = new ArrayList<WSSurveyMasterGrid>(surveyMasters.size());
		 
		 Long totalCount = null;
		 for (SurveyMasterGridModel surveyMaster : surveyMasters) {
			WSSurveyMasterGrid wsSurveyMaster = mapper.map(surveyMaster, WSSurveyMasterGrid.class);
				// Only rows with a non-null, non-zero id are kept, and the total counts only the
				// kept rows. For example, 23 fetched rows with one zero id give a total of 22.
				if(surveyMaster != null && (surveyMaster.getId() != null && surveyMaster.getId() != 0)) {
					WSNameValue academyLocationWs = new WSNameValue();
		 			academyLocationWs.setId(surveyMaster.getAcademyLocationId());
				    wsSurveyMaster.setAcademyLocation(academyLocationWs);
				    wsSurveyMaster.setFullResponses(surveyMaster.getCompletedResponses().intValue()+surveyMaster.getIncompleteResponses().intValue());
				    			
					 wsSurveyMasters.add(wsSurveyMaster);
				}	
			}
		 
		 // paginated in memory over the whole closed list
		 totalCount = new Long(wsSurveyMasters.size());
		 GridData<WSSurveyMasterGrid> gridData = new GridData<WSSurveyMasterGrid>();
		 // The full kept list goes in together with its count, so the reported total covers every
		 // kept closed survey, not just the returned page.
		 gridData = gridData.customPagination(page, totalCount, wsSurveyMasters, limit);
		return gridData;
		
		
		}
}

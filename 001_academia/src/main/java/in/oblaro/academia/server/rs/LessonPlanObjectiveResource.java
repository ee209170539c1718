/*
 * Manages lesson-plan objectives through create, update, delete, lookup and paged listing
 * endpoints, all requiring the COREERP authority. Writes map WSLessonPlanObjective onto the entity
 * with the injected Dozer mapper and pass it to LessonPlanObjectiveService, while reads map
 * results back the same way. The listing filtered by lesson plan also calls
 * LessonPlanSubObjectiveService once per objective to attach a sub-objective count. A name-value
 * lookup accepts an id string that DAOUtil.toLongArray turns into numbers.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSLessonPlanObjective;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.LessonPlanObjective;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.LessonPlanObjectiveService;
import in.oblaro.academia.server.service.LessonPlanSubObjectiveService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path ( "/lessonPlanObjective" )
public class LessonPlanObjectiveResource
{
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private LessonPlanObjectiveService lessonPlanObjectiveService;	
	
	// Used only by findObjectiveByLessonPlanId, to count the sub-objectives of each listed
	// objective.
	@Autowired
	private LessonPlanSubObjectiveService lessonPlanSubObjectiveService;
	
	/**
	 * To get list of records (if any) or filtered on column name and sroted on any column in ascending or descending order based on given predicates
	 * @param page
	 * @param limit
	 * @param sort
	 * @return  GridData<WSLessonPlanObjective> 
	 */
	@GET
	@Path ( "/gridData" )
	@Consumes ( MediaType.APPLICATION_JSON )
	@Produces ( { MediaType.APPLICATION_JSON } )	
	@PreAuthorize ( "hasAuthority('COREERP')" ) 
	public GridData<WSLessonPlanObjective> gridData( @QueryParam ( "page" ) Long page, @QueryParam ( "limit" ) int limit, @QueryParam ( "sort" ) String sort)
	{
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<LessonPlanObjective> lessonPlanObjectiveList = lessonPlanObjectiveService.gridData(dataListCriteria);

		// The total is the size of a second service result fetched with null criteria, so each
		// grid request makes two service calls.
		Long totalCount=(long) lessonPlanObjectiveService.gridData(null).size();

		List<WSLessonPlanObjective> wsLessonPlanObjectiveList = new ArrayList<>(lessonPlanObjectiveList.size());

		for(LessonPlanObjective lessonPlanObjective:lessonPlanObjectiveList)
		{
			WSLessonPlanObjective wsLessonPlanObjective=mapper.map(lessonPlanObjective,WSLessonPlanObjective.class );
			wsLessonPlanObjectiveList.add(wsLessonPlanObjective);
		}

		GridData<WSLessonPlanObjective> gridData = new GridData<>(page,totalCount,wsLessonPlanObjectiveList,limit);

		return gridData;
	}

	/**
	 * method for save
	 * @param wsLessonPlanObjective
	 * @return id
	 */
	@POST
	@Path("/create")
	@Consumes (MediaType.APPLICATION_JSON)
	@Produces (MediaType.APPLICATION_JSON)
	@PreAuthorize ( "hasAuthority('COREERP')")	
	public Long save(WSLessonPlanObjective wsLessonPlanObjective)
	{
		// The service's create result is returned as the new record's id.
		LessonPlanObjective lessonPlanObjective = mapper.map(wsLessonPlanObjective,LessonPlanObjective.class);
		return lessonPlanObjectiveService.create(lessonPlanObjective);
	}
	
	/**
	 * Method to save list of LessonPlanObjective
	 * @param List<WSLessonPlanObjective>
	 */
	@POST
	@Path ("/saveAll") 
	@PreAuthorize ( "hasAuthority('COREERP')")	
	public void saveAll(List<WSLessonPlanObjective> wsLessonPlanObjectiveList)
	{
		// Expects a non-null list; each item is mapped separately, in input order, and the batch
		// is saved with a single createAll call.
		List<LessonPlanObjective> lessonPlanObjectiveList = new ArrayList<>(wsLessonPlanObjectiveList.size());
		
		for(WSLessonPlanObjective wsLessonPlanObjective:wsLessonPlanObjectiveList)
		{
			lessonPlanObjectiveList.add(mapper.map(wsLessonPlanObjective,LessonPlanObjective.class));
		}
		
		lessonPlanObjectiveService.createAll(lessonPlanObjectiveList);
	}

	/**
	 * method for edit/update
	 * @param wsLessonPlanObjective
	 */
	@POST
	@Path("/update")
	@Consumes (MediaType.APPLICATION_JSON)
	@Produces (MediaType.APPLICATION_JSON)
	@PreAuthorize ( "hasAuthority('COREERP')" )
	public void update(WSLessonPlanObjective wsLessonPlanObjective)
	{
		// The mapped entity, including whatever id the client sent, is passed to the service's
		// update.
		LessonPlanObjective lessonPlanObjective = mapper.map(wsLessonPlanObjective,LessonPlanObjective.class);
		lessonPlanObjectiveService.update(lessonPlanObjective);
	}

	/**
	 * method for delete
	 * @param id
	 */
	@DELETE
	@Path ( "/delete" )
	@Produces (MediaType.APPLICATION_JSON)
	@Consumes ( MediaType.APPLICATION_JSON )
	@PreAuthorize ( "hasAuthority('COREERP')" )
	public Long delete( @QueryParam ( "id" ) Long id )
	{
		// Returns the id the caller supplied once the service's delete has returned.
		lessonPlanObjectiveService.delete(id);
		return id;
	}

	@GET
	@Path ("/findById")
	@Produces (MediaType.APPLICATION_JSON)
	@PreAuthorize ("hasAuthority('COREERP')")
	public WSLessonPlanObjective findById( @QueryParam ("id") Long id)
	{
		LessonPlanObjective lessonPlanObjective =lessonPlanObjectiveService.findById(id);
		return mapper.map(lessonPlanObjective,WSLessonPlanObjective.class);
	}
	
	@GET
	@Path ("/lessonPlanObjective")
	@Consumes (MediaType.APPLICATION_JSON)
	@Produces (MediaType.APPLICATION_JSON)
	@PreAuthorize ( "hasAuthority('COREERP')" )
	public List<WSNameValue> lessonPlanObjective(@QueryParam("ids") String ids)
	{
		// A null or empty ids string leaves idList empty, and the service is still called with
		// that empty list. Otherwise the parsed array is wrapped by Arrays.asList, a fixed-size
		// view that cannot grow.
		List<Long> idList = new ArrayList<>();
		if(ids!=null && !ids.equalsIgnoreCase(""))
			idList=Arrays.asList(DAOUtil.toLongArray(ids));
		
		// The service already returns WSNameValue items, so no mapping is done here.
		return lessonPlanObjectiveService.lessonPlanObjective(idList);
	}
	
	@GET
	@Path ("/findObjectiveByLessonPlanId")
	@Consumes (MediaType.APPLICATION_JSON )
	@Produces ( MediaType.APPLICATION_JSON )
	@PreAuthorize ("hasAuthority('COREERP')")
	public GridData<WSLessonPlanObjective> findObjectiveByLessonPlanId(@QueryParam("page") Long page, @QueryParam("limit")int limit, @QueryParam ("sort") String sort, @QueryParam("id") Long id)
	{	
		// An omitted limit arrives as 0 because the parameter is a primitive int, while an omitted
		// page is null.
		DataListCriteria dataListCriteria=ResourceUtils.getDataListCriteria(sort, page, limit);
		List<LessonPlanObjective> lessonPlanObjectives= lessonPlanObjectiveService.findObjectiveByLessonPlanId(id,dataListCriteria);
		List<WSLessonPlanObjective> wsLessonPlanObjectives=new ArrayList<>(lessonPlanObjectives.size());
		// Holds the sub-objective count of the current row and is rebuilt for each objective in
		// the loop.
		Integer count=0;
		// totalCount equals the number of rows returned for these criteria.
		Long totalCount=Long.valueOf(lessonPlanObjectives.size());
		
		for(LessonPlanObjective lessonPlanObjective:lessonPlanObjectives)
		{
			// Makes one sub-objective query per row, with the second filter null, so a page of 10
			// objectives costs 10 extra service calls.
			List<NameValueModel> sublist=lessonPlanSubObjectiveService.findDetails(lessonPlanObjective.getId(), null);
			WSLessonPlanObjective wsLessonPlanObjective=mapper.map(lessonPlanObjective, WSLessonPlanObjective.class);
			// The nested objective is mapped separately to a name-value model and replaces what
			// the first mapping set.
			wsLessonPlanObjective.setObjective(mapper.map(lessonPlanObjective.getObjective(), WSNameValueModel.class));
			
			// Resetting per row keeps a row without sub-objectives from reporting the previous
			// row's count; rows with 3 and then no sub-objectives report 3 and 0.
			count =0;
			if(sublist!=null && !sublist.isEmpty())
				count=sublist.size();
			
			// The Integer count is widened to long to match the count field of the web-service
			// object.
			wsLessonPlanObjective.setCount(count.longValue());
			wsLessonPlanObjectives.add(wsLessonPlanObjective);
		}
		
		return new GridData<>(page,totalCount,wsLessonPlanObjectives, limit);
	}
}

/*
 * Handles the links between lesson plans and course variants through create, update, delete,
 * lookup and paged listing endpoints, all requiring the COREERP authority. Each endpoint converts
 * between WSLessonPlanCourseVariant and the entity with the shared Dozer mapper and hands the work
 * to LessonPlanCourseVariantService. Paged reads turn sort, page and limit into criteria through
 * ResourceUtils and wrap the mapped rows in GridData. The resource keeps no state beyond its two
 * injected beans, so the order of calls between requests does not matter.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSLessonPlanCourseVariant;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.LessonPlanCourseVariant;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.LessonPlanCourseVariantService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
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
@Path ( "/lessonPlanCourseVariant" )
public class LessonPlanCourseVariantResource
{
	// Copies matching properties between web-service objects and entities in both directions;
	// every endpoint here converts through it.
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private LessonPlanCourseVariantService lessonPlanCourseVariantService;	
	/**
	 * To get list of records (if any) or filtered on column name and sroted on any column in ascending or descending order based on given predicates
	 * @param page
	 * @param limit
	 * @param sort
	 * @return  GridData<WSLessonPlanCourseVariant> 
	 */
	@GET
	@Path ( "/gridData" )
	@Consumes ( MediaType.APPLICATION_JSON )
	@Produces ( { MediaType.APPLICATION_JSON } )	
	@PreAuthorize ( "hasAuthority('COREERP')" ) 
	public GridData<WSLessonPlanCourseVariant> gridData( @QueryParam ( "page" ) Long page, @QueryParam ( "limit" ) int limit, @QueryParam ( "sort" ) String sort)
	{
		// limit is a primitive int, so an omitted limit arrives as 0, while an omitted page
		// arrives as null; both are passed to ResourceUtils unchanged.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<LessonPlanCourseVariant> lessonPlanCourseVariantList = lessonPlanCourseVariantService.gridData(dataListCriteria);

		// The total comes from a second service call with null criteria, using the size of the
		// list it returns, so each grid request runs two queries; if that call returns 45 records,
		// the grid reports 45 while holding only the current page's rows.
		Long totalCount=(long) lessonPlanCourseVariantService.gridData(null).size();

		List<WSLessonPlanCourseVariant> wsLessonPlanCourseVariantList = new ArrayList<>(lessonPlanCourseVariantList.size());

		for(LessonPlanCourseVariant lessonPlanCourseVariant:lessonPlanCourseVariantList)
		{
			WSLessonPlanCourseVariant wsLessonPlanCourseVariant=mapper.map(lessonPlanCourseVariant,WSLessonPlanCourseVariant.class );
			wsLessonPlanCourseVariantList.add(wsLessonPlanCourseVariant);
		}

		GridData<WSLessonPlanCourseVariant> gridData = new GridData<>(page,totalCount,wsLessonPlanCourseVariantList,limit);

		return gridData;
	}

	/**
	 * method for save
	 * @param wsLessonPlanCourseVariant
	 * @return id
	 */
	@POST
	@Path("/create")
	@Consumes (MediaType.APPLICATION_JSON)
	@Produces (MediaType.APPLICATION_JSON)
	@PreAuthorize ( "hasAuthority('COREERP')")	
	public Long save(WSLessonPlanCourseVariant wsLessonPlanCourseVariant)
	{
		// The id returned by the service's create is sent back to the client as is.
		LessonPlanCourseVariant lessonPlanCourseVariant = mapper.map(wsLessonPlanCourseVariant,LessonPlanCourseVariant.class);
		return lessonPlanCourseVariantService.create(lessonPlanCourseVariant);
	}
	
	/**
	 * Method to save list of LessonPlanCourseVariant
	 * @param List<WSLessonPlanCourseVariant>
	 */
	@POST
	@Path ("/saveAll") 
	@PreAuthorize ( "hasAuthority('COREERP')")	
	public void saveAll(List<WSLessonPlanCourseVariant> wsLessonPlanCourseVariantList)
	{
		// Expects a non-null list; each element is mapped on its own, in input order, and the
		// whole batch goes to createAll in a single call.
		List<LessonPlanCourseVariant> lessonPlanCourseVariantList = new ArrayList<>(wsLessonPlanCourseVariantList.size());
		
		for(WSLessonPlanCourseVariant wsLessonPlanCourseVariant:wsLessonPlanCourseVariantList)
		{
			lessonPlanCourseVariantList.add(mapper.map(wsLessonPlanCourseVariant,LessonPlanCourseVariant.class));
		}
		
		lessonPlanCourseVariantService.createAll(lessonPlanCourseVariantList);
	}

	/**
	 * method for edit/update
	 * @param wsLessonPlanCourseVariant
	 */
	@POST
	@Path("/update")
	@Consumes (MediaType.APPLICATION_JSON)
	@Produces (MediaType.APPLICATION_JSON)
	@PreAuthorize ( "hasAuthority('COREERP')" )
	public void update(WSLessonPlanCourseVariant wsLessonPlanCourseVariant)
	{
		// The whole mapped entity, including whatever id the client sent, is handed to the
		// service's update.
		LessonPlanCourseVariant lessonPlanCourseVariant = mapper.map(wsLessonPlanCourseVariant,LessonPlanCourseVariant.class);
		lessonPlanCourseVariantService.update(lessonPlanCourseVariant);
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
		// The id returned is the caller's own input, echoed after delete completes, not a value
		// read back from storage.
		lessonPlanCourseVariantService.delete(id);
		return id;
	}

	@GET
	@Path ("/findById")
	@Produces (MediaType.APPLICATION_JSON)
	@PreAuthorize ("hasAuthority('COREERP')")
	public WSLessonPlanCourseVariant findById( @QueryParam ("id") Long id)
	{
		LessonPlanCourseVariant lessonPlanCourseVariant =lessonPlanCourseVariantService.findById(id);
		return mapper.map(lessonPlanCourseVariant,WSLessonPlanCourseVariant.class);
	}
	
	@GET
	@Path ( "/findCourseVariantByLessonPlanId")
	@Consumes ( MediaType.APPLICATION_JSON )
	@Produces ( { MediaType.APPLICATION_JSON } )
	@PreAuthorize ("hasAuthority('COREERP')")
	public GridData<WSLessonPlanCourseVariant> findCourseVariantByLessonPlanId(@QueryParam ( "page" ) Long page,@QueryParam ( "limit" ) int limit, @QueryParam ( "sort" ) String sort, @QueryParam("id") Long id)
	{		
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// The rows come from a query filtered by lesson plan, and totalCount is simply the size of
		// that list; unlike gridData, no separate count call is made.
		List<LessonPlanCourseVariant> lessonPlanCourseVariants=lessonPlanCourseVariantService.findCourseVariantByLessonPlanId(id, dataListCriteria);
		List<WSLessonPlanCourseVariant>wsLessonPlanCourseVariants=new ArrayList<>(lessonPlanCourseVariants.size());
		Long totalCount = (long) lessonPlanCourseVariants.size();
		
		for(LessonPlanCourseVariant lessonPlanCourseVariant:lessonPlanCourseVariants)
		{
			WSLessonPlanCourseVariant wsLessonPlanCourseVariant=mapper.map(lessonPlanCourseVariant,WSLessonPlanCourseVariant.class);
			// The course is reached through each row's course variant and mapped again as a
			// name-value model, replacing the course set by the first mapping; each row therefore
			// needs a course variant.
			wsLessonPlanCourseVariant.setCourse(mapper.map(lessonPlanCourseVariant.getCourseVariant().getCourse(),WSNameValueModel.class));
			wsLessonPlanCourseVariants.add(wsLessonPlanCourseVariant);
		}
		
		return new GridData<>(page,totalCount,wsLessonPlanCourseVariants,limit);
	}
	
	@GET
	@Path ( "/findAllById" )
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValueModel> findByCourseId(@QueryParam("courseId")Long courseId, @QueryParam("academicTermId") Long academicTermId)
	{
		// Only the course and academic term filters are given; the first two arguments are passed
		// as null.
		List<NameValueModel> cvlist =lessonPlanCourseVariantService.findDetails(null, null, courseId, academicTermId );
		ArrayList<WSNameValueModel> list = new ArrayList<>();
		for(NameValueModel courseVariant:cvlist)
		{
			// Each model's id is overwritten with its secondId before mapping, so the client
			// receives secondId in the id field; a row with id 4 and secondId 17 goes out with id
			// 17. The objects returned by the service are changed in place.
			courseVariant.setId(courseVariant.getSecondId());
			list.add(mapper.map(courseVariant, WSNameValueModel.class));
		}
		
		return list;
	}
}

/*
 * Exposes REST endpoints under /lessonPlanSubObjective to list, create, update, delete and fetch
 * lesson plan sub-objectives, each guarded by the COREERP authority. Every endpoint uses the
 * shared Dozer mapper to convert between the WS form sent to clients and the persistence entity,
 * then hands the entity work to LessonPlanSubObjectiveService. No state is kept between calls
 * beyond the two injected beans.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSLessonPlanSubObjective;
import in.oblaro.academia.server.entity.LessonPlanSubObjective;
import in.oblaro.academia.server.service.LessonPlanSubObjectiveService;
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

/**
 * The Class LessonPlanSubObjectiveResource.
 *
 */
@Component
@Path("/lessonPlanSubObjective")
public class LessonPlanSubObjectiveResource {

	/** The mapper. */
	@Autowired
	private DozerBeanMapper mapper;
	
	/** The lesson plan sub objective service. */
	@Autowired
	private LessonPlanSubObjectiveService lessonPlanSubObjectiveService;
	
	
	
	/**
	 * Grid data.
	 *
	 * @param page the page
	 * @param limit the limit
	 * @param sort the sort
	 * @return the grid data
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSLessonPlanSubObjective> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// ResourceUtils turns the raw sort, page and limit query values into the paging criteria
		// the service reads; limit is a primitive int, so a missing limit arrives as 0.
		DataListCriteria dataListCriteria=ResourceUtils.getDataListCriteria(sort,page,limit);
		List<LessonPlanSubObjective> lessonPlanSubObjectiveList= lessonPlanSubObjectiveService.gridData(dataListCriteria);
		// The total is the size of the list the service returns for null criteria, taken
		// separately from the page, so a page of 10 rows with 45 rows returned for null gives
		// GridData 10 rows and a total of 45.
		Long totalCount=(long) lessonPlanSubObjectiveService.gridData(null).size();

		// Each entity on the page is mapped to its WS form and kept in the order the service
		// returned it.
		List<WSLessonPlanSubObjective> wsLessonPlanSubObjectiveList=new ArrayList<WSLessonPlanSubObjective>(lessonPlanSubObjectiveList.size());
		for (LessonPlanSubObjective lessonPlanSubObjective : lessonPlanSubObjectiveList) {
			WSLessonPlanSubObjective wsLessonPlanSubObjective=mapper.map(lessonPlanSubObjective, WSLessonPlanSubObjective.class);
			wsLessonPlanSubObjectiveList.add(wsLessonPlanSubObjective);
		}
		// The requested page and limit are handed back to GridData unchanged, together with the
		// mapped rows and the total.
		return new GridData<WSLessonPlanSubObjective>(page, totalCount, wsLessonPlanSubObjectiveList, limit);
	}


	/**
	 * Save.
	 *
	 * @param wsLessonPlanSubObjective the ws lesson plan sub objective
	 * @return the long
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSLessonPlanSubObjective wsLessonPlanSubObjective) {
		// The body is mapped to an entity, and the value create returns is sent straight back as
		// the response.
		LessonPlanSubObjective lessonPlanSubObjective=mapper.map(wsLessonPlanSubObjective, LessonPlanSubObjective.class);
		return lessonPlanSubObjectiveService.create(lessonPlanSubObjective);
	}

	/**
	 * Save all.
	 *
	 * @param wsLessonPlanSubObjectiveList the ws lesson plan sub objective list
	 */
	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSLessonPlanSubObjective> wsLessonPlanSubObjectiveList) {
		// All items are mapped before createAll is called once, so a mapping failure on any item
		// ends the call before anything reaches the service.
		List<LessonPlanSubObjective> lessonPlanSubObjectiveList = new ArrayList<LessonPlanSubObjective>(wsLessonPlanSubObjectiveList.size());
		for (WSLessonPlanSubObjective wsLessonPlanSubObjective : wsLessonPlanSubObjectiveList) {
			lessonPlanSubObjectiveList.add(mapper.map(wsLessonPlanSubObjective, LessonPlanSubObjective.class));
		}
		lessonPlanSubObjectiveService.createAll(lessonPlanSubObjectiveList);
	}

	/**
	 * Update.
	 *
	 * @param wsLessonPlanSubObjective the ws lesson plan sub objective
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSLessonPlanSubObjective wsLessonPlanSubObjective) {
		// The whole body is mapped to a new entity and handed to the service; the endpoint sends
		// no content back.
		LessonPlanSubObjective lessonPlanSubObjective=mapper.map(wsLessonPlanSubObjective, LessonPlanSubObjective.class);
		lessonPlanSubObjectiveService.update(lessonPlanSubObjective);
	}

	/**
	 * Delete.
	 *
	 * @param id the id
	 * @return the long
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id")Long id )
	{
		// The id is echoed back after the service call, so the caller gets the id it sent rather
		// than a value read from the store.
		lessonPlanSubObjectiveService.delete(id);
		return id;
	}

	/**
	 * Find by id.
	 *
	 * @param id the id
	 * @return the WS lesson plan sub objective
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSLessonPlanSubObjective findById(@QueryParam("id") Long id) {
		// The entity the service finds is mapped to its WS form for the response.
		LessonPlanSubObjective lessonPlanSubObjective=lessonPlanSubObjectiveService.findById(id);
		return mapper.map(lessonPlanSubObjective, WSLessonPlanSubObjective.class);
	}
}

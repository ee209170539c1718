/*
 * Provides create, update, delete, lookup and paged grid endpoints for course fee sub heads, all
 * requiring the COREERP authority. Web entities are converted to and from CourseFeeSubHead with
 * Dozer on the way in and out. Both grid endpoints run their service query twice: once with the
 * paging criteria for the page rows, and once with null criteria so the size of the full result
 * can serve as the total count. Delete and save return ids, and update returns nothing.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCourseFeeSubHead;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.model.CourseFeeSubHeadModel;
import in.oblaro.academia.server.service.CourseFeeSubHeadService;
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
@Path("/courseFeeSubHead")
public class CourseFeeSubHeadResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private CourseFeeSubHeadService courseFeeSubHeadService;

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCourseFeeSubHead> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {

		// limit is a primitive int, so a missing limit query parameter arrives here as 0.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<CourseFeeSubHead> courseFeeSubHeadList = courseFeeSubHeadService.gridData(dataListCriteria);
		// The total is the size of the unpaged list, so GridData can report every row even though
		// only one page is returned.
		Long totalCount = (long) courseFeeSubHeadService.gridData(null).size();

		List<WSCourseFeeSubHead> wsCourseFeeSubHeadList = new ArrayList<WSCourseFeeSubHead>(
				courseFeeSubHeadList.size());

		for (CourseFeeSubHead courseFeeSubHead : courseFeeSubHeadList) {

			WSCourseFeeSubHead wsCourseFeeSubHead = mapper.map(courseFeeSubHead, WSCourseFeeSubHead.class);

			wsCourseFeeSubHeadList.add(wsCourseFeeSubHead);
		}

		return new GridData<>(page, totalCount, wsCourseFeeSubHeadList, limit);
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSCourseFeeSubHead wsCourseFeeSubHead) {

		CourseFeeSubHead courseFeeSubHead = mapper.map(wsCourseFeeSubHead, CourseFeeSubHead.class);

		// call the service
		return courseFeeSubHeadService.create(courseFeeSubHead);
	}

	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSCourseFeeSubHead> wsCourseFeeSubHeadList) {

		// Every payload item is mapped in order, and the whole list goes to createAll in a single
		// call.
		List<CourseFeeSubHead> courseFeeSubHeadList = new ArrayList<CourseFeeSubHead>(wsCourseFeeSubHeadList.size());

		for (WSCourseFeeSubHead wsCourseFeeSubHead : wsCourseFeeSubHeadList) {

			courseFeeSubHeadList.add(mapper.map(wsCourseFeeSubHead, CourseFeeSubHead.class));
		}

		// call the service
		courseFeeSubHeadService.createAll(courseFeeSubHeadList);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSCourseFeeSubHead wsCourseFeeSubHead) {

		// The payload is mapped into a new entity rather than one loaded from storage, so the
		// service receives only the fields the payload carries.
		CourseFeeSubHead courseFeeSubHead = mapper.map(wsCourseFeeSubHead, CourseFeeSubHead.class);

		// call the service
		courseFeeSubHeadService.update(courseFeeSubHead);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {

		// call the service
		courseFeeSubHeadService.delete(id);
		// The requested id is returned as given, whatever the service's delete did.
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSCourseFeeSubHead findById(@QueryParam("id") Long id) {
		// call the service
		CourseFeeSubHead courseFeeSubHead = courseFeeSubHeadService.findById(id);

		// The entity from the service is converted back to its web form for the response.
		return mapper.map(courseFeeSubHead, WSCourseFeeSubHead.class);
	}

	@GET
	@Path("/findSubHeadsByCourseFeeId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<CourseFeeSubHeadModel> findSubHeadsByCourseFeeId(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("courseFeeId") Long courseFeeId,
			@QueryParam("isCourseFeeDefination") Boolean isCourseFeeDefination,
			@QueryParam("isPeriodCourseFee") Boolean isPeriodCourseFee) {
		// The two Boolean flags are passed through unchanged and may be null when their query
		// parameters are absent.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		// The service returns CourseFeeSubHeadModel rows directly, so no Dozer mapping takes place
		// on this path.
		List<CourseFeeSubHeadModel> courseFeeSubHeadModelList = courseFeeSubHeadService
				.findSubHeadsByCourseFeeId(dataListCriteria, courseFeeId, isCourseFeeDefination, isPeriodCourseFee);
		// Repeating the query with the same filters and null criteria yields the unpaged row count
		// used as the total.
		Long totalCount = (long) courseFeeSubHeadService
				.findSubHeadsByCourseFeeId(null, courseFeeId, isCourseFeeDefination, isPeriodCourseFee).size();

		return new GridData<>(page, totalCount, courseFeeSubHeadModelList, limit);
	}
}

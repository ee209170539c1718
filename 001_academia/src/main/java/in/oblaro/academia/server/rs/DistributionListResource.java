/*
 * Exposes REST endpoints under /distributionList, each requiring COREERP, for creating, reading,
 * updating, deleting, listing and copying distribution lists. Requests are mapped to
 * DistributionList entities with Dozer, through MappingUtil for writes, and handed to
 * DistributionListService. The grid endpoint filters each page to lists that touch a course the
 * current academy location may access, using AcademiaHelper. Each CourseDistributionList child
 * must point back to its parent list, which create sets before saving.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDistributionList;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CourseDistributionList;
import in.oblaro.academia.server.entity.DistributionList;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.DistributionListService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
@Path("/distributionList")
public class DistributionListResource {

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private DistributionListService distributionListService;
	@Autowired
	private AcademiaHelper academiaHelper;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSDistributionList wsDistributionList) {

		DistributionList distributionList = MappingUtil.map(mapper, wsDistributionList, DistributionList.class);

		// Each mapped child gets its parent back-reference before create, so that the children and
		// the list are saved as linked rows. The value returned to the client is the Long produced
		// by the service's create.
		Set<CourseDistributionList> courseDistributionLists = distributionList.getCourseDistributionLists();
		if (courseDistributionLists != null) {
			for (CourseDistributionList courseDistributionList : courseDistributionLists) {
				courseDistributionList.setDistributionList(distributionList);
			}
		}
		return distributionListService.create(distributionList);
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSDistributionList findById(@QueryParam("id") Long id) {
		DistributionList distributionList = distributionListService.findById(id);
		// The course lists are cleared before mapping, so the response carries only the list's own
		// fields and no children.
		distributionList.setCourseDistributionLists(null);

		return mapper.map(distributionList, WSDistributionList.class);
	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam("id") Long id) {
		distributionListService.delete(id);
		return "success";
	}

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSDistributionList> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();

		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// The int limit is boxed into the Long that the criteria expects for records per page.
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<DistributionList> distributionLists = distributionListService.findByCriteria(dataListCriteria);
		List<WSDistributionList> wsDistributionLists = new ArrayList<WSDistributionList>(distributionLists.size());
		Set<Long> idList = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
		// The total counts every list, not just the accessible ones, so it can exceed the number
		// of rows the pager can actually show.
		Long totalCount = distributionListService.findAllTotalCount();

		// A list is added once as soon as any of its course entries belongs to an accessible
		// course. The break stops one list from being added again for a second matching course. If
		// the helper returns null, no list passes. Each list must have a non-null course-list set.
		for (DistributionList distributionList : distributionLists) {
			for (CourseDistributionList courseDistribution : distributionList.getCourseDistributionLists()) {
				Long courseId = courseDistribution.getCourseVariant().getCourse().getId();
				if (idList != null && idList.contains(courseId)) {
					WSDistributionList wsDistributionList = mapper.map(distributionList, WSDistributionList.class);
					wsDistributionLists.add(wsDistributionList);
					break;
				}
			}
		}

		return new GridData<>(page, totalCount, wsDistributionLists, limit);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSDistributionList wsDistributionList) {
		// The mapped entity goes to the service as is. No child back-references are assigned here,
		// unlike in create.
		DistributionList distributionList = MappingUtil.map(mapper, wsDistributionList, DistributionList.class);
		distributionListService.update(distributionList);
		return "success";
	}

	@GET
	@Path("/findAllListByCourseId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllListByCourseId(@QueryParam("courseId") Long courseId) {

		// Each service row is a map whose "id" and "listName" entries become the id and value of
		// one name-value pair.
		List<Map> distributionLists = distributionListService.findAllListByCourseId(courseId);
		List<WSNameValue> values = new ArrayList<>();

		for (Map map : distributionLists) {
			WSNameValue value = new WSNameValue();
			value.setId((Long) map.get("id"));
			value.setValue((String) map.get("listName"));
			values.add(value);
		}
		return values;

	}

	@GET
	@Path("/copy")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String copy(@QueryParam("distributionListId") Long distributionListId) {
		// The string produced by the service's copy operation is returned to the client unchanged.
		return distributionListService.copy(distributionListId);
	}

}

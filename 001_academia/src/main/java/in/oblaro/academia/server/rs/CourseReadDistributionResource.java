/*
 * Manages course reading distributions over REST: a paged grid for one distribution list, plus
 * create, read, update and delete for single records. The grid and the duplicate check on create
 * both call the service's findByCriteria. That call yields Object[] rows rather than entities, and
 * both callers read fixed column positions from them. Entities and web models are converted with
 * Dozer, and findById adds the reading's inventory type separately.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCourseReadDistribution;
import in.oblaro.academia.common.wsentity.WSCourseReadDistributionGrid;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CourseReadDistribution;
import in.oblaro.academia.server.entity.InvtTypeMaster;
import in.oblaro.academia.server.service.CourseReadDistributionService;

import java.util.ArrayList;
import java.util.Iterator;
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
@Path(value = "/courseReadDistribution")
@Api(value = "Course Read Distribution")
public class CourseReadDistributionResource {

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private CourseReadDistributionService courseReadDistributionService;

	private class GridDataWSCourseReadDistributionGrid extends GridData<WSCourseReadDistributionGrid> {
	}

	/**
	 * limit is a primitive int, so a missing limit parameter arrives as 0 rather than null; page
	 * and sort are passed to the criteria unchecked.
	 */
	@GET
	@Path(value = "/gridData")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = GridDataWSCourseReadDistributionGrid.class)
	public GridData<WSCourseReadDistributionGrid> findByCriteria(@ApiParam("Page") @QueryParam("page") Long page,
			@ApiParam("Limit") @QueryParam("limit") int limit, @ApiParam("Sort") @QueryParam("sort") String sort,
			@ApiParam("Distribution Id") @QueryParam("distributionId") Long distributionId) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));

		List<CourseReadDistribution> distributionLists = courseReadDistributionService.findByCriteria(dataListCriteria,
				distributionId);

		List<WSCourseReadDistributionGrid> distributionGrids = new ArrayList<>(distributionLists.size());
		// The total reported is the size of the list just returned, not the result of a separate
		// count query.
		Long totalCount = (long) distributionLists.size();
		// the service returns projected rows despite the declared element type
		Iterator iterator = distributionLists.iterator();
		while (iterator.hasNext()) {
			// Column order in each row is 0 course variant, 1 reading name, 2 reading type and 3
			// id; save reads the course variant id from index 4.
			Object[] row = (Object[]) iterator.next();
			WSCourseReadDistributionGrid courseReadDistributionGrid = new WSCourseReadDistributionGrid();
			courseReadDistributionGrid.setCourseVariant((String) row[0]);
			courseReadDistributionGrid.setReadingName((String) row[1]);
			courseReadDistributionGrid.setReadingType((String) row[2]);
			courseReadDistributionGrid.setId((Long) row[3]);
			distributionGrids.add(courseReadDistributionGrid);
		}
		return new GridData<>(page, totalCount, distributionGrids, limit);
	}

	/**
	 * Rejects a reading whose course variant already appears in the same distribution list,
	 * returning the marker CourseReadingAlreadyExist without saving. Otherwise it creates the
	 * record and returns "success".
	 */
	@POST
	@Path(value = "/create")
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = String.class)
	public String save(
			@ApiParam("Course Read Distribution") WSCourseReadDistribution wsCourseReadDistribution) {
		CourseReadDistribution courseReadDistribution = mapper.map(wsCourseReadDistribution,
				CourseReadDistribution.class);
		Long distributionId = courseReadDistribution.getDistributionList().getId();
		// Criteria is null here, unlike the grid call, which passes page, limit and sort.
		List<CourseReadDistribution> distributionLists = courseReadDistributionService.findByCriteria(null,
				distributionId);
		List<Long> courseVariantIds = new ArrayList<>();
		Iterator iterator = distributionLists.iterator();
		while (iterator.hasNext()) {
			Object[] row = (Object[]) iterator.next();
			courseVariantIds.add((Long) row[4]);
		}
		// List.contains compares Long values with equals, so ids match by value. With variants 3
		// and 5 already in distribution 7, saving variant 5 returns the marker and creates
		// nothing.
		if (courseVariantIds.contains(courseReadDistribution.getCourseVariant().getId())) {
			return "CourseReadingAlreadyExist";
		}
		courseReadDistributionService.create(courseReadDistribution);
		return "success";
	}

	/**
	 * Builds the web model with Dozer, then reads the inventory type through courseReading,
	 * invtItemMaster and invtTypeMaster and sets it as courseReadType; each link in that chain
	 * must be non-null.
	 */
	@GET
	@Path(value = "/findById")
	@Consumes(value = { MediaType.TEXT_PLAIN })
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSCourseReadDistribution.class)
	public WSCourseReadDistribution findById(@ApiParam("Id") @QueryParam("id") Long id) {
		CourseReadDistribution courseReadDistribution = courseReadDistributionService.findById(id);
		WSCourseReadDistribution wsCourseReadDistribution = mapper.map(courseReadDistribution,
				WSCourseReadDistribution.class);
		InvtTypeMaster readType = courseReadDistribution.getCourseReading().getInvtItemMaster().getInvtTypeMaster();
		WSNameValue readTypeValue = mapper.map(readType, WSNameValue.class);
		wsCourseReadDistribution.setCourseReadType(readTypeValue);
		return wsCourseReadDistribution;

	}

	/**
	 * Maps and updates the record without the course variant duplicate check that save performs.
	 */
	@POST
	@Path(value = "/update")
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = String.class)
	public String update(
			@ApiParam("Course Read Distribution") WSCourseReadDistribution wsCourseReadDistribution) {
		CourseReadDistribution courseReadDistribution = mapper.map(wsCourseReadDistribution,
				CourseReadDistribution.class);
		courseReadDistributionService.update(courseReadDistribution);
		return "success";
	}

	/**
	 * Returns the requested id itself, not a value from the service.
	 */
	@DELETE
	@Path(value = "/delete")
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam("Id") @QueryParam("id") Long id) {
		courseReadDistributionService.delete(id);
		return id;
	}

}

/*
 * Serves the /courseReading REST endpoints for reading materials attached to courses: lookup by
 * id, batch create and update, guarded delete, a paged planning grid, two name-value lookups, a
 * course id list and an Excel report export. Every endpoint requires the COREERP authority and
 * hands storage and queries to CourseReadingService. Conversions between CourseReading entities
 * and web-service shapes go through the shared Dozer mapper, some fields being filled in by hand.
 * Delete first asks InventoryDistributionListService whether the reading is in use. The grid falls
 * back to the caller's academy location, taken from AcademiaHelper, when no location is requested.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSCoursePlanningAndReadingGrid;
import in.oblaro.academia.common.wsentity.WSCourseReading;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CourseReading;
import in.oblaro.academia.server.entity.InvtDistributionItemList;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CoursePlanningAndReadingGridModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseReadingService;
import in.oblaro.academia.server.service.InventoryDistributionListService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/courseReading")
@Api(value = "Course Reading")
public class CourseReadingResource {

	/**
	 * Dozer mapper used by every conversion here, either directly or passed to
	 * MappingUtil.includeCustomData.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private CourseReadingService courseReadingService;

	/**
	 * Used only to supply the logged-in academy location as the grid's default filter.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Consulted only by delete, to block removal of a reading already used in a distribution list.
	 */
	@Autowired
	private InventoryDistributionListService inventoryDistributionListService;

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSCourseReading.class)
	public WSCourseReading findById(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		CourseReading courseReading = courseReadingService.findById(id);
		// set course reading variants and period details to null
		courseReading.setCourseReadingVariants(null);
		courseReading.setCourseReadingPeriodDetails(null);
		// Mapping runs after the two collections are nulled, so the response carries neither;
		// item, type and parent course are then set by hand below as id-and-name pairs.
		WSCourseReading wsCourseReading = MappingUtil.includeCustomData(mapper, courseReading, WSCourseReading.class);
		WSNameValue itemNameValue = new WSNameValue();
		// Assumes the reading has an item master that has a type master; a null at either level
		// throws NullPointerException here.
		itemNameValue.setId(courseReading.getInvtItemMaster().getId());
		itemNameValue.setValue(courseReading.getInvtItemMaster().getInventoryItemName());
		wsCourseReading.setInvtItemMaster(itemNameValue);
		WSNameValue typeNameValue = new WSNameValue();
		typeNameValue.setId(courseReading.getInvtItemMaster().getInvtTypeMaster().getId());
		typeNameValue.setValue(courseReading.getInvtItemMaster().getInvtTypeMaster().getInventoryType());
		wsCourseReading.setInvtTypeMaster(typeNameValue);
		
		// Only the parent course id is sent, with no name; a course without a parent leaves the
		// field unset.
		if(courseReading.getCourse().getParentCourse() != null) {
			WSNameValue parentCourse = new WSNameValue();
			parentCourse.setId(courseReading.getCourse().getParentCourse().getId());
			wsCourseReading.setParentCourse(parentCourse);
		}
		return wsCourseReading;
	}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = String.class)
	public String save(@ApiParam(value = "Course Reading") List<WSCourseReading> wsCourseReadings) {
		// Items are mapped and created one at a time in list order; an exception from any create
		// ends the loop, so later items are not attempted and "Success" is not returned.
		for (WSCourseReading wsCourseReading : wsCourseReadings) {
			CourseReading courseReading = MappingUtil.includeCustomData(mapper, wsCourseReading, CourseReading.class);
			courseReadingService.create(courseReading);
		}
		return "Success";
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = String.class)
	public String update(@ApiParam(value = "Course Reading") List<WSCourseReading> wsCourseReadings)
			throws ValidationException {
		// Same per-item flow as save, but through update, whose ValidationException stops the loop
		// at the failing item.
		for (WSCourseReading wsCourseReading : wsCourseReadings) {
			CourseReading courseReading = MappingUtil.includeCustomData(mapper, wsCourseReading, CourseReading.class);
			courseReadingService.update(courseReading);
		}
		return "Success";
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		// The usage check runs before the service delete, so a reading found in any distribution
		// item list is rejected with a validation error code and left unchanged.
		List<InvtDistributionItemList> distributionList = inventoryDistributionListService.findByReadingMaterialId(id);
		if(distributionList != null && !distributionList.isEmpty())
			throw new AcademiaApplicationException("Cannot Delete,Reading Material is Already Used for Distribution",ErrorCodeEnum.VALIDATION_EXCEPTION);
		courseReadingService.delete(id);
		return id;
	}

	/**
	 * class created for Swagger
	 */
	private class GridDataWSCoursePlanningAndReadingGrid extends GridData<WSCoursePlanningAndReadingGrid> {
	}

	@GET
	@Path("/getCoursePlanningAndReadingGrid")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSCoursePlanningAndReadingGrid.class)
	public GridData<WSCoursePlanningAndReadingGrid> getCoursePlanningAndReadingGrid(
			@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Course Ids") @QueryParam("courseId") Long courseId,
			@ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
			@ApiParam(value = "Reading Type Id") @QueryParam("readingTypeId") Long readingTypeId,
			@ApiParam(value = "Topic Id") @QueryParam("courseDepartmentId") Long courseDepartmentId,
			@ApiParam(value = "Program Id") @QueryParam("programId") Long programId,
			@ApiParam(value = "Batch Id") @QueryParam("batchId") Long batchId,
			@ApiParam(value = "Period Id") @QueryParam("periodId") Long periodId,
			@ApiParam(value = "Invt Item Master Id") @QueryParam("invtItemMasterId") Long invtItemMasterId,
			@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {

		// Sort, page and limit become one DataListCriteria, passed to both queries below.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> academyLocationIdList = new ArrayList<>();
		
		// A non-blank string is parsed by DAOUtil.toLongArray into the location id list; null or
		// "" leaves the list empty.
		if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) 	
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		
		// With no location requested, results are limited to the caller's own academy location
		// instead of being left unfiltered.
		if(academyLocationIdList.isEmpty()) {
			academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
			
		List<CoursePlanningAndReadingGridModel> courseReading = courseReadingService.getCoursePlanningAndReadingGrid(
				dataListCriteria, academyLocationIdList, readingTypeId, invtItemMasterId, programId, batchId, periodId,
				courseId, academicTermId, courseDepartmentId);
		// Only the size of this second result is used, as the total count.
		List<CoursePlanningAndReadingGridModel> allCourseReading = courseReadingService.getCoursePlanningAndReadingGrid(
				dataListCriteria, academyLocationIdList, readingTypeId, invtItemMasterId, programId, batchId, periodId,
				courseId, academicTermId, courseDepartmentId);

		// Each grid model is copied to its web-service form with Dozer, keeping the query's order.
		List<WSCoursePlanningAndReadingGrid> wSCoursePlanningAndReadingGridList = new ArrayList<>(courseReading.size());
		courseReading.stream().forEach(cprg -> wSCoursePlanningAndReadingGridList
				.add(mapper.map(cprg, WSCoursePlanningAndReadingGrid.class)));
		Long totalCount = (long) allCourseReading.size();

		return new GridData<>(page, totalCount, wSCoursePlanningAndReadingGridList,
				limit);
	}

	@GET
	@Path("/findAllCourseReading")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findCourseReadingByCourseIdAndReadTypeId(
			@ApiParam(value = "Course Id") @QueryParam("courseId") Long courseId,
			@ApiParam(value = "Course Reading Type Id") @QueryParam("courseReadingTypeId") Long courseReadingTypeId) {
		List<Map> courseReadings = courseReadingService.findCourseReadingByCourseIdAndReadTypeId(courseId,
				courseReadingTypeId);
		List<WSNameValue> values = new ArrayList<>(courseReadings.size());

		// Each row is read by the keys "id" and "readingName"; a value of another type fails its
		// cast with ClassCastException.
		for (Map map : courseReadings) {
			WSNameValue value = new WSNameValue();
			value.setId((Long) map.get("id"));
			value.setValue((String) map.get("readingName"));
			values.add(value);
		}
		return values;
	}
	
	@GET
	@Path("/getCourseReadingCourses")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")	
	public List<Long> getCourseReadingCourses(@QueryParam("readingId") Long readingId) {
		// The service's id list is returned as is, with no mapping.
		return courseReadingService.getCourseReadingCourses(readingId);
	}	

	@GET
	@Path("/findCourseReadingCourses")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findCourseReadingCourses(@ApiParam(value = "Course Id") @QueryParam("readingId") Long readingId,
			@ApiParam(value = "Course Name") @QueryParam("courseName") String courseName,
			@ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId) {
		List<NameValueModel> courseReadings = courseReadingService.findCourseReadingCourses(readingId, courseName, academicTermId);
		List<WSNameValue> values = new ArrayList<>(courseReadings.size());

		for (NameValueModel nameValueModel : courseReadings) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(nameValueModel.getId());
			// Code and value are joined for display, so code "C101" and value "Algebra" give "C101
			// / Algebra"; secondId must be non-null because toString is called on it.
			wsNameValue.setValue(nameValueModel.getCode()+ " / "+nameValueModel.getValue());
			wsNameValue.setCode(nameValueModel.getSecondId().toString());
			values.add(wsNameValue);
		}
		return values;
	}

	@POST
	@Path("/exportReadingMaterialReport")
	@Produces({ "application/vnd.ms-excel" })
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportReadingMaterialReport(
			@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {

		// The form field carries the export settings as JSON; a malformed string raises the
		// declared Jackson exceptions before any report is built.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		// The service returns the finished workbook as bytes, which become the response body.
		byte[] xcelFile = courseReadingService.generateReadingMaterialReport(exportDocumentData);

		ResponseBuilder responseBuilder = Response.ok(xcelFile);

		// Name is user id, report title and current epoch milliseconds, so user 7, title
		// "Readings" at time 1000 gives "attachment; filename=7_Readings_1000.xls".
		final String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + "_" + new Date().getTime() + ".xls";

		// The attachment disposition makes clients save the file under that name instead of
		// showing it inline.
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}	

}

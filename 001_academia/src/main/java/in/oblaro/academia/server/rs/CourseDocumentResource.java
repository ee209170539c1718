/*
 * Exposes REST endpoints for course document records, each requiring the COREERP authority. A
 * create maps the incoming web entity onto a CourseDocument with Dozer and passes it to
 * CourseDocumentService. The paged listing filters by course, maps each entity to a list model and
 * encrypts its document id before returning a GridData page. The two delete endpoints go to
 * different services, CourseDocumentService and CourseReadingUploadDocumentService, and both echo
 * the requested id. The injected beans are the only shared state, and no data is kept between
 * requests.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseDocument;
import in.oblaro.academia.common.wsentity.WSSCourseDocumentListModel;
import in.oblaro.academia.server.entity.CourseDocument;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.CourseDocumentService;
import in.oblaro.academia.server.service.CourseReadingUploadDocumentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.model.GridData;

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
@Path(value = "/courseDocumentResource")
@Api(value = "Course Document")
public class CourseDocumentResource {

	@Autowired
	private CourseDocumentService courseDocumentService;

	@Autowired
	private CourseReadingUploadDocumentService courseReadingUploadDocumentService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Declared only so the ApiOperation response can name a concrete class, because Java has no
	 * class literal for a parameterised type such as GridData<WSSCourseDocumentListModel>.
	 */
	private class GridDataWSSCourseDocumentListModel extends GridData<WSSCourseDocumentListModel> {

	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long save(@ApiParam(value = "W S Course Document") WSCourseDocument wsCourseDocument)
			throws ValidationException {
		// Dozer builds a new entity from the payload, and the response is whatever id the
		// service's create returns.
		CourseDocument courseDocument = mapper.map(wsCourseDocument, CourseDocument.class);
		return courseDocumentService.create(courseDocument);
	}

	@Path("/findByCriteria")
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = GridDataWSSCourseDocumentListModel.class)
	public GridData<WSSCourseDocumentListModel> findByCriteria(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Course Id") @QueryParam("courseId") Long courseId) {
		// limit is a primitive int, so when the query parameter is missing JAX-RS binds it as 0
		// before it reaches the criteria.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<CourseDocument> courseDocuments = courseDocumentService.findByCriteria(courseId, dataListCriteria);
		List<WSSCourseDocumentListModel> wsCourseDocuments = new ArrayList<WSSCourseDocumentListModel>(
				courseDocuments.size());
		// The count depends only on courseId and not on the paging criteria, so GridData gets the
		// total across all pages.
		Long totalCount = courseDocumentService.count(courseId);
		for (CourseDocument courseDocument : courseDocuments) {
			wsCourseDocuments.add(mapper.map(courseDocument, WSSCourseDocumentListModel.class));
		}
		// Runs after mapping, so clients receive DAOUtil.encryptData's output in place of the raw
		// numeric document id.
		wsCourseDocuments.forEach(
				entity -> entity.setDocumentId(DAOUtil.encryptData(Long.valueOf(entity.getDocumentId()))));
		return new GridData<>(page, totalCount, wsCourseDocuments, limit);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {

		courseDocumentService.delete(id);
		return id;

	}

	@DELETE
	@Path("/deleteCourseDocument")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long deleteCourseDocument(@ApiParam(value = "Id") @QueryParam("id") Long id) {

		// Unlike /delete, this removes the record through CourseReadingUploadDocumentService, and
		// the id is echoed back unchanged.
		courseReadingUploadDocumentService.delete(id);
		return id;

	}

}

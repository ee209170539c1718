/*
 * Create maps the incoming document with Dozer and returns the id produced by
 * CourseReadingUploadDocumentService. findByCriteria fetches one sorted page for a reading plus a
 * separate total count. Delete removes by id. Each endpoint requires the COREERP authority, and
 * the class keeps no state beyond the injected service and mapper.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseReadingDocumentListmodel;
import in.oblaro.academia.common.wsentity.WSCourseReadingUploadDocument;
import in.oblaro.academia.server.entity.CourseReadingUploadDocument;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.CourseReadingUploadDocumentService;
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

/**
 * Create, paged lookup and delete for documents uploaded against a course reading. GridData here
 * is the in.oblaro.cb.model type.
 */
@Component
@Path("/courseReadingDocumentUploadResource")
@Api(value = "Course Reading Upload Document")
public class CourseReadingUploadDocumentResource {
	@Autowired
	private CourseReadingUploadDocumentService courseReadingUploadDocumentService;
	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSCourseReadingUploadDocument wsCourseReadingUploadDocument) throws ValidationException {
		// Dozer copies the request fields onto a new entity; the returned value is whatever id the
		// service's create produces.
		CourseReadingUploadDocument courseReadingUploadDocument = mapper.map(wsCourseReadingUploadDocument,
				CourseReadingUploadDocument.class);
		return courseReadingUploadDocumentService.create(courseReadingUploadDocument);
	}

	@Path("/findByCriteria")
	@GET
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = GridDataWSCourseReadingDocumentListmodel.class)
	public GridData<WSCourseReadingDocumentListmodel> findByCriteria(
			@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Course Reading Id") @QueryParam("courseReadingId") Long courseReadingId) {
		// Sort, page and limit are folded into the criteria that bound and order the page query.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<CourseReadingUploadDocument> courseReadingUploadDocuments = courseReadingUploadDocumentService.findByCriteria(courseReadingId,
				dataListCriteria);
		List<WSCourseReadingDocumentListmodel> wsSCourseDocumentListModels=new ArrayList<>(courseReadingUploadDocuments.size());
		// The total comes from a separate count for the reading, not bounded by page or limit, so
		// it covers all its documents rather than just this page.
		Long totalCount = courseReadingUploadDocumentService.count(courseReadingId);
		// Each entity is mapped to its list-model form in the order the service returned.
		for (CourseReadingUploadDocument courseReadingUploadDocument : courseReadingUploadDocuments) {
			WSCourseReadingDocumentListmodel WSCourseReadingDocumentListmodel=
					mapper.map(courseReadingUploadDocument,WSCourseReadingDocumentListmodel.class);
			wsSCourseDocumentListModels.add(WSCourseReadingDocumentListmodel);
		}
		return new GridData<WSCourseReadingDocumentListmodel>(page, totalCount,
				wsSCourseDocumentListModels, limit);
	}
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		// The id is returned unchanged once the service delete completes without an exception.
		courseReadingUploadDocumentService.delete(id);
		return id;
	}
	/**
	 * Gives findByCriteria's ApiOperation a concrete class to name as its response, since a
	 * generic GridData type cannot be written as a class literal.
	 */
	private class GridDataWSCourseReadingDocumentListmodel extends GridData<WSCourseReadingDocumentListmodel> {
	}
}

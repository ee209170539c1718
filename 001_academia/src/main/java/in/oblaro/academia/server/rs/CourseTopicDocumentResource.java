/*
 * REST endpoints manage documents attached to a course topic, and each one requires the COREERP
 * authority. Create maps the incoming WS object straight onto the entity. The list endpoint loads
 * every document of a topic, replaces each document id with its encrypted form and pages the
 * result in memory. Delete removes the given ids and reports how many documents the topic still
 * has.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCourseTopicDocument;
import in.oblaro.academia.common.wsentity.WSCourseTopicDocumentListmodel;
import in.oblaro.academia.server.entity.CourseTopicDocument;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.CourseTopicDocumentServcie;
import in.oblaro.academia.server.util.DAOUtil;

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
@Path("/courseTopicDocumentResource")
@Api(value = "Course Topic Document")
public class CourseTopicDocumentResource {

	@Autowired
	private CourseTopicDocumentServcie courseTopicDocumentServcie;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Gives the Swagger annotation a concrete class for this generic GridData type.
	 */
	private class GridDataWSCourseTopicDocumentListmodel extends GridData<WSCourseTopicDocumentListmodel> {};
	
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value="Save Record", response = Long.class)
	public Long save(@ApiParam(value="Course Topic Document") WSCourseTopicDocument wsCourseTopicDocument) throws ValidationException {
		CourseTopicDocument courseTopicDocument = mapper.map(wsCourseTopicDocument, CourseTopicDocument.class);
		return courseTopicDocumentServcie.create(courseTopicDocument);
	}
	
	@GET
	@Path("/findByCriteria")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value ="Find by criteria", response = GridDataWSCourseTopicDocumentListmodel.class)
	public GridData<WSCourseTopicDocumentListmodel> findByCriteria(@ApiParam(value="Page") @QueryParam("page") int page, @ApiParam(value="Limit") @QueryParam("limit") int limit,
			@ApiParam(value="Sort") @QueryParam("sort") String sort,
			@ApiParam(value="Course Topic Id") @QueryParam("courseTopicId") Long courseTopicId) {
			List<CourseTopicDocument> courseTopicDocuments = courseTopicDocumentServcie.findByCriteria(courseTopicId, null);
			List<WSCourseTopicDocumentListmodel> wsCourseTopicDocumentListmodel = new ArrayList<WSCourseTopicDocumentListmodel>(courseTopicDocuments.size());
			int totalCount = courseTopicDocuments.size();
			for (CourseTopicDocument courseTopicDocument : courseTopicDocuments) {
				wsCourseTopicDocumentListmodel.add(mapper.map(courseTopicDocument, WSCourseTopicDocumentListmodel.class));
			}
			// The document id must hold a number here, or Long.valueOf throws
			// NumberFormatException. The response carries the encrypted value in its place.
			wsCourseTopicDocumentListmodel.forEach(entity -> entity.setDocumentId(DAOUtil.encryptData(Long.valueOf(entity.getDocumentId()))));
			GridData<WSCourseTopicDocumentListmodel> gridData = new GridData<WSCourseTopicDocumentListmodel>();
			gridData = gridData.performPagination(page, totalCount, wsCourseTopicDocumentListmodel, limit);
			// Records is set to the full topic count, for example 23 documents shown in pages of
			// 10.
			gridData.setRecords(new Long(totalCount));
			return gridData;
	}
	
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value ="Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Document Ids") @QueryParam("ids") String documentIds,
			@ApiParam(value = "Course Topic Id") @QueryParam("courseTopicId") Long courseTopicId) {

		List<Long> addedDocumentIds = new ArrayList<Long>();
		if (documentIds != null && !documentIds.trim().equalsIgnoreCase("")) {
			addedDocumentIds = Arrays.asList(DAOUtil.toLongArray(documentIds));
		}

		for (Long id : addedDocumentIds) {
			courseTopicDocumentServcie.delete(id);
		}

		List<CourseTopicDocument> courseTopicDocuments = courseTopicDocumentServcie.findByCriteria(courseTopicId, null);
		return (long) courseTopicDocuments.size();
	}
}

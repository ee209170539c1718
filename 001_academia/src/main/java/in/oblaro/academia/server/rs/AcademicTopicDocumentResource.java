/*
 * Exposes REST endpoints under /academicTopicDocument to save, list and delete the documents
 * attached to an academic topic, and each one requires the COREERP authority. The Dozer mapper
 * turns incoming JSON into the entity before AcademicTopicDocumentService stores it. When listing,
 * each stored entity is mapped back to a list model, and an encrypted copy of its linked
 * document's id is added to that model.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSAcademicTopicDocument;
import in.oblaro.academia.common.wsentity.WSAcademicTopicDocumentListModel;
import in.oblaro.academia.common.wsentity.WSHostelDocumentListModel;
import in.oblaro.academia.server.entity.AcademicTopicDocument;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.AcademicTopicDocumentService;
import in.oblaro.academia.server.util.DAOUtil;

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
@Path("/academicTopicDocument")
public class AcademicTopicDocumentResource {
	@Autowired
	private AcademicTopicDocumentService academicTopicDocumentService;
	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long save(WSAcademicTopicDocument wsAcademicTopicDocument) throws ValidationException {
		// Dozer builds a fresh entity from the request body. The Long returned by the service's
		// create is passed to the client unchanged.
		AcademicTopicDocument AcademicTopicDocuments = mapper.map(wsAcademicTopicDocument,
				AcademicTopicDocument.class);
		return academicTopicDocumentService.create(AcademicTopicDocuments);
	}

	@GET
	@Path("/findById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSHostelDocumentListModel.class, responseContainer = "List")
	public List<WSAcademicTopicDocumentListModel> findById(@QueryParam("topicId") Long topicId,@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("start") int start) {
		// Only topicId reaches the service; page, limit, sort and start are accepted but not
		// passed on, so the full list for the topic is returned.
		List<AcademicTopicDocument> academicTopicDocuments = academicTopicDocumentService
				.findDocuments(topicId);

		List<WSAcademicTopicDocumentListModel> documents = new ArrayList<>(academicTopicDocuments.size());
		// Pre-sized to the entity count, so an empty topic gives an empty JSON array.
		List<WSAcademicTopicDocumentListModel> wsTopicDocuments = new ArrayList<>(academicTopicDocuments.size());
		for (AcademicTopicDocument academicTopicDocument : academicTopicDocuments) {
			WSAcademicTopicDocumentListModel wsTopicDocument = mapper.map(academicTopicDocument,
					WSAcademicTopicDocumentListModel.class);
			// DAOUtil.encryptData supplies the value for the encrypted document id. Every row must
			// have a non-null getDocument(), or this line throws a NullPointerException and the
			// whole request fails.
			wsTopicDocument.setEcrptydocumentId(DAOUtil.encryptData(academicTopicDocument.getDocument().getId()));
			wsTopicDocuments.add(wsTopicDocument);
		}
		return wsTopicDocuments;
	}
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)

	public Long delete(@ApiParam("Id") @QueryParam("id") Long id) {
		// The requested id is echoed back after the service call, so the response alone does not
		// show that a row existed.
		academicTopicDocumentService.delete(id);
		return id;

	}

}

/*
 * JAX-RS endpoints under /hostelDocument that store, list and remove hostel documents, each
 * guarded by the COREERP authority. Incoming web models are converted to entities with the Dozer
 * mapper and handed to HostelDocumentsService, and stored documents go back through the mapper the
 * other way. Listing also replaces each document id with the encrypted form produced by DAOUtil
 * before it is returned.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSHostelDocumentListModel;
import in.oblaro.academia.common.wsentity.WSHostelDocuments;
import in.oblaro.academia.server.entity.HostelDocuments;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.HostelDocumentsService;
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
@Path("/hostelDocument")
@Api(value = "Hostel Document")
public class HostelDocumentResource {

	@Autowired
	private HostelDocumentsService hostelDocumentsService;

	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long save(@ApiParam(value = "Hostel Documents") WSHostelDocuments wsHostelDocuments)
			throws ValidationException {

		// Dozer copies the matching properties of the web model into a new entity, and the id that
		// the service's create returns is sent back to the caller.
		HostelDocuments hostelDocuments = mapper.map(wsHostelDocuments, HostelDocuments.class);

		return hostelDocumentsService.create(hostelDocuments);

	}

	@GET
	@Path("/findById")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSHostelDocumentListModel.class, responseContainer = "List")
	public List<WSHostelDocumentListModel> findById(@ApiParam(value = "Hostel Id") @QueryParam("hostelId") Long hostelId) {
		// Despite the path, the query parameter is a hostel id, and the result holds every
		// document the service returns for that hostel, in the service's order, or is empty if
		// there are none.
		List<HostelDocuments> hostelDocuments = hostelDocumentsService.findDocuments(hostelId);
		List<WSHostelDocumentListModel> wsHostelDocumentList = new ArrayList<>(hostelDocuments.size());
		for (HostelDocuments hostelDocument : hostelDocuments) {
			WSHostelDocumentListModel wsHDLM = mapper.map(hostelDocument,
					WSHostelDocumentListModel.class);
			// The mapped document id is a numeric string, so it is parsed to a long and replaced
			// by DAOUtil's encrypted value; documents without an id are added unchanged.
			if (wsHDLM.getDocumentId() != null) {
				wsHDLM.setDocumentId(DAOUtil.encryptData(Long.parseLong(wsHDLM.getDocumentId())));
			}
			wsHostelDocumentList.add(wsHDLM);
		}
		return wsHostelDocumentList;
	}

	@DELETE
	@Path("/delete")
	@Produces({ MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		hostelDocumentsService.delete(id);
		// Echoes the requested id back rather than anything reported by the delete.
		return id;

	}
}

/*
 * Manages the documents attached to a road tax detail under /vehicleRoadTaxDocument, with every
 * endpoint requiring COREERP. Create and findById map between the WS object and the
 * VehicleRoadTaxDocument entity through Dozer. Delete removes the link record and then the stored
 * Document through DocumentService. The listing endpoint adds an encrypted form of each document
 * id produced by DAOUtil.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSVehicleRoadTaxDocument;
import in.oblaro.academia.common.wsentity.WSVehicleRoadTaxDocumentListing;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.VehicleRoadTaxDocument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.VehicleRoadTaxDocumentService;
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
@Path("/vehicleRoadTaxDocument")
public class VehicleRoadTaxDocumentResource {

	@Autowired
	private VehicleRoadTaxDocumentService	vehicleRoadTaxDocumentService;

	@Autowired
	private DocumentService					documentService;

	@Autowired
	private DozerBeanMapper					mapper;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSVehicleRoadTaxDocument wsVehicleRoadTaxDocument) throws ValidationException {
		// Maps the request to an entity and returns the id the service assigns on create.
		VehicleRoadTaxDocument vehicleRoadTaxDocument = mapper.map(wsVehicleRoadTaxDocument, VehicleRoadTaxDocument.class);
		return vehicleRoadTaxDocumentService.create(vehicleRoadTaxDocument);
	}

	@GET
	@Path("/findById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSVehicleRoadTaxDocument findById(@QueryParam("id") Long id) {
		// The service result is mapped as returned, with no not-found handling here.
		VehicleRoadTaxDocument vehicleRoadTaxDocument = vehicleRoadTaxDocumentService.findById(id);
		return mapper.map(vehicleRoadTaxDocument, WSVehicleRoadTaxDocument.class);
	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		try {
			// The linked Document is read before the link record is deleted, because it can no
			// longer be reached through that record afterwards. It is deleted only after the link
			// is gone.
			Document document = vehicleRoadTaxDocumentService.findById(id).getDocuments();
			vehicleRoadTaxDocumentService.delete(id);
			documentService.delete(document);
			return id;
		} catch (Exception e) {
			throw new AcademiaApplicationException("Road Tax Document can not be delete.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

	}

	@GET
	@Path("/findAllDocument")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSVehicleRoadTaxDocumentListing> findAllDocument(@QueryParam("vehicleRoadTaxDetailId") Long vehicleRoadTaxDetailId) {
		// Lists the documents of one road tax detail and maps each to a listing entry.
		List<VehicleRoadTaxDocument> vehicleRoadTaxDocuments = vehicleRoadTaxDocumentService.findAllDocument(vehicleRoadTaxDetailId);
		List<WSVehicleRoadTaxDocumentListing> wsVehicleRoadTaxDocuments = new ArrayList<WSVehicleRoadTaxDocumentListing>();

		for (VehicleRoadTaxDocument vehicleRoadTaxDocument : vehicleRoadTaxDocuments) {
			WSVehicleRoadTaxDocumentListing wsVehicleRoadTaxDocument = mapper.map(vehicleRoadTaxDocument, WSVehicleRoadTaxDocumentListing.class);
			// The null check keeps the encryption call off a missing mapped entry, but the entry
			// is still added to the result either way.
			if (wsVehicleRoadTaxDocument != null) {
				// encryptedDocId is derived from the entry's own documentId.
				wsVehicleRoadTaxDocument.setEncryptedDocId(DAOUtil.encryptData(wsVehicleRoadTaxDocument.getDocumentId()));
			}
			wsVehicleRoadTaxDocuments.add(wsVehicleRoadTaxDocument);
		}

		return wsVehicleRoadTaxDocuments;
	}
}

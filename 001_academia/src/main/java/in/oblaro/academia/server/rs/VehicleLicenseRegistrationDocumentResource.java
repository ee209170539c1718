/*
 * Creates, reads, lists and removes the documents attached to vehicle license registration records
 * through JSON REST endpoints guarded by the COREERP authority. Records go through
 * VehicleLicenseRegistrationDocumentService, and the linked Document is removed with
 * DocumentService after its record. JAX-RS matches paths case-sensitively, so clients must use the
 * upper-case first letter of this resource's path exactly as declared.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSVehicleLicenseRegistrationDocument;
import in.oblaro.academia.common.wsentity.WSVehicleLicenseRegistrationDocumentListing;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.VehicleLicenseRegistrationDocument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.VehicleLicenseRegistrationDocumentService;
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
@Path("/VehicleLicenseRegistrationDocument")
public class VehicleLicenseRegistrationDocumentResource {

	@Autowired
	private VehicleLicenseRegistrationDocumentService vehicleLicenseRegistrationDocumentService;

	@Autowired
	private DocumentService documentService;

	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSVehicleLicenseRegistrationDocument wsVehicleLicenseRegistrationDocument) throws ValidationException {

		// The mapped entity is passed to the service unchanged, and the id it returns is sent
		// back.
		VehicleLicenseRegistrationDocument vehicleLicenseRegistrationDocument = mapper.map(wsVehicleLicenseRegistrationDocument, VehicleLicenseRegistrationDocument.class);
		return vehicleLicenseRegistrationDocumentService.create(vehicleLicenseRegistrationDocument);

	}

	@GET
	@Path("/findById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSVehicleLicenseRegistrationDocument findById(@QueryParam("id") Long id) throws ValidationException {

		VehicleLicenseRegistrationDocument vehicleLicenseRegistrationDocument = vehicleLicenseRegistrationDocumentService.findById(id);
		// The service result is mapped directly with no check of its own.
		return mapper.map(vehicleLicenseRegistrationDocument, WSVehicleLicenseRegistrationDocument.class);
	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {

		try {
			// The linked Document is taken from the record before the record is deleted, and is
			// deleted only after the record delete has succeeded.
			Document document = vehicleLicenseRegistrationDocumentService.findById(id).getDocuments();
			vehicleLicenseRegistrationDocumentService.delete(id);

			documentService.delete(document);
			return id;
		} catch (Exception e) {
			// Every exception, including a failure on a null lookup result, is replaced by one
			// validation error that drops the original cause.
			throw new AcademiaApplicationException("License Registration Document can not be delete.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@GET
	@Path("/findAllDocument")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSVehicleLicenseRegistrationDocumentListing> findAllDocument(@QueryParam(
			"vehicleLicenseRegistrationDetailId") Long vehicleLicenseRegistrationDetailId) {

		// Fetches all documents of one registration record. Each listing that the mapper returns
		// gets its document id encrypted by DAOUtil.encryptData before it is added.
		List<VehicleLicenseRegistrationDocument> vehicleLicenseRegistrationDocuments = vehicleLicenseRegistrationDocumentService.findAllDocument(vehicleLicenseRegistrationDetailId);

		List<WSVehicleLicenseRegistrationDocumentListing> wsVehicleLicenseRegistrationDocuments = new ArrayList<WSVehicleLicenseRegistrationDocumentListing>();

		for (VehicleLicenseRegistrationDocument vehicleLicenseRegistrationDocument : vehicleLicenseRegistrationDocuments) {
			WSVehicleLicenseRegistrationDocumentListing wsVehicleLicenseRegistrationDocument = mapper.map(vehicleLicenseRegistrationDocument, WSVehicleLicenseRegistrationDocumentListing.class);
			if (wsVehicleLicenseRegistrationDocument != null) {
				wsVehicleLicenseRegistrationDocument.setEncryptedDocId(DAOUtil.encryptData(wsVehicleLicenseRegistrationDocument.getDocumentId()));
			}
			wsVehicleLicenseRegistrationDocuments.add(wsVehicleLicenseRegistrationDocument);

		}
		return wsVehicleLicenseRegistrationDocuments;
	}

}

/*
 * Creates, reads, lists and removes the documents attached to vehicle insurance records through
 * JSON REST endpoints, each guarded by the COREERP authority. Dozer converts between web and
 * persistence entities. The document records are handled by VehicleInsuranceDocumentService, while
 * the linked Document entity itself is removed through DocumentService as the last step of a
 * delete.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSVehicleInsuranceDocument;
import in.oblaro.academia.common.wsentity.WSVehicleInsuranceDocumentListing;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.VehicleInsuranceDocument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.VehicleInsuranceDocumentService;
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
@Path("/vehicleInsuranceDocument")
public class VehicleInsuranceDocumentResource {

	@Autowired
	private VehicleInsuranceDocumentService vehicleInsuranceDocumentService;

	@Autowired
	private DocumentService documentService;

	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSVehicleInsuranceDocument wsVehicleInsuranceDocument) throws ValidationException {

		// The mapped entity goes to the service unchanged, and the id the service returns becomes
		// the response.
		VehicleInsuranceDocument vehicleInsuranceDocument = mapper.map(wsVehicleInsuranceDocument, VehicleInsuranceDocument.class);
		return vehicleInsuranceDocumentService.create(vehicleInsuranceDocument);

	}

	@GET
	@Path("/findById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSVehicleInsuranceDocument findById(@QueryParam("id") Long id) throws ValidationException {

		// Whatever the service returns for the id is passed straight to the mapper.
		VehicleInsuranceDocument vehicleInsuranceDocument = vehicleInsuranceDocumentService.findById(id);
		return mapper.map(vehicleInsuranceDocument, WSVehicleInsuranceDocument.class);
	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {

		try {
			// The linked Document is read before the record is deleted so it can still be reached
			// through the record. The record is removed first and the Document after it.
			Document document = vehicleInsuranceDocumentService.findById(id).getDocuments();
			vehicleInsuranceDocumentService.delete(id);

			documentService.delete(document);
			return id;
		} catch (Exception e) {
			// Any exception from the lookup or either delete becomes the same validation error.
			// That includes a null lookup result, which fails on getDocuments, and the original
			// cause is not passed on.
			throw new AcademiaApplicationException("Insurance Document can not be delete.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@GET
	@Path("/findAllDocument")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSVehicleInsuranceDocumentListing> findAllDocument(@QueryParam("vehicleInsuranceDetailId") Long vehicleInsuranceDetailId) {

		// Lists the documents of one insurance record. Each mapped listing also gets an encrypted
		// form of its document id from DAOUtil.encryptData, set only when the mapping produced an
		// object.
		List<VehicleInsuranceDocument> vehicleInsuranceDocuments = vehicleInsuranceDocumentService.findAllDocument(vehicleInsuranceDetailId);

		List<WSVehicleInsuranceDocumentListing> wsVehicleInsuranceDocuments = new ArrayList<WSVehicleInsuranceDocumentListing>();

		for (VehicleInsuranceDocument vehicleInsuranceDocument : vehicleInsuranceDocuments) {
			WSVehicleInsuranceDocumentListing wsVehicleInsuranceDocument = mapper.map(vehicleInsuranceDocument,
					WSVehicleInsuranceDocumentListing.class);
			if (wsVehicleInsuranceDocument != null) {
				wsVehicleInsuranceDocument.setEncryptedDocId(DAOUtil.encryptData(wsVehicleInsuranceDocument.getDocumentId()));
			}
			wsVehicleInsuranceDocuments.add(wsVehicleInsuranceDocument);

		}
		return wsVehicleInsuranceDocuments;
	}

}

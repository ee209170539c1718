/*
 * Provides REST endpoints under /vehicleEmissionDocument for attaching, reading, listing and
 * removing documents linked to an emission record, each restricted to the COREERP authority. The
 * emission document service manages the link records. The document service is called only when
 * deleting, to remove the stored document that the link pointed to. Listing results are enriched
 * with an encrypted form of each document id produced by DAOUtil, which the client receives
 * alongside the plain id.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSVehicleEmissionDocument;
import in.oblaro.academia.common.wsentity.WSVehicleEmissionDocumentListing;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.VehicleEmissionDocument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.VehicleEmissionDocumentService;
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
@Path("/vehicleEmissionDocument")
public class VehicleEmissionDocumentResource {
    @Autowired
    private VehicleEmissionDocumentService vehicleEmissionDocumentService;
    /**
     * Used only in delete, to remove the stored document after its link record has been deleted.
     */
    @Autowired
    private DocumentService documentService;
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * This method is used to save Vehicle Emission Document Data.
     *
     * @param wsVehicleEmissionDocument
     * @return id of Emission Document
     * @throws ValidationException
     */
    @POST
    @Path("/create")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSVehicleEmissionDocument wsVehicleEmissionDocument) throws ValidationException {
        // The mapped entity goes straight to the service with no checks at this layer, and the
        // service's create supplies the returned id.
        VehicleEmissionDocument vehicleEmissionDocument = mapper.map(wsVehicleEmissionDocument, VehicleEmissionDocument.class);
        return vehicleEmissionDocumentService.create(vehicleEmissionDocument);
    }

    /**
     * This method is used to get Vehicle Document by Id
     *
     * @param id
     * @return VehicleEmissionDocument
     * @throws ValidationException
     */
    @GET
    @Path("/findById")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSVehicleEmissionDocument findById(@QueryParam("id") Long id) throws ValidationException {
        // No not-found handling happens here, unlike the emission detail lookup, which substitutes
        // an empty entity.
        VehicleEmissionDocument vehicleEmissionDocument = vehicleEmissionDocumentService.findById(id);
        return mapper.map(vehicleEmissionDocument, WSVehicleEmissionDocument.class);
    }
    /**
     * This method is used to delete Vehicle Emission Document Record and its document.
     *
     * @param id
     * @return id of the deleted Emission Document
     */
    @DELETE
    @Path("/delete")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        try {
            // The linked document is read first because, once the record is deleted, it can no
            // longer be reached through that record.
            Document document = vehicleEmissionDocumentService.findById(id).getDocuments();

            // The link record is removed before the document it points to, so the document is no
            // longer referenced by the record when documentService deletes it.
            vehicleEmissionDocumentService.delete(id);
            documentService.delete(document);
            return id;
        } catch (Exception e) {
            // Any exception from the lookup or from either delete is replaced by this single
            // validation error, so the caller cannot tell which step failed or whether the record
            // was already removed.
            throw new AcademiaApplicationException("Emission Document can not be delete.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }
    /**
     * This method is used to get List of Vehicle Document
     *
     * @param vehicleEmissionDetailId
     * @return Vehicle Documents
     */
    @GET
    @Path("/findAllDocument")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSVehicleEmissionDocumentListing> findAllDocument(@QueryParam("vehicleEmissionDetailId") Long vehicleEmissionDetailId) {
        // Returns the document links belonging to one emission detail record, in the order the
        // service supplies them.
        List<VehicleEmissionDocument> vehicleEmissionDocuments = vehicleEmissionDocumentService.findAllDocument(vehicleEmissionDetailId);
        List<WSVehicleEmissionDocumentListing> wsVehicleEmissionDocuments = new ArrayList<>();
        for (VehicleEmissionDocument vehicleEmissionDocument : vehicleEmissionDocuments) {
            WSVehicleEmissionDocumentListing wsVehicleEmissionDocumentListing = mapper.map(vehicleEmissionDocument, WSVehicleEmissionDocumentListing.class);
            // Each listing gets an encrypted copy of its document id in addition to the plain id.
            // If mapping yields no object, the encryption step is skipped, but the entry is still
            // added, so the result has one element per record.
            if (wsVehicleEmissionDocumentListing != null) {
                wsVehicleEmissionDocumentListing.setEncryptedDocId(DAOUtil.encryptData(wsVehicleEmissionDocumentListing.getDocumentId()));
            }
            wsVehicleEmissionDocuments.add(wsVehicleEmissionDocumentListing);
        }
        return wsVehicleEmissionDocuments;
    }
}

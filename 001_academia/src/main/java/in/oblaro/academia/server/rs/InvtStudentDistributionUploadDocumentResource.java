/*
 * Offers create and list endpoints, both requiring COREERP, for documents uploaded against a
 * student distribution record. Create maps the web object to an InvtStudentDistributionDocument
 * with Dozer and returns the Long from the service create. The list endpoint builds paging and
 * sorting criteria from the query parameters, fetches the matching documents for an update status
 * id and maps each one to a list model. It returns a plain list with no total count, so the
 * response alone does not tell a client how many pages exist.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSInvtStudentDistributionDocument;
import in.oblaro.academia.common.wsentity.WsInvtStudentDistributionDocumentModel;
import in.oblaro.academia.server.entity.InvtStudentDistributionDocument;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.InvtStudentDistributionUploadDocumentService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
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
 * Rest resource for managing functionality related to invtStudentDistributionDocument Document.
 */
@Component
@Path("/invtStudentDistributionUploadDocumentResource")
public class InvtStudentDistributionUploadDocumentResource {

    @Autowired
    private InvtStudentDistributionUploadDocumentService invtStudentDistributionUploadDocumentService;

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * This method is used for creating a new student distribution upload document.
     *
     * @param wSInvtStudentDistributionDocument - WSInvtStudentDistributionDocument object.
     */
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSInvtStudentDistributionDocument wSInvtStudentDistributionDocument) throws ValidationException {
        // Dozer creates a new entity from the request body; nothing is stored until the service
        // create runs on the next line.
        InvtStudentDistributionDocument invtStudentDistributionDocument = mapper.map(wSInvtStudentDistributionDocument, InvtStudentDistributionDocument.class);
        // The service's Long result is sent back as the response body.
        return invtStudentDistributionUploadDocumentService.create(invtStudentDistributionDocument);
    }

    /**
     * This method is used for get all documents related to selected update status Id.
     *
     * @return List - list of Documents.
     */
    @Path("/findByCriteria")
    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WsInvtStudentDistributionDocumentModel> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("updateStatusId") Long updateStatusId) {
        // The criteria carry page, limit and sort into the service query.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        // Only the rows of the requested page for the given update status id come back.
        List<InvtStudentDistributionDocument> updateStatusUploadDocuments = invtStudentDistributionUploadDocumentService.findByCriteria(updateStatusId, dataListCriteria);
        List<WsInvtStudentDistributionDocumentModel> wsUpdateStatusDocumentListModels = new ArrayList<>(updateStatusUploadDocuments.size());
        for (InvtStudentDistributionDocument invtStudentDistributionDocument : updateStatusUploadDocuments) {
            // Each entity becomes a WsInvtStudentDistributionDocumentModel, keeping the order the
            // service returned.
            wsUpdateStatusDocumentListModels.add(mapper.map(invtStudentDistributionDocument, WsInvtStudentDistributionDocumentModel.class));
        }
        // The list holds at most one page of rows, and an empty page gives an empty JSON array.
        return wsUpdateStatusDocumentListModels;
    }

}

/*
 * Handles upload documents attached to an inventory item master detail record through three
 * COREERP-protected endpoints under /uploadInvtMasterDetailDocument. Create maps the incoming web
 * object to an entity with Dozer and returns the Long that the service create yields. The list
 * endpoint turns sort, page and limit into a DataListCriteria, fetches one page for the given
 * master detail id, counts all of that record's documents separately for the total, and replaces
 * each document id with its encrypted form before returning a GridData page. Delete passes the id
 * to the service and echoes it back.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseReadingDocumentListmodel;
import in.oblaro.academia.common.wsentity.WSInvtItemMasterDetailUploadDocument;
import in.oblaro.academia.server.entity.InvtItemMasterDetailUploadDocument;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.InvtItemMasterDetailUploadDocumentService;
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

/**
 * Rest resource for managing functionality related to Invt Item Master Detail
 * Upload Document.
 */
@Component
@Path("/uploadInvtMasterDetailDocument")
public class InvtItemMasterDetailUploadDocumentResource {

    @Autowired
    private InvtItemMasterDetailUploadDocumentService invtItemMasterDetailUploadDocumentService;

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * This method is used for creating a new invt item master detail upload document.
     *
     * @param wsInvtItemMasterDetailUploadDocument - WSInvtItemMasterDetailUploadDocument object.
     */
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSInvtItemMasterDetailUploadDocument wsInvtItemMasterDetailUploadDocument) throws ValidationException {
        // Dozer creates a new entity from the request body; nothing is stored until the service
        // create runs on the next line.
        InvtItemMasterDetailUploadDocument detailUploadDocument = mapper.map(wsInvtItemMasterDetailUploadDocument, InvtItemMasterDetailUploadDocument.class);
        // The service's Long result is sent back as the JSON response body.
        return invtItemMasterDetailUploadDocumentService.create(detailUploadDocument);

    }

    /**
     * This method is used for get all documents related to selected invt master
     * Id.
     *
     * @return GridData<WSCourseReadingDocumentListmodel> - page of upload
     * documents.
     */
    @Path("/findByCriteria")
    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSCourseReadingDocumentListmodel> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("invtMasterDetailId") Long invtMasterDetailId) {
        // ResourceUtils converts the raw query values into the paging and sorting criteria used
        // for the page query.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        // Only the rows of the requested page for this master detail id come back.
        List<InvtItemMasterDetailUploadDocument> courseReadingUploadDocuments = invtItemMasterDetailUploadDocumentService.findByCriteria(invtMasterDetailId, dataListCriteria);
        List<WSCourseReadingDocumentListmodel> wsSCourseDocumentListModels = new ArrayList<>(courseReadingUploadDocuments.size());
        // The total comes from a separate count query rather than the page size, so for 23
        // documents at limit 10 the page holds at most 10 rows while the total reports 23.
        Long totalCount = invtItemMasterDetailUploadDocumentService.count(invtMasterDetailId);
        for (InvtItemMasterDetailUploadDocument courseReadingUploadDocument : courseReadingUploadDocuments) {
            // Each entity is mapped to the list model type also used for course reading documents.
            wsSCourseDocumentListModels.add(mapper.map(courseReadingUploadDocument, WSCourseReadingDocumentListmodel.class));
        }
        // This must run after the mapping: each document id is parsed as a number and replaced by
        // DAOUtil's encrypted string, and a non-numeric id makes Long.valueOf throw
        // NumberFormatException.
        wsSCourseDocumentListModels.forEach(docId -> docId.setDocumentId(DAOUtil.encryptData(Long.valueOf(docId.getDocumentId()))));
        // GridData receives the original page and limit together with the total count and the
        // mapped rows.
        return new GridData<>(page, totalCount, wsSCourseDocumentListModels, limit);
    }

    /**
     * This method is used for delete document.
     *
     * @param id - Primary Key of document.
     */
    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        // The id is returned unchanged only after the service delete completes; if delete throws,
        // nothing is returned.
        invtItemMasterDetailUploadDocumentService.delete(id);
        return id;
    }


}

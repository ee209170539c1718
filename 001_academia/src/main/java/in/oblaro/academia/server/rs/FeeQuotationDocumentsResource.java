/*
 * REST endpoints under /feeQuotationDocuments manage the link rows that tie a fee quotation to
 * stored documents, and each one requires the COREERP authority. Web objects and
 * FeeQuotationDocuments entities are converted with the Dozer mapper, and storage goes through
 * FeeQuotationDocumentsService. The delete and findById endpoints take a quotation id, not a link
 * id. Both look up all link rows of that quotation as maps and read fields from them by key.
 * FeeQuotationDetailsResource calls save, delete and findById directly when it creates, removes or
 * reads a quotation.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSFeeQuotationDocuments;
import in.oblaro.academia.server.entity.FeeQuotationDocuments;
import in.oblaro.academia.server.service.FeeQuotationDocumentsService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
@Path("/feeQuotationDocuments")
public class FeeQuotationDocumentsResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private FeeQuotationDocumentsService feeQuotationDocumentsService;

    @GET
    @Path("/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSFeeQuotationDocuments> gridData(@QueryParam("page") Long page,
                                        @QueryParam("limit") int limit, @QueryParam("sort") String sort){

        // The paging criteria apply only to the first query. The count below runs the query again
        // with null criteria and counts every link row.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<FeeQuotationDocuments> feeQuotationDocumentList = feeQuotationDocumentsService.gridData(dataListCriteria);

        Long totalCount = (long)feeQuotationDocumentsService.gridData(null).size();

        List<WSFeeQuotationDocuments> wsFeeQuotationDocumentsList = new ArrayList<>(feeQuotationDocumentList.size());

        // Each entity is mapped to its web form in turn, so the response keeps the row order
        // returned by the service.
        for(FeeQuotationDocuments feeQuotationDocuments: feeQuotationDocumentList){
            WSFeeQuotationDocuments wsFeeQuotationDocuments = mapper.map(feeQuotationDocuments, WSFeeQuotationDocuments.class);
            wsFeeQuotationDocumentsList.add(wsFeeQuotationDocuments);
        }

        return new GridData<>(page, totalCount, wsFeeQuotationDocumentsList, limit);
    }

    @POST
    @Path("/create")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSFeeQuotationDocuments wsFeeQuotationDocuments){
        FeeQuotationDocuments feeQuotationDocuments = mapper.map(wsFeeQuotationDocuments, FeeQuotationDocuments.class);
        // Returns the id the service assigns to the new link row. FeeQuotationDetailsResource
        // calls this with quotation and document references that carry only ids.
        return feeQuotationDocumentsService.create(feeQuotationDocuments);
    }

    @POST
    @Path("/saveAll")
    @PreAuthorize("hasAuthority('COREERP')")
    public void saveAll(List<WSFeeQuotationDocuments> wsFeeQuotationDocuments){
        // All items are mapped before the single createAll call, so a mapping error stores none of
        // them here. A null body throws NullPointerException at size().
        List<FeeQuotationDocuments> feeQuotationDocumentsList = new ArrayList<>(wsFeeQuotationDocuments.size());
        for(WSFeeQuotationDocuments wsFeeQuotationDocument:wsFeeQuotationDocuments){
            feeQuotationDocumentsList.add(mapper.map(wsFeeQuotationDocument, FeeQuotationDocuments.class));
        }
        feeQuotationDocumentsService.createAll(feeQuotationDocumentsList);
    }

    @POST
    @Path("/update")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSFeeQuotationDocuments wsFeeQuotationDocuments){
        FeeQuotationDocuments wsFeeQuotationDocument = mapper.map(wsFeeQuotationDocuments, FeeQuotationDocuments.class);
        feeQuotationDocumentsService.update(wsFeeQuotationDocument);
    }

    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@QueryParam("id") Long quotationid) {
        // removes every document link of the given quotation
        List<Map> feeQuotationdocumentIds = feeQuotationDocumentsService.findAllDocumentsByQuatationId(quotationid);
        // Each map's "id" entry is the link row's own id and must be a Long, or the cast throws
        // ClassCastException. An empty lookup deletes nothing.
        for(Map feeQuotationdocumentId:feeQuotationdocumentIds){
            Long id=(Long)feeQuotationdocumentId.get("id");
            feeQuotationDocumentsService.delete(id);
        }
    }

    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSDocument> findById(@QueryParam("id") Long quotationid) {
        List<Map> feeQuotationdocumentIds = feeQuotationDocumentsService.findAllDocumentsByQuatationId(quotationid);
        List<WSDocument> feeQuotationDocumentsList = new ArrayList<>();
        // Builds a WSDocument that holds only the "documentId" and "name" entries of each link
        // row, leaving its other fields unset. A quotation with no links gives an empty list, not
        // null.
        for(Map feeQuotationdocumentId:feeQuotationdocumentIds){
            WSDocument wsDocuments = new WSDocument();
            Long id=(Long)feeQuotationdocumentId.get("documentId");
            wsDocuments.setId(id);

            String name=(String)feeQuotationdocumentId.get("name");
            wsDocuments.setName(name);

            feeQuotationDocumentsList.add(wsDocuments);
        }
        return feeQuotationDocumentsList;
    }

}

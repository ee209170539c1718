/*
 * Exposes REST endpoints under /feeQuotationDetails for listing, creating, updating, deleting and
 * reading fee quotations, and each one requires the COREERP authority. Incoming web objects are
 * converted to FeeQuotationDetails entities with the Dozer mapper and passed to
 * FeeQuotationDetailsService. Attached documents go through two other resources: DocumentResource
 * stores each document, and FeeQuotationDocumentsResource keeps the link rows between a quotation
 * and its documents. A quotation must be created before its links are written, and on delete its
 * links are removed before the quotation itself.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSFeeQuotationDetails;
import in.oblaro.academia.common.wsentity.WSFeeQuotationDetailsModel;
import in.oblaro.academia.common.wsentity.WSFeeQuotationDocuments;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.FeeQuotationDetails;
import in.oblaro.academia.server.service.FeeQuotationDetailsService;
import in.oblaro.academia.server.util.ResourceUtils;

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
@Path("/feeQuotationDetails")
public class FeeQuotationDetailsResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private FeeQuotationDetailsService feeQuotationDetailsService;

    @Autowired
    private DocumentResource documentResource;

    @Autowired
    private FeeQuotationDocumentsResource feeQuotationDocumentsResource;

    @GET
    @Path("/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSFeeQuotationDetailsModel> gridData(@QueryParam("sponserId") Long sponserId,@QueryParam("page") Long page,
                                                                    @QueryParam("limit") int limit, @QueryParam("sort") String sort){
        // Turns the sort, page and limit query values into paging criteria, which only the first
        // service query uses.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        List<WSFeeQuotationDetailsModel> feeQuotationDetailsList  = feeQuotationDetailsService.gridData(dataListCriteria,sponserId);
        // The pager total comes from running the same query again with null criteria and counting
        // every row for the sponsor, so it can be larger than the page list.
        Long totalCount = (long)feeQuotationDetailsService.gridData(null,sponserId).size();
        int i=0;
        String lName = " ";
        // Builds a display name for each row from its first and last name, and a null last name
        // becomes a single space. For example, first name A with no last name gives "A" followed
        // by two spaces. The counter i follows the loop, so get(i) is the same row as the loop
        // variable.
        for(WSFeeQuotationDetailsModel feeQuotationDetails:feeQuotationDetailsList){
            if(feeQuotationDetails.getLastName()==null){
                lName=" ";
            }else {
                lName=feeQuotationDetails.getLastName();
            }
            feeQuotationDetailsList.get(i).setUserName(feeQuotationDetails.getFirstName()+" "+lName);
            i++;
        }

        return new GridData<>(page, totalCount, feeQuotationDetailsList, limit);
    }

    @POST
    @Path("/create")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSFeeQuotationDetails wsFeeQuotationDetails) throws Exception{
        FeeQuotationDetails feeQuotationDetails = mapper.map(wsFeeQuotationDetails, FeeQuotationDetails.class);
        Long documentId = null;
        List<WSDocument> documents = wsFeeQuotationDetails.getDocuments();
        // The quotation is stored before any document so that its generated id is available for
        // each link row below.
        Long quotationId = feeQuotationDetailsService.create(feeQuotationDetails);
        // A null document list skips linking, and an empty list also links nothing.
        if(documents!=null) {
            // store each document and link it to the new quotation
            for (WSDocument wsDocument : documents) {
                // Each document is saved through DocumentResource first. Its returned id, like the
                // quotation id, goes into a WSNameValue that carries only an id.
                documentId = documentResource.create(wsDocument);
                WSFeeQuotationDocuments wsFeeQuotationDocuments = new WSFeeQuotationDocuments();
                WSNameValue documentValue = new WSNameValue();
                WSNameValue quotationValue = new WSNameValue();
                documentValue.setId(documentId);
                quotationValue.setId(quotationId);
                wsFeeQuotationDocuments.setFeeQuotationDetails(quotationValue);
                wsFeeQuotationDocuments.setDocument(documentValue);
                feeQuotationDocumentsResource.save(wsFeeQuotationDocuments);
            }
        }
        // The id returned is the quotation's, not a document's.
        return quotationId;
    }

    @POST
    @Path("/saveAll")
    @PreAuthorize("hasAuthority('COREERP')")
    public void saveAll(List<WSFeeQuotationDetails> wsFeeQuotationDetails) {
        // Every item is mapped first, and the whole list then goes to the service in a single
        // createAll call. A null body makes size() throw NullPointerException before anything is
        // stored.
        List<FeeQuotationDetails> feeQuotationDetailsList = new ArrayList<>(wsFeeQuotationDetails.size());
        for (WSFeeQuotationDetails wsFeeQuotationDetail : wsFeeQuotationDetails) {
            feeQuotationDetailsList.add(mapper.map(wsFeeQuotationDetail, FeeQuotationDetails.class));
        }
        feeQuotationDetailsService.createAll(feeQuotationDetailsList);
    }

    @POST
    @Path("/update")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSFeeQuotationDetails wsFeeQuotationDetails) {
        FeeQuotationDetails feeQuotationDetails = mapper.map(wsFeeQuotationDetails, FeeQuotationDetails.class);
        // Only the quotation itself is updated; no document or link endpoint is called here.
        feeQuotationDetailsService.update(feeQuotationDetails);
    }

    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {

        // The id is a quotation id. Its document links are removed first and the quotation second,
        // so no link row is left pointing at a removed quotation.
        feeQuotationDocumentsResource.delete(id);
        feeQuotationDetailsService.delete(id);

        return id;
    }

    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSFeeQuotationDetails findById(@QueryParam("id") Long id) {
        FeeQuotationDetails feeQuotationDetails = feeQuotationDetailsService.findById(id);
        // The document list holds only the id and name of each document. It is attached after
        // mapping because the mapper call creates the returned object.
        List<WSDocument> documents = feeQuotationDocumentsResource.findById(id);
        WSFeeQuotationDetails wsFeeQuotationDetails= mapper.map(feeQuotationDetails,WSFeeQuotationDetails.class);
        wsFeeQuotationDetails.setDocuments(documents);
        return wsFeeQuotationDetails;
    }

}

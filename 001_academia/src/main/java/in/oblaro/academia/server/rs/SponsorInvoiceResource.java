/*
 * Serves the /sponsorInvoice REST endpoints, each requiring the COREERP authority, to list,
 * create, update, look up, delete and search sponsor invoices. The grid endpoint keeps only the
 * requested location ids the user can access, gets one page of invoices and a total count from
 * SponsorInvoiceService, then adds document details and received-amount totals to each row. Update
 * reconciles the invoice's linked documents with the list sent by the client, copies the non-null
 * scalar fields, and only then checks the invoice number. Create, update and delete report
 * outcomes through sentinel return values (-2, 0, "0", -1) rather than exceptions.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSponsorInvoiceModel;
import in.oblaro.academia.server.dao.SponsorInvoiceReceivedAmountDAO;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.SponsorInvoice;
import in.oblaro.academia.server.entity.SponsorInvoiceDocument;
import in.oblaro.academia.server.entity.SponsorInvoiceReceivedAmount;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.SponsorInvoiceDocumentService;
import in.oblaro.academia.server.service.SponsorInvoiceReceivedAmountService;
import in.oblaro.academia.server.service.SponsorInvoiceService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/sponsorInvoice")
public class SponsorInvoiceResource {
    /**
     * Maps entities to WS models in both directions; in the grid each mapped row is then
     * overwritten with computed amounts and sponsor details.
     */
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private SponsorInvoiceService sponsorInvoiceService;

    /**
     * Used only by update, to store each newly uploaded document and obtain its id before it is
     * linked to the invoice.
     */
    @Autowired
    private DocumentResource documentResource;
    @Autowired
    private SponsorInvoiceDocumentService sponsorInvoiceDocumentService;
 
    @Autowired
    IdDefinitionService idDefinitionService;
    @Autowired
    private DocumentService documentService;
    @Autowired
    private SponsorInvoiceReceivedAmountDAO sponsorInvoiceReceivedAmountDAO;
    @Autowired
    private SponsorInvoiceReceivedAmountService sponsorInvoiceReceivedAmountService;
    /**
     * Supplies the location ids the current user may see; the grid uses them to filter the
     * requested ids.
     */
    @Autowired
    private AcademiaHelper academiaHelper;


    @GET
    @Path("/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSSponsorInvoiceModel> gridData(
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort,
            @QueryParam("sponsorInvoiceNo") String sponsorInvoiceNo,
            @QueryParam("sponsorInvoiceDate") String sponsorInvoiceDate,
            @QueryParam("sponsorInvoiceId") Long sponsorInvoiceId,
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory,
            @QueryParam("sponsorStatus") Boolean sponsorStatus,
            @QueryParam("fromDate") String fromDate,
            @QueryParam("tillDate") String tillDate) {

        // Sort, page and limit go into the criteria used for the page query; the count query below
        // is called without them.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        List<Long> academyLocationIdList = new ArrayList<>();

        WSSponsorInvoiceModel sponsorInvoiceModel = new WSSponsorInvoiceModel();
        //If academyLocationIds are null or empty, or name none of the user's locations, then no grid data is returned
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {

            // For example, requested ids [3, 7, 9] and accessible ids [7, 9, 12] leave [7, 9]; if
            // only [12] were accessible the list would be empty and the method returns null.
            academyLocationIdList = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
            academyLocationIdList.retainAll(academiaHelper.getAllAccesibleAcademyLocations());
            if (academyLocationIdList.isEmpty()) {
                return null;
            }

            Date invoiceDate = DAOUtil.stringToDateConvertion(sponsorInvoiceDate);
            Date fromDate1 = DAOUtil.stringToDateConvertion(fromDate);
            Date tillDate1 = DAOUtil.stringToDateConvertion(tillDate);
            // The service receives the negation of the status filter: true is sent as false, false
            // as true, and null stays null.
            Boolean reversedStatus=sponsorStatus == null ? null : !sponsorStatus;
            
            List<SponsorInvoice> sponsorInvoiceList = sponsorInvoiceService.gridData(dataListCriteria, sponsorInvoiceNo,
                    invoiceDate, sponsorInvoiceId, academyLocationIdList, raiseBillCategory, reversedStatus, fromDate1,
                    tillDate1);

            // Uses the same filters as the page query, so GridData can relate the page to the full
            // result size.
            Long totalCount = sponsorInvoiceService.findGridTotalCount(sponsorInvoiceNo, invoiceDate, sponsorInvoiceId,
                    academyLocationIdList, raiseBillCategory, reversedStatus, fromDate1,
                    tillDate1);
            List<WSSponsorInvoiceModel> wsSponsorInvoiceModel = new ArrayList<>(sponsorInvoiceList.size());
            // Declared outside the loop but reassigned for every invoice, so no total carries over
            // from one row to the next.
            Double totalInvoiceReceivedAmount = 0d;
            Double invoiceAmount = 0d;
            for (SponsorInvoice sponsorInvoice : sponsorInvoiceList) {
                Double balanceAmount = 0d;
                WSSponsorInvoiceModel wsModel = mapper.map(sponsorInvoice, WSSponsorInvoiceModel.class);
                // Each map describes one linked document and is read by its "id" and "name" keys.
                List<Map> documents = sponsorInvoiceDocumentService.findAllDocumentsBySponsorInvoiceId(wsModel.getId());
                if (!documents.isEmpty()) {
                    // With exactly one document, its name goes into documentCount and its id is
                    // set both plain and encrypted. With three, documentCount becomes "3" and no
                    // id is set. With none, these fields keep whatever the mapper produced.
                    if (documents.size() == 1) {
                        String firstDocumentName = (String) documents.get(0).get("name");
                        wsModel.setDocumentCount(firstDocumentName);
                        wsModel.setDocumentId((Long) documents.get(0).get("id"));
                        wsModel.setEncryptedDocId(DAOUtil.encryptData((Long) documents.get(0).get("id")));

                    } else {
                        wsModel.setDocumentCount(String.valueOf(documents.size()));
                    }
                }

                List<SponsorInvoiceReceivedAmount> amountReceivedList = sponsorInvoiceReceivedAmountService.findBySponsorInvoiceId(sponsorInvoice.getId());

                // summingDouble yields 0.0 for an invoice with no received amounts, so this total
                // is never null here.
                totalInvoiceReceivedAmount = amountReceivedList.stream().collect(Collectors.summingDouble(a -> a.getReceivedAmount()));

                invoiceAmount = sponsorInvoice.getInvoiceAmount();

                // For example, an invoice of 1000 with receipts of 250 and 300 gives a balance of
                // 450; if the invoice amount is null the balance stays 0.
                if (totalInvoiceReceivedAmount != null && invoiceAmount != null) {
                    balanceAmount = invoiceAmount - totalInvoiceReceivedAmount;
                }

                wsModel.setBalanceAmount(balanceAmount);
                wsModel.setTotalInvoiceReceivedAmount(totalInvoiceReceivedAmount);
                wsModel.setInvoiceAmount(invoiceAmount);
                // Sponsor code and name are read from the invoice's linked sponsor, so each
                // invoice in the page must have one.
                wsModel.setSponsorCode(sponsorInvoice.getSponsor().getSponsorshipCode());
                wsModel.setSponsorName(sponsorInvoice.getSponsor().getSponsorName());
                wsSponsorInvoiceModel.add(wsModel);
            }
            GridData<WSSponsorInvoiceModel> gridData = new GridData<>(page, totalCount, wsSponsorInvoiceModel, limit);

            return gridData;

        }

        return null;
    }

    /**
     * Returns -2 when no id definition exists for the sponsor_invoice table, 0 when the invoice
     * number is already used, and otherwise whatever SponsorInvoiceService.create returns.
     */
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSSponsorInvoiceModel model) {
        SponsorInvoice sponsorInvoice = mapper.map(model, SponsorInvoice.class);

        // This check runs before the duplicate lookup, so a missing id definition returns -2 even
        // when the invoice number is also a duplicate.
        IdDefinition idDefinition = idDefinitionService.findByTableName("sponsor_invoice");
        if (idDefinition == null) {
            return -2l;
        }
        SponsorInvoice dataExist = sponsorInvoiceService.findSponsorinvoiceByInvoiceNo(model.getSponsorInvoiceNo());
        if (dataExist != null) {
            return 0l;
        } else {
            return sponsorInvoiceService.create(sponsorInvoice);
        }

    }

    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String update(WSSponsorInvoiceModel model) {

        List<WSDocument> documentListFromUI = model.getDocuments();
        SponsorInvoice sponsorInvoice = sponsorInvoiceService.findById(model.getId());
        Map<Long, SponsorInvoiceDocument> docMap = new HashMap<>();
        
        // Only the keys of docMap matter: they are the ids of the documents already linked, and
        // every value is the same placeholder object.
        List<Map> existingDocument = sponsorInvoiceDocumentService.findAllDocumentsBySponsorInvoiceId(model.getId());

        if (CollectionUtils.isNotEmpty(existingDocument)) {
            SponsorInvoiceDocument document = new SponsorInvoiceDocument();
            existingDocument.forEach(doc -> {
                SponsorInvoiceDocument document2 = docMap.put((Long) doc.get("id"), document);
            });
        }
        // This list must not be null, because isEmpty is called on it directly.
        List<String> recordiIdsToBeDeleted = model.getRecordIdToBeDeleted();
        if (!recordiIdsToBeDeleted.isEmpty()) {

            // Each id string is converted, its link is deleted, and its key is removed from
            // docMap. An incoming document carrying the same id is therefore treated as new and
            // linked again.
            recordiIdsToBeDeleted.forEach(a -> {
                Long recordId = DAOUtil.stringToLongConvertion(a);
                SponsorInvoiceDocument deleteData = sponsorInvoiceDocumentService.findById(recordId);
                docMap.remove(recordId);
                sponsorInvoiceDocumentService.delete(recordId);
            });
        }

        // A null document list is skipped. A document whose id is a key in docMap is already
        // linked, so it is only removed from the map. Any other document is stored through
        // DocumentResource and linked to this invoice under its name. A failure is rethrown as a
        // RuntimeException, which stops the documents that remain.
        Optional.ofNullable(documentListFromUI).ifPresent(docs -> {
            docs.forEach(doc -> {
                try {
                    if (doc.getId() != null && docMap.containsKey(doc.getId())) {
                        docMap.remove(doc.getId());
                    } else {
                        Long documentId = documentResource.create(doc);

                        Document document = new Document();
                        document.setId(documentId);

                        SponsorInvoiceDocument sponsorInvoiceDocument = new SponsorInvoiceDocument();
                        sponsorInvoiceDocument.setDocument(document);
                        sponsorInvoiceDocument.setDocumentName(doc.getName());
                        sponsorInvoiceDocument.setSponsorInvoice(sponsorInvoice);

                        sponsorInvoiceDocumentService.create(sponsorInvoiceDocument);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            });
        });

        // Only non-null values replace the stored amount, sent flag and date; a null in the model
        // keeps the current value.
        Optional.ofNullable(model.getInvoiceAmount()).ifPresent(sponsorInvoice::setInvoiceAmount);
        Optional.ofNullable(model.getIsInvoiceSent()).ifPresent(sponsorInvoice::setIsInvoiceSent);
        Optional.ofNullable(model.getInvoiceDate()).ifPresent(sponsorInvoice::setInvoiceDate);

        // The sponsor is replaced by a bare Sponsor holding only the id, so model.getSponsor()
        // must not be null.
        Sponsor sponsorId=new Sponsor();
        sponsorId.setId(model.getSponsor().getId());
        sponsorInvoice.setSponsor(sponsorId);
        IdDefinition idDefinition = idDefinitionService.findByTableName("sponsor_invoice");
        // The invoice number can change only when the id definition allows manual ids. For
        // example, stored "SI-10" and requested "SI-11": if another invoice already uses "SI-11"
        // the method returns "0"; otherwise the number is set. Document changes made above are
        // already written before this check.
        if (idDefinition != null && idDefinition.getWhetherManualId()) {
        	String sponsorInvoiceName=sponsorInvoice.getSponsorInvoiceNo();
        	SponsorInvoice dataExist = sponsorInvoiceService.findSponsorinvoiceByInvoiceNo(model.getSponsorInvoiceNo());
            if (!sponsorInvoiceName.equals(model.getSponsorInvoiceNo())) {
                if (dataExist != null) {
                	return "0";
                }else {
                	sponsorInvoice.setSponsorInvoiceNo(model.getSponsorInvoiceNo());
                }
            }
        }

        // Reached when the number is unchanged, valid, or not manually managed; in the last case
        // the number sent by the client is ignored.
        sponsorInvoiceService.update(sponsorInvoice);
        return "record updated successfully";
    }


    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSSponsorInvoiceModel findById(@QueryParam("id") Long id) {
        // The response is mapped from the invoice entity alone.
        SponsorInvoice sponsorInvoice = sponsorInvoiceService.findById(id);

        List<Map> docList = sponsorInvoiceDocumentService.findAllDocumentsBySponsorInvoiceId(id);

        return mapper.map(sponsorInvoice, WSSponsorInvoiceModel.class);
    }


    /**
     * Deletes the invoice only when it has no linked documents and no received amounts. Otherwise
     * it returns -1 and deletes nothing; on success it echoes the id.
     */
    @DELETE
    @Path("/delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {

        List<Map> docList = sponsorInvoiceDocumentService.findAllDocumentsBySponsorInvoiceId(id);
        List<SponsorInvoiceReceivedAmount> amountReceivedList = sponsorInvoiceReceivedAmountService.findBySponsorInvoiceId(id);
        if (docList.isEmpty() && amountReceivedList.isEmpty()) {
            sponsorInvoiceService.delete(id);
        } else {
            id = -1l;
        }
        return id;
    }

    @GET
    @Path("/findAllSponsorInvoice")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllSponsorInvoice(
            @QueryParam("sponsorInvoiceNameOrCode") String sponsorInvoiceNameOrCode) {
        // The text is passed to the service unchanged, and the matches are converted to id/code
        // pairs.
        List<SponsorInvoice> searchedSponsorsInvoice = sponsorInvoiceService.sponsorInvoiceNameOrCode(sponsorInvoiceNameOrCode);
        return covertSponsorsToNameValues(searchedSponsorsInvoice);
    }

    /**
     * Fills only the id and the code, which holds the invoice number. An empty input list gives an
     * empty result.
     */
    private List<WSNameValue> covertSponsorsToNameValues(List<SponsorInvoice> sponsorInvoice) {
        List<WSNameValue> sponsorNameValueList = new ArrayList<WSNameValue>(0);

        for (SponsorInvoice sponsorInvoiceDetails : sponsorInvoice) {
            WSNameValue sponsorNameValue = new WSNameValue();
            sponsorNameValue.setId(sponsorInvoiceDetails.getId());
            sponsorNameValue.setCode(sponsorInvoiceDetails.getSponsorInvoiceNo());
            sponsorNameValueList.add(sponsorNameValue);
        }

        return sponsorNameValueList;
    }
}

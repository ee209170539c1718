/*
 * Manages the links between transaction types and checklist items under
 * /transactionTypeChecklistItem, building on AbstractBaseResource. The base class receives the
 * entity and WS classes through the constructor and the service through getService. Listing
 * returns a type's checklist items as id, code and value triples. Mapping replaces a type's
 * checklist items from a list of ids. Every endpoint requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSTransactionTypeChecklistItem;
import in.oblaro.academia.common.wsentity.WSTransactionTypeChecklistItemList;
import in.oblaro.academia.server.entity.ChecklistItem;
import in.oblaro.academia.server.entity.TransactionType;
import in.oblaro.academia.server.entity.TransactionTypeChecklistItem;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.service.TransactionTypeChecklistItemService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/transactionTypeChecklistItem")
public class TransactionTypeChecklistItemResource extends
        AbstractBaseResource<TransactionTypeChecklistItem, WSTransactionTypeChecklistItem> {

    @Autowired
    private TransactionTypeChecklistItemService transactionTypeChecklistItemService;

    /**
     * Registers the entity and WS classes with the base class for its generic mapping.
     */
    public TransactionTypeChecklistItemResource() {

        super(TransactionTypeChecklistItem.class, WSTransactionTypeChecklistItem.class);
    }

    @GET
    @Path("/transactionType/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findByTransactionType(@PathParam("id") Long id) {
        // Each link's checklist item contributes its id, code and value, and a type with no links
        // gives an empty list.
        List<TransactionTypeChecklistItem> transactionTypeChecklistItems = transactionTypeChecklistItemService.findByTransactionType(id);
        List<WSNameValue> nameValues = new ArrayList<>(transactionTypeChecklistItems.size());
        if (!transactionTypeChecklistItems.isEmpty()) {
            for (TransactionTypeChecklistItem transactionTypeChecklistItem :  transactionTypeChecklistItems) {
                WSNameValue certificate = new WSNameValue();
                certificate.setId(transactionTypeChecklistItem.getChecklistItem().getId());
                certificate.setCode(transactionTypeChecklistItem.getChecklistItem().getCode());
                certificate.setValue(transactionTypeChecklistItem.getChecklistItem().getValue());
                nameValues.add(certificate);
            }
        }
        return nameValues;
    }

    /**
     * Hands the checklist-link service to the base class.
     */
    @Override
    protected GenericService<TransactionTypeChecklistItem> getService() {
        return this.transactionTypeChecklistItemService;
    }

    /**
     * Turns each checklist item id into a link and passes the whole list, with the transaction
     * type id, to updateChecklistItems. It returns 1 once that call completes. A null
     * getChecklistItems list fails in the loop, and an empty one sends no links.
     */
    @POST
    @Path("/mapChecklistItems")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long mapChecklistItems(WSTransactionTypeChecklistItemList itemList) {
        List<TransactionTypeChecklistItem> checklistItems = new ArrayList<>();
        for (Long checkListId : itemList.getChecklistItems()) {
            TransactionTypeChecklistItem transactionTypeChecklistItem = new TransactionTypeChecklistItem();
            // A separate TransactionType is mapped from the request object for every link.
            transactionTypeChecklistItem.setTransactionType(getMapper().map(itemList, TransactionType.class));
            // The checklist item carries only its id.
            ChecklistItem checklistItem = new ChecklistItem();
            checklistItem.setId(checkListId);
            transactionTypeChecklistItem.setChecklistItem(checklistItem);
            checklistItems.add(transactionTypeChecklistItem);
        }

        transactionTypeChecklistItemService.updateChecklistItems(itemList.getTransactionTypeId(), checklistItems);
        return 1L;
    }
}

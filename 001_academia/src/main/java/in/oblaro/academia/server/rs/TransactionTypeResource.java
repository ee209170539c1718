/*
 * Lists transaction types under /transactionType as WSNameValue objects, using
 * AbstractBaseResource for mapping and TransactionTypeService for data. One endpoint returns every
 * type, and the other first drops the temporary-termination type. Both require the COREERP
 * authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.CompletionTransactionType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.TransactionType;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.service.TransactionTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/transactionType")
public class TransactionTypeResource extends AbstractBaseResource<TransactionType, WSNameValue> {

    @Autowired
    private TransactionTypeService transactionTypeService;

    public TransactionTypeResource() {
        super(TransactionType.class, WSNameValue.class);
    }

    @GET
    @Path("/all")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll() {
        // Every type from the service is mapped one by one, and an empty result gives an empty
        // list.
        List<TransactionType> entityList = getService().findAll();
        List<WSNameValue> listModelList = new ArrayList<>(entityList.size());

        if (entityList.size() > 0) {
            for (TransactionType entity : entityList) {
                listModelList.add(getMapper().map(entity, WSNameValue.class));
            }
        }
        return listModelList;
    }

    @GET
    @Path("/transactionTypeExceptTempTermination")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllTransactionsExceptTempTermination() {
        // Only the first type whose completion type is TEMPORARY_TERMINATION is removed, because
        // the loop stops at the first match. The list from findAll must allow removal, since
        // remove is called on it directly.
        List<TransactionType> entityList = getService().findAll();
        // If no type matches, remove receives this new TransactionType, and what it removes then
        // depends on TransactionType.equals.
        TransactionType traTyp = new TransactionType();
        for (TransactionType transactionType : entityList) {
            if (transactionType.getCompletionTransactionType() == CompletionTransactionType.TEMPORARY_TERMINATION) {
                traTyp = transactionType;
                break;
            }
        }
        entityList.remove(traTyp);
        List<WSNameValue> listModelList = new ArrayList<>(entityList.size());

        if (entityList.size() > 0) {
            for (TransactionType entity : entityList) {
                listModelList.add(getMapper().map(entity, WSNameValue.class));
            }
        }
        return listModelList;
    }

    /**
     * Gives the base class the transaction type service, which both endpoints above also reach
     * through getService.
     */
    @Override
    protected GenericService<TransactionType> getService() {
        return this.transactionTypeService;
    }
}

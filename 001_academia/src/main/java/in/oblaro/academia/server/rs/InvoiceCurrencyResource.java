/*
 * Exposes REST endpoints under /invoiceCurrency, each requiring the COREERP authority, that
 * convert between web-service objects and invoice currency entities through a Dozer mapper and
 * hand them to InvoiceCurrencyService. Before create and update persist anything, every mapped
 * receipt currency is pointed back at its parent invoice currency, so the child side of the
 * relation holds the parent reference. Reads go the other way: findById maps one stored entity
 * out, while gridData fetches the full row list from the service without any paging criteria and
 * hands it whole to GridData.customPagination.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSInvoiceCurrency;
import in.oblaro.academia.common.wsentity.WSInvoiceCurrencyGrid;
import in.oblaro.academia.server.entity.InvoiceCurrency;
import in.oblaro.academia.server.entity.ReceiptCurrency;
import in.oblaro.academia.server.service.InvoiceCurrencyService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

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

@Component
@Path("/invoiceCurrency")
public class InvoiceCurrencyResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private InvoiceCurrencyService invoiceCurrencyService;


    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)

    @PreAuthorize("hasAuthority('COREERP')")
    public String save(List<WSInvoiceCurrency> wsInvoiceCurrencies) {
        // A capacity of 0 only sizes the backing array; the list still grows as entries are added.
        List<InvoiceCurrency> invoiceCurrencies = new ArrayList<>(0);
        for (WSInvoiceCurrency wsInvoiceCurrency : wsInvoiceCurrencies) {
            // Dozer builds a new entity from the web object, including its set of receipt
            // currencies.
            InvoiceCurrency invoiceCurrency = mapper.map(wsInvoiceCurrency, InvoiceCurrency.class);
            // Each receipt currency is given this invoice currency as its parent so both sides of
            // the relation agree before the service persists them.
            Set<ReceiptCurrency> receiptCurrencies = invoiceCurrency.getReceiptCurrencies();
            for (ReceiptCurrency receiptCurrency : receiptCurrencies) {
                receiptCurrency.setInvoiceCurrency(invoiceCurrency);
            }
            invoiceCurrencies.add(invoiceCurrency);

        }
        // An empty request list skips the service call, yet the endpoint still answers SUCCESS.
        if (!invoiceCurrencies.isEmpty()) {
            invoiceCurrencyService.createAll(invoiceCurrencies);
        }
        return "SUCCESS";
    }

    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSInvoiceCurrency wsInvoiceCurrency) {
        // Same parent linking as in create, applied to a single mapped entity before it is handed
        // to the service update.
        InvoiceCurrency invoiceCurrency = mapper.map(wsInvoiceCurrency, InvoiceCurrency.class);
        Set<ReceiptCurrency> receiptCurrencies = invoiceCurrency.getReceiptCurrencies();
        for (ReceiptCurrency receiptCurrency : receiptCurrencies) {
            receiptCurrency.setInvoiceCurrency(invoiceCurrency);
        }
        invoiceCurrencyService.update(invoiceCurrency);
    }

    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSInvoiceCurrency findById(@QueryParam("id") Long id) {
        // The id comes straight from the query string and the found entity is mapped to the web
        // type.
        InvoiceCurrency invoiceCurrency = invoiceCurrencyService.findById(id);
        return mapper.map(invoiceCurrency, WSInvoiceCurrency.class);
    }

    @GET
    @Path("/gridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public in.oblaro.academia.common.model.GridData<WSInvoiceCurrencyGrid> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        // The service returns every grid row at once; no page, limit or sort value is passed to
        // it.
        List<WSInvoiceCurrencyGrid> list=invoiceCurrencyService.gridData();
        GridData<WSInvoiceCurrencyGrid> gridData=new GridData<>();
        // customPagination receives the page as an int, the full row count, the whole list and the
        // limit, and its result replaces the empty GridData built just above; page must be present
        // because intValue is called on it.
        gridData= gridData.customPagination(page.intValue(),list.size(),list,limit);
        return gridData;
    }
}

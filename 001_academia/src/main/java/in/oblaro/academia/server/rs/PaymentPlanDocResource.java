/*
 * Provides CRUD REST endpoints under /paymentPlanDoc. Each one converts between WSPaymentPlanDoc
 * transport objects and PaymentPlanDoc entities with the injected Dozer mapper, then passes the
 * call to PaymentPlanDocService. The class keeps no state beyond the two injected beans.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSPaymentPlanDoc;
import in.oblaro.academia.server.entity.PaymentPlanDoc;
import in.oblaro.academia.server.service.PaymentPlanDocService;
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
@Path(value = "/paymentPlanDoc")
public class PaymentPlanDocResource {

	    @Autowired
	    private DozerBeanMapper mapper;

	    @Autowired
	    private PaymentPlanDocService paymentPlanDocService;
	

	    @GET
	    @Path("/gridData")
	    @Consumes({MediaType.APPLICATION_JSON})
	    @Produces({MediaType.APPLICATION_JSON})
	    @PreAuthorize("hasAuthority('COREERP')")
	    public GridData<WSPaymentPlanDoc> gridData(@QueryParam(value = "page") Long page, @QueryParam("limit") int limit, @QueryParam(value = "sort") String sort) {
	        // ResourceUtils turns the raw sort, page and limit query values into the criteria that
	        // restrict the first query to one page.
	        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
	        List<PaymentPlanDoc> paymentPlanDocList = paymentPlanDocService.gridData(dataListCriteria);
	        // The total comes from a second query with null criteria, and its size is counted in
	        // memory so the grid can work out how many pages exist.
	        Long totalCount =(long) paymentPlanDocService.gridData(null).size();

	        // Entities are mapped one at a time, so the response keeps the service's row order.
	        List<WSPaymentPlanDoc> wsPaymentPlanDocList = new ArrayList<>(paymentPlanDocList.size());
	        for (PaymentPlanDoc paymentPlanDoc : paymentPlanDocList) {
	            WSPaymentPlanDoc wsPaymentPlanDoc = mapper.map(paymentPlanDoc, WSPaymentPlanDoc.class);
	            wsPaymentPlanDocList.add(wsPaymentPlanDoc);
	        }
	        // The page and limit from the request are echoed back with the total, so the client
	        // can place this slice.
	        return new GridData<>(page, totalCount, wsPaymentPlanDocList, limit);
	    }

	    @POST
	    @Path("/create")
	    @Consumes({MediaType.APPLICATION_JSON})
	    @Produces({MediaType.APPLICATION_JSON})
	    @PreAuthorize("hasAuthority('COREERP')")
	    public Long save(WSPaymentPlanDoc wsPaymentPlanDoc) {
	    	PaymentPlanDoc paymentPlanDoc = mapper.map(wsPaymentPlanDoc, PaymentPlanDoc.class);
	        // The value returned by the service's create call is sent to the caller as the
	        // response body.
	        return paymentPlanDocService.create(paymentPlanDoc);
	    }
	    
	    @POST
	    @Path("/saveAll")
	    @PreAuthorize("hasAuthority('COREERP')")
	    public void saveAll(List<WSPaymentPlanDoc> wsPaymentPlanDocList) {
		    // Unlike the other POST endpoints, this one declares no @Consumes. It maps the whole
		    // list first and then makes a single createAll call.
		    List<PaymentPlanDoc> paymentPlanDocList = new ArrayList<>(wsPaymentPlanDocList.size());
		    for (WSPaymentPlanDoc wsPaymentPlanDoc : wsPaymentPlanDocList) {
			    paymentPlanDocList.add(mapper.map(wsPaymentPlanDoc, PaymentPlanDoc.class));
		    }
		    paymentPlanDocService.createAll(paymentPlanDocList);
	    }

	    @POST
	    @Path("/update")
	    @Consumes({MediaType.APPLICATION_JSON})
	    @Produces({MediaType.APPLICATION_JSON})
	    @PreAuthorize("hasAuthority('COREERP')")
	    public void update(WSPaymentPlanDoc wsPaymentPlanDoc) {
	    	PaymentPlanDoc paymentPlanDoc = mapper.map(wsPaymentPlanDoc, PaymentPlanDoc.class);
	    	// The whole mapped entity goes to update, so fields left empty in the request are
	    	// mapped as they arrive.
	    	paymentPlanDocService.update(paymentPlanDoc);
	    }

	     @DELETE
	    @Path("/delete")
	    @Produces({MediaType.APPLICATION_JSON})
	    @Consumes({MediaType.APPLICATION_JSON})
	    @PreAuthorize("hasAuthority('COREERP')")
	    public Long delete(@QueryParam("id") Long id) {
	    	 paymentPlanDocService.delete(id);
	        // The requested ID is echoed back whatever the delete call found, so the response does
	        // not confirm that a row existed.
	        return id;
	    }

	    @GET
	    @Path("/findById")
	    @Produces({MediaType.APPLICATION_JSON})
	    @PreAuthorize("hasAuthority('COREERP')")
	    public WSPaymentPlanDoc findById(@QueryParam("id") Long id) {
	    	PaymentPlanDoc paymentPlanDoc = paymentPlanDocService.findById(id);
	        // The entity from findById is mapped straight into the transport type with no check of
	        // its own.
	        return mapper.map(paymentPlanDoc, WSPaymentPlanDoc.class);
	    }
    
}

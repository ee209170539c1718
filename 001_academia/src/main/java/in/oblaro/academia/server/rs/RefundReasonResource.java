/*
 * Exposes refund reasons over JAX-RS under /refundreason, and every endpoint requires the COREERP
 * authority. The create and update endpoints take a WSRefundReason JSON body. gridData returns one
 * page of records together with a total count, and findAll returns id/value pairs for pick lists.
 * Each method converts between the web entity WSRefundReason and the persistent RefundReason with
 * the Dozer mapper, and leaves storage to RefundReasonService.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSRefundReason;
import in.oblaro.academia.server.entity.RefundReason;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.RefundReasonService;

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

@Component
@Path("/refundreason")
public class RefundReasonResource {

    @Autowired
    private RefundReasonService refundReasonService;

    @Autowired
    private DozerBeanMapper mapper;

    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Long save(WSRefundReason wsRefundReason) throws ValidationException {
        // Dozer builds a new RefundReason from the request body, and the Long returned by the
        // service's create call becomes the response.
        RefundReason refundReason = mapper.map(wsRefundReason, RefundReason.class);
        return refundReasonService.create(refundReason);
    }

    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public void update(WSRefundReason wsRefundReason) throws ValidationException {
        // The id in the body picks the stored record. The request is then mapped onto that loaded
        // instance rather than onto a new one, and that same instance is passed to update.
        RefundReason refundReason = refundReasonService.findById(wsRefundReason.getId());
        mapper.map(wsRefundReason, refundReason);
        refundReasonService.update(refundReason);
    }

    @GET
    @Path("/gridData")
    @Produces("application/json")
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public GridData<WSRefundReason> loadRefundReason(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

        // The page number, page size and raw sort string all go into the criteria, which only the
        // list query receives.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        // Because limit is a primitive int, a request without the limit parameter binds 0 rather
        // than null; the value is boxed into a Long for the criteria.
        dataListCriteria.setRecordPerPage(new Long(limit));

        List<RefundReason> refundReasons = refundReasonService.findRefundReason(null, dataListCriteria);
        List<WSRefundReason> wsRefundReasons = new ArrayList<>(refundReasons.size());

        // The count call gets the same null argument as the list query but no criteria, so it does
        // not depend on the page. For example, page 2 with limit 10 can return 10 rows while the
        // count reports 35.
        Long totalCount = refundReasonService.findTotalRefundReasonCount(null);

        for (RefundReason refundReason : refundReasons) {
            wsRefundReasons.add(mapper.map(refundReason, WSRefundReason.class));
        }

        // The requested page and limit are passed on exactly as received, alongside the mapped
        // rows and the count.
        return new GridData<WSRefundReason>(page, totalCount, wsRefundReasons, limit);
    }

    /**
     * The result is cached in standardMaster under the fixed key refund_reasons, so while that
     * entry exists the service is not queried. Neither create nor update here evicts the entry.
     */
    @GET
    @Path("/findAll")
    @Produces("application/json")
    @org.springframework.cache.annotation.Cacheable(value = "standardMaster", key = "'refund_reasons'")
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public List<WSNameValue> findAll() {
        List<RefundReason> refundReasons = refundReasonService.findAll();

        List<WSNameValue> values = new ArrayList<WSNameValue>(refundReasons.size());

        for (RefundReason refundReason : refundReasons) {
            // The Dozer mapping configuration decides which fields of each entity fill the id and
            // value of the pair.
            WSNameValue value = mapper.map(refundReason, WSNameValue.class);
            values.add(value);
        }
        return values;
    }
}

/*
 * Provides JSON CRUD endpoints under /financeHoldCriteria for finance hold criteria, and each
 * endpoint requires the COREERP authority. Incoming WSFinanceHoldCriteria objects are converted to
 * FinanceHoldCriteria entities with the injected Dozer mapper and handed to the service. Results
 * come back through the same mapper in the other direction. The grid endpoint, like the other grid
 * resources, runs the service query once with paging criteria for the rows and once with null
 * criteria for the total count.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSFinanceHoldCriteria;
import in.oblaro.academia.server.entity.FinanceHoldCriteria;
import in.oblaro.academia.server.service.FinanceHoldCriteriaService;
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
@Path("/financeHoldCriteria")
public class FinanceHoldCriteriaResource {

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * The field has the same name as its type. Java resolves an ambiguous simple name to the
     * variable before the type, so every FinanceHoldCriteriaService.x(...) call below goes to this
     * injected instance.
     */
    @Autowired
    private FinanceHoldCriteriaService FinanceHoldCriteriaService;

    @GET
    @Path("/gridData")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSFinanceHoldCriteria> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                    @QueryParam("sort") String sort) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        // Returns only the requested page; passing null criteria on the next line returns every
        // row, whose size is the total. For example, with limit 20 and 45 rows, 20 are returned
        // and the total is 45.
        List<FinanceHoldCriteria> financeHoldCriteriaList = FinanceHoldCriteriaService.gridData(dataListCriteria);
        Long totalCount = Long.valueOf(FinanceHoldCriteriaService.gridData(null).size());

        List<WSFinanceHoldCriteria> wsFinanceHoldCriteriaList = new ArrayList<WSFinanceHoldCriteria>(
                financeHoldCriteriaList.size());
        for (FinanceHoldCriteria financeHoldCriteria : financeHoldCriteriaList) {
            WSFinanceHoldCriteria wsFinanceHoldCriteria = mapper.map(financeHoldCriteria, WSFinanceHoldCriteria.class);

            wsFinanceHoldCriteriaList.add(wsFinanceHoldCriteria);
        }
        return new GridData<WSFinanceHoldCriteria>(page, totalCount, wsFinanceHoldCriteriaList, limit);
    }

    @POST
    @Path("/create")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSFinanceHoldCriteria wsFinanceHoldCriteria) {
        FinanceHoldCriteria financeHoldCriteria = mapper.map(wsFinanceHoldCriteria, FinanceHoldCriteria.class);
        return FinanceHoldCriteriaService.create(financeHoldCriteria);
    }

    @POST
    @Path("/saveAll")
    @PreAuthorize("hasAuthority('COREERP')")
    public void saveAll(List<WSFinanceHoldCriteria> wsFinanceHoldCriteriaList) {
        // Converts the whole list first and then makes one createAll call, so the service receives
        // every entity together rather than one at a time.
        List<FinanceHoldCriteria> financeHoldCriteriaList = new ArrayList<FinanceHoldCriteria>(
                wsFinanceHoldCriteriaList.size());
        for (WSFinanceHoldCriteria wsFinanceHoldCriteria : wsFinanceHoldCriteriaList) {
            financeHoldCriteriaList.add(mapper.map(wsFinanceHoldCriteria, FinanceHoldCriteria.class));
        }
        FinanceHoldCriteriaService.createAll(financeHoldCriteriaList);
    }

    @POST
    @Path("/update")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSFinanceHoldCriteria wsFinanceHoldCriteria) {
        FinanceHoldCriteria financeHoldCriteria = mapper.map(wsFinanceHoldCriteria, FinanceHoldCriteria.class);
        FinanceHoldCriteriaService.update(financeHoldCriteria);
    }

    @DELETE
    @Path("/delete")
    @Produces(value = MediaType.APPLICATION_JSON)
    @Consumes(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        FinanceHoldCriteriaService.delete(id);
        // Echoes back the id it was given, not a value taken from the service.
        return id;
    }

    @GET
    @Path("/findById")
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSFinanceHoldCriteria findById(@QueryParam("id") Long id) {
        FinanceHoldCriteria financeHoldCriteria = FinanceHoldCriteriaService.findById(id);
        return mapper.map(financeHoldCriteria, WSFinanceHoldCriteria.class);
    }

    @GET
    @Path("/findByFinanceHoldCriteriaByFinanceId")
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSFinanceHoldCriteria> findByFinanceHoldCriteriaByFinanceId(@QueryParam("id") Long id) {
        // Passes the given id with a null second argument.
        List<FinanceHoldCriteria> financeHoldCriterias = FinanceHoldCriteriaService
                .findByFinanceHoldCriteriaByFinanceHoldAndHoldType(id, null);
        List<WSFinanceHoldCriteria> wsFinanceHoldCriterias = new ArrayList<>(financeHoldCriterias.size());
        for (FinanceHoldCriteria financeHoldCriteria : financeHoldCriterias) {
            // Builds a new entity holding only id, hold type, pending fee percent and minimum due
            // amount. The response therefore carries just these four fields, and every other field
            // is left at the new object's default.
            FinanceHoldCriteria financeHoldCriteriaNew = new FinanceHoldCriteria();
            financeHoldCriteriaNew.setId(financeHoldCriteria.getId());
            financeHoldCriteriaNew.setFinanceHoldType(financeHoldCriteria.getFinanceHoldType());
            financeHoldCriteriaNew.setPendingFeePercent(financeHoldCriteria.getPendingFeePercent());
            financeHoldCriteriaNew.setMinimumDueAmount(financeHoldCriteria.getMinimumDueAmount());
            WSFinanceHoldCriteria wsFinanceHoldCriteria = mapper.map(financeHoldCriteriaNew,
                    WSFinanceHoldCriteria.class);
            wsFinanceHoldCriterias.add(wsFinanceHoldCriteria);
        }
        return wsFinanceHoldCriterias;
    }
}

/*
 * Returns income slabs as name-value pairs, requires COREERP, and is documented for Swagger. The
 * single endpoint loads the slabs from IncomeSlabService, maps each one with Dozer, then fills two
 * extra fields by hand. It also caches the whole result list.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.IncomeSlabs;
import in.oblaro.academia.server.service.IncomeSlabService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/incomeSlab")
@Api("Income Slab")
public class IncomeSlabResource {

    @Autowired
    private IncomeSlabService incomeSlabService;
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * When Spring caching is active, the list is stored in the standardMaster cache under the
     * fixed key income_slabs. Later calls return that cached list without running the method, so
     * slab changes stay hidden until the entry is evicted.
     */
    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @Cacheable(value = "standardMaster", key = "'income_slabs'")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAll() {
        List<IncomeSlabs> incomeSlabs = incomeSlabService.findAll();
        List<WSNameValue> wsNameValues = new ArrayList<>(incomeSlabs.size());

        for (IncomeSlabs incomeSlab : incomeSlabs) {
            WSNameValue wsNameValue = mapper.map(incomeSlab, WSNameValue.class);
            // These two fields are set explicitly after mapping, so the other-language label and
            // the incomeType code always come from the slab, whatever Dozer filled in.
            wsNameValue.setDisplayOtherLanguage(incomeSlab.getIncomeSlabInOtherLanguage());
            wsNameValue.setCode(incomeSlab.getIncomeType());
            wsNameValues.add(wsNameValue);
        }

        return wsNameValues;
    }

}

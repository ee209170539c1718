/*
 * Manages the list of languages: paged grid data, full and filtered lists, create, bulk save,
 * update, delete, lookup by id, and a numbered list of employee-language choices. Each endpoint
 * maps between MultiLanguage entities and transport objects with Dozer and delegates storage to
 * the language service. Several read endpoints also accept the PUBLIC authority, while writes
 * require COREERP. The full list is cached under a fixed key, and the two flag-filtered lists read
 * the same service list and keep only rows whose flag is true.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSMultiLanguage;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.service.MultiLanguageService;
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
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/multiLanguageResource")
@EnableCaching
public class MultiLanguageResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private MultiLanguageService multiLanguageService;

    /**
     * Fetches one page through criteria built from sort, page and limit, then builds the grid from
     * that page and a total count. limit is a primitive int, so a request without it arrives as 0.
     */
    @GET
    @Path("/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSMultiLanguage> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<MultiLanguage> multiLanguageList = multiLanguageService.gridData(dataListCriteria);
        // Fetches the whole list with null criteria only to count it, so totalCount covers all
        // rows, not the page. Example: 45 languages with limit 20 and page 2 give the page's rows
        // and totalCount 45.
        Long totalCount = (long) multiLanguageService.gridData(null).size();
        List<WSMultiLanguage> wsMultiLanguageList = new ArrayList<>(multiLanguageList.size());
        for (MultiLanguage multiLanguage : multiLanguageList) {
            WSMultiLanguage wsMultiLanguage = mapper.map(multiLanguage, WSMultiLanguage.class);
            wsMultiLanguageList.add(wsMultiLanguage);
        }
        return new GridData<>(page, totalCount, wsMultiLanguageList, limit);
    }

    /**
     * When caching is active, the result is stored in standardMaster under multi_language, so
     * later calls skip the service until that cache entry is removed.
     */
    @GET
    @Path("/findAll")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Cacheable(value = "standardMaster", key = "'multi_language'")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public List<WSMultiLanguage> findAll() {
        List<MultiLanguage> multiLanguageList = multiLanguageService.findAll();
        List<WSMultiLanguage> wsMultiLanguageList = new ArrayList<>(multiLanguageList.size());
        multiLanguageList.forEach(model -> {
            WSMultiLanguage wsMultiLanguage = mapper.map(model, WSMultiLanguage.class);
            wsMultiLanguageList.add(wsMultiLanguage);
        });
        return wsMultiLanguageList;
    }

    /**
     * Keeps only languages whose correspondence flag is true; the flag must be non-null because
     * equals is called on it. The list comes from a direct service call, not through the cached
     * endpoint.
     */
    @GET
    @Path("/findAllForCorrespondenceLang")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public List<WSMultiLanguage> findAllForCorrespondenceLang() {
        List<MultiLanguage> multiLanguageList = multiLanguageService.findAll();
        List<WSMultiLanguage> wsMultiLanguageList = new ArrayList<>(multiLanguageList.size());
        multiLanguageList.forEach(model -> {
            if (model.getCorrespondenceLang().equals(Boolean.TRUE)) {
                WSMultiLanguage wsMultiLanguage = mapper.map(model, WSMultiLanguage.class);
                wsMultiLanguageList.add(wsMultiLanguage);
            }
        });
        return wsMultiLanguageList;
    }

    /**
     * Applies the same filter as the correspondence list but on the contact flag, which likewise
     * must be non-null.
     */
    @GET
    @Path("/findAllForContactLang")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public List<WSMultiLanguage> findAllForContactLang() {
        List<MultiLanguage> multiLanguageList = multiLanguageService.findAll();
        List<WSMultiLanguage> wsMultiLanguageList = new ArrayList<>(multiLanguageList.size());
        multiLanguageList.forEach(model -> {
            if (model.getContactLang().equals(Boolean.TRUE)) {
                WSMultiLanguage wsMultiLanguage = mapper.map(model, WSMultiLanguage.class);
                wsMultiLanguageList.add(wsMultiLanguage);
            }
        });
        return wsMultiLanguageList;
    }

    /**
     * Returns the id the service reports for the newly created language.
     */
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSMultiLanguage wsMultiLanguage) {
        MultiLanguage multiLanguage = mapper.map(wsMultiLanguage, MultiLanguage.class);
        return multiLanguageService.create(multiLanguage);
    }

    /**
     * Maps every item first, then hands the whole list to the service in one createAll call.
     */
    @POST
    @Path("/saveAll")
    @PreAuthorize("hasAuthority('COREERP')")
    public void saveAll(List<WSMultiLanguage> wsMultiLanguageList) {
        List<MultiLanguage> multiLanguageList = new ArrayList<>(wsMultiLanguageList.size());
        for (WSMultiLanguage wsMultiLanguage: wsMultiLanguageList) {
            multiLanguageList.add(mapper.map(wsMultiLanguage, MultiLanguage.class));
        }
        multiLanguageService.createAll(multiLanguageList);
    }

    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSMultiLanguage wsMultiLanguage) {
        MultiLanguage multiLanguage = mapper.map(wsMultiLanguage, MultiLanguage.class);
        multiLanguageService.update(multiLanguage);
    }

    /**
     * Returns the id it was given once the service delete returns, so the response does not
     * confirm that a row existed.
     */
    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        multiLanguageService.delete(id);
        return id;
    }

    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSMultiLanguage findById(@QueryParam("id") Long id) {
        MultiLanguage multiLanguage = multiLanguageService.findById(id);
        return mapper.map(multiLanguage, WSMultiLanguage.class);
    }

    /**
     * Returns the service's own correspondence query as is, with no flag check in this class,
     * unlike findAllForCorrespondenceLang.
     */
    @GET
    @Path("/findAllCorrspondance")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSMultiLanguage> findAllCorrspondance() {
        List<MultiLanguage> multiLanguageList = multiLanguageService.findAllCorrspondance();
        List<WSMultiLanguage> wsMultiLanguageList = new ArrayList<>(multiLanguageList.size());
        multiLanguageList.forEach(model -> {
            WSMultiLanguage wsMultiLanguage = mapper.map(model, WSMultiLanguage.class);
            wsMultiLanguageList.add(wsMultiLanguage);
        });
        return wsMultiLanguageList;
    }

    /**
     * Returns the service's employee-language list in service order; the numbered endpoint below
     * reads the same list to find its upper bound.
     */
    @GET
    @Path("/findAllEmployeeLanaguge")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
    public List<WSMultiLanguage> findAllEmployeeLanaguge() {
        List<MultiLanguage> multiLanguageList = multiLanguageService.findAllEmployeeLanaguge();
        List<WSMultiLanguage> wsMultiLanguageList = new ArrayList<>(multiLanguageList.size());
        multiLanguageList.forEach(model -> {
            WSMultiLanguage wsMultiLanguage = mapper.map(model, WSMultiLanguage.class);
            wsMultiLanguageList.add(wsMultiLanguage);
        });
        return wsMultiLanguageList;
    }

    /**
     * Builds the choices 1 to n as id/value pairs, with the number as the id and as text. n is the
     * requested employeeLanguage, capped by the larger of the total language count and the highest
     * employeeLanguage value among employee languages, or 0 if there are none. Example: request 5,
     * 3 languages, highest value 4: max(3,4)=4 and min(5,4)=4, giving ids 1 to 4 with values "1"
     * to "4". A null request, or one of 0 or less, returns an empty list.
     */
    @GET
    @Path("/findByEmployeeLanagugeValue")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
    public List<WSNameValue> findByEmployeeLanagugeValue(@QueryParam("employeeLanguage") Long employeeLanguage) {
        List<WSNameValue> list = new ArrayList<>();
        if(employeeLanguage != null){
            Long i=1L;
            Long count = 0L;
            // Both service lists are fetched on every call to work out the cap.
            long max = Math.min(employeeLanguage, Math.max(multiLanguageService.findAll().size(), multiLanguageService
                    .findAllEmployeeLanaguge().stream().mapToLong(MultiLanguage::getEmployeeLanguage).max().orElse(0L)));
            // Counts up from 1 to the cap, both ends included, adding one pair per pass.
            while(i <= max){
                WSNameValue WSNameValues = new WSNameValue();
                WSNameValues.setId(i);
                WSNameValues.setValue(i.toString());
                list.add(WSNameValues);
                i = i+1;
                count = count+1;
            }
        }
        if (list != null && list.size() > 0) {
            return list;
        }
        return new ArrayList<>();
    }

}

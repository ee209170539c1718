/*
 * REST endpoints for control accounts under /controlAccount, each requiring the COREERP authority.
 * Each endpoint converts between the web entities and the persistence entities with the Dozer
 * mapper and delegates the work to ControlAccountService. Listing and name search are scoped to
 * the academy location of the logged-in user, taken from AcademiaHelper. The grid listing also
 * asks ConfigurationControlAccounService, once per returned row, whether the account is configured
 * as a default. Delete consults the same default check first and refuses to remove such accounts.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSControlAccount;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ConfigurationControlAccount;
import in.oblaro.academia.server.entity.ControlAccount;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ConfigurationControlAccounService;
import in.oblaro.academia.server.service.ControlAccountService;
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
@Path("/controlAccount")
public class ControlAccountResource {

    /**
     * Shared Dozer mapper that copies matching properties between WS entities, persistence
     * entities and name-value models in every endpoint here.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ControlAccountService controlAccountService;

    /**
     * Used only by the grid listing to flag rows that have a configuration entry marking them as a
     * default control account.
     */
    @Autowired
    private ConfigurationControlAccounService configurationControlAccounService;

    /**
     * Supplies the logged-in user's academy location id, which scopes the grid listing, its total
     * count and the name search.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Maps the posted JSON into a new ControlAccount entity and returns whatever id the service's
     * create call produces.
     */
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSControlAccount wsControlAccount) {
        // Dozer copies matching properties by name, so any field the web entity lacks stays at the
        // entity's default.
        ControlAccount controlAccount = mapper.map(wsControlAccount, ControlAccount.class);
        return controlAccountService.create(controlAccount);
    }

    /**
     * Looks up one account by the id query parameter and maps it back to its web form.
     */
    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSControlAccount findById(@QueryParam("id") Long id) {
        final ControlAccount controlAccount = controlAccountService.findById(id);
        return mapper.map(controlAccount, WSControlAccount.class);
    }

    /**
     * Maps the posted account, including its id, and hands it to the service, which may reject it
     * with a ValidationException.
     */
    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSControlAccount wsControlAccount) throws ValidationException {
        ControlAccount controlAccount = mapper.map(wsControlAccount, ControlAccount.class);
        controlAccountService.update(controlAccount);
        // The returned id is the one the client sent in the payload, read back from the mapped
        // entity after the update call.
        return controlAccount.getId();
    }

    /**
     * Deletes by id unless the account is a default control account.
     */
    @DELETE
    @Path("/delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        Boolean whetherDefaultControlAccount = controlAccountService.whetherDefaultControlAccount(id);
        // 0 acts as the "not deleted" answer, so clients can tell a refused delete from a
        // successful one, which echoes the id back.
        if (whetherDefaultControlAccount) {
            return 0L;
        }
        controlAccountService.delete(id);
        return id;
    }

    /**
     * Returns one page of accounts for the logged-in location as grid data, with each row flagged
     * by whether it has a default-account configuration.
     */
    @GET
    @Path("/findByCriteria")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSControlAccount> findByCriteria(@QueryParam("page") Long page,
                                                     @QueryParam("limit") int limit,
                                                     @QueryParam("sort") String sort) {
        // Sort, page and limit are packed into one criteria object, which the service uses for
        // paging and ordering.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        List<ControlAccount> models = controlAccountService.findByCriteria(dataListCriteria, academyLocationId);
        // The total is counted separately over the whole location, not over the page, so the grid
        // can show how many pages exist.
        Long totalCount = controlAccountService.totalCountControlAccountDetails(academyLocationId);
        List<WSControlAccount> details = new ArrayList<>(models.size());
        for (ControlAccount model : models) {
            WSControlAccount wsControlAccount = mapper.map(model, WSControlAccount.class);
            // One configuration lookup per row; a non-null result means the account is configured
            // as a default, and that sets the flag to true.
            ConfigurationControlAccount configurationControlAccount = configurationControlAccounService.findWhetherDefaultControlAccount(model.getId());
            if (configurationControlAccount != null){
                wsControlAccount.setWhetherControlAccount(true);
            }else {
                wsControlAccount.setWhetherControlAccount(false);
            }

            details.add(wsControlAccount);
        }
        // Page and limit are echoed back unchanged alongside the total and the rows of the current
        // page.
        return new GridData<>(page, totalCount, details, limit);
    }

    /**
     * Lists control accounts for an account configuration as name-value pairs; the whetherDefault
     * and iauId filters are passed through to the service unchanged.
     */
    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllControlAccountByAccountConfigId(@QueryParam("accountConfigId") Long accountConfigId,
                                                                    @QueryParam("whetherDefault") Boolean whetherDefault,
                                                                    @QueryParam("iauId") Long iauId) {
        List<NameValueModel> nameValueModels = controlAccountService.findAllControlAccountByAccountConfigId(accountConfigId, whetherDefault, iauId);
        List<WSNameValue> wsNameValues = new ArrayList<>(nameValueModels.size());
        for (NameValueModel model : nameValueModels){
            wsNameValues.add(mapper.map(model, WSNameValue.class));
        }
        return wsNameValues;
    }

    /**
     * Lists all accounts for an account configuration, with each pair's value set to the account
     * key.
     */
    @GET
    @Path("/findAllControlAccounts")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllControlAccounts(@QueryParam("accountConfigId") Long accountConfigId) {
        List<ControlAccount> controlAccounts = controlAccountService.findAllControlAccounts(accountConfigId);
        List<WSNameValue> wsNameValues = new ArrayList<>(controlAccounts.size());
        for (ControlAccount account : controlAccounts){
            WSNameValue value = mapper.map(account, WSNameValue.class);
            // Overwrites whatever value Dozer copied, so the value is always the control account
            // key.
            value.setValue(account.getControlAccountKey());
            wsNameValues.add(value);
        }
        return wsNameValues;
    }

    /**
     * Name search within the logged-in location, returning only id and control account key for
     * each match, for example for a lookup box.
     */
    @GET
    @Path("/findAllControlAccountByName")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllVoucherNo(@QueryParam("controlAccount") String controlAccount) {
        Long AcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        List<ControlAccount> controlAccounts = controlAccountService.findAllControlAccountsByName(controlAccount, AcademyLocationId);
        List<WSNameValue> values = new ArrayList<>(controlAccounts.size());
        for (ControlAccount voucherHead : controlAccounts) {
            WSNameValue value = new WSNameValue();
            value.setValue(voucherHead.getControlAccountKey());
            value.setId(voucherHead.getId());
            values.add(value);
        }
        return values;
    }
}

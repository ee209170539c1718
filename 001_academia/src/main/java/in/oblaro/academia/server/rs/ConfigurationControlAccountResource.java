/*
 * Exposes REST endpoints under /configurationControlAccount that create, read, update, delete and
 * list control-account configuration records, and each endpoint requires the COREERP authority.
 * Incoming web entities are converted to persistence entities with the shared Dozer mapper and
 * handed to the control-account service. Results come back the other way, from entities or models
 * to web entities. Creation is the only path that validates input. It resolves a fee stage head
 * configuration for a fee plan and fee head pair, and rejects a sponsor that is already
 * configured. Each grid endpoint runs the same sequence: build paging criteria, fetch one page of
 * models, count all matches separately, map the rows and wrap them in GridData.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSConfigurationControlAccount;
import in.oblaro.academia.common.wsentity.WSConfigurationControlAccountGrid;
import in.oblaro.academia.server.entity.ConfigurationControlAccount;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ConfigurationControlAccountModel;
import in.oblaro.academia.server.service.ConfigurationControlAccounService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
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
@Path("/configurationControlAccount")
public class ConfigurationControlAccountResource {
    /**
     * Dozer mapper used by every endpoint to copy fields between web entities, persistence
     * entities and grid models; it is injected by Spring, so the class must be built as a Spring
     * component.
     */
    @Autowired
    private DozerBeanMapper mapper;
    /**
     * Service that owns persistence and every query and count used here, including the sponsor
     * duplicate lookup.
     */
    @Autowired
    private ConfigurationControlAccounService configurationControlAccounService;
    /**
     * Used only by save, to look up the fee stage head configuration that links a fee plan and a
     * fee head.
     */
    @Autowired
    private FeeStageHeadConfigurationService feeStageHeadConfigurationService;


    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(List<WSConfigurationControlAccount> wsConfigurationControlAccounts) {
        // Starts at 0, so an empty list creates nothing and the caller receives 0; otherwise the
        // caller receives only the id of the last record created, not every id.
        Long configControlAccountId = 0L;
        for (WSConfigurationControlAccount wsConfigurationControlAccount : wsConfigurationControlAccounts) {
            ConfigurationControlAccount configurationControlAccount = mapper.map(wsConfigurationControlAccount, ConfigurationControlAccount.class);
            // The fee-plan check runs only when both fee plan and fee head are present; if either
            // is null the record is created without a fee stage head configuration being set here.
            if (configurationControlAccount.getFeePlan() != null && configurationControlAccount.getFeeHead() != null) {
                // Only the two ids are read from the mapped plan and head, so the client needs to
                // send just the ids, not full objects.
                FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigurationService.findFeeStageHeadConfigIdByFeePlanAndFeeHead(configurationControlAccount.getFeePlan().getId(), configurationControlAccount.getFeeHead().getId());
                // A plan and head pair with no stage configuration cannot be saved, so the whole
                // request stops at this record.
                if (feeStageHeadConfiguration == null) {
                    throw new AcademiaApplicationException("You can't add the record for this Fee Plan.", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
                // The resolved configuration is attached to the entity before create, so the
                // stored record points at the existing stage configuration rather than at anything
                // the client sent for that field.
                configurationControlAccount.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
            }

            // The sponsor uniqueness check applies only when both sponsor and IAUAccounting are
            // present. The lookup passes the IAUAccounting id first and the sponsor id second,
            // matching the parameter order of findBySponsorId.
            if (configurationControlAccount.getSponsor() != null && configurationControlAccount.getIAUAccounting() != null) {
                ConfigurationControlAccount cca = this.configurationControlAccounService.findBySponsorId(configurationControlAccount.getIAUAccounting().getId(), configurationControlAccount.getSponsor().getId());
                // Any existing match rejects the record, so a given sponsor can be configured once
                // per IAUAccounting through this endpoint.
                if (cca != null) {
                    throw new AcademiaApplicationException("Configuration Control Account is already added for the sponsor", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }
            // Each iteration overwrites the id, which is why only the last one is returned.
            configControlAccountId = configurationControlAccounService.create(configurationControlAccount);
        }
        return configControlAccountId;
    }

    @GET
    @Path("/findById")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSConfigurationControlAccount findById(@QueryParam("id") Long id) {
        // Passes the id straight to the service; the id arrives as a query parameter even though
        // the endpoint also declares that it consumes JSON.
        ConfigurationControlAccount configurationControlAccount = configurationControlAccounService.findById(id);
        return mapper.map(configurationControlAccount, WSConfigurationControlAccount.class);
    }

    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(List<WSConfigurationControlAccount> wsConfigurationControlAccounts) {
        Long configControlAccountId = 0L;
        for (WSConfigurationControlAccount wsConfigurationControlAccount : wsConfigurationControlAccounts) {
            ConfigurationControlAccount configurationControlAccount = mapper.map(wsConfigurationControlAccount, ConfigurationControlAccount.class);
            configurationControlAccounService.update(configurationControlAccount);
            // The id is read from the mapped entity after the update, so the value returned is
            // whatever id the client sent for that record, unless the service changes it on the
            // entity.
            configControlAccountId = configurationControlAccount.getId();
        }
        return configControlAccountId;
    }

    @DELETE
    @Path("/delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        configurationControlAccounService.delete(id);
        return id;
    }

    @GET
    @Path("/findByCriteriaForFeePlan")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSConfigurationControlAccountGrid> findByCriteriaForFeePlan(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("iauAccountingId") Long iauAccountingId) {
        // Sort, page and limit are turned into criteria here and used only for the row query; the
        // count call below ignores them.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<ConfigurationControlAccountModel> models = configurationControlAccounService.findByCriteriaForFeePlan(dataListCriteria, iauAccountingId);
        // The total comes from a separate count over the same IAUAccounting id, not from the page
        // size. A page of 20 rows can therefore report, say, 45 in total, which lets the client
        // draw its pager.
        Long totalCount = configurationControlAccounService.totalCountConfigurationControlAccountForFeePlan(iauAccountingId);
        // Presized to the page size because exactly one grid row is added per model.
        List<WSConfigurationControlAccountGrid> details = new ArrayList<>(models.size());
        for (ConfigurationControlAccountModel controlAccountModel : models) {
            details.add(mapper.map(controlAccountModel, WSConfigurationControlAccountGrid.class));
        }
        // Echoes the requested page and limit back alongside the total and rows.
        return new GridData<>(page, totalCount, details, limit);
    }

    @GET
    @Path("/findAllDefaultAccountingConfiguration")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSConfigurationControlAccount> findAllDefaultAccountingConfigurationByIAUAccountingId(@QueryParam("iauAccountingId") Long iauAccountingId) {
        List<ConfigurationControlAccount> configurationControlAccounts = configurationControlAccounService.findAllDefaultAccountingConfigurationByIAUAccountingId(iauAccountingId);
        List<WSConfigurationControlAccount> wsConfigurationControlAccounts = new ArrayList<>(configurationControlAccounts.size());
        for (ConfigurationControlAccount configurationControlAccount : configurationControlAccounts) {
            wsConfigurationControlAccounts.add(mapper.map(configurationControlAccount, WSConfigurationControlAccount.class));
        }
        return wsConfigurationControlAccounts;
    }

    @GET
    @Path("/findByCriteriaForFeeHead")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSConfigurationControlAccountGrid> findByCriteriaForFeeHead(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("iauAccountingId") Long iauAccountingId) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<ConfigurationControlAccountModel> models = configurationControlAccounService.findByCriteriaForFeeHead(dataListCriteria, iauAccountingId);
        Long totalCount = configurationControlAccounService.totalCountConfigurationControlAccountForFeeHead(iauAccountingId);
        List<WSConfigurationControlAccountGrid> details = new ArrayList<>(models.size());
        for (ConfigurationControlAccountModel controlAccountModel : models) {
            details.add(mapper.map(controlAccountModel, WSConfigurationControlAccountGrid.class));
        }

        return new GridData<>(page, totalCount, details, limit);
    }


    @GET
    @Path("/findByCriteriaForFeePlanPlusFeeHead")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSConfigurationControlAccountGrid> findByCriteriaForFeePlanPlusFeeHead(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("iauAccountingId") Long iauAccountingId) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<ConfigurationControlAccountModel> models = configurationControlAccounService.findByCriteriaForFeePlanPlusFeeHead(dataListCriteria, iauAccountingId);
        Long totalCount = configurationControlAccounService.totalCountConfigurationControlAccountForFeePlanPlusFeeHead(iauAccountingId);
        List<WSConfigurationControlAccountGrid> details = new ArrayList<>(models.size());
        for (ConfigurationControlAccountModel controlAccountModel : models) {
            details.add(mapper.map(controlAccountModel, WSConfigurationControlAccountGrid.class));
        }
        return new GridData<>(page, totalCount, details, limit);
    }

    @GET
    @Path("/findByCriteriaForScholarShip")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSConfigurationControlAccountGrid> findByCriteriaForScholarShip(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("iauAccountingId") Long iauAccountingId) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<ConfigurationControlAccountModel> models = configurationControlAccounService.findByCriteriaForScholarShip(dataListCriteria, iauAccountingId);
        Long totalCount = configurationControlAccounService.totalCountConfigurationControlAccountForScholarShip(iauAccountingId);
        List<WSConfigurationControlAccountGrid> details = new ArrayList<>(models.size());
        for (ConfigurationControlAccountModel controlAccountModel : models) {
            details.add(mapper.map(controlAccountModel, WSConfigurationControlAccountGrid.class));
        }
        return new GridData<>(page, totalCount, details, limit);
    }

    @GET
    @Path("/findByCriteriaForSponsorship")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSConfigurationControlAccountGrid> findByCriteriaForSponsorship(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("iauAccountingId") Long iauAccountingId) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<ConfigurationControlAccountModel> models = configurationControlAccounService.findByCriteriaForSponsorship(dataListCriteria, iauAccountingId);
        Long totalCount = configurationControlAccounService.totalCountConfigurationControlAccountForSponsorship(iauAccountingId);
        List<WSConfigurationControlAccountGrid> details = new ArrayList<>(models.size());
        for (ConfigurationControlAccountModel controlAccountModel : models) {
            details.add(mapper.map(controlAccountModel, WSConfigurationControlAccountGrid.class));
        }
        return new GridData<>(page, totalCount, details, limit);
    }

    @GET
    @Path("/findByCriteriaForBank")
    @Produces(MediaType.APPLICATION_JSON)

    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSConfigurationControlAccountGrid> findByCriteriaForBank(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("iauAccountingId") Long iauAccountingId) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<ConfigurationControlAccountModel> models = configurationControlAccounService.findByCriteriaForBank(dataListCriteria, iauAccountingId);
        // The count pairs with findByCriteriaForBank and is filtered only by the IAUAccounting id.
        Long totalCount = configurationControlAccounService.totalCountForBank(iauAccountingId);
        List<WSConfigurationControlAccountGrid> details = new ArrayList<>(models.size());
        for (ConfigurationControlAccountModel controlAccountModel : models) {
            details.add(mapper.map(controlAccountModel, WSConfigurationControlAccountGrid.class));
        }
        return new GridData<>(page, totalCount, details, limit);
    }

    @GET
    @Path("/findByCriteriaForCash")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSConfigurationControlAccountGrid> findByCriteriaForCash(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("iauAccountingId") Long iauAccountingId) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<ConfigurationControlAccountModel> models = configurationControlAccounService.findByCriteriaForCash(dataListCriteria, iauAccountingId);
        Long totalCount = configurationControlAccounService.totalCountForCash(iauAccountingId);
        List<WSConfigurationControlAccountGrid> details = new ArrayList<>(models.size());
        for (ConfigurationControlAccountModel controlAccountModel : models) {
            details.add(mapper.map(controlAccountModel, WSConfigurationControlAccountGrid.class));
        }
        return new GridData<>(page, totalCount, details, limit);
    }


    @GET
    @Path("/findByCriteriaForDependentFeeHead")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSConfigurationControlAccountGrid> findByCriteriaForDependentFeeHead(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("iauAccountingId") Long iauAccountingId) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<ConfigurationControlAccountModel> models = configurationControlAccounService.findByCriteriaForDependentFeeHead(dataListCriteria, iauAccountingId);
        Long totalCount = configurationControlAccounService.totalCountForDependentFeeHead(iauAccountingId);
        List<WSConfigurationControlAccountGrid> details = new ArrayList<>(models.size());
        for (ConfigurationControlAccountModel controlAccountModel : models) {
            details.add(mapper.map(controlAccountModel, WSConfigurationControlAccountGrid.class));
        }
        return new GridData<>(page, totalCount, details, limit);
    }


    @GET
    @Path("/findByCriteriaForThirdParty")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSConfigurationControlAccountGrid> findByCriteriaForThirdParty(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("iauAccountingId") Long iauAccountingId) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<ConfigurationControlAccountModel> models = configurationControlAccounService.findByCriteriaForThirdParty(dataListCriteria, iauAccountingId);
        Long totalCount = configurationControlAccounService.totalCountForThirdParty(iauAccountingId);
        List<WSConfigurationControlAccountGrid> details = new ArrayList<>(models.size());
        for (ConfigurationControlAccountModel controlAccountModel : models) {
            details.add(mapper.map(controlAccountModel, WSConfigurationControlAccountGrid.class));
        }
        return new GridData<>(page, totalCount, details, limit);
    }

    @GET
    @Path("/findByCriteriaForDiscountCode")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSConfigurationControlAccountGrid> findByCriteriaForDiscountCode(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("iauAccountingId") Long iauAccountingId) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<ConfigurationControlAccountModel> models = configurationControlAccounService.findByCriteriaForDiscountCode(dataListCriteria, iauAccountingId);
        Long totalCount = configurationControlAccounService.totalCountForDiscountCode(iauAccountingId);
        List<WSConfigurationControlAccountGrid> details = new ArrayList<>(models.size());
        for (ConfigurationControlAccountModel controlAccountModel : models) {
            details.add(mapper.map(controlAccountModel, WSConfigurationControlAccountGrid.class));
        }
        return new GridData<>(page, totalCount, details, limit);
    }
    @GET
    @Path("/findByCriteriaForDiscountType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSConfigurationControlAccountGrid> findByCriteriaForDiscountType(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("iauAccountingId") Long iauAccountingId) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<ConfigurationControlAccountModel> models = configurationControlAccounService.findByCriteriaForDiscountType(dataListCriteria, iauAccountingId);
        Long totalCount = configurationControlAccounService.totalCountForDiscountType(iauAccountingId);
        List<WSConfigurationControlAccountGrid> details = new ArrayList<>(models.size());
        // Uses forEach with a lambda in place of the explicit loop; details can be captured
        // because it is never reassigned, and rows are added in model order.
        models.forEach(controlAccountModel -> details.add(mapper.map(controlAccountModel, WSConfigurationControlAccountGrid.class)));
        return new GridData<>(page, totalCount, details, limit);
    }

}

/*
 * Exposes create, read, update, delete and paged-grid endpoints for report template translations
 * under /reportTemplateTranslations, and every endpoint requires the COREERP authority. Incoming
 * JSON objects are turned into entities with the injected Dozer mapper and handed to the service,
 * and entities coming back are mapped to their wire form the same way. The grid endpoint pairs a
 * paged fetch with a second fetch that passes null criteria, and uses the size of that second
 * result as the total. The bulk update sends the service only id-to-custom-value pairs, not whole
 * entities.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSReportTemplateTranslations;
import in.oblaro.academia.server.entity.ReportTemplateTranslations;
import in.oblaro.academia.server.service.ReportTemplateTranslationsService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
@Path("/reportTemplateTranslations")
public class ReportTemplateTranslationsResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ReportTemplateTranslationsService reportTemplateTranslationsService;

    @GET
    @Path("/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSReportTemplateTranslations> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                     @QueryParam("sort") String sort, @QueryParam("reportTemplateId") Long reportTemplateId) {
        // ResourceUtils folds sort, page and limit into one criteria object. Because limit is a
        // primitive int, JAX-RS supplies 0 when that query parameter is absent, while a missing
        // page arrives as null.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<ReportTemplateTranslations> reportTemplateTranslationsList = reportTemplateTranslationsService
                .gridData(dataListCriteria, reportTemplateId);
        // The total is the size of a second service call with null criteria for the same template,
        // so it does not depend on the page. For example, 45 matching rows requested with limit 20
        // report a totalCount of 45, while the returned list is whatever the paged call produced.
        Long totalCount = (long) reportTemplateTranslationsService
                .gridData(null, reportTemplateId).size();
        // The list is presized to the page's row count, and each entity is mapped in the order the
        // service returned it.
        List<WSReportTemplateTranslations> wsReportTemplateTranslationsList = new ArrayList<>(reportTemplateTranslationsList.size());
        for (ReportTemplateTranslations reportTemplateTranslations : reportTemplateTranslationsList) {
            WSReportTemplateTranslations wsReportTemplateTranslations = mapper.map(reportTemplateTranslations, WSReportTemplateTranslations.class);
            wsReportTemplateTranslationsList.add(wsReportTemplateTranslations);
        }
        // The client's own page and limit are echoed back alongside the computed total.
        return new GridData<WSReportTemplateTranslations>(page, totalCount,
                wsReportTemplateTranslationsList, limit);
    }

    @POST
    @Path("/updateAll")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean updateAll(List<WSReportTemplateTranslations> wslist) {
        // Only the id and custom value of each submitted item reach the service; any other fields
        // in the payload are dropped here.
        Map<Long, String> customValueMap = new HashMap<>();
        for (WSReportTemplateTranslations wsReportTemplateTranslations : wslist) {
            // HashMap.put replaces the value on a duplicate key, so if two items share id 7, the
            // later item's custom value is the one sent. An empty list yields an empty map.
            customValueMap.put(wsReportTemplateTranslations.getId(), wsReportTemplateTranslations.getCustomValue());
        }
        // The Boolean in the response is whatever the service reports for the bulk update.
        return reportTemplateTranslationsService.updateAllCustomValue(customValueMap);
    }

    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSReportTemplateTranslations wsReportTemplateTranslations) {
        // The whole payload is mapped to a new entity, and the Long the service returns becomes
        // the response body.
        ReportTemplateTranslations reportTemplateTranslations = mapper.map(wsReportTemplateTranslations,
                ReportTemplateTranslations.class);
        return reportTemplateTranslationsService.create(reportTemplateTranslations);
    }

    @POST
    @Path("/saveAll")
    @PreAuthorize("hasAuthority('COREERP')")
    public void saveAll(List<WSReportTemplateTranslations> wsReportTemplateTranslationsList) {
        // Every item is mapped before any is passed on, so the service receives the full batch in
        // a single createAll call. The method returns no body.
        List<ReportTemplateTranslations> reportTemplateTranslationsList = new ArrayList<>(wsReportTemplateTranslationsList.size());
        for (WSReportTemplateTranslations wsReportTemplateTranslations : wsReportTemplateTranslationsList) {
            reportTemplateTranslationsList.add(
                    mapper.map(wsReportTemplateTranslations, ReportTemplateTranslations.class));
        }
        reportTemplateTranslationsService.createAll(reportTemplateTranslationsList);
    }

    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSReportTemplateTranslations wsReportTemplateTranslations) {
        // The entity is built fresh from the payload rather than loaded first, so the service
        // receives only what the client sent.
        ReportTemplateTranslations reportTemplateTranslations = mapper.map(wsReportTemplateTranslations,
                ReportTemplateTranslations.class);
        reportTemplateTranslationsService.update(reportTemplateTranslations);
    }

    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        // The id is returned exactly as received once the service call completes without throwing.
        reportTemplateTranslationsService.delete(id);
        return id;
    }

    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSReportTemplateTranslations findById(@QueryParam("id") Long id) {
        // The entity is looked up by id, and the result is mapped to its wire form.
        ReportTemplateTranslations reportTemplateTranslations = reportTemplateTranslationsService.findById(id);
        return mapper.map(reportTemplateTranslations, WSReportTemplateTranslations.class);
    }
}

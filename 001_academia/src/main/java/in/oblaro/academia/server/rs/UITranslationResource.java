/*
 * Serves UI label translations over REST: a paged grid listing, single and bulk create and update,
 * delete, lookup by id, and several read endpoints that fetch labels by key for particular
 * screens. Reads map UITranslation entities to WSUITranslation through Dozer. The language-aware
 * reads then overwrite customerDefineValue with one per-language column, chosen by an upper-cased
 * language name, and fall back to the entity's own customer-defined value for any name not
 * matched. Writes map transport objects back to entities for UITranslationService, except
 * updateAll, which passes the transport list through as is. Most endpoints need COREERP, but the
 * two portal-setup lookups also admit APPLICANT and PUBLIC.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSMultiLanguage;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUITranslation;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.entity.UITranslation;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.UITranslationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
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
@Path("/uITranslation")
public class UITranslationResource {
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private UITranslationService uITranslationService;

    @GET
    @Path("/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSUITranslation> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                              @QueryParam("sort") String sort, @QueryParam("objectName") String objectName,
                                              @QueryParam("qry") String qry, @QueryParam("code") String code) {
        // Sort, page and limit are packed into one criteria object, which is used only for the
        // page query.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<String> objectNames = new ArrayList<>();
        // A null, empty or whitespace-only objectName leaves the filter list empty; otherwise
        // DAOUtil.toStringArray converts it to an array, which is wrapped in a fixed-size list.
        if (objectName != null && !objectName.trim().equalsIgnoreCase("")) {
            objectNames = Arrays.asList(DAOUtil.toStringArray(objectName));
        }
        List<UITranslation> uITranslationList = uITranslationService.gridData(dataListCriteria, objectNames, qry, null);
        // The total repeats the query with null criteria and takes the size of that list, so it
        // uses the same object-name and qry filters as the page; if that call returns 45 rows
        // while the page holds 10, the grid reports 10 rows out of 45.
        Long totalCount = (long) uITranslationService.gridData(null, objectNames, qry, null).size();
        List<WSUITranslation> wsUITranslationList = new ArrayList<>(uITranslationList.size());
        for (UITranslation uITranslation : uITranslationList) {
            // Dozer copies the common fields first, and the switch below then replaces only
            // customerDefineValue.
            WSUITranslation wsUITranslation = mapper.map(uITranslation, WSUITranslation.class);
            // The language name is upper-cased before matching, so French, french and FRENCH all
            // select the French column, while any other value, such as ENGLISH, keeps the entity's
            // customer-defined value.
            switch (code.toUpperCase()) {
                case "RUSSIAN":
                    wsUITranslation.setCustomerDefineValue(uITranslation.getRussLanguage());
                    break;
                case "FRENCH":
                    wsUITranslation.setCustomerDefineValue(uITranslation.getFrenLanguage());
                    break;
                case "VIETNAMESE":
                    wsUITranslation.setCustomerDefineValue(uITranslation.getVietLanguage());
                    break;
                case "AFRIKAANS":
                    wsUITranslation.setCustomerDefineValue(uITranslation.getAfriLanguage());
                    break;
                case "SPANISH":
                    wsUITranslation.setCustomerDefineValue(uITranslation.getSpanLanguage());
                    break;
                case "GEORGIAN":
                    wsUITranslation.setCustomerDefineValue(uITranslation.getGeorgeLanguage());
                    break;
                default:
                    wsUITranslation.setCustomerDefineValue(uITranslation.getCustomerDefineValue());
                    break;
            }
            wsUITranslationList.add(wsUITranslation);
        }

        // GridData is built from the requested page and limit as given, together with the computed
        // total and the mapped rows.
        return new GridData<>(page, totalCount, wsUITranslationList, limit);
    }

    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSUITranslation wsUITranslation) {
        // The transport object is mapped to a new entity, and the Long returned by the service's
        // create is passed back to the caller.
        UITranslation uITranslation = mapper.map(wsUITranslation, UITranslation.class);

        return uITranslationService.create(uITranslation);
    }

    @POST
    @Path("/saveAll")
    @PreAuthorize("hasAuthority('COREERP')")
    public void saveAll(List<WSUITranslation> wsUITranslationList) {
        List<UITranslation> uITranslationList = new ArrayList<>(wsUITranslationList.size());
        for (WSUITranslation wsUITranslation : wsUITranslationList) {
            uITranslationList.add(mapper.map(wsUITranslation, UITranslation.class));
        }
        uITranslationService.createAll(uITranslationList);
    }

    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSUITranslation wsUITranslation) {
        // No stored row is looked up here; the mapped payload goes straight to the service update.
        UITranslation uITranslation = mapper.map(wsUITranslation, UITranslation.class);
        uITranslationService.update(uITranslation);
    }

    @POST
    @Path("/updateAll")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public boolean update(List<WSUITranslation> wsUITranslationList) {
        try {
            uITranslationService.updateEntities(wsUITranslationList);
            return true;
        } catch (ValidationException e) {
            e.printStackTrace();
            return false;
        }
    }

    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        // The id sent is echoed back after the delete call, whatever the service did with it.
        uITranslationService.delete(id);
        return id;
    }


    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSUITranslation findById(@QueryParam("id") Long id) {
        UITranslation uITranslation = uITranslationService.findById(id);
        // The entity found for the id is mapped directly to the transport type.
        return mapper.map(uITranslation, WSUITranslation.class);
    }

    @GET
    @Path("/getObjectNameList")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSUITranslation> getObjectNameList() {
        // The service already returns transport objects, so nothing is mapped here.
        return uITranslationService.getObjectNameList();

    }

    @GET
    @Path("/getMobileTranslations")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSUITranslation> getmobileobjectnamelist() {
        // Fetches every translation filed under the fixed object name MOBILE_TRANSLATIONS and maps
        // each one unchanged; unlike the other key reads, no language column is substituted.
        List<UITranslation> uITranslationList = uITranslationService.getFindAllByObjectName("MOBILE_TRANSLATIONS");
        List<WSUITranslation> wsUITranslationList = new ArrayList<>(uITranslationList.size());
        for (UITranslation uITranslation : uITranslationList) {
            WSUITranslation wsUITranslation = mapper.map(uITranslation, WSUITranslation.class);
            wsUITranslationList.add(wsUITranslation);
        }
        return wsUITranslationList;

    }

    @GET
    @Path("/getLanguages")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSMultiLanguage> getLanguages() {
        // Each MultiLanguage entity from the service is mapped one-to-one to a WSMultiLanguage,
        // keeping the service's order.
        List<MultiLanguage> list = uITranslationService.getLanguages();
        List<WSMultiLanguage> finalList = new ArrayList<>();
        for (MultiLanguage multiLanguage : list) {
            WSMultiLanguage lang = mapper.map(multiLanguage, WSMultiLanguage.class);
            finalList.add(lang);
        }
        return finalList;
    }

    @POST
    @Path("/getPortalSetupNewTranslations")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public List<WSUITranslation> getApplicantPortalObjectNameList(WSNameValue wsNameValue) {
        // The split drops whitespace around each comma, so "title , name,email" becomes the three
        // keys title, name and email.
        List<String> result = Arrays.asList(wsNameValue.getValue().split("\\s*,\\s*"));
        String language = wsNameValue.getCode();
        // The language is passed to the service query and is also used below to pick the column
        // copied into customerDefineValue.
        List<UITranslation> uITranslationList = uITranslationService.findTranslationsByKey(result, language, "PORTAL_SETUP_NEW");
        List<WSUITranslation> wsUITranslationList = new ArrayList<>(uITranslationList.size());
        for (UITranslation uITranslation : uITranslationList) {
            WSUITranslation wsUITranslation = mapper.map(uITranslation, WSUITranslation.class);
            // Same six-language choice as gridData, Georgian included, and unmatched names fall
            // back to the customer-defined value.
            switch (language.toUpperCase()) {
                case "RUSSIAN":
                    wsUITranslation.setCustomerDefineValue(uITranslation.getRussLanguage());
                    break;
                case "FRENCH":
                    wsUITranslation.setCustomerDefineValue(uITranslation.getFrenLanguage());
                    break;
                case "VIETNAMESE":
                    wsUITranslation.setCustomerDefineValue(uITranslation.getVietLanguage());
                    break;
                case "AFRIKAANS":
                    wsUITranslation.setCustomerDefineValue(uITranslation.getAfriLanguage());
                    break;
                case "SPANISH":
                    wsUITranslation.setCustomerDefineValue(uITranslation.getSpanLanguage());
                    break;
                case "GEORGIAN":
                    wsUITranslation.setCustomerDefineValue(uITranslation.getGeorgeLanguage());
                    break;
                default:
                    wsUITranslation.setCustomerDefineValue(uITranslation.getCustomerDefineValue());
                    break;
            }
            wsUITranslationList.add(wsUITranslation);
        }
        return wsUITranslationList;
    }

    @POST
    @Path("/getPortalSetupNewTranslationsForQuotationDetails")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public List<WSUITranslation> getApplicantPortalObjectNameListForQuotationDetails(WSNameValue wsNameValue) {
        // Same key parsing as the portal-setup lookup, but the search is made under the QUOTATION
        // object name.
        List<String> result = Arrays.asList(wsNameValue.getValue().split("\\s*,\\s*"));
        String language = wsNameValue.getCode();
        List<UITranslation> uITranslationList = uITranslationService.findTranslationsByKey(result, language, "QUOTATION");
        List<WSUITranslation> wsUITranslationList = new ArrayList<>(uITranslationList.size());
        for (UITranslation uITranslation : uITranslationList) {
            WSUITranslation wsUITranslation = mapper.map(uITranslation, WSUITranslation.class);
            // Only five languages are matched here, so any other name, Georgian among them, keeps
            // the entity's customer-defined value.
            switch (language.toUpperCase()) {
                case "RUSSIAN":
                    wsUITranslation.setCustomerDefineValue(uITranslation.getRussLanguage());
                    break;
                case "FRENCH":
                    wsUITranslation.setCustomerDefineValue(uITranslation.getFrenLanguage());
                    break;
                case "VIETNAMESE":
                    wsUITranslation.setCustomerDefineValue(uITranslation.getVietLanguage());
                    break;
                case "AFRIKAANS":
                    wsUITranslation.setCustomerDefineValue(uITranslation.getAfriLanguage());
                    break;
                case "SPANISH":
                    wsUITranslation.setCustomerDefineValue(uITranslation.getSpanLanguage());
                    break;
                default:
                    wsUITranslation.setCustomerDefineValue(uITranslation.getCustomerDefineValue());
                    break;
            }
            wsUITranslationList.add(wsUITranslation);
        }
        return wsUITranslationList;
    }

    @POST
    @Path("/getStudentResponsivePortalTranslations")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSUITranslation> getStudentResponsivePortalTranslations(WSNameValue wsNameValue) {
        List<String> result = Arrays.asList(wsNameValue.getValue().split("\\s*,\\s*"));
        String language = wsNameValue.getCode();
        List<UITranslation> uITranslationList = uITranslationService.findTranslationsByKey(result, language, wsNameValue.getDisplayOtherLanguage());
        List<WSUITranslation> wsUITranslationList = new ArrayList<>(uITranslationList.size());
        for (UITranslation uITranslation : uITranslationList) {
            WSUITranslation wsUITranslation = mapper.map(uITranslation, WSUITranslation.class);
            // As in the quotation lookup, Russian, French, Vietnamese, Afrikaans and Spanish are
            // matched, and every other name gets the customer-defined value.
            switch (language.toUpperCase()) {
                case "RUSSIAN":
                    wsUITranslation.setCustomerDefineValue(uITranslation.getRussLanguage());
                    break;
                case "FRENCH":
                    wsUITranslation.setCustomerDefineValue(uITranslation.getFrenLanguage());
                    break;
                case "VIETNAMESE":
                    wsUITranslation.setCustomerDefineValue(uITranslation.getVietLanguage());
                    break;
                case "AFRIKAANS":
                    wsUITranslation.setCustomerDefineValue(uITranslation.getAfriLanguage());
                    break;
                case "SPANISH":
                    wsUITranslation.setCustomerDefineValue(uITranslation.getSpanLanguage());
                    break;
                default:
                    wsUITranslation.setCustomerDefineValue(uITranslation.getCustomerDefineValue());
                    break;
            }
            wsUITranslationList.add(wsUITranslation);
        }
        return wsUITranslationList;
    }
}

/*
 * Exposes JAX-RS endpoints that list, create and delete statement email setting mappings, and that
 * look up the academy locations, programs and students those mappings cover. Create requests are
 * converted into entities with Dozer and handed to the mapping service one at a time. The ids of
 * mappings the service reports as duplicates are resolved through the seat configuration service
 * into an HTML reply. Lookup endpoints parse comma-separated id strings into Long lists and pass
 * them to the mapping, seat configuration or batch student service. Every endpoint requires the
 * COREERP authority, and the class keeps no request state beyond its injected services.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStatementEmailSettingGrid;
import in.oblaro.academia.common.wsentity.WSStatementEmailSettingMapping;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.StatementEmailSettingMapping;
import in.oblaro.academia.server.model.StatementEmailSettingJapserModel;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StatementEmailSettingMappingService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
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
@Path(value = "/statementEmailSettingMapping")
public class StatementEmailSettingMappingResource {

    /**
     * Line break placed before each duplicate entry, and once more after the last one, in the HTML
     * reply of the create endpoints.
     */
    private static final String BR_TAG = "<br/>";
    /**
     * Heading that opens the create reply whenever at least one duplicate is found.
     */
    private static final String BOLD_MESSAGE =  "<b>Already Mapped in Statement Email Setting</b>";
    /**
     * Converts WS request objects into StatementEmailSettingMapping entities before they reach the
     * service.
     */
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private StatementEmailSettingMappingService statementEmailSettingMappingService;

    /**
     * Resolves batches to their seat configurations, and turns duplicate ids into program, batch
     * and seat code details for the reply.
     */
    @Autowired
    private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

    /**
     * Used only by the student lookup endpoint.
     */
    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    /**
     * Returns one page of setting rows for a grid. Page, limit and sort become a DataListCriteria.
     * Each row's academyLocationName is filled by joining the academy and location names with one
     * space, so "North" and "Campus" give "North Campus", and a null part appears as "null"
     * through string concatenation.
     */
    @GET
    @Path("/findALLStatementEmailSetting")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSStatementEmailSettingGrid> findAllStatementEmailSetting(@QueryParam("page") Long page,
                                                                              @QueryParam("limit") int limit,
                                                                              @QueryParam("sort") String sort) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<WSStatementEmailSettingGrid> finalList = statementEmailSettingMappingService.findAllStatementEmailSetting(dataListCriteria);

        for (WSStatementEmailSettingGrid model : finalList) {
            model.setAcademyLocationName(model.getAcademyName() +" " + model.getLocationName());
        }
        // The total is the size of the list the service returns for null criteria, so each request
        // makes a second service call. GridData receives this total together with the page and
        // limit.
        Long totalCount = (long) statementEmailSettingMappingService.findAllStatementEmailSetting(null).size();
        return new GridData<WSStatementEmailSettingGrid>(page, totalCount, finalList, limit);
    }


    /**
     * Expands each incoming batch-level entry into one mapping per seat configuration that
     * findByBatchId returns for it, then saves those mappings as save does. Each expanded mapping
     * copies the entry's academy location and program, is marked MAPPED and refers to its seat
     * configuration by id only. An entry whose batch has no configurations adds nothing.
     */
    @POST
    @Path("/createAtBatchLevel")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public String saveAtBatchLevel(List<WSStatementEmailSettingMapping> wsStatementEmailSettingMappingUI) {
        String message = null;
        List<Long> duplicateRecord = new ArrayList<>(0);
        List<WSStatementEmailSettingMapping> wsStatementEmailSettingMappings = new ArrayList<WSStatementEmailSettingMapping>(0);

        for (WSStatementEmailSettingMapping wsStatementEmailSettingMapping : wsStatementEmailSettingMappingUI) {
            // here we will get list of program batch seat configuration id based on batch id.
            List<ProgramBatchSeatConfiguration> pbsts = programBatchSeatConfigurationService.findByBatchId(wsStatementEmailSettingMapping);
            for (ProgramBatchSeatConfiguration pbst : pbsts) {
                WSStatementEmailSettingMapping wsMapping = new WSStatementEmailSettingMapping();
                wsMapping.setAcademyLocation(wsStatementEmailSettingMapping.getAcademyLocation());
                wsMapping.setProgram(wsStatementEmailSettingMapping.getProgram());
                wsMapping.setMappingStatus(MappingStatus.MAPPED);
                WSNameValue wsNameValue = new WSNameValue();
                wsNameValue.setId(pbst.getId());
                wsMapping.setProgramBatchSeatConfiguration(wsNameValue);
                wsStatementEmailSettingMappings.add(wsMapping);
            }
        }

        // Mappings are saved one at a time, so a duplicate does not stop the rest from being
        // saved. Only the seat configuration id of each duplicate is kept, and the match on the
        // service's "Duplicate records" text ignores case.
        for (WSStatementEmailSettingMapping wsStatementEmailSettingMapping : wsStatementEmailSettingMappings) {
            StatementEmailSettingMapping statementEmailSettingMapping = mapper.map(wsStatementEmailSettingMapping, StatementEmailSettingMapping.class);
            message = statementEmailSettingMappingService.createStatementEmailSettingMappingDetails(statementEmailSettingMapping);
            if (message.equalsIgnoreCase("Duplicate records")) {
                duplicateRecord.add(statementEmailSettingMapping.getProgramBatchSeatConfiguration().getId());
            }
        }
        // Any other service message is dropped here; the reply is rebuilt from the duplicate list
        // alone.
        message = "";
        // Turns the duplicate ids into full seat configurations so the reply can name the program,
        // batch and seat code.
        List<ProgramBatchSeatConfiguration> pbstDuplicateRecords = programBatchSeatConfigurationService.findByIds(duplicateRecord);

        if (!pbstDuplicateRecords.isEmpty()) {

            if(message.equalsIgnoreCase("")) {
                message = BOLD_MESSAGE;
            }
            else {
                message = message + BOLD_MESSAGE;
            }
            // Example: two duplicates give "<b>Already Mapped in Statement Email
            // Setting</b><br/>Maths-B1-GEN<br/>Maths-B2-NRI<br/>", listed in the order findByIds
            // returns them.
            for (ProgramBatchSeatConfiguration pbst : pbstDuplicateRecords) {
                message = message +BR_TAG+pbst.getBatch().getProgram().getProgramName() + "-" + pbst.getBatch().getBatchName() + "-" + pbst.getSeatType().getSeatCode();
            }
            message = message + BR_TAG;
        }
        // When findByIds finds nothing, the reply is the plain string "success".
        if (message.equalsIgnoreCase("")) {
            message = "success";
        }
        return message;
    }

    /**
     * Saves mappings the client has already resolved to individual seat configurations, with the
     * same duplicate handling and reply format as saveAtBatchLevel.
     */
    @POST
    @Path("/create")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public String save(List<WSStatementEmailSettingMapping> wsStatementEmailSettingMappings) {
        String message = null;
        List<Long> duplicateRecord = new ArrayList<>(0);
        for (WSStatementEmailSettingMapping wsStatementEmailSettingMapping : wsStatementEmailSettingMappings) {

            StatementEmailSettingMapping statementEmailSettingMapping = mapper.map(wsStatementEmailSettingMapping, StatementEmailSettingMapping.class);
            message = statementEmailSettingMappingService.createStatementEmailSettingMappingDetails(statementEmailSettingMapping);
            if (message.equalsIgnoreCase("Duplicate records")) {
                duplicateRecord.add(statementEmailSettingMapping.getProgramBatchSeatConfiguration().getId());
            }
        }
        // As in saveAtBatchLevel, service messages other than the duplicate marker are not
        // returned.
        message = "";
        List<ProgramBatchSeatConfiguration> pbstDuplicateRecords = programBatchSeatConfigurationService.findByIds(duplicateRecord);

        if (!pbstDuplicateRecords.isEmpty()) {

            if(message.equalsIgnoreCase("")) {
                message = BOLD_MESSAGE;
            }
            else {
                message = message + BOLD_MESSAGE;
            }
            for (ProgramBatchSeatConfiguration pbst : pbstDuplicateRecords) {
                message = message +BR_TAG+pbst.getBatch().getProgram().getProgramName() + "-" + pbst.getBatch().getBatchName() + "-" + pbst.getSeatType().getSeatCode();
            }
            message = message + BR_TAG;
        }
        if (message.equalsIgnoreCase("")) {
            message = "success";
        }
        return message;
    }

    /**
     * Looks the mapping up first and deletes only when the lookup returns an entity that has an
     * id; otherwise the call changes nothing. Either way no response body is sent.
     */
    @DELETE
    @Path("/delete")
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@FormParam("id") Long id) {

        StatementEmailSettingMapping sesm = statementEmailSettingMappingService.findById(id);
        if (sesm != null && sesm.getId() != null) {
            statementEmailSettingMappingService.delete(sesm);
        }
    }

    /**
     * Builds two parallel id lists from all stored mappings, so index i of each list comes from
     * the same mapping, and repeats are kept. Both lists go to the seat configuration service with
     * a null third argument, and that service produces the report models.
     */
    @GET
    @Path("/findALLStatementEmailSettingMapping")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<StatementEmailSettingJapserModel> findAllStatementEmailSettingMapping(@QueryParam("page") Long page,
                                                                                      @QueryParam("limit") int limit,
                                                                                      @QueryParam("sort") String sort) {
        List<StatementEmailSettingMapping> sesmList = statementEmailSettingMappingService.findAllStatementEmailSettingMapping();

        // Extract AcademyLocation IDs and ProgramBatchSeatConfiguration IDs
        List<Long> academyLocationIds = new ArrayList<>();
        List<Long> pbstIds = new ArrayList<>();

        sesmList.forEach(action -> {
                    academyLocationIds.add(action.getAcademyLocation().getId());
                    pbstIds.add(action.getProgramBatchSeatConfiguration().getId());
                }
        );
        return programBatchSeatConfigurationService.findAllStudentByPBSIdsandAcademyLocationIds(academyLocationIds, pbstIds, null);

    }

    /**
     * Delegates directly to the service; no parameter filters the result.
     */
    @GET
    @Path("/findAllStatementEmailAcademyLocation")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSStatementEmailSettingMapping> findAllStatementEmailAcademyLocation() {
        return statementEmailSettingMappingService.findAllStatementEmailAcademyLocation();
    }

    /**
     * academyLocationIds is required: a null value throws NullPointerException, and an empty or
     * non-numeric element, including one with a space such as "3, 7", throws
     * NumberFormatException. The other filters are optional, and a null or empty value leaves an
     * empty list. For example, "3,7" with no program filter gives [3, 7] and [].
     */
    @GET
    @Path("/findAllStatementEmailProgramGroupByAcademyLocation")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSStatementEmailSettingMapping> findAllStatementEmailProgramGroupByAcademyLocation(@QueryParam("academyLocationIds") String academyLocationIds,
                                                                                                   @QueryParam("programGroupId") String programGroupId,
                                                                                                   @QueryParam("programId") String programId,
                                                                                                   @QueryParam("batchId") String batchId,
                                                                                                   @QueryParam("periodId") String periodId) {
        List<Long> academyLocationsIds = Arrays.stream(academyLocationIds.split(",")).map(Long::parseLong).collect(Collectors.toList());
        List<Long> programGroupIds = new ArrayList<>();
        List<Long> programIds = new ArrayList<>();
        List<Long> batchIds = new ArrayList<>();
        List<Long> periodIds = new ArrayList<>();

        if(programGroupId != null && !programGroupId.isEmpty()) {
            programGroupIds = Arrays.stream(programGroupId.split(",")).map(Long::parseLong).collect(Collectors.toList());
        }
        if(programId != null && !programId.isEmpty()) {
            programIds = Arrays.stream(programId.split(",")).map(Long::parseLong).collect(Collectors.toList());
        }
        if(batchId != null && !batchId.isEmpty()) {
            batchIds = Arrays.stream(batchId.split(",")).map(Long::parseLong).collect(Collectors.toList());
        }
        if(periodId != null && !periodId.isEmpty()) {
            periodIds = Arrays.stream(periodId.split(",")).map(Long::parseLong).collect(Collectors.toList());
        }
        return statementEmailSettingMappingService.findAllStatementEmailProgramGroupByAcademyLocation(academyLocationsIds, programGroupIds, programIds, batchIds, periodIds);
    }


    /**
     * Parses filters the same way as the program group lookup: academy locations are required,
     * while program, batch, seat type and period are optional and default to empty lists. isActive
     * is passed through unchanged and may be null.
     */
    @GET
    @Path("/findStudentForStatementAccountEmail")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findStudentForStatementAccountEmail(@QueryParam("academyLocationIds") String academyLocationIds,
                                                                 @QueryParam("programId") String programId,
                                                                 @QueryParam("batchId") String batchId,
                                                                 @QueryParam("periodId") String periodId,
                                                                 @QueryParam("seatTypeId") String seatTypeId,
                                                                 @QueryParam("isActive") Boolean isActive) {
        List<Long> academyLocationsIds = Arrays.stream(academyLocationIds.split(",")).map(Long::parseLong).collect(Collectors.toList());
        List<Long> programIds = new ArrayList<>();
        List<Long> batchIds = new ArrayList<>();
        List<Long> seatTypeIds = new ArrayList<>();
        List<Long> periodIds = new ArrayList<>();
        if(programId != null && !programId.isEmpty()) {
            programIds = Arrays.stream(programId.split(",")).map(Long::parseLong).collect(Collectors.toList());
        }
        if(batchId != null && !batchId.isEmpty()) {
            batchIds = Arrays.stream(batchId.split(",")).map(Long::parseLong).collect(Collectors.toList());
        }
        if(seatTypeId != null && !seatTypeId.isEmpty()) {
            seatTypeIds = Arrays.stream(seatTypeId.split(",")).map(Long::parseLong).collect(Collectors.toList());
        }
        if(periodId != null && !periodId.isEmpty()) {
            periodIds = Arrays.stream(periodId.split(",")).map(Long::parseLong).collect(Collectors.toList());
        }
        // The service takes periodIds before seatTypeIds, which differs from the order of the
        // query parameters.
        return programBatchStudentService.findStudentForStatementAccountEmail(academyLocationsIds, programIds, batchIds, periodIds, seatTypeIds, isActive);
    }
}

/*
 * Exposes read-only GET endpoints under /programGroup that look up program groups through
 * ProgramGroupService and return them as lightweight name/value or map lists for JSON clients.
 * Several endpoints take academy location ids as one query string, which DAOUtil turns into Long
 * values before the service query. Some endpoints copy fields by hand, findAll uses the injected
 * Dozer mapper, and others return service results unchanged. Each method is independent and keeps
 * no state between calls beyond the injected Spring beans. Most endpoints accept the COREERP,
 * ENQUIRY or PUBLIC authority, while getProgramGroupList and findAllProgramGroup leave out
 * ENQUIRY.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramGroupServiceRequest;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramGroupService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/programGroup")
public class ProgramGroupResource {

    @Autowired
    private ProgramGroupService programGroupService;

    /**
     * Used only by findAll; the field mapping from ProgramGroup to WSNameValue comes from the
     * Dozer configuration, not from this class.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Supplies the logged-in user's academy location id and the program ids that user may access,
     * both used to scope queries.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    @GET
    @Path("/findAll")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findAll(@QueryParam("programGrpName") String programGrpName) {
        // The optional name filter goes to the service unchanged; this method only converts the
        // result, keeping the service's order.
        List<ProgramGroup> programGroups = programGroupService.findAll(programGrpName);
        List<WSNameValue> wsNameValues = new ArrayList<>(programGroups.size());
        for (ProgramGroup programGroup : programGroups) {
            WSNameValue wsNameValue = mapper.map(programGroup, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }

    @GET
    @Path("/findAllByAcademy")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
    public List<NameValueModel> findAllByAcademyLocation(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("isAdmissionSetupConfigGroup") Boolean isAdmissionSetupConfigGroup) {
        // Starts as an empty list so the service always receives a non-null list, even when the
        // parameter is absent or empty.
        List<Long> academyLocationIdList = new ArrayList<>();
        // Only null and the exact empty string are skipped here; there is no trim, so a
        // whitespace-only value still goes to DAOUtil for parsing.
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = DAOUtil.StringConvertToListValues(academyLocationIds);
        }
        // The single id, the parsed id list and the admission-setup flag are all forwarded, and
        // the service builds the NameValueModel list itself.
        return programGroupService.findAllByAcademyLocationOptimized(academyLocationId, isAdmissionSetupConfigGroup, academyLocationIdList);
    }

    @GET
    @Path("/findAllWithAcademyLocationInfoByAcademyLocationIds")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
    public List<NameValueModel> findAllWithAcademyLocationInfoByAcademyLocationIds(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("qry") String qry, @QueryParam("programGroupId") Long programGroupId) {
        List<Long> academyLocationIdList = new ArrayList<>();
        // Unlike findAllByAcademyLocation, the value is trimmed first, so a whitespace-only
        // parameter counts as no ids.
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        // The two trailing nulls are the program-id restriction and intake year that
        // findAllAccessibleProgramGroup fills in; here neither filter applies.
        List<ProgramGroup> programGroups = programGroupService.findAllByAcademyLocationIds(academyLocationIdList, qry, programGroupId, null, null);
        List<NameValueModel> nameValueModelList = new ArrayList<>(programGroups.size());
        NameValueModel nameValueModel = null;
        // Tracks the locations already emitted for the current group; it is replaced for each
        // group, so duplicates are removed per group and not across groups.
        List<Long> academyLocationIdList2 = new ArrayList<>();
        for (ProgramGroup programGroup : programGroups) {
            academyLocationIdList2 = new ArrayList<>();
            if (programGroup.getPrograms() != null && !programGroup.getPrograms().isEmpty()) {
                for (Program program : programGroup.getPrograms()) {
                    // Emits one row per distinct requested location among a group's programs.
                    // Example: programs at locations 5, 5 and 7 with a request of "5,9" give a
                    // single row for location 5. With no requested ids, contains is always false
                    // and the result is empty.
                    if (program.getAcademyLocation() != null && !academyLocationIdList2.contains(program.getAcademyLocation().getId()) && academyLocationIdList.contains(program.getAcademyLocation().getId())) {
                        nameValueModel = new NameValueModel();
                        // The group id goes in longValue here, while the sibling endpoints put it
                        // in id, so clients of each endpoint read different fields.
                        nameValueModel.setLongValue(programGroup.getId());
                        nameValueModel.setValue(programGroup.getGroupName());
                        academyLocationIdList2.add(program.getAcademyLocation().getId());
                        // The second id and value carry the location, so the same group can appear
                        // once for each matching location.
                        nameValueModel.setSecondId(program.getAcademyLocation().getId());
                        nameValueModel.setSecondValue(program.getAcademyLocation().getAcademyLocationName());
                        nameValueModelList.add(nameValueModel);
                    }
                }
            }
        }

        return nameValueModelList;
    }

    @GET
    @Path("/findAllByAcademyLocationIds")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
    public List<NameValueModel> findAllByAcademyLocationIds(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("qry") String qry, @QueryParam("programGroupId") Long programGroupId) {
        List<Long> academyLocationIdList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        // Same service query as the location-info variant, but each group gives exactly one row,
        // whatever its programs' locations.
        List<ProgramGroup> programGroups = programGroupService.findAllByAcademyLocationIds(academyLocationIdList, qry, programGroupId, null, null);
        List<NameValueModel> nameValueModelList = new ArrayList<>(programGroups.size());
        NameValueModel nameValueModel = null;
        for (ProgramGroup programGroup : programGroups) {
            nameValueModel = new NameValueModel();
            // Only id and group name are set; no location data is attached.
            nameValueModel.setId(programGroup.getId());
            nameValueModel.setValue(programGroup.getGroupName());
            nameValueModelList.add(nameValueModel);
        }

        return nameValueModelList;
    }

    @GET
    @Path("/findAllAccessibleProgramGroup")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
    public List<NameValueModel> findAllAccessibleProgramGroup(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("qry") String qry, @QueryParam("programGroupId") Long programGroupId, @QueryParam("intakeYear") Long intakeYear) {
        List<Long> progIdList = null;
        List<Long> idList = new ArrayList<>();
        // This check does not trim, so a blank string of spaces still goes to DAOUtil.
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        // With no ids supplied, the query is scoped to the logged-in user's own academy location.
        if (idList.isEmpty()) {
            idList.add(academiaHelper.getLoggedInAcademyLocationId());
        }
        if (idList != null && idList.size() > 0) {
            // Restricts the later query to programs the helper reports as accessible for the
            // chosen locations.
            progIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(idList);
        }
        // Combines the location ids, text query, optional group id, accessible program ids and
        // intake year in one service call.
        List<ProgramGroup> programGroups = programGroupService.findAllByAcademyLocationIds(idList, qry, programGroupId, progIdList, intakeYear);
        List<NameValueModel> nameValueModelList = new ArrayList<>(programGroups.size());
        NameValueModel nameValueModel = null;
        for (ProgramGroup programGroup : programGroups) {
            nameValueModel = new NameValueModel();
            nameValueModel.setId(programGroup.getId());
            nameValueModel.setValue(programGroup.getGroupName());
            nameValueModelList.add(nameValueModel);
        }

        return nameValueModelList;
    }

    @GET
    @Path("/findProgramsByGroupId")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
    public List<WSProgramGroupServiceRequest> findProgramsByGroupId(@QueryParam("programGrpId") Long programGrpId, @QueryParam("qry") String qry) {
        // Results are scoped to the logged-in user's academy location. The programGrpId and qry
        // parameters are passed on to the service.
        Long academyLocation = academiaHelper.getLoggedInAcademyLocationId();

        List<WSProgramGroupServiceRequest> programGroups = programGroupService.findProgramsByGroupId(programGrpId, qry, academyLocation);

        return programGroups;
    }

    @GET
    @Path("/findAllByProgramId")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findAllByProgramId(@QueryParam("programId") Long programId) {
        List<WSNameValue> wsNameValues = programGroupService.findAllByProgramId(programId);

        return wsNameValues;
    }

    @GET
    @Path("/getProgramGroupList")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')  or hasAuthority('PUBLIC') ")
    @ApiOperation(value = "Find by criteria", response = Map.class, responseContainer = "List")
    public List<Map<String, String>> getProgramGroupList() {
        // Uses the parameterless service findAll, so no name filter applies, unlike the findAll
        // endpoint.
        List<ProgramGroup> academies = programGroupService.findAll();
        List<Map<String, String>> wsAcademies = new ArrayList<Map<String, String>>();
        if (academies != null && !academies.isEmpty()) {
            for (ProgramGroup academy : academies) {
                // A fresh map for each group yields one JSON object with the two keys below;
                // nothing is returned when the service gives null or an empty list.
                Map<String, String> academyMap = new HashMap<String, String>();
                academyMap.put("programGroupName", academy.getGroupName());
                // Filled from getProgramGroupNOLang; the value can be null if the entity field is
                // unset.
                academyMap.put("programGroupNameAfr", academy.getProgramGroupNOLang());
                wsAcademies.add(academyMap);

            }
        }

        return wsAcademies;
    }

    @GET
    @Path("/findProgramGroupsByLocation")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findProgramGroupsByLocation(@QueryParam("locationId") Long locationId) {
        List<ProgramGroup> programGroups = programGroupService.findProgramGroupsByLocation(locationId);
        List<WSNameValue> wsNameValues = new ArrayList<>(0);
        // Copies only id and group name; the list starts with zero capacity and grows as groups
        // are added.
        programGroups.forEach(programGroup -> {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(programGroup.getId());
            wsNameValue.setValue(programGroup.getGroupName());
            wsNameValues.add(wsNameValue);
        });
        return wsNameValues;
    }



    @GET
    @Path("/findAllProgramGroup")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<IdValueOtherLangModel> findAllProgramGroup(@QueryParam("query") String query) {
        // The query string goes straight to the service, which also builds the
        // IdValueOtherLangModel results.
        return programGroupService.findAllProgramGroupByName(query);
    }

}

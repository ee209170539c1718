/*
 * Exposes placement drive follow-ups over REST under /placementDriveFollowup, all behind the
 * COREERP authority. Incoming JSON models are turned into entities with the Dozer mapper and
 * handed to PlacementDriveFollowupService, and entities are mapped back the same way for the
 * responses. Saving can store a single follow-up or chain a new pending follow-up onto the current
 * one when a next date and an assignee are given. The other endpoints list a drive's follow-ups
 * with a derived Open/Closed status, return lookup lists as id/code/value triples, gather the
 * contacts of the drive's recruiting organisations, and stream an Excel export.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSAcademyLocationContact;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPlacementDriveFollowupModel;
import in.oblaro.academia.server.entity.AcademyLocationContact;
import in.oblaro.academia.server.entity.PlacementActivityType;
import in.oblaro.academia.server.entity.PlacementDriveFollowUp;
import in.oblaro.academia.server.entity.PlacementFollowUpName;
import in.oblaro.academia.server.entity.PlacementFollowUpStatus;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationContactService;
import in.oblaro.academia.server.service.PlacementCampusRecruitingOrganizationService;
import in.oblaro.academia.server.service.PlacementCampusService;
import in.oblaro.academia.server.service.PlacementDriveFollowupService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Path("/placementDriveFollowup")
@Component
public class PlacementDriveFollowupResource {
    /**
     * Dozer mapper shared by every endpoint that converts between entities and web models; the
     * export method shadows this name with a Jackson mapper.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private PlacementCampusService placementCampusService;

    @Autowired
    PlacementDriveFollowupService placementDriveFollowupService;

    @Autowired
    AcademyLocationContactService academyLocationContactService;

    @Autowired
    private PlacementCampusRecruitingOrganizationService placementCampusRecruitingOrganizationService;

    /**
     * Prefix and header name that together form the Content-Disposition header making the browser
     * download the Excel export as a file.
     */
    private static final String ATTACHMENT_FILENAME = "attachment; filename=";

    private static final String CONTENT_DISPOSITION = "Content-Disposition";

    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSPlacementDriveFollowupModel wsPlacementDriveFollowupModel) {
        // Entity for the follow-up as submitted; every branch below saves it in some form.
        PlacementDriveFollowUp placementDriveFollowup = mapper.map(wsPlacementDriveFollowupModel, PlacementDriveFollowUp.class);
        Long id = null;
        // A non-null id means the follow-up already exists, so it is updated or closed off rather
        // than created.
        if (wsPlacementDriveFollowupModel.getId() != null) {
            // A next date plus an assignee means a further follow-up must be scheduled, so two
            // records are saved together instead of one.
            if (wsPlacementDriveFollowupModel.getNextFollowUpDate() != null && wsPlacementDriveFollowupModel.getUserByAssignTo() != null) {
                // Mapped a second time so the new follow-up is a separate object from
                // placementDriveFollowup; editing one does not touch the other.
                PlacementDriveFollowUp placementDriveFollowupNew = mapper.map(wsPlacementDriveFollowupModel,
                        PlacementDriveFollowUp.class);

                // The copy inherits all submitted fields, so its id and its actual date and time
                // are cleared to make it a new, still-pending record, and its planned date becomes
                // the requested next date.
                placementDriveFollowupNew.setId(null);
                placementDriveFollowupNew.setActualFollowUpDate(null);
                placementDriveFollowupNew.setFollowupTime(null);
                placementDriveFollowupNew.setFollowUpDate(wsPlacementDriveFollowupModel.getNextFollowUpDate());

                // The assignee is set as a User holding only its id; if that id is null, the
                // follow-up user stays as the mapper set it.
                if (wsPlacementDriveFollowupModel.getUserByAssignTo().getId() != null) {
                    User user = new User();
                    user.setId(wsPlacementDriveFollowupModel.getUserByAssignTo().getId());
                    placementDriveFollowupNew.setFollowUpUser(user);
                }
                // Of the pair, only the new record is flagged latest and the submitted one is
                // unflagged, so a chain of follow-ups keeps one latest entry.
                placementDriveFollowupNew.setIsLatestFollowUp(true);
                placementDriveFollowup.setIsLatestFollowUp(false);

                // The service receives both records together and returns the id it chooses; which
                // of the two ids comes back is decided there.
                id = placementDriveFollowupService.saveNextFollowup(placementDriveFollowupNew, placementDriveFollowup);
            } else {
                // Plain edit with no next follow-up, so the id of the updated entity is returned.
                PlacementDriveFollowUp followup = placementDriveFollowupService.update(placementDriveFollowup);
                id = followup.getId();
            }
        } else {
            // Same split as for an existing follow-up: with a next date and an assignee, the new
            // submission is saved together with a scheduled successor.
            if (wsPlacementDriveFollowupModel.getNextFollowUpDate() != null && wsPlacementDriveFollowupModel.getUserByAssignTo() != null) {
                PlacementDriveFollowUp placementDriveFollowupNew = mapper.map(wsPlacementDriveFollowupModel,PlacementDriveFollowUp.class);

                placementDriveFollowupNew.setId(null);
                placementDriveFollowupNew.setActualFollowUpDate(null);
                placementDriveFollowupNew.setFollowupTime(null);
                placementDriveFollowupNew.setFollowUpDate(wsPlacementDriveFollowupModel.getNextFollowUpDate());

                if (wsPlacementDriveFollowupModel.getUserByAssignTo().getId() != null) {
                    User user = new User();
                    user.setId(wsPlacementDriveFollowupModel.getUserByAssignTo().getId());
                    placementDriveFollowupNew.setFollowUpUser(user);
                }
                placementDriveFollowupNew.setIsLatestFollowUp(true);
                placementDriveFollowup.setIsLatestFollowUp(false);

                id = placementDriveFollowupService.saveNextFollowup(placementDriveFollowupNew, placementDriveFollowup);
            } else {
                // Without a next date or assignee, a single new follow-up is created and its id
                // returned.
                id = placementDriveFollowupService.create(placementDriveFollowup);
            }
        }
        return id;
    }

    @GET
    @Path("/findAcademyLocationContacts")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSAcademyLocationContact> findAcademyLocationContacts(@QueryParam("placementDriveId") Long placementDriveId) {
        // Recruiting organisations linked to the drive, passed with a null second argument; each
        // result's id is then used to load that organisation's contacts.
        List<NameValueModel> recruitingOrgList = placementCampusRecruitingOrganizationService.findAllRecruitingOrgByPlacementCampusId(placementDriveId, null);
        List<WSAcademyLocationContact> wsAcademyLocationContacts = new ArrayList<WSAcademyLocationContact>();

        // Contacts of all organisations are flattened into one list, in organisation order; no
        // organisations gives an empty list.
        for (NameValueModel model : recruitingOrgList) {
            List<AcademyLocationContact> academyLocationContacts = academyLocationContactService.findAll(null, null,
                    model.getId());
            for (AcademyLocationContact academyLocationContact : academyLocationContacts) {
                WSAcademyLocationContact wsAcademyLocationContact = mapper.map(academyLocationContact, WSAcademyLocationContact.class);
                wsAcademyLocationContacts.add(wsAcademyLocationContact);
            }
        }
        return wsAcademyLocationContacts;
    }

    @GET
    @Path("/findById")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSPlacementDriveFollowupModel> getFolloupGridByDriveId(@QueryParam("id") Long id) {
        // Each follow-up of the drive is mapped to a web model and given a status that is computed
        // here rather than stored.
        List<PlacementDriveFollowUp> drivefollowUpList = placementDriveFollowupService.getFolloupGridByDriveId(id);
        List<WSPlacementDriveFollowupModel> wsDrivefollowUpList = new ArrayList<>(drivefollowUpList.size());
        for (PlacementDriveFollowUp driveFollowUp : drivefollowUpList) {
            WSPlacementDriveFollowupModel wsDriveFollowUp = mapper.map(driveFollowUp, WSPlacementDriveFollowupModel.class);
            // Closed only when both the planned and the actual date are set, e.g. planned and
            // actually held gives Closed, while planned but not yet held, or no planned date,
            // gives Open.
            if (driveFollowUp.getFollowUpDate() != null && driveFollowUp.getActualFollowUpDate() != null) {
                wsDriveFollowUp.setStatus("Closed");
            } else {
                wsDriveFollowUp.setStatus("Open");
            }
            wsDrivefollowUpList.add(wsDriveFollowUp);
        }
        return wsDrivefollowUpList;
    }

    @GET
    @Path("/getFollowUpNames")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> getFollowUpNames() {
        // Follow-up name lookup copied into WSNameValue entries, one new object per row, keeping
        // id, code and value.
        List<PlacementFollowUpName> followupNames = placementDriveFollowupService.getFollowUpNames();
        List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>();
        WSNameValue nameValue;
        for (PlacementFollowUpName followupName : followupNames) {
            nameValue = new WSNameValue();
            nameValue.setId(followupName.getId());
            nameValue.setCode(followupName.getCode());
            nameValue.setValue(followupName.getValue());
            wsNameValueList.add(nameValue);
        }
        return wsNameValueList;
    }

    @GET
    @Path("/getActivityTypes")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> getActivityTypes() {
        // Activity types copied the same way as the follow-up names, one WSNameValue per type.
        List<PlacementActivityType> activityList = placementDriveFollowupService.getActivityTypes();
        List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>();
        WSNameValue nameValue;
        for (PlacementActivityType activity : activityList) {
            nameValue = new WSNameValue();
            nameValue.setId(activity.getId());
            nameValue.setCode(activity.getCode());
            nameValue.setValue(activity.getValue());
            wsNameValueList.add(nameValue);
        }
        return wsNameValueList;
    }

    @GET
    @Path("/getFollowupStatus")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> getFollowupStatus() {
        // Follow-up statuses copied to id/code/value entries; these are the stored statuses, not
        // the Open/Closed value derived by the grid endpoint.
        List<PlacementFollowUpStatus> statusList = placementDriveFollowupService.getFollowupStatus();
        List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>();
        WSNameValue nameValue;
        for (PlacementFollowUpStatus status : statusList) {
            nameValue = new WSNameValue();
            nameValue.setId(status.getId());
            nameValue.setCode(status.getCode());
            nameValue.setValue(status.getValue());
            wsNameValueList.add(nameValue);
        }
        return wsNameValueList;
    }

    @POST
    @Path("/generateExcelReportForPlacementDriveFollowup")
    @Produces("application/vnd.ms-excel")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Response.class)
    public Response generateExcelReportForPlacementDriveFollowup(@ApiParam("Export Document Data") @FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException, CloneNotSupportedException {
        // The form field carries JSON text, so a Jackson mapper parses it; malformed input throws
        // JsonParseException or JsonMappingException out of the method before any report is built.
        ObjectMapper mapper = new ObjectMapper();
        ExportDocumentData exportDocumentData = mapper.readValue(exportDocumentDataString, ExportDocumentData.class);

        // The service builds the spreadsheet bytes, which are returned unchanged as the response
        // body.
        byte[] pdfFile = placementDriveFollowupService.generateExcelReportForPlacementDriveFollowup(exportDocumentData);
        ResponseBuilder responseBuilder = Response.ok(pdfFile);
        // The file name joins the report title, an underscore and the current epoch milliseconds,
        // so repeated exports get different names; title "Drives" at 1700000000000 ms gives
        // "attachment; filename=Drives_1700000000000.xls".
        String filename = ATTACHMENT_FILENAME + exportDocumentData.getReportTitle() + "_" + new Date().getTime() + ".xls";
        responseBuilder.header(CONTENT_DISPOSITION, filename);
        return responseBuilder.build();
    }
}

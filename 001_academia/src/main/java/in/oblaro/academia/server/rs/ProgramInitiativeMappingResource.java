/*
 * Handles the program-specific initiatives and their mappings to programs: listing available
 * initiatives, saving mappings sent by the client, listing the mappings of one program, and
 * deleting a mapping by id. Dates travel as strings: on save the start and end strings are parsed
 * into java.sql.Date values before the service call, and on read the stored dates are formatted
 * back into strings. Every endpoint requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSMappedProgramModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ProgramInitiativeMapping;
import in.oblaro.academia.server.entity.ProgramSpecificInitiative;
import in.oblaro.academia.server.service.ProgramInitiativeMappingService;
import in.oblaro.academia.server.service.ProgramSpecificInitiativeService;
import in.oblaro.academia.server.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/programInitiativeMapping")
public class ProgramInitiativeMappingResource {

    @Autowired
    private ProgramSpecificInitiativeService programSpecificInitiativeService;

    @Autowired
    private ProgramInitiativeMappingService programInitiativeMappingService;

    /**
     * Named logger shared by the save and delete paths to record parse and deletion exceptions.
     */
    private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

    @GET
    @Path("/findAllProgramSPecificIntiative")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllProgramSPecificIntiative() {
        List<ProgramSpecificInitiative> programSpecificList = programSpecificInitiativeService.findAll();
        List<WSNameValue> wsprogramSpecificList = new ArrayList<>();
        // Copies id, code and value of each initiative into a WSNameValue for the client.
        programSpecificList.forEach(model -> {
            WSNameValue wsItem = new WSNameValue();
            wsItem.setId(model.getId());
            wsItem.setCode(model.getCode());
            wsItem.setValue(model.getValue());
            wsprogramSpecificList.add(wsItem);
        });
        return wsprogramSpecificList;
    }

    @POST
    @Path("/saveProgramInitiativeMapping")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public String saveProgramInitiativeMapping(List<WSMappedProgramModel> wsProgramModel) {
        // A new SimpleDateFormat is created for each request, because instances of that class are
        // not meant to be shared across threads.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        wsProgramModel.forEach(model -> {
            Date utilSDate;
            try {
                // Both strings must match day-month-year with dashes. The start date is parsed
                // first, so if it fails, neither date is set on that model.
                utilSDate = formatter.parse(model.getStartDateStr());
                Date utilEDate = formatter.parse(model.getEndDateStr());
                // Converts via epoch milliseconds into java.sql.Date, the type the model's date
                // setters take.
                model.setStartDate(new java.sql.Date(utilSDate.getTime()));
                model.setEndDate(new java.sql.Date(utilEDate.getTime()));
            } catch (ParseException e) {
                // The exception is only logged; the loop continues, and that model is still passed
                // to the service with whatever dates it already held.
                PROGRAMANDCOURSEMODULELOGGER.error(e);
            }

        });
        // The whole list, including any models whose dates failed to parse, is saved in one
        // service call, and the service's String reply is returned as is.
        return programInitiativeMappingService.saveProgramInitiativeMapping(wsProgramModel);
    }

    @GET
    @Path("/findAllMappedProgram")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSMappedProgramModel> findAllMappedProgram(@QueryParam("programId") Long programId) {
        List<WSMappedProgramModel> programSpecificList = programInitiativeMappingService.findAllMappedProgram(programId);
        programSpecificList.forEach(model -> {
            // String fields are filled only for non-null dates, so a mapping without an end date
            // keeps whatever endDateStr the service set.
            if (model.getStartDate() != null) {
                model.setStartDateStr(DateUtil.formatDateToStringDDMMYYYY(model.getStartDate()));
            }
            if (model.getEndDate() != null) {
                model.setEndDateStr(DateUtil.formatDateToStringDDMMYYYY(model.getEndDate()));
            }
        });
        return programSpecificList;
    }

    @DELETE
    @Path("/deleteMapping")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean deleteMapping(@QueryParam("programInitiativeMappingId") Long programInitiativeMappingId) {
        // Looking the mapping up first lets an unknown id return false without calling delete.
        ProgramInitiativeMapping programInitiativeMapping = programInitiativeMappingService.findById(programInitiativeMappingId);
        if (programInitiativeMapping != null) {
            try {
                programInitiativeMappingService.delete(programInitiativeMappingId);
            } catch (Exception e) {
                PROGRAMANDCOURSEMODULELOGGER.error(e);
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

}

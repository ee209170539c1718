/*
 * Lists the program learning outcomes of one program as id/value pairs, with the outcome's name
 * and description joined into a single display string. Only the COREERP authority may call it.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ProgramLearningOutcome;
import in.oblaro.academia.server.service.ProgramLearningOutcomeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/programLearningOutcome")
public class ProgramLearningOutcomeResource {

    @Autowired
    private ProgramLearningOutcomeService programLearningOutcomeService;



    @GET
    @Path("/findPLOByProgramId")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findPLOByProgramId(@QueryParam("programId") Long programId) {
        List<ProgramLearningOutcome> findPLOByProgramId = programLearningOutcomeService.findPLOByProgramId(programId);
        List<WSNameValue> nameValues = new ArrayList<>();
        for (ProgramLearningOutcome records : findPLOByProgramId) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(records.getId());
            String name = records.getProgramLearningOutcomeName();
            String description = records.getProgramLearningOutcomeDescription();
            // Null or blank descriptions are replaced by a dash placeholder so the joined text
            // never ends with an empty part.
            if(description==null || description.trim().isEmpty()) {
                description= " - ";
            }
            // Example: name "PLO1" with description "Analyse data" becomes "PLO1 / Analyse data";
            // with no description it becomes "PLO1 /  - ".
            wsNameValue.setValue(name+" / "+description);
            nameValues.add(wsNameValue);
        }
        return nameValues;

    }
}

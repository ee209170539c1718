/*
 * Records a student's contract acceptance for one or more program batch periods through a single
 * POST endpoint. Period ids arrive as a single periodId, a periodIds string, or both, and are
 * merged into one list. The service is asked which of those periods already have contract details
 * for the admission and registration term setup detail. A StudentContractAcceptance is then
 * created for each remaining period.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.entity.StudentContractAcceptance;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.StudentContractAcceptanceService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path(value = "/studentContractAcceptance")
@Api
public class StudentContractAcceptanceResource {
    @Autowired
    private StudentContractAcceptanceService studentContractAcceptanceService;

    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = String.class)
    public String create(@ApiParam(value = "Period Id") @QueryParam("periodId") Long periodId,
                         @ApiParam(value = "Student Id") @QueryParam("admissionId") Long admissionId,
                         @QueryParam("registrationTermSetupDetailId") Long registrationTermSetupDetailId,
                         @QueryParam("periodIds") String periodIds) {

        // Starts empty so that a request with neither periodIds nor periodId creates nothing and
        // still answers SUCCESS.
        List<Long> periodIdList = new ArrayList<>();
        if (periodIds != null && !periodIds.equalsIgnoreCase("")) {
            // The parsed array is copied into an ArrayList because Arrays.asList returns a
            // fixed-size list, and the add of periodId below would throw
            // UnsupportedOperationException on it.
            periodIdList = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(periodIds)));
        }
        if(periodId != null) {
            // For example, if periodIds parses to [3, 5] and periodId is 7, the list becomes [3,
            // 5, 7].
            periodIdList.add(periodId);
        }

        List<NameValueModel> nameValueModels = this.studentContractAcceptanceService.findStudentContractDetail(admissionId, periodIdList, registrationTermSetupDetailId);
        Set<Long> periodIdsFromDB = new HashSet<>();
        if(nameValueModels != null && !nameValueModels.isEmpty()) {
            for (NameValueModel nameValueModel : nameValueModels) {
                // The long value of each returned model is taken as a period that is already
                // stored; with the list above and a stored 5, only 3 and 7 get new records.
                periodIdsFromDB.add(nameValueModel.getLongValue());
            }
        }

        // Create acceptance records only for periods not already stored
        for (Long pId : periodIdList) {
            if(!periodIdsFromDB.contains(pId)) {
                StudentContractAcceptance model = new StudentContractAcceptance();
                // The admission, period and setup detail are new objects that carry only their id,
                // so the record refers to them by key alone.
                Admission admission = new Admission();
                admission.setId(admissionId);
                model.setAdmission(admission);
                ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
                period.setId(pId);
                model.setPeriod(period);
                RegistrationTermSetupDetail registrationTermSetupDetail = new RegistrationTermSetupDetail();
                registrationTermSetupDetail.setId(registrationTermSetupDetailId);
                model.setRegistrationTermSetupDetail(registrationTermSetupDetail);
                this.studentContractAcceptanceService.create(model);
            }
        }
        return "SUCCESS";
    }

}

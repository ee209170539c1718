/*
 * Exposes REST endpoints, each requiring the COREERP authority, for exam concession duration
 * requests. They create a concession duration detail and read its service request, approvers,
 * action history, dependent fields, concession ids and the concessions mapped to a student. Most
 * endpoints pass their query parameters straight to ExamConcessionDurationDetailService and return
 * its result unchanged. Only create, findConsessionIds and findAllMappedConcession add logic of
 * their own.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSExamConcession;
import in.oblaro.academia.common.wsentity.WSExamConcessionDependentField;
import in.oblaro.academia.common.wsentity.WSExamConcessionDurationDetail;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSRequestStatusDetail;
import in.oblaro.academia.server.service.ExamConcessionDurationDetailService;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/examConcessionDurationDetail")
@Qualifier(value = "examConcessionDurationDetail")
public class ExamConcessionDurationDetailResource {

    @Autowired
    private ExamConcessionDurationDetailService examConcessionDurationDetailService;

    @POST
    @Path("/createConcessionDurationDetail")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String createConcessionDurationDetail(WSExamConcessionDurationDetail wsExamConcessionDurationDetail) {
        String status = "FAILURE";
        // A null dependent-field list and an empty one both count as missing.
        if (wsExamConcessionDurationDetail.getWsExamConcessionDurationDependentField() != null && !wsExamConcessionDurationDetail.getWsExamConcessionDurationDependentField().isEmpty()) {
            status = examConcessionDurationDetailService.createConcessionDurationDetail(wsExamConcessionDurationDetail);
        }
        return status;
    }

    @GET
    @Path("/findByRequestId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public ServiceRequest findByRequestId(@QueryParam("id") Long id) {
        return examConcessionDurationDetailService.findByRequestId(id);
    }

    @GET
    @Path("/findApprover")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<NameValueModel> findApprover(@QueryParam(value = "code") String code,
                                             @QueryParam(value = "academyLocationId") Long academyLocationId) {
        return examConcessionDurationDetailService.findApprover(code, academyLocationId);
    }

    @GET
    @Path("/findRequestActionGrid")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSRequestStatusDetail> findRequestActionGrid(@QueryParam("id") Long serviceRequestId) {
        return examConcessionDurationDetailService.findRequestActionGrid(serviceRequestId);
    }

    @GET
    @Path("/findAllDependentFieldByConessionId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSExamConcessionDependentField> findAllDependentFieldByConessionId(
                                                                                   @QueryParam("id") Long examConcessionId,
                                                                                   @QueryParam("isLevelTwo") Boolean isLevelTwo,
                                                                                   @QueryParam("serviceRequestId") Long serviceRequestId) {
        return examConcessionDurationDetailService.findAllDependentFieldByConessionId(examConcessionId, isLevelTwo, serviceRequestId);
    }

    @GET
    @Path("/findConsessionIds")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Long> findConsessionIds(@QueryParam("serviceRequestId") Long serviceRequestId) {
        List<NameValueModel> consessionIds = examConcessionDurationDetailService.findConsessionIds(serviceRequestId);
        List<Long> returnList = new ArrayList<Long>();
        consessionIds.stream().forEach(nameValueModel -> returnList.add(nameValueModel.getId()));
        return returnList;
    }

    @GET
    @Path("/findAllMappedConcession")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSExamConcession> findAllMappedConcession(@QueryParam(value = "id") Long studentId,
                                                                                  @QueryParam(value = "academyLocationId") Long academyLocationId) {
        // The service list must be non-null, since its iterator is taken directly.
        List<WSExamConcession> wsExamConcession = examConcessionDurationDetailService.findAllMappedConcession(studentId, academyLocationId);

        // Only the first entry is checked; an incomplete first entry yields an empty result
        for (Iterator iterator = wsExamConcession.iterator(); iterator.hasNext();) {
            WSExamConcession wsExamConcessions = (WSExamConcession) iterator.next();

            // For example, if the first entry lacks a code, the whole result becomes empty even
            // when later entries are complete. If the first entry is complete, the full list is
            // returned without checking the rest.
            if ((wsExamConcessions.getId() == null) || (wsExamConcessions.getExamConcessionCode() == null
                                                        || (wsExamConcessions.getExamConcessionName() == null))) {
                return new ArrayList();
            } else {
                return wsExamConcession;

            }

        }
        // Reached only when the service returns an empty list, since the loop returns on its first
        // pass.
        return new ArrayList();
    }
}

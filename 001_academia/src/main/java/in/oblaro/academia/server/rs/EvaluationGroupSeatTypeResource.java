/*
 * Exposes the seat types configured for an evaluation group and lets a client delete one by id;
 * both endpoints require the COREERP authority. The read path asks EvaluationGroupSeatTypeService
 * for the models and converts each one with the shared Dozer mapper, keeping the service's order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSEvaluationGroupSeatType;
import in.oblaro.academia.server.model.EvaluationGroupSeatTypeModel;
import in.oblaro.academia.server.service.EvaluationGroupSeatTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/evaluationGroupSeatType")
public class EvaluationGroupSeatTypeResource {

    @Autowired
    private EvaluationGroupSeatTypeService evaluationGroupSeatTypeService;

    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Path("/findSeatTypeByEvaluationGroupId")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSEvaluationGroupSeatType> findSeatTypeByEvaluationGroupId(@QueryParam("evaluationGroupId") Long evaluationGroupId) {

        List<EvaluationGroupSeatTypeModel> seatType = evaluationGroupSeatTypeService.findSeatTypeByEvaluationGroupId(evaluationGroupId);
        List<WSEvaluationGroupSeatType> wsEvaluationGroupSeatTypes = new ArrayList<>(seatType.size());

        for (EvaluationGroupSeatTypeModel seat : seatType) {
            // Dozer builds a new WSEvaluationGroupSeatType for each model and copies properties by
            // its mapping configuration, so adding a field to one side may need a matching field
            // on the other.
            WSEvaluationGroupSeatType wsEvaluationGroupSeatType = mapper.map(seat, WSEvaluationGroupSeatType.class);
            wsEvaluationGroupSeatTypes.add(wsEvaluationGroupSeatType);
        }
        return wsEvaluationGroupSeatTypes;

    }

    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        // Any exception from the service propagates before the return, so a returned id means the
        // delete call completed without throwing.
        evaluationGroupSeatTypeService.delete(id);
        // The response is just the requested id echoed back; the code does not check whether a row
        // existed.
        return id;
    }
}

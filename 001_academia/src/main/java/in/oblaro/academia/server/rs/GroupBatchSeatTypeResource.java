/*
 * Stores and reads seat-type assignments for group batches through JSON REST endpoints that
 * require the COREERP authority. The Dozer mapper converts web entities and name-value models on
 * the way in and out. All persistence and querying stays in GroupBatchSeatTypeService.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSGroupBatchSeatType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.GroupBatchSeatType;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.GroupBatchSeatTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/groupBatchSeatType")
public class GroupBatchSeatTypeResource {
    @Autowired
    private GroupBatchSeatTypeService groupBatchSeatTypeService;

    @Autowired
    private DozerBeanMapper mapper;

    @POST
    @Path("/create")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(List<WSGroupBatchSeatType> wsGroupBatchSeatTypes) {
        // Starts at 0, so an empty request returns 0 without creating anything.
        Long groupId = 0L;
        for (WSGroupBatchSeatType wsGroupBatchSeatType : wsGroupBatchSeatTypes) {
            GroupBatchSeatType groupBatchSeatType = mapper.map(wsGroupBatchSeatType, GroupBatchSeatType.class);
            // This value is overwritten on every iteration, so only the value from the last create
            // is returned. With three items whose creates return 5, 6 and 7, the response is 7.
            groupId = groupBatchSeatTypeService.create(groupBatchSeatType);
        }
        return groupId;
    }

    @GET
    @Path("/findById")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public WSGroupBatchSeatType findById(@QueryParam("id") Long id) {
        GroupBatchSeatType groupBatchSeatType = groupBatchSeatTypeService.findById(id);
        // Dozer converts the service entity field by field into the web type returned to the
        // client.
        return mapper.map(groupBatchSeatType, WSGroupBatchSeatType.class);
    }
    
    @GET
	@Path("/findAllSeatTypeByEvalGroupId")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSeatTypeByEvalGroupId(@QueryParam("evaluationGroupId") Long evaluationGroupId, @QueryParam("evalDetailSeqId") Long evalDetailSeqId, @QueryParam("sectionId") Long sectionId) {
		// The three query values are handed to the service together, and any filtering they imply
		// happens there.
		List<NameValueModel> nameValueModels = groupBatchSeatTypeService.findAllSeatTypeByEvalGroupId(evaluationGroupId, evalDetailSeqId, sectionId);
		List<WSNameValue> wsNameValues = new ArrayList<>();
		// Each model is mapped individually, keeping the service's order in the response list.
		for (NameValueModel nameValueModel : nameValueModels) {
			WSNameValue wsNameValue = mapper.map(nameValueModel, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
}

/*
 * Serves all leave statuses as WSNameValue items, converting each LeaveStatus entity with the
 * Dozer mapper. The converted list is cached under a fixed key.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.LeaveStatus;
import in.oblaro.academia.server.service.LeaveStatusService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/leaveStatus")
@Api("Leave Status Resource")
public class LeaveStatusResource {

    @Autowired
    private LeaveStatusService leaveStatusService;

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * The returned list is kept in the standardMaster cache under the key 'leave_status'. After
     * the first call, the service and the mapping are skipped, so later changes to leave statuses
     * are not seen until that cache entry is cleared.
     */
    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @Cacheable(value = "standardMaster", key = "'leave_status'")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAll() {
        List<LeaveStatus> leaveStatusList = leaveStatusService.findAll();
        // A null or empty service result becomes an empty list, so clients never get null; that
        // empty list is cached like any other result.
        if (leaveStatusList == null || leaveStatusList.size() == 0)
            return new ArrayList<WSNameValue>();

        List<WSNameValue> wsLeaveStatusList = new ArrayList<WSNameValue>(leaveStatusList.size());
        for (LeaveStatus leaveStatus : leaveStatusList) {
            wsLeaveStatusList.add(mapper.map(leaveStatus, WSNameValue.class));
        }
        return wsLeaveStatusList;
    }
}

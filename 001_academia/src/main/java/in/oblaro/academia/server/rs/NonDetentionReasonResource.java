/*
 * Lists non-detention reasons through a GET on /nonDetentionReason/findAll, allowed only with the
 * COREERP authority. It fetches all reasons from the service as NameValueModel objects and
 * converts each one to a WSNameValue with the Dozer mapper, keeping the order the service gave.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.NonDetentionReasonService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/nonDetentionReason")
public class NonDetentionReasonResource {

    @Autowired
    private NonDetentionReasonService nonDetentionReasonService;

    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Path("/findAll")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllReasons() {
        final List<NameValueModel> list = nonDetentionReasonService.findAllReasons();
        // The list is sized to the source list because each model produces exactly one
        // WSNameValue.
        final List<WSNameValue> returnList = new ArrayList<>(list.size());
        for (final NameValueModel nameValueModel : list){
            returnList.add(mapper.map(nameValueModel, WSNameValue.class));
        }
        return returnList;
    }

}

/*
 * Serves the care-leaver options to the COREERP, APPLICANT and PUBLIC authorities as a JSON list
 * of name-value pairs, read from CareLeaverCSMService and converted one by one with the Dozer
 * mapper.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CareLeaverCSM;
import in.oblaro.academia.server.service.CareLeaverCSMService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * RS class for CareLeaverCSM
 *
 */

@Component
@Path("/careLeaverResoruce")
@EnableCaching
public class CareLeaverCSMResource {

    @Autowired
    private CareLeaverCSMService careLeaverCSMService;

    @Autowired
    private DozerBeanMapper mapper;


    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findAll() {
        // Entries whose value is null are left out of the result. For the rest, value, id and code
        // are copied again from the entity after mapping, so those three fields hold the entity's
        // own values whatever the mapper produced.
        List<CareLeaverCSM> careLeaverCSMList = careLeaverCSMService.findAll();
        List<WSNameValue> careLeaverValues = new ArrayList<>(careLeaverCSMList.size());
        for (CareLeaverCSM careLeaverCSM : careLeaverCSMList) {
            WSNameValue wsGovernmentSponsorCsm = mapper.map(careLeaverCSM, WSNameValue.class);
            if (null != careLeaverCSM.getValue()) {
                wsGovernmentSponsorCsm.setValue(careLeaverCSM.getValue());
                wsGovernmentSponsorCsm.setId(careLeaverCSM.getId());
                wsGovernmentSponsorCsm.setCode(careLeaverCSM.getCode());
                careLeaverValues.add(wsGovernmentSponsorCsm);
            }
        }
        return careLeaverValues;
    }

}

/*
 * Lists medicine details of one infirmary type as name-value pairs for callers with the COREERP
 * authority. The type query parameter goes straight to the service, and each returned
 * MedicineDetail is converted with the shared Dozer mapper, keeping the service's order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.InfirmaryType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.MedicineDetail;
import in.oblaro.academia.server.service.MedicineDetailService;

import java.util.ArrayList;
import java.util.List;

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
@Path("/medicineDetail")
public class MedicineDetailResource {

    @Autowired
    private MedicineDetailService medicineDetailService;

    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll(@QueryParam("type") InfirmaryType type) {
        List<MedicineDetail> medicineDetails = medicineDetailService.findAllType(type);
        // Sized to the result count, since exactly one pair is added per medicine detail.
        List<WSNameValue> wsNameValues = new ArrayList<>(medicineDetails.size());
        for (MedicineDetail medicineDetail : medicineDetails) {
            WSNameValue wsNameValue = mapper.map(medicineDetail, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }
}

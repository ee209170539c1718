/*
 * Exposes every student classification as a JSON list of id/value pairs to callers holding the
 * COREERP authority; the service's entities are read once and each is copied field by field into a
 * WSNameValue.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.StudentClassification;
import in.oblaro.academia.server.service.StudentClassificationService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path(value = "/studentClassificationResource")
public class StudentClassificationResource {

    @Autowired
    private StudentClassificationService studentClassificationService;

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll(){
        List<StudentClassification> discountMasters =  studentClassificationService.findAllStudentClassification();
        List<WSNameValue> nameValues=new ArrayList<>();
        // Builds one output entry per classification, in the order the service returned them; an
        // empty result gives an empty JSON list.
        for (StudentClassification records: discountMasters) {

                // Only the id and value are carried over, and any other classification fields are
                // dropped.
                Long debitOrderId=records.getId();
                String debitOrderValue=records.getValue();
                WSNameValue wsNameValue=new WSNameValue();
                wsNameValue.setId(debitOrderId);
                wsNameValue.setValue(debitOrderValue);
                nameValues.add(wsNameValue);

        }
        return  nameValues;
    }

}

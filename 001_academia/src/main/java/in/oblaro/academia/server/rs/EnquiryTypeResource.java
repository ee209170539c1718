/*
 * Lists every enquiry type from the service in two shapes. findAll returns full enquiry-type
 * objects, is documented for Swagger, and admits COREERP, ENQUIRY or PUBLIC callers.
 * enquiryTypeWSNV returns the same records as name/value pairs and admits COREERP only. Both map
 * each entity through Dozer in the order the service returns them.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSEnquiryType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.service.EnquiryTypeService;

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
@Path("/enquiryType")
@Api(value = "Enquiry Type")
public class EnquiryTypeResource {
    
    @Autowired
    private EnquiryTypeService equiryTypeService;
    
    @Autowired
    private DozerBeanMapper mapper;
    
    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "Find All Record",  response = WSEnquiryType.class, responseContainer = "List")
    public List<WSEnquiryType> findAll() {
        // The list is presized to the entity count, because exactly one output object is added per
        // entity.
        List<EnquiryType> enquiryTypes = equiryTypeService.findAll();
        List<WSEnquiryType> wsEnquiryTypes = new ArrayList<WSEnquiryType>(enquiryTypes.size());
        for(EnquiryType enquiryType : enquiryTypes) {
        	WSEnquiryType wsEnquiryType = mapper.map(enquiryType, WSEnquiryType.class);
        	wsEnquiryTypes.add(wsEnquiryType);
        }
        return wsEnquiryTypes;
    }
    
    @GET
	@Path("/enquiryTypeWSNV")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEnquiryTypes(){ 
		// This endpoint queries the service again rather than sharing findAll's results, so the
		// two endpoints can differ only in output type and required authority.
		List<EnquiryType> enquiryTypes = equiryTypeService.findAll();
		List<WSNameValue> value = new ArrayList<WSNameValue>(enquiryTypes.size());
		for(EnquiryType enquiryType : enquiryTypes){
			WSNameValue wsNameValue = mapper.map(enquiryType, WSNameValue.class);
			value.add(wsNameValue);
		}
		return value;
	}
}

/*
 * Serves enquiry sources to clients as name/value pairs under /enquirySource. Both endpoints
 * accept callers with COREERP or PUBLIC authority. findAll maps every entity from the service
 * through Dozer. Its result is cached in "standardMaster" under one constant key, so after the
 * first call the service is not queried again until that entry is evicted. getSourceByName looks
 * up one source by its exact name.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.service.EnquirySourceService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/enquirySource")
public class EnquirySourceResource {

	@Autowired
	private EnquirySourceService enquirySourceService;

    @Autowired
    private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value= "standardMaster", key= "'enquiry_source'")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findAll() {
		List<EnquirySource> enquirySourceList = enquirySourceService.findAll();
		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>(enquirySourceList.size());
		for(EnquirySource enquirySource : enquirySourceList) {
			WSNameValue wsNameValue = mapper.map(enquirySource , WSNameValue.class);
			// The other-language display text is set by hand from the entity after mapping, so it
			// overrides anything the mapper put in that field.
			wsNameValue.setDisplayOtherLanguage(enquirySource.getEnquirySourceInOtherLanguage());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	@GET
	@Path("/getSourceByName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public WSNameValue getSourceByName(@QueryParam("enquirySourceNameFS") String enquirySourceNameFS){
		EnquirySource enquirySource = enquirySourceService.findByEnquirySourceName(enquirySourceNameFS);
		if (enquirySource == null) {
			// A null return from a JAX-RS resource method is sent as an empty 204 response rather
			// than a JSON body.
			return null;
		}
		return mapper.map(enquirySource,WSNameValue.class);
	}

}

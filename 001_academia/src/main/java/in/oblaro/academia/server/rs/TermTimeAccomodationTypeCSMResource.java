/*
 * Serves the list of term-time accommodation types as name/value pairs through a JSON GET endpoint
 * open to the core ERP, applicant and public authorities. The service's entities are mapped with
 * Dozer, then id, value and code are copied over explicitly, and any entry without a value is left
 * out of the response.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.TermTimeAccomodationTypeCSM;
import in.oblaro.academia.server.service.TermTimeAccomodationTypeCSMService;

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

@Component
@Path("/termTimeAccomodationTypeResoruce")
@EnableCaching
public class TermTimeAccomodationTypeCSMResource {
	
	@Autowired
	private TermTimeAccomodationTypeCSMService termTimeAccomodationTypeCSMService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
    @Path("/findAll")
    @Produces({ MediaType.APPLICATION_JSON })
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findAll() {
		List<TermTimeAccomodationTypeCSM> tertTimeAccomodationTypeList=termTimeAccomodationTypeCSMService.findAll();
		// Sized to the full entity list, though skipped entries can make the result shorter.
		List<WSNameValue> tertTimeAccomodationTypeValues = new ArrayList<>(tertTimeAccomodationTypeList.size());
		for (TermTimeAccomodationTypeCSM termTimeAccomodationTypeCSM : tertTimeAccomodationTypeList) {
			WSNameValue wstermTimeAccomodationTypeCSM = mapper.map(termTimeAccomodationTypeCSM,WSNameValue.class);
			// A type with a null value is dropped, so three types where one has no value yield two
			// entries; the explicit setters overwrite whatever Dozer mapped for these three
			// fields.
			if (null != termTimeAccomodationTypeCSM.getValue()) {
				wstermTimeAccomodationTypeCSM.setValue(termTimeAccomodationTypeCSM.getValue());
				wstermTimeAccomodationTypeCSM.setId(termTimeAccomodationTypeCSM.getId());
				wstermTimeAccomodationTypeCSM.setCode(termTimeAccomodationTypeCSM.getCode());
				tertTimeAccomodationTypeValues.add(wstermTimeAccomodationTypeCSM);
				}
		}
		return tertTimeAccomodationTypeValues;
	}

}

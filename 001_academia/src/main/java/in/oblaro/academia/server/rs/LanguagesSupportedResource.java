/*
 * Exposes the active supported languages as a JSON list of name-value pairs. It reads them from
 * LanguagesSupportedService and maps each entity to WSNameValue with Dozer. The result is cached
 * under one fixed key, so every caller shares a single cached list.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.LanguagesSupported;
import in.oblaro.academia.server.service.LanguagesSupportedService;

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
@Path("/languagesSupported")
@Api(value = "Languages Supported")
public class LanguagesSupportedResource {
	
	@Autowired
	private LanguagesSupportedService languagesSupportedService;
	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
	@Path("/findAllActive")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@Cacheable(value = "findAllStaticCache", key = "'LanguagesSupported'")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllActive() {
		// Because the cache key is fixed, this body runs only when the 'LanguagesSupported' entry
		// is absent from findAllStaticCache. Later changes to active languages are not seen until
		// that entry is evicted.
		List<LanguagesSupported> languagesSupported = languagesSupportedService.findAllActive();
		List<WSNameValue> nameValues = new ArrayList<WSNameValue>();
		// A null or empty result from the service yields an empty list, never null.
		if(languagesSupported!=null && languagesSupported.size()!=0) {
			for(LanguagesSupported language : languagesSupported) {
				nameValues.add(mapper.map(language,WSNameValue.class));
			}
		}
		return nameValues;
	}

}

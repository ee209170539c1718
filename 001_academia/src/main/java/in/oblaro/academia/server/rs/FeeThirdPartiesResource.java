/*
 * Serves fee third parties as JSON to callers holding the COREERP authority. Entities are loaded
 * from FeeThirdPartiesService and converted with Dozer.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSFeeThirdParties;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FeeThirdParties;
import in.oblaro.academia.server.service.FeeThirdPartiesService;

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
@Path("/feeThirdParties")
public class FeeThirdPartiesResource {
	
	@Autowired
	private FeeThirdPartiesService feeThirdPartiesService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * With Spring caching active, the list is stored in the standardMaster cache under one fixed
	 * key. Later calls then return the cached list without reaching the service until that entry
	 * is evicted.
	 */
	@GET
	@Path("/findAll")
	@Produces({MediaType.APPLICATION_JSON})
	@Cacheable(value="standardMaster", key="'fee_third_parties'")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll()
	{
		List<FeeThirdParties> feeThirdParties=feeThirdPartiesService.findAll();
		List<WSNameValue> values=new ArrayList<>(feeThirdParties.size());
		for(FeeThirdParties thirdParty:feeThirdParties)
		{
			WSNameValue value=mapper.map(thirdParty, WSNameValue.class);
			// Replaces whatever value Dozer mapped with the print name, so each pair is labelled
			// by its print name.
			value.setValue(thirdParty.getPrintName());
			values.add(value);
		}
		return values;
	}
	
	@GET
	@Path("/findAllFeeThirdPartiesByCodeAndName")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFeeThirdParties> findAllFeeThirdPartiesByCodeAndName(@QueryParam("codeOrPrintName") String codeOrPrintName)
	{
		// The search text is passed on as given, with null as the second argument, and each match
		// is mapped whole to WSFeeThirdParties.
		List<FeeThirdParties> feeThirdParties=feeThirdPartiesService.findAllFeeThirdPartiesByCodeAndName(codeOrPrintName,null);
		List<WSFeeThirdParties> wsFeeThirdParties=new ArrayList<>(feeThirdParties.size());
		for(FeeThirdParties thirdParty:feeThirdParties)
		{
			WSFeeThirdParties wSthirdParty=mapper.map(thirdParty, WSFeeThirdParties.class);
			wsFeeThirdParties.add(wSthirdParty);
		}
		return wsFeeThirdParties;
	}

}

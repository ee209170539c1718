/*
 * Country region lookups under /countryRegionResource/, described for Swagger as "Country Region".
 * The plain listing needs the COREERP authority, while the other three also admit APPLICANT and
 * PUBLIC callers. Region entities are either copied one by one with the Dozer mapper or reduced by
 * hand to id and name pairs. One endpoint returns whatever web objects the service builds, without
 * mapping here.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSCountryRegion;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.common.wsentity.WSNameValue;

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
@Path("/countryRegionResource/")
@Api("Country Region")
public class CountryRegionResource {
	
	@Autowired
	private CountryRegionService countryRegionService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Returns every country region, each copied into a WSCountryRegion by the mapper.
	 */
	@GET
	@Path("findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = WSCountryRegion.class, responseContainer = "List")
	public List<WSCountryRegion> findAll() {
		List<CountryRegion> countryRegions = countryRegionService.findAll();
		List<WSCountryRegion> wsCountryRegions = new ArrayList<>(countryRegions.size());
		for (CountryRegion countryRegion : countryRegions) {
			WSCountryRegion wsCountryRegion = mapper.map(countryRegion, WSCountryRegion.class);
			wsCountryRegions.add(wsCountryRegion);
		}
		return wsCountryRegions;
	}

	/**
	 * Returns the service's list of regions for the parent region id sent as "pid"; the service
	 * already produces web entities.
	 */
	@GET
	@Path("findAllCountryRegions")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC') ")
	@ApiOperation(value = "No Description Available", response = WSCountryRegion.class, responseContainer = "List")
	public List<WSCountryRegion> findAllCountryRegions(@ApiParam("PId") @QueryParam("pid")  Long parentRegionId) {
		return countryRegionService.findAllCountryRegionId(parentRegionId);
	}

	/**
	 * Filters regions by country id ("cid") and region name, then maps each to its web form.
	 */
	@GET
	@Path("findAllParentRegions")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC') ")
	@ApiOperation(value = "No Description Available", response = WSCountryRegion.class, responseContainer = "List")
	public List<WSCountryRegion> findAllParentCountryRegions(@ApiParam("Country Id") @QueryParam("cid")  Long countryId,@ApiParam("Region Name") @QueryParam("regionName") String regionName) {
		List<CountryRegion> countryRegions = countryRegionService.findAllParentCountryRegions(countryId,regionName);
		List<WSCountryRegion> wsCountryRegions = new ArrayList<>(countryRegions.size());
		for (CountryRegion countryRegion : countryRegions) {
			WSCountryRegion wsCountryRegion = mapper.map(countryRegion, WSCountryRegion.class);
			wsCountryRegions.add(wsCountryRegion);
		}
		return wsCountryRegions;
	}

	/**
	 * Gives id and region name pairs for one country, for example to fill a region drop-down.
	 */
	@GET
	@Path("/findCountryRegionsByCountryId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findCountryRegionsByCountryId(@QueryParam("countryId") Long countryId) {
		List<CountryRegion> countryRegions= countryRegionService.findCountryRegionsByCountryId(countryId);
		List<WSNameValue> wsCountryRegions = new ArrayList<>(countryRegions.size());
		for(CountryRegion countryRegion : countryRegions){
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(countryRegion.getId());
			wsNameValue.setValue(countryRegion.getCountryRegionName());
			wsCountryRegions.add(wsNameValue);
		}
		return wsCountryRegions;
	}
	
}

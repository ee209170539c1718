/*
 * Manages the pin codes that belong to a city. The lookup converts the service's pin codes into
 * name-value pairs that show the item code. create and update first check the city's existing pin
 * codes for the same item code and reject a duplicate with a VALIDITY error. They then pass the
 * raw form data to StandardMasterResource, which does the actual saving.
 */
package in.oblaro.academia.server.rs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CityPinCode;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.CityPinCodeService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/cityPinCode")
public class CityPinCodeResource {

	@Autowired
	private CityPinCodeService cityPinCodeService;

	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Persists the child master data once the duplicate check has passed.
	 */
	@Autowired
	private StandardMasterResource standardMasterResource;

	/**
	 * Only entries whose mapped WSNameValue has an id are kept. For those, the value becomes the
	 * item code and the id is set from the entity, so callers never see the mapper's own choice of
	 * value.
	 */
	@GET
	@Path("/findAllPinCodesByCityId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')OR hasAuthority('PUBLIC')OR hasAuthority('APPLICANT')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllPinCodesByCityId(@ApiParam(value = "Id") @QueryParam("id") Long cityPincodeId,
			@ApiParam(value = "Search Text") @QueryParam("searchText") String searchText) {
		List<CityPinCode> cityPinCodes = cityPinCodeService.findAllPinCodesByCityId(cityPincodeId, searchText);

		List<WSNameValue> wsCityPinCodes = new ArrayList<>(cityPinCodes.size());
		for (CityPinCode cityPinCode : cityPinCodes) {
			WSNameValue wsCityPinCode = mapper.map(cityPinCode, WSNameValue.class);
			if (null != wsCityPinCode.getId()) {
				wsCityPinCode.setValue(cityPinCode.getItemCode());
				wsCityPinCode.setId(cityPinCode.getId());
				wsCityPinCodes.add(wsCityPinCode);
			}
		}
		return wsCityPinCodes;
	}
	
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(@FormParam("formData") String formData, @FormParam("parentTableId") Long parentTableId,
			@FormParam("parentRecordId") Long parentRecordId) {

		// The existing list is fetched by parentRecordId with no search text, so every pin code of
		// the city takes part in the check. Example: splitting {"id":3,"itemCode":"X1"} on the
		// "itemCode":" marker leaves X1"} as the second part, and cutting at the next quote gives
		// X1. Form data without that marker makes the [1] index throw
		// ArrayIndexOutOfBoundsException.
		List<CityPinCode> existingPinCodes = this.cityPinCodeService.findAllPinCodesByCityId(parentRecordId, null);		
		// pulls the itemCode value out of the raw JSON form data
		final String itemCode = formData.split("\"itemCode\":\"")[1].split("\"")[0];
		// Null entries are skipped. Any match on item code, whatever its id, means the new record
		// would duplicate one already under this city.
		final boolean alreadyExists = existingPinCodes.stream().filter(Objects::nonNull).anyMatch(p -> itemCode.equals(p.getItemCode()));
		if(alreadyExists) {
			throw new AcademiaApplicationException("Record already exist", ErrorCodeEnum.VALIDITY);
		}

		// Returns the id produced by saveChildMasterData.
		return standardMasterResource.saveChildMasterData(formData, parentTableId, parentRecordId);		
	}
		
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(@FormParam("formData") String formData, @FormParam("parentTableId") Long parentTableId,
			@FormParam("parentRecordId") Long parentRecordId) {

		List<CityPinCode> existingPinCodes = this.cityPinCodeService.findAllPinCodesByCityId(parentRecordId, null);		
		// pulls the itemCode value out of the raw JSON form data
		final String itemCode = formData.split("\"itemCode\":\"")[1].split("\"")[0];
		final Long recordId;
		try {
			// Jackson's path("id").asLong() gives 0 when the id field is missing or not numeric. A
			// body that cannot be parsed is reported as MAPPING_EXCEPTION.
			recordId = new ObjectMapper().readTree(formData).path("id").asLong();
		} catch (IOException e) {
			throw new AcademiaApplicationException("EXCEPTION_STANDARD_MASTER_OBJECT_MAPPING", ErrorCodeEnum.MAPPING_EXCEPTION, e);
		}
		// The record being updated is excluded by its id, so keeping its own item code passes,
		// while taking another pin code's item code fails.
		final boolean alreadyExists = existingPinCodes.stream().filter(Objects::nonNull)
				.anyMatch(p -> itemCode.equals(p.getItemCode()) && !Objects.equals(p.getId(), recordId));
		if(alreadyExists) {
			throw new AcademiaApplicationException("Record already exist", ErrorCodeEnum.VALIDITY);
		}
		
		standardMasterResource.updateChildMasterData(formData, parentTableId, parentRecordId);
	}

}

/*
 * Offers modes of delivery under /modeOfDelivery in several shapes: code/value models, name/value
 * pairs filtered by program, and plain string maps that include other-language text. Most methods
 * pass the service's result straight through. Only getModeOfDeliveryList builds its output itself
 * from the ModeOfDelivery entities. The first three methods accept COREERP, APPLICANT or PUBLIC
 * holders, while getModeOfDeliveryList leaves out APPLICANT.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.service.ModeOfDeliveryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Rs for ModeOfDelivery
 *
 */
@Component("modeOfDeliveryResource")
@Path("/modeOfDelivery")
public class ModeOfDeliveryResource {
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ModeOfDeliveryService modeOfDeliveryService;
	
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSCodeValueModel> findAll() {
		return this.modeOfDeliveryService.findAllModeOfDelivery();
	}
	
	/**
	 * Returns the modes tied to batches of the given program, as the service computes them.
	 * programId arrives as null if the query omits it.
	 */
	@GET
	@Path("/findAllMODMappedByBatch")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAllMODMappedByBatch(@QueryParam("programId") Long programId) {
		return modeOfDeliveryService.findAllMODMappedByBatch(programId);
	}
	
	/**
	 * Same input and output shape as findAllMODMappedByBatch, but served by a separate service
	 * query for enquiries.
	 */
	@GET
	@Path("/findAllMODMappedByBatchForEnquiry")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class)
	public List<WSNameValue> findAllMODMappedByBatchForEnquiry(@QueryParam("programId") Long programId) {
		return modeOfDeliveryService.findAllMODMappedByBatchForEnquiry(programId);
	}
	
	@GET
	@Path("/getModeOfDeliveryList")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')  or hasAuthority('PUBLIC') ")
	@ApiOperation(value = "Find by criteria", response = Map.class, responseContainer = "List")
	public List<Map<String, String>> getModeOfDeliveryList() {
		// Each mode becomes a map with four keys: its code and value, plus its other-language code
		// and value under the keys ending in Afr. A null or empty service result returns an empty
		// list, never null. Map values may be null where the entity holds none, which HashMap
		// allows.
		List<ModeOfDelivery> modeOfDeliveryList = modeOfDeliveryService.findAll();
		List<Map<String, String>> wsAcademies = new ArrayList<>();
		if (modeOfDeliveryList != null && !modeOfDeliveryList.isEmpty()) {
			for (ModeOfDelivery academy : modeOfDeliveryList) {
				Map<String, String> academyMap = new HashMap<>();
				academyMap.put("modeOfDeliveryCode", academy.getCode());
				academyMap.put("modeOfDeliveryValue", academy.getValue());
				academyMap.put("modeOfDeliveryCodeAfr", academy.getItemCodeOtherLanguage());
				academyMap.put("modeOfDeliveryValueAfr", academy.getItemValueOtherLanguage());
				wsAcademies.add(academyMap);
			}
		}
		return wsAcademies;
	}

	
}

/*
 * Provides debarment reasons as WSNameValue lists to COREERP callers, either every reason or only
 * the active reasons of one academy location. Each reason is converted by the Dozer mapper, so
 * which fields reach the response depends on the mapper's configuration rather than on code here.
 */
package in.oblaro.academia.server.servicerequest.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DebarmentReason;
import in.oblaro.academia.server.servicerequest.service.DebarmentReasonService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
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
@Path("/debarmentReason")
@Api(value = "Debarment Reason")
public class DebarmentReasonResource {

	@Autowired
	private DebarmentReasonService debarmentReasonService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * When Spring caching is active, the whole list is stored in the standardMaster cache under
	 * one fixed key. Later calls then return the cached list without reaching the service until
	 * that entry is evicted, so changes to reasons are not seen before then.
	 */
	@GET
	@Path("/findAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'debarment_reasons'")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAll() {
		List<DebarmentReason> debarmentReasons = debarmentReasonService.findAll();
		List<WSNameValue> wsDebarmentReasons = new ArrayList<WSNameValue>(debarmentReasons.size());

		for (DebarmentReason debarmentReason : debarmentReasons) {
			WSNameValue wsDebarmentReason = mapper.map(debarmentReason, WSNameValue.class);
			wsDebarmentReasons.add(wsDebarmentReason);
		}
		return wsDebarmentReasons;

	}
	
	
	
	/**
	 * Not cached, so each call queries the service. A null location id is passed through
	 * unchanged, and no active reasons gives an empty list.
	 */
	@GET
	@Path("findAllActiveReasonByAcademyLocationId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllActiveReasonByAcademyLocationId(
			@QueryParam("academyLocationId") Long academyLocationId) {
		List<DebarmentReason> findAllActiveReasonByAcademyLocationId = debarmentReasonService
				.findAllActiveReasonByAcademyLocationId(academyLocationId);
		List<WSNameValue> wsNameValueModel = new ArrayList<>();
		for (DebarmentReason debarmentReason : findAllActiveReasonByAcademyLocationId) {
			WSNameValue wsDebarmentReason = mapper.map(debarmentReason, WSNameValue.class);
			wsNameValueModel.add(wsDebarmentReason);
		}

		return wsNameValueModel;
	}

}

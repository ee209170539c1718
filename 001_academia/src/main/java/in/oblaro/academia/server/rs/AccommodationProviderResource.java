/*
 * Offers create, list, update, delete and lookup endpoints for accommodation providers under
 * /accommodationProvider. Each endpoint accepts either the COREERP or the PUBLIC authority.
 * Requests are mapped with Dozer to AccommodationProvider entities and passed to
 * AccommodationProviderService. Reads come back as mapped web entities, or as whatever model or
 * web type the service returns, which is passed through unchanged. The unaccredited lookup also
 * adds a fixed Other entry at the end.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSAccommodationProvider;
import in.oblaro.academia.server.entity.AccommodationProvider;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AccommodationProviderModel;
import in.oblaro.academia.server.service.AccommodationProviderService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("accommodationProviderResource")
@Path("/accommodationProvider")
public class AccommodationProviderResource {

	@Autowired
	AccommodationProviderService accommodationProviderService;

	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/saveaccommodationProvider")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public void saveaccommodationProvider(WSAccommodationProvider wsAccommodationProvider) {
		AccommodationProvider accommodationProvider = mapper.map(wsAccommodationProvider,
				AccommodationProvider.class);
		// Nothing is returned to the caller; the id of the created record is not sent back.
		accommodationProviderService.create(accommodationProvider);
	}

	@GET
	@Path("/findAccommodationProviderDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSAccommodationProvider> findAccommodationProviderDetails() {
		List<AccommodationProvider> accommodationProvider = accommodationProviderService
				.findAll();
		List<WSAccommodationProvider> wsAccommodationProviderDetails = new ArrayList<WSAccommodationProvider>();
		// An empty or null service result skips the loop, so the caller gets an empty list, never
		// null.
		if (CollectionUtils.isNotEmpty(accommodationProvider)) {
			for (AccommodationProvider accommodationProviderDetails : accommodationProvider) {
				WSAccommodationProvider wsAccommodationProvider = mapper.map(accommodationProviderDetails,
						WSAccommodationProvider.class);
				// The entity getter is named isIntellimaliRegistered while the web entity setter
				// is intellimaliRegistered, so this flag is copied by hand after mapping.
				wsAccommodationProvider
						.setIntellimaliRegistered(accommodationProviderDetails.getIsIntellimaliRegistered());
				wsAccommodationProviderDetails.add(wsAccommodationProvider);
			}
			return wsAccommodationProviderDetails;
		}
		return wsAccommodationProviderDetails;

	}

	@DELETE
	@Path("/delete/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long delete(@PathParam("id") Long accomodationProviderId) {
		try {
			// Any failure while deleting becomes a validation-coded error with the related-record
			// message key. On success, the id that was passed in is echoed back.
			accommodationProviderService.delete(accomodationProviderId);
		} catch (Exception e) {
			throw new AcademiaApplicationException("cant_delete_there_exists_some_related_record",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return accomodationProviderId;
	}

	@POST
	@Path("/updateAccommodationProvider")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public void updateAccommodationProvider(WSAccommodationProvider wsAccommodationProvider) {
		// The stored provider is loaded first and the request is mapped onto it, so the service
		// updates the existing entity instead of a new one.
		AccommodationProvider accommodationProvider = accommodationProviderService.findById(wsAccommodationProvider.getId());
		mapper.map(wsAccommodationProvider,accommodationProvider);
		accommodationProviderService.update(accommodationProvider);
	}

	@GET
	@Path("/findAccommodationProviderUnaccredited")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<AccommodationProviderModel> findAccommodationProviderUnaccredited() {
		List<AccommodationProviderModel> finalList = accommodationProviderService
				.findAccommodationProviderUnaccredited();

		// Adding an extra Other option to the returned accommodation provider names.

		AccommodationProviderModel accommodationProviderModel = new AccommodationProviderModel();
		accommodationProviderModel.setAccommodProviderName("Other");
		// Id 0 marks the added Other entry. It is appended after the service results, so the list
		// has at least this one entry even when no provider matches.
		accommodationProviderModel.setId(0L);
		finalList.add(accommodationProviderModel);

		return finalList;
	}

	@GET
	@Path("/findAccommodationProviderByaccommodProviderName")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSAccommodationProvider> findAccommodationProviderByaccommodProviderName( @QueryParam("accommodProviderName") String accommodProviderName) {
		// The service already returns web entities for the given name, so the result is passed
		// through without mapping.
		return accommodationProviderService.findAccommodationProviderByaccommodProviderName(accommodProviderName);
	}

}

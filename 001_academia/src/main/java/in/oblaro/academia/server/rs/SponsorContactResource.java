/*
 * Serves REST endpoints under /sponsorContact to create, update, delete and list a sponsor's
 * contacts. All of them require COREERP except the contact-details lookup, which also admits
 * PUBLIC. Create and update share one flow: an optional check caps how many emails a sponsor uses
 * for communication. The mapped entity is then given a Sponsor holding only the request's sponsor
 * id before it is passed to SponsorContactService. Listing maps each stored contact and sets the
 * branch and sponsorship code fields explicitly.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.WSBranchesModel;
import in.oblaro.academia.common.wsentity.WSSponsorContact;
import in.oblaro.academia.common.wsentity.WSSponsorContactModel;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.SponsorContact;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.SponsorContactService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/sponsorContact")
public class SponsorContactResource {

	@Autowired
	SponsorContactService sponsorContactService;

	@Autowired
	DozerBeanMapper mapper;

	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(WSSponsorContact wsSponsorContact) {
		if(wsSponsorContact.getSponsorId() != null) {
			Long countOfEmailUserForComm = sponsorContactService.findCountOfEmailUsedForCommunication(wsSponsorContact.getSponsorId(), wsSponsorContact);
			if (countOfEmailUserForComm > 2) {
				throw new AcademiaApplicationException("EXCEEDED_THE_LIMIT_CAN_USE_ONLY_TWO_EMAIL_FOR_COMM", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		SponsorContact sponsorContact = mapper.map(wsSponsorContact, SponsorContact.class);
		// A new Sponsor carrying just the id links the contact to its sponsor; with no sponsor id
		// in the request that id stays null.
		Sponsor sponsor = new Sponsor();
		sponsor.setId(wsSponsorContact.getSponsorId());
		sponsorContact.setSponsor(sponsor);
		sponsorContactService.create(sponsorContact);
		return "SUCCESS";
	}

	@PUT
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSSponsorContact wsSponsorContact) {

		if(wsSponsorContact.getSponsorId() != null) {
			Long countOfEmailUserForComm = sponsorContactService.findCountOfEmailUsedForCommunication(wsSponsorContact.getSponsorId(), wsSponsorContact);
			if (countOfEmailUserForComm > 2) {
				throw new AcademiaApplicationException("EXCEEDED_THE_LIMIT_CAN_USE_ONLY_TWO_EMAIL_FOR_COMM", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		SponsorContact sponsorContact = mapper.map(wsSponsorContact, SponsorContact.class);
		Sponsor sponsor = new Sponsor();
		sponsor.setId(wsSponsorContact.getSponsorId());
		sponsorContact.setSponsor(sponsor);
		sponsorContactService.update((sponsorContact));
	}

	@DELETE
	@Path("/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@PathParam("id") Long id) {

		// Removes the contact whose id is taken from the URL path.
		sponsorContactService.delete(id);

	}

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSSponsorContact> findAllDepartments(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("sponsorId") Long sponsorId) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<SponsorContact> sponsorContacts = sponsorContactService.findAll(null, dataListCriteria, sponsorId);
		List<WSSponsorContact> wsSponsorContacts = new ArrayList<WSSponsorContact>(sponsorContacts.size());
		// The total comes from a separate count call using the same sponsor filter, not from the
		// size of this page.
		Long totalCount = sponsorContactService.findAllCount(null, sponsorId);

		WSBranchesModel ws = null;

		for (SponsorContact sponsorContact : sponsorContacts) {

			// A fresh branch model is made for each row and always attached. A contact with no
			// branch, or a branch missing its id or name, therefore gets an empty branch object
			// rather than null.
			ws = new WSBranchesModel();

			WSSponsorContact wsSponsorContact = mapper.map(sponsorContact, WSSponsorContact.class);

			if (sponsorContact.getBranchNameId() != null && sponsorContact.getBranchNameId().getId() != null
					&& sponsorContact.getBranchNameId().getBranch_name() != null) {
				ws.setId(sponsorContact.getBranchNameId().getId());
				ws.setBranchName(sponsorContact.getBranchNameId().getBranch_name());
			}

			wsSponsorContact.setBranchName(ws);

			// Each contact is expected to have a sponsor; a null one throws NullPointerException
			// here.
			wsSponsorContact.setSponsorshipCode(sponsorContact.getSponsor().getSponsorshipCode());

			wsSponsorContacts.add(wsSponsorContact);
		}

		GridData<WSSponsorContact> gridData = new GridData<WSSponsorContact>(page, totalCount, wsSponsorContacts,
				limit);

		return gridData;
	}

	@GET
	@Path("/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSSponsorContact findSponsorContactById(@PathParam("id") Long id) {
		// The path id is handed to the service's findBySponsorId, and the single contact it
		// returns is mapped.
		SponsorContact sponsorContact = sponsorContactService.findBySponsorId(id);

		WSSponsorContact wsSponsorContact = mapper.map(sponsorContact, WSSponsorContact.class);

		return wsSponsorContact;
	}

	@GET
	@Path("/findBankDetailsBySponsorId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSponsorContact> findBankDetailsBySponsorId(@QueryParam("id") Long sponsorId) {
		// The service already returns web entities, so no mapping happens here.
		return sponsorContactService.findBankDetailsBySponsorId(sponsorId);
	}

	@GET
	@Path("/findContactDetailsBySponsorId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSSponsorContactModel findContactDetailsBySponsorId(@QueryParam("sponsorId") Long sponsorId) {
		return sponsorContactService.findContactDetailsBySponsorId(sponsorId);
	}

}

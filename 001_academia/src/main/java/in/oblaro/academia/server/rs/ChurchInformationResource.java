/*
 * Handles church information records that can be linked to an applicant person, a person, or both.
 * MappingUtil.includeCustomData turns incoming wire objects into entities. save and update then
 * rebuild the employment and membership-status child sets so each child points back at the new
 * parent entity before the service persists it. gridData pages the service's full result in
 * memory. delete either removes a record or, when two people share it, only unlinks the caller's
 * side.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSChurchEmployment;
import in.oblaro.academia.common.wsentity.WSChurchInformation;
import in.oblaro.academia.common.wsentity.WSChurchMembershipStatusMapping;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ChurchEmployment;
import in.oblaro.academia.server.entity.ChurchInformation;
import in.oblaro.academia.server.entity.ChurchMembershipStatusMapping;
import in.oblaro.academia.server.entity.MembershipStatus;
import in.oblaro.academia.server.service.ChurchInformationService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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
@Path("/churchInformation")
@Api("Church Information")
public class ChurchInformationResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ChurchInformationService churchInformationService;

	/**
	 * The service receives null, then personId, then applicantPersonId, and returns the whole
	 * matching list. customPagination applies paging afterwards using page and limit, with the
	 * total taken as the full list size. For example, 25 matches with limit 10 report a total of
	 * 25, however many rows the requested page holds.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public GridData<WSChurchInformation> gridData(@QueryParam("page") Long page,
			@QueryParam("applicantPersonId") Long applicantPersonId, @QueryParam("personId") Long personId,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		List<ChurchInformation> churchInformationList = churchInformationService.gridData(null, personId,
				applicantPersonId);
		List<WSChurchInformation> wsChurchInformationList = new ArrayList<>(churchInformationList.size());
		for (ChurchInformation churchInformation : churchInformationList) {
			WSChurchInformation wsChurchInformation = MappingUtil.includeCustomData(mapper, churchInformation,
					WSChurchInformation.class);
			wsChurchInformationList.add(wsChurchInformation);
		}
		Long totalCount = (long) (churchInformationList.size());
		GridData<WSChurchInformation> gridData = new GridData<WSChurchInformation>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsChurchInformationList, limit);
		return gridData;
	}

	/**
	 * Returns the id that the service's create call gives back once the record and its children
	 * are stored.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long save(@ApiParam(value = "Church Information") WSChurchInformation wsChurchInformation) {
		ChurchInformation churchInformation = MappingUtil.includeCustomData(mapper, wsChurchInformation,
				ChurchInformation.class);

		// The child sets are built fresh from the wire lists instead of coming from the top-level
		// mapping. Each child gets the parent entity as its church information, so the relation is
		// set from the child side before create runs.
		Set<ChurchEmployment> churchEmployments = new HashSet<>(0);
		Set<ChurchMembershipStatusMapping> churchMembershipStatusMappings = new HashSet<>(0);
		ChurchMembershipStatusMapping churchMembershipStatusMapping;
		for (WSChurchEmployment ws : wsChurchInformation.getChurchEmployments()) {
			ChurchEmployment churchEmployment = mapper.map(ws, ChurchEmployment.class);
			churchEmployment.setChurchInformation(churchInformation);
			churchEmployments.add(churchEmployment);
		}

		for (WSChurchMembershipStatusMapping ws : wsChurchInformation.getChurchMembershipStatusMappings()) {
			churchMembershipStatusMapping = mapper.map(ws, ChurchMembershipStatusMapping.class);
			churchMembershipStatusMapping.setChurchInformation(churchInformation);
			churchMembershipStatusMappings.add(churchMembershipStatusMapping);
		}

		churchInformation.setChurchMembershipStatusMappings(churchMembershipStatusMappings);
		churchInformation.setChurchEmployments(churchEmployments);

		return churchInformationService.create(churchInformation);
	}

	/**
	 * Converts each record with MappingUtil.includeCustomData only and hands the whole list to
	 * createAll. Unlike save, no child back-references are set here.
	 */
	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSChurchInformation> wsChurchInformationList) {
		List<ChurchInformation> churchInformationList = new ArrayList<>(wsChurchInformationList.size());
		for (WSChurchInformation wsChurchInformation : wsChurchInformationList) {
			churchInformationList.add(
					MappingUtil.includeCustomData(mapper, wsChurchInformation, ChurchInformation.class)
			);
		}
		churchInformationService.createAll(churchInformationList);
	}

	/**
	 * Replaces the record's child collections with the submitted ones, then updates the record
	 * through the service; nothing is returned.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public void update(WSChurchInformation wsChurchInformation) {
		ChurchInformation churchInformation = MappingUtil.includeCustomData(mapper, wsChurchInformation,
				ChurchInformation.class);
		ChurchEmployment churchEmployment;
		ChurchMembershipStatusMapping churchMembershipStatusMapping;

		List<Long> employmentHistoryIds = new ArrayList<Long>();
		Set<WSChurchEmployment> emp = wsChurchInformation.getChurchEmployments();

		for (WSChurchEmployment wsChurchEmployment : emp) {
			employmentHistoryIds.add(wsChurchEmployment.getId());
		}

		// deleteEmployment receives the submitted employment ids together with the parent id,
		// while deleteMemberStatusMappping receives null instead of an id list. Both calls run
		// before the new child sets are attached and update runs.
		churchInformationService.deleteEmployment(employmentHistoryIds, wsChurchInformation.getId());
		churchInformationService.deleteMemberStatusMappping(null, wsChurchInformation.getId());

		Set<ChurchEmployment> churchEmployments = new HashSet<>(0);
		Set<ChurchMembershipStatusMapping> churchMembershipStatusMappings = new HashSet<>(0);

		for (WSChurchEmployment ws : wsChurchInformation.getChurchEmployments()) {
			churchEmployment = mapper.map(ws, ChurchEmployment.class);
			churchEmployment.setChurchInformation(churchInformation);
			churchEmployments.add(churchEmployment);

		}

		for (WSChurchMembershipStatusMapping ws : wsChurchInformation.getChurchMembershipStatusMappings()) {
			churchMembershipStatusMapping = mapper.map(ws, ChurchMembershipStatusMapping.class);
			// A membership mapping whose status has no id is left out of the set, so only mappings
			// that name a stored status are saved again.
			if (churchMembershipStatusMapping.getMembershipStatus().getId() != null) {
				churchMembershipStatusMapping.setChurchInformation(churchInformation);
				churchMembershipStatusMappings.add(churchMembershipStatusMapping);
			}
		}

		churchInformation.setChurchMembershipStatusMappings(churchMembershipStatusMappings);
		churchInformation.setChurchEmployments(churchEmployments);

		churchInformationService.update(churchInformation);
	}

	/**
	 * The form fields id, applicantPersonId and personId identify the record and the caller's side
	 * of it. Every branch returns the id, including the one where nothing changes.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @FormParam("id") Long id,
			@ApiParam(value = "Applicant Person Id") @FormParam("applicantPersonId") Long applicantPersonId,
			@ApiParam(value = "Person Id") @FormParam("personId") Long personId) {
		ChurchInformation churchInformation = churchInformationService.findById(id);
		// Nothing happens unless the given applicantPersonId matches the record's applicant person
		// or the given personId matches its person. If both fail to match, the id comes back
		// untouched.
		if (!((churchInformation.getApplicantPerson() != null && applicantPersonId != null && applicantPersonId.equals(churchInformation.getApplicantPerson().getId()))
				|| (churchInformation.getPerson() != null && personId != null && personId.equals(churchInformation.getPerson().getId())))) {
			return id;
		}
		// A record linked to only one person is deleted outright. A record linked to both stays
		// and loses one link, and applicantPersonId wins when present. Example: with applicant 7
		// and person 9, a call with applicantPersonId 7 clears the applicant and keeps the record
		// for person 9. A call with only personId 9 clears the person instead.
		if (churchInformation.getApplicantPerson() == null || churchInformation.getPerson() == null) {
			churchInformationService.delete(id);
		} else {
			if (applicantPersonId != null) {
				churchInformation.setApplicantPerson(null);
			} else {
				churchInformation.setPerson(null);
			}
			churchInformationService.update(churchInformation);
		}
		return id;
	}

	/**
	 * Converts with the plain Dozer mapper rather than MappingUtil.includeCustomData, which the
	 * other methods use.
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSChurchInformation findById(@QueryParam("id") Long id) {
		ChurchInformation churchInformation = churchInformationService.findById(id);
		return mapper.map(churchInformation, WSChurchInformation.class);
	}

	@GET
	@Path("/findMembershipStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findMembershipStatus() {
		List<MembershipStatus> membershipStatus = churchInformationService.findMembershipStatus();
		List<WSNameValue> nameValues = new ArrayList<WSNameValue>();
		WSNameValue ws;
		for (MembershipStatus membershipStatus2 : membershipStatus) {
			ws = new WSNameValue();
			ws.setId(membershipStatus2.getId());
			ws.setValue(membershipStatus2.getMembershipStatus());
			nameValues.add(ws);
		}
		return nameValues;
	}

}

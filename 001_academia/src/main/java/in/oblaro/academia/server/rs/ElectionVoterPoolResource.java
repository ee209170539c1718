/*
 * Manages the voter list of an election through REST calls. Students and staff are added in bulk,
 * skipping people already registered. External users are added and edited with a personal voting
 * link built from the organization's election URL. Student, staff and external voters are listed
 * as paged grids. Entries can be deleted by id, given a new weightage, or asked for their voting
 * action. Entries created by addVoter and addExternalUserVoter start with weightage 100 and the
 * VOTE action. The election is attached as a bare Election object carrying only its id.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.VotingActionEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSElectionVoterPool;
import in.oblaro.academia.common.wsentity.WSElectionVoterPoolGrid;
import in.oblaro.academia.common.wsentity.WSStaffElectionVoterPoolGrid;
import in.oblaro.academia.common.wsentity.WSVoterPoolExternalUser;
import in.oblaro.academia.server.entity.Election;
import in.oblaro.academia.server.entity.ElectionVoterPool;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.VoterPoolExternalUser;
import in.oblaro.academia.server.service.ElectionVoterPoolService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("electionVoterPoolResource")
public class ElectionVoterPoolResource {

	@Autowired
	private ElectionVoterPoolService electionVoterPoolService;

	@Autowired
	OrganizationService organizationService;

	@Autowired
	private Mapper mapper;

	@POST
	@Path("addVoter")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String addVoter(List<WSElectionVoterPool> wsElectionVoterPools) {
		// The election id is read from the first element only, so the whole batch is taken as one
		// election. An empty list makes get(0) throw.
		Long electionId = wsElectionVoterPools.get(0).getElectionId();
		// Existing voter ids are fetched once and checked in memory. voterIds is not updated
		// inside the loop, so the check covers only voters stored before this call.
		List<Long> voterIds = electionVoterPoolService.findVoterIds(electionId);
		List<ElectionVoterPool> electionVoterPools = new ArrayList<ElectionVoterPool>();
		// One id-only Election instance is shared by every new entry as its reference. Its other
		// fields stay unset.
		Election election = new Election();
		election.setId(electionId);

		for (WSElectionVoterPool wsElectionVoterPool : wsElectionVoterPools) {

			if (!voterIds.contains(wsElectionVoterPool.getPerson().getId())) {
				ElectionVoterPool electionVoterPool = mapper.map(wsElectionVoterPool, ElectionVoterPool.class);
				electionVoterPool.setWeightage(100);
				electionVoterPool.setVotingAction(VotingActionEnum.VOTE);
				electionVoterPool.setElection(election);
				electionVoterPools.add(electionVoterPool);
			}
		}

		// createAll is skipped when every person in the request was already a voter.
		if (!electionVoterPools.isEmpty()) {
			electionVoterPoolService.createAll(electionVoterPools);
		}

		return "SUCCESS";
	}

	@GET
	@Path("findStudentVoter")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public GridData<WSElectionVoterPoolGrid> findStudentVoter(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("electionId") Long electionId, @QueryParam("codeName") String codeName) {

		// Page number, page size and sort text from the query string go into the criteria. The int
		// limit is widened to long for setRecordPerPage.
		DataListCriteria dataListCriteria = new DataListCriteria();

		dataListCriteria.setSorters(sort);

		dataListCriteria.setPageNo(page);

		dataListCriteria.setRecordPerPage((long) limit);
		List<WSElectionVoterPoolGrid> wsElectionVoterPoolGrid = electionVoterPoolService.findStudentVoter(electionId, dataListCriteria, codeName);

		// The same query is run again with null criteria to count all matching rows. For example,
		// with 45 student voters, page 2 and limit 20, the grid gets 20 rows and a total of 45.
		Long totalCount = (long) electionVoterPoolService.findStudentVoter(electionId, null, codeName).size();

		return new GridData<WSElectionVoterPoolGrid>(page, totalCount, wsElectionVoterPoolGrid, limit);

	}

	@GET
	@Path("findStaffVoter")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public GridData<WSStaffElectionVoterPoolGrid> findStaffVoter(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("electionId") Long electionId, @QueryParam("codeName") String codeName) {

		DataListCriteria dataListCriteria = new DataListCriteria();

		dataListCriteria.setSorters(sort);

		dataListCriteria.setPageNo(page);

		dataListCriteria.setRecordPerPage((long) limit);
		List<WSStaffElectionVoterPoolGrid> wsElectionVoterPoolGrid = electionVoterPoolService.findStaffVoter(electionId, dataListCriteria, codeName);

		// Total count follows the same unpaged re-query as the student grid.
		Long totalCount = (long) electionVoterPoolService.findStaffVoter(electionId, null, codeName).size();

		return new GridData<WSStaffElectionVoterPoolGrid>(page, totalCount, wsElectionVoterPoolGrid, limit);

	}

	@POST
	@Path("addExternalUserVoter")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String addExternalUserVoter(WSElectionVoterPool wsElectionVoterPool) {
		Long electionId = wsElectionVoterPool.getElectionId();
		ElectionVoterPool electionVoterPool = mapper.map(wsElectionVoterPool, ElectionVoterPool.class);
		Election election = new Election();
		election.setId(electionId);
		electionVoterPool.setElection(election);
		electionVoterPool.setWeightage(100);
		electionVoterPool.setVotingAction(VotingActionEnum.VOTE);
		// The entry is created before the link is built, so that the external user has an id to
		// put into the URL. That is why a second update follows.
		electionVoterPoolService.create(electionVoterPool);

		if (electionVoterPool.getVoterPoolExternalUser() != null) {
			Organization organizations = organizationService.findOrganization();
			VoterPoolExternalUser externalUser = electionVoterPool.getVoterPoolExternalUser();
			// The link is the organization's election URL followed by the query string, for
			// example <base>?user=<email>&electionId=7&externalUserId=12.
			String electionUrl = organizations.getElectionUrl() + "?user=" + wsElectionVoterPool.getVoterPoolExternalUser().getEmailId() + "&electionId=" + electionId
					+ "&externalUserId=" + externalUser.getId();
			externalUser.setUrl(electionUrl);
			electionVoterPool.setVoterPoolExternalUser(externalUser);
			// The second save stores the URL set on the external user.
			electionVoterPoolService.update(electionVoterPool);
		}

		return "SUCCESS";
	}

	@POST
	@Path("updateExternalUserVoter")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String updateExternalUserVoter(WSElectionVoterPool wsElectionVoterPool) {
		ElectionVoterPool electionVoterPool = mapper.map(wsElectionVoterPool, ElectionVoterPool.class);
		Long electionId = wsElectionVoterPool.getElectionId();
		Election election = new Election();
		election.setId(electionId);
		// Weightage is taken from the nested external user of the request, not from the pool
		// entry. Here it is not reset to 100.
		electionVoterPool.setWeightage(wsElectionVoterPool.getVoterPoolExternalUser().getWeightage());
		electionVoterPool.setElection(election);

		if (electionVoterPool.getVoterPoolExternalUser() != null) {
			Organization organizations = organizationService.findOrganization();
			VoterPoolExternalUser externalUser = electionVoterPool.getVoterPoolExternalUser();
			// No create happens first on this path, so the externalUserId in the link is whatever
			// id the request mapped onto the external user.
			String electionUrl = organizations.getElectionUrl() + "?user=" + wsElectionVoterPool.getVoterPoolExternalUser().getEmailId() + "&electionId=" + electionId
					+ "&externalUserId=" + externalUser.getId();
			externalUser.setUrl(electionUrl);
			electionVoterPool.setVoterPoolExternalUser(externalUser);
		}

		// The update runs whether or not an external user was present.
		electionVoterPoolService.update(electionVoterPool);
		return "SUCCESS";
	}

	@GET
	@Path("findExternalUserVoter")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSVoterPoolExternalUser> findExternalUserVoter(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("electionId") Long electionId, @QueryParam("codeName") String codeName) {

		// Paging and counting work as in the other grids. This endpoint is limited to the COREERP
		// authority alone.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage((long) limit);
		List<WSVoterPoolExternalUser> wsElectionVoterPoolGrid = electionVoterPoolService.findExternalUserVoter(electionId, dataListCriteria, codeName);
		Long totalCount = (long) electionVoterPoolService.findExternalUserVoter(electionId, null, codeName).size();

		return new GridData<WSVoterPoolExternalUser>(page, totalCount, wsElectionVoterPoolGrid, limit);

	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public void delete(@FormParam("ids") String ids) {

		List<Long> idList = new ArrayList<Long>();

		// A null or empty ids string leaves idList empty, and that empty list still goes to the
		// lookup and the delete. A non-empty string is parsed by DAOUtil.toLongArray.
		if (ids != null && !ids.equalsIgnoreCase("")) {
			idList = Arrays.asList(DAOUtil.toLongArray(ids));
		}

		List<ElectionVoterPool> electionVoterPoolList = electionVoterPoolService.findEntityInstanceByIds(idList);

		electionVoterPoolService.deleteAllInstance(electionVoterPoolList);

	}

	@POST
	@Path("changeWeightage")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public void changeWeightage(Map<Integer, List<Long>> weightageIdsMap) {

		Integer weightage = null;
		List<Long> idList = null;

		// The last entry of the map supplies both the weightage and the ids.
		for (Integer weightageTemp : weightageIdsMap.keySet()) {
			idList = weightageIdsMap.get(weightageTemp);
			weightage = weightageTemp;
		}

		// An empty map leaves both idList and weightage null when they reach this lookup.
		List<ElectionVoterPool> electionVoterPoolList = electionVoterPoolService.findEntityInstanceByIds(idList);

		// Every found entry gets the same weightage, and all of them are saved in one updateAll
		// call.
		for (ElectionVoterPool electionVoterPool : electionVoterPoolList) {
			electionVoterPool.setWeightage(weightage);
		}
		electionVoterPoolService.updateAll(electionVoterPoolList);

	}

	@GET
	@Path("/getVotingStatus")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String getVotingStatus(@QueryParam("externalUserId") Long externalUserId, @QueryParam("emailId") String emailId, @QueryParam("electionId") Long electionId) {

		WSVoterPoolExternalUser votingStatus = electionVoterPoolService.findVotingStatus(externalUserId, emailId, electionId);
		// Missing records and records with no voting action both give "FAILURE". Otherwise the
		// action's code name is returned.
		if (votingStatus != null && votingStatus.getVotingAction() != null) {
			return votingStatus.getVotingAction().getCodeName();
		} else
			return "FAILURE";

	}

}

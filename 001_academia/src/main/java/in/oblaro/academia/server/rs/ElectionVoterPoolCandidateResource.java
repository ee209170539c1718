/*
 * Records one voter's ballot through a POST to addVote. It loads the voter-pool entry named by the
 * first candidate in the request and asks ElectionService for the election's status. Only when
 * that status is STARTED does it go on. It then stamps the referendum answers and a VOTED action,
 * replaces the entry's candidate choices with the mapped request candidates, and saves the entry.
 * It returns the status code name when voting is not open, and "SUCCESS" after the save.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ElectionStatusEnum;
import in.oblaro.academia.common.enumeration.VotingActionEnum;
import in.oblaro.academia.common.wsentity.WSElectionCandidateVoteInfo;
import in.oblaro.academia.common.wsentity.WSElectionVoterPoolCandidate;
import in.oblaro.academia.server.entity.ElectionVoterPool;
import in.oblaro.academia.server.entity.ElectionVoterPoolCandidate;
import in.oblaro.academia.server.service.ElectionService;
import in.oblaro.academia.server.service.ElectionVoterPoolService;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/electionVoterPoolCandidate")
public class ElectionVoterPoolCandidateResource {
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ElectionVoterPoolService electionVoterPoolService;

	@Autowired
	private ElectionService electionService;

	@POST
	@Path("/addVote")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String addVote(WSElectionCandidateVoteInfo wsElectionCandidateVoteInfos) {

		// The pool entry comes from the first candidate alone, so every candidate in the request
		// is treated as belonging to that one entry. An empty candidate list makes get(0) throw
		// IndexOutOfBoundsException.
		ElectionVoterPool electionVoterPool = electionVoterPoolService.findById(wsElectionCandidateVoteInfos.getElectionVoterPoolCandidates().get(0).getElectionVoterPool().getId());

		// The election id comes from the stored entry, not from the request. The capturing party
		// is passed along with it.
		ElectionStatusEnum electionStatusEnum = electionService.findElectionStatus(electionVoterPool.getElection().getId(), wsElectionCandidateVoteInfos.getVoteCaptureBy());

		// Any status other than STARTED ends the call before the entry is touched. The caller then
		// gets that status's code name instead of "SUCCESS".
		if (!electionStatusEnum.equals(ElectionStatusEnum.STARTED)) {
			return electionStatusEnum.getCodeName();
		}

		electionVoterPool.setVoteCaptureBy(wsElectionCandidateVoteInfos.getVoteCaptureBy());
		electionVoterPool.setIsReferendumOne(wsElectionCandidateVoteInfos.getIsReferendumOne());
		electionVoterPool.setIsReferendumTwo(wsElectionCandidateVoteInfos.getIsReferendumTwo());
		electionVoterPool.setVotingAction(VotingActionEnum.VOTED);

		// Candidates that compare equal under ElectionVoterPoolCandidate's equals and hashCode
		// collapse into one element of this set.
		Set<ElectionVoterPoolCandidate> evPoolCandidates = new HashSet<ElectionVoterPoolCandidate>(wsElectionCandidateVoteInfos.getElectionVoterPoolCandidates().size());

		for (WSElectionVoterPoolCandidate voterPoolCandidate : wsElectionCandidateVoteInfos.getElectionVoterPoolCandidates()) {

			ElectionVoterPoolCandidate evpCandidate = mapper.map(voterPoolCandidate, ElectionVoterPoolCandidate.class);

			// Each choice gets the server's clock time at mapping, so all candidates in one call
			// carry nearly the same timestamp.
			evpCandidate.setVotedOn(new Date());

			evPoolCandidates.add(evpCandidate);
		}

		// The entity's whole candidate set is replaced, not merged with choices it already held.
		electionVoterPool.setElectionVoterPoolCandidate(evPoolCandidates);

		electionVoterPoolService.update(electionVoterPool);

		return "SUCCESS";
	}

}

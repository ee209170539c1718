/*
 * Holds the referendum flags, the capture mode as a VoteCaptureByEnum, and a list of
 * WSElectionVoterPoolCandidate entries, as a JAXB @XmlRootElement bean extending WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.VoteCaptureByEnum;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSElectionCandidateVoteInfo extends WSBaseEntity{

private Boolean isReferendumOne;
private Boolean isReferendumTwo;
private VoteCaptureByEnum voteCaptureBy;
/**
 * Declared with no access modifier, so classes in this package can read or replace the list
 * directly without the accessors. The list is kept by reference, not copied.
 */
List<WSElectionVoterPoolCandidate> electionVoterPoolCandidates;

public Boolean getIsReferendumOne() {
	return isReferendumOne;
}
public Boolean getIsReferendumTwo() {
	return isReferendumTwo;
}
public void setIsReferendumOne(Boolean isReferendumOne) {
	this.isReferendumOne = isReferendumOne;
}
public void setIsReferendumTwo(Boolean isReferendumTwo) {
	this.isReferendumTwo = isReferendumTwo;
}
public VoteCaptureByEnum getVoteCaptureBy() {
	return voteCaptureBy;
}

public void setVoteCaptureBy(VoteCaptureByEnum voteCaptureBy) {
	this.voteCaptureBy = voteCaptureBy;
}
public List<WSElectionVoterPoolCandidate> getElectionVoterPoolCandidates() {
	return electionVoterPoolCandidates;
}
public void setElectionVoterPoolCandidates(
		List<WSElectionVoterPoolCandidate> electionVoterPoolCandidates) {
	this.electionVoterPoolCandidates = electionVoterPoolCandidates;
}

}

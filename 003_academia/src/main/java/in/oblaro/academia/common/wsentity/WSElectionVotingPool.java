/*
 * Pairs an election, given as a WSNameValue reference, with one VotingPool value for web-service
 * transfer. The accessors only store and return the two values, and both are null until set.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.VotingPool;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSElectionVotingPool extends WSBaseEntity {

    private WSNameValue election;
    private VotingPool votingPool;

    public WSNameValue getElection() {
        return election;
    }

    public void setElection(WSNameValue election) {
        this.election = election;
    }

    public VotingPool getVotingPool() {
        return votingPool;
    }

    public void setVotingPool(VotingPool votingPool) {
        this.votingPool = votingPool;
    }
}

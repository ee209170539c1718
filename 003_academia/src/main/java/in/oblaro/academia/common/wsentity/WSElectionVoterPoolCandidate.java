/*
 * Links one candidate to one voter-pool entry and records an effectiveVote figure. Both sides are
 * WSNameValue references, and the class only stores and returns them.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSElectionVoterPoolCandidate extends WSBaseEntity {

    private WSNameValue electionCandidate;

    private WSNameValue electionVoterPool;
    /**
     * This is a boxed Integer, so null means not set and differs from 0. Code that sums these
     * values must handle null before unboxing.
     */
    private Integer effectiveVote;

    public WSNameValue getElectionCandidate() {
        return electionCandidate;
    }

    public WSNameValue getElectionVoterPool() {
        return electionVoterPool;
    }

    public void setElectionCandidate(WSNameValue electionCandidate) {
        this.electionCandidate = electionCandidate;
    }

    public void setElectionVoterPool(WSNameValue electionVoterPool) {
        this.electionVoterPool = electionVoterPool;
    }

    public Integer getEffectiveVote() {
        return effectiveVote;
    }

    public void setEffectiveVote(Integer effectiveVote) {
        this.effectiveVote = effectiveVote;
    }
}

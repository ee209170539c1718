/*
 * Carries one voter-pool entry of an election for web-service transfer. It ties an electionId to a
 * person, an external user and academic placement records, and holds each of these as a reference
 * object rather than a bare id. The accessors only store and return values, so fields stay null
 * until set. No rule here decides whether person or voterPoolExternalUser should be filled.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.VotingActionEnum;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * As a JAXB root element, an instance can be sent as a standalone XML document, and its accessor
 * pairs define the elements.
 */
@XmlRootElement
public class WSElectionVoterPool extends WSBaseEntity {

    private Long electionId;

    /**
     * This and the other WSNameValue fields are independent references, and the setters assign
     * them directly. Nothing checks that program, batch, programBatchSeatConfiguration and
     * department agree with each other.
     */
    private WSNameValue person;

    private WSVoterPoolExternalUser voterPoolExternalUser;

    private WSNameValue admission;

    private WSNameValue program;

    private WSNameValue batch;

    private WSNameValue programBatchSeatConfiguration;

    private WSNameValue department;

    /**
     * Because the field is enum-typed, it can hold only a VotingActionEnum constant or null.
     * WSElectionVoterPoolGrid uses the same enum, so a grid row can carry this action unchanged.
     */
    private VotingActionEnum votingAction;

    public VotingActionEnum getVotingAction() {
        return votingAction;
    }

    public void setVotingAction(VotingActionEnum votingAction) {
        this.votingAction = votingAction;
    }

    public Long getElectionId() {
        return electionId;
    }

    public void setElectionId(Long electionId) {
        this.electionId = electionId;
    }

    public WSVoterPoolExternalUser getVoterPoolExternalUser() {
        return voterPoolExternalUser;
    }

    public void setVoterPoolExternalUser(WSVoterPoolExternalUser voterPoolExternalUser) {
        this.voterPoolExternalUser = voterPoolExternalUser;
    }

    public WSNameValue getPerson() {
        return person;
    }

    public WSNameValue getAdmission() {
        return admission;
    }

    public WSNameValue getProgram() {
        return program;
    }

    public WSNameValue getBatch() {
        return batch;
    }

    public WSNameValue getProgramBatchSeatConfiguration() {
        return programBatchSeatConfiguration;
    }

    public WSNameValue getDepartment() {
        return department;
    }

    public void setPerson(WSNameValue person) {
        this.person = person;
    }

    public void setAdmission(WSNameValue admission) {
        this.admission = admission;
    }

    public void setProgram(WSNameValue program) {
        this.program = program;
    }

    public void setBatch(WSNameValue batch) {
        this.batch = batch;
    }

    public void setProgramBatchSeatConfiguration(WSNameValue programBatchSeatConfiguration) {
        this.programBatchSeatConfiguration = programBatchSeatConfiguration;
    }

    public void setDepartment(WSNameValue department) {
        this.department = department;
    }
}

/*
 * Bundles what one voter-pool entry is shown about an election: its name, a weightage, two
 * referendum question texts, a maximum vote figure and a list of WSElectionCandidateInfo entries.
 * Each accessor only stores or returns its field, so no value here is derived from another.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSElectionVoterPoolCandidateInfo extends WSBaseEntity{

    private Long electionVoterPoolId;

    /**
     * weightage is only carried here and is not applied to any count. The same Integer field
     * appears in WSElectionVoterPoolGrid.
     */
    private Integer weightage;

    private String electionName;

    private String referendumOneQuestionInEnglish;

    private String referendumTwoQuestionInEnglish;

    /**
     * maximumVoteInList and maximumVoteInWord are set independently and nothing converts one into
     * the other. Whoever fills the object must keep them matching, for example 3 and its word
     * form.
     */
    private Long maximumVoteInList;
    private String maximumVoteInWord;

    public Integer getWeightage() {
        return weightage;
    }

    public String getReferendumOneQuestionInEnglish() {
        return referendumOneQuestionInEnglish;
    }

    public String getReferendumTwoQuestionInEnglish() {
        return referendumTwoQuestionInEnglish;
    }

    public void setWeightage(Integer weightage) {
        this.weightage = weightage;
    }

    public void setReferendumOneQuestionInEnglish(String referendumOneQuestionInEnglish) {
        this.referendumOneQuestionInEnglish = referendumOneQuestionInEnglish;
    }

    public void setReferendumTwoQuestionInEnglish(String referendumTwoQuestionInEnglish) {
        this.referendumTwoQuestionInEnglish = referendumTwoQuestionInEnglish;
    }

    public List<WSElectionCandidateInfo> getElectionCandidateInfos() {
        return electionCandidateInfos;
    }

    public void setElectionCandidateInfos(List<WSElectionCandidateInfo> electionCandidateInfos) {
        this.electionCandidateInfos = electionCandidateInfos;
    }

    /**
     * The field is declared after its accessors, which makes no difference to Java. The setter
     * stores the list reference as given, so a null list stays null rather than becoming empty,
     * and later changes to the caller's list are visible here.
     */
    private List<WSElectionCandidateInfo> electionCandidateInfos;

    public String getElectionName() {
        return electionName;
    }

    public void setElectionName(String electionName) {
        this.electionName = electionName;
    }

    public Long getElectionVoterPoolId() {
        return electionVoterPoolId;
    }

    public void setElectionVoterPoolId(Long electionVoterPoolId) {
        this.electionVoterPoolId = electionVoterPoolId;
    }

    public Long getMaximumVoteInList() {
        return maximumVoteInList;
    }

    public void setMaximumVoteInList(Long maximumVoteInList) {
        this.maximumVoteInList = maximumVoteInList;
    }

    public String getMaximumVoteInWord() {
        return maximumVoteInWord;
    }

    public void setMaximumVoteInWord(String maximumVoteInWord) {
        this.maximumVoteInWord = maximumVoteInWord;
    }
}

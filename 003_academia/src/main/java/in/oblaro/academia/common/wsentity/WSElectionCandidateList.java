/*
 * Describes one election's candidate list as a JAXB @XmlRootElement bean extending WSBaseEntity.
 * It holds the election it belongs to, names in English and another language, a vote limit, an
 * active flag and a remark, each with a bare getter and setter.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSElectionCandidateList extends WSBaseEntity {
	
	private WSNameValue election;
	private String nameInEnglish;
	private String nameInOtherLanguage;
	/**
	 * A Long wrapper with no range check, so null, zero or negative values are all stored as
	 * given.
	 */
	private Long maximumVoteInList;
	private Boolean isActive;
	private String remark;

	public String getNameInEnglish() {
		return nameInEnglish;
	}

	public String getNameInOtherLanguage() {
		return nameInOtherLanguage;
	}

	public Long getMaximumVoteInList() {
		return maximumVoteInList;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public String getRemark() {
		return remark;
	}

	public void setNameInEnglish(String nameInEnglish) {
		this.nameInEnglish = nameInEnglish;
	}

	public void setNameInOtherLanguage(String nameInOtherLanguage) {
		this.nameInOtherLanguage = nameInOtherLanguage;
	}

	public void setMaximumVoteInList(Long maximumVoteInList) {
		this.maximumVoteInList = maximumVoteInList;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public WSNameValue getElection() {
		return election;
	}

	public void setElection(WSNameValue election) {
		this.election = election;
	}

}

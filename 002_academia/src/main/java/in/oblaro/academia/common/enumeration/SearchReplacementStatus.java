package in.oblaro.academia.common.enumeration;

/**
 * Which side of a candidate replacement a search looks for: the candidates still to be replaced,
 * or the ones that replaced them.
 */
public enum SearchReplacementStatus {

	CANDIDATE_TO_BE_REPLACED("CANDIDATE_TO_BE_REPLACED", "Candidate To Be Replaced"),
	CANDIDATE_BY_REPLACED("CANDIDATE_BY_REPLACED", "Candidate By Replaced");

	private String codeName;
	private String codeValue;

	private SearchReplacementStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String getCodeName() {
		return codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}
}

package in.oblaro.academia.server.cas.dto;

/**
 * One document of an applicant from a CAS documents file: CAS number and document code.
 */
public class CASAppDocumentDetail {

	private String casNumber;
	private String docCode;

	public String getCasNumber() {
		return casNumber;
	}

	public void setCasNumber(String casNumber) {
		this.casNumber = casNumber;
	}

	public String getDocCode() {
		return docCode;
	}

	public void setDocCode(String docCode) {
		this.docCode = docCode;
	}
}

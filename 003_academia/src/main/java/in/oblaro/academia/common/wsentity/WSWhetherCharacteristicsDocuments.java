/*
 * Reports two counts, applicant-based documents and matched characteristics, as a JAXB root bean.
 * Both are primitive longs starting at 0, so a value that is never set or absent from input reads
 * as 0, never null.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSWhetherCharacteristicsDocuments {

	private long noOfApplicantBasedDocuments = 0;
	private long noOfCharacteristicsMatched = 0;

	public long getNoOfApplicantBasedDocuments() {
		return noOfApplicantBasedDocuments;
	}

	public void setNoOfApplicantBasedDocuments(long noOfApplicantBasedDocuments) {
		this.noOfApplicantBasedDocuments = noOfApplicantBasedDocuments;
	}

	public long getNoOfCharacteristicsMatched() {
		return noOfCharacteristicsMatched;
	}

	public void setNoOfCharacteristicsMatched(long noOfCharacteristicsMatched) {
		this.noOfCharacteristicsMatched = noOfCharacteristicsMatched;
	}
}

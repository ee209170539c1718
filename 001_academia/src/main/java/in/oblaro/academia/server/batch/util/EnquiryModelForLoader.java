package in.oblaro.academia.server.batch.util;

import in.oblaro.academia.server.entity.Enquiry;

/**
 * @implNote
 *           <p>
 *           Holds an enquiry read from a loader file together with the row
 *           it was read from
 */
public class EnquiryModelForLoader {

	/**
	 * Both fields start unset, with enquiry null and rowNumber 0, so a row number of zero can mean
	 * it was never set.
	 */
	private Enquiry enquiry;
	private int rowNumber; // this rowNumber represents which row from csv the enquiry was read from

	public Enquiry getEnquiry() {
		return enquiry;
	}

	public void setEnquiry(Enquiry enquiry) {
		this.enquiry = enquiry;
	}

	public int getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}

}

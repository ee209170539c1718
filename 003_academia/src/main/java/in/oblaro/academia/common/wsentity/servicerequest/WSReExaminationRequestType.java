/*
 * Holds a current exam batch and date in a plain class with no parent type and no serial marker.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;

public class WSReExaminationRequestType {
	
	private WSNameValue currentExamBatch;
	
	/**
	 * No custom deserializer is attached here, unlike the same field in WSReExamRequestDetail.
	 */
	private Date currentExamDate;

	public WSNameValue getCurrentExamBatch() {
		return currentExamBatch;
	}

	public void setCurrentExamBatch(WSNameValue currentExamBatch) {
		this.currentExamBatch = currentExamBatch;
	}

	public Date getCurrentExamDate() {
		return currentExamDate;
	}

	public void setCurrentExamDate(Date currentExamDate) {
		this.currentExamDate = currentExamDate;
	}

	
}

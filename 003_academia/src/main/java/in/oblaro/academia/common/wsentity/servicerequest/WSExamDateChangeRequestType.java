/*
 * Holds the current and expected exam batch as WSNameValue objects and the current and expected
 * exam date for a date change. The dates are java.sql.Date, not the java.util.Date used by the
 * detail classes, and no setter names a deserializer. A java.util.Date therefore has to be
 * converted before it can be passed to these setters.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSNameValue;

import java.sql.Date;

public class WSExamDateChangeRequestType {

	private WSNameValue currentExamBatch;
	private WSNameValue expectedExamBatch;
	private Date currentExamDate;
	private Date expectedExamDate;

	public WSNameValue getCurrentExamBatch() {
		return currentExamBatch;
	}

	public void setCurrentExamBatch(WSNameValue currentExamBatch) {
		this.currentExamBatch = currentExamBatch;
	}

	public WSNameValue getExpectedExamBatch() {
		return expectedExamBatch;
	}

	public void setExpectedExamBatch(WSNameValue expectedExamBatch) {
		this.expectedExamBatch = expectedExamBatch;
	}

	public Date getCurrentExamDate() {
		return currentExamDate;
	}

	public void setCurrentExamDate(Date currentExamDate) {
		this.currentExamDate = currentExamDate;
	}

	public Date getExpectedExamDate() {
		return expectedExamDate;
	}

	public void setExpectedExamDate(Date expectedExamDate) {
		this.expectedExamDate = expectedExamDate;
	}
}

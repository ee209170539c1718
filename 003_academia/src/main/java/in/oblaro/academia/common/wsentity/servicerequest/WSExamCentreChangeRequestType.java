/*
 * Holds a current and an expected exam batch and a current and an expected exam centre, each as a
 * WSNameValue, so a centre change can carry both the existing choice and the wanted one. It has no
 * parent type, no annotations and no checks, so any of the four fields may be null.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSNameValue;

public class WSExamCentreChangeRequestType {

	private WSNameValue currentExamBatch;
	private WSNameValue expectedExamBatch;
	private WSNameValue currentExamCentre;
	private WSNameValue expectedExamCentre;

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

	public WSNameValue getCurrentExamCentre() {
		return currentExamCentre;
	}

	public void setCurrentExamCentre(WSNameValue currentExamCentre) {
		this.currentExamCentre = currentExamCentre;
	}

	public WSNameValue getExpectedExamCentre() {
		return expectedExamCentre;
	}

	public void setExpectedExamCentre(WSNameValue expectedExamCentre) {
		this.expectedExamCentre = expectedExamCentre;
	}
}

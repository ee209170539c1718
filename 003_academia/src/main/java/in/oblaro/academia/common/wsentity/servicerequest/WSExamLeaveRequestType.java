/*
 * Pairs the current exam date, as java.util.Date, with the current exam centre as a WSNameValue.
 * It has no parent type and, unlike WSExamLeaveRequestDetail, no deserializer annotation on the
 * date setter.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;

public class WSExamLeaveRequestType {

	private Date currentExamDate;
	private WSNameValue currentExamCentre;

	public Date getCurrentExamDate() {
		return currentExamDate;
	}

	public void setCurrentExamDate(Date currentExamDate) {
		this.currentExamDate = currentExamDate;
	}

	public WSNameValue getCurrentExamCentre() {
		return currentExamCentre;
	}

	public void setCurrentExamCentre(WSNameValue currentExamCentre) {
		this.currentExamCentre = currentExamCentre;
	}
}

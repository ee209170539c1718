/*
 * Pairs the current exam date with the current exam centre for a withdrawal. The date is
 * java.sql.Date, so a caller holding a java.util.Date must convert it, and no deserializer
 * annotation is present.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSNameValue;

import java.sql.Date;

public class WSExamWithdrawalRequestType {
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

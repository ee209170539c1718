/*
 * Wraps a single readmission outcome, held as a name-value reference, on top of the base entity
 * fields; it stays null until set and is never validated.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;

public class WSExecutionDetailReadmissionOutcome extends WSBaseEntity {

	private WSNameValue readmissionOutcomeCSM;

	public WSNameValue getReadmissionOutcomeCSM() {
		return readmissionOutcomeCSM;
	}

	public void setReadmissionOutcomeCSM(WSNameValue readmissionOutcomeCSM) {
		this.readmissionOutcomeCSM = readmissionOutcomeCSM;
	}	
}

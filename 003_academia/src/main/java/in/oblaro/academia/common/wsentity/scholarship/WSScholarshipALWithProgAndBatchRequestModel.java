/*
 * One element of the scholarship request list, pairing an academy location with a program and a
 * batch, each as a WSNameValue.
 */
package in.oblaro.academia.common.wsentity.scholarship;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;

public class WSScholarshipALWithProgAndBatchRequestModel extends WSBaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * All three are plain references set with no checks, so any of them may be null and callers
	 * must handle that.
	 */
	private WSNameValue academyLocation;
	private WSNameValue program;
	private WSNameValue batch;
	
	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}
	public WSNameValue getProgram() {
		return program;
	}
	public void setProgram(WSNameValue program) {
		this.program = program;
	}
	public WSNameValue getBatch() {
		return batch;
	}
	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}
	
}

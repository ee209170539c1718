/*
 * Mutable per-job loader state: an error count plus four text buffers. The constructor sets only
 * the count to 0, so the builders stay null until a setter supplies them, as JobListener does
 * before each job. The getters hand back the live builders, so callers append in place and every
 * holder of this model sees the same text.
 */
package in.oblaro.academia.server.batch.listener;

public class LoaderRecordListenerModel  {
	
	/**
	 * This is boxed, so the setter can store null even though the constructor starts it at 0.
	 */
	private Long noOfErrors;
	private StringBuilder stringBuilder;
	private StringBuilder errorLogBuilder;
	private StringBuilder successStringBuilder;
	private StringBuilder containRowNumberWithErrorMessage;
	
	public LoaderRecordListenerModel() {
		noOfErrors=0L;
	}
	
	public Long getNoOfErrors() {
		return noOfErrors;
	}
	public void setNoOfErrors(Long noOfErrors) {
		this.noOfErrors = noOfErrors;
	}
	
	public StringBuilder getStringBuilder() {
		return stringBuilder;
	}

	public void setStringBuilder(StringBuilder stringBuilder) {
		this.stringBuilder = stringBuilder;
	}

	public StringBuilder getErrorLogBuilder() {
		return errorLogBuilder;
	}

	public void setErrorLogBuilder(StringBuilder errorLogBuilder) {
		this.errorLogBuilder = errorLogBuilder;
	}

	public StringBuilder getSuccessStringBuilder() {
		return successStringBuilder;
	}

	public void setSuccessStringBuilder(StringBuilder successStringBuilder) {
		this.successStringBuilder = successStringBuilder;
	}

	public StringBuilder getContainRowNumberWithErrorMessage() {
		return containRowNumberWithErrorMessage;
	}

	public void setContainRowNumberWithErrorMessage(StringBuilder containRowNumberWithErrorMessage) {
		this.containRowNumberWithErrorMessage = containRowNumberWithErrorMessage;
	}
	
	
	
}

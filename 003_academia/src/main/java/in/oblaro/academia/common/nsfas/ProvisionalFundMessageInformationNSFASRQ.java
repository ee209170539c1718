package in.oblaro.academia.common.nsfas;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class ProvisionalFundMessageInformationNSFASRQ {

	private Long timeStamp;

	public Long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Long timeStamp) {
		this.timeStamp = timeStamp;
	}
}

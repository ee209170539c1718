/*
 * Links an owner to a program batch seat configuration and a user, each a WSNameValue, with a type
 * and several "Ids" values, each held as one String that is neither split nor parsed here.
 */
package in.oblaro.academia.common.wsentity;

public class WSApplicationOwner extends WSBaseEntity {
	private WSNameValue programBatchSeatConfiguration;
	private WSNameValue user;
	/**
	 * The field starts with a capital T, but the accessors expose it as the "type" property, and
	 * the setter assigns it without "this." because the parameter differs in case.
	 */
	private String Type;
	private String academyLocationIds;
	private String programIds;
	private String batchIds;
	private String pbsIds;

	public WSApplicationOwner() {

	}

	public WSNameValue getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}

	public void setProgramBatchSeatConfiguration(WSNameValue programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}

	public WSNameValue getUser() {
		return user;
	}

	public void setUser(WSNameValue user) {
		this.user = user;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(String academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	public String getProgramIds() {
		return programIds;
	}

	public void setProgramIds(String programIds) {
		this.programIds = programIds;
	}

	public String getBatchIds() {
		return batchIds;
	}

	public void setBatchIds(String batchIds) {
		this.batchIds = batchIds;
	}

	public String getPbsIds() {
		return pbsIds;
	}

	public void setPbsIds(String pbsIds) {
		this.pbsIds = pbsIds;
	}

}

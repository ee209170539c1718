/*
 * Describes one score band of a flag: a serial number, a fromScore and tillScore pair, and flagId,
 * flagColorId and notificationEventId, which refer to other records by id. Each field has a plain
 * getter and setter with no checks, and toString prints all of them.
 */
package in.oblaro.academia.server.model;

public class WSFlagConfigurationDetail {

	private Long id;
	
	private Long serialNumber;
	
	/**
	 * Both bounds are boxed Doubles and may be null. Nothing here requires fromScore to be at most
	 * tillScore, so callers must check the range themselves.
	 */
	private Double fromScore;
	
	private Double tillScore;
	
	private Long flagId;
	
	private Long flagColorId;
	
	private Long notificationEventId;

	/**
	 * An explicit no-argument constructor. Because it is declared, reflection-based tools that
	 * need it keep it even if other constructors are added.
	 */
	public WSFlagConfigurationDetail() {
		super();

	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(Long serialNumber) {
		this.serialNumber = serialNumber;
	}

	public Double getFromScore() {
		return fromScore;
	}

	public void setFromScore(Double fromScore) {
		this.fromScore = fromScore;
	}

	public Double getTillScore() {
		return tillScore;
	}

	public void setTillScore(Double tillScore) {
		this.tillScore = tillScore;
	}

	public Long getFlagId() {
		return flagId;
	}

	public void setFlagId(Long flagId) {
		this.flagId = flagId;
	}

	

	public Long getFlagColorId() {
		return flagColorId;
	}

	public void setFlagColorId(Long flagColorId) {
		this.flagColorId = flagColorId;
	}

	public Long getNotificationEventId() {
		return notificationEventId;
	}

	public void setNotificationEventId(Long notificationEventId) {
		this.notificationEventId = notificationEventId;
	}

	
	@Override
	public String toString() {
		return "WSFlagConfigurationDetail [id=" + id + ", serialNumber=" + serialNumber + ", fromScore=" + fromScore
				+ ", tillScore=" + tillScore + ", flagId=" + flagId + ", flagColorId=" + flagColorId
				+ ", notificationEventId=" + notificationEventId + "]";
	}

}

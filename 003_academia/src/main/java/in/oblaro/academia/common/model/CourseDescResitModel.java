package in.oblaro.academia.common.model;

public class CourseDescResitModel implements Comparable<CourseDescResitModel> {

	private String eventId;

	private Long resitDetailId;

	private String resitWeitage;

	private String resitType;

	private String resitExamDuration;

	/**
	 * Orders by eventId using String order, so "10" sorts before "9". A null eventId on either
	 * side throws NullPointerException. equals is not overridden, so in a TreeSet or TreeMap two
	 * resits with the same eventId collapse into one entry.
	 */
	@Override
	public int compareTo(CourseDescResitModel lpede) {
		return getEventId().compareTo(lpede.getEventId());
	}

	/**
	 * @param eventId the eventId to set
	 */
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	/**
	 * @param resitDetailId the resitDetailId to set
	 */
	public void setResitDetailId(Long resitDetailId) {
		this.resitDetailId = resitDetailId;
	}

	/**
	 * @param resitWeitage the resitWeitage to set
	 */
	public void setResitWeitage(String resitWeitage) {
		this.resitWeitage = resitWeitage;
	}

	/**
	 * @param resitType the resitType to set
	 */
	public void setResitType(String resitType) {
		this.resitType = resitType;
	}

	/**
	 * @param resitExamDuration the resitExamDuration to set
	 */
	public void setResitExamDuration(String resitExamDuration) {
		this.resitExamDuration = resitExamDuration;
	}

	/**
	 * @return the eventId
	 */
	public String getEventId() {
		return eventId;
	}

	/**
	 * @return the resitDetailId
	 */
	public Long getResitDetailId() {
		return resitDetailId;
	}

	/**
	 * @return the resitWeitage
	 */
	public String getResitWeitage() {
		return resitWeitage;
	}

	/**
	 * @return the resitType
	 */
	public String getResitType() {
		return resitType;
	}

	/**
	 * @return the resitExamDuration
	 */
	public String getResitExamDuration() {
		return resitExamDuration;
	}

}

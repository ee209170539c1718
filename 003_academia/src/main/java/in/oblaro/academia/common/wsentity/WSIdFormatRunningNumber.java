package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSIdFormatRunningNumber {

	private Long id;

	private Long startFrom;

	private Integer seqNo;

	private Integer numberOfDigit;

	/**
	 * JAXB and Jackson need this public no-argument constructor to create instances.
	 */
	public WSIdFormatRunningNumber() {
		super();
	}

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the startFrom
	 */
	public Long getStartFrom() {
		return startFrom;
	}

	/**
	 * @param startFrom the startFrom to set
	 */
	public void setStartFrom(Long startFrom) {
		this.startFrom = startFrom;
	}

	/**
	 * @return the seqNo
	 */
	public Integer getSeqNo() {
		return seqNo;
	}

	/**
	 * @param seqNo the seqNo to set
	 */
	public void setSeqNo(Integer seqNo) {
		this.seqNo = seqNo;
	}

	/**
	 * @return the numberOfDigit
	 */
	public Integer getNumberOfDigit() {
		return numberOfDigit;
	}

	/**
	 * @param numberOfDigit the numberOfDigit to set
	 */
	public void setNumberOfDigit(Integer numberOfDigit) {
		this.numberOfDigit = numberOfDigit;
	}
}

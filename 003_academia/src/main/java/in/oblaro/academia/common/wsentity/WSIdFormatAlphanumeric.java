package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the IdFormatAlphanumeric entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSIdFormatAlphanumeric extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String prefix;

	private String suffix;

	private Long startFrom;

	private Integer numberOfDigit;

	private Integer seqNo;

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public Long getStartFrom() {
		return startFrom;
	}

	public void setStartFrom(Long startFrom) {
		this.startFrom = startFrom;
	}

	public Integer getNumberOfDigit() {
		return numberOfDigit;
	}

	public void setNumberOfDigit(Integer numberOfDigit) {
		this.numberOfDigit = numberOfDigit;
	}

	public Integer getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(Integer seqNo) {
		this.seqNo = seqNo;
	}
}

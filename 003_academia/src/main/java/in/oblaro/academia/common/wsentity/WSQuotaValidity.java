/*
 * Bean for one validity window of a quota, pointing back to that quota by a name-value pair, with
 * start and end dates and a status.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSQuotaValidity extends WSVersionableEntity {

	private WSNameValue quota;
	private Date validFrom;
	private Date validTill;
	/**
	 * Boxed, so it may be null as well as true or false.
	 */
	private Boolean status;

	public WSNameValue getQuota() {
		return quota;
	}

	public void setQuota(WSNameValue quota) {
		this.quota = quota;
	}

	public Date getValidFrom() {
		return validFrom;
	}

	/**
	 * Only incoming JSON goes through DateDeserializer; the getter carries no matching serializer,
	 * and validTill below works the same way.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	public Date getValidTill() {
		return validTill;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setValidTill(Date validTill) {
		this.validTill = validTill;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

}

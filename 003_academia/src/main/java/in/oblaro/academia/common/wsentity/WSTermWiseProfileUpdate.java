/*
 * Holds a profile-update window, with start and end dates, an applicability flag and its per-term
 * profile links.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Web-service twin of the TermWiseProfileUpdate entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSTermWiseProfileUpdate extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty ArrayList, so a fresh object yields an empty list rather than null; the
	 * getter returns this same list, so callers adding links change this object, and
	 * setTermWiseProfileLinks(null) makes it null again.
	 */
	private List<WSTermWiseProfileLink> termWiseProfileLinks = new ArrayList<>();

	private Date startDate;

	private Date endDate;

	private Boolean isProfileUpdateApplicable;

	public List<WSTermWiseProfileLink> getTermWiseProfileLinks() {
		return termWiseProfileLinks;
	}

	public void setTermWiseProfileLinks(List<WSTermWiseProfileLink> termWiseProfileLinks) {
		this.termWiseProfileLinks = termWiseProfileLinks;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Jackson reads the JSON startDate through DateDeserializer when calling this setter; the
	 * getter carries no matching annotation, and endDate below is bound the same way.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * Boolean wrapper, so null is possible besides true and false; unboxing a null value throws
	 * NullPointerException.
	 */
	public Boolean getIsProfileUpdateApplicable() {
		return isProfileUpdateApplicable;
	}

	public void setIsProfileUpdateApplicable(Boolean isProfileUpdateApplicable) {
		this.isProfileUpdateApplicable = isProfileUpdateApplicable;
	}
}

/*
 * A revision-audited remark definition with a code, a name, a description and a status. Four flags
 * control whether marks and remarks appear on the student portal and on the mark sheet. Its
 * academy location mappings form a cascading one-to-many, so persisting, merging or removing a
 * remark does the same to its mappings. Revisions go to event_level_remarks_history.
 */
package in.oblaro.academia.server.entity;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("event_level_remarks_history")
@Entity
@Table(name = "event_level_remarks")
@SequenceGenerator(name = "generator", sequenceName = "event_level_remarks_seq")

public class EventLevelRemark extends  BaseEntity{
	
	/**
	 * Column names equal the property names. No length or nullability is declared, so both follow
	 * the provider and schema defaults.
	 */
	private String remarkCode;
	private String remarkName;
	private String remarkDescription;
	/**
	 * All four publish flags start false, so a new remark publishes nothing until a flag is set.
	 * Portal and mark sheet are controlled separately for marks and for remarks.
	 */
	private Boolean isPublishmarksonstudentportal = false;
	private Boolean isPublishremarksonstudentportal = false;
	private Boolean isPublishmarksonmarksheet = false;
	private Boolean isPublishremarksonmarksheet = false;
	private Boolean whetherAccessToFaculty;
	private Boolean status = false;
	/**
	 * Starts null on a new instance, so assign a list before adding to it, or the add call throws
	 * NullPointerException.
	 */
	private List<EventRemarkAcademyLocationMapping> eventRemarkAcademyLocationMappings;
	
	@Column(name = "remarkCode")
	public String getRemarkCode() {
		return remarkCode;
	}
	public void setRemarkCode(String remarkCode) {
		this.remarkCode = remarkCode;
	}

	@Column(name = "remarkName")
	public String getRemarkName() {
		return remarkName;
	}
	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}
	
	@Column(name = "remarkDescription")
	public String getRemarkDescription() {
		return remarkDescription;
	}
	public void setRemarkDescription(String remarkDescription) {
		this.remarkDescription = remarkDescription;
	}
	
	@Column(name = "status")
	public Boolean getStatus() {
		return status;
	}
	public void setStatus(Boolean status) {
		this.status = status;
	}

	
	@Column(name = "isPublishmarksonstudentportal")
	public Boolean getIsPublishmarksonstudentportal() {
		return isPublishmarksonstudentportal;
	}
	public void setIsPublishmarksonstudentportal(Boolean isPublishmarksonstudentportal) {
		this.isPublishmarksonstudentportal = isPublishmarksonstudentportal;
	}

	@Column(name = "isPublishremarksonstudentportal")
	public Boolean getIsPublishremarksonstudentportal() {
		return isPublishremarksonstudentportal;
	}
	public void setIsPublishremarksonstudentportal(Boolean isPublishremarksonstudentportal) {
		this.isPublishremarksonstudentportal = isPublishremarksonstudentportal;
	}

	@Column(name = "isPublishmarksonmarksheet")
	public Boolean getIsPublishmarksonmarksheet() {
		return isPublishmarksonmarksheet;
	}
	public void setIsPublishmarksonmarksheet(Boolean isPublishmarksonmarksheet) {
		this.isPublishmarksonmarksheet = isPublishmarksonmarksheet;
	}

	@Column(name = "isPublishremarksonmarksheet")
	public Boolean getIsPublishremarksonmarksheet() {
		return isPublishremarksonmarksheet;
	}
	public void setIsPublishremarksonmarksheet(Boolean isPublishremarksonmarksheet) {
		this.isPublishremarksonmarksheet = isPublishremarksonmarksheet;
	}

	public Boolean getWhetherAccessToFaculty() {
		return whetherAccessToFaculty;
	}
	public void setWhetherAccessToFaculty(Boolean whetherAccessToFaculty) {
		this.whetherAccessToFaculty = whetherAccessToFaculty;
	}
	
	/**
	 * CascadeType.ALL passes persist, merge, remove, refresh and detach to each mapping. The link
	 * column is written from EventRemarkAcademyLocationMapping.eventLevelRemark, so each child
	 * must point back to this remark.
	 */
	@OneToMany(mappedBy = "eventLevelRemark", fetch=FetchType.LAZY, cascade = CascadeType.ALL)
	public List<EventRemarkAcademyLocationMapping> getEventRemarkAcademyLocationMappings() {
		return eventRemarkAcademyLocationMappings;
	}

	public void setEventRemarkAcademyLocationMappings(
			List<EventRemarkAcademyLocationMapping> eventRemarkAcademyLocationMappings) {
		this.eventRemarkAcademyLocationMappings = eventRemarkAcademyLocationMappings;
	}
	
}

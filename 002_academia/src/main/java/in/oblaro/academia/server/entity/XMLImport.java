/*
 * Stores one uploaded XML timetable import in table xml_timetable, with Envers writing every
 * revision to xml_timetable_history. Calendar, location and term are kept as plain id numbers, and
 * only the uploader is a real association, a lazily loaded User. The mapping annotations sit on
 * the getters, so the persistence layer reads the mapped values through them.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "xml_timetable_history")
@Entity
@Table(name = "xml_timetable")
@SequenceGenerator(name = "generator", sequenceName = "xmlimport_seq")
public class XMLImport extends BaseEntity{

	/**
	 * These are plain Long ids, not associations, so nothing here checks that the calendar,
	 * location or term exists. They are stored exactly as given, including null.
	 */
	private Long calendarId;
	private Long academyLocationId;
	private Long academicTermId;
	private String name;
	private String displayName;
	private String importStatus;
	private Date importDate;
	private Date exexutionDate;
	private User uploadedBy;
	/**
	 * Every new instance starts as false, so a row saved without calling the setter stores false
	 * rather than null.
	 */
	private Boolean whetherRecordFail = false;
	
	public Long getCalendarId() {
		return calendarId;
	}
	
	public void setCalendarId(Long calendarId) {
		this.calendarId = calendarId;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public String getImportStatus() {
		return importStatus;
	}
	
	public void setImportStatus(String importStatus) {
		this.importStatus = importStatus;
	}
	
	@Temporal(TemporalType.TIMESTAMP)
	public Date getImportDate() {
		return importDate;
	}
	
	public void setImportDate(Date importDate) {
		this.importDate = importDate;
	}
	
	@Temporal(TemporalType.TIMESTAMP)
	public Date getExexutionDate() {
		return exexutionDate;
	}
	
	public void setExexutionDate(Date exexutionDate) {
		this.exexutionDate = exexutionDate;
	}

	public Boolean getWhetherRecordFail() {
		return whetherRecordFail;
	}

	public void setWhetherRecordFail(Boolean whetherRecordFail) {
		this.whetherRecordFail = whetherRecordFail;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	/**
	 * With lazy fetch, the User is loaded only when this getter is first used on a managed entity.
	 * Calling it after the session has closed raises Hibernate's lazy initialization error.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "uploadedBy")
	public User getUploadedBy() {
		return uploadedBy;
	}

	public void setUploadedBy(User uploadedBy) {
		this.uploadedBy = uploadedBy;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}
	
}

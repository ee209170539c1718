/*
 * Stores how one form field is shown at one academy location: visibility, whether it is required,
 * a default value, an ordering number and per-language label and help text rows. The table's
 * unique constraint on formFieldInfoId and academyLocationId allows at most one row per field and
 * location pair. A row may also point at an applicant portal setup, an alumni portal setup or an
 * employee job posting. Saving the row cascades saves to those linked rows and to its
 * translations. Envers copies every change to form_field_display_settings_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "form_field_display_settings_history")
@Entity
@Table(name = "form_field_display_settings"
		, uniqueConstraints = {@UniqueConstraint( columnNames={"formFieldInfoId", "academyLocationId" } )}
		)
@SequenceGenerator(name = "generator", sequenceName = "form_field_display_settings_seq")
public class FormFieldDisplaySettings extends BaseEntity {
	// Both links are lazy and together form the table's unique key, so a second row for the same
	// field and location is rejected by the database at insert.
	private AcademyLocation academyLocation;
	private FormFieldInfo formFieldInfo;
	// Boxed Booleans, so null is possible and distinct from false; code that tests them must
	// handle null before unboxing or it throws a NullPointerException.
	private Boolean isVisible;
	private Boolean isMandatory;
	private ApplicantPortalSetup applicantPortalSetup;
	private EmployeeJobPosting employeeJobPosting;
	private String defaultValue;
	// Starts as an empty set so translations can be added at once. The translation side owns the
	// foreign key, so each added translation must also call setFormFieldDisplaySettings with this
	// row, or its link column is never written.
	private Set<FormFieldHelptextLangTranslation> formFieldHelpTextLangTranslationSet = new HashSet<>();
	private Integer sequenceNo;
	private AlumniPortalSetup alumniPortalSetup;

	@JoinColumn(name="academyLocationId")
	@ManyToOne(fetch = FetchType.LAZY)
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@JoinColumn(name = "formFieldInfoId")
	@ManyToOne(fetch = FetchType.LAZY)
	public FormFieldInfo getFormFieldInfo() {
		return formFieldInfo;
	}

	public void setFormFieldInfo(FormFieldInfo formFieldInfo) {
		this.formFieldInfo = formFieldInfo;
	}

	@Column(name = "isVisible")
	public Boolean getIsVisible() {
		return isVisible;
	}

	public void setIsVisible(Boolean isVisible) {
		this.isVisible = isVisible;
	}

	@Column(name = "isMandatory")
	public Boolean getIsMandatory() {
		return isMandatory;
	}

	public void setIsMandatory(Boolean isMandatory) {
		this.isMandatory = isMandatory;
	}

	@OneToMany(mappedBy = "formFieldDisplaySettings", cascade = CascadeType.ALL)
	public Set<FormFieldHelptextLangTranslation> getFormFieldHelpTextLangTranslationSet() {
		// With cascade ALL, persisting, merging or removing these settings does the same to every
		// translation in the set. Orphan removal is not enabled, so dropping a translation from
		// the set does not delete its row.
		return formFieldHelpTextLangTranslationSet;
	}

	public void setFormFieldHelpTextLangTranslationSet(Set<FormFieldHelptextLangTranslation> formFieldHelpTextLangTranslationSet) {
		this.formFieldHelpTextLangTranslationSet = formFieldHelpTextLangTranslationSet;
	}

	// Cascade carries persist, merge, refresh and detach, but not remove, from this row on to the linked
	// ApplicantPortalSetup.
	@JoinColumn(name = "applicantportalsetupid")
	@ManyToOne(fetch = FetchType.LAZY,cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH})
	@org.hibernate.annotations.Cascade(org.hibernate.annotations.CascadeType.SAVE_UPDATE)
	public ApplicantPortalSetup getApplicantPortalSetup() {
		// The Hibernate SAVE_UPDATE cascade adds session save, update and saveOrUpdate calls to
		// the JPA cascades listed above.
		return applicantPortalSetup;
	}

	@Column(name = "defaultvalue")
	public String getDefaultValue() {
		return defaultValue;
	}

	public void setApplicantPortalSetup(ApplicantPortalSetup applicantPortalSetup) {
		this.applicantPortalSetup = applicantPortalSetup;
	}

	public void setDefaultValue(String defaultValue) {this.defaultValue=defaultValue;}

	// Cascade carries persist, merge, refresh and detach, but not remove, from this row on to the linked
	// EmployeeJobPosting.
	@JoinColumn(name = "employeeJobPostingId")
	@ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH})
	@org.hibernate.annotations.Cascade(org.hibernate.annotations.CascadeType.SAVE_UPDATE)
	public EmployeeJobPosting getEmployeeJobPosting() {
		return employeeJobPosting;
	}

	public void setEmployeeJobPosting(EmployeeJobPosting employeeJobPosting) {
		this.employeeJobPosting = employeeJobPosting;
	}

	public Integer getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	// Cascade carries persist, merge, refresh and detach, but not remove, from this row on to the linked
	// AlumniPortalSetup.
	@JoinColumn(name = "alumniportalsetupid")
	@ManyToOne(fetch = FetchType.LAZY,cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH})
	@org.hibernate.annotations.Cascade(org.hibernate.annotations.CascadeType.SAVE_UPDATE)
	public AlumniPortalSetup getAlumniPortalSetup() {
		return alumniPortalSetup;
	}

	public void setAlumniPortalSetup(AlumniPortalSetup alumniPortalSetup) {
		this.alumniPortalSetup = alumniPortalSetup;
	}
}

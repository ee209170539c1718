/*
 * Configures course registration for a registration term, with separate admin and student start
 * and end timestamps, add, drop and late-fee flags, an integer updateCourseRegistration that
 * starts at 0, and a set of late fee configuration rows it owns outright. The late fee rows are
 * created and deleted along with this entity through cascade and orphan removal. Envers records
 * each revision in term_wise_course_registration_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "term_wise_course_registration_history")
@Entity
@Table(name = "term_wise_course_registration")
@SequenceGenerator(name = "generator", sequenceName = "term_wise_course_registration_seq")
public class TermwiseCourseRegistration extends BaseEntity{

	private RegistrationTermSetupDetail registrationTermSetupDetail;
	private RegistrationTerm registrationTerm;
	private Date adminStartDateTime;
	private Date adminEndDateTime;
	private Date studentStartDateTime;
	private Date studentEndDateTime;
	private Boolean whetherAllowAdd;
	private Boolean whetherAllowDrop;
	private Boolean whetherAllowLateFee;
	/**
	 * Starts at 0 on a new instance; calling the setter with null overrides that default.
	 */
	private Integer updateCourseRegistration = 0;


	/**
	 * Empty by default, so late fee rows can be added directly. Each added row must also point
	 * back here through its termwiseCourseRegistration property, because that is what stores the
	 * key.
	 */
	private Set<LateFeeConfigurationSetUp> lateFeeConfigurationSetUp = new HashSet<>(0);


	/**
	 * Lazy owning reference written to registrationTermSetupDetailId. Setting it, or
	 * registrationTerm below, does not change the other.
	 */
	@ManyToOne(fetch = FetchType.LAZY )
	@JoinColumn(name = "registrationTermSetupDetailId")
	public RegistrationTermSetupDetail getRegistrationTermSetupDetail() {
		return registrationTermSetupDetail;
	}

	public void setRegistrationTermSetupDetail(RegistrationTermSetupDetail registrationTermSetupDetail) {
		this.registrationTermSetupDetail = registrationTermSetupDetail;
	}


	@ManyToOne(fetch = FetchType.LAZY )
	@JoinColumn(name = "registrationTermId")
	public RegistrationTerm getRegistrationTerm() {
		return registrationTerm;
	}


	public void setRegistrationTerm(RegistrationTerm registrationTerm) {
		this.registrationTerm = registrationTerm;
	}

	/**
	 * TIMESTAMP keeps the time of day. This column and the other three start and end columns are
	 * declared not null, so all four must be set before insert or the row is rejected. This class
	 * does not enforce that a start comes before its end.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "adminStartDateTime", nullable = false)
	public Date getAdminStartDateTime() {
		return adminStartDateTime;
	}

	public void setAdminStartDateTime(Date adminStartDateTime) {
		this.adminStartDateTime = adminStartDateTime;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "adminEndDateTime", nullable = false)
	public Date getAdminEndDateTime() {
		return adminEndDateTime;
	}

	public void setAdminEndDateTime(Date adminEndDateTime) {
		this.adminEndDateTime = adminEndDateTime;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "studentStartDateTime", nullable = false)
	public Date getStudentStartDateTime() {
		return studentStartDateTime;
	}

	public void setStudentStartDateTime(Date studentStartDateTime) {
		this.studentStartDateTime = studentStartDateTime;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "studentEndDateTime", nullable = false)
	public Date getStudentEndDateTime() {
		return studentEndDateTime;
	}

	public void setStudentEndDateTime(Date studentEndDateTime) {
		this.studentEndDateTime = studentEndDateTime;
	}

	/**
	 * These three flags are boxed and have no default, so a row without a value yields null, and
	 * unboxing that null in a condition throws NullPointerException.
	 */
	@Column(name = "whetherAllowAdd")
	public Boolean getWhetherAllowAdd() {
		return whetherAllowAdd;
	}


	public void setWhetherAllowAdd(Boolean whetherAllowAdd) {
		this.whetherAllowAdd = whetherAllowAdd;
	}

	@Column(name = "whetherAllowDrop")
	public Boolean getWhetherAllowDrop() {
		return whetherAllowDrop;
	}


	public void setWhetherAllowDrop(Boolean whetherAllowDrop) {
		this.whetherAllowDrop = whetherAllowDrop;
	}

	@Column(name = "whetherAllowLateFee")
	public Boolean getWhetherAllowLateFee() {
		return whetherAllowLateFee;
	}


	public void setWhetherAllowLateFee(Boolean whetherAllowLateFee) {
		this.whetherAllowLateFee = whetherAllowLateFee;
	}

	@Column(name ="updateCourseRegistration")
	public Integer getUpdateCourseRegistration() {
		return updateCourseRegistration;
	}

	public void setUpdateCourseRegistration(Integer updateCourseRegistration) {
		this.updateCourseRegistration = updateCourseRegistration;
	}

	/**
	 * Cascade ALL with orphan removal means that removing a row from this set deletes it from the
	 * database. Hibernate tracks this collection instance, so change its contents in place,
	 * because replacing it through the setter on a managed entity makes the flush fail.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "termwiseCourseRegistration",cascade = {
			CascadeType.ALL}, orphanRemoval = true)
	public Set<LateFeeConfigurationSetUp> getLateFeeConfigurationSetUp() {
		return lateFeeConfigurationSetUp;
	}

	public void setLateFeeConfigurationSetUp(Set<LateFeeConfigurationSetUp> lateFeeConfigurationSetUp) {
		this.lateFeeConfigurationSetUp = lateFeeConfigurationSetUp;
	}


}

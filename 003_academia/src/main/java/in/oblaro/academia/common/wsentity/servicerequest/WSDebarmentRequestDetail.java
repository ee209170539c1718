/*
 * Detail payload for a debarment request, extending WSServiceRequestDetail with ids, a date range,
 * skip and unenroll flags, a set of reasons and display strings. The three Boolean flags start as
 * false and the reason set starts empty, so a fresh instance or a payload that omits them gives
 * non-null values. Inbound JSON dates pass through DateDeserializer on the setters.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSDebarmentRequestDetailMultipleReason;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSDebarmentRequestDetail extends WSServiceRequestDetail {

	/**
	 * These ids are boxed, so each stays null until set; nothing here checks that they refer to
	 * one another consistently.
	 */
	private Long programId;

	private Long courseId;

	private Long debarmentReasonId;

	private Long userId;

	private Date fromDate;

	private Date toDate;

	private Long admissionId;

	private Long academicTermId;

	/**
	 * Defaults to false rather than null, but the setter accepts null, so callers that unbox it
	 * can still fail after an explicit null.
	 */
	private Boolean whetherUnenrollFromCourses = false;

	/**
	 * Starts empty, so the getter returns null only after null is passed to the setter; duplicates
	 * are decided by the element type's equals and hashCode.
	 */
	private Set<WSDebarmentRequestDetailMultipleReason> debarmentRequestDetailMultipleReason = new HashSet<>();

	/**
	 * False by default like the other flags; an explicit null through the setter replaces that
	 * default.
	 */
	private Boolean whetherAcademicTermSkip = false;

	private Boolean whetherCompletionProcessSkip = false;

	private String portalId;

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getDebarmentReasonId() {
		return debarmentReasonId;
	}

	public void setDebarmentReasonId(Long debarmentReasonId) {
		this.debarmentReasonId = debarmentReasonId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * Returns the stored Date object itself, and Date is mutable, so a caller changing it also
	 * changes this request's date.
	 */
	public Date getFromDate() {
		return fromDate;
	}

	/**
	 * Placing DateDeserializer on the setter applies it only when reading JSON; writing this
	 * property uses the mapper's own date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	/**
	 * Same parsing as fromDate; nothing here checks that toDate falls on or after fromDate.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}


	/**
	 * @return the academicTermId
	 */
	public Long getAcademicTermId() {
		return academicTermId;
	}

	/**
	 * @param academicTermId the academicTermId to set
	 */
	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}


	/**
	 * @return the whetherUnenrollFromCourses
	 */
	public Boolean getWhetherUnenrollFromCourses() {
		return whetherUnenrollFromCourses;
	}

	/**
	 * @param whetherUnenrollFromCourses the whetherUnenrollFromCourses to set
	 */
	public void setWhetherUnenrollFromCourses(Boolean whetherUnenrollFromCourses) {
		this.whetherUnenrollFromCourses = whetherUnenrollFromCourses;
	}

	/**
	 * @return the debarmentRequestDetailMultipleReason
	 */
	public Set<WSDebarmentRequestDetailMultipleReason> getDebarmentRequestDetailMultipleReason() {
		// Returns the live set, so adding or removing elements through it alters this object
		// directly.
		return debarmentRequestDetailMultipleReason;
	}

	/**
	 * @param debarmentRequestDetailMultipleReason the debarmentRequestDetailMultipleReason to set
	 */
	public void setDebarmentRequestDetailMultipleReason(
			Set<WSDebarmentRequestDetailMultipleReason> debarmentRequestDetailMultipleReason) {
		this.debarmentRequestDetailMultipleReason = debarmentRequestDetailMultipleReason;
	}

	/**
	 * @return the whetherAcademicTermSkip
	 */
	public Boolean getWhetherAcademicTermSkip() {
		return whetherAcademicTermSkip;
	}

	/**
	 * @param whetherAcademicTermSkip the whetherAcademicTermSkip to set
	 */
	public void setWhetherAcademicTermSkip(Boolean whetherAcademicTermSkip) {
		this.whetherAcademicTermSkip = whetherAcademicTermSkip;
	}

	/**
	 * @return the whetherCompletionProcessSkip
	 */
	public Boolean getWhetherCompletionProcessSkip() {
		return whetherCompletionProcessSkip;
	}

	/**
	 * @param whetherCompletionProcessSkip the whetherCompletionProcessSkip to set
	 */
	public void setWhetherCompletionProcessSkip(Boolean whetherCompletionProcessSkip) {
		this.whetherCompletionProcessSkip = whetherCompletionProcessSkip;
	}

	/**
	 * @return the portalId
	 */
	public String getPortalId() {
		return portalId;
	}

	/**
	 * @param portalId the portalId to set
	 */
	public void setPortalId(String portalId) {
		this.portalId = portalId;
	}

	/**
	 * Kept separately from fromDate and never derived from it here, so the two stay in step only
	 * if the caller sets both.
	 */
	private String fromattedFromDate;

	public String getFromattedFromDate() {
		return fromattedFromDate;
	}

	public void setFromattedFromDate(String fromattedFromDate) {
		this.fromattedFromDate = fromattedFromDate;
	}

	/**
	 * Independent of toDate in the same way; setting toDate leaves this string unchanged.
	 */
	private String fromattedToDate;

	public String getFromattedToDate() {
		return fromattedToDate;
	}

	public void setFromattedToDate(String fromattedToDate) {
		this.fromattedToDate = fromattedToDate;
	}
}

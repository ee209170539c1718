/*
 * Carries one course reading variant through the web-service layer as a flat bean. Ids and display
 * names for the reading, variant, course and academy sit side by side, so a client can show labels
 * and send ids back without a second lookup. Jackson and JAXB fill it through the setters and read
 * it through the getters. It holds no logic or checks, so any field may be null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSCourseReadingVariant extends WSBaseEntity {

	private Long courseReadingId;
	private Long courseVariantId;
	private String courseReadingName;
	private String courseVariantName;
	private String courseName;
	private Long courseId;
	private String academyName;
	private Long issuedNumber;
	private Long readingId;
	private Date dateRequired;
	/**
	 * Requester and academic term are held as WSNameValue references, not bare Long ids like the
	 * fields above, so they travel as nested objects.
	 */
	private WSNameValue userRequestedBy;
	private WSNameValue academicTerm;
	
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public Long getCourseReadingId() {
		return courseReadingId;
	}
	public Long getCourseVariantId() {
		return courseVariantId;
	}
	public void setCourseReadingId(Long courseReadingId) {
		this.courseReadingId = courseReadingId;
	}
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}
	public String getCourseReadingName() {
		return courseReadingName;
	}
	public String getCourseVariantName() {
		return courseVariantName;
	}
	public void setCourseReadingName(String courseReadingName) {
		this.courseReadingName = courseReadingName;
	}
	public void setCourseVariantName(String courseVariantName) {
		this.courseVariantName = courseVariantName;
	}
	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	public String getAcademyName() {
		return academyName;
	}
	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}
	public Long getIssuedNumber() {
		return issuedNumber;
	}
	public void setIssuedNumber(Long issuedNumber) {
		this.issuedNumber = issuedNumber;
	}
	public Long getReadingId() {
		return readingId;
	}
	public void setReadingId(Long readingId) {
		this.readingId = readingId;
	}
	public Date getDateRequired() {
		return dateRequired;
	}
	/**
	 * Only the setter names a custom deserializer. Incoming JSON for dateRequired goes through
	 * DateDeserializer, while outgoing JSON uses Jackson's default Date handling from the getter,
	 * so a format change has to be made on both sides for values to round-trip.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateRequired(Date dateRequired) {
		this.dateRequired = dateRequired;
	}
	public WSNameValue getUserRequestedBy() {
		return userRequestedBy;
	}
	public void setUserRequestedBy(WSNameValue userRequestedBy) {
		this.userRequestedBy = userRequestedBy;
	}
	public WSNameValue getAcademicTerm() {
		return academicTerm;
	}
	public void setAcademicTerm(WSNameValue academicTerm) {
		this.academicTerm = academicTerm;
	}
}

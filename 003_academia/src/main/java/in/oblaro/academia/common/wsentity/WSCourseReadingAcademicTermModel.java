/*
 * Flat row describing a reading requested for a course in an academic term. It holds ids and names
 * for the reading, course reading, course, term and variant, together with the requesting user,
 * the required date and an issued number. Ids and names sit side by side as plain Long and String
 * fields instead of WSNameValue pairs, and nothing keeps each pair consistent. The required date
 * is read from JSON through DateDeserializer, all other fields use default binding, and JAXB can
 * bind the class as an XML root element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSCourseReadingAcademicTermModel extends WSBaseEntity {

	/**
	 * readingId and courseReadingId are separate ids that the caller must set; no field is derived
	 * from another.
	 */
	private Long readingId;
	private Long courseReadingId;
	private Long courseId;
	private String courseName;
	private Long academicTermId;
	private String academicTermName;
	/**
	 * Department given by name only, with no id beside it.
	 */
	private String courseDepartment;
	private Date dateRequired;
	private Long userRequestedId;
	private String userRequestedName;
	/**
	 * Long wrapper, null until set, so unboxing it unset throws NullPointerException.
	 */
	private Long issuedNumber;
	private Long courseVariantId;
	/**
	 * The variant is described by id and code, while the course uses id and name.
	 */
	private String courseVariantCode;

	public Long getReadingId() {
		return readingId;
	}

	public void setReadingId(Long readingId) {
		this.readingId = readingId;
	}

	public Long getCourseReadingId() {
		return courseReadingId;
	}

	public void setCourseReadingId(Long courseReadingId) {
		this.courseReadingId = courseReadingId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public String getAcademicTermName() {
		return academicTermName;
	}

	public void setAcademicTermName(String academicTermName) {
		this.academicTermName = academicTermName;
	}

	public String getCourseDepartment() {
		return courseDepartment;
	}

	public void setCourseDepartment(String courseDepartment) {
		this.courseDepartment = courseDepartment;
	}

	public Date getDateRequired() {
		return dateRequired;
	}

	/**
	 * JSON input for this date passes through DateDeserializer; output is left to the getter's
	 * default handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateRequired(Date dateRequired) {
		this.dateRequired = dateRequired;
	}

	public Long getUserRequestedId() {
		return userRequestedId;
	}

	public void setUserRequestedId(Long userRequestedId) {
		this.userRequestedId = userRequestedId;
	}

	public String getUserRequestedName() {
		return userRequestedName;
	}

	public void setUserRequestedName(String userRequestedName) {
		this.userRequestedName = userRequestedName;
	}

	public Long getIssuedNumber() {
		return issuedNumber;
	}

	public void setIssuedNumber(Long issuedNumber) {
		this.issuedNumber = issuedNumber;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

}

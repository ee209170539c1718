/*
 * Describes one reading assigned to a course for an academic term: course and parent course names,
 * reading and request details, first author, binding, publication data, and requester contact
 * fields.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.Binding;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CourseReadingAcademicTermModel {

	private String courseName;
	private String parentcourseName;
	private Long id;
	private Long readingId;
	private String readingName;
	private Long courseReadingId;
	/**
	 * phaseOutYear and issueYear are Strings, so any year arithmetic needs parsing first.
	 */
	private String phaseOutYear;
	private Long courseId;
	private Long academicTermId;
	private String academicTermName;
	private String courseDepartment;
	/**
	 * A mutable java.util.Date; the generated setter keeps the caller's reference.
	 */
	private Date dateRequired;
	private Long issuedNumber;
	private Long userRequestedId;
	private String userRequestedName;
	private String firstAuthorName;
	private Binding binding;
	private String issueYear;
	/**
	 * Both ISBN forms are kept in separate Strings; neither is derived from the other here.
	 */
	private String isbnTen;
	private String isbnThirteen;
	private String publisherName;
	private String emailId;
	private String mobileNumber;
	private Long courseVariantId;
	private String courseVariantCode;
}

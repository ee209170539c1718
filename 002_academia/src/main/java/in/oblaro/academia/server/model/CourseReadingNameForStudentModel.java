/*
 * Lists one course reading as a student sees it: up to five authors, publisher, edition, volume,
 * binding, stock and count, course and variant, reading type and status.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.Binding;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CourseReadingNameForStudentModel {

	private String author;
	private String readingName;
	private String publisher;
	private String courseName;
	/**
	 * currentStock is an Integer while count is a Long; they are separate values and neither is
	 * computed from the other in this class.
	 */
	private Integer currentStock;
	private Binding binding;
	private Long count;
	private Long courseId;
	private Long courseReadingId;
	private Long courseReadingVariantId;
	private String courseVariant;
	private Long courseVariantId;
	private String edition;
	private String fifthAuthor;
	/**
	 * Lombok names the accessors after the field exactly, so they are getFourthdAuthor and
	 * setFourthdAuthor.
	 */
	private String fourthdAuthor;
	private Long invtItemMasterDetailId;
	private String isbnTen;
	private String isbnThirteen;
	private String issueYear;
	private String packetStatus;
	private Long publisherId;
	private Long readingId;
	private String readingType;
	private Long readingTypeId;
	private String secondAuthor;
	private String status;
	private String thirdAuthor;
	private String volume;
	private String pod;
	private String providerName;
}

/*
 * Describes one reading linked to a course and a course variant. It holds up to five author names,
 * the edition, the publisher as id and name, the binding, ISBN-10 and ISBN-13 strings, the issue
 * year, the volume and stock details. The hand-written accessors store and return each field
 * unchanged, so nothing is validated or derived; for example, isInStock and currentStock are set
 * separately and nothing ties one to the other. The class is a JAXB XML root element, and JAXB and
 * bean-based mappers see its properties through the getter and setter pairs.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Binding;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSCourseReadingNameForStudentModel extends WSBaseEntity {

	/**
	 * An explicit serialization id, so Java serialization does not compute one from the class
	 * shape.
	 */
	private static final long serialVersionUID = 1L;

	private Long courseId;

	/**
	 * A boxed flag with three states: true, false, or null when no caller set it.
	 */
	private Boolean updateFlag;

	private String author;

	private String courseName;

	private String readingName;

	/**
	 * The reading type travels both as a String and as readingTypeId. The setters keep the two
	 * apart, so a caller must set both for them to agree.
	 */
	private String readingType;

	private Long readingTypeId;

	private Long readingId;

	private String secondAuthor;

	private String thirdAuthor;

	/**
	 * The property name follows the accessors getFourthdAuthor and setFourthdAuthor, so bean-based
	 * mappers use this exact spelling as the key.
	 */
	private String fourthdAuthor;

	private String fifthAuthor;

	private String edition;

	/**
	 * The publisher is held both as an id and as a name string, and each is set on its own.
	 */
	private Long publisherId;

	private String publisher;

	private String status;

	/**
	 * Holds only a Binding constant or null.
	 */
	private Binding binding;

	/**
	 * Both ISBN forms are plain strings kept as given, with no checksum or length check, so any
	 * leading zeros survive.
	 */
	private String isbnTen;

	private String isbnThirteen;

	/**
	 * The year is a String, so no numeric range is enforced and values compare as text.
	 */
	private String issueYear;

	private String volume;

	/**
	 * Set independently of courseVariantId and courseVariant; nothing here checks that they refer
	 * to the same variant.
	 */
	private Long courseReadingVariantId;

	private String courseVariant;

	private Long courseVariantId;

	private String packetStatus;

	/**
	 * Named with a get prefix because it is a boxed Boolean. The JavaBeans is prefix applies only
	 * to primitive boolean, so getIsInStock keeps bean tools finding the property isInStock.
	 */
	private Boolean isInStock;

	/**
	 * An Integer count that is null when unset. Nothing here keeps it non-negative or consistent
	 * with isInStock.
	 */
	private Integer currentStock;

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	/**
	 * Returns the boxed value, which may be null. Unboxing it in a condition then throws
	 * NullPointerException.
	 */
	public Boolean getUpdateFlag() {
		return updateFlag;
	}

	public void setUpdateFlag(Boolean updateFlag) {
		this.updateFlag = updateFlag;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getReadingName() {
		return readingName;
	}

	public void setReadingName(String readingName) {
		this.readingName = readingName;
	}

	public String getReadingType() {
		return readingType;
	}

	public void setReadingType(String readingType) {
		this.readingType = readingType;
	}

	public Long getReadingTypeId() {
		return readingTypeId;
	}

	public void setReadingTypeId(Long readingTypeId) {
		this.readingTypeId = readingTypeId;
	}

	public Long getReadingId() {
		return readingId;
	}

	public void setReadingId(Long readingId) {
		this.readingId = readingId;
	}

	public String getSecondAuthor() {
		return secondAuthor;
	}

	public void setSecondAuthor(String secondAuthor) {
		this.secondAuthor = secondAuthor;
	}

	public String getThirdAuthor() {
		return thirdAuthor;
	}

	public void setThirdAuthor(String thirdAuthor) {
		this.thirdAuthor = thirdAuthor;
	}

	public String getFourthdAuthor() {
		return fourthdAuthor;
	}

	public void setFourthdAuthor(String fourthdAuthor) {
		this.fourthdAuthor = fourthdAuthor;
	}

	public String getFifthAuthor() {
		return fifthAuthor;
	}

	public void setFifthAuthor(String fifthAuthor) {
		this.fifthAuthor = fifthAuthor;
	}

	public String getEdition() {
		return edition;
	}

	public void setEdition(String edition) {
		this.edition = edition;
	}

	public Long getPublisherId() {
		return publisherId;
	}

	public void setPublisherId(Long publisherId) {
		this.publisherId = publisherId;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Binding getBinding() {
		return binding;
	}

	public void setBinding(Binding binding) {
		this.binding = binding;
	}

	public String getIsbnTen() {
		return isbnTen;
	}

	public void setIsbnTen(String isbnTen) {
		this.isbnTen = isbnTen;
	}

	public String getIsbnThirteen() {
		return isbnThirteen;
	}

	public void setIsbnThirteen(String isbnThirteen) {
		this.isbnThirteen = isbnThirteen;
	}

	public String getIssueYear() {
		return issueYear;
	}

	public void setIssueYear(String issueYear) {
		this.issueYear = issueYear;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public Long getCourseReadingVariantId() {
		return courseReadingVariantId;
	}

	public void setCourseReadingVariantId(Long courseReadingVariantId) {
		this.courseReadingVariantId = courseReadingVariantId;
	}

	public String getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(String courseVariant) {
		this.courseVariant = courseVariant;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public String getPacketStatus() {
		return packetStatus;
	}

	public void setPacketStatus(String packetStatus) {
		this.packetStatus = packetStatus;
	}

	public Boolean getIsInStock() {
		return isInStock;
	}

	public void setIsInStock(Boolean isInStock) {
		this.isInStock = isInStock;
	}

	public Integer getCurrentStock() {
		return currentStock;
	}

	public void setCurrentStock(Integer currentStock) {
		this.currentStock = currentStock;
	}
}

/*
 * Describes one alumni news or feed item for JAXB and Jackson binding: title, code, status, image
 * URL, description, its mapping list and a schedule. The schedule is held twice, as four
 * alumni-prefixed strings and as Date start and end with string times; each setter writes only its
 * own field, so the two forms stay in step only if callers set both.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AlumniNewsAndFeedsStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSAlumniNewsAndFeeds extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as raw text with no parsing or format check, unlike startDate and endDate.
	 */
	private String alumniStartDate;

	private String alumniEndDate;

	private String alumniStartTime;

	private String alumniEndTime;

	private Date startDate;

	private Date endDate;

	/**
	 * Times stay strings even beside the Date fields, so any joining of date and time happens
	 * outside this class.
	 */
	private String startTime;

	private String endTime;

	private String title;

	private String code;

	/**
	 * Enum-typed: only AlumniNewsAndFeedsStatus constants or null fit.
	 */
	private AlumniNewsAndFeedsStatus status;

	private String imageUrl;

	private String description;

	private List<WSAlumniNewsAndFeedsMapping> alumniNewsAndFeedsMapping;

	public String getAlumniStartDate() {
		return alumniStartDate;
	}

	public void setAlumniStartDate(String alumniStartDate) {
		this.alumniStartDate = alumniStartDate;
	}

	public String getAlumniEndDate() {
		return alumniEndDate;
	}

	public void setAlumniEndDate(String alumniEndDate) {
		this.alumniEndDate = alumniEndDate;
	}

	public String getAlumniStartTime() {
		return alumniStartTime;
	}

	public void setAlumniStartTime(String alumniStartTime) {
		this.alumniStartTime = alumniStartTime;
	}

	public String getAlumniEndTime() {
		return alumniEndTime;
	}

	public void setAlumniEndTime(String alumniEndTime) {
		this.alumniEndTime = alumniEndTime;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Jackson reads JSON into startDate through DateDeserializer; the endDate setter below does
	 * the same, and nothing checks that start precedes end.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public AlumniNewsAndFeedsStatus getStatus() {
		return status;
	}

	public void setStatus(AlumniNewsAndFeedsStatus status) {
		this.status = status;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the stored list itself, null until set; the setter keeps the caller's reference too,
	 * so edits made on either side are shared.
	 */
	public List<WSAlumniNewsAndFeedsMapping> getAlumniNewsAndFeedsMapping() {
		return alumniNewsAndFeedsMapping;
	}

	public void setAlumniNewsAndFeedsMapping(List<WSAlumniNewsAndFeedsMapping> alumniNewsAndFeedsMapping) {
		this.alumniNewsAndFeedsMapping = alumniNewsAndFeedsMapping;
	}
}

/*
 * Carries the filters a client posts for the employee leave dashlet as a plain bean whose setters
 * store each value as given and whose getters return it. Every field starts null, and the two
 * dates are parsed from JSON by DateDeserializer, named on their setters.
 */
package in.oblaro.academia.server.report.model;

import in.oblaro.academia.common.serializer.DateDeserializer;
import java.util.Date;
import javax.xml.bind.annotation.XmlRootElement;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Filters of the employee leave request dashlet: academy location, faculty, a date window and
 * the page and limit of the grid.
 */
@XmlRootElement
public class EmployeeLeaveCriteria {

	private Long page;
	private Integer limit;
	private Long academyLocationId;
	private Long facultyId;
	private Date startDate;
	private Date endDate;

	public Long getPage() {
		return page;
	}

	public void setPage(Long page) {
		this.page = page;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getFacultyId() {
		return facultyId;
	}

	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * A reversed or half-open window is stored as it arrives; whichever date is missing stays
	 * null.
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

}

/*
 * Carries one named tenure within an academy year, with its start and till dates, as a JAXB root
 * and Swagger model; the year is referenced only through WSNameValue. It implements Serializable
 * directly instead of extending a shared base entity, so it has no inherited fields.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "Academy Year Tenure")
public class WSAcademyYearTenure implements Serializable {
	/**
	 * Fixed serial version; changing it makes instances serialized earlier unreadable by Java
	 * deserialization.
	 */
	private static final long serialVersionUID = 1L;
	/** Id */
	@ApiModelProperty(value = "Id")
	private Long id;

	@ApiModelProperty(value = "Academy Year")
	private WSNameValue academyYear;

	@ApiModelProperty(value = "Tenure Name")
	private String tenureName;

	/** Start Date */
	@ApiModelProperty(value = "Start Date")
	private Date startDate;
	
	/** Till Date */
	@ApiModelProperty(value = "Till Date")
	private Date tillDate;
	

    public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public WSNameValue getAcademyYear() {
		return academyYear;
	}
	public void setAcademyYear(WSNameValue academyYear) {
		this.academyYear = academyYear;
	}
	public String getTenureName() {
		return tenureName;
	}
	public void setTenureName(String tenureName) {
		this.tenureName = tenureName;
	}
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public Date getTillDate() {
		return tillDate;
	}
	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}
}

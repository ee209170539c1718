/*
 * Summarizes one student invoice: its number, amount and status, plus the student's first name,
 * last name and id. The Swagger @ApiModel and @ApiModelProperty annotations give each field the
 * description shown in generated API documentation. The @XmlRootElement annotation lets JAXB
 * marshal it at top level.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "Student Invoice Detail")
public class WSStudentInvoiceDetailModel extends WSBaseEntity implements Serializable {

	/**
	 * Keeping this value fixed lets previously serialized instances still deserialize after
	 * compatible field changes. Changing it makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value ="Invoice Number")
	private String invoiceNumber;

	@ApiModelProperty(value ="Invoice Amount")
	private Double invoiceAmount;

	@ApiModelProperty(value ="Invoice Status")
	private String invoiceStatus;

	@ApiModelProperty(value ="Student First Name")
	private String studentFirstName;

	/**
	 * The bean property name comes from the accessors, so it is studentlastName with a lowercase
	 * l. Renaming the getter or setter changes the field's name in serialized output.
	 */
	@ApiModelProperty(value ="Student last Name")
	private String studentlastName;

	/**
	 * Held as a String, so the id is passed through with no numeric check.
	 */
	@ApiModelProperty(value ="Student Id")
	private String studentID;

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public Double getInvoiceAmount() {
		return invoiceAmount;
	}

	public void setInvoiceAmount(Double invoiceAmount) {
		this.invoiceAmount = invoiceAmount;
	}

	public String getInvoiceStatus() {
		return invoiceStatus;
	}

	public void setInvoiceStatus(String invoiceStatus) {
		this.invoiceStatus = invoiceStatus;
	}

	public String getStudentFirstName() {
		return studentFirstName;
	}

	public void setStudentFirstName(String studentFirstName) {
		this.studentFirstName = studentFirstName;
	}

	public String getStudentlastName() {
		return studentlastName;
	}

	public void setStudentlastName(String studentlastName) {
		this.studentlastName = studentlastName;
	}

	public String getStudentID() {
		return studentID;
	}

	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}
}

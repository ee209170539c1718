/*
 * Small JAXB root element for one transaction detail: an id, what the receipt is for, an
 * application code and an academy location id. Each field is read and written directly through its
 * getter and setter and is null until set.
 */
package in.oblaro.academia.common.wsentity.aim;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AIMSUTransactionDetailsModel {

	private Long id;
	private String receiptFor;
	private String applicationCode;
	private Long academyLocationId;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getReceiptFor() {
		return receiptFor;
	}
	public void setReceiptFor(String receiptFor) {
		this.receiptFor = receiptFor;
	}
	public String getApplicationCode() {
		return applicationCode;
	}
	public void setApplicationCode(String applicationCode) {
		this.applicationCode = applicationCode;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

}

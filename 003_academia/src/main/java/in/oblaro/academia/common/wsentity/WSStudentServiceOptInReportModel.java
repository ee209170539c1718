/*
 * Holds one row of a student service opt-in report as an XML root element, with Lombok generating
 * getters, setters, toString, equals and hashCode over the eleven fields declared here.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@XmlRootElement
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class WSStudentServiceOptInReportModel extends WSNameValue {
	
	
	
	private String admissionCode;
	private String studentCode;
	private String studentName;
	private String programName;
	private String batchName;
	private String periodName;
	private String sectionName;
	private String seatTypeName;
	private String serviceName;
	private Date serviceOptInDate;
	private Date serviceOptEndDate;
	
	public WSStudentServiceOptInReportModel() {	}

}

/*
 * Groups students for one academy location code and intake as a JAXB root element. The two strings
 * identify the group, and studentList carries the AIMStudentDetailsModel entries.
 */
package in.oblaro.academia.common.wsentity.aim;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AIMStudentDetailsForSalesOrderModel {

	private String academyLocationCode;
	private String intake;
	/**
	 * Starts as an empty list, so callers can add to getStudentList() straight away.
	 * setStudentList replaces the reference, null included.
	 */
	private List<AIMStudentDetailsModel> studentList = new ArrayList<AIMStudentDetailsModel>();

	public String getAcademyLocationCode() {
		return academyLocationCode;
	}

	public void setAcademyLocationCode(String academyLocationCode) {
		this.academyLocationCode = academyLocationCode;
	}

	public String getIntake() {
		return intake;
	}

	public void setIntake(String intake) {
		this.intake = intake;
	}

	public List<AIMStudentDetailsModel> getStudentList() {
		return studentList;
	}

	public void setStudentList(List<AIMStudentDetailsModel> studentList) {
		this.studentList = studentList;
	}

}

/*
 * Wraps a list of WSExistingStudentFSBData as a JAXB root element so the records travel as one
 * document. The list starts empty, and the setter stores the caller's list itself rather than a
 * copy.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExistingStudentFSBModel {

	private List<WSExistingStudentFSBData> wsExistingStudentFSBDataList =  new ArrayList<WSExistingStudentFSBData>(0);

	public List<WSExistingStudentFSBData> getWsExistingStudentFSBDataList() {
		return wsExistingStudentFSBDataList;
	}

	public void setWsExistingStudentFSBDataList(List<WSExistingStudentFSBData> wsExistingStudentFSBDataList) {
		this.wsExistingStudentFSBDataList = wsExistingStudentFSBDataList;
	}
	
}

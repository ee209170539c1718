/*
 * Bundles a student's course selections for one request: the student id, the list of chosen course
 * models, a seat type id and a list of fee rule maps. It has no base class and no @XmlRootElement,
 * so JAXB cannot marshal it as a top-level element by itself.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;
import java.util.Map;

public class WSCourseRegistrationForResponsivePortalModel {
	
	private Long studentId;
	private List<WSCourseForResponsivePortalModel> wsCourseForResponsivePortalModel;
	private Long proBatchSeatTypeId;
	/**
	 * Each map pairs String keys with Long values. This class fixes no key names, so the code that
	 * fills the maps and the code that reads them must agree on the keys.
	 */
	private List<Map<String,Long>> serviceRequestFeeRuleList;
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	
	public List<WSCourseForResponsivePortalModel> getWsCourseForResponsivePortalModel() {
		return wsCourseForResponsivePortalModel;
	}
	public void setWsCourseForResponsivePortalModel(List<WSCourseForResponsivePortalModel> wsCourseForResponsivePortalModel) {
		this.wsCourseForResponsivePortalModel = wsCourseForResponsivePortalModel;
	}
	public Long getProBatchSeatTypeId() {
		return proBatchSeatTypeId;
	}
	public void setProBatchSeatTypeId(Long proBatchSeatTypeId) {
		this.proBatchSeatTypeId = proBatchSeatTypeId;
	}
	public List<Map<String, Long>> getServiceRequestFeeRuleList() {
		return serviceRequestFeeRuleList;
	}
	public void setServiceRequestFeeRuleList(List<Map<String, Long>> serviceRequestFeeRuleList) {
		this.serviceRequestFeeRuleList = serviceRequestFeeRuleList;
	}
	
	
}

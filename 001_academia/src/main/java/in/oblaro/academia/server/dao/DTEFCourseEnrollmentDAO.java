/*
 * Extends GenericIDGenDAO for DTEFCourseEnrollment. It turns a response string into either
 * name/value pairs or module detail rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DTEFCourseEnrollment;
import in.oblaro.academia.server.model.WSDTEFModuleDetail;

import java.util.List;

public interface DTEFCourseEnrollmentDAO extends GenericIDGenDAO<DTEFCourseEnrollment, Long> {
    List<WSNameValue> getResponseData(String response);

    List<WSDTEFModuleDetail> fetchDTEFModuleDetail(String response);
}

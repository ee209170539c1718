/*
 * A generic service for EnquiryStudentSchoolSubject entities, plus a finder keyed by a Long that
 * returns WSEnquiryStudentSchoolSubject web-service models instead of entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSEnquiryStudentSchoolSubject;
import in.oblaro.academia.server.entity.EnquiryStudentSchoolSubject;

import java.util.List;

public interface EnquiryStudentSchoolSubjectService extends GenericService <EnquiryStudentSchoolSubject> {


    List<WSEnquiryStudentSchoolSubject> findAllEnqStdSchoolSubByEnqStudenId(Long enquirySubId);
}

/*
 * Service contract for StudentProgramWiseContitionDetail on top of GenericService. Both added
 * queries take an admission id; one returns web-service objects and the other returns entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSStudentProgramWiseContitionDetail;
import in.oblaro.academia.server.entity.StudentProgramWiseContitionDetail;

import java.util.List;

public interface StudentProgramWiseContitionDetailService extends GenericService<StudentProgramWiseContitionDetail> {

    List<WSStudentProgramWiseContitionDetail> findStudentProgramWiseConditionDetails(Long admissionId);

    List<StudentProgramWiseContitionDetail> findAllApplicableStudentConditions(Long admissionId);
}

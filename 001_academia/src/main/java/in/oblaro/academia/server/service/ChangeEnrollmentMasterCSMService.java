/*
 * Adds to GenericService for ChangeEnrollmentMasterCSM a parameterless findAll and a lookup by
 * from-status string and enrolment flag.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ChangeEnrollmentMasterCSM;

import java.util.List;

public interface ChangeEnrollmentMasterCSMService  extends GenericService<ChangeEnrollmentMasterCSM> {

	List<ChangeEnrollmentMasterCSM> findAll();

    List<ChangeEnrollmentMasterCSM> findEnrollmentMasterByFromStatus(String fromStatus, Boolean isEnrolled);
}

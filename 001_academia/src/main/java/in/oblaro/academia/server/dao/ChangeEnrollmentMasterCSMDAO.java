/*
 * Declares data access for ChangeEnrollmentMasterCSM records, with a full listing and a lookup by
 * from-status and an active flag.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ChangeEnrollmentMasterCSM;

import java.util.List;

public interface ChangeEnrollmentMasterCSMDAO extends GenericDAO<ChangeEnrollmentMasterCSM, Long> {

    public List<ChangeEnrollmentMasterCSM> findAll();

    public List<ChangeEnrollmentMasterCSM> findEnrollmentMasterByFromStatus(String fromStatus, Boolean isActive);

}

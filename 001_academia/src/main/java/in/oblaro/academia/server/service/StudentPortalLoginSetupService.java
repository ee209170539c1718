/*
 * Service contract for StudentPortalLoginSetup. Save and update both return a Long, and findById
 * and delete are redeclared from GenericService with this entity type.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentPortalLoginSetup;

import java.util.List;

public interface StudentPortalLoginSetupService extends GenericService<StudentPortalLoginSetup> {

    Long saveStudentPortalLoginPageSetup(StudentPortalLoginSetup portalSetup);

    Long UpdateStudentPortalLoginPageSetup(StudentPortalLoginSetup portalSetup);

    List<StudentPortalLoginSetup> findStudentPortalLoginSetup();
    @Override
    StudentPortalLoginSetup findById(Long id);
    @Override
    void delete(StudentPortalLoginSetup studentPortalLoginSetup);
}

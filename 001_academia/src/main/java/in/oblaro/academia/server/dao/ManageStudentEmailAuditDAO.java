/*
 * GenericDAO over ManageStudentEmailAudit and Long, using only inherited operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ManageStudentEmailAudit;

public interface ManageStudentEmailAuditDAO extends GenericDAO<ManageStudentEmailAudit, Long> {

}

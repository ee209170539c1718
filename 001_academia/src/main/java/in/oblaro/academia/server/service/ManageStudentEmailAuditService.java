/*
 * Declares a GenericService contract for ManageStudentEmailAudit that adds no operations of its
 * own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ManageStudentEmailAudit;

public interface ManageStudentEmailAuditService extends GenericService<ManageStudentEmailAudit>{

}

/*
 * Declares the service contract for StudentTransferMultipleReason entities. It extends
 * GenericIDGenService rather than GenericService, and adds a lookup by request detail id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentTransferMultipleReason;

import java.util.List;

public interface StudentTransferMultipleReasonService extends GenericIDGenService<StudentTransferMultipleReason> {
public List<StudentTransferMultipleReason> findByStudentTransferRequestDetailId(Long studentTransferRequestDetailId);
}

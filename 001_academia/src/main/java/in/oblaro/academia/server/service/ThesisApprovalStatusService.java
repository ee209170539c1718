/*
 * Adds one method returning ThesisApprovalStatus records as a list to the inherited GenericService
 * operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ThesisApprovalStatus;

import java.util.List;

public interface ThesisApprovalStatusService extends GenericService<ThesisApprovalStatus> {

    List<ThesisApprovalStatus> findAllThesisApprovalStatus();


}

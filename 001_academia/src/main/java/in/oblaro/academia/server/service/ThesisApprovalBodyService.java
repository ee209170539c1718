/*
 * Adds one method returning ThesisApprovalBody records as a list to the inherited GenericService
 * operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ThesisApprovalBody;

import java.util.List;

public interface ThesisApprovalBodyService extends GenericService<ThesisApprovalBody> {

    List<ThesisApprovalBody> findAllThesisApprovalBody();

}

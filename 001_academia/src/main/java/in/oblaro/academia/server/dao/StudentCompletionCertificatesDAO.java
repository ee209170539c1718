/*
 * Adds reads keyed by certificate id and completion id to the Long-keyed generic DAO for
 * StudentCompletionCertificates.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentCompletionCertificates;

import java.util.List;

public interface StudentCompletionCertificatesDAO extends GenericDAO<StudentCompletionCertificates, Long>{

	List<StudentCompletionCertificates> findAllCertificateIdsByCompletionId(Long completionId);

	/**
	 * Returns a boxed Boolean, so callers must allow for null.
	 */
	Boolean ifAlearyExists(Long certificateId, Long completionId);

	StudentCompletionCertificates findBycertificateAndCompletion(Long certificateId, Long completionId);

}

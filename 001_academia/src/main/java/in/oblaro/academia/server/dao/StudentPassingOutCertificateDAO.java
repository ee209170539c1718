/*
 * Declares StudentPassoutCertificate persistence with Long keys, plus a Boolean existence check
 * and a lookup by student and completion ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentPassoutCertificate;

public interface StudentPassingOutCertificateDAO extends GenericDAO<StudentPassoutCertificate, Long> {

	Boolean ifAlearyExists(Long certificateId, Long studentIds);

	StudentPassoutCertificate findBycertificateAndCompletion(Long studentIds, Long completionId);

}

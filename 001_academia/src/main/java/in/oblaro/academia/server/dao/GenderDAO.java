/*
 * Adds two GenderCSM lookups to GenericDAO; the by-student one wraps its result in Optional.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.GenderCSM;

import java.util.Optional;

public interface GenderDAO extends GenericDAO<GenderCSM, Long> {

    GenderCSM findGenderByCodeOrValue(String genderCode, String genderNameValue);

    Optional<GenderCSM> findGenderByStudentId(Long studentId);
}

/*
 * Lists DebarmentAcademyLocation rows for a given debarment reason id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.DebarmentAcademyLocation;

import java.util.List;

public interface DebarmentAcademyLocationDAO extends GenericDAO<DebarmentAcademyLocation, Long> {
    List<DebarmentAcademyLocation> findByDebarmentReasonId(Long reasonId);
}

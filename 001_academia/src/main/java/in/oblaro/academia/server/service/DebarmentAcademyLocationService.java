/*
 * Links a debarment reason to academy locations. It lists the current links as name/value pairs
 * and saves or updates them from a list of location ids, and each write returns a Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DebarmentAcademyLocation;

import java.util.List;

public interface DebarmentAcademyLocationService extends GenericService<DebarmentAcademyLocation> {

	List<WSNameValue> findByDebarmentReasonId(Long debarmentReasonId);

	Long saveDebarmentAcademyLocation(Long debarmentReasonId, List<Long> academyLocationId);

	Long updateDebarmentAcademyLocation(Long debarmentReasonId, List<Long> academyLocationId);

}

/*
 * Extends the generic service with two overloads of findGradeWisePercentage: one for a programId
 * with an applyOn string, one for a list of program ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.GradeWiseAgregatePercentage;

import java.util.List;

public interface GradeWiseAgregatePercentageService extends GenericService<GradeWiseAgregatePercentage> {

	List<GradeWiseAgregatePercentage> findGradeWisePercentage(Long programId, String applyOn);

	List<GradeWiseAgregatePercentage> findGradeWisePercentage(List<Long> programIds);

}

/*
 * Service contract for imported grade detail entities; every operation it has comes from
 * GenericService.
 */
package in.oblaro.academia.server.d2l.service;

import in.oblaro.academia.server.entity.D2lImportedGradeDetails;
import in.oblaro.academia.server.service.GenericService;

public interface D2lImportedGradeDetailsService extends GenericService<D2lImportedGradeDetails> {
}

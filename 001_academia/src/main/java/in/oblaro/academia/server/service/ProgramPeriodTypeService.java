/*
 * Extends GenericService for ProgramPeriodType with a single-entity lookup by a name string and a
 * parameterless list of WSNameValue pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ProgramPeriodType;

import java.util.List;

public interface ProgramPeriodTypeService extends GenericService<ProgramPeriodType> {

    ProgramPeriodType findTypeName(String ttiName);

    List<WSNameValue> findAllProgramPeriodType();
}

/*
 * Declares the PeriodYear service, adding a lookup of one PeriodYear by a code-value String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.PeriodYear;

public interface PeriodYearService extends GenericService<PeriodYear> {

    PeriodYear findPeriodYearId(String codeValue);
}

/*
 * Declares SalesForceApplicantProgram lookups by application and program ids, or by application id
 * under DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SalesForceApplicantProgram;

import java.util.List;

public interface SalesForceApplicantProgramService extends GenericService<SalesForceApplicantProgram> {

    public List<SalesForceApplicantProgram> getSalesForceApplicationProgram(Long applnId, Long programId);

    public List<SalesForceApplicantProgram> findSalesForceAppProgramData(Long applicationId, DataListCriteria criteria);

}

/*
 * Declares an update and a lookup for TermsAndConditionCSM records; the lookup takes an academy
 * code and a user type string and returns a WSTermsAndCondition model.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.TermsAndConditionCSM;
import in.oblaro.academia.server.entity.WSTermsAndCondition;

public interface TermsAndConditionService extends GenericService<TermsAndConditionCSM> {
    TermsAndConditionCSM updateTermsAndCondition(TermsAndConditionCSM model);

    WSTermsAndCondition findTermsandConditionByPortalName(Long academyCode ,String userType);
}

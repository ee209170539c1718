/*
 * Declares an update and a lookup for TermsAndConditionUrl records; the lookup takes an academy
 * code and a portal name and returns a WSTermsAndCondition model.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.TermsAndConditionUrl;
import in.oblaro.academia.server.entity.WSTermsAndCondition;

public interface TermsAndConditionUrlService extends GenericService<TermsAndConditionUrl> {
    TermsAndConditionUrl updateTermsAndConditionUrl(TermsAndConditionUrl model);

    WSTermsAndCondition findTermsandConditionByPortalName(Long academyCode, String portalName);
}

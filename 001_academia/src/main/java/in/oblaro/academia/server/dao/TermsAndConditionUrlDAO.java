/*
 * Declares data access for TermsAndConditionUrl entities keyed by Long, listing them by terms and
 * condition id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.TermsAndConditionUrl;

import java.util.List;

public interface TermsAndConditionUrlDAO extends GenericDAO<TermsAndConditionUrl,Long> {
    List<TermsAndConditionUrl> findByTermsandCondtionId(Long id);
}

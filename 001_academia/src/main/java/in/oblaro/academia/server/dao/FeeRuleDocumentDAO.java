/*
 * Binds GenericDAO to FeeRuleDocument with a Long type argument and adds no methods.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FeeRuleDocument;

public interface FeeRuleDocumentDAO extends GenericDAO<FeeRuleDocument, Long> {


}

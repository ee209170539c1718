/*
 * Binds GenericService to FeeRuleDocument with no added methods.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FeeRuleDocument;

public interface FeeRuleDocumentService extends GenericService<FeeRuleDocument> {

}

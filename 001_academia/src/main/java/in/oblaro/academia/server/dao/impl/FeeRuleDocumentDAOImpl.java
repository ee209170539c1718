/*
 * Provides data access for FeeRuleDocument records, adding nothing beyond what GenericDAOImpl
 * supplies for that entity class with Long ids.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FeeRuleDocumentDAO;
import in.oblaro.academia.server.entity.FeeRuleDocument;

import org.springframework.stereotype.Repository;

@Repository(value = "feeRuleDocumentDAO")
public class FeeRuleDocumentDAOImpl extends GenericDAOImpl<FeeRuleDocument, Long> implements FeeRuleDocumentDAO {

    public FeeRuleDocumentDAOImpl() {
        super(FeeRuleDocument.class);
    }
}

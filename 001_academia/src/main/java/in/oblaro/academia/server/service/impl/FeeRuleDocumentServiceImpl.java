/*
 * Spring bean for fee rule documents that only wires FeeRuleDocumentDAO, chosen by the qualifier,
 * into getBaseDAO; the class declares no other methods, so every other operation comes from what
 * it inherits.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FeeRuleDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FeeRuleDocument;
import in.oblaro.academia.server.service.FeeRuleDocumentService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("feeRuleDocumentService")
public class FeeRuleDocumentServiceImpl extends GenericServiceImpl<FeeRuleDocument> implements FeeRuleDocumentService {

    @Autowired
    @Qualifier("feeRuleDocumentDAO")
    private FeeRuleDocumentDAO feeRuleDocumentDAO;

    FeeRuleDocumentServiceImpl() {}

    @Override
    public GenericDAO<FeeRuleDocument, Long> getBaseDAO() {
        return feeRuleDocumentDAO;
    }
}

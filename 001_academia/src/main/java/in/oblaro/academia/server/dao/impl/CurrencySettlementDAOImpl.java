/*
 * Lists currency settlements: all of them, those tied to one invoice currency, or those tied to
 * one receipt currency. Each query joins both currencies and folds repeated rows into distinct
 * settlements.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CurrencySettlementDAO;
import in.oblaro.academia.server.entity.CurrencySettlement;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("currencySettlementDAO")
public class CurrencySettlementDAOImpl extends GenericDAOImpl<CurrencySettlement, Long>
		implements CurrencySettlementDAO {

	public CurrencySettlementDAOImpl() {
		super(CurrencySettlement.class);
	}
	
	@Override
    public List<CurrencySettlement> findAllForGridData() {
        Criteria criteria = getCriteria();
        
        // createAlias without a join type is an inner join, so a settlement missing either
        // currency is left out of these results.
        criteria.createAlias("invoiceCurrency", "invoiceCurrency");
        criteria.createAlias("receiptCurrency", "receiptCurrency");
        
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        
        return  executeCriteria(criteria);
    }
	 
	@Override
    public List<CurrencySettlement> findByInvoiceCurrencyId(Long id) {
		Criteria criteria = getCriteria();
		
		criteria.createAlias("invoiceCurrency", "invoiceCurrency");
	    criteria.createAlias("receiptCurrency", "receiptCurrency");
	    
	    // Only the invoice side is filtered. The receipt alias is still joined, so that currency
	    // must exist too.
	    criteria.add(Restrictions.eq("invoiceCurrency.id", id));
	    criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
	    
	    return executeCriteria(criteria);
	}
	@Override
    public List<CurrencySettlement> findByReceiptCurrencyId(Long id) {
		Criteria criteria = getCriteria();
		
		criteria.createAlias("invoiceCurrency", "invoiceCurrency");
	    criteria.createAlias("receiptCurrency", "receiptCurrency");
	    
	    // Mirrors findByInvoiceCurrencyId on the receipt side: id 7 returns settlements whose
	    // receipt currency has id 7.
	    criteria.add(Restrictions.eq("receiptCurrency.id", id));
	    criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
	    
	    return executeCriteria(criteria);
	}
	
}

/*
 * Read-side service for DiscountTypePercentage records, registered under the bean name
 * discountTypePerService. It hands the injected DAO to its generic base class through the
 * getBaseDAO hook and passes lookups by discount id to that same DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.DiscountTypePercentageDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DiscountTypePercentage;
import in.oblaro.academia.server.service.DiscountTypePercentageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("discountTypePerService")
public class DiscountTypePercentageServiceImpl extends GenericServiceImpl<DiscountTypePercentage>
		implements DiscountTypePercentageService {

	@Autowired
	@Qualifier("discountTypePercentageDAO")
	private DiscountTypePercentageDAO discountTypePercentageDAO;

	DiscountTypePercentageServiceImpl() {

	}

	@Override
	public GenericDAO<DiscountTypePercentage, Long> getBaseDAO() {
		return discountTypePercentageDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DiscountTypePercentage> findByDiscountId(Long discountId) {
		return discountTypePercentageDAO.findByDiscountId(discountId);
	}
}

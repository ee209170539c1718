/*
 * Stores currency settlements, each pairing an invoice currency with a receipt currency, and
 * presents them grouped by invoice currency. createSettlements inserts only items whose invoice
 * currency has no stored settlement yet, so a batch cannot add receipt currencies to an invoice
 * currency already present. gridData folds the rows into one entry per invoice currency, and the
 * paged variant slices that folded list in memory.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSInvoiceCurrencyGrid;
import in.oblaro.academia.server.dao.CurrencySettlementDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CurrencySettlement;
import in.oblaro.academia.server.service.CurrencySettlementService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("currencySettlementService")
public class CurrencySettlementServiceImpl extends GenericServiceImpl<CurrencySettlement>
		implements CurrencySettlementService {

	@Autowired
	CurrencySettlementDAO currencySettlementDAO;

	@Override
	public GenericDAO<CurrencySettlement, Long> getBaseDAO() {
		return currencySettlementDAO;
	}

	/**
	 * Example: with stored invoice currency ids 3 and 5, an incoming batch for 3, 3 and 7 saves
	 * only the item for 7. The check looks at stored rows only, so two incoming items that share a
	 * new invoice currency are both saved.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createSettlements(List<CurrencySettlement> currencySettlements) {
		List<CurrencySettlement> csList = currencySettlementDAO.findAll();
		List<Long> invoiceCurrencyAlreadyInSettlements = new ArrayList<>(0);
		for (CurrencySettlement cs : csList) {
			invoiceCurrencyAlreadyInSettlements.add(cs.getInvoiceCurrency().getId());
		}

		List<CurrencySettlement> filteredDataToBeSaved = new ArrayList<>(0);
		for (CurrencySettlement cs : currencySettlements) {
			if (!invoiceCurrencyAlreadyInSettlements.contains(cs.getInvoiceCurrency().getId())) {
				filteredDataToBeSaved.add(cs);
			}
		}

		// An empty filtered list skips the DAO call entirely.
		if (!filteredDataToBeSaved.isEmpty()) {
			currencySettlementDAO.createAll(filteredDataToBeSaved);
		}

	}

	/**
	 * Each group becomes one grid row whose receipt names are joined with commas in DAO order; for
	 * example, receipts USD and EUR under one invoice currency give "USD,EUR". The invoice name is
	 * read from the group's first row, which always exists because grouping never creates an empty
	 * group.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSInvoiceCurrencyGrid> gridData() {
		List<CurrencySettlement> currencySettlements = currencySettlementDAO.findAllForGridData();
		Map<Long, List<CurrencySettlement>> currencySettlementMap = currencySettlements.stream()
				.collect(Collectors.groupingBy(csModel -> csModel.getInvoiceCurrency().getId()));
		
		List<WSInvoiceCurrencyGrid> finalModel = currencySettlementMap.entrySet().stream().map(entry -> {
			Long id = entry.getKey();
			List<CurrencySettlement> csModels = entry.getValue();
			String receiptCurNames = csModels.stream().map(model -> model.getReceiptCurrency().getName())
					.collect(Collectors.joining(","));
			String invoiceCurName = csModels.get(0).getInvoiceCurrency().getName();
			WSInvoiceCurrencyGrid model = new WSInvoiceCurrencyGrid();
			model.setId(id);
			model.setInvoiceCurrencyName(invoiceCurName);
			model.setReceiptCurrencyNames(receiptCurNames);
			return model;
		}).collect(Collectors.toList());

		return finalModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CurrencySettlement> findByInvoiceCurrencyId(Long id) {
		return currencySettlementDAO.findByInvoiceCurrencyId(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CurrencySettlement> findByReceiptCurrencyId(Long id) {
		return currencySettlementDAO.findByReceiptCurrencyId(id);
	}

	/**
	 * The whole folded list is built first, and its size is passed to customPagination as the
	 * total along with the page and limit.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridData<WSInvoiceCurrencyGrid> gridDataWSInvoiceCurrencyGrid(Long page, int limit, String sort) {
		List<WSInvoiceCurrencyGrid> list = gridData();
		GridData<WSInvoiceCurrencyGrid> gridData = new GridData<>();
	    return gridData.customPagination(page.intValue(), list.size(), list, limit);
	}
}

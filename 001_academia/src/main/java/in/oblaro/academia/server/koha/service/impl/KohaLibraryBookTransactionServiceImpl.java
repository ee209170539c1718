/*
 * Answers circulation queries for a Koha user by forwarding every call, with its arguments
 * unchanged, to the injected KohaLibraryBookTransactionDAO. Through getBaseDAO, the same DAO
 * serves the inherited generic operations. No method here filters or converts results. The methods
 * declared here run in read-only transactions with REQUIRED propagation and no named manager, so
 * they use Spring's default one, while the inherited writes use "koha".
 */
package in.oblaro.academia.server.koha.service.impl;

import in.oblaro.academia.common.model.WSBookTransactionModel;
import in.oblaro.academia.server.koha.dao.GenericKohaDAO;
import in.oblaro.academia.server.koha.dao.KohaLibraryBookTransactionDAO;
import in.oblaro.academia.server.koha.service.KohaLibraryBookTransactionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("kohaLibraryBookTransactionService")
public class KohaLibraryBookTransactionServiceImpl extends
		GenericKohaServiceImpl<WSBookTransactionModel> implements
		KohaLibraryBookTransactionService {

	@Autowired
	private KohaLibraryBookTransactionDAO kohaLibraryBookDao;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GenericKohaDAO<WSBookTransactionModel, Long> getBaseDAO() {
		return kohaLibraryBookDao;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSBookTransactionModel> findCurrentIssuedBooks(Long userId) {
		return kohaLibraryBookDao.findCurrentIssuedBooks(userId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSBookTransactionModel> findAllCirculationTitle(Long kohaUserId) {
		return kohaLibraryBookDao.findAllCirculationTitle(kohaUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSBookTransactionModel> findAllAuthorAccordingToTitle(
			String title, Long kohaUserId) {
		return kohaLibraryBookDao.findAllAuthorAccordingToTitle(title, kohaUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSBookTransactionModel> getLibraryCirculationHistory(
			Long kohaUserId, String title, String author, String issueFromDate,
			String issueToDate) {
		return kohaLibraryBookDao.getLibraryCirculationHistory(kohaUserId,
				title, author, issueFromDate, issueToDate);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSBookTransactionModel> findReservedIssueBook(Long kohaUserId) {
		return kohaLibraryBookDao.findReservedIssueBook(kohaUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSBookTransactionModel> findLibraryFeeDetails(Long kohaUserId,
			Long currencyId) {
		return kohaLibraryBookDao.findLibraryFeeDetails(kohaUserId, currencyId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String getActiveCurrencyName() {
		return kohaLibraryBookDao.getActiveCurrencyName();
	}

}

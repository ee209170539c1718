/*
 * Serves evaluation group hall ticket records: it looks them up, publishes them, lists a student's
 * published hall tickets together with outstanding fee balances, lists a student's documents, and
 * checks whether a tabulation register exists. Publishing loads the matching entities, sets each
 * one's publish flag to true in memory and writes them all back with one updateAll call on the
 * hall ticket DAO. The listing method chooses a balance query and a showAmount value from how many
 * distinct academy locations and billing currencies the student has. Balances are keyed by
 * admission id and copied onto each listing row by that id. Document rows are filtered to the
 * first row per student and document path, and their publish dates are formatted with the
 * organization's configured date pattern.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.enumeration.PreExaminationReportEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.EvaluationGroupHallTicketDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodReportDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.EvaluationGroupHallTicket;
import in.oblaro.academia.server.entity.StudentMyDocumentsView;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.TabulationRegisterReportModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.EvaluationGroupHallTicketService;
import in.oblaro.academia.server.service.OrganizationService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Spring bean registered as "evaluationGroupHallTicketService"; the generic ID-generating base
 * class gets its DAO from getBaseDAO, and the other methods call the injected DAOs directly.
 */
@Service("evaluationGroupHallTicketService")
public class EvaluationGroupHallTicketServiceImpl extends GenericIDGenServiceImpl<EvaluationGroupHallTicket>
		implements EvaluationGroupHallTicketService {

	@Autowired
	@Qualifier("evaluationGroupHallTicketDAO")
	private EvaluationGroupHallTicketDAO evaluationGroupHallTicketDAO;

	/**
	 * Answers the student's billing currencies, admissions, academy location currencies and
	 * balance amounts used by getAllPublishedHallTicketByAdmissionId.
	 */
	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private AcademyLocationService academyLocationService;
	
	@Autowired
	private EvaluationPeriodReportDAO evaluationPeriodReportDAO;

	/**
	 * Key under which updateOrganizationFormat stores the organization date formatter and
	 * getStudentMyDocumentsDashlet reads it back.
	 */
	private static final String DATE_FORMAT = "dateFormat";
	
	/**
	 * Package-private, so the class is meant to be built by Spring and not by callers in other
	 * packages.
	 */
	EvaluationGroupHallTicketServiceImpl() {
	}

	/**
	 * Hands the hall ticket DAO to the generic base class, so the inherited persistence operations
	 * act on EvaluationGroupHallTicket records.
	 */
	@Override
	public GenericIDGenDAO<EvaluationGroupHallTicket, Long> getBaseDAO() {
		return evaluationGroupHallTicketDAO;
	}
	
	
	/**
	 * Used only by updateOrganizationFormat to read the organization's date and time formatter
	 * settings.
	 */
	@Autowired
	OrganizationService organizationService;

	/**
	 * Runs in a new read-only transaction that suspends any caller transaction; passes a null
	 * template code, so only the group, admission, report type and period take part in the lookup.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public EvaluationGroupHallTicket findForPublishHallTicket(Long admissionId, Long evaluationGroupId,
			PreExaminationReportEnum reportEnum, Long periodId) {
		return evaluationGroupHallTicketDAO.getHallTicket(evaluationGroupId, admissionId, reportEnum, periodId, null);
	}

	/**
	 * Publishes in a fresh transaction that commits independently of the caller; the DAO query is
	 * given the admission ids, the period id list and the report type, and every row it returns
	 * gets its publish flag set before a single updateAll.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public Boolean publishHallTicket(List<Long> admissionIds, Long evaluationGroupId,
			PreExaminationReportEnum reportEnum, Long periodId, List<Long> periodIds) {

		// The guard tests periodId while the query receives periodIds; if admissionIds is empty
		// and periodId is null nothing is read or written, and the method still returns true.
		if (!CollectionUtils.isEmpty(admissionIds) || periodId != null) {
			List<EvaluationGroupHallTicket> hallTicketList = evaluationGroupHallTicketDAO.publishHallTkt(admissionIds,
					periodIds, reportEnum);
			hallTicketList.forEach(model -> {
				model.setIsPublishHallTicket(true);
			});
			evaluationGroupHallTicketDAO.updateAll(hallTicketList);
		}
		return true;
	}
 
	/**
	 * Builds the student's published hall ticket rows and attaches to each one the outstanding
	 * amount, a currency code and whether the amount may be shown, choosing the path by whether
	 * the logged-in academy location has a currency and then by counts of distinct locations and
	 * billing currencies.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplyForEvaluationGroupListingModel> getAllPublishedHallTicketByAdmissionId(Long admissionId, PreExaminationReportEnum reportEnum, Long programId, Long batchId, Long periodId, Long studentId) {
		List<ApplyForEvaluationGroupListingModel> returnList = new ArrayList<ApplyForEvaluationGroupListingModel>();
		
		// The logged-in user's academy location; when it has a currency, balances are read in that
		// location's base currency and rows in the single-location branch take its code and name.
		AcademyLocation academyLocation = academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());
		
		List<Currency> billCurrencies = billFeePlanRuleStageDAO.findStudentBillCurrenciesByStudentId(studentId);
		Set<Long> currencyIds=new HashSet<Long>();
		for (Currency currency : billCurrencies) {
			currencyIds.add(currency.getId());
		}
		
		// Distinct academy location ids over all of the student's admissions; three admissions at
		// two locations give a set of size 2, which sends control to the multi-location branch.
		List<Admission> admissions = billFeePlanRuleStageDAO.findAdmissionsByStudentId(studentId);
		Set<Long> acadLocIds=new HashSet<Long>();
		for (Admission admission : admissions) {
			acadLocIds.add(admission.getAcademyLocation().getId());
		}
		// Balance rows are keyed by their id, which is matched against each listing row's
		// admission id; both maps start empty, so a row with no matching balance gets a null
		// outstanding amount or currency code.
		List<NameValueModel> amountDetails = new ArrayList<NameValueModel>(0);
		Map<Long, Double> balanceAmount = new HashMap<Long, Double>();
		Map<Long, String> currencyCodes=new HashMap<Long, String>();
		
		if (academyLocation != null && academyLocation.getCurrency() != null) {
			// Exactly one location: the number of billing currencies at that location alone
			// decides whether amounts are shown.
			if (acadLocIds.size()==1) {
				List<Currency> acadLocBillCurr = billFeePlanRuleStageDAO.findAllBillCurrencyByAcademyLocationIds(studentId, acadLocIds);
				// One billing currency: balances come in the location's base currency and every
				// row is marked to show its amount.
				if (acadLocBillCurr.size()==1) {
					amountDetails = billFeePlanRuleStageDAO.findAllBalanceAmountInALBaseCurrency(admissionId, null, programId, batchId, periodId, null, studentId);
					
					//get all hall ticked by sepecified admission
					List<ApplyForEvaluationGroupListingModel> list = evaluationGroupHallTicketDAO.getAllPublishedHallTicketByAdmissionId(admissionId, reportEnum, studentId, null);

					// Rows with a null base-currency amount are skipped, so their admissions end
					// up with a null outstanding value, not zero.
					for (NameValueModel nameValueModel : amountDetails) {
						if (nameValueModel.getAmountInALBaseCurrency() != null) {
							balanceAmount.put(nameValueModel.getId(), nameValueModel.getAmountInALBaseCurrency());
						}
					}
					for (ApplyForEvaluationGroupListingModel model : list) {
						model.setTotalOutstanding(balanceAmount.get(model.getAdmissionId()));
						model.setShowAmount(true);
						model.setCurrencyCode(academyLocation.getCurrency().getCurrencyCode());
						model.setCurrencyName(academyLocation.getCurrency().getName());
						returnList.add(model);
					}
				} else if (acadLocBillCurr.size() > 1) {
					amountDetails = billFeePlanRuleStageDAO.findAllBalanceAmountInALBaseCurrency(admissionId, null, programId, batchId, periodId, null, studentId);
					
					//get all hall ticked by sepecified admission
					List<ApplyForEvaluationGroupListingModel> list = evaluationGroupHallTicketDAO.getAllPublishedHallTicketByAdmissionId(admissionId, reportEnum, studentId, null);

					for (NameValueModel nameValueModel : amountDetails) {
						if (nameValueModel.getAmountInALBaseCurrency() != null) {
							balanceAmount.put(nameValueModel.getId(), nameValueModel.getAmountInALBaseCurrency());
						}
					}
					for (ApplyForEvaluationGroupListingModel model : list) {
						model.setTotalOutstanding(balanceAmount.get(model.getAdmissionId()));
						model.setShowAmount(false);
						model.setCurrencyCode(academyLocation.getCurrency().getCurrencyCode());
						model.setCurrencyName(academyLocation.getCurrency().getName());
						returnList.add(model);
					}
				} else {
					//get all hall ticked by sepecified admission
					List<ApplyForEvaluationGroupListingModel> list = evaluationGroupHallTicketDAO.getAllPublishedHallTicketByAdmissionId(admissionId, reportEnum, studentId, null);
					
					// No billing currency was found, so no balance query runs and balanceAmount
					// stays empty; every row gets a null outstanding amount, showAmount false and
					// the location's currency.
					for (ApplyForEvaluationGroupListingModel model : list) {
						model.setTotalOutstanding(balanceAmount.get(model.getAdmissionId()));
						model.setShowAmount(false);
						model.setCurrencyCode(academyLocation.getCurrency().getCurrencyCode());
						model.setCurrencyName(academyLocation.getCurrency().getName());
						returnList.add(model);
					}
				}
			} else {
				// Reached for several locations and also for zero locations (a student with no
				// admissions); here both the location currency count and the billing currency
				// count decide the branch.
				List<Currency> acadLocBillCurrencies = billFeePlanRuleStageDAO.findAllBillCurrencyByAcademyLocationIds(studentId, acadLocIds);
				Set<Long> acadLocBillCurrIds=new HashSet<Long>();
				for (Currency currency : acadLocBillCurrencies) {
					acadLocBillCurrIds.add(currency.getId());
				}
				
				List<Currency> acadLocCurrencies = billFeePlanRuleStageDAO.findAllAcademyLocationCurrenciesByIds(acadLocIds);
				Set<Long> acadLocCurrIds=new HashSet<Long>();
				for (Currency currency : acadLocCurrencies) {
					acadLocCurrIds.add(currency.getId());
				}
				
				// One location currency and one billing currency: amounts are shown, and each
				// row's currency code comes from its own balance row, not from the logged-in
				// location.
				if (acadLocCurrIds.size()==1 && acadLocBillCurrIds.size()==1) {
					amountDetails = billFeePlanRuleStageDAO.findAllBalanceAmountInALBaseCurrency(admissionId, null, programId, batchId, periodId, null, studentId);
					
					//get all hall ticked by sepecified admission
					List<ApplyForEvaluationGroupListingModel> list = evaluationGroupHallTicketDAO.getAllPublishedHallTicketByAdmissionId(admissionId, reportEnum, studentId, null);

					for (NameValueModel nameValueModel : amountDetails) {
						if (nameValueModel.getAmountInALBaseCurrency() != null) {
							balanceAmount.put(nameValueModel.getId(), nameValueModel.getAmountInALBaseCurrency());
							currencyCodes.put(nameValueModel.getId(), nameValueModel.getCode());
						}
					}
					for (ApplyForEvaluationGroupListingModel model : list) {
						model.setTotalOutstanding(balanceAmount.get(model.getAdmissionId()));
						model.setCurrencyCode(currencyCodes.get(model.getAdmissionId()));
						model.setShowAmount(true);
						returnList.add(model);
					}
				} else if (acadLocCurrIds.size()>1 && acadLocBillCurrIds.size()==1) {
					amountDetails = billFeePlanRuleStageDAO.findAllBalanceAmountInALBaseCurrency(admissionId, null, programId, batchId, periodId, null, studentId);
					
					//get all hall ticked by sepecified admission
					List<ApplyForEvaluationGroupListingModel> list = evaluationGroupHallTicketDAO.getAllPublishedHallTicketByAdmissionId(admissionId, reportEnum, studentId, null);

					for (NameValueModel nameValueModel : amountDetails) {
						if (nameValueModel.getAmountInALBaseCurrency() != null) {
							balanceAmount.put(nameValueModel.getId(), nameValueModel.getAmountInALBaseCurrency());
							currencyCodes.put(nameValueModel.getId(), nameValueModel.getCode());
						}
					}
					for (ApplyForEvaluationGroupListingModel model : list) {
						model.setTotalOutstanding(balanceAmount.get(model.getAdmissionId()));
						model.setCurrencyCode(currencyCodes.get(model.getAdmissionId()));
						model.setShowAmount(true);
						returnList.add(model);
					}
				} else if (acadLocCurrIds.size()==1 && acadLocBillCurrIds.size()>1) {
					amountDetails = billFeePlanRuleStageDAO.findAllBalanceAmountInALBaseCurrency(admissionId, null, programId, batchId, periodId, null, studentId);
					
					//get all hall ticked by sepecified admission
					List<ApplyForEvaluationGroupListingModel> list = evaluationGroupHallTicketDAO.getAllPublishedHallTicketByAdmissionId(admissionId, reportEnum, studentId, null);

					for (NameValueModel nameValueModel : amountDetails) {
						if (nameValueModel.getAmountInALBaseCurrency() != null) {
							balanceAmount.put(nameValueModel.getId(), nameValueModel.getAmountInALBaseCurrency());
							currencyCodes.put(nameValueModel.getId(), nameValueModel.getCode());
						}
					}
					for (ApplyForEvaluationGroupListingModel model : list) {
						model.setTotalOutstanding(balanceAmount.get(model.getAdmissionId()));
						model.setCurrencyCode(currencyCodes.get(model.getAdmissionId()));
						model.setShowAmount(false);
						returnList.add(model);
					}
				} else if (acadLocCurrIds.size()>1 && acadLocBillCurrIds.size()>1) {
					amountDetails = billFeePlanRuleStageDAO.findAllBalanceAmountInALBaseCurrency(admissionId, null, programId, batchId, periodId, null, studentId);
					
					//get all hall ticked by sepecified admission
					List<ApplyForEvaluationGroupListingModel> list = evaluationGroupHallTicketDAO.getAllPublishedHallTicketByAdmissionId(admissionId, reportEnum, studentId, null);

					for (NameValueModel nameValueModel : amountDetails) {
						if (nameValueModel.getAmountInALBaseCurrency() != null) {
							balanceAmount.put(nameValueModel.getId(), nameValueModel.getAmountInALBaseCurrency());
							currencyCodes.put(nameValueModel.getId(), nameValueModel.getCode());
						}
					}
					for (ApplyForEvaluationGroupListingModel model : list) {
						model.setTotalOutstanding(balanceAmount.get(model.getAdmissionId()));
						model.setCurrencyCode(currencyCodes.get(model.getAdmissionId()));
						model.setShowAmount(false);
						returnList.add(model);
					}
				} else {
					amountDetails = billFeePlanRuleStageDAO.findAllBalanceAmountInALBaseCurrency(admissionId, null, programId, batchId, periodId, null, studentId);
					
					//get all hall ticked by sepecified admission
					List<ApplyForEvaluationGroupListingModel> list = evaluationGroupHallTicketDAO.getAllPublishedHallTicketByAdmissionId(admissionId, reportEnum, studentId, null);

					for (NameValueModel nameValueModel : amountDetails) {
						if (nameValueModel.getAmountInALBaseCurrency() != null) {
							balanceAmount.put(nameValueModel.getId(), nameValueModel.getAmountInALBaseCurrency());
							currencyCodes.put(nameValueModel.getId(), nameValueModel.getCode());
						}
					}
					for (ApplyForEvaluationGroupListingModel model : list) {
						model.setTotalOutstanding(balanceAmount.get(model.getAdmissionId()));
						model.setCurrencyCode(currencyCodes.get(model.getAdmissionId()));
						model.setShowAmount(false);
						returnList.add(model);
					}
				}
			}
		} else {
			// The logged-in location has no currency, so balances come from findAllBalanceAmount
			// in their own currency via getDoubleValue, and each row's currency code comes from
			// its balance row.
			if (acadLocIds.size()==1) {
				List<Currency> acadLocBillCurr = billFeePlanRuleStageDAO.findAllBillCurrencyByAcademyLocationIds(studentId, acadLocIds);
				if (acadLocBillCurr.size()==1) {
					amountDetails = billFeePlanRuleStageDAO.findAllBalanceAmount(admissionId, null, programId, batchId, periodId, null, studentId);
					
					//get all hall ticked by sepecified admission
					List<ApplyForEvaluationGroupListingModel> list = evaluationGroupHallTicketDAO.getAllPublishedHallTicketByAdmissionId(admissionId, reportEnum, studentId, null);

					// Unlike the base-currency branch there is no null filter, so a null amount is
					// stored and copied to the row as is.
					for (NameValueModel nameValueModel : amountDetails) {
						balanceAmount.put(nameValueModel.getId(), nameValueModel.getDoubleValue());
						currencyCodes.put(nameValueModel.getId(), nameValueModel.getCode());
					}
					for (ApplyForEvaluationGroupListingModel model : list) {
						model.setTotalOutstanding(balanceAmount.get(model.getAdmissionId()));
						model.setCurrencyCode(currencyCodes.get(model.getAdmissionId()));
						model.setShowAmount(true);
						returnList.add(model);
					}
				} else {
					amountDetails = billFeePlanRuleStageDAO.findAllBalanceAmount(admissionId, null, programId, batchId, periodId, null, studentId);
					
					//get all hall ticked by sepecified admission
					List<ApplyForEvaluationGroupListingModel> list = evaluationGroupHallTicketDAO.getAllPublishedHallTicketByAdmissionId(admissionId, reportEnum, studentId, null);

					for (NameValueModel nameValueModel : amountDetails) {
						balanceAmount.put(nameValueModel.getId(), nameValueModel.getDoubleValue());
						currencyCodes.put(nameValueModel.getId(), nameValueModel.getCode());
					}
					for (ApplyForEvaluationGroupListingModel model : list) {
						model.setTotalOutstanding(balanceAmount.get(model.getAdmissionId()));
						model.setCurrencyCode(currencyCodes.get(model.getAdmissionId()));
						model.setShowAmount(false);
						returnList.add(model);
					}
				}
			} else {
				// Several or zero locations without a base currency: only the number of distinct
				// billing currencies decides visibility.
				List<Currency> acadLocBillCurrencies = billFeePlanRuleStageDAO.findAllBillCurrencyByAcademyLocationIds(studentId, acadLocIds);
				Set<Long> acadLocBillCurrIds=new HashSet<Long>();
				for (Currency currency : acadLocBillCurrencies) {
					acadLocBillCurrIds.add(currency.getId());
				}
				
				List<Currency> acadLocCurrencies = billFeePlanRuleStageDAO.findAllAcademyLocationCurrenciesByIds(acadLocIds);
				Set<Long> acadLocCurrIds=new HashSet<Long>();
				for (Currency currency : acadLocCurrencies) {
					acadLocCurrIds.add(currency.getId());
				}
				
				// One billing currency: amounts are shown; with zero or several they are hidden in
				// the else branch.
				if (acadLocBillCurrIds.size()==1) {
					amountDetails = billFeePlanRuleStageDAO.findAllBalanceAmount(admissionId, null, programId, batchId, periodId, null, studentId);
					
					List<ApplyForEvaluationGroupListingModel> list = evaluationGroupHallTicketDAO.getAllPublishedHallTicketByAdmissionId(admissionId, reportEnum, studentId, null);

					for (NameValueModel nameValueModel : amountDetails) {
						balanceAmount.put(nameValueModel.getId(), nameValueModel.getDoubleValue());
						currencyCodes.put(nameValueModel.getId(), nameValueModel.getCode());
					}
					for (ApplyForEvaluationGroupListingModel model : list) {
						model.setTotalOutstanding(balanceAmount.get(model.getAdmissionId()));
						model.setCurrencyCode(currencyCodes.get(model.getAdmissionId()));
						model.setShowAmount(true);
						returnList.add(model);
					}
				} else {
					amountDetails = billFeePlanRuleStageDAO.findAllBalanceAmount(admissionId, null, programId, batchId, periodId, null, studentId);
					
					List<ApplyForEvaluationGroupListingModel> list = evaluationGroupHallTicketDAO.getAllPublishedHallTicketByAdmissionId(admissionId, reportEnum, studentId, null);

					for (NameValueModel nameValueModel : amountDetails) {
						balanceAmount.put(nameValueModel.getId(), nameValueModel.getDoubleValue());
						currencyCodes.put(nameValueModel.getId(), nameValueModel.getCode());
					}
					for (ApplyForEvaluationGroupListingModel model : list) {
						model.setTotalOutstanding(balanceAmount.get(model.getAdmissionId()));
						model.setCurrencyCode(currencyCodes.get(model.getAdmissionId()));
						model.setShowAmount(false);
						returnList.add(model);
					}
				}
			}
		}
		
		// Holds every listing row from whichever branch ran, in DAO order; an empty list when the
		// student has no published hall tickets.
		return returnList;
	}
	
	/**
	 * Returns the student's document rows with later rows dropped when they repeat a student id
	 * and document path already seen, keeping first-seen order and filling marksheetPublishDate as
	 * text.
	 */
	@Override
	@Transactional(readOnly=true, propagation = Propagation.REQUIRED)
	public List<StudentMyDocumentsView> getStudentMyDocumentsDashlet(DataListCriteria dataListCriteria, Long studentId, Date startDate, Date endDate) {
		List<StudentMyDocumentsView> returnList = new ArrayList<>();
		List<StudentMyDocumentsView> list = evaluationGroupHallTicketDAO.getStudentMyDocumentsDashlet(dataListCriteria, studentId, startDate, endDate);
		// Dedup keys have the form studentId_documentPath, for example student 5 with path
		// "a/b.pdf" gives "5_a/b.pdf".
		List<String> checkList = new ArrayList<>();
		list.forEach(model -> {
			// The first row is always kept because the list is empty; later rows are kept only
			// when their key is new, and both branches then do the same formatting.
			if (checkList.isEmpty()) {
				checkList.add((model.getStudentId()+"_"+ model.getDocumentPath()));
				// Defaults to yyyy-MM-dd and is replaced by the organization pattern when one is
				// configured; updateOrganizationFormat, and with it the organization query, runs
				// once for each kept row.
				SimpleDateFormat dateformatter = new SimpleDateFormat("yyyy-MM-dd");
				HashMap<String, SimpleDateFormat> map = updateOrganizationFormat();
				if (map.get(DATE_FORMAT) != null) {
					dateformatter = map.get(DATE_FORMAT);
				}
				Date publishDate = model.getPublishDate();
				// A null publish date leaves marksheetPublishDate untouched rather than formatting
				// it.
				if(publishDate != null) {
					model.setMarksheetPublishDate(dateformatter.format(publishDate));
				}
				returnList.add(model);
			} else if (!checkList.contains((model.getStudentId()+"_"+ model.getDocumentPath())))  {
				checkList.add((model.getStudentId()+"_"+ model.getDocumentPath()));
				SimpleDateFormat dateformatter = new SimpleDateFormat("yyyy-MM-dd");
				HashMap<String, SimpleDateFormat> map = updateOrganizationFormat();
				if (map.get(DATE_FORMAT) != null) {
					dateformatter = map.get(DATE_FORMAT);
				}
				Date publishDate = model.getPublishDate();
				if(publishDate != null) {
					model.setMarksheetPublishDate(dateformatter.format(publishDate));
				}
				returnList.add(model);
			}
		});
		return returnList;
	}
	
	/**
	 * Reports true when a hall ticket record of type TABULATION_REGISTER exists for the group,
	 * period and template code, with no admission given to the lookup.
	 */
	@Override
	@Transactional(readOnly=true, propagation = Propagation.REQUIRED)
	public Boolean findWhetherTabulationRegisterIsExist(Long periodId, Long evaluationGroupId, String templateCode) {
		boolean isExist = false;
		EvaluationGroupHallTicket model = evaluationGroupHallTicketDAO.getHallTicket(evaluationGroupId, null, PreExaminationReportEnum.TABULATION_REGISTER, periodId, templateCode);
		if(model != null) {
			isExist= true;
		}
		return isExist;
	}
	
	/**
	 * Delegates to the evaluation period report DAO with the period and paging/filter criteria
	 * unchanged.
	 */
	@Override
	@Transactional(readOnly=true, propagation = Propagation.REQUIRED)
	public List<TabulationRegisterReportModel> getTabulationRegisterReportGrid(Long periodId, DataListCriteria dataListCriteria) {
		return evaluationPeriodReportDAO.getTabulationRegisterReportGrid(periodId, dataListCriteria);
	}
	
	/**
	 * Releases held hall tickets by loading the HALL_TICKET records chosen for hold removal and
	 * setting their publish flag, inside the caller's transaction when one exists.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean publishHallTicketHold(List<Long> admissionIds, List<Long> periodIds) {
		List<EvaluationGroupHallTicket> evaluationGroupHallTicket = evaluationGroupHallTicketDAO
				.getAllHallTicketForRemovingHold(admissionIds, periodIds, PreExaminationReportEnum.HALL_TICKET);
		// Flags are set in memory first; the database sees them only through the updateAll below.
		evaluationGroupHallTicket.stream().forEach(a->a.setIsPublishHallTicket(true));
		try {
		// An empty result skips the update and still returns true; an exception thrown by
		// updateAll is caught and turned into false.
		if (evaluationGroupHallTicket != null && !evaluationGroupHallTicket.isEmpty()) {
			evaluationGroupHallTicketDAO.updateAll(evaluationGroupHallTicket);
		}
		return true;
		}catch(Exception e) {
			return false;
		}
	}

	/**
	 * Builds a map holding at most one entry, the organization date formatter under DATE_FORMAT,
	 * or an empty map when no formatter has code "DF".
	 */
	private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
		HashMap<String,SimpleDateFormat> map = new HashMap<>();
		List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
		for(IdValueModel formatter : dateTimeFormatters) {
			// Codes are compared case-insensitively; if several "DF" entries exist, each
			// overwrites the map entry, so the last one wins.
			if(formatter.getCode().equalsIgnoreCase("DF")) {
				// The stored value is a code name that DateFormat.fromCodeName turns into the
				// actual pattern handed to SimpleDateFormat.
				map.put(DATE_FORMAT, new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
			}
		}
		return map;
	}
	
	/**
	 * Delegates to the DAO, returning whatever details model it builds for the given hall ticket
	 * id.
	 */
	@Override
	@Transactional(readOnly=true, propagation = Propagation.REQUIRED)
	public NameValueModel getHallTicketDetailsForWhatsapp(Long evalGroupHallTicketId) {
		return evaluationGroupHallTicketDAO.getHallTicketDetailsForWhatsapp(evalGroupHallTicketId);
	}
	

}

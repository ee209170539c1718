package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.StudentDiscountMasterDAO;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.util.DateUtil;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.MultiMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service for applicant and student discount records. It enforces the 100% cap across
 * overlapping date ranges and passes the discount-amount lookups straight to the DAO.
 */
@Service("studentDiscountMasterService")
public class StudentDiscountMasterServiceImpl extends GenericServiceImpl<ApplicantStudentDiscountMaster> implements StudentDiscountMasterService {

	@Autowired
	@Qualifier("studentDiscountMasterDAO")
	private StudentDiscountMasterDAO studentDiscountMasterDAO;

	@Autowired
	private StudentDAO studentDAO;

	@Autowired
	private ApplicationDAO applicationDAO;

	/**
	 * Returns false whenever it returns. Every breach of the 100% cap is thrown as an
	 * AcademiaApplicationException with VALIDATION_EXCEPTION, naming the applicant or student
	 * after loading it again by id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findWhether100PercentDiscountIsReachedForDateRange(ApplicantStudentDiscountMaster discountMaster) {
		// Stays empty when neither an applicant id nor a student id is set. The total is then 0,
		// and only the new record's own percentage is checked. An applicant id takes precedence
		// over a student id.
		List<ApplicantStudentDiscountMaster> applicantStudentDiscountMasters = new ArrayList<ApplicantStudentDiscountMaster>();
		if (discountMaster.getApplicant() != null && discountMaster.getApplicant().getId() != null) {
			applicantStudentDiscountMasters = studentDiscountMasterDAO.findActiveByApplicantId(discountMaster.getApplicant().getId());
		} else if (discountMaster.getStudent() != null && discountMaster.getStudent().getId() != null) {
			applicantStudentDiscountMasters = studentDiscountMasterDAO.findActiveByStudentId(discountMaster.getStudent().getId());
		}
		// Sums the percentages of overlapping active records. The record being saved is excluded
		// by id, so an edit does not count its stored value together with the new one.
		double percentage = 0.0D;
		// Date overlap is tested on the strings from DateUtil.formatDate, so ordering follows
		// their textual order. Only the sign of each compareTo matters, and a product below zero
		// means the two signs differ. The first product is negative when this record's start lies
		// strictly outside the other range. The second is negative only when this range ends
		// before the other starts or starts after the other ends. Only strictly disjoint ranges
		// are skipped; a shared boundary day gives a zero and still counts.
		for (ApplicantStudentDiscountMaster localDiscountMaster : applicantStudentDiscountMasters) {
			// skip the record itself, records whose date range does not overlap, and records without a percentage
			if ((discountMaster.getId() != null && discountMaster.getId().equals(localDiscountMaster.getId()))||
					(DateUtil.formatDate(localDiscountMaster.getApplicableFrom()).compareTo(DateUtil.formatDate(discountMaster.getApplicableFrom())) * DateUtil.formatDate(discountMaster.getApplicableFrom()).
							compareTo(DateUtil.formatDate(localDiscountMaster.getValidTill())) < 0 &&
							DateUtil.formatDate(localDiscountMaster.getApplicableFrom()).compareTo(DateUtil.formatDate(discountMaster.getValidTill())) * DateUtil.formatDate(discountMaster.getApplicableFrom()).
									compareTo(DateUtil.formatDate(localDiscountMaster.getValidTill())) < 0 ||
					localDiscountMaster.getDiscountPercentage() == null)) {
				continue;
			}
			percentage += localDiscountMaster.getDiscountPercentage();
		}

		// Exactly 100% in total is allowed. With 70% already on overlapping records, a new 30%
		// passes, while 40% makes 110 and is rejected with "A maximum of 30.0 %". When the
		// existing total alone is 100 or more, the first message is used whatever the new value
		// is. The new record's percentage is unboxed in the second check, so it must not be null.
		if (percentage >= 100.0D) {
			if (discountMaster.getApplicant() != null) {
				Application application = applicationDAO.findById(discountMaster.getApplicant().getId());
				throw new AcademiaApplicationException(
						"100% discount has been already provided to the selected applicant " + application.getPerson().getPrintName() + " for the date "
								+ DateUtil.formatDateToDDMMMYYYY(discountMaster.getApplicableFrom()) + " to " + DateUtil.formatDateToDDMMMYYYY(discountMaster.getValidTill()) + "",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			} else {
				Student student = studentDAO.findById(discountMaster.getStudent().getId());
				throw new AcademiaApplicationException(
						"100% discount has been already provided to the selected student " + student.getPrintName() + " for the date "
								+ DateUtil.formatDateToDDMMMYYYY(discountMaster.getApplicableFrom()) + " to " + DateUtil.formatDateToDDMMMYYYY(discountMaster.getValidTill()),
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

		} else if ((percentage + discountMaster.getDiscountPercentage()) > 100.0D) {
			if (discountMaster.getApplicant() != null) {
				Application application = applicationDAO.findById(discountMaster.getApplicant().getId());
				throw new AcademiaApplicationException(
						"A maximum of " + (100.0D - percentage) + " % discount can be provided to the applicant " + application.getPerson().getPrintName() + " because " + percentage
								+ " % discount has been already provided for the date " + DateUtil.formatDateToDDMMMYYYY(discountMaster.getApplicableFrom()) + " to "
								+ DateUtil.formatDateToDDMMMYYYY(discountMaster.getValidTill()),
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			} else {
				Student student = studentDAO.findById(discountMaster.getStudent().getId());
				throw new AcademiaApplicationException(
						"A maximum of " + (100.0D - percentage) + " % discount can be provided to the student " + student.getPrintName() + " because " + percentage
								+ " % discount has been already provided for the date " + DateUtil.formatDateToDDMMMYYYY(discountMaster.getApplicableFrom()) + " to "
								+ DateUtil.formatDateToDDMMMYYYY(discountMaster.getValidTill()),
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		return false;
	}

	/**
	 * It will return String for Loader
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String findWhether100PercentDiscountIsReachedForDateRangeInLoader(ApplicantStudentDiscountMaster discountMaster) {
		// Same checks as the Boolean variant, but each breach message is returned instead of
		// thrown. Callers recognise success by the literal "SUCCESS".
		List<ApplicantStudentDiscountMaster> applicantStudentDiscountMasters = new ArrayList<ApplicantStudentDiscountMaster>();
		if (discountMaster.getApplicant() != null && discountMaster.getApplicant().getId() != null) {
			applicantStudentDiscountMasters = studentDiscountMasterDAO.findActiveByApplicantId(discountMaster.getApplicant().getId());
		} else if (discountMaster.getStudent() != null && discountMaster.getStudent().getId() != null) {
			applicantStudentDiscountMasters = studentDiscountMasterDAO.findActiveByStudentId(discountMaster.getStudent().getId());
		}
		double percentage = 0.0D;
		// Same overlap rule as the Boolean variant. && binds tighter than ||, so the
		// null-percentage test is a separate reason to skip here as well.
		for (ApplicantStudentDiscountMaster localDiscountMaster : applicantStudentDiscountMasters) {
			// skip the record itself, records whose date range does not overlap, and records without a percentage
			if ((discountMaster.getId() != null && discountMaster.getId().equals(localDiscountMaster.getId())) ||
			 (DateUtil.formatDate(localDiscountMaster.getApplicableFrom()).compareTo(DateUtil.formatDate(discountMaster.getApplicableFrom())) * DateUtil.formatDate(discountMaster.getApplicableFrom()).
					compareTo(DateUtil.formatDate(localDiscountMaster.getValidTill())) < 0
					&& DateUtil.formatDate(localDiscountMaster.getApplicableFrom()).compareTo(DateUtil.formatDate(discountMaster.getValidTill())) * DateUtil.formatDate(discountMaster.getApplicableFrom())
							.compareTo(DateUtil.formatDate(localDiscountMaster.getValidTill())) < 0)
					|| localDiscountMaster.getDiscountPercentage() == null) {
				continue;
			}
			percentage += localDiscountMaster.getDiscountPercentage();
		}
		// Same cap as the Boolean variant: a total of exactly 100 passes, and anything above
		// returns a message instead of "SUCCESS".
		if (percentage >= 100.0D) {
			if (discountMaster.getApplicant() != null) {
				Application application = applicationDAO.findById(discountMaster.getApplicant().getId());
				return "100% discount has been already provided to the selected applicant " + application.getPerson().getPrintName() + " for the date "
						+ DateUtil.formatDateToDDMMMYYYY(discountMaster.getApplicableFrom()) + " to " + DateUtil.formatDateToDDMMMYYYY(discountMaster.getValidTill());
			} else {
				Student student = studentDAO.findById(discountMaster.getStudent().getId());
				return "100% discount has been already provided to the selected student " + student.getPrintName() + " for the date "
						+ DateUtil.formatDateToDDMMMYYYY(discountMaster.getApplicableFrom()) + " to " + DateUtil.formatDateToDDMMMYYYY(discountMaster.getValidTill());
			}

		} else if ((percentage + discountMaster.getDiscountPercentage()) > 100.0D) {
			if (discountMaster.getApplicant() != null) {
				Application application = applicationDAO.findById(discountMaster.getApplicant().getId());
				return "A maximum of " + (100.0D - percentage) + " % discount can be provided to the applicant " + application.getPerson().getPrintName() + " because " + percentage
						+ " % discount has been already provided for the date " + DateUtil.formatDateToDDMMMYYYY(discountMaster.getApplicableFrom()) + " to "
						+ DateUtil.formatDateToDDMMMYYYY(discountMaster.getValidTill());
			} else {
				Student student = studentDAO.findById(discountMaster.getStudent().getId());
				return "A maximum of " + (100.0D - percentage) + " % discount can be provided to the student " + student.getPrintName() + " because " + percentage
						+ " % discount has been already provided for the date " + DateUtil.formatDateToDDMMMYYYY(discountMaster.getApplicableFrom()) + " to "
						+ DateUtil.formatDateToDDMMMYYYY(discountMaster.getValidTill());
			}
		}
		return "SUCCESS";
	}

	/**
	 * A discount with no currency of its own applies to a bill in any currency. Ids are compared
	 * as primitive longs, since == on two Long objects would compare references.
	 */
	private Boolean isDiscountCurrencyMatchesWithBillCurrency(ApplicantStudentDiscountMaster applicantStudentDiscountMaster, BillHeader billHeader) {
		Currency discountCurrency = null;
		Currency billCurrency = null;
		if (applicantStudentDiscountMaster.getDiscountMaster().getDiscountCurrency() == null) {
			return Boolean.TRUE;
		} else {
			discountCurrency = applicantStudentDiscountMaster.getDiscountMaster().getDiscountCurrency();
			billCurrency = billHeader.getCurrency();
			if (discountCurrency.getId().longValue() == billCurrency.getId().longValue()) {
				return Boolean.TRUE;
			} else {
				return Boolean.FALSE;
			}
		}
	}

	/**
	 * Converts every amount of the receivable head and of each payable head using that head's own
	 * rates. For example, a fee of 1000 at an exchange rate of 0.5 stores 500. Heads without an
	 * academic-location conversion keep their converted fields unchanged. An org conversion is
	 * expected wherever the academic-location one is set.
	 */
	private void setMultiCurrencyDataForDiscountBillSettlement(FeeAdjustmentMaster feeAdjustmentMaster) {
		double acadLocBaseCurrencyExRate = 0D;
		double orgCurrencyExRate = 0D;

		BillFeePlanRuleStage receivableHead = feeAdjustmentMaster.getBillFeePlanRuleStage();
		if (receivableHead.getAcadLocCurrencyConvertion() != null) {
			acadLocBaseCurrencyExRate = receivableHead.getAcadLocCurrencyConvertion().getExchangeRate();
			orgCurrencyExRate = receivableHead.getOrgCurrencyConvertion().getExchangeRate();
			// Concession amount is optional; the other amounts are multiplied unconditionally.
			if (receivableHead.getConcessionAmount() != null) {
				receivableHead.setAcadLocCurrConcessionAmount(receivableHead.getConcessionAmount() * acadLocBaseCurrencyExRate);
			}
			receivableHead.setAcadLocCurrCovertedAdjustedAmount(receivableHead.getAdjustedAmount() * acadLocBaseCurrencyExRate);
			receivableHead.setAcadLocCurrCovertedbalanceAmount(receivableHead.getBalanceAmount() * acadLocBaseCurrencyExRate);
			receivableHead.setAcadLocCurrCovertedBillableAmount(receivableHead.getBillableAmount() * acadLocBaseCurrencyExRate);
			receivableHead.setAcadLocCurrCovertedDiscountAmount(receivableHead.getDiscountAmount() * acadLocBaseCurrencyExRate);
			receivableHead.setAcadLocCurrCovertedFeeAmount(receivableHead.getFeeAmount() * acadLocBaseCurrencyExRate);

			if (receivableHead.getConcessionAmount() != null) {
				receivableHead.setOrgCurrConcessionAmount(receivableHead.getConcessionAmount() * orgCurrencyExRate);
			}
			receivableHead.setOrgCurrCovertedAdjustedAmount(receivableHead.getAdjustedAmount() * orgCurrencyExRate);
			receivableHead.setOrgCurrCovertedbalanceAmount(receivableHead.getBalanceAmount() * orgCurrencyExRate);
			receivableHead.setOrgCurrCovertedBillableAmount(receivableHead.getBillableAmount() * orgCurrencyExRate);
			receivableHead.setOrgCurrCovertedDiscountAmount(receivableHead.getDiscountAmount() * orgCurrencyExRate);
			receivableHead.setOrgCurrCovertedFeeAmount(receivableHead.getFeeAmount() * orgCurrencyExRate);

			// The master's own amounts get only academic-location base-currency values, while each
			// detail below also gets org-currency values.
			feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(feeAdjustmentMaster.getAdjustedAmount() * acadLocBaseCurrencyExRate);
			feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(feeAdjustmentMaster.getBalanceAmount() * acadLocBaseCurrencyExRate);
		}

		// Rates are reassigned inside the check before any use, so a detail never uses the
		// receivable head's rates or a previous detail's rates.
		for (FeeAdjustmentDetails adjustmentDetail : feeAdjustmentMaster.getFeeAdjustmentDetails()) {
			BillFeePlanRuleStage payableHead = adjustmentDetail.getBillFeePlanRuleStage();
			if (payableHead.getAcadLocCurrencyConvertion() != null) {
				acadLocBaseCurrencyExRate = payableHead.getAcadLocCurrencyConvertion().getExchangeRate();
				orgCurrencyExRate = payableHead.getOrgCurrencyConvertion().getExchangeRate();

				if (payableHead.getConcessionAmount() != null) {
					payableHead.setAcadLocCurrConcessionAmount(payableHead.getConcessionAmount() * acadLocBaseCurrencyExRate);
				}
				payableHead.setAcadLocCurrCovertedAdjustedAmount(payableHead.getAdjustedAmount() * acadLocBaseCurrencyExRate);
				payableHead.setAcadLocCurrCovertedbalanceAmount(payableHead.getBalanceAmount() * acadLocBaseCurrencyExRate);
				payableHead.setAcadLocCurrCovertedBillableAmount(payableHead.getBillableAmount() * acadLocBaseCurrencyExRate);
				payableHead.setAcadLocCurrCovertedDiscountAmount(payableHead.getDiscountAmount() * acadLocBaseCurrencyExRate);
				payableHead.setAcadLocCurrCovertedFeeAmount(payableHead.getFeeAmount() * acadLocBaseCurrencyExRate);

				if (payableHead.getConcessionAmount() != null) {
					payableHead.setOrgCurrConcessionAmount(payableHead.getConcessionAmount() * orgCurrencyExRate);
				}
				payableHead.setOrgCurrCovertedAdjustedAmount(payableHead.getAdjustedAmount() * orgCurrencyExRate);
				payableHead.setOrgCurrCovertedbalanceAmount(payableHead.getBalanceAmount() * orgCurrencyExRate);
				payableHead.setOrgCurrCovertedBillableAmount(payableHead.getBillableAmount() * orgCurrencyExRate);
				payableHead.setOrgCurrCovertedDiscountAmount(payableHead.getDiscountAmount() * orgCurrencyExRate);
				payableHead.setOrgCurrCovertedFeeAmount(payableHead.getFeeAmount() * orgCurrencyExRate);

				adjustmentDetail.setAdjustedAmountInALBaseCurrency(adjustmentDetail.getAdjustedAmount() * acadLocBaseCurrencyExRate);
				adjustmentDetail.setBalanceAmountInALBaseCurrency(adjustmentDetail.getBalanceAmount() * acadLocBaseCurrencyExRate);
				adjustmentDetail.setAdjustedAmountInOrgCurrency(adjustmentDetail.getAdjustedAmount() * orgCurrencyExRate);
				adjustmentDetail.setBalanceAmountInOrgCurrency(adjustmentDetail.getBalanceAmount() * orgCurrencyExRate);
			}
		}
	}

	public static void main(String[] args) {
		BillFeePlanRuleStage head = new BillFeePlanRuleStage();
		Application application = new Application();
		BillHeader billHeader = new BillHeader();
		billHeader.setApplicant(application);
		billHeader.setBillStatus(BillStatus.FULLY_PENDING);
		billHeader.setBillHeaderForDiscountBill(billHeader);
		head.setBillHeader(billHeader);
		head.setBalanceAmount(5D);
		if (head != null) {
			head.setBillFeePlanRuleStageForDiscount(head);
		}
	}

	@Override
	public MultiMap findDiscountAmountForFormSaleStageByApplicationIds(List<Long> applicantIds) {
		return studentDiscountMasterDAO.findDiscountAmountForFormSaleStageByApplicationIds(applicantIds);
	}

	@Override
	public MultiMap findDiscountAmountForFormSubmissionStageByApplicationIds(List<Long> applicantIds) {
		return studentDiscountMasterDAO.findDiscountAmountForFormSubmissionStageByApplicationIds(applicantIds);
	}
}

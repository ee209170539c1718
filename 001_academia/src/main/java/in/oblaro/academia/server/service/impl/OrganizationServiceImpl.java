/*
 * Reads and updates the organization record and its configuration flags, and derives process-wide
 * date and time formats from its settings. Reads delegate to the organization DAO inside read-only
 * transactions. Each update method loads the organization with findById, changes one or more flags
 * and saves it with the inherited update in a writable transaction. Turning voucher verification
 * off also moves verified vouchers back to CREATED, using a voucher DAO fetched from the
 * application context. findOrganization writes static format fields that later formatting code
 * reads, so those formats reflect the stored settings only after it has run.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.enumeration.TimeFormat;
import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.common.serializer.DateSerializer;
import in.oblaro.academia.common.wsentity.WSOrganization;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OrganizationDAO;
import in.oblaro.academia.server.dao.VoucherDAO;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.OrganizationSetting;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.OrgDateTimeUtils;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("organizationService")
public class OrganizationServiceImpl extends GenericServiceImpl<Organization> implements OrganizationService {

	@Autowired
	@Qualifier("organizationDAO")
	private OrganizationDAO organizationDAO;

	/**
	 * Package-private constructor; Spring creates the bean reflectively and injects the DAO field
	 * afterwards, so the field is still null while the constructor runs.
	 */
	OrganizationServiceImpl() {
	}

	@Override
	public GenericDAO<Organization, Long> getBaseDAO() {
		return organizationDAO;
	}

	/**
	 * Loads the organization and, as a side effect, copies its date and time format settings into
	 * static fields shared by every later caller in the process.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Organization findOrganization() {
		Organization organization = organizationDAO.findOrganization();
		// Each setting is matched on its field code without regard to case: DF sets the date
		// format, TF sets the time format, and other codes are skipped. If two settings share a
		// code, the later one in iteration order wins; DF settings A then B leave B's format in
		// place.
		for (OrganizationSetting orgSetting : organization.getOrganizationSettings()) {
			if (orgSetting.getEntitySetting().getFieldCode().equalsIgnoreCase("DF")) {
				// The stored value is a code name. fromCodeName maps it to the enum, and its code
				// value is written both to OrgDateTimeUtils and to DateSerializer, so the two
				// utilities use the same date format.
				DateFormat dateFormat = DateFormat.fromCodeName(orgSetting.getOrgSettingvalue());
				OrgDateTimeUtils.orgDateFormat = dateFormat.getCodeValue();
				DateSerializer.orgDateFormat = dateFormat.getCodeValue();
			} else {
				if (orgSetting.getEntitySetting().getFieldCode().equalsIgnoreCase("TF")) {
					TimeFormat timeFormat = TimeFormat.fromCodeName(orgSetting.getOrgSettingvalue());
					OrgDateTimeUtils.orgTimeFormat = timeFormat.getCodeValue();
				}
			}
		}
		return organization;

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findOrganizationId() {
		return organizationDAO.findOrganizationId();
	}

	/**
	 * Used by every update method below. Those calls go through this rather than through the
	 * Spring proxy, so this read-only setting does not apply there and the lookup runs in the
	 * caller's writable transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Organization findById(final Long id) {
		return organizationDAO.findById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Organization findByCalendarId(Long calendarId) {
		return organizationDAO.findByCalendarId(calendarId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Organization findOrganiationImage() {
		return organizationDAO.findOrganiationImage();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<IdValueModel> findDateTimeFormatter() {
		return organizationDAO.findDateTimeFormatter();
	}

    /**
     * Sets the voucher verification flag and saves the organization. When the flag is false, every
     * voucher the DAO reports as verified is moved back to CREATED and saved in one batch, so
     * turning verification off with three verified vouchers leaves all three at CREATED. Turning
     * it on leaves vouchers as they are. Returns the id that was passed in.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long updateVoucherSetting(Long organizationId, Boolean isVoucherVerificationRequired) {
		Organization organization = findById(organizationId);
		organization.setIsVoucherVerificationRequired(isVoucherVerificationRequired);
		update(organization);

		if(!isVoucherVerificationRequired){
			VoucherDAO voucherDAO = (VoucherDAO) ServerApplicationContextUtil.getBeanById("voucherDAO");
			List<Voucher> verifiedVouchers = voucherDAO.findVoucherWithVerifiedStatus();
			// Statuses are changed on the loaded vouchers first, then written together by
			// updateAll within this method's transaction.
			verifiedVouchers.forEach(voucher -> voucher.setVoucherStatus(VoucherStatus.CREATED));

			voucherDAO.updateAll(verifiedVouchers);
		}

		return organizationId;
    }

    /**
     * This and the single-flag setters that follow share one shape: load by id, set the flag
     * exactly as given with null included, save, and return the id that was passed in rather than
     * one read from the entity.
     */
    @Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long updateCourseFeeDefinitionConfig(Long organizationId, Boolean iscourseFeeDefinition) {
		Organization organization = findById(organizationId);
		organization.setWhetherCourseFeeDefinitionConfig(iscourseFeeDefinition);
		update(organization);
		return organizationId;
	}

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long updateCreditFeeMappingConfig(Long organizationId, Boolean whetherCreditFeeappingConfig) {
        		Organization organization = findById(organizationId);
		organization.setWhetherCreditFeeMappingConfig(whetherCreditFeeappingConfig);
		update(organization);
		return organizationId;
    }

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long updateWhetherFeePlanMappingAtPeriodLevel(final Long organizationId,
			final Boolean whetherFeePlanMappingAtPeriodLevel) {
		Organization organization = this.findById(organizationId);
		organization.setWhetherFeePlanMappingAtPeriodLevel(whetherFeePlanMappingAtPeriodLevel);
		this.update(organization);
		return organizationId;
	}

	/**
	 * Each argument is applied only when non-null, so a caller can change one interest flag and
	 * leave the other; with (id, true, null) only the scholarship flag changes. The organization
	 * is saved even when both are null.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long updateIsInterestApplicableOnScholarshipAndDebitOrder(final Long organizationId, final Boolean isInterestApplicableOnScholarship,
			final Boolean isInterestApplicableOnDebitOrder) {
		Organization organization = this.findById(organizationId);
		if (isInterestApplicableOnScholarship != null) {
			organization.setIsInterestApplicableOnScholarship(isInterestApplicableOnScholarship);
		}

		if (isInterestApplicableOnDebitOrder != null) {
			organization.setIsInterestApplicableOnDebitOrder(isInterestApplicableOnDebitOrder);
		}

		this.update(organization);
		return organizationId;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateAutoSettlementVoucherType(Long organizationId, Boolean isAutoSettlementVoucherType) {
		Organization organization = this.findById(organizationId);
		organization.setIsAutoSettlementVoucherType(isAutoSettlementVoucherType);
		this.update(organization);

	}

	/**
	 * Applies any mix of fee and payment flags in one call, and a null argument leaves that flag
	 * unchanged. Passing only isVoucherVerificationRequired=false with every other flag null
	 * changes that one flag and resets verified vouchers to CREATED. Returns the organization's
	 * id, or 0 when findById finds no organization, in which case nothing is written.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long updateFeesAndPaymentOtherSettings(Long organizationId, Boolean iscourseFeeDefinition,
			Boolean isAutoSettlementVoucherType, Boolean whetherCreditFeeappingConfig,
			Boolean isVoucherVerificationRequired, Boolean whetherOnlinePaymentSettings,
			Boolean whetherDiscountDateSetting, Boolean whetherFeeForCourseEnrollment, 
			Boolean isCourseFeeDefinitionMapping, Boolean isCourseFeeDefinitionFeePlan,
			Boolean whetherFinanceHoldWithoutSettlement, Boolean isNewStatementOfAccount) {
		Organization organization = findById(organizationId);
		if (organization != null) {
			if (isVoucherVerificationRequired != null) {
				organization.setIsVoucherVerificationRequired(isVoucherVerificationRequired);
			}

			// Vouchers are reset whenever false is passed explicitly, even if verification was
			// already off, while null skips the reset. The reset runs before the organization is
			// saved.
			if(isVoucherVerificationRequired!=null && !isVoucherVerificationRequired){
				VoucherDAO voucherDAO = (VoucherDAO) ServerApplicationContextUtil.getBeanById("voucherDAO");
				List<Voucher> verifiedVouchers = voucherDAO.findVoucherWithVerifiedStatus();
				verifiedVouchers.forEach(voucher -> voucher.setVoucherStatus(VoucherStatus.CREATED));

				voucherDAO.updateAll(verifiedVouchers);
			}

			if (iscourseFeeDefinition != null) {
				organization.setWhetherCourseFeeDefinitionConfig(iscourseFeeDefinition);
			}
			if (whetherCreditFeeappingConfig != null) {
				organization.setWhetherCreditFeeMappingConfig(whetherCreditFeeappingConfig);
			}
			if (isAutoSettlementVoucherType != null) {
				organization.setIsAutoSettlementVoucherType(isAutoSettlementVoucherType);
			}
			if (whetherOnlinePaymentSettings != null) {
				organization.setWhetherOnlinePaymentSettings(whetherOnlinePaymentSettings);
			}
			if (whetherDiscountDateSetting != null) {
				organization.setWhetherDiscountDateSetting(whetherDiscountDateSetting);
			}

			if (whetherFeeForCourseEnrollment != null) {
				organization.setWhetherFeeForCourseEnrollment(whetherFeeForCourseEnrollment);
			}

			if (isCourseFeeDefinitionMapping != null) {
				organization.setIsCourseFeeDefinitionMapping(isCourseFeeDefinitionMapping);
            }

			if (isCourseFeeDefinitionFeePlan != null) {
				organization.setIsCourseFeeDefinitionFeePlan(isCourseFeeDefinitionFeePlan);
            }

			if (whetherFinanceHoldWithoutSettlement != null) {
				organization.setWhetherFinanceHoldWithoutSettlement(whetherFinanceHoldWithoutSettlement);
            }
			if (isNewStatementOfAccount != null) {
				organization.setIsNewStatementOfAccount(isNewStatementOfAccount);
			}
			

			// One save covers every flag set above, however many were non-null.
			update(organization);
			return organization.getId();
		} else {
			return 0l;
		}

	}

	/**
	 * The find methods from here down each read one setting through its own DAO query instead of
	 * going through findOrganization, so they never touch the static format fields.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public boolean findWhetherOnlinePaymentSettings() {
		return organizationDAO.findWhetherOnlinePaymentSettings();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public boolean findWhetherDiscountDateSetting() {
		return organizationDAO.findWhetherDiscountDateSetting();
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public boolean findWhetherFeeForCourseEnrollment() {
		return organizationDAO.findWhetherFeeForCourseEnrollment();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String findOrgName() {
		return organizationDAO.findOrgName();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public boolean findWhetherDiscountCancel() {
		return organizationDAO.findWhetherDiscountCancel();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public boolean findWhetherLateFeeCancel() {
		return organizationDAO.findWhetherLateFeeCancel();
	}

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long updateLateFeeAssociatedWithMainBill(Long organizationId, Boolean isLateFeeAssociatedWithMainBill) {


		Organization organization = findById(organizationId);
		organization.setIsLateFeeAssociatedWithMainBill(isLateFeeAssociatedWithMainBill);
		update(organization);
		return organizationId;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long updateCreditNoteCancellationWithBillCancellation(Long organizationId, Boolean isCreditNoteCancellationWithBillCancellation) {


		Organization organization = findById(organizationId);
		organization.setIsCreditNoteCancellationWithBillCancellation(isCreditNoteCancellationWithBillCancellation);
		update(organization);
		return organizationId;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean findOrganizationWhetherEnrollmentAllowed() {
         return organizationDAO.findOrganizationWhetherEnrollmentAllowed();
    }

	/**
	 * Returns the DAO value as is, so a null from the DAO stays null and callers see three states
	 * rather than only true and false.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findWhetherFeePlanMappingAtPeriodLevelSetting() {
		Boolean res = organizationDAO.findWhetherFeePlanMappingAtPeriodLevelSetting();
		return (res!=null?res : null);
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long updatePaymentPlanCalculationWithOutstanding(Long organizationId,
			Boolean isPaymentPlanCalculationWithOutstanding) {
		Organization organization = findById(organizationId);
		organization.setIsPaymentPlanCalculationWithOutstanding(isPaymentPlanCalculationWithOutstanding);
		update(organization);
		return organizationId;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean findWhetherCourseFeeDefinitionConfig() {
        return organizationDAO.findWhetherCourseFeeDefinitionConfig();
    }

	/**
	 * Takes both the id and the new value from the web-service object. The value is copied even
	 * when null, and the id returned is the one on the loaded entity.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updateReceiptRemainsCaseofTransfer(WSOrganization wsOrganization) {
		Organization organization = findById(wsOrganization.getId());
		organization.setReceiptRemainsCaseofTransfer(wsOrganization.getReceiptRemainsCaseofTransfer());
		update(organization);
		return organization.getId();
	}

	/**
	 * Unlike the plain setters, a null flag skips both the change and the save, though the passed
	 * id is still returned.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updateEscapeRetainFeesandPaymentsOnProrata(
			Long organizationId, Boolean escapeRetainFeesandPaymentsOnProrata) {
		Organization organization = findById(organizationId);
		if(escapeRetainFeesandPaymentsOnProrata!=null) {
            organization.setEscapeRetainFeesandPaymentsOnProrata(escapeRetainFeesandPaymentsOnProrata);
            update(organization);
        }
		return organizationId;

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findEscapeRetainFeesandPaymentsOnProrata() {
		return organizationDAO.findEscapeRetainFeesandPaymentsOnProrata();
	}

	/**
	 * Follows the same null rule: without a value on wsOrganization nothing is saved, and the
	 * request's id is returned either way.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updateRestrictPaymentForMultipleCostCenters(WSOrganization wsOrganization) {
		Organization organization = findById(wsOrganization.getId());
		if(wsOrganization.getRestrictPaymentForMultipleCostCenters()!=null) {
            organization.setRestrictPaymentForMultipleCostCenters(wsOrganization.getRestrictPaymentForMultipleCostCenters());
            update(organization);
        }
		return wsOrganization.getId();
	}

}

package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.dao.AcademyDAO;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.SponsorContact;
import in.oblaro.academia.server.model.ALAddressModel;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.InstallmentDetailsModel;
import in.oblaro.academia.server.model.ReceiptPaymentInstrumentModel;
import in.oblaro.academia.server.model.ReceiptPrintingDetailsModel;
import in.oblaro.academia.server.model.ReceiptPrintingReceiptForModel;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.LocationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.ReceiptPaymentInstrumentService;
import in.oblaro.academia.server.service.SponsorContactService;
import in.oblaro.academia.server.servicerequest.dao.InstallmentDetailDAO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {

	@Autowired
	@Qualifier("receiptHeaderDAO")
	private ReceiptHeaderDAO receiptHeaderDAO;

	@Autowired
	private BillHeaderDAO billHeaderDAO;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	private BillHeaderService billHeaderService;
	@Autowired
	private ReceiptPaymentInstrumentService receiptPaymentInstrumentService;
	@Autowired
	private InstallmentDetailDAO installmentDetailDAO;
	@Autowired
	private LocationService locationService;
	@Autowired
	private StudentDAO studentDAO;
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	@Autowired
	private FeePayerDetailService feePayerDetailService;
	@Autowired
	private SponsorContactService sponsorContactService;

	@Autowired
	private AcademyLocationDAO academyLocationDAO;

	@Autowired
	private AcademyDAO academyDAO;

	@Autowired
	private CategoryInfoDAO categoryInfoDAO;

	@Autowired
	private OrganizationService organizationService;
	@Autowired
	private AddressService addressService;

	/**
	 * Builds receipt print rows for the given receipt ids. The rows returned by the DAO are filled
	 * in place and returned in the same order. Running totals carry from one row to the next
	 * across every receipt in the list, so the order of the DAO result affects the printed
	 * amounts.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptPrintingDetailsModel> findAllReceiptDetailsByReceiptIds(Boolean isSearchCriteria,
			List<Long> receiptHeaderIds) {
		List<ReceiptPrintingDetailsModel> model = receiptHeaderDAO.findAllReceiptDetailsByReceiptIds(isSearchCriteria,
				receiptHeaderIds);
		List<ReceiptPrintingDetailsModel> model2 = new ArrayList<ReceiptPrintingDetailsModel>(model.size());

		final Long orgId = organizationService.findOrganizationId();
		List<Address> orgAddress = addressService.getOrganizationAddress(orgId);
		String registered = null;
		String orgphoneno = null;
		String orgemailid = null;
		for (Address addressmodel : orgAddress) {
			// Only organisation addresses with type id 1 are used. If several match, the last one
			// wins. The phone is set only when both the country code and the number are present,
			// formatted as "code number".
			if (addressmodel.getAddressType() != null && addressmodel.getAddressType().getId() != null
					&& addressmodel.getAddressType().getId().equals(1L)) {
				registered = addressmodel.getAddressText();
				if (addressmodel.getPhoneCountryCode() != null && addressmodel.getPhoneNo() != null) {
					orgphoneno = addressmodel.getPhoneCountryCode() + " " + addressmodel.getPhoneNo();
				}
				if (addressmodel.getPrimaryeEmailId() != null) {
					orgemailid = addressmodel.getPrimaryeEmailId();
				}
			}
		}

		// The result must hold at least one row. Only the first row's academy location is looked
		// up, and its address is copied onto every row. If several address rows come back, the
		// last one wins. The per-row lookup below can then overwrite these fields for rows whose
		// location has an address of type id 10.
		List<ALAddressModel> alAddressModel = receiptHeaderDAO.findAddress(model.get(0).getAcademyLocationId());
		for (ALAddressModel al : alAddressModel) {
			model.stream().forEach(m -> {
				m.setAlAddressText(al.getAlAddressText());
				m.setAlCityName(al.getAlCityName());
				m.setAlCountryName(al.getAlCountryName());
				m.setAlCountryRegionName(al.getAlCountryRegionName());
				m.setAlPinCode(al.getAlPinCode());
			});

		}

		// Groups the rows by receipt header id, so the currency check below looks at one receipt
		// at a time.
		Map<Long, List<ReceiptPrintingDetailsModel>> hashmap = new HashMap<Long, List<ReceiptPrintingDetailsModel>>();

		for (ReceiptPrintingDetailsModel printModel : model) {
			if (hashmap.get(printModel.getReceiptHeaderId()) != null) {

				List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = hashmap
						.get(printModel.getReceiptHeaderId());
				receiptPrintingModelsss.add(printModel);
				hashmap.put(printModel.getReceiptHeaderId(), receiptPrintingModelsss);
			} else {
				List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = new ArrayList<ReceiptPrintingDetailsModel>();
				receiptPrintingModelsss.add(printModel);
				hashmap.put(printModel.getReceiptHeaderId(), receiptPrintingModelsss);
			}

		}
		for (Map.Entry<Long, List<ReceiptPrintingDetailsModel>> entry : hashmap.entrySet()) {

			for (int i = 0; i <= entry.getValue().size(); i++) {
				// Groups one receipt's rows by adjusted currency. HashMap accepts a null key, so
				// rows with no currency form their own group and count as a separate currency.
				Map<String, List<ReceiptPrintingDetailsModel>> currencyCount = new HashMap<String, List<ReceiptPrintingDetailsModel>>();

				for (ReceiptPrintingDetailsModel printModel : entry.getValue()) {
					if (currencyCount.get(printModel.getAdjustedCurrency()) != null) {

						List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = currencyCount
								.get(printModel.getAdjustedCurrency());
						receiptPrintingModelsss.add(printModel);
						currencyCount.put(printModel.getAdjustedCurrency(), receiptPrintingModelsss);
					} else {
						List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = new ArrayList<ReceiptPrintingDetailsModel>();
						receiptPrintingModelsss.add(printModel);
						currencyCount.put(printModel.getAdjustedCurrency(), receiptPrintingModelsss);
					}
				}

				// the receipt total is shown only when all lines of a receipt share one currency
				for (ReceiptPrintingDetailsModel detailsModel : entry.getValue()) {
					if (currencyCount.keySet().size() == 1) {
						detailsModel.setDisplayReceiptTotal(true);
					} else {
						detailsModel.setDisplayReceiptTotal(false);
					}
				}
			}
		}

		Double totalAdjustedAmount = 0.0;
		Double totalTrueFeeHeadAmt = 0.0;
		Double totalFalseFeeHeadAmt = 0.0;
		String receiptNo = "";
		for (ReceiptPrintingDetailsModel detailsModel : model) {

			// This must run before the receipt amount is overwritten with the running adjusted
			// total further down; otherwise the created amount would hold that total instead of
			// the DAO value.
			detailsModel.setTotalCreatedReceiptAmount(detailsModel.getReceiptAmount());

			Integer feesatgeHeadCount = feeStageHeadConfigurationService
					.findFeeStageHeadCount(detailsModel.getFeePlanRuleStageId());
			detailsModel.setNoOfFeeHeadCount(feesatgeHeadCount);

			String paymentMode = detailsModel.getPaymentMode();
			if (paymentMode != null && paymentMode.equalsIgnoreCase("Online Transfer")) {
				detailsModel.setChequeNumber(detailsModel.getChequeNumber());
			}

			if (detailsModel.getStudentCode() != null && detailsModel.getStudentName() != null) {

				String explicitNarration = detailsModel.getStudentCode() + "/" + detailsModel.getStudentName() + " - ";
				String defaultNarration = detailsModel.getStudentCode() + "/" + detailsModel.getStudentName();

				// The "code/name - " form is tried first so that the separator is removed along
				// with the prefix. Otherwise the bare "code/name" is stripped. Every occurrence is
				// removed. For example, with code S1, "S1/Name - Tuition" becomes "Tuition".
				if (detailsModel.getNarration() != null && detailsModel.getNarration().contains(explicitNarration)) {

					String mainRemoval = detailsModel.getNarration().replace(explicitNarration, "");
					detailsModel.setNarration(mainRemoval);

				} else if (detailsModel.getNarration() != null && detailsModel.getNarration().contains(defaultNarration)) {

					String mainRemoval = detailsModel.getNarration().replace(defaultNarration, "");
					detailsModel.setNarration(mainRemoval);

				}

			}
			Long academyLocationId = detailsModel.getAcademyLocationId();
			if (academyLocationId != null) {
				AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(academyLocationId);
				Long locationId = academyLocation.getLocation().getId();
				Address address = locationService.findAddressByLocationId(locationId);
				Set<AcademyLocationAddress> alAddress = academyLocation.getAcademyLocationAddress();
				for (AcademyLocationAddress academyLocationAddress : alAddress) {
					// Only location addresses with type id 10 are used. Address type, city and the
					// academy of the location are read here without null checks, so they must be
					// set for every address of the location.
					if (academyLocationAddress.getAddress().getAddressType().getId().equals(10L)) {
						detailsModel.setAcademyPhysicalAddress(academyLocationAddress.getAddress().getAddressText()
								+ " " + academyLocationAddress.getAddress().getCity().getCityName());

						if (academyLocationAddress.getAddress().getPhoneAreaCode() != null
								&& academyLocationAddress.getAddress().getPhoneNo() != null) {
							detailsModel.setPhysicalCellNo(academyLocationAddress.getAddress().getPhoneAreaCode() + "-"
									+ academyLocationAddress.getAddress().getPhoneNo());
						} else if (academyLocationAddress.getAddress().getCellNo() != null) {
							detailsModel.setPhysicalCellNo(academyLocationAddress.getAddress().getCellNo().toString());
						}

						if (academyLocationAddress.getAcademyLocation().getAcademy().getAcademyName() != null) {
							detailsModel.setAcademyDisplayName(
									academyLocationAddress.getAcademyLocation().getAcademy().getAcademyName());
						}
					}

					// This runs after the bulk copy near the top, so a row's own type-10 address
					// replaces the first row's address. A null text, city or pincode keeps the
					// earlier value.
					if (academyLocationAddress.getAddress() != null
							&& academyLocationAddress.getAddress().getAddressType().getId().longValue() == 10L) {
						if (academyLocationAddress.getAddress().getAddressText() != null) {
							detailsModel.setAlAddressText(academyLocationAddress.getAddress().getAddressText());
						}
						if (academyLocationAddress.getAddress().getCity() != null
								&& academyLocationAddress.getAddress().getCity().getCityName() != null) {
							detailsModel.setAlCityName(academyLocationAddress.getAddress().getCity().getCityName());
						}
						if (academyLocationAddress.getAddress().getPincode() != null) {
							detailsModel.setAlPinCode(academyLocationAddress.getAddress().getPincode());
						}
					}
				}

				if (address != null) {
					if (address.getCity() != null) {
						detailsModel.setCityName(
								address.getCity().getCityName());
					}

					if (address.getCountry() != null) {
						detailsModel.setCountryName(address.getCountry().getCountryName());
					}

					else if (address.getCountryRegionByParentRegionId() != null
							&& address.getCountryRegionByParentRegionId().getCountry() != null) {
						detailsModel.setCountryName(
								address.getCountryRegionByParentRegionId().getCountry().getCountryName());
					}
				}
				
				if (academyLocation.getAcademy().getId() != null) {
					Long customFieldId = null;
					// Any failure of the custom field lookup is treated as having no custom field,
					// which leaves the current session unset instead of failing the print.
					try {
						customFieldId = academyDAO.findAcademyCustomField(academyLocation.getAcademy().getId());
					} catch (Exception e) {
						customFieldId = null;
					}
					if (customFieldId != null) {
						// The category must exist for any custom field id that is found, because
						// its sub-category name is read without a null check.
						CategoryInfo categoryInfo = categoryInfoDAO.findByCategoriesInfoId(customFieldId);
						detailsModel.setCurrentSession(categoryInfo.getSubCategoryName());
					}
				}

				if (address != null) {
					detailsModel.setAddress(address.getAddressText());
					detailsModel.setPhoneCountryCode(address.getPhoneCountryCode());
					detailsModel.setPhoneAreaCode(address.getPhoneAreaCode());
					detailsModel.setPhoneNo(address.getPhoneNo());
					detailsModel.setPrimaryeEmailId(address.getPrimaryeEmailId());
					detailsModel.setAlternateEmailId(address.getAlternateEmailId());
				}

			}

			if (detailsModel.getAdjustedAmount() != null) {

				totalAdjustedAmount = totalAdjustedAmount + detailsModel.getAdjustedAmount();

			}
			detailsModel.setTotalAdjustedAmount(totalAdjustedAmount);
			// The receipt amount is overwritten with the running adjusted total over every row
			// processed so far, and that total is not reset between receipts. For example,
			// adjusted amounts 100, 50 and 25 give 100, 150 and 175. The original amount is kept
			// in totalCreatedReceiptAmount above.
			detailsModel.setReceiptAmount(totalAdjustedAmount);
			// The settlement flag must be non-null on every row, because equals is called on it
			// directly. Rows with the flag true add to one running sum and rows with false add to
			// another. A null adjusted amount leaves both sums as they are.
			if (detailsModel.getPriorityCheckIndusReceiptSettlement().equals(Boolean.TRUE)) {
				if (detailsModel.getAdjustedAmount() != null) {
					totalTrueFeeHeadAmt = totalTrueFeeHeadAmt + detailsModel.getAdjustedAmount();
				}
				detailsModel.setTotalOfFeeHeadIndus(totalTrueFeeHeadAmt);
			} else if (detailsModel.getPriorityCheckIndusReceiptSettlement().equals(Boolean.FALSE)) {
				if (detailsModel.getAdjustedAmount() != null) {
					totalFalseFeeHeadAmt = totalFalseFeeHeadAmt + detailsModel.getAdjustedAmount();
				}
				detailsModel.setTotalOfFalseFeeHeadIndus(totalFalseFeeHeadAmt);

			}

			VoucherMode voucherMode = detailsModel.getMode();

			// For bank vouchers every instrument is attached to the row. The cheque number and
			// bank shown are those of the last instrument returned.
			if (voucherMode != null && voucherMode == VoucherMode.BANK) {

				List<ReceiptPaymentInstrumentModel> receiptPaymentInstruments = receiptPaymentInstrumentService
						.findAllReceiptPaymentInstrumentDetails(detailsModel.getReceiptHeaderId(), null);
				for (ReceiptPaymentInstrumentModel obj : receiptPaymentInstruments) {
					detailsModel.setChequeNumber(obj.getInstrumentNo());
					detailsModel.setDrawnOn(obj.getInstrumentBank());
				}
				detailsModel.setReceiptPaymentInstruments(receiptPaymentInstruments);

			}

			List<Long> installmentIds = new ArrayList<Long>();
			// The DAO takes a list, but only this row's installment is passed, and that id may be
			// null. When several results come back, the last one sets the next installment fields.
			installmentIds.add(detailsModel.getInstallmentId());

			if (installmentIds.size() > 0) {
				List<InstallmentDetailsModel> printingDetailsModels = installmentDetailDAO
						.findNextInstallmentNo(installmentIds, detailsModel.getStudentId());

				for (InstallmentDetailsModel obj : printingDetailsModels) {

					detailsModel.setNextInstallmentAmount(obj.getNextInstallmentAmount());
					detailsModel.setNextInstallmentNo(obj.getNextInstallmentNo());
					detailsModel.setNextInstallmentDate(obj.getNextInstallmentDate());
				}

			}

			Long toatalInstallment = installmentDetailDAO.findTotalInstallmentNo(detailsModel.getStudentId());
			detailsModel.setTotalInstallment(toatalInstallment);

			String billedUserType = detailsModel.getBilledUserType();
			if (billedUserType != null && billedUserType != "") {
				if (billedUserType.equalsIgnoreCase("STUDENT")) {
					detailsModel.setName(detailsModel.getStudentName());
					detailsModel.setCode(detailsModel.getStudentCode());
					detailsModel.setProgramName(detailsModel.getStudentProgram());
					detailsModel.setBatchName(detailsModel.getStudentBatch());
					detailsModel.setPeriod(detailsModel.getStudentPeriod());

					Long admissionId = detailsModel.getStudentId();

					Long studentPersonId = detailsModel.getStudentId();
					final List<Map> outstandingBillMap = billHeaderDAO
							.findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserId(studentPersonId,
									null, null, null);
					Double outstandingAmount = 0.0;
					for (Map map : outstandingBillMap) {
						// Each map must hold a non-null Double under "outstandingAmount";
						// otherwise the cast or the unboxing throws. The same outstanding sum is
						// written to all three outstanding fields.
						outstandingAmount += (Double) map.get("outstandingAmount");
					}

					detailsModel.setOutstandingTillDate(outstandingAmount);
					detailsModel.setOutstandingTillDateSUB(outstandingAmount);
					detailsModel.setOutstandingAmount(outstandingAmount);

					List<ReceiptPrintingReceiptForModel> fatherList = receiptHeaderDAO
							.findStudentInformation(admissionId, Relationship.FATHER);
					for (ReceiptPrintingReceiptForModel model3 : fatherList) {
						detailsModel.setFatherName(model3.getFirstName());
						detailsModel.setFatherMobileNumber(model3.getMobileNumber());
					}

					List<ReceiptPrintingReceiptForModel> motherList = receiptHeaderDAO
							.findStudentInformation(admissionId, Relationship.MOTHER);
					for (ReceiptPrintingReceiptForModel model3 : motherList) {
						detailsModel.setMotherName(model3.getFirstName());
						detailsModel.setMotherMobileNumber(model3.getMobileNumber());
					}

					List<ReceiptPrintingReceiptForModel> guardianList = receiptHeaderDAO
							.findStudentInformation(admissionId, Relationship.GUARDIAN);
					for (ReceiptPrintingReceiptForModel model3 : guardianList) {
						detailsModel.setGuardian(model3.getFirstName() + " " + model3.getLastName());
					}

					List<ReceiptPrintingReceiptForModel> localGurdianList = receiptHeaderDAO
							.findStudentInformation(admissionId, Relationship.LOCAL_GUARDIAN);
					for (ReceiptPrintingReceiptForModel model3 : localGurdianList) {
						detailsModel.setLocalGuardian(model3.getFirstName() + " " + model3.getLastName());
					}

					// The mother's mobile is preferred. The father's is used only when the
					// mother's is null.
					if (detailsModel.getMotherMobileNumber() != null) {
						detailsModel.setParentMobileNumber(detailsModel.getMotherMobileNumber());
					} else if (detailsModel.getFatherMobileNumber() != null) {
						detailsModel.setParentMobileNumber(detailsModel.getFatherMobileNumber());
					}

					Long studentId = detailsModel.getStudentId();

					final List<Map> currentProgramBatchSectionList = studentDAO
							.findCurrentProgramBatchSectionOfStudentByStudentId(studentId);

					// The current program, period and section override the student values set
					// above. If several rows come back, the last one wins.
					for (Map mapofCurrentProgramBatchSection : currentProgramBatchSectionList) {

						detailsModel.setProgramName(((String) mapofCurrentProgramBatchSection.get("programName")));
						detailsModel.setPeriod(((String) mapofCurrentProgramBatchSection.get("programPeriodName")));
						detailsModel.setSection(((String) mapofCurrentProgramBatchSection.get("sectionCode")));
						detailsModel.setProgramId(((Long) mapofCurrentProgramBatchSection.get("programId")));
					}

					// The period valid on the receipt date has the highest precedence. It replaces
					// both the student period and the current section period whenever a
					// configuration is found.
					ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchStudentDAO
							.findPeriodByDate(detailsModel.getReceiptDate(), studentId);
					if (programBatchPeriodConfiguration != null) {
						detailsModel.setPeriod(programBatchPeriodConfiguration.getProgramPeriodName());
					}

					ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
					searchCriteria.setUserId(studentId);
					// The receipt ids are passed through with the student id to compute the
					// dashlet totals. Any total that is missing is printed as 0.0.
					FeeDashletModel dashletModel = billHeaderService
							.findTotalBillingAmountForStudent(searchCriteria, receiptHeaderIds);
					if (dashletModel != null) {
						detailsModel.setTotalBillAmount(
								dashletModel.getTotalBillAmount() != null ? dashletModel.getTotalBillAmount().doubleValue() : 0.0);
						detailsModel.setTotalOutStanding(
								dashletModel.getTotalOutStanding() != null ? dashletModel.getTotalOutStanding().doubleValue() : 0.0);
						detailsModel.setFeesPaidBy(
								dashletModel.getTotalReceiptAmount() != null ? dashletModel.getTotalReceiptAmount().doubleValue()
										: 0.0);
						detailsModel.setExcessFees(
								dashletModel.getExcessFees() != null ? dashletModel.getExcessFees().doubleValue() : 0.0);
					}

					Long personId = detailsModel.getStudentPersonId();
					List<FeePayerDetail> feePayerDetailList = feePayerDetailService.gridData(personId,
							CompetitiveExamDetail.UserType.OTHER, null);
					// Payers are joined with ", ". A PERSON payer is written as first, middle and
					// last name, each followed by a space except the last name. A CORPORATE payer
					// is written as the company name. For example, a person with first name A and
					// last name B and a company X give "A B, X". A payer of any other type adds
					// only the separator.
					StringBuilder payerName = new StringBuilder("");
					for (FeePayerDetail feePayerDetail : feePayerDetailList) {

						if (!payerName.toString().equals("")) {
							payerName = payerName.append(", ");
						}

						if ("PERSON".equals(feePayerDetail.getPayerType())) {
							if (feePayerDetail.getFirstName() != null) {
								payerName = payerName.append(feePayerDetail.getFirstName()).append(" ");
							}
							if (feePayerDetail.getMiddleName() != null) {
								payerName = payerName.append(feePayerDetail.getMiddleName()).append(" ");
							}
							if (feePayerDetail.getLastName() != null) {
								payerName = payerName.append(feePayerDetail.getLastName());
							}
						} else if ("CORPORATE".equals(feePayerDetail.getPayerType())) {
							payerName = payerName.append(feePayerDetail.getCompanyName());
						}
					}

					detailsModel.setFeePayerName(payerName.toString());
					detailsModel.setMobileCountryCode(detailsModel.getStudentMobileCountryCode());
					detailsModel.setMobileNumber(detailsModel.getStudentMobileNumber());
					detailsModel.setStudentAlternateMobileNumber(detailsModel.getStudentAlternateMobileNumber());
				}

				else if (billedUserType.equalsIgnoreCase("APPLICANT")) {
					detailsModel.setName(detailsModel.getApplicantName());
					detailsModel.setCode(detailsModel.getApplicantCode());

					StringBuilder programName = new StringBuilder("");
					StringBuilder batchName = new StringBuilder("");
					StringBuilder programShortname = new StringBuilder("");
					StringBuilder seatName = new StringBuilder("");

					final Long applicantId = detailsModel.getApplicantId();
					List<ReceiptPrintingDetailsModel> applicantPrograms = receiptHeaderDAO
							.findApplicantProgramInformation(applicantId);
					// Program, batch, short name and seat are each joined with "," and no space.
					// The first entry of each must be non-null, because the StringBuilder
					// constructor throws on a null String.
					for (ReceiptPrintingDetailsModel receiptPrintingDetailsModel : applicantPrograms) {
						if (!programName.toString().equals("")) {
							programName = programName.append(",").append(receiptPrintingDetailsModel.getProgramName());
						} else {
							programName = new StringBuilder(receiptPrintingDetailsModel.getProgramName());
						}
						if (!batchName.toString().equals("")) {
							batchName = batchName.append(",").append(receiptPrintingDetailsModel.getBatchName());
						} else {
							batchName = new StringBuilder(receiptPrintingDetailsModel.getBatchName());
						}

						if (!programShortname.toString().equals("")) {
							programShortname = programShortname.append(",").append(
									receiptPrintingDetailsModel.getProgramShortName());
						} else {
							programShortname = new StringBuilder(receiptPrintingDetailsModel.getProgramShortName());
						}
						if (!seatName.toString().equals("")) {
							seatName = seatName.append(",").append(receiptPrintingDetailsModel.getSeatName());
						} else {
							seatName = new StringBuilder(receiptPrintingDetailsModel.getSeatName());
						}
					}

					detailsModel.setProgramName(programName.toString());
					detailsModel.setBatchName(batchName.toString());
					detailsModel.setStudentBatch(batchName.toString());
					detailsModel.setProgramShortName(programShortname.toString());
					detailsModel.setRruProgramName(programName.toString());
					detailsModel.setRruBatchName(batchName.toString());
					detailsModel.setRruSeatName(seatName.toString());

					StringBuilder programName1 = new StringBuilder("");
					StringBuilder batchName1 = new StringBuilder("");
					// Programs with status ADMITTED or OFFER_LETTER_ACCEPTED take precedence. When
					// any exist, they replace the program and batch names built from all applicant
					// programs. The Rru fields keep the full list.
					List<ApplicationProgramStatus> applicationProgramStatus = new ArrayList<ApplicationProgramStatus>(
							0);
					applicationProgramStatus.add(ApplicationProgramStatus.ADMITTED);
					applicationProgramStatus.add(ApplicationProgramStatus.OFFER_LETTER_ACCEPTED);
					applicantPrograms = receiptHeaderDAO.findApplicantProgramInformationByStatus(applicantId,
							applicationProgramStatus);
					for (ReceiptPrintingDetailsModel receiptPrintingDetailsModel : applicantPrograms) {
						if (!programName1.toString().equals("")) {
							programName = programName1.append(",").append(receiptPrintingDetailsModel.getProgramName());
						} else {
							programName1 = new StringBuilder(receiptPrintingDetailsModel.getProgramName());
						}
						if (!batchName1.toString().equals("")) {
							batchName1 = batchName1.append(",").append(receiptPrintingDetailsModel.getBatchName());
						} else {
							batchName1 = new StringBuilder(receiptPrintingDetailsModel.getBatchName());
						}
					}
					if (!programName1.toString().equals("")) {
						detailsModel.setProgramName(programName1.toString());
					}
					if (!batchName1.toString().equals("")) {
						detailsModel.setBatchName(batchName1.toString());
						detailsModel.setStudentBatch(batchName.toString());
					}

					final Long applicantPersonId = detailsModel.getApplicantId();
					final List<Map> outstandingBillMap = billHeaderDAO
							.findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserId(null,
									applicantPersonId, null, null);
					Double outstandingAmount = 0.0;
					for (Map map : outstandingBillMap) {
						outstandingAmount += (Double) map.get("outstandingAmount");
					}
					detailsModel.setOutstandingTillDate(outstandingAmount);

					List<ReceiptPrintingReceiptForModel> applicatFatherList = receiptHeaderDAO
							.findApplicantInformation(applicantId, Relationship.FATHER);
					// The father's name is first name, then middle name if present, then last name
					// if present, separated by single spaces. If several rows come back, the last
					// one wins.
					for (ReceiptPrintingReceiptForModel model4 : applicatFatherList) {
						detailsModel.setFatherName(model4.getFirstName());
						if (model4.getMiddleName() != null) {
							detailsModel.setFatherName(model4.getFirstName() + " " + model4.getMiddleName());
						}
						if (model4.getLastName() != null) {
							detailsModel.setFatherName(detailsModel.getFatherName() + " " + model4.getLastName());
						}
					}

					List<ReceiptPrintingReceiptForModel> applicatMotherList = receiptHeaderDAO
							.findApplicantInformation(applicantId, Relationship.MOTHER);
					for (ReceiptPrintingReceiptForModel applicantMother : applicatMotherList) {
						detailsModel.setMotherName(applicantMother.getFirstName());
					}

					List<ReceiptPrintingReceiptForModel> applicatGuardainList = receiptHeaderDAO
							.findApplicantInformation(applicantId, Relationship.GUARDIAN);
					for (ReceiptPrintingReceiptForModel model4 : applicatGuardainList) {
						detailsModel.setGuardian(model4.getFirstName() + " " + model4.getLastName());
					}

					List<ReceiptPrintingReceiptForModel> applicatLocalGuardainList = receiptHeaderDAO
							.findApplicantInformation(applicantId, Relationship.LOCAL_GUARDIAN);
					for (ReceiptPrintingReceiptForModel model4 : applicatLocalGuardainList) {
						detailsModel.setLocalGuardian(model4.getFirstName() + " " + model4.getLastName());
					}

					ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
					List<Long> applicntIds = new ArrayList<Long>();
					applicntIds.add(applicantId);
					searchCriteria.setApplicantIds(applicntIds);
					// The applicant id goes in as a one-element list in the search criteria.
					// Missing dashlet totals print as 0.0.
					FeeDashletModel dashletModel = billHeaderService.findTotalBillingAmountForApplicant(searchCriteria,
							receiptHeaderIds);
					if (dashletModel != null) {
						detailsModel.setTotalBillAmount(
								dashletModel.getTotalBillAmount() != null ? dashletModel.getTotalBillAmount().doubleValue() : 0.0);
						detailsModel.setFeesPaidBy(
								dashletModel.getTotalReceiptAmount() != null ? dashletModel.getTotalReceiptAmount().doubleValue()
										: 0.0);
						detailsModel.setTotalOutStanding(
								dashletModel.getTotalOutStanding() != null ? dashletModel.getTotalOutStanding().doubleValue() : 0.0);
						detailsModel.setExcessFees(
								dashletModel.getExcessFees() != null ? dashletModel.getExcessFees().doubleValue() : 0.0);
					}

					Long personId = detailsModel.getApplicantPersonId();
					List<FeePayerDetail> feePayerDetailList = feePayerDetailService.gridData(personId,
							CompetitiveExamDetail.UserType.APPLICANT, null);

					StringBuilder payerName = new StringBuilder("");
					for (FeePayerDetail feePayerDetail : feePayerDetailList) {

						if (!payerName.toString().equals("")) {
							payerName = payerName.append(", ");
						}

						if ("PERSON".equals(feePayerDetail.getPayerType())) {
							if (feePayerDetail.getFirstName() != null) {
								payerName = payerName.append(feePayerDetail.getFirstName()).append(" ");
							}
							if (feePayerDetail.getMiddleName() != null) {
								payerName = payerName.append(feePayerDetail.getMiddleName()).append(" ");
							}
							if (feePayerDetail.getLastName() != null) {
								payerName = payerName.append(feePayerDetail.getLastName());
							}
						} else if ("CORPORATE".equals(feePayerDetail.getPayerType())) {
							payerName = payerName.append(feePayerDetail.getCompanyName());
						}
					}

					detailsModel.setFeePayerName(payerName.toString());

				} else if (billedUserType.equalsIgnoreCase("SPONSOR")) {
					detailsModel.setName(detailsModel.getSponsorName());
					detailsModel.setCode(detailsModel.getSponsorshipCode());

					List<SponsorContact> sponsorContact = sponsorContactService
							.gridSponsorContact(detailsModel.getSponsorshipCode());
					// Only the first sponsor contact is used, and only when it has an address.
					if (sponsorContact != null && !sponsorContact.isEmpty()) {
						if (sponsorContact.get(0).getAddress() != null) {
							detailsModel.setMobileCountryCode(sponsorContact.get(0).getAddress().getCellCountryCode());
							detailsModel.setMobileNumber(sponsorContact.get(0).getAddress().getCellNo() + "");
						}
					}

				} else if (billedUserType.equalsIgnoreCase("USER")) {
					detailsModel.setName(detailsModel.getUserName());
					detailsModel.setCode(detailsModel.getUserCode());

					FeeDashletModel dashletModel = billHeaderService.findTotalBillingAmountForUser(detailsModel.getUserId(),
							receiptHeaderIds);
					if (dashletModel != null) {
						detailsModel.setTotalBillAmount(
								dashletModel.getTotalBillAmount() != null ? dashletModel.getTotalBillAmount().doubleValue() : 0.0);
						detailsModel.setTotalOutStanding(
								dashletModel.getTotalOutStanding() != null ? dashletModel.getTotalOutStanding().doubleValue() : 0.0);
						detailsModel.setFeesPaidBy(
								dashletModel.getTotalReceiptAmount() != null ? dashletModel.getTotalReceiptAmount().doubleValue()
										: 0.0);
						detailsModel.setExcessFees(
								dashletModel.getExcessFees() != null ? dashletModel.getExcessFees().doubleValue() : 0.0);
					}

				} else if (billedUserType.equalsIgnoreCase("THIRD PARTY")) {
					detailsModel.setName(detailsModel.getThirdPartyName());
					detailsModel.setCode(detailsModel.getThirdPartyCode());
				}
				// The voucher mode must be non-null for any row with a billed user type, because
				// name() is called on it without a check.
				String voucherMode1 = voucherMode.name();
				detailsModel.setVoucherMode(voucherMode1);

				// The organisation details are applied only to rows that have a non-empty billed
				// user type.
				detailsModel.setOrgAddressText(registered);
				detailsModel.setOrgPhoneNo(orgphoneno);
				detailsModel.setOrgEmailId(orgemailid);

			}

			model2.add(detailsModel);
		}

		return model2;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer totalPendingDisbursements(Long studentId, Long scholarshipId) {

		// Only bills that are partly settled or fully pending are counted as pending
		// disbursements.
		List<BillStatus> billStatus = new ArrayList<BillStatus>(2);
		billStatus.add(BillStatus.PARTLY_SETTLED);
		billStatus.add(BillStatus.FULLY_PENDING);

		Integer totalPendingDisbursements = receiptHeaderDAO.totalPendingDisbursements(studentId, scholarshipId,
				billStatus);

		return totalPendingDisbursements;

	}

}

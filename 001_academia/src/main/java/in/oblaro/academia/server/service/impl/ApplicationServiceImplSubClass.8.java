package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantExtraCurricularActivity;
import in.oblaro.academia.server.entity.ApplicantMedicalHistory;
import in.oblaro.academia.server.entity.ApplicantVaccinationInfo;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.model.ApplicantAdmissionModel;
import in.oblaro.academia.server.model.ApplicationDetailModel;
import in.oblaro.academia.server.model.EducationHistoryModel;
import in.oblaro.academia.server.model.ExtracurricularActivityModel;
import in.oblaro.academia.server.model.FeePayerDetailsModel;
import in.oblaro.academia.server.model.FeePlanJasperReportModel;
import in.oblaro.academia.server.model.MedicalDetailsModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.ReceiptDetailsModel;
import in.oblaro.academia.server.model.VacinationDetailsModel;
import in.oblaro.academia.server.service.ApplicationServiceSubInterface;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.validator.routines.DoubleValidator;
import org.springframework.stereotype.Component;

@Component
public class ApplicationServiceImplSubClass extends ApplicationServiceImpl implements ApplicationServiceSubInterface {
	private EducationHistoryModel fillEducationDetails(ApplicantEducationHistory applicantEducationHistory) {
		EducationHistoryModel modelForSubjects = new EducationHistoryModel();
		modelForSubjects.setExamName(
				applicantEducationHistory.getExamPassed() != null ? applicantEducationHistory.getExamPassed().getValue()
						: null);
		modelForSubjects.setBoardOrUniversity(applicantEducationHistory.getExamConductedBy());
		modelForSubjects.setInstituteName(applicantEducationHistory.getInstituteName());
		modelForSubjects.setMarksOrGradeObtained(applicantEducationHistory.getPercentage());
		modelForSubjects.setYearOfExamination(applicantEducationHistory.getYearOfExamination());
		modelForSubjects.setEnrollmentNumber(applicantEducationHistory.getEnrollmentNumber());

		if (applicantEducationHistory.getExamBoard() != null
				&& !StringUtils.isEmpty(applicantEducationHistory.getExamBoard().getValue())) {
			// The match is case-insensitive. A board of "Others" conducted by "X" gives
			// "Others/X". Any other board gives just the conducting body.
			if (applicantEducationHistory.getExamBoard().getValue().equalsIgnoreCase("Others")) {
				modelForSubjects.setExamBoardOther(applicantEducationHistory.getExamBoard().getValue() + "/"
						+ applicantEducationHistory.getExamConductedBy());
			} else {
				modelForSubjects.setExamBoardOther(applicantEducationHistory.getExamConductedBy());
			}
		}

		if (applicantEducationHistory.getSpecialization() != null) {
			modelForSubjects.setSpecialization(applicantEducationHistory.getSpecialization());
		}
		// The board name is copied only when the board has an id, even if its value is set.
		if (applicantEducationHistory.getExamBoard() != null && applicantEducationHistory.getExamBoard().getId() != null)
			modelForSubjects.setExamBoard(applicantEducationHistory.getExamBoard().getValue());

		return modelForSubjects;
	}

	private List<FeePayerDetailsModel> fillFeePayerData(List<FeePayerDetailsModel> feePayerDetailsModels) {
		for (FeePayerDetailsModel feePayerDetailsModel : feePayerDetailsModels) {

			String payerName = "";
			payerName = feePayerPersonDetails(feePayerDetailsModel, payerName);

			feePayerDetailsModel.setFeePayerName(payerName);
			// The document count ranges from 0 to 2: one for a payer id and one for a latest
			// payslip id.
			int count = 0;

			if (feePayerDetailsModel.getFeePayerId() != null)
				count++;

			if (feePayerDetailsModel.getFeePayerLatestPayslipId() != null)
				count++;

			feePayerDetailsModel.setDocumentCount(count);
		}
		return feePayerDetailsModels;
	}

	/**
	 * Person and student payers get the non-null name parts joined with spaces. Any other type
	 * gets the company name, which may be null. A null type returns the name passed in unchanged.
	 * Only a middle or first name followed by a present part gets a space, so a missing last name
	 * leaves a trailing space, as in "A ".
	 */
	private String feePayerPersonDetails(FeePayerDetailsModel feePayerDetailsModel, String payerName) {
		if (feePayerDetailsModel.getFeePayerType() != null) {
			if ("PERSON".equals(feePayerDetailsModel.getFeePayerType())
					|| "STUDENT".equals(feePayerDetailsModel.getFeePayerType())) {
				if (feePayerDetailsModel.getFirstName() != null) {
					payerName = payerName + feePayerDetailsModel.getFirstName() + " ";
				}
				if (feePayerDetailsModel.getMiddleName() != null) {
					payerName = payerName + feePayerDetailsModel.getMiddleName() + " ";
				}
				if (feePayerDetailsModel.getLastName() != null) {
					payerName = payerName + feePayerDetailsModel.getLastName();
				}
			} else {
				payerName = feePayerDetailsModel.getCompanyName();
			}
		}
		return payerName;
	}

	private List<ReceiptDetailsModel> ReceiptData(List<ReceiptHeader> receiptHeaders) {
		List<ReceiptDetailsModel> receiptDetailsModelsList = new ArrayList<>(0);
		Double allReceiptAmountForStudent = 0d;
		for (ReceiptHeader receiptHeader : receiptHeaders) {
			ReceiptDetailsModel model = new ReceiptDetailsModel();
			model.setReceiptDate(receiptHeader.getTransactionDate());
			model.setReceiptNumber(receiptHeader.getReceiptNo());
			model.setReceiptAmount(receiptHeader.getAmount());
			Integer wholeAmount = receiptHeader.getAmount().intValue();
			// The code is kept as a whole-unit string. For example, "USD" plus 1250.75 gives
			// "USD1250". This value is replaced if the receipt has a payment instrument.
			model.setCurrencyAmount(receiptHeader.getCurrency().getCurrencyCode() + wholeAmount.toString());
			model.setStatus(receiptHeader.getStatus());
			model.setReceiptType(receiptHeader.getReceiptType());
			model.setPaymentModeName(receiptHeader.getVoucherMode().getCodeValue());
			model.setCurrency(receiptHeader.getCurrency().getCurrencyCode());
			Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
			// This can overwrite the receipt amount and currency text, so it must run before the
			// total loop below. The total then adds whatever amount each row ends up with.
			receiptInstrumentDetails(receiptHeader, model, receiptPaymentInstruments);
			receiptDetailsModelsList.add(model);

		}
		// With no receipts, the list stays empty and the total of 0 is never assigned.
		for (ReceiptDetailsModel rdm : receiptDetailsModelsList) {
			allReceiptAmountForStudent = allReceiptAmountForStudent + rdm.getReceiptAmount();
		}
		receiptTotalAmount(receiptDetailsModelsList, allReceiptAmountForStudent);
		return receiptDetailsModelsList;
	}

	/**
	 * Every row gets the same grand total, prefixed with that row's own currency code. For
	 * example, rows of 100.0 and 250.5 give 350.5 on each row, shown as "USD350". Amounts are
	 * added as they are, whatever their currency.
	 */
	private void receiptTotalAmount(List<ReceiptDetailsModel> receiptDetailsModelsList,
			Double allReceiptAmountForStudent) {
		for (ReceiptDetailsModel rdm : receiptDetailsModelsList) {
			rdm.setAllReceiptAmountForStudent(allReceiptAmountForStudent);
			Integer wholeTotal = allReceiptAmountForStudent.intValue();
			rdm.setTotalCurrencyAmount(rdm.getCurrency() + wholeTotal.toString());
		}
	}

	private void receiptInstrumentDetails(ReceiptHeader receiptHeader, ReceiptDetailsModel model,
			Set<ReceiptPaymentInstrument> receiptPaymentInstruments) {
		// Each instrument overwrites the same fields, so with several instruments the values of
		// the last one iterated stay on the model. The currency text here keeps the amount's full
		// string form, not a whole-unit value.
		for (ReceiptPaymentInstrument rpi : receiptPaymentInstruments) {
			model.setInstrumentNo(rpi.getInstrumentNo());
			model.setInstrumentDate(rpi.getInstrumentDate());
			model.setReceiptAmount(rpi.getAmount());
			model.setCurrencyAmount(receiptHeader.getCurrency().getCurrencyCode() + rpi.getAmount().toString());
		}
	}

	private List<MedicalDetailsModel> medicalDetails(List<ApplicantMedicalHistory> medicalHistories) {
		List<MedicalDetailsModel> mdm = new ArrayList<>();
		for (ApplicantMedicalHistory medicalHistory : medicalHistories) {
			MedicalDetailsModel medicalDetailsModel = new MedicalDetailsModel();
			medicalDetailsModel.setConditionType(medicalHistory.getConditionType().getValue());
			medicalDetailsModel.setConsultingDoctor(medicalHistory.getConsultingDoctor());
			medicalDetailsModel.setMedicalCondition(medicalHistory.getMedicalCondition());
			medicalDetailsModel.setMedicalCondition(medicalHistory.getMedicalCondition());
			medicalDetailsModel.setRemark(medicalHistory.getRemarks());
			// Both telephone parts must be non-null. The contact number is set only when both are
			// non-empty, as in "91-12345".
			if (!medicalHistory.getDoctorTelephoneCountryCode().isEmpty()
					&& !medicalHistory.getDoctorTelephoneNo().isEmpty()) {
				medicalDetailsModel.setContactNumber(
						medicalHistory.getDoctorTelephoneCountryCode() + "-" + medicalHistory.getDoctorTelephoneNo());
			}
			medicalDetailsModel.setSinceWhen(medicalHistory.getDateSince());
			mdm.add(medicalDetailsModel);
		}
		return mdm;
	}

	private List<VacinationDetailsModel> vacinationDetails(List<ApplicantVaccinationInfo> vaccinationInfo) {
		List<VacinationDetailsModel> vdm = new ArrayList<>();
		for (ApplicantVaccinationInfo vaccInfo : vaccinationInfo) {
			VacinationDetailsModel vacinationDetailsModel = new VacinationDetailsModel();
			vacinationDetailsModel.setPurpose(vaccInfo.getPurpose());
			vacinationDetailsModel.setRemarks(vaccInfo.getRemarks());
			vacinationDetailsModel.setVacinationDate(vaccInfo.getvaccinationDate());
			vacinationDetailsModel.setVacinationName(vaccInfo.getName());
			vdm.add(vacinationDetailsModel);
		}
		return vdm;
	}

	private List<ExtracurricularActivityModel> extraCirricularDetails(
			List<ApplicantExtraCurricularActivity> extracurricularActivities) {
		List<ExtracurricularActivityModel> eam = new ArrayList<>();
		for (ApplicantExtraCurricularActivity extracurricularActivity : extracurricularActivities) {
			ExtracurricularActivityModel extracurricularActivityModel = new ExtracurricularActivityModel();
			// A free-text other event takes precedence. Without one, the linked event must be
			// non-null.
			if (!StringUtils.isEmpty(extracurricularActivity.getOtherEvent())) {
				extracurricularActivityModel.setEventName(extracurricularActivity.getOtherEvent());
			} else {
				extracurricularActivityModel.setEventName(extracurricularActivity.getEventId().getEventName());
			}
			extracurricularActivityModel.setActivityName(extracurricularActivity.getActivityName());
			extracurricularActivityModel.setConductedByOrg(extracurricularActivity.getOrganization());
			extracurricularActivityModel.setAwardReceived(extracurricularActivity.getPerformance());
			extracurricularActivityModel.setAwardDate(extracurricularActivity.getAwardDate());
			if (extracurricularActivity.getActivityType() != null) {
				extracurricularActivityModel.setEventActivityType(extracurricularActivity.getActivityType().getValue());
			}

			extracurricularActivityModel.setRemark(extracurricularActivity.getRemarks());
			// The flag is unboxed, so it must be non-null. True means the activity happened after
			// joining.
			if (extracurricularActivity.getIsCurrentOrganization()) {
				extracurricularActivityModel.setEventHeld("After Joining");
			} else {
				extracurricularActivityModel.setEventHeld("Before Joining");
			}
			eam.add(extracurricularActivityModel);
		}
		return eam;
	}

	/**
	 * Builds one detail row per applied program. Academy location, batch configuration, batch,
	 * application, statuses and program group are all dereferenced without checks. Seat type, mode
	 * of delivery and distance are optional.
	 */
	private List<ApplicationDetailModel> applicationDetails(List<ApplicationProgram> applicationPrograms) {
		List<ApplicationDetailModel> adm = new ArrayList<>();
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			ApplicationDetailModel applicationDetailModel = new ApplicationDetailModel();
			applicationDetailModel.setAcademy(applicationProgram.getAcademyLocation().getAcademyName());
			applicationDetailModel.setAcademyLocation(applicationProgram.getAcademyLocation().getLocationName());
			applicationDetailModel
					.setBatch(applicationProgram.getProgramBatchSeatConfiguration().getBatch().getBatchName());
			applicationDetailModel
					.setApplicationStatus(applicationProgram.getApplication().getCurrentStatus().getCodeValue());
			applicationDetailModel.setApplicationDate(applicationProgram.getApplication().getApplicationCreatedOn());
			applicationDetailModel.setProgramStatus(applicationProgram.getCurrentStatus().getCodeValue());
			applicationDetailModel.setProgramGroupName(applicationProgram.getProgram().getProgramGroup().getGroupName());
			if (applicationProgram.getDistancetoTravel() != null)
				applicationDetailModel.setDistanceToTravel(applicationProgram.getDistancetoTravel().toString());
			// The hostel and transport flags are unboxed, so both must be non-null.
			applicationDetailModel.setHostel(applicationProgram.getWhetherHostelApplicable() ? "Yes" : "No");
			applicationDetailModel.setProgram(applicationProgram.getProgram().getProgramName());
			if (applicationProgram.getProgramBatchSeatConfiguration().getSeatType() != null)
				applicationDetailModel
						.setSeatType(applicationProgram.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
			applicationDetailModel.setTransport(applicationProgram.getWhetherTransportApplicable() ? "Yes" : "No");
			// A false part-time flag means full time. The flag must be non-null.
			if (!applicationProgram.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime()) {
				applicationDetailModel.setRegistrationType("Full Time");
			} else {
				applicationDetailModel.setRegistrationType("Part Time");
			}
			if (applicationProgram.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery() != null) {
				applicationDetailModel.setModeOfDelivery(applicationProgram.getProgramBatchSeatConfiguration().getBatch()
						.getModeOfDelivery().getValue());
			}
			applicationDetailModel.setLocationName(applicationProgram.getAcademyLocation().getLocation().getLocationName());
			adm.add(applicationDetailModel);
		}
		return adm;
	}

	/**
	 * Builds one row per admission detail. Every association used here, including seat type,
	 * admission type and status, must be non-null.
	 */
	private List<ApplicantAdmissionModel> admissionDetails(
			List<ApplicationAdmissionDetail> applicationAdmissionDetails) {
		List<ApplicantAdmissionModel> arm = new ArrayList<>();
		for (ApplicationAdmissionDetail applicationAdmissionDetail : applicationAdmissionDetails) {
			ApplicantAdmissionModel applicantAdmissionModel = new ApplicantAdmissionModel();
			applicantAdmissionModel
					.setAcademyLocation(applicationAdmissionDetail.getAcademyLocation().getAcademyLocationName());
			applicantAdmissionModel
					.setProgram(applicationAdmissionDetail.getApplicationProgram().getProgram().getProgramName());
			applicantAdmissionModel.setBatch(
					applicationAdmissionDetail.getProgramBatchSeatConfiguration().getBatch().getBatchName());
			applicantAdmissionModel.setPeriod(
					applicationAdmissionDetail.getProgramBatchPeriodConfiguration().getProgramPeriodName());
			applicantAdmissionModel
					.setSeatType(applicationAdmissionDetail.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
			applicantAdmissionModel.setAdmissionType(applicationAdmissionDetail.getAdmissionType().getCodeValue());
			applicantAdmissionModel.setAdmissionStatus(applicationAdmissionDetail.getStatus().getCodeValue());
			arm.add(applicantAdmissionModel);
		}
		return arm;
	}

	/**
	 * Copies head count and total fee from the map entry keyed by the row's fee plan rule id. Rows
	 * without a match keep their values. The list is changed in place and returned.
	 */
	private List<FeePlanJasperReportModel> feePlanDetails(List<FeePlanJasperReportModel> feePayerDetailsModels,
			Map<Long, FeePlanJasperReportModel> map) {
		for (FeePlanJasperReportModel feePlanJasperReportModel : feePayerDetailsModels) {
			FeePlanJasperReportModel head = map.get(feePlanJasperReportModel.getFeePlanRuleId());
			if (head != null) {
				feePlanJasperReportModel.setNumberOfHead(head.getNumberOfHead());
				feePlanJasperReportModel.setTotalFeeAmount(head.getTotalFeeAmount());
			}
		}
		return feePayerDetailsModels;
	}
	
	/**
	 * Builds print names and parses incomes in place on the given list, which is also returned.
	 */
	private List<ParentDetailModel> fillParentDetails(List<ParentDetailModel> list, Map<Long, String> parentCf11Map) {
		for (int i = 0; i < list.size(); i++) {
			StringBuilder printNameBuilder = new StringBuilder();
			if (list.get(i).getFirstName() != null) {
				printNameBuilder.append(list.get(i).getFirstName());
			}
			// The space is added only before a last name, so a missing first name gives a leading
			// space, as in " B".
			if (list.get(i).getLastName() != null) {
				printNameBuilder.append(" ");
				printNameBuilder.append(list.get(i).getLastName());
			}
			list.get(i).setPrintName(printNameBuilder.toString());
			if(list.get(i).getRelationShip().getCodeValue().toString()!=null) {
				String relationShipType =list.get(i).getRelationShip().getCodeValue().toString();
				list.get(i).setRelationShipType(relationShipType);
			}
			// The validator accepts grouped numbers in the default locale. Commas are stripped
			// before parsing, so "1,250.50" becomes 1250.5. Invalid or missing text leaves the
			// annual income unset.
			if (DoubleValidator.getInstance().isValid(list.get(i).getAnnualIncomeString())) {
				Double personalAnnualIncome = Double.valueOf((list.get(i).getAnnualIncomeString()).replace(",", ""));
				list.get(i).setAnnualIncome(personalAnnualIncome);
			}
			// The value is filled only when the row's id is a key in a non-empty map. Other rows
			// are left as they are.
			if (parentCf11Map != null && !parentCf11Map.isEmpty() && list.get(i).getCf11Id() != null
					&& parentCf11Map.containsKey(list.get(i).getCf11Id())) {
				list.get(i).setCf11Value(parentCf11Map.get(list.get(i).getCf11Id()));
			}
		}
		return list;
	}
}

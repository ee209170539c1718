package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.PaymentTermSettingsStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSParentPaymentSettingsModel;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.FeeHeadDAO;
import in.oblaro.academia.server.dao.IntakeYearDAO;
import in.oblaro.academia.server.dao.ParentPaymentTermsDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.ParentPaymentTermSettings;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ParentPaymentSettingsModel;
import in.oblaro.academia.server.model.PaymentTermModel;
import in.oblaro.academia.server.service.ParentPaymentTermsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("parentPaymentTermsService")
public class ParentPaymentTermsServiceImpl extends GenericServiceImpl<ParentPaymentTermSettings> implements ParentPaymentTermsService {

	@Autowired
	@Qualifier("parentPaymentTermsDAO")
	private ParentPaymentTermsDAO parentPaymentTermsDAO;

	@Autowired
	private IntakeYearDAO IntakeYearDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private StudentDAO studentDAO;
	
	@Autowired
	private ProgramDAO programDAO;
	
	@Autowired
	private BatchDAO batchDAO;

	@Autowired
	private FeeHeadDAO feeHeadDAO;
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSParentPaymentSettingsModel> getStudentFeesRegistrationReportModified(DataListCriteria dataListCriteria,List<Long> academyLocationIdList, Long intakeYearId, List<Long> programCategory ,  Long programGroup , Long programId, Long batchId, Long studentIdName,
			PaymentTermSettingsStatus registrationStatus) {
		
		// Order matters: the preceding program goes in at index 0 and the chosen program at index
		// 1. The intake-year loop pairs the earlier year with index 0. Example: program 12 with
		// preceding 9 gives [9, 12]. If there is no preceding program the list is [12], which
		// serves every year.
		List<Long> programIds = new ArrayList<Long>(0);
		List<Long> batchIds = new ArrayList<Long>(0);
		List<Long> intakeYearIds = new ArrayList<Long>(0);
		if (programId != null) {
			 Long precedingProgramId = programDAO.findPrecedingProgram(programId);
			 // Here a preceding id of 0 counts as absent, as well as null.
			 if (precedingProgramId != null && precedingProgramId != 0) {
				 programIds.add(precedingProgramId);
			 }
			 programIds.add(programId);
		} 
		if (batchId != null) {
			Long precedingBatchId = batchDAO.PrecedingBatch(batchId);
			 if (precedingBatchId != null && precedingBatchId != 0) {
				 batchIds.add(precedingBatchId);
			 }
			batchIds.add(batchId);
		} 
		if (intakeYearId != null) {
			intakeYearIds.add(intakeYearId);
		} 
		List<Long> previousIntakeYearIds = new ArrayList<Long>(0);
		if (intakeYearId != null) {
			 // The current year must exist, since its sequence is read directly. A sequence of 3
			 // looks up the year with sequence 2. A null sequence or a sequence of 1 adds no
			 // earlier year.
			 IntakeYear IY = IntakeYearDAO.findById(intakeYearId);
			 if (IY.getSequence() != null && IY.getSequence() > 1) {
				 IntakeYear previousIntakeYear = IntakeYearDAO.findPreviousIntakeYearBySequence(IY.getSequence()-1);
				 if(previousIntakeYear != null) {
					 previousIntakeYearIds.add(previousIntakeYear.getId());
				 }
			 }
			 // The current year goes in last, so an earlier year, when found, is always first and
			 // pairs with programIds index 0.
			 previousIntakeYearIds.add(intakeYearId);
		} 
		
		List<Long> studentIdsTobeFetchedInRegistrationProcess = new ArrayList<Long>(0);
		List<WSParentPaymentSettingsModel> allStudents = new ArrayList<>();
		int count =0;
		// The first intake year is matched with the first program id, later ones with the second when present
		for (Long intakeYear : previousIntakeYearIds) {
			List<Long> intakeYearList = new ArrayList<>();
			intakeYearList.add(intakeYear);
			List<Long> programIdList = new ArrayList<Long>();
			if (programIds != null && !programIds.isEmpty()) {
				if (count == 0) {
					programIdList.add(programIds.get(0));
				} else {
					if (!programIds.isEmpty() && programIds.size() > 0) {
						if (programIds.size() > 1 ) {
							programIdList.add(programIds.get(1));
						} else {
							programIdList.add(programIds.get(0));							
						}
					}
				}
			} 
			// Every intake year is queried with all batch ids, both the preceding and the selected
			// batch.
			allStudents.addAll(studentDAO.getStudentsByProgramAndBatchs(academyLocationIdList,
					intakeYearList, programIdList, batchIds, studentIdName));
			count ++;
		}
		// Ids are not de-duplicated; a student returned for both intake years is listed twice.
		allStudents.forEach(model -> {
			studentIdsTobeFetchedInRegistrationProcess.add(model.getStudentId());
		});
		
		// Approval statuses are looked up only for the selected intake year, not the earlier one,
		// although students from both years are passed.
		List<WSParentPaymentSettingsModel> approvalStatus = parentPaymentTermsDAO.getApprovalStatusWithAllStatus(intakeYearIds,studentIdsTobeFetchedInRegistrationProcess);
		// This match is case-sensitive, so "REJECTED" entries stay in the main list. Only
		// "Rejected" ones are queried separately.
		List<WSParentPaymentSettingsModel> apsRejected = approvalStatus.stream().filter(apSt -> apSt.getApprovalStatus().getCodeValue().equals("Rejected")).collect(Collectors.toList());
		approvalStatus.removeAll(apsRejected);
		
		Map<Long, WSParentPaymentSettingsModel> allStudentToModel = new HashMap<>(0);
		allStudents.forEach(model -> {
			WSParentPaymentSettingsModel model1 = allStudentToModel.put(model.getStudentId(), model);
		});
		List<WSParentPaymentSettingsModel> registeredStudents1 = new ArrayList<WSParentPaymentSettingsModel>();;
		List<WSParentPaymentSettingsModel> registeredStudents2 = new ArrayList<WSParentPaymentSettingsModel>();;
		List<WSParentPaymentSettingsModel> registeredStudents = new ArrayList<WSParentPaymentSettingsModel>();;
		
		// Each partition is queried only when it is non-empty. Otherwise its result stays an empty
		// list, so the concat below always has two lists.
		if(approvalStatus != null && !approvalStatus.isEmpty() ) {
			registeredStudents1 = parentPaymentTermsDAO.getStudentFeesRegistrationReportModified(academyLocationIdList, intakeYearIds, programCategory,
				programGroup, programIds, batchIds, studentIdName, studentIdsTobeFetchedInRegistrationProcess,approvalStatus);	
		}
		
		if(apsRejected != null && !apsRejected.isEmpty() ) {
			registeredStudents2 = parentPaymentTermsDAO.getStudentFeesRegistrationReportModified(academyLocationIdList, intakeYearIds, programCategory,
					programGroup, programIds, batchIds, studentIdName, studentIdsTobeFetchedInRegistrationProcess,apsRejected);
		}
		
		registeredStudents = Stream.concat(registeredStudents1.stream(), registeredStudents2.stream()).collect(Collectors.toList());
	
		// Any record the registration query returns counts as registered, whatever its approval
		// status.
		registeredStudents.forEach(model -> {
			model.setRegistrationStatus("Completed");
		});
		
		for (WSParentPaymentSettingsModel studentFeesRegistrationReportModel : registeredStudents) {
			// Pending or Approved in either casing maps to Yes. "REJECTED" always maps to
			// Transferring, even with no transfer location. So the No branch is reached only by
			// "Rejected" with no location. Any other code leaves the returning value unset.
			if (studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Pending")
					|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("PENDING")
				    || studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("APPROVED")
					|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Approved")) {

				studentFeesRegistrationReportModel.setReturningToSchool("Yes");

			} else if (studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("REJECTED")
					|| (studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Rejected")
							&& studentFeesRegistrationReportModel.getTransfferdAcademyLocation() != null)) {

				studentFeesRegistrationReportModel.setReturningToSchool("Transferring");
				studentFeesRegistrationReportModel
						.setTransfferdAcademyLocation(studentFeesRegistrationReportModel.getTransfferdAcademyLocation());

			} else if (studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("REJECTED")
					|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Rejected")) {

				studentFeesRegistrationReportModel.setReturningToSchool("No");

			}
		}		
		
		// A student with several registered records keeps the last one put. Rejected records come
		// after the others in the concat order.
		Map<Long, WSParentPaymentSettingsModel> registeredStudentToModel = new HashMap<>(0);
		registeredStudents.forEach(model -> {
			WSParentPaymentSettingsModel model1 = registeredStudentToModel.put(model.getStudentId(), model);
		});
		List<WSParentPaymentSettingsModel> filteredStudents = new ArrayList<WSParentPaymentSettingsModel>(0);

		// The result follows the order of allStudents, with a registered record replacing the
		// plain one. A student found for both intake years appears twice.
		for (WSParentPaymentSettingsModel model : allStudents) {
			if (registeredStudentToModel.get(model.getStudentId()) != null) {
				filteredStudents.add(registeredStudentToModel.get(model.getStudentId()));
			} else {
				filteredStudents.add(model);
			}
		}

		// Any other status, including null, returns every row unfiltered. Rows not replaced by a
		// registered record keep the status the student query gave them.
		if (registrationStatus == PaymentTermSettingsStatus.COMPLETED) {
			filteredStudents = filteredStudents.stream()
					.filter(model -> "Completed".equalsIgnoreCase(model.getRegistrationStatus()))
					.collect(Collectors.toList());
		} else if (registrationStatus == PaymentTermSettingsStatus.PENDING) {
			filteredStudents = filteredStudents.stream()
					.filter(model -> "Pending".equalsIgnoreCase(model.getRegistrationStatus()))
					.collect(Collectors.toList());
		}
		
		return filteredStudents;
	}

	/**
	 * The returned user carries only the id taken from the security context; no other field is
	 * set.
	 */
	private User getLoggedInUser() {
		WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
		User loggedInUser = new User();
		loggedInUser.setId(wsUser.getId());
		return loggedInUser;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSParentPaymentSettingsModel> getStudentFeesRegistrationDetailsForReset(DataListCriteria dataListCriteria,
			List<Long> academyLocationIdList, Long intakeYearId, Long programId, Long batchId, Long studentIdName) {
		
		List<Long> programIds = new ArrayList<Long>(0);
		List<Long> batchIds = new ArrayList<Long>(0);
		List<Long> intakeYearIds = new ArrayList<Long>(0);
		if (programId != null) {
			 Long precedingProgramId = programDAO.findPrecedingProgram(programId);
			 // Only null counts as absent here, so a returned 0 is kept as a program id.
			 if (precedingProgramId != null) {
				 programIds.add(precedingProgramId);
			 }
			 programIds.add(programId);
		} 
		if (batchId != null) {
			Long precedingBatchId = batchDAO.PrecedingBatch(batchId);
			 if (precedingBatchId != null) {
				 batchIds.add(precedingBatchId);
			 }
			batchIds.add(batchId);
		} 
		if (intakeYearId != null) {
			intakeYearIds.add(intakeYearId);
		} 
		List<Long> previousIntakeYearIds = new ArrayList<Long>(0);
		if (intakeYearId != null) {
			 IntakeYear IY = IntakeYearDAO.findById(intakeYearId);
			 if (IY.getSequence() != null && IY.getSequence() > 1) {
				 IntakeYear previousIntakeYear = IntakeYearDAO.findPreviousIntakeYearBySequence(IY.getSequence()-1);
				 if(previousIntakeYear != null) {
					 previousIntakeYearIds.add(previousIntakeYear.getId());
				 }
			 }
			 previousIntakeYearIds.add(intakeYearId);
		} 
		
		List<Long> studentIdsTobeFetchedInRegistrationProcess = new ArrayList<Long>(0);
		List<WSParentPaymentSettingsModel> allStudents = new ArrayList<>();
		int count =0;
		for (Long intakeYear : previousIntakeYearIds) {
			List<Long> intakeYearList = new ArrayList<>();
			intakeYearList.add(intakeYear);
			List<Long> programIdList = new ArrayList<Long>();
			if (programIds != null && !programIds.isEmpty()) {
				if (count == 0) {
					programIdList.add(programIds.get(0));
				} else {
					if (!programIds.isEmpty() && programIds.size() > 0) {
						if (programIds.size() > 1 ) {
							programIdList.add(programIds.get(1));
						} else {
							programIdList.add(programIds.get(0));
						}
					}
				}
			} 
			allStudents.addAll(studentDAO.getStudentsByProgramAndBatchs(academyLocationIdList,
					intakeYearList, programIdList, batchIds, studentIdName));
			count ++;
		}
		allStudents.forEach(model -> {
			studentIdsTobeFetchedInRegistrationProcess.add(model.getStudentId());
		});
		
		Map<Long, WSParentPaymentSettingsModel> allStudentToModel = new HashMap<>(0);
		allStudents.forEach(model -> {
			WSParentPaymentSettingsModel model1 = allStudentToModel.put(model.getStudentId(), model);
		});
				
		// Null category, group and approval list are passed, so records of every approval status
		// are returned.
		List<WSParentPaymentSettingsModel> registeredStudents = parentPaymentTermsDAO.getStudentFeesRegistrationReportModified(academyLocationIdList, intakeYearIds, null,
				null, programIds, batchIds, studentIdName, studentIdsTobeFetchedInRegistrationProcess,null);
		
		registeredStudents.forEach(model -> {
			model.setRegistrationStatus("Completed");
		});
		
		for (WSParentPaymentSettingsModel studentFeesRegistrationReportModel : registeredStudents) {
			if (studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Pending")
					|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("PENDING")
				    || studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("APPROVED")
					|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Approved")) {

				studentFeesRegistrationReportModel.setReturningToSchool("Yes");

			} else if (studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("REJECTED")
					|| (studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Rejected")
							&& studentFeesRegistrationReportModel.getTransfferdAcademyLocation() != null)) {

				studentFeesRegistrationReportModel.setReturningToSchool("Transferring");
				studentFeesRegistrationReportModel
						.setTransfferdAcademyLocation(studentFeesRegistrationReportModel.getTransfferdAcademyLocation());

			} else if (studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("REJECTED")
					|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Rejected")) {

				studentFeesRegistrationReportModel.setReturningToSchool("No");

			}
		}		
		
		Map<Long, WSParentPaymentSettingsModel> registeredStudentToModel = new HashMap<>(0);
		registeredStudents.forEach(model -> {
			WSParentPaymentSettingsModel model1 = registeredStudentToModel.put(model.getStudentId(), model);
		});
		List<WSParentPaymentSettingsModel> filteredStudents = new ArrayList<WSParentPaymentSettingsModel>(0);

		// Only students who are not returning or are transferring can be reset
		for (WSParentPaymentSettingsModel model : registeredStudents) {
			if (model.getReturningToSchool().equalsIgnoreCase("No")
					|| model.getReturningToSchool().equalsIgnoreCase("Transferring")) {
				filteredStudents.add(model);
			}
		}
		
		return filteredStudents;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findParentPaymentTermByStudentId(Long studentId) {
		return parentPaymentTermsDAO.findParentPaymentTermByStudentId(studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ParentPaymentSettingsModel> fetchRegistrationDetailsForMobileApp(Long studentId) {
		int count =0;
		List<ParentPaymentSettingsModel> StudentRegistrationDetails = parentPaymentTermsDAO.getStudentFeesRegistrationDetails(studentId);
		List<ParentPaymentSettingsModel> registrationDetails = new ArrayList<ParentPaymentSettingsModel>(0);
		for(ParentPaymentSettingsModel model: StudentRegistrationDetails) {
			model.setRegistrationStatus("Completed");
			if(model.getApprovalStatus().getCodeValue().equals("Pending") || model.getApprovalStatus().getCodeValue().equals("PENDING") 
					|| model.getApprovalStatus().getCodeValue().equals("APPROVED") || model.getApprovalStatus().getCodeValue().equals("Approved")) {
					model.setReturningToSchool("Yes");
					// Yes entries of any other fee plan type are dropped entirely.
					if(model.getFeePlanType().equalsIgnoreCase("Program")) {
						registrationDetails.add(model);
						count++;
					}
					
				}
				else if(model.getApprovalStatus().getCodeValue().equals("REJECTED")  || (model.getApprovalStatus().getCodeValue().equals("Rejected") &&
						model.getTransfferdAcademyLocation() != null)) {
					model.setReturningToSchool("Transferring");
					model.setTransfferdAcademyLocation(model.getTransfferdAcademyLocation());
					registrationDetails.add(model);
				
				}
				else if(model.getApprovalStatus().getCodeValue().equals("REJECTED") || model.getApprovalStatus().getCodeValue().equals("Rejected")) {
					model.setReturningToSchool("No");
					registrationDetails.add(model);
				}
				
		}
		List<ParentPaymentSettingsModel> studentRegistration = new ArrayList<ParentPaymentSettingsModel>(0);
		// With more than one program fee plan, only the tuition fee entries are kept
		for(ParentPaymentSettingsModel model:registrationDetails) {
			if(count > 1) {
				// When the count is above 1, entries without a fee head id are dropped,
				// Transferring and No entries included. Example: two approved Program entries give
				// a count of 2, so only entries whose fee head is named "Tuition Fee" remain.
				if(model.getFeeHeadId() != null) {
					FeeHead feehead = feeHeadDAO.findById(model.getFeeHeadId());
					if(feehead.getFeeHeadName().equals("Tuition Fee")) {
						studentRegistration.add(model);
					}	
				}
			} else {
				studentRegistration.add(model);
			}
		}
		return studentRegistration;
	}
	
	/**
	 * Fills in the model it is given and returns that same object. When several records exist, the
	 * last one's approval status decides the returning value.
	 */
	private PaymentTermModel studentRegistrationDetails(PaymentTermModel paymentTermModel) {
		List<PaymentTermModel> StudentRegistrationDetails = parentPaymentTermsDAO.getStudentRegistrationDetails(paymentTermModel.getStudentId(),paymentTermModel.getProgramBatchSeatConfigId());
		if (!StudentRegistrationDetails.isEmpty()) {
			paymentTermModel.setRegistrationStatus("Completed");
			List<PaymentTermModel> registrationDetails = new ArrayList<PaymentTermModel>(0);

			for(PaymentTermModel model: StudentRegistrationDetails) {
				paymentTermModel.setRegistrationStatus("Completed");
				if(model.getApprovalStatus().getCodeValue().equals("Pending")
					|| model.getApprovalStatus().getCodeValue().equals("PENDING") || model.getApprovalStatus().getCodeValue().equals("APPROVED") || model.getApprovalStatus().getCodeValue().equals("Approved")) {
					paymentTermModel.setReturningToSchool("Yes");
				}
				else if(model.getApprovalStatus().getCodeValue().equals("REJECTED")  || (model.getApprovalStatus().getCodeValue().equals("Rejected") &&
						model.getTransfferdAcademyLocation() != null)) {
					paymentTermModel.setReturningToSchool("Transferring");
					paymentTermModel.setTransfferdAcademyLocation(model.getTransfferdAcademyLocation());
				
				}
				else if(model.getApprovalStatus().getCodeValue().equals("REJECTED") || model.getApprovalStatus().getCodeValue().equals("Rejected")) {
					paymentTermModel.setReturningToSchool("No");
				}
			}
			
		}else {
			// No registration record gives "InCompleted", unless the flag checked below overrides
			// it.
			paymentTermModel.setRegistrationStatus("InCompleted");
		}
		// A TRUE registration flag always forces Completed, even when no record was found.
		if(paymentTermModel.getWhetherRegistrationDone() != null && paymentTermModel.getWhetherRegistrationDone().equals(Boolean.TRUE)) {
			paymentTermModel.setRegistrationStatus("Completed");
		}
		return paymentTermModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, String> findParentPaymentTermSetttingDocumentByStudentId(List<Long> studentIds) {
		return parentPaymentTermsDAO.findParentPaymentTermSetttingDocumentByStudentId(studentIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ParentPaymentTermSettings> findAllPastParentPaymentTermByStudentId(Long studentId) {
		return parentPaymentTermsDAO.findAllPastParentPaymentTermByStudentId(studentId);
	}


}

package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EffectiveEnrollmentDate;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.model.Predicate;
import in.oblaro.academia.server.model.ProjectedBillingModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Fee plan service. Most reads delegate straight to FeePlanDAO in read-only transactions. The
 * projected billing report and bill generation methods combine several lookups.
 */
@SuppressWarnings({"unused", "rawtypes"})
@Service(value = "feePlanService")
public class FeePlanServiceImpl extends GenericIDGenServiceImpl<FeePlan> implements FeePlanService {

    @Autowired
    @Qualifier(value = "feePlanDAO")
    private FeePlanDAO feePlanDAO;

    @Autowired
    private BillHeaderService       billHeaderService;
    
    @Autowired
	private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;
    
    @Autowired
    private AdmissionService admissionService;

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlan> findAllProgramAndServiceFeePlansByFeePlanTypeId(Long feePlanTypeId, List<Long> academyLocationIds) {
        return feePlanDAO.findAllProgramAndServiceFeePlansByFeePlanTypeId(feePlanTypeId, academyLocationIds);
    }

	@SuppressWarnings({"unchecked", "rawtypes" })
	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public List<ProjectedBillingModel> fetchTheProjectedBillingReport(final DataListCriteria dataListCriteria,
			Long feeplanId, Long studentId, final Date billFrom, final Date billTo, String feePlanType, List<Long> academyLocIds) {
		
		List<Long> activeStudentIds=new ArrayList<>();
		// With a fee plan, the report covers every active student it yields. Without one, the list
		// holds only the given studentId, which may itself be null.
		if(feeplanId!=null) {
			activeStudentIds=findAllActiveStudents(feeplanId,studentId,academyLocIds);
		}else {
			activeStudentIds.add(studentId);
		}
		List<ProjectedBillingModel> projectedBillingModels = new ArrayList<>();
		List<String> stages = new ArrayList<>();
		// These stage names go unchanged into every per-student DAO query made below.
		stages.add("Course execution");
		stages.add("Default stage");
		List<ProjectedBillingModel> projectedBillDetails = new ArrayList<>();
		
		if(feeplanId!=null) {
			for (Long id : activeStudentIds) {
				// Dates are passed as null here and at line 84, so the billFrom/billTo range is
				// applied only by the in-memory predicate at the end.
				projectedBillDetails = findAllProjectedBillDetails(feeplanId, id, null, null, stages, dataListCriteria, academyLocIds);
				projectedBillingModels.addAll(projectedBillDetails);
			}
		}else {
			projectedBillDetails = findAllProjectedBillDetails(null, studentId, null, null, stages, dataListCriteria, academyLocIds);
			projectedBillingModels.addAll(projectedBillDetails);
		}
		
		// The installment rows are fetched once for the whole student list. They are appended
		// after all stage-based rows, so installments always follow stage details in the result.
		List<ProjectedBillingModel> installmentModels=feePlanDAO.findInstallmentFlowForSpeceficPerson(feeplanId,activeStudentIds,null,null,dataListCriteria, academyLocIds);
		for (ProjectedBillingModel installmentModel : installmentModels) {
			Date dueDate=null;
			if(installmentModel.getEffectiveEnrollmentDate()!=null) {
				Date installmentmodelDate;
				// PROGRAM_ENROLLMENT anchors the billing date on the student's enrollment date.
				// Any other value anchors it on the student fee plan enrollment date.
				if(installmentModel.getEffectiveEnrollmentDate()==EffectiveEnrollmentDate.PROGRAM_ENROLLMENT) {
					 installmentmodelDate=calculatingNoOfDaysAndEnrollmentDate(installmentModel.getNoOfDays(),installmentModel.getStudentEnrollmentDate());
					  
					if(installmentModel.getDueDate()!=null) {
					 dueDate=installmentModel.getDueDate();
					}else {
					   // When no explicit due date is stored, dueDays are counted from the
					   // computed billing date, not from the enrollment date.
					   dueDate=calculatingNoOfDaysAndEnrollmentDate(installmentModel.getDueDays(),installmentmodelDate);
					}
				}else {
					 installmentmodelDate=calculatingNoOfDaysAndEnrollmentDate(installmentModel.getNoOfDays(),installmentModel.getStudentFeePlanEnrollmentDate());
					
					 if(installmentModel.getDueDate()!=null) {
						 dueDate=installmentModel.getDueDate();
						}else {
						   dueDate=calculatingNoOfDaysAndEnrollmentDate(installmentModel.getDueDays(),installmentmodelDate);
						}
				}
				// Billing and due dates are overwritten only when an effective enrollment date is
				// set. Otherwise the installment keeps whatever dates the DAO returned.
				installmentModel.setBillingDate(installmentmodelDate);
				installmentModel.setDueDate(dueDate);
			}
			 projectedBillingModels.add(installmentModel);
		}

		final Predicate<ProjectedBillingModel> predicate = new Predicate<ProjectedBillingModel>() {

			@Override
			public boolean apply(ProjectedBillingModel model) {
			
				// Both bounds are inclusive. Once either bound is set, a model with a null billing
				// date is dropped. With no bounds, every model passes, including null ones.
				if(billFrom!=null && billTo!=null) {
					if(model!=null && model.getBillingDate() !=null && model.getBillingDate().compareTo(billFrom)>=0 && model.getBillingDate().compareTo(billTo)<=0)
					{	
						return Boolean.TRUE;
					}
				}else if (billFrom==null && billTo!=null) {
					if (model!=null && model.getBillingDate() !=null && model.getBillingDate().compareTo(billTo)<=0)
					{
						return Boolean.TRUE;
					}
				}else if (billFrom!=null && billTo==null) {
					if (model!=null && model.getBillingDate() !=null && model.getBillingDate().compareTo(billFrom)>=0)
					{
						return Boolean.TRUE;
					}
				}else if (billFrom==null && billTo==null) {
					return Boolean.TRUE;
				}
				
				return Boolean.FALSE;
			}

		};
		List<ProjectedBillingModel> projectedBillingModelToReturn = new ArrayList<>(0);
		// filter on the billing date range
		projectedBillingModelToReturn = DAOUtil.filter(projectedBillingModels, predicate);
		return projectedBillingModelToReturn;
	}
    

	@SuppressWarnings({"unchecked", "rawtypes" })
	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public List<ProjectedBillingModel> findAllProjectedBillDetails(Long feeplanId,Long activeStudentIds,
			Date billFrom,Date billTo,List<String>stages, DataListCriteria dataListCriteria, List<Long> academyLocIds) {
		return feePlanDAO.findAllProjectedBillDetails(feeplanId, activeStudentIds, billFrom, billTo, stages, dataListCriteria, academyLocIds);
	}

	@SuppressWarnings("unused")
	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public List<Long> findAllProgramBatchSeatTypesByFeeId(Long feePlanId) {
		List<Long> programBatchSeatTypeIds= new ArrayList<>();
		List<FeePlan> list=feePlanDAO.findAllProgramBatchSeatTypesByFeeId(feePlanId);
		Iterator it = list.iterator();
        while (it.hasNext()) {
        	// Every element the DAO returns must actually be a Long despite the FeePlan element
        	// type. Anything else throws ClassCastException.
        	Long id =(Long) it.next();
        	programBatchSeatTypeIds.add(id);
        } 
		
		return programBatchSeatTypeIds;
	}

	@SuppressWarnings({"unused", "rawtypes" })
	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public List<Long> findAllActiveStudentsByProgramBatchSeatType(List<Long> programbatchSeatTypeList) {
		List<Long> studentIds= new ArrayList<>();
		List<FeePlan> list=feePlanDAO.findAllActiveStudentsByProgramBatchSeatType(programbatchSeatTypeList);
		Iterator it = list.iterator();
		while (it.hasNext()) {
        	// Every element must actually be a Long despite the FeePlan element type. Anything
        	// else throws ClassCastException.
        	Long id =(Long) it.next();
        	studentIds.add(id);
        }
		return studentIds;
	}

	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public Long totalCountForProjectedBillingReport(Long feeplanId, Long studentId, Date billFrom,
			Date billTo) {
		return feePlanDAO.totalCountForProjectedBillingReport(feeplanId, studentId, billFrom, billTo);
	}

	@SuppressWarnings("unused")
	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public List<Long> findAllProgramBatchSeatTypesByStudentId(Long studentId) {
		List<Long> programBatchSeatTypeIds= new ArrayList<>();
		List<Admission> list=admissionService.findByStudentId(studentId);
		for (Admission admission : list) {
			// Every admission must carry a program batch seat configuration, or this throws
			// NullPointerException.
			programBatchSeatTypeIds.add(admission.getProgramBatchSeatConfiguration().getId());
		}
		return programBatchSeatTypeIds;
	}

	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public List<Currency> findAllActiveCurrency() {
		return feePlanDAO.findAllActiveCurrency();
	}
	
	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public List<Map> findAllFeePlansByProgramBatchSeatConfig(Long feePlanTypeId,
			RaiseBillType raiseBillType, RaiseBillCategory raiseBillCategory, Long scholarshipId,
			List programBatchSeatConfigIds, String applicableFor,Long currencyId) {
		return feePlanDAO.findAllFeePlansByProgramBatchSeatConfig(feePlanTypeId, raiseBillType, raiseBillCategory,
				scholarshipId, programBatchSeatConfigIds, applicableFor, currencyId);
		
	}

	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public List<ProjectedBillingModel> findAllProjectedBillDetailsForInstallment(Long feeplanId, Long activeStudentIds,
			Date billFrom, Date billTo, List<String> stages,DataListCriteria dataListCriteria) {
		return feePlanDAO.findAllProjectedBillDetailsForInstallment(feeplanId, activeStudentIds, billFrom, billTo, stages,dataListCriteria);
	}

	// Raises the "Provisional" stage program fee bills for a student in one program batch seat
	// configuration.
	@Override
	public Long generateBillForProvisionalAdmission(Long studentId, Long programBatchSeatConfigId) {
		
		
		//*****************Getting List Of Feeplans
		String stageName = "Provisional";
		String billedUserType = "Student";
		String  feePlanType ="Program";
		//*****************Calling findByCriteriaForFeeStageHeadConfigDetails method
		List<FeeStageHeadConfigurationModel> feeStageHeadConfigurationModels = feeStageHeadConfigurationDAO
				.findByCriteriaForFeeStageHeadConfigDetails(null, null, stageName, null, billedUserType, studentId,
						feePlanType, programBatchSeatConfigId,null);
		
		//********************Building Seed Data for Bill Generation
		
		Long billHeaderId = 0L;
		Long billForId = null;
		RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		String billFor = billedUserType;
		
		
		
		// Each matching fee plan configuration triggers its own bill generation call.
		for (FeeStageHeadConfigurationModel configurationModel : feeStageHeadConfigurationModels) {
			
			Long feePlanId = configurationModel.getFeeplanId();
			if (StringUtils.isNotBlank(billedUserType)) {
				if (billedUserType.equalsIgnoreCase("Student")) {
					// billedUserType is fixed to "Student" above, so billForId is always 1 here.
					billForId = 1L;
				} else if (billedUserType.equalsIgnoreCase("Applicant")) {
					billForId = 2L;
				}
			}
			AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
			autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatConfigId);
			 //***********************Calling BillHeaderService to generate the bills
			billHeaderId= billHeaderService.generateBills(feePlanId, null, null, stageName, raiseBillType, studentId,
					billFor, null, feePlanType, raiseBillCategory, null, null, billForId, null, null, null, null, null,
					autoBillingParameterUtils,null,null);
		}
		return billHeaderId;
	}
	
	// Raises the "Admission after provisional" stage program fee bills for a student in one
	// program batch seat configuration.
	@Override
	public Long generateBillForAdmissionAfterProvisional(Long studentId, Long programBatchSeatConfigId) {
		
		
		//*****************Getting List Of Feeplans
		String stageName = "Admission after provisional";
		String billedUserType = "Student";
		String  feePlanType ="Program";
		//*****************Calling findByCriteriaForFeeStageHeadConfigDetails method
		List<FeeStageHeadConfigurationModel> feeStageHeadConfigurationModels = feeStageHeadConfigurationDAO
				.findByCriteriaForFeeStageHeadConfigDetails(null, null, stageName, null, billedUserType, studentId,
						feePlanType, programBatchSeatConfigId,null);
		
		//********************Building Seed Data for Bill Generation
		
		Long billHeaderId = 0L;
		Long billForId = null;
		RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		String billFor = billedUserType;
		
		
		
		for (FeeStageHeadConfigurationModel configurationModel : feeStageHeadConfigurationModels) {
			
			Long feePlanId = configurationModel.getFeeplanId();
			if (StringUtils.isNotBlank(billedUserType)) {
				if (billedUserType.equalsIgnoreCase("Student")) {
					// billedUserType is fixed to "Student" above, so this always sets billForId to
					// 1.
					billForId = 1L;
				} else if (billedUserType.equalsIgnoreCase("Applicant")) {
					billForId = 2L;
				}
			}
			AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
			autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatConfigId);
			 //***********************Calling BillHeaderService to generate the bills
			billHeaderId= billHeaderService.generateBills(feePlanId, null, null, stageName, raiseBillType, studentId,
					billFor, null, feePlanType, raiseBillCategory, null, null, billForId, null, null, null, null, null,
					autoBillingParameterUtils,null,null);
		}
		return billHeaderId;
	}

	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public List<Map> findAllFeePlansByAcademyLocationIds(Long feePlanTypeId, List<Long> academyLocationIds) {
		return feePlanDAO.findAllFeePlansByAcademyLocationIds(feePlanTypeId, academyLocationIds);
	}

	// Builds the net application form sale and submission fees per program batch seat type. When
	// portal is TRUE, the commitment fee is added as well.
	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public List<WSApplicationPortalFee> findTotalAmountByProgramBatchSeatTypeIds(List<Long> programBatchSeatTypeList,Boolean portal) {
		// Each id yields exactly one form fee entry. A stage with no fee row contributes 0.0 and
		// no currency.
		List<WSApplicationPortalFee> finalList = new ArrayList<>();
		for (Long id : programBatchSeatTypeList) {
			Double formSaleFee = 0.0; Double formSubmissionFee =0.0;
			WSApplicationPortalFee wsApplicationPortalFee = new WSApplicationPortalFee();
			wsApplicationPortalFee.setProgramBatchSeatTypeId(id);
			WSApplicationPortalFee wsApplicationPortalFee2 = feePlanDAO.findTotalAmountByProgramBatchSeatTypeIds(id,"Application form sale");
			if (wsApplicationPortalFee2 != null) {
				formSaleFee = wsApplicationPortalFee2.getAmount().doubleValue();
				Double discount = 0.0;
				List<Map> discounts = feePlanDAO.findTotalDiscountByProgramBatchSeatTypeIdAndStageName(id,"Application form sale");
				for (Map map : discounts) {
					if (map.get("discountValue") != null) {
						discount = Double.parseDouble(map.get("discountValue").toString());
					}
				}
				formSaleFee = formSaleFee - discount;
				wsApplicationPortalFee.setCurrencyValue(wsApplicationPortalFee2.getCurrencyValue());
				wsApplicationPortalFee.setCurrencyId(wsApplicationPortalFee2.getCurrencyId());
				Boolean whetherOnlinePayment = wsApplicationPortalFee2.getWhetherOnlinePayment();
				if (whetherOnlinePayment) {
					// The flag is only ever copied when true. A false value leaves the new
					// object's default in place.
					wsApplicationPortalFee.setWhetherOnlinePayment(whetherOnlinePayment);
				}
			}

			WSApplicationPortalFee wsApplicationPortalFee3 = feePlanDAO.findTotalAmountByProgramBatchSeatTypeIds(id,"Application submission");
			if (wsApplicationPortalFee3 != null) {
				formSubmissionFee = wsApplicationPortalFee3.getAmount().doubleValue();
				Double discount = 0.0;
				List<Map> discounts = feePlanDAO.findTotalDiscountByProgramBatchSeatTypeIdAndStageName(id,"Application submission");
				for (Map map : discounts) {
					if (map.get("discountValue") != null) {
						discount = Double.parseDouble(map.get("discountValue").toString());
					}
				}
				formSubmissionFee = formSubmissionFee != null ? formSubmissionFee - discount : 0.0;
				// When both the sale and submission stages exist, the submission stage's currency
				// overwrites the one taken from the form sale stage.
				wsApplicationPortalFee.setCurrencyValue(wsApplicationPortalFee3.getCurrencyValue());
				wsApplicationPortalFee.setCurrencyId(wsApplicationPortalFee3.getCurrencyId());
				Boolean whetherOnlinePayment = wsApplicationPortalFee3.getWhetherOnlinePayment();
				if (whetherOnlinePayment) {
					wsApplicationPortalFee.setWhetherOnlinePayment(whetherOnlinePayment);
				}
			}
			wsApplicationPortalFee.setFormSaleFee(formSaleFee);
			wsApplicationPortalFee.setFormSubmissionFee(formSubmissionFee);
			if (Boolean.TRUE.equals(portal)) {
				// For the same id, the commitment entry is added to the list before that id's form
				// fee entry.
				commitmentFees(finalList, id);
			}
			
			finalList.add(wsApplicationPortalFee);
		}

		return finalList;
	}

	// Adds an "Admission commitment" entry, net of discount, only when such a fee row exists for
	// the id.
	private void commitmentFees(List<WSApplicationPortalFee> finalList, Long id) {
		WSApplicationPortalFee wsPortal = feePlanDAO.findTotalAmountByProgramBatchSeatTypeIds(id,"Admission commitment");
		if (wsPortal != null) {
			Double amount = wsPortal.getAmount().doubleValue();
			Double discount = 0.0;
			List<Map> discounts = feePlanDAO.findTotalDiscountByProgramBatchSeatTypeIdAndStageName(id,"Admission commitment");
			for (Map map : discounts) {
				if (map.get("discountValue") != null) {
					discount = Double.parseDouble(map.get("discountValue").toString());
				}
			}
			amount = amount != null ? amount - discount : 0.0;
			// The net amount is written back into the object the DAO returned, and that same
			// object is appended to the list.
			wsPortal.setAmount(amount);
			finalList.add(wsPortal);
		}
	}

	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public FeePlan findByFeePlanRuleId(Long feePlanRuleId) {
		return feePlanDAO.findByFeePlanRuleId(feePlanRuleId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findAllHostelFeePlansByAcademyLocationIds(List<Long> academyLocationIds) {
		return feePlanDAO.findAllHostelFeePlansByAcademyLocationIds(academyLocationIds);
	}
	
	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public FeePlan findFeePlanByFeePlanIdAndNameSearch(String feeplanNoFromFS) {
		// strip the "NUMBER_FP_" prefix
		if (feeplanNoFromFS.startsWith("NUMBER_FP_")) {
			// The prefix is 10 characters long, so "NUMBER_FP_123" becomes "123". Input without
			// the prefix is passed through unchanged.
			feeplanNoFromFS = feeplanNoFromFS.substring(10, feeplanNoFromFS.length());
		}
		return feePlanDAO.findFeePlanByFeePlanIdAndNameSearch(feeplanNoFromFS);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findAllProgramFeePlansByProgBatchSeatType(List<Long> programBatchSeatConfigurationIds,Boolean isRefundable) {
		return feePlanDAO.findAllProgramFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds,isRefundable);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findAllServiceFeePlansByProgBatchSeatType(List<Long> programBatchSeatConfigurationIds,Boolean isRefundable) {
		return feePlanDAO.findAllServiceFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds,isRefundable);
	}
	
}

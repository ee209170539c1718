package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentDiscountParameters;
import in.oblaro.academia.common.wsentity.WSStudentDiscountModel;
import in.oblaro.academia.server.dao.ApplicantPersonRelationshipDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.DiscountMasterDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentDetailsDAO;
import in.oblaro.academia.server.dao.FeePlanRuleDAO;
import in.oblaro.academia.server.dao.FeePlanSubmissionScheduleDAO;
import in.oblaro.academia.server.dao.FeePlanTypeStageDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonRelationshipDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.SponsorDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.StudentDiscountMasterDAO;
import in.oblaro.academia.server.dao.VoucherDAO;
import in.oblaro.academia.server.dao.VoucherDetailDAO;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.model.ManageDiscountLoaderModel;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.service.SchoolLeavingServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for ApplicantStudentDiscountMaster records. getBaseDAO hands studentDiscountMasterDAO to
 * GenericServiceImpl, and the listing methods below call the same DAO directly.
 */
@Service(value = "studentDiscountMasterService")
public class StudentDiscountMasterServiceImpl extends GenericServiceImpl<ApplicantStudentDiscountMaster>
		implements StudentDiscountMasterService {

	StudentDiscountMasterServiceImpl() {
	}

	private static int count = 0;
	private static final String CONTENT = " % discount has been already provided for the date ";
	private static final String A_MAX_OF = "A maximum of ";
	private static final String BECAUSE = " because ";
	private static final String FOR_THE_DATE_STRING = " for the date ";

	@Autowired
	@Qualifier(value = "studentDiscountMasterDAO")
	private StudentDiscountMasterDAO studentDiscountMasterDAO;

	@Autowired
	private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;

	@Autowired
	@Qualifier(value = "programBatchStudentService")
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private BillHeaderDAO billHeaderDAO;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;

	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;

	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

	@Autowired
	private PersonRelationshipDAO personRelationshipDAO;

	@Autowired
	private ApplicantPersonRelationshipDAO applicantPersonRelationshipDAO;

	@Autowired
	private StudentDAO studentDAO;

	@Autowired
	private ApplicationDAO applicationDAO;

	@Autowired
	private VoucherDAO voucherDAO;

	@Autowired
	private VoucherDetailDAO voucherDetailDAO;

	@Autowired
	private SponsorDAO sponsorDAO;

	@Autowired
	private ServiceRequestService serviceRequestService;

	@Autowired
	private FeePlanRuleDAO feePlanRuleDAO;

	@Autowired
	private StudentService studentService;

	@Autowired
	private SchoolLeavingServiceRequestService schoolLeavingServiceRequestService;

	@Autowired
	private FeePlanTypeStageDAO feePlanTypeStageDAO;

	@Autowired
	private FeePlanSubmissionScheduleDAO feePlanSubmissionScheduleDAO;

	@Autowired
	private DiscountMasterDAO discountMasterDAO;

	@Autowired
	private FeeAdjustmentDetailsDAO feeAdjustmentDetailsDAO;

	@Autowired
	private ReceiptHeaderDAO receiptHeaderDAO;

	@Override
	public GenericDAO<ApplicantStudentDiscountMaster, Long> getBaseDAO() {
		return studentDiscountMasterDAO;
	}

	/**
	 * Read-only with REQUIRED propagation: this joins a caller's transaction when one exists and
	 * otherwise opens its own.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentDiscountModel> findByCriteria(StudentDiscountParameters studetnDiscountParameter,
			DataListCriteria dataListCriteria) {
		return studentDiscountMasterDAO.findByCriteria(studetnDiscountParameter, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentDiscountModel> findTotalRecords(StudentDiscountParameters studetnDiscountParameter,
			DataListCriteria dataListCriteria) {
		// The dataListCriteria argument is not passed on. The DAO always receives null here, so
		// this call differs from findByCriteria only in that argument.
		return this.studentDiscountMasterDAO.findByCriteria(studetnDiscountParameter, null);
	}

	/**
	 * Returns the students that match the location, intake, program, batch and seat filters but do
	 * not yet hold discount discountId. For example, if students 5 and 7 already hold it and the
	 * filters match 5, 6, 7 and 8, the result is 6 and 8.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ManageDiscountLoaderModel> downloadManageDiscountLoaderData(Long discountId,
			List<Long> academyLocationId, Long intakeYear, List<Long> programIds, List<Long> batchIds,
			List<Long> seatIds) {
		List<ManageDiscountLoaderModel> manageDiscountModel1 = new ArrayList<>();
		List<ManageDiscountLoaderModel> manageDiscountModel2 = new ArrayList<>();
		List<ManageDiscountLoaderModel> manageDiscountModel3 = new ArrayList<>();

		manageDiscountModel1 = this.studentDiscountMasterDAO.findManageDiscountDetailsFromStudentDiscountMaster(
				discountId, academyLocationId, intakeYear, programIds, batchIds, seatIds);

		// This query gets no discountId, so it lists every filtered student whether or not the
		// discount is assigned.
		manageDiscountModel2 = this.studentDiscountMasterDAO.findManageDiscountDetails(academyLocationId, intakeYear,
				programIds, batchIds, seatIds);

		// students that already have this discount are left out of the loader data
		Set<Long> studentId = new HashSet<>();

		for (ManageDiscountLoaderModel model : manageDiscountModel1) {
			studentId.add(model.getStudentId());
		}

		// Rows keep the order and any duplicates of the second query; only membership in the set
		// decides. HashSet accepts null, so a null student id in the first list also drops
		// second-list rows whose id is null.
		for (ManageDiscountLoaderModel model : manageDiscountModel2) {
			if (!studentId.contains(model.getStudentId())) {
				manageDiscountModel3.add(model);
			}
		}

		return manageDiscountModel3;

	}

}

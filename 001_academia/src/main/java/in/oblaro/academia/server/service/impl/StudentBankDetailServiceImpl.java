/*
 * Creates, updates, deletes and lists a student's bank account records, turning request objects
 * into StudentBankDetail entities and back into grid rows. Create and update share the same merge.
 * Text fields are copied only when non-null, and each related entity (account type, student, bank,
 * branch) is looked up by id and attached only when the lookup finds it. Delete first checks the
 * student's payment headers and refuses while any of them has a payment-on value. The other read
 * methods hand straight to the DAO in read-only transactions that join any transaction already
 * open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSStudentBankDetails;
import in.oblaro.academia.common.wsentity.WSStudentBankDetailsModel;
import in.oblaro.academia.server.dao.AccountTypeDAO;
import in.oblaro.academia.server.dao.BankDrawnChildDAO;
import in.oblaro.academia.server.dao.BankDrawnOnMasterDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.StudentBankDetailDao;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AccountType;
import in.oblaro.academia.server.entity.BankDrawnChild;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentBankDetail;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.StudentBankDetailService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentBankDetailService")
public class StudentBankDetailServiceImpl implements StudentBankDetailService {

	@Autowired
	AccountTypeDAO accountTypeDAO;
	@Autowired
	StudentDAO studentDAO;
	@Autowired
	BankDrawnOnMasterDAO bankDrawnOnMasterDAO;
	@Autowired
	BankDrawnChildDAO bankDrawnChildDAO;
	@Autowired
	StudentBankDetailDao studentBankDetailDao;
	@Autowired
	DozerBeanMapper mapper;
	@Autowired
	PaymentHeaderDAO paymentHeaderDAO;
	
	/**
	 * Builds a new entity from the request and saves it, returning what saveEntity returns. A null
	 * text field stays unset, and an id whose lookup finds nothing leaves that association empty.
	 */
	@Override
	@Transactional
	public Long createStudentBankDetail(WSStudentBankDetails wSStudentBankDetails) {
		StudentBankDetail studentBankDetail = new StudentBankDetail();

		if(wSStudentBankDetails.getAccountNumber() != null) {
			studentBankDetail.setAccountNumber(wSStudentBankDetails.getAccountNumber());
		}
		if(wSStudentBankDetails.getBeneficiaryName()!= null) {
			studentBankDetail.setBeneficiaryName(wSStudentBankDetails.getBeneficiaryName());
		}
		if(wSStudentBankDetails.getBeneficiaryNameOtherLanguage() != null) {
			studentBankDetail.setBeneficiaryNameOtherLanguage(wSStudentBankDetails.getBeneficiaryNameOtherLanguage());
		}
		
		AccountType accountType = accountTypeDAO.findById(wSStudentBankDetails.getAccountTypeId());
		if(accountType != null) {
			studentBankDetail.setAccountType(accountType);
		}
		
		Student student = studentDAO.findStudentById(wSStudentBankDetails.getStudentId());
		if(student != null) {
			studentBankDetail.setStudent(student);
		}

		BankDrawnOnMaster bankDrawnOnMaster = bankDrawnOnMasterDAO.findById(wSStudentBankDetails.getBankDrawnOnMasterId());
		if(bankDrawnOnMaster != null) {
			studentBankDetail.setBankDrawnOnMaster(bankDrawnOnMaster);
		}
		// One BankDrawnChild row, found by the branch name id, is stored in both the branch-name
		// and IFSC-code associations, so both always point to the same row and no separate IFSC id
		// is read from the request.
		BankDrawnChild bankBranchNameandIfscCode = bankDrawnChildDAO.findById(wSStudentBankDetails.getBranchNameId());
		if(bankBranchNameandIfscCode != null) {
			studentBankDetail.setBranchNameId(bankBranchNameandIfscCode);
			studentBankDetail.setIfscCodeId(bankBranchNameandIfscCode);
		}
		
		
		
		
		
		return studentBankDetailDao.saveEntity(studentBankDetail);
		
	}

	/**
	 * Loads the stored row and applies the same merge as create, so a request field left null
	 * keeps the stored value. For example, a request carrying only a new account number changes
	 * that column and leaves the names and links as they were.
	 */
	@Override
	@Transactional
	public Long updateStudentBankDetail(WSStudentBankDetails wSStudentBankDetails) {
		
		// The id must name an existing row, since the result is used directly.
		StudentBankDetail studentBankDetail = studentBankDetailDao.get(wSStudentBankDetails.getId());
		if(wSStudentBankDetails.getAccountNumber() != null) {
			studentBankDetail.setAccountNumber(wSStudentBankDetails.getAccountNumber());
		}
		if(wSStudentBankDetails.getBeneficiaryName() != null) {
			studentBankDetail.setBeneficiaryName(wSStudentBankDetails.getBeneficiaryName());
		}
		if(wSStudentBankDetails.getBeneficiaryNameOtherLanguage() != null) {
			studentBankDetail.setBeneficiaryNameOtherLanguage(wSStudentBankDetails.getBeneficiaryNameOtherLanguage());
		}
		
		AccountType accountType = accountTypeDAO.findById(wSStudentBankDetails.getAccountTypeId());
		if(accountType != null) {
			studentBankDetail.setAccountType(accountType);
		}
		
		Student student = studentDAO.findStudentById(wSStudentBankDetails.getStudentId());
		if(student != null) {
			studentBankDetail.setStudent(student);
		}

		BankDrawnOnMaster bankDrawnOnMaster = bankDrawnOnMasterDAO.findById(wSStudentBankDetails.getBankDrawnOnMasterId());
		if(bankDrawnOnMaster != null) {
			studentBankDetail.setBankDrawnOnMaster(bankDrawnOnMaster);
		}
		BankDrawnChild bankBranchNameandIfscCode = bankDrawnChildDAO.findById(wSStudentBankDetails.getBranchNameId());
		if(bankBranchNameandIfscCode != null) {
			studentBankDetail.setBranchNameId(bankBranchNameandIfscCode);
			studentBankDetail.setIfscCodeId(bankBranchNameandIfscCode);
		}
		
		studentBankDetail = studentBankDetailDao.update(studentBankDetail);
		
		return studentBankDetail.getId();
	}

	/**
	 * Deletes the bank detail only when its student has no payment header with a payment-on value,
	 * and returns the deleted row's id. The check is per student, so one such header blocks
	 * deleting any of that student's bank records.
	 */
	@Override
	@Transactional
	public Long deleteStudentBankDetail(Long id) {
		StudentBankDetail studentBankDetail = studentBankDetailDao.findById(id);
		Long id1 = studentBankDetail.getId();
		// The row must exist and have a student attached, as both are dereferenced here.
		Long studentId = studentBankDetail.getStudent().getId();
		List<PaymentHeader> paymentHeader = paymentHeaderDAO.findByStudentId(studentId);
		List<String> paymentOn= new ArrayList<String>();
		// Headers with a null payment-on are skipped. Two headers, one null and one with a value,
		// give a one-item list and the delete is refused. Two null headers give an empty list and
		// the delete goes ahead.
		if(!paymentHeader.isEmpty()) {
			paymentHeader.forEach(data -> {
				if(data.getPaymentOn() != null) {
					paymentOn.add(data.getPaymentOn());
				}
			});
		}
		if(paymentOn.isEmpty()) {
			studentBankDetailDao.delete(studentBankDetail);
			return id1;
		} else {
			// The refusal reaches callers as an AcademiaApplicationException carrying
			// ErrorCodeEnum.USER_ALREADY_EXIST instead of a returned id.
			throw new AcademiaApplicationException("Cannot be deleted as dependency exists",
					ErrorCodeEnum.USER_ALREADY_EXIST);
		}
		
	}

	/**
	 * Returns one page of a student's bank details as GridData. The rows come from criteria built
	 * from sort, page and limit, while the total is counted separately over all the student's
	 * rows, so a grid can show 10 rows of a total of 23.
	 */
	@Override
	@Transactional
	public GridData<WSStudentBankDetailsModel> findStudentBankDetailListByStudentId(Long studentId, Long page,
			int limit, String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
		
		List<StudentBankDetail> studbankdetaillist = studentBankDetailDao.findStudentBankDetailListByStudentId(dataListCriteria, studentId);
		Long totalCount = studentBankDetailDao.findTotalStudentBankDetailListByStudentId(studentId);
		
		List<WSStudentBankDetailsModel> wsStudentBankdetails = new ArrayList<>();
		for(StudentBankDetail studbankdetail : studbankdetaillist) {
			WSStudentBankDetailsModel wsStudbankdetail = new WSStudentBankDetailsModel();
			
			wsStudbankdetail.setId(studbankdetail.getId());
			wsStudbankdetail.setAccountNumber(studbankdetail.getAccountNumber());
			// Account type, IFSC, branch and bank links are optional, and their id and name fields
			// stay unset when absent. The student link is read without a check, so every listed
			// row is expected to have one.
			if(studbankdetail.getAccountType() != null) {
				wsStudbankdetail.setAccountTypeId(studbankdetail.getAccountType().getId());
				wsStudbankdetail.setAccountTypeName(studbankdetail.getAccountType().getValue());
			}
			wsStudbankdetail.setBeneficiaryNameOtherLanguage(studbankdetail.getBeneficiaryNameOtherLanguage());
			wsStudbankdetail.setBeneficiaryName(studbankdetail.getBeneficiaryName());
			wsStudbankdetail.setStudentId(studbankdetail.getStudent().getId());
			
			if(studbankdetail.getIfscCodeId() != null) {
				wsStudbankdetail.setIfscCodeId(studbankdetail.getIfscCodeId().getId());
				wsStudbankdetail.setIfscCode(studbankdetail.getIfscCodeId().getCode());
			}
			
			if(studbankdetail.getBranchNameId() != null) {
				wsStudbankdetail.setBranchNameId(studbankdetail.getBranchNameId().getId());
				wsStudbankdetail.setBranchName(studbankdetail.getBranchNameId().getBranch_name());
			}
			if(studbankdetail.getBankDrawnOnMaster() != null) {
				wsStudbankdetail.setBankDrawnOnMasterId(studbankdetail.getBankDrawnOnMaster().getId());
				wsStudbankdetail.setBankDrawnOnMasterName(studbankdetail.getBankDrawnOnMaster().getBankName());
			}
			
			
			wsStudentBankdetails.add(wsStudbankdetail);
		}
		
		GridData<WSStudentBankDetailsModel> gridData = new GridData<>(page, totalCount, wsStudentBankdetails, limit);
		
		return gridData;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentBankDetails> findBankDetailsByStudentId(Long id) {
		return studentBankDetailDao.findBankDetailsByStudentId(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentBankDetailsModel> getStudentsBankDetails(Set<Long> studentIds) {
		return studentBankDetailDao.getStudentsBankDetails(studentIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentBankDetailsModel> getApplicantsBankDetails(Set<Long> studentIds) {
		return studentBankDetailDao.getApplicantsBankDetails(studentIds);
	}
}

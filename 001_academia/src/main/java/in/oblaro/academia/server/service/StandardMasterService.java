package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.StandardMasterEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AccessAndParticipationFlag;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.BillLabel;
import in.oblaro.academia.server.entity.ConversionMaster;
import in.oblaro.academia.server.entity.DiscountMaster;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.EquivalentOrLowerQualification;
import in.oblaro.academia.server.entity.FeeEligibility;
import in.oblaro.academia.server.entity.FinancialSupportType;
import in.oblaro.academia.server.entity.FundingBody;
import in.oblaro.academia.server.entity.FundingCompletion;
import in.oblaro.academia.server.entity.FundingLength;
import in.oblaro.academia.server.entity.HostelAgeRestrictionType;
import in.oblaro.academia.server.entity.ITTEntryRoute;
import in.oblaro.academia.server.entity.IdentityType;
import in.oblaro.academia.server.entity.IncomingExchange;
import in.oblaro.academia.server.entity.Industry;
import in.oblaro.academia.server.entity.MaritalStatusCSM;
import in.oblaro.academia.server.entity.NhsEmployer;
import in.oblaro.academia.server.entity.NonRegulatedFeeFlag;
import in.oblaro.academia.server.entity.PicklistEnum;
import in.oblaro.academia.server.entity.QualificationApprovalLevel;
import in.oblaro.academia.server.entity.QualificationCategory;
import in.oblaro.academia.server.entity.QualificationHEQFLevel;
import in.oblaro.academia.server.entity.QualificationInstitution;
import in.oblaro.academia.server.entity.QualificationMajor;
import in.oblaro.academia.server.entity.QualificationName;
import in.oblaro.academia.server.entity.QualificationType;
import in.oblaro.academia.server.entity.QualificationUsedInApproval;
import in.oblaro.academia.server.entity.QualifiedTeacherStatus;
import in.oblaro.academia.server.entity.ReadmissionOutcomeCSM;
import in.oblaro.academia.server.entity.ResearchActivityCSM;
import in.oblaro.academia.server.entity.ResearchCouncilStudent;
import in.oblaro.academia.server.entity.SMSGatewayConfiguration;
import in.oblaro.academia.server.entity.StandardMaster;
import in.oblaro.academia.server.entity.StudyIntention;
import in.oblaro.academia.server.entity.UnitOfAssessment;
import in.oblaro.academia.server.entity.WhatsappConfiguration;

import java.util.HashMap;
import java.util.List;

public interface StandardMasterService {
	
	public List<StandardMaster> findAll();
	
	public Long findTotalCount();
	
	public StandardMaster findById(Long id);
	
	/**
	 * The payload is a plain Object, so the compiler cannot check it against masterName; a
	 * mismatch can only appear at run time.
	 */
	public Long createStandardMasterData(Object userData,StandardMasterEnum masterName);
	
	/**
	 * Argument order is the reverse of createStandardMasterData: the enum comes first, then the
	 * payload.
	 */
	public void updateStandardMasterData(StandardMasterEnum standardMasterName,Object standardMasterData);
	
	/**
	 * The Class token picks the entity type at run time; any Class is accepted at compile time.
	 */
	public void deleteStandardMasterData(Class<?> entityClass, StandardMasterEnum parentMasterCode, Long userId);

	/**
	 * Returns Object, so callers must cast to the type named by entityClass.
	 */
	public Object findMasterDataById(Class<?> entityClass, Long id);

	public List<WSNameValue> getStandardMasterDropDownList(Class<?> entityClass, String status);

	/**
	 * Rows come back as HashMap<String, Object>, so each value needs casting by column.
	 */
	public List<HashMap<String, Object>> getChildMasterData(Class<?> entityClass, Long parentMasterId, String status, DataListCriteria dataListCriteria);

	public List<HashMap<String, Object>> findStandardMasterData(Class<?> mappedClass, DataListCriteria dataListCriteria);

	/**
	 * T appears only in the parameter, so this accepts any Class exactly as Class<?> would.
	 */
	public <T> Long  findTotalStandardMasterDataCount(Class<T> mappedClass);

	public List<StandardMaster> findAllParentRecords(String alId, String name);
	
	/**
	 * aLId is a Long here but standardId is a String, and findAllParentRecords also takes its
	 * location id as a String.
	 */
	public <T> Long findTotalChildMasterDataCount(Class<T> entityClass, Long aLId,String standardId);

	public List<StandardMaster> findByFilterCode(String masterCode);

	public List<DiscountMaster> findDiscountById(Long staffId);
	
	public List<ApplicantStudentDiscountMaster> findStudentDiscountMasterByDiscountId(Long studentDiscountId);

	public List<SMSGatewayConfiguration> findSMSGatewayConfigMasterByAcademyLocationId(Long id);
	
	public List<ConversionMaster> findAllGrade(Long programId,String accessToken);
	
	public ConversionMaster findGradeMarkById(Long id);
	
	/**
	 * Returns a primitive boolean, so a result is always produced. mappingId is a third Long after
	 * programId and subjectId, so argument order matters.
	 */
	public boolean isProgramSubjectMappingExist(Long programId, Long subjectId, Long mappingId);

	public List<MaritalStatusCSM> findAllMaritalStatus();

	public List<Industry> findAllIndustry();
	
	public List<String> findAllAssessmentLevel(Long programId, Long academyLocationId);

	public boolean isCourseMappingExist(Long subjectId, Long costCenterId);
    
	/**
	 * costCenter is untyped and isNewCostCenter is boxed, so null is accepted for either at
	 * compile time.
	 */
	public Long costCenterSaveUpdate(Object costCenter,Boolean isNewCostCenter);

	public List<DocumentStatusCSM> findAllDocumentStatus();

	public List<ResearchActivityCSM> findAllResearchActivity();

	public Boolean isCheckboxSelected();
	
	public Long saveStandardMaster(StandardMaster standardMaster);

	public StandardMaster findAllByMasterCode(String masterCode);

	public Boolean checkboxSelected();

	public StandardMaster getStandardMasterName(String masterCode);

	public Boolean checkAcademicTopicDependency(Long academicTopicId);
	
	public List<HostelAgeRestrictionType> findAllHostelAgeRestrictionType();
	
	public Boolean getMultipleReason();

	public List<QualificationType> findAllQualification();

	public List<QualificationCategory> findAllCategory();

	public List<QualificationName> findAllName();

	public List<QualificationMajor> findAllMajor();

	public List<QualificationHEQFLevel> findAllHEQFLevel();

	public List<QualificationInstitution> findAllInstitution();

	public List<QualificationApprovalLevel> findAllApprovalLevel();

	public List<QualificationUsedInApproval> findAllUsedInApprovalLevel();
	
	public Boolean getInactiveStudentServiceRequest();
	
	public Boolean getByPassPromotionEligibilityRule(String ruleCode);

	public List<BillLabel> findAllLabelDetails();	
	
	public Boolean getManageSectionCampusCode();
	
	public WhatsappConfiguration getWhatsappConfiguration(String name);

	/**
	 * approvedDate is a String, so its format is not fixed by the signature.
	 */
	public List<ReadmissionOutcomeCSM> findAllReadmissionOutcomes(String outCome,String approvedDate);
	
	public Boolean getMandatoryCourseUnenrollment();
	
	public List<PicklistEnum> getAttendanceMarkingType();
	
	public List<AccessAndParticipationFlag> findAllAccessAndParticipationFlag();
	
	public List<EquivalentOrLowerQualification> findAllEquivalentOrLowerQualification();
	
	public List<FinancialSupportType> findAllFinancialSupportType();
	
	public List<FundingBody> findAllFundingBody();
	
	public List<FundingCompletion> findAllFundingCompletion();
	
	public List<FundingLength> findAllFundingLength();
	
	public List<NonRegulatedFeeFlag> findAllNonRegulatedFeeFlag();
	
	public List<StudyIntention> findAllStudyIntention();
	
	/**
	 * Interface methods are implicitly public, so omitting the modifier here changes nothing.
	 */
	List<ITTEntryRoute> findAllIttEntryRoute();
	
	public List<FeeEligibility> findAllFeeEligibility();

	public List<IncomingExchange> findAllIncomingExchange();

	public List<NhsEmployer> findAllNhsEmployer();

	public List<QualifiedTeacherStatus> findAllQualifiedTeacherStatus();

	public List<ResearchCouncilStudent> findAllResearchCouncilStudent();

	public List<IdentityType> findAllIdentityTypes();

	public List<UnitOfAssessment> findAllUnitOfAssessment();
	
}

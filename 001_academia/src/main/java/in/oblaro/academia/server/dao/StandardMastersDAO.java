/*
 * Declares the data access contract for standard master data; it holds no state of its own. It
 * covers StandardMaster lookups and generic create, update, delete and fetch calls that take the
 * entity as an Object or as its Class plus a Long id. It also covers grid queries driven by
 * DataListCriteria, each paired with a count query, along with name-value drop-down lists, findAll
 * reads for many entity types, Boolean setting getters and cache-clearing calls. The count methods
 * take no criteria, so a total cannot reflect the filter passed to the matching list call.
 */
package in.oblaro.academia.server.dao;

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
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AttendanceMarkingTypeModel;
import in.oblaro.academia.server.model.TableMetadataModel;

import java.util.HashMap;
import java.util.List;

/**
 * Unlike most DAOs in this package, it does not extend GenericDAO, so it declares its own create,
 * update, delete and find operations.
 */
public interface StandardMastersDAO {

	/*
	 * #1 POJO Class specific methods 
	 * 
	 */

	public StandardMaster findById(Long id);

	/**
	 * Only this method and findAllParentRecords declare AcademiaApplicationException, so callers
	 * must catch or propagate it; findById and the other reads declare no checked exception.
	 */
	public List<StandardMaster> findAll() throws AcademiaApplicationException;

	/**
	 * Parent records are narrowed by a tenant id and a country ISO code, both plain Strings.
	 */
	public List<StandardMaster> findAllParentRecords(String tenantId, String countryIsoCode)
			throws AcademiaApplicationException;

	/**
	 * The count comes back as a boxed Long, not a primitive, to match the Long ids used across
	 * this interface.
	 */
	public Long findTotalStandardMastersCount();

	/*
	 * #2 To support generic master operations
	 * 
	 */

	public Long createStandardMasterData(Object entity);

	/**
	 * Like createStandardMasterData, this takes the entity as a plain Object, so the concrete
	 * master type is known only at run time. createStandardMasterData returns the new Long id,
	 * while this method returns nothing.
	 */
	public void updateStandardMasterData(Object entity);

	/**
	 * The Class argument tells the implementation which entity type the Long id belongs to, since
	 * the id alone does not say.
	 */
	public <T> void deleteStandardMasterData(Class<T> beanClass, Long id);

	/**
	 * The result is typed as Object rather than T, so callers cast it to beanClass themselves.
	 */
	public <T> Object findMasterDataById(Class<T> beanClass, Long id);

	/**
	 * Each child row comes back as a HashMap keyed by String. parentRecordId and
	 * parentRecordColoumnName identify the parent link. findTotalChildMasterDataCount takes the
	 * same class, id and column name but no criteria, and gives the total.
	 */
	public List<HashMap<String, Object>> getChildMasterData(Class<?> className,
			Long parentRecordId, String parentRecordColoumnName, DataListCriteria standardMasterGridCriteria);

	/*
	 * #3 Getting data with list of name value.
	 * 
	 */

	public <T> List<WSNameValue> getStandardMasterDropDownList(Class<T> classs, String orderByFiedName);
	
	/*
	 * #4 Getting standard master data.
	 */

	public <T> List<HashMap<String, Object>> findStandardMasterData(Class<T> className,DataListCriteria gridCriteria);
	
	/*
	 * #5 Getting standard master data count.
	 */

	public <T> Long findTotalStandardMasterDataCount(Class<T> className);

	/*
	 * #6 Getting total child record count.
	 */

	public <T> Long findTotalChildMasterDataCount(Class<T> beanClass, Long parentTableId, String parentRecordColoumnName);

	
	/**
	 * Takes one filter code String and may return several StandardMaster rows.
	 */
	List<StandardMaster> findByFilterCode(String filterCode);

	/**
	 * Although it takes one discount id, it returns a List, so callers should expect zero, one or
	 * many DiscountMaster rows.
	 */
	List<DiscountMaster> findDiscountById(Long discountId);

	/**
	 * Uses the same discount id as findDiscountById, but reads the applicant and student side.
	 */
	List<ApplicantStudentDiscountMaster> findStudentDiscountMasterByDiscountId(Long discountId);

	public List<SMSGatewayConfiguration> findSMSGatewayConfigMasterByAcademyLocationId(Long academyLocationId);

	/**
	 * The table is named by a plain String, and its metadata comes back as TableMetadataModel
	 * entries.
	 */
	List<TableMetadataModel> findTableMetadata(String tableName);

	/**
	 * Takes a grade scheme id and a direction String, and returns ConversionMaster rows.
	 */
	List<ConversionMaster> findAllGrade(Long GradeSchemeId, String gradeDirection);

	ConversionMaster findGradeMarkById(Long id);

	/**
	 * Passes a third id alongside the program and subject ids. The return type is a primitive
	 * boolean, so the result can never be null.
	 */
	boolean isProgramSubjectMappingExist(Long programId, Long subjectId, Long id);

	List<Industry> findAllIndustry();

	List<MaritalStatusCSM> findAllMaritalStatus();

	/**
	 * Returns plain Strings, not entities, for an offering id and deployment id pair.
	 */
	List<String> findAllAssessmentLevel(Long offeringId, Long deploymentId);

	/**
	 * Like isProgramSubjectMappingExist, this returns a primitive boolean that cannot be null.
	 */
	boolean isCourseMappingExist(Long chargedQualificationId, Long chargedCreditUnitId);

	/**
	 * This and the other clear...Cache methods take no key and return nothing, so none of them can
	 * target a single cached entry.
	 */
	public void clearDropDownCache();

    List<DocumentStatusCSM> findAllDocumentStatus();

    List<ResearchActivityCSM> findAllResearchActivity();

	/**
	 * Takes no argument, yet returns a single StandardMaster.
	 */
	public StandardMaster findAllByMasterName();
	/**
	 * Returns a Long, whereas updateStandardMasterData returns void.
	 */
	public Long updateStandardMaster(StandardMaster standardMaster);

	/**
	 * The return type is a boxed Boolean, so null is a possible result for callers to handle. The
	 * same holds for the other Boolean getters below.
	 */
	public Boolean checkboxSelected();

	public StandardMaster getStandardMasterName( String name);

	List<HostelAgeRestrictionType> findAllHostelAgeRestrictionType();

	Boolean getMultipleReason();

	List<QualificationType> findAllQualification();

	List<QualificationCategory> findAllCategory();

	List<QualificationName> findAllName();

	List<QualificationMajor> findAllMajor();

	List<QualificationHEQFLevel> findAllHEQFLevel();

	List<QualificationInstitution> findAllInstitution();

	List<QualificationApprovalLevel> findAllApprovalLevel();

	List<QualificationUsedInApproval> findAllUsedInApprovalLevel();

	Boolean getInactiveStudentServiceRequest();

	/**
	 * The entity name is passed as a String, which lets one method serve several entity types.
	 */
	Boolean getByPassPromotionEligibilityRule(String entityName);

	List<BillLabel> findAllLabelDetails();

	Boolean getManageSectionCampusCode();

	/**
	 * The configuration is chosen by a String instance id.
	 */
	public WhatsappConfiguration getWhatsappConfiguration(String uidInstance);

	/**
	 * The date bounds are Strings, so their format is set by the implementation rather than by the
	 * type system.
	 */
	List<ReadmissionOutcomeCSM> findAllReadmissionOutcomes(String fromDate, String toDate);

	Boolean getMandatoryCourseUnenrollmentCheck();

	/**
	 * Returns server model objects instead of entities.
	 */
	List<AttendanceMarkingTypeModel> getAttendanceMarkingType();

    /**
     * This and the findAll methods that follow take no filter and return a typed entity list each.
     */
    List<AccessAndParticipationFlag> findAllAccessAndParticipationFlag();

    List<EquivalentOrLowerQualification> findAllEquivalentOrLowerQualification();

    List<FinancialSupportType> findAllFinancialSupportType();

    List<FundingBody> findAllFundingBody();

    List<FundingCompletion> findAllFundingCompletion();

    List<FundingLength> findAllFundingLength();

    List<NonRegulatedFeeFlag> findAllNonRegulatedFeeFlag();

    List<StudyIntention> findAllStudyIntention();

    List<ITTEntryRoute> findAllIttEntryRoute();

    List<FeeEligibility> findAllFeeEligibility();

    List<IncomingExchange> findAllIncomingExchange();

    List<NhsEmployer> findAllNhsEmployer();

    List<QualifiedTeacherStatus> findAllQualifiedTeacherStatus();

    List<ResearchCouncilStudent> findAllResearchCouncilStudent();

	List<IdentityType> findAllIdentityTypes();

	List<UnitOfAssessment> findAllUnitOfAssessment();

	/**
	 * Like clearDropDownCache, this takes no argument, so it cannot limit the clearing to one
	 * entry.
	 */
	public void clearGenderIdentityCache();

	public void clearFeePaymentModesCache();
	
	public void clearProgramGroupCache();

	public void clearCountryRegionCache();
	
	public void clearCityByCountryCache();

	public void clearCustomDropDownCache();
	
}

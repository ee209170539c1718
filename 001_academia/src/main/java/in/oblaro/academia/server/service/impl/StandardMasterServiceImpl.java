/*
 * Serves the application's configurable master (lookup) tables: it reads, counts, creates, updates
 * and deletes their rows through StandardMastersDAO, mostly as thin transactional delegates.
 * Writes first run ValidationService with a create or update group. They then clear the DAO-side
 * caches tied to that master, and the Spring "standardMaster" cache entry keyed by the enum's
 * table name is evicted. findById also fills in missing per-field maximum lengths by reading the
 * column types of the master's backing table. Updates of timesheet periods and request statuses
 * are merged onto the stored record, which is loaded through their own services. A few methods
 * read single configuration flags or map attendance marking types into picklist rows.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.StandardMasterEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.StandardMastersDAO;
import in.oblaro.academia.server.entity.AcademicSubTopics;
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
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.ResearchActivityCSM;
import in.oblaro.academia.server.entity.ResearchCouncilStudent;
import in.oblaro.academia.server.entity.SMSGatewayConfiguration;
import in.oblaro.academia.server.entity.StandardMaster;
import in.oblaro.academia.server.entity.StandardMasterItem;
import in.oblaro.academia.server.entity.StudyIntention;
import in.oblaro.academia.server.entity.TimesheetPeriod;
import in.oblaro.academia.server.entity.UnitOfAssessment;
import in.oblaro.academia.server.entity.WhatsappConfiguration;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.model.AttendanceMarkingTypeModel;
import in.oblaro.academia.server.model.TableMetadataModel;
import in.oblaro.academia.server.service.AcademicSubTopicsService;
import in.oblaro.academia.server.service.RequestStatusService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.TimesheetPeriodService;
import in.oblaro.academia.server.service.ValidationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service class to manage StandardMasters
 * This class also supports caching of master data
 */
@Service("standardMastersService")
public class StandardMasterServiceImpl implements StandardMasterService{
	
	/**
	 * DAO behind nearly every method here; it serves the master tables, the table-metadata lookup
	 * and the secondary caches that the write methods clear.
	 */
	@Autowired
	private StandardMastersDAO standardMastersDAO;
	
	/**
	 * Runs bean validation on incoming master rows; create uses CreateGroup and update uses
	 * UpdateGroup, so each write checks only the constraints tagged for that group.
	 */
	@Autowired
	private ValidationService validationService;
	
	/**
	 * Loads the stored TimesheetPeriod during an update, so that only selected fields from the
	 * incoming object are copied onto it.
	 */
	@Autowired
	private TimesheetPeriodService timesheetPeriodService;
	
	/**
	 * Loads the stored RequestStatus during an update, in the same way the timesheet period
	 * service is used.
	 */
	@Autowired
	private RequestStatusService requestStatusService;
	
	/**
	 * Used only by checkAcademicTopicDependency to list the sub-topics of a topic.
	 */
	@Autowired
	private AcademicSubTopicsService academicSubTopicsService;
	
	/**
	 * Default Constructor
	 */
	StandardMasterServiceImpl() {}
	
	/**
	 * Log4j Log 
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");
	
	/**
	 * Fetch all {@link StandardMaster} data
	 * @return list of type {@link StandardMaster}
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<StandardMaster> findAll() {
		// Read-only methods here use REQUIRED propagation, so they join a caller's transaction
		// when one exists and otherwise open their own read-only transaction.
		return standardMastersDAO.findAll();
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StandardMaster> findAllParentRecords(String masterName, String filterCode) {
		// Both arguments go to the DAO unchanged; how a null masterName or filterCode is treated
		// is decided there.
		return standardMastersDAO.findAllParentRecords(masterName, filterCode);
	}
	
	/**
	 * To get the total count
	 * @return count of {@link StandardMaster}
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public Long findTotalCount() {
		// Counts master definitions (StandardMaster rows), not the data rows inside any one
		// master; the next method counts those.
		return standardMastersDAO.findTotalStandardMastersCount();
	}
	
	/**
	 * Count of Total StandardMasterData
	 * @param entityClass
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public <T> Long findTotalStandardMasterDataCount(Class<T> entityClass) {
		// entityClass selects which master table's rows are counted.
		return standardMastersDAO.findTotalStandardMasterDataCount(entityClass);
	}

	/**
	 * Count of Total ChildMasterData
	 * @param entityClass
	 * @param parentRecId
	 * @param aliasName
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public <T> Long findTotalChildMasterDataCount(Class<T> entityClass, Long parentRecId,
			String aliasName) {
		// Counts only rows of entityClass tied to parentRecId; aliasName is passed through to the
		// DAO unchanged.
		return standardMastersDAO.findTotalChildMasterDataCount(entityClass, parentRecId, aliasName);
	}
	
	/**
	 * To get StandardMasters with given id
	 * @param id to be used to fetch data
	 * @return StandardMasters
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public StandardMaster findById(Long id) {
		// The DAO result is dereferenced straight away, so id is expected to identify an existing
		// master.
		StandardMaster standardMaster = standardMastersDAO.findById(id);
		// These item objects are changed in place below, so the returned master carries any
		// lengths filled in by this method.
		Set<StandardMasterItem> standardMasterItems = standardMaster.getStandardMasterItems();
		// Column descriptions of the master's backing table; each gives a field name and a type
		// string whose bracketed part is parsed below.
		List<TableMetadataModel> tableDto = standardMastersDAO.findTableMetadata(standardMaster.getTableName());
		// Every item is compared with every column, so the work grows with the number of items
		// times the number of columns.
		for(StandardMasterItem standardMasterItem : standardMasterItems) {
			for(TableMetadataModel tableModel : tableDto) {
				// An item is matched only while its maxLength is still null, so the first matching
				// column in metadata order sets it and later matches are skipped; a length that is
				// already set is never overwritten. Besides an exact name match, an item named
				// code takes any column whose name contains Code, and an item named value takes
				// any column containing Value; both checks are case-sensitive.
				if (standardMasterItem.getMaxLength() == null && 
						(standardMasterItem.getDbFieldName().equals(tableModel.getField()) || 
						(tableModel.getField().contains("Code") && standardMasterItem.getDbFieldName().equals("code")) || 
						(tableModel.getField().contains("Value") && standardMasterItem.getDbFieldName().equals("value")))) {
					String type = tableModel.getType();
					try {
						// For the obe_correlation_level table, a double column's length is the
						// precision before the comma: for double(5,2), indexOf('(') is 6 and
						// indexOf(',') is 8, so substring(7,8) gives 5.
						if(standardMaster.getTableName().equalsIgnoreCase("obe_correlation_level") && type.contains("double")) {
							Integer length = Integer.valueOf(type.substring(type.indexOf('(')+1, type.indexOf(',')));
							standardMasterItem.setMaxLength(length);
						}
						else if(type.indexOf('(') >= 0 && type.indexOf(')') >=0) {							
							Integer length = Integer.valueOf(type.substring(type.indexOf('(')+1, type.indexOf(')')));
							standardMasterItem.setMaxLength(length);
						}else feesAndToolEventLogger.info("standardMaster table :: "+standardMaster.getTableName() + " / standardMaster type :: "+ type);
					} catch (Exception e) {
						feesAndToolEventLogger.error("Exception : {} ", e);
					}
				}
			}
		}
		return standardMaster;
	}
	
	/**
	 * To insert new StandardMasterData
	 * @param obj to be inseted
	 * @param standardMasterEnum for which StandardMaster data is to be inserted
	 * @return generated id of inseted value
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	@CacheEvict(value="standardMaster",key="#standardMasterEnum.tableName")
	public Long createStandardMasterData(Object obj, StandardMasterEnum standardMasterEnum) {
		// Validation runs first; if it throws, no cache is cleared and nothing is inserted.
		validationService.validate(obj, CreateGroup.class);
		   // Only the DAO caches tied to this master are cleared. Because the enum value equals
		   // just one constant, at most one of these groups runs; drop-downs clear both the plain
		   // and the custom drop-down caches. These clears happen before the insert, so they take
		   // effect even if the insert then fails. The @CacheEvict entry for the table name is
		   // removed only when the method returns normally.
		   if (StandardMasterEnum.DROP_DOWN.equals(standardMasterEnum)) {
			   standardMastersDAO.clearDropDownCache();
			   standardMastersDAO.clearCustomDropDownCache();
		    }else if (StandardMasterEnum.PROGRAM_GROUP.equals(standardMasterEnum)) {
			   standardMastersDAO.clearProgramGroupCache();
		  }
		   
		  if(StandardMasterEnum.GENDER_IDENTITY_CSM.equals(standardMasterEnum)) {
			  standardMastersDAO.clearGenderIdentityCache();
		  }
		  if(StandardMasterEnum.FEE_PAYMENT_MODES.equals(standardMasterEnum)) {
				  standardMastersDAO.clearFeePaymentModesCache();
		  }

		  if(StandardMasterEnum.COUNTRY_REGION.equals(standardMasterEnum)) {
			  standardMastersDAO.clearCountryRegionCache();
		  }
		  if(StandardMasterEnum.CITY.equals(standardMasterEnum)) {
			  standardMastersDAO.clearCityByCountryCache();
		  }
		  return standardMastersDAO.createStandardMasterData(obj);
	}
	
	/**
	 * To update the StandardMasterData 
	 * @param standardMasterEnum for which StandardMaster data is to be updated
	 * @param obj contains the updated data
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	@CacheEvict(value="standardMaster", key="#standardMasterEnum.tableName")
	public void updateStandardMasterData(StandardMasterEnum standardMasterEnum, Object obj) {
		// The incoming object is validated against the update group before any stored record is
		// loaded.
		validationService.validate(obj, UpdateGroup.class);
        // A timesheet period that has an id is not saved as sent. The stored record is loaded and
        // only name, start date and end date are copied onto it, so any other field in the
        // incoming object is left out of the write.
        if(obj instanceof TimesheetPeriod && ((TimesheetPeriod)obj).getId() != null) {
        	TimesheetPeriod incomingTimesheetPeriod = (TimesheetPeriod) obj;
        	TimesheetPeriod timesheetPeriod = timesheetPeriodService.findById(((TimesheetPeriod)obj).getId());
        	timesheetPeriod.setName(incomingTimesheetPeriod.getName());
        	timesheetPeriod.setStartDate(incomingTimesheetPeriod.getStartDate());
        	timesheetPeriod.setEndDate(incomingTimesheetPeriod.getEndDate());
        	this.standardMastersDAO.updateStandardMasterData(timesheetPeriod);
        }  
        else if(obj instanceof RequestStatus && ((RequestStatus)obj).getId() != null) {
        	RequestStatus incomingRequestStatus = (RequestStatus) obj;
        	RequestStatus requestStatus = requestStatusService.findById(((RequestStatus)obj).getId());
        	requestStatus.setCode(incomingRequestStatus.getCode());
        	requestStatus.setValue(incomingRequestStatus.getValue());
        	this.standardMastersDAO.updateStandardMasterData(requestStatus);
        }
        else {
        	// Any other master, and a timesheet period or request status without an id, is passed
        	// to the DAO exactly as received.
        	this.standardMastersDAO.updateStandardMasterData(obj);
        }
        
        // Here the DAO caches are cleared after the write, the reverse of the order in
        // createStandardMasterData; the branches cover the same set of masters as that method.
        if (StandardMasterEnum.DROP_DOWN.equals(standardMasterEnum)) {
        	standardMastersDAO.clearDropDownCache();
        	standardMastersDAO.clearCustomDropDownCache();
        }else if (StandardMasterEnum.PROGRAM_GROUP.equals(standardMasterEnum)) {
        	standardMastersDAO.clearProgramGroupCache();
        }
        if(StandardMasterEnum.GENDER_IDENTITY_CSM.equals(standardMasterEnum)) {
        	standardMastersDAO.clearGenderIdentityCache();
        }
        if(StandardMasterEnum.FEE_PAYMENT_MODES.equals(standardMasterEnum)) {
        	standardMastersDAO.clearFeePaymentModesCache();
        }
        if(StandardMasterEnum.COUNTRY_REGION.equals(standardMasterEnum)) {
        	standardMastersDAO.clearCountryRegionCache();
        }
        if(StandardMasterEnum.CITY.equals(standardMasterEnum)) {
  		  standardMastersDAO.clearCityByCountryCache();
  	  }
	}
	
	/**
	 * To find data by record id
	 * @param clazz for which data is to be fetched
	 * @param recordId to be used to fetch
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public Object findMasterDataById(Class<?> clazz, Long recordId) {
		// clazz names the entity type to load; what comes back when no row has recordId is decided
		// by the DAO.
		return standardMastersDAO.findMasterDataById(clazz, recordId);
	}
	
	/**
	 * To delete StandardMasterData
	 * @param clazz for which data is to be deleted
	 * @param recordId to be used to delete
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	@CacheEvict(value="standardMaster", key="#standardMasterEnum.tableName")
	public void deleteStandardMasterData(Class<?> clazz, StandardMasterEnum standardMasterEnum, Long recordId) {
		// The row is deleted before any cache is cleared, so if the delete throws, neither the DAO
		// caches nor the @CacheEvict entry are touched.
		standardMastersDAO.deleteStandardMasterData(clazz, recordId);
	        // standardMasterEnum chooses the caches while clazz alone chooses the table, so the
	        // two must describe the same master for the right caches to be cleared.
	        if (StandardMasterEnum.DROP_DOWN.equals(standardMasterEnum)) {
        	standardMastersDAO.clearDropDownCache();
        	standardMastersDAO.clearCustomDropDownCache();
        }else if (StandardMasterEnum.PROGRAM_GROUP.equals(standardMasterEnum)){
        	standardMastersDAO.clearProgramGroupCache();
        }
	        if(StandardMasterEnum.GENDER_IDENTITY_CSM.equals(standardMasterEnum)) {
	        	standardMastersDAO.clearGenderIdentityCache();
	        }
	        if(StandardMasterEnum.FEE_PAYMENT_MODES.equals(standardMasterEnum)) {
	        	standardMastersDAO.clearFeePaymentModesCache();
	        }
	        if(StandardMasterEnum.COUNTRY_REGION.equals(standardMasterEnum)) {
	        	standardMastersDAO.clearCountryRegionCache();
	        }
	        if(StandardMasterEnum.CITY.equals(standardMasterEnum)) {
	        	standardMastersDAO.clearCityByCountryCache();
	        }
	}
	
	/**
	 * To fetch standard master drop down list from database
	 * @param clazz contains class of {@link StandardMaster}
	 * @param field field name
	 * @return list of {@link WSNameValue}
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSNameValue> getStandardMasterDropDownList(Class<?> clazz, String field) {
		// field is passed unchanged; which data fills the name and value of each WSNameValue is
		// set by the DAO.
		return standardMastersDAO.getStandardMasterDropDownList(clazz, field);
	}

	/**
	 * Child Master Data
	 * @param childClass
	 * @param parentRecId
	 * @param aliasName
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<HashMap<String, Object>> getChildMasterData(Class<?> childClass, Long parentRecId, String aliasName, DataListCriteria dataListCriteria) {
		// Rows come back as column-to-value maps rather than entities, with parentRecId, aliasName
		// and dataListCriteria all passed to the DAO unchanged.
		return standardMastersDAO.getChildMasterData(childClass, parentRecId, aliasName, dataListCriteria);
	}
	
	/**
	 * find standard master data
	 * @param entityClass
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override	
	public List<HashMap<String, Object>> findStandardMasterData(Class<?> entityClass, DataListCriteria dataListCriteria) {
		// Returns the same map-per-row shape as getChildMasterData, but with no parent filter.
		return standardMastersDAO.findStandardMasterData(entityClass, dataListCriteria);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StandardMaster> findByFilterCode(String filterCode) {
		return standardMastersDAO.findByFilterCode(filterCode);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DiscountMaster> findDiscountById(Long discountId) {
		return standardMastersDAO.findDiscountById(discountId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantStudentDiscountMaster> findStudentDiscountMasterByDiscountId(Long discountId) {
		return standardMastersDAO.findStudentDiscountMasterByDiscountId(discountId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<SMSGatewayConfiguration> findSMSGatewayConfigMasterByAcademyLocationId(Long academyLocationId) {
		return standardMastersDAO.findSMSGatewayConfigMasterByAcademyLocationId(academyLocationId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ConversionMaster> findAllGrade(Long examBoardId, String assessmentLevel) {
		// Grades are narrowed by both exam board and assessment level; both values go to the DAO
		// unchanged.
		return standardMastersDAO.findAllGrade(examBoardId, assessmentLevel);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ConversionMaster findGradeMarkById(Long gradeId) {
		return standardMastersDAO.findGradeMarkById(gradeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public boolean isProgramSubjectMappingExist(Long batchId, Long subjectId, Long id) {
		return standardMastersDAO.isProgramSubjectMappingExist(batchId, subjectId, id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Industry> findAllIndustry() {
		return standardMastersDAO.findAllIndustry();
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<MaritalStatusCSM> findAllMaritalStatus() {
		return standardMastersDAO.findAllMaritalStatus();
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DocumentStatusCSM> findAllDocumentStatus() {
		return standardMastersDAO.findAllDocumentStatus();
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<String> findAllAssessmentLevel(Long examBoardId, Long academyLocationId) {
		// Returns assessment levels as plain strings for one exam board and academy location.
		return standardMastersDAO.findAllAssessmentLevel(examBoardId, academyLocationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public boolean isCourseMappingExist(Long courseId, Long examinationRemarkId) {
		return standardMastersDAO.isCourseMappingExist(courseId, examinationRemarkId);
	}

	/**
	 * To insert and update CostCenter
	 * @param obj contains the data
	 * @param isUpdate is true for update or false
	 * @return 1 on update, otherwise the generated id
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public Long costCenterSaveUpdate(Object obj, Boolean isUpdate) {
		// isUpdate is unboxed here, so a null value throws NullPointerException before anything is
		// saved. Unlike the generic create and update methods, this path runs no validation and
		// clears no caches.
		if(isUpdate)
		{
			standardMastersDAO.updateStandardMasterData(obj);
			// A fixed 1 is returned for an update in place of a generated id.
			return 1L;
		}
		else
			return standardMastersDAO.createStandardMasterData(obj);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ResearchActivityCSM> findAllResearchActivity() {
		return standardMastersDAO.findAllResearchActivity();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean isCheckboxSelected() {
		// The DAO lookup takes no argument, so which master is read is fixed inside the DAO; its
		// dropdown-checkbox flag is returned as is.
		StandardMaster bankDrawnMaster = standardMastersDAO.findAllByMasterName();
		return bankDrawnMaster.getWhetherDropdownCheckbox();
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveStandardMaster(StandardMaster standardMaster) {
		// Saves the master definition itself, not its data rows, through the DAO's update method
		// and returns the Long it gives back.
		return standardMastersDAO.updateStandardMaster(standardMaster);
	}
	

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public StandardMaster findAllByMasterCode(String code) {		
		return standardMastersDAO.findAllByMasterName();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean checkboxSelected() {
		return standardMastersDAO.checkboxSelected();
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public StandardMaster getStandardMasterName(String masterName) {
		return standardMastersDAO.getStandardMasterName(masterName);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean checkAcademicTopicDependency(Long topicId) {
		// A topic counts as having dependents when at least one sub-topic refers to it; an empty
		// list gives false.
		List<AcademicSubTopics> allSubTopicByTopicId = academicSubTopicsService.findAllAcademicSubTopicsByTopicId(topicId);
		return !allSubTopicByTopicId.isEmpty();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<HostelAgeRestrictionType> findAllHostelAgeRestrictionType() {
		return standardMastersDAO.findAllHostelAgeRestrictionType();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean getMultipleReason() {
		return standardMastersDAO.getMultipleReason();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<QualificationType> findAllQualification() {
		// The qualification lookups from here through findAllUsedInApprovalLevel each return one
		// full list from the DAO, with no arguments and no mapping.
		return standardMastersDAO.findAllQualification();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<QualificationCategory> findAllCategory() {
		return standardMastersDAO.findAllCategory();
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<QualificationName> findAllName() {
		return standardMastersDAO.findAllName();
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<QualificationMajor> findAllMajor() {
		return standardMastersDAO.findAllMajor();
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<QualificationHEQFLevel> findAllHEQFLevel() {
		return standardMastersDAO.findAllHEQFLevel();
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<QualificationInstitution> findAllInstitution() {
		return standardMastersDAO.findAllInstitution();
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<QualificationApprovalLevel> findAllApprovalLevel() {
		return standardMastersDAO.findAllApprovalLevel();
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<QualificationUsedInApproval> findAllUsedInApprovalLevel() {
		return standardMastersDAO.findAllUsedInApprovalLevel();
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean getInactiveStudentServiceRequest() {
		return standardMastersDAO.getInactiveStudentServiceRequest();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean getByPassPromotionEligibilityRule(String eligibilityRule) {
		// The rule name is passed to the DAO, which decides whether that rule is bypassed.
		return standardMastersDAO.getByPassPromotionEligibilityRule(eligibilityRule);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<BillLabel> findAllLabelDetails() {
		return standardMastersDAO.findAllLabelDetails();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WhatsappConfiguration getWhatsappConfiguration(String templateName) {
		// Looks up a single configuration by template name; the result when no template matches is
		// decided by the DAO.
		return standardMastersDAO.getWhatsappConfiguration(templateName);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean getManageSectionCampusCode() {
		return standardMastersDAO.getManageSectionCampusCode();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ReadmissionOutcomeCSM> findAllReadmissionOutcomes(String readmissionOutcome, String readmissionOutcomeIds) {
		// Both filters go to the DAO unchanged; readmissionOutcomeIds arrives as one string, so
		// its format is set by the DAO.
		return standardMastersDAO.findAllReadmissionOutcomes(readmissionOutcome, readmissionOutcomeIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean getMandatoryCourseUnenrollment() {
		// The flag is read through the DAO's differently named
		// getMandatoryCourseUnenrollmentCheck.
		return standardMastersDAO.getMandatoryCourseUnenrollmentCheck();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PicklistEnum> getAttendanceMarkingType() {
		// Starts as null and stays null when the DAO returns null or an empty list, so callers
		// receive null rather than an empty list in that case.
		List<PicklistEnum> picListEnum = null;
		List<AttendanceMarkingTypeModel> attendanceMarkingTypeList = standardMastersDAO.getAttendanceMarkingType();
		if(attendanceMarkingTypeList != null && !attendanceMarkingTypeList.isEmpty()) {
			picListEnum = new ArrayList<>();
			PicklistEnum pickListModel = null;
			// Each model becomes one picklist entry, in the DAO's order: id and code are copied
			// across, value goes to enumValue, and the attendance status's code value goes to
			// enumType.
			for(AttendanceMarkingTypeModel model : attendanceMarkingTypeList) {
				pickListModel = new PicklistEnum();
				pickListModel.setId(model.getId());
				pickListModel.setCode(model.getCode());
				pickListModel.setEnumValue(model.getValue());
				// getAttendanceStatus() is dereferenced with no check, so every model is expected
				// to carry an attendance status.
				pickListModel.setEnumType(model.getAttendanceStatus().getCodeValue());
				picListEnum.add(pickListModel);
			}
		}
		return picListEnum;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AccessAndParticipationFlag> findAllAccessAndParticipationFlag() {
		return standardMastersDAO.findAllAccessAndParticipationFlag();
	}


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<EquivalentOrLowerQualification> findAllEquivalentOrLowerQualification() {
        // The findAll methods from here to the end each return the DAO's full list for one lookup
        // type, with no arguments, filtering or mapping in this class.
        return standardMastersDAO.findAllEquivalentOrLowerQualification();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FinancialSupportType> findAllFinancialSupportType() {
        return standardMastersDAO.findAllFinancialSupportType();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FundingBody> findAllFundingBody() {
        return standardMastersDAO.findAllFundingBody();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FundingCompletion> findAllFundingCompletion() {
        return standardMastersDAO.findAllFundingCompletion();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FundingLength> findAllFundingLength() {
        return standardMastersDAO.findAllFundingLength();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NonRegulatedFeeFlag> findAllNonRegulatedFeeFlag() {
        return standardMastersDAO.findAllNonRegulatedFeeFlag();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudyIntention> findAllStudyIntention() {
        return standardMastersDAO.findAllStudyIntention();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ITTEntryRoute> findAllIttEntryRoute() {
        return standardMastersDAO.findAllIttEntryRoute();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FeeEligibility> findAllFeeEligibility() {
        return standardMastersDAO.findAllFeeEligibility();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<IncomingExchange> findAllIncomingExchange() {
        return standardMastersDAO.findAllIncomingExchange();
    }


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NhsEmployer> findAllNhsEmployer() {
        return standardMastersDAO.findAllNhsEmployer();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<QualifiedTeacherStatus> findAllQualifiedTeacherStatus() {
        return standardMastersDAO.findAllQualifiedTeacherStatus();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ResearchCouncilStudent> findAllResearchCouncilStudent() {
        return standardMastersDAO.findAllResearchCouncilStudent();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<IdentityType> findAllIdentityTypes() {
        return standardMastersDAO.findAllIdentityTypes();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<UnitOfAssessment> findAllUnitOfAssessment() {
        return standardMastersDAO.findAllUnitOfAssessment();
    }
}

/*
 * Maps one row of a bulk hold-removal file into a StudentApplyManageHold marked as removed,
 * checking each column against lookups and calling throwBindException when the row breaks a rule.
 * mapFieldSet loads the header labels once, checks that mandatory columns are filled, and resolves
 * the student, hold category, sub-hold category, removing staff and removal date. It then takes
 * the apply details from the existing hold whose id is in column 0. The permission check is done
 * by staffHasAccessedOrNotToAppliedOrRemovedHold, which writes its verdict into the shared msg
 * field and returns it.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentApplyManageHold;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ManageHoldCategory;
import in.oblaro.academia.server.entity.ManageSubHoldCategory;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentApplyManageHold;
import in.oblaro.academia.server.entity.SuHoldCatAuthorizationBasis;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ManageHoldCategoryService;
import in.oblaro.academia.server.service.ManageSubHoldCategoryService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserAcademyLocationService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Spring Batch FieldSetMapper for the bulk remove-hold import; emptyString and throwBindException
 * are inherited from CommonLoaderMapper.
 */
public class StudentRemoveHoldMapper extends CommonLoaderMapper implements FieldSetMapper<StudentApplyManageHold> {

	@Autowired
	private StudentService studentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private StaffService staffService;

	@Autowired
	LoaderHeaderService loaderHeaderService;

	@Autowired
	private AcademyLocationService academylocationService;

	@Autowired
	private ManageHoldCategoryService manageHoldCategoryService;

	@Autowired
	private ManageSubHoldCategoryService manageSubHoldCategoryService;

	@Autowired
	private StudentApplyManageHoldService studentApplyManageHoldService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	
	@Autowired
	private UserAcademyLocationService userAcademyLocationService;
		
	@Autowired
	private DozerBeanMapper mapper;

	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

	/**
	 * Filled on the first mapped row and reused for every later row this instance handles; keyed
	 * by header codes such as MANAGE_HOLD_HEADER.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

	/**
	 * Loader code passed to the header lookup so the labels of this import are returned.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "Bulk Remove Hold";
	
	/**
	 * Zero-based column positions in each row, from the existing hold record id in column 0 to the
	 * removal reason in column 7.
	 */
	private static final int STUDENT_APPLAY_HOLD_CAT_ID = 0;
	private static final int STUDENT_ID_HEADER = 1;
	private static final int STUDENT_NAME_HEADER = 2;
	private static final int MANAGE_HOLD_HEADER = 3;
	private static final int MANAGE_SUB_HOLD_HEADER = 4;
	private static final int REMOVED_DATE_HEADER = 5;
	private static final int REMOVED_BY_HEADER = 6;
	private static final int REASON_TO_REMOVE_HOLD_HEADER = 7;
    /**
     * Assigned inside the lambda in staffHasAccessedOrNotToAppliedOrRemovedHold, because a lambda
     * cannot assign a local variable of the enclosing method.
     */
    String msg;
	

	@Override
	public StudentApplyManageHold mapFieldSet(FieldSet fieldSet) throws BindException {

		// Header labels depend on whether the logged-in academy location uses the School
		// terminology, so the map is built from that location once and kept.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academylocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
					
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);
		}
		// Each mandatory column is checked together with its display label, so an empty value can
		// be reported under the label the user sees; the student id label is read from the key
		// Student_ID_HEADER.
		emptyString(loaderHeaderCodeMap.get("STUDENT_APPLAY_HOLD_CAT_ID").getHeaderLabel(), fieldSet.readString(STUDENT_APPLAY_HOLD_CAT_ID));
		emptyString(loaderHeaderCodeMap.get("Student_ID_HEADER").getHeaderLabel(), fieldSet.readString(STUDENT_ID_HEADER));
		emptyString(loaderHeaderCodeMap.get("STUDENT_NAME_HEADER").getHeaderLabel(), fieldSet.readString(STUDENT_NAME_HEADER));
		emptyString(loaderHeaderCodeMap.get("MANAGE_HOLD_HEADER").getHeaderLabel(), fieldSet.readString(MANAGE_HOLD_HEADER));
		emptyString(loaderHeaderCodeMap.get("MANAGE_SUB_HOLD_HEADER").getHeaderLabel(), fieldSet.readString(MANAGE_SUB_HOLD_HEADER));
		emptyString(loaderHeaderCodeMap.get("REMOVED_BY_HEADER").getHeaderLabel(), fieldSet.readString(REMOVED_BY_HEADER));
		emptyString(loaderHeaderCodeMap.get("REASON_TO_REMOVE_HOLD_HEADER").getHeaderLabel(), fieldSet.readString(REASON_TO_REMOVE_HOLD_HEADER));
		emptyString(loaderHeaderCodeMap.get("REMOVED_DATE_HEADER").getHeaderLabel(), fieldSet.readString(REMOVED_DATE_HEADER));
 
		
		StudentApplyManageHold studentApplyManageHold = new StudentApplyManageHold();
	// Column 0 must hold a numeric id; Long.parseLong throws NumberFormatException for any other
	// text.
	studentApplyManageHold.setId(Long.parseLong(fieldSet.readString(STUDENT_APPLAY_HOLD_CAT_ID).trim()));
	Student student = studentService.findByStudentCode(fieldSet.readString(STUDENT_ID_HEADER).trim());
	List<WSNameValue> manageholds = manageHoldCategoryService.findAllHoldCategoryForLoader(fieldSet.readString(MANAGE_HOLD_HEADER).trim());
	// Only the text before the first slash is used for the sub-hold lookup, so a value of the form
	// code/name is searched by its code part; the limit of 2 keeps the rest unsplit.
	String[] holdCodeParts = fieldSet.readString(MANAGE_SUB_HOLD_HEADER).trim().split("/", 2);
	List<WSNameValue> manageSubHolds = manageSubHoldCategoryService.findAllSubHoldCategoryForLoader(holdCodeParts[0]);
	Staff staff = staffService.findUserByCodeAndNameSearch(fieldSet.readString(REMOVED_BY_HEADER).trim());
	// A null result is treated below as a date format error.
	Date removalDate = commonCodeImportUtility.getConvertedDateFromFieldSet(fieldSet.readString(REMOVED_DATE_HEADER).trim());
	StudentApplyManageHold existingHold=studentApplyManageHoldService.findById(studentApplyManageHold.getId());
    Date today = new Date();
    // Today, the removal date and the hold's apply date are all formatted and parsed back through
    // dd-MM-yyyy, which drops the time of day so the comparisons work on whole days.
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

    // Format the date
    String formattedDate = sdf.format(today);
    if (removalDate != null)
    {
    	 String actual = sdf.format(removalDate);
    	 String existingHolddate=sdf.format(existingHold.getApplyDate());
         Date d1 = null;
         Date d2 = null;
         Date holdDate=null;
         try {
             d1 = sdf.parse(formattedDate);
             d2 = sdf.parse(actual);
             holdDate=sdf.parse(existingHolddate);
         } catch (ParseException e) {
             PROGRAMANDCOURSEMODULELOGGER.error("Failed to parse Hold remove Date (value: " + removalDate + ")", e);
         }
         Boolean dateExist = false;
         Boolean msgCatExistForPastDate = true;
         Boolean msgCatExistForCurFu = true;
         // d1 is the current date
         if (d1.compareTo(d2) == 0) {
             dateExist = true;
          }else if (d2.compareTo(holdDate) == 0) {
              dateExist = true;
          }
           else if (d2.compareTo(holdDate) > 0 && d1.compareTo(d2) > 0) {
               dateExist = true;
           }
         // Cleared when the removal day is after the apply day, so the earlier-than-applied
         // message is used only for days up to the apply day.
         if(d2.compareTo(holdDate) > 0)    	 {
         	 msgCatExistForPastDate=false;
         }
         // Cleared when the removal day is before today, so the future-date message is used only
         // for days from today on.
         if(d1.compareTo(d2) > 0)    	 {
         	 msgCatExistForCurFu=false;
         }
         // The accept test runs first, so a date matching either bound never reaches the error
         // branches.
         if(dateExist.equals(true))
         {
        	 studentApplyManageHold.setRemovalDate(removalDate);
         }else if(msgCatExistForPastDate.equals(true))
         {
       	  throwBindException("Hold Removal Date can not be earlier than Hold Applied Date",  fieldSet.readString(REMOVED_DATE_HEADER));
         }
        else if(msgCatExistForCurFu.equals(true))
         {
       	  throwBindException("Future date selection not allowed for Removal date ",  fieldSet.readString(REMOVED_DATE_HEADER));
         }
         
        }else {
         throwBindException("Format Invalid Please enter in DD-MM-YYYY format", fieldSet.readString(REMOVED_DATE_HEADER));
     }
	// The lookup may return several matches; each one overwrites the previous one, so the last
	// entry is the category that is kept.
	if(!manageholds.isEmpty())
	{
		for(WSNameValue managehold:manageholds) {
			ManageHoldCategory holdCategory=new ManageHoldCategory();
			holdCategory.setHoldCatCode(managehold.getCode());
			holdCategory.setHoldCatName(managehold.getValue());
			holdCategory.setId(managehold.getId());
	studentApplyManageHold.setManageHoldCategory(holdCategory);
	}
	}
	else
	{
		throwBindException("Hold Category Name is invalid", fieldSet.readString(MANAGE_HOLD_HEADER));
	}
	// Same last-entry-wins rule as for the hold category, applied to the sub-hold matches.
	if(!manageSubHolds.isEmpty())
	{
		for(WSNameValue manageSubHold:manageSubHolds) {
		ManageSubHoldCategory subHoldCat=new ManageSubHoldCategory();
		subHoldCat.setSubHoldCatCode(manageSubHold.getCode());
		subHoldCat.setSubHoldCatName(manageSubHold.getValue());
		subHoldCat.setId(manageSubHold.getId());
		studentApplyManageHold.setManageSubHoldCategory(subHoldCat);
		}
	}else
	{
		throwBindException(" Sub Hold  Category Code/Name is invalid", fieldSet.readString(MANAGE_SUB_HOLD_HEADER));
	}
	// Set before the access check, because that check reads isRemoval to decide whether to compare
	// against the removing staff or the applying staff.
	studentApplyManageHold.setIsRemoval(true);
	if(staff!=null)
	{
		studentApplyManageHold.setRemovalBy(staff);
		// Dozer converts the entity to the web-service form that the access check takes.
		WSStudentApplyManageHold wsStudentApplyManageHold = mapper.map(studentApplyManageHold, WSStudentApplyManageHold.class);
		String response = staffHasAccessedOrNotToAppliedOrRemovedHold(wsStudentApplyManageHold);
		if("ACCESS_DENIED".equals(response))
		{
			throwBindException("Removed by user which is not mapped",fieldSet.readString(REMOVED_BY_HEADER));
		}
	}else
	{
		throwBindException("Removed by is invalid", fieldSet.readString(REMOVED_BY_HEADER));
	}
	if(student!=null)
	{
		// The student name must equal the print name exactly after trimming both values, with the
		// comparison case-sensitive.
		if (student.getPrintName().trim().equals(fieldSet.readString(STUDENT_NAME_HEADER).trim())) {
			studentApplyManageHold.setStudent(student);
			} else {
				throwBindException("Student Name is invalid", fieldSet.readString(STUDENT_NAME_HEADER));
			}
		
	}else
	{
		throwBindException("Student ID is invalid", fieldSet.readString(STUDENT_ID_HEADER));
	}
	//check trying to remove already removed hold start
    Boolean isRemovedOrNot = false; 
    // The row is rejected as never applied unless this query with the flag false returns TRUE. It
    // is rejected as already removed when the follow-up query with the flag TRUE returns FALSE.
    Boolean checkAppliedOrNot = studentApplyManageHoldService.findStudentIsAlreadyRemovedOrNot(studentApplyManageHold.getManageHoldCategory().getId(),studentApplyManageHold.getManageSubHoldCategory().getId(),studentApplyManageHold.getStudent().getId(), isRemovedOrNot);	
	if(Boolean.TRUE.equals(checkAppliedOrNot)) {
		Boolean checkRemovedOrNot = studentApplyManageHoldService.findStudentIsAlreadyRemovedOrNot(studentApplyManageHold.getManageHoldCategory().getId(),studentApplyManageHold.getManageSubHoldCategory().getId(),studentApplyManageHold.getStudent().getId(), Boolean.TRUE);	
			if(Boolean.FALSE.equals(checkRemovedOrNot)) {
				throwBindException("Trying to remove the already removed hold", fieldSet.readString(MANAGE_SUB_HOLD_HEADER));
			}
	}
	else
	{
		throwBindException("trying to remove hold which is not even applied", fieldSet.readString(MANAGE_SUB_HOLD_HEADER));
	}
	//check trying to remove already removed hold ends
	//we ll get the existing data with the id stored in applyHold_cat_Id column
	studentApplyManageHold.setApplyDate(existingHold.getApplyDate());
	// Apply reason and apply staff are taken from the record fetched by the column 0 id, so they
	// do not come from the file.
	studentApplyManageHold.setApplyReason(existingHold.getApplyReason());
	studentApplyManageHold.setApplyBy(existingHold.getApplyBy());
	// The removal reason is stored trimmed; the emptyString check above is the only check made on
	// it.
	studentApplyManageHold.setRemovalReason(fieldSet.readString(REASON_TO_REMOVE_HOLD_HEADER).trim());
		return studentApplyManageHold;
	}
	/**
	 * Returns ACCESSED or ACCESS_DENIED for the staff member on the hold. It loads the sub-hold
	 * category records for the hold's sub-category id and checks each authorization entry against
	 * either the staff member's id or the staff member's roles.
	 */
	public String staffHasAccessedOrNotToAppliedOrRemovedHold(WSStudentApplyManageHold wsStudentApplyManageHold) {
		List<ManageSubHoldCategory>  manageSubHoldCategoryList  = manageSubHoldCategoryService.findBySubHoldCatRecords(wsStudentApplyManageHold.getManageSubHoldCategory().getId());

			List<SuHoldCatAuthorizationBasis>  usersList = new ArrayList<SuHoldCatAuthorizationBasis>();
			// usersList is shared across all categories and only grows, so once one category
			// matches, every later iteration also writes ACCESSED; the value of msg after the loop
			// means at least one category matched.
			manageSubHoldCategoryList.stream().forEach(manageSubHoldCategory -> {					
				  if(manageSubHoldCategory.getIsAuthorizationUser() ) {
					   manageSubHoldCategory.getSubHoldCatAuthorizationBasis().stream()
					    .forEach(suHoldCatAuthorizationBasisList -> {

					      // A null isRemoval is treated the same as false, so the applying staff
					      // is compared instead of the removing staff.
					      if (null != wsStudentApplyManageHold.getIsRemoval() && wsStudentApplyManageHold.getIsRemoval()) {
							if (wsStudentApplyManageHold.getRemovalBy().getId()
									.equals(suHoldCatAuthorizationBasisList.getStaff().getId())) {
								usersList.add(suHoldCatAuthorizationBasisList);
							}
							} else {
								if (wsStudentApplyManageHold.getApplyBy().getId()
										.equals(suHoldCatAuthorizationBasisList.getStaff().getId())) {
									usersList.add(suHoldCatAuthorizationBasisList);
								}
							}	  });
			}else {
				// Used for categories that authorize by role rather than by named user.
				List<Long> roleId = new ArrayList<Long>();
				Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
				Long staffId;
				if (null != wsStudentApplyManageHold.getIsRemoval() && wsStudentApplyManageHold.getIsRemoval()) {
					staffId = wsStudentApplyManageHold.getRemovalBy().getId();
				} else {
					staffId = wsStudentApplyManageHold.getApplyBy().getId();
				}
				List<UserAcademyLocation> userAcademyLocationList = userAcademyLocationService
						.findByuserId(staffId);
				userAcademyLocationList.stream().forEach(userAcademyLocation -> {

					// Only roles held at the logged-in academy location count; roles at other
					// locations are ignored.
					if (academyLocationId.equals(userAcademyLocation.getAcademyLocation().getId())) {
						for (UserAcademyLocationRoles userAcademyLocationRoles : userAcademyLocation
								.getUserAcademyLocationRoles()) {
							roleId.add(userAcademyLocationRoles.getRole().getId());
						}
					}

				});
				manageSubHoldCategory.getSubHoldCatAuthorizationBasis().stream()
			    .forEach(suHoldCatAuthorizationBasisList -> {

				// An entry qualifies when its role is one of the roles gathered for the staff
				// member at this location.
				if(roleId.contains(suHoldCatAuthorizationBasisList.getRole().getId())) {
					usersList.add(suHoldCatAuthorizationBasisList);	
				}
				});
			}
							// The verdict is rewritten on every category, so the last write
							// decides the returned value.
							if(usersList.size() > 0) 
								msg =  "ACCESSED";
							else
								msg =  "ACCESS_DENIED";
						});
			return msg;
			}

}

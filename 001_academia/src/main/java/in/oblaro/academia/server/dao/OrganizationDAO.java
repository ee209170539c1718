package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.model.IdValueModel;

import java.util.List;

/**
 * Most finders take no arguments, and those returning primitive boolean give an answer on every
 * call.
 */
public interface OrganizationDAO extends GenericDAO<Organization, Long> {
	
	/**
	 * (Setup) Get Organization details.
	 * 
	 * @return
	 */
	public Organization findOrganization();
	
	/**
	 * (OU Unit Level) Find Organization id.
	 * 
	 * @return
	 */
	public Long findOrganizationId();
	
	/**
	 * (Academy Location) Find organization detail bye calender.
	 * 
	 * @param calenderId
	 * @return
	 */
	public Organization findByCalendarId(Long calenderId);	

	/**
	 * (Student Portal) Find organization Image.
	 *
	 * @return
	 */
	public Organization findOrganiationImage();
	
	/**
	 * (Setup) Find Date and Time Format List.
	 * 
	 * @return
	 */
	public List<IdValueModel> findDateTimeFormatter();
	
	/**
	 * (Admission)Find whether online payment is Allowed.
	 *  
	 * @return
	 */
	public boolean findWhetherOnlinePaymentSettings();
	
	/**
	 * (Admission)Find whether discount date past allowed.
	 *  
	 * @return
	 */
	public boolean findWhetherDiscountDateSetting();
	
	/**
	 * Whether fee definition required for course enrollment
	 * 
	 * @return
	 */
	public boolean findWhetherFeeForCourseEnrollment();
	
	/**
	 * Find Organization Name.
	 * 
	 * @return
	 */
	public String findOrgName();
	
	/**
	 * Whether discount cannot be processed for the Defined Discount dates
	 * 
	 * @return
	 */
	public boolean findWhetherDiscountCancel();
	
	/**
	 * Find whether lateFine cannot be processed for the Defined late fine dates
	 * 
	 * @return
	 */
	public boolean findWhetherLateFeeCancel();
	
	/**
	 * Find organization currency code
	 * @return
	 */
	public String getOrganizationCurrencyCode();
	
	/**
	 * This returns a boxed Boolean, unlike the primitive boolean finders above, so null is
	 * possible.
	 */
	public Boolean findOrganizationWhetherEnrollmentAllowed();
	
	/**
	 * This is also a boxed Boolean, so callers unboxing it must allow for null.
	 */
	public Boolean findWhetherFeePlanMappingAtPeriodLevelSetting();
	/**
	 * (In Course Enrollment) Whether normal Course billing at payment term level
	 *
	 * @return
	 */
	public Boolean whetherNormalCourseBillingAtPaymentTermLevel();
	/**
	 * defintion of fee for course enrollment with course
	 * @return
	 */
	public Boolean findWhetherCourseFeeDefinitionConfig();
	
	/**
	 * Whether the receipt remains in case of transfer
	 * 
	 * @return
	 */
	public Boolean receiptRemainsCaseofTransfer();
	
	/**
	 * called to determine whether pro-rated discount and late fine to be considered
	 * @return
	 */
	public Boolean findEscapeRetainFeesandPaymentsOnProrata();
}

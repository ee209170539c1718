/*
 * Serves REST endpoints under /enquiryStudent that read, create, update and delete enquiry student
 * records, turning persistence entities into web-service objects and back. Each endpoint hands
 * lookup or persistence to EnquiryStudentDetailsService, or to the user, subject, grade,
 * program-group or application services. It then converts the results with the shared Dozer
 * mapper, often through MappingUtil.includeCustomData, and patches the fields the mapping leaves
 * unfilled or needs overridden. The two enquiry-list endpoints share private helpers that attach
 * admission rows, contact data taken from addresses, and enquiry modes to each result. Each method
 * carries its own Spring Security authority check, and several read endpoints also admit the
 * ENQUIRY or PUBLIC authorities.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.customfield.wsentity.WSCustomData;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.SearchEnquiryDetailRequest;
import in.oblaro.academia.common.wsentity.AcademiaApplicationEnquiryResponse;
import in.oblaro.academia.common.wsentity.EnquiryOnlineEnquiredEarlierDetail;
import in.oblaro.academia.common.wsentity.WSAdmissionEnquiryDetails;
import in.oblaro.academia.common.wsentity.WSAdmissionEnquiryDetailsPortal;
import in.oblaro.academia.common.wsentity.WSEnquiryExamDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryMultipleMode;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetail;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetailEnquiryPortal;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetailsTab;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentExamBoardSubject;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSalutation;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CurrentGrade;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.entity.EnquiryMultipleMode;
import in.oblaro.academia.server.entity.EnquiryStudentAddress;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryStudentExamBoardSubject;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.entity.ProgramGroupDetails;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.RegistrationType;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.customfields.EnquiryCustomFieldData;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SingUpEnquiryStudeDetailsModel;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.CurrentGradeService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.ProgramGroupDetailsService;
import in.oblaro.academia.server.service.SubjectService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring-managed JAX-RS resource. Its fields hold only injected collaborators, so each request
 * builds its own working objects and no request state is kept between calls.
 */
@Component
@Path("/enquiryStudent")
public class EnquiryStudentDetailsResource {

	/**
	 * Dozer mapper used for every entity/web-object conversion here. It is called directly and
	 * also passed into MappingUtil.includeCustomData when custom field data must travel with the
	 * object.
	 */
	@Autowired
	DozerBeanMapper mapper;

	/**
	 * Supplies the academy location of the logged-in user and the list of academy locations the
	 * user may access; the search endpoints use these to scope their queries.
	 */
	@Autowired
	AcademiaHelper academiaHelper;

	@Autowired
	private EnquiryStudentDetailsService enquiryStudentDetailsService;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private ProgramGroupDetailsService programGroupDetailsService;
	
	@Autowired
	private CurrentGradeService currentGradeService;
	
	@Autowired
	private UserService userService;
	
	@Autowired
	private SubjectService subjectService;
	
	/**
	 * Returns the tab view for an enquiry id. The service builds the whole result itself, so this
	 * resource does no mapping on this path.
	 */
	@GET
	@Path("/findEnquiryStudentByEnquiryId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSEnquiryStudentDetailsTab findEnqStudentDetailsByEnqId(@QueryParam("id") Long id) {
		// The literal false is passed as the service's second flag; the update path below calls a
		// related lookup with true.
		return enquiryStudentDetailsService.findEnqStudentDetailsByEnqIds(id, false);
	}
	
	/**
	 * Loads one enquiry student record by its own detail id and maps it, including custom data,
	 * into the tab view. It then patches the birth date string, the sibling codes and the gender
	 * value from the entity.
	 */
	@GET
	@Path("/findById")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSEnquiryStudentDetailsTab findEnqStudentDetailsByStudentDtlId(@QueryParam("id") Long id) {
		// The entity is kept after mapping because the sibling codes and the gender value are
		// copied from it below.
		EnquiryStudentDetail enquiryStudentDetail=enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(id);
		WSEnquiryStudentDetailsTab wsEnquiryStudentDetailsTab  = MappingUtil.includeCustomData(mapper, enquiryStudentDetail, WSEnquiryStudentDetailsTab.class);
		// Built per call because SimpleDateFormat keeps mutable state and is not thread-safe. The
		// pattern gives a four-digit year, two-digit month and two-digit day joined by hyphens.
		SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");
		if(wsEnquiryStudentDetailsTab.getStudentDateOfBirth()!=null) {
		wsEnquiryStudentDetailsTab.setEnqStudentDob(newFormat.format(wsEnquiryStudentDetailsTab.getStudentDateOfBirth()));
		}
		// A sibling's code is copied only when both the mapped sibling and the entity's sibling
		// exist, so an absent sibling on either side leaves the slot as mapped. Slots 2 and 3
		// follow the same rule.
		if(wsEnquiryStudentDetailsTab.getSibilingUser1() != null && enquiryStudentDetail.getSibilingUser1() != null) {
			wsEnquiryStudentDetailsTab.getSibilingUser1().setCode(enquiryStudentDetail.getSibilingUser1().getCode());
		}
		if(wsEnquiryStudentDetailsTab.getSibilingUser2() != null && enquiryStudentDetail.getSibilingUser2() != null) {
			wsEnquiryStudentDetailsTab.getSibilingUser2().setCode(enquiryStudentDetail.getSibilingUser2().getCode());
		}
		if(wsEnquiryStudentDetailsTab.getSibilingUser3() != null && enquiryStudentDetail.getSibilingUser3() != null) {
			wsEnquiryStudentDetailsTab.getSibilingUser3().setCode(enquiryStudentDetail.getSibilingUser3().getCode());
		}
		// The entity's gender must be non-null whenever the mapped gender is, since its value is
		// read without a check.
		if(wsEnquiryStudentDetailsTab.getGenderCSM() != null) {
			wsEnquiryStudentDetailsTab.getGenderCSM().setValue(enquiryStudentDetail.getGenderCSM().getValue());
		}
		return wsEnquiryStudentDetailsTab;
	}

	/**
	 * Replaces an enquiry student record from the tab view. Order matters: existing school-subject
	 * and exam-board-subject rows are deleted first, then the current entity is loaded and
	 * overlaid with the request. After that the exam-board subjects are rebuilt, the name,
	 * salutation, sibling and gender fields are adjusted, and the entity is saved.
	 */
	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSEnquiryStudentDetailsTab wsEnquiryStudentDetailsTab) throws ValidationException {
		// Deletion uses the detail id from the request, so the request must carry the id of the
		// record being updated.
		enquiryStudentDetailsService.deleteEnquiryStudentSchoolSubject(wsEnquiryStudentDetailsTab.getId());
		enquiryStudentDetailsService.deleteEnquiryStudentExamBoardSubject(wsEnquiryStudentDetailsTab.getId());
		// The entity is looked up by the enquiry's id, not the detail id, so the request must
		// include an enquiry with a non-null id or this line throws.
		EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByEnqId(wsEnquiryStudentDetailsTab.getEnquiry().getId(), true);
		// Copies the request's values, custom data included, onto the loaded entity in place
		// rather than creating a new one.
		MappingUtil.includeCustomData(mapper, wsEnquiryStudentDetailsTab, enquiryStudentDetail);
		// The exam-board set is rebuilt from scratch. A request with no exam-board list stores
		// null, and an empty list stores an empty set.
		Set<EnquiryStudentExamBoardSubject> finalEnquiryStudentExamBoardSubjects = new HashSet<>(0);
		if(wsEnquiryStudentDetailsTab.getEnquiryStudentExamBoardSubject() != null) {
			// Each requested subject is reloaded by id through SubjectService so the new child row
			// points at a persisted Subject. The back-reference to the parent detail is set so the
			// row belongs to this record.
			for(WSEnquiryStudentExamBoardSubject wsExamBoardSubject : wsEnquiryStudentDetailsTab.getEnquiryStudentExamBoardSubject()) {
				EnquiryStudentExamBoardSubject newEnquiryStudentExamBoardSubject = new EnquiryStudentExamBoardSubject();
				Long id = wsExamBoardSubject.getSubject().getId();
				Subject subject = subjectService.findById(id);
				newEnquiryStudentExamBoardSubject.setSubject(subject);
				newEnquiryStudentExamBoardSubject.setEnquiryStudentDetail(enquiryStudentDetail);
				finalEnquiryStudentExamBoardSubjects.add(newEnquiryStudentExamBoardSubject);
			}
			enquiryStudentDetail.setEnquiryStudentExamBoardSubject(finalEnquiryStudentExamBoardSubjects);
		}else {
			enquiryStudentDetail.setEnquiryStudentExamBoardSubject(null);
		}
		// Salutations are attached as id-only references, and only when an id is sent. A missing
		// id leaves whatever the overlay produced.
		if (wsEnquiryStudentDetailsTab.getFatherSalutationId() != null) {
			Salutation fatherSalutation = new Salutation();
			fatherSalutation.setId(wsEnquiryStudentDetailsTab.getFatherSalutationId());
			enquiryStudentDetail.setFatherSalutation(fatherSalutation);
		}
		if (wsEnquiryStudentDetailsTab.getMotherSalutationId() != null) {
			Salutation motherSalutation = new Salutation();
			motherSalutation.setId(wsEnquiryStudentDetailsTab.getMotherSalutationId());
			enquiryStudentDetail.setMotherSalutation(motherSalutation);
		}
		// These six name fields are assigned explicitly, so a null in the request clears the
		// stored value.
		enquiryStudentDetail.setStudentLastName(wsEnquiryStudentDetailsTab.getStudentLastName());
		enquiryStudentDetail.setFatherLastName(wsEnquiryStudentDetailsTab.getFatherLastName());
		enquiryStudentDetail.setMotherLastName(wsEnquiryStudentDetailsTab.getMotherLastName());
		enquiryStudentDetail.setStudentFirstNameOtherLanguage(wsEnquiryStudentDetailsTab.getStudentFirstNameOtherLanguage());
		enquiryStudentDetail.setStudentMiddleNameOtherLanguage(wsEnquiryStudentDetailsTab.getStudentMiddleNameOtherLanguage());
		enquiryStudentDetail.setStudentLastNameOtherLanguage(wsEnquiryStudentDetailsTab.getStudentLastNameOtherLanguage());
		// Removes repeated siblings across the three slots, comparing ids from the request. Slot 1
		// is cleared if absent; otherwise slot 2 is cleared if it repeats slot 1, or else slot 3
		// is cleared if it repeats slot 1. Then slot 2 is cleared if absent, or slot 3 if it
		// repeats slot 2. Finally slot 3 is cleared if absent. Example: ids 7,7,7 clear slot 2 in
		// the first block and slot 3 in the second, leaving only slot 1. Ids 7,8,8 pass the first
		// block and clear slot 3 in the second.
		User user = null; 
		if(wsEnquiryStudentDetailsTab.getSibilingUser1() == null) {
			enquiryStudentDetail.setSibilingUser1(user);
		}else if(wsEnquiryStudentDetailsTab.getSibilingUser2()!= null && wsEnquiryStudentDetailsTab.getSibilingUser1()
				.getId().equals(wsEnquiryStudentDetailsTab.getSibilingUser2().getId())) {
			enquiryStudentDetail.setSibilingUser2(user);
		}else if(wsEnquiryStudentDetailsTab.getSibilingUser3()!= null && wsEnquiryStudentDetailsTab.getSibilingUser1()
				.getId().equals(wsEnquiryStudentDetailsTab.getSibilingUser3().getId())) {
			enquiryStudentDetail.setSibilingUser3(user);
		}
		if(wsEnquiryStudentDetailsTab.getSibilingUser2() == null) {
			enquiryStudentDetail.setSibilingUser2(user);
		}else if(wsEnquiryStudentDetailsTab.getSibilingUser3()!= null && wsEnquiryStudentDetailsTab.getSibilingUser2()
				.getId().equals(wsEnquiryStudentDetailsTab.getSibilingUser3().getId())) {
			enquiryStudentDetail.setSibilingUser3(user);
		}
		if(wsEnquiryStudentDetailsTab.getSibilingUser3() == null) {
			enquiryStudentDetail.setSibilingUser3(user);
		}
		// Gender is stored as an id-only GenderCSM reference. The other gender field is then
		// always cleared, whatever the request holds.
		if(wsEnquiryStudentDetailsTab.getGenderCSM() != null) {
			GenderCSM genderTemp = new GenderCSM();
			genderTemp.setId(wsEnquiryStudentDetailsTab.getGenderCSM().getId());
			enquiryStudentDetail.setGenderCSM(genderTemp);		
		}	
		enquiryStudentDetail.setGender(null);
		// Only an explicit FALSE clears the stored UWC student id and records the flag. A null or
		// TRUE flag leaves whatever the overlay copied. The registered-before-SA block follows the
		// same rule.
		if(Boolean.FALSE.equals(wsEnquiryStudentDetailsTab.getWhetherUwcBefore())) {
			enquiryStudentDetail.setUwcStudentId(null);
			enquiryStudentDetail.setWhetherUwcBefore(wsEnquiryStudentDetailsTab.getWhetherUwcBefore());
		}
		if(Boolean.FALSE.equals(wsEnquiryStudentDetailsTab.getWhetherRegisteredBeforeSA())) {
			enquiryStudentDetail.setSouthAfricanStudentId(null);
			enquiryStudentDetail.setWhetherRegisteredBeforeSA(wsEnquiryStudentDetailsTab.getWhetherRegisteredBeforeSA());
		}
		// Persists the modified entity with the service after all adjustments.
		enquiryStudentDetailsService.update(enquiryStudentDetail);		
	}

	/**
	 * Maps the incoming record, custom data included, into a new entity and returns the identifier
	 * that the service's create call yields.
	 */
	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSEnquiryStudentDetails wsEnquiryStudentDetails) {
		EnquiryStudentDetail enquiryStudentDetails = MappingUtil.includeCustomData(mapper, wsEnquiryStudentDetails,
				EnquiryStudentDetail.class);
		return enquiryStudentDetailsService.create(enquiryStudentDetails);
	}

	/**
	 * Removes the record whose id comes from the query string; the request body is not read.
	 */
	@DELETE
	@Path("/delete")
	@Consumes({ MediaType.TEXT_HTML })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@QueryParam("id") Long id) {
		enquiryStudentDetailsService.delete(id);
	}

	/**
	 * Searches enquiry student records for one academy location and returns them as web objects.
	 * For each row it adds address-based contact data, the reservation category id, admission rows
	 * with the academy location taken from the enquiry, and the ids of the enquiry's exam details.
	 */
	@POST
	@Path("/enquiryStudentDetails")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEnquiryStudentDetail> findEnquiryStudentDetails(@QueryParam("academyLocationId") Long academyLocationId,
			SearchEnquiryDetailRequest searchEnquiryDetailRequest) {
		List<EnquiryStudentDetail> enquiryStudentDetails = enquiryStudentDetailsService
				.findEnquiryStudentDetails(academyLocationId, searchEnquiryDetailRequest);
		List<WSEnquiryStudentDetail> wsEnquiryStudentDetails = new ArrayList<WSEnquiryStudentDetail>();
		for (EnquiryStudentDetail enquiryStudentDetail : enquiryStudentDetails) {
			WSEnquiryStudentDetail wsEnquiryStudentDetail = mapper.map(enquiryStudentDetail,
					WSEnquiryStudentDetail.class);
			// The mapped id is saved here and restored after the address loop, because mapping an
			// address row onto this same object can overwrite its id.
			Long wsEnquiryStudentDetailId = wsEnquiryStudentDetail.getId();
			// Only the address typed RESIDENTIAL, or the single address when exactly one exists,
			// is mapped onto the result. Country, however, is taken from every address that has
			// one, so the last one iterated wins. Example: with a RESIDENTIAL and a second
			// address, only the residential one is mapped, but the country can come from either.
			for (EnquiryStudentAddress enquiryStudentAddress : enquiryStudentDetail.getEnquiryStudentAddresses()) {
				if (enquiryStudentAddress.getAddress() != null) {
					if (enquiryStudentAddress.getAddress().getAddressType() != null && (enquiryStudentAddress
							.getAddress().getAddressType().getAddressTypeName().equals("RESIDENTIAL")
							|| enquiryStudentDetail.getEnquiryStudentAddresses().size() == 1)) {
						mapper.map(enquiryStudentAddress, wsEnquiryStudentDetail);
					}
					if (enquiryStudentAddress.getAddress().getCountry() != null) {
						WSNameValue country = new WSNameValue();
						country.setId(enquiryStudentAddress.getAddress().getCountry().getId());
						wsEnquiryStudentDetail.setCountry(country);
					}
					// When the address has a parent region, contact numbers and email come from
					// the address and only overwrite when present. Otherwise they come from the
					// enquiry itself.
					if (enquiryStudentAddress.getAddress().getCountryRegionByParentRegionId() != null) {
						if (enquiryStudentAddress.getAddress().getCellNo() != null) {
							wsEnquiryStudentDetail.setCellNo(enquiryStudentAddress.getAddress().getCellNo());
							wsEnquiryStudentDetail
									.setMobileCountryCode(enquiryStudentAddress.getAddress().getCellCountryCode());
						}
						if (enquiryStudentAddress.getAddress().getPrimaryeEmailId() != null) {
							wsEnquiryStudentDetail
									.setPrimaryEmailId(enquiryStudentAddress.getAddress().getPrimaryeEmailId());
						}
						if (enquiryStudentAddress.getAddress().getPhoneNo() != null) {
							wsEnquiryStudentDetail.setPhoneNo(enquiryStudentAddress.getAddress().getPhoneNo());
							wsEnquiryStudentDetail
									.setPhoneAreaCode(enquiryStudentAddress.getAddress().getPhoneAreaCode());
							wsEnquiryStudentDetail
									.setPhoneCountryCode(enquiryStudentAddress.getAddress().getPhoneCountryCode());
						}
					} else {
						wsEnquiryStudentDetail
								.setMobileCountryCode(enquiryStudentDetail.getEnquiry().getPhoneCountryCode());
						// StringUtils.isNumeric is false for null, empty, signed or spaced text,
						// so such phone numbers leave the cell number unset instead of failing in
						// parseLong. Example: "0123" is numeric and is stored as 123.
						if (StringUtils.isNumeric(enquiryStudentDetail.getEnquiry().getPhoneNo())) {
							wsEnquiryStudentDetail.setCellNo(Long.parseLong(enquiryStudentDetail.getEnquiry().getPhoneNo()));
						}
						wsEnquiryStudentDetail.setPrimaryEmailId(enquiryStudentDetail.getEnquiry().getPrimaryeEmailId());
					}
				}
			}
			if (enquiryStudentDetail.getReservationCategory() != null) {
				wsEnquiryStudentDetail.setReservationCategoryId(enquiryStudentDetail.getReservationCategory().getId());
			}
			wsEnquiryStudentDetail.setId(wsEnquiryStudentDetailId);
			// Passing null makes the helper take each admission row's academy location from the
			// enquiry rather than from the row.
			setAdmissionEnquiryDetails(enquiryStudentDetail, wsEnquiryStudentDetail, null);

			// The id list is assigned inside the loop, so an enquiry with no exam details leaves
			// the field as the mapper set it.
			List<Long> enquiryExamsDetailId = new ArrayList<Long>();
			for (EnquiryExamsDetail enqExmDetail : enquiryStudentDetail.getEnquiry().getEnquiryExamsDetails()) {
				enquiryExamsDetailId.add(enqExmDetail.getId());
				wsEnquiryStudentDetail.setEnquiryExamsDetails(enquiryExamsDetailId);
			}
			wsEnquiryStudentDetails.add(wsEnquiryStudentDetail);
		}
		return wsEnquiryStudentDetails;
	}

	/**
	 * Returns records whose code or name matches, as trimmed name/value pairs, limited to one
	 * academy location.
	 */
	@GET
	@Path("/findStudentSmartSearch")
	@Consumes({ MediaType.TEXT_HTML })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findStudentSmartSearch(@QueryParam("codeOrName") String codeOrName,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("enqId") Long enqId) {
		
		// Without an explicit location the search falls back to the logged-in user's academy
		// location.
		if(academyLocationId == null) {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}
		List<NameValueModel> list = enquiryStudentDetailsService.findStudentSmartSearch(codeOrName, academyLocationId,
				enqId);
		List<WSNameValue> returnList = new ArrayList<>(list.size());
		for (NameValueModel nameValueModel : list) {
			// Each value must be non-null, since it is converted with toString before trimming.
			nameValueModel.setValue(nameValueModel.getValue().toString().trim());
			returnList.add(mapper.map(nameValueModel, WSNameValue.class));
		}
		return returnList;
	}

	/**
	 * Like the smart search above, but limited to every academy location the user may access, and
	 * optionally to open enquiries only. The second value of each match is exposed as its code.
	 */
	@GET
	@Path("/findStudentSmartSearchAccessibleAL")
	@Consumes({ MediaType.TEXT_HTML })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findStudentSmartSearchAccessibleAL(@QueryParam("codeOrName") String codeOrName,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("enqId") Long enqId,
			@QueryParam("onlyOpenEnquiry") Boolean onlyOpenEnquiry) {

		List<Long> alids = new ArrayList<Long>();
		// A missing onlyOpenEnquiry flag is treated as false, so the service always receives a
		// non-null flag.
		if(onlyOpenEnquiry == null) {
			onlyOpenEnquiry = false;
		}
		alids = academiaHelper.getUserAcademyLocationIds();
		List<NameValueModel> list = enquiryStudentDetailsService.findStudentSmartSearchAccessibleAl(codeOrName, alids,
				enqId, onlyOpenEnquiry);
		List<WSNameValue> returnList = new ArrayList<>(list.size());
		for (NameValueModel nameValueModel : list) {
			nameValueModel.setValue(nameValueModel.getValue().toString().trim());
			nameValueModel.setCode(nameValueModel.getSecondValue());
			returnList.add(mapper.map(nameValueModel, WSNameValue.class));
		}
		return returnList;
	}

	/**
	 * Searches enquiry student records across the user's accessible academy locations and builds a
	 * detailed web object per row. Entity fields are adjusted before mapping, then enquiry data,
	 * addresses, admission rows, exam details and birth date are added. The second location list,
	 * when given, controls where each admission row's academy location comes from.
	 */
	@POST
	@Path("/enquiryStudentDetailsAccessibleAL")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
	public List<WSEnquiryStudentDetail> findEnquiryStudentDetailsAccessibleAL(@QueryParam("academyLocationId") Long academyLocationId,
			SearchEnquiryDetailRequest searchEnquiryDetailRequest, @QueryParam("academyLocationIdsForAdmissionDetail") String academyLocationIdsForAdmissionDetail)
	{
		List<Long> alids = new ArrayList<Long>();
		alids = academiaHelper.getUserAcademyLocationIds();
		// A blank parameter leaves an empty but non-null list. Non-null makes the admission helper
		// use each row's own academy location and fill batch sequences, even when the list is
		// empty.
		List<Long> academyLocationIdsForAdmissionDetailList = new ArrayList<>();
		if(StringUtils.isNotBlank(academyLocationIdsForAdmissionDetail)){
			academyLocationIdsForAdmissionDetailList = Arrays.asList(DAOUtil.toLongArray(academyLocationIdsForAdmissionDetail));
		}
		List<EnquiryStudentDetail> enquiryStudentDetails = enquiryStudentDetailsService
				.findEnquiryStudentDetailsAccessibleAl(alids, searchEnquiryDetailRequest, academyLocationIdsForAdmissionDetailList);
		// These two values are reset at the top of each iteration so one row's enquiry source or
		// campaign school never carries over to the next row.
		WSNameValue enquirySourceForIntegrationLayer = null;
		WSNameValue campaignSchoolForIntegrationLayer = null;
		List<WSEnquiryStudentDetail> wsEnquiryStudentDetails = new ArrayList<WSEnquiryStudentDetail>();
		for (EnquiryStudentDetail enquiryStudentDetail : enquiryStudentDetails) {
			enquirySourceForIntegrationLayer = null;
			campaignSchoolForIntegrationLayer = null;
			if(enquiryStudentDetails != null) {
				// Siblings 2 and 3 are reloaded in full through UserService and replace the
				// entity's references before mapping; sibling 1 is left as loaded.
				if(enquiryStudentDetail.getSibilingUser2() != null) {
					User sibilingUser2 = userService.findById(enquiryStudentDetail.getSibilingUser2().getId());
					enquiryStudentDetail.setSibilingUser2(sibilingUser2);
				}
				if(enquiryStudentDetail.getSibilingUser3() != null) {
					User sibilingUser3 = userService.findById(enquiryStudentDetail.getSibilingUser3().getId());
					enquiryStudentDetail.setSibilingUser3(sibilingUser3);
				}
				// Source and campaign school are built only when present with a non-null id.
				// Campaign school carries id, item value and item code; source carries id and its
				// name.
				if (enquiryStudentDetail.getEnquiry().getEnquirySource() != null
						&& enquiryStudentDetail.getEnquiry().getEnquirySource().getId() != null) {
					enquirySourceForIntegrationLayer = new WSNameValue();
					enquirySourceForIntegrationLayer.setId(enquiryStudentDetail.getEnquiry().getEnquirySource().getId());
					enquirySourceForIntegrationLayer
							.setValue(enquiryStudentDetail.getEnquiry().getEnquirySource().getEnquirySource());
				}
				if (enquiryStudentDetail.getEnquiry().getCampaignSchool() != null
						&& enquiryStudentDetail.getEnquiry().getCampaignSchool().getId() != null) {
					campaignSchoolForIntegrationLayer = new WSNameValue();
					campaignSchoolForIntegrationLayer.setId(enquiryStudentDetail.getEnquiry().getCampaignSchool().getId());
					campaignSchoolForIntegrationLayer
							.setValue(enquiryStudentDetail.getEnquiry().getCampaignSchool().getItemValue());
					campaignSchoolForIntegrationLayer
							.setCode(enquiryStudentDetail.getEnquiry().getCampaignSchool().getItemCode());
				}
			}
			// Rebuilds the admission set keeping only rows that have a batch, after setting each
			// batch's mode of delivery looked up by batch id. Example: of three admission rows,
			// one without a batch, only two reach the mapped result. The entity is changed in
			// place.
			Set<AdmissionEnquiryDetail> admEnqDetials = enquiryStudentDetail.getAdmissionEnquiryDetails();
			Set<AdmissionEnquiryDetail> admEnquDetailsSet = new HashSet<AdmissionEnquiryDetail>();
			for(AdmissionEnquiryDetail admEnqDetial : admEnqDetials ) {
				if(admEnqDetial.getBatch() != null) {
				Batch batch = new Batch();
				batch = admEnqDetial.getBatch();
				Long batchId = admEnqDetial.getBatch().getId(); 
				ModeOfDelivery batchModeOfDelivery  = enquiryStudentDetailsService.findModeOfDeliveryByBatchId(batchId);
				batch.setModeOfDelivery(batchModeOfDelivery);
				admEnqDetial.setBatch(batch);
				admEnquDetailsSet.add(admEnqDetial);
				}
			}
			enquiryStudentDetail.setAdmissionEnquiryDetails(admEnquDetailsSet);
			// Parent employee users are swapped for id-only User objects, so the mapper carries
			// just their ids.
			if(enquiryStudentDetail.getUserByFatherEmployeeId() != null ) {
				User user1 = new User();
				user1.setId(enquiryStudentDetail.getUserByFatherEmployeeId().getId());
				enquiryStudentDetail.setUserByFatherEmployeeId(user1);
			}
			if(enquiryStudentDetail.getUserByMotherEmployeeId() != null) {
				User user2 = new User();
				user2.setId(enquiryStudentDetail.getUserByMotherEmployeeId().getId());
				enquiryStudentDetail.setUserByMotherEmployeeId(user2);
			}
			// The student's own country is taken off the entity before mapping and reapplied after
			// the address loop, so it overrides any address country. Example: student country 5
			// and address country 9 give a final country id of 5.
			Country studentCountry = null;
			if( enquiryStudentDetail.getCountry() != null && enquiryStudentDetail.getCountry().getId() != null) {
				studentCountry = enquiryStudentDetail.getCountry();
				enquiryStudentDetail.setCountry(null);
			}
			WSEnquiryStudentDetail wsEnquiryStudentDetail = mapper.map(enquiryStudentDetail,
					WSEnquiryStudentDetail.class);
			// These fields have different names on the web object, so they are copied by hand.
			wsEnquiryStudentDetail.setHaveYouStudiedAtUWC(enquiryStudentDetail.getWhetherUwcBefore());
			wsEnquiryStudentDetail.setAreYouRegisteredAtOtherSAU(enquiryStudentDetail.getWhetherRegisteredBeforeSA());
			wsEnquiryStudentDetail.setStudentNoAtUWC(enquiryStudentDetail.getUwcStudentId());
			wsEnquiryStudentDetail.setStudentNoAtOtherSAU(enquiryStudentDetail.getSouthAfricanStudentId());
			wsEnquiryStudentDetail.setIsFather(Relationship.FATHER);
			wsEnquiryStudentDetail.setIsMother(Relationship.MOTHER);
			// The enquiry's user becomes the owner, given as id, code and print name.
			if(enquiryStudentDetail != null &&  enquiryStudentDetail.getEnquiry().getUser() != null) {
				WSNameValue enquiryOwner = new WSNameValue();
				enquiryOwner.setId(enquiryStudentDetail.getEnquiry().getUser().getId());
				enquiryOwner.setCode(enquiryStudentDetail.getEnquiry().getUser().getCode());
				enquiryOwner.setValue(enquiryStudentDetail.getEnquiry().getUser().getPrintName());
				wsEnquiryStudentDetail.setEnquiryOwnerUser(enquiryOwner);
			}
			if(enquiryStudentDetail != null &&  enquiryStudentDetail.getEnquiry().getLinkStudentId() != null) {
				WSNameValue wsEnqLinkedStdDetails = new WSNameValue();
				wsEnqLinkedStdDetails.setId(enquiryStudentDetail.getEnquiry().getLinkStudentId().getId());
				wsEnqLinkedStdDetails.setCode(enquiryStudentDetail.getEnquiry().getLinkStudentId().getCode());
			}
			// Attaches the per-row integration values, which stay null when the enquiry has no
			// source or campaign school.
			wsEnquiryStudentDetail.setEnquirySourceForIntegrationLayer(enquirySourceForIntegrationLayer);
			wsEnquiryStudentDetail.setCampaignSchoolForIntegrationLayer(campaignSchoolForIntegrationLayer);
			wsEnquiryStudentDetail.setEnquiryRemark(enquiryStudentDetail.getEnquiry().getRemark());
			if(enquiryStudentDetail.getEnquiry()!=null) {
				wsEnquiryStudentDetail.setEnquirerFirstName(enquiryStudentDetail.getEnquiry().getFirstName());
				wsEnquiryStudentDetail.setEnquirerMiddleName(enquiryStudentDetail.getEnquiry().getMiddleName());
				wsEnquiryStudentDetail.setEnquirerLastName(enquiryStudentDetail.getEnquiry().getLastName());
				wsEnquiryStudentDetail.setEnquirerEmailId(enquiryStudentDetail.getEnquiry().getPrimaryeEmailId());
				wsEnquiryStudentDetail.setEnquirerMobileNo(enquiryStudentDetail.getEnquiry().getPhoneNo());
				wsEnquiryStudentDetail.setEnquirerMobileCountryCode(enquiryStudentDetail.getEnquiry().getPhoneCountryCode());
				wsEnquiryStudentDetail.setCampaignNewId(enquiryStudentDetail.getEnquiry().getCampaignNew()!=null?enquiryStudentDetail.getEnquiry().getCampaignNew().getId():null);
				wsEnquiryStudentDetail.setCampaignSchoolId(enquiryStudentDetail.getEnquiry().getCampaignSchool()!=null?enquiryStudentDetail.getEnquiry().getCampaignSchool().getId():null);
				wsEnquiryStudentDetail.setEnquirySourceId(enquiryStudentDetail.getEnquiry().getEnquirySource()!=null?enquiryStudentDetail.getEnquiry().getEnquirySource().getId():null);
				wsEnquiryStudentDetail.setSchoolPriority(enquiryStudentDetail.getEnquiry().getSchoolPriority());
				wsEnquiryStudentDetail.setWhetherCompanySponsored(enquiryStudentDetail.getEnquiry().getWhetherCompanySponsored());
				wsEnquiryStudentDetail.setAlternateMobileNo(enquiryStudentDetail.getEnquiry().getAlternatePhoneNo());
				wsEnquiryStudentDetail.setAlternateMobileCountryCode(enquiryStudentDetail.getEnquiry().getAlternateCountryCode());
				wsEnquiryStudentDetail.setExternalSysRefOne(enquiryStudentDetail.getEnquiry().getExternalSysRefOne());
				wsEnquiryStudentDetail.setExternalSysRefTwo(enquiryStudentDetail.getEnquiry().getExternalSysRefTwo());
				wsEnquiryStudentDetail.setExternalSysRefThree(enquiryStudentDetail.getEnquiry().getExternalSysRefThree());
				if (enquiryStudentDetail.getEnquiry().getSalutation() != null) {
					WSSalutation wsSalutation = mapper.map(enquiryStudentDetail.getEnquiry().getSalutation(), WSSalutation.class);
					wsEnquiryStudentDetail.setEnquirerSalutation(wsSalutation);
				}

				// Adds enquiry modes. The next line requires the enquiry to have an assigned user,
				// since its id is read without a check.
				setMultipleEnquiryMode(enquiryStudentDetail, wsEnquiryStudentDetail);
				wsEnquiryStudentDetail.setEnquiryOwnerId(enquiryStudentDetail.getEnquiry().getAssignedToUser().getId());
				}
			// Saved and restored around the address helper because it maps address rows onto this
			// same object, which can replace the id.
			Long wsEnquiryStudentDetailId = wsEnquiryStudentDetail.getId();
			setAddressDetails(enquiryStudentDetail, wsEnquiryStudentDetail);
			if (enquiryStudentDetail.getReservationCategory() != null) {
				wsEnquiryStudentDetail.setReservationCategoryId(enquiryStudentDetail.getReservationCategory().getId());
			}
			wsEnquiryStudentDetail.setId(wsEnquiryStudentDetailId);
			// The non-null list makes each admission row show its own academy location and batch
			// sequence.
			setAdmissionEnquiryDetails(enquiryStudentDetail, wsEnquiryStudentDetail, academyLocationIdsForAdmissionDetailList);

			List<Long> enquiryExamsDetailId = new ArrayList<Long>();
			for (EnquiryExamsDetail enqExmDetail : enquiryStudentDetail.getEnquiry().getEnquiryExamsDetails()) {
				enquiryExamsDetailId.add(enqExmDetail.getId());
				wsEnquiryStudentDetail.setEnquiryExamsDetails(enquiryExamsDetailId);
			}
			// Overwrites address text, pin code, country, region and city from every address row,
			// so the last row iterated wins. Country is first set id-only and then replaced by the
			// fully mapped value, or null when that address has none.
			for (EnquiryStudentAddress enquiryAddress : enquiryStudentDetail.getEnquiryStudentAddresses()) {
				if (enquiryAddress.getAddress() != null) {
					wsEnquiryStudentDetail.setAddress(enquiryAddress.getAddress().getAddressText());
					wsEnquiryStudentDetail.setPinCode(enquiryAddress.getAddress().getPincode());
					WSNameValue country = null;
					if (enquiryAddress.getAddress().getCountry() != null) {
						wsEnquiryStudentDetail.setCountry(new WSNameValue(enquiryAddress.getAddress().getCountry().getId()));
						country = mapper.map(enquiryAddress.getAddress().getCountry(), WSNameValue.class);
					}
					WSNameValue countryRegion = null;
					if (enquiryAddress.getAddress().getCountryRegionByParentRegionId() != null) {
						countryRegion = mapper.map(enquiryAddress.getAddress().getCountryRegionByParentRegionId(), WSNameValue.class);
					}
					WSNameValue city = null;
					if(enquiryAddress.getAddress().getCity() != null) {
						city = mapper.map(enquiryAddress.getAddress().getCity(), WSNameValue.class);
					}
					wsEnquiryStudentDetail.setCountry(country);
					wsEnquiryStudentDetail.setCountryRegion(countryRegion);
					wsEnquiryStudentDetail.setCity(city);
				}
			}

			// Reapplies the student country removed before mapping, overriding whatever the
			// address loop left.
			if(studentCountry !=null) {
				wsEnquiryStudentDetail.setCountry(new WSNameValue(studentCountry.getId()));
			}
			// Besides the id list above, each exam detail is also mapped into a full object.
			Set<WSEnquiryExamDetails> wsEnquiryExamDetails = new HashSet<>();
			for (EnquiryExamsDetail eed : enquiryStudentDetail.getEnquiry().getEnquiryExamsDetails()) {
				WSEnquiryExamDetails wsEnquiryExamDetail = mapper.map(eed, WSEnquiryExamDetails.class);
				wsEnquiryExamDetails.add(wsEnquiryExamDetail);
			}
			wsEnquiryStudentDetail.setListOfEnquiryExamsDetails(wsEnquiryExamDetails);
			SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date birthDate = enquiryStudentDetail.getStudentDateOfBirth();
			if(birthDate!=null) {
				wsEnquiryStudentDetail.setDobString(newFormat.format(birthDate));
			}

			wsEnquiryStudentDetails.add(wsEnquiryStudentDetail);
		}
		return wsEnquiryStudentDetails;
	}

	/**
	 * Looks up earlier online enquiries and copies student and enquiry fields into a single
	 * response object. Each row overwrites the plain fields, so the last row returned by the
	 * service decides them. Fields set only when present are not cleared by later rows. Example:
	 * row one has grade 3 and row two has no grade, so the result holds grade 3 with row two's
	 * names. No rows give an empty object.
	 */
	@POST
	@Path("/getEnquiryOnlineEnquiredEarlierDetailSU")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
	public EnquiryOnlineEnquiredEarlierDetail getEnquiryOnlineEnquiredEarlierDetailSU(SearchEnquiryDetailRequest searchEnquiryDetailRequest) {
		EnquiryOnlineEnquiredEarlierDetail enquiryOnlineEnquiredEarlierDetail = new EnquiryOnlineEnquiredEarlierDetail();
		List<EnquiryStudentDetail> enquiryStudentDetails = enquiryStudentDetailsService.getEnquiryOnlineEnquiredEarlierDetailSU(searchEnquiryDetailRequest);
		for(EnquiryStudentDetail enquiryStudentDetail: enquiryStudentDetails)
	      {
				// The full mapping is done only to read the school-subject list, which the entity
				// does not expose in web form.
				WSEnquiryStudentDetail wsEnquiryStudentDetail = mapper.map(enquiryStudentDetail, WSEnquiryStudentDetail.class);
				if(enquiryStudentDetail.getSalutation() != null) {
				enquiryOnlineEnquiredEarlierDetail.setSalutationId(enquiryStudentDetail.getSalutation().getId());
				}
				enquiryOnlineEnquiredEarlierDetail.setFirstName(enquiryStudentDetail.getStudentFirstName());
				enquiryOnlineEnquiredEarlierDetail.setMiddleName(enquiryStudentDetail.getStudentMiddleName());
				enquiryOnlineEnquiredEarlierDetail.setLastName(enquiryStudentDetail.getStudentLastName());
				enquiryOnlineEnquiredEarlierDetail.setMobileCountryCode(enquiryStudentDetail.getMobileCountryCode());
				enquiryOnlineEnquiredEarlierDetail.setMobileNumber(enquiryStudentDetail.getMobileNumber());
				enquiryOnlineEnquiredEarlierDetail.setAlternateMobileCountryCode(enquiryStudentDetail.getAlternateMobileCountryCode());
				enquiryOnlineEnquiredEarlierDetail.setAlternateMobileNo(enquiryStudentDetail.getAlternateMobileNo());
				enquiryOnlineEnquiredEarlierDetail.setEmailId(enquiryStudentDetail.getEmailId());
				enquiryOnlineEnquiredEarlierDetail.setBirthDate(enquiryStudentDetail.getStudentDateOfBirth());
				if(enquiryStudentDetail.getCurrentGrade() != null) {
				enquiryOnlineEnquiredEarlierDetail.setCurrentGradeId(enquiryStudentDetail.getCurrentGrade().getId());
				}
				enquiryOnlineEnquiredEarlierDetail.setEnquiryStudentSchoolSubject(wsEnquiryStudentDetail.getEnquiryStudentSchoolSubject());
				enquiryOnlineEnquiredEarlierDetail.setGradeElevenAverage(enquiryStudentDetail.getGradeElevenAverage());
				// The enquiry type must be present, since its id is read without a check.
				enquiryOnlineEnquiredEarlierDetail.setEnquiryTypeId(enquiryStudentDetail.getEnquiry().getEnquiryType().getId());
				enquiryOnlineEnquiredEarlierDetail.setEnquiryId(enquiryStudentDetail.getEnquiry().getId());
				enquiryOnlineEnquiredEarlierDetail.setEnquiryStudentDetailId(enquiryStudentDetail.getId());
				enquiryOnlineEnquiredEarlierDetail.setEnquiryCode(enquiryStudentDetail.getEnquiry().getCode());
				if(enquiryStudentDetail.getEnquiry().getCampaignSchool() != null) {
					enquiryOnlineEnquiredEarlierDetail.setCampaignSchoolId(enquiryStudentDetail.getEnquiry().getCampaignSchool().getId());
				}
				if(enquiryStudentDetail.getEnquiry().getEducationDepartment() != null){
					enquiryOnlineEnquiredEarlierDetail.setEducationDepartmentId(enquiryStudentDetail.getEnquiry().getEducationDepartment().getId());
				}
				if(enquiryStudentDetail.getEnquiry().getEnquirySource() != null){
					enquiryOnlineEnquiredEarlierDetail.setEnquirySourceId(enquiryStudentDetail.getEnquiry().getEnquirySource().getId());
				}
				enquiryOnlineEnquiredEarlierDetail.setRemark(enquiryStudentDetail.getEnquiry().getRemark());
				enquiryOnlineEnquiredEarlierDetail.setEnquiryStatus(enquiryStudentDetail.getEnquiry().getStatus());
      }	  
	return enquiryOnlineEnquiredEarlierDetail;
	}

	/**
	 * Converts each admission row of an enquiry student record into a web object and stores the
	 * set on the result. A null location list takes the academy location from the enquiry, and any
	 * non-null list takes it from the row. Each row must have a program-batch-seat configuration
	 * with a seat type, and a program.
	 */
	private void setAdmissionEnquiryDetails(EnquiryStudentDetail enquiryStudentDetail,
			WSEnquiryStudentDetail wsEnquiryStudentDetail, List<Long> academyLocationIdsForAdmissionDetailList) {
		Set<WSAdmissionEnquiryDetails> wsApplicationProgramList = new HashSet<WSAdmissionEnquiryDetails>();
		for (AdmissionEnquiryDetail dmissionEnquiryDetail : enquiryStudentDetail.getAdmissionEnquiryDetails()) {
			WSNameValue academyLocation = new WSNameValue();
			if(academyLocationIdsForAdmissionDetailList == null) {					
			academyLocation.setId(enquiryStudentDetail.getEnquiry().getAcademyLocation().getId());
			academyLocation
			.setValue(enquiryStudentDetail.getEnquiry().getAcademyLocation().getAcademyLocationName());
			}else {
			academyLocation.setId(dmissionEnquiryDetail.getAcademyLocation().getId());
			academyLocation
			.setValue(dmissionEnquiryDetail.getAcademyLocation().getAcademyLocationName());
			}
			WSAdmissionEnquiryDetails wsAdmissionEnquiryDetail = MappingUtil.includeCustomData(mapper,
					dmissionEnquiryDetail, WSAdmissionEnquiryDetails.class);
			wsAdmissionEnquiryDetail.setAcademyLocation(academyLocation);
			wsAdmissionEnquiryDetail.setStatus(enquiryStudentDetail.getEnquiry().getStatus());
			WSNameValue seatType = new WSNameValue();
			seatType.setId(dmissionEnquiryDetail.getProgramBatchSeatConfiguration().getSeatType().getId());
			seatType.setValue(dmissionEnquiryDetail.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
			seatType.setCode(dmissionEnquiryDetail.getProgramBatchSeatConfiguration().getSeatType().getSeatCode());
			wsAdmissionEnquiryDetail.setSeatType(seatType);
			if(dmissionEnquiryDetail.getProgram().getProgramCategory() !=null) {
				Long programCategoryId = dmissionEnquiryDetail.getProgram().getProgramCategory().getId();
				// The category id becomes the program's sequence through Math.toIntExact, which
				// throws ArithmeticException outside the int range. Example: category id 12 gives
				// sequence 12.
				Integer programCategoryIdInteger = programCategoryId == null ? null : Math.toIntExact(programCategoryId);
				wsAdmissionEnquiryDetail.getProgram().setSequence(programCategoryIdInteger);
				wsAdmissionEnquiryDetail.setProgramCategory(new WSNameValue(dmissionEnquiryDetail.getProgram().getProgramCategory().getId()));
			}
			
			// The intake-year id is written as the batch sequence only when a location list was
			// passed, that is, from the accessible-location endpoint.
			if(academyLocationIdsForAdmissionDetailList != null && dmissionEnquiryDetail.getBatch() != null && dmissionEnquiryDetail.getBatch().getIntakeYear() != null) {
			Long intakeYearId = dmissionEnquiryDetail.getBatch().getIntakeYear().getId();
			Integer intakeYearIdInt = intakeYearId.intValue();
			wsAdmissionEnquiryDetail.getBatch().setSequence(intakeYearIdInt);
			}
			if(dmissionEnquiryDetail.getBatch() != null) {
				RegistrationType registrationTypeCSM = new RegistrationType();
				// The batch's part-time flag sets the registration-type flag. It is unboxed, so a
				// batch must have a non-null part-time value.
				if(dmissionEnquiryDetail.getBatch().getBatchPartTime()) {
					wsAdmissionEnquiryDetail.setRegistrationTypeEnum(true);

				}else {
					wsAdmissionEnquiryDetail.setRegistrationTypeEnum(false);
				}
					WSNameValue wsRegistrationTypeCSM = mapper.map(registrationTypeCSM,
							WSNameValue.class);
					wsAdmissionEnquiryDetail.setRegistrationTypeCSM(wsRegistrationTypeCSM);
					// Mode of delivery is copied into a fresh ModeOfDelivery holding only id, code
					// and value before mapping. When the batch has none, the field is set to null
					// explicitly.
					if (dmissionEnquiryDetail.getBatch().getModeOfDelivery() != null) {
						ModeOfDelivery modeOfDeliveryCSM = new ModeOfDelivery();
						modeOfDeliveryCSM.setId(dmissionEnquiryDetail.getBatch().getModeOfDelivery().getId());
						modeOfDeliveryCSM.setCode(dmissionEnquiryDetail.getBatch().getModeOfDelivery().getCode());
						modeOfDeliveryCSM.setValue(dmissionEnquiryDetail.getBatch().getModeOfDelivery().getValue());
						WSNameValue wsModeOfDeliveryCSM = mapper.map(modeOfDeliveryCSM, WSNameValue.class);
						wsAdmissionEnquiryDetail.setModeOfDeliveryCSM(wsModeOfDeliveryCSM);
					} else {
						wsAdmissionEnquiryDetail.setModeOfDeliveryCSM(null);
					}
					if(dmissionEnquiryDetail.getBatch().getIntakeYear() != null) {
						wsAdmissionEnquiryDetail.setIntakeYear(new WSNameValue(dmissionEnquiryDetail.getBatch().getIntakeYear().getId()));
					}
			}
			// The set is reassigned on each pass, so an enquiry with no admission rows leaves the
			// result's admission field as mapped.
			wsApplicationProgramList.add(wsAdmissionEnquiryDetail);
			wsEnquiryStudentDetail.setAdmissionEnquiryDetails(wsApplicationProgramList);
		}
	}

	/**
	 * Fills address and contact fields on the result from the record's addresses. It follows the
	 * same RESIDENTIAL-or-single-address and parent-region rules as the inline loop in the first
	 * list endpoint. When there are no addresses at all, it falls back to the enquiry's email,
	 * phone country code and numeric phone number.
	 */
	private void setAddressDetails(EnquiryStudentDetail enquiryStudentDetail,
			WSEnquiryStudentDetail wsEnquiryStudentDetail) {
		for (EnquiryStudentAddress enquiryStudentAddress : enquiryStudentDetail.getEnquiryStudentAddresses()) {
			if (enquiryStudentAddress.getAddress() != null) {
				if (enquiryStudentAddress.getAddress().getAddressType() != null && (enquiryStudentAddress.getAddress()
						.getAddressType().getAddressTypeName().equals("RESIDENTIAL")
						|| enquiryStudentDetail.getEnquiryStudentAddresses().size() == 1)) {
					mapper.map(enquiryStudentAddress, wsEnquiryStudentDetail);
				}
				if (enquiryStudentAddress.getAddress().getCountry() != null) {
					WSNameValue country = new WSNameValue();
					country.setId(enquiryStudentAddress.getAddress().getCountry().getId());
					wsEnquiryStudentDetail.setCountry(country);
				}
				if (enquiryStudentAddress.getAddress().getCountryRegionByParentRegionId() != null) {
					if (enquiryStudentAddress.getAddress().getCellNo() != null) {
						wsEnquiryStudentDetail.setCellNo(enquiryStudentAddress.getAddress().getCellNo());
						wsEnquiryStudentDetail
								.setMobileCountryCode(enquiryStudentAddress.getAddress().getCellCountryCode());
					}
					if (enquiryStudentAddress.getAddress().getPrimaryeEmailId() != null) {
						wsEnquiryStudentDetail
								.setPrimaryEmailId(enquiryStudentAddress.getAddress().getPrimaryeEmailId());
					}
					if (enquiryStudentAddress.getAddress().getPhoneNo() != null) {
						wsEnquiryStudentDetail.setPhoneNo(enquiryStudentAddress.getAddress().getPhoneNo());
						wsEnquiryStudentDetail.setPhoneAreaCode(enquiryStudentAddress.getAddress().getPhoneAreaCode());
						wsEnquiryStudentDetail
								.setPhoneCountryCode(enquiryStudentAddress.getAddress().getPhoneCountryCode());
					}
				} else {
					wsEnquiryStudentDetail
							.setMobileCountryCode(enquiryStudentDetail.getEnquiry().getPhoneCountryCode());
					if(enquiryStudentDetail.getEnquiry() !=null) {
						 if(StringUtils.isNumeric(enquiryStudentDetail.getEnquiry().getPhoneNo())) {
							 wsEnquiryStudentDetail.setCellNo(Long.parseLong(enquiryStudentDetail.getEnquiry().getPhoneNo()));
						 }
					}
					wsEnquiryStudentDetail.setPrimaryEmailId(enquiryStudentDetail.getEnquiry().getPrimaryeEmailId());
				}
			}
		}
		// Fallback for a record with no address rows, so the result still carries the enquirer's
		// contact details.
		if(enquiryStudentDetail.getEnquiryStudentAddresses().size() <1) {
			wsEnquiryStudentDetail.setPrimaryEmailId(enquiryStudentDetail.getEnquiry().getPrimaryeEmailId());
			wsEnquiryStudentDetail.setMobileCountryCode(enquiryStudentDetail.getEnquiry().getPhoneCountryCode());
			if(enquiryStudentDetail.getEnquiry() !=null) {
				 if(StringUtils.isNumeric(enquiryStudentDetail.getEnquiry().getPhoneNo())) {
					 wsEnquiryStudentDetail.setCellNo(Long.parseLong(enquiryStudentDetail.getEnquiry().getPhoneNo()));
				 }
			}
		}
	}

	/**
	 * Turns the enquiry's mode rows into web objects holding each mode's id and value. The result
	 * field is set only when at least one mode exists.
	 */
	private void setMultipleEnquiryMode(EnquiryStudentDetail enquiryStudentDetail,
			WSEnquiryStudentDetail wsEnquiryStudentDetail) {
		Set<WSEnquiryMultipleMode> wsEnquiryMultipleModes = new HashSet<>();
		if (enquiryStudentDetail.getEnquiry().getEnquiryMultipleMode() != null
				&& enquiryStudentDetail.getEnquiry().getEnquiryMultipleMode().size() > 0) {
			for (EnquiryMultipleMode dbModel : enquiryStudentDetail.getEnquiry().getEnquiryMultipleMode()) {
				WSEnquiryMultipleMode wsEnquiryMultipleMode = new WSEnquiryMultipleMode();
				WSNameValue mode = new WSNameValue();
				mode.setId(dbModel.getEnquiryMode().getId());
				mode.setValue(dbModel.getEnquiryMode().getValue());
				wsEnquiryMultipleMode.setEnquiryMode(mode);
				wsEnquiryMultipleModes.add(wsEnquiryMultipleMode);
			}
			wsEnquiryStudentDetail.setWSEnquiryMultipleMode(wsEnquiryMultipleModes);
		}
	}

	/**
	 * Finds enquiry student records by enquiry code and email for the enquiry portal. Only
	 * admission rows whose program-batch-seat configuration has a selection process configured are
	 * kept. Each kept row gains academy and location names, a merchant reference and its program
	 * group. Each record also gets its enquiry modes.
	 */
	@GET
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@Path("/findEnquirerDetailsFromEnquiryPortal")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
	public List<WSEnquiryStudentDetailEnquiryPortal> findEnquirerDetails(@QueryParam("enqCode") String enqCode,@QueryParam("emailID") String emailID) {
		List<WSEnquiryStudentDetailEnquiryPortal> data = new ArrayList<>();
		List<EnquiryStudentDetail> enquirerData = enquiryStudentDetailsService.findEnquirerDetails(enqCode,emailID);
		Boolean isConfigure = false;
		for(EnquiryStudentDetail enquiryStudentDetail : enquirerData) {
			WSEnquiryStudentDetailEnquiryPortal wsEnquiryStudentDetail = mapper.map(enquiryStudentDetail,WSEnquiryStudentDetailEnquiryPortal.class);
			Set<WSAdmissionEnquiryDetailsPortal> finalAdmissionEnquiryInfo = new HashSet<>();
			for(AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail.getAdmissionEnquiryDetails()) {
				// Each admission row is checked alone, with a single-element id list, so every
				// row's inclusion depends only on its own configuration.
				List<Long> pbsIdList = new ArrayList<>();
				pbsIdList.add(admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId());
				List<ProgramSelectionProcess> configurePBS = applicationService.checkPBSConfigure(pbsIdList);
				if(configurePBS != null && configurePBS.size() > 0) {
					 WSAdmissionEnquiryDetailsPortal admissionEnquiry = mapper.map(admissionEnquiryDetail,WSAdmissionEnquiryDetailsPortal.class);
					admissionEnquiry.setAcademyName(admissionEnquiryDetail.getAcademyLocation().getAcademyName());
					admissionEnquiry.setLocationName(admissionEnquiryDetail.getAcademyLocation().getLocationName());
					// The merchant reference is the school type code of the program group
					// configured for that academy location. It stays unset when no such
					// configuration exists.
					ProgramGroupDetails programGroupDetails = programGroupDetailsService.findByAcademyLocationIdAndProgramGroupId(admissionEnquiryDetail.getAcademyLocation().getId(), admissionEnquiryDetail.getProgram().getProgramGroup().getId());
					if(programGroupDetails != null) {
					  admissionEnquiry.setMerchantRef(programGroupDetails.getSchoolTypeCode());
					}
					WSNameValue programGroup = new WSNameValue();
					programGroup.setId(admissionEnquiryDetail.getProgram().getProgramGroup().getId());
					programGroup.setValue(admissionEnquiryDetail.getProgram().getProgramGroup().getGroupName());
					admissionEnquiry.setProgramGroup(programGroup);
					finalAdmissionEnquiryInfo.add(admissionEnquiry);
					// The flag becomes true once any admission row of any record qualifies, and it
					// is never reset between records.
					isConfigure = true;
				}
			}
			wsEnquiryStudentDetail.setAdmissionEnquiryDetails(finalAdmissionEnquiryInfo);
			Long enquiryId = wsEnquiryStudentDetail.getEnquiry().getId();
			if(enquiryId != null) {
				// Modes are fetched separately by enquiry id and skipped when the mapped enquiry
				// has no id.
				wsEnquiryStudentDetail.setEnquiryModeMultiple(enquiryStudentDetailsService.findMultipleEnquiryModeByEnquiryId(enquiryId));
			}
			data.add(wsEnquiryStudentDetail);
		}
		// Raises a validation error when the first record has admission rows but no row across all
		// records qualified. Example: first record with two unconfigured rows and no qualifying
		// rows elsewhere throws. Records with no admission rows at all return normally.
		if(enquirerData != null && enquirerData.size() > 0 && enquirerData.iterator().next().getAdmissionEnquiryDetails().size() > 0 && !isConfigure) {
			throw new AcademiaApplicationException("Admission process not started", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return data;
	}

	/**
	 * Returns the sign-up view of an enquiry student record, built wholly by the service from
	 * enquiry code, email and academy location.
	 */
	@GET
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@Path("/admissionEnquiryStudentDetails")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
	public SingUpEnquiryStudeDetailsModel admissionEnquiryStudentDetails(@QueryParam("enquiryId") String enqCode,@QueryParam("emailID") String emailID,@QueryParam("academyLocationId") Long academyLocationId)
	{
		return enquiryStudentDetailsService.findEnquiryStudetnDetails(enqCode, emailID, academyLocationId);
	}
	/**
	 * Lists every current grade as name/value pairs, each with its display value in the other
	 * language.
	 */
	@GET
	@Path("/findAllCurrentGrade")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAllCurrentGrade()
	{
		List<CurrentGrade> currentGradeList = currentGradeService.findAll();
		List<WSNameValue> wsCurrentGradeList = new ArrayList<>(currentGradeList.size());
		for (CurrentGrade currentGrade : currentGradeList) {
			WSNameValue wsNameValue = mapper.map(currentGrade, WSNameValue.class);
			wsNameValue.setDisplayOtherLanguage(currentGrade.getItemValueOtherLanguage());
			
			wsNameValue.setDisplayOtherLanguage(currentGrade.getItemValueOtherLanguage());
			wsCurrentGradeList.add(wsNameValue);
		}
		return wsCurrentGradeList;
	}
	
	/**
	 * Finds an earlier enquiry by enquiry code and email and returns one detailed web object. It
	 * returns null when nothing matches. When several rows match, each is built in full but only
	 * the last one is returned.
	 */
	@GET
	@Path("/getEnquiryOnlineEnquiredEarlierDetailAUN")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
	public WSEnquiryStudentDetail getEnquiryOnlineEnquiredEarlierDetailAUN(@QueryParam("enqCode") String code,@QueryParam("emailID") String emailId) {
		
		WSEnquiryStudentDetail wsEnquiryStudentDetailFinal = null;
		SearchEnquiryDetailRequest searchEnquiryDetailRequest = new SearchEnquiryDetailRequest();
		searchEnquiryDetailRequest.setEnquirerID(code);
		searchEnquiryDetailRequest.setEnquirerEmailId(emailId);
		List<EnquiryStudentDetail> enquiryStudentDetails = enquiryStudentDetailsService.getEnquiryOnlineEnquiredEarlierDetailAUN(searchEnquiryDetailRequest);
		if(enquiryStudentDetails != null && enquiryStudentDetails.size() > 0) {
			wsEnquiryStudentDetailFinal = new WSEnquiryStudentDetail();
			for(EnquiryStudentDetail enquiryStudentDetail: enquiryStudentDetails)
		      {
					WSEnquiryStudentDetail wsEnquiryStudentDetail = MappingUtil.includeCustomData(mapper, enquiryStudentDetail, WSEnquiryStudentDetail.class);
					
					if(enquiryStudentDetail.getEnquiry()!=null) {
						wsEnquiryStudentDetail.setEnquirerFirstName(enquiryStudentDetail.getEnquiry().getFirstName());
						wsEnquiryStudentDetail.setEnquirerMiddleName(enquiryStudentDetail.getEnquiry().getMiddleName());
						wsEnquiryStudentDetail.setEnquirerLastName(enquiryStudentDetail.getEnquiry().getLastName());
						wsEnquiryStudentDetail.setEnquirerEmailId(enquiryStudentDetail.getEnquiry().getPrimaryeEmailId());
						wsEnquiryStudentDetail.setEnquirerMobileNo(enquiryStudentDetail.getEnquiry().getPhoneNo());
						wsEnquiryStudentDetail.setEnquirerMobileCountryCode(enquiryStudentDetail.getEnquiry().getPhoneCountryCode());
						wsEnquiryStudentDetail.setEnquirerAlternateCountryCode(enquiryStudentDetail.getEnquiry().getAlternateCountryCode());
						wsEnquiryStudentDetail.setEnquirerAlternatePhoneNo(enquiryStudentDetail.getEnquiry().getAlternatePhoneNo());
						if (enquiryStudentDetail.getEnquiry().getSalutation() != null) {
							WSSalutation wsSalutation = mapper.map(enquiryStudentDetail.getEnquiry().getSalutation(), WSSalutation.class);
							wsEnquiryStudentDetail.setEnquirerSalutation(wsSalutation);
						}
						// The enquiry must have an assigned user, since its id is read without a
						// check.
						wsEnquiryStudentDetail.setEnquiryOwnerId(enquiryStudentDetail.getEnquiry().getAssignedToUser().getId());
						if (enquiryStudentDetail.getEnquiry().getEnquiryMultipleMode() != null
								&& enquiryStudentDetail.getEnquiry().getEnquiryMultipleMode().size() > 0) {
							Set<WSEnquiryMultipleMode> wsEnquiryMultipleModeSet = new HashSet<>(0);
							for (EnquiryMultipleMode enquiryMultipleMode : enquiryStudentDetail.getEnquiry().getEnquiryMultipleMode()) {
								WSEnquiryMultipleMode wsEnquiryMultipleMode = mapper.map(enquiryMultipleMode, WSEnquiryMultipleMode.class);
								wsEnquiryMultipleModeSet.add(wsEnquiryMultipleMode);
							}
							wsEnquiryStudentDetail.setWSEnquiryMultipleMode(wsEnquiryMultipleModeSet);
						}
						if(enquiryStudentDetail.getEnquiry().getEnquiryType()!=null){
							wsEnquiryStudentDetail.setEnquiryType(mapper.map(enquiryStudentDetail.getEnquiry().getEnquiryType(),
									WSNameValue.class));
						}
						if(enquiryStudentDetail.getEnquiry().getEducationDepartment()!=null){
							wsEnquiryStudentDetail.setEducationDepartment(mapper.map(enquiryStudentDetail.getEnquiry().getEducationDepartment(),
									WSNameValue.class));
						}
						wsEnquiryStudentDetail.setEnquiryRemark(enquiryStudentDetail.getEnquiry().getRemark());
						wsEnquiryStudentDetail.setEnquiryDate(enquiryStudentDetail.getEnquiry().getEnquiryDate());
						wsEnquiryStudentDetail.setCampaignNewId(enquiryStudentDetail.getEnquiry().getCampaignNew()!=null?enquiryStudentDetail.getEnquiry().getCampaignNew().getId():null);
						wsEnquiryStudentDetail.setCampaignSchoolId(enquiryStudentDetail.getEnquiry().getCampaignSchool()!=null?enquiryStudentDetail.getEnquiry().getCampaignSchool().getId():null );
						wsEnquiryStudentDetail.setEnquirySourceId(enquiryStudentDetail.getEnquiry().getEnquirySource()!=null?enquiryStudentDetail.getEnquiry().getEnquirySource().getId():null);
						wsEnquiryStudentDetail.setSchoolPriority(enquiryStudentDetail.getEnquiry().getSchoolPriority());
						wsEnquiryStudentDetail.setWhetherCompanySponsored(enquiryStudentDetail.getEnquiry().getWhetherCompanySponsored());						
						// When a new-style campaign exists, its campaign type and presentation
						// type must both be present, since their code values are read without
						// checks.
						wsEnquiryStudentDetail.setCampaignType(enquiryStudentDetail.getEnquiry().getCampaignNew()!=null?enquiryStudentDetail.getEnquiry().getCampaignNew().getCampaignType().getCodeValue():null);
						wsEnquiryStudentDetail.setPresentationType(enquiryStudentDetail.getEnquiry().getCampaignNew()!=null?enquiryStudentDetail.getEnquiry().getCampaignNew().getPresentationType().getCodeValue():null);
						wsEnquiryStudentDetail.setCampaignId(enquiryStudentDetail.getEnquiry().getCampaign()!=null?enquiryStudentDetail.getEnquiry().getCampaign().getId():null);
						wsEnquiryStudentDetail.setRegisteredByType(enquiryStudentDetail.getEnquiry().getRegisteredByType());
						// The enquiry's custom field rows are mapped one by one into custom data
						// objects. The result field is set only when at least one exists.
						if(enquiryStudentDetail.getEnquiry().getEnquiryCustomFieldDatas()!=null && enquiryStudentDetail.getEnquiry().getEnquiryCustomFieldDatas().size()>0){ 
							 Set<WSCustomData> enquiryCustomData = new HashSet<>(); 
							 for(EnquiryCustomFieldData enquiryCustomFieldData : enquiryStudentDetail.getEnquiry().getEnquiryCustomFieldDatas()) { 
								 enquiryCustomData.add(MappingUtil.includeCustomData(mapper,
								 enquiryCustomFieldData, WSCustomData.class)); 
							 } 
							 wsEnquiryStudentDetail.setEnquiryCustomData(enquiryCustomData); 
						}
					}
					Long wsEnquiryStudentDetailId = wsEnquiryStudentDetail.getId();
					if (enquiryStudentDetail.getReservationCategory() != null) {
						wsEnquiryStudentDetail.setReservationCategoryId(enquiryStudentDetail.getReservationCategory().getId());
					}
					wsEnquiryStudentDetail.setId(wsEnquiryStudentDetailId);
					Set<WSAdmissionEnquiryDetails> wsApplicationProgramList = new HashSet<WSAdmissionEnquiryDetails>();
					// Admission rows here always use each row's own academy location. Unlike the
					// shared helper, the seat type is filled only when a seat configuration
					// exists, and no batch, program category or mode-of-delivery data is added.
					for (AdmissionEnquiryDetail dmissionEnquiryDetail : enquiryStudentDetail.getAdmissionEnquiryDetails()) {
						WSNameValue academyLocation = new WSNameValue();						
						academyLocation.setId(dmissionEnquiryDetail.getAcademyLocation().getId());
						academyLocation.setValue(dmissionEnquiryDetail.getAcademyLocation().getAcademyLocationName());
						WSAdmissionEnquiryDetails wsAdmissionEnquiryDetail = MappingUtil.includeCustomData(mapper,
								dmissionEnquiryDetail, WSAdmissionEnquiryDetails.class);
						wsAdmissionEnquiryDetail.setAcademyLocation(academyLocation);
						wsAdmissionEnquiryDetail.setStatus(enquiryStudentDetail.getEnquiry().getStatus());
						WSNameValue seatType = new WSNameValue();
						if(dmissionEnquiryDetail != null && dmissionEnquiryDetail.getProgramBatchSeatConfiguration() != null) {
							seatType.setId(dmissionEnquiryDetail.getProgramBatchSeatConfiguration().getSeatType().getId());
							seatType.setValue(dmissionEnquiryDetail.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
							seatType.setCode(dmissionEnquiryDetail.getProgramBatchSeatConfiguration().getSeatType().getSeatCode());
							wsAdmissionEnquiryDetail.setSeatType(seatType);
						}
						wsApplicationProgramList.add(wsAdmissionEnquiryDetail);
						wsEnquiryStudentDetail.setAdmissionEnquiryDetails(wsApplicationProgramList);
					}
					List<Long> enquiryExamsDetailId = new ArrayList<Long>();
					for (EnquiryExamsDetail enqExmDetail : enquiryStudentDetail.getEnquiry().getEnquiryExamsDetails()) {
						enquiryExamsDetailId.add(enqExmDetail.getId());
						wsEnquiryStudentDetail.setEnquiryExamsDetails(enquiryExamsDetailId);
					}
					wsEnquiryStudentDetailFinal = wsEnquiryStudentDetail;
		      }
		}	  
	return wsEnquiryStudentDetailFinal;
	}
	
	/**
	 * Returns the service's prebuilt response for enquiry records. It is scoped by the locations
	 * given in the parameter together with every location the user may access.
	 */
	@POST
	@Path("/enquiryStudentDetailsAccessibleALOptimize")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
	public AcademiaApplicationEnquiryResponse findEnquiryStudentDetailsAccessibleALOptimize(@QueryParam("academyLocationId") Long academyLocationId,
			SearchEnquiryDetailRequest searchEnquiryDetailRequest, @QueryParam("academyLocationIdsForAdmissionDetail") String academyLocationIdsForAdmissionDetail)
	{
		List<Long> alids = new ArrayList<Long>();
		alids = academiaHelper.getUserAcademyLocationIds();
		List<Long> academyLocationIdsForAdmissionDetailList = new ArrayList<>();
		if(StringUtils.isNotBlank(academyLocationIdsForAdmissionDetail)){
			// copied into a growable list because the user's locations are appended below
			academyLocationIdsForAdmissionDetailList = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(academyLocationIdsForAdmissionDetail)));
		}
		// Both sources are joined with no de-duplication. Example: a parameter giving [4, 7] and
		// user locations [7, 9] pass [4, 7, 7, 9]. The helper's location list must be non-null for
		// addAll.
		academyLocationIdsForAdmissionDetailList.addAll(alids);
		return enquiryStudentDetailsService
				.findEnquiryStudentDetailsAccessibleAlOptimize( searchEnquiryDetailRequest,
						academyLocationIdsForAdmissionDetailList);
	}
}

/*
 * Resolves referrer choices for the enquiry form: it lists the referrer types and searches people
 * by name within a chosen type, returning id, display name and code as name/value pairs. The
 * referrer type id picks the source, so student, enquirer, staff and external user searches each
 * go to their own service. Academy location ids arrive as one comma-style string and are parsed by
 * DAOUtil. AcademiaHelper supplies the logged-in or accessible locations when a student search
 * names none.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryReferrerType;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.EnquiryReferredTypeService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/enquiryReferredType")
public class EnquiryReferredTypeResource
{

	@Autowired
	private EnquiryReferredTypeService	enquiryReferredTypeService;

	@Autowired
	private Mapper						mapper;

	@Autowired
	private StudentService				studentService;

	@Autowired
	private StaffService				staffService;

	@Autowired
	private EnquiryService				enquiryService;

	@Autowired
	private UserService					userService;

	@Autowired
	private AcademiaHelper				academiaHelper;

	/**
	 * Maps each referrer type entity to a name/value pair with Dozer. Unlike the other master
	 * lists this one is not cached, so every call reaches the service.
	 */
	@GET
	@Path(value = "/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll()
	{
		List<EnquiryReferrerType> enquiryReferrerTypeList = enquiryReferredTypeService.findAll();
		List<WSNameValue> wsNameValueList = new ArrayList<>(enquiryReferrerTypeList.size());
		for (EnquiryReferrerType enquiryReferrerType : enquiryReferrerTypeList)
		{
			WSNameValue wsNameValue = mapper.map(enquiryReferrerType, WSNameValue.class);
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	/**
	 * Branches on refTypeId: 1 searches students, 2 and 7 search enquirers, 3 searches staff and 4
	 * searches external users. A null type or name, or any other type id, returns an empty list.
	 */
	@GET
	@Path(value = "/searchReferrer")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> searchUserByRefTypeAndName(@QueryParam("refTypeId") Long refTypeId, @QueryParam("name") String name,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("isEnquiryEditMod") Boolean isEnquiryEditMod,
			@QueryParam("enquirerExternalUserId") Long enquirerExternalUserId, @QueryParam("isMultiAccessAllowForSibiling") Boolean isMultiAccessAllowForSibiling)
	{
		// The list stays empty when academyLocationIds is missing or blank; otherwise it holds the
		// ids parsed from that one string.
		List<Long> academyLocationIdses = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase(""))
		{
			academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}

		List<WSNameValue> wsNameValueList = new ArrayList<>();
		if (refTypeId == null || name == null)
		{

		}
		else if (refTypeId == 1)
		{
			// This runs only when the caller gave no locations. A null sibling flag falls back to
			// the logged-in location, true widens the search to every accessible location, and
			// false leaves the list empty for the search.
			if (academyLocationIdses.isEmpty())
			{
				if(isMultiAccessAllowForSibiling == null){
					academyLocationIdses.add(academiaHelper.getLoggedInAcademyLocationId());
				}
				if(isMultiAccessAllowForSibiling != null && isMultiAccessAllowForSibiling){
					academyLocationIdses.addAll(academiaHelper.getAllAccesibleAcademyLocations());
				}
			}
			List<Student> studentList = studentService.searchStudentByName(name, academyLocationIdses);
			for (Student student : studentList)
			{
				// Null students in the service result are skipped rather than mapped.
				if (student != null)
				{
					WSNameValue wsNameValue = new WSNameValue();
					wsNameValue.setId(student.getId());
					wsNameValue.setValue(student.getPrintName());
					wsNameValue.setCode(student.getCode());
					wsNameValueList.add(wsNameValue);
				}
			}
		}
		else if (refTypeId == 2 || refTypeId == 7)
		{
			// Both enquirer types share one service search, which receives the type id and the
			// unchanged location list.
			List<Enquiry> enquirList = enquiryService.searchEnquirerByEnquirerName(name, refTypeId, academyLocationIdses);
			for (Enquiry enquiry : enquirList)
			{
				if (enquiry != null)
				{
					WSNameValue wsNameValue = new WSNameValue();
					wsNameValue.setId(enquiry.getId());
					StringBuffer enquirerName = new StringBuffer();
					enquirerName.append(enquiry.getFirstName());
					// The middle name is skipped when it is null, blank or the literal text
					// "null".
					if (enquiry.getMiddleName() != null && !enquiry.getMiddleName().trim().equals("") && !enquiry.getMiddleName().equals("null"))
					{
						enquirerName.append(" ");
						enquirerName.append(enquiry.getMiddleName());
					}
					// Only type 2 adds the last name, after a space that is appended even when the
					// last name is null or empty. With first F, middle M and last L, type 2 yields
					// "F M L" and type 7 yields "F M".
					if (refTypeId == 2)
					{
						enquirerName.append(" ");
						if (enquiry.getLastName() != null && !enquiry.getLastName().equalsIgnoreCase(""))
						{
							enquirerName.append(enquiry.getLastName());
						}
					}
					wsNameValue.setCode(enquiry.getCode());
					wsNameValue.setValue(enquirerName.toString());
					wsNameValueList.add(wsNameValue);
				}
			}
		}
		else if (refTypeId == 3)
		{
			List<Staff> staffList = staffService.searchEmployeeByName(name, academyLocationIdses);
			for (Staff staff : staffList)
			{
				if (staff != null)
				{
					WSNameValue wsNameValue = new WSNameValue();
					wsNameValue.setId(staff.getId());
					wsNameValue.setValue(staff.getPrintName());
					wsNameValue.setCode(staff.getCode());
					wsNameValueList.add(wsNameValue);
				}
			}
		}
		else if (refTypeId == 4)
		{
			// In edit mode the single user with enquirerExternalUserId is returned, and the name
			// only has to be non-null to reach this point.
			if (isEnquiryEditMod != null && isEnquiryEditMod)
			{
				User user = userService.findById(enquirerExternalUserId);
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(user.getId());
				wsNameValue.setValue(user.getPrintName());
				wsNameValue.setCode(user.getCode());
				wsNameValueList.add(wsNameValue);
			}
			else
			{
				// let loop bound to externalUser
				List<User> userList = userService.searchExternalUserByNameAndUserGroupType(null, name, academyLocationIdses);
				// Null entries in the search result are skipped, as in the other branches.
				for (User user : userList)
				{
					if (user != null)
					{
						WSNameValue wsNameValue = new WSNameValue();
						wsNameValue.setId(user.getId());
						wsNameValue.setValue(user.getPrintName());
						wsNameValue.setCode(user.getCode());
						wsNameValueList.add(wsNameValue);
					}
				}
			}
		}
		return wsNameValueList;
	}

	/**
	 * A student-only variant: only refTypeId 1 returns results. The given location list is passed
	 * as it is, with no fallback to the logged-in or accessible locations when it is empty.
	 */
	@GET
	@Path(value = "/searchReferrerForStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> searchUserByRefType(@QueryParam("refTypeId") Long refTypeId, @QueryParam("name") String name,
			@QueryParam("academyLocationIds") String academyLocationIds)
	{
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase(""))
		{
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}

		List<WSNameValue> wsNameValueList = new ArrayList<>();
		if (refTypeId == null || name == null)
		{

		}
		else if (refTypeId == 1)
		{

			List<Student> studentList = studentService.searchStudentByName(name, academyLocationIdList);
			for (Student student : studentList)
			{
				if (student != null)
				{
					WSNameValue wsNameValue = new WSNameValue();
					wsNameValue.setId(student.getId());
					wsNameValue.setValue(student.getPrintName());
					wsNameValue.setCode(student.getCode());
					wsNameValueList.add(wsNameValue);
				}
			}
		}

		return wsNameValueList;
	}
}

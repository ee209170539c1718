/*
 * Serves a GET endpoint that lists the students a parent can switch between: the parent's first
 * associated student, then siblings found through matching parent details. The parent person is
 * looked up by id, and its first, middle and last name and email are handed to the relationship
 * service. That service finds sibling relationships and then the parent record for each sibling.
 * The result list is built in a fixed order: the logged-in entry is added before any sibling
 * entry. Sibling photo paths become download URLs only when the azure.storage property is "yes".
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSPersonRelationshipListModel;
import in.oblaro.academia.common.wsentity.WSStudent;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.PersonRelationshipDetailsModel;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.ParentStudentMappingService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.PersonService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/parentStudentMapping")
@Api(value = "Parent Student Mapping")
public class ParentStudentMappingResource {

	@Autowired
	ParentStudentMappingService parentStudentMappingService;

	@Autowired
	private ParentService parentService;

	@Autowired
	private PersonRelationshipService personRelationshipService;

	@Autowired
	private PersonService personService;

	@Autowired
	private FileHandler fileHandler;

	/**
	 * Compared case-insensitively with "yes". Any other value leaves sibling photo paths exactly
	 * as stored.
	 */
	@Value("${azure.storage}")
	private String isAzureShare;

	/**
	 * Prefixed directly to the stored photo path, with no separator added, before a download URL
	 * is requested.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	/**
	 * The returned list starts with the logged-in entry, if the parent has any associated student,
	 * followed by one entry per qualifying sibling in the order the service returns them. The
	 * parentUserId parameter plays no part in the lookups below.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@Path("/getAssociatedSibling")
	public List<WSPersonRelationshipListModel> getAssociatedSibling(@ApiParam("parentUserId") @QueryParam("parentUserId") Long parentUserId,
																	@ApiParam("parentPersonId") @QueryParam("parentPersonId") Long parentPersonId,
																	@ApiParam("studentPersonId") @QueryParam("studentPersonId") Long studentPersonId) {
		// When no Person exists for parentPersonId, these empty strings, not nulls, are what the
		// sibling queries match against.
		String parentFirstName = "";
		String parentMiddleName = "";
		String parentLastName = "";
		String parentEmailId = "";
		Person parentPerson = personService.findById(parentPersonId);
		if (parentPerson != null) {
			parentFirstName = parentPerson.getFirstName();
			parentMiddleName = parentPerson.getMiddleName();
			parentLastName = parentPerson.getLastName();
			parentEmailId = parentPerson.getEmailId();
		}
		List<PersonRelationshipDetailsModel> parentStudentMappings = personRelationshipService.getSiblingDetailByParentInfo(studentPersonId, parentFirstName, parentMiddleName, parentLastName, parentEmailId, parentPersonId);
		List<WSPersonRelationshipListModel> listModels = new ArrayList<>();
		// Called before the sibling loop so the logged-in entry heads the list.
		setLoggedInStudentDetails(parentPersonId, listModels);
		if (CollectionUtils.isNotEmpty(parentStudentMappings)) {
			for (PersonRelationshipDetailsModel parentStudentMapping : parentStudentMappings) {
				// The student the request is made for gets no sibling entry.
				if(parentStudentMapping.getStudentPersonId().equals(studentPersonId)) {
					continue;
				}
				WSPersonRelationshipListModel model = new WSPersonRelationshipListModel();
				model.setStudentId(parentStudentMapping.getStudentId());
				model.setStudentCode(parentStudentMapping.getStudentCode());
				model.setStudentCodeAndPrintName(parentStudentMapping.getStudentCode() + "/" + parentStudentMapping.getStudentPrintName());
				// The raw stored path is set first. If the storage download call below throws,
				// this raw path is kept and the external-URL flag stays unset.
				model.setPhotoUrl(parentStudentMapping.getStudentPhotoUrl());
				if (parentStudentMapping.getStudentPhotoUrl() != null) {
					String photoUrl = parentStudentMapping.getStudentPhotoUrl();
					try {
						if (isAzureShare.equalsIgnoreCase("yes")) {
							// For example, imageDir "img/" and a stored path "s1.jpg" request a
							// download URL for "img/s1.jpg".
							photoUrl = fileHandler.getdownloadurl(imageDir + photoUrl);
							model.setIsExternalPhotoUrl(true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					model.setPhotoUrl(photoUrl);
				}
				model.setAcademyLocationIds(parentStudentMapping.getAcademyLocationIds());
				// The sibling is added only when at least one parent record matching the logged-in
				// parent's name and email is found for it. The first such record supplies the
				// parent user and person ids stored on the entry.
				List<PersonRelationshipDetailsModel> parents = personRelationshipService.getAssociatedSiblingParentDetailByStudentPersonId(parentStudentMapping.getStudentPersonId(), parentFirstName, parentMiddleName, parentLastName, parentEmailId);
				if (parents != null && !parents.isEmpty()) {
					PersonRelationshipDetailsModel siblingParent = parents.get(0);
					if (siblingParent != null) {
						model.setParentUserId(siblingParent.getStudentParentUserId());
						model.setParentPersonId(siblingParent.getParentPersonId());
					}
					model.setIsLoggedInStudent(false);
					listModels.add(model);
				}
			}
		}
		return listModels;
	}

	/**
	 * Builds the logged-in entry from the first student the service associates with the parent, or
	 * adds nothing when there is none. Unlike sibling entries, the photo URL is copied as stored,
	 * without the storage download conversion.
	 */
	private void setLoggedInStudentDetails(Long parentPersonId, List<WSPersonRelationshipListModel> listModels) {
		List<WSStudent> students = parentService.findAllAssociatedStudents(parentPersonId);
		Parent parent = parentService.findParentByPersonId(parentPersonId);
		if (students != null && students.size() > 0) {
			WSStudent loggedInStudent = students.get(0);
			WSPersonRelationshipListModel loggedInDetails = new WSPersonRelationshipListModel();
			loggedInDetails.setStudentId(loggedInStudent.getId());
			loggedInDetails.setStudentCode(loggedInStudent.getCode());
			loggedInDetails.setStudentCodeAndPrintName(loggedInStudent.getCode() + "/" + loggedInStudent.getPrintName());
			loggedInDetails.setPhotoUrl(loggedInStudent.getPerson().getPhotoUrl());
			loggedInDetails.setParentUserId(parent.getId());
			loggedInDetails.setParentPersonId(parentPersonId);
			loggedInDetails.setIsLoggedInStudent(true);
			listModels.add(loggedInDetails);
		}
	}

}

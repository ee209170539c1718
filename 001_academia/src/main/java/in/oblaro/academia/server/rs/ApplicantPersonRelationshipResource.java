/*
 * Exposes REST endpoints that record and read how an applicant person is related to other people
 * (parents, siblings, staff who are relatives), and that export those relationships as PDF or
 * Excel reports. Each endpoint converts between web entities and persistence entities with the
 * Dozer mapper, MappingUtil or the relationship helper, and leaves storage and lookups to the
 * injected services. Create and update check that a linked employee exists, persist the change,
 * then start a background thread that sends the applicant's application to the sales integration
 * service. The list and report endpoints all build WSApplicantPersonRelationshipListModel rows
 * with the shared generateName routine, then fill in the phone, photo and flag fields.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationship;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationshipListModel;
import in.oblaro.academia.common.wsentity.WSApplicantSiblingDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.ApplicantPersonRelationshipHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.MappingUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/applicantPersonRelationship")
@Api(value = "Applicant Person Relationship")
public class ApplicantPersonRelationshipResource {
  @Autowired
  private DozerBeanMapper mapper;
  @Autowired
  private StaffService staffService;
  @Autowired
  private ApplicantPersonRelationshipService applicantPersonRelationshipService;
  @Autowired
  private StudentService studentService;
  @Autowired
  private ApplicantPersonService applicantPersonService;
  @Autowired
  private ApplicantPersonRelationshipHelper applicantPersonRelationshipHelper;
  @Autowired
  private ReportTemplateService reportTemplateService;
  /**
   * Folder prefix for stored photos. findByCriteria puts it directly in front of the stored photo
   * path with no separator, while the report exports insert File.separatorChar between the two.
   */
  @Value("${document.constant.image.dir}")
  private String imageDir;
  /**
   * Request injected by JAX-RS. Only the PDF export uses it, to resolve the real filesystem path
   * of the web application's resources folder.
   */
  @Context
  private HttpServletRequest request;
  @Autowired
  private FileHandler fileHandler;
  /**
   * Storage switch read from configuration. findByCriteria compares it to "yes", ignoring case, to
   * decide whether photo paths must be turned into download URLs through fileHandler.
   */
  @Value("${azure.storage}")
  private String isAzureShare;
  @Autowired
  private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;
  /**
   * Dedicated logger for the background pushes that create and update start, so their traces stay
   * apart from this resource's ordinary log output.
   */
  private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");
  private static final Logger LOGGER = LogManager.getLogger(ApplicantPersonRelationshipResource.class);
  @Autowired
  private ApplicationService applicationService;

  @POST
  @Path("/create")
  @Consumes({"application/json"})
  @Produces({"application/json"})
  @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
  @ApiOperation(value = "Save Record", response = Long.class)
  public Long create(
      @ApiParam(value = "Applicant Person Relationship") WSApplicantPersonRelationship wsApplicantPersonRelationship) {
    Long relatedPersonId = 0L;
    // When the related person is flagged as an employee, the referenced staff record must exist. A
    // null or false flag skips this lookup.
    if (Boolean.TRUE.equals(wsApplicantPersonRelationship.getRelatedPerson().getIsEmployeeOfOrganization())) {
      Staff user = staffService.findById(wsApplicantPersonRelationship.getRelatedPerson().getEmployeeId());
      if (user == null) {
        throw new AcademiaApplicationException("USER_ID_NOT_EXIST", ErrorCodeEnum.GENERIC_ERROR);
      }
    }
    // The service decides whether the stated gender contradicts the relationship. The request is
    // rejected before mapping so that an inconsistent record is never stored.
    if (applicantPersonRelationshipService.isInvalidGender(wsApplicantPersonRelationship)) {
      throw new AcademiaApplicationException("GENDER_MISMATCH", ErrorCodeEnum.VALIDATION_EXCEPTION);
    }
    // The helper builds the entity, including its related person, from the web object. update uses
    // the same helper when it has to recreate a relationship.
    ApplicantPersonRelationship applicantPersonRelationship = applicantPersonRelationshipHelper
        .mapWSApplicantPersonRelationship(wsApplicantPersonRelationship);

    // Loads this applicant's existing relationships of the same type. Only FATHER and MOTHER are
    // limited to one. For example, a second FATHER fails with "<codeValue> is already exist",
    // while a second BROTHER passes and is saved.
    List<Relationship> relationships = new ArrayList<>();
    relationships.add(wsApplicantPersonRelationship.getRelationship());
    List<ApplicantPersonRelationship> applicantPersonRelationships = this.applicantPersonRelationshipService
        .findByApplicantPersonIdAndRelationships(wsApplicantPersonRelationship.getPerson().getId(), relationships);
    if (CollectionUtils.isNotEmpty(applicantPersonRelationships)) {
      for (ApplicantPersonRelationship personRelationship : applicantPersonRelationships) {
        if ((personRelationship.getRelationship().getCodeName()).equals("FATHER")
            && (wsApplicantPersonRelationship.getRelationship().getCodeName()).equals("FATHER")
            || (personRelationship.getRelationship().getCodeName()).equals("MOTHER")
                && (wsApplicantPersonRelationship.getRelationship().getCodeName()).equals("MOTHER"))
          throw new AcademiaApplicationException(
              String.valueOf(wsApplicantPersonRelationship.getRelationship().getCodeValue()) + " is already exist",
              ErrorCodeEnum.VALIDATION_EXCEPTION);
      }
    }
    // The related person's id is read only after create, so the value returned includes any id
    // assigned while saving.
    this.applicantPersonRelationshipService.create(applicantPersonRelationship);
    if (applicantPersonRelationship.getRelatedPerson() != null) {
      relatedPersonId = applicantPersonRelationship.getRelatedPerson().getId();
    }
    // The push runs only when the applicant is tied to an application. It runs on a new thread, so
    // the HTTP response does not wait for the integration call. The catch covers only building and
    // starting the thread; anything thrown inside the lambda stays on that thread and never
    // reaches the caller.
    if (wsApplicantPersonRelationship.getPerson() != null && wsApplicantPersonRelationship.getPerson().getId() != null) {
      Long applicationId = this.applicationService
          .getApplicationIdbyApplicantPersonId(wsApplicantPersonRelationship.getPerson().getId());
      if (applicationId != null) {
        try {
          ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] ApplicantPersonRelationshipResource create triggered for Freshsales");
          Thread thread = new Thread(() -> {
            this.academiaFreshsalesApplicationIntegrationService
                .readAndPushApplicationToFreshsales(Arrays.asList(new Long[] { applicationId }), null);
          });
          thread.start();
        } catch (Exception e) {
          ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] ApplicantPersonRelationshipResource create Exception occured while processing the application:: ",
              e);
        }
      }
    }
    return relatedPersonId;
  }

  /**
   * Updates a relationship and recomputes the related person's print name. When the employee flag
   * turns on, it replaces the stored row with a new one instead of updating it. Like create, it
   * then pushes the linked application in the background.
   */
  @POST
  @Path("/update")
  @Consumes({"application/json"})
  @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
  @ApiOperation(value = "Update Record")
  public void update(
      @ApiParam(value = "Applicant Person Relationship") WSApplicantPersonRelationship wsApplicantPersonRelationship) {
    if (Boolean.TRUE.equals(wsApplicantPersonRelationship.getRelatedPerson().getIsEmployeeOfOrganization())) {
      Staff user = this.staffService.findById(wsApplicantPersonRelationship.getRelatedPerson().getEmployeeId());
      if (user == null)
        throw new AcademiaApplicationException("USER_ID_NOT_EXIST", ErrorCodeEnum.GENERIC_ERROR);
    }
    // The relationship is mapped with plain Dozer, but the related person is mapped again through
    // MappingUtil.includeCustomData and swapped in, so that its custom data is included.
    ApplicantPersonRelationship applicantPersonRelationship = this.mapper
        .map(wsApplicantPersonRelationship, ApplicantPersonRelationship.class);
    WSApplicantPerson wsRelatedPerson = wsApplicantPersonRelationship.getRelatedPerson();
    ApplicantPerson relatedPerson = MappingUtil.includeCustomData(this.mapper, wsRelatedPerson,
        ApplicantPerson.class);
    applicantPersonRelationship.setRelatedPerson(relatedPerson);
    applicantPersonRelationship.getRelatedPerson().setPrintName(relatedPerson.getFirstName() + " " + relatedPerson.getLastName());
    // Print name examples, traced: first "Asha", middle "K", last "Rao" gives "Asha K Rao". Middle
    // "K" with an empty last name gives "Asha K". No middle name with last "Rao" gives "Asha Rao".
    // With neither, the result is just "Asha". Here the middle name only has to be non-null to be
    // used, unlike generateName, which also skips empty ones.
    if (applicantPersonRelationship.getRelatedPerson().getMiddleName() != null) {// case of middle name exist
      if (relatedPerson.getLastName() != null && !relatedPerson.getLastName().equalsIgnoreCase("")) {
        applicantPersonRelationship.getRelatedPerson().setPrintName(relatedPerson.getFirstName() + " " + relatedPerson.getMiddleName() + " " + relatedPerson.getLastName());
      } else {// case of middle name exist but no last name 
        applicantPersonRelationship.getRelatedPerson().setPrintName(relatedPerson.getFirstName() + " " + relatedPerson.getMiddleName());
      }

    }else if(relatedPerson.getLastName()!=null && !relatedPerson.getLastName().equalsIgnoreCase("")) {// if middle name not exist
      applicantPersonRelationship.getRelatedPerson().setPrintName(relatedPerson.getFirstName() + " " + relatedPerson.getLastName());
    }else {// if both middle and last name not exist
      applicantPersonRelationship.getRelatedPerson().setPrintName(relatedPerson.getFirstName());
    }

    // if user changes a non-employee into employee, delete old relationship and
    // create new one
    ApplicantPersonRelationship applicantPersonRelationshipOld = this.applicantPersonRelationshipService
        .findById(applicantPersonRelationship.getId());
    // The stored copy is loaded to compare employee flags. Old false and new true leads to delete
    // and create. Every other combination, including true to false, updates in place.
    if (applicantPersonRelationshipOld.getRelatedPerson().getIsEmployeeOfOrganization() != applicantPersonRelationship
        .getRelatedPerson().getIsEmployeeOfOrganization()
        && applicantPersonRelationship.getRelatedPerson().getIsEmployeeOfOrganization()) {
      this.applicantPersonRelationshipService.delete(applicantPersonRelationshipOld);
      ApplicantPersonRelationship applicantPersonRelationshipNew = this.applicantPersonRelationshipHelper
          .mapWSApplicantPersonRelationship(wsApplicantPersonRelationship);
      // Clearing the id makes create insert a new related person instead of pointing at the one
      // tied to the relationship just deleted.
      applicantPersonRelationshipNew.getRelatedPerson().setId(null);
      this.applicantPersonRelationshipService.create(applicantPersonRelationshipNew);
    } else {
      this.applicantPersonRelationshipService.update(applicantPersonRelationship);
    }

    // Same background push as in create, keyed by the applicant person's application id.
    if (wsApplicantPersonRelationship.getPerson() != null && wsApplicantPersonRelationship.getPerson().getId() != null) {
      Long applicationId = this.applicationService
          .getApplicationIdbyApplicantPersonId(wsApplicantPersonRelationship.getPerson().getId());
      if (applicationId != null) {
        try {
          ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] ApplicantPersonRelationshipResource update triggered for Freshsales");
          Thread thread = new Thread(() -> {
            this.academiaFreshsalesApplicationIntegrationService
                .readAndPushApplicationToFreshsales(Arrays.asList(new Long[] { applicationId }), null);
          });
          thread.start();
        } catch (Exception e) {
          ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] ApplicantPersonRelationshipResource update Exception occured while processing the application:: ",
              e);
        }
      }
    }
  }
  /**
   * Returns an empty WSApplicantPersonRelationship, never null, when the id is unknown. A found
   * record is mapped with the named Dozer mapping "applicantRelationshipWithExclude", and its
   * related person is mapped separately so that custom data is included.
   */
  @GET
  @Path("/findById")
  @Produces({"application/json"})
  @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
  @ApiOperation(value = "Find by Id", response = WSApplicantPersonRelationship.class)
  public WSApplicantPersonRelationship findById(@ApiParam("Id") @QueryParam("id") Long id) {
    ApplicantPersonRelationship applicantPersonRelationship = this.applicantPersonRelationshipService.findById(id);
    WSApplicantPersonRelationship wsApplicantPersonRelationship = new WSApplicantPersonRelationship();
    if (null != applicantPersonRelationship) {
      wsApplicantPersonRelationship = this.mapper.map(applicantPersonRelationship,
          WSApplicantPersonRelationship.class, "applicantRelationshipWithExclude");

      ApplicantPerson relatedPerson = applicantPersonRelationship.getRelatedPerson();
      if (relatedPerson != null) {
        WSApplicantPerson wsRelatedPerson = MappingUtil.includeCustomData(this.mapper, relatedPerson,
            WSApplicantPerson.class);
        wsApplicantPersonRelationship.setRelatedPerson(wsRelatedPerson);
      }

      // For an employee relative, the web object's userCode is taken from the linked staff
      // record's code, so the client can show the staff code.
      if ((applicantPersonRelationship.getRelatedPerson().getEmployeeId()) != null) {
        wsApplicantPersonRelationship.getRelatedPerson()
            .setUserCode(applicantPersonRelationship.getRelatedPerson().getEmployeeId().getCode());
      }
    }

    return wsApplicantPersonRelationship;
  }

  /**
   * Returns the id of the applicant's related person for a single relationship type, or null when
   * there is none. When several match, the first entry in the service's order wins.
   */
  @GET
  @Path("/findRelatedPersonId")
  @Produces({"application/json"})
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "No Description Available", response = Long.class)
  public Long findRelatedPersonId(@ApiParam("Person Id") @QueryParam("personId") Long personId,
      @ApiParam("Relationship") @QueryParam("relationship") String relationship) {
    List<Relationship> relationships = new ArrayList<>();
    // Relationship.valueOf needs the exact enum constant name. An unknown name throws
    // IllegalArgumentException, and a missing parameter throws NullPointerException, before any
    // query runs.
    relationships.add(Relationship.valueOf(relationship));

    List<ApplicantPersonRelationship> applicantPersonRelationships = this.applicantPersonRelationshipService
        .findByApplicantPersonIdAndRelationships(personId, relationships);

    return applicantPersonRelationships.isEmpty() ? null
        : applicantPersonRelationships.get(0).getRelatedPerson().getId();
  }

  /**
   * Lists every relationship of an applicant as display rows: a full name with salutation,
   * employee id and code, email, phone strings, flags and a photo URL. The Boolean.TRUE argument
   * is passed to the service as given.
   */
  @GET
  @Path("/findByPersonId")
  @Produces({"application/json"})
  @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
  @ApiOperation(value = "Find by criteria", response = WSApplicantPersonRelationshipListModel.class, responseContainer = "List")
  public List<WSApplicantPersonRelationshipListModel> findByCriteria(
      @ApiParam("Person Id") @QueryParam("personId") Long applicantPersonId) {
    List<ApplicantPersonRelationship> applicantPersonRelationships = this.applicantPersonRelationshipService
        .findByApplicantPersonId(applicantPersonId, Boolean.TRUE);
    List<WSApplicantPersonRelationshipListModel> wsApplicantPersonRelationshipListModels = new ArrayList<>(
        applicantPersonRelationships.size());
    // Fetched once per request and copied onto every row, rather than queried per relationship.
    Boolean relationship = this.applicantPersonRelationshipService.checkRelationship();
    for (ApplicantPersonRelationship applicantPersonRelationship : applicantPersonRelationships) {
      WSApplicantPersonRelationshipListModel wsApplicantPersonRelationshipModel = this.mapper
          .map(applicantPersonRelationship, WSApplicantPersonRelationshipListModel.class);
      generateName(applicantPersonRelationship, wsApplicantPersonRelationshipModel);
      if ((applicantPersonRelationship.getRelatedPerson().getEmployeeId()) != null) {
        wsApplicantPersonRelationshipModel.setEmployeeId(applicantPersonRelationship.getRelatedPerson().getEmployeeId().getId());
        wsApplicantPersonRelationshipModel.setParentUserCode(applicantPersonRelationship.getRelatedPerson().getEmployeeId().getCode());
      }
      wsApplicantPersonRelationshipModel.setRelatedPersonEmailId(applicantPersonRelationship.getRelatedPerson().getEmailId());

      // The country code is written only when a number exists. For example, code "+91" with number
      // "9876543210" gives "+91-9876543210", a number alone gives just the number, and a code
      // without a number gives "". The report exports handle that last case differently and keep
      // the code on its own.
      StringBuilder mobileNo = new StringBuilder();
      if(applicantPersonRelationship.getRelatedPerson().getMobileNumber() != null) {
        if (applicantPersonRelationship.getRelatedPerson().getMobileCountryCode() != null) {
          mobileNo.append(applicantPersonRelationship.getRelatedPerson().getMobileCountryCode());
          mobileNo.append("-");
        }
        mobileNo.append(applicantPersonRelationship.getRelatedPerson().getMobileNumber());
      }
      wsApplicantPersonRelationshipModel.setRelatedPersonMobile(mobileNo.toString());
      // generateName has already set the name. The salutation, when present, is put in front, for
      // example "Mr" with "Ravi Kumar" gives "Mr Ravi Kumar".
      String relatePersonname = wsApplicantPersonRelationshipModel.getRelatedPerson().getValue();
      if(applicantPersonRelationship.getRelatedPerson().getSalutation() != null) {
        wsApplicantPersonRelationshipModel.getRelatedPerson()
        .setValue(applicantPersonRelationship.getRelatedPerson().getSalutation().getSalutationName()+" "+relatePersonname);
      } else {
        wsApplicantPersonRelationshipModel.getRelatedPerson()
        .setValue(relatePersonname);
      }


      // The alternate number is shown only when both code and number exist. Otherwise the field is
      // an empty string, not null.
      StringBuilder alternateMobileNo = new StringBuilder();
      if(applicantPersonRelationship.getRelatedPerson().getAlternateMobileCountryCode() != null 
          && applicantPersonRelationship.getRelatedPerson().getAlternateMobileNo() != null) {
        alternateMobileNo.append(applicantPersonRelationship.getRelatedPerson().getAlternateMobileCountryCode());
        alternateMobileNo.append("-");
        alternateMobileNo.append(applicantPersonRelationship.getRelatedPerson().getAlternateMobileNo());
      }

      wsApplicantPersonRelationshipModel.setRelatedPersonAlternateMobile(alternateMobileNo.toString());
      wsApplicantPersonRelationshipModel.setRelationshipCheck(relationship);
      wsApplicantPersonRelationshipModel.setIsEmergencyContact(applicantPersonRelationship.getRelatedPerson().getIsEmergencyContact());
      wsApplicantPersonRelationshipModel.setHaveAccessToLearner(applicantPersonRelationship.getRelatedPerson().getHaveAccessToLearner());
      // When storage is set to "yes", the stored path is swapped for a download URL and the row is
      // marked as an external photo. If that lookup throws, the error is logged and the raw stored
      // path is returned instead, so the list still loads.
      if ((wsApplicantPersonRelationshipModel != null) && (applicantPersonRelationship.getRelatedPerson().getPhotoUrl()) != null) {
        String photoUrl = applicantPersonRelationship.getRelatedPerson().getPhotoUrl();
        try {
          if(isAzureShare.equalsIgnoreCase("yes")) {
            photoUrl = fileHandler.getdownloadurl(imageDir + photoUrl);
            wsApplicantPersonRelationshipModel.setIsExternalPhotoUrl(true);
          }
        }
        catch (Exception e) {
          LOGGER.error("This is an ERROR log from ApplicantPersonRelationshipResource - findByCriteria", e);
        }
        wsApplicantPersonRelationshipModel.setPhotoUrl(photoUrl);
      }
      wsApplicantPersonRelationshipListModels.add(wsApplicantPersonRelationshipModel);
    }

    return wsApplicantPersonRelationshipListModels;
  }

  /**
   * Writes the related person's id and display name into a new WSNameValue set on the row,
   * replacing whatever the mapper put there. Null and empty middle or last names are treated
   * alike. For example, first "Ravi", middle "", last "Kumar" gives "Ravi Kumar", and first "Ravi"
   * alone gives "Ravi".
   */
  private void generateName(ApplicantPersonRelationship applicantPersonRelationship,
      WSApplicantPersonRelationshipListModel wsApplicantPersonRelationshipListModel) {
    WSNameValue relatedApplicantPerson = new WSNameValue();
    ApplicantPerson relatedPerson = applicantPersonRelationship.getRelatedPerson();
    relatedApplicantPerson.setId(relatedPerson.getId());
    String mName = (relatedPerson.getMiddleName() != null && !relatedPerson.getMiddleName().equalsIgnoreCase("")) ? relatedPerson.getMiddleName() : "";
        String lName = (relatedPerson.getLastName() != null && !relatedPerson.getLastName().equalsIgnoreCase("")) ? relatedPerson.getLastName() : "";
        if(mName != null && !mName.equalsIgnoreCase("")) {// case of middle name exist 
          if(lName != null && !lName.equalsIgnoreCase("")) {// case of last name exist
            relatedApplicantPerson.setValue(relatedPerson.getFirstName() + " " + mName + " " + lName);
          }else{// case of middle name exist but last name not exist
            relatedApplicantPerson.setValue(relatedPerson.getFirstName() + " " + mName);
          }
        }else if(lName != null && !lName.equalsIgnoreCase("")) {// case of middle name not exist but last name exist 
          relatedApplicantPerson.setValue(relatedPerson.getFirstName() + " " + lName);
        }else {// both middle and last name not exist
          relatedApplicantPerson.setValue(relatedPerson.getFirstName());
        }
    wsApplicantPersonRelationshipListModel.setRelatedPerson(relatedApplicantPerson);
  }

  /**
   * Lists the applicant's BROTHER and SISTER relationships, each with the sibling's academy
   * location and enrolment details. Every sibling costs two extra service calls, both keyed by the
   * sibling's own person id.
   */
  @GET
  @Path("/findSiblingsByPersonId")
  @Produces({"application/json"})
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "No Description Available", response = WSApplicantPersonRelationshipListModel.class, responseContainer = "List")
  public List<WSApplicantPersonRelationshipListModel> findSiblingsByApplicantPersonId(
      @ApiParam("Person Id") @QueryParam("personId") Long applicantPersonId) {
    List<Relationship> siblings = new ArrayList<>();
    List<WSApplicantPersonRelationshipListModel> wsApplicantPersonRelationshipListModels = new ArrayList<>();
    siblings.add(Relationship.BROTHER);
    siblings.add(Relationship.SISTER);
    List<ApplicantPersonRelationship> applicantPersonRelationships = this.applicantPersonRelationshipService
        .findByApplicantPersonIdAndRelationships(applicantPersonId, siblings);
    if (applicantPersonRelationships.size() > 0) {
      for (ApplicantPersonRelationship applicantPersonRelationship : applicantPersonRelationships) {
        WSApplicantPersonRelationshipListModel wsApplicantPersonRelationshipModel = this.mapper.map(applicantPersonRelationship, WSApplicantPersonRelationshipListModel.class);
	          // Only the first location returned is used. The detail loop below overwrites the
	          // same fields on each pass, so with several detail rows the last one's code,
	          // program, batch, period, section and status win.
	          List<WSApplicantPersonRelationshipListModel> applicantPersonDetailList = this.applicantPersonRelationshipService.findSiblingDetailByApplicantPersonId(applicantPersonRelationship.getRelatedPerson().getId());
	          List<NameValueModel> acadmyLocations = this.applicantPersonRelationshipService.findByPersonIdAndRelationshipsWithLocations(applicantPersonRelationship.getRelatedPerson().getId());
	          generateName(applicantPersonRelationship, wsApplicantPersonRelationshipModel);
	          if (applicantPersonRelationship.getRelatedPerson().getEmployeeId() != null) {
	            wsApplicantPersonRelationshipModel.setEmployeeId(applicantPersonRelationship.getRelatedPerson().getEmployeeId().getId());
	          }
	          if (CollectionUtils.isNotEmpty(acadmyLocations)) {
	            wsApplicantPersonRelationshipModel.setAcadmyLocationName(acadmyLocations.get(0).getValue());
	          }
	         
	          if (applicantPersonDetailList != null && applicantPersonDetailList.size() > 0) {
	              for (WSApplicantPersonRelationshipListModel model : applicantPersonDetailList) {
	            	  wsApplicantPersonRelationshipModel.setSiblingCode(model.getSiblingCode());
	            	  wsApplicantPersonRelationshipModel.setSiblingProgramName(model.getSiblingProgramName());
	            	  wsApplicantPersonRelationshipModel.setSiblingBatchName(model.getSiblingBatchName());
	            	  wsApplicantPersonRelationshipModel.setSiblingPeriodName(model.getSiblingPeriodName());
	            	  wsApplicantPersonRelationshipModel.setSiblingSectionName(model.getSiblingSectionName());
	                  wsApplicantPersonRelationshipModel.setSiblingStatus(model.getSiblingStatus());

	              }
	          }
	        wsApplicantPersonRelationshipListModels.add(wsApplicantPersonRelationshipModel);
      }
    }


    return wsApplicantPersonRelationshipListModels;
  }

  /**
   * Deletes by id read from a form parameter. deleteFromPortal does the same but reads the id from
   * the query string.
   */
  @DELETE
  @Path("/delete")
  @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
  @ApiOperation(value = "Delete Record")
  public void delete(@ApiParam("Id") @FormParam("id") Long id) {
    this.applicantPersonRelationshipService.delete(id);
  }
  
  @GET
  @Path("/findSiblingByRelationship")
  @Produces({"application/json"})
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "No Description Available", response = WSApplicantSiblingDetails.class)
  public WSApplicantSiblingDetails findSiblingByPersonRelationship(@ApiParam("Id") @QueryParam("id") Long id) {
    ApplicantPersonRelationship personRelationship = this.applicantPersonRelationshipService.findById(id);
	// A blank Student is the default, so non-sibling relationships and siblings with no referred
	// student come back with null student code and id instead of failing.
	Student student=new Student();
	if(personRelationship != null && (personRelationship.getRelationship().equals(Relationship.BROTHER) || personRelationship.getRelationship().equals(Relationship.SISTER))) {
    if (personRelationship.getRelatedPerson() != null && personRelationship.getRelatedPerson().getReferredStudent() != null && personRelationship.getRelatedPerson().getReferredStudent().getPerson() != null) {
    	student=this.studentService.findStudentByPersonId(personRelationship.getRelatedPerson().getReferredStudent().getPerson().getId());
    }
	}
    WSApplicantPersonRelationship wsPersonRelationship = new WSApplicantPersonRelationship();
    WSApplicantSiblingDetails wsSiblingDetails = new WSApplicantSiblingDetails();
    if (null != personRelationship) {
      wsPersonRelationship = this.mapper.map(personRelationship, WSApplicantPersonRelationship.class);
      // The user code comes from the staff record found by the related person's id, while findById
      // uses the linked employee's code.
      if (personRelationship.getRelatedPerson().getEmployeeId() != null) {
        Staff staff = this.staffService.getStaffByPersonId(personRelationship.getRelatedPerson().getId());
        if (Objects.nonNull(staff)) {
          wsPersonRelationship.getRelatedPerson().setUserCode(staff.getCode());
        }
      }
      wsSiblingDetails.setPersonRelationship(wsPersonRelationship);
      // Student fields are copied only when the relationship exists. An unknown id returns an
      // empty WSApplicantSiblingDetails.
      wsSiblingDetails.setStudentCode(student.getCode());
      wsSiblingDetails.setStudentId(student.getId());
    }
    return wsSiblingDetails;
  }
  
  
  /**
   * Returns the same service flag that the list and report rows carry as relationshipCheck, so a
   * client can read it without loading any rows.
   */
  @GET
  @Path("/checkRelationship")
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
  @ApiOperation(value = "No Description Available", response = Boolean.class)
  public Boolean checkRelationship() {
    return this.applicantPersonRelationshipService.checkRelationship();
  }
  
  /**
   * Tells whether the person is already related to the given student through any applicant person
   * that refers to that student. It returns false when no student matches or when no applicant
   * person refers to one.
   */
  @GET
  @Path("/findApplicantPersonRelationshipExistByRelatedPersonId")
  @Produces({"application/json"})
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "No Description Available", response = Boolean.class)
  public Boolean findPersonRelationshipExistByPersonIdrelatedPersonId(
      @ApiParam("Person Id") @QueryParam("personId") Long personId, @ApiParam("Related Person Id") @QueryParam("relatedPersonId") Long relatedApplicantPersonId) {
    // The id is first treated as an applicant person id and, if no student is found, as a plain
    // person id, so both kinds of id are accepted.
    Student student = this.studentService.findStudentByApplicantPersonId(relatedApplicantPersonId);
    if (student == null)
      student = this.studentService.findStudentByPersonId(relatedApplicantPersonId);
    if (student == null)
      return false;
    // Every applicant person that refers to the student is collected. Any one relationship between
    // personId and one of these ids is enough to answer true.
    List<ApplicantPerson> applicantPersonList = this.applicantPersonService.findByReferredStudent(student.getId());
    if (applicantPersonList != null && !applicantPersonList.isEmpty()) {
      List<Long> relatedApplicantPersonIdList = new ArrayList<>();
      for (ApplicantPerson applicantPerson : applicantPersonList) {
        relatedApplicantPersonIdList.add(applicantPerson.getId());
      }
      ApplicantPersonRelationship personRelationships = this.applicantPersonRelationshipService.findPersonRelationshipExist(personId, relatedApplicantPersonIdList);
      if (personRelationships != null)
        return true;
      return false;
    }
    return false;
  }
  
  /**
   * Builds the applicant's relationship rows and renders them into a PDF through the report
   * template service, returned as a download. The export JSON must hold reportParams.personId, and
   * the rows are built as in findByCriteria except for the phone, name and photo rules noted
   * below.
   */
  @POST
  @Path("/findPdfReportByApplicantPersonId")
  @Produces({"application/pdf"})
  @Consumes({"application/x-www-form-urlencoded"})
  @PreAuthorize("hasAuthority('COREERP')")
  public Response findPdfReportByPersonId(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
    ExportDocumentData exportDocumentData = (new ObjectMapper()).readValue(exportDocumentDataString, ExportDocumentData.class);
    // Jackson reads small JSON integers into the untyped params map as Integer, so the cast needs
    // personId within int range. A larger number would be read as Long and the cast would fail.
    Long apid = Long.valueOf(((Integer)exportDocumentData.getReportParams().get("personId")).intValue());
    Map<String, Object> map = new HashMap<>();
    List<ApplicantPersonRelationship> applicantpersonRelationships = this.applicantPersonRelationshipService.findByApplicantPersonId(apid, Boolean.TRUE);
    Boolean relationship = this.applicantPersonRelationshipService.checkRelationship();
    List<WSApplicantPersonRelationshipListModel> listForSubReport = new ArrayList<>();
    for (ApplicantPersonRelationship applicantpersonRelationship : applicantpersonRelationships) {
      WSApplicantPersonRelationshipListModel wsApplicnatPersonRelationshipModel = this.mapper.map(applicantpersonRelationship, WSApplicantPersonRelationshipListModel.class);

      generateName(applicantpersonRelationship, wsApplicnatPersonRelationshipModel);
      if ((applicantpersonRelationship.getRelatedPerson().getEmployeeId()) != null)
        wsApplicnatPersonRelationshipModel.setEmployeeId(applicantpersonRelationship.getRelatedPerson().getEmployeeId().getId());
      wsApplicnatPersonRelationshipModel.setRelatedPersonEmailId(applicantpersonRelationship.getRelatedPerson().getEmailId());
      // Unlike findByCriteria, a lone country code is kept. For example, "+91" with no number
      // gives "+91", "+91" with "98765" gives "+91-98765", and a number alone gives just the
      // number. The alternate number below follows the same three cases.
      StringBuilder mobileNo = new StringBuilder();
      if (applicantpersonRelationship.getRelatedPerson().getMobileCountryCode() != null
          && applicantpersonRelationship.getRelatedPerson().getMobileNumber() != null) {
        mobileNo.append(applicantpersonRelationship.getRelatedPerson().getMobileCountryCode());
        mobileNo.append("-");
        mobileNo.append(applicantpersonRelationship.getRelatedPerson().getMobileNumber());
      }else if (applicantpersonRelationship.getRelatedPerson().getMobileCountryCode() != null) {
        mobileNo.append(applicantpersonRelationship.getRelatedPerson().getMobileCountryCode());
      }else if (applicantpersonRelationship.getRelatedPerson().getMobileNumber() != null) {
        mobileNo.append(applicantpersonRelationship.getRelatedPerson().getMobileNumber());
      }
      wsApplicnatPersonRelationshipModel.setRelatedPersonMobile(mobileNo.toString());
      // The report shows the stored print name that update maintains, not the name generateName
      // builds, which has no salutation.
      wsApplicnatPersonRelationshipModel.setRelatedPersonName(applicantpersonRelationship.getRelatedPerson().getPrintName());
      StringBuilder alternateMobileNo = new StringBuilder();
      if (applicantpersonRelationship.getRelatedPerson().getAlternateMobileCountryCode() != null
          && applicantpersonRelationship.getRelatedPerson().getAlternateMobileNo() != null) {
        alternateMobileNo.append(applicantpersonRelationship.getRelatedPerson().getAlternateMobileCountryCode());
        alternateMobileNo.append("-");
        alternateMobileNo.append(applicantpersonRelationship.getRelatedPerson().getAlternateMobileNo());
      }else if (applicantpersonRelationship.getRelatedPerson().getAlternateMobileCountryCode() != null) {
        alternateMobileNo.append(applicantpersonRelationship.getRelatedPerson().getAlternateMobileCountryCode());
      }else if (applicantpersonRelationship.getRelatedPerson().getAlternateMobileNo() != null) {
        alternateMobileNo.append(applicantpersonRelationship.getRelatedPerson().getAlternateMobileNo());
      }
      wsApplicnatPersonRelationshipModel.setRelatedPersonAlternateMobile(alternateMobileNo.toString());
      wsApplicnatPersonRelationshipModel.setRelationshipCheck(relationship);
      wsApplicnatPersonRelationshipModel.setRelationship(wsApplicnatPersonRelationshipModel.getRelationship());
      wsApplicnatPersonRelationshipModel.setPersionRelationship(wsApplicnatPersonRelationshipModel.getRelationship().getCodeValue());
      // The sequence comes from the relationship code name through
      // Relationship.relationshipSequence, giving each row a number alongside its relationship
      // label.
      wsApplicnatPersonRelationshipModel.setSequence(Relationship.relationshipSequence(wsApplicnatPersonRelationshipModel.getRelationship().getCodeName()));
      wsApplicnatPersonRelationshipModel.setHaveAccessToLearner(applicantpersonRelationship.getRelatedPerson().getHaveAccessToLearner());
      wsApplicnatPersonRelationshipModel.setIsEmergencyContact(applicantpersonRelationship.getRelatedPerson().getIsEmergencyContact());
      // Photo paths become local files, imageDir, then a separator, then the stored path, without
      // the download URL lookup. Relatives with no photo get the avatar1.png image under the
      // application's resource path.
      if (applicantpersonRelationship.getRelatedPerson().getPhotoUrl() != null) {
        wsApplicnatPersonRelationshipModel.setPhotoUrl(this.imageDir + File.separatorChar + applicantpersonRelationship.getRelatedPerson().getPhotoUrl());
      } else {
        String avtarImage = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "avatar1.png";
        wsApplicnatPersonRelationshipModel.setPhotoUrl(avtarImage);
      }
      listForSubReport.add(wsApplicnatPersonRelationshipModel);
    }
    
    List<SubReport> listForCommonReport = new ArrayList<>();
    SubReport subReport = new SubReport();
    // All rows go into one SubReport. The template service receives the real path of the web
    // "resources" folder and an empty parameter map.
    String resourceDir = request.getServletContext().getRealPath("resources");
    subReport.setReportList(listForSubReport);
    listForCommonReport.add(subReport);
    
    byte[] pdfFile = this.reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);
    Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
    // The download name is built from the user id and report title, for example user 42 and title
    // "Relations" give "42_Relations.pdf".
    String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";
    responseBuilder.header("Content-Disposition", filename);
    return responseBuilder.build();
  }
  
  /**
   * Same row building as the PDF export, including the Integer cast on personId, but the rows go
   * straight to the Excel generator with no sub-report wrapper. The file is returned as an .xls
   * download.
   */
  @POST
  @Path("/findExcelReportByApplicantPersonId")
  @Produces({"application/vnd.ms-excel"})
  @Consumes({"application/x-www-form-urlencoded"})
  @PreAuthorize("hasAuthority('COREERP')")
  public Response findExcelReportByPersonId(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
    ExportDocumentData exportDocumentData = (new ObjectMapper()).readValue(exportDocumentDataString, ExportDocumentData.class);
    Long apid = Long.valueOf(((Integer)exportDocumentData.getReportParams().get("personId")).intValue());
    List<ApplicantPersonRelationship> applicantpersonRelationships = this.applicantPersonRelationshipService.findByApplicantPersonId(apid, Boolean.TRUE);
    Boolean relationship = this.applicantPersonRelationshipService.checkRelationship();
    List<WSApplicantPersonRelationshipListModel> listForSubReport = new ArrayList<>();
    for (ApplicantPersonRelationship applicantpersonRelationship : applicantpersonRelationships) {
      WSApplicantPersonRelationshipListModel wsApplicnatPersonRelationshipModel = this.mapper.map(applicantpersonRelationship, WSApplicantPersonRelationshipListModel.class);
      
      generateName(applicantpersonRelationship, wsApplicnatPersonRelationshipModel);
      if ((applicantpersonRelationship.getRelatedPerson().getEmployeeId()) != null)
        wsApplicnatPersonRelationshipModel.setEmployeeId(applicantpersonRelationship.getRelatedPerson().getEmployeeId().getId());
      wsApplicnatPersonRelationshipModel.setRelatedPersonEmailId(applicantpersonRelationship.getRelatedPerson().getEmailId());
      StringBuilder mobileNo = new StringBuilder();
      if (applicantpersonRelationship.getRelatedPerson().getMobileCountryCode() != null
          && applicantpersonRelationship.getRelatedPerson().getMobileNumber() != null) {
        mobileNo.append(applicantpersonRelationship.getRelatedPerson().getMobileCountryCode());
        mobileNo.append("-");
        mobileNo.append(applicantpersonRelationship.getRelatedPerson().getMobileNumber());
      }else if (applicantpersonRelationship.getRelatedPerson().getMobileCountryCode() != null) {
        mobileNo.append(applicantpersonRelationship.getRelatedPerson().getMobileCountryCode());
      }else if (applicantpersonRelationship.getRelatedPerson().getMobileNumber() != null) {
        mobileNo.append(applicantpersonRelationship.getRelatedPerson().getMobileNumber());
      }
      wsApplicnatPersonRelationshipModel.setRelatedPersonMobile(mobileNo.toString());

      wsApplicnatPersonRelationshipModel.setRelatedPersonName(applicantpersonRelationship.getRelatedPerson().getPrintName());
      StringBuilder  alternateMobileNo = new StringBuilder();
      if(applicantpersonRelationship.getRelatedPerson().getAlternateMobileCountryCode()!= null && applicantpersonRelationship.getRelatedPerson().getAlternateMobileNo()!= null) {
        alternateMobileNo.append(applicantpersonRelationship.getRelatedPerson().getAlternateMobileCountryCode());
        alternateMobileNo.append("-");
        alternateMobileNo.append(applicantpersonRelationship.getRelatedPerson().getAlternateMobileNo());
      }else if (applicantpersonRelationship.getRelatedPerson().getAlternateMobileCountryCode() != null) {
        alternateMobileNo.append(applicantpersonRelationship.getRelatedPerson().getAlternateMobileCountryCode());
      }else if (applicantpersonRelationship.getRelatedPerson().getAlternateMobileNo() != null) {
        alternateMobileNo.append(applicantpersonRelationship.getRelatedPerson().getAlternateMobileNo());
      }
      wsApplicnatPersonRelationshipModel.setRelatedPersonAlternateMobile(alternateMobileNo.toString());
      wsApplicnatPersonRelationshipModel.setRelationshipCheck(relationship);
      wsApplicnatPersonRelationshipModel.setRelationship(wsApplicnatPersonRelationshipModel.getRelationship());
      wsApplicnatPersonRelationshipModel.setPersionRelationship(wsApplicnatPersonRelationshipModel.getRelationship().getCodeValue());
      wsApplicnatPersonRelationshipModel.setSequence(Relationship.relationshipSequence(wsApplicnatPersonRelationshipModel.getRelationship().getCodeName()));
      wsApplicnatPersonRelationshipModel.setHaveAccessToLearner(applicantpersonRelationship.getRelatedPerson().getHaveAccessToLearner());
      wsApplicnatPersonRelationshipModel.setIsEmergencyContact(applicantpersonRelationship.getRelatedPerson().getIsEmergencyContact());
      if (applicantpersonRelationship.getRelatedPerson().getPhotoUrl() != null) {
        wsApplicnatPersonRelationshipModel.setPhotoUrl(this.imageDir + File.separatorChar + applicantpersonRelationship.getRelatedPerson().getPhotoUrl());
      } else {
        String avtarImage = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "avatar1.png";
        wsApplicnatPersonRelationshipModel.setPhotoUrl(avtarImage);
      }
      listForSubReport.add(wsApplicnatPersonRelationshipModel);
    }
    // The list is passed directly, and the third argument is left null.
    byte[] excelFile = this.reportTemplateService.generateXcelReport(exportDocumentData, listForSubReport, null);
    Response.ResponseBuilder responseBuilder = Response.ok(excelFile);
    String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".xls";
    responseBuilder.header("Content-Disposition", filename);
    return responseBuilder.build();
  }


  /**
   * Same deletion as delete, but the id comes from the query string, so clients that send no form
   * body can call it.
   */
  @DELETE
  @Path("/deleteFromPortal")
  @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
  @ApiOperation(value = "Delete Record")
  public void deleteFromPortal(@ApiParam("Id") @QueryParam("id") Long id) {
    this.applicantPersonRelationshipService.delete(id);
  }
  
}

package in.oblaro.academia.server.dto.mapper;

import static org.dozer.loader.api.FieldsMappingOptions.customConverter;
import static org.dozer.loader.api.TypeMappingOptions.mapId;
import static org.dozer.loader.api.TypeMappingOptions.oneWay;

import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.wsentity.WSAcademyLocation;
import in.oblaro.academia.common.wsentity.WSApplicantExtraCurricularActivity;
import in.oblaro.academia.common.wsentity.WSApplicantMedicalHistory;
import in.oblaro.academia.common.wsentity.WSApplicantPersonCommunity;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationship;
import in.oblaro.academia.common.wsentity.WSApplicantPersonServiceOpted;
import in.oblaro.academia.common.wsentity.WSApplicantVaccinationInfo;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSCompletionCheckList;
import in.oblaro.academia.common.wsentity.WSEducationHistory;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetailsForEnquiry;
import in.oblaro.academia.common.wsentity.WSExamResultEventModel;
import in.oblaro.academia.common.wsentity.WSExaminationResultAddUpdate;
import in.oblaro.academia.common.wsentity.WSExtracurricularActivity;
import in.oblaro.academia.common.wsentity.WSMedicalHistory;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.common.wsentity.WSPersonCommunity;
import in.oblaro.academia.common.wsentity.WSPersonConsultancyDetails;
import in.oblaro.academia.common.wsentity.WSPersonPatent;
import in.oblaro.academia.common.wsentity.WSPersonRelationship;
import in.oblaro.academia.common.wsentity.WSPersonResearchDetails;
import in.oblaro.academia.common.wsentity.WSPersonSeminar;
import in.oblaro.academia.common.wsentity.WSPersonServiceOpted;
import in.oblaro.academia.common.wsentity.WSPlacementCampusPeriod;
import in.oblaro.academia.common.wsentity.WSProgramBatchSeatConfiguration;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcess;
import in.oblaro.academia.common.wsentity.WSProgramSelectionStageStatistic;
import in.oblaro.academia.common.wsentity.WSReceiptHeader;
import in.oblaro.academia.common.wsentity.WSResourceBooking;
import in.oblaro.academia.common.wsentity.WSResourceOverview;
import in.oblaro.academia.common.wsentity.WSRole;
import in.oblaro.academia.common.wsentity.WSScholarshipAwardeeListModel;
import in.oblaro.academia.common.wsentity.WSScholarshipPickListItem;
import in.oblaro.academia.common.wsentity.WSStaff;
import in.oblaro.academia.common.wsentity.WSStudent;
import in.oblaro.academia.common.wsentity.WSTCCourseModel;
import in.oblaro.academia.common.wsentity.WSTransactionTypeCertificate;
import in.oblaro.academia.common.wsentity.WSTransactionTypeChecklistItem;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.common.wsentity.WSVaccinationInfo;
import in.oblaro.academia.common.wsentity.servicerequest.WSApprovalDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSFollowupDetail;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantExtraCurricularActivity;
import in.oblaro.academia.server.entity.ApplicantMedicalHistory;
import in.oblaro.academia.server.entity.ApplicantPersonCommunity;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.ApplicantPersonServiceOpted;
import in.oblaro.academia.server.entity.ApplicantVaccinationInfo;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.CompCheckListTranTypeCertificate;
import in.oblaro.academia.server.entity.CompCheckListTranTypeItem;
import in.oblaro.academia.server.entity.CompletionCheckList;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExternalResource;
import in.oblaro.academia.server.entity.ExtracurricularActivity;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.MedicalHistory;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonCommunity;
import in.oblaro.academia.server.entity.PersonConsultancyDetails;
import in.oblaro.academia.server.entity.PersonPatentDetails;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.PersonResearchDetails;
import in.oblaro.academia.server.entity.PersonSeminarDetails;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.entity.PlacementCampusPeriod;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.ProgramSelectionStageStatistic;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.ResourceBookingResource;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipAwardee;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.VaccinationInfo;
import in.oblaro.academia.server.model.ExamResultEventModel;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.dozer.ConfigurableCustomConverter;
import org.dozer.CustomConverter;
import org.dozer.Mapper;
import org.dozer.MapperAware;
import org.dozer.loader.api.BeanMappingBuilder;
import org.dozer.loader.api.FieldsMappingOptions;

/**
 * Groups the Dozer custom converters shared by the entity-to-WS mappings, and the named entity/WS
 * mappings. Each converter casts its source field directly, so it must be registered only on fields
 * of the expected type.
 */
public class AcademiaEntityCommonMappings extends BeanMappingBuilder {

	/**
	 * Maps a Staff to a WSNameValue with only the id set; the value stays unset. A null staff maps
	 * to null.
	 */
	public static class StaffWSNameValueMapIDConverter implements CustomConverter {
		public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
				Class<?> destinationClass, Class<?> sourceClass) {
			Staff staff = (Staff) sourceFieldValue;
			if (staff != null) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(staff.getId());
				return wsNameValue;
			}
			return null;
		}
	}

	/**
	 * Same as the id converter, but also fills the value with the print name.
	 */
	public static class StaffWSNameValueMapPrintNameConverter implements CustomConverter {
		public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
				Class<?> destinationClass, Class<?> sourceClass) {
			Staff staff = (Staff) sourceFieldValue;
			if (staff != null) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(staff.getId());
				wsNameValue.setValue(staff.getPrintName());
				return wsNameValue;
			}
			return null;
		}
	}

	/**
	 * Builds a Staff holding only the id from the WSNameValue, as a reference; every other Staff
	 * field stays unset.
	 */
	public static class WSNameValueStaffMapIDConverter implements CustomConverter {
		public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
				Class<?> destinationClass, Class<?> sourceClass) {
			WSNameValue staffWSNameValue = (WSNameValue) sourceFieldValue;
			if (staffWSNameValue != null) {
				Staff staff = new Staff();
				staff.setId(staffWSNameValue.getId());
				return staff;
			}
			return null;
		}
	}

	/**
	 * Builds a new entity of the destination field's type holding only the id of the source (a
	 * WS object such as a WSNameValue, or a Long id), as a reference; every other field stays
	 * unset. A null source, or one without an id, maps to null. The entity the destination already
	 * holds is replaced, never written into, so mapping onto a loaded entity does not change the id
	 * of the row it refers to.
	 */
	public static class IdReferenceConverter implements CustomConverter {
		public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
				Class<?> destinationClass, Class<?> sourceClass) {
			Long id = sourceFieldValue instanceof WSBaseEntity ? ((WSBaseEntity) sourceFieldValue).getId()
					: (Long) sourceFieldValue;
			if (id == null) {
				return null;
			}
			try {
				BaseEntity reference = (BaseEntity) destinationClass.newInstance();
				reference.setId(id);
				return reference;
			} catch (InstantiationException | IllegalAccessException e) {
				throw new IllegalStateException("Cannot create a reference of " + destinationClass.getName(), e);
			}
		}
	}

	/**
	 * Maps an entity read outside its session, after clearing the references and collections
	 * Hibernate has not loaded (LazyFieldUtils), which the mapping could not load any more; the
	 * entity keeps them cleared. The mapping is the default one of the destination type, or the
	 * named one given as the converter's parameter.
	 */
	public static class LoadedFieldsConverter implements ConfigurableCustomConverter, MapperAware {
		private Mapper mapper;
		private String mapId;

		public void setMapper(Mapper mapper) {
			this.mapper = mapper;
		}

		public void setParameter(String parameter) {
			this.mapId = parameter;
		}

		public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
				Class<?> destinationClass, Class<?> sourceClass) {
			if (sourceFieldValue == null) {
				return null;
			}
			LazyFieldUtils.nullifyUninitializedLazyFields(sourceFieldValue);
			return mapId == null ? mapper.map(sourceFieldValue, destinationClass) : mapper.map(sourceFieldValue, destinationClass, mapId);
		}
	}

	/**
	 * Returns a new list, which is empty for an empty collection. A null source collection fails
	 * in the loop, since it is not null-checked.
	 */
	public static class FacilityConverter implements CustomConverter {
		public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
				Class<?> destinationClass, Class<?> sourceClass) {
			@SuppressWarnings("unchecked")
			Collection<ResourceBookingResource> resourceBookingResources = (Collection<ResourceBookingResource>) sourceFieldValue;
			List<WSResourceOverview> facilities = new ArrayList<WSResourceOverview>();
			for (ResourceBookingResource resourceBookingResource : resourceBookingResources) {
				Resource resource = resourceBookingResource.getResource();
				if (resource instanceof InternalResource) {
					InternalResource internalResource = (InternalResource) resource;
					// A resource with a parent or child counts as a facility whatever its group.
					// The equipment converter excludes exactly those, so each internal resource
					// lands in at most one of the two lists. The resource group must be non-null
					// here.
					if (internalResource.getResourceGroup().equals(ResourceGroup.FACILITY)
							|| internalResource.getParent() != null || internalResource.getChild() != null) {
						WSResourceOverview wsResourceOverview = new WSResourceOverview();
						wsResourceOverview.setId(internalResource.getId());
						wsResourceOverview.setAvailabilityStatus(internalResource.getAvailabilityStatus());
						wsResourceOverview.setCapacity(internalResource.getCapacity());
						wsResourceOverview.setCode(internalResource.getCode());
						wsResourceOverview.setName(internalResource.getName());
						wsResourceOverview.setStatus(internalResource.getStatus());
						// The resource type must be non-null, or this dereference fails.
						wsResourceOverview.setType(internalResource.getResourceType().getTypeName());
						facilities.add(wsResourceOverview);
					}
				}
			}
			return facilities;
		}
	}

	public static class EquipmentConverter implements CustomConverter {
		public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
				Class<?> destinationClass, Class<?> sourceClass) {
			@SuppressWarnings("unchecked")
			Collection<ResourceBookingResource> resourceBookingResources = (Collection<ResourceBookingResource>) sourceFieldValue;
			List<WSResourceOverview> equipments = new ArrayList<WSResourceOverview>();
			for (ResourceBookingResource resourceBookingResource : resourceBookingResources) {
				Resource resource = resourceBookingResource.getResource();
				if (resource instanceof InternalResource) {
					InternalResource internalResource = (InternalResource) resource;
					// This is the complement of the facility rule: only stand-alone EQUIPMENT
					// resources, with no parent and no child.
					if (internalResource.getResourceGroup().equals(ResourceGroup.EQUIPMENT)
							&& internalResource.getParent() == null && internalResource.getChild() == null) {
						WSResourceOverview wsResourceOverview = new WSResourceOverview();
						wsResourceOverview.setId(internalResource.getId());
						wsResourceOverview.setAvailabilityStatus(internalResource.getAvailabilityStatus());
						wsResourceOverview.setCapacity(internalResource.getCapacity());
						wsResourceOverview.setCode(internalResource.getCode());
						wsResourceOverview.setName(internalResource.getName());
						wsResourceOverview.setStatus(internalResource.getStatus());
						wsResourceOverview.setType(internalResource.getResourceType().getTypeName());
						equipments.add(wsResourceOverview);
					}
				}
			}
			return equipments;
		}
	}

	/**
	 * Keeps only ExternalResource entries and applies no group or hierarchy filter. Internal
	 * resources are skipped.
	 */
	public static class ExternalResourceConverter implements CustomConverter {
		public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
				Class<?> destinationClass, Class<?> sourceClass) {
			@SuppressWarnings("unchecked")
			Collection<ResourceBookingResource> resourceBookingResources = (Collection<ResourceBookingResource>) sourceFieldValue;
			List<WSResourceOverview> extResources = new ArrayList<WSResourceOverview>();
			for (ResourceBookingResource resourceBookingResource : resourceBookingResources) {
				Resource resource = resourceBookingResource.getResource();
				if (resource instanceof ExternalResource) {
					ExternalResource externalResource = (ExternalResource) resource;
					WSResourceOverview wsResourceOverview = new WSResourceOverview();
					wsResourceOverview.setId(externalResource.getId());
					wsResourceOverview.setAvailabilityStatus(externalResource.getAvailabilityStatus());
					wsResourceOverview.setCapacity(externalResource.getCapacity());
					wsResourceOverview.setCode(externalResource.getCode());
					wsResourceOverview.setName(externalResource.getName());
					wsResourceOverview.setStatus(externalResource.getStatus());
					wsResourceOverview.setType(externalResource.getResourceType().getTypeName());
					extResources.add(wsResourceOverview);
				}
			}
			return extResources;
		}
	}

	/**
	 * Registers the resource booking mappings that use the converters above: the booked resources
	 * split into facilities, equipments and external resources, and the booking staff as a
	 * name-value (id and print name) on the way out and as an id-only Staff on the way back; then
	 * the named mappings (mapId) that the resources, services and bulk uploads pass to the mapper.
	 */
	@Override
	protected void configure() {
		mapping(ResourceBooking.class, WSResourceBooking.class, oneWay())
				.fields("resourceBookingResources", "facilities", customConverter(FacilityConverter.class))
				.fields("resourceBookingResources", "equipments", customConverter(EquipmentConverter.class))
				.fields("resourceBookingResources", "externalResources", customConverter(ExternalResourceConverter.class))
				.fields("bookedBy", "bookedBy", customConverter(StaffWSNameValueMapPrintNameConverter.class));
		mapping(WSResourceBooking.class, ResourceBooking.class, oneWay())
				.fields("bookedBy", "bookedBy", customConverter(WSNameValueStaffMapIDConverter.class));

		// The named mappings below are used only where a caller passes their id. Those that map a
		// request onto an entity just loaded (the update ones) exclude the entity's person and
		// collections, which Dozer would otherwise fill in place, and replace the references the
		// request names with id-only ones (IdReferenceConverter).

		// Roles: both ways. The portals (WSRole.portals, Role.rolePortals) are not mapped; the
		// callers rebuild them.
		mapping(WSRole.class, Role.class, mapId("ExcludePortalMappings")).fields("name", "roleName").fields("description", "roleDesc");

		// Students. GET /student/{id} and /findByStudentId read the person with the collections the
		// query loaded (the callers clear and refill personRelationships); PUT /student maps the
		// person itself, so the person is mapped only from the entity to the WS object.
		mapping(Student.class, WSStudent.class, mapId("studentDataMapping")).fields("person", "person", FieldsMappingOptions.oneWay(),
				customConverter(LoadedFieldsConverter.class));
		// The lookups by code or person read no lazy collection: the person without its collections
		// (as "personWithExclusion" maps it) and its references that were not loaded, and no
		// attendance groups.
		mapping(Student.class, WSStudent.class, mapId("existingstudentMappingWithoutJoin"), oneWay()).exclude("studentAttendanceGroup")
				.fields("person", "person", customConverter(LoadedFieldsConverter.class, "personWithExclusion"));
		mapping(Student.class, WSStudent.class, mapId("studentCodeSearchMapping"), oneWay()).exclude("studentAttendanceGroup")
				.fields("person", "person", customConverter(LoadedFieldsConverter.class, "personWithExclusion"));

		// Persons read without their collections and bank detail (the relationship upload maps the
		// related person with it), or with their addresses only (findDetailsWithAddress, whose query
		// loads no other collection).
		mapping(Person.class, WSPerson.class, mapId("personWithExclusion"), oneWay()).exclude("personRelationships")
				.exclude("personAddresses").exclude("personDisability").exclude("personEducationInterventions").exclude("bankDetail");
		mapping(Person.class, WSPerson.class, mapId("personRelationshipsExclusion"), oneWay()).exclude("personRelationships")
				.exclude("personDisability").exclude("personEducationInterventions");
		// A sibling's parent copied onto the stored associated parent: the caller keeps the stored
		// id and learner access, and sets photo and salutation only when supplied.
		mapping(WSPerson.class, Person.class, mapId("associationCommonParent"), oneWay()).exclude("id").exclude("haveAccessToLearner")
				.exclude("photoUrl").exclude("salutation").exclude("personAddresses").exclude("personRelationships")
				.exclude("personDisability").exclude("personEducationInterventions").exclude("bankDetail");
		// The relationship's related person is mapped by the callers themselves; an applicant's
		// relationship gives its person without what the query left unloaded.
		mapping(PersonRelationship.class, WSPersonRelationship.class, mapId("replatedPersonWithExclusion"), oneWay()).exclude("relatedPerson");
		mapping(ApplicantPersonRelationship.class, WSApplicantPersonRelationship.class, mapId("applicantRelationshipWithExclude"), oneWay())
				.exclude("relatedPerson").fields("person", "person", customConverter(LoadedFieldsConverter.class));

		// Staff without the person (calendar grid), or with the person but not its collections
		// (the lookups by user code read person.id and fill its address themselves).
		mapping(Staff.class, WSStaff.class, mapId("ExcludePerson"), oneWay()).exclude("person");
		mapping(Staff.class, WSStaff.class, mapId("personFieldsExclusion"), oneWay()).fields("person", "person",
				customConverter(LoadedFieldsConverter.class, "personWithExclusion"));
		// WSUser carries no user group.
		mapping(User.class, WSUser.class, mapId("ExcludeUserGroupMapping"), oneWay());
		// The academy location lists: without the settings, and without the campuses the list queries
		// do not load.
		mapping(AcademyLocation.class, WSAcademyLocation.class, mapId("academyLocationSettingsExclusion"), oneWay()).exclude("academyLocationSettings")
				.exclude("academyLocationCampus");

		// Receipts (create and its three siblings): the WSNameValue references become new entities
		// holding their ids by the default pairs, the instruments and fee details are mapped
		// element by element, and the academy location is a reference to academyLocationId.
		mapping(WSReceiptHeader.class, ReceiptHeader.class, mapId("addReceipt"), oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class));

		// Updates of a person's details onto the stored row: the person stays as stored.
		mapping(WSVaccinationInfo.class, VaccinationInfo.class, mapId("vaccinationExclusionMapping"), oneWay()).exclude("person");
		mapping(WSApplicantVaccinationInfo.class, ApplicantVaccinationInfo.class, mapId("applicantVaccinationExclusionMapping"), oneWay());
		mapping(WSPersonCommunity.class, PersonCommunity.class, mapId("personCommunityExclusionMapping"), oneWay()).exclude("person")
				.fields("community", "community", customConverter(IdReferenceConverter.class));
		mapping(WSApplicantPersonCommunity.class, ApplicantPersonCommunity.class, mapId("applicantPersonCommunityExclusionMapping"), oneWay())
				.exclude("person");
		mapping(WSMedicalHistory.class, MedicalHistory.class, mapId("medicalExclusionMapping"), oneWay()).exclude("person")
				.fields("conditionType", "conditionType", customConverter(IdReferenceConverter.class));
		mapping(WSApplicantMedicalHistory.class, ApplicantMedicalHistory.class, mapId("applicantMedicalExclusionMapping"), oneWay())
				.exclude("person").fields("conditionType", "conditionType", customConverter(IdReferenceConverter.class));
		// As the default pair, without personId (the stored person stays).
		mapping(WSPersonResearchDetails.class, PersonResearchDetails.class, mapId("personResearchExclusionMapping"), oneWay())
				.fields("researchType", "researchType", customConverter(IdReferenceConverter.class))
				.fields("publicationYear", "publicationYear", customConverter(IdReferenceConverter.class));
		mapping(WSExtracurricularActivity.class, ExtracurricularActivity.class, mapId("extraCurricularExclusionMapping"), oneWay())
				.exclude("person").fields("activityType", "activityType", customConverter(IdReferenceConverter.class))
				.fields("community", "community", customConverter(IdReferenceConverter.class));
		mapping(WSApplicantExtraCurricularActivity.class, ApplicantExtraCurricularActivity.class,
				mapId("applicantExtraCurricularExclusionMapping"), oneWay()).exclude("person");
		mapping(WSPersonServiceOpted.class, PersonServiceOpted.class, mapId("personServicesExclusionMapping"), oneWay()).exclude("person");
		mapping(WSApplicantPersonServiceOpted.class, ApplicantPersonServiceOpted.class, mapId("applicantPersonServicesExclusionMapping"),
				oneWay()).exclude("person").fields("service", "service", customConverter(IdReferenceConverter.class))
				.fields("feePlan", "feePlan", customConverter(IdReferenceConverter.class));
		// otherDetails is a list on the request and a text on the entity; the caller clears it.
		mapping(WSPersonSeminar.class, PersonSeminarDetails.class, mapId("personSeminarExclusionMapping"), oneWay()).exclude("person")
				.exclude("otherDetails").fields("seminarType", "seminarType", customConverter(IdReferenceConverter.class));
		mapping(WSPersonConsultancyDetails.class, PersonConsultancyDetails.class, mapId("personConsultancyDetailsExclusionMapping"), oneWay())
				.exclude("person");
		// The caller replaces the supervisors itself.
		mapping(WSPersonPatent.class, PersonPatentDetails.class, mapId("personPatentDetailsExclusionMapping"), oneWay()).exclude("person")
				.exclude("supervisorId");
		// The student details of an enquiry onto the stored ones: the caller keeps the owning
		// enquiry and id, and sets the salutation, gender and siblings.
		mapping(WSEnquiryStudentDetailsForEnquiry.class, EnquiryStudentDetail.class, mapId("enquiryToStudent"), oneWay()).exclude("id")
				.exclude("enquiry").exclude("salutation").exclude("genderCSM").exclude("sibilingUser1").exclude("sibilingUser2")
				.exclude("sibilingUser3").fields("reservationCategory", "reservationCategory", customConverter(IdReferenceConverter.class))
				.fields("incomeSlabs", "incomeSlabs", customConverter(IdReferenceConverter.class))
				.fields("userByFatherEmployeeId", "userByFatherEmployeeId", customConverter(IdReferenceConverter.class))
				.fields("userByMotherEmployeeId", "userByMotherEmployeeId", customConverter(IdReferenceConverter.class))
				.fields("nationality", "nationality", customConverter(IdReferenceConverter.class))
				.fields("country", "country", customConverter(IdReferenceConverter.class));
		// The selection process of a seat configuration: the seat configuration stays as stored.
		mapping(WSProgramSelectionProcess.class, ProgramSelectionProcess.class, mapId("PSPexcludeSeatConfig"), oneWay())
				.exclude("programBatchSeatConfiguration").fields("selectionProcess", "selectionProcess", customConverter(IdReferenceConverter.class))
				.fields("formSaleStaus", "formSaleStatus")
				.fields("mandatoryQuotaTypeId", "mandatoryQuotaType", customConverter(IdReferenceConverter.class));

		// Creates. An education history names its person by id only.
		mapping(WSEducationHistory.class, EducationHistory.class, mapId("educationHistoryMappingExcludePerson"), oneWay())
				.fields("person", "person", customConverter(IdReferenceConverter.class));
		mapping(WSCompletionCheckList.class, CompletionCheckList.class, mapId("createChecklistMapping"), oneWay())
				.fields("progBatchSeatConfId", "progBatchSeatConf", customConverter(IdReferenceConverter.class));
		// The checklist's items and certificates (also mapped on their own by CompletionCheckListResource):
		// the ids become references; the callers set the checklist.
		mapping(WSTransactionTypeChecklistItem.class, CompCheckListTranTypeItem.class, oneWay()).exclude("completionCheckList")
				.fields("transactionType", "transactionType", customConverter(IdReferenceConverter.class))
				.fields("checklistItem", "checklistItem", customConverter(IdReferenceConverter.class));
		mapping(WSTransactionTypeCertificate.class, CompCheckListTranTypeCertificate.class, oneWay()).exclude("completionCheckList")
				.fields("transactionType", "transactionType", customConverter(IdReferenceConverter.class))
				.fields("certificate", "certificate", customConverter(IdReferenceConverter.class));
		// Transfer credits: the model's id is the course parameter's, and the caller sets the course
		// variant, section and enrollment date.
		mapping(WSTCCourseModel.class, StudentCourseEnrollment.class, mapId("evalPlanExclude"), oneWay()).exclude("id");

		// Grids and lookups. The service request grids give the staff as id, code and print name
		// (the default Staff pair), and leave out the collections their queries do not load.
		mapping(ApprovalDetail.class, WSApprovalDetail.class, mapId("ApproverDetailMapCodeNameOfUser"), oneWay())
				.fields("serviceRequest.id", "serviceRequestId").fields("requestStatus.id", "requestStatusId")
				.exclude("additionalCourseGroupMappings");
		mapping(FollowupDetail.class, WSFollowupDetail.class, mapId("FollowUpMapCodeNameOfUser"), oneWay())
				.fields("serviceRequest.id", "serviceRequestId").exclude("documents");
		mapping(Scholarship.class, WSScholarshipPickListItem.class, mapId("ScholarshipPickListMapping"), oneWay())
				.fields("currency.id", "currencyId");
		mapping(ScholarshipAwardee.class, WSScholarshipAwardeeListModel.class, mapId("WSScholarshipAwardeeLisMapping"), oneWay())
				.fields("scholarship.id", "scholarshipId").fields("scholarship.scholarshipCode", "scholarshipCode")
				.fields("scholarship.scholarshipName", "scholarshipName").fields("student.id", "studentId")
				.fields("student.code", "studentCode").fields("student.printName", "studentName").fields("admission.id", "admissionId")
				.fields("admission.code", "admissionCode").fields("program.id", "programId").fields("program.programName", "programName")
				.fields("courseVariant.id", "courseVariantId").fields("courseVariant.courseVariantCode", "courseVariantCode");
		mapping(ProgramSelectionStageStatistic.class, WSProgramSelectionStageStatistic.class, mapId("StageStatisticWithSeatType"), oneWay())
				.fields("programSelectionProcessStage.id", "programSelectionProcessStageId").fields("quota", "seatType");
		mapping(ProgramSelectionStageStatistic.class, WSProgramSelectionStageStatistic.class, mapId("PSSS_excludeStageQuotaType"), oneWay())
				.fields("programSelectionProcessStage.id", "programSelectionProcessStageId").fields("quota", "seatType")
				.exclude("programSelectionProcesStageQuota");
		mapping(PlacementCampusPeriod.class, WSPlacementCampusPeriod.class, mapId("placementCampusEdit"), oneWay())
				.fields("placementCampus.id", "placementCampusId").fields("progBatchPeriodConfig.id", "periodId")
				.fields("progBatchPeriodConfig.batch.id", "batchId").fields("progBatchPeriodConfig.batch.program.id", "programId")
				.fields("placementCampus.organizingAcademyLocation.id", "academyLocationId");
		// The WS object's custom data stays empty (the entity has no property of that name).
		mapping(ProgramBatchSeatConfiguration.class, WSProgramBatchSeatConfiguration.class, mapId("excludeCustomField"), oneWay())
				.fields("batch.id", "batchId").fields("succeedingSeatConfig.id", "succeedingSeatConfig")
				.fields("retainSeatConfig.id", "retainSeatConfig");
		// Examination results of an event: the references flattened to ids, codes and names; the
		// callers add the event, status and course fields. Anonymous events
		// ("mappingForUniqueCode") carry no student identity, only the exam's unique code.
		mapping(ExaminationResult.class, WSExaminationResultAddUpdate.class, mapId("mappingForExamProgramBatch"), oneWay())
				.fields("evaluationSequenceDetail.id", "evaluationSequenceDetailId").fields("admission.id", "admissionId")
				.fields("admission.code", "admissionCode").fields("admission.student.id", "studentId")
				.fields("admission.student.printName", "studentName").fields("admission.student.firstName", "firstName")
				.fields("admission.student.middleName", "middleName").fields("admission.student.lastName", "lastName")
				.fields("courseVariant.id", "courseVariantId").fields("courseVariant.courseVariantCode", "courseVariantCode")
				.fields("section.id", "sectionId").fields("section.sectionCode", "sectionCode").fields("section.sectionCode", "sectionName")
				.fields("period.id", "periodId").fields("period.programPeriodName", "periodName").fields("period.batch.batchName", "batchName")
				.fields("period.batch.program.programName", "programName").fields("evaluationGroup.id", "evaluationGroupId");
		mapping(ExaminationResult.class, WSExaminationResultAddUpdate.class, mapId("mappingForUniqueCode"), oneWay())
				.fields("evaluationSequenceDetail.id", "evaluationSequenceDetailId").fields("admission.id", "admissionId")
				.fields("courseVariant.id", "courseVariantId").fields("courseVariant.courseVariantCode", "courseVariantCode")
				.fields("section.id", "sectionId").fields("section.sectionCode", "sectionCode").fields("section.sectionCode", "sectionName")
				.fields("period.id", "periodId").fields("period.programPeriodName", "periodName").fields("period.batch.batchName", "batchName")
				.fields("period.batch.program.programName", "programName").fields("evaluationGroup.id", "evaluationGroupId");
		mapping(EvaluationPlanRank.class, WSExaminationResultAddUpdate.class, mapId("mappingForPlanRankProgramBatch"), oneWay())
				.fields("admission.student.printName", "studentName").fields("grade", "finalGrade").fields("admission.id", "admissionId")
				.fields("admission.code", "admissionCode").fields("courseVariant.id", "courseVariantId").fields("section.id", "sectionId")
				.fields("period.id", "periodId");
		// Dynamic events report their revised weightage and limits; other events their own.
		mapping(ExamResultEventModel.class, WSExamResultEventModel.class, mapId("customisedMapping"), oneWay())
				.fields("newWeightage", "weightage").fields("newMinMarks", "minMarks").fields("newMaxMarks", "maxMarks")
				.fields("newMinGrade", "minGrade").fields("newMaxGrade", "maxGrade");
		mapping(ExamResultEventModel.class, WSExamResultEventModel.class, mapId("defaultMapping"), oneWay());
	}
}

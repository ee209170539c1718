/*
 * Copies a stored Person into a new, unsaved ApplicantPerson by passing each part through Dozer
 * twice: first from entity to web-service DTO, then from DTO to applicant entity, clearing ids so
 * the copies carry none. map copies the person's own fields, then addApplicantPersonDetails runs
 * one task per child collection on a ten-thread pool. Each task is a jobForThreadPool whose name
 * string picks the private mapping method to run. All tasks share the same Person and
 * ApplicantPerson, and each writes a different collection or field of the applicant. Relationship
 * mapping calls map again with mapRelations false, so related persons are copied one level deep.
 */
package in.oblaro.academia.server.mapper;

import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSApplicantBankDetail;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSApplicantExtraCurricularActivity;
import in.oblaro.academia.common.wsentity.WSApplicantMedicalHistory;
import in.oblaro.academia.common.wsentity.WSApplicantPersonCommunity;
import in.oblaro.academia.common.wsentity.WSApplicantPersonServiceOpted;
import in.oblaro.academia.common.wsentity.WSApplicantVaccinationInfo;
import in.oblaro.academia.common.wsentity.WSApplicantWorkExperience;
import in.oblaro.academia.common.wsentity.WSStudentPerson;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantBankDetail;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantExtraCurricularActivity;
import in.oblaro.academia.server.entity.ApplicantMedicalHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonCommunity;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.ApplicantPersonServiceOpted;
import in.oblaro.academia.server.entity.ApplicantVaccinationInfo;
import in.oblaro.academia.server.entity.ApplicantWorkExperience;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.ExtracurricularActivity;
import in.oblaro.academia.server.entity.MedicalHistory;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.PersonCommunity;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.entity.VaccinationInfo;
import in.oblaro.academia.server.entity.WorkExperience;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.PersonService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class StudentToApplicantMapper {

	/**
	 * Dozer mapper used for every entity-to-DTO and DTO-to-entity copy in this class.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Used only to reload a related person with its details before that person is copied.
	 */
	@Autowired
	private PersonService personService;
	
	/**
	 * Used to reload each address by id before it is copied.
	 */
	@Autowired
	private AddressService addressService;

	/**
	 * Entry point: returns a new applicant built from person, with children attached. mapRelations
	 * must not be null because it is unboxed when deciding whether to copy relationships; pass
	 * true at the top level, and nested calls pass false.
	 */
	public ApplicantPerson map(Person person, Boolean mapRelations) {
		WSStudentPerson        wsStudentPerson   = mapper.map(person, WSStudentPerson.class);
		// Caste category is set by hand because the source getter (getCastCategory) and target
		// setter (setCasteCategory) are spelled differently, and Dozer pairs properties by name.
		// The id is cleared so the result has no id of its own.
		ApplicantPerson applicantPerson	= mapper.map(wsStudentPerson, ApplicantPerson.class);
		applicantPerson.setCasteCategory(person.getCastCategory());
		applicantPerson.setId(null);
		addApplicantPersonDetails(person, applicantPerson, mapRelations);
		return applicantPerson;
	}
	
	/**
	 * Runs the ten mapping steps (nine without relations) as parallel tasks and returns only once
	 * all have finished, rethrowing the first failure in submission order.
	 */
	private void addApplicantPersonDetails(Person person, ApplicantPerson applicantPerson, Boolean mapRelations) {
		
		// Ten core and maximum threads with an unbounded queue, so at most ten tasks are submitted
		// and each gets its own thread. A new pool is built on every call, including the nested
		// calls made for related persons.
		ThreadPoolExecutor executor = new ThreadPoolExecutor(10, 10, 1L, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());

		// Futures are kept so that exceptions thrown inside tasks can be rethrown here; without
		// calling get, a task's exception stays inside its Future.
		List<Future<String>> futures = new ArrayList<Future<String>>();
		futures.add(executor.submit(new jobForThreadPool("educationHistoriesMapping", person, applicantPerson)));
		futures.add(executor.submit(new jobForThreadPool("personCommunitiesMapping", person, applicantPerson)));
		futures.add(executor.submit(new jobForThreadPool("extracurricularActivityMapping", person, applicantPerson)));
		futures.add(executor.submit(new jobForThreadPool("medicalHistoryMapping", person, applicantPerson)));
		futures.add(executor.submit(new jobForThreadPool("vaccinationInfosMapping", person, applicantPerson)));
		futures.add(executor.submit(new jobForThreadPool("workExperiencesMapping", person, applicantPerson)));
		futures.add(executor.submit(new jobForThreadPool("getBankDetailMapping", person, applicantPerson)));
		futures.add(executor.submit(new jobForThreadPool("personServiceOptedMapping", person, applicantPerson)));
		futures.add(executor.submit(new jobForThreadPool("personAddressesMapping", person, applicantPerson)));
		// Nested calls from PersonRelationshipMapping pass false, so this branch is what stops the
		// recursion.
		if (mapRelations) {
			futures.add(executor.submit(new jobForThreadPool("PersonRelationshipMapping", person, applicantPerson)));
		}
		// shutdown refuses new work but lets submitted tasks run; without it isTerminated would
		// never become true and the loop below would not end.
		executor.shutdown();
		// wait until every mapping task has finished
		while (!executor.isTerminated()) {
			try {
				// Polls in 10 ms steps; an interrupt is only printed and the wait goes on.
				executor.awaitTermination(10, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Every task has already finished, so get returns at once; an ExecutionException is
		// unwrapped so the caller sees the task's own exception as the cause.
		for (Future<String> future : futures) {
			try {
				future.get();
			} catch (ExecutionException e) {
				throw new RuntimeException(e.getCause());
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		
	}
		
	/**
	 * Each address is reloaded by id through addressService rather than read from the
	 * PersonAddress, then copied via WSAddress into a fresh ApplicantAddress. With three
	 * addresses, the first yielded by the Set's iteration is primary and the other two are not.
	 */
	private void personAddressesMapping(Person person, ApplicantPerson applicantPerson) {
		Set<PersonAddress> personAddresses = person.getPersonAddresses();
		// only the first address is marked as primary
		boolean WhetherPrimary = true;
		for (PersonAddress pa : personAddresses) {
			Address address = addressService.findById(pa.getAddress().getId());
			ApplicantAddress applicantAddress = new ApplicantAddress();
			applicantAddress.setPerson(applicantPerson);
			WSAddress wsAddress = mapper.map(address, WSAddress.class);
			mapper.map(wsAddress, applicantAddress);
			// The id is cleared after the copy so that any id carried over from the source address
			// does not remain on the applicant row.
			applicantAddress.setId(null);
			applicantAddress.setWhetherDeleted(false);
			applicantAddress.setWhetherPrimary(WhetherPrimary);
			if(WhetherPrimary) {
				WhetherPrimary = false;
			}
			applicantPerson.getApplicantAddresses().add(applicantAddress);
		}		
	}
	
	/**
	 * The id is cleared on the intermediate DTO, so the ApplicantPersonServiceOpted built from it
	 * has none. Each copy is then linked back to the applicant.
	 */
	private void personServiceOptedMapping(Person person, ApplicantPerson applicantPerson) {
		Set<PersonServiceOpted> servicesOpted = person.getPersonServiceOpteds();
		for (PersonServiceOpted personServiceOpted : servicesOpted) {
			WSApplicantPersonServiceOpted WSApplicantPersonServiceOpted = mapper.map(personServiceOpted, WSApplicantPersonServiceOpted.class);
			WSApplicantPersonServiceOpted.setId(null);
			ApplicantPersonServiceOpted applicantPersonServiceOpted = mapper.map(WSApplicantPersonServiceOpted, ApplicantPersonServiceOpted.class);
			applicantPersonServiceOpted.setPerson(applicantPerson);
			applicantPerson.getServiceOpteds().add(applicantPersonServiceOpted);
		}
	}
	
	/**
	 * Copies the relationship kind directly, then reloads the related person with all details and
	 * maps it with mapRelations false. For example, a student with two parents yields two
	 * relationships, each holding a new applicant copy of a parent without that parent's own
	 * relationships. Each such nested map call starts its own pool from inside this task.
	 */
	private void PersonRelationshipMapping(Person person, ApplicantPerson applicantPerson) {
		Set<PersonRelationship> personRelationships = person.getPersonRelationships();
		for (PersonRelationship pr : personRelationships) {
			ApplicantPersonRelationship applicantPersonRelationship = new ApplicantPersonRelationship();
			applicantPersonRelationship.setPerson(applicantPerson);
			applicantPersonRelationship.setRelationship(pr.getRelationship());
			Person relatedPerson = personService.findWithAllDetails(pr.getRelatedPerson().getId());
			applicantPersonRelationship.setRelatedPerson(map(relatedPerson, false));
			applicantPerson.getPersonRelationships().add(applicantPersonRelationship);
		}	
	}
	
	/**
	 * A missing bank detail leaves the applicant's unset. Unlike the collection mappers, no
	 * back-link to the applicant is set here.
	 */
	private void getBankDetailMapping(Person person, ApplicantPerson applicantPerson) {
		if(person.getBankDetail() != null) {
			WSApplicantBankDetail wsApplicantBankDetail = mapper.map(person.getBankDetail(), WSApplicantBankDetail.class);
			wsApplicantBankDetail.setId(null);
			ApplicantBankDetail applicantBankDetail = mapper.map(wsApplicantBankDetail, ApplicantBankDetail.class);
			applicantPerson.setBankDetail(applicantBankDetail);
		}
	}

	

	/**
	 * Follows the same pattern as the other collection mappers: the id is cleared on the DTO, the
	 * entity is built from it, linked to the applicant and added to its work experiences.
	 */
	private void workExperiencesMapping(Person person, ApplicantPerson applicantPerson) {
		Set<WorkExperience> workExperiences = person.getWorkExperiences();
		for (WorkExperience we : workExperiences) {
			WSApplicantWorkExperience wsApplicantWorkExperience = mapper.map(we, WSApplicantWorkExperience.class);
			wsApplicantWorkExperience.setId(null);
			ApplicantWorkExperience applicantWorkExperience = mapper.map(wsApplicantWorkExperience,
					ApplicantWorkExperience.class);
			applicantWorkExperience.setPerson(applicantPerson);
			applicantPerson.getWorkExperiences().add(applicantWorkExperience);
		}
	}

	/**
	 * Vaccination records are copied one by one without ids and attached to the applicant's
	 * vaccination set.
	 */
	private void vaccinationInfosMapping(Person person, ApplicantPerson applicantPerson) {
		Set<VaccinationInfo> vaccinationInfos = person.getVaccinationInfo();
		for (VaccinationInfo vi : vaccinationInfos) {
			WSApplicantVaccinationInfo wsVaccinationInfo = mapper.map(vi, WSApplicantVaccinationInfo.class);
			wsVaccinationInfo.setId(null);
			ApplicantVaccinationInfo applicantVaccinationInfo = mapper.map(wsVaccinationInfo, ApplicantVaccinationInfo.class);
			applicantVaccinationInfo.setPerson(applicantPerson);
			applicantPerson.getVaccinationInfo().add(applicantVaccinationInfo);
		}
	}

	/**
	 * Each medical history is copied without its id and linked back to the applicant before being
	 * added.
	 */
	private void medicalHistoryMapping(Person person, ApplicantPerson applicantPerson) {
		Set<MedicalHistory> medicalHistories = person.getMedicalHistories();
		for (MedicalHistory medicalHistory : medicalHistories) {
			WSApplicantMedicalHistory wsApplicantMedicalHistory = mapper.map(medicalHistory, WSApplicantMedicalHistory.class);
			wsApplicantMedicalHistory.setId(null);
			ApplicantMedicalHistory applicantMedicalHistory = mapper.map(wsApplicantMedicalHistory, ApplicantMedicalHistory.class);
			applicantMedicalHistory.setPerson(applicantPerson);
			applicantPerson.getMedicalHistories().add(applicantMedicalHistory);
		}
	}

	/**
	 * Copies extracurricular activities the same way, clearing the DTO id before the second copy.
	 */
	private void extracurricularActivityMapping(Person person, ApplicantPerson applicantPerson) {
		Set<ExtracurricularActivity> extraCurricularActivities = person.getExtracurricularActivities();
		for (ExtracurricularActivity eca : extraCurricularActivities) {
			WSApplicantExtraCurricularActivity wsApplicantExtraCurricularActivity = mapper.map(eca,
					WSApplicantExtraCurricularActivity.class);
			wsApplicantExtraCurricularActivity.setId(null);
			ApplicantExtraCurricularActivity applicantExtraCurricularActivity = mapper.map(wsApplicantExtraCurricularActivity,
					ApplicantExtraCurricularActivity.class);
			applicantExtraCurricularActivity.setPerson(applicantPerson);
			applicantPerson.getExtracurricularActivities().add(applicantExtraCurricularActivity);
		}
	}

	/**
	 * Community entries go into the applicant's communities set, each pointing back to the
	 * applicant.
	 */
	private void personCommunitiesMapping(Person person, ApplicantPerson applicantPerson) {
		Set<PersonCommunity> personCommunities = person.getPersonCommunities();
		for (PersonCommunity pc : personCommunities) {
			WSApplicantPersonCommunity wsApplicantPersonCommunity = mapper.map(pc, WSApplicantPersonCommunity.class);
			wsApplicantPersonCommunity.setId(null);
			ApplicantPersonCommunity applicantPersonCommunity = mapper.map(wsApplicantPersonCommunity, ApplicantPersonCommunity.class);
			applicantPersonCommunity.setPerson(applicantPerson);
			applicantPerson.getCommunities().add(applicantPersonCommunity);
		}
	}

	/**
	 * Education histories are copied without ids and attached to the applicant's education history
	 * set.
	 */
	private void educationHistoriesMapping(Person person, ApplicantPerson applicantPerson) {
		Set<EducationHistory> educationHistories = person.getEducationHistories();
		for (EducationHistory eh : educationHistories) {
			WSApplicantEducationHistory wsApplicantEducationHistory = mapper.map(eh, WSApplicantEducationHistory.class);
			wsApplicantEducationHistory.setId(null);
			ApplicantEducationHistory applicantEducationHistory = mapper.map(wsApplicantEducationHistory, ApplicantEducationHistory.class);
			applicantEducationHistory.setPerson(applicantPerson);
			applicantPerson.getEducationHistories().add(applicantEducationHistory);
		}
		
	}
	
	/**
	 * Wraps one mapping step as a Callable so it can run on the pool; person and applicantPerson
	 * are the same objects shared by every task of one addApplicantPersonDetails call.
	 */
	class jobForThreadPool implements Callable<String> {
		private String taskName;
		private Person person;
		private ApplicantPerson applicantPerson;

		public jobForThreadPool(String taskName, Person person, ApplicantPerson applicantPerson) {
			this.taskName = taskName;
			this.person = person;
			this.applicantPerson = applicantPerson;
		}

		@Override
		public String call() {

			// The match is exact and case-sensitive, so task names must be spelled as in these
			// cases, including the capital P of PersonRelationshipMapping; a name that matches
			// nothing runs no step and still completes normally.
			switch (taskName) {

			case "educationHistoriesMapping":
				educationHistoriesMapping(person, applicantPerson);
				break;
			case "personCommunitiesMapping":
				personCommunitiesMapping(person, applicantPerson);
				break;
			case "extracurricularActivityMapping":
				extracurricularActivityMapping(person, applicantPerson);
				break;
			case "medicalHistoryMapping":
				medicalHistoryMapping(person, applicantPerson);
				break;
			case "vaccinationInfosMapping":
				vaccinationInfosMapping(person, applicantPerson);
				break;
			case "workExperiencesMapping":
				workExperiencesMapping(person, applicantPerson);
				break;
			case "getBankDetailMapping":
				getBankDetailMapping(person, applicantPerson);
				break;
			case "PersonRelationshipMapping":
				PersonRelationshipMapping(person, applicantPerson);
				break;
			case "personServiceOptedMapping":
				personServiceOptedMapping(person, applicantPerson);
				break;
			case "personAddressesMapping":
				personAddressesMapping(person, applicantPerson);
				break;
			}
			// The result is always empty; the Future only marks completion and carries any
			// exception.
			return "";
		}

	}

	

}

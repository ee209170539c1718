/*
 * Converts reference-data entities into WSNameValue pairs of id and display label, fetching each
 * through its service. Master tables such as salutations, countries and religions are read fresh
 * on every call. The cascading lookups, from the staff and programs of an academy location down
 * through batches, seat configurations, periods and sections, each keep their last result in one
 * field and are synchronized, so a cache check and its refetch cannot interleave with another
 * caller. The bean is a default-scoped component, so all callers share these caches.
 */
package in.oblaro.academia.server.batch.util;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.Domicile;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CasteCategoryService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.DomicileService;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramGroupService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ReligionService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StaffService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DirectApplicationUtils {

	@Autowired
	private SalutationService salutationService;

	@Autowired
	private NationalityService nationalityService;

	@Autowired
	private CountryService countryService;

	@Autowired
	private CasteCategoryService casteCategoryService;

	@Autowired
	private ReligionService religionService;

	@Autowired
	private ProgramGroupService programGroupService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private DomicileService domicileService;

	@Autowired
	private ProgramService programService;

	@Autowired
	private BatchService batchService;

	@Autowired
	ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private SectionService sectionService;

	// Optimizations
	List<Staff> staffs;
	/**
	 * Each cached list holds only the most recent query result. It is reused while it is
	 * non-empty. It is refetched when empty, when the staff, batch or period query arguments differ
	 * from those of the cached result, or, for the keyed lists, when the owning id of its first
	 * element differs from the requested one. An empty result is therefore queried again on every
	 * call. Methods using these caches are synchronized on this bean.
	 */
	List<Program> programs;
	List<Batch> batchList;
	List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist;
	List<ProgramBatchPeriodConfiguration> ProgramBatchPeriodConfigurationList;
	List<Section> sections;
	/**
	 * Arguments of the last staff fetch, recorded only when that fetch happens; together with the
	 * list they decide whether getAllActiveUsers can reuse it.
	 */
	Long staffsAcademyLocationId;
	String staffsAdvisor;
	/**
	 * programIds and isActive of the last batch fetch; the program id itself is not stored but
	 * read from the first cached batch.
	 */
	String batchListProgramIds;
	Boolean batchListIsActive;
	/**
	 * Flag of the last period fetch; the batch id is read from the first cached period
	 * configuration instead.
	 */
	Boolean periodListIsCurrentPeriod;

	/**
	 * Maps every salutation to its id and name in service order; an empty table yields an empty
	 * list.
	 */
	public List<WSNameValue> getAllSalutations() {
		List<Salutation> salutations = salutationService.findAll();
		List<WSNameValue> wsSalutations = new ArrayList<WSNameValue>(salutations.size());
		WSNameValue wsSalutation;
		for (Salutation salutation : salutations) {
			wsSalutation = new WSNameValue();
			wsSalutation.setId(salutation.getId());
			wsSalutation.setValue(salutation.getSalutationName());
			wsSalutations.add(wsSalutation);
		}
		return wsSalutations;
	}

	public List<WSNameValue> getAllNationalites() {
		List<Nationality> nationlities = nationalityService.findAll();
		List<WSNameValue> wsNationlities = new ArrayList<WSNameValue>(nationlities.size());
		// The size guard only skips the loop; an empty table still returns an empty list, not
		// null.
		if (nationlities.size() > 0) {
			for (Nationality nationality : nationlities) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(nationality.getId());
				wsNameValue.setValue(nationality.getValue());
				wsNationlities.add(wsNameValue);
			}
		}
		return wsNationlities;
	}

	public List<WSNameValue> getAllCountries() {
		List<Country> countries = countryService.findAll();
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(countries.size());
		WSNameValue wsNameValue;
		for (Country country : countries) {
			wsNameValue = new WSNameValue();
			wsNameValue.setId(country.getId());
			wsNameValue.setValue(country.getCountryName());
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	/**
	 * Caste categories, like nationalities, expose their label through getValue.
	 */
	public List<WSNameValue> getAllCasteCategories() {
		List<CasteCategory> casteCategories = casteCategoryService.findAll();
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(casteCategories.size());
		if (casteCategories.size() > 0) {
			WSNameValue wsNameValue;
			for (CasteCategory casteCategory : casteCategories) {
				wsNameValue = new WSNameValue();
				wsNameValue.setId(casteCategory.getId());
				wsNameValue.setValue(casteCategory.getValue());
				wsNameValues.add(wsNameValue);
			}
		}
		return wsNameValues;
	}

	/**
	 * Each religion's id and value become one pair, in the order findAll returns them.
	 */
	public List<WSNameValue> getAllReligions() {
		List<Religion> religions = null;
		List<WSNameValue> wsReligions = new ArrayList();
		WSNameValue wsNameValue;
		religions = religionService.findAll();
		for (Religion religion : religions) {
			wsNameValue = new WSNameValue();
			wsNameValue.setId(religion.getId());
			wsNameValue.setValue(religion.getValue());
			wsReligions.add(wsNameValue);
		}
		return wsReligions;
	}

	/**
	 * Program groups are labelled by group name.
	 */
	public List<WSNameValue> getAllPrgromGroups() {
		List<ProgramGroup> programGroups = programGroupService.findAll();
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(programGroups.size());
		WSNameValue wsNameValue;
		for (ProgramGroup programGroup : programGroups) {
			wsNameValue = new WSNameValue();
			wsNameValue.setId(programGroup.getId());
			wsNameValue.setValue(programGroup.getGroupName());
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	/**
	 * Reads academy and location names directly from AcademyLocation and joins them with a space,
	 * so academy "Alpha" at location "North" becomes "Alpha North"; nothing is cached here, unlike
	 * the cascading lookups.
	 */
	public List<WSNameValue> getAcademyLocationsList() {
		List<AcademyLocation> academyLocations = academyLocationService.findAll();
		java.util.List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academyLocations.size());
		WSNameValue wsNameValue;
		for (AcademyLocation academyLocation : academyLocations) {
			wsNameValue = new WSNameValue();
			wsNameValue.setValue(academyLocation.getAcademyName() + " " + academyLocation.getLocationName());
			wsNameValue.setId(academyLocation.getId());
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	public synchronized List<WSNameValue> getAllActiveUsers(Long academyLocationId, String advisor) {
		// The staff cache is keyed on both arguments. A non-empty list is reused only for the same
		// academy location and advisor.
		List<Long> alIds = new ArrayList<Long>();
		// The staff service takes a list of location ids, so the single id is wrapped in a
		// one-element list.
		alIds.add(academyLocationId);

		// Optimized--, where we don't have to again fetch the same data
		if (staffs == null || staffs.isEmpty() || !Objects.equals(staffsAcademyLocationId, academyLocationId)
				|| !Objects.equals(staffsAdvisor, advisor)) {
			// The key fields are updated only here, so they always describe the list currently
			// cached.
			staffs = staffService.findAllActive(alIds, advisor);
			staffsAcademyLocationId = academyLocationId;
			staffsAdvisor = advisor;
		}
		// Fresh WSNameValue objects are built on each call, so callers can change the returned
		// list or its elements without touching the cached staff.
		List<WSNameValue> wsStaffs = new ArrayList<WSNameValue>(staffs.size());
		WSNameValue wsUser;
		for (Staff staff : staffs) {
			wsUser = new WSNameValue();
			wsUser.setId(staff.getId());
			wsUser.setValue(staff.getPrintName());
			wsStaffs.add(wsUser);
		}
		return wsStaffs;
	}

	/**
	 * Cached on the academy location of the first cached program rather than on a stored argument;
	 * the service call passes the single location id and leaves its remaining filters null.
	 */
	public synchronized List<WSNameValue> getAllProgramWSNameValue(Long academyLocationId) {
		List<Long> idList = new ArrayList<>();
		idList.add(academyLocationId);

		if (programs == null || programs.isEmpty() || programs.get(0).getAcademyLocation().getId() != academyLocationId) {
			programs = programService.findAllProgramsByAcademyLocations(idList, null, null, null, null, null);
		}
		// Each program becomes an id and program-name pair in the cached order.
		List<WSNameValue> programList = new ArrayList<WSNameValue>(programs.size());
		WSNameValue wsNameValue;
		for (Program program : programs) {
			wsNameValue = new WSNameValue();
			wsNameValue.setId(program.getId());
			wsNameValue.setValue(program.getProgramName());
			programList.add(wsNameValue);
		}
		return programList;
	}

	public synchronized List<WSNameValue> getAllBatchByProgramId(Long programId, String programIds, Boolean isActive) {
		// programId, programIds and isActive all key this cache, so a call that differs in any of
		// them fetches the batches again.
		if (this.batchList == null || this.batchList.isEmpty() || this.batchList.get(0).getProgram().getId() != programId
				|| !Objects.equals(this.batchListProgramIds, programIds) || !Objects.equals(this.batchListIsActive, isActive)) {
			// programIds and isActive are stored only after this fetch, so the check above
			// compares against the arguments that produced the cached list.
			this.batchList = batchService.findAllBatchByProgramId(programId, programIds, isActive, null);
			this.batchListProgramIds = programIds;
			this.batchListIsActive = isActive;
		}

		// Each batch becomes an id and batch-name pair.
		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>(this.batchList.size());
		WSNameValue WSNameValue1;
		for (Batch batch : this.batchList) {
			WSNameValue1 = new WSNameValue();
			WSNameValue1.setId(batch.getId());
			WSNameValue1.setValue(batch.getBatchName());
			wsNameValueList.add(WSNameValue1);
		}
		return wsNameValueList;
	}

	/**
	 * Cached per batch, with the batch taken from the first cached configuration.
	 */
	public synchronized List<WSNameValue> getAllSeatTypeByBatchId(Long batchId) {
		if (this.programBatchSeatConfigurationlist == null || this.programBatchSeatConfigurationlist.isEmpty()
				|| this.programBatchSeatConfigurationlist.get(0).getBatch().getId() != batchId) {
			// The batch id is not stored; the next check reads it back from the first
			// configuration's batch.
			this.programBatchSeatConfigurationlist = programBatchSeatConfigurationService.findAllSeatTypeByBatchId(batchId);
		}

		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>(this.programBatchSeatConfigurationlist.size());
		WSNameValue wsNameValue;
		SeatType seatType;
		for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : this.programBatchSeatConfigurationlist) {
			seatType = programBatchSeatConfiguration.getSeatType();
			wsNameValue = new WSNameValue();
			wsNameValue.setValue(seatType.getSeatName());
			// The id is that of the seat configuration, not of the seat type, while the label is
			// the seat type's name, so callers resolving the choice must look up
			// ProgramBatchSeatConfiguration.
			wsNameValue.setId(programBatchSeatConfiguration.getId());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	public synchronized List<WSNameValue> getAllPeriodsByBatchId(Long batchId, Boolean isCurrentPeriod) {
		// Keyed on batchId and isCurrentPeriod, so a later call with a different flag fetches the
		// periods again.
		if (this.ProgramBatchPeriodConfigurationList == null || this.ProgramBatchPeriodConfigurationList.isEmpty()
				|| this.ProgramBatchPeriodConfigurationList.get(0).getBatch().getId() != batchId
				|| !Objects.equals(this.periodListIsCurrentPeriod, isCurrentPeriod)) {
			// Besides batchId and the flag, every other filter is passed as null and the final
			// argument as false on each call, so only the two keyed values vary between calls.
			this.ProgramBatchPeriodConfigurationList = programBatchPeriodConfigurationService.findAllPeriodBybatchId(batchId, isCurrentPeriod, null, null, null, null, null, null,
					false);
			// The flag is recorded only when the fetch runs; batchId is not stored because the
			// next check reads it from the first element.
			this.periodListIsCurrentPeriod = isCurrentPeriod;
		}

		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>(this.ProgramBatchPeriodConfigurationList.size());
		WSNameValue wsNameValue;
		for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : this.ProgramBatchPeriodConfigurationList) {
			wsNameValue = new WSNameValue();
			wsNameValue.setId(programBatchPeriodConfiguration.getId());
			// Periods are labelled with their program period name.
			wsNameValue.setValue(programBatchPeriodConfiguration.getProgramPeriodName());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	/**
	 * Cached on the period of the first cached section.
	 */
	public synchronized List<WSNameValue> getAllSectionsByPeriodId(Long periodId) {
		if (this.sections == null || this.sections.isEmpty() || this.sections.get(0).getPeriod().getId() != periodId) {
			// Like the other keyed lists, the section list is replaced wholesale, so earlier
			// results for another period are discarded.
			this.sections = sectionService.findAllSectionsByPeriodId(periodId);
		}

		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>(this.sections.size());
		WSNameValue wsNameValue;
		for (Section section : this.sections) {
			wsNameValue = new WSNameValue();
			wsNameValue.setId(section.getId());
			// Sections are labelled by section code, not by a name.
			wsNameValue.setValue(section.getSectionCode());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	/**
	 * Domiciles are read fresh each call and mapped to id and value, like the other master tables.
	 */
	public List<WSNameValue> getAllDomiciles() {
		List<Domicile> domicilesList = domicileService.findAll();
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(domicilesList.size());
		WSNameValue wsNameValue;
		for (Domicile domicile : domicilesList) {
			wsNameValue = new WSNameValue();
			wsNameValue.setValue(domicile.getValue());
			wsNameValue.setId(domicile.getId());
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
}

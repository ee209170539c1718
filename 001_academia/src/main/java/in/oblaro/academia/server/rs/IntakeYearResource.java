/*
 * Exposes GET endpoints under /intakeYear that return intake years as JSON lists of WSNameValue.
 * Each endpoint asks IntakeYearService for entities or NameValueModel rows, splits them into two
 * groups, sorts each group, appends the second group after the first, and maps every element
 * through the Dozer mapper. Most endpoints split on whether a sequence value is null, while
 * findIntakeYearWithMappedInBatches splits on whether the value parses as a number. The injected
 * mapper and service are the only shared state, and each call builds fresh lists.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.util.IntakeYearAlphanumericSequenceUtil;
import in.oblaro.academia.common.util.NameValueModelAlphanumericSequenceUtil;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.IntakeYearService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("intakeYearResource")
@Path("/intakeYear")
public class IntakeYearResource {

	/**
	 * Converts each sorted IntakeYear or NameValueModel into the WSNameValue response type. Every
	 * endpoint uses it as the last step.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private IntakeYearService intakeYearService;

	/**
	 * Open to holders of COREERP or PUBLIC. The query string goes to the service unchanged, and
	 * the result is ordered so that entries without a sequence come last.
	 */
	@GET
	@Path("/findAllIntakeYear")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findAllIntakeYear(@QueryParam("query") String query) {
		List<IntakeYear> intakYearList = this.intakeYearService.findAllIntakeYearWithOrWithoutQueryParam(query);
		List<IntakeYear> listOfIntakeYearsWithNullSequence = new ArrayList<IntakeYear>();
		List<IntakeYear> listOfIntakeYearsWithoutNullSequence = new ArrayList<IntakeYear>();
		// Sized to the fetched count because the output has exactly one element per fetched
		// entity.
		List<WSNameValue> returnList = new ArrayList<WSNameValue>(intakYearList.size());
		for (IntakeYear intakeYear : intakYearList) {
			if (intakeYear.getSequence() == null) {
				listOfIntakeYearsWithNullSequence.add(intakeYear);
			} else {
				listOfIntakeYearsWithoutNullSequence.add(intakeYear);
			}
		}
		// Both groups use the same comparator. Because the groups are sorted separately,
		// null-sequence entries land after every sequenced one, whatever the comparator does with
		// nulls. For example, A(seq 3), B(null), C(seq 1) gives the sequenced pair in comparator
		// order, then B.
		Collections.sort(listOfIntakeYearsWithoutNullSequence, new IntakeYearAlphanumericSequenceUtil());
		Collections.sort(listOfIntakeYearsWithNullSequence, new IntakeYearAlphanumericSequenceUtil());
		// Appends to the sequenced list itself, so that list becomes the output order.
		listOfIntakeYearsWithoutNullSequence.addAll(listOfIntakeYearsWithNullSequence);
		for (IntakeYear intakeYear : listOfIntakeYearsWithoutNullSequence) {
			WSNameValue wsNameValue = this.mapper.map(intakeYear, WSNameValue.class);
			returnList.add(wsNameValue);
		}
		return returnList;
	}

	/**
	 * Restricted to COREERP. It filters by batch, program, term and a comma-style list of location
	 * ids, and returns NameValueModel rows rather than entities.
	 */
	@GET
	@Path("/findBatchIntakeYear")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findBatchIntakeYear(@QueryParam("batchId") Long batchId,
			@QueryParam("programId") Long programId, @QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTermId") Long academicTermId) {

		List<WSNameValue> returnList = new ArrayList<WSNameValue>();
		List<Long> academyLocationList = new ArrayList<Long>();
		// A null or blank id string leaves the location list empty. Otherwise DAOUtil parses it,
		// and Arrays.asList wraps the array as a fixed-size list.
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<NameValueModel> models = intakeYearService.findIntakeYear(batchId, programId, academyLocationList,
				academicTermId);
		List<NameValueModel> listOfNameValueModelWithNullSequence = new ArrayList<NameValueModel>();
		List<NameValueModel> listOfNameValueModelWithoutNullSequence = new ArrayList<NameValueModel>();
		for (NameValueModel model : models) {
			// For these rows the null test is on getLongValue. Rows with a null long value are
			// moved to the end.
			if (model.getLongValue() == null) {
				listOfNameValueModelWithNullSequence.add(model);
			} else {
				listOfNameValueModelWithoutNullSequence.add(model);
			}
		}
		Collections.sort(listOfNameValueModelWithoutNullSequence, new NameValueModelAlphanumericSequenceUtil());
		Collections.sort(listOfNameValueModelWithNullSequence, new NameValueModelAlphanumericSequenceUtil());
		listOfNameValueModelWithoutNullSequence.addAll(listOfNameValueModelWithNullSequence);
		for (NameValueModel model : listOfNameValueModelWithoutNullSequence) {
			WSNameValue wsNameValue = mapper.map(model, WSNameValue.class);
			returnList.add(wsNameValue);
		}

		return returnList;
	}

	/**
	 * Orders intake values with purely numeric values first, sorted descending, and all others
	 * after them, sorted ascending.
	 */
	@GET
	@Path("/findIntakeYearWithMappedInBatches")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findIntakeYearWithMappedInBatches() {
		List<NameValueModel> intakYearList = this.intakeYearService.findIntakeYearWithMappedInBatches();
		List<WSNameValue> returnList = new ArrayList<WSNameValue>(intakYearList.size());
		List<NameValueModel> setOne = new ArrayList<NameValueModel>();
		List<NameValueModel> setTwo = new ArrayList<NameValueModel>();
		// first check intakes having only number and place that at top
		// other place at bottom
		for (NameValueModel name : intakYearList) {
			// Rows whose id is null are dropped and do not appear in the result at all.
			if (name.getId() != null) {
				// The parse is used only as a test. Success puts the row in setOne. Any exception
				// puts it in setTwo, including a non-digit value, a null value, or a number beyond
				// long range. For example, " 2021 " goes to setOne and "2021-22" goes to setTwo.
				try {
					Long.parseLong(name.getValue().trim());
					setOne.add(name);
				} catch (Exception e) {
					setTwo.add(name);
				}
			}
		}
		// Compares trimmed, lower-cased strings, not numbers. So in descending order "999"
		// precedes "1000", because '9' is greater than '1'.
		Comparator<NameValueModel> valueDescNameComparator = (o1, o2) -> {
			return o2.getValue().trim().toLowerCase().compareTo(o1.getValue().trim().toLowerCase());
		};
		// Ascending, case-insensitive text order for the non-numeric group.
		Comparator<NameValueModel> valueAscNameComparator = (o1, o2) -> {
			return o1.getValue().trim().toLowerCase().compareTo(o2.getValue().trim().toLowerCase());
		};

		// sort setOne in desc order
		Collections.sort(setOne, valueDescNameComparator);
		// sort setTwo in asc order
		Collections.sort(setTwo, valueAscNameComparator);
		// Rebuilds the list so the numeric group comes before the text group.
		intakYearList = new ArrayList<NameValueModel>();
		intakYearList.addAll(setOne);
		intakYearList.addAll(setTwo);
		for (NameValueModel intakeYear : intakYearList) {
			WSNameValue wsNameValue = this.mapper.map(intakeYear, WSNameValue.class);
			returnList.add(wsNameValue);
		}
		return returnList;
	}

	/**
	 * Like findBatchIntakeYear, with an extra program category filter. It returns IntakeYear
	 * entities and orders them by sequence, with null sequences last.
	 */
	@GET
	@Path("/findIntakeYearByBatch")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findIntakeYearByBatch(@QueryParam("batchId") Long batchId,
			@QueryParam("programId") Long programId, @QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("programCategoryId") Long programCategoryId) {
		List<Long> academyLocationList = new ArrayList<Long>();
		// The same blank-or-null rule as findBatchIntakeYear. With no ids, an empty list reaches
		// the service.
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<IntakeYear> intakYearList = this.intakeYearService.findIntakeYearByBatch(batchId, programId,
				academyLocationList, academicTermId, programCategoryId);
		List<IntakeYear> listOfIntakeYearsWithNullSequence = new ArrayList<IntakeYear>();
		List<IntakeYear> listOfIntakeYearsWithoutNullSequence = new ArrayList<IntakeYear>();
		List<WSNameValue> returnList = new ArrayList<WSNameValue>(intakYearList.size());
		for (IntakeYear intakeYear : intakYearList) {
			if (intakeYear.getSequence() == null) {
				listOfIntakeYearsWithNullSequence.add(intakeYear);
			} else {
				listOfIntakeYearsWithoutNullSequence.add(intakeYear);
			}
		}
		Collections.sort(listOfIntakeYearsWithoutNullSequence, new IntakeYearAlphanumericSequenceUtil());
		Collections.sort(listOfIntakeYearsWithNullSequence, new IntakeYearAlphanumericSequenceUtil());
		listOfIntakeYearsWithoutNullSequence.addAll(listOfIntakeYearsWithNullSequence);
		for (IntakeYear intakeYear : listOfIntakeYearsWithoutNullSequence) {
			WSNameValue wsNameValue = this.mapper.map(intakeYear, WSNameValue.class);
			returnList.add(wsNameValue);
		}
		return returnList;
	}

	/**
	 * Has the same flow and access as findAllIntakeYear, calls the same service method, and
	 * differs only in reading the filter from the "qry" parameter.
	 */
	@GET
	@Path("/findAllIntakeYearWithOrWithoutQueryParam")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findAllIntakeYearWithOrWithoutQueryParam(@QueryParam("qry") String qry) {
		List<IntakeYear> intakYearList = this.intakeYearService.findAllIntakeYearWithOrWithoutQueryParam(qry);
		List<IntakeYear> listOfIntakeYearsWithNullSequence = new ArrayList<IntakeYear>();
		List<IntakeYear> listOfIntakeYearsWithoutNullSequence = new ArrayList<IntakeYear>();
		List<WSNameValue> returnList = new ArrayList<WSNameValue>(intakYearList.size());
		for (IntakeYear intakeYear : intakYearList) {
			if (intakeYear.getSequence() == null) {
				listOfIntakeYearsWithNullSequence.add(intakeYear);
			} else {
				listOfIntakeYearsWithoutNullSequence.add(intakeYear);
			}
		}
		Collections.sort(listOfIntakeYearsWithoutNullSequence, new IntakeYearAlphanumericSequenceUtil());
		Collections.sort(listOfIntakeYearsWithNullSequence, new IntakeYearAlphanumericSequenceUtil());
		listOfIntakeYearsWithoutNullSequence.addAll(listOfIntakeYearsWithNullSequence);
		for (IntakeYear intakeYear : listOfIntakeYearsWithoutNullSequence) {
			WSNameValue wsNameValue = this.mapper.map(intakeYear, WSNameValue.class);
			returnList.add(wsNameValue);
		}
		return returnList;
	}
	
	/**
	 * Restricted to COREERP. It filters by batch id and a query string, then applies the same
	 * sequence ordering, with null sequences last.
	 */
	@GET
	@Path("/findIntakeByBatchId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findIntakeByBatchId(@QueryParam("batchId") Long batchId, @QueryParam("query") String query) {
		// Both parameters go to the service as received, and any null is passed through without a
		// check here.
		List<IntakeYear> intakYearList = this.intakeYearService.findIntakeByBatchId(batchId, query);
		List<IntakeYear> listOfIntakeYearsWithNullSequence = new ArrayList<IntakeYear>();
		List<IntakeYear> listOfIntakeYearsWithoutNullSequence = new ArrayList<IntakeYear>();
		List<WSNameValue> returnList = new ArrayList<WSNameValue>(intakYearList.size());
		for (IntakeYear intakeYear : intakYearList) {
			if (intakeYear.getSequence() == null) {
				listOfIntakeYearsWithNullSequence.add(intakeYear);
			} else {
				listOfIntakeYearsWithoutNullSequence.add(intakeYear);
			}
		}
		Collections.sort(listOfIntakeYearsWithoutNullSequence, new IntakeYearAlphanumericSequenceUtil());
		Collections.sort(listOfIntakeYearsWithNullSequence, new IntakeYearAlphanumericSequenceUtil());
		// After this append the list holds every fetched intake. Sequenced entries come first in
		// comparator order, followed by the null-sequence ones.
		listOfIntakeYearsWithoutNullSequence.addAll(listOfIntakeYearsWithNullSequence);
		for (IntakeYear intakeYear : listOfIntakeYearsWithoutNullSequence) {
			WSNameValue wsNameValue = this.mapper.map(intakeYear, WSNameValue.class);
			returnList.add(wsNameValue);
		}
		return returnList;
	}
}

package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.util.SalesAdmissionReportALNameComparator;
import in.oblaro.academia.server.util.SalesAdmissionReportIntakeYearComparator;
import in.oblaro.academia.server.util.SalesAdmissionReportPGComparator;
import in.oblaro.academia.server.util.SalesAdmissionReportProgramSeqComparator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("enquiryService")
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry> implements EnquiryService {

	@Autowired
	@Qualifier("enquiryDAO")
	private EnquiryDAO enquiryDAO;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	public AdmissionDAO admissionDAO;

	@Autowired
	public ApplicationDAO applicationDAO;

	/**
	 * Builds the sales and admission summary as one row per location and intake year, split
	 * further by program group and program for the finer views. Each intake year's rows are
	 * followed by that year's subtotal, and a "Grand Total" row comes last. viewTarget must not be
	 * null, because it is compared with equals even when every query returns no rows.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SalesAndAdmissionEnrollmentReport> findSalesAndAdmissionEnrollmentSummaryReport(
			List<Long> academyLocationIds, List<Long> intakeYearIds, List<Long> programGroupIds, List<Long> academyIds,
			Long programId, Long batchId, String viewTarget, Date startDate, Date endDate, List<Long> seatTypeIds) {
		Map<String, SalesAndAdmissionEnrollmentReport> map = new HashMap<String, SalesAndAdmissionEnrollmentReport>();
		Map<Long, SalesAndAdmissionEnrollmentReport> sumOfIntakeYearmap = new HashMap<Long, SalesAndAdmissionEnrollmentReport>();
		List<SalesAndAdmissionEnrollmentReport> reportList = new LinkedList<SalesAndAdmissionEnrollmentReport>();
		List<SalesAndAdmissionEnrollmentReport> finalReportList = new LinkedList<SalesAndAdmissionEnrollmentReport>();
		List<SalesAndAdmissionEnrollmentReport> summaryReport = enquiryDAO
				.findSalesAndAdmissionEnrollmentSummaryReport(academyLocationIds, intakeYearIds, programGroupIds,
						academyIds, programId, batchId, viewTarget, startDate, endDate, false, seatTypeIds);
		List<SalesAndAdmissionEnrollmentReport> admissionConfirmedStatusList = admissionDAO
				.findAdmissionCountByStatusTpe(academyLocationIds, intakeYearIds, programGroupIds, academyIds,
						programId, batchId, viewTarget, startDate, endDate,
						AdmissionStatusType.ADMISSION_CONFIRMED.getCodeName(), false, seatTypeIds);
		// This loop must run first. It stores each row with an unconditional put, so it would
		// overwrite any entry merged in earlier.
		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : admissionConfirmedStatusList) {
			// The merge key is the location name, "_", and the intake year id. PROGRAM_GROUP_WISE
			// appends the group name, and PROGRAM_WISE also appends the program name. For example,
			// location "North", intake id 12, group "Eng" and program "Civil" give
			// "North_12EngCivil". Every later loop must build the key the same way, or its rows
			// will not merge.
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName() + "_"
					+ salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if (viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramName();
			}
			map.put(key, salesAndAdmissionEnrollmentReport);
		}
		List<SalesAndAdmissionEnrollmentReport> admissionRejectedStatusList = admissionDAO
				.findAdmissionCountByStatusTpe(academyLocationIds, intakeYearIds, programGroupIds, academyIds,
						programId, batchId, viewTarget, startDate, endDate,
						AdmissionStatusType.ADMISSION_REJECTED.getCodeName(), false, seatTypeIds);
		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : admissionRejectedStatusList) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName() + "_"
					+ salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if (viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramName();
			}
			// A rejected count for a key already present is copied onto the confirmed row. A
			// rejected count with no confirmed row becomes the entry for its key.
			if (map.containsKey(key)) {
				SalesAndAdmissionEnrollmentReport rejecetedAdmission = map.get(key);
				rejecetedAdmission.setNoOfRejectedAdmission(
						salesAndAdmissionEnrollmentReport.getNoOfRejectedAdmission());
				map.put(key, rejecetedAdmission);
			} else {
				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}

		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : summaryReport) {
			Long openEnquiries = 0L;
			Long closedEnquiryUnSuccess = 0L;
			Long closedEnquirySuccess = 0L;
			List<Long> academyLocationIds1 = new ArrayList<Long>();
			academyLocationIds1.add(salesAndAdmissionEnrollmentReport.getAcademyLocationId());
			List<SalesAndAdmissionEnrollmentReport> enquiryStatusList = new ArrayList<SalesAndAdmissionEnrollmentReport>();
			// ACADEMY_WISE queries with the full location id list. The other three views query
			// only this row's location. Any other viewTarget leaves the list empty, so all three
			// enquiry counts stay zero.
			if (viewTarget.equals("ACADEMY_WISE")) {
				enquiryStatusList = enquiryDAO.findEnquiryStatusByAcademyLocationAndIntakeYear(academyLocationIds,
						salesAndAdmissionEnrollmentReport.getAcademyId(), intakeYearIds,
						salesAndAdmissionEnrollmentReport.getProgramGroupId(),
						salesAndAdmissionEnrollmentReport.getProgramId(), batchId, viewTarget, startDate, endDate,
						seatTypeIds);
			} else if (viewTarget.equals("ACADEMY_LOCATION_WISE") || viewTarget.equals("PROGRAM_GROUP_WISE")
					|| viewTarget.equals("PROGRAM_WISE")) {
				enquiryStatusList = enquiryDAO.findEnquiryStatusByAcademyLocationAndIntakeYear(academyLocationIds1,
						salesAndAdmissionEnrollmentReport.getAcademyId(), intakeYearIds,
						salesAndAdmissionEnrollmentReport.getProgramGroupId(),
						salesAndAdmissionEnrollmentReport.getProgramId(), batchId, viewTarget, startDate, endDate,
						seatTypeIds);
			}

			// Status "O" (either case) counts as open. Status "C" counts as a successful close
			// when a student detail id is present, and as unsuccessful otherwise. A null status or
			// any other value is not counted.
			for (SalesAndAdmissionEnrollmentReport enquiryStatus : enquiryStatusList) {
				if (enquiryStatus.getEnqStatus() != null && enquiryStatus.getEnqStatus().equalsIgnoreCase("O")) {
					openEnquiries++;
				}
				if (enquiryStatus.getEnqStatus() != null && enquiryStatus.getEnqStatus().equalsIgnoreCase("C")) {
					if (enquiryStatus.getEnquiryStudentDetailId() != null) {
						closedEnquirySuccess++;
					} else {
						closedEnquiryUnSuccess++;
					}
				}
			}
			salesAndAdmissionEnrollmentReport.setNoOfOpenEnquiry(openEnquiries);
			salesAndAdmissionEnrollmentReport.setNoOfClosedEnquirySuccess(closedEnquirySuccess);
			salesAndAdmissionEnrollmentReport.setNoOfClosedEnquiryUnSuccess(closedEnquiryUnSuccess);
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName() + "_"
					+ salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if (viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramName();
			}
			// From here on, the summary row becomes the stored entry for its key. Only the
			// approved and rejected admission counts are carried over from the earlier entry, so
			// any other field set on that entry is dropped.
			if (map.containsKey(key)) {
				SalesAndAdmissionEnrollmentReport enquiryDetails = map.get(key);
				salesAndAdmissionEnrollmentReport.setNoOfApprovedAdmission(enquiryDetails.getNoOfApprovedAdmission());
				salesAndAdmissionEnrollmentReport.setNoOfRejectedAdmission(enquiryDetails.getNoOfRejectedAdmission());
				map.put(key, salesAndAdmissionEnrollmentReport);
			} else {
				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}
		List<SalesAndAdmissionEnrollmentReport> allApplicationList = applicationDAO
				.findAllApplicationsByMultipleALAndIntake(academyLocationIds, intakeYearIds, programGroupIds,
						academyIds, programId, batchId, viewTarget, startDate, endDate, "summary", seatTypeIds);
		List<SalesAndAdmissionEnrollmentReport> pendingApplicationList = applicationDAO
				.findPendingApplicationsByMultipleALAndIntake(academyLocationIds, intakeYearIds, programGroupIds,
						academyIds, programId, batchId, viewTarget, startDate, endDate, seatTypeIds);
		List<SalesAndAdmissionEnrollmentReport> approvedApplicationList = applicationDAO
				.findApprovedApplicationsByMultipleALAndIntake(academyLocationIds, intakeYearIds, programGroupIds,
						academyIds, programId, batchId, viewTarget, startDate, endDate, "summary", seatTypeIds);
		List<SalesAndAdmissionEnrollmentReport> rejectedApplicationList = applicationDAO
				.findRejectedApplicationsByMultipleALAndIntake(academyLocationIds, intakeYearIds, programGroupIds,
						academyIds, programId, batchId, viewTarget, startDate, endDate, seatTypeIds);

		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : allApplicationList) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName() + "_"
					+ salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if (viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramName();
			}
			// Each application loop sets just one count on the stored row. A key not seen before
			// gets the application row itself, which carries only its own count.
			if (map.containsKey(key)) {
				SalesAndAdmissionEnrollmentReport appListObj = map.get(key);
				appListObj.setNoOfApplication(salesAndAdmissionEnrollmentReport.getNoOfApplication());
				map.put(key, appListObj);
			} else {
				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}

		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : pendingApplicationList) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName() + "_"
					+ salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if (viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramName();
			}
			if (map.containsKey(key)) {
				SalesAndAdmissionEnrollmentReport pendingAppListObj = map.get(key);
				pendingAppListObj
						.setNoOfPendingApplication(salesAndAdmissionEnrollmentReport.getNoOfPendingApplication());
				map.put(key, pendingAppListObj);
			} else {

				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}

		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : approvedApplicationList) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName() + "_"
					+ salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if (viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramName();
			}
			if (map.containsKey(key)) {
				SalesAndAdmissionEnrollmentReport approveAppListObj = map.get(key);
				approveAppListObj
						.setNoOfApprovedApplication(salesAndAdmissionEnrollmentReport.getNoOfApprovedApplication());
				map.put(key, approveAppListObj);
			} else {
				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}

		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : rejectedApplicationList) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName() + "_"
					+ salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if (viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramName();
			}
			if (map.containsKey(key)) {
				SalesAndAdmissionEnrollmentReport rejectedAppListObj = map.get(key);
				rejectedAppListObj
						.setNoOfRejectedApplication(salesAndAdmissionEnrollmentReport.getNoOfRejectedApplication());
				map.put(key, rejectedAppListObj);
			} else {
				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}

		// Subtotals are built per intake year id across all keys, and every merged row is also
		// collected for sorting.
		for (Map.Entry<String, SalesAndAdmissionEnrollmentReport> entry : map.entrySet()) {

			if (sumOfIntakeYearmap.containsKey(entry.getValue().getIntakeYearId())) {
				SalesAndAdmissionEnrollmentReport sumObj = sumOfIntakeYearmap.get(entry.getValue().getIntakeYearId());
				sumObj.setNoOfEnquiry(sumObj.getNoOfEnquiry() + entry.getValue().getNoOfEnquiry());
				sumObj.setNoOfOpenEnquiry(sumObj.getNoOfOpenEnquiry() + entry.getValue().getNoOfOpenEnquiry());
				sumObj.setNoOfClosedEnquirySuccess(
						sumObj.getNoOfClosedEnquirySuccess() + entry.getValue().getNoOfClosedEnquirySuccess());
				sumObj.setNoOfClosedEnquiryUnSuccess(
						sumObj.getNoOfClosedEnquiryUnSuccess() + entry.getValue().getNoOfClosedEnquiryUnSuccess());
				sumObj.setNoOfApprovedAdmission(
						sumObj.getNoOfApprovedAdmission() + entry.getValue().getNoOfApprovedAdmission());
				sumObj.setNoOfRejectedAdmission(
						sumObj.getNoOfRejectedAdmission() + entry.getValue().getNoOfRejectedAdmission());
				sumObj.setNoOfApplication(sumObj.getNoOfApplication() + entry.getValue().getNoOfApplication());
				sumObj.setNoOfApprovedApplication(
						sumObj.getNoOfApprovedApplication() + entry.getValue().getNoOfApprovedApplication());
				sumObj.setNoOfPendingApplication(
						sumObj.getNoOfPendingApplication() + entry.getValue().getNoOfPendingApplication());
				sumObj.setNoOfRejectedApplication(
						sumObj.getNoOfRejectedApplication() + entry.getValue().getNoOfRejectedApplication());

				sumOfIntakeYearmap.put(entry.getValue().getIntakeYearId(), sumObj);
			} else {
				// The first row seen for a year is copied into a new object, so the additions
				// below change the subtotal and not that data row. The subtotal therefore starts
				// from that row's counts rather than from zero.
				SalesAndAdmissionEnrollmentReport sumObject = mapper.map(entry.getValue(),
						SalesAndAdmissionEnrollmentReport.class);
				// The subtotal is labelled with the intake year followed by " Total". Its year,
				// group and program are then cleared so it does not read as a data row.
				sumObject.setAcademyLocationName(sumObject.getIntakeYear() + " " + "Total");
				sumObject.setTotal("total");
				sumObject.setIntakeYear(null);
				sumObject.setProgramGroupName(null);
				sumObject.setProgramName(null);
				sumOfIntakeYearmap.put(entry.getValue().getIntakeYearId(), sumObject);
			}
			reportList.add(entry.getValue());
		}

		long totalRejectedAdmission = 0;
		long totalApprovedAdmission = 0;
		long totalPendingApplication = 0;
		long totalRejectedApplication = 0;
		long totalApprovedApplication = 0;
		long totalapplication = 0;
		long totalClosedEnquiryUnsuccess = 0;
		long totalClosedEnquirySuccess = 0;
		long totalEnquiry = 0;
		long totalOpenEnquiry = 0;

		// The grand total is the sum of the per-year subtotals, which equals the sum over all
		// merged rows.
		for (Map.Entry<Long, SalesAndAdmissionEnrollmentReport> entry : sumOfIntakeYearmap.entrySet()) {
			SalesAndAdmissionEnrollmentReport obj = entry.getValue();
			totalEnquiry += obj.getNoOfEnquiry();
			totalOpenEnquiry += obj.getNoOfOpenEnquiry();
			totalClosedEnquirySuccess += obj.getNoOfClosedEnquirySuccess();
			totalClosedEnquiryUnsuccess += obj.getNoOfClosedEnquiryUnSuccess();
			totalapplication += obj.getNoOfApplication();
			totalApprovedApplication += obj.getNoOfApprovedApplication();
			totalRejectedApplication += obj.getNoOfRejectedApplication();
			totalPendingApplication += obj.getNoOfPendingApplication();
			totalApprovedAdmission += obj.getNoOfApprovedAdmission();
			totalRejectedAdmission += obj.getNoOfRejectedAdmission();
		}

		SalesAndAdmissionEnrollmentReport totalObject = new SalesAndAdmissionEnrollmentReport();

		totalObject.setNoOfEnquiry(totalEnquiry);
		totalObject.setNoOfOpenEnquiry(totalOpenEnquiry);
		totalObject.setNoOfClosedEnquirySuccess(totalClosedEnquirySuccess);
		totalObject.setNoOfClosedEnquiryUnSuccess(totalClosedEnquiryUnsuccess);
		totalObject.setNoOfApplication(totalapplication);
		totalObject.setNoOfApprovedApplication(totalApprovedApplication);
		totalObject.setNoOfRejectedApplication(totalRejectedApplication);
		totalObject.setNoOfPendingApplication(totalPendingApplication);
		totalObject.setNoOfApprovedAdmission(totalApprovedAdmission);
		totalObject.setNoOfRejectedAdmission(totalRejectedAdmission);
		totalObject.setAcademyLocationName("Grand Total");
		totalObject.setTotal("total");

		// HashMap iteration order is arbitrary, so the rows are sorted here. Intake year is always
		// the first sort key, which keeps each year's rows adjacent. The subtotal insertion below
		// depends on that adjacency.
		if (viewTarget.equals("ACADEMY_WISE") || viewTarget.equals("ACADEMY_LOCATION_WISE")) {
			Collections.sort(reportList, new SalesAdmissionReportIntakeYearComparator()
					.thenComparing(new SalesAdmissionReportALNameComparator()));
		} else if (viewTarget.equals("PROGRAM_GROUP_WISE")) {
			Collections.sort(reportList,
					new SalesAdmissionReportIntakeYearComparator()
							.thenComparing(new SalesAdmissionReportALNameComparator())
							.thenComparing(new SalesAdmissionReportPGComparator()));
		} else if (viewTarget.equals("PROGRAM_WISE")) {
			Collections.sort(reportList,
					new SalesAdmissionReportIntakeYearComparator()
							.thenComparing(new SalesAdmissionReportALNameComparator())
							.thenComparing(new SalesAdmissionReportPGComparator())
							.thenComparing(new SalesAdmissionReportProgramSeqComparator()));

		}

		// Insert each intake year's subtotal row after that year's rows
		Long intakeYearIdForSum = null;
		// count is the 1-based position of the current row. It is used to spot the last row, whose
		// year's subtotal has no following year change to trigger it.
		int count = 1;
		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport2 : reportList) {
			// A change of year first emits the previous year's subtotal and then the current row.
			// For example, rows with years 5, 5, 7 come out as 5, 5, subtotal 5, 7, subtotal 7.
			if (intakeYearIdForSum != null
					&& !intakeYearIdForSum.equals(salesAndAdmissionEnrollmentReport2.getIntakeYearId())) {
				finalReportList.add(sumOfIntakeYearmap.get(intakeYearIdForSum));
				finalReportList.add(salesAndAdmissionEnrollmentReport2);

			} else {
				finalReportList.add(salesAndAdmissionEnrollmentReport2);
			}
			intakeYearIdForSum = salesAndAdmissionEnrollmentReport2.getIntakeYearId();
			if (count == reportList.size()) {
				finalReportList.add(sumOfIntakeYearmap.get(intakeYearIdForSum));
			}
			count++;
		}
		// The grand total is added only when there is at least one row, so an empty result is
		// returned as an empty list.
		if (finalReportList != null && !finalReportList.isEmpty()) {
			finalReportList.add(totalObject);
		}

		return finalReportList;
	}

}

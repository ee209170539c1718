package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.util.SalesAdmissionReportALNameComparator;
import in.oblaro.academia.server.util.SalesAdmissionReportDateComparator;
import in.oblaro.academia.server.util.SalesAdmissionReportIntakeYearComparator;
import in.oblaro.academia.server.util.SalesAdmissionReportPGComparator;
import in.oblaro.academia.server.util.SalesAdmissionReportProgramSeqComparator;
import java.text.SimpleDateFormat;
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
	 * Builds one row per location, intake year, optional program group and program, and day by
	 * merging four DAO queries on a shared key. It then puts a subtotal after each intake year's
	 * rows and a "Grand Total" row at the end. viewTarget must not be null because every branch
	 * calls equals on it.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SalesAndAdmissionEnrollmentReport> findSalesAndAdmissionEnrollmentByDayReport(
			List<Long> academyLocationIds, List<Long> intakeYearIds, List<Long> programGroupIds, List<Long> academyIds,
			Long programId, Long batchId, String viewTarget, Date startDate, Date endDate, List<Long> seatTypeIds) {

		// Merges rows by key. All four loops must build the key the same way, or rows for the same
		// day from different queries stay separate.
		Map<String, SalesAndAdmissionEnrollmentReport> map = new HashMap<>();
		Map<Long, SalesAndAdmissionEnrollmentReport> sumOfIntakeYearmap = new HashMap<>();
		List<SalesAndAdmissionEnrollmentReport> reportList = new LinkedList<>();
		List<SalesAndAdmissionEnrollmentReport> finalReportList = new LinkedList<>();

		List<SalesAndAdmissionEnrollmentReport> summaryReport = enquiryDAO.findSalesAndAdmissionEnrollmentSummaryReport(
				academyLocationIds, intakeYearIds, programGroupIds, academyIds, programId, batchId, viewTarget,
				startDate, endDate, true, seatTypeIds);

		List<SalesAndAdmissionEnrollmentReport> admissionStatusList = admissionDAO
				.findAdmissionCountByStatusTpe(academyLocationIds, intakeYearIds, programGroupIds, academyIds,
						programId, batchId, viewTarget, startDate, endDate,
						AdmissionStatusType.ADMISSION_CONFIRMED.getCodeName(), true, seatTypeIds);

		// Admission rows go in first so that the summary rows that replace them can take over
		// their confirmed admission count.
		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : admissionStatusList) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName() + "_"
					+ salesAndAdmissionEnrollmentReport.getIntakeYearId();

			if (viewTarget.equals("PROGRAM_GROUP_WISE")
					|| viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if (viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramName();
			}
			// Only the day is kept in the key, so rows from the same date merge whatever their
			// time of day.
			key += new SimpleDateFormat("dd-MM-yyyy").format(salesAndAdmissionEnrollmentReport.getDate());
			map.put(key, salesAndAdmissionEnrollmentReport);
		}

		// summary rows replace admission rows with the same key, keeping the confirmed admission count
		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : summaryReport) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName() + "_"
					+ salesAndAdmissionEnrollmentReport.getIntakeYearId();

			if (viewTarget.equals("PROGRAM_GROUP_WISE")
					|| viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if (viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramName();
			}
			key += new SimpleDateFormat("dd-MM-yyyy").format(salesAndAdmissionEnrollmentReport.getDate());
			if (map.containsKey(key)) {
				SalesAndAdmissionEnrollmentReport confirmedAdmission = map.get(key);
				salesAndAdmissionEnrollmentReport
						.setNoOfApprovedAdmission(confirmedAdmission.getNoOfApprovedAdmission());
				map.put(key, salesAndAdmissionEnrollmentReport);
			} else {
				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}

		List<SalesAndAdmissionEnrollmentReport> allApplicationList = applicationDAO
				.findAllApplicationsByMultipleALAndIntake(academyLocationIds, intakeYearIds, programGroupIds,
						academyIds, programId, batchId, viewTarget, startDate, endDate, "byday", seatTypeIds);

		List<SalesAndAdmissionEnrollmentReport> approvedApplicationList = applicationDAO
				.findApprovedApplicationsByMultipleALAndIntake(academyLocationIds, intakeYearIds, programGroupIds,
						academyIds, programId, batchId, viewTarget, startDate, endDate, "byday", seatTypeIds);

		// Application counts are copied into the row already under this key. A key with no row yet
		// gets the application row itself, with only the counts its query filled in.
		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : allApplicationList) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName() + "_"
					+ salesAndAdmissionEnrollmentReport.getIntakeYearId();

			if (viewTarget.equals("PROGRAM_GROUP_WISE")
					|| viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if (viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramName();
			}

			key += new SimpleDateFormat("dd-MM-yyyy").format(salesAndAdmissionEnrollmentReport.getDate());
			if (map.containsKey(key)) {
				SalesAndAdmissionEnrollmentReport appListObj = map.get(key);
				appListObj.setNoOfApplication(salesAndAdmissionEnrollmentReport.getNoOfApplication());
				map.put(key, appListObj);
			} else {
				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}

		// Approved application counts are merged the same way as application counts.
		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : approvedApplicationList) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName() + "_"
					+ salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if (viewTarget.equals("PROGRAM_GROUP_WISE")
					|| viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if (viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramName();
			}
			key += new SimpleDateFormat("dd-MM-yyyy").format(salesAndAdmissionEnrollmentReport.getDate());
			if (map.containsKey(key)) {
				SalesAndAdmissionEnrollmentReport approveAppListObj = map.get(key);
				approveAppListObj
						.setNoOfApprovedApplication(salesAndAdmissionEnrollmentReport.getNoOfApprovedApplication());
				map.put(key, approveAppListObj);
			} else {
				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}

		// Each merged row becomes a detail row and is also added into its intake year's subtotal.
		for (Map.Entry<String, SalesAndAdmissionEnrollmentReport> entry : map.entrySet()) {
			if (sumOfIntakeYearmap.containsKey(entry.getValue().getIntakeYearId())) {
				SalesAndAdmissionEnrollmentReport sumObj = sumOfIntakeYearmap.get(entry.getValue().getIntakeYearId());
				sumObj.setNoOfEnquiry(sumObj.getNoOfEnquiry() + entry.getValue().getNoOfEnquiry());
				sumObj.setNoOfApprovedAdmission(
						sumObj.getNoOfApprovedAdmission() + entry.getValue().getNoOfApprovedAdmission());

				sumObj.setNoOfApplication(sumObj.getNoOfApplication() + entry.getValue().getNoOfApplication());

				sumObj.setNoOfApprovedApplication(
						sumObj.getNoOfApprovedApplication() + entry.getValue().getNoOfApprovedApplication());

				sumOfIntakeYearmap.put(entry.getValue().getIntakeYearId(), sumObj);

			} else {
				// The subtotal is a mapped copy, so adding later rows into it leaves this detail
				// row's own counts unchanged.
				SalesAndAdmissionEnrollmentReport sumObject = mapper.map(entry.getValue(),
						SalesAndAdmissionEnrollmentReport.class);
				// The intake year is read before it is cleared below, which gives a label such as
				// "<intake year> Total".
				sumObject.setAcademyLocationName(sumObject.getIntakeYear() + " " + "Total");
				sumObject.setTotal("total");

				// reset data
				sumObject.setIntakeYear(null);
				sumObject.setDate(null);
				sumObject.setProgramGroupName(null);
				sumObject.setProgramName(null);

				sumOfIntakeYearmap.put(entry.getValue().getIntakeYearId(), sumObject);
			}
			reportList.add(entry.getValue());
		}

		long totalApprovedAdmission = 0;
		long totalApprovedApplication = 0;
		long totalapplication = 0;
		long totalEnquiry = 0;

		// The grand total adds up the subtotals, which together hold every detail row once.
		for (Map.Entry<Long, SalesAndAdmissionEnrollmentReport> entry : sumOfIntakeYearmap.entrySet()) {
			SalesAndAdmissionEnrollmentReport obj = entry.getValue();
			totalEnquiry += obj.getNoOfEnquiry();
			totalapplication += obj.getNoOfApplication();
			totalApprovedApplication += obj.getNoOfApprovedApplication();
			totalApprovedAdmission += obj.getNoOfApprovedAdmission();
		}
		SalesAndAdmissionEnrollmentReport totalObject = new SalesAndAdmissionEnrollmentReport();
		totalObject.setNoOfEnquiry(totalEnquiry);
		totalObject.setNoOfApplication(totalapplication);
		totalObject.setNoOfApprovedApplication(totalApprovedApplication);
		totalObject.setNoOfApprovedAdmission(totalApprovedAdmission);
		totalObject.setAcademyLocationName("Grand Total");
		totalObject.setTotal("total");

		// Intake year must stay the first sort key. The loop below adds a subtotal whenever the
		// year changes, so each year's rows must be next to each other. Any other viewTarget
		// leaves the list in hash map order.
		if (viewTarget.equals("ACADEMY_WISE")
				|| viewTarget.equals("ACADEMY_LOCATION_WISE")) {
			Collections.sort(reportList, new SalesAdmissionReportIntakeYearComparator()
					.thenComparing(new SalesAdmissionReportALNameComparator())
					.thenComparing(new SalesAdmissionReportDateComparator()));

		} else {
			if (viewTarget.equals("PROGRAM_GROUP_WISE")) {
				Collections.sort(reportList, new SalesAdmissionReportIntakeYearComparator()
						.thenComparing(new SalesAdmissionReportALNameComparator())
						.thenComparing(new SalesAdmissionReportPGComparator())
						.thenComparing(new SalesAdmissionReportDateComparator()));
			} else if (viewTarget.equals("PROGRAM_WISE")) {
				Collections.sort(reportList, new SalesAdmissionReportIntakeYearComparator()
						.thenComparing(new SalesAdmissionReportALNameComparator())
						.thenComparing(new SalesAdmissionReportPGComparator())
						.thenComparing(new SalesAdmissionReportProgramSeqComparator())
						.thenComparing(new SalesAdmissionReportDateComparator()));
			}
		}
		// add sum object in new list
		Long intakeYearIdForSum = null;

		int count = 1;
		// For example, years A, A, B give A, A, A subtotal, B, B subtotal. Each subtotal follows
		// the last row of its year.
		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : reportList) {
			// The ids are boxed Longs, so they are compared with equals rather than ==.
			if (intakeYearIdForSum != null && !intakeYearIdForSum.equals(salesAndAdmissionEnrollmentReport.getIntakeYearId())) {
				finalReportList.add(sumOfIntakeYearmap.get(intakeYearIdForSum));
				finalReportList.add(salesAndAdmissionEnrollmentReport);
			} else {
				finalReportList.add(salesAndAdmissionEnrollmentReport);
			}
			intakeYearIdForSum = salesAndAdmissionEnrollmentReport.getIntakeYearId();
			// The last row closes the final intake year, whose subtotal would otherwise never be
			// added.
			if (count == reportList.size()) {
				finalReportList.add(sumOfIntakeYearmap.get(intakeYearIdForSum));
			}
			count++;
		}
		// With no rows the result stays empty and gets no Grand Total row.
		if (finalReportList != null && !finalReportList.isEmpty()) {
			finalReportList.add(totalObject);
		}
		return finalReportList;
	}

}
